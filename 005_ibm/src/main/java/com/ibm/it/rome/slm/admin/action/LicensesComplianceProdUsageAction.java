/*
 * Shows the products that use one license chosen in the compliance report. execute gets the
 * session's model manager, selects the LicensesComplianceReport model and takes the id of its
 * first selected entity. It adds that id to the session's query parameters as LICENSE_ID and
 * retargets the manager to LicensesComplianceProdUsage to build the usage table. The table, a task
 * history entry pointing back to the report and the export controls are added only when the table
 * has rows.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class LicensesComplianceProdUsageAction extends DialogAction
                                               implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    public static final String ACTION_ID = "ad_l_c_pu";

    public LicensesComplianceProdUsageAction() {
        // The only argument name is SelectionTable.
        super(ACTION_ID,
              new String[] {
                  "SelectionTable"
              });
    }

    protected void execute() throws CmnException 
    {
        final AbstractDialogFactory dialogFactory = AdminDialogFactory
                .getInstance();
        Dialog dialog = dialogFactory
                .createDefaultReportDialog(ACTION_ID, userSession.getLocale());
        dialogFactory.setButtonReply(dialog, "close", "HtmlBack");

        // The manager is fetched from the session with getManager, not created as in the report
        // action, and the report model is selected on it before any entity is read.
        AbstractModelManager modelManager = AbstractModelManager
                .getManager(userSession);
        modelManager.selectModel("LicensesComplianceReport");
        final AvailableLicenseData license = 
            (AvailableLicenseData)modelManager.getSelectedEntities()[0];
        final Long licenseId = new Long(license.getId());
        // The target is switched only after the selection is read, because createModel below
        // builds the model of the current target.
        modelManager.setTarget("LicensesComplianceProdUsage");
        QueryParameterMap params = getQueryParameterMap(userSession);
        // LICENSE_ID is added to the map the filter filled, so the other filter values still
        // apply.
        params.put(QueryParameterType.LICENSE_ID, licenseId);
        
        final Table usedLicenses = (Table) modelManager
                .createModel(params);
        if (usedLicenses.isEmpty()) {
            // With no rows only the warning is shown; the empty table itself is not added.
            dialog.addMessage(new SlmMessage("CODWI8703W", null));
        } else {
            // The title is filled with the license's software name.
            usedLicenses.setTitle("licensesComplianceProdUsage",
                    new Object[] { license.getSoftwareName() });
            usedLicenses.setXmlTagElement("xmlTagProduct");
            modelManager.createTaskHistory(
                    new String[] { "LicensesComplianceReport" }, userSession);
            dialog.addWidget(usedLicenses);
            dialog.addWidget(new Button("exportData", "HtmlReportExport", 
                             true, userSession.getLocale()));
            dialog.addWidget(new AdminSelectionListFactory(userSession)
                            .createExportList("exportType"));
        }

        modelObject = dialog;
    }
}
