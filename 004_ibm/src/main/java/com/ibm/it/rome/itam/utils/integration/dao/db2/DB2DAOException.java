/*
 * Turns a SQLException into a DAOException message. Error -952 with SQL state 57014 gives
 * "CODDB3015E" without parameters; any other failure gives "CODDB3014E" with the driver message
 * and error code.
 */
package com.ibm.it.rome.itam.utils.integration.dao.db2;

import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.logging.msg.IMessage;
import com.ibm.it.rome.itam.utils.logging.msg.MessageImpl;

import java.sql.SQLException;

/** A DAO failure from a SQL exception, with the message of DB2TransactionException's codes. */
public class DB2DAOException extends DAOException {


    private static final long serialVersionUID = 1L;

	public DB2DAOException(SQLException sqle) {
		// The message is built twice, once for the code and once for the parameters, because
		// nothing can be stored before the super call.
		super(sqlExceptionToMessage(sqle).getTMSID(), sqlExceptionToMessage(sqle).getTextParameters());
	}

	private static IMessage sqlExceptionToMessage(SQLException exc) {
		String sqlState     = exc.getSQLState();
		int    sqlErrorCode = exc.getErrorCode();
		if (sqlErrorCode == -952 && "57014".equals(sqlState)) {
			return new MessageImpl("CODDB3015E", null);
		}
		return new MessageImpl("CODDB3014E", new Object[] { exc.getMessage(), Integer.valueOf(exc.getErrorCode()) });
	}
}
