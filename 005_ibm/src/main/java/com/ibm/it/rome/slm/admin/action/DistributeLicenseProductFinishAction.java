package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Saves the product assignments of the license and returns to its view mode.
 */
public class DistributeLicenseProductFinishAction extends DialogAction {
    static final String ACTION_ID = "ad_d_l_prd_end";
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    public DistributeLicenseProductFinishAction() {
        super(ACTION_ID, null);
    }

    @Override
    protected void execute()
        throws CmnException {
        //
        // Obtain current license from the user session.
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(userSession);
        //
        // Obtain current AbstractModelManager.
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        // The ids must come from the assigned-components model, not from whichever model was last
        // selected.
        manager.selectModel("ComponentByPLicense");
        //
        // Re-set the assigned products for the current license.
        license.setLinkedComponents(manager.getTotalEntitiesIds());
        //
        // Set the user's locale on the license before saving it.
        license.setLocale(userSession.getLocale());
        //
        // Save the license.
        license.save();
        //
        // Get ready to redesplay the procured license view mode with the newly assigned products.
        this.modelObject = buildDialog(DistributeLicenseProductFinishAction.ACTION_ID, license.getMessage());
    }

    /**
     * nextActionId is not read; the view dialog id is fixed.
     */
    private Dialog buildDialog(String nextActionId, SlmMessage message)
        throws CmnException {
        //
        // In any case, go back to the view mode of the license, showing the save result message.
        Dialog dialog = this.getDialog("ad_d_l_02");
        dialog.clearMessages();
        dialog.addMessage(message);
        tracer.trace("Dialog with Id {0} updated.", "ad_d_l_02");
        return dialog;
    }
}
