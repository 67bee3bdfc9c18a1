/*
 * Builds the license usage dialog for one product component chosen earlier. It reads the selected
 * ComponentData from the model named UsageSnapshotProductUsage, stores its id as COMPONENT_ID in
 * the session's query parameter map and builds a selection table under the target
 * UsageSnapshotLicenseUsage. An empty table yields a dialog with only a warning and a close reply.
 * Otherwise the table gets its title and XML tag, and the dialog gets export controls and a
 * licenseSession button. The table's model name is the one UsageSnapshotLicenseSessionAction
 * selects to find the chosen license.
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
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public final class UsageSnapshotLicenseUsageAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_s_l_u_v";

	public void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
        factory.addWaitMessage(dialog);

        AbstractModelManager modelManager = (AdminModelManager) AbstractModelManager.getManager(userSession);
        modelManager.selectModel("UsageSnapshotProductUsage");
        // Only the first selected entity is used; an empty selection makes the index throw.
        ComponentData componentData = (ComponentData) modelManager.getSelectedEntities()[0];

        QueryParameterMap qpm = DialogAction.getQueryParameterMap(userSession);
        qpm.put(QueryParameterType.COMPONENT_ID, new Long(componentData.getId()));
        modelManager.setTarget("UsageSnapshotLicenseUsage");
        modelManager.createTaskHistory(new String[] {"UsageSnapshotProductUsage"}, userSession);
        // setTarget must precede createModel, since the manager builds the model for its current
        // target; the task history is recorded before the emptiness check.
        SelectionTable table = (SelectionTable) modelManager.createModel(qpm);
        // On an empty table the dialog is returned early with warning CODWI8703W, and close and
        // next get the same replies as in the other usage snapshot dialogs.
        if (table.isEmpty()) {

            dialog.addMessage(new SlmMessage("CODWI8703W", null, null));
            factory.setButtonReply(dialog, "close", "HtmlBack", true, false);
            factory.setButtonReply(dialog, "next", null, false, false);
            modelObject = dialog;
            tracer.exit("execute");
            return;
        }
        table.setTitle("usageSnapshotLicenseUsage", null);
        modelManager.createTaskHistory(new String[] {"UsageSnapshotProductUsage"}, userSession);
        table.setXmlTagElement("xmlTagLicense");
        dialog.addWidget(table);
        dialog.addWidget(new Button("exportData", "HtmlReportExport", true, userSession.getLocale()));
        SelectionList selectionList = new AdminSelectionListFactory(userSession).createExportList("exportType", true);
        dialog.addWidget(selectionList);
        dialog.addWidget(new Button("licenseSession", "U_S_L_S_V", true));
        factory.setButtonReply(dialog, "next", null, false, false);
        factory.setButtonReply(dialog, "close", "HtmlBack");
        modelObject = dialog;
	}
	
	public UsageSnapshotLicenseUsageAction() {      
        super (ACTION_ID, new String[]{"SelectionTable"});
    } 
}
