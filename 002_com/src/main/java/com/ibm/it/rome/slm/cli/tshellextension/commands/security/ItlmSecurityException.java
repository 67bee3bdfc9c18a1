package com.ibm.it.rome.slm.cli.tshellextension.commands.security;

/**
 * A security command failed; its message has already been printed and logged.
 */
public class ItlmSecurityException extends Exception {


	/**
	 * No message is carried, because the failure is printed and logged before the throw.
	 */
	public ItlmSecurityException() {
		super();
	}
}
