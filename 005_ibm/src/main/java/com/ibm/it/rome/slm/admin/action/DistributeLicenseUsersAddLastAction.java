/*
 * Finishes the add-users wizard. It compares the allowEveryone check box on the previous page with
 * the session's LicenseUsersModelObject and stores the new value when the two differ. It then
 * fetches the stored assigned-users dialog of the show action, clears it and fills it again
 * through the shared base method, which calls buildUsersTable here. That method either gives an
 * empty table when every user is allowed or copies the rows selected on the search table into the
 * assigned-users model.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Action to add the selected users to the license target. 
 */
public class DistributeLicenseUsersAddLastAction extends DistributeLicenseUsersAbstractAction {

    static final String ACTION_ID = "ad_d_l_usr_add_2";


/********************************************************************************
 * Constructor
 ********************************************************************************/

public DistributeLicenseUsersAddLastAction() {
    // Reads the search table and the allowEveryone check box from the previous page.
    super(ACTION_ID, new String[] {"SelectionTable", "allowEveryone"});
}
    
protected void execute() throws CmnException {     
    
    LicenseUsersModelObject lumo = LicenseUsersModelObject.getInstance(this.userSession);
    /* just to check the allowed every user has changed or not */
    boolean currentIsEveryUserAllowed = ((CheckGroup)getPreviousDialog().getWidget
            ("allowEveryone")).isCheckBoxChecked(0);
        
    // The flag is written only when it changed; the fill below reads it to choose between the
    // every-user view and the users list.
    if(lumo.isEveryUserAllowed() != currentIsEveryUserAllowed) {
        this.tracer.trace("User changed the every target allow. Current is {0}", currentIsEveryUserAllowed); 
        lumo.setEveryUserAllowed(currentIsEveryUserAllowed);}

    // reuse the assigned users dialog
    Dialog dialog = getDialog("ad_d_l_usr_v");
    // Widgets and messages are cleared first because fillAssignedUsersDialog only adds to the
    // dialog; without this the old table and buttons would appear twice.
    dialog.clearWidgets();
    dialog.clearMessages();
    
    fillAssignedUsersDialog(dialog, lumo);
    
    // This info message is added after the fill, so it shows even when the fill added the
    // empty-list warning.
    SlmMessage sm = new SlmMessage("CODWI9929I", null);
    SlmMessage sma = null;
    dialog.addMessage(sm);
    
    this.modelObject = dialog;
}

/**
 * When every user is allowed the selected search rows are not copied at all.
 */
protected SelectionTable buildUsersTable(LicenseUsersModelObject lumo) throws CmnException 
{
    AbstractModelManager mm = AbstractModelManager.getManager(this.userSession);
    SelectionTable users = null;
    
    if(lumo.isEveryUserAllowed()) {
        //every user allowed: empty users table
        mm.selectModel("UsersByDLicense");
        users = (SelectionTable) mm.createEmptyModel();
    } else {
        //add the entities selected in the current target
        String contextId = mm.getCurrentTarget();
        mm.selectModel("UsersByDLicense");
        users = (SelectionTable)mm.addSelected(contextId);
    }
    
    return users;}
}
