/*
 * Reads the values typed into the previous create-administrator dialog, copies them into a new
 * administrator model object and saves it. A fresh dialog carries the save's message and a close
 * button. When the save succeeds, the dialog also gains a define-profile button and the saved
 * object is stored in the user session. The password is copied only when the user library allows
 * passwords to be edited.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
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

/**
 * This action is executed after a new admin account is created.  It identifies the window
 * with which the user sees after he/she creates the admin account.
 * 
 * 
 */
public class AdministratorCreateSecondAction extends DialogAction implements StorableAction {
	
    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    
	private final static String ACTION_ID = "ad_m_a_c_02";
	
	public AdministratorCreateSecondAction() {
		// These are the same widget ids that execute reads back from the previous dialog, matching
		// the widgets AdministratorCreateFirstAction adds.
		super( ACTION_ID, new String[]{"lastName", "userName", "firstName", "middleName", 
                                       "phoneNumber", "emailAddress", "password", "confirmPassword", 
									   "emailNotificationType"} );
	}

	public void execute( ) throws CmnException {
		Dialog lastDialog = getPreviousDialog();
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultAdministrationDialog( ACTION_ID, userSession.getLocale() );
        
		factory.setButtonReply( dialog, "close", "HtmlAccountsFirst", true, false);
        
		//Transfer the information for the new admin account to the new dialog.
        boolean passwordCanBeSet = UserLibraryFactory.isPasswordEditable();
		// Positions follow the order in which AdministratorCreateFirstAction added the radio
		// buttons: 0 is emailNotificationSend and 1 is emailNotificationDoNotSend.
		int emailNotificationButtonPositionSelected =
			( (RadioGroup) lastDialog.getWidget( "emailNotificationType" ) ).getSelectedPosition();
		
		// Update the model object with data from the passed dialog.
		AdministratorModelObject aMO = new AdministratorModelObject();
        aMO.setLocale( userSession.getLocale() );
               
  		aMO.setLastName( ( (TextField) lastDialog.getWidget( "lastName" ) ).getValue( ) );
		aMO.setLogonName( ( (TextField) lastDialog.getWidget( "userName" ) ).getValue( ) );
		aMO.setFirstName( ( (TextField) lastDialog.getWidget( "firstName" ) ).getValue( ) );
		aMO.setMiddleName( ( (TextField) lastDialog.getWidget( "middleName" ) ).getValue( ) );
		aMO.setPhone( ( (PhoneNumberField) lastDialog.getWidget( "phoneNumber" ) ).getValue( ) );
		aMO.setEmailAddress( ( (MailField) lastDialog.getWidget( "emailAddress" ) ).getValue( ) );
        // The password is read in every case but stored only when it is editable. Otherwise the
        // model's password is left unset, matching the disabled password fields of the first
        // dialog.
        String pswd = ( (TextField) lastDialog.getWidget( "password" ) ).getValue( ) ;
        if ( passwordCanBeSet ) {
            aMO.setPassword( pswd );
        }        
		// For example, a selected position of 0 turns notification on, while 1, or any other
		// position, turns it off.
		if ( emailNotificationButtonPositionSelected == 0 )
		    aMO.setEventNotification( true );
		else
			aMO.setEventNotification( false );
        
		aMO.save();
        // The save's message is shown whether the save succeeded or failed.
        dialog.addMessage( aMO.getMessage() );
        
        if ( aMO.isTransactionExecuted() ) {
            dialog.addWidget ( new Button( "defineProfile", "HtmlProfileOrganizationCreate", true ) );            
            // Only a successful save puts the model object into the session.
            ModelObject.storeModel( userSession, aMO );
            tracer.trace( "Transaction with database or update of XML file succesfully executed." );
        } else {
            tracer.trace( "Transaction with database or update of XML file failed." );
        }
		modelObject = dialog;
	}
	

}
