/*
 * Provides database access for agent rows: existence checks, counts, lookups by customer,
 * division, node, server or name, creation, bulk deletion, and queries for the distinct servers
 * used by a set of agents, divisions or nodes. Fixed queries run as embedded SQLJ statements from
 * the AgentHome_SJProfileKeys profile on the inherited connCtx, bracketed by sqlBegin and
 * sqlCommitEnd or sqlRollbackEnd. Queries built from id arrays are concatenated into SQL text with
 * DbUtility.buildInClause and run on the inherited conn, bracketed by sqlJDBCBegin and
 * sqlJDBCCommitEnd or sqlJDBCRollbackEnd. Each public method opens and ends its own unit of work,
 * so callers need no ordering between calls. Every SQLException is rolled back, then rethrown as
 * an SlmException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Keeps no agent data of its own; its only per-instance state is the trace feeder and the
 * connection handles inherited from Home, so one instance serves any number of sequential calls.
 */
public class AgentHome extends Home
{
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

    public AgentHome()
    {
      // Binds the inherited trace field to this instance so that trace output is tagged with this
      // home.
      trace = new TraceHandler.TraceFeeder( this );
    }
    // checks for the existence of a row with the specified key value.
    // params:
    // "id" the primary key to check for existence
    // returns:
    // true if a row exists with the specified key value.
    public boolean checkExistence(long id0)throws SlmException
    {
        int val$;
        // Opens the embedded-SQL unit of work; every path below must end in either sqlCommitEnd or
        // sqlRollbackEnd so the unit is closed.
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            // A missing connection or execution context raises a runtime error here, before any
            // statement is registered.
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long id$ = id0;
            sqlj.runtime.profile.RTResultSet result$ = null;
            // The execution context belongs to the connection context and can be reached from
            // other threads, so registering, binding, executing and releasing are locked together
            // to keep another call from taking over the registered statement.
            synchronized ($ec)
            {
                // The numeric argument picks which statement of the profile to run; each method
                // uses its own index, so copying a block without changing it runs the wrong query.
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 13);
                try
                {
                    stmt$.setLong(1, id$);
                    // releaseStatement in the finally frees the registered statement even when
                    // executeQuery throws; the result set stays open and is read after the lock is
                    // released.
                    result$ = $ec.executeQuery();
                }
                finally
                {$ec.releaseStatement();}
            }

            try
            {
                // Enforces select-into rules: exactly one column and exactly one row; an empty
                // result or a second row raises a runtime error instead of returning a value.
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(result$, 1);
                if (!result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                val$ = result$.getIntNoNull(1);
                if (result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }
            finally {result$.close();}
        }
        catch (java.sql.SQLException se)
        {
            // Rolls back and logs under the method label, then rethrows the converted exception,
            // so the commit below is reached only on success.
            this.sqlRollbackEnd(se, "AgentHome.checkExistence");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        // The query yields an int; any positive value counts as existing, e.g. 1 gives true and 0
        // gives false.
        return (val$ > 0);
    }
    // count agents of a customer
    // params:
    // "customerId" the value of CUSTOMER_ID
    // returns:
    // number of agent objects that satisfy the selection.
    public int countByCustomer(long customerId0)throws SlmException
    {
        // Follows the same single-row pattern as checkExistence, returning the number read rather
        // than a boolean.
        int val$;
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long customerId$ = customerId0;
            sqlj.runtime.profile.RTResultSet result$ = null;
            synchronized ($ec)
            {
                // Binds the customer id as the only parameter of profile statement 4.
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 4);
                try
                {
                    stmt$.setLong(1, customerId$);
                    result$ = $ec.executeQuery();
                }
                finally
                {$ec.releaseStatement();}
            }

            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(result$, 1);
                if (!result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                // The value is returned as read; a count of zero is a normal result, not an error.
                val$ = result$.getIntNoNull(1);
                if (result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }
            finally {result$.close();}
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.countByCustomer");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return val$;
    }
    // count agents of a division
    // params:
    // "divisionId" the value of DIVISION_ID
    // returns:
    // number of agent objects that satisfy the selection.
    public int countByDivision(long divisionId0)throws SlmException
    {
        int val$;
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long divisionId$ = divisionId0;
            sqlj.runtime.profile.RTResultSet result$ = null;
            synchronized ($ec)
            {
                // Binds the division id as the only parameter of profile statement 6.
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 6);
                try
                {
                    stmt$.setLong(1, divisionId$);
                    result$ = $ec.executeQuery();
                }
                finally
                {$ec.releaseStatement();}
            }

            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(result$, 1);
                if (!result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                val$ = result$.getIntNoNull(1);
                if (result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }
            finally {result$.close();}
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.countByDivision");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return val$;
    }
    // count agents of a node
    // params:
    // "nodeId" the value of NODE_ID
    // returns:
    // number of agent objects that satisfy the selection.
    public int countByNode(long nodeId0)throws SlmException
    {
        int val$;
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long nodeId$ = nodeId0;
            sqlj.runtime.profile.RTResultSet result$ = null;
            synchronized ($ec)
            {
                // Binds the node id as the only parameter of profile statement 7.
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 7);
                try
                {
                    stmt$.setLong(1, nodeId$);
                    result$ = $ec.executeQuery();
                }
                finally
                {$ec.releaseStatement();}
            }

            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(result$, 1);
                if (!result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                val$ = result$.getIntNoNull(1);
                if (result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }
            finally {result$.close();}
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.countByNode");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return val$;
    }
    // count agents of a server
    // params:
    // "serverId" the value of SERVER_ID
    // returns:
    // number of agent objects that satisfy the selection.
    public int countByServer(long serverId0)throws SlmException
    {
        int val$;
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long serverId$ = serverId0;
            sqlj.runtime.profile.RTResultSet result$ = null;
            synchronized ($ec)
            {
                // Binds the server id as the only parameter of profile statement 5.
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 5);
                try
                {
                    stmt$.setLong(1, serverId$);
                    result$ = $ec.executeQuery();
                }
                finally
                {$ec.releaseStatement();}
            }

            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(result$, 1);
                if (!result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                val$ = result$.getIntNoNull(1);
                if (result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }
            finally {result$.close();}
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.countByServer");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return val$;
    }
    // counts the number of agents of a server that belong to a
    // specified list of divisions
    // params:
    // "serverId" of the server
    // "divisionIds" the division ids
    // returns:
    // (count) number of agents
    public int countByServerDivisions(long serverId ,long[] divisionIds)throws SlmException
    {
        String sql = "";
        int val$ = 0;
        // Only null short-circuits here, returning 0 without opening a transaction; an empty array
        // still reaches buildInClause.
        if (divisionIds == null) return val$;
        // The server id goes into the SQL as a literal; with serverId 42 the text begins "SELECT
        // COUNT(id) FROM adm.agent WHERE server_id =42 AND division_id", followed by whatever
        // buildInClause produces for the ids.
        sql = "SELECT COUNT(id) FROM adm.agent WHERE server_id =" + (new Long(serverId)).toString();
        sql += " AND division_id" + DbUtility.buildInClause(divisionIds);
        // Dynamic SQL uses the JDBC-side helpers, paired with sqlJDBCCommitEnd on success and
        // sqlJDBCRollbackEnd on failure.
        this.sqlJDBCBegin();
        try
        {
            // The inherited helper runs the text and returns the single int it yields, here the
            // count.
            val$ = this.sqlExecuteQueryInt(sql);
        }
        catch (java.sql.SQLException se)
        {
            this.sqlJDBCRollbackEnd(se, "AgentHome.countByServerDivisions");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return val$;
    }
    // counts the number of servers of a set of agents
    // params:
    // "agentIds"
    // returns:
    // (count) number of servers
    public int countServersByAgents(long[] agentIds)throws SlmException
    {
        int val$ = 0;
        String sql = "";
        // An empty array returns 0 without touching the database; a null array throws
        // NullPointerException on the length access.
        if (agentIds.length == 0) return val$;
        // Counts servers, not agents: agents 1, 2 and 3 on servers 7, 7 and 9 give 2.
        sql = "SELECT COUNT(DISTINCT server_id) FROM adm.agent WHERE id" + DbUtility.buildInClause(agentIds);
        this.sqlJDBCBegin();
        try
        {
            val$ = this.sqlExecuteQueryInt(sql);
        }
        catch (java.sql.SQLException se)
        {
            this.sqlJDBCRollbackEnd(se, "AgentHome.countServersByAgents");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return val$;
    }
    // counts the number of servers whose agents belong to a
    // specified list of divisions
    // params:
    // "divisionIds" the division id
    // returns:
    // (count) number of servers
    public int countServersByDivisions(long[] divisionIds)throws SlmException
    {
        int val$ = 0;
        String sql = "";
        // An empty list returns 0 at once; unlike countByServerDivisions, a null array is not
        // guarded and fails on the length access.
        if (divisionIds.length == 0) return val$;
        // Queries the current agent table, so the count reflects assignments as they stand now.
        sql = "SELECT COUNT(DISTINCT server_id) FROM adm.agent WHERE division_id" + DbUtility.buildInClause(divisionIds);
        this.sqlJDBCBegin();
        try
        {
            val$ = this.sqlExecuteQueryInt(sql);
        }
        catch (java.sql.SQLException se)
        {
            this.sqlJDBCRollbackEnd(se, "AgentHome.countServersByDivision");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return val$;
    }
    // counts the number of servers whose agents belong to a specified list of
    // divisions
    // params:
    // "divisionIds" the division id
    // "lastUpdate" the date to use for select
    // returns:
    // (count) number of servers
    public int countServersByDivisions(long[] divisionIds ,java.util.Date lastUpdate)throws SlmException
    {
        int val$ = 0;
        String sql = "";
        if (divisionIds.length == 0) return val$;
        // The date is turned into a database timestamp string so that it can be quoted into the
        // SQL text below.
        String lastUpdateTs = DbUtility.getDbTimestamp(lastUpdate).toString();
        // Reads the history table adm.agent_h instead of adm.agent, so the count describes agent
        // rows as they were at lastUpdate.
        sql = "SELECT COUNT(DISTINCT server_id) FROM adm.agent_h WHERE division_id" + DbUtility.buildInClause(divisionIds);
        // Both comparisons are strict: a row valid from 10:00 to 12:00 matches 11:00 but not 10:00
        // or 12:00, so a timestamp equal to a boundary excludes that row.
        sql += " AND start_time < '" + lastUpdateTs + "' AND end_time > '" + lastUpdateTs + "'";
        this.sqlJDBCBegin();
        try
        {
            val$ = this.sqlExecuteQueryInt(sql);
        }
        catch (java.sql.SQLException se)
        {
            // The label differs from the no-date overload so that logs tell the two apart.
            this.sqlJDBCRollbackEnd(se, "AgentHome.countServersByDivision - with lastUpdate");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return val$;
    }
    // counts the number of server whose agents belong to a specified list of nodes
    // params:
    // "nodeIds" the node id
    // returns:
    // (count) number of servers
    public int countServersByNodes(long[] nodeIds)throws SlmException
    {
        int val$ = 0;
        String sql = "";
        // An empty node list gives 0 without a query; a null array fails on the length access.
        if (nodeIds.length == 0) return val$;
        // DISTINCT collapses several agents on one server into a single count.
        sql = "SELECT COUNT(DISTINCT server_id) FROM adm.agent WHERE node_id" + DbUtility.buildInClause(nodeIds);
        this.sqlJDBCBegin();
        try
        {
            val$ = this.sqlExecuteQueryInt(sql);
        }
        catch (java.sql.SQLException se)
        {
            this.sqlJDBCRollbackEnd(se, "AgentHome.countServersByNodes");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return val$;
    }
    // insert a new Agent
    // params:
    // "oid" the oid of the new agent
    // "name" value of NAME
    // "osName" value of OSNAME
    // "osVersion" value of OSVERSION
    // "serverId" value of SERVER_ID
    // "nodeId" value of NODE_ID
    // "lastUpdate" the update date
    // throws:
    // Agent creation exception
    // returns:
    // new Agent object
    public Agent create(long oid ,java.lang.String name ,java.lang.String osName ,java.lang.String osVersion ,
                        long serverId ,long nodeId , java.util.Date lastUpdate)throws SlmException
    {
      // The Agent is built from the field values first and then inserted under the caller's oid;
      // any failure in the insert propagates as an SlmException and no object is returned.
      Agent newAgent = null;
      newAgent = new Agent(name, osName, osVersion, serverId, nodeId,
     										 lastUpdate);
      // The insert goes through the Agent itself rather than through this home's transaction
      // helpers.
      newAgent.insertByOid(oid);
      return newAgent;
    }
    // delete all agents
    // throws:
    // delete exception
    // returns:
    // number of objects deleted
    public int deleteAll()throws SlmException
    {
        // The value returned is the count read before deleting, not a count gathered from the
        // delete statements.
        int val$;
        this.sqlBegin();
        try {
			int nrows;
            long start;
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            sqlj.runtime.profile.RTResultSet result$ = null;
            synchronized ($ec)
            {
                // Profile statement 10 takes no parameters and yields the single int used to size
                // the loop.
                $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 10);
                try
                {result$ = $ec.executeQuery();}
                finally {$ec.releaseStatement();}
            }

            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(result$, 1);
                if (!result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                val$ = result$.getIntNoNull(1);
                if (result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }
            finally {result$.close();}
            // Commits the count read before the delete loop starts.
            this.sqlCommit();
            // The loop runs while start is at most nrows and always runs at least once; with nrows
            // 2500 it runs for start 0, 1000 and 2000, binding end$ as 1000, 2000 and 3000, and
            // with nrows 0 it runs once with end$ 1000.
            nrows = val$;
            // delete in chunks of 1000, committing after each one
            for (start=0 ; start<=nrows ; start=start+1000)
            {
                sqlj.runtime.ConnectionContext $ctx3 = this.connCtx;
                if ($ctx3 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
                sqlj.runtime.ExecutionContext $ec3 = $ctx3.getExecutionContext();
                if ($ec3 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
                // start is a long, so end$ is the exclusive-looking upper value start + 1000 bound
                // as the only parameter of profile statement 11.
                long end$ = start + 1000;
                synchronized ($ec3)
                {
                    sqlj.runtime.profile.RTStatement stmt$ = $ec3.registerStatement($ctx3, AgentHome_SJProfileKeys.getKey(0), 11);
                    try
                    {
                        stmt$.setLong(1, end$);
                        $ec3.executeUpdate();
                    }
                    finally
                    {$ec3.releaseStatement();}
                }

                // Committing after each pass keeps every unit of work small; a failure in a later
                // pass leaves the earlier passes committed.
                this.sqlCommit();
            }
            // After the loop, profile statement 12 runs once with no parameters, within the unit
            // of work that sqlCommitEnd closes.
            sqlj.runtime.ConnectionContext $ctx4 = this.connCtx;
            if ($ctx4 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec4 = $ctx4.getExecutionContext();
            if ($ec4 == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized ($ec4)
            {
                $ec4.registerStatement($ctx4, AgentHome_SJProfileKeys.getKey(0), 12);
                try
                {$ec4.executeUpdate();}
                finally {$ec4.releaseStatement();}
            }

        }
        catch (java.sql.SQLException se)
        {
            // The rollback only undoes work since the last sqlCommit, so chunks already committed
            // in the loop remain applied.
            this.sqlRollbackEnd(se, "AgentHome.deleteAll");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return val$;
    }
    // find all agents
    // throws:
    // find exception
    // returns:
    // java.util.Enumeration of Agent OIDs for use in getting other
    // values or finding target objects using the "nextElement()" method
    public java.util.Enumeration findAll()throws SlmException
    {
        // Ids are copied into a Vector so that the returned Enumeration stays usable after the
        // iterator is closed and the unit of work ends.
        java.util.Vector newvector = new java.util.Vector();
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            sqlj.runtime.profile.RTResultSet result$;
            OidCursor iter = null;
            synchronized ($ec)
            {
                // Profile statement 9 runs without parameters and returns every agent id.
                $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 9);
                try
                {
                    result$ = $ec.executeQuery();
                    // The typed cursor is built inside the lock from the raw result set; its
                    // constructor resolves the id column by name.
                    iter = new OidCursor(this, result$);
                }
                finally
                {$ec.releaseStatement();}
            }

            // The loop advances through the base iterator class; each row's id is boxed into a
            // Long.
            while (((sqlj.runtime.ref.ResultSetIterImpl)iter).next())
            {
                newvector.add(new Long(iter.id()));
            }
            ((sqlj.runtime.ref.ResultSetIterImpl)iter).close();
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.findAll");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        // The enumeration is built after commit; no rows yields an empty enumeration, not null.
        return newvector.elements();
    }
    // find agents of the specified customer
    // params:
    // "customerId" value of CUSTOMER_ID
    // throws:
    // find exception
    // returns:
    // java.util.Enumeration of Agent OIDs for use in getting other
    // values or finding target objects using the "nextElement()" method
    public java.util.Enumeration findByCustomer(long customerId0)throws SlmException
    {
        // Follows findAll but binds the customer id to profile statement 1 before running it.
        java.util.Vector newvector = new java.util.Vector();
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long customerId$ = customerId0;
            sqlj.runtime.profile.RTResultSet result$;
            OidCursor iter = null;
            synchronized ($ec)
            {
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 1);
                try
                {
                    stmt$.setLong(1, customerId$);
                    result$ = $ec.executeQuery();
                    iter = new OidCursor(this, result$);
                }
                finally
                {$ec.releaseStatement();}
            }

            while (((sqlj.runtime.ref.ResultSetIterImpl)iter).next())
            {
                newvector.add(new Long(iter.id()));
            }
            ((sqlj.runtime.ref.ResultSetIterImpl)iter).close();
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.findByCustomer");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return newvector.elements();
    }
    // find agents of the specified division
    // params:
    // "divisionId" value of DIVISION_ID
    // throws:
    // find exception
    // returns:
    // java.util.Enumeration of Agent OIDs for use in getting other
    // values or finding target objects using the "nextElement()" method
    public java.util.Enumeration findByDivision(long divisionId0)throws SlmException
    {
        java.util.Vector newvector = new java.util.Vector();
        OidCursor iter = null;
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long divisionId$ = divisionId0;
            sqlj.runtime.profile.RTResultSet result$;
            synchronized ($ec)
            {
                // Binds the division id to profile statement 0, the first statement of the
                // profile.
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 0);
                try
                {
                    stmt$.setLong(1, divisionId$);
                    result$ = $ec.executeQuery();
                    iter = new OidCursor(this, result$);
                }
                finally
                {$ec.releaseStatement();}
            }

            while (((sqlj.runtime.ref.ResultSetIterImpl)iter).next())
            {
                newvector.add(new Long(iter.id()));
            }
            ((sqlj.runtime.ref.ResultSetIterImpl)iter).close();
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.findByDivision");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return newvector.elements();
    }
    // find agent of the specified customer and name
    // params:
    // "name" value of NAME
    // "customerId" value of CUSTOMER_ID
    // throws:
    // find exception
    // returns:
    // the OID of the agent found
    public long findByNameCustomer(java.lang.String name0 ,long customerId0)throws SlmException
    {
        // Returns a single oid, so name and customer together must pick out exactly one agent.
        long val$;
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String name$ = name0;
            long customerId$ = customerId0;
            sqlj.runtime.profile.RTResultSet result$ = null;
            synchronized ($ec)
            {
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 3);
                try
                {
                    // Parameters bind by position: the name first and the customer id second,
                    // matching profile statement 3.
                    stmt$.setString(1, name$);
                    stmt$.setLong(2, customerId$);
                    result$ = $ec.executeQuery();
                }
                finally
                {$ec.releaseStatement();}
            }

            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(result$, 1);
                // No matching agent is an error rather than a sentinel return, and so is a second
                // agent with the same name under that customer.
                if (!result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                // Reads the oid as a long; the caller receives it only after the commit below
                // succeeds.
                val$ = result$.getLongNoNull(1);
                if (result$.next()) sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
            }
            finally {result$.close();}
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.findByNameCustomer");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return val$;
    }
    // find agents of the specified node
    // params:
    // "nodeId" value of NODE_ID
    // throws:
    // find exception
    // returns:
    // java.util.Enumeration of Agent OIDs for use in getting other
    // values or finding target objects using the "nextElement()" method
    public java.util.Enumeration findByNode(long nodeId0)throws SlmException
    {
        java.util.Vector newvector = new java.util.Vector();
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long nodeId$ = nodeId0;
            sqlj.runtime.profile.RTResultSet result$;
            OidCursor iter = null;
            synchronized ($ec)
            {
                // Binds the node id to profile statement 2.
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 2);
                try
                {
                    stmt$.setLong(1, nodeId$);
                    result$ = $ec.executeQuery();
                    iter = new OidCursor(this, result$);
                }
                finally
                {$ec.releaseStatement();}
            }

            while (((sqlj.runtime.ref.ResultSetIterImpl)iter).next())
            {
                newvector.add(new Long(iter.id()));
            }
            ((sqlj.runtime.ref.ResultSetIterImpl)iter).close();
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.findByNode");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return newvector.elements();
    }
    // find agents of the specified server
    // params:
    // "serverId" value of SERVER_ID
    // throws:
    // find exception
    // returns:
    // java.util.Enumeration of Agent OIDs for use in getting other
    // values or finding target objects using the "nextElement()" method
    public java.util.Enumeration findByServer(long serverId0)throws SlmException
    {
        java.util.Vector newvector = new java.util.Vector();
        this.sqlBegin();
        try
        {
            sqlj.runtime.ConnectionContext $ctx = this.connCtx;
            if ($ctx == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();
            sqlj.runtime.ExecutionContext $ec = $ctx.getExecutionContext();
            if ($ec == null) sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();
            long serverId$ = serverId0;
            sqlj.runtime.profile.RTResultSet result$;
            OidCursor iter = null;
            synchronized ($ec)
            {
                // Binds the server id to profile statement 8.
                sqlj.runtime.profile.RTStatement stmt$ = $ec.registerStatement($ctx, AgentHome_SJProfileKeys.getKey(0), 8);
                try
                {
                    stmt$.setLong(1, serverId$);
                    result$ = $ec.executeQuery();
                    iter = new OidCursor(this, result$);
                }
                finally
                {$ec.releaseStatement();}
            }

            while (((sqlj.runtime.ref.ResultSetIterImpl)iter).next())
            {
                newvector.add(new Long(iter.id()));
            }
            ((sqlj.runtime.ref.ResultSetIterImpl)iter).close();
        }
        catch (java.sql.SQLException se)
        {
            this.sqlRollbackEnd(se, "AgentHome.findByServer");
            throw this.sqlToSlmException(se);
        }
        this.sqlCommitEnd();
        return newvector.elements();
    }
    // Finds the set of servers whose agents lists inside a set of agents
    // in input
    // params:
    // "agentIds"
    // returns:
    // a java.util.Enumeration of server OIDs of retrieved Servers.
    public java.util.Enumeration findServersByAgents(long[] agentIds)throws SlmException
    {
        java.util.Vector<Long> newvector = new java.util.Vector<Long>();
        String sql = "";
        // An empty array returns null rather than an empty Enumeration, so callers must check for
        // null; a null array fails on the length access.
        if (agentIds.length == 0) return null;
        // The agent ids are concatenated into the SQL text through buildInClause instead of bound
        // as parameters.
        sql = "SELECT DISTINCT server_id FROM adm.agent WHERE id" + DbUtility.buildInClause(agentIds);
        this.sqlJDBCBegin();
        try
        {
            // Runs on the plain JDBC connection opened by sqlJDBCBegin, not on the SQLJ context.
            java.sql.Statement stmt = this.conn.createStatement();
            java.sql.ResultSet result = stmt.executeQuery(sql);
            while(result.next())
              {
                // Each distinct server id is boxed into a Long, in the order the database returns
                // them.
                Long serverId = new Long(result.getLong(1));
                newvector.add(serverId);
              }
            // The result set and statement are closed before the commit so no cursor stays open
            // once the unit of work ends.
            result.close();
            stmt.close();
        }
        catch (java.sql.SQLException se)
        {
            this.sqlJDBCRollbackEnd(se, "AgentHome.findServersByAgents");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return newvector.elements();
    }
    // finds the set of servers whose agents belong to a specified list
    // of divisions
    // params:
    // "divisionIds" the division ids
    // returns:
    // a java.util.Enumeration of oids of retrieved servers.
    public java.util.Enumeration findServersByDivisions(long[] divisionIds)throws SlmException
    {
        java.util.Vector<Long> newvector = new java.util.Vector<Long>();
        String sql = "";
        // An empty list gives null, not an empty Enumeration; the same contract holds in the other
        // findServersBy methods.
        if (divisionIds.length == 0) return null;
        // Reads the current agent table; DISTINCT returns each server once however many of its
        // agents match.
        sql = "SELECT DISTINCT server_id FROM adm.agent WHERE division_id" + DbUtility.buildInClause(divisionIds);
        this.sqlJDBCBegin();
        try
        {
            java.sql.Statement stmt = this.conn.createStatement();
            java.sql.ResultSet result = stmt.executeQuery(sql);
            while(result.next())
              {
                Long serverId = new Long(result.getLong(1));
                newvector.add(serverId);
              }
            result.close();
            stmt.close();
        }
        catch (java.sql.SQLException se)
        {
            this.sqlJDBCRollbackEnd(se, "AgentHome.findServersByDivisions");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return newvector.elements();
    }
    // Finds the set of servers whose agents belong to a specified list
    // of divisions at the given date
    // params:
    // "divisionIds" the division ids
    // "lastUpdate" the date to use for select
    // returns:
    // a java.util.Enumeration of oids of retrieved servers.
    public java.util.Enumeration findServersByDivisions(long[] divisionIds ,java.util.Date lastUpdate)throws SlmException
    {
        java.util.Vector<Long> newvector = new java.util.Vector<Long>();
        // The timestamp is computed before the empty-array check, so the date is converted even
        // when the method then returns null.
        String lastUpdateTs = DbUtility.getDbTimestamp(lastUpdate).toString();
        String sql = "";
        if (divisionIds.length == 0) return null;
        sql = "SELECT DISTINCT server_id FROM adm.agent_h WHERE division_id" + DbUtility.buildInClause(divisionIds);
        // Strict bounds as in the dated count: a history row matches only when lastUpdate falls
        // strictly inside its start_time and end_time.
        sql += " AND start_time < '" + lastUpdateTs + "' AND end_time > '" + lastUpdateTs + "'";
	      this.sqlJDBCBegin();
        try
        {
            java.sql.Statement stmt = this.conn.createStatement();
            java.sql.ResultSet result = stmt.executeQuery(sql);
            while (result.next())
              {
                Long serverId = new Long(result.getLong(1));
                newvector.add(serverId);
              }
            result.close();
            stmt.close();
        }
        catch (java.sql.SQLException se)
        {
            // A distinct label separates this overload from the current-table version in the
            // rollback log.
            this.sqlJDBCRollbackEnd(se, "AgentHome.findServersByDivisions  -with lastUpdate");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return newvector.elements();
    }
    // Finds the set of servers whose agents belong to a
    // specified list of nodes
    // params:
    // "nodeIds" the node ids
    // returns:
    // a java.util.Enumeration of oids of retrieved servers.
    public java.util.Enumeration findServersByNodes(long[] nodeIds)throws SlmException
    {
        java.util.Vector<Long> newvector = new java.util.Vector<Long>();
        String sql = "";
        // An empty node list returns null without a query.
        if (nodeIds.length == 0) return null;
        sql = "SELECT DISTINCT server_id FROM adm.agent WHERE node_id" + DbUtility.buildInClause(nodeIds);
        this.sqlJDBCBegin();
        try
        {
            java.sql.Statement stmt = this.conn.createStatement();
            java.sql.ResultSet result = stmt.executeQuery(sql);
            while(result.next())
              {
                Long serverId = new Long(result.getLong(1));
                newvector.add(serverId);
              }
            result.close();
            stmt.close();
        }
        catch (java.sql.SQLException se)
        {
            this.sqlJDBCRollbackEnd(se, "AgentHome.findServersByNodes");
            throw this.sqlToSlmException(se);
        }
        this.sqlJDBCCommitEnd();
        return newvector.elements();
    }
    /**
     * Named SQLJ iterator over result rows that exposes only the id column; the find methods
     * create it inside the execution-context lock and close it after copying the ids.
     */
    private static class OidCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator
    {
        /**
         * Holds the home that created the cursor; it is set once in the constructor.
         */
        private final AgentHome _oidFinder;
        private int idNdx;
        public OidCursor(AgentHome finder, sqlj.runtime.profile.RTResultSet results)
          throws java.sql.SQLException
        {
            super(results);
            this._oidFinder = finder;
            // Looks up the id column's position once by name, so each later id() call reads by
            // index and the query's column order does not matter.
            this.idNdx = findColumn("id");
        }

        public long id()throws java.sql.SQLException
        {
            // Reads through the resultSet field of the base iterator; call only after next() has
            // returned true for the current row.
            return resultSet.getLongNoNull(this.idNdx);
        }
    }
}
