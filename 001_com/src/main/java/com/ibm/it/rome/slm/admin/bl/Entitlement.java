/*
 * Maps one entitlement row, linking a component key to a customer key with four flags, onto an
 * object, and reads and writes it with embedded SQL statements taken from one profile by index.
 * Each database method runs its statements between one sqlBegin and one sqlCommitEnd. On any
 * SQLException it calls sqlRollbackEnd and rethrows the error as an SlmException. The setters only
 * mark the object changed. lastModified, filled by insert, load and update, is the timestamp that
 * update compares with the stored row before it overwrites it.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

public class Entitlement extends Persistent {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

	/**
	 * Keys of the linked component and customer, written by insert and update and filled from the
	 * first two columns by load.
	 */
	long componentOid;
	long customerOid;
	/**
	 * Four flags stored with the row; the two-argument constructor sets all of them true, while
	 * the no-argument one leaves them false until load copies a row in.
	 */
	boolean licenseControl;
	boolean active;
	boolean needResponse;
	boolean runOffline;

	/**
	 * An object built this way has zero keys, false flags and no changed mark until load fills it.
	 */
	public Entitlement() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Starts an entitlement that is not yet stored, with every flag true and isChanged set so it
	 * counts as having unsaved values; no oid is assigned here, insert does that.
	 */
	public Entitlement(long componentOid, long customerOid) {
		this.componentOid = componentOid;
		this.customerOid = customerOid;
		this.licenseControl = true;
		this.active = true;
		this.needResponse = true;
		this.runOffline = true;
		this.isChanged = true;
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Refuses an object without a stored row, then runs profile statement 1 as an update bound to
	 * oid; an SQL error rolls back, is rethrown as SlmException and leaves oid untouched.
	 */
	public void delete() throws SlmException {
		if (!isPersistent())
			throw objectNotPersistentSlmException();

		sqlBegin();

		try {
			long __sJT_oid = oid;

			sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
			if (__sJT_connCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

			sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
			if (__sJT_execCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

			// The execution context comes from the shared connection context, so register, execute
			// and release happen under its lock to keep other threads from interleaving; the
			// finally releases the statement even when execution fails.
			synchronized (__sJT_execCtx) {
				sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, Entitlement_SJProfileKeys.getKey(0), 1);
				try {
					__sJT_stmt.setLong(1, __sJT_oid);
					__sJT_execCtx.executeUpdate();
				} finally {
					__sJT_execCtx.releaseStatement();
				}

			}

			// Cleared only after the update succeeds and before the commit, so if the commit
			// itself fails the object already holds oid 0.
			oid = 0;

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "Entitlement.delete");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
	}

	public boolean getActive() {
		return active;
	}
	
	public long getComponentOid() {
		return componentOid;
	}
	
	public long getCustomerOid() {
		return customerOid;
	}
	
	public boolean getLicenseControl() {
		return licenseControl;
	}
	
	public boolean getNeedResponse() {
		return needResponse;
	}
	
	public boolean getRunOffline() {
		return runOffline;
	}

	/**
	 * Takes a fresh oid from getTableOid for the entitlement table, writes the seven values with
	 * statement 2, then reads the row's timestamp back with statement 3. That value goes into
	 * lastModified, so a later update has something to compare. All three steps share one
	 * transaction and one rollback path.
	 */
	void insert() throws SlmException {

		sqlBegin();

		try {
			oid = getTableOid("adm.entitlement");

			{

				sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
				if (__sJT_connCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

				sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
				if (__sJT_execCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

				long __sJT_oid = oid;
				long __sJT_componentOid = componentOid;
				long __sJT_customerOid = customerOid;
				boolean __sJT_licenseControl = licenseControl;
				boolean __sJT_active = active;
				boolean __sJT_needResponse = needResponse;
				boolean __sJT_runOffline = runOffline;

				synchronized (__sJT_execCtx) {
					// Parameter positions follow the statement: oid first, then the two keys, then
					// the four flags in field order.
					sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, Entitlement_SJProfileKeys.getKey(0), 2);
					try {
						__sJT_stmt.setLong(1, __sJT_oid);
						__sJT_stmt.setLong(2, __sJT_componentOid);
						__sJT_stmt.setLong(3, __sJT_customerOid);
						__sJT_stmt.setBoolean(4, __sJT_licenseControl);
						__sJT_stmt.setBoolean(5, __sJT_active);
						__sJT_stmt.setBoolean(6, __sJT_needResponse);
						__sJT_stmt.setBoolean(7, __sJT_runOffline);
						__sJT_execCtx.executeUpdate();
					} finally {
						__sJT_execCtx.releaseStatement();
					}

				}

			}
			{

				sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
				if (__sJT_connCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

				sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
				if (__sJT_execCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

				long __sJT_oid = oid;

				sqlj.runtime.profile.RTResultSet __sJT_result;
				synchronized (__sJT_execCtx) {
					sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, Entitlement_SJProfileKeys.getKey(0), 3);
					try {
						__sJT_stmt.setLong(1, __sJT_oid);
						__sJT_result = __sJT_execCtx.executeQuery();
					} finally {
						__sJT_execCtx.releaseStatement();
					}

				}

				try {
					// Exactly one column and exactly one row are expected: no row or a second row
					// raises an SQL error, which the outer catch turns into a rollback and an
					// SlmException.
					sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_result, 1);
					if (!__sJT_result.next()) {
						sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					}

					lastModified = __sJT_result.getTimestamp(1);

					if (__sJT_result.next()) {
						sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					}
				} finally {
					__sJT_result.close();
				}

			}

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "Entitlement.insert");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
	}

	/**
	 * Reads seven columns of the row with the given oid through statement 0 and copies them into
	 * the fields. The parameter shadows the oid field, so the field changes only once every column
	 * has been read.
	 */
	public void load(long oid) throws SlmException {
		sqlBegin();

		try {
			sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
			if (__sJT_connCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

			sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
			if (__sJT_execCtx == null)
				sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

			long __sJT_oid = oid;

			sqlj.runtime.profile.RTResultSet __sJT_result;
			synchronized (__sJT_execCtx) {
				sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, Entitlement_SJProfileKeys.getKey(0), 0);
				try {
					__sJT_stmt.setLong(1, __sJT_oid);
					__sJT_result = __sJT_execCtx.executeQuery();
				} finally {
					__sJT_execCtx.releaseStatement();
				}

			}

			try {
				// The NoNull getters fail on a database NULL instead of yielding 0 or false, so a
				// NULL key or flag makes the load fail.
				sqlj.runtime.ref.ResultSetIterImpl.checkColumns(__sJT_result, 7);
				if (!__sJT_result.next()) {
					sqlj.runtime.error.RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
				}

				componentOid = __sJT_result.getLongNoNull(1);
				customerOid = __sJT_result.getLongNoNull(2);
				licenseControl = __sJT_result.getBooleanNoNull(3);
				active = __sJT_result.getBooleanNoNull(4);
				needResponse = __sJT_result.getBooleanNoNull(5);
				runOffline = __sJT_result.getBooleanNoNull(6);
				lastModified = __sJT_result.getTimestamp(7);

				if (__sJT_result.next()) {
					sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
				}
			} finally {
				__sJT_result.close();
			}

			// Set last, so a failed read leaves the object's oid as it was, even if some fields
			// were already overwritten.
			this.oid = oid;

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "Entitlement.load");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
	}

	/**
	 * Like every setter below, this only changes memory and marks the object changed; nothing
	 * reaches the database until it is saved.
	 */
	public void setActive(boolean active) {
		this.active = active;
		this.isChanged = true;
	}
	
	public void setComponentOid(long componentOid) {
		this.componentOid = componentOid;
		this.isChanged = true;
	}

	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
		this.isChanged = true;
	}	

	public void setLicenseControl(boolean licenseControl) {
		this.licenseControl = licenseControl;
		this.isChanged = true;		
	}
	
	public void setNeedResponse(boolean needResponse) {
		this.needResponse = needResponse;
		this.isChanged = true;		
	}	
	
	public void setRunOffline(boolean runOffline) {
		this.runOffline = runOffline;
		this.isChanged = true;		
	}	

	/**
	 * Lists only oid and the two keys; flags and timestamp are left out.
	 */
	public String toString() {
		String desc = "Entitlement (" + String.valueOf(oid) + ")";
		desc += "\n componentOid : " + String.valueOf(componentOid);
		desc += "\n customerOid  : " + String.valueOf(customerOid);
		return desc;
	}

	/**
	 * Optimistic update in one transaction: statement 4 reads the row's current timestamp,
	 * statement 5 writes the six fields to the row with this oid, and statement 6 reads the new
	 * timestamp. Example: load saw time T1, another writer has since moved the row to T2, so the
	 * check fails and nothing is written.
	 */
	void update() throws SlmException {
		sqlBegin();
		try {
			java.sql.Timestamp lm;

			{
				java.sql.Timestamp __sJT_var_0 = null;

				sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
				if (__sJT_connCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

				sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
				if (__sJT_execCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

				long __sJT_oid = oid;

				sqlj.runtime.profile.RTResultSet __sJT_result;
				synchronized (__sJT_execCtx) {
					sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, Entitlement_SJProfileKeys.getKey(0), 4);
					try {
						__sJT_stmt.setLong(1, __sJT_oid);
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

					__sJT_var_0 = __sJT_result.getTimestamp(1);

					if (__sJT_result.next()) {
						sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					}
				} finally {
					__sJT_result.close();
				}

				lm = __sJT_var_0;
			}

			// Reject the update if the row changed since it was loaded
			if (!lm.equals(lastModified)) {
				// The read-only transaction is committed before throwing so that the one opened by
				// sqlBegin is closed; the fields keep the caller's unsaved values.
				sqlCommitEnd();
				throw optimisticLockingSlmException();
			}

			{

				sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
				if (__sJT_connCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

				sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
				if (__sJT_execCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

				long __sJT_componentOid = componentOid;
				long __sJT_customerOid = customerOid;
				boolean __sJT_licenseControl = licenseControl;
				boolean __sJT_active = active;
				boolean __sJT_needResponse = needResponse;
				boolean __sJT_runOffline = runOffline;
				long __sJT_oid = oid;

				synchronized (__sJT_execCtx) {
					sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, Entitlement_SJProfileKeys.getKey(0), 5);
					try {
						// Here oid is bound last, after the six values, while insert binds it
						// first.
						__sJT_stmt.setLong(1, __sJT_componentOid);
						__sJT_stmt.setLong(2, __sJT_customerOid);
						__sJT_stmt.setBoolean(3, __sJT_licenseControl);
						__sJT_stmt.setBoolean(4, __sJT_active);
						__sJT_stmt.setBoolean(5, __sJT_needResponse);
						__sJT_stmt.setBoolean(6, __sJT_runOffline);
						__sJT_stmt.setLong(7, __sJT_oid);
						__sJT_execCtx.executeUpdate();
					} finally {
						__sJT_execCtx.releaseStatement();
					}

				}

			}
			{

				sqlj.runtime.ConnectionContext __sJT_connCtx = connCtx;
				if (__sJT_connCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_CONN_CTX();

				sqlj.runtime.ExecutionContext __sJT_execCtx = __sJT_connCtx.getExecutionContext();
				if (__sJT_execCtx == null)
					sqlj.runtime.error.RuntimeRefErrors.raise_NULL_EXEC_CTX();

				long __sJT_oid = oid;

				sqlj.runtime.profile.RTResultSet __sJT_result;
				synchronized (__sJT_execCtx) {
					sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_connCtx, Entitlement_SJProfileKeys.getKey(0), 6);
					try {
						__sJT_stmt.setLong(1, __sJT_oid);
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

					// Refreshing lastModified from the row just written lets a second update on
					// the same object pass the check instead of failing against its own write.
					lastModified = __sJT_result.getTimestamp(1);

					if (__sJT_result.next()) {
						sqlj.runtime.error.RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					}
				} finally {
					__sJT_result.close();
				}

			}

		} catch (java.sql.SQLException __sJT_exception) {
			sqlRollbackEnd(__sJT_exception, "Entitlement.update");
			throw sqlToSlmException(__sJT_exception);
		}

		sqlCommitEnd();
	}
}
