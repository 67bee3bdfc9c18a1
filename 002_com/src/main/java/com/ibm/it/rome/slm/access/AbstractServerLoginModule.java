/*
 * Supplies the JAAS login phases for the server's modules and leaves the credential check to
 * subclasses. initialize must run first, as it stores the callback handler that login needs. login
 * fills the protected username and password fields before it calls validateCredentials. A private
 * succeeded flag links the phases: commit reports it, abort reports it and then resets it with the
 * credentials, and logout resets them as well.
 */
package com.ibm.it.rome.slm.access;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Base of the server's JAAS login modules: login asks the callback handler for the user name
 * and password, then the subclass checks them in validateCredentials, which throws a
 * LoginException when they are wrong.
 */
public abstract class AbstractServerLoginModule implements LoginModule {


	protected Subject subject;

	protected CallbackHandler callbackHandler;

	protected Map sharedState;

	protected Map options;

	protected String username;

	protected char[] password;

	private boolean succeeded = false;

	public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
		this.subject = subject;
		this.callbackHandler = callbackHandler;
		this.sharedState = sharedState;
		this.options = options;
	}

	public boolean login() throws LoginException {
		if (callbackHandler == null)
			throw new LoginException("No callback handler to read the credentials");
		NameCallback nameCallback = new NameCallback("username");
		PasswordCallback passwordCallback = new PasswordCallback("password", false);
		try {
			// Both callbacks go in one call. The handler's I/O and unsupported-callback failures
			// become LoginExceptions carrying the cause's text.
			callbackHandler.handle(new Callback[] { nameCallback, passwordCallback });
		} catch (IOException e) {
			throw new LoginException(e.toString());
		} catch (UnsupportedCallbackException e) {
			throw new LoginException(e.toString());
		}
		username = nameCallback.getName();
		password = passwordCallback.getPassword();
		// A handler that sets no password leaves null here, so after login subclasses get an
		// array, never null.
		if (password == null)
			password = new char[0];
		passwordCallback.clearPassword();
		validateCredentials();
		// Reached only when validateCredentials did not throw, so commit returns true only after a
		// passed check.
		succeeded = true;
		return true;
	}

	protected abstract void validateCredentials() throws LoginException;

	public boolean commit() throws LoginException {
		return succeeded;
	}

	public boolean abort() throws LoginException {
		boolean was = succeeded;
		clear();
		return was;
	}

	public boolean logout() throws LoginException {
		clear();
		return true;
	}

	private void clear() {
		succeeded = false;
		username = null;
		password = null;
	}
}
