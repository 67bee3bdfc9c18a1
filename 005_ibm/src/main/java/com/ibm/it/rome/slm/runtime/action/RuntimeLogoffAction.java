/*
 * Logs the current user off and shows a new login form. When a session exists, it ends the session
 * through SlmAccessManager.logOffUser using the session's user reference, then adds and logs
 * warning CODWI8901W. It builds required user id and password fields with ok and clear buttons and
 * points the form at the request URLs. When there is no session, it throws SlmException
 * CODIF1101E.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

public class RuntimeLogoffAction extends LoginAction  
  implements AllowedAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_lo";
      
    public RuntimeLogoffAction() {
        super(ACTION_ID, null);
    }

    private MessageGenerator.MessageFeeder feeder = null;

    {

        feeder = new MessageGenerator.MessageFeeder(getClass());
    }  
  
    public void execute()
      throws CmnException
    {
        Dialog dialog;

        dialog = new Dialog("rt_lo");
            if ( userSession != null)
            {
            // The user reference is read from the session before the session is ended.
            String userRef = userSession.getUserRef();



        SlmAccessManager.getInstance().logOffUser(userRef);
		tracer.trace("Session with user reference {0} destroyed.", userRef);

        SlmMessage message = new SlmMessage(
           "CODWI8901W", 
           null
        );

        dialog.addMessage(message);
        feeder.log(message);

        TextField userNameField = new TextField("userID");
        userNameField.setMaxLength(40);
        userNameField.setRequired(true);

        TextField passwordField = new TextField("password");
        // The password is limited to 20 characters and masked as a password field; the user id
        // above is limited to 40.
        passwordField.setMaxLength(20);
        passwordField.setPassword(true);
        passwordField.setRequired(true); 		

        dialog.addWidget(userNameField); 
        dialog.addWidget(passwordField);
        dialog.addWidget(new Button("ok", "HtmlLogin", true));
        dialog.addWidget(new Button("clear", null, true));

        // These URL checks run after logOffUser, so a missing URL throws CmnException when the
        // user is already logged off.
        if (requestRealURL == null) {
          throw new CmnException(
            "CODWI7912E",
            null,
            new Object[] { "requestRealURL" }
          );
        }
        
        if (requestSecureURL == null) {
          throw new CmnException(
            "CODWI7912E",
            null,
            new Object[] { "requestSecureURL" }
          );
        }

        // The URL objects are passed as property values directly, whereas RuntimeLoginFirstAction
        // passes their toString().
        dialog.setDialogProperty(
		   "FormAction",
	   	   requestSecureURL
        );
        
        dialog.setDialogProperty(
		   "FirstConnectionURL",
		   requestRealURL
        );
        
        // The locale comes from the session object this action still holds after logoff.
        dialog.format(userSession.getLocale());
            this.modelObject = dialog; 
        }
        else
        {
                throw new SlmException("CODIF1101E");
            }
    }
    
}
