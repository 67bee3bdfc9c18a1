/*
 * Commits the edited user list and returns the previous dialog. The entity ids held by the
 * session's data model manager become the allowed users. The users model is then attached to the
 * current distributed license with setAllowedTargetsModel.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;

public class DistributeLicenseUsersConfirmAction extends DialogAction
{

    // Action Id
    static final String ACTION_ID = "ad_d_l_usr_end";



    public DistributeLicenseUsersConfirmAction()
    {
        super(ACTION_ID, null);
    }



    protected void execute() throws CmnException
    {
        LicenseUsersModelObject usersModel = LicenseUsersModelObject.getInstance(userSession);

        DistributedLicenseModelObject model =
            TechnicalLicenseModelObject.getLicense(userSession).getCurrent();

        // The ids are set even when every user is allowed; the flag itself is not changed here.
        usersModel.setAllowedUsers(DataModelManager.getManager(userSession).getTotalEntitiesIds());

        model.setAllowedTargetsModel(usersModel);

        // The returned action is not used.
        UserSessionMemento.getMemento(userSession).getBackAction();

        modelObject = getPreviousDialog();
    }
}
