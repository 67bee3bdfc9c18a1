/*
 * A data access failure, carrying a message code and parameters, or the code and parameters of a
 * wrapped ITAMException.
 */
package com.ibm.it.rome.itam.utils.exceptions;


public class DAOException extends ITAMException {

	private static final long serialVersionUID = 1L;

	public DAOException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}

	public DAOException(String errorCode) {
		super(errorCode);
	}

	public DAOException(ITAMException cause) {
		super(cause);
	}
}
