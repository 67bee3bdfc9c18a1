/*
 * Redraws the usage trend chart in another style without rerunning the wizard. It finds the chart
 * dialog already built and reads the style now selected there. It then asks the session's chart
 * model manager for the same page in that style and swaps the ChartTable widget in place.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.ChartModelManager;
import com.ibm.it.rome.slm.admin.model.ChartTable;

public class UsageTrendReportChangeStyleAction extends DialogAction {

    /**
     * Same value as the report action's ID, so findDialog below returns the chart dialog that
     * action built.
     */
    public static final String ACTION_ID = "ad_u_t_r";

    public UsageTrendReportChangeStyleAction() {
        super(ACTION_ID, new String[] { "chartStyle" });
    }

    protected void execute() throws CmnException {
        tracer.debug("findDialog(UsageTrendReportAction.ACTION_ID) ");
        Dialog chartDialog = findDialog(ACTION_ID);
        ChartTable chartTable = (ChartTable) chartDialog.getWidget("ChartTable");

        // Read before the table is replaced, so the new chart stays on the page being viewed.
        int pageNumber = chartTable.getPageNumber();

        String chartStyle = (String) ((SelectionList) chartDialog.getWidget("chartStyle"))
                .getSelectedValues()[0];

        tracer.debug("ChartModelManager.getChartManager(userSession)");
        // Fetched from the session under model.chartManager; TrendGraph is selected again before
        // the style is changed.
        ChartModelManager manager = (ChartModelManager) AbstractModelManager.getManager(
                userSession, "model.chartManager");
        manager.selectModel("TrendGraph");
        manager.setStyle(chartStyle);
        chartTable = (ChartTable) manager.getPage(String.valueOf(pageNumber));
        // Removed first, then added, so the dialog keeps a single ChartTable.
        chartDialog.removeWidget("ChartTable");
        chartDialog.addWidget(chartTable);
        modelObject = chartDialog;
    }
}
