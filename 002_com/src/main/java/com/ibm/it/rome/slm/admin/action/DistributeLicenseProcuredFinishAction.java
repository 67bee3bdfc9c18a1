/*
 * Saves the edits made in the procured license change form and returns to the procured license
 * list. execute() copies the name, threshold and check box state from the previous dialog into the
 * license held in the session, then calls save(). On error the previous dialog is cut down to its
 * navigation buttons and shown with the license's message. On success buildDialog reloads the list
 * page and shows the save message.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Saves the changes made to a procured license and shows the procured license list again.
 */
public class DistributeLicenseProcuredFinishAction extends DialogAction {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    static final String ACTION_ID = "ad_d_l_prc_end";

    public DistributeLicenseProcuredFinishAction() {
        // These are the three widgets read back from the change dialog.
        super(ACTION_ID, new String[] { "licenseName", "threshold", "checked" });
    }
    
    protected void execute() throws CmnException {
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.getLicense(userSession);
        Dialog previousDialog = getPreviousDialog();
        license.setSoftwareName(((TextField) previousDialog.getWidget("licenseName")).getValue());
        license.setThreshold(((TextField.IntegerField) previousDialog.getWidget("threshold")).getInteger());
        CheckGroup gr = (CheckGroup) previousDialog.getWidget("checked");
        // Position 0 is the only box in the group built by the change dialog; its state becomes a
        // Boolean.
        license.setChecked(gr.isCheckBoxChecked(0) ? Boolean.TRUE : Boolean.FALSE);
        tracer.debug("Attempting to save procured license...");
        license.save();
        if (license.hasError()) {
            tracer.debug("An error occurred during save attempt of the license.");
            /**
             * Only the close and cancel buttons stay enabled; the dialog keeps
             * just the navigation buttons.
             */
            Button backButton = (Button) previousDialog.getWidget("back");
            backButton.setEnabled(false);
            Button nextButton = (Button) previousDialog.getWidget("next");
            nextButton.setEnabled(false);
            Button finishButton = (Button) previousDialog.getWidget("finish");
            finishButton.setEnabled(false);
            Button closeButton = (Button) previousDialog.getWidget("close");
            closeButton.setEnabled(true);
            Button cancelButton = (Button) previousDialog.getWidget("cancel");
            cancelButton.setEnabled(true);
            // The buttons were first kept in local variables so they survive clearWidgets, which
            // drops the form fields.
            previousDialog.clearWidgets();
            // The buttons are re-added in the order back, close, cancel, finish, next.
            previousDialog.addWidget(backButton);
            previousDialog.addWidget(closeButton);
            previousDialog.addWidget(cancelButton);
            previousDialog.addWidget(finishButton);
            previousDialog.addWidget(nextButton);
            previousDialog.setError(true);
            previousDialog.addMessage(license.getMessage());
            this.modelObject = previousDialog;
            return;
        }
        tracer.debug("License saved succesfully.");
        // The license's message is shown on success as well.
        this.modelObject = buildDialog(license.getMessage());
    }

    /**
     * Reloads the procured license list into its dialog and shows the given message.
     *
     * @param normalMessage message to show in the dialog
     * @return the updated dialog
     * @throws CmnException
     */
    private Dialog buildDialog(SlmMessage normalMessage) throws CmnException {
        Dialog normalDialog = getDialog("ad_d_l_02");
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        manager.selectModel("ProcuredLicenseWithEEInfo");
        // Reloads the page the user was on, so the saved values appear in the list.
        Widget selTab = (Widget) manager.reloadCurrentPage();
        normalDialog.addWidget(selTab);
        // Old messages are cleared so that only this save's message is shown.
        normalDialog.clearMessages();
        normalDialog.addMessage(normalMessage);
        tracer.trace("Dialog {0} updated.", normalDialog.getId());
        return normalDialog;
    }
}
