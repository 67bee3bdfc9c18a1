package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements generic query via JDBC.
 */
public abstract class QueryJDBC extends Query 
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryJDBC.class);
    protected String queryStatement;
    /** The values of the statement's ? marks, in order; null for a statement without them. */
    protected List queryParameters;
    /**************************************************************************
     * Create a View from the Pre Selection Query Statement
     **************************************************************************/
    public static final List getIdList(String selectQueryStatement, int maxSelectionSize) throws SlmException
    {
        // Runs a pre-selection query and returns column 1 of each row as a Long, in result-set
        // order. A maxSelectionSize of zero or less sets no row cap; with 500, at most 500 ids
        // come back. An empty result gives an empty list, not null.
        final String METHOD_NAME = "getIdList";
        trace.entry(METHOD_NAME);
        ResultSet rsSelect = null;
        Statement stm = null;
        Connection conn = null;

        try
        {
            final List base = null;
            conn = SqlUtility.getDirectConnection(QueryJDBC.class.getName());
            // Isolation is changed before the query runs. The finally block restores the
            // connection default on success and on failure, before the connection is released.
            SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);

            trace.data("Executing sql statement: " + selectQueryStatement);
            stm = conn.createStatement();
            if (maxSelectionSize > 0)
                stm.setMaxRows(maxSelectionSize);
            rsSelect = stm.executeQuery(selectQueryStatement);
            List idList = new ArrayList();
            int rowCount = 0;
            while (rsSelect.next())
            {
                // getLong reads a NULL first column as 0, so such a row appears in the list as 0.
                long idApplication = rsSelect.getLong(1);
                idList.add(new Long(idApplication));
                rowCount++;
            }
            // Commit and restore default transaction isolation
            conn.commit();
            trace.data("Pre selected " + rowCount + " ids");
            // The whole list is only turned into a string at trace level 8, because it may be
            // long.
            if (trace.isTraceable(8))
                trace.data("Pre selected id list =" + idList.toString());
            trace.exit(METHOD_NAME);

            return idList;
        }
        catch (SQLException sqlExc)
        {
            // A failed query is rolled back and rethrown as SlmException. The finally block still
            // closes the result set and statement and releases the connection.
            SqlUtility.rollback(conn);
            throw SqlUtility.sqlToSlmException(sqlExc);
        }
        finally
        {
            SqlUtility.closeResultSet(rsSelect);
            SqlUtility.closeStatement(stm);
            SqlUtility.setDefaultTransactionIsolation(conn);
            SqlUtility.releaseConnection(conn);
        }

    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString()).append(LINE_SEPARATOR);
        buffer.append("queryStatement=").append(queryStatement).append(LINE_SEPARATOR);
        buffer.append("transactionIsolationLevel=").append(getTransactionIsolationLevel());
        return buffer.toString();
    }

    /**
     * Entry point for the execution of the generic query.
     */
    protected void executeQuery() throws SlmException
    {
        // createQueryStatement must set queryStatement before it is executed.
        createQueryStatement();
        executeSQL(queryStatement);
    }

    /**
     * implements the execution of sql queries, managing connection and
     * transaction
     */
    protected final void executeSQL(final String sqlStatement) throws SlmException
    {
        // Runs one statement in its own connection and transaction. The commit flag records that
        // the outcome was already handled, either by commit or by the rollback in the catch block.
        // The finally block therefore rolls back only when something other than SQLException
        // escapes, such as a runtime exception.
        trace.debug("Entering executeSQL for " + getClass());
        Connection conn = null;
        boolean commit = false;
        try
        {
            // gets a new connection if necessary
            conn = SqlUtility.getDirectConnection(getClass().getName());
            setConnectionIsolationLevel(conn);
            // execute sql query
            executeStatement(conn, sqlStatement);
            // commit connection
            conn.commit();
            commit = true;
        }
        catch (SQLException sqlExc)
        {
            SqlUtility.rollback(conn);
            commit = true;
            throw SqlUtility.sqlToSlmException(sqlExc);
        }
        finally
        {
            // rollback connection
            if (!commit)
            {
                SqlUtility.rollback(conn);
            }
            // Isolation is restored before the connection is released.
            restoreDefaultConnectionIsolationLevel(conn);
            SqlUtility.releaseConnection(conn);
        } // finally
    }

    /**
     * Executes a sql statement on a given connection.
     */
    protected void executeStatement(final Connection conn, final String stmnt)
                    throws SQLException
    {
        // Outside batch mode, rows are capped at maxNumberOfLeaf and the timeout comes from the
        // queryTimeout system property; a non-numeric value raises NumberFormatException. In batch
        // mode neither limit is applied.
        trace.debug("Executing sql statement: " + stmnt);
        Statement stm = null;
        ResultSet rs = null;
        try
        {
            // builds a statement
            stm = queryParameters == null ? conn.createStatement() : conn.prepareStatement(stmnt);
            for (int i = 0; queryParameters != null && i < queryParameters.size(); i++)
                ((PreparedStatement) stm).setObject(i + 1, queryParameters.get(i));
            // sets statement properties
            if (!batch)
            {
                if (maxNumberOfLeaf != null)
                    stm.setMaxRows(maxNumberOfLeaf.intValue());
                stm.setQueryTimeout(Integer.parseInt(SlmSystem.getInstance()
                                .getProperty("queryTimeout")));
            }
            // executes sql statement and gets results throgh a resultset
            rs = queryParameters == null ? stm.executeQuery(stmnt) : ((PreparedStatement) stm).executeQuery();
            // populates the result tree
            fetchQueryRecordSet(rs);
        }
        finally
        {
            // Result set and statement are closed on both success and failure, result set first.
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Populates the root result tree. Subclasses may override it depending on
     * query type.
     */
    protected void fetchQueryRecordSet(ResultSet rs) throws SQLException
    {
        // Each row must hold resultDepth id columns, ordered from root to leaf. The leafIds array
        // is reused for every row, so insertRow receives the same array instance each time.
        final int resultDepth = this.getResultDepth();
        final Class[] dataLevelTypes = getDataLevelTypes();
        Long[] leafIds = new Long[resultDepth];
        while (rs.next())
        {
            for (int i = 0; i < resultDepth; i++)
            {
                // a zero id that was NULL in the database is stored as null
                final long idValue = rs.getLong(i + 1);
                // wasNull is checked only for 0, because getLong also returns 0 for NULL.
                if (idValue == 0 && rs.wasNull())
                    leafIds[i] = null;
                else
                    leafIds[i] = new Long(idValue);
            }
            // adds node and its child node to result tree
            insertRow(leafIds, dataLevelTypes);
        }
    }

    /**
     * Retrieves iso level of connection. Default is TRANSACTION_READ_UNCOMMITTED
     */
    protected int getTransactionIsolationLevel()
    {
        // Subclasses override this to choose another level. READ_COMMITTED is treated as the
        // connection default and is never set explicitly.
        return Connection.TRANSACTION_READ_UNCOMMITTED;
    }

    /**
     * Creates the query statement.
     */
    protected abstract void createQueryStatement();

    /**
     * Sets iso level of connection.
     */
    protected final void setConnectionIsolationLevel(final Connection conn)
                    throws SQLException
    {
        // Any level other than READ_COMMITTED is applied here, and every call must be paired with
        // restoreDefaultConnectionIsolationLevel.
        final int isolationLevel = getTransactionIsolationLevel();
        // connection default transaction isolation level
        if (isolationLevel != Connection.TRANSACTION_READ_COMMITTED)
            SqlUtility.setTransactionIsolation(conn, isolationLevel);
    }

    /**
     * Restores connection default isolation level.
     */
    protected final void restoreDefaultConnectionIsolationLevel(
                    final Connection conn)
    {
        // connection default transaction isolation level
        if (getTransactionIsolationLevel() != Connection.TRANSACTION_READ_COMMITTED)
            SqlUtility.setDefaultTransactionIsolation(conn);
    }
}
