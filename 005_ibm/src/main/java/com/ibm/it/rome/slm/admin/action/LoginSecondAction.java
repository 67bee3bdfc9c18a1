/*
 * Handles the submitted login form. With an empty or blank password it rebuilds the login dialog,
 * keeps the entered user id and returns without authenticating. Otherwise it creates a user
 * session, logs on with the password and assigns entitlements. A null entitlement list raises
 * CODWI7950E, and an empty list raises CODIF7954E unless the session is root. On success the
 * dialog posts to the plain request URL and both URLs are kept as session attributes.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.system.SlmException;

public class LoginSecondAction extends LoginAction
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	private static final String ACTION_ID = "ad_li_02";

    public LoginSecondAction()
    {
        // Each argument is later looked up by name with getIndexOfArgumentName, and only its first
        // value is used.
        super(ACTION_ID,
              new String[]
		      {
                  "userID",
                  "password",
				  "FirstConnectionURL",
		      });
    }

    public void execute() throws CmnException
    {
		// Both URLs are checked first, even though the empty-password branch uses neither.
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
        
        final Dialog loginDialog = new Dialog(ACTION_ID);

        String userId = getArgumentValues(
            getIndexOfArgumentName("userID"))[0];
        String password = getArgumentValues(
            getIndexOfArgumentName("password"))[0];

        // empty password: show the login dialog again
        if (password == null || password.trim().length() == 0)
        {
            tracer.trace("An empty password has been entered. " +
                         "Reload dialog.");
            // The retry dialog posts to loginSecureFormAction, not to requestSecureURL, so it must
            // be set.
            if (loginSecureFormAction == null)
            {
                // better to check since we are going to get it now...
                throw new CmnException("CODWI7912E", null, 
                        new Object[] { "loginSecureFormAction" } );
            }
            
            final Dialog dialog = createLoginDialog(ACTION_ID, userId, true);
            dialog.addWidget(new Button("ok", "HtmlLogin", true));
            dialog.addWidget(new Button("clear", null, true));

            dialog.setDialogProperty(
                "FormAction", loginSecureFormAction);
            // The FirstConnectionURL from the submitted form is carried into the retry dialog, so
            // it survives repeated attempts.
            dialog.setDialogProperty(
                "FirstConnectionURL", 
				getArgumentValues(
                    getIndexOfArgumentName("FirstConnectionURL"))[0]);
            dialog.format(userLocale);
            setContext("Login");
            modelObject = dialog;
            return;
        }

        final SlmAccessManager accessManager = SlmAccessManager.getInstance();
        // This local variable shadows the userSession field until it is assigned to it below.
        final UserSession userSession = accessManager.createUserSession(userId);
        // logon returns the user reference, which is only traced here.
        String userRef = userSession.logon(password);
        tracer.trace("User session created for User ID {0} with reference {1}.",
                     new Object[] {userSession.getUserId(), userRef} );
        // The field is set before the entitlement checks, so it is already set if those checks
        // throw.
        this.userSession = userSession;
        final OperationContextsAliasList occl = accessManager.assignEntitlements(userSession);
        if(occl == null)
        {
            tracer.debug("List of operation context aliases is null.");
            final Object[] replacements = new Object[] { "operationContextsAliasList", userSession.getUserId() };
            throw new SlmException("CODWI7950E", null, replacements);
        }
        else if((!((Boolean)userSession.getAttribute("IS_ROOT")).booleanValue()) && occl.isEmpty())
        {
            final Object[] replacements = new Object[] { userId };
            throw new SlmException("CODIF7954E", replacements, replacements);
        }
        loginDialog.setDialogProperty(
            "FormAction", requestRealURL.toString());
        // The URL objects themselves are stored, not their string forms.
        userSession.setAttribute("FormAction", requestRealURL);
        userSession.setAttribute("SecureFormAction", requestSecureURL);
        // "true" only when no customer is defined yet
        loginDialog.setDialogProperty("FirstAdminServerWebUIAccess", 
          CustomerModelObject.isAny() ? String.valueOf(false) : String.valueOf(true) );
        loginDialog.format(userLocale);
        modelObject = loginDialog;
    }
}
