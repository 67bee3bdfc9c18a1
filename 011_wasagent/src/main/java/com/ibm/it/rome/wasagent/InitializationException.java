/*
 * Checked exception signalling a failed setup, as thrown by CredentialsRepository.initialize and
 * the JavaToolkit constructor; carries a message, a cause, or both.
 */
package com.ibm.it.rome.wasagent;

public class InitializationException extends Exception {
	private static final long serialVersionUID = -654522448925562094L;

	public InitializationException() {
		super();
	}

	public InitializationException(String message) {
		super(message);
	}

	public InitializationException(String message, Throwable cause) {
		super(message, cause);
	}

	public InitializationException(Throwable cause) {
		super(cause);
	}
}
