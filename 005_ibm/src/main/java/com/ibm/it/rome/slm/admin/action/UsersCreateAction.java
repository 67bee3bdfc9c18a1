/*
 * Builds the empty form for entering a new user and publishes it through modelObject without
 * reading any input, since the superclass gets no widget names. The form has finish, close and
 * clear buttons and nine input fields. UsersCreateLastAction and UsersChangeLastAction look these
 * fields up by name and cast them to the types created here. Renaming a field or changing its
 * class must therefore be mirrored in both.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class UsersCreateAction extends DialogAction implements StorableAction {
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_m_u_02";

	public UsersCreateAction() {
		super(ACTION_ID, null);
	}

	public void execute() throws CmnException {

		// /////////////////////////////////////////////
		// Create a Dialog object ad_m_u_02
		// /////////////////////////////////////////////

		userSession.getLocale();
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();

		Dialog dialog = factory
				.createDefaultAdministrationDialog(ACTION_ID, userSession
						.getLocale());

		// Finish replies with HtmlTopologyUsersCreateSecond and close replies with HtmlBack.
		factory.setButtonReply(dialog, "finish",
				"HtmlTopologyUsersCreateSecond");
		factory.setButtonReply(dialog, "close",
				"HtmlBack");

		// Set form field mandatory and optional
		dialog.addWidget(new Button("clear", null));
		// The boolean marks a field as required: last name, logon name and first name are
		// mandatory, and the other six are optional.
		TextField textLastName = new TextField(
				"lastName", true);
		textLastName.setMaxLength(40);
		dialog.addWidget(textLastName);

		TextField textLogonName = new TextField(
				"logonName", true);
		textLogonName.setMaxLength(40);
		dialog.addWidget(textLogonName);
		TextField textFirstName = new TextField(
				"firstName", true);
		textFirstName.setMaxLength(40);
		dialog.addWidget(textFirstName);
		TextField textMiddleInitial = new TextField(
				"middleName", false);
		textMiddleInitial.setMaxLength(20);

		dialog.addWidget(textMiddleInitial);
		// The email field and the two phone-type fields are declared as TextField but built as
		// subclasses. The later casts to MailField and PhoneNumberField depend on these concrete
		// types.
		TextField textEmail = new MailField(
				"emailAddress", false);
		textEmail.setMaxLength(80);
		dialog.addWidget(textEmail);
		TextField textEmployeeNumber = new TextField(
				"employeeNumber", false);
		textEmployeeNumber.setMaxLength(20);
		dialog.addWidget(textEmployeeNumber);

		TextField textPhoneNumber = new PhoneNumberField(
				"phoneNumber", false);
		textPhoneNumber.setMaxLength(40);
		dialog.addWidget(textPhoneNumber);
		TextField textComputerName = new PhoneNumberField(
				"faxInfo", false);
		textComputerName.setMaxLength(40);
		dialog.addWidget(textComputerName);
		TextField textLocation = new TextField(
				"location", false);
		// Maximum lengths are 40 for the three names and both phone-type fields, 20 for middle
		// name and employee number, and 80 for email and location.
		textLocation.setMaxLength(80);
		dialog.addWidget(textLocation);

		// The dialog becomes the action's output only after all widgets are added.
		modelObject = dialog;
	}

}
