package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Reads the mappings between the roles (profiles) of a customer and the LDAP groups,
 * kept in adm.cust_profile_to_ldapgroup: a user of an LDAP group has, for each customer,
 * the roles mapped to its groups.
 */
public class LDAPHandler extends DbAccess {


	private static final String SQL_PROFILES =
		"SELECT DISTINCT profile_id FROM adm.cust_profile_to_ldapgroup " +
		"WHERE customer_id = ? AND group_name IN ";

	private static final String SQL_DENIED_ACTIONS =
		"SELECT action_key FROM adm.profile_action WHERE action_value = 'false' AND profile_id IN ";

	private static final String SQL_GROUPS =
		"SELECT DISTINCT group_name FROM adm.cust_profile_to_ldapgroup WHERE profile_id IN ";

	/**
	 * Returns the ids of the customers that map a role to one of the given groups,
	 * ordered by customer name.
	 */
	public List findOrganizationsByLdapGroup(Enumeration groupNames) throws SlmException {
		String[] groups = toArray(groupNames);
		// An IN list with no placeholders would be invalid SQL, so no groups means no customers,
		// without a query.
		if (groups.length == 0) {
			return new ArrayList();
		}
		// One placeholder for each group name, in the order of the array.
		return sqlFind(organizationsQuery(placeholders(groups.length)), null, groups, null);
	}

	/**
	 * Returns the statement of the customer report: the ids of the customers that map a role
	 * to one of the given groups, ordered by name; it takes the group names as its parameters.
	 */
	public static String getOrganizationsByLdapGroupQuery(Enumeration groupNames) {
		String[] groups = toArray(groupNames);
		// With no groups the list is "IN (NULL)", which matches no row, so the statement stays
		// valid and returns no customers.
		return organizationsQuery(groups.length == 0 ? "NULL" : placeholders(groups.length));
	}

	private static String organizationsQuery(String groupList) {
		return "SELECT adm.customer.id FROM adm.customer WHERE adm.customer.id IN " +
			"(SELECT customer_id FROM adm.cust_profile_to_ldapgroup WHERE group_name IN (" + groupList + ")) " +
			"ORDER BY adm.customer.name";
	}

	/**
	 * Returns the profile of a user of the given groups for the given customer: the roles
	 * mapped to the groups, and the actions that all these roles deny.
	 */
	public Profile getProfile(Long customerOid, Enumeration groupNames, Boolean hideHostInv) throws SlmException {
		String[] groups = toArray(groupNames);
		long[] profileOids = new long[0];
		List deniedActions = new ArrayList();
		if (groups.length > 0) {
			// The customer id fills the first placeholder, the group names those after it.
			List oids = sqlFind(SQL_PROFILES + "(" + placeholders(groups.length) + ")",
					new long[] {customerOid.longValue()}, groups, null);
			profileOids = new long[oids.size()];
			for (int i = 0; i < profileOids.length; i++) {
				profileOids[i] = ((Long) oids.get(i)).longValue();
			}
		}
		// With no roles the profile is empty and denies nothing. Example: roles 3 and 7 give
		// "HAVING COUNT(DISTINCT profile_id) = 2", so an action denied by role 3 alone stays
		// allowed.
		if (profileOids.length > 0) {
			// An action is denied to the user only when every one of its roles denies it.
			deniedActions = readStrings(SQL_DENIED_ACTIONS + "(" + placeholders(profileOids.length) + ") " +
					"GROUP BY action_key HAVING COUNT(DISTINCT profile_id) = " + profileOids.length, profileOids);
		}
		// Both Longs and the Boolean are unboxed here, so none of them may be null.
		return new Profile(customerOid.longValue(), profileOids, hideHostInv.booleanValue(), deniedActions, null);
	}

	/**
	 * Returns the names of the groups mapped to one of the given roles, of the given
	 * customer, or of any customer if the customer is null.
	 */
	public List getGroupListByCustomerProfiles(Long customerId, int[] profileIds) throws SlmException {
		if (profileIds.length == 0) {
			return new ArrayList();
		}
		// One more slot when a customer is given: its placeholder comes last in the SQL, so its id
		// binds last. Example: roles {2, 5} and customer 9 give {2, 5, 9}.
		long[] oids = new long[profileIds.length + (customerId == null ? 0 : 1)];
		for (int i = 0; i < profileIds.length; i++) {
			oids[i] = profileIds[i];
		}
		String sql = SQL_GROUPS + "(" + placeholders(profileIds.length) + ")";
		if (customerId != null) {
			oids[profileIds.length] = customerId.longValue();
			sql += " AND customer_id = ?";
		}
		return readStrings(sql, oids);
	}

	/**
	 * Runs the query and returns the strings of its first column.
	 */
	private List readStrings(String sql, long[] oids) throws SlmException {
		List results = new ArrayList();
		sqlBegin();
		try {
			// A SQLException rolls the work back and is rethrown as what sqlRollback builds;
			// sqlEnd runs in any case.
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < oids.length; i++) {
				// JDBC parameters count from 1.
				stmt.setLong(i + 1, oids[i]);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				results.add(rs.getString(1));
			}
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "readStrings");
		} finally {
			sqlEnd();
		}
		return results;
	}

	/**
	 * Reads the enumeration to its end; the caller cannot read it again.
	 */
	private static String[] toArray(Enumeration names) {
		List list = new ArrayList();
		while (names.hasMoreElements()) {
			list.add(names.nextElement());
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * Example: 3 gives "?, ?, ?"; 0 gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			buffer.append(i == 0 ? "?" : ", ?");
		}
		return buffer.toString();
	}
}
