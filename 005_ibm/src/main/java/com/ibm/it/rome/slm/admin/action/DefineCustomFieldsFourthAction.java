/*
 * Final step of the custom-fields wizard. It builds a confirmation dialog with a close button
 * leading back to HtmlDefineCustomFieldsFirst and a CODWI9997I message whose single argument is
 * the localized Context label. It then saves the CustomFieldsModelObject that the earlier steps
 * filled in the session.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.CustomFieldsModelObject;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DefineCustomFieldsFourthAction extends DialogAction {

	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";
	static final String ACTION_ID = "ad_d_c_f_04";

	public DefineCustomFieldsFourthAction() {
		// Names the delete-or-hide radio group of the third step's dialog.
		super(ACTION_ID, new String[] { "customFieldsOldHandle" });
	}
	
	public void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        // Create the dialog
        Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID,
					userSession.getLocale());

		// setup button
		factory.setButtonReply(dialog, "close", "HtmlDefineCustomFieldsFirst",
						true, false);

		// add ok message
		String context = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),
				"Context");
		Object[] objs = { context };
		dialog.addMessage(new SlmMessage("CODWI9997I", objs));

		// The dialog is assigned before save runs, so a failing save throws after the model is
		// already set.
		this.modelObject = dialog;
		// save the custom fields definition
		((CustomFieldsModelObject)ModelObject.getModel(userSession)).save();
	}
		
}
