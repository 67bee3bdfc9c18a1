package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Finder for custom field definitions
 */
public class CustomFieldDefHome extends Home {

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	/**
	 * SQL statements
	 */
	private static final String SQL_FIND_BY_NAME_TABLE_NAME =
		"SELECT id FROM adm.opt_field_def WHERE name = ? AND table_name = ?";
	private static final String SQL_FIND_BY_TABLE_NAME =
		"SELECT id FROM adm.opt_field_def WHERE table_name = ?";
	private static final String SQL_FIND_BY_CUSTOMER_TABLE_NAME =
		"SELECT adm.opt_field_def.id FROM adm.opt_field_def INNER JOIN adm.cust_opt_field "
		+ "ON adm.opt_field_def.id = adm.cust_opt_field.opt_field_id "
        + "WHERE adm.cust_opt_field.customer_id = ? AND adm.opt_field_def.table_name = ?";
	private static final String SQL_FIND_BY_CUSTOMER =
		"SELECT adm.opt_field_def.id FROM adm.opt_field_def INNER JOIN adm.cust_opt_field "
		+ "ON adm.opt_field_def.id = adm.cust_opt_field.opt_field_id "
		+ "WHERE adm.cust_opt_field.customer_id = ?";

	/**
	 * Handler initialization
	 */
	public CustomFieldDefHome() {
		// The base Home uses this table name for its generic operations on field definitions.
		tableName = "adm.opt_field_def";
	}

	/**
	 * Restituisce un Enumeration di FieldCustomDef le cui tabelle di persistenza sono passate come argomento
	 */
	public Enumeration findByTableName(
		String pTableName)
		throws SlmException {

		trace.trace("findByTableName()");

		// Table names are matched in upper case, so stored table_name values must be upper case
		// for a row to be found. A null pTableName throws a NullPointerException before any query
		// runs.
		return sqlFind(SQL_FIND_BY_TABLE_NAME, null, new String[] { pTableName.toUpperCase()}, null).elements();
	}

	/**
	 * Restituisce l'oid del custom field definito per il table e il custom field passati come argomento
	 */
	public long findByNameTableName(String pName, String pTableName) throws SlmException {
		trace.trace("findByNameTableName(name, tableName)");

		// Both name and table name are upper-cased before matching. The lookup goes through
		// sqlFindUnique and yields a single oid.
		return sqlFindUnique(SQL_FIND_BY_NAME_TABLE_NAME, null, new String[] { pName.toUpperCase(), pTableName.toUpperCase()}, null);
	}

	/**
	 * Restituisce un Enumeration di FieldCustomDef di un customer e delle tabelle
	 * di persistenza passata come argomento
	 */
	public Enumeration findByCustomerTableName(
		long pCustomerOid,
		String pTableName)
		throws SlmException {

		trace.trace("findByTableNameCustomer(tableName, customerOid)");

		// sqlFind takes long parameters and String parameters in separate arrays. Here the
		// customer id fills the first placeholder and the table name the second, matching the SQL
		// order.
		long[] customerOid = { pCustomerOid };
		final String[] tableName = { pTableName.toUpperCase()};
		return sqlFind(SQL_FIND_BY_CUSTOMER_TABLE_NAME, customerOid, tableName, null).elements();
	}

	/**
	 * Restituisce un Enumeration di FieldCustomDef del customer passato come argomento
	 */
	public Enumeration findByCustomer(
		long pCustomerOid)
		throws SlmException {

		trace.trace("findByCustomer(customerOid)");

		long[] customerOid = { pCustomerOid };
		return sqlFind(SQL_FIND_BY_CUSTOMER, customerOid, null, null).elements();
	}

	/**
	 * Restituisce un Enumeration di FieldCustomDef le cui tabelle di persistenza sono passate come argomento
	 */
	public Enumeration findByPersistent(Class pPersistentCustomClass)
		throws SlmException {

		trace.trace("findByPersistent(persistentCustomClass)");

		// The persistent class is mapped to its table name, which findByTableName then
		// upper-cases.
		return findByTableName(Persistent.getPersistentTableName(pPersistentCustomClass));
	}

	/**
	 * Restituisce un Enumeration di FieldCustomDef di un customer e delle tabelle
	 * di persistenza passata come argomento
	 */
	public Enumeration findByCustomerPersistent(
		long pCustomerOid,
		Class pPersistentCustomClass)
		throws SlmException {

		trace.trace("findByPersistentCustomer(persistentCustomClass, customerOid)");

		return findByCustomerTableName(pCustomerOid, Persistent.getPersistentTableName(pPersistentCustomClass));
	}

	/**
	 * Restituisce l'oid del custom field definito per il table e il custom field passati come argomento
	 */
	public long findByNamePersistent(Class pPersistentCustomClass, String pName) throws SlmException {

		trace.trace("findByNamePersistent(name, persistentCustomClass)");

		return findByNameTableName(pName, Persistent.getPersistentTableName(pPersistentCustomClass));
	}

	/**
	 * Delete all is not supported
	 */
	public int deleteAll() throws SlmException {

		trace.entry("deleteAll()");

		// Field definitions cannot be bulk-deleted through this home. The call always throws after
		// tracing its entry.
		throw new UnsupportedOperationException(
			"deleteAll not allowed in " + getClass());
	}
}
