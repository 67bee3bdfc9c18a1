/*
 * Shows the login form again after a failed authentication. It runs RuntimeLoginFirstAction's
 * execute, then requires authenticationException and builds an SlmMessage from its id and
 * parameters. The message is formatted, logged through the feeder and added to the inherited
 * dialog, and the context is set to "RuntimeLogin".
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;


public class RuntimeLoginRetryAction extends RuntimeLoginFirstAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = 
      "rt_li_r";

    public RuntimeLoginRetryAction() {
        super(ACTION_ID);
    }

    private MessageGenerator.MessageFeeder feeder;

    {
        // The instance initializer runs on every construction. getClass() returns the runtime
        // class, so the feeder logs under this subclass.
        feeder = new MessageGenerator.MessageFeeder(getClass());
    }

    public void execute() throws CmnException {

        // The parent runs first, so a missing URL is reported before a missing
        // authenticationException. The parent builds the dialog with its own private ACTION_ID.
        super.execute();

        if (authenticationException == null) {
          throw new CmnException(
            "CODWI7912E",
            null,
            new Object[] { "authenticationException" }
          );
        }
        SlmMessage message = new SlmMessage(
	      authenticationException.getTMSID(),
          authenticationException.getTextParameters(),
          authenticationException.getExplanationParameters(),
          authenticationException.getActionParameters()
        );

        message.format(userLocale);
        feeder.log(message);
        Dialog dialog = (Dialog)modelObject;
        dialog.addMessage(message);


        context = "RuntimeLogin";
    }


}
