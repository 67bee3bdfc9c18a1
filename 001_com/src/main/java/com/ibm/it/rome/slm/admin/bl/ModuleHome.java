/*
 * Looks up, counts and deletes module rows through the sqlj runtime, each public method running
 * one statement of a single profile inside its own transaction. Every method calls sqlBegin first
 * and binds its inputs to a numbered statement while holding a lock on the execution context. It
 * then reads the result and ends with sqlCommitEnd on success, or with sqlRollbackEnd and a
 * converted SlmException when an SQLException occurs. Methods that return several ids copy them
 * from the private OidCursor into a Vector before committing, so the returned Enumeration no
 * longer touches the database.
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
 * A ModuleHome is a 'factory' of Module objects.
 */
public class ModuleHome extends Home {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	/**
	 * Default constructor. Only requests to instantiate a logging source.
	 */
	public ModuleHome() {
		super();
		// Replaces the inherited trace field with a feeder tied to this instance.
		super.trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * <p>Check the existence of a module with a given ID.</p>
	 * @return true, if the module exists
	 * @param id long identifying the module
	 * @throws SlmException generic error raised during SQL access.
	 */
	public boolean checkExistence(long id)
		throws com.ibm.it.rome.slm.system.SlmException
	{
		// Opens the transaction before any database access; the method then either commits at the
		// end or rolls back in the catch below.
		sqlBegin();
		int count;
		try {
			ConnectionContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			// The execution context is obtained from the connection context, which is why
			// registering, executing and releasing the statement all happen inside the
			// synchronized block below.
			ExecutionContext ec = ctx.getExecutionContext();
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			final long moduleId = id;
			RTResultSet rs;
			synchronized (ec) {
				// Entry 6 of the only profile key is the statement for this lookup, with the id as
				// its single parameter.
				RTStatement stmt = ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 6);
				// releaseStatement sits in a finally so the context is released even when binding
				// or execution throws.
				try {
					stmt.setLong(1, moduleId);
					rs = ec.executeQuery();
				}
				finally { ec.releaseStatement(); }
			}
			// The result set is read outside the lock and must have exactly one column and one
			// row; no row or a second row is raised as an error rather than read, and rs is closed
			// either way.
			try {
				ResultSetIterImpl.checkColumns(rs, 1);
				if (!rs.next())
					RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
				count = rs.getIntNoNull(1);
				if (rs.next())
					RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
			}
			finally { rs.close(); }
		}
		catch (SQLException ex) {
			// Only an SQLException reaches this rollback, which receives the method name along
			// with the exception before it is rethrown as SlmException.
			sqlRollbackEnd(ex, "ModuleHome.checkExistence");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		// Any positive count means the module exists: 1 or 3 both give true, 0 gives false.
		return count > 0;
	}

	/**
	 * Quickly check the existence of a module with a given name, size and platform.
	 */
	public boolean checkExistence(String name, long sizeB, String platform) throws SlmException {
		sqlBegin();
		int count;
		try {
			ConnectionContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			ExecutionContext ec = ctx.getExecutionContext();
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			final String moduleName = name;
			final long moduleSize = sizeB;
			final String modulePlatform = platform;
			RTResultSet rs;
			synchronized (ec) {
				// Entry 5 takes name, size and platform as parameters 1 to 3 in that order, so
				// changing the bind order would compare the wrong values.
				RTStatement stmt = ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 5);
				try {
					stmt.setString(1, moduleName);
					stmt.setLong(2, moduleSize);
					stmt.setString(3, modulePlatform);
					rs = ec.executeQuery();
				}
				finally { ec.releaseStatement(); }
			}
			try {
				ResultSetIterImpl.checkColumns(rs, 1);
				if (!rs.next())
					RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
				count = rs.getIntNoNull(1);
				if (rs.next())
					RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
			}
			finally { rs.close(); }
		}
		catch (SQLException ex) {
			sqlRollbackEnd(ex, "ModuleHome.checkExistence");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		return count > 0;
	}


	/**
	 * Delete all entries from the table where modules are stored.
	 * @return number of deleted rows
	 */
	public int deleteAll()
		throws com.ibm.it.rome.slm.system.SlmException
	{
		// A fresh ExecutionContext is used here instead of the connection's own one, so the update
		// count read at the end belongs only to this delete.
		ExecutionContext execCtx = new ExecutionContext();
		sqlBegin();
		try {
			ConnContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			ExecutionContext ec = execCtx;
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			synchronized (ec) {
				// Entry 8 runs as an update with no parameters.
				ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 8);
				try {
					ec.executeUpdate();
				}
				finally { ec.releaseStatement(); }
			}
		} catch (SQLException ex) {
			sqlRollbackEnd(ex, "ModuleHome.deleteAll");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		// The count is read after the commit from the private context; on an empty table it is 0.
		return execCtx.getUpdateCount();
	}

	/**
	 * Find all modules and store relative ids in a vector.<br>
	 * @return enumeration of all module ids (as Long)
	 * @throws SlmException
	 */
	public Enumeration findAll()
		throws com.ibm.it.rome.slm.system.SlmException
	{
		Vector vec = new Vector();
		sqlBegin();
		try {
			ConnectionContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			ExecutionContext ec = ctx.getExecutionContext();
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			OidCursor cur;
			synchronized (ec) {
				// Entry 7 has no parameters; the result set is wrapped in an OidCursor while still
				// under the lock, and the cursor finds the id column in its constructor.
				ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 7);
				try {
					RTResultSet rs = ec.executeQuery();
					cur = new OidCursor(this, rs);
				}
				finally { ec.releaseStatement(); }
			}
			// Each row's id is boxed into a Long; an empty result gives an empty enumeration.
			while (cur.next()) {
				vec.add(new Long(cur.id()));
			}
			cur.close();
		} catch (SQLException ex) {
			sqlRollbackEnd(ex, "ModuleHome.findAll");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		return vec.elements();
	}

	/**
	 * Find all modules with a given name.
	 * @param moduleName name of the module
	 * @return enumeration of module ids (as Long)
	 */
	public Enumeration findByName(String moduleName) throws SlmException {
		Vector vec = new Vector();
		sqlBegin();
		try {
			ConnectionContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			ExecutionContext ec = ctx.getExecutionContext();
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			final String name = moduleName;
			OidCursor cur;
			synchronized (ec) {
				// Entry 0 binds the name as its only parameter; several modules may share a name,
				// so every matching id is collected.
				RTStatement stmt = ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 0);
				try {
					stmt.setString(1, name);
					RTResultSet rs = ec.executeQuery();
					cur = new OidCursor(this, rs);
				}
				finally { ec.releaseStatement(); }
			}
			while (cur.next()) {
				vec.add(new Long(cur.id()));
			}
			cur.close();
		}
		catch (SQLException ex) {
			sqlRollbackEnd(ex, "ModuleHome.findByName");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		return vec.elements();
	}


	/**
	 * Find a module with given NAME, SIZE and PLATFORM and return relative ID.
	 * @return module ID
	 * @throws SlmException
	 */
	public long findByNameSizeOs(String name, long size, String os) 
		throws com.ibm.it.rome.slm.system.SlmException
	{
		// Starts at 0 but is returned only after exactly one row has been read; zero or several
		// matching rows are raised as errors instead.
		long moduleID = 0;
		sqlBegin();
		try {
			ConnectionContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			ExecutionContext ec = ctx.getExecutionContext();
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			final String moduleName = name;
			final long moduleSize = size;
			final String moduleOs = os;
			RTResultSet rs;
			synchronized (ec) {
				// Entry 4 binds name, size and os as parameters 1 to 3, and the id is then read as
				// a long that must not be null.
				RTStatement stmt = ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 4);
				try {
					stmt.setString(1, moduleName);
					stmt.setLong(2, moduleSize);
					stmt.setString(3, moduleOs);
					rs = ec.executeQuery();
				}
				finally { ec.releaseStatement(); }
			}
			try {
				ResultSetIterImpl.checkColumns(rs, 1);
				if (!rs.next())
					RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
				moduleID = rs.getLongNoNull(1);
				if (rs.next())
					RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
			}
			finally { rs.close(); }
		} catch (SQLException ex) {
			sqlRollbackEnd(ex, "ModuleHome.findByNameSizeOs");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		return moduleID;
	}

	/**
	 * Find all modules destinated to given OS.<br>
	 * @param os String, operating system
	 * @return enumeration of module ids (as Long)
	 */
	public Enumeration findByOs(String os) throws SlmException {
		Vector vec = new Vector();
		sqlBegin();
		try {
			ConnectionContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			ExecutionContext ec = ctx.getExecutionContext();
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			final String moduleOs = os;
			OidCursor cur;
			synchronized (ec) {
				// Entry 1 binds the os string as its only parameter.
				RTStatement stmt = ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 1);
				try {
					stmt.setString(1, moduleOs);
					RTResultSet rs = ec.executeQuery();
					cur = new OidCursor(this, rs);
				}
				finally { ec.releaseStatement(); }
			}
			while (cur.next()) {
				vec.add(new Long(cur.id()));
			}
			cur.close();
		}
		catch (SQLException ex) {
			sqlRollbackEnd(ex, "ModuleHome.findByOs");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		return vec.elements();
	}


	/**
	 * Find all 'updated' modules.<br>
	 * An 'updated' module must have status = 'CATALOG_INSTALL'
	 * @return enumeration of module ids (as Long)
	 * @throws SlmException
	 */
	public Enumeration findUpdated()
		throws com.ibm.it.rome.slm.system.SlmException
	{
		Vector vec = new Vector();
		// The status value is fixed here and bound as parameter 1 of entry 2.
		String status = "CATALOG_INSTALL";
		sqlBegin();
		try {
			ConnectionContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			ExecutionContext ec = ctx.getExecutionContext();
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			final String moduleStatus = status;
			OidCursor cur;
			synchronized (ec) {
				RTStatement stmt = ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 2);
				try {
					stmt.setString(1, moduleStatus);
					RTResultSet rs = ec.executeQuery();
					cur = new OidCursor(this, rs);
				}
				finally { ec.releaseStatement(); }
			}
			while (cur.next()) {
				vec.add(new Long(cur.id()));
			}
			cur.close();
		} catch (SQLException ex) {
			sqlRollbackEnd(ex, "ModuleHome.findUpdated");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		return vec.elements();
	}


	/**
	 * Find all 'updated' modules.<br>
	 * An 'updated' module must have last date of modify after the specified date.
	 * @param lastupdate reference date.
	 * @return enumeration of module ids (as Long)
	 * @throws SlmException
	 */
	public Enumeration findUpdated(Date lastupdate)
		throws com.ibm.it.rome.slm.system.SlmException
	{
		Vector vec = new Vector();
		// The date is converted to a database timestamp before the transaction starts, then bound
		// as parameter 1 of entry 3.
		Timestamp lu = DbUtility.getDbTimestamp(lastupdate);

		sqlBegin();
		try {
			ConnectionContext ctx = this.connCtx;
			if (ctx == null) {
				RuntimeRefErrors.raise_NULL_CONN_CTX();
			}
			ExecutionContext ec = ctx.getExecutionContext();
			if (ec == null) {
				RuntimeRefErrors.raise_NULL_EXEC_CTX();
			}
			final Timestamp lastUpdate = lu;
			OidCursor cur;
			synchronized (ec) {
				RTStatement stmt = ec.registerStatement(ctx, ModuleHome_SJProfileKeys.getKey(0), 3);
				try {
					stmt.setTimestamp(1, lastUpdate);
					RTResultSet rs = ec.executeQuery();
					cur = new OidCursor(this, rs);
				}
				finally { ec.releaseStatement(); }
			}
			while (cur.next()) {
				vec.add(new Long(cur.id()));
			}
			cur.close();
		}
		catch (SQLException ex) {
			// The message text tells this overload apart from the status-based findUpdated in the
			// rollback call.
			sqlRollbackEnd(ex, "ModuleHome.findUpdated - after last update");
			throw sqlToSlmException(ex);
		}
		sqlCommitEnd();
		return vec.elements();
	}
//************* Nested classes

	/**
	 * Cursor used to fetch OIDs of Module objects.
	 */
	private static class OidCursor 
		  extends ResultSetIterImpl
		  implements NamedIterator
	{
		private final ModuleHome moduleHome;

		/**
		 * Position of the id column, looked up by name once in the constructor so that id() does
		 * not search for it on every row.
		 */
		private int idNdx;

		public OidCursor(ModuleHome home, RTResultSet rs)
			throws SQLException
		{
			super(rs);
			this.moduleHome = home;
			this.idNdx = findColumn("id");
		}

		/**
		 * Reads the id of the current row as a non-null long; call it only after next() has
		 * returned true.
		 */
		public long id() throws SQLException{
			return resultSet.getLongNoNull(idNdx);		
		}

	}

}
