package com.ibm.it.rome.slm.admin.db;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

/**
 * Abstract base class for objects handling DB access
 *
 *
 */
public abstract class DbAccess {

//----------------------------------------------------------------------
// Constants and static data members
//----------------------------------------------------------------------

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

//----------------------------------------------------------------------
// instance data fields
//----------------------------------------------------------------------

	protected TraceHandler.TraceFeeder     trace       = null;      // Current class tracer
	/**
	 * conn, stmt and rs hold the state of one operation at a time and are cleared by sqlEnd, so
	 * one instance must not run operations concurrently.
	 */
	protected Connection      conn        = null;      // Database connection
	protected PreparedStatement    stmt        = null;      // Database statement
	protected ResultSet       rs          = null;      // Database result set

//----------------------------------------------------------------------
// constructors and lifecycle methods
//----------------------------------------------------------------------
	
	public DbAccess() {
		super();
		trace = new TraceHandler.TraceFeeder(this.getClass());
	}
	
//----------------------------------------------------------------------
// other instance methods
//----------------------------------------------------------------------

	/**
	 * Starts a new Transaction
	 */
	protected void sqlBegin() throws SlmException {
		stmt = null;
		// Each begin takes a fresh connection, and sqlEnd must release it.
		conn = SqlUtility.getConnection(this.getClass().getName());
	}

	/**
	 * Commits a transaction
	 *
	 * @exception SlmException Error committing the transaction
	 */
	protected void sqlCommit() throws SlmException {
		try {
			conn.commit(); 
		} catch (SQLException e) {
			SqlUtility.traceSQLException(e, "Commit failed");
			// A failed commit is rolled back before the error is raised, so the connection is
			// returned with no pending work.
			sqlRollback();
			throw SqlUtility.sqlToSlmException(e);
		}
	}

	/**
	 * Rolls back a transaction
	 */
	protected void sqlRollback() {
	    trace.jtrace("sqlRollback", "ROLLBACK");
	    
		try {
			// A rollback failure is only logged, so the original error is the one that reaches the
			// caller.
			conn.rollback();
		} catch (SQLException e) {
		    trace.jlog("sqlRollback", "DB rollback failed");
		}
	}

	/**
	 * Rolls back a transaction and returns the corresponding SlmException
	 * For logging and tracing purposes, the corresponding SQLException is also
	 * logged and traced
	 *
	 * @param e    origin SQLException
	 * @param ctx  error context for tracing purposes (e.g. origin method name)
	 * @return     the SlmException obtained from SQLException
	 */
	protected SlmException sqlRollback(SQLException e, String ctx) {
		SqlUtility.traceSQLException(e, ctx);
		sqlRollback();
		return SqlUtility.sqlToSlmException(e);
	}

	/**
	 * As sqlRollback(e, ctx), but rolls back the connection of the caller's transaction.
	 */
	protected SlmException sqlRollback(SQLException e, String ctx, Transaction transaction) {
		SqlUtility.traceSQLException(e, ctx);
		transaction.rollback();
		return SqlUtility.sqlToSlmException(e);
	}

	/**
	 * Rolls back (as sqlRollback(e, ctx)) and releases the connection resources (as sqlEnd()),
	 * for callers that have no finally block of their own.
	 *
	 * @return     the SlmException obtained from SQLException, to be thrown
	 */
	protected SlmException sqlRollbackEnd(SQLException e, String ctx) {
		SlmException slmException = sqlRollback(e, ctx);
		sqlEnd();
		return slmException;
	}

	/**
	 * Commits (as sqlCommit()) and releases the connection resources (as sqlEnd()), these
	 * being released even when the commit fails.
	 */
	protected void sqlCommitEnd() throws SlmException {
		try {
			sqlCommit();
		} finally {
			sqlEnd();
		}
	}

	/**
	 * Releases connection-associated resources
	 */
	protected void sqlEnd() {
		// Closing order is result set, statement, then connection. Nulling the fields afterwards
		// keeps a later sqlEnd from closing them twice.
		SqlUtility.closeResultSet(rs);
		SqlUtility.closeStatement(stmt);
		SqlUtility.releaseConnection(conn);
		rs   = null;
		stmt = null;
		conn = null;
	}

	/**
	 * Returns a generic "business" error
	 *
	 * @return business error
	 */
	protected SlmException businessErrorSlmException() {
		return new SlmException("CODDB2102E");
	}

	/**
	 * Executes statement with no return value
	 *
	 * @param sql SQL code string
	 * @exception SQLException  Error executing the statement
	 */
	protected void sqlExecuteStatement(String sql)
		throws SQLException {

		trace.data("Executing statement: " + sql);

		// The local statement hides the stmt field, so the field from sqlBegin is not changed.
		java.sql.Statement   stmt = null;
		try {
			stmt = conn.createStatement();
			stmt.execute(sql);
		}
		finally {
			SqlUtility.closeStatement(stmt);
		}
	}

	/**
	 * Executes a statement and returns an int value
	 *
	 * @param sql SQL code string
	 * @return value returned by the executed statement
	 * @exception SQLException  Error executing the statement
	 */
	protected int sqlExecuteQueryInt(String sql)
		throws SQLException {

		trace.data("Executing statement: " + sql);

		java.sql.Statement   stmt = null;
		ResultSet rs = null;
		int               value    = 0;

		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// Moves to the first row and is expected to fail when there is none, so reading column
			// 1 always has a current row.
			SqlUtility.forceNextResultSet(rs);

			value = rs.getInt(1);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}

		return value;
	}

	/**
	 * Executes a statement and returns an long int value
	 *
	 * @param sql SQL code string
	 * @return value returned by the executed statement
	 * @exception SQLException  Error executing the statement
	 */
	protected long sqlExecuteQueryLong(String sql)
		throws SQLException {

		trace.data("Executing statement: " + sql);

		java.sql.Statement   stmt = null;
		ResultSet rs = null;
		long              value    = 0;

		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			SqlUtility.forceNextResultSet(rs);

			value = rs.getLong(1);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}

		return value;
	}

	/**
	 * Executes a statement and returns a string value
	 *
	 * @param sql SQL code string
	 * @return value returned by the executed statement
	 * @exception SQLException  Error executing the statement
	 */
	protected String sqlExecuteQueryString(String sql)
		throws SQLException {

		trace.data("Executing statement: " + sql);

		java.sql.Statement   stmt = null;
		ResultSet rs = null;
		String            value    = null;

		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			SqlUtility.forceNextResultSet(rs);

			value = rs.getString(1);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}

		return value;
	}

	/**
	 * Executes a statement and returns a GMT timestamp value
	 *
	 * @param sql SQL code string
	 * @return value returned by the executed statement
	 * @exception SQLException  Error executing the statement
	 */
	protected Timestamp sqlExecuteQueryGmtTimestamp(String sql)
		throws SQLException {

		trace.jdata("sqlExecuteQueryGmtTimestamp", "Executing statement: " + sql);

		java.sql.Statement   stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			SqlUtility.forceNextResultSet(rs);
			Timestamp value = SqlUtility.getGmtTimestamp(rs, 1);
			return value;
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
	}

	/**
	 * Executes a statement with given OID and returns a GMT timestamp value
	 *
	 * @param sql SQL code string
	 * @param oid OID
	 * @return value returned by the executed statement
	 * @exception SQLException  Error executing the statement
	 */
	protected Timestamp sqlExecuteQueryGmtTimestamp(String sql, long oid)
		throws SQLException {

		trace.jdata("sqlExecuteQueryGmtTimestamp", "Executing statement: " + sql + ", oid=" + oid);

		java.sql.PreparedStatement   stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(sql);
			stmt.setLong(1, oid);
			rs = stmt.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			Timestamp value = SqlUtility.getGmtTimestamp(rs, 1);
			return value;
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
	}

	/**
	 * Executes a statement with given OID in current transaction and returns a GMT timestamp value
	 *
	 * @param sql SQL code string
	 * @param oid OID
	 * @param currentTransaction Transaction
	 * @return value returned by the executed statement
	 * @exception SQLException  Error executing the statement
	 */
	protected Timestamp sqlExecuteQueryGmtTimestamp(String sql, long oid, Transaction currentTransaction)
		throws SQLException {

		trace.jdata("sqlExecuteQueryGmtTimestamp", "Executing statement: " + sql + ", oid=" + oid);

		java.sql.PreparedStatement   stmt = null;
		ResultSet rs = null;

		try {
			stmt = currentTransaction.getConnection().prepareStatement(sql);
			stmt.setLong(1, oid);
			rs = stmt.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			Timestamp value = SqlUtility.getGmtTimestamp(rs, 1);
			return value;
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
	}

	/**
	 * Executes a statement in current transaction and returns a GMT timestamp value
	 *
	 * @param sql SQL code string
	 * @param currentTransaction Transaction
	 * @return value returned by the executed statement
	 * @exception SQLException  Error executing the statement
	 */
	protected Timestamp sqlExecuteQueryGmtTimestamp(String sql, Transaction currentTransaction)
		throws SQLException {

		trace.jdata("sqlExecuteQueryGmtTimestamp", "Executing statement: " + sql);

		java.sql.Statement   stmt = null;
		ResultSet rs = null;

		try {
			stmt = currentTransaction.getConnection().createStatement();
			rs = stmt.executeQuery(sql);
			SqlUtility.forceNextResultSet(rs);
			Timestamp value = SqlUtility.getGmtTimestamp(rs, 1);
			return value;
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
	}

	/**
	 * Read current DBMS timestamp
	 *
	 * @return current value of DBMS CURRENT TIMESTAMP
	 * @exception SlmException Error retrieving timestamp from DBMS
	 */
	protected Timestamp getCurrentTimestamp() throws SlmException {

		String sql =
			"SELECT " +
			SqlUtility.printCurrentTimestamp() +
			" FROM " +
			SqlUtility.printDummyTable();

		Connection   conn = null;
		java.sql.Statement    stmt = null;
		ResultSet rs   = null;
		Timestamp    value = null;

		try {
			// Uses its own direct connection, not conn, so it can be called with no transaction
			// begun and does not touch the current one.
			conn = SqlUtility.getDirectConnection(this.getClass().getName());

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			SqlUtility.forceNextResultSet(rs);

			value = rs.getTimestamp(1);

			// The commit ends the read-only transaction so the connection is released with nothing
			// pending.
			conn.commit();

		} catch (SQLException ex) {
			SqlUtility.rollback(conn);
			throw SqlUtility.sqlToSlmException(ex);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(conn);
		}

		return value;
	}

	/**
	 * SQL generic find
	 *
	 * @param sql
	 * @param oids
	 * @param strs
	 * @param dates
	 * @return the retrieved OIDs as a Vector
	 * @exception SlmException error occurred during access
	 */
	public Vector sqlFind(String sql, long[] oids, String[] strs, Date[] dates) throws SlmException {
		Vector results = new Vector();

		sqlBegin(); // Begin
		try {
			stmt = prepareStatement(sql, oids, strs, dates, null, null);
			rs = stmt.executeQuery();
			// Retrieve results
			while (rs.next()) {
				// Only the first column is read, as a long, so the query must select the OID
				// first.
				results.add(new Long(rs.getLong(1)));
			}
			rs.close();
			stmt.close();
			sqlCommit(); // Commit
		}
		catch (SQLException e) {
			sqlRollback(e, "sqlFind");
			// sqlRollback already returns the mapped exception, but here it is discarded and the
			// exception is mapped a second time.
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
	 * SQL generic find with short[]
	 *
	 * @param sql
	 * @param oids
	 * @param strs
	 * @param dates
	 * @param shorts
	 * @return the retrieved OIDs as a Vector
	 * @exception SlmException error occurred during access
	 */
	public Vector sqlFind(String sql, long[] oids, String[] strs, Date[] dates, short[] shorts) throws SlmException {
		Vector results = new Vector();

		sqlBegin(); // Begin
		try {
			stmt = prepareStatement(sql, oids, strs, dates, shorts, null);
			rs = stmt.executeQuery();
			// Retrieve results
			while (rs.next()) {
				results.add(new Long(rs.getLong(1)));
			}
			rs.close();
			stmt.close();
			sqlCommit(); // Commit
		}
		catch (SQLException e) {
			sqlRollback(e, "sqlFind");
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
 	 * @param sql SQL string
	 * @param oids
	 * @param strs
	 * @param dates
	 * @return the value found
	 * @exception SlmException  error occurred during access
	 */
	public long sqlFindUnique(String sql, long[] oids, String[] strs, Date[] dates) throws SlmException  {
		long results = 0;

		sqlBegin(); // Begin
		try {
			stmt = prepareStatement(sql, oids, strs, dates, null, null);
			rs = stmt.executeQuery();
			// An empty result set is an error here; use sqlFindOptUnique when no row is allowed.
			SqlUtility.forceNextResultSet(rs);
			// Retrieve result
			results = rs.getLong(1);
			sqlCommit(); // Commit
		}
		catch (SQLException e) {
			throw sqlRollback(e, "sqlFindUnique");
		} finally {
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
 	 * @param sql SQL string
	 * @param oids
	 * @param strs
	 * @param dates
	 * @throws SlmException
	 * @return long
	 */
	public long sqlFindUnique(String sql, long[] oids, String[] strs, Date[] dates, 
                              Transaction currentTransaction) throws SlmException  {
		long results = 0;

		try {
			// With a caller's transaction there is no begin or commit; committing is left to the
			// caller.
			stmt = prepareStatement(sql, oids, strs, dates, null, currentTransaction);
			rs = stmt.executeQuery();
			SqlUtility.forceNextResultSet(rs);
			// Retrieve result
			results = rs.getLong(1);
		}
		catch (SQLException e) {
			throw sqlRollback(e, "sqlFindUnique", currentTransaction);
		} finally {
			// sqlEnd also releases conn, which here is whatever the fields held before this call,
			// not the caller's transaction connection.
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
	 * @param sql SQL string
 	 * @param oids
	 * @param strs
	 * @param dates
	 * @throws SlmException
 	 * @return optional value
	 */
	public Long sqlFindOptUnique(String sql, long[] oids, String[] strs, Date[] dates) throws SlmException  {
		Long results = null;

		sqlBegin(); // Begin
		try {
			stmt = prepareStatement(sql, oids, strs, dates, null, null);
			rs = stmt.executeQuery();
			// Retrieve result (optional value)
			if (rs.next()) {
				results = SqlUtility.getOptLong(rs, 1);
			}
			sqlCommit(); // Commit
		}
		catch (SQLException e) {
			throw sqlRollback(e, "sqlFindOptUnique");
		} finally {
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
	 * @param sql SQL string
	 * @param oids
	 * @param strs
	 * @param dates
	 * @throws SlmException
	 * @return optional value
	 */
	public Long sqlFindOptUnique(String sql, long[] oids, String[] strs, Date[] dates, 
                                 Transaction currentTransaction) throws SlmException  {
		Long results = null;

		try {
			stmt = prepareStatement(sql, oids, strs, dates, null, currentTransaction);
			rs = stmt.executeQuery();
			// Retrieve result (optional value)
			if (rs.next()) {
				results = SqlUtility.getOptLong(rs, 1);
			}
		}
		catch (SQLException e) {
			throw sqlRollback(e, "sqlFindOptUnique", currentTransaction);
		} finally {
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
 	 * @param sql SQL string
	 * @param oids
	 * @param strs
	 * @param dates
	 * @return true if result exists
	 * @exception SlmException
	 */
	protected boolean sqlCheck(String sql, long[] oids, String[] strs, Date[] dates) throws SlmException  {
		boolean results = false;

		sqlBegin(); // Begin
		try {
			stmt = prepareStatement(sql, oids, strs, dates, null, null);
			rs = stmt.executeQuery();
			// Retrieve result
			if (rs.next()) {
				results = true;
			}
			sqlCommit(); // Commit
		}
		catch (SQLException e) {
			throw sqlRollback(e, "sqlCheck");
		} finally {
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
 	 * @param sql SQL string
	 * @param oids
	 * @param strs
	 * @param dates  
	 * @return true if result exists
	 * @exception SlmException
	 */
	protected boolean sqlCheck(String sql, long[] oids, String[] strs, Date[] dates, 
                               Transaction currentTransaction) throws SlmException  {
		boolean results = false;

		try {
			stmt = prepareStatement(sql, oids, strs, dates, null, currentTransaction);
			rs = stmt.executeQuery();
			// Retrieve result
			if (rs.next()) {
				results = true;
			}
		}
		catch (SQLException e) {
			throw sqlRollback(e, "sqlCheck", currentTransaction);
		} finally {
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
	 * @param sql SQL string
	 * @param oids
	 * @param strs
	 * @param dates 
	 * @return the number of results
	 * @exception SlmException
	 */
	protected int sqlCount(String sql, long[] oids, String[] strs, Date[] dates) throws SlmException  {
		// READ_COMMITTED is the default here, so no isolation change is made.
		return sqlCount(sql, Connection.TRANSACTION_READ_COMMITTED, oids, strs, dates);
	}

	/**
 	 * @param sql SQL string
	 * @param isolationLevel transaction isolation level
  	 * @param oids
	 * @param strs
	 * @param dates 
	 * @return the number of results
	 * @exception SlmException
	 */
	protected int sqlCount(String sql, int isolationLevel, long[] oids, String[] strs, Date[] dates) throws SlmException  {
		int results   = 0;

		sqlBegin(); // Begin
		try {
			if (isolationLevel != Connection.TRANSACTION_READ_COMMITTED) {
				// Isolation is changed before the statement is prepared so the query runs at the
				// requested level.
				SqlUtility.setTransactionIsolation(conn, isolationLevel);
			}
			stmt = prepareStatement(sql, oids, strs, dates, null, null);
			rs = stmt.executeQuery();
			// Retrieve result
			SqlUtility.forceNextResultSet(rs);
			results = rs.getInt(1);
			rs.close();
			stmt.close();
			sqlCommit(); // Commit
		}
		catch (SQLException e) {
			throw sqlRollback(e, "sqlCount");
		} finally {
			// Restore default isolation level
			if (isolationLevel != Connection.TRANSACTION_READ_COMMITTED) {
				// Restored in finally so a pooled connection is not handed back at a different
				// isolation level, even after a failure.
				SqlUtility.setDefaultTransactionIsolation(conn);
			}
			sqlEnd(); // Cleanup resources
		}
		return results;
	}

	/**
	 * @param sql
	 * @param oids
	 * @param strs
	 * @param dates
	 * @param shorts
	 * @param currentTransaction
	 * @exception SQLException
	 * @return PreparedStatement
	 */
	private PreparedStatement prepareStatement(String sql,
										   long[] oids,
										   String[] strs,
										   Date[] dates,
										   short[] shorts,
										   Transaction currentTransaction) throws SQLException {
		trace.data("prepareStatement query=" + sql);

		PreparedStatement stmt = null;
		if (currentTransaction == null) {
			stmt = conn.prepareStatement(sql);
		} else {
			// A caller's transaction connection takes precedence over conn, which may then be
			// null.
			stmt = currentTransaction.getConnection().prepareStatement(sql);
		}

		// Set query parameters
		int paridx = 1;
		int cnt = 0;
		if (oids != null) {
			for (cnt = 0; cnt < oids.length; ++cnt) {
				trace.data("prepareStatement oid=" + oids[cnt]);
				stmt.setLong(paridx++, oids[cnt]);
			}
		}
		if (strs != null) {
			for (cnt = 0; cnt < strs.length; ++cnt) {
				trace.data("prepareStatement string=" + strs[cnt]);
				// Strings go through setOptString, which presumably handles null values, while
				// oids and shorts are primitives and can never be null.
				SqlUtility.setOptString(stmt, paridx++, strs[cnt]);
			}
		}
		if (dates != null) {
			for (cnt = 0; cnt < dates.length; ++cnt) {
				trace.data("prepareStatement date=" + SqlUtility.formatDate(dates[cnt]));
				SqlUtility.setDateTime(stmt, paridx++, dates[cnt]);
			}
		}
		if (shorts != null) {
			for (cnt = 0; cnt < shorts.length; ++cnt) {
				trace.data("prepareStatement short=" + shorts[cnt]);
				stmt.setShort(paridx++, shorts[cnt]);
			}
		}
		return stmt;
	}

}
