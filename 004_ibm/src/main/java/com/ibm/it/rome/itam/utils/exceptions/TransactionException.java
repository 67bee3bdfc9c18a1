/*
 * Thrown by the transaction calls of ITransaction, ITransactionManager and IPoolerManager; its
 * constructors only forward to ITAMException's.
 */
package com.ibm.it.rome.itam.utils.exceptions;


public class TransactionException extends ITAMException {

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
