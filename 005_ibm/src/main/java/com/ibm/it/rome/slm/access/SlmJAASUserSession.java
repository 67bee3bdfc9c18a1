/*
 * Authenticates a user session through the JAAS login configuration that the user library factory
 * names. Both constructors initialize that factory but keep any configuration error instead of
 * throwing it. logonImpl reports such an error by tracing it and returning false, so the session
 * is still created and the failure only appears at logon. A logon builds a LoginContext whose
 * callback handler carries the user id and the password. Loading entitlements through this session
 * always throws.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.AccessManager;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.library.InconsistentConfigException;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/** 
 * E' la concreta implementazione della sessione di Login basata su JAAS.
 */
public class SlmJAASUserSession extends UserSession {
    private static final String ENTITLEMENTS_NOT_SUPPORTED = "The entitlements loading from user session is no longer supported!";

    /**
     * Error raised while initializing the user library, if any.
     */
    private Exception failedOnConstructor;

    /**
     *
     * @param parentAccessManager AccessManager
     * @param userId String
     */
    public SlmJAASUserSession(AccessManager parentAccessManager, String userId) {
        super(parentAccessManager, userId);
        failedOnConstructor = null;
        try {
            // An InconsistentConfigException here is stored rather than thrown, and logonImpl then
            // refuses every logon for this session.
            UserLibraryFactory.initialize();
        } catch (InconsistentConfigException e){
            this.failedOnConstructor =e;
        }
    }

    /**
     *
     * @param userId String
     */
    public SlmJAASUserSession(String userId) {
        super(SlmAccessManager.getInstance(), userId);
        failedOnConstructor = null;
        try {
            UserLibraryFactory.initialize();
        } catch (InconsistentConfigException e) {
            this.failedOnConstructor =e;
        }
    }

    /**
     * Entitlements loading is not supported anymore.
     */
    @Override
    protected void loadUserEntitlements() {
        // Always thrown, so any caller of loadUserEntitlements on this session fails.
        throw  new UnsupportedOperationException(ENTITLEMENTS_NOT_SUPPORTED);
    }

    /**
     * implements logon
     * @param password String
     * @throws Exception
     * @return boolean
     */
    @Override
    protected boolean logonImpl(String password) throws Exception {
        // The tracer is created again on each logon attempt, before anything is traced.
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        tracer.entry("logonImpl");
        // A configuration error kept by the constructor ends the logon before any JAAS call.
        if (failedOnConstructor != null){
            tracer.error(failedOnConstructor);
            return false;
        }
        // A null password is refused here, before toCharArray below could be called on it.
        if (password == null) {
            tracer.exit("logonImpl");
            return false;
        }
        try {
            LoginContext lc = new LoginContext(UserLibraryFactory.TLM_JAAS_ENTRY, new
                                               UserNamePasswordCallBackHandler(userId, password.toCharArray()));
            // login throws when the credentials are rejected. A password that passes login but
            // fails the policy check below still logs on, and the mismatch is only traced.
            lc.login();
            //checked password not compliant with the current security policy
            if (!UserLibraryFactory.passwordValidation(password))
                tracer.trace("The user <{0}> has a " +
                             "password not compliant with the current security " +
                             "policy (min password length should be <{1}> characters",
                             new Object[] {userId,
                                          Integer.toString(UserLibraryFactory.getMinPasswdLength())});
        } catch (SqlLoginException e) {
            // Rethrown as a plain Exception carrying only the message, so the caller sees an error
            // rather than a false result.
            throw  new Exception(e.getMessage());
        } catch (FailedLoginException e) {
            // Wrong credentials return false without tracing, unlike the other login errors below.
            return false;
        } catch (LoginException e) {
            tracer.error(e);
            return false;
        }
        tracer.exit("logonImpl");
        return true;
    }
}
