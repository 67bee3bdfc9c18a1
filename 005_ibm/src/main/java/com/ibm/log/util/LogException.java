package com.ibm.log.util;

/**
 * Thrown by the Logging Toolkit when its configuration can not be read or applied.
 */
public class LogException extends Exception {

	static final long serialVersionUID = 1L;

	public LogException() {
		super();
	}

	/**
	 * The message is the text shown to the user, such as a file's invalid keys.
	 */
	public LogException(String message) {
		super(message);
	}
}
