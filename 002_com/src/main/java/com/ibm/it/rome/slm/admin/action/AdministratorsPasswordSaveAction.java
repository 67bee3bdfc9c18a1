/*
 * Saves a new password for the administrator whose model object is held in the session, then
 * chooses which dialog to show next. It takes the AdministratorModelObject from the session,
 * copies the previous dialog's password field into it and calls savePassword. On success a new
 * dialog with message CODWI9901I is returned. On failure the model's message is shown; for error
 * codes CODIF1109E and CODIF1111E the previous form itself is returned, with both password fields
 * and the dialog flagged in error so the user can retry.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Used to save a administrator's updated password
 */
public class AdministratorsPasswordSaveAction extends DialogAction implements StorableAction {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";
	private static final String ACTION_ID = "cmn_pswd_02";
	
	public AdministratorsPasswordSaveAction() {
		super(ACTION_ID, new String[]{"password","confirmPassword","oldPassword"});
	}
	
	public AdministratorsPasswordSaveAction(String actionID, String[] fieldNames) {
		super(actionID, fieldNames);
	}
	
	public void execute() throws CmnException {
		
		AdminDialogFactory adminDialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = adminDialogFactory.createDefaultAdministrationDialog(
			ACTION_ID, userSession.getLocale());
		adminDialogFactory.setButtonReply(dialog, "close", "HtmlExtendedBack", true, false);
		((Button)dialog.getWidget("close")).setProperty("BackwardSteps", "2");

		AdministratorModelObject administratorModelObject =
			(AdministratorModelObject) ModelObject.getModel(userSession);
		administratorModelObject.resetStatus();
		Dialog previousDialog = getPreviousDialog();
		// Messages are cleared on the previous dialog because it may be returned again below;
		// otherwise old messages would pile up on it across retries.
		previousDialog.clearMessages();

		//Retrieve the information and set on the adminModelObject and save its
		TextField password = (TextField) previousDialog.getWidget("password");
		TextField confirmPassword = (TextField) previousDialog.getWidget("confirmPassword");
		String passwordValue = password.getValue();
		String confirmPasswordValue = confirmPassword.getValue();
		administratorModelObject.setPassword(passwordValue);
		administratorModelObject.savePassword();

		//check things out
		if (administratorModelObject.isTransactionExecuted()) {
			tracer.trace("Transaction with database or update of XML file succesfully executed.");
			dialog.addMessage(new SlmMessage("CODWI9901I", null));
		} else {
		    if (administratorModelObject.getMessage().getTMSID().equals("CODIF1109E") || administratorModelObject.getMessage().getTMSID().equals("CODIF1111E")) {
		        previousDialog.getWidget("password").setError(true);
				previousDialog.getWidget("confirmPassword").setError(true);
				dialog = previousDialog;
				dialog.setError(true);
			}
			tracer.trace("Transaction with database or update of XML file failed.");
			dialog.addMessage(administratorModelObject.getMessage());
		}
		
		modelObject = dialog;
	}

}
