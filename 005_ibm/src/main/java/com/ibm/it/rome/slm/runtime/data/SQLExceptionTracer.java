/*
 * Logs SQL errors to a trace feeder and turns them into SlmException message keys; the handlers'
 * fetch and batch code reports errors through it.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;

/**
 * Gestione estesa eccezioni da RTM DataAccess
 */

public class SQLExceptionTracer {
	
	public static final String SQL_UNIQUE_ERROR = EntityHandler.SQL_UNIQUE_ERROR;
	
	
	/**
	 * Does nothing when either argument is null. Otherwise it logs the message, the vendor error
	 * code and the SQL state, then the exception itself.
	 */
	public static void traceSQLException(SQLException e, TraceHandler.TraceFeeder trace) {
		if (e != null && trace != null) {
			trace.trace("SQL Error: {0}", e.getMessage());
			trace.data("SQL Code:  {0}", e.getErrorCode());
			trace.data("SQL State: {0}", e.getSQLState());
			trace.error(e);
		}
	}
	
	/**
	 * Always traces first. A null exception returns quietly. A state equal to SQL_UNIQUE_ERROR
	 * throws CODDB2003E without parameters, and any other state throws CODDB2001E with the message
	 * and error code as parameters.
	 */
	public static void notifySQLException(SQLException e, TraceHandler.TraceFeeder trace) throws SlmException {
		traceSQLException(e, trace);
		if (e != null) {
			String sqlState = e.getSQLState();
			if (sqlState != null && sqlState.equals(SQL_UNIQUE_ERROR)) {
				throw new SlmException("CODDB2003E");
			} else {
				Integer code = new Integer(e.getErrorCode());
				Object[] params = {e.getMessage(), code};
				throw new SlmException("CODDB2001E", null, params);
			}
		}
	}
	
}
