package com.ibm.it.rome.slm.admin.action;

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

/**
 * Logs off the current session and returns a fresh login dialog with a sign-off message.
 */
public class LogoffAction extends LoginAction implements AllowedAction 
{
    /**
     * The copyright string.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /**
     * Creates a LogoffAction object by specifying its ID and its arguments.
     */
    public LogoffAction() {
    	super(ACTION_ID, null);
    }

    /**
     * Executes this action by building a ModelObject.
     *
     * @exception SlmException if the user session hasn't been yet created 
     * with a previous login, or if a model object could not be built, 
     * or if an error occur destroying the previous user session.
     * @exception com.ibm.it.rome.common.CmnException If any Slm message could
     * not be loaded from the server side resources.
     */
    public void execute() throws CmnException {
        Dialog newModelObject = new Dialog(ACTION_ID);

    	// Logging off with no session is an error rather than doing nothing.
    	if (userSession != null) {
            // Get the user session reference, than delete this user session.
    	    String userRef = userSession.getUserRef();
    		SlmAccessManager.getInstance().logOffUser(userRef);
            tracer.trace("Session with user reference {0} destroyed.",userRef);            
    	} else {
    		throw new SlmException("CODIF1101E");
    	}
 	
        // Feed the message to the model object.
        SlmMessage msg = new SlmMessage("CODWI8901W", null);
        newModelObject.addMessage(msg);
        // The message is written to the log as well as shown in the dialog.
        feeder.log(msg);
        
        // Create a new login dialog.

        TextField userID = new TextField("userID");
        userID.setMaxLength(60); 
        userID.setRequired(true);
        TextField pwd = new TextField("password");
        pwd.setMaxLength(20);
        pwd.setPassword(true);
        pwd.setRequired(true);
        newModelObject.addWidget(userID);
        newModelObject.addWidget(pwd);
        newModelObject.addWidget(new Button("ok", "HtmlLogin", true));
        newModelObject.addWidget(new Button("clear", null, true));
        
        // The secure and real URLs are needed for the login form.
		if (requestRealURL == null) {
            throw new CmnException("CODWI7912E", new Object[]{"requestRealURL"});
        }
		if (requestSecureURL == null) {
            throw new CmnException("CODWI7912E", new Object[]{"requestSecureURL"});
        }
        // The form posts to the secure URL; the plain URL is passed as FirstConnectionURL, as
        // LoginSecondAction reads it.
        newModelObject.setDialogProperty("FormAction", requestSecureURL);
        newModelObject.setDialogProperty("FirstConnectionURL", requestRealURL);

        // Format the dialog and store it into modelObject.
        newModelObject.format(userSession.getLocale());
        modelObject  = newModelObject;
   }
    
    /**
     * The action ID.
     */
    private static final String ACTION_ID = "ad_lo";
    
    /**
     * The SLM message feeder.
     */
    private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(this.getClass());
    
}
