package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Date;

/**
 * This action is responsible for the second step of the login process.
 * 
 */
public class LoginSecondAction extends LoginAction implements StorableAction
{
    /**
     * The copyright string.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Creates a LoginSecondAction object by specifying its ID and its
     * arguments.
     */
    public LoginSecondAction()
    {
        // Argument order matters: values are fetched later by name through getIndexOfArgumentName,
        // so every name used below must appear in this list.
        super(ACTION_ID, new String[]
        { "userID", "password", "FirstConnectionURL" });
    }

    /**
     * Executes this action by building a ModelObject.
     *
     * @exception com.ibm.it.rome.common.CmnException if any model object
     * couldn't be created, if the real request URL or the secure URL is not set.
     */
    public void execute() throws CmnException
    {
        // The real and secure URLs must be set in order to assign them to
        // the action URL and to the secure action URL of the next dialog.
        if (requestRealURL == null)
        {
            // Both URLs are checked before any session is created, so a missing URL never leaves a
            // logged-on session behind.
            throw new CmnException("CODWI7912E", new Object[]
            { "requestRealURL" });
        }
        if (requestSecureURL == null)
        {
            throw new CmnException("CODWI7912E", new Object[]
            { "requestSecureURL" });
        }

        Dialog newModelObject = new Dialog(ACTION_ID);

        // Get the user's ID from the request arguments.
        String userId = getArgumentValues(getIndexOfArgumentName("userID"))[0];

        // An user password is mandatory.
        String userPwd = getArgumentValues(getIndexOfArgumentName("password"))[0];
        // A null or whitespace-only password never reaches logon; the login dialog is rebuilt with
        // the user ID kept and the error flag set.
        if ((userPwd == null) || (userPwd.trim().length() == 0))
        {
            tracer.trace("An empty password has been entered. Reload dialog.");
            // We have to visualize the password's error.
            if (loginSecureFormAction == null)
            {
                // The reloaded dialog posts to the secure form action, so it must be present
                // before the dialog is built.
                throw new CmnException("CODWI7912E", new Object[]
                { "loginSecureFormAction" });
            }
            newModelObject = createLoginDialog(ACTION_ID, userId, true);
            newModelObject.addWidget(new Button("ok", "HtmlLogin", true));
            newModelObject.addWidget(new Button("clear", null, true));
            newModelObject.setDialogProperty("FormAction",
                    loginSecureFormAction);
            newModelObject.setDialogProperty("FirstConnectionURL",
                    getArgumentValues(getIndexOfArgumentName("FirstConnectionURL"))[0]);
            newModelObject.format(userLocale);
            setContext("Login");
            modelObject = newModelObject;
            return;
        }

        // Create a user session.
        SlmAccessManager accessMgr = SlmAccessManager.getInstance();
        // The session exists from here on but is bound to the request only after logon and the
        // lock checks succeed.
        UserSession slmUserSession = accessMgr.createUserSession(userId);

        AdministratorModelObject mo = null;
        // Stays empty unless logon returns a reference; the lock branch below uses it to log the
        // session off.
        String userRef = "";
        // determine if using db as auth system
        SlmSystem system = SlmSystem.getInstance();
        String authSys = system.getProperty("authenticationSystem");
        // A missing authenticationSystem property makes this line fail with a
        // NullPointerException; any value other than "db" skips lock, attempt and expiry handling.
        boolean usingDb = authSys.equalsIgnoreCase("db");
		
        // Open a new entitlement session. Note that this will raise an exception
		// CODIF1100E if user and password do not match.
        try
        {
            tracer.trace("Performing user session logon...");
        	// Throws a CmnException on failure; the catch below maps an unknown user to the same
        	// error as a wrong password, so the two cases look the same to the caller.
        	userRef = slmUserSession.logon(userPwd);
            tracer.trace("Authentication successful - User session created for User ID {0} with reference {1}.",
                 new Object[] { slmUserSession.getUserId(),
                 				userRef });
        	// If DB is being used as authentication system, check if the account is
        	// locked or not 
            if (usingDb) {
                tracer.trace("Checking if account is locked...");
                // load the current user
                mo = new AdministratorModelObject();
                mo.load(slmUserSession.getUserId());
                // The loaded administrator is kept in the session so later steps in the flow can
                // reuse it.
                AdministratorModelObject.storeModel(slmUserSession, mo);
                
                // if the account is locked throw exception
    			try {
    			    // Runs only after a correct password; a locked account is logged off through
    			    // userRef so no live session is left for a locked user.
    			    mo.checkLock();
    			} catch (SlmException e) {
                    tracer.trace("The account is locked and the session will be destroyed...");
                    // if account is locked destroy session and throw exception
                    accessMgr.logOffUser(userRef);
                    throw e;
    			}
                
                tracer.trace("The account is NOT locked, go on");
                // when the account is not locked, check if there were
                // previous unsuccesful logins with this account
                // if so, erase them
                short attempts = mo.getFailedLoginAttempts();
                // The counter is reset only after a successful, unlocked logon, so a lock blocks
                // access even with the right password.
                if ( attempts > 0 ) {
                    tracer.trace("There was " + attempts + 
                           " previous unsuccesful login attempts, resetting it ...");
                    mo.resetFailedLoginAttempts();
                }
            }
        }
        catch  ( CmnException e ) {
		    // if the CmnException says user and passwd do NOT match
		    // CODIF1100E, then if using DB as authentication system
            // increase the number of failed attempts to logon
		    // and finally rethrow the exception
		    if ( "CODIF1113E".equals(e.getErrorCode()) ) {
		        // user doesn't exist
		        throw new SlmException("CODIF1100E", new Object[] {
                    slmUserSession.getUserId() });
		    }
		    // Only the wrong-password code changes the failed-attempt counter; every other error
		    // is rethrown untouched.
		    if ( e.getErrorCode().equals("CODIF1100E") ) {
		        // wrong password
                tracer.trace("The user inserted a wrong password.");
    		    if ( usingDb ) {
    		        // load current user
                    mo = new AdministratorModelObject();
                    mo.load(slmUserSession.getUserId());
                    AdministratorModelObject.storeModel(slmUserSession, mo);
                    
                    // check the lock of this account
                    tracer.trace("Checking if account is locked...");
                    try {
                        // A locked account does not have its counter raised any further; the lock
                        // exception takes the place of the wrong-password error.
                        mo.checkLock();
                    } catch (SlmException ex) {
                        tracer.trace("The account was locked, do not update" +
                                     " failed login attempts...");
                        throw ex;
                    }
                    
                    tracer.trace("The account WASN'T locked, increasing number of" +
                                 " failed login attempts...");
                    // increase number of login failed attempts
                    mo.increaseFailedLoginAttempts();
        		}
		    }
		    // Reached for every CmnException not already replaced above, including after the
		    // counter has been raised.
		    throw e;
        }
        
        // Bind the new use session to this request's user session.
        userSession = slmUserSession;

        // Assign entitlements to the user. The user must have at least one
        // entitlement and thus have an operation context; in the case none
        // is present (and the user is not the root one), an exception is thrown.
        OperationContextsAliasList operationContextAliasList = accessMgr.assignEntitlements(userSession);
        // A null list is treated as a failure of the entitlement service, not as a user with no
        // entitlements.
        if (operationContextAliasList == null)
        {
            tracer.debug("List of operation context aliases is null.");
            Object[] replaceTags = new Object[]
            { "operationContextsAliasList", slmUserSession.getUserId() };
            throw new SlmException("CODWI7950E", replaceTags);
        }
		// Root may log on with no operation context; anyone else needs at least one. IS_ROOT must
		// already be set as a Boolean, or the unboxing fails.
		if (!((Boolean)slmUserSession.getAttribute("IS_ROOT")).booleanValue() && operationContextAliasList .isEmpty()){
			Object[] replaceTags = new Object[]{ userId };
			throw new SlmException("CODIF7954E", replaceTags);
		}

        // Store the relevant data in the next ModelObject.
        newModelObject.setDialogProperty("FormAction", requestRealURL
                .toString());
        // Both URLs are kept in the session so later actions can build their form targets without
        // the request.
        slmUserSession.setAttribute("FormAction", requestRealURL);
        slmUserSession.setAttribute("SecureFormAction", requestSecureURL);
                
                /* If no customer exists yet, this is the first access to the
                * administrative web UI of the server.
                */

                newModelObject.setDialogProperty("FirstAdminServerWebUIAccess", CustomerModelObject.isAny() ? 
                                                            String.valueOf(Boolean.FALSE) : String.valueOf(Boolean.TRUE));
        // Formatted before the expiry check, so it is ready whether it is shown or the reset
        // dialog replaces it.
        newModelObject.format(userLocale);
        
        // mo is non-null here only because the db branch above loaded it; keep these two
        // conditions the same.
        if ( usingDb ) {
            tracer.trace("Checking password expiration and password complexity");
            // check password expiration is the system is using DB
            // to manage authentication
            Date pwdCreationTime = mo.getPasswordCreationTime();
            // A month is counted as 30 days; for example, a period of 3 gives 3*30*24*60*60*1000 =
            // 7,776,000,000 ms. The long cast comes first so the product cannot overflow an int.
            long timeBetweenForcedChanges = ((long)Integer.parseInt(system.getProperty("passwordExpirationPeriod"))) 
                                            * 30L /* (30 days)*/ * 24  * 60 * 60 /*sec*/ * 1000L /*milliseconds*/;
            boolean isExpired = new Date().getTime() - pwdCreationTime.getTime() > timeBetweenForcedChanges ? true
                                : false;
                                
            // check if the password meets the policy
            boolean pwdCpl = UserLibraryFactory.passwordValidation(userPwd);
            // if the password is expired or the policy has been changed
            // force the change
            if ( isExpired && !pwdCpl ) 
            {
                tracer.trace("The password is expired and does not meet policy rules no more," +
                             " forcing the change...");
            } 
            else if ( isExpired ) 
            {
                tracer.trace("The password is expired, forcing the change...");
            } 
            else 
            {
                 tracer.trace("The password is NOT expired.");
                 if ( !pwdCpl ) 
                 {
                     tracer.trace("The password does NOT meet policy rules no more," +
                                  " forcing the change...");
                 } 
                 else 
                 {
                     tracer.trace("The password meet the policy rules");
                 }
            }
            
            // Expiry and policy are checked separately, so a password that has not expired but
            // fails a tightened policy still has to be changed.
            if ( isExpired || !pwdCpl ) 
            {
                tracer.trace("Forcing changing of the password");
                // enforce the administrator to change his password
                AdminDialogFactory adf = AdminDialogFactory.getInstance();
                // redirect the user to reset his/her password
                Dialog resetPwdDlg = new Dialog(ACTION_ID);
                // be sure to login securely too!
                slmUserSession.setAttribute("resettingPassword","true");
                // The reset form posts to the secure URL so the new password is sent over it.
                resetPwdDlg.setDialogProperty("FormAction", loginSecureFormAction);
                resetPwdDlg.setDialogProperty("FirstConnectionURL", 
                            getArgumentValues(getIndexOfArgumentName("FirstConnectionURL"))[0]);
                // create the password fields
                TextField pwd = new TextField("password");
                // These limits must match the login dialog's password field (20) so any new
                // password can be typed there later.
                pwd.setMaxLength(20);
                pwd.setSize(20);
                pwd.setRequired(true);      
                pwd.setPassword(true);
                resetPwdDlg.addWidget(pwd);
                TextField confPwd = new TextField("confirmPassword");
                confPwd.setMaxLength(20);
                confPwd.setSize(20);
                confPwd.setRequired(true);
                confPwd.setPassword(true);
                resetPwdDlg.addWidget( confPwd );
                adf.setButtonReply(resetPwdDlg,"finish","HtmlPasswordReset",true,false);                        
                // create a SLM message        
                if ( isExpired ) 
                {
                    // The expiry message takes priority; the policy message is shown only when the
                    // password has not expired.
                    resetPwdDlg.addMessage(new SlmMessage("CODIF1110E", 
                                           new Object[] { mo.getLogonName() } ));
                } 
                else 
                {
                    resetPwdDlg.addMessage(new SlmMessage("CODIF1114E", null));
                }                       
                
                // when we get redirected to the reset password page,
                // we need to set the context to check the user session
                setContext("LoginResetPassword");
                
                // create user session memento
                UserSessionMemento.createMemento(slmUserSession);
                // The memento stores this action and context so the reset step can resume the
                // login afterwards.
                UserSessionMemento uSessionMemento = UserSessionMemento.getMemento(slmUserSession);
                // save all params stored in the model manager
                uSessionMemento.store(this, context);
                
                resetPwdDlg.format(userLocale);
                modelObject = resetPwdDlg;
            } 
            else 
            {
                tracer.trace("The password will NOT be forced to change");
                modelObject = newModelObject;
            }
        } 
        else 
        {
            tracer.trace("We are using LDAP auth system, no check on password " +
                              "expiration and complexity");
            modelObject = newModelObject;
        }       
    }

    /**
     * The identifier of this Action.
     */
    private static final String ACTION_ID = "ad_li_02";

}
