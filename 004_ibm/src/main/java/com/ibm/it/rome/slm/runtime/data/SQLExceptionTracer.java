package com.ibm.it.rome.slm.runtime.data;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.SQLException;

/**
 * Report SQLException and notify an SlmException.
 */
public class SQLExceptionTracer
{
	/**
	 * Copied once when this class is initialized; if null, no exception is mapped to CODDB2003E.
	 */
	public static final String SQL_UNIQUE_ERROR = EntityHandler.SQL_UNIQUE_ERROR;
	
	/**
	 * Trace the SQLException exception.
	 * @param exception SQL exception to trace.
	 * @param trace trace feeder of the caller.
	 */
	public static void traceSQLException(SQLException exception, TraceHandler.TraceFeeder trace)
	{
		SqlUtilityForExceptions.traceSQLException(exception, String.valueOf(trace.getTraceSourceClass()));
	}

	/**
	 * Notify the caller of a SQLException exception.
	 * @param exception SQL exception to notify.
	 * @param trace trace feeder of the caller.
	 * @throws SlmException
	 */
	public static void notifySQLException(SQLException exception, TraceHandler.TraceFeeder trace) throws SlmException
	{
		traceSQLException(exception, trace);
		// For any non-null exception this method always throws; it returns normally only for null.
		if (exception != null)
		{
			String aSQLState = exception.getSQLState();
			if ((null != aSQLState) && (aSQLState.equals(SQL_UNIQUE_ERROR)))
			{
				// A duplicate key is reported without the driver message.
				throw new SlmException("CODDB2003E");
			}
			else
			{
				String aMessage = exception.getMessage();
				Integer aCode = new Integer(exception.getErrorCode());
				Object[] arguments = { aMessage, aCode };
				// Other errors carry the driver message and vendor error code as arguments.
				throw new SlmException("CODDB2001E", arguments);
			}
		}
	}
}
