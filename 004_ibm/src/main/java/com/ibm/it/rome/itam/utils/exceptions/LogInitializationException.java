/*
 * An ITAMException subtype whose three constructors pass a code, parameters or a wrapped exception
 * straight to ITAMException, adding no state.
 */
package com.ibm.it.rome.itam.utils.exceptions;


public class LogInitializationException extends ITAMException {

	private static final long serialVersionUID = 1L;

	public LogInitializationException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}

	public LogInitializationException(String errorCode) {
		super(errorCode);
	}

	public LogInitializationException(ITAMException cause) {
		super(cause);
	}
}
