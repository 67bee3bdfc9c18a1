package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.ContractModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

import java.util.Locale;

/**
 * <code>ManageContractsDeleteAction</code> is the action needed by clients
 * to delete the selected contract model object and ask to be shown a refreshed
 * selection table of contracts.
 *
 *
 * @see     ManageContractsBusinessDetailsAction
 * @see     ManageContractsCreateAction
 */
public class ManageContractsDeleteAction extends DialogAction
{
    // FINAL KEYS.
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    static final String ACTION_ID = "ad_m_ct_d";

    /**
     * Superclass overridden constructor.
     * Constructs a new <code>ManageContractsDeleteAction</code> object.
     */
    public ManageContractsDeleteAction()
    {
        // The single declared argument is the "SelectionTable" selection.
        super(ACTION_ID, new String[] {"SelectionTable"});
    }

    /**
     * Implements the controller action; deletes the selected contract
     * and refreshes the contracts table in the previous dialog.
     *
     * @throws  A session level or global level <code>CmnException</code> if thrown.
     */
    public void execute() throws CmnException
    {
        // Local variables.
        ContractModelObject              contract;
        Locale                           locale;
        AbstractModelManager             modelManager;
        SelectionTable                   tableDialog;
        Dialog                           dialog;

        locale  = userSession.getLocale();

        // Get the previous dialog, which is refreshed and shown again.
        dialog = this.getPreviousDialog();
        dialog.clearMessages();

        modelManager   = AbstractModelManager.getManager(userSession);
        modelManager.selectModel("ContractsTable");

        // Retrieve contract object to be deleted.
        contract = new ContractModelObject(modelManager.getSelectedEntities()[0].getId(), locale);

        // Proceed to delete and retrieve new set of records.
        contract.delete();

        // Refresh the table when no "ad_m_ct_sbt" dialog is stored,
        // otherwise show an empty table.
        Dialog searchContractsDialog = findDialog("ad_m_ct_sbt");
        // True when no "ad_m_ct_sbt" dialog is found, despite the variable name; then the full
        // table is rebuilt.
        boolean wasSearchAction = (searchContractsDialog == null);

        // Take into account running flow.
        if (wasSearchAction)
        {
            tableDialog = (SelectionTable)modelManager.createModel();
        }
        else
        {
            // The following defines the model we want to create.
            modelManager.setTarget("ContractsTable");

            // Create the selected model manager data model.
            tableDialog = (SelectionTable)modelManager.createEmptyModel("noDataAvailable");
        }

        tableDialog.setTitle("manageContractsContracts", null);
        // Remove old selection table from dialog
        dialog.removeWidget(tableDialog.getId());
        // Add the refreshed table
        dialog.addWidget(tableDialog);

        // If no rows were retrieved, disable short-cut menu buttons.
        if (tableDialog.isEmpty())
        {
            ((Button)dialog.getWidget("change")).setEnabled(false);
            ((Button)dialog.getWidget("deleteContract")).setEnabled(false);
            ((Button)dialog.getWidget("viewLicenses")).setEnabled(false);
        }

        // Add the deletion result message into the dialog.
        dialog.clearMessages();
        // Added for both success and failure; only the error flag differs.
        dialog.addMessage(contract.getMessage());

        // If an error occurred then the contract was not deleted correctly.
        if (contract.hasError())
        {
            tracer.trace("An error occurred during contract deletion.");

            // Set normalized error flag.
            dialog.setError(true);

            this.modelObject = dialog;
            return;
        }

        this.modelObject = dialog;
    }

}
