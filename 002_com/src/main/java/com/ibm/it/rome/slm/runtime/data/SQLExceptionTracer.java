/*
 * Traces SQL errors under the caller's trace source class and converts them to SlmException, with
 * a separate message code when the SQL state equals SQL_UNIQUE_ERROR.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class SQLExceptionTracer {

  public final static String SQL_UNIQUE_ERROR = EntityHandler.SQL_UNIQUE_ERROR;

  public static void traceSQLException(SQLException exception, TraceHandler.TraceFeeder trace) {
    SqlUtility.traceSQLException(exception, String.valueOf(trace.getTraceSourceClass()));
  }

  /**
   * Always traces first. A non-null exception always ends in an SlmException, carrying the message
   * text and vendor error code unless its SQL state matches SQL_UNIQUE_ERROR; a null exception
   * returns without throwing.
   */
  public static void notifySQLException(SQLException exception, TraceHandler.TraceFeeder trace) throws SlmException {
    traceSQLException(exception, trace);
    Object params[];
    if (exception != null)
      if (exception.getSQLState() != null && exception.getSQLState().equals(SQL_UNIQUE_ERROR))
        throw new SlmException("CODDB2003E");
      else {
        params = (new Object[] { exception.getMessage(), new Integer(exception.getErrorCode()) });
        throw new SlmException("CODDB2001E", params);
      }
  }

}
