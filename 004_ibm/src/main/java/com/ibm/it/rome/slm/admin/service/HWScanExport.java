/*
 * Renders one AgentHardwareScanStatus XML element for a single agent from an HWScanProperties
 * record. The element includes an expected scan time supplied by the caller and the agent's last
 * scan time. The constructor stores the record and builds a formatter bound to a UTC calendar.
 * toXML appends each field between Entity tags, escaping the free-text values, and returns the
 * element as a string.
 */
package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.admin.dto.HWScanProperties;
import com.ibm.it.rome.slm.admin.edi.entities.Entity;
import com.ibm.it.rome.slm.admin.edi.entities.EntityDefs;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class HWScanExport
{

    private HWScanProperties	hwScan;

    private final String		DAY			= "day";
    private final String		WEEK		= "week";
    private final String		MONTH		= "month";

    private final String		TRUE		= "true";
    private final String		FALSE		= "false";

	private TimeZone			TZ;
	private Calendar			GMT_CAL;
	private DateFormat			GMT_DAY_FORMAT;

	private final String		DATE_FORMAT		= "yyyy-MM-dd-HH.mm.ss";

	/** Trace handler */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(HWScanExport.class);

    public HWScanExport(HWScanProperties hwScan)
    {
        this.hwScan = hwScan;
    	if ( TZ == null )
    	{
    		TZ = TimeZone.getTimeZone("UTC");
    		GMT_CAL = Calendar.getInstance(TZ);
    		GMT_DAY_FORMAT = new SimpleDateFormat(DATE_FORMAT,Locale.US);
    		// Binding the formatter to the UTC calendar makes last scan times print in UTC rather
    		// than in the JVM's default time zone.
    		GMT_DAY_FORMAT.setCalendar(GMT_CAL);
    		GMT_DAY_FORMAT.setLenient(false);
    	}
    }

    /**
     * expectedScanTime is written as given, after escaping; this class neither computes nor checks
     * it.
     */
    public String toXML(String expectedScanTime)
    {
		// The entry and exit traces name the division, host and customer, so those getters run
		// twice for each element.
		trace.entry("toXML (" + hwScan.getDivisionName() + ", " + hwScan.getAgentHostname() + ", " + hwScan.getCustomerName() + ")");
		StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append('\t').append(Entity.openTag("AgentHardwareScanStatus")).append(EntityDefs.NEW_LINE);

        stringBuffer.append('\t').append('\t').append(Entity.openTag("OrganizationName")).append(Entity.toXMLString(hwScan.getCustomerName())).append(
                    Entity.closeTag("OrganizationName"));
        // The numeric group and agent ids are appended as is, without escaping.
        stringBuffer.append('\t').append('\t').append(Entity.openTag("ScanGroupId")).append(hwScan.getDivisionId()).append(Entity.closeTag("ScanGroupId"));
        stringBuffer.append('\t').append('\t').append(Entity.openTag("ScanGroup")).append(Entity.toXMLString(hwScan.getDivisionName())).append(Entity.closeTag("ScanGroup"));
        stringBuffer.append('\t').append('\t').append(Entity.openTag("AgentId")).append(hwScan.getAgentId()).append(Entity.closeTag("AgentId"));
        stringBuffer.append('\t').append('\t').append(Entity.openTag("Hostname")).append(Entity.toXMLString(hwScan.getAgentHostname())).append(Entity.closeTag("Hostname"));
        stringBuffer.append('\t').append('\t').append(Entity.openTag("ExpectedScanTime")).append(Entity.toXMLString(expectedScanTime)).append(Entity.closeTag("ExpectedScanTime"));

        Timestamp lastScanTime = hwScan.getLastScanTime();
        stringBuffer.append('\t').append('\t').append(Entity.openTag("LastScanTime"));
        // A null last scan time produces an empty LastScanTime element rather than leaving the
        // element out. The pattern stops at whole seconds, so any fraction of a second in the
        // Timestamp is dropped.
        if (lastScanTime != null)
        	stringBuffer.append(Entity.toXMLString(GMT_DAY_FORMAT.format(hwScan.getLastScanTime())));
       	stringBuffer.append(Entity.closeTag("LastScanTime")) ;

        stringBuffer.append('\t').append(Entity.closeTag("AgentHardwareScanStatus"));

		trace.exit("toXML (" + hwScan.getDivisionName() + ", " + hwScan.getAgentHostname() + ", " + hwScan.getCustomerName() + ")");
        return stringBuffer.toString();
    }
}
