/*
 * Turns one hardware scan configuration record into either an XML fragment or a single CSV line.
 * The constructor stores the record and builds a date formatter. toXML and toCSV then read the
 * record's getters on every call and build their output in a fresh StringBuffer, so the two can be
 * called in any order and repeated. Both share startTime for the start date and use the same
 * mapping of numeric rate type and virtual flag to words.
 */
package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.admin.dto.HWScanConfProperties;
import com.ibm.it.rome.slm.admin.edi.entities.Entity;
import com.ibm.it.rome.slm.admin.edi.entities.EntityDefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ScanConfExport
 *
 */
public class HWScanConfExport {


    /**
     * The record being exported; each toXML or toCSV call reads its current getter values.
     */
    private HWScanConfProperties hwScanConf;
	private final String DAY = "day";
	private final String WEEK = "week";
	private final String MONTH = "month";
	private final String ONCE = "once";
	private final String TRUE = "true";
	private final String FALSE = "false";

    /**
     *  Common time zone calendar and format for GMT time.
     */
    private TimeZone TZ;
    private Calendar GMT_CAL;
    private DateFormat GMT_DAY_FORMAT;
    private final String DATE_FORMAT = "yyyy-MM-dd-HH.mm.ss";

    /**
     * HWScanConfExport constructor 
     * @param hwScanConf hwScanConf 
     */
    public HWScanConfExport(HWScanConfProperties hwScanConf) {

        this.hwScanConf = hwScanConf;
        // TZ is an instance field that starts null, so this branch runs in every constructor call
        // and each export gets its own formatter.
        if (TZ == null) {
            TZ              = TimeZone.getTimeZone("UTC");
            GMT_CAL         = Calendar.getInstance(TZ);
            // The pattern gives year-month-day, then hour.minute.second joined by dots, with no
            // fractional seconds. It is used only to format here.
            GMT_DAY_FORMAT  = new SimpleDateFormat(DATE_FORMAT,Locale.US); //$NON-NLS-1$
            GMT_DAY_FORMAT.setLenient(false);
        }

    }

    /** 
     * XML format 
     * @return String
     */
    public String toXML() {

    	String hwscanType;
        StringBuffer xmlContent = new StringBuffer();

        // The fragment begins with a tab and has no trailing newline; the caller writes the
        // newline after each record.
        xmlContent.append('\t').append(Entity.openTag("HardwareScanConfiguration")).append(EntityDefs.NEW_LINE);
        // The customer name is escaped once, as the CSV writes it.
        xmlContent.append('\t').append('\t').append(Entity.openTag("OrganizationName")).append(Entity.toXMLString(this.hwScanConf.getCustomerName())).append(Entity.closeTag("OrganizationName"));
        // The division id is appended as is, with no escaping, unlike the two name elements.
        xmlContent.append('\t').append('\t').append(Entity.openTag("DivisionId")).append(this.hwScanConf.getDivisionId()).append(Entity.closeTag("DivisionId"));
        xmlContent.append('\t').append('\t').append(Entity.openTag("Division")).append(Entity.toXMLString(this.hwScanConf.getDivisionName())).append(Entity.closeTag("Division"));
        // A start date left null (none set, or the stored one could not be parsed) is written empty.
        xmlContent.append('\t').append('\t').append(Entity.openTag("HWScanStartTime")).append(startTime()).append(Entity.closeTag("HWScanStartTime"));
		// Rate type codes map as 0 to once, 1 to day and 2 to week. Every other value, such as 3
		// or 7, becomes month.
		if (this.hwScanConf.getScanRateType() == 0)
			hwscanType = ONCE;
		else if (this.hwScanConf.getScanRateType() == 1)
			hwscanType = DAY;
		else if (this.hwScanConf.getScanRateType() == 2)
			hwscanType = WEEK;
		else
			hwscanType = MONTH;
        xmlContent.append('\t').append('\t').append(Entity.openTag("HWScanRateType")).append(Entity.toXMLString(hwscanType)).append(Entity.closeTag("HWScanRateType"));
        // The repetition count is written as a raw number next to the rate type word.
        xmlContent.append('\t').append('\t').append(Entity.openTag("HWScanRepetition")).append(this.hwScanConf.getScanRateValue()).append(Entity.closeTag("HWScanRepetition"));
		// hwscanType is reused for the virtual flag: 0 gives "false", and any other value,
		// including -1, gives "true".
		if (this.hwScanConf.getScanVirtualValue() == 0)
				hwscanType = FALSE;
		else
				hwscanType = TRUE;	
		xmlContent.append('\t').append('\t').append(Entity.openTag("ScanVirtualAgent")).append(Entity.toXMLString(hwscanType)).append(Entity.closeTag("ScanVirtualAgent"));
        xmlContent.append('\t').append(Entity.closeTag("HardwareScanConfiguration"));

        return xmlContent.toString();
    }

    /** 
     * CSV format 
     * @return String
     */
    public String toCSV() {

        // Columns are customer, division id, division, start time, rate type, repetition and
        // virtual flag, in that order.
        StringBuffer csvContent = new StringBuffer();
		String hwscanType;

        // Fields are joined with commas and a name with a comma is quoted, so it stays one column;
        // only the customer name is XML-escaped.
        csvContent.append(Entity.toCSVString(Entity.toXMLString(this.hwScanConf.getCustomerName()))).append(',');
        // The division id column is neither quoted nor escaped.
        csvContent.append(this.hwScanConf.getDivisionId()).append(',');
        csvContent.append(Entity.toCSVString(this.hwScanConf.getDivisionName())).append(',');
        csvContent.append(startTime()).append(',');
		// This mapping must stay identical to the one in toXML, or the two formats disagree for
		// the same record.
		if (this.hwScanConf.getScanRateType() == 0)
			hwscanType = ONCE;
		else if (this.hwScanConf.getScanRateType() == 1)
			hwscanType = DAY;
		else if (this.hwScanConf.getScanRateType() == 2)
			hwscanType = WEEK;
		else
			hwscanType = MONTH;
        csvContent.append(hwscanType).append(',');
        csvContent.append(this.hwScanConf.getScanRateValue()).append(',');
		if (this.hwScanConf.getScanVirtualValue() == 0)
			hwscanType = FALSE;	
		else
			hwscanType = TRUE;
		// The last column has no trailing comma; the caller adds the line break.
		csvContent.append(hwscanType);

        return csvContent.toString();
    }


    /**
     * A null start date gives an empty string, so the column or element is still present. For
     * example, the CSV line reads "...,,day,1,true".
     */
    private String startTime() {
        return this.hwScanConf.getScanStartDate() == null ? "" : GMT_DAY_FORMAT.format(this.hwScanConf.getScanStartDate());
    }

}
