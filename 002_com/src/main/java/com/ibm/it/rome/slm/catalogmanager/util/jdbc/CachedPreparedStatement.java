package com.ibm.it.rome.slm.catalogmanager.util.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements a cached prepared statement by decorating a {@link PreparedStatement java.sql.PreparedStatement}
 * object.
 */
public class CachedPreparedStatement extends PreparedStatementDecorator {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private StatementCachingConnection connection = null;
	private StatementKey statementKey = null;
	private boolean isClosed = false;

	/**
	 * Constructor
	 * @param connection the {@link StatementCachingConnection} this statement belongs to.
	 * @param statementKey the key used to store this statement in the {@link StatementCachingConnection}.
	 * @param reference the decorated statement.
	 */
	public CachedPreparedStatement(StatementCachingConnection connection,
	                                      StatementKey statementKey,
	                                      PreparedStatement reference) {
		super(reference);
		this.connection = connection;
		this.statementKey = statementKey;
	}


	/** 
	 * Returns the statement to the {@link StatementCachingConnection}
	 * if this CachedPreparedStatement has not been closed already.
	 */
	public void close() throws SQLException {
		// Setting the flag before handing the statement back makes a second close do nothing, so
		// the same statement is never put into the cache twice.
		if (!isClosed) {
			// return the statement to the connection
			isClosed = true;
			// The underlying statement stays open and goes back to the owning connection's cache
			// under its key. It must not be used through this wrapper afterwards.
			connection.putStatement(statementKey, reference);
		}
	}

	/**
	 * Executes the decorated statement.
	 */
	public boolean execute() throws SQLException {
		// Only the execute methods overridden here check the flag. Setters and other inherited
		// calls still reach the decorated statement after close.
		checkClosed();
		return super.execute();
	}

	/**
	 * Executes the decorated statement.
	 */
	public ResultSet executeQuery() throws SQLException {
		checkClosed();
		return super.executeQuery();
	}

	/**
	 * Executes the decorated statement.
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		checkClosed();
		return super.executeQuery(sql);
	}

	/**
	 * Executes the decorated statement.
	 */
	public int executeUpdate() throws SQLException {
		checkClosed();
		return super.executeUpdate();
	}

	/**
	 * Executes the decorated statement.
	 */
	public int[] executeBatch() throws SQLException {
		checkClosed();
		return super.executeBatch();
	}

	/**
	 * Checks if the statement is closed.
	 * @throws <code>SQLException</code> when the statement is closed.
	 */
	private void checkClosed() throws SQLException {
		if (isClosed) {
			throw new SQLException("Statement is closed.");
		}
	}
}
