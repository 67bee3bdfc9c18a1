/*
 * Completes the creation of an administrator from the dialog of the first step. If password
 * editing is on and the password fails passwordValidation, it marks the previous dialog with an
 * error and returns without setting modelObject. Otherwise it copies the fields into an
 * AdministratorModelObject, saves it and builds a result dialog that holds the save message. Only
 * after a successful transaction does it add a defineProfile button and store the model in the
 * user session.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Second and final action of create new administrator
 */

public class AdministratorCreateSecondAction extends DialogAction implements StorableAction {

	/**
	 * COPYRIGHT constant - Used to identify the copyright string
	 */
	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";



	private static final String ACTION_ID = "ad_m_a_c_02";

	public AdministratorCreateSecondAction() {
		
		// The names of the widgets read from the previous dialog, matching the ids that
		// AdministratorCreateFirstAction adds.
		super(ACTION_ID, 
			  new String[] {"lastName", "userName", "firstName", "middleName", "phoneNumber", "emailAddress", "password", "confirmPassword", "emailNotificationType" });
	}

	public void execute() throws CmnException {

		Dialog dialogIn = getPreviousDialog();
		
		TextField pwdWidget = (TextField)dialogIn.getWidget( "password" );
		TextField confPwdWidget = (TextField)dialogIn.getWidget( "confirmPassword" );
		String password = pwdWidget.getValue();
		
		// Validation runs only when passwords are editable; otherwise the value is neither checked
		// nor saved.
		if ( UserLibraryFactory.isPasswordEditable() && UserLibraryFactory.passwordValidation( password ) == false ) {
			pwdWidget.setError( true );
			confPwdWidget.setError( true );
			dialogIn.setError(true);
			dialogIn.clearMessages();
			dialogIn.addMessage( new SlmMessage( "CODIF1109E", null ) ); // PASSWORD_INVALID
			tracer.exit( "finalizeService" );
			return;
		}
		
		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog dialogOut = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		dialogFactory.setButtonReply(dialogOut, "close", "HtmlAccountsFirst", true, false);

		boolean isPasswordEditable = UserLibraryFactory.isPasswordEditable();
		RadioGroup radioGroup = (RadioGroup)dialogIn.getWidget("emailNotificationType");

		// Position 0 (send) sets notification on and any other position sets it off; the first
		// step preselects position 1.
		int radio_id = radioGroup.getSelectedPosition();
		AdministratorModelObject administrator = new AdministratorModelObject();
		administrator.setLocale(userSession.getLocale());

		administrator.setLastName(((TextField) dialogIn.getWidget("lastName")).getValue());
		administrator.setLogonName(((TextField) dialogIn.getWidget("userName")).getValue());
		administrator.setFirstName(((TextField) dialogIn.getWidget("firstName")).getValue());
		administrator.setMiddleName(((TextField) dialogIn.getWidget("middleName")).getValue());
		administrator.setPhone(((PhoneNumberField) dialogIn.getWidget("phoneNumber")).getValue());
		administrator.setEmailAddress(((MailField) dialogIn.getWidget("emailAddress")).getValue());
		
		String pwd = ((TextField) dialogIn.getWidget("password")).getValue();
		// When password editing is off, setPassword is never called here.
		if ( isPasswordEditable )
			administrator.setPassword( pwd );

		if (radio_id == 0)
			administrator.setEventNotification(true);
		else
			administrator.setEventNotification(false);
		// The message from save is added whether or not the transaction succeeded.
		administrator.save();
		dialogOut.addMessage(administrator.getMessage());
		
		// On success, the new administrator is kept in the session for the profile step that the
		// defineProfile button opens.
		if ( administrator.isTransactionExecuted() ) {
			dialogOut.addWidget(new Button("defineProfile", "HtmlProfileOrganizationCreate", true));
			ModelObject.storeModel(userSession, administrator);
			tracer.trace("Transaction with database or update of XML file succesfully executed.");
        } else { 
            tracer.trace("Transaction with database or update of XML file failed.");
        }

		modelObject = dialogOut;
	}
}
