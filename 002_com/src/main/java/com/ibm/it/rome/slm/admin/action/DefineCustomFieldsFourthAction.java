/*
 * Final step of the custom fields flow. It shows a confirmation dialog carrying message
 * CODWI9997I, filled with the localised "Context" name, and a close button back to
 * HtmlDefineCustomFieldsSecond. It then saves the CustomFieldsModelObject that
 * DefineCustomFieldsSecondAction stored in the session.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.CustomFieldsModelObject;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DefineCustomFieldsFourthAction extends DialogAction {
    /** field COPYRIGHT */
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    /** field ACTION_ID */
    static final String ACTION_ID = "ad_d_c_f_04";

    /**
     * Constructor for DefineCustomFieldsFourthAction object.
     */
    public DefineCustomFieldsFourthAction() {
        super(ACTION_ID, new String[] {"customFieldsOldHandle"});
    }

    /**
     * execute method
     * 
     * @throws CmnException
     */
    public void execute() throws CmnException {
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        dialogFactory.setButtonReply(dialog, "close", "HtmlDefineCustomFieldsSecond", true, false);
        dialog.addMessage(new SlmMessage("CODWI9997I", new Object[] {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "Context")} ));
        
        // The dialog is assigned before save runs, and save's result is not inspected here.
        this.modelObject = dialog;

        // save
        CustomFieldsModelObject customFieldsModel = (CustomFieldsModelObject)ModelObject.getModel(userSession);
        // The session model must be the CustomFieldsModelObject stored by the second step. Any
        // other model type makes the cast above throw.
        customFieldsModel.save();

        
    }

}
