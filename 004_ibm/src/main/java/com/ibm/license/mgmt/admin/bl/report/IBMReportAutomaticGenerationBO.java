package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The automatic generation of a customer's audit reports, from the customer's control values:
 * REPORT_PERIOD ("count_unit", unit DAYS, WEEKS or MONTHS, e.g. "1_MONTHS"), REPORT_START_DATE
 * (the day of the next generation) and LATEST_REPORT_GENERATION (the last day of the last
 * generated report). The next report begins the day after the last generated one, or on the day
 * the database was created, and ends the day before the next generation.
 */
public class IBMReportAutomaticGenerationBO {

    private static final String LATEST = "LATEST_REPORT_GENERATION";

    private int generationPeriodsCount = 1;
    private String generationFrequencyUnit = "MONTHS";
    private Date nextGenerationDate;
    private Date latestReportGenerationDate;
    private Date nextReportPeriodStart;

    public static IBMReportAutomaticGenerationBO findByCustomer(long customerId) throws SlmException {
        IBMReportAutomaticGenerationBO bo = new IBMReportAutomaticGenerationBO();
        String period = value(customerId, "REPORT_PERIOD");
        // The count needs at least one character before the underscore. A value without one, or
        // starting with it, keeps the default of 1 MONTHS. A non-numeric count such as "x_DAYS"
        // makes parseInt throw NumberFormatException.
        if (period != null && period.indexOf('_') > 0) {
            bo.generationPeriodsCount = Integer.parseInt(period.substring(0, period.indexOf('_')));
            bo.generationFrequencyUnit = period.substring(period.indexOf('_') + 1);
        }
        bo.latestReportGenerationDate = DB2Utility.parseDay(value(customerId, LATEST));
        // With no report generated yet, the first period begins on the DB_CREATION day.
        bo.nextReportPeriodStart = bo.latestReportGenerationDate == null ? new ControlHandlerBO().getDayValue("DB_CREATION")
            : add(bo.latestReportGenerationDate, Calendar.DAY_OF_YEAR, 1);
        bo.nextGenerationDate = DB2Utility.parseDay(value(customerId, "REPORT_START_DATE"));
        if (bo.nextGenerationDate == null) {
            // Without REPORT_START_DATE, the next generation is the day after the next period
            // ends.
            bo.nextGenerationDate = add(bo.calculateReportEndDate(bo.nextReportPeriodStart), Calendar.DAY_OF_YEAR, 1);
        }
        return bo;
    }

    public static void updateLatestReportGenerationDate(long customerId, Date date) throws SlmException {
        new ControlHandlerBO().setDayValue(Long.valueOf(customerId), LATEST, date);
    }

    public int getGenerationPeriodsCount() { return generationPeriodsCount; }

    public String getGenerationFrequencyUnit() { return generationFrequencyUnit; }

    public Date getNextGenerationDate() { return nextGenerationDate; }

    public Date getLatestReportGenerationDate() { return latestReportGenerationDate; }

    public Date getNextReportPeriodStart() { return nextReportPeriodStart; }

    /** The last day of a report that begins on the day: the generation period later, less a day. */
    public Date calculateReportEndDate(Date start) {
        // Any unit other than DAYS or WEEKS counts as months. For example, 1_MONTHS from 1 March
        // ends on 31 March, and 2_WEEKS from 1 March ends on 14 March.
        int field = "DAYS".equalsIgnoreCase(generationFrequencyUnit) ? Calendar.DAY_OF_YEAR
            : "WEEKS".equalsIgnoreCase(generationFrequencyUnit) ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        return add(add(start, field, generationPeriodsCount), Calendar.DAY_OF_YEAR, -1);
    }

    /** The period of the report after the next one: from the next generation to its end. */
    public Date[] getSuccessiveReportGenerationPeriod() {
        return new Date[] { nextGenerationDate, calculateReportEndDate(nextGenerationDate) };
    }

    private static Date add(Date date, int field, int amount) {
        // Computing in GMT keeps a day 24 hours long and the result independent of the server's
        // time zone.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    private static String value(long customerId, String name) throws SlmException {
        return (String) BOSupport.queryValue("SELECT value FROM adm.customer_control WHERE customer_id = ? AND name = ?",
            new Object[] { Long.valueOf(customerId), name });
    }
}
