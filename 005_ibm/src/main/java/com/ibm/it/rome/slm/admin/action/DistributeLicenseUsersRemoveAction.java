package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Action that execute the removal of selected users 
 * from the assigned users list
 */
public class DistributeLicenseUsersRemoveAction extends DistributeLicenseUsersAbstractAction {

    static final String ACTION_ID = "ad_d_l_usr_d";
    

/********************************************************************************
 * Constructor
 ********************************************************************************/
    
public DistributeLicenseUsersRemoveAction() {
    // Only the selection table is read from the previous dialog.
    super(ACTION_ID, new String[]{"SelectionTable"});
}

protected void execute() throws CmnException {     
    //Get the model 
    LicenseUsersModelObject lumo = LicenseUsersModelObject.getInstance(this.userSession);

    Dialog dialog = getPreviousDialog();
    // Clears the previous dialog before refilling it, to avoid duplicate widgets and messages.
    dialog.clearMessages();
    dialog.clearWidgets();

    //fill dialog
    fillAssignedUsersDialog(dialog, lumo);
    
    //without the warning message, add the updated users message     
    if(dialog.getMessage("CODWI8933W") == null){
        dialog.addMessage(new SlmMessage("CODWI9929I", null));
    }                
    //set the dialog
    this.modelObject = dialog;
}

protected SelectionTable buildUsersTable(LicenseUsersModelObject lumo) throws CmnException 
{
    AbstractModelManager mm = AbstractModelManager.getManager(this.userSession);    
    //remove the selected users from the current target list
    SelectionTable users = (SelectionTable)
        mm.removeSelected(mm.getCurrentTarget());
    
    return users;}
}
