package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportAutomaticGenerationBO;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Calendar;
import java.util.Date;

/**
 * Provide actions to change the reporting frequency information of a specified customer <br>
 * 
 * <b>Details</b><br>
 * To change the reporting frequency, it's necessary to specify the reporting frequency unit (DAYS, WEEKS or MONTHS), the number of units and the
 * start date of the next report period. When only the start date is given, a frequency of 1 month is assumed. The period may not exceed 90 days
 * and the start date must lie within three months from the next report period start.
 * 
 */
public class ChangeReportingFrequencyAction extends AbstractReportAction {

    /**
     * The reporting frequency unit; when the change is applied it becomes a string like "30_DAYS" or "1_WEEKS" or "3_MONTHS" containing the
     * number and the unit joined by an underscore
     * 
     */
    private String reportingFrequency;

    private int reportfrequencyNumber;

    private Date startDate;

    /**
     * When only a start date is given, the frequency defaults to one month.
     */
    public ChangeReportingFrequencyAction(Date startDate, long customerId) throws SlmException {
        this("MONTHS", 1, startDate, customerId);
    }

    public ChangeReportingFrequencyAction(String reportingFrequencyNotFormatted, int number, Date startDate, long customerId) throws SlmException {
        trace.entry("ChangeReportingFrequencyAction");
        this.reportingFrequency = reportingFrequencyNotFormatted;
        this.customerId = customerId;
        this.reportfrequencyNumber = number;
        this.startDate = startDate;
        trace.exit("ChangeReportingFrequencyAction");
    }

    /**
     * 
     * @return A Date[2] containing the minimum and the maximum date that the user can choose to change the report frequency.
     * @throws SlmException
     */
    private Date[] getPossibleDateRange() throws SlmException {
        // get the actual report
        Date[] minMaxDateAllowed = new Date[2];
        // The allowed start dates run from the next report period start (or today, if later) to
        // three months after that period start. For example, a period start of Jan 10 allows dates
        // up to Apr 10. If today is already past that upper bound, the minimum exceeds the maximum
        // and no date is accepted.
        minMaxDateAllowed[0] = IBMReportAutomaticGenerationBO.findByCustomer(super.customerId).getNextReportPeriodStart();
        Calendar c = Calendar.getInstance();
        c.setTime(minMaxDateAllowed[0]);
        c.add(Calendar.MONTH, 3);
        minMaxDateAllowed[1] = c.getTime();
        Date now = TimeManager.getGmtCalendar().getTime();
        // The time of day is removed so that a start date of today compares as not before the
        // minimum.
        DB2Utility.removeTimeOfDayInUtcTimezone(now);
        // if now is more recente, from now
        if (now.after(minMaxDateAllowed[0])) {
            minMaxDateAllowed[0] = now;
        }
        return minMaxDateAllowed;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // The checks run in a fixed order: missing unit, missing date, date range, number below 1,
        // unknown unit, then the 90-day limit.
        if (null == reportingFrequency) {
            final SlmException error2 = new SlmException("CODIF8006E");
            trace.jerror("ChangeReportingFrequencyAction", error2);
            throw error2;
        }
        if (null == startDate) {
            final SlmException error8 = new SlmException("CODIF8017E");
            trace.jerror("ChangeReportingFrequencyAction", error8);
            throw error8;
        }
        // check that the date is inside the allowed range
        Date[] dateRange = getPossibleDateRange();
        boolean isOk = (!startDate.before(dateRange[0])) && (!startDate.after(dateRange[1]));
        if (!isOk) {
            LocalDate min = new LocalDate(dateRange[0].getTime());
            LocalDate max = new LocalDate(dateRange[1].getTime());
            final SlmException error8 = new SlmException("CODIF8018E", new Object[] { min.getDateAsLocal(), max.getDateAsLocal() });
            trace.jerror("ChangeReportingFrequencyAction", error8);
            throw error8;
        }
        if (reportfrequencyNumber < 1) {
            final SlmException error9 = new SlmException("CODIF8019E");
            trace.jerror("ChangeReportingFrequencyAction", error9);
            throw error9;
        }
        int length = 0;
        // Unit names are matched ignoring case, but the stored string keeps the caller's case, for
        // example "2_weeks".
        if (reportingFrequency.equalsIgnoreCase("DAYS")) {
            length = reportfrequencyNumber;
        } else if (reportingFrequency.equalsIgnoreCase("WEEKS")) {
            length = reportfrequencyNumber *

            7;
        } else if (reportingFrequency.equalsIgnoreCase("MONTHS")) {
            // Every month counts as 30 days. 3 MONTHS gives 90 and passes, 4 MONTHS gives 120 and
            // is rejected, and 13 WEEKS gives 91 and is rejected.
            length = reportfrequencyNumber * 30;
        } else {
            final SlmException error10 = new SlmException("CODIF8016E");
            trace.jerror("ChangeReportingFrequencyAction", error10);
            throw error10;

        }
        // Checking the number itself is at most 90 keeps the multiplication far from int overflow.
        boolean condition = (reportfrequencyNumber <= 90) && (length <= 90);
        if (!condition) {
            final SlmException error11 = new SlmException("CODIF8020E");
            trace.jerror("ChangeReportingFrequencyAction", error11);
            throw error11;
        }
        // reportingFrequency is overwritten with the joined form, for example "3_MONTHS". Running
        // doAction again on the same instance would then fail the unit check.
        reportingFrequency = (Integer.valueOf(reportfrequencyNumber)).toString() + "_" + reportingFrequency;
        ControlHandlerBO ctrl = new ControlHandlerBO();
        ctrl.setValue(customerId, "REPORT_PERIOD", reportingFrequency);
        ctrl.setDayValue(customerId, "REPORT_START_DATE", startDate);

        trace.exit("doAction");
        return;
    }
}
