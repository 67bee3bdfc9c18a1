/*
 * Builds the first dialog for creating an administrator and checks the two typed passwords.
 * execute asks AdminDialogFactory for the default administration dialog and adds name, contact and
 * password fields and an email notification radio group. It then adds reply buttons that lead to
 * HtmlAdministratorCreateLast or back, and leaves the dialog in modelObject. finalizeService casts
 * modelObject to a Dialog and expects the widgets named password and confirmPassword.
 * setFormAction copies the SecureFormAction session attribute into the dialog's FormAction
 * property.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * First Action of create new administrator
 */

public class AdministratorCreateFirstAction extends DialogAction implements StorableAction {

	/**
	 * COPYRIGHT constant - Used to identify the copyright string
	 */
	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";
	/**
	 * The same id is passed to super and to the dialog factory, so the action and the dialog it
	 * builds share it.
	 */
	private static final String ACTION_ID = "ad_m_a_c_01";

	public AdministratorCreateFirstAction() {
		// Unlike the second step, which passes the names of the widgets it reads, this step passes
		// null.
		super(ACTION_ID, null);
	}

	public void execute() throws CmnException {

		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		// Add text fields

		TextField administratorLastNameField = new TextField("lastName");
		administratorLastNameField.setRequired(true);
		administratorLastNameField.setMaxLength(40);

		TextField administratorLogonNameField = new TextField("userName");
		administratorLogonNameField.setRequired(true);
		administratorLogonNameField.setMaxLength(60);

		TextField administratorFirstNameField = new TextField("firstName");
		administratorFirstNameField.setRequired(true);
		administratorFirstNameField.setMaxLength(40);

		TextField administratorMiddleNameField = new TextField("middleName");
		administratorMiddleNameField.setRequired(false);
		administratorMiddleNameField.setMaxLength(20);

		PhoneNumberField administratorPhoneField = new PhoneNumberField("phoneNumber");
		administratorPhoneField.setRequired(false);
		administratorPhoneField.setMaxLength(40);

		MailField administratorEmailField = new MailField("emailAddress", false);
		administratorEmailField.setMaxLength(80);

		// When password editing is off, both password fields still appear in the form, but they
		// are disabled and not required, and finalizeService then skips its checks.
		boolean isPasswordEditable = UserLibraryFactory.isPasswordEditable();
		tracer.debug( isPasswordEditable ? "Password can be edited." : "Password cannot be edited" );
		TextField administratorPasswordField = new TextField("password");
		administratorPasswordField.setRequired( isPasswordEditable );
		administratorPasswordField.setMaxLength(20);
		administratorPasswordField.setPassword(true);
		administratorPasswordField.setEnabled( isPasswordEditable );

		TextField administratorConfirmPasswordField = new TextField("confirmPassword");
		administratorConfirmPasswordField.setRequired( isPasswordEditable );
		administratorConfirmPasswordField.setMaxLength(20);
		administratorConfirmPasswordField.setPassword(true);
		administratorConfirmPasswordField.setEnabled( isPasswordEditable );

		// Add radio button

		ControllerRadioGroup radioGroup = new ControllerRadioGroup("emailNotificationType");
		// select(1) starts the form on the second button, which AdministratorCreateSecondAction
		// reads as notification off, since only position 0 turns notification on. The email field
		// is registered as a widget controlled by the group, and position 1 is the one passed to
		// setForceAsNotRequiredPosition.
		radioGroup.addRadioButton("emailNotificationSend", true);
		radioGroup.addRadioButton("emailNotificationDoNotSend", true);
		radioGroup.select(1);
		radioGroup.setForceAsNotRequiredPosition(1);
		radioGroup.addControlledWidget(administratorEmailField);

		// Add all the widgets to the dialog

		dialog.addWidget(administratorLastNameField);
		dialog.addWidget(administratorLogonNameField);
		dialog.addWidget(administratorFirstNameField);
		dialog.addWidget(administratorMiddleNameField);
		dialog.addWidget(administratorPhoneField);
		dialog.addWidget(administratorEmailField);
		dialog.addWidget(administratorPasswordField);
		dialog.addWidget(administratorConfirmPasswordField);
		dialog.addWidget(radioGroup);

		// Add the reply buttons (replies and clear) to the dialog

		dialogFactory.setButtonReply(dialog, "finish", "HtmlAdministratorCreateLast", true, false);
		dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false);
		
		dialog.addWidget(new Button("clear", null, true));
		modelObject = dialog;
	}

	/**
	 * Performs a consistency check for confirm password
	 */
	public void finalizeService() throws CmnException {
		tracer.entry( "finalizeService" );
		
		// The mismatch check runs first and the space check second, and each failure returns at
		// once, so only one error is ever reported. For example, "abc" against "abd" gives
		// CODWI8904E, while "a b" typed twice gives CODWI8905E.
		if ( UserLibraryFactory.isPasswordEditable() == true ) {
			Dialog dialog = (Dialog) modelObject;
			TextField passwordField = (TextField) dialog.getWidget("password");
			TextField confirmPasswordField =
				(TextField) dialog.getWidget("confirmPassword");
	
			String password = passwordField.getValue();
			if (!password.equals(confirmPasswordField.getValue()) ) {
				//force message visualization
				passwordField.setError(true);
				// Messages are cleared before the error is added, so this error is the only one
				// the dialog shows.
				dialog.clearMessages();
				dialog.addMessage(new SlmMessage("CODWI8904E", null)); //ALL_PASSWORD_SHALL_BE_TYPED_IN_THE_SAME_WAY
				confirmPasswordField.setError(true);
				dialog.setError(true);
				tracer.exit( "finalizeService" );
				return;
			}
			if (password.indexOf(" ") >= 0) {
	
				passwordField.setError(true);
				confirmPasswordField.setError(true);
				dialog.setError(true);
				dialog.clearMessages();
				dialog.addMessage(new SlmMessage("CODWI8905E", null)); //ALL_PASSWORD_SPACES_ALERT
				tracer.exit( "finalizeService" );
				return;
			}
		}
		tracer.exit( "finalizeService" );
	}

    /**
	 * Description: Fetch URL from UserSession and set in dialog
	 */
	protected void setFormAction(UserSession userSession, Dialog dialog) {
		dialog.setDialogProperty("FormAction",
			(String) userSession.getAttribute("SecureFormAction"));
	}
}
