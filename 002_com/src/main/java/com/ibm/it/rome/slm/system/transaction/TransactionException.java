package com.ibm.it.rome.slm.system.transaction;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This exception is thrown by the operation upon the Transaction transactional context.
 * 
 */
public class TransactionException extends SlmException
{

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. "
			+ "All rights reserved.";

	/**
	 * Constructor for TransactionException.
	 * @param ex
	 */
	public TransactionException(CmnException ex)
	{
		// The wrapped exception and message are handled by SlmException; this class only marks the
		// transaction layer as the source.
		super(ex);
	}

	/**
	 * Constructor for TransactionException.
	 * @param msg
	 */
	public TransactionException(String msg)
	{
		super(msg);
	}

}
