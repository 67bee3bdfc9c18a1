/*
 * Looks up customer ids in adm.customer and adm.admin_cust_rel through the inherited Home query
 * helpers, and creates customers. Each finder selects an id column: the unique variants return one
 * id, the others an Enumeration built from the matching rows.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Enumeration;

public class CustomerHome extends Home {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private static final String SQL_FIND_BY_NAME
		= "SELECT id FROM adm.customer WHERE name = ?";

	private static final String SQL_FIND_BY_ID 
		= "SELECT id FROM adm.customer WHERE id = ?";

	// customers assigned to an administrator in adm.admin_cust_rel
	private static final String SQL_FIND_BY_ADMINISTRATOR
		= "SELECT customer_id "
		+ "FROM adm.admin_cust_rel "
		+ "WHERE administrator_id = ?";
	
	private static final String SQL_CHECK_EXISTENCE_NAME
		= "SELECT id FROM adm.customer WHERE name = ?";
	
	public CustomerHome() {
		super();
		tableName = "adm.customer";
	}

	/**
	 * The customer is saved before it is returned, with only its name set.
	 */
	public Customer create(String name) throws SlmException {

		Customer c;
		c = new Customer(name);
		c.save();
		return c;
		
	}

	/**
	 * Uses the unique-result helper, so the name is expected to match exactly one row.
	 */
	public long findByName(String name) throws SlmException {
		trace.trace("findByName(name)");
		return sqlFindUnique(SQL_FIND_BY_NAME,
				null,
				new String[]{name},
				null);
	}


	/**
	 * The Enumeration holds no element when no row has this id, which lets callers use it as an
	 * existence test.
	 */
	public java.util.Enumeration findById(long oid) throws SlmException {
		trace.trace("findById(id)");
		return sqlFind(SQL_FIND_BY_ID,
				new long[]{oid},
				null,
				null).elements();
	}

	/**
	 * Same query as findByName(String), run inside the caller's Transaction.
	 */
	public long findByName(String name, 
			Transaction t) 
			throws SlmException {
		trace.trace("findByName(name,t)");
		return sqlFindUnique(SQL_FIND_BY_NAME,
				null,
				new String[]{name},
				null,
				t);
	}

	/**
	 * Unlike findByName, returns every matching row rather than requiring a single one.
	 */
	public Enumeration findByCustomerName(String customerName) throws SlmException {

		final String methodName = "findByName";
		Enumeration e;
		
		trace.trace(methodName + "(name)");
		
		e = sqlFind(SQL_FIND_BY_NAME, null, new String[] { customerName }, null).elements();

		return e;
	}
	

	/**
	 * Optional variant of findByName, returning a Long rather than a long.
	 */
	public Long findOptByName(String name) throws SlmException {
		trace.trace("findOptByName(name)");
		return sqlFindOptUnique(SQL_FIND_BY_NAME,
				null,
				new String[]{name},
				null);
		
	}


	public Enumeration findByAdministrator(long administratorOid) throws SlmException {
		
		final String methodName = "findByAdministrator";
		Enumeration customers;
		
		trace.trace(methodName + "(administratorOid)");
		
		// Administrator id 1 sees every customer through findAll; any other id sees only the
		// customers linked to it.
		if(administratorOid == 1) {
			// super administrator: all customers
			customers = findAll();
		} else {
			// normal administrator: use adm.admin_cust_rel 
			customers = sqlFind(SQL_FIND_BY_ADMINISTRATOR,
					new long[] { administratorOid }, 
					null, 
					null).elements();
		}
		
		return customers;
	}

	/**
	 * Runs the same query as findByName and reports only whether any row matched.
	 */
	public boolean checkExistence(String name) throws SlmException {
		
		final String methodName = "checkExistence";
		boolean exists;
		
		trace.trace(methodName + "(name)");
		
		exists = sqlCheck(SQL_CHECK_EXISTENCE_NAME, null, new String[] { name }, null);
		
		return exists;
	}
}
