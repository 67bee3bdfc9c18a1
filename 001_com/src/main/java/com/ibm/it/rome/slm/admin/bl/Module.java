/*
 * Maps a module record (name, size, checksum and operating-system name) onto database rows through
 * precompiled SQLJ statements from one profile, each chosen by its own index. Every database
 * method wraps its work in sqlBegin and sqlCommitEnd. On an SQLException it calls sqlRollbackEnd
 * with a method label and rethrows the error converted to SlmException. load fills the fields and
 * oid from a stored row, insert takes a fresh oid and writes the fields, and update writes them
 * back only when the stored timestamp still equals lastModified. Setters change memory only and
 * set isChanged, while delete, setComponentOwnership and getOwnerComponents act on the stored row
 * and need an oid first.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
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
 * The oid, lastModified, isChanged, connCtx and trace fields and the transaction and exception
 * helpers used below are inherited, so state set here is shared with that superclass.
 */
public class Module extends Persistent

{

    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

    /**
     * Column values kept in memory: they reach the database only through insert or update, always
     * bound in the order name, size, checksum, osName.
     */
    String name;

    long size;

    long checksum;

    String osName;

    /**
     * Leaves every column field at its default and does not set isChanged, the state expected
     * before load fills the object from a row.
     */
    public Module()

    {

        trace = new TraceHandler.TraceFeeder(this);

    }

    /**
     * Marks the object changed because its values are not yet stored; oid keeps its default until
     * insert assigns one.
     */
    public Module(String name, long size, long checksum, String osName)

    {

        this.name = name;

        this.size = size;

        this.checksum = checksum;

        this.osName = osName;

        isChanged = true;

        trace = new TraceHandler.TraceFeeder(this);

    }

    /**
     * Fails before any transaction is opened when the object has no stored row. Otherwise it runs
     * statement 3 with oid as its only parameter. Because oid is reset only after the update
     * succeeds, an SQLException leaves oid unchanged.
     */
    public void delete() throws SlmException

    {

        if(!isPersistent())

            throw objectNotPersistentSlmException();

        sqlBegin();

        try {

            {

                ConnectionContext connCtx = this.connCtx;

                // The runtime raises an error here instead of continuing with a null context; the
                // same guard comes before every statement in this class.
                if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext = connCtx.getExecutionContext();

                if (executionContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                long s1 = oid;

                // Registering, binding, executing and releasing all happen under a lock on the
                // execution context, so threads sharing it cannot interleave statements. The
                // release sits in finally, so the context is freed even when execution throws.
                synchronized (executionContext) {

                    RTStatement st =

                        executionContext.registerStatement (

                            connCtx, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   3);

                    try {

                        st.setLong(1, s1);

                        executionContext.executeUpdate();

                    } finally {

                        executionContext.releaseStatement();

                    }

                }

                // the object is no longer persistent
                this.oid = 0L;

            }

        } catch (SQLException e) {

            sqlRollbackEnd(e, "Module.delete");

            throw sqlToSlmException(e);

        }

        sqlCommitEnd();

    }

    public long getChecksum()

    {

        return checksum;

    }

    /**

     * Returns the name.

     * @return String

     */

    public String getName()

    {

        return name;

    }

    /**

     * Returns the osName.

     * @return String

     */

    public String getOsName()

    {

        return osName;

    }

    /**

     * Ritorna gli id delle componenti che lo posseggono.

     * @return una enumeration, null se l'oggetto non e' persistente

     * @throws SlmException

     */

    public Enumeration getOwnerComponents() throws SlmException

    {

        // Returns null rather than an empty enumeration when there is no oid. With an oid but no
        // matching rows, the result is an empty enumeration.
        if(oid == 0L)

            return null;

        Vector v = new Vector();

        long id = 0;

        sqlBegin();

        try {

            {

                ConnectionContext connCtx = this.connCtx;

                if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext = connCtx.getExecutionContext();

                if (executionContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                long s1 = oid;

                ComponentOidCursor cursor;

                synchronized (executionContext) {

                    RTStatement st =

                        executionContext.registerStatement (

                            connCtx, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   1);

                    try {

                        st.setLong(1, s1);

                        RTResultSet resultSet = executionContext.executeQuery();

                        // The cursor wraps the result set and is read after the statement has been
                        // released, outside the lock.
                        cursor = new ComponentOidCursor(this, resultSet);

                    } finally {

                        executionContext.releaseStatement();

                    }

                }

                // Each row's component_id is boxed into a Long in the order the cursor returns
                // rows; rows with ids 4 then 9 yield Long 4 then Long 9.
                while (cursor.next()) {

                    id = cursor.component_id();

                    {

                        {

                            v.add(new Long(id));

                        }

                    }

                }

                cursor.close();

            }

        } catch (SQLException e) {

            sqlRollbackEnd(e, "Module.getOwnComponents");

            throw sqlToSlmException(e);

        }

        sqlCommitEnd();

        // The enumeration is built only after the commit, so a failed query throws instead of
        // returning a partial list.
        return v.elements();

    }

    /**

     * Returns the size.

     * @return long

     */

    public long getSize()

    {

        return size;

    }

    /**
     * The oid comes from getTableOid for the adm.module table before anything is bound, because it
     * is the first parameter of statement 4 followed by the four column values.
     */
    void insert() throws SlmException

    {

        sqlBegin();

        try {

            {

                oid = getTableOid("adm.module");

                ConnectionContext connCtx = this.connCtx;

                if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext = connCtx.getExecutionContext();

                if (executionContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                long s1 = oid;

                String s2 = name;

                long s3 = size;

                long s4 = checksum;

                String s5 = osName;

                synchronized (executionContext) {

                    RTStatement st =

                        executionContext.registerStatement (

                            connCtx, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   4);

                    try {

                        st.setLong(1, s1);

                        st.setString(2, s2);

                        st.setLong(3, s3);

                        st.setLong(4, s4);

                        st.setString(5, s5);

                        executionContext.executeUpdate();

                    } finally {

                        executionContext.releaseStatement();

                    }

                }

                // reads back the modification timestamp set by the database
                ConnectionContext connCtx1 = this.connCtx;

                if (connCtx1 == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext1 = connCtx1.getExecutionContext();

                if (executionContext1 == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                long s6 = oid;

                RTResultSet resultSet;

                synchronized (executionContext1) {

                    RTStatement st =

                        executionContext1.registerStatement (

                            connCtx1, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   5);

                    try {

                        st.setLong(1, s6);

                        resultSet =

                            executionContext1.executeQuery();

                    } finally {

                        executionContext1.releaseStatement();

                    }

                }

                try {

                    // Expects exactly one column and exactly one row; no row or a second row
                    // raises a runtime error instead of silently taking a value.
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(resultSet, 1);

                    if (!resultSet.next())

                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();

                    // lastModified must hold the stored timestamp, because update compares against
                    // it before writing anything.
                    lastModified = resultSet.getTimestamp(1);

                    if (resultSet.next())

                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();

                } finally {

                    resultSet.close();

                }

            }

        } catch (SQLException e) {

            sqlRollbackEnd(e, "Module.insert");

            throw sqlToSlmException(e);

        }

        sqlCommitEnd();

    }

    /**
     * Reads the row for loadOid with statement 2. oid is assigned only after the row has been
     * read, so a missing row or a failed query leaves the previous oid and skips that assignment.
     */
    public void load(long loadOid) throws SlmException

    {

        sqlBegin();

        try {

            {

                ConnectionContext connCtx = this.connCtx;

                if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext = connCtx.getExecutionContext();

                if (executionContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                long s1 = loadOid;

                RTResultSet resultSet;

                synchronized (executionContext) {

                    RTStatement st =

                        executionContext.registerStatement (

                            connCtx, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   2);

                    try {

                        st.setLong(1, s1);

                        resultSet =

                            executionContext.executeQuery();

                    } finally {

                        executionContext.releaseStatement();

                    }

                }

                try {

                    // Five columns arrive in this order: name, size, checksum, osName, then the
                    // modification timestamp. Size and checksum are read as primitive longs.
                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(resultSet, 5);

                    if (!resultSet.next())

                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();

                    name = resultSet.getString(1);

                    size = resultSet.getLongNoNull(2);

                    checksum = resultSet.getLongNoNull(3);

                    osName = resultSet.getString(4);

                    lastModified = resultSet.getTimestamp(5);

                    if (resultSet.next())

                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();

                } finally {

                    resultSet.close();

                }

                oid = loadOid;

            }

        } catch (SQLException e) {

            sqlRollbackEnd(e, "Module.load");

            throw sqlToSlmException(e);

        }

        sqlCommitEnd();

    }

    /**
     * Changes memory only; the new checksum is written by the next update.
     */
    public void setChecksum(long checksum)

    {

        this.checksum = checksum;

        isChanged = true;

    }

    /**
     * Fails without opening a transaction when the object has no stored row. Runs statement 0 with
     * compId bound first and this module's oid second.
     */
    public void setComponentOwnership(long compId) throws SlmException

    {

        if(!isPersistent())

            throw objectNotPersistentSlmException();

        sqlBegin();

        try {

            {

                ConnectionContext connCtx = this.connCtx;

                if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext = connCtx.getExecutionContext();

                if (executionContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                long s1 = compId;

                long s2 = oid;

                synchronized (executionContext) {

                    RTStatement st =

                        executionContext.registerStatement (

                            connCtx, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   0);

                    try {

                        st.setLong(1, s1);

                        st.setLong(2, s2);

                        executionContext.executeUpdate();

                    } finally {

                        executionContext.releaseStatement();

                    }

                }

            }

        } catch (SQLException e) {

            sqlRollbackEnd(e, "Module.setComponentOwnership");

            throw sqlToSlmException(e);

        }

        sqlCommitEnd();

    }

    /**

     * Sets the name.

     * @param name The name to set

     */

    public void setName(String name)

    {

        // Like the other setters, only flags the change; nothing is written until update runs.
        this.name = name;

        isChanged = true;

    }

    /**

     * Sets the osName.

     * @param osName The osName to set

     */

    public void setOsName(String osName)

    {

        this.osName = osName;

        isChanged = true;

    }

    /**

     * Sets the size.

     * @param size The size to set

     */

    public void setSize(long size)

    {

        this.size = size;

        isChanged = true;

    }

    /**
     * Checksum is left out. For oid 7, name "a", size 10 and osName "x", the result is "Module
     * (7)", then lines " name   : a", " size   : 10" and " osName : x".
     */
    public String toString()

    {

        String s = "Module ("+oid+")";

        s += "\n name   : "+name;

        s += "\n size   : "+size;

        s += "\n osName : "+osName;

        return s;

    }

    /**
     * Runs three statements in one transaction. It reads the stored timestamp with statement 6,
     * compares it to lastModified, writes the four fields with statement 7, then reads the new
     * timestamp with statement 8.
     */
    void update() throws SlmException

    {

        sqlBegin();

        try {

            {

                // Stays null until the single-row read below assigns it.
                Timestamp timeStamp = null;

                ConnectionContext connCtx = this.connCtx;

                if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext = connCtx.getExecutionContext();

                if (executionContext == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                long s1 = oid;

                RTResultSet resultSet;

                synchronized (executionContext) {

                    RTStatement st =

                        executionContext.registerStatement (

                            connCtx, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   6);

                    try {

                        st.setLong(1, s1);

                        resultSet =

                            executionContext.executeQuery();

                    } finally {

                        executionContext.releaseStatement();

                    }

                }

                try {

                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(resultSet, 1);

                    if (!resultSet.next())

                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();

                    timeStamp = resultSet.getTimestamp(1);

                    if (resultSet.next())

                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();

                } finally {

                    resultSet.close();

                }

                // optimistic locking: the row was changed since it was read
                if(!timeStamp.equals(lastModified)) {

                    // The exception thrown next is an SlmException, not an SQLException, so the
                    // catch below would not end the transaction; it is committed here first.
                    // Nothing is written in this case and lastModified keeps its old value, so
                    // retrying without a reload fails the same way while the stored timestamp
                    // stays as it is.
                    sqlCommitEnd();

                    throw optimisticLockingSlmException();

                }

                ConnectionContext connCtx1 = this.connCtx;

                if (connCtx1 == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext1 = connCtx1.getExecutionContext();

                if (executionContext1 == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                // Statement 7 binds name, size, checksum and osName first and oid last, unlike
                // insert, where oid comes first.
                String s2 = name;

                long s3 = size;

                long s4 = checksum;

                String s5 = osName;

                long s6 = oid;

                synchronized (executionContext1) {

                    RTStatement st =

                        executionContext1.registerStatement (

                            connCtx1, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   7);

                    try {

                        st.setString(1, s2);

                        st.setLong(2, s3);

                        st.setLong(3, s4);

                        st.setString(4, s5);

                        st.setLong(5, s6);

                        executionContext1.executeUpdate();

                    } finally {

                        executionContext1.releaseStatement();

                    }

                }

                // reads back the new modification timestamp
                ConnectionContext connCtx2 = this.connCtx;

                if (connCtx2 == null) RuntimeRefErrors.raise_NULL_CONN_CTX();

                ExecutionContext executionContext2 = connCtx2.getExecutionContext();

                if (executionContext2 == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();

                long s7 = oid;

                RTResultSet resultSet1;

                synchronized (executionContext2) {

                    RTStatement st =

                        executionContext2.registerStatement (

                            connCtx2, com.ibm.it.rome.slm.admin.bl.Module_SJProfileKeys.getKey(0),

                                                   8);

                    try {

                        st.setLong(1, s7);

                        resultSet1 =

                            executionContext2.executeQuery();

                    } finally {

                        executionContext2.releaseStatement();

                    }

                }

                try {

                    sqlj.runtime.ref.ResultSetIterImpl.checkColumns(resultSet1, 1);

                    if (!resultSet1.next())

                        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();

                    // Keeps lastModified in step with the row, so the next update from this object
                    // passes the timestamp check.
                    lastModified = resultSet1.getTimestamp(1);

                    if (resultSet1.next())

                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();

                } finally {

                    resultSet1.close();

                }

            }

        } catch (SQLException e) {

            sqlRollbackEnd(e, "Module.update");

            throw sqlToSlmException(e);

        }

        sqlCommitEnd();

    }

    // named iterator over the "id" column
    private static class OidCursor extends ResultSetIterImpl implements NamedIterator

    {

        private final Module owner;

        private int idNdx;

        /**
         * Looks up the position of the "id" column once at construction, so each call to id()
         * reads by index.
         */
        public OidCursor(Module module, RTResultSet rs) throws SQLException

        {

            super(rs);

            owner = module;

            idNdx = findColumn("id");

        }

        public long id() throws SQLException

        {

            // Reads the current row's value as a primitive long through the wrapped result set.
            return super.resultSet.getLongNoNull(idNdx);

        }

    }

    // named iterator over the "component_id" column
    private static class ComponentOidCursor extends ResultSetIterImpl implements NamedIterator

    {

        private final Module owner;

        private int component_idNdx;

        /**
         * Resolves the position of component_id once, so getOwnerComponents can read each row
         * through component_id() without a lookup per row.
         */
        public ComponentOidCursor(Module module, RTResultSet rs) throws SQLException

        {

            super(rs);

            owner = module;

            component_idNdx = findColumn("component_id");

        }

        public long component_id() throws SQLException

        {

            // Returns the current row's component_id as a primitive long; the caller must have
            // advanced the cursor with next first.
            return super.resultSet.getLongNoNull(component_idNdx);

        }

    }

}
