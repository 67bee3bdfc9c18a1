package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Calendar;
import java.util.Date;

/**
 * Parent class for calculation Audit Report Start, End and Beginning dates
 */
public abstract class AbstractReportPeriodAction extends AbstractReportAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Calculate Audit Report End date based on report beginning date and interval between auto-generated reports 
     * 
     * @param reportBeginningDate - beginning date of Audit Report
     * @param reportInterval - interval between auto-generated reports
     * @param intervalNumber - number of interval unit
     * @return - end date of Audit Report
     * @throws SlmException - if interval is wrong
     */
    protected Date getReportEndDate(Date reportBeginningDate, String reportInterval, int intervalNumber) throws SlmException {
        trace.entry("getReportEndDate");
        
        // Uses a GMT calendar so day arithmetic is not shifted by the local time zone.
        Calendar calendar = TimeManager.getGmtCalendar();
        calendar.setTime(reportBeginningDate);
        // Stepping back one day makes the end date the last full day; for example a beginning of
        // the 10th with 5 DAYS gives the 14th.
        calendar.add(Calendar.DAY_OF_YEAR, -1); // The first day is partial, which means that it should not be counted.
        
        // Interval names are matched case-sensitively; any other value, including lowercase,
        // throws CODDB2102E. A null interval throws NullPointerException.
        if (reportInterval.equals("DAYS")) {
            calendar.add(Calendar.DAY_OF_YEAR, intervalNumber);
        } else if (reportInterval.equals("WEEKS")) {
            calendar.add(Calendar.WEEK_OF_YEAR, intervalNumber);
        } else if (reportInterval.equals("MONTHS")) {
            calendar.add(Calendar.MONTH, intervalNumber);
        } else {
            trace.jdata("doAction", "Incorrect reporting frequency in the adm.customer_control table: " + reportInterval);
            throw new SlmException("CODDB2102E");
        }
        trace.exit("getReportEndDate");
        
        return calendar.getTime();
    }

}
