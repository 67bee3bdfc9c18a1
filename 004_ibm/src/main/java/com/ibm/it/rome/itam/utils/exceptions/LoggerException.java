/*
 * Adds nothing to ITAMException but its type, so it can be caught apart; a wrapped ITAMException
 * keeps its code and parameters.
 */
package com.ibm.it.rome.itam.utils.exceptions;


public class LoggerException extends ITAMException {

	private static final long serialVersionUID = 1L;

	public LoggerException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}

	public LoggerException(String errorCode) {
		super(errorCode);
	}

	public LoggerException(ITAMException cause) {
		super(cause);
	}
}
