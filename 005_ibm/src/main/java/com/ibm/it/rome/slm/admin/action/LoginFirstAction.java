/*
 * Builds the first login dialog, with an empty user id and ok and clear buttons. Its form posts to
 * the secure request URL, and it keeps the plain request URL as FirstConnectionURL. Both URLs are
 * checked before use; a missing one raises CmnException CODWI7912E naming it.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;

public class LoginFirstAction extends LoginAction
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	private static final String ACTION_ID = "ad_li_01";

    public LoginFirstAction()
    {
		super(ACTION_ID, null);
    }

	/**
	 * Lets subclasses such as LoginRetryAction reuse execute under their own action id.
	 */
	protected LoginFirstAction(String actionId)
	{
		super(actionId, null);
	}

    public void execute() throws CmnException
    {
		final Dialog loginDialog =
			createLoginDialog("ad_li_01", "", false);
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

		// The form posts to the secure URL.
		loginDialog.setDialogProperty(
			"FormAction", requestSecureURL.toString() );
		loginDialog.setDialogProperty(
			"FirstConnectionURL", requestRealURL.toString());

        loginDialog.format(userLocale);
		modelObject = loginDialog;
    }
}
