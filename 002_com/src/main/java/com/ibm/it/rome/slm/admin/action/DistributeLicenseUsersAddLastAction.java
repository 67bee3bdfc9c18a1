/*
 * Completes the add-user step. execute sets the session's every-user flag from the allowEveryone
 * check box, then clears and refills the dialog with id ad_d_l_usr_v and adds info message
 * CODWI9929I. buildUsersTable returns an empty UsersByDLicense table when every user is allowed.
 * Otherwise it returns the table from addSelected with the manager's current target.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DistributeLicenseUsersAddLastAction extends DistributeLicenseUsersAbstractAction
{



    // Action Id
    static final String ACTION_ID = "ad_d_l_usr_add_2";



    public DistributeLicenseUsersAddLastAction()
    {
        super(ACTION_ID, new String[] { "SelectionTable",
        								"allowEveryone"});
    }



    protected void execute() throws CmnException
    {
        LicenseUsersModelObject usersModel = LicenseUsersModelObject.getInstance(userSession);

        Dialog dialog = getPreviousDialog();
        CheckGroup cGroup = (CheckGroup)dialog.getWidget("allowEveryone");

        boolean isEveryoneChecked = cGroup.isCheckBoxChecked(0);

        // The flag is written only when it differs from the box, with a trace line; either way the
        // model matches the box afterwards.
        if(usersModel.isEveryUserAllowed()!=isEveryoneChecked){
        	tracer.trace("User changed the every target allow. Current is {0}",isEveryoneChecked);
        	usersModel.setEveryUserAllowed(isEveryoneChecked);
        }

        // The flag must be updated before this refill, since both fillAssignedUsersDialog and
        // buildUsersTable branch on it. With the box checked, the dialog gets message CODWI9927I
        // and the changeUsers button, then CODWI9929I below.
        dialog = getDialog("ad_d_l_usr_v");

        dialog.clearWidgets();
        dialog.clearMessages();

        //Crea la tabella con gli utenti ancora associati
        fillAssignedUsersDialog(dialog, usersModel);

        //Aggiunge il messaggio di salvataggio dati.
        dialog.addMessage(new SlmMessage("CODWI9929I", null));

        modelObject = dialog;
    }



    protected SelectionTable buildUsersTable(LicenseUsersModelObject usersModel) throws CmnException
    {
        AbstractModelManager modelManager = DataModelManager.getManager(userSession);

        SelectionTable selectionTable = null;

        if (usersModel.isEveryUserAllowed()){
        	modelManager.selectModel("UsersByDLicense");
        	selectionTable = (SelectionTable)modelManager.createEmptyModel();
        }
        else
        {
            // The current target is read before selectModel switches the manager to
            // UsersByDLicense.
            String source = modelManager.getCurrentTarget();

            // Gli utenti associati alla targa sono quelli associati piu' l'elemento corrente.
            modelManager.selectModel("UsersByDLicense");

            selectionTable = (SelectionTable)modelManager.addSelected(source);
        }
        return selectionTable;
    }
}
