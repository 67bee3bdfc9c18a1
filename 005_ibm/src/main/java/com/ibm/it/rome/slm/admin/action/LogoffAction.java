/*
 * Logs the current user off and returns a fresh login dialog with a logoff notice. Without a user
 * session it throws SlmException CODIF1101E instead. The session is ended through SlmAccessManager
 * by its user reference, the CODWI8901W message is added and logged, and the dialog is formatted
 * with that session's locale.
 */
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

public class LogoffAction extends LoginAction implements AllowedAction
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	private static final String ACTION_ID = "ad_lo";

    private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(getClass());

    public LogoffAction()
    {
		super(ACTION_ID, null);
    }

    public void execute() throws CmnException
    {
        final Dialog loginDialog = new Dialog(ACTION_ID);
		if (userSession != null)
		{
			final String userRef = userSession.getUserRef();
			// The logoff happens before the URL checks, so a missing URL still leaves the user
			// logged off.
			SlmAccessManager.getInstance().logOffUser(userRef);
			tracer.trace("Session with user reference {0} destroyed.", userRef);

			final SlmMessage message = new SlmMessage("CODWI8901W", null);
			loginDialog.addMessage(message);
			feeder.log(message);

			final TextField userIdField = new TextField("userID");
			// The user id takes up to 60 characters and the password up to 20, masked; both are
			// required.
			userIdField.setMaxLength(60);
			userIdField.setRequired(true);
			final TextField passwordField = new TextField("password");
			passwordField.setMaxLength(20);
			passwordField.setPassword(true);
			passwordField.setRequired(true);

			loginDialog.addWidget(userIdField);
			loginDialog.addWidget(passwordField);
			loginDialog.addWidget(new Button("ok", "HtmlLogin", true));
			loginDialog.addWidget(new Button("clear", null, true));

			if (requestRealURL == null)
			{
				// better to check since we are going to get it now...
				throw new CmnException("CODWI7912E", null, 
						new Object[] { "requestRealURL" } );
			}
			if (requestSecureURL == null)
			{
				// better to check since we are going to get it now...
				throw new CmnException("CODWI7912E", null, 
						new Object[] { "requestSecureURL" } );
			}

			// Here the URL objects are passed as property values, while the login actions pass
			// their toString forms.
			loginDialog.setDialogProperty(
				"FormAction", requestSecureURL);
			loginDialog.setDialogProperty(
				"FirstConnectionURL", requestRealURL);
			loginDialog.format(userSession.getLocale());
			modelObject = loginDialog;
		}
		else
		{
            throw new SlmException("CODIF1101E");
		}
    }
}
