package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.text.DecimalFormat;

/**
 * The Customer Business Logic class. <br>
 * This class represents a customer in business logic. It has the following
 * data fields:
 * <ul>
 * <li>name: the name of the customer, required.
 * <li>accountID: the account ID for billing, optional.
 * <li>countryCode: the ISO country code, optional.
 * <li>description: the description of the customer, optional.
 * <li>parameters: the parameters for software inventory from customer.
 *     <ul>
 *     <li>checkPeriod: the period in days between consecutive software catalog
 *         requests. 
 *     <li>requestScope: the request scope.
 *     <li>securityLevel: the security level for data transmission.
 *     </ul>
 * </ul>
 * <br>
 * The following tables contain the data for this class:
 * <ul>
 * <li>adm.customer
 * </ul>
 * @see Division
 * @see Home
 */
public class Customer extends Persistent {

	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	private String name;
	private String accountID;
	private String countryCode;
	private String description;
	private String adminUUID;

	private CustomerPars parameters;
	
	// Maximum ID for customers. In case of overflow raise an error.
	public static final int MAX_ID = 9999;

	
	private static final String SQL_LOAD =
		"SELECT name, account_id, country_code, description, " +
			"check_period, request_scope, security_level, last_modified " +
			"FROM adm.customer WHERE id = ?";

	private static final String SQL_INSERT =
		"INSERT INTO adm.customer " +
			"(id, name, account_id, country_code, description, " +
			"check_period, request_scope, security_level) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_UPDATE =
		"UPDATE adm.customer SET name = ?, account_id = ?, " +
			"country_code = ?, description = ?, " +
			"check_period = ?, request_scope = ?, security_level = ? " +
			"WHERE id = ?";
/**
 * Creates a new Customer with only database table name.
 * <br>
 * By default this object's state is Transient.
 */
public Customer() {
	super();
	tableName = "adm.customer";
}
/**
 * Creates a new Customer with database table name and Customer name.
 * <br>
 * By default this object's state is Transient.
 * @param name customer's name
 */
public Customer(String name) {
	super();
	tableName = "adm.customer";
	this.name = name;
}
/**
 * String representation of this Customer.
 * <br>
 * The string contains all the data fields of the Customer plus the Home
 * specific parameters.
 */
public String toString() {
	// Throws NullPointerException when parameters is null, which is the case for a Customer that
	// was built but never loaded, inserted or given setPars.
	return "Customer ("+oid+"): "+
		"name="+name+", "+
		"accountID="+accountID+", "+
		"countryCode="+countryCode+", "+
		"Pars.checkPeriod="+parameters.getCheckPeriod()+", "+
		"Pars.requestScope="+parameters.getRequestScope()+", "+
		"Pars.securityLevel="+parameters.getSecurityLevel();
}
/**
 * Setter of the customer name field.
 * <p>
 * @param name Customer's name. The value cannot be null. 
 */
public void setName(String name) {
	this.name = name;
}
/**
 * Setter of the customer accountID field.
 * <p>
 * @param accountID Customer's accountID. 
 */
public void setAccountID(String accountID) {
    this.accountID = accountID;
}
/**
 * Setter of the customer countryCode field. The country code must follow 
 * the ISO specifications.
 * <p>
 * @param countryCode Customer's countryCode. The value cannot be null.
 */
public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
}
/**
 * Setter of the customer description field.
 * <p>
 * @param description Customer's description. 
 */
public void setDescription(String description) {
    this.description = description;
}
/**
 * Setter of the customer parameters object field.
 * <p>
 * @param customerPars This object keeps the configuration parameters 
 * for software inventory from the customer. It cannot be null.
 */
public void setPars(CustomerPars customerPars) {
    this.parameters = customerPars;
}
/**
 * Getter of the customer name field.
 * <p>
 * @return String This value will never be null.
 */
public String getName() {
	return name;
}
/**
 * Getter of the customer accountID field.
 * <p>
 * @return The value can be null.
 */
public String getAccountID() {
	return accountID;
}
/**
 * Getter of the customer country code field. The customerCode follows the ISO 
 * country code specifications.
 * <p>
 * @return The value can be null if the field is not set.
 */
public String getCountryCode() {
	return countryCode;
}
/**
 * Getter of the customer description field.
 * <p>
 * @return The value can be null.
 */
public String getDescription() {
	return description;
}
/**
 * Getter of the customer parameters object field.
 * <p>
 * @return Customer's parameters object.
 */
public CustomerPars getPars() {
	return parameters;
}
/**
 * Return administrator customer UUID.
 */
public String getAdminCustomerUUID() throws SlmException {
	// The admin UUID is read from ControlHandler only once per object, the first time it is null
	// or empty, and is then cached.
	if ((adminUUID == null) || (adminUUID.length() == 0)) {
		ControlHandler ch = new ControlHandler();
		adminUUID = ch.getValue("ID2");
	}
	// The oid is padded to four digits and appended to the admin UUID, e.g. oid 42 gives adminUUID
	// + "0042". MAX_ID keeps every persisted customer within four digits.
	String customerUUID = adminUUID + (new DecimalFormat("0000")).format(oid);
	return customerUUID;
}
/**
 * Boolean flag indicating that this customer has to be integrated
 * with the corresponding customer on the Inventory System.
 * <p>
 * @return Boolean flag.
 */
public boolean isIntegratedWithInventory() {
	return false;
}
/**
 * Load the object with the specified identifier from persistence.
 * <br>
 * The implementation of this method uses the protected methods inherited from
 * the superclass to perform the RDBMS connection and the exception handling.
 * When error cannot be processed immediately by this method, a SlmException
 * is thrown to the caller.
 * <br>
 * @param oid the object identifier of the object to be loaded
 * @see SlmException
 */
public void load(long oid) throws SlmException {
	trace.trace("load("+oid+")");

	// These defaults are used only if the loaded row does not overwrite them, since an
	// SQLException rethrows before parameters is built.
	long checkPeriod = 0;
	int requestScope = 0;
	short securityLevel = 0;    
	sqlBegin();
	try {
		sqlLoadObject(SQL_LOAD, oid);
		name = SqlUtility.getString(rs, 1);
		accountID = SqlUtility.getOptString(rs, 2);
		countryCode = SqlUtility.getOptChar(rs, 3);
		description = SqlUtility.getOptString(rs, 4);
		checkPeriod = SqlUtility.getLong(rs, 5);
		requestScope = SqlUtility.getInt(rs, 6);
		securityLevel = SqlUtility.getShort(rs, 7);
		lastModified = SqlUtility.getTimestamp(rs, 8);
	}
	catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "load");
	}
	sqlCommitEnd();

	// The oid and parameters are assigned only after the commit, so a failed load leaves this
	// object's identity unchanged.
	this.oid = oid;
	this.parameters = new CustomerPars();
	this.parameters.setCheckPeriod(checkPeriod);
	this.parameters.setRequestScope(requestScope);
	this.parameters.setSecurityLevel(securityLevel);

	trace.data("Loaded object " + this);
}
/**
 * Removes this object and all of its child objects from persistence.
 * <br>
 * The implementation of this method uses the protected methods inherited from
 * the superclass to perform the RDBMS connection and the exception handling.
 * When errors cannot be processed immediately by this method, a SlmException
 * is thrown to the caller.<br>
 * The method also sets the oid field of the object to 0.
 * <br>
 * @see SlmException
 */
public void delete() throws SlmException {
	trace.entry("delete");
	trace.debug("Deleting customer " + name);
	
	// Only persistent customers can be deleted, because every statement below filters on oid.
	if (!isPersistent()) throw objectNotPersistentSlmException();

	sqlBegin();
	try {

		// Delete customer divisions history
		trace.debug("Deleting customer division history");

         // Agent history is removed before division history, because it is selected through the
         // division_h rows of this customer.
         sqlExecuteStatement("DELETE FROM adm.agent_h WHERE division_id IN "+
                    "(SELECT DISTINCT(id) FROM adm.division_h WHERE customer_id = "+oid+")");
		 sqlExecuteStatement("DELETE FROM adm.division_h WHERE customer_id = "+oid);
		 // Each intermediate commit makes the deletions so far permanent. A later failure rolls
		 // back only the work after the last commit, so the customer can be left partly deleted.
		 sqlCommit();

		// Delete the history of all the customer licenses relationships
		trace.debug("Deleting customer license history");

		// Both relationship tables are cleared before license_h, because they are selected through
		// license_h rows.
		sqlExecuteStatement("DELETE FROM adm.lic_target_hrel WHERE license_id IN "+
                    "(SELECT DISTINCT(id) FROM adm.license_h WHERE customer_id = "+oid+")");

        sqlExecuteStatement("DELETE FROM adm.lic_user_hrel WHERE license_id IN "+
                    "(SELECT DISTINCT(id) FROM adm.license_h WHERE customer_id = "+oid+")");

         // Delete history of all the customer licenses objects
         sqlExecuteStatement("DELETE FROM adm.license_h WHERE customer_id = "+oid);
		 sqlCommit();
		
		// Delete all the nodes agents of the customer
		trace.debug("Deleting customer agents");
		// Agents and nodes are deleted before servers and divisions. The customer row goes last,
		// so that no child row is left pointing at a missing customer.
		sqlExecuteStatement("DELETE FROM adm.agent WHERE customer_id = "+oid);
		sqlCommit();
		
		// Delete all the nodes of the customer
		trace.debug("Deleting customer nodes");
		sqlExecuteStatement("DELETE FROM adm.node WHERE customer_id = "+oid);
		sqlCommit();
				
		// Delete all the servers of the customer
		trace.debug("Deleting customer servers");
		sqlExecuteStatement("DELETE FROM adm.server WHERE customer_id = "+oid);

		// Delete all the divisions of the customer
		trace.debug("Deleting customer divisions");
		sqlExecuteStatement("DELETE FROM adm.division WHERE customer_id = "+oid);

		// Delete the customer as last
		trace.debug("Deleting customer");
		sqlExecuteStatement("DELETE FROM adm.customer WHERE id = "+oid);

	} catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "delete");
	}
	sqlCommitEnd();
	
	// Reset object identifier.
	this.oid = 0;
	
	trace.exit("delete");
}
/**
 * Save the object into persistence for the first time.
 * <br>
 * If the object is already persistent this method will throw a SlmException.
 * Use the method update() in this case.<br>
 * The implementation of this method uses the protected methods inherited from
 * the superclass to perform the RDBMS connection and the exception handling.
 * When errors cannot be processed immediately by this method, a SlmException
 * is thrown to the caller.<br>
 * The method also sets the state of the object to Persistent.
 * <br>
 * @see SlmException
 */
void insert() throws SlmException {
	trace.entry("insert");

	// A customer created with only a name gets default parameters, so that the getters below
	// cannot hit null.
	if (parameters == null) parameters = new CustomerPars();

	sqlBegin();
	try {
		// Insert into database
		sqlInsertObject(SQL_INSERT);
		
		// Customer oid cannot exceed 4 digits
		if (oid > MAX_ID) {
			trace.log("Customer ID cannot exceed " + MAX_ID);
			sqlCommitEnd();
			trace.exit("insert");

			throw new SlmException("CODDB2102E", null, null);
		}

		SqlUtility.setLong(stmt, 1, oid);
		SqlUtility.setString(stmt, 2, name);
		SqlUtility.setOptString(stmt, 3, accountID);
		SqlUtility.setOptChar(stmt, 4, countryCode);
		SqlUtility.setOptString(stmt, 5, description);
		SqlUtility.setLong(stmt, 6, parameters.getCheckPeriod());
		SqlUtility.setInt(stmt, 7, parameters.getRequestScope());
		// The security level is held as int but stored as short. The defined codes 1 to 4 fit
		// without loss.
		SqlUtility.setShort(stmt, 8, (short)parameters.getSecurityLevel());

		stmt.execute();
		lastModified = getDbLastModified();
	}
	catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "insert");
	}
	sqlCommitEnd();

	trace.exit("insert");
}
/**
 * Checks the grant machine decrypted id with the cripted one.
 */
public boolean checkAdminUUID() throws SlmException {
	ControlHandler ch = new ControlHandler();
	String cryptedID = ch.getValue("ID1");
	adminUUID = ch.getValue("ID2");
	String tmp = EncryptionAlgorithm.encrypt(adminUUID);
	if (tmp.compareTo(cryptedID) == 0) {
		trace.debug("Admin UUID is correct");
		return true;
	} else {
		trace.log("ID crypted:" + cryptedID);
		trace.log("ID uncripted:" + tmp);
		trace.log("Admin UUID is incorrect");
		return false;
	}
}
/**
 * Update the object in persistence. The object must have the identifier set,
 * otherwise indicating that it's still persistent. The update uses the
 * identifier to find the correct record. In other words, this object is
 * considered the new version to be saved, updating the older one.
 * <br>
 * Note that this actually applies a partial update. Only the part due to
 * this class is updated, while child objects are untouched.
 * For example, if a record must also be inserted in other related tables
 * this cannot be done in this method.
 * <br>
 * The implementation of this method uses the protected methods inherited from
 * the superclass to perform the RDBMS connection and the exception handling.
 * When errors cannot be processed immediately by this method, a SlmException
 * is thrown to the caller.<br>
 * <br>
 * @see SlmException
 */
void update() throws SlmException {
	trace.entry("update");

	sqlBegin();
	try {
		// The parameters must be non-null here. Unlike insert, update does not create defaults.
		sqlUpdateObject(SQL_UPDATE);

		SqlUtility.setString(stmt, 1, name);
		SqlUtility.setOptString(stmt, 2, accountID);
		SqlUtility.setOptChar(stmt, 3, countryCode);
		SqlUtility.setOptString(stmt, 4, description);
		SqlUtility.setLong(stmt, 5, parameters.getCheckPeriod());
		SqlUtility.setInt(stmt, 6, parameters.getRequestScope());
		SqlUtility.setShort(stmt, 7, (short)parameters.getSecurityLevel());
		// The oid is bound last because it fills the WHERE clause placeholder.
		SqlUtility.setLong(stmt, 8, oid);
		
		stmt.execute();
		lastModified = getDbLastModified();
	}
	catch (SQLException sqlE) {
		throw sqlRollbackEnd(sqlE, "update");
	}
	sqlCommitEnd();

	trace.exit("update");
}
}
