/*
 * Gives subclasses one shared JDBC cycle held in the conn, stmt and rs fields: sqlBegin takes a
 * connection, work runs on it, then sqlCommit or sqlRollback, and sqlEnd closes everything and
 * clears the fields. The public find methods and sqlCheck and sqlCount each run a whole cycle:
 * they bind parameters with prepareStatement, execute, read column 1, commit and end. SQL errors
 * there are traced, rolled back and rethrown as SlmException. The sqlExecute helpers use the
 * already open conn and never commit, so callers must bracket them with sqlBegin and a commit or
 * rollback. Because the cycle lives in instance fields, overlapping cycles on one instance would
 * overwrite each other's connection.
 */
package com.ibm.it.rome.slm.admin.db;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

/**
 * Defines a set of utilities for Data Manager implementation.
 */
public abstract class DbAccess
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	protected TraceHandler.TraceFeeder trace = null;
	/**
	 * Set by sqlBegin and released and set to null by sqlEnd, so it is null outside a cycle.
	 */
	protected Connection conn = null;
	/**
	 * Kept as a field, with rs, so that sqlEnd can close whatever the current cycle opened, even
	 * after an exception.
	 */
	protected PreparedStatement stmt = null;
	protected ResultSet rs = null;

/**
 * Create a DbAccess.
 */
public DbAccess()
{
	super();
	// The feeder is keyed by the runtime class, so traces name the concrete subclass.
	trace = new TraceHandler.TraceFeeder(getClass());
}
/*
 * DB BEGIN...
 */
protected void sqlBegin() throws SlmException
{
	// The fields are cleared first, so if getConnection throws, conn stays null rather than
	// pointing at a previous cycle's released connection.
	conn = null;
	stmt = null;
	conn = SqlUtility.getConnection(getClass().getName());
}
/*
 * DB ROLLBACK...
 */
protected SlmException sqlRollbackEnd(SQLException e, String method)
{
// Rolls back before sqlEnd releases the connection; the exception is returned rather than thrown,
// so callers write throw sqlRollbackEnd(...).
SlmException slme = sqlRollback(e, method);
	sqlEnd();
	return slme;
}
/*
 * DB COMMIT...
 */
protected void sqlCommitEnd() throws SlmException
{
	try
	{
		sqlCommit();
	}
	finally
	{
		// In finally, so the connection is released even when the commit fails.
		sqlEnd();
	}
}
/*
 * DB COMMIT...
 */
protected void sqlCommit() throws SlmException
{
	try
	{
		conn.commit();
	}
	catch (SQLException e)
	{
		SqlUtility.traceSQLException(e, "Commit failed");
		// Rolls back but does not release; releasing is left to the caller's sqlEnd.
		sqlRollback();
		throw SqlUtility.sqlToSlmException(e);
	}
}
/*
 * DB ROLLBACK...
 */
protected void sqlRollback()
{
	trace.trace("ROLLBACK");
	try
	{
		conn.rollback();
	}
	catch (SQLException ie)
	{
		// A failed rollback is only traced, so the exception that caused it is not replaced.
		trace.trace("DB rollback failed");
	}
}
/*
 * DB ROLLBACK...
 */
protected SlmException sqlRollback(SQLException e, String method)
{
	SqlUtility.traceSQLException(e, method);
	sqlRollback();
	return SqlUtility.sqlToSlmException(e);
}
/*
 * DB END...
 */
protected void sqlEnd()
{
	// Closes in reverse order of creation, then nulls the fields so the next sqlBegin starts from
	// a clean state.
	SqlUtility.closeResultSet(rs);
	SqlUtility.closeStatement(stmt);
	SqlUtility.releaseConnection(conn);
	rs = null;
	stmt = null;
	conn = null;
}
protected SlmException businessErrorSlmException()
{
	return new SlmException("CODDB2102E", null, null);
}
protected void sqlExecuteStatement(String sql) throws SQLException
{
	trace.data("Executing statement: " + sql);
	Statement statement = null;
	try
	{
		// Runs on the shared conn with its own Statement and no commit, so it needs an open cycle.
		statement = conn.createStatement();
		statement.execute(sql);
	}
	finally
	{
		SqlUtility.closeStatement(statement);
	}
}
protected int sqlExecuteQueryInt(String sql) throws SQLException
{
	int result = 0;
	trace.data("Executing statement: " + sql);
	Statement statement = null;
	ResultSet resultSet = null;
	try
	{
		statement = conn.createStatement();
		resultSet = statement.executeQuery(sql);
		// Assumes at least one row; only column 1 of the first row is read.
		resultSet.next();
		result = resultSet.getInt(1);
	}
	finally
	{
		SqlUtility.closeResultSet(resultSet);
		SqlUtility.closeStatement(statement);
	}
	return result;
}
protected long sqlExecuteQueryLong(String sql) throws SQLException
{
	long result = 0;
	trace.data("Executing statement: " + sql);
	Statement statement = null;
	ResultSet resultSet = null;
	try
	{
		statement = conn.createStatement();
		resultSet = statement.executeQuery(sql);
		resultSet.next();
		result = resultSet.getLong(1);
	}
	finally
	{
		SqlUtility.closeResultSet(resultSet);
		SqlUtility.closeStatement(statement);
	}
	return result;
}
/**
 * 
 * @param sql java.lang.String
 * @exception java.sql.SQLException
 */
protected String sqlExecuteQueryString(String sql) throws SQLException
{
String result = null;
	trace.data("Executing statement: " + sql);
	Statement statement = null;
	ResultSet resultSet = null;
	try
	{
		statement = conn.createStatement();
		resultSet = statement.executeQuery(sql);
		resultSet.next();
		result = resultSet.getString(1);
	}
	finally
	{
		SqlUtility.closeResultSet(resultSet);
		SqlUtility.closeStatement(statement);
	}
	return result;
}
/**
 * @param sql String
 * @exception java.sql.SQLException 
 */
protected Timestamp sqlExecuteQueryTimestamp(String sql) throws SQLException
{
Timestamp result = null;
	trace.data("Executing statement: " + sql);
	Statement statement = null;
	ResultSet resultSet = null;
	try
	{
		statement = conn.createStatement();
		resultSet = statement.executeQuery(sql);
		resultSet.next();
		// Read through SqlUtility.getTimestamp rather than ResultSet.getTimestamp.
		result = SqlUtility.getTimestamp(resultSet, 1);
	}
	finally
	{
		SqlUtility.closeResultSet(resultSet);
		SqlUtility.closeStatement(statement);
	}
	return result;
}
public Date getCurrentDate() throws SlmException
{
	return DbUtility.getDbDate(getCurrentTimestamp());
}
protected Timestamp getCurrentTimestamp() throws SlmException
{
Timestamp result = null;
// The time comes from the database server, not the JVM clock.
String query = "SELECT " + SqlUtility.printCurrentTimestamp() + " FROM " + SqlUtility.printDummyTable();
java.sql.Connection connection = null;
Statement statement = null;
ResultSet resultSet = null;
	try
	{
		// Uses a separate direct connection, so it can be called in the middle of a cycle without
		// touching conn, stmt or rs.
		connection = SqlUtility.getDirectConnection(getClass().getName());
		statement = connection.createStatement();
		resultSet = statement.executeQuery(query);
		resultSet.next();
		result = resultSet.getTimestamp(1);
		// Commits to end the read transaction before the connection is released.
		connection.commit();
	}
	catch (SQLException e)
	{
		SqlUtility.rollback(connection);
		throw SqlUtility.sqlToSlmException(e);
	}
	finally
	{
		SqlUtility.closeResultSet(resultSet);
		SqlUtility.closeStatement(statement);
		SqlUtility.releaseConnection(connection);
	}
	return result;
}
/**
 * 
 * @param sql java.lang.String
 * @param oids long[]
 * @param strings java.lang.String[]
 * @param dates java.util.Date[]
 * @return java.util.Vector
 * @exception com.ibm.it.rome.slm.system.SlmException
 */
public Vector sqlFind(String sql, long[] oids, String[] strings, Date[] dates) throws SlmException
{
	Vector result = new Vector();
	sqlBegin();
	try
	{
		stmt = prepareStatement(sql, oids, strings, dates);
		rs = stmt.executeQuery();
		while(rs.next())
		{
			// Collects column 1 of every row as a Long; an empty result gives an empty Vector.
			result.add(new Long(rs.getLong(1)));
		}
		// Closed explicitly before the commit; sqlEnd in finally closes them again.
		rs.close();
		stmt.close();
		sqlCommit();
	}
	catch (SQLException e)
	{
		// sqlRollback traces the error and rolls back; its returned exception is dropped and a new
		// one is converted from e.
		sqlRollback(e, "sqlFind");
		throw SqlUtility.sqlToSlmException(e);
	}
	finally
	{
		sqlEnd();
	}
	return result;
}
/**
 * 
 * @param sql java.lang.String
 * @param oids long[]
 * @param strings java.lang.String[]
 * @param dates java.util.Date[]
 * @return long
 * @exception com.ibm.it.rome.slm.system.SlmException
 */
public long sqlFindUnique(String sql, long[] oids, String[] strings, Date[] dates) throws SlmException
{
	long result = 0;
	sqlBegin();
	try
	{
		stmt = prepareStatement(sql, oids, strings, dates);
		rs = stmt.executeQuery();
		// Moves to the first row through SqlUtility instead of a plain next().
		SqlUtility.forceNextResultSet(rs);
		result = rs.getLong(1);
	}
	catch (SQLException e)
	{
		// On an SQL error, the connection is rolled back and released before the throw. The commit
		// below is outside this try, so its own failure is handled inside sqlCommitEnd.
		throw sqlRollbackEnd(e, "sqlFindUnique");
	}
	sqlCommitEnd();
	return result;
}
/**
 * 
 * @param sql java.lang.String
 * @param oids long[]
 * @param strings java.lang.String[]
 * @param dates java.util.Date[]
 * @return java.lang.Long
 * @exception com.ibm.it.rome.slm.system.SlmException
 */
public Long sqlFindOptUnique(String sql, long[] oids, String[] strings, Date[] dates) throws SlmException
{
	Long result = null;
	sqlBegin();
	try
	{
		stmt = prepareStatement(sql, oids, strings, dates);
		rs = stmt.executeQuery();
		// With no row the result stays null.
		if (rs.next())
		{
			result = SqlUtility.getOptLong(rs, 1);
		}
	}
	catch (SQLException e)
	{
		throw sqlRollbackEnd(e, "sqlFindOptUnique");
	}
	sqlCommitEnd();
	return result;
}
/**
 * @param sql String
 * @param oids long[]
 * @param strings String[]
 * @param dates Date[]
 */
protected boolean sqlCheck(String sql, long[] oids, String[] strings, Date[] dates) throws SlmException
{
boolean found = false;
	sqlBegin();
	try
	{
		stmt = prepareStatement(sql, oids, strings, dates);
		rs = stmt.executeQuery();
		// Only tests whether a row exists; no column is read.
		if(rs.next())
		{
			found = true;
		}
	}
	catch (SQLException e)
	{
		throw sqlRollbackEnd(e, "sqlCheck");
	}
	sqlCommitEnd();
	return found;
}
/**
 * @param sql String
 * @param oids long[]
 * @param strings String[]
 * @param dates Date[]
 */
protected int sqlCount(String sql, long[] oids, String[] strings, Date[] dates) throws SlmException
{
int result = 0;
	sqlBegin();
	try
	{
		stmt = prepareStatement(sql, oids, strings, dates);
		rs = stmt.executeQuery();
		rs.next();
		result = rs.getInt(1);
		rs.close();
		stmt.close();
		sqlCommit();
	}
	catch (SQLException e)
	{
		// Only rolls back here, because the finally block does the sqlEnd.
		throw sqlRollback(e, "sqlCount");
	}
	finally
	{
		sqlEnd();
	}
	return result;
}
/**
 * Binds all longs first, then strings, then dates; null arrays are skipped. The SQL's placeholders
 * must follow that order. Example: oids {5, 7}, strings {"a"}, dates {d} bind 1=5, 2=7, 3="a",
 * 4=timestamp of d.
 */
private PreparedStatement prepareStatement(String query, long[] oids, String[] strings, Date[] dates) throws SQLException
{
	trace.data("prepareStatement query=" + query);
// This local shadows the stmt field; callers store the result in the field so that sqlEnd closes
// it.
PreparedStatement stmt = conn.prepareStatement(query);
int index = 1;
	if(oids != null)
	{
		for(int i = 0; i < oids.length; i++)
		{
			trace.data("prepareStatement oid=" + oids[i]);
			stmt.setLong(index++, oids[i]);
		}
	}
	if(strings != null)
	{
		for(int i = 0; i < strings.length; i++)
		{
			trace.data("prepareStatement string=" + strings[i]);
			stmt.setString(index++, strings[i]);
		}
	}
	if(dates != null)
	{
		for(int i = 0; i < dates.length; i++)
		{
			trace.data("prepareStatement date=" + dates[i]);
			// Each Date is converted with DbUtility.getDbTimestamp before binding.
			stmt.setTimestamp(index++, DbUtility.getDbTimestamp(dates[i]));
		}
	}
	return stmt;
}
}
