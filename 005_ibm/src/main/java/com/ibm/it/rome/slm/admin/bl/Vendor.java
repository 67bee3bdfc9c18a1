/*
 * Maps one row of adm.vendor to a Vendor object that this class can only read. load fetches name
 * and last_modified by id inside a transaction and sets oid after committing, while insert and
 * update always throw UnsupportedOperationException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class Vendor extends Persistent {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	////////////////////////////////////
	//            Fields
	////////////////////////////////////
	String name = null;

	////////////////////////////////////
	//            Queries
	////////////////////////////////////
	private final static String SQL_LOAD =
		"SELECT name, last_modified FROM adm.vendor " +
		"WHERE id = ?";

	////////////////////////////////////
	//       Constructor methods
	////////////////////////////////////
	public Vendor() {
		super();
		tableName = "adm.vendor";
	}

	public Vendor(String name) {
		super();
		tableName = "adm.vendor";
		this.name = name;
	}

	////////////////////////////////////
	//          Public methods
	////////////////////////////////////
	/**
	 * Returns a string that represent the value of this object
	 * @return a string representing the state of this object
	 */
	public String toString() {
		final StringBuffer s = new StringBuffer(255);
		s.append("Vendor (").append(oid).append("): ");
		s.append("name=").append(name);
		return s.toString();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Reads columns by position from SQL_LOAD (1 name, 2 last_modified). oid is assigned only
	 * after the commit, so a failed load keeps the previous oid.
	 */
	public void load(long oid) throws SlmException {
		trace.trace("load(" + oid + ")");

		sqlBegin();
		try {
			sqlLoadObject(SQL_LOAD, oid);
			name = SqlUtility.getString(rs, 1);
			lastModified = SqlUtility.getTimestamp(rs, 2);
		} catch (SQLException e) {
			throw sqlRollbackEnd(e, "load");
		}

		//Ok
		sqlCommitEnd();

		//Set oid
		this.oid = oid;

		trace.data("Loaded object " + this);
	}

	/**
	 * Throws an unchecked exception whatever the object's state, so any path that reaches insert
	 * or update on a Vendor fails at run time instead of writing.
	 */
	void insert() throws SlmException {
		throw new UnsupportedOperationException("insert not allowed in Vendor");
	}

	void update() throws SlmException {
		throw new UnsupportedOperationException("update not allowed in Vendor");
	}
}
