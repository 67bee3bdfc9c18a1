package com.ibm.it.rome.slm.system.transaction;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Class <code>Trasaction</code> is a <code>Transaction</code> used to run methods on the database
 * in a <i>unit of work</i> that can be commited or rolled back.
 * <br>
 * 
 * <p>
 * Each <i>Transaction</i> keeps a <i>direct database connection</i> and can be closed by the
 * <code>end</code> method, putting the connection
 * back in the DataSource.
 * 
 * @see com.ibm.it.rome.slm.system.SqlUtility.releaseConnection
 *
 */
public class Transaction extends com.ibm.it.rome.slm.runtime.data.Transaction {
	/**
	 * Wraps one direct connection for its whole life; every handler built on it shares that
	 * connection and so its commit scope.
	 */
	static final String COPYRIGHT	= Copyright.COPYRIGHT_2005;

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(Transaction.class);
	
	private Connection 	connection = null;

	/**
	 * Creates a new <code>Transaction</code>, and opens the direct database connection.
	 * If the connection has not been granted by the DataSource, throws an exception.
	 * @param a_JndiDBName <code>String</code>: The JNDIName of the data source we want to connect to.
	 * @exception com.ibm.license.mgmt.common.CmnException
	 * 					The exception thrown if the connection has not been granted by the DataSource.
	 */
	public Transaction( String a_JndiDBName )
		throws TransactionException {
		// Passes false to the parent constructor before the connection is opened.
		super(false);
		try {
			this.connection = SqlUtility.getDirectConnection(a_JndiDBName);
		} catch (SQLException e) {
			trace.error(e);
			trace.trace("Can't start transaction: database connection not granted");
			// The SQLException is traced but not chained; callers see only the message key.
			throw new TransactionException("CODDB2005E");
		}
		trace.trace("Transaction started");
	}

	/**
	 * Creates a new <code>Transaction</code>, and opens the direct database connection.
	 * If the connection has not been granted by the DataSource, throws an exception. 
	 * @exception com.ibm.license.mgmt.common.CmnException
	 * 					The exception thrown if the DataSource can't supply a connection.
	 */
	public Transaction() throws TransactionException {
		// Uses the fixed name "Transaction" as the JNDI data source name.
		this("Transaction");
	}

	/**
	 * Calls the <code>SQLUtility</code> method which sets transaction isolation mode.
	 * @param a_Level <code>int</code> The isolation mode to be set.
	 */
	@Override
	public void setIsolationLevel(int a_Level) {
		SqlUtility.setTransactionIsolation(this.connection, a_Level);
	}

	/**
	 * Commits the transaction.
	 * @exception com.ibm.license.mgmt.common.CmnException
	 * 					The exception thrown if it was impossible to commit on the connection.
	 */
	public void commit() throws TransactionException {
		try {
			this.connection.commit();
		}
		catch (SQLException e) {
			SqlUtilityForExceptions.traceSQLException(e, "commit");
			// A failed commit leaves the work pending; the caller still has to roll back and end
			// the transaction.
			throw new TransactionException("CODDB2005E");
		}
	}

	/**
	 * Performs a rollback on the connection through <code>SqlUtility</code>.
	 */
	public void rollback() {
		SqlUtility.rollback(this.connection);
	}

	/**
	 * Performs a rollback on a <code>Transaction</code>, checking for nulls.
	 * @param a_Transaction <code>Transaction</code> The transaction to be rolled back.
	 */
	public static void rollbackTransaction(Transaction a_Transaction) {
		// Lets cleanup code call this on a transaction whose constructor threw and so was never
		// assigned.
		if (a_Transaction != null)
			a_Transaction.rollback();
	}

	/**
	 * Closes the transaction object, putting back the direct connection on the DataSource.
	 */
	public void end() {
		// After this call the connection has been handed back and must not be used through
		// getConnection.
		SqlUtility.releaseConnection(this.connection);
	}

	/**
	 * Closes a <code>Transaction</code> putting back the direct connection on
	 * the DataSource, dealing with null pointers.
	 * @param a_Transaction <code>Transaction</code>The transaction to be closed.
	 */
	public static void endTransaction(Transaction a_Transaction) {
		// Meant for finally blocks, where the transaction may still be null.
		if (a_Transaction != null)
			a_Transaction.end();
	}

	/**
	 * Get the connection of this Transaction.
	 * @return <code>Connection</code> The actual connection.
	 */
	@Override
	public Connection getConnection() {
		return connection;
	}

}
