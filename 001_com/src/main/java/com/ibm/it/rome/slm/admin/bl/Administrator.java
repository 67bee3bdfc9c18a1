/*
 * Keeps one administrator record in memory and moves it to and from the database through SQLJ
 * runtime statements, each wrapped in sqlBegin and then either sqlCommitEnd or sqlRollbackEnd,
 * with any SQLException turned into an SlmException. load fills the fields and lastModified by
 * oid. insert assigns a new oid and writes the row. update first compares the stored timestamp
 * with lastModified, so a row changed since it was read is not overwritten. The administrator with
 * oid 1 is the root: it gets every customer and profile 1 for each, cannot be deleted, and never
 * has assignment rows written, while other administrators keep a list of Profile objects that
 * insert and update write out as one row per customer.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

public class Administrator extends Persistent {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002." +
											"  All rights reserved.";
	/**
	 * Plain column values held in memory; setters mark isChanged, and load overwrites all eight of
	 * these plus lastModified from one row.
	 */
	String logonName;
	String firstName;
	String middleName;
	String lastName;
	String emailAddress;
	String phone;
	String fax;
	boolean eventNotification;
	/**
	 * Null means no customer assignments are held, and then insert and update leave the assignment
	 * rows alone; an empty list still makes update run its per-oid statement, but no rows are
	 * added.
	 */
	List profiles = null;

	/**
	 * Only the trace feeder is set; every field keeps its default until load or the setters fill
	 * it.
	 */
	public Administrator() {
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Sets isChanged so the new name values count as unsaved; middle name, contact fields and
	 * profiles stay null, and eventNotification stays false.
	 */
	public Administrator(
		String logonName,
		String firstName,
		String lastName) {
		this.logonName = logonName;
		this.firstName = firstName;
		this.lastName = lastName;
		isChanged = true;
		trace = new TraceHandler.TraceFeeder(this);
	}

    /**
     * Refuses a non-persistent object and the root administrator, then runs one update statement
     * bound to this oid in its own transaction.
     */
    public void delete() throws SlmException {

        if (!isPersistent()) {
            throw objectNotPersistentSlmException();
        }
        if (isRoot()) {
            throw businessErrorSlmException();
        }

        sqlBegin();
        try {
            {
                // A null connection or execution context raises an SQLException here, which the
                // catch handles like any statement failure.
                ConnectionContext connCtx = this.connCtx;
                if (connCtx == null) {
                    RuntimeRefErrors.raise_NULL_CONN_CTX();
                }
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) {
                    RuntimeRefErrors.raise_NULL_EXEC_CTX();
                }

                long __sJT_1 = this.oid;

                // The execution context is shared, so registering, binding and executing the
                // statement happen under its lock.
                synchronized (execCtx) {
                    RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 5);
                    try {
__sJT_stmt.setLong(1, __sJT_1);
                        execCtx.executeUpdate();

                    } finally {
                        // Released in finally so the execution context is freed even when the
                        // statement throws.
                        execCtx.releaseStatement();
                    }
                }
            }
            // Reset only after the statement succeeds, so a failed delete keeps the old oid.
            oid = 0L;
        } catch (SQLException __sJT_ex) {
            // Rolls back before wrapping the exception, so sqlCommitEnd below is reached only on
            // success.
            sqlRollbackEnd(__sJT_ex, "Administrator.delete");
            throw sqlToSlmException(__sJT_ex);
        }
        sqlCommitEnd();
    }

	/**
	 * Builds one Profile per customer id from getCustomers, each through a separate getProfile
	 * call with its own transaction. It stores the list in profiles as well as returning it, so a
	 * later insert or update writes assignments from it. Each element is cast to Long, and an
	 * empty enumeration yields an empty list, not null.
	 */
	public List getAdministeredCustomers() throws SlmException {
		Enumeration customerList = getCustomers();
		profiles = new ArrayList();
		while (customerList.hasMoreElements()) {
			Long customerIdL = (Long) customerList.nextElement();
			Profile newProfile =
				getProfile(customerIdL.longValue());
			profiles.add(newProfile);
		}
		return profiles;
	}

	/**
	 * Root gets whatever CustomerHome.findAll returns, without using this object's connection.
	 * Other administrators get the ids read from the cursor, boxed as Long and collected into a
	 * Vector, so the transaction is committed before the enumeration is handed back.
	 */
	public Enumeration getCustomers() throws SlmException {

		if (!isPersistent()) {
			throw objectNotPersistentSlmException();
		}
		if (isRoot()) {
			return new CustomerHome().findAll();
		} else {
			Vector vect = new Vector();
			sqlBegin();
			try {
				{
					{
						ConnectionContext connCtx = this.connCtx;
						if (connCtx == null) {
							RuntimeRefErrors.raise_NULL_CONN_CTX();
						}
						ExecutionContext execCtx = connCtx.getExecutionContext();
						if (execCtx == null) {
							RuntimeRefErrors.raise_NULL_EXEC_CTX();
						}

                		long __sJT_1 = this.oid;

						OidCursor __sJT_rs;
						synchronized (execCtx) {
							RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 0);
							try {
__sJT_stmt.setLong(1, __sJT_1);
								// The cursor wraps the query result and finds the id column by
								// name.
								__sJT_rs = new OidCursor(this,execCtx.executeQuery());
							} finally {
								execCtx.releaseStatement();
							}
						}
                		long __sJT_id;
						// Rows are read after the statement lock has been released; only the
						// result set is still in use.
						while (__sJT_rs.next()) {
							__sJT_id = __sJT_rs.id();
							vect.add(new Long(__sJT_id));
						}
						__sJT_rs.close();
					}

				}
			} catch (SQLException __sJT_ex) {
				sqlRollbackEnd(__sJT_ex, "Administrator.getCustomers");
				throw sqlToSlmException(__sJT_ex);
			}
			sqlCommitEnd();
			return vect.elements();
		}

	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public boolean getEventNotification() {
		return eventNotification;
	}

	public String getFax() {
		return fax;
	}
	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLogonName() {
		return logonName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Reads the profile for one customer with two queries under a single transaction: first its
	 * oid and name, then its action key/value pairs. It then combines them with this
	 * administrator's oid into a new Profile.
	 */
	public Profile getProfile(long customerOid) throws SlmException {
		Profile out = null;

		long profileOid;
		String profileName;
		sqlBegin();

		try {
			// For root, customerOid plays no part in the lookup: the profile oid is fixed at 1 and
			// only its name is fetched, so every customer yields the same profile.
			if (isRoot()) {
				profileOid = 1L;
				{
					ConnectionContext connCtx = this.connCtx;
					if (connCtx == null) {
						RuntimeRefErrors.raise_NULL_CONN_CTX();
					}
					ExecutionContext execCtx = connCtx.getExecutionContext();
					if (execCtx == null) {
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}

					RTResultSet __sJT_rs;
					synchronized (execCtx) {
						execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 1);
						try {
							__sJT_rs = execCtx.executeQuery();
						} finally {
							execCtx.releaseStatement();
						}
					}
					try {
						ResultSetIterImpl.checkColumns(__sJT_rs, 1);
						// Exactly one row is required: zero rows or a second row raise an
						// SQLException, which the catch below turns into a rollback and an
						// SlmException.
						if (!__sJT_rs.next()) {
							RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
						}
						profileName = __sJT_rs.getString(1);
						if (__sJT_rs.next()) {
							RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
						}
					} finally {
						__sJT_rs.close();
					}
				}

			} else {
				{
					ConnectionContext connCtx = this.connCtx;
					if (connCtx == null) {
						RuntimeRefErrors.raise_NULL_CONN_CTX();
					}
					ExecutionContext execCtx = connCtx.getExecutionContext();
					if (execCtx == null) {
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}

					// The non-root lookup is bound to both the customer and this administrator, so
					// a customer not assigned to this administrator finds no row and fails.
					long __sJT_1 = customerOid;
					long __sJT_2 = this.oid;

					RTResultSet __sJT_rs;
					synchronized (execCtx) {
						RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 2);
						try {
__sJT_stmt.setLong(1, __sJT_1);
__sJT_stmt.setLong(2, __sJT_2);
							__sJT_rs = execCtx.executeQuery();
						} finally {
							execCtx.releaseStatement();
						}
					}
					try {
						ResultSetIterImpl.checkColumns(__sJT_rs, 2);
						if (!__sJT_rs.next()) {
							RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
						}
						// getLongNoNull raises an SQLException when the profile id column is NULL.
						profileOid = __sJT_rs.getLongNoNull(1);
						profileName = __sJT_rs.getString(2);
						if (__sJT_rs.next()) {
							RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
						}
					} finally {
						__sJT_rs.close();
					}
				}
			}
		} catch (SQLException __sJT_ex) {
			sqlRollbackEnd(__sJT_ex, "Administrator.getProfile - profile id");
			throw sqlToSlmException(__sJT_ex);
		}

		// Parallel vectors: the key at index i belongs with the value at index i, in the order the
		// cursor returns rows, e.g. row ("k", "v") puts "k" at keys[0] and "v" at values[0]. A
		// profile without pairs gives two empty vectors.
		Vector action_keys = new Vector();
		Vector action_values = new Vector();
		try {
			{
				ConnectionContext connCtx = this.connCtx;
				if (connCtx == null) {
					RuntimeRefErrors.raise_NULL_CONN_CTX();
				}
				ExecutionContext execCtx = connCtx.getExecutionContext();
				if (execCtx == null) {
					RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}

				long __sJT_1 = profileOid;

				KeysValuesCursor __sJT_rs;
				synchronized (execCtx) {
					RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 3);
					try {
__sJT_stmt.setLong(1, __sJT_1);
						__sJT_rs = new KeysValuesCursor(this,execCtx.executeQuery());
					} finally {
						execCtx.releaseStatement();
					}
				}
				String __sJT_action_key;
String __sJT_action_value;
				while (__sJT_rs.next()) {
					__sJT_action_key = __sJT_rs.action_key();
__sJT_action_value = __sJT_rs.action_value();
					action_keys.add(__sJT_action_key);
					action_values.add(__sJT_action_value);
				}
				__sJT_rs.close();
			}
		} catch (SQLException __sJT_ex) {
			sqlRollbackEnd(__sJT_ex, "Administrator.getProfile - profile values");
			throw sqlToSlmException(__sJT_ex);
		}
		// One commit covers both queries; an error in either rolls back and no Profile is built.
		sqlCommitEnd();
		out =
			new Profile(
				this.oid,
				customerOid,
				profileOid,
				action_keys,
				action_values,
				profileName);
		return out;
	}

	/**
	 * Assigns a fresh oid, writes the row and reads its timestamp back into lastModified. For a
	 * non-root administrator whose profiles are set, it then writes one assignment row per
	 * profile, and everything is committed once at the end.
	 */
	void insert() throws SlmException  {
		sqlBegin();
		try {
			{
				// Taken inside the try, so a failure to obtain the oid goes through the same
				// rollback path as the write.
				this.oid = this.getTableOid("adm.administrator");
				{
					ConnectionContext connCtx = this.connCtx;
					if (connCtx == null) {
						RuntimeRefErrors.raise_NULL_CONN_CTX();
					}
					ExecutionContext execCtx = connCtx.getExecutionContext();
					if (execCtx == null) {
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}

					// The bind order must match the statement's nine parameters: oid first, then
					// the eight columns.
					long __sJT_1 = this.oid;
String __sJT_2 = logonName;
String __sJT_3 = firstName;
String __sJT_4 = middleName;
String __sJT_5 = lastName;
String __sJT_6 = emailAddress;
boolean __sJT_7 = eventNotification;
String __sJT_8 = phone;
String __sJT_9 = fax;

					synchronized (execCtx) {
						RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 6);
						try {
__sJT_stmt.setLong(1, __sJT_1);
__sJT_stmt.setString(2, __sJT_2);
__sJT_stmt.setString(3, __sJT_3);
__sJT_stmt.setString(4, __sJT_4);
__sJT_stmt.setString(5, __sJT_5);
__sJT_stmt.setString(6, __sJT_6);
__sJT_stmt.setBoolean(7, __sJT_7);
__sJT_stmt.setString(8, __sJT_8);
__sJT_stmt.setString(9, __sJT_9);
							execCtx.executeUpdate();
						} finally {
							execCtx.releaseStatement();
						}
					}
				}
				{
					ConnectionContext connCtx = this.connCtx;
					if (connCtx == null) {
						RuntimeRefErrors.raise_NULL_CONN_CTX();
					}
					ExecutionContext execCtx = connCtx.getExecutionContext();
					if (execCtx == null) {
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}

					// Reading the stored timestamp right after the write gives update the exact
					// value it will compare against.
					long __sJT_1 = this.oid;

					RTResultSet __sJT_rs;
					synchronized (execCtx) {
						RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 7);
						try {
__sJT_stmt.setLong(1, __sJT_1);
							__sJT_rs = execCtx.executeQuery();
						} finally {
							execCtx.releaseStatement();
						}
					}
					try {
						ResultSetIterImpl.checkColumns(__sJT_rs, 1);
						if (!__sJT_rs.next()) {
							RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
						}
						lastModified = __sJT_rs.getTimestamp(1);
						if (__sJT_rs.next()) {
							RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
						}
					} finally {
						__sJT_rs.close();
					}
				}
			}

		} catch (SQLException __sJT_ex) {
			sqlRollbackEnd(__sJT_ex, "Administrator.insert");
			throw sqlToSlmException(__sJT_ex);
		}
		// Runs in the same transaction begun above; the commit comes only after this loop.
		if ((profiles != null) && (!isRoot())) {
			try {
				// Each profile supplies only its customer oid and profile oid; the administrator
				// column is always this.oid.
				for(int index=0; index<profiles.size(); index++ ) {
					long __sJT_8 = ((Profile) (profiles.get(index))).getCustomerOid();
					long __sJT_9 = ((Profile) (profiles.get(index))).getProfileOid();
					{
						ConnectionContext connCtx = this.connCtx;
						if (connCtx == null) {
							RuntimeRefErrors.raise_NULL_CONN_CTX();
						}
						ExecutionContext execCtx = connCtx.getExecutionContext();
						if (execCtx == null) {
							RuntimeRefErrors.raise_NULL_EXEC_CTX();
						}

						long __sJT_1 = this.oid;
long __sJT_2 = __sJT_8;
long __sJT_3 = __sJT_9;

						synchronized (execCtx) {
							RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 8);
							try {
__sJT_stmt.setLong(1, __sJT_1);
__sJT_stmt.setLong(2, __sJT_2);
__sJT_stmt.setLong(3, __sJT_3);
								execCtx.executeUpdate();
							} finally {
								execCtx.releaseStatement();
							}
						}
					}

				}
			} catch (SQLException __sJT_ex) {
				sqlRollbackEnd(__sJT_ex, "Administrator.insert (profiles)");
				throw sqlToSlmException(__sJT_ex);
			}
		}
		sqlCommitEnd();
	}

	/**
	 * Root is the record with oid 1, e.g. oid 1 gives true, and oid 0 after a delete gives false.
	 */
	public boolean isRoot() {
        if (oid == 1) {
            return true;
        } else {
            return false;
        }
	}

	/**
	 * Reads the nine columns for the given oid. The parameter shadows the field, so the query
	 * binds the argument, and this.oid changes only after the row has been read.
	 */
	public void load(long oid) throws SlmException  {

		sqlBegin();
		try {
			{
				ConnectionContext connCtx = this.connCtx;
				if (connCtx == null) {
					RuntimeRefErrors.raise_NULL_CONN_CTX();
				}
				ExecutionContext execCtx = connCtx.getExecutionContext();
				if (execCtx == null) {
					RuntimeRefErrors.raise_NULL_EXEC_CTX();
				}

				long __sJT_1 = oid;

				RTResultSet __sJT_rs;
				synchronized (execCtx) {
					RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 4);
					try {
__sJT_stmt.setLong(1, __sJT_1);
						__sJT_rs = execCtx.executeQuery();
					} finally {
						execCtx.releaseStatement();
					}
				}
				try {
					// The result must have nine columns, and exactly one row must match.
					ResultSetIterImpl.checkColumns(__sJT_rs, 9);
					if (!__sJT_rs.next()) {
						RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					}
					logonName = __sJT_rs.getString(1);
					firstName = __sJT_rs.getString(2);
					middleName = __sJT_rs.getString(3);
					lastName = __sJT_rs.getString(4);
					emailAddress = __sJT_rs.getString(5);
					// getBooleanNoNull raises an SQLException for a NULL column, because a boolean
					// cannot hold it.
					eventNotification = __sJT_rs.getBooleanNoNull(6);
					phone = __sJT_rs.getString(7);
					fax = __sJT_rs.getString(8);
					// Kept for the optimistic check in update.
					lastModified = __sJT_rs.getTimestamp(9);
					if (__sJT_rs.next()) {
						RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					}
				} finally {
					__sJT_rs.close();
				}
			}

			this.oid = oid;
		} catch (SQLException __sJT_ex) {
			sqlRollbackEnd(__sJT_ex, "Administrator.load");
			throw sqlToSlmException(__sJT_ex);
		}
		sqlCommitEnd();
	}

	/**
	 * Accepts a new assignment list only for a persistent non-root administrator, only when it is
	 * non-null, and only if each Profile names this administrator's oid. The first mismatch throws
	 * and leaves the old list in place, and nothing is written here.
	 */
	public void setAdministeredCustomers(List profiles) throws SlmException {
		if (!isPersistent()) {
			throw objectNotPersistentSlmException();
		}
		if (isRoot()) {
			throw businessErrorSlmException();
		}
		if (profiles == null) {
			throw businessErrorSlmException();
		}
		for (int i=0; i<profiles.size(); i++) {
			if (((Profile) profiles.get(i)).getAdministratorOid() != oid) {
				throw businessErrorSlmException();
			}
		}
		// The caller's list itself is kept, so changes made to it before a save are also written.
		this.profiles = profiles;
		isChanged = true;
	}
	/**
	 * Each setter changes only memory and sets isChanged; nothing reaches the database here.
	 */
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
		isChanged = true;
	}

	public void setEventNotification(boolean eventNotification) {
		this.eventNotification = eventNotification;
		isChanged = true;
	}

	public void setFax(String fax) {
		this.fax = fax;
		isChanged = true;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
		isChanged = true;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
		isChanged = true;
	}

	public void setLogonName(String logonName) {
		this.logonName = logonName;
		isChanged = true;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
		isChanged = true;
	}

	public void setPhone(String phone) {
		this.phone = phone;
		isChanged = true;

	}

	/**
	 * Multi-line summary of the oid, logon name and the three name parts joined by dashes; a null
	 * part prints as "null".
	 */
	public String toString() {
		String out = "Administrator (" + oid + ")";
		out += "\n logonName : " + logonName;
		out += "\n name      : " + firstName + " - " + middleName + " - " + lastName;
		return out;
	}

	/**
	 * Optimistic update: reads the stored timestamp and stops if it differs from lastModified.
	 * Otherwise it writes the eight columns, rereads the new timestamp and, for a non-root
	 * administrator with profiles set, rewrites its assignment rows, committing once at the end.
	 */
	void update() throws SlmException {

		sqlBegin();
		try {
			{

				RTResultSet __sJT_rs;
				{
					ConnectionContext connCtx = this.connCtx;
					if (connCtx == null) {
						RuntimeRefErrors.raise_NULL_CONN_CTX();
					}
					ExecutionContext execCtx = connCtx.getExecutionContext();
					if (execCtx == null) {
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}

					long __sJT_1 = this.oid;

					synchronized (execCtx) {
						RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 9);
						try {
__sJT_stmt.setLong(1, __sJT_1);
							__sJT_rs = execCtx.executeQuery();
						} finally {
							execCtx.releaseStatement();
						}
					}
				}
				Timestamp tmpTimestamp;
				try {
					ResultSetIterImpl.checkColumns(__sJT_rs, 1);
					if (!__sJT_rs.next()) {
						RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					}
					tmpTimestamp = __sJT_rs.getTimestamp(1);
					if (__sJT_rs.next()) {
						RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					}
				} finally {
					__sJT_rs.close();
				}
				// Example: load saw T1, another session then saved so the row holds T2, and T2
				// differs from T1. The transaction ends with a commit, since nothing was written
				// yet, and an optimistic locking exception is thrown.
				if (!tmpTimestamp.equals(lastModified)) {
					sqlCommitEnd();

					throw optimisticLockingSlmException();
				}
				{
					ConnectionContext connCtx = this.connCtx;
					if (connCtx == null) {
						RuntimeRefErrors.raise_NULL_CONN_CTX();
					}
					ExecutionContext execCtx = connCtx.getExecutionContext();
					if (execCtx == null) {
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}

					// Here oid is bound last, as the ninth parameter, unlike insert where it comes
					// first.
					String __sJT_1 = logonName;
String __sJT_2 = firstName;
String __sJT_3 = middleName;
String __sJT_4 = lastName;
String __sJT_5 = emailAddress;
boolean __sJT_6 = eventNotification;
String __sJT_7 = phone;
String __sJT_8 = fax;
long __sJT_9 = this.oid;

					synchronized (execCtx) {
						RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 10);
						try {
__sJT_stmt.setString(1, __sJT_1);
__sJT_stmt.setString(2, __sJT_2);
__sJT_stmt.setString(3, __sJT_3);
__sJT_stmt.setString(4, __sJT_4);
__sJT_stmt.setString(5, __sJT_5);
__sJT_stmt.setBoolean(6, __sJT_6);
__sJT_stmt.setString(7, __sJT_7);
__sJT_stmt.setString(8, __sJT_8);
__sJT_stmt.setLong(9, __sJT_9);
							execCtx.executeUpdate();
						} finally {
							execCtx.releaseStatement();
						}
					}
				}
				{
					// Rereading the timestamp after the write keeps lastModified current, so a
					// second update from this same object passes the check.
					ConnectionContext connCtx = this.connCtx;
					if (connCtx == null) {
						RuntimeRefErrors.raise_NULL_CONN_CTX();
					}
					ExecutionContext execCtx = connCtx.getExecutionContext();
					if (execCtx == null) {
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}

					long __sJT_1 = this.oid;

					synchronized (execCtx) {
						RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 11);
						try {
__sJT_stmt.setLong(1, __sJT_1);
							__sJT_rs = execCtx.executeQuery();
						} finally {
							execCtx.releaseStatement();
						}
					}
				}
				try {
					ResultSetIterImpl.checkColumns(__sJT_rs, 1);
					if (!__sJT_rs.next()) {
						RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
					}
					lastModified = __sJT_rs.getTimestamp(1);
					if (__sJT_rs.next()) {
						RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
					}
				} finally {
					__sJT_rs.close();
				}
			}
		} catch (SQLException __sJT_ex) {
			sqlRollbackEnd(__sJT_ex, "Administrator.update");
			throw sqlToSlmException(__sJT_ex);
		}
		// A statement bound only to this oid runs before the loop. Then one row per profile is
		// written with this oid, its customer oid and its profile oid, all in the same transaction
		// as the column update.
		if ((profiles != null) && (!isRoot())) {
			try {
				{
					ConnectionContext connCtx = this.connCtx;
					if (connCtx == null) {
						RuntimeRefErrors.raise_NULL_CONN_CTX();
					}
					ExecutionContext execCtx = connCtx.getExecutionContext();
					if (execCtx == null) {
						RuntimeRefErrors.raise_NULL_EXEC_CTX();
					}

					long __sJT_1 = this.oid;

					synchronized (execCtx) {
						RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 12);
						try {
__sJT_stmt.setLong(1, __sJT_1);
							execCtx.executeUpdate();
						} finally {
							execCtx.releaseStatement();
						}
					}
				}
				for(int index=0; index<profiles.size(); index++ ) {
					long __sJT_7 = ((Profile) (profiles.get(index))).getCustomerOid();
					long __sJT_8 = ((Profile) (profiles.get(index))).getProfileOid();
					{
						ConnectionContext connCtx = this.connCtx;
						if (connCtx == null) {
							RuntimeRefErrors.raise_NULL_CONN_CTX();
						}
						ExecutionContext execCtx = connCtx.getExecutionContext();
						if (execCtx == null) {
							RuntimeRefErrors.raise_NULL_EXEC_CTX();
						}

						long __sJT_1 = this.oid;
long __sJT_2 = __sJT_7;
long __sJT_3 = __sJT_8;

						synchronized (execCtx) {
							RTStatement __sJT_stmt = execCtx.registerStatement(connCtx, Administrator_SJProfileKeys.getKey(0), 13);
							try {
__sJT_stmt.setLong(1, __sJT_1);
__sJT_stmt.setLong(2, __sJT_2);
__sJT_stmt.setLong(3, __sJT_3);
								execCtx.executeUpdate();
							} finally {
								execCtx.releaseStatement();
							}
						}
					}

				}
			} catch (SQLException __sJT_ex) {
				sqlRollbackEnd(__sJT_ex, "Administrator.insert (profiles)");
				throw sqlToSlmException(__sJT_ex);
			}
		}

		sqlCommitEnd();
	}

/**
 * Named iterator over the profile pairs; column positions are found by name once in the
 * constructor, and the accessors then read the current row by index.
 */
private static class KeysValuesCursor extends ResultSetIterImpl implements NamedIterator {

    public KeysValuesCursor(Administrator owner, RTResultSet resultSet) throws SQLException {
        super(resultSet);
        this.owner = owner;
        action_keyNdx = super.findColumn("action_key");
        action_valueNdx = super.findColumn("action_value");
    }

    public String action_key() throws SQLException {
        return resultSet.getString(action_keyNdx);
    }

    public String action_value() throws SQLException {
        return resultSet.getString(action_valueNdx);
	}

    private final Administrator owner;
    private int action_keyNdx;
    private int action_valueNdx;
}



/**
 * Named iterator over the single id column; id() uses getLongNoNull, so a NULL id raises an
 * SQLException instead of returning 0.
 */
private static class OidCursor extends ResultSetIterImpl implements NamedIterator {

    public OidCursor(Administrator owner, RTResultSet resultSet) throws SQLException {
        super(resultSet);
        this.owner = owner;
        idNdx = super.findColumn("id");
    }

    public long id() throws SQLException {
        return resultSet.getLongNoNull(idNdx);
    }

    private final Administrator owner;
    private int idNdx;
}


}
