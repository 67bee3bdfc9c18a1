/*
 * Commits the edited target list and returns to the previous dialog. Unless the target type is 1,
 * the entity ids gathered by the session's data model manager become the linked targets. The
 * targets model is then attached to the current distributed license.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject;

public class DistributeLicenseTargetsConfirmAction extends DialogAction
{

    // Action Id
    static final String ACTION_ID = "ad_d_l_trg_end";



    public DistributeLicenseTargetsConfirmAction()
    {
        super(ACTION_ID, null);
    }



    protected void execute() throws CmnException
    {
        LicenseTargetsModelObject targetsModel = LicenseTargetsModelObject.getInstance(userSession);

        // Per il tipo di target 1 la lista dei target collegati non viene aggiornata.
        if (targetsModel.getTargetType() != 1)
            targetsModel.setLinkedTargets(DataModelManager.getManager(userSession).getTotalEntitiesIds());

        // setLinkedTargetsModel runs for every target type, so with type 1 the license still
        // receives the model, carrying its earlier linked targets.
        DistributedLicenseModelObject model = TechnicalLicenseModelObject.getLicense(userSession).getCurrent();
        model.setLinkedTargetsModel(targetsModel);

        // The returned action is not used.
        UserSessionMemento.getMemento(userSession).getBackAction();

        modelObject = getPreviousDialog();
    }
}
