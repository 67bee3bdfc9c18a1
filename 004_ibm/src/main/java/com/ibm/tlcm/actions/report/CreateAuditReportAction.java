package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Creates an audit report.
 */
public class CreateAuditReportAction extends AbstractReportAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private Date startPeriod = null;
    private Date endPeriod = null;
    private Long createdReportId = null;
    
    /**
     * Sets the end period date.
     * @param endPeriod the end period date of the audit report
     */
    public void setEndPeriod(Date endPeriod) {        
        this.endPeriod = endPeriod;
    }

    /**
     * Sets the start period date.
     * @param startPeriod the start period date of the audit report
     */
    public void setStartPeriod(Date startPeriod) {       
        this.startPeriod = startPeriod;
    }
    

    /**
     * Checks if dates dateA and dateB are on the same day.
     * @param dateA candidate date
     * @param dateB candidate date
     * @return TRUE is dateA is the same day as dateB, otherwise FALSE
     *         if dateA and dateB are null returns TRUE
     */    
    private boolean isDateEqual(Calendar dateA, Calendar dateB) {
        boolean isDateEqualResult = true;
        
        if(dateA == null && dateB == null) 
            isDateEqualResult = true;
        else if(dateA == null || dateB == null) 
            isDateEqualResult = false;
        else { // neither date is null
            // Two dates match when year and day-of-year agree, so the time of day is ignored; both
            // calendars come from the GMT calendar here, so the day boundary is the GMT one.
            if (dateA.get(Calendar.YEAR) == dateB.get(Calendar.YEAR)
                    && dateA.get(Calendar.DAY_OF_YEAR) == dateB.get(Calendar.DAY_OF_YEAR)) {
                isDateEqualResult = true;
            } else
                isDateEqualResult = false;
        }
        
    return isDateEqualResult;    
    }    

    /**
     * Validates the start and end period dates.
     * @throws SlmException
     */
    private void validate() throws SlmException {
        // Check that the customer exists
        CustomerBO customerBean = CustomerBO.findById(customerId);
        // The customer is checked first, so a missing customer is reported even when the dates are
        // also missing.
        if (customerBean == null) {
            throw new SlmException("CODIF8034E");
        } else if (endPeriod == null || startPeriod == null)
            throw new SlmException("CODIF8001E");
        else {
            // The local-form dates are built only for the error messages below; startPeriod and
            // endPeriod are known to be non-null here.
            LocalDate start = new LocalDate(startPeriod.getTime());
            LocalDate end = new LocalDate(endPeriod.getTime());
            // A start equal to the end is accepted, so a one-day report is valid.
            if (startPeriod.after(endPeriod))
                throw new SlmException("CODIF8002E", new Object[] {
                        start.getDateAsLocal(), end.getDateAsLocal() });
            else {
                Calendar startPeriodCal = TimeManager.getGmtCalendar();
                Calendar endPeriodCal = TimeManager.getGmtCalendar();
                startPeriodCal.setTime(startPeriod);
                endPeriodCal.setTime(endPeriod);
                // The current date's GMT day is used as the reference; an end period on that day
                // or on any later day is refused, so the latest allowed end is the previous GMT
                // day.
                Calendar tomorrow = TimeManager.getGmtCalendar();
                tomorrow.setTime(TimeManager.getDate());
                if (endPeriodCal.get(Calendar.YEAR) > tomorrow.get(Calendar.YEAR) ||
                        (endPeriodCal.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && 
                         endPeriodCal.get(Calendar.DAY_OF_YEAR) >= tomorrow.get(Calendar.DAY_OF_YEAR))
                        ) {
                    throw new SlmException("CODIF8046E");
                } else {
                    // Whole calendar months between the dates plus a day-of-month difference, e.g.
                    // 15 Jan to 14 Apr gives 3 months and -1 days, which is accepted; 15 Jan to 15
                    // Apr gives 3 and 0, which is refused.
                    int monthsBetweenDates = (endPeriodCal.get(Calendar.YEAR) - startPeriodCal.get(Calendar.YEAR)) * 12
                            + (endPeriodCal.get(Calendar.MONTH) - startPeriodCal.get(Calendar.MONTH));
                    int daysBetweenDates = (endPeriodCal.get(Calendar.DAY_OF_MONTH) - startPeriodCal
                            .get(Calendar.DAY_OF_MONTH));
                    // The report period must be shorter than three months
                    if (!(monthsBetweenDates < 3
                            || (monthsBetweenDates == 3 && daysBetweenDates < 0)))
                        throw new SlmException("CODIF8003E", new Object[] {
                                start.getDateAsLocal(), end.getDateAsLocal() });
                    else {
                        // Check if the current report already exists
                        List<IBMReportBO> allReports = IBMReportBO.findAll(customerId);
                        // Duplicates are matched by calendar day of both bounds, so a report with
                        // the same days but different times still counts as existing.
                        for (IBMReportBO report : allReports) {
                            Calendar oldReportStartPeriod = TimeManager.getGmtCalendar();
                            Calendar oldReportEndPeriod = TimeManager.getGmtCalendar();
                            oldReportStartPeriod.setTime(report.getPeriodBegin());
                            oldReportEndPeriod.setTime(report.getPeriodEnd());
                            if (isDateEqual(oldReportStartPeriod, startPeriodCal) 
                                    && isDateEqual(oldReportEndPeriod, endPeriodCal))
                                throw new SlmException("CODIF8005E");
                        }
                        // The report cannot start before the database creation date
                        ControlHandlerBO chHandler = new ControlHandlerBO();
                        // Checked last, so the database lookup runs only once every other rule has
                        // passed.
                        Date installDate = chHandler.getDayValue("DB_CREATION");
                        if (startPeriod.before(installDate))
                            throw new SlmException("CODIF8108E");
                    }
                }
            }
        }
    }

    /**
     * Validates the period and creates the audit report for the current customer.
     */
    @Override
    protected void doAction() throws SlmException {
        // The customer id must be set before validation, because validate looks up the customer
        // and its existing reports by it.
        customerId = getCustomerId();
        validate();
        // Stays null if validation throws, so callers can tell no report was created.
        createdReportId = IBMReportBO.createReport(startPeriod,endPeriod,customerId);
        // The report is computed as it is generated: its content, unsigned, is kept with it.
        BuildXmlContentAction content = new BuildXmlContentAction();
        content.setReportId(createdReportId.longValue());
        content.executeNoTransaction();
        IBMReportBO.setReportContent(createdReportId.longValue(), content.getXmlContent());
    }
    
    /**
     * @return the created Report Id, null if no report has been created
     */
    public Long getCreatedReportId() { return createdReportId; }
}
