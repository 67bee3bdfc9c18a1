/*
 * Draws the usage trend chart from the criteria gathered by the wizard. execute reads the chart
 * style and time zone from the previous report definition dialog. It then configures a chart model
 * manager for the TrendGraph target and builds a ChartTable from the session's query parameter
 * map. An Error while building, or an empty table, yields a dialog holding only a message.
 * Otherwise the dialog gets the chart, the style list, a change-style button and export controls.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.ChartModelManager;
import com.ibm.it.rome.slm.admin.model.ChartTable;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Its ACTION_ID is reused by the change style action, which finds this action's dialog through it.
 */
public class UsageTrendReportAction extends DialogAction implements StorableAction {
	public static final String ACTION_ID = "ad_u_t_r";
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

	public UsageTrendReportAction() {
		// The first array names every widget of the report definition dialog and the second a
		// subset of them; both go to the DialogAction base class.
		super(ACTION_ID, new String[] { "startDateTime", "startDate", "startYear", "startMonth", "startDay", "startTime", "startHour", "startMinute", "amPmStart", "stopDateTime", "stopDate",
				"stopYear", "stopMonth", "stopDay", "stopTime", "stopHour", "stopMinute", "amPmStop", "timeZone", "chartType", "showConfidenceLevel", "chartStyle" },
				new String[] { "startDateTime", "stopDateTime", "chartStyle" });
	}

	protected void execute() throws CmnException {
		Locale loc = userSession.getLocale();

		Dialog reportSelections = (Dialog) getPreviousDialog();

		// Index 0 is taken, since the list carries one selected style, LINE unless the user
		// changed it.
		String chartStyle = (String) ((SelectionList) reportSelections.getWidget("chartStyle")).getSelectedValues()[0];

		// The selected value is used as a time zone ID; TimeZone.getTimeZone returns GMT for an ID
		// it does not recognise.
		TimeZone tz = TimeZone.getTimeZone((String) ((SelectionList) reportSelections.getWidget("timeZone")).getSelectedValues()[0]);

		// back is disabled and close is renamed HtmlBack, so close is the way out of the chart.
		Dialog chartDialog = AdminDialogFactory.getInstance().createDefaultReportDialog(ACTION_ID, loc);
		((Button) chartDialog.getWidget("back")).setEnabled(false);
		((Button) chartDialog.getWidget("close")).setName("HtmlBack");
		((Button) chartDialog.getWidget("close")).setEnabled(true);

		ChartModelManager chartModelManager = ChartModelManager.createManager(userSession, new AdminTargetReplySet());
		chartModelManager.setTarget("TrendGraph");
		chartModelManager.setTimeZone(tz);
		chartModelManager.setStyle(chartStyle);
		// Page size 1; the description action reads the chart from row 0 of the resulting table.
		chartModelManager.setPageSize(1);

		ChartTable chartTable = null;

		try {
			tracer.trace("Creating model..");
			// The map read here is the one filled by the report definition action's
			// finalizeService.
			chartTable = (ChartTable) chartModelManager.createModel(DialogAction.getQueryParameterMap(userSession));
		} catch (java.lang.Error e) {
			tracer.trace("Graphic environment not properly configured.");
			tracer.trace(e.getClass() + " " + e.getMessage());
			chartTable = null;
			// A new default dialog replaces the configured one, so this error dialog keeps the
			// factory's default back and close settings and carries only message CODWI7964E.
			chartDialog = AdminDialogFactory.getInstance().createDefaultReportDialog(ACTION_ID, loc);
			SlmMessage message = new SlmMessage("CODWI7964E", null);
			chartDialog.addMessage(message);
			modelObject = chartDialog;
			return;
		}

		// PLOT_TYPE picks the title key, by session or by license; any other value leaves the
		// table's title as created.
		Object o = (Object) DialogAction.getQueryParameterMap(userSession).get(QueryParameterType.PLOT_TYPE);

		if(o.equals(ReportConstants.PLOT_BY_SESSION)) {
			chartTable.setTitle("usageTrendChartBySession", null);
		}
		else if(o.equals(ReportConstants.PLOT_BY_LICENSE)) {
			chartTable.setTitle("usageTrendChartByLicense", null);
		}

		// Checked after the title is set. An empty table puts message CODWI8921E on the configured
		// dialog in place of the chart.
		if (chartTable.isEmpty()) {
			tracer.debug("chartTable is empty");
			SlmMessage message = new SlmMessage("CODWI8921E", null, null);
			chartDialog.addMessage(message);
			modelObject = chartDialog;
			return;
		}

		tracer.trace("Adding chartTable to dialog..");
		chartDialog.addWidget(chartTable);
		// The previous dialog's style list is reused, so its current selection shows here and the
		// change style action can read it from this dialog.
		chartDialog.addWidget((SelectionList) reportSelections.getWidget("chartStyle"));
		chartDialog.addWidget(new Button("changeChartStyle", "HtmlSoftwareUsageTrendReportChangeStyle", true));
		// An export type list plus an exportData button that replies to the graph export.
		SelectionList exportList = new AdminSelectionListFactory(userSession).createExportList("exportType", true);
		Button exportButton = new Button("exportData", "HtmlSoftwareUsageTrendGraphExport", true);
		chartDialog.addWidget(exportList);
		chartDialog.addWidget(exportButton);
		modelObject = chartDialog;
	}
}
