/*
 * Handles the submitted password reset form. execute compares the password and its confirmation,
 * taken from the dialog stored in the session memento; on a mismatch it returns that dialog with
 * errors and saves nothing. Otherwise it saves the password through the session's administrator
 * model. On success, or on failures other than CODIF1109E and CODIF1111E, it returns a new dialog
 * whose close button goes back two steps. On those two failures it returns the submitted dialog
 * again, flagged with errors.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This class provides the application with the password reset process.<br>
 *
 */
public class LoginPasswordResetAction extends LoginAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2006. All rights reserved.";

	private static final String ACTION_ID = "ad_l_p_r";

	/**
	 * Class constructor
	 */
	public LoginPasswordResetAction() {
		// The form parameters are the new password, its confirmation and the old password.
		super(ACTION_ID, new String[]{"password", "confirmPassword", "oldPassword"});
	}

	/**
	 * Class constructor with an action id and form parameters.
	 */
	public LoginPasswordResetAction(String actionId, String[] formParams) {
		super(actionId, formParams);
	}

	/**
	 * Build the password reset dialog
	 *
	 * @throws CmnException If an error occurs.
	 */
	public void execute() throws CmnException {
		AdminDialogFactory adf = AdminDialogFactory.getInstance();

		/* set the dialog */
		Dialog dialog = adf.createDefaultAdministrationDialog(ACTION_ID, userLocale);
		adf.setButtonReply(dialog, "close", "HtmlExtendedBack", true, false);
		((Button) dialog.getWidget("close")).setProperty("BackwardSteps", "2");

		/* reload the model to reset dirty */
		AdministratorModelObject adminModel = (AdministratorModelObject) ModelObject.getModel(userSession);
		adminModel.resetStatus();
		// This local modelObject is the dialog last stored for the session, that is, the submitted
		// form. It hides the inherited field, which is why results are assigned through
		// this.modelObject.
		Dialog modelObject = (Dialog) UserSessionMemento.getMemento(userSession).getModelObject();
		// The property is the string "false" when CustomerModelObject.isAny() is true, and "true"
		// otherwise.
		dialog.setDialogProperty("FirstAdminServerWebUIAccess", CustomerModelObject.isAny() ? String.valueOf(Boolean.FALSE) : String.valueOf(Boolean.TRUE));
		dialog.setDialogProperty("FormAction", requestRealURL.toString());

		// Clearing old messages keeps earlier errors from piling up when the submitted dialog is
		// shown again.
		modelObject.clearMessages();

		/* executing of password change feature */
		TextField password = (TextField) modelObject.getWidget("password");
		TextField confirmPassword = (TextField) modelObject.getWidget("confirmPassword");
		// The comparison is an exact string match. On a mismatch both fields are marked, the form
		// posts to the secure login action again, and the method returns before any save.
		if (!password.getValue().equals(confirmPassword.getValue())) {

			modelObject.getWidget("password").setError(true);
			modelObject.getWidget("confirmPassword").setError(true);
			modelObject.setDialogProperty("FormAction", loginSecureFormAction);
			modelObject.addMessage(new SlmMessage("CODWI8904E", null));
			modelObject.setError(true);
	
			this.setContext("LoginResetPassword");
			tracer.trace("Transaction with database or update of XML file failed.");
			this.modelObject = modelObject;
			return;
		}

		adminModel.setPassword(password.getValue());
		adminModel.savePassword();

		/* creating output dialog */
		if(adminModel.isTransactionExecuted()) {
			tracer.trace("Transaction with database or update of XML file succesfully executed.");
			// On success the session attribute resettingPassword is set to the string "false".
			userSession.setAttribute("resettingPassword","false");
		} else {
			// Only these two message ids cause the submitted dialog to be reused with error marks.
			// Any other failure keeps the new dialog, and in both cases the administrator model's
			// message is added.
			if((adminModel.getMessage().getTMSID().equals("CODIF1109E")) || (adminModel.getMessage().getTMSID().equals("CODIF1111E"))) {
				modelObject.getWidget("password").setError(true);
				modelObject.getWidget("confirmPassword").setError(true);
				modelObject.setDialogProperty("FormAction", loginSecureFormAction);
				dialog = modelObject;
				dialog.setError(true);
				this.setContext("LoginResetPassword");
			}
			tracer.trace("Transaction with database or update of XML file failed.");
			dialog.addMessage(adminModel.getMessage());
		}

		this.modelObject = dialog;
	} //execute
} //LoginPasswordResetAction
