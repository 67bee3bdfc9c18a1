/*
 * JDBC base for report queries. executeQuery has the subclass build queryStatement, then runs it
 * on a direct connection. The isolation level is changed first when the subclass asks for
 * something other than read-committed. Each result row's columns are read, in order, as the ids of
 * the data levels and inserted into the root tree. The transaction is committed on success and
 * rolled back otherwise, and the isolation is restored and the connection released in finally. A
 * static helper reads a single column of ids in the same style.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public abstract class QueryJDBC extends Query
{

  private static final String COPYRIGHT =
   "(C) Copyright Example Corp 2001-2003. All rights reserved.";

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( QueryJDBC.class);

  protected String queryStatement;

  /**
   * Reads column 1 of each row as a long, so a SQL NULL is added as 0. A maxRows of zero or less
   * means no limit. It runs at read-uncommitted and restores the default isolation afterwards.
   */
  public final static List getIdList(String sqlQuery, int maxRows)
    throws SlmException
  {

    trace.entry("getIdList");

    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      connection = SqlUtility.getDirectConnection( QueryJDBC.class.getName() );
      SqlUtility.setTransactionIsolation(connection, Connection.TRANSACTION_READ_UNCOMMITTED);

      trace.data("Executing sql statement: " + sqlQuery);
      statement = connection.createStatement();
      if(maxRows > 0)
      {
        statement.setMaxRows(maxRows);
      }

      resultSet = statement.executeQuery(sqlQuery);
      ArrayList idList = new ArrayList();
      int resultCount = 0;
      while (resultSet.next())
      {
        long resultId = resultSet.getLong(1);
        idList.add( new Long(resultId) );
        resultCount++;
      }

      // Commit ends the read transaction before the connection is released in finally.
      connection.commit();

      trace.data("Pre selected " + resultCount + " ids");
      if ( trace.isTraceable( 8 ) )
        trace.data("Pre selected id list =" + idList.toString());

      trace.exit("getIdList");
      return idList;
    }
    catch (SQLException sqlEx)
    {
      SqlUtility.rollback(connection);
      throw SqlUtility.sqlToSlmException(sqlEx);
    }
    finally
    {
      SqlUtility.closeResultSet(resultSet);
      SqlUtility.closeStatement(statement);
      SqlUtility.setDefaultTransactionIsolation(connection);
      SqlUtility.releaseConnection(connection);
    }

  }

  public String toString()
  {
    return new StringBuffer()
      .append( super.toString() )
      .append(LINE_SEPARATOR)
      .append("queryStatement=")
      .append(queryStatement)
      .append(LINE_SEPARATOR)
      .append("transactionIsolationLevel=")
      .append(getTransactionIsolationLevel())
      .toString();
  }

  protected void executeQuery()
    throws SlmException
  {
    // createQueryStatement must set queryStatement, which is then run as is.
    createQueryStatement();
    executeSQL(queryStatement);
  }

  protected final void executeSQL(String sqlQuery)
    throws SlmException
  {
    trace.debug("Entering executeSQL for "+getClass());
    Connection connection = null;
    // Tracks whether the transaction was already ended. The catch sets it too, after its own
    // rollback, so finally rolls back only when a non-SQL exception, such as a runtime error from
    // insertRow, escapes.
    boolean commitOK = false;

    try
    {
      connection = SqlUtility.getDirectConnection(getClass().getName());
      setConnectionIsolationLevel(connection);
      executeStatement(connection, sqlQuery);
      connection.commit();
      commitOK = true;
    }
    catch (SQLException sqlEx)
    {
      SqlUtility.rollback(connection);
      commitOK = true;
      throw SqlUtility.sqlToSlmException(sqlEx);
    }
    finally
    {
      if (!commitOK)
      {
        SqlUtility.rollback(connection);
      }
      restoreDefaultConnectionIsolationLevel(connection);
      SqlUtility.releaseConnection(connection);
    }
  }

  protected void executeStatement(Connection connection, String sqlQuery) throws SQLException
  {
    trace.debug("Executing sql statement: " + sqlQuery);
    Statement statement = null;
    ResultSet resultSet = null;

    try
    {
      statement = connection.createStatement();
      // This caps rows read, not distinct leaves; rows that share ids can yield fewer leaves than
      // the limit.
      if(this.maxNumberOfLeaf != null)
      {
        statement.setMaxRows(this.maxNumberOfLeaf.intValue());
      }

      resultSet = statement.executeQuery(sqlQuery);

      fetchQueryRecordSet(resultSet);

    }
    finally
    {
      SqlUtility.closeResultSet(resultSet);
      SqlUtility.closeStatement(statement);
    }
  }

  protected void fetchQueryRecordSet(ResultSet resultSet) throws SQLException
  {

    int queryResultDepth = getResultDepth();
    Class[] dataLevelTypes = getDataLevelTypes();
    // One array is reused for every row; this works because insertRow keeps only the id values in
    // the nodes it creates, not the array.
    Long[] entityIdRow = new Long[queryResultDepth];

    while (resultSet.next())
    {
      for (int entityDepth=0; entityDepth<queryResultDepth; entityDepth++)
      {
        long l = resultSet.getLong(entityDepth + 1);
        // getLong returns 0 for SQL NULL, so wasNull tells a real id 0 from a NULL. A NULL then
        // ends that row in insertRow.
        if ( (l == 0) &&
             resultSet.wasNull() )
        {
          entityIdRow[entityDepth] = null;
        }
        else
        {
          entityIdRow[entityDepth] = new Long(l);
        }
      }

      insertRow(entityIdRow, dataLevelTypes);

    }
  }

  /**
   * Default level, which subclasses may override.
   */
  protected int getTransactionIsolationLevel()
  {
    return Connection.TRANSACTION_READ_UNCOMMITTED;
  }

  protected abstract void createQueryStatement();

  protected final void setConnectionIsolationLevel(Connection c) throws SQLException
  {
    int tIL =  getTransactionIsolationLevel();
    // Read-committed is treated as the connection's default and left alone. Any other level is set
    // here and reset by restoreDefaultConnectionIsolationLevel under the same test.
    if ( tIL != Connection.TRANSACTION_READ_COMMITTED )
    {
      SqlUtility.setTransactionIsolation(c, tIL);
    }
  }

  protected final void restoreDefaultConnectionIsolationLevel(Connection c)
  {
    if ( getTransactionIsolationLevel() != Connection.TRANSACTION_READ_COMMITTED )
    {
      SqlUtility.setDefaultTransactionIsolation(c);
    }
  }
}
