package com.ibm.tlcm.admin.transaction;

import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides one database connection per thread, shared with the thread's transaction.
 */
public class ConnectionFactory {

    /**
     * One connection per thread; a transaction's begin, commit and rollback on the same thread all
     * reach this same connection.
     */
    private static final ThreadLocal<Connection> localConnection = new ThreadLocal();

    protected static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ConnectionFactory.class.getName());

    /**
     * This method should be always used to get connection.
     * 
     * @throws SlmException
     */
    public static Connection getConnection() throws SlmException {

        Connection cPool = localConnection.get();

        // A connection closed elsewhere, or one whose state cannot be read, is dropped so a fresh
        // one is fetched below rather than handed out dead.
        try {
            if (cPool != null && cPool.isClosed()) {
                cPool = null;
                localConnection.set(null);
            }
        } catch (SQLException e) {
            cPool = null;
            localConnection.set(null);
            trace.jlog("getConnection()", "There was problem during getting the connection state");
            trace.jlog("getConnection()", e.toString());
        }

        if (cPool == null) {
            try {
                cPool = SqlUtility.getConnection();
            } catch (SQLException e) {
                throw SqlUtilityForExceptions.sqlToSlmException(e);
            }
            localConnection.set(cPool);
        }

        return cPool;
    }

    /**
     * Closes the local thread variable connection and should be used only by transaction
     * manager.
     * 
     * @throws SlmException
     */
    static void closeConnection() throws SlmException {
        // The finally clears the slot even when release throws, so the next getConnection never
        // returns the old connection.
        try {
            SqlUtility.releaseConnection(localConnection.get());
        } finally {
            localConnection.set(null);
        }
    }

    /**
     * Static method to release the connection. The thread's own connection is only
     * closed when no transaction is ongoing.
     * 
     * @param connection
     * @throws SlmException
     */
    public static void releaseConnection(Connection connection) throws SlmException {
        try {
            // Identity comparison: only the thread's own connection is kept open while a
            // transaction on this thread is still running; any other connection is released at
            // once.
            if (connection == localConnection.get()) {
                TLCMTransaction t = TransactionFactory.getTLCMTransaction();
                if (t == null || t.isFinished()) {
                    closeConnection();
                }
            } else {
                SqlUtility.releaseConnection(connection);
            }
            return;
        } catch (SlmException e) {
            throw e;
        }
    }
}
