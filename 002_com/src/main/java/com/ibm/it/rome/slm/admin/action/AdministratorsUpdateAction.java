/*
 * Applies the edits from the administrator form to the administrator model object kept in the
 * session, then saves it. Each value is read from the previous dialog's widget with the name
 * AdministratorsSecondAction gave it and copied to the matching setter. save is called once, after
 * all fields are set. The resulting message is always added to a new dialog whose close button
 * leads to HtmlAccountsFirst; the transaction flag only chooses the trace line.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;

public class AdministratorsUpdateAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_m_a_u";

	public AdministratorsUpdateAction() {
		// These are the names of the previous dialog's widgets that execute reads back with
		// getWidget and casts to their field types.
		super(ACTION_ID, new String[]{"userName","lastName","firstName","middleName","phoneNumber","emailNotificationType","emailAddress"});
	}

	public void execute() throws CmnException {
		Dialog previousDialog = getPreviousDialog();
		AdminDialogFactory adminDialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = adminDialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		adminDialogFactory.setButtonReply(dialog, "close", "HtmlAccountsFirst", true, false);

		AdministratorModelObject administratorModelObject = (AdministratorModelObject) ModelObject.getModel(userSession);
		// resetStatus runs before any setter and before save, so the message and transaction flag
		// checked below are read after this save.
		administratorModelObject.resetStatus();
		TextField lastName = (TextField) previousDialog.getWidget("lastName");
		administratorModelObject.setLastName(lastName.getValue());
		TextField userName = (TextField) previousDialog.getWidget("userName");
		administratorModelObject.setLogonName(userName.getValue());
		TextField firstName = (TextField) previousDialog.getWidget("firstName");
		administratorModelObject.setFirstName(firstName.getValue());
		TextField middleName = (TextField) previousDialog.getWidget("middleName");
		administratorModelObject.setMiddleName(middleName.getValue());
		PhoneNumberField phoneNumber = (PhoneNumberField) previousDialog.getWidget("phoneNumber");
		administratorModelObject.setPhone(phoneNumber.getValue());
		
		MailField emailAddress = (MailField) previousDialog.getWidget("emailAddress");
		administratorModelObject.setEmailAddress(emailAddress.getValue());
		RadioGroup emailNotificationType = (RadioGroup) previousDialog.getWidget("emailNotificationType");
		// the first radio button means that notifications are wanted
		administratorModelObject.setEventNotification((emailNotificationType.getSelectedPosition() == 0 ? true : false));
		administratorModelObject.save();

		dialog.addMessage(administratorModelObject.getMessage());
		if (administratorModelObject.isTransactionExecuted()) {
			tracer.trace("Transaction with database or update of XML file succesfully executed.");
		} else {
			tracer.trace("Transaction with database or update of XML file failed.");
		}
		
		modelObject = dialog;
	}

}
