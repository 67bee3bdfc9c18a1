/*
 * Checked exception for command input that matches no known command.
 */
package com.ibm.it.rome.wasagent.cli;

public class UnknownCommandException extends Exception {
	public UnknownCommandException() {
	}

	public UnknownCommandException(String s) {
		super(s);
	}
}
