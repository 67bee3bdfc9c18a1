package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Database transactions. SQLExceptions are traced and reported as SlmException.
 */
public class Transaction
{
	/**
	 * Common constants for transaction isolation modes
	 */

	/**
	 * Transactions not supported.
	 */
	public static final int NONE = Connection.TRANSACTION_NONE;

	/**
	 * Query can read uncommitted data.
	 */
	public static final int READ_UNCOMMITTED = Connection.TRANSACTION_READ_UNCOMMITTED;

	/**
	 * Query reads only committed data.
	 */
	public static final int READ_COMMITTED = Connection.TRANSACTION_READ_COMMITTED;

	/**
	 * Rows read by a query cannot be changed by others until the transaction ends.
	 */
	public static final int REPEATABLE_READ = Connection.TRANSACTION_REPEATABLE_READ;

	/**
	 * Query excludes other reads or writes.
	 */
	public static final int SERIALIZABLE = Connection.TRANSACTION_SERIALIZABLE;

	/**
	 * Start a transaction context and gets a connection.
	 */
	public Transaction() throws SlmException
	{
		// Uses the class name as the connection name.
		this(Transaction.class.getName());
	}

	/**
	 * Start a transaction context.
	 */
	protected Transaction(boolean aNullTransaction)
	{
		// nothing to initialize
	}

	/**
	 * Start a transaction context and gets a connection.
	 */
	public Transaction(String aConnectionName) throws SlmException
	{
		try
		{
			connection = SqlUtility.getDirectConnection(aConnectionName);
		}
		catch (SQLException exception)
		{
			trace.error(exception);
			trace.trace("Can't start transaction: database connection not granted");
			// Marks the transaction unusable before reporting, so later isolation calls fail with
			// the same code.
			terminated = true;
			throw new SlmException("CODDB2005E");
		}
		trace.trace("Transaction started");
		terminated = false;
	}

	/**
	 * Get transaction isolation level for the current connection.
	 * @return current isolation level.
	 */
	public int getIsolationLevel() throws SlmException
	{
		if (terminated)
		{
			trace.debug("Can't get isolation level: transaction terminated");
			throw new SlmException("CODDB2005E");
		}

		int extracted_isolation_level = 0;
		try
		{
			extracted_isolation_level = connection.getTransactionIsolation();
			trace.trace("Current isolation level is {0}", extracted_isolation_level);
		}
		catch (SQLException exception)
		{
			// Only traced, not passed to notifySQLException, so every failure here becomes
			// CODDB2005E without the driver message.
			SQLExceptionTracer.traceSQLException(exception, trace);
			throw new SlmException("CODDB2005E");
		}
		return extracted_isolation_level;
	}

	/**
	 * Set transaction isolation level for the current connection.
	 * @param isolation_mode one of the available transaction isolation levels.
	 */
	public void setIsolationLevel(int isolation_mode) throws SlmException
	{
		if (terminated)
		{
			trace.debug("Can't set isolation level: transaction terminated");
			throw new SlmException("CODDB2005E");
		}

		try
		{
			// Expects one of the JDBC levels mirrored by the constants above.
			connection.setTransactionIsolation(isolation_mode);
			trace.trace("Isolation level set to {0}", isolation_mode);
		}
		catch (SQLException exception)
		{
			SQLExceptionTracer.traceSQLException(exception, trace);
			throw new SlmException("CODDB2005E");
		}
	}

	/**
	 * Get current transaction connection.
	 * @return connection.
	 */
	public Connection getConnection()
	{
		// Returns null instead of throwing once terminated; callers such as EntityHandler store
		// whatever comes back.
		if (terminated)
		{
			return null;
		}
		return connection;
	}

	/**
	 * Opened database connection.
	 */
	protected Connection connection = null;

	/**
	 * Tracing and logging.
	 */
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(Transaction.class);

	/**
	 * Transaction terminated.
	 */
	private boolean terminated;

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
}
