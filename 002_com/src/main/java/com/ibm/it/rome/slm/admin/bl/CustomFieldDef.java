/*
 * Holds one custom field definition read from adm.opt_field_def: its name, the table it belongs to
 * and a one-character type. load fills these fields from the row with the given id inside its own
 * transaction, while insert and update always throw, so the object can only be read.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
 * Custom field definition
 */
public class CustomFieldDef extends Persistent {

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	private String name;

	/**
	 * Holds this default only until load replaces it with the row's table_name column.
	 */
	private String tableName = "adm.opt_field_def";

	private char type;

	/**
	 * SQL statements
	 */
	private static final String SQL_LOAD =
		"SELECT name, table_name, type FROM adm.opt_field_def WHERE id = ?";

	/**
	 * Creazione di un'istanza vuota
	 */
	public CustomFieldDef() {
	}

	public String toString() {

		return (
			"CustomField ("
				+ oid
				+ "): "
				+ "name="
				+ name
				+ ", "
				+ "tableName="
				+ tableName
				+ ", "
				+ "type="
				+ type);
	}

	public String getName() {
		return name;
	}

	public String getTableName() {
		return tableName;
	}

	public char getType() {
		return type;
	}

	/**
	 * Carica l'oggetto
	 * @param pOid  Object Identifier
	 * @throws SlmException
	 */
	public void load(long pOid) throws SlmException {

		trace.trace("load(" + pOid + ")");

		sqlBegin();

		try {
			sqlLoadObject(SQL_LOAD, pOid);

			name = SqlUtility.getString(rs, 1);
			tableName = SqlUtility.getString(rs, 2);
			// Only the first character of the type column is kept, so the column must not be
			// empty, or charAt(0) throws.
			type = SqlUtility.getString(rs, 3).charAt(0);

			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}
		// oid is set only after a successful load; when the load fails, the object keeps its
		// previous identity.
		oid = pOid;
		trace.data("Loaded object " + this);
	}

	/**
	 * Inserimento non consentito
	 */
	void insert() throws SlmException {

		throw new UnsupportedOperationException(
			"insert not allowed in " + getClass());
	}

	/**
	 * Aggiornamento non consentito
	 */
	void update() throws SlmException {

		throw new UnsupportedOperationException(
			"update not allowed in " + getClass());
	}

}
