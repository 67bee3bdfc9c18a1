/*
 * Looks up ids of custom field definitions in adm.opt_field_def, either for a whole table or,
 * through the adm.cust_opt_field join, only those enabled for one customer. Names and table names
 * are upper-cased before binding, so a match needs the stored values to be upper case. The
 * Persistent variants turn a class into its table name with Persistent.getPersistentTableName and
 * then delegate to the table-name finders. Bulk deletion is blocked.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

public class CustomFieldDefHome extends Home
{
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";

	private static final String SQL_FIND_BY_NAME_TABLE_NAME =
		"SELECT id FROM adm.opt_field_def WHERE name = ? AND table_name = ?";

	private static final String SQL_FIND_BY_TABLE_NAME =
		"SELECT id FROM adm.opt_field_def WHERE table_name = ?";

	private static final String SQL_FIND_BY_CUSTOMER_TABLE_NAME =
		"SELECT adm.opt_field_def.id" + 
		" FROM adm.opt_field_def INNER JOIN adm.cust_opt_field ON adm.opt_field_def.id = adm.cust_opt_field.opt_field_id" + 
		" WHERE adm.cust_opt_field.customer_id = ?" +
		" AND adm.opt_field_def.table_name = ?";

	private static final String SQL_FIND_BY_CUSTOMER =
		"SELECT adm.opt_field_def.id" + 
		" FROM adm.opt_field_def INNER JOIN adm.cust_opt_field ON adm.opt_field_def.id = adm.cust_opt_field.opt_field_id" + 
		" WHERE adm.cust_opt_field.customer_id = ?";

	/**
	 * Points the inherited tableName at the definition table.
	 */
	public CustomFieldDefHome()
	{
		tableName = "adm.opt_field_def";
	}

	public Enumeration findByTableName ( String tableName ) throws SlmException {
		trace.trace ( "findByTableName()" );
		String [] parms = new String [] { tableName.toUpperCase() };
		return sqlFind( SQL_FIND_BY_TABLE_NAME, null, parms, null ).elements ();
	}

	/**
	 * Expects at most one definition for each name and table pair, since the result is a single id
	 * from sqlFindUnique.
	 */
	public long findByNameTableName( String name, String tableName ) throws SlmException
	{
		trace.trace( "findByNameTableName(name, tableName)" );
		String [] parms = new String [] { name.toUpperCase(), tableName.toUpperCase() };
		return sqlFindUnique( SQL_FIND_BY_NAME_TABLE_NAME, null, parms, null );
	}

	public Enumeration findByCustomerTableName( long customerOid, String tableName ) throws SlmException {
		trace.trace( "findByTableNameCustomer(tableName, customerOid)" );
		// The long array carries the customer id and the string array the table name, in the same
		// order as the query's placeholders.
		long [] parms = new long[] { customerOid };
		String [] parms2 = new String [] { tableName.toUpperCase() };
		return sqlFind( SQL_FIND_BY_CUSTOMER_TABLE_NAME, parms, parms2, null ).elements ();
	}

	/**
	 * Returns every definition enabled for the customer, across all tables.
	 */
	public Enumeration findByCustomer( long customerOid ) throws SlmException {
		trace.trace( "findByCustomer(customerOid)" );
		long [] parms = new long[] { customerOid };
		return sqlFind( SQL_FIND_BY_CUSTOMER, parms, null, null ).elements ();
	}

	public Enumeration findByPersistent( Class persistentCustomClass ) throws SlmException
	{
		trace.trace( "findByPersistent(persistentCustomClass)" );
		return findByTableName( Persistent.getPersistentTableName( persistentCustomClass ) );
	}

	public Enumeration findByCustomerPersistent( long customerOid, Class persistentCustomClass ) throws SlmException
	{
		trace.trace( "findByPersistentCustomer(persistentCustomClass, customerOid)" );
		return findByCustomerTableName( customerOid, Persistent.getPersistentTableName( persistentCustomClass ) );
	}

	public long findByNamePersistent( Class persistentCustomClass, String name ) throws SlmException {
		trace.trace( "findByNamePersistent(name, persistentCustomClass)" );
		return findByNameTableName( name, Persistent.getPersistentTableName( persistentCustomClass ) );
	}
	
	/**
	 * Always throws UnsupportedOperationException after tracing entry, so definitions cannot be
	 * bulk deleted through this home.
	 */
	public int deleteAll () throws SlmException {
		trace.entry ( "deleteAll()" );
		throw new UnsupportedOperationException( new StringBuffer( "deleteAll not allowed in " ).append( getClass() ).toString() );
	}
}
