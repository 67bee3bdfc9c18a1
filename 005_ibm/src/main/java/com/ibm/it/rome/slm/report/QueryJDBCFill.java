/*
 * Extends the JDBC query with per-entity fill queries. After the main query has built a non-empty
 * tree, the subclass sets an array of SQL statements for each data level. fillEntity later finds
 * an entity's level from its exact class and runs that level's statements in order, each with the
 * entity id as its only bound parameter. Each result set is handed, with its step index, to
 * fillWithRecordSet. After the connection is released, fillWithoutRecordSet runs once.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class QueryJDBCFill extends QueryJDBC
{

  private static final String COPYRIGHT =
   "(C) Copyright Example Corp 2001-2003. All rights reserved.";

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( QueryJDBCFill.class);

  /**
   * Number of fill statements per data level, indexed like getDataLevelTypes.
   */
  protected final int[] totalFillStep;
  protected String[][] queryFillStatement;

  public void fillEntity(EntityData p_EntityData) throws SlmException
  {
    trace.trace("Entering fillEntity (" + p_EntityData.getId() + "," + p_EntityData.getClass() + ") for "+getClass());

    // An entity class that is not one of the data-level types throws IllegalArgumentException
    // before any connection is opened.
    int dataLevel = getDataLevel( p_EntityData.getClass() );
    String[] localQueryFillStatement = queryFillStatement[dataLevel];

    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    boolean commitOK = false;

    try
    {
      connection = SqlUtility.getDirectConnection(getClass().getName());
      setConnectionIsolationLevel(connection);

      for (int fillStep=0; fillStep<localQueryFillStatement.length; fillStep++)
      {
        preparedStatement = connection.prepareStatement(localQueryFillStatement[fillStep]);
        // Each statement must take the entity id as its first parameter.
        preparedStatement.setLong(1, p_EntityData.getId() );
        resultSet = preparedStatement.executeQuery();
        fillWithRecordSet(resultSet, p_EntityData, fillStep);
        SqlUtility.closeResultSet(resultSet);
        SqlUtility.closeStatement(preparedStatement);
        // Committing after each step puts each fill query in its own transaction; a level with two
        // steps commits twice.
        connection.commit();
      }

      commitOK = true;
      trace.trace("Exiting fillEntity for " + getClass());
    }
    catch (SQLException sqlEx)
    {
      SqlUtility.rollback(connection);
      // Marks the rollback as done, so finally does not roll back again; the flag stays false only
      // when a non-SQL exception escapes.
      commitOK = true;
      throw SqlUtility.sqlToSlmException(sqlEx);
    }
    finally
    {
      // Covers a statement or result set still open when a step fails partway.
      SqlUtility.closeResultSet(resultSet);
      SqlUtility.closeStatement(preparedStatement);
      if (!commitOK)
      {
        SqlUtility.rollback(connection);
      }
      restoreDefaultConnectionIsolationLevel(connection);
      SqlUtility.releaseConnection(connection);
    }

  // Reached only after every step succeeded and the connection was released, so this hook gets no
  // open connection.
  fillWithoutRecordSet(p_EntityData);

  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append( new StringBuffer()
      .append( super.toString() )
      .append(LINE_SEPARATOR)
      .toString() );

    for(int i=0; i<queryFillStatement.length; i++)
    {
      for(int j=0; j<queryFillStatement[i].length; j++)
      {
        sb.append(LINE_SEPARATOR);
        sb.append(
        new StringBuffer()
          .append("queryFillStatement(")
          .append(i)
          .append(",")
          .append(j)
          .append(")=")
          .append(queryFillStatement[i][j])
          .toString() );
      }
    }

    return sb.toString();
  }

  /**
   * Each entry gives the statement count for one level; for example, {2,1} makes rows of two and
   * one statements. The outer length comes from getResultDepth.
   */
  protected QueryJDBCFill(int[] inputTotalFillStep)
  {
    super();

    totalFillStep = inputTotalFillStep;

    // one row of fill statements per data level, sized by its fill step count
    queryFillStatement = new String[getResultDepth()][];
    for(int i=0; i<totalFillStep.length; i++)
    {
      queryFillStatement[i] = new String[totalFillStep[i]];
    }

  }

  protected void executeQuery() throws SlmException
  {

    super.executeQuery();

    // Fill statements are built only when the main query produced children; otherwise the slots
    // keep their null entries.
    if ( rootResult.hasChild() )
    {
      createQueryFillStatement();

      if ( trace.isTraceable( 8 ) )
      {
        for(int i=0; i<queryFillStatement.length; i++)
        {
          // The null test skips level rows that were never allocated.
          for(int j=0; queryFillStatement[i] != null && j<queryFillStatement[i].length; j++)
          {
            trace.data( new StringBuffer()
              .append("Query fill statement (")
              .append(i)
              .append(",")
              .append(j)
              .append(")=")
              .append(queryFillStatement[i][j])
              .toString() );
          }
        }
      }
    }

  }

  protected abstract void createQueryFillStatement();

  protected void fillWithoutRecordSet(EntityData p_EntityData) throws SlmException
  {
    return;
  }

  /**
   * Called once per step with that step's result set, which the caller closes afterwards.
   */
  protected abstract void fillWithRecordSet(ResultSet resultSet, EntityData p_EntityData, int fillStep) throws SQLException;
}
