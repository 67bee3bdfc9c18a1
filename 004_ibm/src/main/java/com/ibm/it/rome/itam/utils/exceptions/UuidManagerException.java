/*
 * An ITAMException subtype with no state of its own; the wrapping constructor copies the cause's
 * code and parameters and keeps it as cause.
 */
package com.ibm.it.rome.itam.utils.exceptions;


public class UuidManagerException extends ITAMException {

	private static final long serialVersionUID = 1L;

	public UuidManagerException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}

	public UuidManagerException(String errorCode) {
		super(errorCode);
	}

	public UuidManagerException(ITAMException cause) {
		super(cause);
	}
}
