/*
 * Works out the start and end dates of the next automatic report period for the customer held in
 * the inherited customerId. This class has no constructor or setter for that id. The result is a
 * two-element array holding the start and then the end.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.admin.bl.report.IBMReportAutomaticGenerationBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GetNextReportGenerationPeriodAction extends
		AbstractReportAction {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

	/**
	 * Index 0 holds the period start and index 1 the period end; both are null until doAction
	 * runs.
	 */
	private Date [] nextReportGenerationPeriod = { null, null };

	protected void doAction() throws SlmException {
		trace.entry("doAction");

		IBMReportAutomaticGenerationBO bo = IBMReportAutomaticGenerationBO.findByCustomer(customerId);

		nextReportGenerationPeriod[0] = bo.getNextReportPeriodStart();

		Calendar nextGenerationDate = TimeManager.getGmtCalendar();
		nextGenerationDate.setTime(bo.getNextGenerationDate());
		// The end is set to the day before the next generation date, computed in GMT. For example,
		// a next generation on the 10th gives an end on the 9th.
		nextGenerationDate.add(Calendar.DAY_OF_YEAR, -1);
		nextReportGenerationPeriod[1] = nextGenerationDate.getTime();
		
		// A copy of the end date, used only in the comparison below.
		Date tempDate = (Date)nextReportGenerationPeriod[1].clone();

		// get UTC current calendar
		Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// normalize it
		DB2Utility.removeTimeOfDay(today);
		          
		// If that end already lies before today's UTC midnight, the period is rebuilt. It then
		// starts on the next generation date, and its end is computed by calculateReportEndDate.
		// For example, an end on the 9th with today the 12th triggers this shift.
		if (tempDate.before(today.getTime()))
		{
			nextReportGenerationPeriod[0] = bo.getNextGenerationDate();
			nextReportGenerationPeriod[1] = bo.calculateReportEndDate(nextReportGenerationPeriod[0]);
		}		
		
		trace.exit("doAction");
	}

	public Date[] getNextReportGenerationPeriod() {
		return nextReportGenerationPeriod;
	}

}
