/*
 * Shows the property sheet of the administrator picked in the selection table. It reads the first
 * selected entity from the session's model manager and loads that account into an administrator
 * model object. When the load succeeds, it fills editable fields, a notification radio group and
 * the finish, reset and change-password buttons from that object, then stores the object in the
 * session. When the load fails, the dialog holds only the load message and the close button.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * This action represents the account property sheet, which is the window for managing
 * the information associated with a particular account.
 * 
 * 
 */
public class AdministratorsSecondAction extends DialogAction implements StorableAction {
	
    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    private final static String ACTION_ID = "ad_m_a_02";
    
	public AdministratorsSecondAction() {
	  super( ACTION_ID, new String[]{"SelectionTable"} );
	}
	
	public void execute() throws CmnException {	 
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultAdministrationDialog( ACTION_ID, userSession.getLocale() );
        factory.setButtonReply(dialog, "close", "HtmlBack", true, false);
        
		// Relies on a model manager already held for this session, such as the one
		// AdministratorsFirstAction creates, and selects the same "Administrator" target that
		// action used.
		AbstractModelManager accountsMgm = (AdminModelManager) AbstractModelManager.getManager( userSession );
		String selectionTarget = "Administrator";
		accountsMgm.selectModel( selectionTarget );
		
		EntityData[] selectedAccounts = accountsMgm.getSelectedEntities();
		//Retrieve the ID of the first item in selectedAccounts.
		EntityData chosenAccount = selectedAccounts[0];
		// Only the first selected account is used; an empty selection throws
		// ArrayIndexOutOfBoundsException before anything is loaded.
		tracer.trace("Selected account Id {0} retrieved.", chosenAccount.getId() );
		
		// Instantiate the level-1 model object with the ID of the account.
		AdministratorModelObject mO = new AdministratorModelObject();
        mO.setId( new Long( chosenAccount.getId() ) );
        mO.setLocale( userSession.getLocale() );
        mO.load();
        if ( mO.isTransactionExecuted() ) {
            tracer.trace( "Transaction with database succesfully executed." );
            
            // Display the account information.
            TextField lastNameField = new TextField("lastName");
            lastNameField.setRequired(true);
            lastNameField.setValue(mO.getLastName());
            lastNameField.setMaxLength(40);
            
            TextField logonNameField = new TextField("userName");
            logonNameField.setRequired(true);
            logonNameField.setValue(mO.getLogonName());
            logonNameField.setMaxLength(60);
            // A root account still shows its logon name, but the field is disabled so it cannot be
            // changed here.
            logonNameField.setEnabled( !mO.isRoot() );
            
            TextField firstNameField = new TextField("firstName");
            firstNameField.setRequired(true);
            firstNameField.setValue(mO.getFirstName());
            firstNameField.setMaxLength(40);
            
            TextField middleNameField = new TextField("middleName");
            middleNameField.setRequired(false);
            middleNameField.setValue(mO.getMiddleName());
            middleNameField.setMaxLength(20);

            TextField phoneField = new PhoneNumberField("phoneNumber");
            phoneField.setRequired(false);
            phoneField.setValue(mO.getPhone());
            phoneField.setMaxLength(40);
            
            // The second argument passes the stored notification flag to the mail field; the
            // creation dialog passes false, matching its default DoNotSend choice.
            MailField mailField = new MailField( "emailAddress", mO.getEventNotification() );
            mailField.setValue(mO.getEmailAddress());
            mailField.setMaxLength(80);            
                        
            // Create the radio buttons in the radio group.
            ControllerRadioGroup notificationTypeRadioGroup = new ControllerRadioGroup( "emailNotificationType" );
            notificationTypeRadioGroup.addRadioButton( "emailNotificationSend", true );
            notificationTypeRadioGroup.addRadioButton("emailNotificationDoNotSend", true );
            
            // Set the default position selected in the radio group.
            int defaultSelectedPosition;
            // Position 0 is emailNotificationSend and 1 is emailNotificationDoNotSend, so an
            // account with notification on opens with Send selected and any other account opens
            // with DoNotSend selected.
            if (mO.getEventNotification())               
                defaultSelectedPosition = 0;
            else
                defaultSelectedPosition = 1;
            notificationTypeRadioGroup.select( defaultSelectedPosition );
            // Position 1 stays marked as not required whatever is selected, as in
            // AdministratorCreateFirstAction.
            notificationTypeRadioGroup.setForceAsNotRequiredPosition( 1 );          

            //Specify that the emailAddress text box is controlled by the notificationTypeRadioGroup 
            notificationTypeRadioGroup.addControlledWidget( mailField );            
            
            dialog.addWidget( lastNameField );
            dialog.addWidget( logonNameField );
            dialog.addWidget( firstNameField );
            dialog.addWidget( middleNameField );
            dialog.addWidget( phoneField );
            dialog.addWidget( mailField );
            dialog.addWidget( notificationTypeRadioGroup );

            factory.setButtonReply( dialog, "finish", "HtmlAdministrationUpdate", true, false );
            dialog.addWidget( new Button( "reset", null, true ) );
            // Root accounts get the extended change-password reply link and all others get the
            // standard one; the button is disabled whenever the user library does not allow
            // password editing.
            Button cp = new Button( "changePswd", mO.isRoot() ? 
            		                "HtmlAdministratorChangeExPassword" : "HtmlAdministratorChangePassword", true );
            cp.setEnabled( UserLibraryFactory.isPasswordEditable() );
            dialog.addWidget( cp ); 
            
            // The loaded model object is put in the session only after a successful load.
            ModelObject.storeModel( userSession, mO );
        } else {                        
            // On failure no fields or edit buttons are added, so the user can only read the
            // message and close the dialog.
            tracer.trace( "Transaction with database failed." );
            dialog.addMessage( mO.getMessage() );
        }
        
		modelObject = dialog;
	}
}
