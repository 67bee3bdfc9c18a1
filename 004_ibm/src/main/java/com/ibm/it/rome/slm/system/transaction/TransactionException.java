/*
 * Signals transaction-layer failures as an SlmException. It is built either around a CmnException
 * or from a message key, as Transaction does when a connection or commit fails.
 */
package com.ibm.it.rome.slm.system.transaction;

import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Exceptions thrown from class <code>Trasaction</code>.
 *
 */
public class TransactionException extends SlmException {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	/**
	 * Creates a new <code>TransactionException</code>.
	 */
	public TransactionException( CmnException encapsulatedException ) {
		super( encapsulatedException );
	}
	
	public TransactionException( String cmnKey ) {
		super( cmnKey );
	}
	
}
