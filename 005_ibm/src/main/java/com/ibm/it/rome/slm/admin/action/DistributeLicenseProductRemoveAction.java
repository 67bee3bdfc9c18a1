package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ComponentLevelEnumeration;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 * Removes the selected components from the assigned table and redisplays the product view.
 */
public class DistributeLicenseProductRemoveAction extends DialogAction {
    static final String ACTION_ID = "ad_d_l_prd_d";
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    public DistributeLicenseProductRemoveAction() {
        super(ACTION_ID, new String[]{"SelectionTable"});
    }

    @Override
    protected void execute()
        throws CmnException {
        //
        // Obtain current license from session; in particular, we need the tree level.
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(userSession);
        //
        // Obtain current AbstractModelManager and select the ComponentByPLicense model.
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        // Selecting the model first makes removeSelected and getTotalEntitiesIds act on the
        // assigned table.
        manager.selectModel("ComponentByPLicense");
        //
        // Remove the selected components from the table.
        SelectionTable table = (SelectionTable)manager.removeSelected("ComponentByPLicense");
        table.setTitle("procuredLicensesAssignedProducts", new String[]{new ComponentLevelEnumeration(userSession.getLocale()).getName(new Integer(license.getComponentLevel()))});
        //
        // At this point, we need just to store in the model (representing the license)
        // the id's of the assigned products.
        license.setLinkedComponents(manager.getTotalEntitiesIds());
        //
        // Obtain reference to the previous Dialog.
        Dialog dialog = this.getPreviousDialog();
        //
        // Now we can add to it the SelectionTable containing the assigned components.
        dialog.addWidget(table);
        //
        // At this point we have to disable the "Remove" button if the table contains
        // no removable component.
        if (table.isEmpty()) {
            // Only disabling is done here; the button was enabled when the table was built.
            Widget widget = dialog.getWidget("remove");
            widget.setEnabled(false);
        }
        //
        // For an IPLA license with no component linked to it, enable both add buttons.
        if (license.isIPLAType()) {
            // Removing the last product lifts the IBM or non-IBM restriction, so both add buttons
            // are enabled again.
            if (!license.hasLinkedComponents()) {
                dialog.getWidget("addIBMProducts").setEnabled(true);
                dialog.getWidget("addNonIBMProducts").setEnabled(true);
            }
        }
        this.modelObject = dialog;
    }
}
