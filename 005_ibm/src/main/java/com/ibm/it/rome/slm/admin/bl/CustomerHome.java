package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * The Customer Home class.
 * <br>
 * This class provides creation and find operations on customers.
 * <br>
 * The following tables contain the data for this class:
 * <ul>
 * <li>adm.customer
 * <li>adm.admin_cust_rel
 * </ul>
 * @see Customer
 * @see Home
 */
public class CustomerHome extends Home {
	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

	private static final String SQL_FIND_BY_NAME =
		"SELECT id FROM adm.customer WHERE name = ?";

	private static final String SQL_FIND_BY_ADMINISTRATOR =
		"SELECT customer_id FROM adm.admin_cust_rel WHERE administrator_id = ?";
		
	private static final String SQL_CHECK_EXISTENCE_NAME =
		"SELECT id FROM adm.customer WHERE name = ?";
	
/**
 * Creates a new CustomerHome.
 */
public CustomerHome() {
	super();
	tableName = "adm.customer";
}
/**
 * Creates a new persistent Customer.
 * <br>
 * The parameter string is used as the object name.
 * <br>
 * The implementation of this method uses the constructor and the save
 * method of the generated oject.
 * <br>
 * @param name the object key(s)
 * @throws SlmException a problem has occurred
 */
public Customer create(String name) throws SlmException {
    // The customer is returned only after save succeeds. A failing save throws, and the caller
    // gets no transient object.
    Customer object = null;

	object = new Customer(name);
	// Save and return Persistent object
	object.save();
	return object;
}
/**
* Find the customer with the specified name.
 * <br>
 * The implementation of this method for the generated home uses the protected
 * sqlFindUnique method inherited from the superclass to perform the RDBMS
 * connection and exception handling.
 * <br>
 * @param name 	object's name to search
 * @return	long	object's identifier
 * @throws SlmException 	a problem has occurred
 */
public long findByName(String name)
	throws SlmException {

	trace.trace("findByName(name)");
	// The name is the only bound parameter, and it is passed as a string argument.
	long ret = sqlFindUnique(
				SQL_FIND_BY_NAME,
				null, 
				new String[] { name },
				null);
	return ret;
}
/**
* Return the Customer Oids for Administrator with parameter Administrator's Oid.
 */
public Enumeration findByAdministrator(long administratorOid) throws SlmException {
	trace.trace("findByAdministrator(administratorOid)");
	// The administrator with oid 1 is given all the customers
	if (administratorOid == 1L) {
		return findAll();
	}
	else{
		// Other administrators see only the customers linked to them. With no link the enumeration
		// is empty.
		return sqlFind(SQL_FIND_BY_ADMINISTRATOR,
							new long[] { administratorOid },
							null,
							null).elements();
	}
}
/**
* Find if some record with Customer name exists
 */
public boolean checkExistence(String name) throws SlmException {
	trace.trace("checkExistence(name)");

	// This runs the same query as findByName, but reports only whether a row exists, without
	// requiring it to be unique.
	boolean ret = sqlCheck(SQL_CHECK_EXISTENCE_NAME,
			   null,
			   new String[] { name },
			   null);

    return ret;
}
}
