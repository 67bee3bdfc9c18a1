package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Encapsulates a database connection used as a transaction, allowing its isolation level
 * to be read and changed.
 */
public class Transaction
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. "
			+ "All rights reserved.";

	protected Connection connection = null;

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			Transaction.class);

	private boolean terminated;

	/**
	 * Allows transactions not requiring specific isolation
	 */
	public static final int NONE = Connection.TRANSACTION_NONE;

	/**
	 * Allows transactions requiring ReadUnCommitted (dirty read) isolation
	 */
	public static final int READ_UNCOMMITTED = Connection.TRANSACTION_READ_UNCOMMITTED;

	/**
	 * Allows transactions requiring ReadCommitted isolation
	 */
	public static final int READ_COMMITTED = Connection.TRANSACTION_READ_COMMITTED;

	/**
	 * Allows transactions requiring RepeatableRead isolation
	 */
	public static final int REPEATABLE_READ = Connection.TRANSACTION_REPEATABLE_READ;

	/**
	 * Allows transactions requiring Serializable (full) isolation
	 */
	public static final int SERIALIZABLE = Connection.TRANSACTION_SERIALIZABLE;

	public Transaction() throws SlmException
	{
		// The class's own name is used as the ambient manager name.
		this(Transaction.class.getName());
	}

	/**
	 * Leaves connection null and terminated false, so the subclass must supply a connection before
	 * any isolation call.
	 */
	protected Transaction(boolean ambientConnection)
	{
		// opens no connection, so that a derived class can provide its own
	}

	public Transaction(String ambientManagerName) throws SlmException
	{
		try
		{
			connection = SqlUtility.getDirectConnection(ambientManagerName);
		} catch (java.sql.SQLException exc)
		{
			trace.error(exc);
			trace.trace("Can't start transaction: database connection not granted");
			// A failed connection marks the transaction as terminated, so later isolation calls
			// fail and getConnection returns null.
			terminated = true;
			throw new SlmException("CODDB2005E");
		}
		trace.trace("Transaction started");
		terminated = false;
	}

	public int getIsolationLevel() throws SlmException
	{
		if (terminated)
		{
			trace.debug("Can't get isolation level: transaction terminated");
			throw new SlmException("CODDB2005E");
		}
		try
		{
			int gotLevel = connection.getTransactionIsolation();
			trace.trace("Current isolation level is {0}", gotLevel);
			return gotLevel;
		} catch (java.sql.SQLException exc)
		{
			SQLExceptionTracer.traceSQLException(exc, trace);
			throw new SlmException("CODDB2005E");
		}
	}

	public void setIsolationLevel(int level) throws SlmException
	{
		if (terminated)
		{
			trace.debug("Can't set isolation level: transaction terminated");
			throw new SlmException("CODDB2005E");
		}
		try
		{
			connection.setTransactionIsolation(level);
			trace.trace("Isolation level set to {0}", level);
		} catch (java.sql.SQLException exc)
		{
			SQLExceptionTracer.traceSQLException(exc, trace);
			throw new SlmException("CODDB2005E");
		}
	}

	public Connection getConnection()
	{
		// Callers get null once the transaction is terminated, never the stale connection.
		return terminated ? null : connection;
	}
}
