/*
 * Answers a login module's callbacks with the name and password fixed at construction, such as
 * those AbstractServerLoginModule.login asks for.
 */
package com.ibm.it.rome.slm.access;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Gives a login module the user name and password that the session logs on with.
 */
public class UserNamePasswordCallBackHandler implements CallbackHandler {

	private final String userId;

	private final char[] password;

	public UserNamePasswordCallBackHandler(String userId, char[] password) {
		this.userId = userId;
		this.password = password;
	}

	/**
	 * Callbacks are filled in order. Any callback other than a name or password one throws
	 * UnsupportedCallbackException at once, and the earlier ones stay set.
	 */
	public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback)
				((NameCallback) callbacks[i]).setName(userId);
			else if (callbacks[i] instanceof PasswordCallback)
				((PasswordCallback) callbacks[i]).setPassword(password);
			else
				throw new UnsupportedCallbackException(callbacks[i]);
		}
	}
}
