package com.ibm.it.rome.wasagent.cli;

/**
 * <p>
 * This exception is threw when the incoming socket does not
 * comes from a localhost connection.
 * </p>
 * 
 */
public class OnlyLocalConnectionsException extends Exception {

	/**
	 * Construct the exception.
	 * 
	 */
	public OnlyLocalConnectionsException() {
		// Built without a message, so getMessage returns null.
		super();
	}
	
	/**
	 * Constructs the exception with the given message.
	 *
	 * @param message the exception message
	 */
	public OnlyLocalConnectionsException(String message) {
		super(message);
	}
}
