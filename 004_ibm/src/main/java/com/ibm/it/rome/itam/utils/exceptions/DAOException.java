package com.ibm.it.rome.itam.utils.exceptions;

import com.ibm.it.rome.itam.copyright.Copyright;

public class DAOException extends ITAMException {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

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
