package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;

/**
 * Action that confirm the changes made in the add or modify distributed licenses users action
 */
public class DistributeLicenseUsersConfirmAction extends DialogAction {

    static final String ACTION_ID = "ad_d_l_usr_end";

/********************************************************************************
 * Constructor
 ********************************************************************************/

public DistributeLicenseUsersConfirmAction() {
    super(ACTION_ID, null);
}
    
protected void execute() throws CmnException {     

    // Both objects come from the session; the users model must already exist, created by the show
    // action.
    LicenseUsersModelObject lumo = LicenseUsersModelObject.getInstance(this.userSession);
    TechnicalLicenseModelObject.DistributedLicenseModelObject cd = 
        TechnicalLicenseModelObject.getLicense(this.userSession).getCurrent();
    //set the list of allowed users
    lumo.setAllowedUsers(AbstractModelManager.getManager(this.userSession).getTotalEntitiesIds());
    //set the new model with all changes
    cd.setAllowedTargetsModel(lumo);

    //get The Previous Back Action 
    UserSessionMemento.getMemento(this.userSession).getBackAction();
    
    // put the Dialog in the model object
    this.modelObject = getPreviousDialog();
}
}
