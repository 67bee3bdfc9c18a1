package com.ibm.it.rome.itam.utils.exceptions;

import com.ibm.it.rome.itam.copyright.Copyright;

public class UuidManagerException extends ITAMException {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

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
