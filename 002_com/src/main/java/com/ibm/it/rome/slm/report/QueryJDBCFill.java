/*
 * Adds a second "fill" phase to the JDBC query: executeQuery runs the main query and, only when
 * the root got at least one child, asks the subclass to build the fill statements for each level.
 * fillEntity then takes the statement row for the entity's data level, runs each non-blank
 * statement as a prepared query bound by setQueryFillStatementValues, and passes the rows to
 * fillWithRecordSet, committing after each step. After the connection is released,
 * fillWithoutRecordSet runs as a hook for work that needs no rows. The constructor sizes the
 * statement table from totalFillStep, so it exists before createQueryFillStatement fills it.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implements fill queries.
 *
 */
public abstract class QueryJDBCFill extends QueryJDBC
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryJDBCFill.class);
    /**
     * Number of fill statements per data level: entry i is the slot count given to
     * queryFillStatement[i].
     */
    protected final int[] totalFillStep;
    /**
     * Indexed as [data level][step]; null or blank slots are skipped by fillEntity.
     */
    protected String queryFillStatement[][];

    public void fillEntity(EntityData entity) throws SlmException
    {
        trace.trace("Entering fillEntity ("+ entity.getId()+","+entity.getClass()+") for " + getClass());
        // The level indexes queryFillStatement directly, so it must be below getResultDepth().
        int level = getDataLevel(entity.getClass());
        String fillStatement[] = queryFillStatement[level];
        // Set true on success and also after the explicit rollback in the catch, so the finally
        // block rolls back only when something other than an SQLException escaped.
        boolean commit = false;
        Connection connection = null;
        PreparedStatement stm = null;
        ResultSet rs = null;
        try
        {
            connection = SqlUtility.getDirectConnection(getClass().getName());
            // configures isolation level if necessary
            setConnectionIsolationLevel(connection);
            // executes actual fill queries
            for (int i = 0; i < fillStatement.length; i++)
            {
                // Skipping empty slots lets a level use fewer statements than it has slots.
                if (fillStatement[i] != null && fillStatement[i].trim().length() > 0)
                {
                    stm = connection.prepareStatement(fillStatement[i]);
                    // The step index i is what both hooks receive in their parameter named level.
                    setQueryFillStatementValues(stm, entity, i);
                    rs = stm.executeQuery();
                    fillWithRecordSet(rs, entity, i);
                    // Closed before the commit and before the next step reuses the variables; the
                    // finally block covers a step that failed halfway.
                    SqlUtility.closeResultSet(rs);
                    SqlUtility.closeStatement(stm);
                    // commit and reset isolation level if necessary
                    connection.commit();
                }
            }
            commit = true;
            trace.trace("Exiting fillEntity for " + getClass());
        }
        catch (SQLException sqlEx)
        {
            // Rolled back here and flagged so the finally block does not roll back a second time.
            SqlUtility.rollback(connection);
            commit = true;
            throw SqlUtility.sqlToSlmException(sqlEx);
        }
        finally
        {
            // After a normal loop these refer to objects already closed inside the loop.
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
            if (!commit)
                SqlUtility.rollback(connection);
            // Restored before release so the connection goes back with its default isolation;
            // nothing changes when the level is READ_COMMITTED.
            restoreDefaultConnectionIsolationLevel(connection);
            SqlUtility.releaseConnection(connection);
        }

        // Reached only when the database part raised no exception, and it runs after the
        // connection was released.
        fillWithoutRecordSet(entity);
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString()).append(LINE_SEPARATOR);
        // Prints every (level, step) slot, null ones included, each on its own line.
        for (int i = 0; i < queryFillStatement.length; i++)
        {
            for (int j = 0; j < queryFillStatement[i].length; j++)
            {
                buffer.append(LINE_SEPARATOR);
                buffer.append("queryFillStatement(").append(i).append(",").append(j).append(")=").append(queryFillStatement[i][j]);
            }
        }
        return buffer.toString();
    }

    /**
     * Constructor that initializes query fill depth
     */
    protected QueryJDBCFill(int[] totalFillStep)
    {
        super();
        this.totalFillStep = totalFillStep;
        // Rows follow getResultDepth() but only the first totalFillStep.length are allocated, so
        // totalFillStep must not be longer; e.g. depth 3 with {2,1} gives rows of 2 and 1 slots
        // and a null third row.
        this.queryFillStatement = new String[this.getResultDepth()][];
        for (int i = 0; i < this.totalFillStep.length; i++)
        {
            queryFillStatement[i] = new String[this.totalFillStep[i]];
        }
    }

    /**
     * Implements fill operation.
     */
    protected void executeQuery() throws SlmException
    {
        // actual query
        super.executeQuery();
        // Without children the fill statements are never built and the slots stay null.
        if (rootResult.hasChild())
        {
            // retrieves fill query
            createQueryFillStatement();
            if (trace.isTraceable(8))
            {
                for (int i = 0; i < queryFillStatement.length; i++)
                {
                    // The null check skips rows the constructor did not allocate.
                    for (int j = 0; queryFillStatement[i] != null && j < queryFillStatement[i].length; j++)
                    {
                        trace.data("Query fill statement (" + i + "," + j + ")=" + queryFillStatement[i][j]);
                    }
                }
            }
        }
    }

    /**
     * Template method for post fill without using recordset results.
     */
    protected void fillWithoutRecordSet(EntityData entity) throws SlmException
    {
    }

    /**
     * Sets statement values for fill statment, if necessary.
     */
    protected void setQueryFillStatementValues(PreparedStatement statement, EntityData entity, int level) throws SQLException
    {
        // Binds only the entity id to the first ? mark, whatever the level; statements with other
        // marks need an override.
        statement.setLong(1, entity.getId());
    }

    /**
     * Sets statement for fill statement.
     */
    protected abstract void createQueryFillStatement();

    /**
     * Fills nodes without adding children
     */
    protected abstract void fillWithRecordSet(ResultSet rs, EntityData parent, int level) throws SQLException;
}

// QueryJDBCFill
