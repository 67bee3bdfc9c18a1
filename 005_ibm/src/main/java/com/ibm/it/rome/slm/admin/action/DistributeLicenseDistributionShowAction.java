/*
 * Shows the distributed licenses of the procured license picked in the procured-license table.
 * execute loads the license for the first selected row of the "ProcuredLicense" model. If loading
 * fails, the previous dialog is returned with the error; otherwise buildDialog creates the list
 * page. buildDialog queries the "DistributedLicense" target, filtered by the user's customer id
 * and the procured license id, and adds the result as a selection table. It also adds create,
 * change and delete buttons, with change and delete usable only when the table has rows. Later
 * actions fetch this dialog again by this action's id to refresh it.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

public class DistributeLicenseDistributionShowAction extends DialogAction implements StorableAction {
    static final String ACTION_ID = "ad_d_l_dst_lst";

    public DistributeLicenseDistributionShowAction() {
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    protected void execute() throws CmnException {

        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        manager.selectModel("ProcuredLicense");
        EntityData[] selectedData = manager.getSelectedEntities();
        // Only the first selected row is used; an empty selection would throw
        // ArrayIndexOutOfBoundsException.
        long procuredLicenseId = selectedData[0].getId();

        TechnicalLicenseModelObject procuredLicense =
            TechnicalLicenseModelObject.newInstance(userSession, new Long(procuredLicenseId));
        // After load, hasError is the only failure signal checked here.
        procuredLicense.load();
        if ( procuredLicense.hasError() ){
            // Back to the previous page
            Dialog dialog = getPreviousDialog();
            dialog.setError(true);
            dialog.clearMessages();
            // Old messages are cleared first, so the page shows only the load error.
            dialog.addMessage(procuredLicense.getMessage());

            modelObject = dialog;

            tracer.log("Error during procured license loading. License may have been deleted.");
            tracer.exit("execute");
            return ;
        }

        tracer.log("Procured license successfully loaded.");
        // The dialog is stored under ACTION_ID, and DistributeLicenseDistributionFinishAction
        // looks it up by that same id.
        modelObject = buildDialog(ACTION_ID, procuredLicense);

        tracer.exit("execute");
    }
    
    
    /**
     * Builds the list page for procuredLicense under dialogName. The table comes from a query, so
     * its rows reflect the stored data at call time. Declared to throw SlmException when the model
     * or dialog cannot be created.
     */
    protected Dialog buildDialog(String dialogName, TechnicalLicenseModelObject procuredLicense)
            throws SlmException {
        // Retrieve the distributed licenses of the procured license
        String targetName = "DistributedLicense";
        AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
        // setTarget chooses the model type before createModel(query) uses it. The two query keys
        // narrow the rows to the user's customer and to this procured license.
        modelManager.setTarget(targetName);
        QueryParameterMap query = new QueryParameterMap();
        query.put(QueryParameterType.CUSTOMER_ID,new Long(UserProfile.getInstance(userSession).getCustomerId()));
        // The cast assumes getId returns a Long for a loaded license.
        query.put(QueryParameterType.PROCURED_LICENSE_ID,(Long)procuredLicense.getId());
        SelectionTable selectionTable = (SelectionTable)
                          modelManager.createModel(query);
        // Now builds the dialog
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog = factory.createDefaultAdministrationDialog(dialogName,
                                                                  userSession.getLocale());

        // The table
        selectionTable.setEnabled(true);
        // The table is enabled and marked required before the default selection is applied and the
        // title is set from the license's name and localized unit type.
        selectionTable.setRequired(true);
        selectionTable.applyDefaultSelection();
        selectionTable.setTitle("distributeLicensesDistributed", new Object[] {
            procuredLicense.getSoftwareName(),
            procuredLicense.getUnitTypeString(userSession.getLocale())
        });
        dialog.addWidget(selectionTable);

        // information message
        if ( selectionTable.isEmpty() ) {
        	tracer.log("Distributed license table is empty.");
            dialog.addMessage(new SlmMessage("CODWI8919W", null));
        }
        
        // check quota
        if ( procuredLicense.getNotDistributedQuantity() == 0 ) {
        	tracer.log("The total available quantity has already been distributed");
            dialog.addMessage(new SlmMessage("CODWI9921I", null));
        }
        
        // The button to switch to next dialog
        Button createButton = new Button("create", "DL_50");
        // Create stays enabled even when nothing is left to distribute; only change and delete
        // depend on the table having rows.
        createButton.setEnabled(true);
        dialog.addWidget(createButton);
        // The change button
        Button modifyButton = new Button("change", "DL_51");
        modifyButton.setEnabled(!selectionTable.isEmpty());
        dialog.addWidget(modifyButton);
        // The delete button
        Button deleteButton = new Button("delete", "DL_52");
        deleteButton.setEnabled(!selectionTable.isEmpty());
        dialog.addWidget(deleteButton);

        // Sets the default reply & error
        factory.setButtonReply(dialog, "close",
                               "HtmlBack", true, false);

        return dialog;
    }
}
