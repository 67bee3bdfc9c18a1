/*
 * Repeats the login dialog after a failed authentication and shows why. execute builds the dialog
 * through LoginFirstAction, then requires authenticationException to be set. It turns that
 * exception's message id and parameters into an SlmMessage, which is formatted for the user's
 * locale, logged and added to the dialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;

public class LoginRetryAction extends LoginFirstAction
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "ad_li_r";

    /**
     * The feeder is tied to this class.
     */
    private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(getClass());

    public LoginRetryAction()
    {
        super(ACTION_ID);
    }

    public void execute() throws CmnException
    {
        super.execute();

        // Without an authentication failure there is nothing to report, so a missing one raises
        // CODWI7912E.
        if (authenticationException == null)
        {
            throw new CmnException("CODWI7912E", null, 
                    new Object[] { "authenticationException" } );
        }

        final SlmMessage message = new SlmMessage(
            authenticationException.getTMSID(),
            authenticationException.getTextParameters(),
            authenticationException.getExplanationParameters(),
            authenticationException.getActionParameters() );

        message.format(userLocale);
        feeder.log(message);

        ((Dialog)modelObject).addMessage(message);
		context = "Login";
    }
}
