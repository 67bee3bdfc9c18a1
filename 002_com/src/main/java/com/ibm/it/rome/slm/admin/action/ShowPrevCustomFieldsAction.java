/*
 * Shows the dialog that came before the current one in the custom-field sequence. It takes the
 * CustomFieldDialogFactory from the user's session memento and asks it for prevDialog. The
 * task-assistant reference of the dialog on screen is set on the returned dialog, while the
 * overridden setTaskAssistantReference does nothing.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;

public class ShowPrevCustomFieldsAction extends DialogAction implements StorableAction  {


	static final String COPYRIGHT =
	"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private static final String ACTION_ID = "ad_s_c_f_p_s";

	public ShowPrevCustomFieldsAction() {
		super(ACTION_ID, DialogAction.WILD_CARD);
	}
	
	public void execute()
		throws CmnException {
			
		UserSessionMemento sessionMemento = UserSessionMemento.getMemento(userSession);
		// The factory must already be in the session memento under this key; the cast fails if
		// another type is stored there.
		CustomFieldDialogFactory cfdf = (CustomFieldDialogFactory) (sessionMemento.getObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID"));
		Dialog dialog = cfdf.prevDialog();
					
		modelObject = dialog;
		
		// getPreviousDialog() is the dialog shown before this action, so the dialog that is
		// returned keeps the same task-assistant reference.
		dialog.setTaskAssistantReference(getPreviousDialog().getTaskAssistantReference());
	}

	protected void setTaskAssistantReference(Dialog dialog){
		// TaskAssistant must not be copied
	}  	
}
