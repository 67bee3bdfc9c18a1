/*
 * Runs queries over all entitlements: existence checks, id lookups, a bulk delete and creation of
 * a new entitlement. Each method opens its own transaction with sqlBegin, ends it with
 * sqlCommitEnd, and on an SQLException rolls back and rethrows as SlmException. Single-value
 * queries read one column from exactly one row. List queries walk an OidCursor and collect each id
 * as a Long in a Vector, returning its Enumeration. Only ids come back from lookups; create alone
 * returns an Entitlement object.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.runtime.ExecutionContext;

public class EntitlementHome extends Home {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

	public EntitlementHome() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Runs statement 5 with the oid and reads one integer; a value above zero gives true, 0 gives
	 * false.
	 */
	public boolean checkExistence(long oid) throws SlmException {

		int nResult = 0;
		sqlBegin();

		try {

			int __sJT_var_0 = 0;

			sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
			if (__sJT_connCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

			sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
			if (__sJT_execCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

			long __sJT_oid = oid;

			sqlj.runtime.profile.RTResultSet __sJT_result;
			// Register, execute and release are done under the context's lock so another thread
			// sharing the connection context cannot interleave.
			synchronized (__sJT_execCtx) {
				sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, EntitlementHome_SJProfileKeys.getKey(0), 5);
				try {
					__sJT_stmt.setLong(1, __sJT_oid);
					__sJT_result = __sJT_execCtx.executeQuery();
				} finally {
					__sJT_execCtx.releaseStatement();
				}

			}

			try {
				sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_result, 1);
				// An empty result is an error here, not false; only a row with 0 in it yields
				// false.
				if (!__sJT_result.next()) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
				}

				__sJT_var_0 = __sJT_result.getIntNoNull(1);

				if (__sJT_result.next()) {
					sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
				}
			} finally {
				__sJT_result.close();
			}

			nResult = __sJT_var_0;

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "EntitlementHome.checkExistence failed");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
		// Example: a result of 1 gives true, 0 gives false; a negative value would also give
		// false.
		return ((nResult > 0) ? true : false);
	}
	
	/**
	 * Same test for a component and customer pair using statement 4, with the component key bound
	 * first.
	 */
	public boolean checkExistence(long componentOid, long customerOid) throws SlmException {
		int nResult = 0;
		sqlBegin();

		try {
			int __sJT_var_0 = 0;

			sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
			if (__sJT_connCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

			sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
			if (__sJT_execCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

			long __sJT_componentOid = componentOid;
			long __sJT_customerOid = customerOid;

			sqlj.runtime.profile.RTResultSet __sJT_result;
			synchronized (__sJT_execCtx) {
				// Unlike the single-oid check, two parameters are bound here, in the order
				// component then customer.
				sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, EntitlementHome_SJProfileKeys.getKey(0), 4);
				try {
					__sJT_stmt.setLong(1, __sJT_componentOid);
					__sJT_stmt.setLong(2, __sJT_customerOid);
					__sJT_result = __sJT_execCtx.executeQuery();
				} finally {
					__sJT_execCtx.releaseStatement();
				}

			}

			try {
				sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_result, 1);
				if (!__sJT_result.next()) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
				}

				__sJT_var_0 = __sJT_result.getIntNoNull(1);

				if (__sJT_result.next()) {
					sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
				}
			} finally {
				__sJT_result.close();
			}

			nResult = __sJT_var_0;

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "EntitlementHome.checkExistence failed");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
		return ((nResult > 0) ? true : false);
	}
	

	/**
	 * The new object starts with all four flags true and is stored by its own save before it is
	 * returned; if save throws, no object is returned.
	 */
	public Entitlement create(long componentOid, long customerOid) throws SlmException {

		Entitlement bean = null;
		bean = new Entitlement(componentOid, customerOid);
		bean.save();
		return bean;
	}

	//
	// Delete all entitlements
	//

	public int deleteAll() throws SlmException {

		// A fresh execution context is used instead of the connection's own. getUpdateCount, read
		// after the commit, therefore reports this delete's row count alone, and that count is the
		// return value. Because the context is new, the null check below cannot fire.
		ExecutionContext __sJT_execCtx = new ExecutionContext();
		sqlBegin();

		try {
			ConnContext __sJT_connCtx = connCtx;
			if (__sJT_connCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

			if (__sJT_execCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

			synchronized (__sJT_execCtx) {
				__sJT_execCtx.registerStatement(__sJT_connCtx, EntitlementHome_SJProfileKeys.getKey(0), 7);
				try {
					__sJT_execCtx.executeUpdate();
				} finally {
					__sJT_execCtx.releaseStatement();
				}

			}

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "EntitlementHome.deleteAll");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
		// Read after the commit, so the count is returned only when the whole delete succeeded.
		return __sJT_execCtx.getUpdateCount();
	}

	/**
	 * Statement 6 takes no parameters; ids are added in the order the rows arrive, and an empty
	 * result gives an empty Enumeration.
	 */
	public Enumeration findAll() throws SlmException {
		Vector vector = new Vector();
		sqlBegin();
		try {

			sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
			if (__sJT_connCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

			sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
			if (__sJT_execCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

			OidCursor __sJT_cursor;
			synchronized (__sJT_execCtx) {
				__sJT_execCtx.registerStatement(__sJT_connCtx, EntitlementHome_SJProfileKeys.getKey(0), 6);
				try {
					sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
					__sJT_cursor = new OidCursor(this, __sJT_result);
				} finally {
					__sJT_execCtx.releaseStatement();
				}

			}

			// Each id is boxed as a Long because a Vector holds only objects.
			for (; __sJT_cursor.next();)
				vector.add(new Long(__sJT_cursor.id()));
			__sJT_cursor.close();

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "EntitlemetnHome.findAll");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
		return vector.elements();
	}

	/**
	 * Returns the id of the one entitlement for the pair through statement 0. A missing pair is
	 * not reported as 0: no row, or more than one, raises an SQL error that ends as an
	 * SlmException.
	 */
	public long findByComponentCustomer(long componentOid, long customerOid) throws SlmException {
		long oid = 0;
		sqlBegin();

		try {
			long __sJT_var_0 = 0;

			sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
			if (__sJT_connCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

			sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
			if (__sJT_execCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

			long __sJT_componentOid = componentOid;
			long __sJT_customerOid = customerOid;

			sqlj.runtime.profile.RTResultSet __sJT_result;
			synchronized (__sJT_execCtx) {
				sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, EntitlementHome_SJProfileKeys.getKey(0), 0);
				try {
					__sJT_stmt.setLong(1, __sJT_componentOid);
					__sJT_stmt.setLong(2, __sJT_customerOid);
					__sJT_result = __sJT_execCtx.executeQuery();
				} finally {
					__sJT_execCtx.releaseStatement();
				}

			}

			try {
				sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_result, 1);
				if (!__sJT_result.next()) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
				}

				__sJT_var_0 = __sJT_result.getLongNoNull(1);

				if (__sJT_result.next()) {
					sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
				}
			} finally {
				__sJT_result.close();
			}

			// Only reached when exactly one row was read, so the initial 0 is never returned.
			oid = __sJT_var_0;

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "findByComponentCustomer");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
		return oid;
	}

	/**
	 * Statement 1 with the customer key bound; every matching id is collected, and no match gives
	 * an empty Enumeration.
	 */
	public Enumeration findByCustomer(long customerOid) throws SlmException {
		Vector vector = new Vector();
		sqlBegin();
		try {
			sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
			if (__sJT_connCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

			sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
			if (__sJT_execCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

			long __sJT_customerOid = customerOid;

			OidCursor __sJT_cursor;
			synchronized (__sJT_execCtx) {
				sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, EntitlementHome_SJProfileKeys.getKey(0), 1);
				try {
					__sJT_stmt.setLong(1, __sJT_customerOid);
					sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
					__sJT_cursor = new OidCursor(this, __sJT_result);
				} finally {
					__sJT_execCtx.releaseStatement();
				}

			}

			for (; __sJT_cursor.next();)
				vector.add(new Long(__sJT_cursor.id()));
			__sJT_cursor.close();

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "EntitlementHome.findByCustomer");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
		return vector.elements();
	}

	//
	// Find entitlements associated to a customer, choosing the query
	// by the given flag; both queries are bound to the given date
	//

	public Enumeration findUpdatedByCustomer(boolean bIgnoreLastModifiedDate, long customerOid, Date lastModified) throws SlmException {

		// The date is converted once with DbUtility.getDbTimestamp and then bound as the second
		// parameter in either branch.
		Vector vector = new Vector();
		java.sql.Timestamp lm = DbUtility.getDbTimestamp(lastModified);
		sqlBegin();

		try {
			OidCursor __sJT_cursor;
			// Both branches bind the same two values in the same order and differ only in which
			// profile statement, 2 or 3, they register.
			if (bIgnoreLastModifiedDate == true) {

				sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
				if (__sJT_connCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

				sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
				if (__sJT_execCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

				long __sJT_customerOid = customerOid;
				java.sql.Timestamp __sJT_lm = lm;

				synchronized (__sJT_execCtx) {
					sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, EntitlementHome_SJProfileKeys.getKey(0), 2);
					try {
						__sJT_stmt.setLong(1, __sJT_customerOid);
						__sJT_stmt.setTimestamp(2, __sJT_lm);
						sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
						__sJT_cursor = new OidCursor(this, __sJT_result);
					} finally {
						__sJT_execCtx.releaseStatement();
					}

				}

			} else {

				sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
				if (__sJT_connCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

				sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
				if (__sJT_execCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

				long __sJT_customerOid = customerOid;
				java.sql.Timestamp __sJT_lm = lm;

				synchronized (__sJT_execCtx) {
					sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, EntitlementHome_SJProfileKeys.getKey(0), 3);
					try {
						__sJT_stmt.setLong(1, __sJT_customerOid);
						__sJT_stmt.setTimestamp(2, __sJT_lm);
						sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
						__sJT_cursor = new OidCursor(this, __sJT_result);
					} finally {
						__sJT_execCtx.releaseStatement();
					}

				}

			}

			// Both branches leave their cursor in the same variable, so one loop collects the ids
			// whatever query ran.
			for (; __sJT_cursor.next();)
				vector.add(new Long(__sJT_cursor.id()));
			__sJT_cursor.close();

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "EntitlementHome.findUpdatedByCustomer");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
		return vector.elements();
	}

	/**
	 * Wraps a result set and exposes its id column. The column's position is found by name once in
	 * the constructor, so every query read through this cursor must return a column called id. id
	 * then reads it as a non-null long for the current row.
	 */
	private static class OidCursor extends sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
		private final EntitlementHome home;
		private int idNdx;

		public OidCursor(EntitlementHome home, sqlj.runtime.profile.RTResultSet __sJT_rs) throws java.sql.SQLException {
			super(__sJT_rs);
			this.home = home;
			idNdx = super.findColumn("id");
		}

		public long id() throws java.sql.SQLException {
			return super.resultSet.getLongNoNull(idNdx);
		}

	}
}
