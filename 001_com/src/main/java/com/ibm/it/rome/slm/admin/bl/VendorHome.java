/*
 * Reads and deletes vendor rows through a connection context, and creates vendors by saving new
 * Vendor objects. Each database method follows the same order: sqlBegin, then register one
 * statement from the profile behind VendorHome_SJProfileKeys key 0, bind any parameter and execute
 * under the execution context's lock, then release it, read results, and finally sqlCommitEnd. On
 * any SQLException it calls sqlRollbackEnd with a method label and throws the SlmException built
 * by sqlToSlmException instead, so a caller never gets a partial result. The finders collect ids
 * through OidCursor into a Vector and return its Enumeration of Long values.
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

public class VendorHome extends Home {
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

    /**   vendor home constructor */
    public VendorHome() {
        super();

        // Sets the inherited trace field, with this instance as the feeder's owner.
        trace = new TraceHandler.TraceFeeder(this);
    }

    /** Cursor over vendor oids read from the "id" column. */

    private static class OidCursor extends ResultSetIterImpl implements NamedIterator {
        private final VendorHome vendorHome;
        private int idNdx;

        public OidCursor(VendorHome vendorHome, RTResultSet rs) throws SQLException {
            super(rs);
            this.vendorHome = vendorHome;
            // The "id" column position is looked up once, when the cursor is built, so id() can
            // read each row by index without searching by name again.
            idNdx = findColumn("id");
        }

        public long id() throws SQLException {
            // Reads the current row's id as a primitive long, using the index found in the
            // constructor.
            return resultSet.getLongNoNull(idNdx);
        }

    }

    /**
     * @param vendorOid
     * @return boolean
     */
    public boolean checkExistence(long vendorOid) throws SlmException {

        // Stays 0 unless the query returns exactly one row, because zero or several rows raise an
        // SQLException below.
        int count = 0;

        // counts the vendors having the given oid
        sqlBegin();
        try {
            ConnectionContext __sJT_connCtx = this.connCtx;
            if (__sJT_connCtx == null)
                RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
            if (__sJT_execCtx == null)
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            // accept host expressions
            long __sJT_0id = (long) vendorOid;
            RTResultSet __sJT_rs;
            // The shared execution context is locked so that registering, binding, executing and
            // releasing one statement cannot interleave with another thread using the same
            // context.
            synchronized (__sJT_execCtx) {
                RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx,
                        VendorHome_SJProfileKeys.getKey(0), 3);
                try { // host expr #1
                    __sJT_stmt.setLong(1, __sJT_0id);
                    __sJT_rs = __sJT_execCtx.executeQuery();
                } finally {
                    // Released in finally so the context is freed even when binding or
                    // executeQuery throws.
                    __sJT_execCtx.releaseStatement();
                }
            }
            try {
                ResultSetIterImpl.checkColumns(__sJT_rs, 1);
                // A single-value select must yield exactly one row; no row or a second row both
                // raise an SQLException, which the catch below turns into a rollback.
                if (__sJT_rs.next()) {
                    count = __sJT_rs.getIntNoNull(1);
                    if (__sJT_rs.next())
                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } else
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            } finally {
                // Closed in finally so the result set is freed even when the row checks raise an
                // error.
                __sJT_rs.close();
            }
        } catch (SQLException e) {
            // Failure path: roll back with a label naming this method, then throw the converted
            // SlmException; sqlCommitEnd below is reached only on success.
            sqlRollbackEnd(e, "VendorHome.checkExistence");
            throw sqlToSlmException(e);
        }
        sqlCommitEnd();
        // For example, a count of 0 returns false and a count of 1 or more returns true.
        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * @param name
     * @return Vendor
     */
    public Vendor create(String name) throws SlmException {
        Vendor vedOid = null;
        Vendor vedTmp = new Vendor(name);
        // The vendor is stored before it is returned; if save() throws an SlmException, it
        // propagates and no Vendor is returned.
        vedTmp.save();
        vedOid = vedTmp;
        return vedOid;
    }

    /**
     * @return int
     */
    public int deleteAll() throws SlmException {

        // A private execution context is used here rather than the connection's, so the update
        // count read after the commit belongs only to this delete statement.
        ExecutionContext execCtx = new ExecutionContext();

        // deletes every vendor; the row count is read from execCtx
        sqlBegin();
        try {
            ConnContext __sJT_connCtx = this.connCtx;
            if (__sJT_connCtx == null)
                RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext __sJT_execCtx = execCtx;
            if (__sJT_execCtx == null)
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (__sJT_execCtx) {
                __sJT_execCtx.registerStatement(__sJT_connCtx,
                        VendorHome_SJProfileKeys.getKey(0), 5);
                try {
                    __sJT_execCtx.executeUpdate();
                } finally {
                    __sJT_execCtx.releaseStatement();
                }
            }
        } catch (SQLException e) {
            sqlRollbackEnd(e, "VendorHome.deleteAll");
            throw sqlToSlmException(e);
        }
        sqlCommitEnd();

        // Number of rows the delete statement reported; for example, 4 vendor rows removed returns
        // 4, and an empty table returns 0.
        return execCtx.getUpdateCount();

    }

    /**
     * @return Enumeration
     */
    public Enumeration findAll() throws SlmException {

        long pk;
        OidCursor cursor;
        // Gathers the ids as Long objects, so an empty result set returns an empty Enumeration
        // rather than null.
        Vector vec = new Vector();

        sqlBegin();
        try {
            ConnectionContext __sJT_connCtx = this.connCtx;
            if (__sJT_connCtx == null)
                RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
            if (__sJT_execCtx == null)
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            synchronized (__sJT_execCtx) {
                __sJT_execCtx.registerStatement(__sJT_connCtx,
                        VendorHome_SJProfileKeys.getKey(0), 4);
                try {
                    RTResultSet __sJT_rs = __sJT_execCtx.executeQuery();
                    // The cursor is built while the statement is registered, but it is read only
                    // after the lock is released, because the result set stays open until
                    // cursor.close().
                    cursor = new OidCursor(this, __sJT_rs);
                } finally {
                    __sJT_execCtx.releaseStatement();
                }
            }

            while (cursor.next()) {
                pk = (long) cursor.id();
                vec.add(new Long(pk));
            }
            cursor.close();
        } catch (SQLException e) {
            sqlRollbackEnd(e, "VendorHome.findAll");
            throw sqlToSlmException(e);
        }
        sqlCommitEnd();
        return vec.elements();

    }

    /**
     * @param name
     * @return long
     */
    public long findByName(String name) throws SlmException {
        // Starts at 0, but 0 is never returned for a missing name, because no matching row raises
        // an SQLException that is rethrown as an SlmException.
        long oid = new Long(0).longValue();

        sqlBegin();
        try {
            ConnectionContext __sJT_connCtx = this.connCtx;
            if (__sJT_connCtx == null)
                RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
            if (__sJT_execCtx == null)
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            // accept host expressions
            String __sJT_0name = (String) name;
            RTResultSet __sJT_rs;
            synchronized (__sJT_execCtx) {
                RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx,
                        VendorHome_SJProfileKeys.getKey(0), 0);
                try { // host expr #1
                    __sJT_stmt.setString(1, __sJT_0name);
                    __sJT_rs = __sJT_execCtx.executeQuery();
                } finally {
                    __sJT_execCtx.releaseStatement();
                }
            }
            try {
                // Exactly one column and exactly one row are expected; several vendors with the
                // same name raise an error rather than returning the first match.
                ResultSetIterImpl.checkColumns(__sJT_rs, 1);
                if (__sJT_rs.next()) {
                    oid = __sJT_rs.getLongNoNull(1);
                    if (__sJT_rs.next())
                        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                } else
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            } finally {
                __sJT_rs.close();
            }
        } catch (SQLException e) {
            sqlRollbackEnd(e, "VendorHome.findByName");
            throw sqlToSlmException(e);
        }
        sqlCommitEnd();

        return oid;

    }

    /**
     * @return Enumeration
     */
    public Enumeration findUpdated() throws SlmException {
        OidCursor cursor;
        Vector vec = new Vector();
        long pk;
        // The fixed value bound as the query's only parameter; this overload takes no argument.
        String vendorType = "CATALOG_INSTALL";

        sqlBegin();
        try {
            ConnectionContext __sJT_connCtx = this.connCtx;
            if (__sJT_connCtx == null)
                RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
            if (__sJT_execCtx == null)
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            // accept host expressions
            String __sJT_0vendorType = (String) vendorType;
            synchronized (__sJT_execCtx) {
                RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx,
                        VendorHome_SJProfileKeys.getKey(0), 1);
                try { // host expr #1
                    __sJT_stmt.setString(1, __sJT_0vendorType);
                    RTResultSet __sJT_rs = __sJT_execCtx.executeQuery();
                    cursor = new OidCursor(this, __sJT_rs);
                } finally {
                    __sJT_execCtx.releaseStatement();
                }
            }

            while (cursor.next()) {
                pk = (long) cursor.id();
                vec.add(new Long(pk));
            }
            cursor.close();
        } catch (SQLException e) {
            sqlRollbackEnd(e, "VendorHome.findUpdated");
            throw sqlToSlmException(e);
        }
        sqlCommitEnd();
        return vec.elements();

    }

    /**
     * @param lastUpdate
     * @return Enumeration
     */
    public Enumeration findUpdated(Date lastUpdate) throws SlmException {

        OidCursor cursor;
        Vector vec = new Vector();
        long pk;
        // The Date is converted to a database Timestamp before sqlBegin, so a failure in the
        // conversion opens no transaction.
        Timestamp lastUpdateTs = DbUtility.getDbTimestamp(lastUpdate);

        sqlBegin();
        try {
            ConnectionContext __sJT_connCtx = this.connCtx;
            if (__sJT_connCtx == null)
                RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
            if (__sJT_execCtx == null)
                RuntimeRefErrors.raise_NULL_EXEC_CTX();
            // accept host expressions
            Timestamp __sJT_0lastUpdateTs = (Timestamp) lastUpdateTs;
            synchronized (__sJT_execCtx) {
                RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx,
                        VendorHome_SJProfileKeys.getKey(0), 2);
                try { // host expr #1
                    __sJT_stmt.setTimestamp(1, __sJT_0lastUpdateTs);
                    RTResultSet __sJT_rs = __sJT_execCtx.executeQuery();
                    cursor = new OidCursor(this, __sJT_rs);
                } finally {
                    __sJT_execCtx.releaseStatement();
                }
            }

            while (cursor.next()) {
                pk = (long) cursor.id();
                vec.add(new Long(pk));
            }
            cursor.close();
        } catch (SQLException e) {
            // The label differs from the no-argument overload so the two can be told apart in
            // rollback handling.
            sqlRollbackEnd(e, "VendorHome.findUpdated - after last update");
            throw sqlToSlmException(e);
        }
        sqlCommitEnd();
        return vec.elements();

    }

}
