package com.ibm.it.rome.itam.utils.exceptions;

import com.ibm.it.rome.itam.copyright.Copyright;

public class OidManagerException extends ITAMException {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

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
