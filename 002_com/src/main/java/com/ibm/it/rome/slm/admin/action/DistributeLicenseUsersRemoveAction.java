/*
 * Handles removal of a user from the allowed list. execute clears and refills the previous dialog
 * through the inherited fillAssignedUsersDialog. The refill's table comes from buildUsersTable,
 * which returns the result of removeSelected for the manager's current target.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DistributeLicenseUsersRemoveAction extends DistributeLicenseUsersAbstractAction
{

    // Action Id
    static final String ACTION_ID = "ad_d_l_usr_d";



    public DistributeLicenseUsersRemoveAction()
    {
        //L'azione richiede una widget di nome "SelectionTable"
        super(ACTION_ID, new String[]{"SelectionTable"});
    }



    protected void execute() throws CmnException
    {
        LicenseUsersModelObject usersModel = LicenseUsersModelObject.getInstance(userSession);
        
        Dialog dialog = getPreviousDialog();

        // Because the dialog is cleared first, a CODWI8933W found below was added by the refill.
        // The refill adds it when not every user is allowed and the table is empty.
        dialog.clearMessages();
        dialog.clearWidgets();

        // Crea la tabella con gli utenti ancora associati
        fillAssignedUsersDialog(dialog, usersModel);

        // Aggiunge il messaggio di salvataggio dati.
        if (dialog.getMessage("CODWI8933W") == null)
        {
			// If removeSelected returns an empty table and the every-user flag is off, the warning
			// is present and CODWI9929I is skipped.
			dialog.addMessage(new SlmMessage("CODWI9929I", null) );
        }

        modelObject = dialog;
    }



    protected SelectionTable buildUsersTable(LicenseUsersModelObject usersModel) throws CmnException
    {
        AbstractModelManager modelManager = DataModelManager.getManager(userSession);

        String removedUser = modelManager.getCurrentTarget();

        return (SelectionTable)modelManager.removeSelected(removedUser);
    }
}
