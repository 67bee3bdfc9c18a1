package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * The <b>UserHome</b> class is the home object for the <b>User</b> class.
 *
 */
public class UserHome extends Home
{
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
    
    // ------------------------------------------------------------------------
    // STATIC SQL STRINGS
    // ------------------------------------------------------------------------
    /**
     * User SQL Queries
     */
	private static final String SQL_FIND_BY_CUSTOMER = "SELECT id FROM adm.enduser WHERE customer_id = ?";
 
	/**
	 * The query text is identical to SQL_CHECK_EXISTENCE; one yields the ids found and the other
	 * is used only as a yes/no check.
	 */
	private static final String SQL_FIND_BY_LOGONNAME = "SELECT id FROM adm.enduser WHERE customer_id = ? AND logon_name = ?";
	
	private static final String SQL_CHECK_EXISTENCE = "SELECT id FROM adm.enduser WHERE customer_id = ? AND logon_name = ?";

  
    // ------------------------------------------------------------------------
    // CONSTRUCTORS
    // ------------------------------------------------------------------------

    /**
     * Empty constructor.
     */
    public UserHome()
    {
        tableName = "adm.enduser";
    }

    // ------------------------------------------------------------------------
    // INSTANCE METHODS
    // ------------------------------------------------------------------------

    /**
     * Creates a new <b>User</b> instance.
     * @param logonName: logon name.
     * @param firstName: first name.
     * @param lastName: last name.
     * @param customerOid: the customer OID.
     * @throws SlmException
     * @return the newly created <b>User</b>.
     */
    public User create(String logonName, String firstName, String lastName, long customerOid) throws SlmException
    {
        // save() on Persistent decides between insert and update, and its failures propagate as
        // SlmException. A duplicate logon name is reported by User.insert with its own message
        // code.
        User user = null;

        user = new User(firstName, lastName, customerOid);
        
        user.setLogonName(logonName);

        user.save();

        return user;
    }


    /**
     * Finds all the users for a specific customer.
     * @param customerOid
     * @return  an Enumeration of the users found.
     * @throws SlmException
     */
    public Enumeration findByCustomer(long customerOid) throws SlmException
    {
        trace.trace("findByCustomer(customerOid)");

        // The long array binds the numeric placeholders in order, here the single customer_id.
        return sqlFind( SQL_FIND_BY_CUSTOMER, new long[] {customerOid},
                        null, null).elements();
    }
    
    /**
     * Finds the users of a specific customer with the given logon name,
     * or all the users of the customer if the logon name is null or empty.
     * @param logonName a <b>String</b> representing logon name of the user
     * @param customerOid the customer oid  
     * @return  an Enumeration of the users found.
     * @throws SlmException
     */
    public Enumeration findByLogonName(String logonName, long customerOid) throws SlmException
    {
        trace.trace("findByLogonName(logonName, customerOid)");
        
        // A null or empty logon name widens the search to every user of the customer instead of
        // matching an empty name.
        if (logonName == null || (logonName != null && logonName.equals(""))) {
        	return this.findByCustomer(customerOid);
        } else {
        	// The numeric parameter binds first (customer_id) and the string second (logon_name),
        	// matching the placeholder order in the query.
        	return sqlFind( SQL_FIND_BY_LOGONNAME, new long[] {customerOid},
        			new String[] { logonName },
        			null).elements();
        }
        
    }
    
    /**
     * Checks in the database if a user with a given logon name exists.
     * @param logonName the logonName to search for
     * @param customerOid the oid of the customer
     * @return true if a user with logon name exists in the database, false otherwise
     * @throws SlmException
     */
	public boolean checkExistence(String logonName, long customerOid) throws SlmException
    {
		trace.trace("checkExistence(logonName, customerId)");
		
		// A null logon name is reported as absent without querying, so rows whose logon_name is
		// NULL are never counted as existing.
		if (logonName == null) {
			trace.trace("I check only for not null logon name.");
			return false;
		}
		
		return sqlCheck(SQL_CHECK_EXISTENCE, new long[] { customerOid }, new String[] { logonName }, null);
    }

    /**
     * Translates the list of OIDs to the list of external IDs.
     * @param  oids the oids to find the external ids for
     * @return a String array containing the external ids
     * @throws SlmException
     */
    public String[] translateToExtIds (long[] oids) throws SlmException
    {
        return super.translateToExtIds(oids);
    }

    /**
     * Translates the list of external IDs to the list of OIDs (Customer is needed).
     * @param  extIds an array of String
     * @param  customerOid a long
     * @return a long array of oids
     * @throws SlmException
     */
    public long[] translateToIds (String[] extIds, long customerOid) throws SlmException
    {
        // The customer is boxed because the shared base method takes it as an object.
        return super.translateToIds(extIds, new Long(customerOid));
    }

	/**
	 * Servers whose licences' user relations ended, or whose users changed, after lastUpdate,
	 * less those of the given customers (for the servers' wake up).
	 */
	public Enumeration findServersModified(java.util.Date lastUpdate, long[] customerOids) throws SlmException {
		trace.trace("findServersModified(lastUpdate, customerOids)");
		String sql =
			"SELECT DISTINCT(adm.license_distribution.server_id) FROM adm.license_distribution, " +
			"adm.lic_user_hrel, adm.enduser " +
			"WHERE (" +
			"adm.license_distribution.license_id = adm.lic_user_hrel.license_id AND " +
			"adm.enduser.id = adm.lic_user_hrel.enduser_id AND " +
			"(( adm.lic_user_hrel.end_time > ? AND adm.lic_user_hrel.end_time < " +
			com.ibm.it.rome.slm.system.SqlUtility.printTimestamp(com.ibm.it.rome.slm.admin.db.DbUtility.MAX_END_TIMESTAMP) + ") OR " +
			"(" +
			"adm.enduser.last_modified > ?" +
			")" + ")" + ") ";
		if (customerOids != null && customerOids.length > 0)
			sql += "AND customer_id NOT " + com.ibm.it.rome.slm.admin.db.DbUtility.buildInClause(customerOids);
		return sqlFind(sql, null, null, new java.util.Date[] {lastUpdate, lastUpdate}).elements();
	}
}
