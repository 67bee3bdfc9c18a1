/*
 * Runs one unit of database work, using the container's JTA UserTransaction when it can be found
 * in JNDI and otherwise plain JDBC commit and rollback on the thread's connection from
 * ConnectionFactory. A caller gets an instance from TransactionFactory, calls begin, does its work
 * through ConnectionFactory.getConnection, then ends with commit or rollback. Both endings mark
 * the object finished and close the thread's connection. ConnectionFactory.releaseConnection and
 * TransactionFactory read isFinished to decide whether to close the connection and whether to hand
 * out a new transaction. In JTA mode, suspend and resume move one transaction on and off the
 * thread through the container's TransactionManager.
 */
package com.ibm.tlcm.admin.transaction;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.ws.Transaction.TransactionManagerFactory;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

public class TLCMTransaction {

    /**
     * When true, a failed UserTransaction lookup in the constructor only logs and switches this
     * instance to JDBC mode instead of throwing CODDB3001E; begin, commit and rollback check the
     * same flag again on the JDBC path.
     */
    private static boolean useJDBCTransactionIfNoJTA = true;

    /**
     * Set once by the constructor and read by every other method to choose between the JTA path
     * and the JDBC path.
     */
    private boolean jtaAvailable = true;

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(TLCMTransaction.class);

    private UserTransaction utx = null;

    private TransactionManager tm = null;

    /**
     * Holds a single suspended transaction. resume hands it back to the manager and sets it to
     * null, so a resume with nothing suspended fails with CODDB3006E.
     */
    private Transaction suspendedTransaction = null;

    /**
     * Raised before the manager's suspend is called, so it also counts suspends that then throw.
     * resume never lowers it.
     */
    private int suspensionsCount = 0;

    /**
     * Set by commit and rollback even when they fail. In JDBC mode it is the only thing isFinished
     * reads.
     */
    private boolean internalIsFinished = false;

    private boolean internalIsStarted = false;

    /**
     * Looks up java:comp/UserTransaction. Any exception from the lookup leads to JDBC mode, or to
     * CODDB3001E when the fallback flag is false.
     */
    public TLCMTransaction() throws SlmException {
        try {
            javax.naming.Context ic = new InitialContext();
            this.utx = (UserTransaction) ic.lookup("java:comp/UserTransaction");
            jtaAvailable = true;
        } catch (Exception e) {
            if (!useJDBCTransactionIfNoJTA) {
                trace.jlog("TLCMTransaction()", "Cannot retrieve UserTransaction due to following error: " + e.toString());
                throw new SlmException("CODDB3001E");
            }
            jtaAvailable = false;
            trace.jlog("TLCMTransaction()", "Cannot retrieve UserTransaction due to following error: " + e.toString()
                    + ". Falling back to JDBC based transaction only.");
        }
    }

    public void begin() throws SlmException {
        try {
            // Opens the thread-bound connection before the transaction starts. Later calls to
            // ConnectionFactory.getConnection on this thread return the same connection, which the
            // commit and rollback steps then use.
            ConnectionFactory.getConnection();

            if (jtaAvailable) {
                this.utx.begin();

            } else {

                if (!useJDBCTransactionIfNoJTA) {
                    trace.jlog("begin()", "Cannot begin the transaction. Not allowed to use JDBC Transaction fallback");
                    throw new SlmException("CODDB3002E");
                }
            }

            // The flags change only after the begin steps succeed, so a begin that throws leaves
            // isStarted false.
            internalIsStarted = true;
            internalIsFinished = false;
        } catch (NotSupportedException e) {
            throw new SlmException("CODDB3002E");
        } catch (SystemException e) {
            throw new SlmException("CODDB3002E");
        }
    }

    public void commit() throws SlmException {
        try {
            if (jtaAvailable) {
                utx.commit();

            } else {

                if (!useJDBCTransactionIfNoJTA) {
                    trace.jlog("commit()", "Cannot commit the transaction. Not allowed to use JDBC Transaction fallback");
                    throw new SlmException("CODDB3003E");
                }

                // The same thread-bound connection that begin opened and that the work used, so
                // this commit covers that work.
                Connection connection = ConnectionFactory.getConnection();

                try {
                    connection.commit();
                } catch (SQLException e) {
                    trace.jlog("commit()", "Commiting the transaction (using JDBC transaction fallback) failed due to following problem:"
                            + e.toString());
                    throw new SlmException("CODDB3007E");
                }
            }

        } catch (SystemException e) {
            throw new SlmException("CODDB3003E");
        } catch (SecurityException e) {
            throw new SlmException("CODDB3003E");
        } catch (IllegalStateException e) {
            throw new SlmException("CODDB3003E");
        } catch (RollbackException e) {
            throw new SlmException("CODDB3003E");
        } catch (HeuristicMixedException e) {
            throw new SlmException("CODDB3003E");
        } catch (HeuristicRollbackException e) {
            throw new SlmException("CODDB3003E");
        } finally {
            // The finally block runs on success and on every failure. A failed commit still counts
            // as finished and releases the thread's connection, and TransactionFactory will then
            // hand out a new transaction.
            internalIsStarted = false;
            internalIsFinished = true;
            ConnectionFactory.closeConnection();
        }
    }

    public void rollback() throws SlmException {
        try {
            if (jtaAvailable) {
                utx.rollback();
            } else {

                if (!useJDBCTransactionIfNoJTA) {
                    trace.jlog("rollback()", "Cannot rollback the transaction. Not allowed to use JDBC Transaction fallback");
                    throw new SlmException("CODDB3004E");
                }

                Connection connection = ConnectionFactory.getConnection();

                try {
                    connection.rollback();
                } catch (SQLException e) {
                    // This JDBC rollback failure passes the SQLException text as the exception
                    // code, unlike the fixed codes used elsewhere.
                    throw new SlmException("" + e.toString());
                }
            }
        } catch (SystemException e) {
            throw new SlmException("CODDB3004E");
        } catch (SecurityException e) {
            throw new SlmException("CODDB3004E");
        } catch (IllegalStateException e) {
            throw new SlmException("CODDB3004E");
        } finally {
            internalIsStarted = false;
            internalIsFinished = true;
            ConnectionFactory.closeConnection();
        }
    }

    public boolean isFinished() throws SlmException {
        boolean result;
        try {
            if (jtaAvailable) {
                // Also true when the UserTransaction reports committed or rolled back, which
                // covers a transaction that ended without this object's commit or rollback. The
                // status may be read twice.
                result = internalIsFinished ? true : utx.getStatus() == Status.STATUS_COMMITTED || utx.getStatus() == Status.STATUS_ROLLEDBACK;
            } else {
                result = internalIsFinished ? true : false;
            }
            return result;
        } catch (SystemException e) {
            trace.jlog("isFinished()", "Error when checking transaction status.");
            throw new SlmException("CODDB3007E");
        }
    }

    public boolean isStarted() throws SlmException {
        return internalIsStarted;
    }

    private TransactionManager getTransactionManager() {
        if (tm == null && jtaAvailable) {
            // Fetched once and cached in tm. In JDBC mode it stays null, so suspend and resume do
            // nothing there.
            tm = TransactionManagerFactory.getTransactionManager();
        }
        return tm;
    }

    public void suspend() throws SlmException {
        if (jtaAvailable) {
            TransactionManager tManager = getTransactionManager();
            if (tManager != null) {
                try {
                    // Only the transaction returned by the manager is kept; suspending again
                    // replaces the reference held before.
                    suspensionsCount++;
                    suspendedTransaction = tManager.suspend();
                } catch (SystemException e) {

                    throw new SlmException("CODDB3005E");
                }
            }
        } else {
            // In JDBC mode the transaction stays on the thread; the call only logs.
            trace.jlog("suspend()", "Cannot suspend. No JTA transaction is ongoing.");
        }
    }

    public int getSuspensionsCount() {
        return suspensionsCount;
    }

    public void resume() throws SlmException {
        if (jtaAvailable) {
            TransactionManager tManager = getTransactionManager();
            if (tManager != null) {
                try {
                    // Checked before calling the manager, so a resume with no matching suspend
                    // fails with CODDB3006E.
                    if (suspendedTransaction == null) {

                        trace.jlog("resume()", "Trying to resume transaction but none was suspended.");
                        throw new SlmException("CODDB3006E");
                    }
                    tManager.resume(suspendedTransaction);
                    suspendedTransaction = null;
                } catch (SystemException e) {

                    throw new SlmException("CODDB3006E");
                } catch (InvalidTransactionException e) {

                    throw new SlmException("CODDB3006E");
                } catch (IllegalStateException e) {
                    throw new SlmException("CODDB3006E");
                }
            }
        } else {
            trace.jlog("resume()", "Cannot resume. No JTA transaction is ongoing.");
        }
    }
}
