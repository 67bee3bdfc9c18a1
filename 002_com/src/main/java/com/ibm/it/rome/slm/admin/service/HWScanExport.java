package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.dto.HWScanProperties;
import com.ibm.it.rome.slm.admin.edi.entities.Entity;
import com.ibm.it.rome.slm.admin.edi.entities.EntityDefs;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats one HWScanProperties row as a CSV line or an AgentHardwareScanStatus XML element. The
 * last scan time is printed with the pattern yyyy-MM-dd-HH.mm.ss in UTC.
 */
public class HWScanExport {

	private HWScanProperties hwScan = null;
	
	/**
	 * constant to define SPLIT RATE. 
	 */
	private final String DAY = "day";
	private final String WEEK = "week";
	private final String MONTH = "month";

	
	private final String TRUE = "true";
	private final String FALSE = "false";
	private TimeZone TZ;
	private Calendar GMT_CAL;
	private DateFormat GMT_DAY_FORMAT;
	private final String DATE_FORMAT = "yyyy-MM-dd-HH.mm.ss";
	/**
	 * This runs before the constructor body.
	 */
	private TraceHandler.TraceFeeder trace = 
	    new TraceHandler.TraceFeeder(HWScanExport.class);

	public HWScanExport(HWScanProperties hwScan ){
		this.hwScan=hwScan;
		
		// TZ is an instance field, so it is always null here. Every instance therefore builds its
		// own formatter, and no SimpleDateFormat is shared between exports.
		if (TZ == null){
			TZ = TimeZone.getTimeZone("UTC");
			GMT_CAL = Calendar.getInstance( TZ );
			GMT_DAY_FORMAT = new SimpleDateFormat(DATE_FORMAT, Locale.US);
			// The UTC calendar makes format print UTC wall-clock time. For example, an instant at
			// 14:30 in UTC+2 prints as 12:30.
			GMT_DAY_FORMAT.setCalendar(GMT_CAL);
			// Non-lenient mode only matters for parsing; this formatter is only used to format.
			GMT_DAY_FORMAT.setLenient(false);
		}
	}
	
	/**
     * transforms the properties of an HWScan bean into a comma separated list of values.
     * The order of the fields is customerName,divisionId,divisionName,agentId,agentHostname,expectedScanTime,lastScanTime
     * value parameters: 
     * expectedScanTime is computed and formatted by the caller; lastScanTime is written in UTC.
     * A customer or division name with a comma is quoted, so it stays one field.
     */
	
	public  String toCSV(String expectedScanTime){
		trace.entry("toCSV ("+hwScan.getDivisionName()+", "+hwScan.getAgentHostname()+", "+hwScan.getCustomerName()+")");
		StringBuffer hwScanRow = new StringBuffer(Entity.toCSVString(hwScan.getCustomerName()))
									.append(',')
									.append(hwScan.getDivisionId())
									.append(',')
									.append(Entity.toCSVString(hwScan.getDivisionName()))
									.append(',')
									.append(hwScan.getAgentId())
									.append(',')
									.append(hwScan.getAgentHostname())
									.append(',')
									.append(expectedScanTime)
									.append(',');
		Timestamp time=hwScan.getLastScanTime();
		
		// With no last scan time the row ends in a trailing comma, so it still has seven fields.
		if (time != null){
			hwScanRow.append(GMT_DAY_FORMAT.format(time));
		}
		trace.exit("toCSV ("+hwScan.getDivisionName()+", "+hwScan.getAgentHostname()+", "+hwScan.getCustomerName()+")");
		return hwScanRow.toString();
	}
	/**
	 * transforms the properties of an HWScan bean into an AgentHardwareScanStatus XML element.
     *  The order of the elements is  customerName, divisionId, divisionName,  agentId , agentHostname ,  expectedScanTime, lastScanTime.
     * value parameters: 
     * expectedScanTime is computed and formatted by the caller; lastScanTime is written in UTC.
	 */
	public String toXML(String expectedScanTime) {
		trace.entry("toXML ("+hwScan.getDivisionName()+", "+hwScan.getAgentHostname()+", "+hwScan.getCustomerName()+")");
		StringBuffer rootTag = new StringBuffer();
		rootTag.append('\t')
			   .append(Entity.openTag("AgentHardwareScanStatus"))
			   .append(EntityDefs.NEW_LINE);

			rootTag.append('\t').append('\t')
							.append(Entity.openTag("OrganizationName"))
							.append(Entity.toXMLString(hwScan.getCustomerName()))
							.append(Entity.closeTag("OrganizationName"));
			
			// The numeric ids are appended as they are; only text values pass through
			// Entity.toXMLString.
			rootTag.append('\t').append('\t')
							.append(Entity.openTag("DivisionId"))
							.append(hwScan.getDivisionId())
							.append(Entity.closeTag("DivisionId"));
			
			rootTag.append('\t').append('\t')
							.append(Entity.openTag("Division"))
							.append(Entity.toXMLString(hwScan.getDivisionName()))
							.append(Entity.closeTag("Division"));
			
			rootTag.append('\t').append('\t')
							.append(Entity.openTag("AgentId"))
							.append(hwScan.getAgentId())
							.append(Entity.closeTag("AgentId"));
		
			rootTag.append('\t').append('\t')
							.append(Entity.openTag("Hostname"))
							.append(Entity.toXMLString(hwScan.getAgentHostname()))
							.append(Entity.closeTag("Hostname"));

			

			rootTag.append('\t').append('\t')
						.append(Entity.openTag("ExpectedScanTime"))
						.append(Entity.toXMLString(expectedScanTime))
						.append(Entity.closeTag("ExpectedScanTime"));
			Timestamp time=hwScan.getLastScanTime();
			rootTag.append('\t').append('\t')
				   			.append(Entity.openTag("LastScanTime"));
			// Without a last scan time the element is still written, empty, with both tags.
			if (time != null){
				rootTag.append(Entity.toXMLString(GMT_DAY_FORMAT.format(hwScan.getLastScanTime())));
			}
					rootTag.append(Entity.closeTag("LastScanTime"));
		// Only the opening tag line ends with NEW_LINE; the child elements follow one another on
		// the same line.
		rootTag.append('\t').append(Entity.closeTag("AgentHardwareScanStatus"));
		trace.exit("toXML ("+hwScan.getDivisionName()+", "+hwScan.getAgentHostname()+", "+hwScan.getCustomerName()+")");

		return rootTag.toString();
	}

}
