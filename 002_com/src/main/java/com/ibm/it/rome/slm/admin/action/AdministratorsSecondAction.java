/*
 * Loads one administrator's details and builds the edit form for them. The selected row's id comes
 * from the session's AdminModelManager. An AdministratorModelObject is loaded with that id, the
 * logged-in logon name and the locale. If loading fails, only the model's message is shown and the
 * method returns early. Otherwise text, phone, mail and radio widgets are filled from the model
 * and enabled according to the root check. The model object is then stored in the session, where
 * AdministratorsUpdateAction and AdministratorsPasswordSaveAction read it back.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.report.EntityData;

public class AdministratorsSecondAction extends DialogAction implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_m_a_02";

	public AdministratorsSecondAction() {
		super(ACTION_ID, new String[] { "SelectionTable" });
	}

	public void execute() throws CmnException {
		AdminDialogFactory adminDialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = adminDialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		adminDialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false);
		AdminModelManager adminModelManager = (AdminModelManager) AdminModelManager.getManager(userSession);
		adminModelManager.selectModel("Administrator");
		// As in the delete action, only the first selected entity is used, so at least one must be
		// selected.
		EntityData[] selectedAdministrators = adminModelManager.getSelectedEntities();
		tracer.trace("Selected account Id {0} retrieved.", selectedAdministrators[0].getId());
		
		AdministratorModelObject administratorModelObject = new AdministratorModelObject();
		String logonName = userSession.getUserId();
		administratorModelObject.setId(new Long(selectedAdministrators[0].getId()));
		administratorModelObject.setLoggedLogonName(logonName);
		administratorModelObject.setLocale(userSession.getLocale());
		administratorModelObject.load();
		if (administratorModelObject.isTransactionExecuted()) {
			tracer.trace("Transaction with database succesfully executed.");
		} else {
			tracer.trace("Transaction with database failed.");
			dialog.addMessage(administratorModelObject.getMessage());
			modelObject = dialog;
			// Returning here skips storeModel below, so a failed load never replaces the model
			// object held in the session.
			return;
		}
		
		String jaasEntry = UserLibraryFactory.getCurrentJaasEntry();
		boolean isLdapConnection = jaasEntry.equals("TLCM_LDAP_Authentication");
		boolean isLdapTlmroot = isLdapConnection
			&& userSession.getUserId().equalsIgnoreCase(UserLibraryFactory.getTlmrootUserId());
		// This is the same rule as on the first page: the exact id "tlmroot", or the configured
		// tlmroot id ignoring case under the LDAP JAAS entry. Every input and the finish button
		// below follow this flag.
		boolean isEditable = true;
		if (!userSession.getUserId().equals("tlmroot") && !isLdapTlmroot) {
			isEditable = false;
		}
		
		TextField lastName = new TextField("lastName");
		lastName.setRequired(true);
		lastName.setValue(administratorModelObject.getLastName());
		lastName.setMaxLength(40);
		lastName.setEnabled(isEditable);

		TextField userName = new TextField("userName");
		userName.setRequired(true);
		userName.setValue(administratorModelObject.getLogonName());
		userName.setMaxLength(60);
		// The logon name stays locked for the root account even when the user may edit, because
		// isRoot must also be false.
		userName.setEnabled(isEditable && !administratorModelObject.isRoot());
		
		TextField firstName = new TextField("firstName");
		firstName.setRequired(true);
		firstName.setValue(administratorModelObject.getFirstName());
		firstName.setMaxLength(40);
		firstName.setEnabled(isEditable);
		
		TextField middleName = new TextField("middleName");
		middleName.setRequired(false);
		middleName.setValue(administratorModelObject.getMiddleName());
		middleName.setMaxLength(20);
		middleName.setEnabled(isEditable);
		
		PhoneNumberField phoneNumber = new PhoneNumberField("phoneNumber");
		phoneNumber.setRequired(false);
		phoneNumber.setValue(administratorModelObject.getPhone());
		phoneNumber.setMaxLength(40);
		phoneNumber.setEnabled(isEditable);
		
		// The mail field receives the current notification flag at construction; the same flag
		// selects the radio button below.
		MailField emailAddressField = new MailField("emailAddress", administratorModelObject.getEventNotification());
		emailAddressField.setValue(administratorModelObject.getEmailAddress());
		emailAddressField.setMaxLength(80);
		emailAddressField.setEnabled(isEditable);
		
		ControllerRadioGroup emailNotificationTypeRadioGroup = new ControllerRadioGroup("emailNotificationType");
		emailNotificationTypeRadioGroup.addRadioButton("emailNotificationSend", true);
		emailNotificationTypeRadioGroup.addRadioButton("emailNotificationDoNotSend", true);
		emailNotificationTypeRadioGroup.setEnabled(isEditable);
		// Position 0 is emailNotificationSend and 1 is emailNotificationDoNotSend, matching the
		// order of addRadioButton, so a model with notifications on selects 0.
		// AdministratorsUpdateAction relies on this order when it maps position 0 back to true.
		emailNotificationTypeRadioGroup.select(administratorModelObject.getEventNotification() ? 0 : 1);
		emailNotificationTypeRadioGroup.setForceAsNotRequiredPosition(1);
		// The email field is registered as controlled by this group, and position 1, do-not-send,
		// is the position passed to setForceAsNotRequiredPosition.
		emailNotificationTypeRadioGroup.addControlledWidget(emailAddressField);

		dialog.addWidget(lastName);
		dialog.addWidget(userName);
		dialog.addWidget(firstName);
		dialog.addWidget(middleName);
		dialog.addWidget(phoneNumber);
		dialog.addWidget(emailAddressField);
		dialog.addWidget(emailNotificationTypeRadioGroup);
		
		adminDialogFactory.setButtonReply(dialog, "finish", "HtmlAdministrationUpdate", isEditable, false);
		dialog.addWidget(new Button("reset", null, true));
		// Root accounts get a different change-password target from other accounts. This button's
		// enabled state comes only from UserLibraryFactory.isPasswordEditable, not from
		// isEditable.
		Button changePassword = 
			new Button("changePswd",
				(administratorModelObject.isRoot() 
					? "HtmlAdministratorChangeExPassword" : "HtmlAdministratorChangePassword"), true);
		changePassword.setEnabled(UserLibraryFactory.isPasswordEditable());
		dialog.addWidget(changePassword);
		// This is reached only after a successful load; it stores the object that later actions
		// fetch with ModelObject.getModel.
		ModelObject.storeModel(userSession, administratorModelObject);
		
		modelObject = dialog;
	}

}
