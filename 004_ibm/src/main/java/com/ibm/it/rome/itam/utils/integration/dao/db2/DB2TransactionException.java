/*
 * Turns an SQLException into a TransactionException for DB2Transaction by mapping it through
 * sqlExceptionToMessage into a message id and text parameters; each constructor call builds that
 * message twice from the same exception.
 */
package com.ibm.it.rome.itam.utils.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.logging.msg.IMessage;
import com.ibm.it.rome.itam.utils.logging.msg.MessageImpl;

import java.sql.SQLException;

/**
 * DB2TransactionException describes an SQLException.
 * 
 */
public class DB2TransactionException extends TransactionException {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	/**
	 * constructor
	 * @param sqle originated SQLException
	 */
	public DB2TransactionException(SQLException sqle) {
		super(sqlExceptionToMessage(sqle).getTMSID(), sqlExceptionToMessage(sqle).getTextParameters());
	}

	private static IMessage sqlExceptionToMessage(SQLException exc) {
		String sqlState     = exc.getSQLState();
		int    sqlErrorCode = exc.getErrorCode();
  	switch (sqlErrorCode) {
    	case -952:
    	    // Only error -952 with SQLSTATE "57014" maps to CODDB3015E with no parameters; any
    	    // other code, or a null state, gets CODDB3014E with the message text and the error
    	    // code.
    	    if (sqlState != null && sqlState.equals("57014")) {
        		return new MessageImpl("CODDB3015E", null);
        }
	      break;
  	} 
  	return new MessageImpl("CODDB3014E", new Object[] { exc.getMessage(), new Integer(exc.getErrorCode()) });
	}
}
