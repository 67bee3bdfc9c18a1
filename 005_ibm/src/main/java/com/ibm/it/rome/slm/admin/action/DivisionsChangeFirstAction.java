/*
 * Shows the edit form for a division chosen in the divisions table. execute takes the first
 * selected entity of the Divisions model and loads a DivisionModelObject by its id. buildDialog
 * then fills the form. A removed division gets a warning, finish and reset are disabled, and a
 * close button leads back to the divisions list. Any other division gets name, description and
 * security-level fields set from its stored values. The model object is stored in the session only
 * when the division is not removed. The finish reply leads to the change-last action, which reads
 * that stored model with ModelObject.getModel, so that action depends on this one having run
 * first.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.DivisionModelObject;
import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This action displays the form to allow the administrator to change
 * a division.
 */
public class DivisionsChangeFirstAction extends DialogAction implements StorableAction {
    
    /** This constant holds the id of the action. */
    static final String ACTION_ID = "ad_m_d_ch_01";
    
    public DivisionsChangeFirstAction() {
        // The only input read from the previous page is the divisions selection table.
        super(ACTION_ID, new String[] {"SelectionTable"});
    }

    /* 
     * @see DialogAction#execute()
     */
    protected void execute() throws CmnException {
        // create the default administration dialog with form
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog theDialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, this.userSession.getLocale());
        
        // Finish goes to the action that saves the changes; close goes back.
        dialogFactory.setButtonReply(theDialog, "finish", "HtmlDivisionsChangeLast");
        dialogFactory.setButtonReply(theDialog, "close", "HtmlBack");
        
        Button reset = new Button("reset", null);
        theDialog.addWidget(reset);
        
        // Get selected division.
        AbstractModelManager modelManager = (AdminModelManager) AbstractModelManager.getManager(this.userSession);
        modelManager.selectModel("Divisions");
        DivisionData theEntity = (DivisionData) modelManager.getSelectedEntities()[0];
        DivisionModelObject divisionModel = new DivisionModelObject();
        // Loads the division again by id instead of using the table row, so its removed flag and
        // stored fields are current.
        divisionModel.load(theEntity.getId());
        buildDialog(theDialog, divisionModel);
        // The model is stored only for a division that is not removed.
        if (!divisionModel.isRemoved()) {
            this.tracer.trace("Division has been removed.");
            // Store the model.
            ModelObject.storeModel(this.userSession, divisionModel);
        }
        // The dialog is returned in both cases, with either the warning or the form.
        this.modelObject = theDialog;
    }

    /**
     * Method to build a dialog with a division form. This method takes
     * a division object and uses information in it to customize the
     * contents of the dialog.
     * 
     * @param theDialog of type Dialog
     * @param theDivision of type DivisionModelObject
     */
    private void buildDialog(Dialog theDialog, DivisionModelObject theDivision) {
        // Finish and reset are looked up by id here, so buildDialog has to run after execute has
        // set the finish reply and added reset.
        if (theDivision.isRemoved()) {
            this.tracer.trace("Division with ID {0} has been removed.", theDivision.getId());
            theDialog.addMessage(new SlmMessage("CODWI8951W", null, null));
            theDialog.getWidget("finish").setEnabled(false);
            theDialog.getWidget("reset").setEnabled(false);
            // Adds a close button that goes to the divisions list.
            Button cancelButton = new Button("close", "HtmlDivisionsFirst");
            theDialog.addWidget(cancelButton);
        } else {
            // The name is required and limited to 40 characters; the description is optional and
            // limited to 200.
            TextField name = new TextField("divisionName", true);
            name.setMaxLength(40);
            name.setValue(theDivision.getName());
            TextArea description = new TextArea("description", false);
            description.setContentMaxLength(200);
            description.setValues(new String[] {theDivision.getDescription()});
            RadioGroup securityLevel = new RadioGroup("securityLevel");
            // The three buttons are added in the order inherited, enabled, disabled, which is not
            // the numeric order of their levels.
            securityLevel.addRadioButton("securityLevelInherited");
            securityLevel.addRadioButton("securityEnabled");
            securityLevel.addRadioButton("securityDisabled");
            // 0 = inherited, 1 = disabled, 4 = enabled
            switch (theDivision.getSslLevel()) {
            // Only 0, 1 and 4 are matched; any other level leaves no radio button selected.
            case 0:
                securityLevel.select("securityLevelInherited");
                break;
            case 1:
                securityLevel.select("securityDisabled");
                break;
            case 4:
                securityLevel.select("securityEnabled");
                break;                
            }
            theDialog.addWidget(name);
            theDialog.addWidget(description);
            theDialog.addWidget(securityLevel);
        }
    }
}
