package com.ibm.it.rome.itam.utils.exceptions;

import com.ibm.it.rome.itam.copyright.Copyright;

public class TransactionException extends ITAMException {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static final long serialVersionUID = 1L;

	public TransactionException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}

	public TransactionException(String errorCode) {
		super(errorCode);
	}

	public TransactionException(ITAMException cause) {
		super(cause);
	}
}
