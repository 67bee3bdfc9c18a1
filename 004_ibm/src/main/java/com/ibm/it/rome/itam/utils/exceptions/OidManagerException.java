/*
 * Thrown by OidManager.getNextOid with code "CODDB3014E" when the id generator fails; otherwise a
 * plain ITAMException subtype.
 */
package com.ibm.it.rome.itam.utils.exceptions;


public class OidManagerException extends ITAMException {

	private static final long serialVersionUID = 1L;

	public OidManagerException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}

	public OidManagerException(String errorCode) {
		super(errorCode);
	}

	public OidManagerException(ITAMException cause) {
		super(cause);
	}
}
