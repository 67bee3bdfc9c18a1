package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.DivisionModelObject;
import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * First step of a division change: it loads the selected division and shows its name and
 * description for editing.
 */
public class DivisionsChangeFirstAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

    static final String ACTION_ID = "ad_m_d_ch_01";

    /**
     * Creates a new DivisionsChangeFirstAction.
     */
    public DivisionsChangeFirstAction() {
        super(ACTION_ID, new String[]{"SelectionTable"});
    }

    /**
     * Executes Divisions Change First. It's invoked automatically by the service framework.
     * 
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {
        //Get Dialog AdminDialogFactory
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        //Create dialog with id = ad_m_d_ch_01 (Divisions Change: first step)
        Dialog dialog =
                factory.createDefaultAdministrationDialog(ACTION_ID, userSession
                        .getLocale());
        //Set redirect on "Save" button
        factory.setButtonReply(dialog, "finish",
                "HtmlDivisionsChangeLast");
        //Set redirect on "Close" button
        factory.setButtonReply(dialog, "close",
                "HtmlBack");
        //Add "Reset" button
        dialog.addWidget(new Button("reset", null));
        //Recover selected division from selection table
        AdminModelManager manager =
                (AdminModelManager) AdminModelManager.getManager(userSession);
        // Only the first selected row is used, and at least one row must be selected or the array
        // index fails.
        manager.selectModel("Divisions");
        DivisionData selectedData = (DivisionData) manager.getSelectedEntities()[0];
        // Load selected division
        DivisionModelObject divisionModelObject = new DivisionModelObject();
        // The division is reloaded from the database so that a division removed since the table
        // was drawn is detected.
        divisionModelObject.load(selectedData.getId());
        //Populate dialog
        buildDialog(dialog, divisionModelObject);
        // The model is stored in the session only when the division still exists, because the last
        // step reads it back with getModel.
        if (!divisionModelObject.isRemoved()) {
            // This trace fires on the branch where the division was not removed, so its text does
            // not match this branch.
            tracer.trace("Division has been removed.");
            DivisionModelObject.storeModel(userSession, divisionModelObject);
        }
        //Set model object and dialog to be sent to client
        this.modelObject = dialog;
    }

    /**
     * This methods Builds the dialog
     *
     * @param   divisionDialog		the Dialog to populate
     * @param   model		the division to show
     */
    private void buildDialog(Dialog divisionDialog, DivisionModelObject model) {
        //Disable finish button if division was removed
        if (model.isRemoved()) {
            tracer.trace("Division with ID "
                    + "{0}" + " has been removed.", model.getId());
            //if division has been removed, create a message
            divisionDialog.addMessage(new SlmMessage("CODWI8951W", null));
            //disable buttons
            divisionDialog.getWidget("finish").setEnabled(false);
            // A removed division cannot be saved or reset, so close is re-added pointing at the
            // divisions first page instead of back.
            divisionDialog.getWidget("reset").setEnabled(false);
            //enable close button
            Button closeButton;
            closeButton =
                    new Button("close",
                            "HtmlDivisionsFirst");
            divisionDialog.addWidget(closeButton);
            return;
        }
        //Set division's name field
        //Create name text field
        TextField nameField = new TextField("divisionName", true);
        // The 40-character name limit and 200-character description limit match the create dialog,
        // so both dialogs accept the same input.
        nameField.setMaxLength(40);
        nameField.setValue(model.getName());
        //Set description text area
        TextArea descriptionArea =
                new TextArea("description", false);
        descriptionArea.setContentMaxLength(200);
        descriptionArea.setValues(new String[]{model.getDescription()});
        //Add fields to dialog
        divisionDialog.addWidget(nameField);
        divisionDialog.addWidget(descriptionArea);
    }
}
