package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Final step of the procured-license edit: copies the fields of the previous dialog into the
 * session license, saves it and returns to the license view.
 */
public class DistributeLicenseProcuredFinishAction extends DialogAction {
    static final String ACTION_ID = "ad_d_l_prc_end";
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    public DistributeLicenseProcuredFinishAction() {
        // These are the widget ids read from the previous dialog; a widget missing here or there
        // makes its getWidget lookup fail.
        super(ACTION_ID, new String[]{"licenseName", "threshold", "multiInstance", "hardStop", "checked"});
    }

    @Override
    protected void execute()
        throws CmnException {
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(userSession);
        //
        // Obtain the reference of the previous Dialog.
        Dialog previousDialog = this.getPreviousDialog();
        //
        // Now, populate the model object with the available data.
        license.setSoftwareName(((TextField)previousDialog.getWidget("licenseName")).getValue());
        // Read before any type check, so threshold and name are stored for every license type.
        license.setThreshold(((TextField.IntegerField)previousDialog.getWidget("threshold")).getInteger());
        //
        // In case of INSTALL or IPLA, the Multi Instance field must be skipped.
        if (license.hasInstallLicenseType() || license.hasIPLALicenseType()) {
            tracer.trace("License is of either INSTALL or IPLA type. Multi instance field skipped.");
        } else {
            // Only the first selected value is used, so the list is assumed to hold at least one
            // selection, of type Integer.
            license.setMultiInstance((Integer)((SelectionList)previousDialog.getWidget("multiInstance")).getSelectedValues()[0]);
        }
        //
        // Index 0 corresponds to the first checkbox in the "check group" widget.
        license.setChecked(((CheckGroup)previousDialog.getWidget("checked")).isCheckBoxChecked(0) ? Boolean.TRUE : Boolean.FALSE);
        //
        // In case of INSTALL type, the Hard Stop field must be skipped.
        if (license.hasInstallLicenseType()) {
            tracer.trace("License is of INSTALL type. Hard Stop field skipped.");
        } else {
            // Any selected id other than "hardStopEnabled", including none, stores FALSE.
            license.setHardStop("hardStopEnabled".equals(((RadioGroup)previousDialog.getWidget("hardStop")).getSelectedId()) ? Boolean.TRUE : Boolean.FALSE);
        }
        //
        // Save procured license in database.
        tracer.debug("Attempting to save procured license...");
        // The view is rebuilt after a failed save too; the outcome reaches the user only through
        // the license message.
        license.save();
        if (license.hasError())
            tracer.debug("An error occurred during save attempt of the license.");
        else
            tracer.debug("License saved succesfully.");
        //
        // In any case, go back to the view mode of the license.
        this.modelObject = buildDialog(license.getMessage());
    }

    /**
     * Returns the license view dialog with a reloaded license page and exactly one message, the
     * save outcome.
     */
    private Dialog buildDialog(SlmMessage message)
        throws CmnException {
        //
        // Obtain the Dialog having ID="ad_d_l_02".
        Dialog dialog = this.getDialog("ad_d_l_02");
        //
        // Force a reload.
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        // The page is reloaded so the view shows the values just saved rather than the cached
        // page.
        manager.selectModel("ProcuredLicense");
        dialog.addWidget((Widget)manager.reloadCurrentPage());
        //
        // Clear all previous messages.
        dialog.clearMessages();
        //
        // Set the right message
        dialog.addMessage(message);
        tracer.trace("Dialog {0} updated.", dialog.getId());
        return dialog;
    }
}
