package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.ChangePasswordExFirstAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

/**
 *  Action of changing a administrator password
 */

public class AdministratorsChangePasswordExFirstAction extends ChangePasswordExFirstAction {

    /**
     * COPYRIGHT constant - Used to identify the copyright string
     */
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	// Identifier of this action
	private static final String ACTION_ID = "ad_m_c_p_ex";

	/**
	 * Constructor
	 */
	public AdministratorsChangePasswordExFirstAction() {
        // Ids of the read-only fields shown with the new password inputs.
        super(ACTION_ID, new String[]{
			"userName",
			"lastName",
            "firstName",
            "middleName",
            "phoneNumber",
            "emailAddress",
            "emailNotificationType",
			},
            null);
	}

	public void execute() throws CmnException {

		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();

		Dialog dialog = 
			dialogFactory.createDefaultAdministrationDialog( ACTION_ID, userSession.getLocale() );

		// Create the fields to be inserted in the dialog

		TextField passwordWidget = new TextField( "password" );
		// Both password inputs are limited to 20 characters, the same limit used when creating an
		// administrator.
		passwordWidget.setMaxLength( 20 );
		passwordWidget.setSize(20);
		passwordWidget.setRequired(true);
		passwordWidget.setPassword(true);

		// Add the created field in the dialog
		dialog.addWidget(passwordWidget);

		// Create the other field to be inserted in the dialog 
		// (to check if the first password is correctly digited)
		TextField confirmPasswordWidget = new TextField( "confirmPassword" );
		confirmPasswordWidget.setMaxLength( 20 );
		confirmPasswordWidget.setSize(20);
		confirmPasswordWidget.setRequired(true);
		confirmPasswordWidget.setPassword(true);

		// Add the created field in the dialog
		dialog.addWidget(confirmPasswordWidget);
        
		// Add other text read-only field to the dialog
		addField(dialog);

        // Add the reply buttons (replies and clear) to the dialog
		dialogFactory.setButtonReply(
			dialog,
			"finish",
            		"HtmlAdministratorChangePasswordLast",
			true,
			false );

		dialogFactory.setButtonReply(
			dialog,
			"close",
			"HtmlBack",
			true,
			false );

		// Clear button has no target action.
		dialog.addWidget( new Button("clear", null, true) );

		modelObject = dialog;
	}
	
}
