package com.ibm.it.rome.itam.utils.exceptions;

import com.ibm.it.rome.itam.copyright.Copyright;

public class LoggerException extends ITAMException {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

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
