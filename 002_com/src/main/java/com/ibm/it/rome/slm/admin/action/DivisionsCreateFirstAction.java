package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 * First step of creating a division: it builds an empty form whose save button leads to the last
 * step.
 */
public class DivisionsCreateFirstAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

    static final String ACTION_ID = "ad_m_d_c_01";

    /**
     * Creates a new DivisionsCreateFirstAction.
     */
    public DivisionsCreateFirstAction() {
        // A null parameter list means this step reads no widgets from the previous dialog.
        super(ACTION_ID, null);
    }

    /**
     * Executes Divisions Create First. It's invoked automatically by the service framework.
     * 
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {
        //Get Dialog AdminDialogFactory
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        //Create dialog with id = ad_m_d_c_01 (New Division: first step)
        Dialog dialog =
                factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        //Set redirect on "Save" button
        factory.setButtonReply(
                dialog,
                "finish",
                "HtmlDivisionsCreateLast");
        //Set redirect on "Close" button
        factory.setButtonReply(dialog, "close", "HtmlBack");
        //Add "Clear Fields" button
        dialog.addWidget(new Button("clear", null));
        //Create name text field
        TextField nameField = new TextField("divisionName", true);
        // These limits match the change dialog, 40 characters for the name and 200 for the
        // description.
        nameField.setMaxLength(40);
        //Set description text area
        TextArea descriptionArea = new TextArea("description", false);
        descriptionArea.setContentMaxLength(200);
        //Add fields to dialog
        dialog.addWidget(nameField);
        dialog.addWidget(descriptionArea);
        //Set model object and dialog to be sent to client
        this.modelObject = dialog;
    }
}
