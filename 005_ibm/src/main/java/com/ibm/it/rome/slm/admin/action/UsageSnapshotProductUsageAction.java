/*
 * Builds the product usage snapshot report. It creates a selection table for the target
 * UsageSnapshotProductUsage straight from the session's query parameter map, with no entity
 * selection first. An empty table yields a dialog with only a warning and a close reply. Otherwise
 * the dialog shows the table with export controls and two buttons, licenseUsage and
 * productSession. The model it creates is the one the license usage and product session actions
 * select to read the chosen component.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

public final class UsageSnapshotProductUsageAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_s_p_u_v";

	public void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
        factory.addWaitMessage(dialog);

        AbstractModelManager modelManager = (AdminModelManager) AbstractModelManager.getManager(userSession);
        modelManager.setTarget("UsageSnapshotProductUsage");
        QueryParameterMap qpm = 
                DialogAction.getQueryParameterMap(userSession);
        // No parameter is added here, so the model is built only from what the session map already
        // holds.
        SelectionTable table = (SelectionTable) modelManager.createModel(qpm);
        // With no rows the dialog returns early, carrying warning CODWI8703W.
        if (table.isEmpty()) {
            dialog.addMessage(new SlmMessage("CODWI8703W", null, null));
            factory.setButtonReply(dialog, "close", "HtmlBack", true, false);
            factory.setButtonReply(dialog, "next", null, false, false);
            modelObject = dialog;
            tracer.exit("execute");
            return;
        }
        table.setTitle("usageSnapshotProductUsage", null);
        table.setXmlTagElement("xmlTagProduct");
        dialog.addWidget(table);
        dialog.addWidget(new Button("exportData", "HtmlReportExport", true, userSession.getLocale()));
        SelectionList selectionList = new AdminSelectionListFactory(userSession).createExportList("exportType", true);
        dialog.addWidget(selectionList);
        dialog.addWidget(new Button("licenseUsage", "U_S_L_U_V"));
        dialog.addWidget(new Button("productSession", "U_S_P_S_V"));
        // next is given a null reply, as in the empty case.
        factory.setButtonReply(dialog, "next", null, false, false);
        factory.setButtonReply(dialog, "close", "HtmlBack");
        modelObject = dialog;
	}
	
	public UsageSnapshotProductUsageAction() {      
        // These names are the widget ids built by UsageSnapshotTimeRangeSelectionAction: the date
        // and time groups and fields, timeZone, amPm and confidenceLevel.
        super (ACTION_ID,new String[]{
               "dateTimeGroup",
               "dateGroup",
               "timeGroup",
               "dateDay",
               "dateMonth",
               "dateYear",
               "timeHour",
               "timeMinute",
			   "timeZone",
               "amPm",
               "confidenceLevel"});
    } 
}
