package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;
import java.util.Enumeration;

/**
 * Finder for adm.enduser rows; finders return enumerations of ids rather than loaded User objects.
 */
public class UserHome extends Home {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	////////////////////////////////////
	//            Queries
	////////////////////////////////////
	private final static String SQL_FIND_BY_CUSTOMER =
		"SELECT id FROM adm.enduser WHERE customer_id = ?";
	private final static String SQL_FIND_BY_LOGONNAME =
		"SELECT id FROM adm.enduser WHERE customer_id = ? AND logon_name = ?";
	private final static String SQL_CHECK_EXISTENCE =
		"SELECT id FROM adm.enduser WHERE customer_id = ? AND logon_name = ?";

	////////////////////////////////////
	//           Users Home
	////////////////////////////////////

	public UserHome() {
		tableName = "adm.enduser";
	}

	public User create(String logonName, String firstName, String lastName, long customerOid) throws SlmException {

		User u = null;
		u = new User(firstName, lastName, customerOid);
		u.setLogonName(logonName);
		// save is expected to choose insert for a new object, so a duplicate logon name surfaces
		// here as CODDB2003E.
		u.save();
		return u;
	}//create

	public Enumeration findByCustomer(long customerOid) throws SlmException {
		trace.trace("findByCustomer(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] { customerOid }, null, null).elements();
	}

	/**
	 * Search in the db for the users with this logon name.
	 * @param logonName - if logonName is null or empty,
	 * all endusers for the customer identified by customerOid will be returned
	 * @return the enum of PK related to the users with this logon name
	 * @exception SlmException
	 */
	public Enumeration findByLogonName(String logonName, long customerOid) throws SlmException {
		trace.trace("findByLogonName(logonName, customerOid)");

		// A null or empty logon name widens the search to every user of the customer.
		if (logonName == null || logonName.equals(""))
			return findByCustomer(customerOid);
		else
			return sqlFind(SQL_FIND_BY_LOGONNAME, new long[] { customerOid }, new String[] { logonName }, null).elements();
	}//findByLogonName

	public boolean checkExistence(String logonName, long customerId) throws SlmException {
		trace.trace("checkExistence(logonName, customerId)");
		// A null logon name always reports false without querying, because SQL equality never
		// matches null.
		if (logonName != null)
			return sqlCheck(SQL_CHECK_EXISTENCE, new long[] { customerId }, new String[] { logonName }, null);
		else {
			trace.trace("I check only for not null logon name.");
			return false;
		}
	}

	/**
	 * Search in the db for the servers related somehow to users
	 * updated after the given timestamp.
	 * @param lastUpdate - the initial timestamp
	 * @param customerOids - customers to exclude (if null or empty not used)
	 * @exception SlmException
	 */
	public Enumeration findServersModified(Date lastUpdate, long[] customerOids) throws SlmException {
		trace.trace("findServersModified(lastUpdate, customerOids)");

		// Selects servers whose license user relations ended after lastUpdate but before the
		// MAX_END_TIMESTAMP sentinel, or whose linked users changed after lastUpdate; the same
		// date binds both placeholders.
		String sql =
			"SELECT DISTINCT(adm.license_distribution.server_id) FROM adm.license_distribution, " +
			"adm.lic_user_hrel, adm.enduser " +
			"WHERE (" +
			"adm.license_distribution.license_id = adm.lic_user_hrel.license_id AND " +
			"adm.enduser.id = adm.lic_user_hrel.enduser_id AND " +
			"(( adm.lic_user_hrel.end_time > ? AND adm.lic_user_hrel.end_time < " +
			SqlUtility.printTimestamp(DbUtility.MAX_END_TIMESTAMP) + ") OR " +
			"(" +
			"adm.enduser.last_modified > ?" +
			")" + ")" + ")";
		// The exclusion is appended after the closing parenthesis, so it applies to the whole
		// condition.
		if (customerOids != null && customerOids.length > 0)
			sql += "AND customer_id NOT " + DbUtility.buildInClause(customerOids);

		return sqlFind(sql, null, null, new Date[] { lastUpdate, lastUpdate }).elements();
	}
	
	public String[] translateToExtIds(long[] ids) throws SlmException {
		return super.translateToExtIds(ids);
	}
	
	public long[] translateToIds(String[] extIds, long customerOid) throws SlmException {
		// The customer oid is boxed to scope the external id lookup to one customer.
		return super.translateToIds(extIds, new Long(customerOid));
	}
	

}//UserHome
