package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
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
 * One of the methods of AdministratorsFirstAction is to create a new admin account.
 * Specifically, this action specifies the window that the user sees when creating a new admin.
 *
 */
public class AdministratorCreateFirstAction extends DialogAction implements StorableAction {
	
    private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
    
	private final static String ACTION_ID = "ad_m_a_c_01";
	
	public AdministratorCreateFirstAction( ) {
		super( ACTION_ID, null );
	}

	/**
	 * Builds the empty create-administrator form; the values are read later by
	 * AdministratorCreateSecondAction using these same widget names.
	 */
	public void execute() throws CmnException {
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog dialog = factory.createDefaultAdministrationDialog( ACTION_ID, userSession.getLocale() );
		
		// Create the widgets for the dialog.
		// Notice that lastName is required, whereas middleName is not.
		TextField lastNameField = new TextField( "lastName" );
		// These maximum lengths match the ones in AdministratorsSecondAction; keep them in step.
		lastNameField.setRequired( true );
		lastNameField.setMaxLength( 40 );
		
		// The logon name widget is called "userName", which the next action and the
		// change-password actions read.
		TextField logonNameField = new TextField( "userName" );
		logonNameField.setRequired( true );        
		logonNameField.setMaxLength( 60 );
		
		TextField firstNameField = new TextField( "firstName" );
		firstNameField.setRequired( true );		
		firstNameField.setMaxLength( 40 );
		
		TextField middleNameField = new TextField( "middleName" );
		middleNameField.setRequired( false );		
		middleNameField.setMaxLength( 20 );
		
		TextField phoneField = new PhoneNumberField( "phoneNumber" );
		phoneField.setRequired( false );		
		phoneField.setMaxLength( 40 );
				
		// The mail field is created not required; its requirement follows the notification radio
		// group that controls it.
		TextField mailField = new MailField( "emailAddress", false );
		mailField.setMaxLength( 80 );		 
		
        // When passwords cannot be edited, both password fields are disabled and optional, so the
        // form can be submitted without them.
        boolean editPassword = UserLibraryFactory.isPasswordEditable();
        
        tracer.debug((editPassword ? "Password can be edited." : "Password cannot be edited") );
		
		TextField passwordField = new TextField( "password" );
		passwordField.setRequired( editPassword );
		passwordField.setMaxLength( 20 );
        passwordField.setPassword( true );
        passwordField.setEnabled( editPassword );
		
		TextField confirmPasswordField = new TextField( "confirmPassword" );
		confirmPasswordField.setRequired( editPassword );
		confirmPasswordField.setMaxLength( 20 );
        confirmPasswordField.setPassword( true );
        confirmPasswordField.setEnabled( editPassword );
		
		ControllerRadioGroup notificationTypeRadioGroup = new ControllerRadioGroup( "emailNotificationType" );
		
		// Create the radio buttons in the radio group.
        notificationTypeRadioGroup.addRadioButton( "emailNotificationSend", true );
        // Position 0 is Send and position 1 is DoNotSend; AdministratorCreateSecondAction relies
        // on this order.
        notificationTypeRadioGroup.addRadioButton("emailNotificationDoNotSend", true );
		
		// Select the DoNotSend radio button and specify, by position, that it is "not required".
		notificationTypeRadioGroup.select( 1 );
		// Choosing DoNotSend by default leaves the e-mail address optional unless the user picks
		// Send.
		notificationTypeRadioGroup.setForceAsNotRequiredPosition( 1 );

		//Specify that the emailAddress text box is controlled by the notificationTypeRadioGroup 
		notificationTypeRadioGroup.addControlledWidget( mailField ); 
		
		// Widgets are shown in the order they are added.
		dialog.addWidget( lastNameField );
		dialog.addWidget( logonNameField );
		dialog.addWidget( firstNameField );
		dialog.addWidget( middleNameField );		
		dialog.addWidget( phoneField );		
		dialog.addWidget( mailField );
		dialog.addWidget( passwordField );
		dialog.addWidget( confirmPasswordField );
		dialog.addWidget( notificationTypeRadioGroup );

		// Set the reply links for the command buttons in the dialog.
		factory.setButtonReply( dialog, "finish", "HtmlAdministratorCreateLast", true, false );		
		// Finish goes to HtmlAdministratorCreateLast, where the values are saved.
		factory.setButtonReply( dialog, "close", "HtmlBack", true, false );		
		dialog.addWidget( new Button( "clear", null, true ) );
		
		// Store the modified dialog as the model object for this action.
		modelObject = dialog;
	}
        
    /**
     * When the finish button is pressed, check whether the passwords match
     * and whether they are valid.  
     */
	public void finalizeService() throws CmnException {
        // Runs on submit; on any failure it marks the fields and the dialog in error, shows one
        // message, and returns early.
        tracer.entry( "finalizeService" );
        
        // Skipped when passwords cannot be edited, since the fields are then disabled.
        if ( UserLibraryFactory.isPasswordEditable() ) {
            Dialog d = (Dialog)modelObject;
    		TextField pwdWidget = (TextField)d.getWidget( "password" );
    		TextField cpwdWidget = (TextField)d.getWidget( "confirmPassword" );
    		// Checks run in order: match, then no blank, then library validation, so only the
    		// first failing rule is reported.
    		String pwd = pwdWidget.getValue();
            
            // Check the password against the confirmation.
    		if (!pwd.equals(cpwdWidget.getValue())) {
    			pwdWidget.setError( true );
                // Messages are cleared so only the current error is shown.
                d.clearMessages();
    			d.addMessage( new SlmMessage("CODWI8904E", null, null, null) );
    			cpwdWidget.setError( true );
                d.setError( true );
                tracer.exit( "finalizeService");
                return;
    		}
            
            // Check if the password contains a blank.
           	if (pwd.indexOf(" ")>=0) {
    			pwdWidget.setError( true );
    			cpwdWidget.setError( true );
                d.setError( true );
                d.clearMessages();
    			d.addMessage( new SlmMessage("CODWI8905E", null, null, null) );
               	tracer.exit( "finalizeService");
                return;
           	} else { 
                // Validate the password.
        		if ( !UserLibraryFactory.passwordValidation(pwd) ) {
        			pwdWidget.setError( true );
        			cpwdWidget.setError( true );
                    d.setError( true );
                    d.clearMessages();
        			d.addMessage( new SlmMessage("CODIF1104E", null, 
        					             new String[]{String.valueOf(UserLibraryFactory.getMinPasswdLength())}, null) );
                    tracer.exit( "finalizeService" );
                    return;
        		}              
            }
		}
        tracer.exit( "finalizeService" );
	}
    
    /**
     * Sets the form action of the dialog to the secure form action
     * stored in the session.
     */
    protected void setFormAction( UserSession s, Dialog d ) {
        // Posts the form to the secure form action saved in the session, so the password goes
        // through that action.
        d.setDialogProperty( "FormAction", (String)s.getAttribute("SecureFormAction") );
    }
}
