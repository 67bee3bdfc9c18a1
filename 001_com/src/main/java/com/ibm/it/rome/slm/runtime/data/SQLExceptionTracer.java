/*
 * Traces an SQLException and then rethrows it as an SlmException. SQLSTATE 23505 gets its own
 * error code, and any other state gets a generic code carrying the SQL message and vendor error
 * code.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;

public class SQLExceptionTracer
{

	public static void notifySQLException(SQLException e, TraceHandler.TraceFeeder trace)
	throws SlmException
	{
		// Tracing runs before the throw, so the SQL details are logged even though callers see
		// only the SlmException. A null e is neither traced nor thrown.
		traceSQLException(e, trace);
		
		if (e != null)
		{
			String sqlState = e.getSQLState();
			if (sqlState != null && sqlState.equals("23505"))
			{
				// It's a duplication error: report it to the caller
				throw new SlmException(2003);
			}
			else
			{
				// Otherwise decorate the SLM error with the SQL error message and code
				String sqlMessage = e.getMessage();
				Integer sqlCode = new Integer(e.getErrorCode());
				SlmException slmException;
				Object[] args = { sqlMessage, sqlCode };
				slmException = new SlmException(2001, null, args);
				throw slmException;
			}
		}
	}

	public static void traceSQLException(SQLException e, TraceHandler.TraceFeeder trace)
	{
		// With a null trace nothing is logged, but notifySQLException still throws.
		if (e != null && trace != null)
		{
			trace.trace("SQL Error: {0}", e.getMessage());
			trace.data("SQL Code:  {0}", e.getErrorCode());
			trace.data("SQL State: {0}", e.getSQLState());
			trace.error(e);
		}
	}

}
