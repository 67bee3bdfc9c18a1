package com.ibm.it.rome.slm.catalogmanager.util.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A pooled JDBC connection. This is a {@link ConnectionDecorator} for a 
 * {@link Connection java.sql.Connection}. It wraps a reference of an instance
 * 
 * of the class {@link StatementCachingConnection}, which in turn is a decorator
 * of a {@link Connection java.sql.Connection}.
 * 
 * A <code>PooledConnection</code>'s close() method has the aspect of
 * returning the connection to the connection pool, instead of closing it.
 * When the client code called the pooled connection's close() method, this
 * simply returns the real connection to the pool associated to this connection's key. 
 *
 */
public class PooledConnection extends ConnectionDecorator {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private ConnectionPool connectionPool;
	private Object connectionKey;
	private boolean isClosed = false;

	/**
	 * Create a PooledConnection.
	 * @param connectionPool the pool which created this connection.
	 * @param connectionKey the key for this connection in the pool.
	 * @param reference the decorated real connection.
	 */
	public PooledConnection(	ConnectionPool connectionPool, 
								Object connectionKey, 
								Connection reference) {
		super(reference);
		this.connectionPool = connectionPool;
		this.connectionKey = connectionKey;
	}

	/**
	 * If this connection has not been closed already, returns to the
	 * {@link ConnectionPool} the decorated {@link Connection java.sql.Connection}.
	 */
	public void close() throws SQLException {
		// Setting the flag before returning the connection makes a repeated close a no-op, so the
		// same connection is never added to the pool twice.
		if (!isClosed) {
			// return the connection to the pool.
			isClosed = true;
			// The transaction state and auto-commit setting are not reset before the connection
			// goes back to the pool, so the next borrower gets them as they were left.
			connectionPool.putConnection(connectionKey, reference);
		}
		// the real connection is not closed
	}

	public Statement createStatement() throws SQLException {
		// Only the methods overridden here check the closed flag. Other inherited methods still
		// reach the pooled connection after close, even though another caller may have borrowed it
		// by then.
		checkClosed();
		return super.createStatement();
	}

	public void commit() throws SQLException {
		checkClosed();
		// When the database reports no transaction support, commit, rollback and setAutoCommit do
		// nothing. Each call runs a metadata query first.
		if (this.reference.getMetaData().supportsTransactions())
			super.commit();
	}

	public void rollback() throws SQLException {
		checkClosed();
		if (this.reference.getMetaData().supportsTransactions())
			super.rollback();
	}

	public void setAutoCommit(boolean b) throws SQLException {
		checkClosed();
		if (this.reference.getMetaData().supportsTransactions())
			super.setAutoCommit(b);
	}

	public PreparedStatement prepareStatement(String s) throws SQLException {
		checkClosed();
		return super.prepareStatement(s);
	}

	private void checkClosed() throws SQLException {
		if (isClosed) throw new SQLException("Connection is closed.");
	}

}
