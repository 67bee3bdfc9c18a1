/*
 * Handles the submitted login form. It requires both request URLs, then reads the userID and
 * password arguments. A blank password rebuilds the login dialog, keeping the entered user id,
 * posting to loginSecureFormAction and carrying FirstConnectionURL forward. Any other password
 * gets a user session from SlmAccessManager and logs on with it. It then installs the session as
 * userSession, sets session attributes and returns a bare dialog whose FormAction is the real URL.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.SlmAccessManager;

public final class RuntimeLoginSecondAction extends LoginAction {

    private static final String COPYRIGHT =
      "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    private static final String ACTION_ID = "rt_li_02";

    public RuntimeLoginSecondAction() {
    	super(
	      ACTION_ID,
	      new String[] {
	        "userID",
	        "password",
	        "FirstConnectionURL"
          }
        );
    }

    public void execute()
      throws CmnException
    {	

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
    
        Dialog dialog = new Dialog(ACTION_ID);
        // Only the first value of each argument is used.
        String userID = getArgumentValues(getIndexOfArgumentName("userID"))[0];
        String password = getArgumentValues(getIndexOfArgumentName("password"))[0];

        // A password counts as blank when it is null or only whitespace. For example, "   " trims
        // to length 0 and reloads the form with no logon attempt.
        if ((password == null) || (password.trim().length() == 0)) {
          tracer.trace("An empty password has been entered. Reload dialog.");
          
          // loginSecureFormAction is required only on this reload path.
          if (loginSecureFormAction == null) {
            throw new CmnException(
              "CODWI7912E",
              null,
              new Object[] { "loginSecureFormAction" }
            );
          }
          
          dialog =
            createLoginDialog(
              ACTION_ID,
              userID, 
              true
            );

          dialog.addWidget(new Button("ok", "HtmlLogin", true));
          dialog.addWidget(new Button("clear", null, true));

          dialog.setDialogProperty(
            "FormAction",
            loginSecureFormAction
          );

          // Forwarding the submitted value keeps the URL set by RuntimeLoginFirstAction across any
          // number of reloads.
          dialog.setDialogProperty(
            "FirstConnectionURL",
            getArgumentValues(getIndexOfArgumentName("FirstConnectionURL"))[0]
          );

          dialog.format(userLocale);
          setContext("RuntimeLogin");
          modelObject = dialog;

        } else {

          SlmAccessManager accessManager =
            SlmAccessManager.getInstance();

          UserSession session = accessManager.createUserSession(userID);
          // If logon fails, the CmnException is traced with the user id only and rethrown
          // unchanged, so userSession keeps its previous value.
          try
          {
              session.logon(password);
          }
          catch (com.ibm.it.rome.common.CmnException e)
          {
              tracer.debug("User authentication failed for User ID {0}.", new Object[] {userID});
              throw e;
          }
          // The new session becomes the action's session only after a successful logon.
          userSession = session;


          // The attributes are stored as the strings "true" and "false".
          session.setAttribute(
            "Portfolio",
            String.valueOf(Boolean.TRUE)
          );

          session.setAttribute(
            "TaskAssistant",
            String.valueOf(Boolean.FALSE)
          );
                                              
          dialog.setDialogProperty(
           "FormAction",
           requestRealURL.toString()
          );
                                
          // The URL objects themselves go into the session, while the dialog property above
          // receives the real URL's toString().
          session.setAttribute("FormAction", requestRealURL); 
          session.setAttribute("SecureFormAction", requestSecureURL);
            
          dialog.format(userLocale);
        
          modelObject = dialog;
        }
    }

}
