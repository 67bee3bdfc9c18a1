package com.ibm.it.rome.slm.cli.tshellextension.commands.security;

/**
 * A security command failed; its message has already been printed and logged.
 */
public class ItlmSecurityException extends Exception {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	public ItlmSecurityException() {
		super();
	}
}
