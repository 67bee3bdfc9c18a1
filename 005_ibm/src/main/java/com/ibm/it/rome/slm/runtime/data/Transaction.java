/*
 * Wraps one pooled JDBC connection for a unit of work. The constructor takes the connection from
 * the pool or fails, and the terminated flag then gates every other method. submit commits but
 * keeps the connection for more work, while commit and rollback end the transaction and return the
 * connection to the pool. Once it is terminated, each method except getConnection throws
 * CODDB2005E, and getConnection returns null. Database failures are traced and reported as
 * CODDB2005E rather than with SQL-specific keys.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.SQLException;

public class Transaction {
	
	private Connection connection;
	private ConnectionPooler pool;
	private TraceHandler.TraceFeeder trace;
	/**
	 * Becomes true only once commit or rollback has succeeded.
	 */
	private boolean terminated;
	
	/**
	 * A missing pool and an SQLException from getConnection both leave connection null and end in
	 * CODDB2005E, so a constructed Transaction always holds a connection.
	 */
	public Transaction() throws SlmException {
		connection = null;
		pool = null;
		trace = new TraceHandler.TraceFeeder( this );
		pool = SlmPoolerFactory.getConnectionPooler();
		if ( pool != null )
		{
			try
			{
				connection = pool.getConnection();
			}
			catch( SQLException e )
			{
				connection = null;
			}
		}
		if ( connection != null )
		{
			trace.trace( "Transaction started" );
			terminated = false;
		}
		else
		{
			trace.trace( "Can't start transaction: database connection not granted" );
			throw new SlmException( "CODDB2005E" );
		}
	}
	
	public int getIsolationLevel() throws SlmException {
		// -1 is never returned: either the level is read or an exception is thrown.
		int level = -1;
		if ( terminated )
		{
			trace.debug( "Can't get isolation level: transaction terminated" );
			throw new SlmException( "CODDB2005E" );
		}
		try
		{
			level = connection.getTransactionIsolation();
			trace.trace( "Current isolation level is {0}", level );
		}
		catch( SQLException e )
		{
			SQLExceptionTracer.traceSQLException( e, trace );
			throw new SlmException( "CODDB2005E" );
		}
		return level;
	}
	
	public void setIsolationLevel(int level) throws SlmException {
		if (terminated) {
			trace.debug("Can't set isolation level: transaction terminated");
			throw new SlmException("CODDB2005E");
		}
		try {
			connection.setTransactionIsolation(level);
			trace.trace("Isolation level set to {0}", level);
		} catch (SQLException e) {
			SQLExceptionTracer.traceSQLException(e, trace);
			throw new SlmException("CODDB2005E");
		}
	}

	/**
	 * Commits the work so far but leaves terminated false, so the same connection can carry on.
	 */
	public void submit() throws SlmException {
		if (terminated) {
			trace.debug("Can't execute submit: transaction terminated");
			throw new SlmException("CODDB2005E");
		}
		try {
			connection.commit();
			trace.trace("Submit executed");
		} catch (SQLException e) {
			SQLExceptionTracer.traceSQLException(e, trace);
			throw new SlmException("CODDB2005E");
		}
	}

	public void commit() throws SlmException {
		if (terminated) {
			trace.debug("Can't execute commit: transaction terminated");
			throw new SlmException("CODDB2005E");
		}
		// terminated is set only after a successful commit, so the finally block returns the
		// connection to the pool only then; after a failed commit, the transaction remains open.
		try {
			connection.commit();
			terminated = true;
			trace.trace("Commit executed");
		} catch (SQLException e) {
			SQLExceptionTracer.traceSQLException(e, trace);
			throw new SlmException("CODDB2005E");
		} finally {
			if (terminated) {
				pool.releaseConnection(connection);
			}
		}

	}

	public void rollback() throws SlmException {
		if (terminated) {
			trace.debug("Can't execute rollback: transaction terminated");
			throw new SlmException("CODDB2005E");
		}
		// The finally block releases the connection to the pool whether or not the rollback
		// succeeded.
		try {
			connection.rollback();
			terminated = true;
			trace.trace("Rollback executed");
		} catch (SQLException e) {
			SQLExceptionTracer.traceSQLException(e, trace);
			throw new SlmException("CODDB2005E");
		} finally {
			pool.releaseConnection(connection);
		}
	}
	
	public Connection getConnection() {
		if (!terminated)
			return connection;
		else
			return null;
	}
	
	/**
	 * Aliases for the JDBC isolation constants, for passing to setIsolationLevel and for comparing
	 * with the result of getIsolationLevel.
	 */
	public static final int NONE = Connection.TRANSACTION_NONE;
	public static final int READ_UNCOMMITTED = Connection.TRANSACTION_READ_UNCOMMITTED;
	public static final int READ_COMMITTED = Connection.TRANSACTION_READ_COMMITTED;
	public static final int REPEATABLE_READ = Connection.TRANSACTION_REPEATABLE_READ;
	public static final int SERIALIZABLE = Connection.TRANSACTION_SERIALIZABLE;
	
}
