package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class represents the runtime database transaction: it encapsulates a pooled DB connection
 * and uses a custom trace feeder.
 *
 */
public class Transaction {
	/**
	 * Non-null once the constructor returns, because the constructor throws otherwise.
	 */
	private Connection connection = null;
	private ConnectionPooler pool = null;
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/**
	 * Set to true only by a successful commit or rollback; after that every operation except
	 * getConnection throws SlmException(2005).
	 */
	private boolean terminated;

	/** Indicates the database does not support transactions. */
	public static final int NONE = Connection.TRANSACTION_NONE;
	/** Indicates a &quot;dirty-read&quot; transaction isolation level. */
	public static final int READ_UNCOMMITTED = Connection.TRANSACTION_READ_UNCOMMITTED;
	/** Indicates a &quot;non-repeatable-read&quot; transaction isolation level. */
	public static final int READ_COMMITTED = Connection.TRANSACTION_READ_COMMITTED;
	/** Indicates a &quot;read-repeatable&quot; transaction isolation level. */
	public static final int REPEATABLE_READ = Connection.TRANSACTION_REPEATABLE_READ;
	/** Grants the maximum isolation level. */
	public static final int SERIALIZABLE = Connection.TRANSACTION_SERIALIZABLE;

	/**
	 * Creates a new <code>Transaction</code> instance: a DB connection is retrieved from the pool; if no connection
	 * can be obtained the instance can't be built.
	 *
	 * @throws SlmException if no connection was obtained and then transaction can't be initialized
	 */
	public Transaction() throws SlmException {
        // The pool may be null; the connection then stays null and the constructor throws below.
        pool = SlmPoolerFactory.getConnectionPooler();

        if (pool != null) {
            try {
                connection = pool.getConnection();
            } catch (java.sql.SQLException sqlEx) {
                // A pool failure is turned into a null connection so that both "no pool" and "no
                // connection" end in the same SlmException.
                connection = null;
            }
        }

        if (connection != null) {
			trace.trace("Transaction started");
			terminated = false;
		} else {
			trace.trace("Can't start transaction: database connection not granted");
			throw new SlmException(2005);
		}
	}

	/**
	 * Executes a COMMIT on the data source.
	 *
	 * @throws SlmException if it is not possible commiting the work
	 */
	public void commit() throws SlmException {
		// A transaction can be committed only once; commit, rollback or submit on a terminated one
		// always throws.
		if (terminated) {
			trace.debug("Can't execute commit: transaction terminated");

			throw new SlmException(2005);
		}

		try {
			connection.commit();
			// Set only after the commit succeeds, so a failed commit leaves the transaction open
			// and rollback can still be called on the same connection.
			terminated = true;
			trace.trace("Commit executed");
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.traceSQLException(sqlEx, trace);

			throw new SlmException(2005);
		}
		finally {
            // The connection goes back to the pool only when the commit succeeded; after that it
            // must not be used again.
            if (terminated) {
                pool.releaseConnection(connection);
            }
        }
	}

	/**
	 * Returns the current DB connection associated to this <code>Transaction</code>.
     *
	 * @return a live DB connection, or <code>null</code> is the transaction is over
	 * already
	 */
	public Connection getConnection() {
		// Returns null after commit or rollback, so callers never get a connection that was handed
		// back to the pool.
		if (terminated) {
			return null;
		} else {
			return connection;
		}
	}

	/**
	 * Gets the current transaction isolation level; return value can be one of the <i>TRANSACTION_</i> constants
	 * defined in <code>java.sql.Connection</code> or the <code>Transaction</code> class.
	 *
	 * @return the current transaction isolation level
	 * @throws SlmException if it's not possible to get the isolation level
	 */
	public int getIsolationLevel() throws SlmException {
		// The isolation level can be read only while the transaction is still open.
		if (!terminated) {
			try {
				int isolationLevel = connection.getTransactionIsolation();
				trace.trace("Current isolation level is {0}", isolationLevel);
				return isolationLevel;
			} catch (SQLException sqlEx) {
				SQLExceptionTracer.traceSQLException(sqlEx, trace);

				throw new SlmException(2005);
			}
		} else {
			trace.debug("Can't get isolation level: transaction terminated");

			throw new SlmException(2005);
		}
	}

	/**
	 * Executes a ROLLBACK on the data source.
     *
	 * @throws SlmException if it is not possible rollbacking the work
	 */
	public void rollback() throws SlmException {
		if (terminated) {
			trace.debug("Can't execute rollback: transaction terminated");

			throw new SlmException(2005);
		}

		try {
			connection.rollback();
			// Marks the transaction terminated only when the rollback itself succeeded.
			terminated = true;
			trace.trace("Rollback executed");
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.traceSQLException(sqlEx, trace);

			throw new SlmException(2005);
		}
		finally {
            pool.releaseConnection(connection);
        }
	}

	/**
	 * Tries to set the transaction isolation level to one of the <code>TRANSACTION_</code> values defined in
	 * the <code>java.sql.Connection</code> interface.
     *
	 * @param isolationLevel an int for the isolation level
	 * @throws SlmException if it's not possible setting the isolation level
	 */
	public void setIsolationLevel(int isolationLevel) throws SlmException {
		// Changing the isolation level is allowed only while the transaction is open; the new
		// level applies to this pooled connection.
		if (!terminated) {
			try {
				connection.setTransactionIsolation(isolationLevel);
				trace.trace("Isolation level set to {0}", isolationLevel);
			} catch (SQLException sqlEx) {
				SQLExceptionTracer.traceSQLException(sqlEx, trace);

				throw new SlmException(2005);
			}
		} else {
			trace.debug("Can't set isolation level: transaction terminated");

			throw new SlmException(2005);
		}
	}

	/**
	 * Executes a COMMIT on the data source: differs from commit() method, because the transaction is not terminated
	 * and can be still used for data retrieval/manipulation operations.
	 *
	 * @throws SlmException if it is not possible commiting the work
	 */
	public void submit() throws SlmException {
		if (terminated) {
			trace.debug("Can't execute submit: transaction terminated");

			throw new SlmException(2005);
		}

		try {
			// Unlike commit, terminated stays false and the connection is kept, so work can go on
			// in a new unit on the same connection.
			connection.commit();
			trace.trace("Submit executed");
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.traceSQLException(sqlEx, trace);

			throw new SlmException(2005);
		}
	}
}
