/*
 * Builds the session report dialog for one license chosen earlier. It reads the selected
 * LicenseData from the model named UsageSnapshotLicenseUsage, puts its id into the session's query
 * parameter map and builds a session table from that map. If the table is empty, the dialog
 * carries only a warning and a close reply. Otherwise it adds the table, export controls, the hWM
 * list, and a second table built from the same map under the target
 * UsageSnapshotHwmLicenseSession. The model manager holds the current target, so each setTarget
 * must come right before the createModel it governs.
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
import com.ibm.it.rome.slm.admin.report.LicenseData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public final class UsageSnapshotLicenseSessionAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Example Software Corporation 2001-2002. All rights reserved.";
    /**
     * Passed to the superclass and used as the dialog id when the report dialog is created.
     */
    public static final String ACTION_ID = "ad_u_s_l_s_v";
    public static final String HWM_TABLE_ID = "LicenseHwmTable";

	public void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
        factory.addWaitMessage(dialog);

        AbstractModelManager modelManager = (AdminModelManager) AbstractModelManager.getManager(userSession);
        modelManager.selectModel("UsageSnapshotLicenseUsage");
        // Only the first selected entity is used; if nothing is selected the index throws, and a
        // selection of another type fails the cast.
        LicenseData licenseData = (LicenseData) modelManager.getSelectedEntities()[0];

        QueryParameterMap qpm = DialogAction.getQueryParameterMap(userSession);
        qpm.put(QueryParameterType.LICENSE_ID, new Long(licenseData.getId()));
        modelManager.setTarget("UsageSnapshotLicenseSession");
        Table table = (Table) modelManager.createModel(qpm);
        // With no rows the method returns early, so the task history, export controls and second
        // table are never built.
        if (table.isEmpty()) {
            dialog.addMessage(new SlmMessage("CODWI8703W", null, null));
            factory.setButtonReply(dialog, "close", "HtmlBack", true, false);
            factory.setButtonReply(dialog, "next", null, false, false);
            modelObject = dialog;
            tracer.exit("execute");
            return;
        }

        table.setTitle("usageSnapshotLicensesSession", null);
        modelManager.createTaskHistory(new String[] {"UsageSnapshotProductUsage", "UsageSnapshotLicenseUsage"}, userSession);
        table.setXmlTagElement("xmlTagLicenseSession");
        dialog.addWidget(table);
        dialog.addWidget(new Button("exportData", "HtmlReportExport", true, userSession.getLocale()));
        AdminSelectionListFactory selectionTableFactory = new AdminSelectionListFactory(userSession);
        SelectionList selectionList = selectionTableFactory.createExportList("exportType", true);
        dialog.addWidget(selectionList);
        dialog.addWidget(selectionTableFactory.createHwmList("hWM"));
        // HOUR_RANGE is set to null in the map before the second model is built, so that table
        // gets no hour range carried over in the map.
        qpm.put(QueryParameterType.HOUR_RANGE, null);
        modelManager.setTarget("UsageSnapshotHwmLicenseSession");
        Table hwmTable = (Table) modelManager.createModel(qpm);
        hwmTable.setTitle("usageSnapshotHwmLicenseDetails", null);
        hwmTable.setId("LicenseHwmTable");
        dialog.addWidget(hwmTable);
        dialog.addWidget(new Button("calculateHwm", "U_S_HWM_L_S_V"));
        // The next button is taken out of this dialog; only nextPrivacyPolicyDisabled and close
        // get replies below.
        dialog.removeWidget("next");
        factory.setButtonReply(dialog, "nextPrivacyPolicyDisabled", null, false, false);
        factory.setButtonReply(dialog, "close", "HtmlBack");
        modelObject = dialog;
	}
	
	public UsageSnapshotLicenseSessionAction() {      
        super (ACTION_ID, new String[]{"SelectionTable"});
    } 
}
