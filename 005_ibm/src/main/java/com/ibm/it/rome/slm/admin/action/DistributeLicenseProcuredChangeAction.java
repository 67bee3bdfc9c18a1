/*
 * Opens the edit form for one procured license picked in the procured-license table. execute loads
 * the license for the first selected row. A load error returns the previous dialog with the error
 * added; otherwise buildDialog builds the form. Name, threshold, multi-instance, hard stop and
 * checked are editable, while total quantity and unit type are shown disabled. The license type
 * can disable the multi-instance and hard stop controls. Finish (DL_31) and close are bound as
 * replies, and properties (DL_32) and reset buttons are added.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Implements the action for attempting to change
 * data for a given procured license.
 */
public class DistributeLicenseProcuredChangeAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = 
		"(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    
        static final String ACTION_ID = "ad_d_l_prc_ch";
    
    public DistributeLicenseProcuredChangeAction() {
        super(ACTION_ID,new String[] {"SelectionTable"});        
    }

    protected void execute() throws CmnException {
                
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        manager.selectModel("ProcuredLicense");
        
        EntityData[] selectedData = manager.getSelectedEntities();
        // Only the first selected row is used; an empty selection would throw
        // ArrayIndexOutOfBoundsException.
        long procuredLicenseId = selectedData[0].getId();
        TechnicalLicenseModelObject procuredLicense =
            TechnicalLicenseModelObject.newInstance(userSession, new Long(procuredLicenseId));
        
        tracer.trace("Attempting to load procured license with ID {0}.",procuredLicenseId);        
        procuredLicense.load();
        if (procuredLicense.hasError()) {
            // Unlike the distribution list action, this path does not clear old messages, so the
            // load error is added to any already shown.
            Dialog previousDialog = getPreviousDialog();
            previousDialog.setError(true);
            previousDialog.addMessage(procuredLicense.getMessage());
            modelObject = previousDialog;
            tracer.log("Error during load attempt of procured license. License may have been deleted.");
            tracer.exit("execute");
            return ;
        }
        tracer.log("Procured license successfully loaded.");
        modelObject = buildDialog(ACTION_ID, procuredLicense);
    }
    
    /**
     * Builds the dialog for the given procured license.
     *
     * @param dialogName The dialog name.
     * @param procuredLicense The procured license.
     *
     * @return A dialog for this action
     *
     * @throws SlmException If a dialog cannot be created for any reason.
     */
    protected Dialog buildDialog(String dialogName, TechnicalLicenseModelObject procuredLicense)
        throws SlmException {
        
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog =
            factory.
            createDefaultAdministrationDialog(dialogName,
                    userSession.
                    getLocale());
        
        // This is a common field with DistributeLicenseFirstAction
        // so find here the contraint on it.
        
        // Software name
        TextField licenseName = new TextField("licenseName");
        // The name keeps the same 80-character limit as the search form, but here it is required
        // and filled with the current name.
        licenseName.setMaxLength(80);
        
        licenseName.setValue(procuredLicense.getSoftwareName());
        licenseName.setEnabled(true);
        licenseName.setRequired(true);
        dialog.addWidget(licenseName);
        
        // The total quantity
        TextField.IntegerField totalQuantity = new TextField.IntegerField("totalQuantity",0,Integer.MAX_VALUE);
        totalQuantity.setInteger(procuredLicense.getTotalQuantity().intValue());
        
        // Display only
        totalQuantity.setEnabled(false);
        totalQuantity.setRequired(false);
        dialog.addWidget(totalQuantity);
        
        // The unit type
        SelectionListFactory listFactory = new AdminSelectionListFactory(userSession);
        SelectionList unitType = listFactory.createUnitTypeList("unitType");
        // One value in the array preselects the license's current unit type, which is shown but
        // cannot be changed.
        unitType.setSelectedValues(new Object[] {procuredLicense.getUnitType()});
        // The elements can only be viewed.
        unitType.setRequired(false);
        unitType.setEnabled(false);
        dialog.addWidget(unitType);
        
        // The threshold
        TextField.IntegerField threshold = new TextField.IntegerField("threshold",0,999);
        // The field accepts 0 to 999; the stored threshold is unboxed the same way as the total
        // quantity.
        threshold.setInteger(procuredLicense.getThreshold().intValue());
        threshold.setEnabled(true);
        threshold.setRequired(true);
        dialog.addWidget(threshold);
        
        // The multiInstance
        SelectionList multiInstance;
        // Licenses assigned to specific users get the restricted list, and all others get the full
        // multi-instance list.
        if (procuredLicense.isAssignedToSpecificUsers())
            multiInstance = listFactory.createRestrictedMultiInstanceList("multiInstance");
        else
            multiInstance = listFactory.createMultiInstanceList("multiInstance");
        
        multiInstance.setRequired(true);
        // The list stays required and still gets the current value below, so a disabled list still
        // shows what is stored.
        if ( procuredLicense.hasInstallLicenseType()
            || procuredLicense.hasIPLALicenseType() ) {
            multiInstance.setEnabled(false);
            tracer.trace("License is of either INSTALL or IPLA type. Multi instance field disabled.");
        }
        multiInstance.setSelectedValues(new Object[] {procuredLicense.getMultiInstance()});
        dialog.addWidget(multiInstance);
        
        // The hardStop radio (a group of buttons)
        RadioGroup hardStop = new RadioGroup("hardStop");
        hardStop.setRequired(true);
        hardStop.addRadioButton("hardStopEnabled");
        hardStop.addRadioButton("hardStopDisabled");
        // The index follows the order in which the buttons were added. Example: a TRUE hard stop
        // selects 0, which is hardStopEnabled, and FALSE selects 1, which is hardStopDisabled.
        hardStop.select(procuredLicense.getHardStop().booleanValue() ? 0 : 1);
        // Only the INSTALL type disables hard stop. Example: an IPLA license has multi-instance
        // disabled but hard stop still editable.
        if ( procuredLicense.hasInstallLicenseType() ) {
            hardStop.setEnabled(false);
            tracer.trace("License is of INSTALL type. Hard Stop disabled.");
        }
        else
            hardStop.setEnabled(true);
        dialog.addWidget(hardStop);
        
        // The checked
        CheckGroup checked = new CheckGroup("checked");
        checked.addCheckBox("checked",true);
        // Index 0 is the only check box in the group; it is left unchecked when getChecked is
        // false.
        if ( procuredLicense.getChecked() )
            checked.check(0/*index of the first checkBox*/);
        dialog.addWidget(checked);
        
        // The button to the next dialog
        dialog.addWidget(new Button("properties","DL_32",true));
        
        // The return value
        factory.setButtonReply(dialog, "finish",
                "DL_31", true, false);
        factory.setButtonReply(dialog, "close",
                "HtmlBack", true, false);
        
        // Reset
        dialog.addWidget(new Button("reset", null, true));
        return dialog;
    }
}
