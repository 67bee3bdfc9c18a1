package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.admin.bl.report.IBMReportAutomaticGenerationBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Calendar;
import java.util.Date;

/**
 * Generate a new auto audit report, from the start of the next report
 * period to yesterday. Moreover, it resets the rescheduled date
 * to the next entry.
 */
public class GenerateAuditReportAction extends AbstractReportAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    @Override
    protected void doAction() throws SlmException {
    	trace.entry("doAction");

    	// Instantiate
    	IBMReportAutomaticGenerationBO reportAuto = IBMReportAutomaticGenerationBO.findByCustomer(customerId);

    	// Retrieve the start of the next report period
    	Date dateRef = reportAuto.getNextReportPeriodStart();
    	// Based on the current GMT time, so the report ends one day earlier at the same time of
    	// day.
    	Calendar endDate = TimeManager.getGmtCalendar();
  
    	// The report ends yesterday
    	endDate.add(Calendar.DAY_OF_YEAR, -1);
    	
    	// Create a new report from dateRef until end date
    	CreateAuditReportAction actionReport = new CreateAuditReportAction();
    	actionReport.setCustomerId(customerId);
    	actionReport.setStartPeriod(dateRef);
    	actionReport.setEndPeriod(endDate.getTime());
    	// Runs inside the caller's transaction, so a failed validation in CreateAuditReportAction
    	// stops this action before the generation date or schedule is updated.
    	actionReport.executeNoTransaction();
    	
    	// Recorded only after the report was created without an exception.
    	IBMReportAutomaticGenerationBO.updateLatestReportGenerationDate(customerId, endDate.getTime());

    	// Retrieve the next execution date
    	Calendar refCalendar = TimeManager.getGmtCalendar();        
    	// The end date of the report period containing now, as computed from the customer's
    	// generation settings.
    	Date endCurrentReportDate = reportAuto.calculateReportEndDate(refCalendar.getTime());
    	Calendar newExecCal = TimeManager.getGmtCalendar();
    	newExecCal.setTime(endCurrentReportDate);
  
    	// Day after the end of the current report as next execution
    	newExecCal.add(Calendar.DAY_OF_YEAR, 1);
    	
    	// Update automatic generation date
    	ChangeReportingFrequencyAction actionReschedule = 
    		new ChangeReportingFrequencyAction(reportAuto.getGenerationFrequencyUnit(),
    										   reportAuto.getGenerationPeriodsCount(),
    										   newExecCal.getTime(), customerId.longValue());
    	// Keeps the existing frequency unit and period count and changes only the next execution
    	// date.
    	actionReschedule.executeNoTransaction();
    	
    	trace.exit("doAction");
    }
}
