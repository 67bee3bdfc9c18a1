/*
 * Opens the change form for the procured license selected in the list. execute() takes the first
 * selected entity of the ProcuredLicenseWithEEInfo model and builds a license object for its id,
 * then loads it. On a load error the previous dialog is shown again, flagged with the license's
 * message. Otherwise buildDialog fills the form. DistributeLicenseProcuredFinishAction later reads
 * back the licenseName, threshold and checked widgets built here.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Loads the selected procured license and builds the dialog to change it.
 */
public class DistributeLicenseProcuredChangeAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    static final String ACTION_ID = "ad_d_l_prc_ch";

    /**
     * Public class constructor
     */
    public DistributeLicenseProcuredChangeAction() {
        // Names the SelectionTable widget, the one this action's selection comes from.
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    /**
     *
     * @throws CmnException 
     */
    protected void execute() throws CmnException {
        AbstractModelManager modelManager = DataModelManager.getManager(userSession);
        modelManager.selectModel("ProcuredLicenseWithEEInfo");
        // Only the first selected entity is used; extra selections are ignored, and at least one
        // must be selected or the index fails.
        long licId = modelManager.getSelectedEntities()[0].getId();
        // The primitive id is boxed into a Long for newInstance.
        TechnicalLicenseModelObject license = TechnicalLicenseModelObject.newInstance(userSession, new Long(licId));
        tracer.trace("Attempting to load procured license with ID {0}.", licId);
        license.load();
        // For example, the license may have been deleted since the list was shown; the user goes
        // back to the list with the error message.
        if (license.hasError()) {
            Dialog backDialog = getPreviousDialog();
            backDialog.setError(true);
            backDialog.addMessage(license.getMessage());
            this.modelObject = backDialog;
            tracer.log("Error during load attempt of procured license. License may have been deleted.");
            // The exit trace is written here because the method returns early.
            tracer.exit("execute");
            return;
        }
        tracer.log("Procured license successfully loaded.");
        this.modelObject = buildDialog(ACTION_ID, license);
    }

    /**
     *
     * @param actionId Dialog unique identifier
     * @param license model object containing the data to build the dialog
     * @return A Dialog instance
     * @throws SlmException
     */
    protected Dialog buildDialog(String actionId, TechnicalLicenseModelObject license) throws SlmException {
        
    	AdminDialogFactory factory = AdminDialogFactory.getInstance();
    	
        Dialog dialog = factory.createDefaultAdministrationDialog(actionId, this.userSession.getLocale());
        
        TextField name = new TextField("licenseName");
        name.setMaxLength(80);
        name.setValue(license.getSoftwareName());
        name.setEnabled(true);
        name.setRequired(true);
        dialog.addWidget(name);
        
        // Shown for information only: disabled, with a range of 0 up to Integer.MAX_VALUE.
        TextField.IntegerField totalQuantity = new TextField.IntegerField("totalQuantity", 0, Integer.MAX_VALUE);
        totalQuantity.setInteger(license.getTotalQuantity().intValue());
        totalQuantity.setEnabled(false);
        totalQuantity.setRequired(false);
        dialog.addWidget(totalQuantity);
        
        // The threshold is editable and required, limited to 0 through 999.
        TextField.IntegerField threshold = new TextField.IntegerField("threshold", 0, 999);
        threshold.setInteger(license.getThreshold().intValue());
        threshold.setEnabled(true);
        threshold.setRequired(true);
        dialog.addWidget(threshold);
        
        CheckGroup checked = new CheckGroup("checked");
        // The group holds a single box at position 0, ticked only when the license is marked
        // checked.
        checked.addCheckBox("checked", true);
        if (license.getChecked()) {
        	checked.check(0);
        }
        dialog.addWidget(checked);
        
        // The properties button replies DL_32.
        dialog.addWidget(new Button("properties", "DL_32", true));
        
        // Finish replies DL_31 and close replies DL_76.
        factory.setButtonReply(dialog, "finish", "DL_31", true, false);
        factory.setButtonReply(dialog, "close", "DL_76", true, false);
        
        dialog.addWidget(new Button("reset", null, true));
        // Runs after the field was created enabled, so it decides the final state: the name is
        // locked when the software name is protected.
        name.setEnabled(!license.isProtectedSoftwareName());
        return dialog;
    }
}
