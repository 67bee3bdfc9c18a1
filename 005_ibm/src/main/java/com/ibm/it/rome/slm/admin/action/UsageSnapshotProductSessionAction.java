/*
 * Builds the session report dialog for one product component. It reads the selected ComponentData
 * from the model named UsageSnapshotProductUsage, puts its id as COMPONENT_ID into the session's
 * query parameter map and builds a session table under the target UsageSnapshotProductSession. An
 * empty table gives a dialog with only a warning and a close reply. Otherwise it adds the table,
 * export controls, the hWM list, a calculateHwm button, and a second table built from the same map
 * under UsageSnapshotHwmProductSession. Each setTarget must come right before the createModel it
 * applies to.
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
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public final class UsageSnapshotProductSessionAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_u_s_p_s_v";
    public static final String HWM_TABLE_ID = "ProductHwmTable";

	public void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
        factory.addWaitMessage(dialog);

        AbstractModelManager modelManager = (AdminModelManager) AbstractModelManager.getManager(userSession);

        modelManager.selectModel("UsageSnapshotProductUsage");
        // Only the first selected entity is used; with no selection the index throws, and another
        // entity type fails the cast.
        ComponentData componentData = (ComponentData) modelManager.getSelectedEntities()[0];

        QueryParameterMap qpm = DialogAction.getQueryParameterMap(userSession);
        qpm.put(QueryParameterType.COMPONENT_ID, new Long(componentData.getId()));
        modelManager.setTarget("UsageSnapshotProductSession");
        Table table = (Table) modelManager.createModel(qpm);
        // Returning here skips the task history, so an empty result leaves none recorded by this
        // action.
        if (table.isEmpty()) {

            dialog.addMessage(new SlmMessage("CODWI8703W", null, null));
            factory.setButtonReply(dialog, "close", "HtmlBack", true, false);
            factory.setButtonReply(dialog, "next", null, false, false);
            modelObject = dialog;
            tracer.exit("execute");
            return;
        }

        table.setTitle("usageSnapshotProductSession", null);
        modelManager.createTaskHistory(new String[] {"UsageSnapshotProductUsage"}, userSession);

        table.setXmlTagElement("xmlTagProductSession");
        dialog.addWidget(table);
        dialog.addWidget(new Button("exportData", "HtmlReportExport",true, userSession.getLocale()));
        AdminSelectionListFactory selectionListFactory = new AdminSelectionListFactory(userSession);
        SelectionList selectionList = selectionListFactory.createExportList("exportType", true);
        dialog.addWidget(selectionList);
        dialog.addWidget(selectionListFactory.createHwmList("hWM"));
        // HOUR_RANGE is set to null in the map before the second model, so that table is built
        // with no hour range from the map.
        qpm.put(QueryParameterType.HOUR_RANGE, null);
        modelManager.setTarget("UsageSnapshotHwmProductSession");
        Table hwmTable = (Table) modelManager.createModel(qpm);
        hwmTable.setTitle("usageSnapshotHwmProductDetails", null);
        hwmTable.setId("ProductHwmTable");
        dialog.addWidget(hwmTable);
        dialog.addWidget(new Button("calculateHwm", "U_S_HWM_P_S_V"));
        // The next button is removed; only nextPrivacyPolicyDisabled and close receive replies
        // afterward.
        dialog.removeWidget("next");
        factory.setButtonReply(dialog, "nextPrivacyPolicyDisabled", null, false, false);
        factory.setButtonReply(dialog, "close", "HtmlBack");
        // The dialog becomes the action's model object, as it does on the early return.
        modelObject = dialog;
	}
	
	public UsageSnapshotProductSessionAction() {      
        super (ACTION_ID, new String[]{"SelectionTable"});
    } 
}
