/*
 * Builds the first page of the usage export: a month list, a required year field and a
 * months-range list, preset from the last day that has aggregated data. finalizeService later
 * reads these three widgets and turns them into a GMT start and end date. It stores the dates in
 * the session's query parameter map. If the chosen end date falls after the last aggregated day,
 * it flags the fields as errors instead of storing dates. The "next" reply leads to node
 * selection, and "createFile" leads to the export itself.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ExportIbmUsageFirstAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_e_i_u_1";

	/**
	 * ExportIbmUsageFirstAction constructor.
	 */
	public ExportIbmUsageFirstAction() {
		super(ACTION_ID, null);
	}

	/**
	 * execute
	 *
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	protected void execute() throws CmnException {

		AbstractDialogFactory factory = AdminDialogFactory.getInstance();

		Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

		AdminSelectionListFactory selectionFactory = new AdminSelectionListFactory(userSession);
		SelectionList monthsField = selectionFactory.createMonthsList("months");

		java.util.Date lastWithData = UsageDwhHandler.getLastDayWithAggregationData();

		// Worked example: if the last aggregated instant were the final second of March, adding
		// one second reaches the first instant of April. Subtracting a month then gives 1 March,
		// so month index 2 (Calendar months are zero-based) is preselected.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(lastWithData);

		// one second past the last aggregated day, then back to the previous month
		calendar.add(Calendar.SECOND, 1);
		calendar.add(Calendar.MONTH, -1);

		monthsField.setSelectedValues(new Object[] {
			new Integer(calendar.get(Calendar.MONTH))
		});
		dialog.addWidget(monthsField);

		TextField.IntegerField yearField = new TextField.IntegerField("endYear");
		yearField.setRequired(true);
		// The year is taken from the same shifted calendar. When the shift crosses a year
		// boundary, the preselected month and year still agree.
		yearField.setValue(String.valueOf(calendar.get(Calendar.YEAR)));
		yearField.validate();
		dialog.addWidget(yearField);

		SelectionList monthsRange = selectionFactory.createMonthsTimeRange("monthsTimeRange");
		// Value 3 is preselected. finalizeService treats this value as the number of months
		// counted back from the end month, inclusive.
		monthsRange.setSelectedValues(new Object[] {
			new Integer(3)
		});
		dialog.addWidget(monthsRange);

		factory.setButtonReply(dialog, "createFile", "HtmlIPLAReportExport");
		factory.addWaitMessage(dialog);

		factory.setButtonReply(dialog, "next", "HtmlExportIbmNodeSelection");
		// The report dialog's default "generateReport" button is removed, so the page offers only
		// the next and createFile paths.
		dialog.removeWidget("generateReport");

		modelObject = dialog;

	}

	/**
	 * Store the "start..." and "end..." dates in the parameter map.
	 * Dates are stored from the first day of the initial month to the last day of the
	 * final month.
	 * @throws CmnException
	 */
	public void finalizeService() throws CmnException {

		tracer.entry("finalizeService");
		Dialog dialog = (Dialog) getModelObject();

		// The session map is initialised before it is fetched, so the map filled below is the one
		// just set up for this session.
		DialogAction.initQueryParameterMap(userSession, false);
		QueryParameterMap parameters = DialogAction.getQueryParameterMap(userSession);
		parameters.put(QueryParameterType.CONFIDENCE_LEVEL_ENABLED, Boolean.TRUE);

		TextField.IntegerField yearField = null;
		SelectionList monthsField = null;
		SelectionList monthsRange = null;
		int year;
		int month;
		int range;
		tracer.debug("Retrieving Year field...");
		yearField = (TextField.IntegerField) dialog.getWidget("endYear");
		year = yearField.getInteger();
		tracer.debug("Retrieving Month selection list...");
		monthsField = (SelectionList) dialog.getWidget("months");
		month = ((Integer) (monthsField.getSelectedValues()[0])).intValue();
		tracer.debug("Retrieving months time range selection list...");
		monthsRange = (SelectionList) dialog.getWidget("monthsTimeRange");
		range = ((Integer) (monthsRange.getSelectedValues()[0])).intValue();

		// End date
		tracer.trace("Creating end and start dates...");
		// Worked example: year Y with month index 1 (February) sets the calendar to 1 February.
		// Adding a month gives 1 March, and subtracting a day gives the last day of February, 28
		// or 29 depending on Y. Setting the day to 1 before the month shift avoids day overflow,
		// for example 31 landing in a shorter month.
		Calendar dateCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		dateCalendar.set(Calendar.YEAR, year);
		dateCalendar.set(Calendar.MONTH, month);
		dateCalendar.set(Calendar.DAY_OF_MONTH, 1);

		//move to the last day of that month
		dateCalendar.add(Calendar.MONTH, 1);
		dateCalendar.add(Calendar.DAY_OF_MONTH, -1);

		Date endDate = dateCalendar.getTime();
		Date maxAggregation = UsageDwhHandler.getLastDayWithAggregationData();

		// On this path CONFIDENCE_LEVEL_ENABLED has already been put, but END_TIME and START_TIME
		// have not. Previous messages are cleared, and the year, month and dialog are flagged as
		// errors.
		if (endDate.after(maxAggregation)) {
			dialog.clearMessages();

			yearField.setError(true);
			monthsField.setError(true);
			dialog.setError(true);

			tracer.trace("Error: end date is in the future with respect to the last aggregation date");
			tracer.exit("finalizeService");
			return;
		}

		tracer.debug("End Date is: {0}", endDate.toString());
		parameters.put(QueryParameterType.END_TIME, endDate);

		// Start date
		dateCalendar.add(Calendar.MONTH, -(range - 1));
		dateCalendar.set(Calendar.DAY_OF_MONTH, 1);
		Date startDate = dateCalendar.getTime();
		parameters.put(QueryParameterType.START_TIME, startDate);

		tracer.debug("Start Date is: {0}", startDate.toString());

		tracer.trace("End and Start dates created and put into parameter map.");

		tracer.exit("finalizeService");
	}
}
