/*
 * The checked exception of IResultIterator.hasNext and next; it adds no fields and leaves code,
 * parameters and wrapping to ITAMException.
 */
package com.ibm.it.rome.itam.utils.exceptions;


public class ResultIteratorException extends ITAMException {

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
