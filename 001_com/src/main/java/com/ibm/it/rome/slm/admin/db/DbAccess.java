/*
 * Base for database access objects that borrow a pooled connection, run SQL on it and hand it
 * back. Two call sequences share the conn field. For SQLJ work through connCtx, the sequence is
 * sqlBegin, then sqlCommitEnd or sqlRollbackEnd. For plain JDBC work through statement, it is
 * sqlJDBCBegin, then sqlJDBCCommitEnd or sqlJDBCRollbackEnd. Helpers that take no connection, such
 * as getTableOid and sqlExecuteQueryInt, expect one of these begins to have run. SQL failures are
 * turned into SlmException codes by sqlToSlmException.
 */
package com.ibm.it.rome.slm.admin.db;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import sqlj.runtime.ref.ConnectionContextImpl;

public abstract class DbAccess
{ 
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
  /**
   * Starts as null and is not set in this class; every error and rollback path calls it, so it has
   * to be assigned before those paths run.
   */
  protected TraceHandler.TraceFeeder trace = null;
  protected ConnectionPooler connectionPooler;
  /**
   * Connection borrowed by the current begin and cleared by sqlEnd or sqlJDBCEnd, so only one unit
   * of work can be open per instance at a time.
   */
  protected Connection conn;
  protected ConnContext connCtx;
  protected Statement statement;
  protected String className;
  /**
   * Read from the pooler factory; the value 2 switches sqlAddBatchUpdate and sqlSendBatchUpdate to
   * real JDBC batching.
   */
  protected int JDBCVersion;
  public DbAccess()
  {
    connectionPooler = null;
    conn = null;
    connCtx = null;
    statement = null;
    className = null;
    JDBCVersion = 0;
    connectionPooler = SlmPoolerFactory.getConnectionPooler();
    className = getClass().getName();
    JDBCVersion = SlmPoolerFactory.getJDBCVersion();
  }

  protected SlmException businessErrorSlmException()
  {
    return new SlmException(2102, null, null);
  }
  protected void closeStatement(Statement statement)
  {
    if(statement != null)
      try
      {
        statement.close();
      }
      catch(SQLException e)
      {
        trace.trace("Unable to close statement");
        trace.trace(e.toString());
      }
  }

  public Date getCurrentDate() throws SlmException
  {
    Timestamp t = getCurrentTimestamp();
    return DbUtility.getDbDate(t);
  }
  /**
   * Opens and ends its own JDBC unit on the shared conn field, so it must not be called while
   * another begin on this instance is still open.
   */
  private Timestamp getCurrentTimestamp() throws SlmException
  {
    Timestamp dtsCurrentTimestamp = null;
    Statement st = null;
    ResultSet rs = null;
    sqlJDBCBegin();
    // Subtracting CURRENT TIMEZONE shifts the server's local time to UTC; sysibm.sysdummy1 is
    // DB2's one-row table, so exactly one row comes back.
    String sql = "SELECT CURRENT TIMESTAMP - CURRENT TIMEZONE FROM sysibm.sysdummy1";
    try
    {
      st = conn.createStatement();
      rs = st.executeQuery(sql);
      rs.next();
      dtsCurrentTimestamp = rs.getTimestamp(1);
      rs.close();
      st.close();
    }
    catch(SQLException sqle)
    {
      // On failure the connection is rolled back and released, and null is returned instead of an
      // exception, so getCurrentDate receives null.
      sqlJDBCRollbackEnd(sqle, "BlObject.getCurrentTimestamp");
      return null;
    }
    sqlJDBCCommitEnd();
    return dtsCurrentTimestamp;
  }
  /**
   * Runs on the conn of an open begin and does not commit, so the increment becomes part of the
   * caller's transaction and is undone if that transaction rolls back.
   */
  protected long getTableOid(String table)
    throws SQLException
  {
    // Incrementing first and reading afterwards returns the new value: with last_id at 41, the
    // update sets 42 and 42 is returned.
    PreparedStatement psUpdate = conn.prepareStatement("UPDATE adm.oid SET last_id = last_id+1 WHERE table_name = ?");
    psUpdate.setString(1, table);
    psUpdate.execute();
    psUpdate.close();
    PreparedStatement psSelect = conn.prepareStatement("SELECT last_id FROM adm.oid where table_name = ?");
    psSelect.setString(1, table);
    ResultSet rs = psSelect.executeQuery();
    rs.next();
    long oid = rs.getLong(1);
    rs.close();
    psSelect.close();
    return oid;
  }
  protected long getTableOids(String table, int num)
    throws SlmException
  {
    // Uses a separate pooled connection that is committed on its own, so the reserved range stays
    // taken whatever happens to the caller's transaction, and the instance fields are left alone.
    Connection conn = null;
    long firstOid = 0L;
    try
    {
      if(connectionPooler == null)
        throw new SlmException(2805, null, null);
      conn = connectionPooler.getConnection(className);
      if(conn == null)
      {
        trace.trace("can't get a connection in getTableOids");
        throw new SlmException(2802, null, null);
      }
      StringBuffer updateStmt = new StringBuffer(90);
      updateStmt.append("UPDATE adm.oid SET last_id = last_id + ");
      // With last_id at 100 and num 5, the row becomes 105, the select reads 105, and the caller
      // gets 101, the first id of the range 101 to 105.
      updateStmt.append(num);
      updateStmt.append(" WHERE table_name = ?");
      PreparedStatement updatePs = conn.prepareStatement(updateStmt.toString());
      updatePs.setString(1, table);
      updatePs.execute();
      updatePs.close();
      PreparedStatement selectPs = conn.prepareStatement("SELECT last_id FROM adm.oid WHERE table_name = ?");
      selectPs.setString(1, table);
      ResultSet rs = selectPs.executeQuery();
      rs.next();
      firstOid = rs.getLong(1);
      rs.close();
      selectPs.close();
      conn.commit();
    }
    catch(SQLException sqle)
    {
      trace.trace((new StringBuffer("Error: sqlException in getTableoid: ")).append(sqle.getMessage()).toString());
      if(conn != null)
        try
        {
          conn.rollback();
        }
        catch(SQLException e)
        {
          trace.trace("getTableOids DB rollback failed");
        }
      // The connection is still released by the finally block after this throw.
      throw sqlToSlmException(sqle);
    }
    finally
    {
      if(connectionPooler != null && conn != null)
        connectionPooler.releaseConnection(conn);
    }
    // last_id now holds the end of the reserved block; return its first id
    return (firstOid - (long)num) + 1L;
  }
  /**
   * With JDBC version 2, rows are queued here and sent together by sqlSendBatchUpdate; otherwise
   * each row is written at once and sqlSendBatchUpdate does nothing.
   */
  protected void sqlAddBatchUpdate(PreparedStatement ps)
    throws SQLException
  {
    if(JDBCVersion == 2)
      ps.addBatch();
    else
      ps.executeUpdate();
  }

  protected void sqlBegin()
    throws SlmException
  {
    try
    {
      if(connectionPooler == null)
        throw new SlmException(2805, null, null);
      conn = connectionPooler.getConnection(className);
      if(conn == null)
        throw new SlmException(2802, null, null);
      // Wraps the borrowed connection so SQLJ statements in subclasses run on it; sqlEnd must
      // follow to release it.
      connCtx = new ConnContext(conn);
    }
    catch(SQLException e)
    {
      // Returns the connection to the pool when the begin fails after borrowing it, since no end
      // call will follow.
      if(conn != null)
        connectionPooler.releaseConnection(conn);
      throw sqlToSlmException(e);
    }
  }
  /**
   * Commits without releasing, so several commits can be made inside one begin; the End variants
   * commit and then release.
   */
  protected void sqlCommit()
    throws SlmException
  {
    try
    {
      conn.commit();
    }
    catch(SQLException e)
    {
      throw sqlToSlmException(e);
    }
  }
  protected void sqlCommitEnd()
    throws SlmException
  {
    sqlCommit();
    sqlEnd();
  }
  protected void sqlEnd()
    throws SlmException
  {
    // Closes the SQLJ context with false, which keeps the underlying JDBC connection open so it
    // can go back to the pool below.
    try
    {
      ((ConnectionContextImpl)connCtx).close(false);
    }
    catch(SQLException e)
    {
      throw sqlToSlmException(e);
    }
    connectionPooler.releaseConnection(conn);
    conn = null;
    connCtx = null;
  }
  protected Vector sqlExecuteQuery(String statement)
    throws SlmException
  {
    Vector originIds = new Vector();
    ArrayList addedIds = new ArrayList();
    // Holds the first-column value of the group being collected, and stays null until the first
    // row is read.
    Long prev_derivedOid = null;
    Long derivedOid = null;
    Long originOid = null;
    sqlJDBCBegin();
    try
    {
      Statement st = conn.createStatement();
      ResultSet rs = st.executeQuery(statement);
      // An empty result commits, releases and returns an empty Vector instead of throwing.
      if(!rs.next())
      {
        rs.close();
        st.close();
        sqlJDBCCommitEnd();
        return new Vector();
      }
      // rows are grouped by the first column; each group becomes one array
      // holding the origin oid followed by its derived oids
      do
      {
        originOid = new Long(rs.getLong(1));
        derivedOid = new Long(rs.getLong(2));
        // Example: rows (1,10), (1,11), (2,20) yield [1,10,11] and [2,20]. A group is closed when
        // the first column changes, so rows must arrive sorted by it for each origin to form a
        // single group.
        if(originOid.equals(prev_derivedOid))
        {
          addedIds.add(derivedOid);
        } else
        {
          if(prev_derivedOid != null)
            originIds.add(DbUtility.sqlGetOidsArray(addedIds));
          addedIds.clear();
          addedIds.add(originOid);
          addedIds.add(derivedOid);
          prev_derivedOid = originOid;
        }
      } while(rs.next());
      // The last group is never closed inside the loop, so it is added here.
      originIds.add(DbUtility.sqlGetOidsArray(addedIds));
      rs.close();
      st.close();
    }
    catch(SQLException sqle)
    {
      // Rolls back and releases before converting, so the caller gets the SlmException with no
      // connection still held.
      sqlJDBCRollbackEnd("DbAccess.sqlExecuteQuery");
      throw sqlToSlmException(sqle);
    }
    sqlJDBCCommitEnd();
    return originIds;
  }
  /**
   * Reads the first column of the first row on the open connection; the query must return at least
   * one row.
   */
  protected int sqlExecuteQueryInt(String statement)
    throws SQLException
  {
    int _value = 0;
    Statement st = conn.createStatement();
    ResultSet rs = st.executeQuery(statement);
    rs.next();
    _value = rs.getInt(1);
    rs.close();
    st.close();
    return _value;
  }
  protected long sqlExecuteQueryLong(String statement)
    throws SQLException
  {
    long _value = 0L;
    Statement st = conn.createStatement();
    ResultSet rs = st.executeQuery(statement);
    rs.next();
    _value = rs.getLong(1);
    rs.close();
    st.close();
    return _value;
  }
  protected void sqlExecuteStatement(String statement)
    throws SQLException
  {
    Statement st = conn.createStatement();
    st.execute(statement);
    st.close();
  }
  protected void sqlJDBCBegin()
    throws SlmException
  {
    try
    {
      if(connectionPooler == null)
        throw new SlmException(2805, null, null);
      conn = connectionPooler.getConnection(className);
      if(conn == null)
        throw new SlmException(2802, null, null);
      // This statement is kept only so sqlJDBCEnd can close it; the query helpers create their own
      // statements on conn.
      statement = conn.createStatement();
    }
    catch(SQLException e)
    {
      if(conn != null)
        connectionPooler.releaseConnection(conn);
      throw sqlToSlmException(e);
    }
  }
  protected void sqlJDBCCommitEnd()
    throws SlmException
  {
    sqlCommit();
    sqlJDBCEnd();
  }
  protected void sqlJDBCEnd()
    throws SlmException
  {
    try
    {
      statement.close();
    }
    catch(SQLException e)
    {
      throw sqlToSlmException(e);
    }
    connectionPooler.releaseConnection(conn);
    conn = null;
    statement = null;
  }
  protected void sqlJDBCRollbackEnd()
    throws SlmException
  {
    sqlRollback();
    sqlJDBCEnd();
  }
  protected void sqlJDBCRollbackEnd(String message)
    throws SlmException
  {
    trace.trace((new StringBuffer("ROLLBACK -> Message: ")).append(message).toString());
    sqlRollback();
    sqlJDBCEnd();
  }
  protected void sqlJDBCRollbackEnd(SQLException e, String message)
    throws SlmException
  {
    trace.trace((new StringBuffer("ROLLBACK -> Message       : ")).append(message).toString());
    trace.trace((new StringBuffer("         -> SQL errorcode : ")).append(e.getErrorCode()).toString());
    trace.trace((new StringBuffer("         -> SQL state     : ")).append(e.getSQLState()).toString());
    trace.trace((new StringBuffer("         -> SQL message   : ")).append(e.getMessage()).toString());
    sqlRollback();
    sqlJDBCEnd();
  }
  /**
   * Failures are only traced, so every rollback-end path still goes on to release the connection.
   */
  protected void sqlRollback()
  {
    trace.trace("ROLLBACK");
    try
    {
      conn.rollback();
    }
    catch(SQLException e)
    {
      trace.trace("DB rollback failed");
    }
  }
  protected void sqlRollbackEnd()
    throws SlmException
  {
    sqlRollback();
    sqlEnd();
  }
  protected void sqlRollbackEnd(String message)
    throws SlmException
  {
    trace.trace((new StringBuffer("ROLLBACK -> Message: ")).append(message).toString());
    sqlRollback();
    sqlEnd();
  }
  protected void sqlRollbackEnd(SQLException e, String message)
    throws SlmException
  {
    trace.trace((new StringBuffer("ROLLBACK -> Message       : ")).append(message).toString());
    trace.trace((new StringBuffer("         -> SQL errorcode : ")).append(e.getErrorCode()).toString());
    trace.trace((new StringBuffer("         -> SQL state     : ")).append(e.getSQLState()).toString());
    trace.trace((new StringBuffer("         -> SQL message   : ")).append(e.getMessage()).toString());
    sqlRollback();
    sqlEnd();
  }
  protected void sqlSendBatchUpdate(PreparedStatement ps)
    throws SQLException
  {
    if(JDBCVersion == 2)
      ps.executeBatch();
  }
  /**
   * Maps driver error codes to application codes; anything not matched becomes code 2001, carrying
   * the driver message and error code as arguments.
   */
  protected SlmException sqlToSlmException(SQLException sqle)
  {
    trace.error(sqle);
    switch(sqle.getErrorCode())
    {
    default:
        break;

    case 0:
        // Error code 0 with no SQLSTATE becomes 2802, the same code used when the pool gives no
        // connection; SQLSTATE 02000, the standard no-data state, becomes 2002.
        if(sqle.getSQLState() == null)
            return new SlmException(2802, null, null);
        if(sqle.getSQLState().equals("02000"))
            return new SlmException(2002, null, null);
        break;

    // This code and -30081 both map to 2804, as does -99999 with SQLSTATE 40003.
    case -1224:
        return new SlmException(2804, null, null);

    case -30081:
        return new SlmException(2804, null, null);

    case -99999:
        if(sqle.getSQLState().equals("40003"))
            return new SlmException(2804, null, null);
        break;

    case -803:
        return new SlmException(2003, null, null);
    }
    Object ff[] = null;
    Object args[] = {
        sqle.getMessage(), new Integer(sqle.getErrorCode())
    };
    return new SlmException(2001, ff, args);
  }

}
