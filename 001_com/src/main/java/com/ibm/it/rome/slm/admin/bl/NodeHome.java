/*
 * Looks up, counts and bulk-deletes node rows through SQLJ runtime calls on the connection context
 * inherited from Home. Apart from create, which hands persistence to Node.save, each public method
 * calls sqlBegin first and then either sqlCommitEnd on success or sqlRollbackEnd and
 * sqlToSlmException on an SQLException, so callers only ever see SlmException. Every statement
 * comes from the one profile whose key NodeHome_SJProfileKeys loads lazily. It is registered,
 * bound and executed under a lock on the execution context, then released in a finally block
 * before its rows are read. Scalar queries demand exactly one row. List queries copy ids from
 * OidCursor or OidCursor2 into a Vector and return its Enumeration.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Nodes Home.
 * <br><br>
 *
 */
public class NodeHome extends com.ibm.it.rome.slm.admin.bl.Home
{
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";
    
    /** Search for all nodes */
    public static final short ALL = 1;
    
    /** Search for nodes managed by servers which do not have an agent on board */
    public static final short WITHOUT_AGENTS = 2;
    
    /** Search for nodes managed by servers that have an agent on board */
    public static final short WITH_AGENTS = 3;

    /**
     * Constructor.
     *
     */
    public NodeHome()
    {
        // The trace feeder is bound to this instance; countByCustomer with a criterion uses it to
        // log a rejected criterion before throwing.
        this.trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * Check the existence of the node with the specified id.
     * @param id The node's id.
     *
     * @return <code>true</code> if a node with that id is found, else <code>false</code>.
     *
     */
    public boolean checkExistence (long id) throws com.ibm.it.rome.slm.system.SlmException
    {
        // Holds the single count read from the query; the boolean result is derived from it after
        // commit.
        int countAll = 0;
        // Opens the unit of work before the connection is touched; every path below ends in either
        // sqlCommitEnd or sqlRollbackEnd, so the two calls stay paired.
        this.sqlBegin();

        try
        {
            long idValue = id;

            ConnectionContext __conn = this.connCtx;
            // A missing connection context raises an SQLException inside the try, so it ends in a
            // rollback and an SlmException rather than escaping unconverted.
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            RTResultSet __rs;
            // Registration, binding and execution all go through the shared execution context, so
            // they are done under its lock; other work on the same connection waits until the
            // statement is released.
            synchronized (__ctx)
            {
                // The profile key plus the statement index select which prepared query of the
                // profile runs; the index must match the parameters bound below.
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 11);

                try
                {
                    // Binds the node id to the first and only placeholder.
                    __stmt.setLong(1, idValue);

                    __rs = __ctx.executeQuery();
                }
                finally
                {
                    // Releasing in finally frees the execution context even when executeQuery
                    // throws; the returned result set stays open and is read after the lock is
                    // dropped.
                    __ctx.releaseStatement();
                }
            }

            // parser transformed singleton-select begins 
            try
            {
                // Verifies the result carries the one column read below, before any row is
                // fetched.
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__rs, 1);

                // Zero rows is treated as an error rather than a count of zero, so the query is
                // expected to always return one row.
                if (!__rs.next())
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO ();

                // The NoNull getter is used because a null count cannot be stored in an int.
                countAll = __rs.getIntNoNull(1);

                // A second row also raises an error, which enforces the single-row contract of
                // this select.
                if (__rs.next())
                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO ();
            }
            finally
            {
                // Closing in finally frees the cursor whether the row checks pass or raise.
                __rs.close();
            }
            
            // parser transformed singleton-select ends 
        }
        catch (SQLException ex)
        {
                
            // Rolls back with a label naming the method; this overload is given no exception,
            // unlike the other methods.
            this.sqlRollbackEnd("NodeHome.checkExistence");
            throw sqlToSlmException(ex);
        }

        // Commit runs only when the query and all row checks succeeded.
        this.sqlCommitEnd();
        
        // Any positive count means at least one match, for example a count of 1 returns true and 0
        // returns false.
        if (countAll > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Check the existence of a node with that tag belonging to the specified customer.
     *
     * @param tag The node's <strong>unique</strong> tag.
     * @param customer_id The customer's id.
     *
     * @return <code>true</code> if the node is found, else <code>false</code>.
     *
     */
    public boolean checkExistenceByTagCustomer (String tag, long customer_id)
                                                throws com.ibm.it.rome.slm.system.SlmException
    {
        int countAll = 0;
        // Upper-casing happens before sqlBegin, so a null tag throws NullPointerException without
        // opening a transaction; a tag "ab1" is bound as "AB1".
        tag = tag.toUpperCase();
        this.sqlBegin();

        try
        {
            String tagValue = tag;
            long customer_idValue = customer_id;

            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            RTResultSet __rs;
            synchronized (__ctx)
            {
                // Uses a different statement index of the same profile, which takes the tag and
                // customer id as its two parameters.
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 0);

                try
                {
                    // Parameter order matters: the tag fills placeholder 1 and the customer id
                    // placeholder 2.
                    __stmt.setString(1, tagValue);

                    __stmt.setLong(2, customer_idValue);

                    __rs = __ctx.executeQuery();
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            // parser transformed singleton-select begins 
            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__rs, 1);

                if (!__rs.next())
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO ();

                // Any count above zero makes the method return true, so duplicate tags for one
                // customer still report existence.
                countAll = __rs.getIntNoNull(1);

                if (__rs.next())
                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO ();
            }
            finally
            {
                __rs.close();
            }
            
            // parser transformed singleton-select ends 
        }
        catch (SQLException ex)
        {
            // The label passed with the exception identifies this method in the rollback handling.
            this.sqlRollbackEnd(ex, "NodeHome.checkExistenceByTagCustomer");
            throw this.sqlToSlmException(ex);
        }

        this.sqlCommitEnd();
        
        if (countAll > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Count the nodes of a specified customer.
     *
     * @param customer_id The customer id.
     *
     * @return The nodes count.
     *
     */
    public int countByCustomer (long customer_id) throws com.ibm.it.rome.slm.system.SlmException
    {
        int countAll = 0;
        this.sqlBegin();

        try
        {
            long customer_idValue = customer_id;

            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            RTResultSet __rs;
            synchronized (__ctx)
            {
                // This statement index takes only the customer id; the two-argument overload uses
                // its own index for the same ALL case.
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 3);

                try
                {
                    __stmt.setLong(1, customer_idValue);

                    __rs = __ctx.executeQuery();
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            // parser transformed singleton-select begins 
            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__rs, 1);

                if (!__rs.next())
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO ();

                // The count is returned as is, so a customer with no nodes yields 0, provided the
                // query returns its single row.
                countAll = __rs.getIntNoNull(1);

                if (__rs.next())
                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO ();
            }
            finally
            {
                __rs.close();
            }
            
            // parser transformed singleton-select ends 
        }
        catch (SQLException ex)
        {
            // Shares the "ALL" label with the ALL branch of the criterion overload, so the label
            // alone does not tell the two apart.
            this.sqlRollbackEnd(ex, "NodeHome.countByCustomer - ALL");
            throw this.sqlToSlmException(ex);
        }

        this.sqlCommitEnd();
        
        return countAll;
    }

    /**
     * Count the nodes of a specified customer by a search criterion.
     *
     * @param customer_id The customer id.
     * @param criterion ALL, WITH_AGENTS or WITHOUT_AGENTS.
     *
     * @return The nodes count.
     *
     */
    public int countByCustomer (long customer_id, short criterion)
                                throws com.ibm.it.rome.slm.system.SlmException
    {
        // Stays 0 only until one of the three branches reads its count.
        int countAll = 0;
        
        // Only the three constants are accepted; for example criterion 4 or 0 is rejected here.
        if (criterion != NodeHome.ALL && criterion != NodeHome.WITHOUT_AGENTS && criterion !=
            NodeHome.WITH_AGENTS)
        {
            String s = "Unable to parse nodes search criterion";
            // The rejection is traced before the exception is built so the reason is logged even
            // if the caller swallows it.
            this.trace.trace(s);
            
            Object[] msgsubs = {s};
            // Thrown before sqlBegin, so an invalid criterion never opens a transaction and needs
            // no rollback.
            throw new com.ibm.it.rome.slm.system.SlmException(2102, null, msgsubs);
        }
        // The transaction starts only after the criterion has been validated.
        this.sqlBegin();

        try
        {
            // Each criterion maps to its own statement index; all three branches repeat the same
            // register, bind, execute and single-row read sequence.
            if (criterion == NodeHome.ALL)
            {
                long customer_idValue = customer_id;

                ConnectionContext __conn = this.connCtx;
                if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

                ExecutionContext __ctx = __conn.getExecutionContext();
                if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                RTResultSet __rs;
                synchronized (__ctx)
                {
                    RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 4);

                    try
                    {
                        __stmt.setLong(1, customer_idValue);

                        __rs = __ctx.executeQuery();
                    }
                    finally
                    {
                        __ctx.releaseStatement();
                    }
                }

                // parser transformed singleton-select begins 
                try
                {
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__rs, 1);

                    if (!__rs.next())
                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO ();

                    countAll = __rs.getIntNoNull(1);

                    if (__rs.next())
                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO ();
                }
                finally
                {
                    __rs.close();
                }
                
                // parser transformed singleton-select ends 
            }
            else if (criterion == NodeHome.WITHOUT_AGENTS)
            {
                // The same customer id is copied twice because this statement has two placeholders
                // that both take it.
                long customer_idValue1 = customer_id;
                long customer_idValue2 = customer_id;

                ConnectionContext __conn = this.connCtx;
                if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

                ExecutionContext __ctx = __conn.getExecutionContext();
                if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                RTResultSet __rs;
                synchronized (__ctx)
                {
                    // The agent filter is carried by the statement itself; the Java code only
                    // supplies the customer id.
                    RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 5);

                    try
                    {
                        // Both placeholders receive the identical customer id, in order 1 then 2.
                        __stmt.setLong(1, customer_idValue1);
                        __stmt.setLong(2, customer_idValue2);

                        __rs = __ctx.executeQuery();
                    }
                    finally
                    {
                        __ctx.releaseStatement();
                    }
                }

                // parser transformed singleton-select begins 
                try
                {
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__rs, 1);

                    if (!__rs.next())
                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO ();

                    countAll = __rs.getIntNoNull(1);

                    if (__rs.next())
                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO ();
                }
                finally
                {
                    __rs.close();
                }
                
                // parser transformed singleton-select ends 
            }
            else
            {
                // Reached only for WITH_AGENTS, since the earlier check has already excluded every
                // other value.
                long customer_idValue1 = customer_id;
                long customer_idValue2 = customer_id;

                ConnectionContext __conn = this.connCtx;
                if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

                ExecutionContext __ctx = __conn.getExecutionContext();
                if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                RTResultSet __rs;
                synchronized (__ctx)
                {
                    // Again two placeholders, both bound to the same customer id below.
                    RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 6);

                    try
                    {
                        __stmt.setLong(1, customer_idValue1);
                        __stmt.setLong(2, customer_idValue2);

                        __rs = __ctx.executeQuery();
                    }
                    finally
                    {
                        __ctx.releaseStatement();
                    }
                }

                // parser transformed singleton-select begins 
                try
                {
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__rs, 1);

                    if (!__rs.next())
                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO ();

                    countAll = __rs.getIntNoNull(1);

                    if (__rs.next())
                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO ();
                }
                finally
                {
                    __rs.close();
                }
                
                // parser transformed singleton-select ends 
            }
            
        }
        catch (SQLException ex)
        {
            // The criterion chooses the rollback label so the handling can tell which branch
            // failed.
            if (criterion == NodeHome.ALL)
            {
                this.sqlRollbackEnd(ex, "NodeHome.countByCustomer - ALL");
            }
            else if (criterion == NodeHome.WITHOUT_AGENTS)
            {
                this.sqlRollbackEnd(ex, "NodeHome.countByCustomer - WITHOUT AGENTS");
            }
            else
            {
                this.sqlRollbackEnd(ex, "NodeHome.countByCustomer - WITH AGENTS");
            }
            
            // Conversion happens after the rollback, so the transaction is ended before the caller
            // sees the SlmException.
            throw this.sqlToSlmException(ex);
        }

        // Commit and return are shared by all three branches.
        this.sqlCommitEnd();
        return countAll;
    }

    /**
     * Create a new empty node.
     *
     * @param name The node's name.
     * @param customer_id The customer id which the new node belongs to.
     *
     * @return The created node.
     *
     */
    public com.ibm.it.rome.slm.admin.bl.Node create (String name, long customer_id)
                                                     throws com.ibm.it.rome.slm.system.SlmException
    {
        Node node = null;
        // The node is built in memory with its name and owning customer.
        node = new Node(name, customer_id);
        // Persisting is left to Node.save, so this method opens no transaction of its own; if save
        // throws, the unsaved node is not returned.
        node.save();
        return node;
    }

    /**
     * Delete all nodes.
     *
     * @return The number of deleted instances.
     *
     */
    public int deleteAll() throws SlmException
    {
        // A fresh execution context owned by this call is used, so the update count read at the
        // end reflects this delete alone and no other statement on the connection.
        ExecutionContext __ctx = new ExecutionContext();
        this.sqlBegin();

        try
        {
            ConnContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __oldCtx = __ctx;
            if (__oldCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX ();

            // Locks the local context around registration and execution, following the same
            // pattern as the query methods.
            synchronized (__oldCtx)
            {
                // The delete statement takes no parameters, so nothing is bound before execution.
                RTStatement __stmt = __oldCtx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 13);

                try
                {
                    // Runs the delete of all node rows as an update rather than a query.
                    __ctx.executeUpdate();
                }
                finally
                {
                    __oldCtx.releaseStatement();
                }
            }
        }
        catch (SQLException __ex)
        {
            this.sqlRollbackEnd(__ex, "NodeHome.deleteAll");
            throw this.sqlToSlmException(__ex);
        }
        
        this.sqlCommitEnd();
        // The count is read after commit from the local context; deleting from an empty table
        // returns 0.
        return __ctx.getUpdateCount();
    }

    /**
     * Get all the nodes.
     *
     * @return Nodes enumeration.
     *
     */
    public Enumeration findAll() throws com.ibm.it.rome.slm.system.SlmException
    {
        // Collects the ids; if the query returns no rows the returned enumeration is simply empty.
        Vector elements = new Vector();
        this.sqlBegin();

        try
        {
            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            OidCursor __iterator;
            synchronized (__ctx)
            {
                // The returned statement is not kept because this query has no parameters to bind.
                __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 12);

                try
                {
                    RTResultSet __rs = __ctx.executeQuery();
                    // The cursor wraps the result set while the lock is held; it looks up the id
                    // column once, in its constructor.
                    __iterator = new OidCursor(this, __rs);
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            // Walks every row; each id is read with a NoNull getter, so a null id would raise an
            // SQLException and roll back.
            while (__iterator.next())
            {
                // Ids are boxed as Long because a Vector can only hold objects.
                elements.add (new Long (__iterator.id()));
            }

            ((ResultSetIterImpl) __iterator).close();
        }
        catch (SQLException e)
        {
            this.sqlRollbackEnd(e, "NodeHome.findAll");
            throw this.sqlToSlmException(e);
        }

        this.sqlCommitEnd();
        // The enumeration is built over the filled Vector after commit, so callers never touch the
        // open cursor.
        return elements.elements();
    }

    /**
     * Find all nodes belonging to a specified customer.
     *
     * @param customer_id The customer id.
     *
     * @return Nodes enumeration.
     *
     */
    public Enumeration findByCustomer (long customer_id)
                                       throws com.ibm.it.rome.slm.system.SlmException
    {
        Vector elements = new Vector();
        this.sqlBegin();

        try
        {
            // The customer id is bound to the single placeholder of this statement.
            long customer_idValue = customer_id;
 
            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            OidCursor __iterator;
            synchronized (__ctx)
            {
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 7);

                try
                {
                    __stmt.setLong(1, customer_idValue);

                    RTResultSet __rs = __ctx.executeQuery();
                    // Same OidCursor as findAll, so results are node ids read from the id column.
                    __iterator = new OidCursor(this, __rs);
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            while (__iterator.next())
            {
                elements.add (new Long (__iterator.id()));
            }

            ((ResultSetIterImpl) __iterator).close();
        }
        catch (SQLException e)
        {
            this.sqlRollbackEnd(e, "NodeHome.findByCustomer");
            throw this.sqlToSlmException(e);
        }

        this.sqlCommitEnd();
        // An empty enumeration means the customer has no nodes; no error is raised for that case.
        return elements.elements();
    }

    /**
     * Find all nodes belonging to a specified server.
     *
     * @param server_id The server id that manages the nodes.
     *
     * @return Nodes enumeration.
     *
     */
    public Enumeration findByServer (long server_id)
                                     throws com.ibm.it.rome.slm.system.SlmException
    {
        Vector elements = new Vector();
        this.sqlBegin();

        try
        {
            // Binds the server id; the query reads node ids through the node_id column instead of
            // id.
            long server_idValue = server_id;
            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            // OidCursor2 is used because node_id can be SQL NULL here, which the Long wrapper can
            // represent.
            OidCursor2 __iterator;
            synchronized (__ctx)
            {
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 8);

                try
                {
                    __stmt.setLong(1, server_idValue);

                    RTResultSet __rs = __ctx.executeQuery();
                    // The cursor resolves the node_id column by name while the lock is held.
                    __iterator = new OidCursor2(this, __rs);
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            while (__iterator.next())
            {
                // null node ids are skipped
                elements.add (__iterator.node_id());
                // Adding and then removing the last element when it is null leaves only non-null
                // ids; for rows 5, null, 7 the result is 5, 7.
                if (elements.elementAt(elements.size()-1) == null) elements.remove(elements.size()-1);
            }

            ((ResultSetIterImpl) __iterator).close();
            
        }
        catch (SQLException e)
        {
                
            this.sqlRollbackEnd(e, "NodeHome.findByServer");
            throw this.sqlToSlmException(e);
        }

        this.sqlCommitEnd();
        // The enumeration therefore never contains null, but it may be empty if every row had a
        // null node id.
        return elements.elements();
    }

    /**
     * Find all nodes belonging to a specified server, filtered by a time instant.
     *
     * @param server_id The server id that manages the nodes.
     * @param date Client's last successful communication date.
     *
     * @return Nodes enumeration.
     *
     */
    public Enumeration findByServer (long server_id, Date date) throws
                                                                       com.ibm.it.rome.slm.system.
        SlmException
    {
        Vector elements = new Vector();
        Timestamp dbTmstp = null;
        // The date is converted to a database timestamp before sqlBegin, so a failure here happens
        // outside the transaction.
        dbTmstp = DbUtility.getDbTimestamp(date);
        this.sqlBegin();

        try
        {
            long server_idValue = server_id;
            // The same timestamp is copied twice because the statement compares it in two
            // placeholders.
            Timestamp dbTmstpValue = dbTmstp;
            Timestamp dbTmstpValue2 = dbTmstp;
   
            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            OidCursor2 __iterator;
            synchronized (__ctx)
            {
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 9);

                try
                {
                    __stmt.setLong(1, server_idValue);

                    // The timestamp fills placeholder 2 after the server id in placeholder 1.
                    __stmt.setTimestamp(2, dbTmstpValue);

                    // Placeholder 3 receives the identical timestamp, so both comparisons use the
                    // same instant.
                    __stmt.setTimestamp(3, dbTmstpValue2);

                    RTResultSet __rs = __ctx.executeQuery();
                    __iterator = new OidCursor2(this, __rs);
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            while (__iterator.next())
            {
                // null node ids are skipped
                elements.add (__iterator.node_id());
                // Null node ids are dropped exactly as in the overload without a date.
                if (elements.elementAt(elements.size()-1) == null) elements.remove(elements.size()-1);
            }

            ((ResultSetIterImpl) __iterator).close();

        }
        catch (SQLException e)
        {
                
            // A distinct label separates failures of this overload from the one without a
            // timestamp.
            this.sqlRollbackEnd(e, "NodeHome.findByServer - with timestamp");
            throw this.sqlToSlmException(e);
        }

        this.sqlCommitEnd();
        return elements.elements();
    }

    /**
     * Find the node with the specified tag.
     * @param tag The node's tag.
     *
     * @return Nodes enumeration.
     *
     */
    public Enumeration findByTag (String tag) throws com.ibm.it.rome.slm.system.SlmException
    {
        Vector elements = new Vector();
        this.sqlBegin();

        try
        {
            // Unlike the tag-and-customer methods, the tag is bound exactly as given, without
            // upper-casing.
            String tagValue = tag;
            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            OidCursor __iterator;
            synchronized (__ctx)
            {
                // This statement takes only the tag, so matches from every customer are returned
                // together.
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 1);

                try
                {
                    __stmt.setString(1, tagValue);

                    RTResultSet __rs = __ctx.executeQuery();
                    __iterator = new OidCursor(this, __rs);
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            while (__iterator.next())
            {
                // Ids are read through OidCursor from the id column, so several nodes may share
                // the tag across customers.
                elements.add (new Long (__iterator.id()));
            }

            ((ResultSetIterImpl) __iterator).close();
        }
        catch (SQLException e)
        {
            this.sqlRollbackEnd(e, "NodeHome.findByTag");
            throw this.sqlToSlmException(e);
        }

        this.sqlCommitEnd();
        return elements.elements();
    }

    /**
     * Find a node with a specified tag and customer (tag must be unique for a given customer).
     *
     * @param tag The node tag.
     * @param customer_id The customer id.
     *
     * @return The node id.
     *
     */
    public long findByTagCustomer (String tag, long customer_id)
                                   throws com.ibm.it.rome.slm.system.SlmException
    {
        // The initial 0L is never returned on a miss, because a missing row raises an error below.
        long searchedId = 0L;
        // Upper-cased before the transaction starts, matching checkExistenceByTagCustomer, so both
        // methods compare the same form of the tag.
        tag = tag.toUpperCase();
        this.sqlBegin();

        try
        {
            String tagValue = tag;
            long customer_idValue = customer_id;
 
            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            RTResultSet __rs;
            synchronized (__ctx)
            {
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 2);

                try
                {
                    __stmt.setString(1, tagValue);

                    __stmt.setLong(2, customer_idValue);

                    __rs = __ctx.executeQuery();
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            // parser transformed singleton-select begins 
            try
            {
                sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__rs, 1);

                // No matching node raises an SQLException, which becomes a rollback and an
                // SlmException rather than a sentinel id.
                if (!__rs.next())
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO ();

                // Reads the node id; the method relies on tags being unique per customer.
                searchedId = __rs.getLongNoNull(1);

                // Two matching rows raise an error instead of silently choosing one.
                if (__rs.next())
                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO ();
            }
            finally
            {
                __rs.close();
            }
            
            // parser transformed singleton-select ends 
        }
        catch (SQLException ex)
        {    
            this.sqlRollbackEnd(ex, "NodeHome.findByTagCustomer");
            throw this.sqlToSlmException(ex);
        }

        this.sqlCommitEnd();
        // Returned only after a successful commit.
        return searchedId;
    }

    /**
     * Find all nodes belonging to a specified server updated since a certain time instant.
     *
     * @param server_id The server that manages the nodes.
     * @param date Client's last successful communication date.
     *
     * @return Nodes enumeration.
     *
     */
    public Enumeration findUpdatedByServer (long server_id, Date date)
                                            throws com.ibm.it.rome.slm.system.SlmException
    {
        Vector elements = new Vector();
        Timestamp dbTmstp = null;
        // The date becomes a database timestamp before the transaction opens.
        dbTmstp = DbUtility.getDbTimestamp(date);
        this.sqlBegin();

        try
        {
            long server_idValue = server_id;
            // Only one timestamp is needed here, unlike findByServer with a date, which binds it
            // twice.
            Timestamp dbTmstpValue = dbTmstp;
 
            ConnectionContext __conn = this.connCtx;
            if (__conn == null) RuntimeRefErrors.raise_NULL_CONN_CTX ();

            ExecutionContext __ctx = __conn.getExecutionContext();
            if (__ctx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

            OidCursor2 __iterator;
            synchronized (__ctx)
            {
                // Its own statement index takes the server id and a single timestamp.
                RTStatement __stmt = __ctx.registerStatement(__conn, NodeHome_SJProfileKeys.getKey (0), 10);

                try
                {
                    __stmt.setLong(1, server_idValue);

                    // The timestamp fills placeholder 2, after the server id.
                    __stmt.setTimestamp(2, dbTmstpValue);

                    RTResultSet __rs = __ctx.executeQuery();
                    __iterator = new OidCursor2(this, __rs);
                }
                finally
                {
                    __ctx.releaseStatement();
                }
            }

            while (__iterator.next())
            {
                // null node ids are skipped
                elements.add (__iterator.node_id());
                // Null node ids are skipped the same way as in findByServer.
                if (elements.elementAt(elements.size()-1) == null) elements.remove(elements.size()-1);
            }

            ((ResultSetIterImpl) __iterator).close();
        }
        catch (SQLException e)
        {
                
            this.sqlRollbackEnd(e, "NodeHome.findUpdatedByServer");
            throw this.sqlToSlmException(e);
        }

        this.sqlCommitEnd();
        return elements.elements();
    }


    /**
     * Named iterator over a query result that exposes the id column as a primitive long.
     */
    private static class OidCursor extends ResultSetIterImpl implements NamedIterator
    {
        private final NodeHome nodeHome;
        private int idNdx;

        public OidCursor(NodeHome nodeHome, RTResultSet rs) throws SQLException
        {
            super(rs);
            this.nodeHome = nodeHome;
            // The column is resolved by name once, so reads do not depend on the column's position
            // in the select list.
            this.idNdx = findColumn("id");
        }

        public long id() throws SQLException
        {
            // Reads through the NoNull getter, so a null id raises an SQLException instead of
            // returning a value.
            return super.resultSet.getLongNoNull(this.idNdx);
        }
    }
    
    /**
     * Named iterator over a query result that exposes node_id as a nullable Long.
     */
    private static class OidCursor2 extends ResultSetIterImpl implements NamedIterator
    {
        private final NodeHome nodeHome;
        private int node_idNdx;

        public OidCursor2(NodeHome nodeHome, RTResultSet rs) throws SQLException
        {
            super(rs);
            this.nodeHome = nodeHome;
            // Resolved by name once in the constructor, like idNdx in OidCursor.
            this.node_idNdx = findColumn("node_id");
        }

        public Long node_id() throws SQLException
        {
            // Returns null for an SQL NULL, which is why the server queries remove null entries
            // after each add.
            return super.resultSet.getLongWrapper(this.node_idNdx);
        }
    }
}
