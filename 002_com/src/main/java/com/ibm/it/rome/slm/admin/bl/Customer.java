/*
 * Maps one row of adm.customer to an object and keeps the licensing group tables in step with it.
 * load reads the row and builds a CustomerPars from check_period and request_scope. insert writes
 * the row, then registers the customer as a level 1 group under parent group 0 with a hardware
 * scan setting, all before one final commit. delete removes the group rows and every
 * customer-keyed row in the adm tables before the customer itself. Group ids are the customer id
 * plus CUSTOMER_CONSTANT, and the inherited oid, stmt, rs and conn are shared by the sql* helpers,
 * so each method brackets its work with sqlBegin and sqlEnd.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.text.DecimalFormat;

public class Customer extends Persistent {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. " + "All rights reserved.";

	private String name;
	private String accountID;
	private String countryCode;
	private String description;
	/**
	 * Stored in and read from the unlicensed_feature column.
	 */
	private boolean unlicensedFeature;

	/**
	 * Cached prefix for getAdminCustomerUUID; filled from the control value ID2 when null or
	 * empty, and overwritten by every checkAdminUUID call.
	 */
	private String adminUUID;

	/**
	 * Check period and request scope live in this table's columns but travel in a separate object;
	 * it is null on a new Customer until load, setPars or insert fills it.
	 */
	private CustomerPars parameters;

	// the maximum number, for a customer ID, is 9999
	public static final int MAX_ID = 9999;

	/** The id of the default customer, the one the installation creates. */
	public static final long DEFAULT_CUSTOMER_ID = 1;
	
	/**
	 * Offset that turns a customer id into its id in lic.group and lic.group_group_rel: customer 5
	 * becomes group 1000000000000000005. insert and delete must use the same sum to find the same
	 * rows.
	 */
	private static final long CUSTOMER_CONSTANT = 1000000000000000000L;
	
	/**
	 * Name of the adm.control row whose value decides the customer's hw_scan_enabled key: 'true'
	 * becomes '1', anything else '0'.
	 */
	private static final String HARDWARE_SCAN_ENABLED = "HARDWARE_SCAN_ENABLED";

	// SQL statements
	private static final String SQL_LOAD
		= "SELECT "
			+ "name, "
			+ "account_id, "
			+ "country_code, "
			+ "description, "
			+ "check_period, "
			+ "request_scope, "
			+ "unlicensed_feature, "
			+ "last_modified "
		+ "FROM adm.customer "
		+ "WHERE id = ?";

	private static final String SQL_INSERT
		= "INSERT INTO adm.customer "
		+ "(id, name, account_id, country_code, description, "
		+ "check_period, request_scope, unlicensed_feature) "
		+ "VALUES "
		+ "(?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * The WHERE id is bound last, as index 8, after the seven SET columns.
	 */
	private static final String SQL_UPDATE
		= "UPDATE adm.customer "
		+ "SET name = ?, account_id = ?, country_code = ?, description = ?, "
		+ "check_period = ?, request_scope = ?, unlicensed_feature = ? "
		+ "WHERE id = ?";

	/**
	 * Start time is the current time shifted to UTC and end time is null, so the group is
	 * open-ended from creation.
	 */
	private static final String INSERT_GROUP="INSERT INTO LIC.GROUP (level, group_id, hier_id, start_time, end_time, id) " +
											 "VALUES (?, ?, ?, current timestamp - current timezone, CAST(NULL as TIMESTAMP),?)";

	private static final String GROUP_GROUP="INSERT INTO LIC.GROUP_GROUP_REL (child_id, start_time, end_time, parent_id, parent_hier_id)  " +
											"VALUES(?, current timestamp - current timezone, CAST(NULL as TIMESTAMP), ?, ?)";

	/**
	 * The id is the table's largest id plus one, or 1 when the table is empty, computed inside the
	 * insert itself; the value subquery yields '1' only when the adm.control value is exactly
	 * 'true'.
	 */
	private static final String CONF_KEY_VALUE="INSERT INTO LIC.CONF_KEY_VALUE (timestamp, value, state, id, conf_key_id, group_id, resource_id) " +
											   "VALUES (current timestamp - current timezone, " +
											   "(select CASE WHEN value='true' THEN '1' ELSE '0' END from adm.control where name = ?) , ?, " +
											   "COALESCE((select MAX(id) from lic.conf_key_value) + 1,1), " +
											   "(select id from lic.conf_key where name =?), ?, CAST( NULL as BIGINT))";

	public Customer() {
		super();
		tableName = "adm.customer";
	}

	public Customer(String name) {
		super();
		tableName = "adm.customer";
		this.name = name;
	}
	
	/**
	 * Dereferences parameters, so load, insert or setPars must have run first.
	 */
	public String toString() {
		return( new StringBuffer()
			.append("Customer (").append(oid).append("): ")
			.append("name=").append(name).append(", ")
			.append("accountID=").append(accountID).append(", ")
			.append("countryCode=").append(countryCode).append(", ")
			.append("Pars.checkPeriod=")
				.append(parameters.getCheckPeriod()).append(", ")
			.append("Pars.requestScope=")
				.append(parameters.getRequestScope()).append(", ")
			.append("unlicensedFeature=").append(unlicensedFeature)
			.toString());
	}

    /***********************************************************************
    * Attributes setting
    ***********************************************************************/
    public void setName(String name) { this.name = name; }
	public void setAccountID(String accountID) { this.accountID = accountID; }
	public void setCountryCode(String countryCode) { this.countryCode = countryCode;}
	public void setDescription(String description) { this.description = description;}
	public void setPars(CustomerPars parameters) { this.parameters = parameters; }
	public void setUnlicensedFeature(boolean unlicensedFeature) { this.unlicensedFeature = unlicensedFeature; }

	/***********************************************************************
	* Attributes retrieval
	***********************************************************************/
    public String getName() { return name; }
    public String getAccountID() { return accountID; }
    public String getCountryCode() { return countryCode; }
	public String getDescription() { return description; }
	public CustomerPars getPars() { return parameters; }
	public boolean isUnlicensedFeature() { return unlicensedFeature; }
	public String getAdminCustomerUUID() throws SlmException {

		// ID2 is fetched once and reused; an empty string counts as not yet fetched.
		if ((adminUUID == null) || (adminUUID.length() == 0)) {
			adminUUID = (new ControlHandler()).getValue("ID2");
		}

		// The oid is padded to four digits after the prefix, e.g. oid 7 gives prefix + "0007";
		// MAX_ID in insert keeps ids from needing a fifth digit.
		return (adminUUID + (new DecimalFormat("0000")).format(oid));
	}
	
	public boolean isIntegratedWithInventory() {
		// Always false for every Customer.
		return false;
	}

	/***********************************************************************
	* Loads the customer.
	***********************************************************************/
	public void load(long oid) throws SlmException {
	
		trace.trace("load(" + oid + ")");
		
		// Locals hold the row values until the transaction closes; oid and parameters are set only
		// after success, so a failed load leaves those two as they were.
		long checkPeriod = 0;
		int requestScope = 0;
	
		sqlBegin();
		try  {
			// load object
			sqlLoadObject(SQL_LOAD, oid);

			// retrieve persistent attributes
			name = SqlUtility.getString(rs, 1);
			accountID = SqlUtility.getOptString(rs, 2);
			countryCode = SqlUtility.getOptChar(rs, 3);
			description = SqlUtility.getOptString(rs, 4);
			checkPeriod = SqlUtility.getLong(rs, 5);
			requestScope = SqlUtility.getInt(rs, 6);
			unlicensedFeature = SqlUtility.getBoolean(rs, 7);
			lastModified = SqlUtility.getGmtTimestamp(rs, 8);

			sqlCommit();
		} catch(SQLException e) {
			throw sqlRollback(e, "load");
		} finally {
			sqlEnd();
		}
		
		// Set after sqlEnd, once the row has been read without error.
		this.oid = oid;

		this.parameters = new CustomerPars();
		this.parameters.setCheckPeriod(checkPeriod);
		this.parameters.setRequestScope(requestScope);
		
		trace.data("Loaded object " + this);
	}

	/***********************************************************************
	* Deletes the currently loaded Customer.
	***********************************************************************/
	public void delete() throws SlmException {
		
		trace.entry("delete");
		trace.debug("Deleting customer " + name);
		// Only a customer that already has a row can be deleted.
		if(! isPersistent())
			throw objectNotPersistentSlmException();

		sqlBegin();

		try {
			// Group links go first, both where the customer group is the child and where it is the
			// parent, then the groups of the customer and of its divisions; the division group ids
			// come from adm.division, which is still present at this point.
			trace.debug("Deleting lic.group_group_rel");
			sqlExecuteStatement("DELETE FROM lic.group_group_rel "
					+ "WHERE child_id = " + (this.oid+CUSTOMER_CONSTANT));	
			sqlExecuteStatement("DELETE FROM lic.group_group_rel "
					+ "WHERE parent_id = " + (this.oid+CUSTOMER_CONSTANT));
			
			trace.debug("Deleting lic.group");
			sqlExecuteStatement("DELETE FROM lic.group "
					+ "WHERE id = " + (this.oid+CUSTOMER_CONSTANT));
			sqlExecuteStatement("DELETE FROM lic.group "
					+ "WHERE id in (SELECT id FROM adm.division WHERE customer_id = " + oid + ")");
				
			trace.debug("Deleting customer division history");
		    sqlExecuteStatement("DELETE FROM adm.agent_deleted "
		    		+ "WHERE customer_id = " + this.oid);
		    sqlExecuteStatement("DELETE FROM adm.division_deleted "
		    		+ "WHERE customer_id = " + this.oid);
			// This commit makes the group and history deletes durable before the agent, node,
			// server and division deletes run, so a later failure leaves them committed.
			sqlCommit();

			trace.debug("Deleting customer agents");
			sqlExecuteStatement("DELETE FROM adm.agent "
					+ "WHERE customer_id = " + this.oid);
			sqlCommit();
			
			trace.debug("Deleting customer nodes");
			sqlExecuteStatement("DELETE FROM adm.node "
					+ "WHERE customer_id = " + this.oid);
			sqlCommit();
			
			// All rows keyed by customer_id are removed before the customer row itself, which goes
			// in the last step.
			trace.debug("Deleting customer servers");
			sqlExecuteStatement("DELETE FROM adm.server "
					+ "WHERE customer_id = " + this.oid);
			trace.debug("Deleting customer divisions");
			sqlExecuteStatement("DELETE FROM adm.division "
					+ "WHERE customer_id = " + this.oid);
			trace.debug("Deleting customer");

			sqlExecuteStatement("DELETE FROM adm.customer "
					+ "WHERE id = " + this.oid);
			
			sqlCommit();
			
		} catch(SQLException e) {
			throw sqlRollback(e, "delete");
		} finally {
			sqlEnd();
		}
        
        // Reached only after a successful delete; the exception paths leave oid unchanged.
        this.oid = 0;
        
		trace.exit("delete");
	}


	/***********************************************************************
	* Inserts the customer object in the database.
	***********************************************************************/
	void insert() throws SlmException {

        trace.entry("insert");
        
		// A missing CustomerPars is replaced by defaults, so check_period and request_scope are
		// stored as 0.
		if(parameters == null) {
			parameters = new CustomerPars();
		}
		
		sqlBegin();
		
		try {
			// insert object
			sqlInsertObject(SQL_INSERT);

            // The id bound to column 1 must fit MAX_ID; above 9999 the method throws CODDB2102E
            // before the insert statement executes.
            if((oid) > MAX_ID) {
                trace.log("Customer ID cannot exceed " + MAX_ID);
                sqlCommit();
                trace.exit("insert");
                throw new SlmException("CODDB2102E");
            }

            SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, name);
			SqlUtility.setOptString(stmt, 3, accountID);
			SqlUtility.setOptChar(stmt, 4, countryCode);
			SqlUtility.setOptString(stmt, 5, description);
			SqlUtility.setLong(stmt, 6, parameters.getCheckPeriod());
			SqlUtility.setInt(stmt, 7, parameters.getRequestScope());
			SqlUtility.setBoolean(stmt, 8, unlicensedFeature);
			stmt.execute();
			// Read back after the row exists so the object carries the database's last_modified.
			lastModified = this.getDbLastModified();

			// Gets the same connection as the statements here, inside the transaction still open.
			new SWInvAlgorithmHandler().insertCustomer(oid, conn, true);
			
			// register the customer as a group of level 1
			stmt = conn.prepareStatement(INSERT_GROUP);
			// Binds level 1, group_id the customer id, hier_id 1 and id the offset id; customer 5
			// gives id 1000000000000000005.
			SqlUtility.setInt(stmt, 1, 1);
			SqlUtility.setLong(stmt, 2, oid);
			SqlUtility.setInt(stmt, 3, 1);
			SqlUtility.setLong(stmt, 4, oid + CUSTOMER_CONSTANT);
			stmt.execute();
			
			// link the customer group under parent group 0
			stmt = conn.prepareStatement(GROUP_GROUP);
			// The child is the customer group; the parent is group 0 in hierarchy 1.
			SqlUtility.setLong(stmt, 1, oid + CUSTOMER_CONSTANT);
			SqlUtility.setInt(stmt, 2, 0);
			SqlUtility.setInt(stmt, 3, 1);
			stmt.execute();
			
			// store the hardware scan setting from adm.control for the customer group
			stmt = conn.prepareStatement(CONF_KEY_VALUE);
			
			// Index 1 selects the adm.control row, 2 is state 0, 3 names the conf key and 4 is the
			// customer group; resource_id stays null.
			SqlUtility.setString(stmt, 1, HARDWARE_SCAN_ENABLED);
			SqlUtility.setInt(stmt, 2, 0);
			SqlUtility.setString(stmt, 3, "hw_scan_enabled");
			SqlUtility.setLong(stmt, 4, oid + CUSTOMER_CONSTANT);
			
			stmt.execute();

			// A single commit follows the customer row and all its group rows.
			sqlCommit();
		} catch(SQLException e) {
			throw sqlRollback(e, "insert");
		} finally {
			sqlEnd();
		}

        trace.exit("insert");
    }

    /**
     * Reloads ID1 and ID2, caches ID2 as adminUUID whatever the outcome, and returns true only
     * when the MD5 hex of ID2 equals ID1 exactly, case included; on a mismatch both values are
     * logged.
     */
    public boolean checkAdminUUID() throws SlmException {
    	ControlHandler timer = new ControlHandler();
    	String ID1 = timer.getValue("ID1");
    	String ID2 = timer.getValue("ID2");
    	adminUUID = ID2;
    	String ID1uncry = EncryptionAlgorithm.md5HashHexString(ID2);
    	if(ID1uncry.compareTo(ID1) == 0) {
    		trace.debug("Admin UUID is correct");
    		return true;
    	}
    	else {
    		trace.log("ID crypted:"+ID1);
    		trace.log("ID uncripted:"+ID1uncry);
    		trace.log("Admin UUID is incorrect");
    		return false;
    	}
    }

	/***********************************************************************
	* Updates the customer object in the database.
	***********************************************************************/
	void update() throws SlmException {
		
		trace.entry("update");
		
		sqlBegin();
		try {
			// update object
			sqlUpdateObject(SQL_UPDATE);
			SqlUtility.setString(stmt, 1, name);
			SqlUtility.setOptString(stmt, 2, accountID);
			SqlUtility.setOptChar(stmt, 3, countryCode);
			SqlUtility.setOptString(stmt, 4, description);
			// parameters must already be set here; unlike insert, update supplies no defaults.
			SqlUtility.setLong(stmt, 5, parameters.getCheckPeriod());
			SqlUtility.setInt(stmt, 6, parameters.getRequestScope());
			SqlUtility.setBoolean(stmt, 7, unlicensedFeature);
			SqlUtility.setLong(stmt, 8, oid);
			
			stmt.execute();
			lastModified = this.getDbLastModified();
            
			sqlCommit();
		} catch(SQLException e) {
			throw sqlRollback(e, "update");
		} finally {
			sqlEnd();
		}
        
       trace.exit("update");
    }

   
}
