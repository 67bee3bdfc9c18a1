/*
 * Reads one platform row by id into a name and last-modified stamp, and the row is never written
 * back. The load runs its select between the inherited begin, commit, rollback and end calls, so
 * the read always closes its database work. Insert and update refuse, which makes the object
 * read-only.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class Platform extends Persistent {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String name = null;

	private static final String SQL_LOAD = "SELECT name, last_modified FROM adm.platform WHERE id = ?";

	public Platform() {
		this.tableName = "adm.platform";
	}

    public Platform(String nm_p) {
		this.tableName = "adm.platform";
		this.name = nm_p;
	}

	public String toString() {
		return "Platform (" + oid + "): " + "name=" + name;
	}

	public void setName(String name_p) {
		this.name = name_p;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Reads name and last_modified in select-column order. The oid is set only after the try block
	 * finishes, so a failed read leaves the earlier oid in place.
	 */
	public void load(long oidVal_p) throws SlmException {
		trace.jtrace("load", "oid=", oidVal_p);

		sqlBegin();

		try {
			sqlLoadObject(SQL_LOAD, oidVal_p);
			this.name = SqlUtility.getString(rs, 1);
			this.lastModified = SqlUtility.getGmtTimestamp(rs, 2);
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}

		this.oid = oidVal_p;

		trace.jdata("Loaded object:", toString());
	}

	void insert() throws SlmException {
		throw new UnsupportedOperationException("insert not allowed in Platform");
	}

	void update() throws SlmException {
		throw new UnsupportedOperationException("update not allowed in Platform");
	}
}
