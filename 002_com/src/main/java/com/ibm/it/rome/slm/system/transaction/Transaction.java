package com.ibm.it.rome.slm.system.transaction;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A Transaction is the manager of "long lived" transaction.
 * It obtains a database connection,
 * manages the start of the transaction,
 * and offers the services to commit, rollback and end transaction operations.
 * <P>
 *
 */
public class Transaction extends com.ibm.it.rome.slm.runtime.data.Transaction

{

	/**
	 * The trace feeder is tagged with this class.
	 */
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. "
			+ "All rights reserved.";

	//Tracing
	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(
			Transaction.class);

	//Connection a Transaction works on
	private Connection connection = null;

	/**
	 * Transaction constructor
	 * It gets a database connection,
	 * using the transactionPoolName as the connection name.
	 *
	 */
	public Transaction(String transactionPoolName) throws TransactionException
	{
		//
		// Call superclass
		//
		super(false);

		//
		// Get a connection
		//
		try
		{
			// If the connection is refused the constructor throws, so a Transaction that exists
			// always had a connection at creation.
			connection = SqlUtility.getDirectConnection(transactionPoolName);
		}
		catch (SQLException s)
		{
			trace.error(s);
			trace.trace("Can't start transaction: database connection not granted");
			// The SQL error is traced first and then replaced by a message-code exception, so
			// callers do not get the SQLException.
			throw new TransactionException("CODDB2005E");
		}

		trace.trace("Transaction started");
	}

	public Transaction() throws TransactionException
	{
		// The default pool name is the literal "Transaction".
		this("Transaction");
	}

	/**
	 * This method sets the isolation level of the connection. Can be one of
	 * the following JDBC Connection constants:
	 * TRANSACTION_READ_UNCOMMITTED, TRANSACTION_READ_COMMITTED,
	 * TRANSACTION_REPEATABLE_READ or TRANSACTION_SERIALIZABLE.
	 *
	 */
	public void setIsolationLevel(int transactionLevelToSet)
	{
		SqlUtility.setTransactionIsolation(connection, transactionLevelToSet);
	}

	/**
	 * This method commits the transaction.
	 *
	 */
	public void commit() throws TransactionException
	{
		//
		//Commit the change as a whole with explict Connection.commit()
		//
		try
		{
			// A failed commit throws without rolling back; the caller must call rollback and then
			// end.
			connection.commit();
		}
		catch (SQLException s)
		{
			SqlUtility.traceSQLException(s, "commit");
			throw new TransactionException("CODDB2005E"); //error while commit
		}
	}

	/**
	 * This method rollbacks the transaction
	 *
	 */
	public void rollback()
	{
		SqlUtility.rollback(connection);
	}

	/**
	 * This method rollbacks transaction that is passed as a parameter.
	 *
	 */
	public static void rollbackTransaction(Transaction t)
	{
		if (t != null)
			t.rollback();
	}

	/**
	 * This method ends the transaction
	 *
	 */
	public void end()
	{
		// After end the connection is released, but this object still holds the reference; do not
		// use it again.
		SqlUtility.releaseConnection(connection);
	}

	/**
	 * This method ends the transaction that is passed as a parameter.
	 *
	 */
	public static void endTransaction(Transaction t)
	{
		if (t != null)
			t.end();
	}

	/**
	 * This method returns the underlying connection
	 *
	 */
	public Connection getConnection()
	{
		return connection;
	}

	//*********************************************
	//Non API functions and utilities for tracing
	//*********************************************
}
