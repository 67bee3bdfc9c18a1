/*
 * Renders one HardwareScanConfiguration XML element from an HWScanConfProperties record.
 * HWScanConfService.publishHWScanConf creates one per scan group and writes the result into its
 * export file. The constructor stores the record and prepares a date formatter. toXML then reads
 * the record's organization, group, start time, rate and virtual-scan fields and returns the
 * element as a string, escaping the free-text values through Entity.toXMLString.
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

public class HWScanConfExport
{
	
    /**
     * Text values for HWScanRateType; toXML picks exactly one of these four from the numeric rate
     * type.
     */
    private final String		DAY				= "day";
    private final String		WEEK			= "week";
    private final String		MONTH			= "month";
    private final String		ONCE			= "once";

    /**
     * Text values for ScanVirtualAgent, chosen from the numeric virtual-scan value.
     */
    private final String		TRUE			= "true";
    private final String		FALSE			= "false";

    private HWScanConfProperties hwScanConf;

	private TimeZone			TZ;
	private Calendar			GMT_CAL;
	private DateFormat			GMT_DAY_FORMAT;

	private final String		DATE_FORMAT		= "yyyy-MM-dd-HH.mm.ss";

	public HWScanConfExport(HWScanConfProperties hwScanConf)
	{
		this.hwScanConf = hwScanConf;
		if ( TZ == null )
		{
			TZ = TimeZone.getTimeZone("UTC");
			GMT_CAL = Calendar.getInstance(TZ);
			// Strict US-locale formatter with second precision; only format is called on it, so
			// the leniency setting never affects the output here.
			GMT_DAY_FORMAT = new SimpleDateFormat(DATE_FORMAT,Locale.US);
			GMT_DAY_FORMAT.setLenient(false);
		}
	}

	public String toXML()
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append('\t').append(Entity.openTag("HardwareScanConfiguration")).append(EntityDefs.NEW_LINE);

		// The customer name is escaped once.
		stringBuffer.append('\t').append('\t').append(Entity.openTag("OrganizationName")).append(Entity.toXMLString(hwScanConf.getCustomerName())).append(
				Entity.closeTag("OrganizationName"));
		// The group id is numeric and is appended as is, without escaping.
		stringBuffer.append('\t').append('\t').append(Entity.openTag("ScanGroupId")).append(hwScanConf.getDivisionId()).append(Entity.closeTag("ScanGroupId"));
		stringBuffer.append('\t').append('\t').append(Entity.openTag("ScanGroup")).append(Entity.toXMLString(hwScanConf.getDivisionName())).append(Entity.closeTag("ScanGroup"));
		// The record must carry a non-null start date, since DateFormat.format does not accept
		// null.
		stringBuffer.append('\t').append('\t').append(Entity.openTag("HWScanStartTime")).append(GMT_DAY_FORMAT.format(hwScanConf.getScanStartDate())).append(Entity.closeTag("HWScanStartTime"));

        String scanRate = null;
        // Maps the stored rate type to text: 0 gives once, RATE_TYPE_DAYLY (1) gives day and
        // RATE_TYPE_WEEKLY (2) gives week. Every other value falls through to month, including
        // RATE_TYPE_MONTHLY (3) and unexpected numbers, so 7 is also written as month.
        if (hwScanConf.getScanRateType() == 0)
        {
            scanRate = ONCE;
        }
        else if (hwScanConf.getScanRateType() == HWScanConfService.RATE_TYPE_DAYLY)
        {
            scanRate = DAY;
        }
        else if (hwScanConf.getScanRateType() == HWScanConfService.RATE_TYPE_WEEKLY)
        {
            scanRate = WEEK;
        }
        else
        {
            scanRate = MONTH;
        }
        stringBuffer.append('\t').append('\t').append(Entity.openTag("HWScanRateType")).append(Entity.toXMLString(scanRate)).append(Entity.closeTag("HWScanRateType"));
        // The repetition count is written as the raw integer, so a rate value of 2 appears as 2.
        stringBuffer.append('\t').append('\t').append(Entity.openTag("HWScanRepetition")).append(hwScanConf.getScanRateValue()).append(Entity.closeTag("HWScanRepetition"));
        
        String scanVirtual = null;
        // Zero means virtual scanning is off and is written as false; every non-zero value, for
        // example 1 or 5, is written as true.
        if (hwScanConf.getScanVirtualValue() == 0)
        {
            scanVirtual = FALSE;
        } else {
            scanVirtual = TRUE;
        }
        stringBuffer.append('\t').append('\t').append(Entity.openTag("ScanVirtualAgent")).append(Entity.toXMLString(scanVirtual)).append(Entity.closeTag("ScanVirtualAgent"));
        stringBuffer.append('\t').append(Entity.closeTag("HardwareScanConfiguration"));

        return stringBuffer.toString();

	}

}
