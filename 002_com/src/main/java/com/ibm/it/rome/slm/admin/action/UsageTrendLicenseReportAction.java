/*
 * Renders the license usage trend chart from the query parameters stored in the session. execute
 * reads the chart style from the previous dialog, builds a report dialog whose close button serves
 * as the way back, and asks a ChartModelManager for the "LicenseTrendGraph" model. A
 * java.lang.Error while building the chart yields a fresh dialog with message CODWI7964E, an empty
 * chart yields message CODWI8921E, and otherwise the chart, the style list, a change-style button
 * and an export reply are added.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.ChartModelManager;
import com.ibm.it.rome.slm.admin.model.ChartTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

import java.util.Locale;

public class UsageTrendLicenseReportAction
	extends DialogAction
	implements StorableAction
{
    public static final String ACTION_ID = "ad_u_t_l_r";

    static final String COPYRIGHT =
	    "(C) Copyright Example Co. 2005. All rights reserved.";

    public UsageTrendLicenseReportAction() {
        super(
	        ACTION_ID,
	        new String[] {
				"startDate",
    			"startYear",
    			"startMonth",
    			"startDay",
    			"stopDate",
    			"stopYear",
    			"stopMonth",
    			"stopDay",
				"chartType",
    			"chartStyle"
			});
    }


    protected void execute()
        throws CmnException
    {
        Locale locale = this.userSession.getLocale();

        Dialog dlg = getPreviousDialog();


        // The first selected style value is cast to String, for example the "LINE" preset in the
        // filter dialog.
        Object list[] = ((SelectionList)dlg.getWidget("chartStyle")).getSelectedValues();
        String chartStyle = (String)list[0];

        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog outputDialog = factory.createDefaultReportDialog(ACTION_ID, locale);
        ((Button)outputDialog.getWidget("back")).setEnabled(false);
        ((Button)outputDialog.getWidget("close")).setName("HtmlBack");
        ((Button)outputDialog.getWidget("close")).setEnabled(true);


        // BEGIN REPORT GENERATION
        ChartModelManager modelManager = ChartModelManager.createManager(userSession, new AdminTargetReplySet());
        modelManager.setTarget("LicenseTrendGraph");
        modelManager.setStyle(chartStyle);
        // A page size of 1 keeps the whole chart on a single page of the model.
        modelManager.setPageSize(1);
        ChartTable chartTable = null;
		try {
		    tracer.trace("Creating model..");

	        QueryParameterMap queryParam = getQueryParameterMap(userSession);

			chartTable = (ChartTable)modelManager.createModel(queryParam);
		} catch(Error e) {
		    tracer.trace("Graphic environment not properly configured.");
		    tracer.trace(
	                e.getClass() + " " +
	                e.getMessage());
			// A new dialog replaces the prepared one, so the button changes made above are not
			// carried into the error dialog.
			outputDialog = AdminDialogFactory.getInstance().createDefaultReportDialog(ACTION_ID, locale);
			outputDialog.addMessage(new SlmMessage("CODWI7964E", null));
			modelObject = outputDialog;
			return;
		}

        chartTable.setTitle("usageTrendChartByLicense", null);
        if (chartTable.isEmpty()) {
            tracer.debug("chartTable is empty");
            // An empty chart returns early, before the export reply, the chart and the
            // change-style button are added.
            outputDialog.addMessage(new SlmMessage("CODWI8921E", null));
            modelObject = outputDialog;
            return;
        }
        // END REPORT GENERATION

        outputDialog.setDialogProperty("ReportingTask", "license_use_trend");
	    factory.setButtonReply(outputDialog, "exportData", "E_B_R_R");

        tracer.trace("Adding chartTable to dialog..");
        outputDialog.addWidget(chartTable);
	    // The same style list instance from the previous dialog is reused, so the current style
	    // stays selected next to the chart.
	    outputDialog.addWidget((SelectionList)dlg.getWidget("chartStyle"));
        Button button = new Button("changeChartStyle", "HtmlSoftwareUsageTrendReportChangeStyle", true);
        outputDialog.addWidget(button);
        // This target id matches the target given to the model manager above.
        outputDialog.setDialogProperty("ReportTargetId","LicenseTrendGraph");

        modelObject = outputDialog;
    }
}
