/*
 * Represents one read-only row of adm.vendor. load fills the name and last-modified time for an
 * id, while insert and update throw UnsupportedOperationException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
 * This class represents a vendor.
 */
public class Vendor extends Persistent {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

	private String name = null;

	// SQL statements
	private static final String SQL_LOAD =
		"SELECT name, last_modified FROM adm.vendor" +
		" WHERE id = ?";

	/**
	 * Constructor
	 */
	public Vendor() {
		tableName = "adm.vendor";
	}

	/**
	 * Constructor
	 */
	public Vendor(String name) {
		tableName = "adm.vendor";
		this.name = name;
	}

	/**
	 * Represent in Human Readable Form
	 */
	public String toString() {
		// Shows the id and name, giving for example "Vendor (7): name=null" before a name is set.
		return "Vendor (" + oid + "): " + "name=" + name;
	}

	/***** setters *****/

	public void setName(String name) {
		this.name = name;
	}

	/***** getters *****/

	public String getName() {
		return name;
	}

	/***** PERSISTENCY *****/

	public void load(long oid) throws SlmException {
		trace.trace("load(" + oid + ")");

		sqlBegin();
		try {
			sqlLoadObject(SQL_LOAD, oid);

			name = SqlUtility.getString(rs, 1);
			// Read as a GMT timestamp into the last-modified field that the class inherits.
			lastModified = SqlUtility.getGmtTimestamp(rs, 2);

			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}

		// Set only after the read commits, because sqlRollback's exception skips this line, so a
		// failed load keeps the object's previous id.
		this.oid = oid;

		trace.data("Loaded object " + this);
	}

	void insert() throws SlmException {
		throw new UnsupportedOperationException("insert not allowed in Vendor");
	}

	void update() throws SlmException {
		throw new UnsupportedOperationException("update not allowed in Vendor");
	}
}
