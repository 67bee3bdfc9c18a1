package com.ibm.license.mgmt.system;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.sql.SQLException;

/**
 * Utilities for any Sql exceptions
 * 
 */
public class SqlUtilityForExceptions
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // Initialize trace
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            SqlUtilityForExceptions.class);

    /**
     * SQLSTATE class 02 means no data, used for a fetch that returned no rows.
     */
    private static final String JDBC_NO_ROWS_SQL_STATE_ERROR_CODE = "02000";

    /**
     * These pooler states arrive with SQL error code 0 and are checked only in that branch.
     */
    private static final String JDBC_BL_POOLER_EMPTY = "POOLER_EMPTY";

    private static final String JDBC_BL_POOLER_FULL = "POOLER_FULL";

    private static final String JDBC_SQL_STATE_UNIQUE_ERROR = "70001";

    /**
     * Connection lost state
     */
    private static final String JDBC_SQL_STATE_CONNECTION_LOST = "40003";

    /**
     * Canceled by user
     */
    private static final String JDBC_SQL_STATE_CANCELED_BY_INTR = "57014";

    /**
     * Traces SQL Exceptions - this method will trace the given SQL exception
     * and all it's chained exceptions.
     * 
     * @param sqle
     *            The SQL Exception to trace
     * @param message
     *            Description of the Exception that we are about to trace.
     */
    public static void traceSQLException(SQLException sqle, String message)
    {
        // A null exception is ignored, which also ends the recursion through the chain.
        if (sqle != null)
        {
            trace.jlog("traceSQLException",
                    "SQLException -> Message       : " + message);
            trace.jlog("traceSQLException",
                    "             -> SQL message   : " + sqle.getMessage());
            trace.jlog("traceSQLException",
                    "             -> SQL errorcode : " + sqle.getErrorCode());
            trace.jlog("traceSQLException",
                    "             -> SQL state     : " + sqle.getSQLState());
            trace.error(sqle);
            if (sqle.getNextException() != null)
            {
                // Recursion goes one level per chained exception, so a very long chain deepens the
                // stack accordingly.
                traceSQLException(sqle.getNextException(), "chained exception");
            }
        }
    }

    /**
     * Create the approepiate SLM exception according to the SQL exception
     * 
     * @param e
     *            The SQL Exception to trace
     * @return An SLM exception suitable for the SQL exception thrown
     * 
     */
    public static SlmException sqlToSlmException(SQLException e)
    {
        // Trace the exception
        SqlUtilityForExceptions.traceSQLException(e, "mainException");
        // e must not be null: getSQLState is called on it without a check.
        String sqlState = e.getSQLState();
        int errorCode = e.getErrorCode();
        switch (errorCode)
        {
        case 0:
        {
            // With error code 0, a null state or POOLER_FULL gives CODIF6006E; any other unmatched
            // state falls through to the generic wrap.
            if (sqlState != null && !sqlState.equals(JDBC_BL_POOLER_FULL))
            {
                if (sqlState.equals(JDBC_BL_POOLER_EMPTY))
                {
                    return new SlmException("CODIF2805E");
                }
                else if (sqlState.equals(JDBC_NO_ROWS_SQL_STATE_ERROR_CODE))
                {
                    return new SlmException("CODDB2002E");
                }
                else if (sqlState.equals(JDBC_SQL_STATE_UNIQUE_ERROR))
                {
                    return new SlmException("CODDB2003E");
                }
            }
            else
            {
                return new SlmException("CODIF6006E");
            }
            break;
        }
        // These codes and -99999 with state 40003 all map to the same connection-loss error
        // CODIF6007E.
        case -30081:
        {
            return new SlmException("CODIF6007E");
        }
        case -1224: // connection lost after network errors
        {
            return new SlmException("CODIF6007E");
        }
        // -952 maps to a cancel error only with state 57014; otherwise it is wrapped generically.
        case -952: // Canceled
        {
            if (sqlState != null
                    && sqlState.equals(JDBC_SQL_STATE_CANCELED_BY_INTR))
            {
                return new SlmException("CODDB2009E");
            }
            break;
        }
        case -302: // String truncated
        {
            return new SlmException("CODDB3018E");
        }
        // Same result as state 70001 with error code 0.
        case -803: // Unique index violated
        {
            return new SlmException("CODDB2003E");
        }
        case -911:
        {
            return new SlmException("CODDB3021E");
        }
        case -99999:
        {
            if (sqlState != null
                    && sqlState.equals(JDBC_SQL_STATE_CONNECTION_LOST))
            {
                return new SlmException("CODIF6007E");
            }
            break;
        }
        default:
        {
            // wrap the SQL Exception in an SLM Exception
            break;
        }
        }
        // Fallback for every unmapped case; the driver message and numeric error code become the
        // message parameters.
        Object[] msgParams = { e.getMessage(), new Integer(e.getErrorCode()) };

        return new SlmException("CODDB2001E", msgParams);

    }

}
