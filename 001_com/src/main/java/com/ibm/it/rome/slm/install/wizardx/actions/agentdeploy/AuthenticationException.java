/*
 * Checked exception that init may throw, with an optional message.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

public class AuthenticationException extends Exception {

public AuthenticationException() {
	super();
}

public AuthenticationException(String s) {
	super(s);
}
}
