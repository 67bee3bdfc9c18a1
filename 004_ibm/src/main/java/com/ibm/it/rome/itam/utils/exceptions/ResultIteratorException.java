package com.ibm.it.rome.itam.utils.exceptions;

import com.ibm.it.rome.itam.copyright.Copyright;

public class ResultIteratorException extends ITAMException {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static final long serialVersionUID = 1L;

	public ResultIteratorException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}

	public ResultIteratorException(String errorCode) {
		super(errorCode);
	}

	public ResultIteratorException(ITAMException cause) {
		super(cause);
	}
}
