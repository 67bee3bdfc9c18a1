package com.ibm.it.rome.itam.utils.exceptions;

import com.ibm.it.rome.itam.copyright.Copyright;

public class LogInitializationException extends ITAMException {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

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
