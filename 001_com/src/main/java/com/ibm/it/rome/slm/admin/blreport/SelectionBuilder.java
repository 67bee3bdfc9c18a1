package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class returns a java list of <code>Selection</code> in response of a 
 * set of different methods calls.
 *
 * @see         Selection
 */

public class SelectionBuilder extends DbAccess {

	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

/**
 * This constructor initializes the trace
 */
  	public SelectionBuilder() {
  		trace = new TraceHandler.TraceFeeder(this);
  	}
	/**
	 * Doubles single quotes so that the text can be placed inside an SQL string literal.
	 * @param		text text to escape
	 * @return		escaped text
	 */
	private static String escapeSql(String text) {
		return text.replace("'", "''");
	}
	/**
	 * This method builds a Selection list for wrappers and other components
	 * returned by the database in response to a query.
	 * @param		query String selecting ID and Text
	 * @return		List of Selection
	 * @exception	SlmException
	 */
  	private List buildSelectionList(String query) throws SlmException {
  		// Rows are appended in the order the cursor returns them, so the ORDER BY of each query
  		// decides the list order; a query that matches nothing yields an empty list, never null.
  		List selectionList = new ArrayList();
  		// The read-only clause goes last, so any FETCH FIRST limit must already be in the text
  		// when this method is reached.
  		query = query + " FOR READ ONLY";
  		trace.trace("Executing query: " + query);
  		// Every path after this point must end the unit of work: the catch rolls back and
  		// rethrows, the normal path commits.
  		sqlBegin();
  		try {
  			stmt = conn.prepareStatement(query);
  			ResultSet rs = stmt.executeQuery();
  			// Move on ResultSet
  			while (rs.next()) {
  				Selection tempSelection = fetchSelection(rs);
  				selectionList.add(tempSelection);
  			}
  			// Close the cursor
  			rs.close();
  		} catch (SQLException ex) {
  			// The rollback is done before the exception is converted, so the caller never sees an
  			// open unit of work after a failure.
  			throw sqlRollbackEnd(ex, "SelectionBuilder.buildSelectionList");
  		}
  		// The commit is reached only when the whole result set was read and closed without an
  		// SQLException.
  		sqlCommitEnd();
  		return selectionList;
  	}
	/**
	 * This method builds a Selection list for wrappers and other components
	 * returned by the database in response to a query.
	 * @param		query String selecting ID and Text
	 * @param		maxRows maximum number of retrieved rows
	 * @return		List of Selection
	 * @exception	SlmException
	 */
  	private List buildSelectionList(String query, int maxRows) throws SlmException {
  		// Build the query
  		if (maxRows > 0) query = query + " FETCH FIRST " + maxRows + " ROWS ONLY";
  		// Zero or a negative maxRows means no row limit; for example maxRows 50 appends FETCH
  		// FIRST 50 ROWS ONLY before FOR READ ONLY.
  		return buildSelectionList(query);
  	}
	/**
	 * This method fetches a Selection from a ResultSet at the current cursor position.
	 * @param		rs A JDBC result set at a given position
	 * @return		each element of the List
	 * @exception	SQLException
	 */
  	private Selection fetchSelection(ResultSet rs) throws SQLException {
  		// Every query passed in must select the identifier as column 1 and the display text as
  		// column 2; other columns are ignored.
  		Selection tempSelection = new Selection(rs.getLong(1));
  		tempSelection.setText(rs.getString(2));
  		return tempSelection;
  	}
	/**
	 * This method returns the nodes linked or not to agents of a given customer.
	 * @param		customerOid identifies the customer
	 * @param		correspondingAgent true if we want the corresponding node, false if
	 *				we want not corresponding node
	 * @param		maxRows maximum number of retrieved rows
	 * @return		List of Selection
	 * @exception	SlmException
	 */
	public List getActiveNodes(long customerOid, boolean correspondingAgent, int maxRows) throws SlmException {
		String columns, tables, conditions;
		columns = "adm.node.id, adm.node.tag";
		tables = "adm.node";
		// The subquery lists the nodes of this customer that have at least one agent, so IN keeps
		// nodes with agents and NOT IN keeps those without.
		String subQuery = "SELECT DISTINCT (adm.agent.node_id) " + " FROM adm.agent " + " WHERE adm.agent.customer_id = " +
		    customerOid;
		conditions = "customer_id=" + customerOid;
		if (correspondingAgent)
			conditions += " AND adm.node.id IN (" + subQuery + ")";
		else
			conditions += " AND adm.node.id NOT IN (" + subQuery + ")";
			// The line is indented under the else but always runs for both branches.
			return buildSelectionList("SELECT " + columns + " FROM " + tables + " WHERE " + conditions + " ORDER BY adm.node.tag", maxRows);
	}
	/**
	 * This method returns a list representing all Adm Profiles in the LM adm environment
	 * @return		List of Selection
	 */
	public List getAdminProfiles() throws SlmException {
		String query = "SELECT id, name FROM " + "adm.profile";
		return buildSelectionList(query);
	}
	/**
	 * Ritorna una lista di Selection dei clienti, di cui l'amministratore
	 * specificato come parametro e' amministratore
	 * @param		adminOid identifies the administrator
	 * @return		List of Selection
	 */
	public List getAdministeredCustomers(long adminOid) throws SlmException {
		String query =
		    "SELECT id, name FROM " + "adm.admin_cust_rel, " + "adm.customer WHERE adm.admin_cust_rel.customer_id = adm.customer.id AND "
		    + "adm.admin_cust_rel.administrator_id = " + adminOid + " ORDER BY name";
		return buildSelectionList(query);
	}
	/**
	 * This method returns a selection list representing all this environment's administrators
	 * @return		selection list
	 */
	public List getAdministrators() throws SlmException {
		String query = "SELECT id, logon_name FROM " + "adm.administrator " + "ORDER BY logon_name";
		return buildSelectionList(query);
	}
	/**
	 * This method returns a selection list representing a list of Agents. Agents
	 * are customer related so we need to specify its customerId.
	 * Inoltre e' possibile applicare alla query un parametro di ricerca
	 * 
	 * @param		customerOid identifies the customer
	 * @param		agentOid agent's identifiers list to exclude
	 * @param		mask name filter
	 * @param		maxRows max number of rows to return
	 * @return		selection list
	 */
	public List getAgents(long customerOid, long[] agentOid, String mask, int maxRows) throws SlmException {
		String query;
		String columns = "adm.agent.id, adm.agent.hostname";
		String tables = "adm.agent";
		String tmpWhere = null;
		// A null result means no clause was built, and the query then runs with no WHERE at all.
		tmpWhere = DbUtility.buildAgentClause(new Long(customerOid), agentOid, null, mask, tmpWhere);
		if (tmpWhere != null)
			query = "SELECT " + columns + " FROM " + tables + " WHERE " + tmpWhere + " ORDER BY hostname";
		else
			query = "SELECT " + columns + " FROM " + tables + " ORDER BY hostname";
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a selection list with a list of components, according to
	 * the parameters passed to this method.
	 * @param		componentOids identifiers list to include
	 * @param		componentIds name list to include
	 * @param		mask name filter
	 * @param		maxRows max number of rows to return
	 * @return		List of Selection
	 */
	public List getComponents(long[] componentOids, String[] componentIds, String mask, int maxRows) throws SlmException {
		// Name and version are joined with a space so one text column holds both, as in "Tool
		// 2.1".
		String columns = "adm.component.id, adm.component.name CONCAT ' ' CONCAT adm.component.version";
		String tables = "adm.component";
		// With no filters the clause is null and every component is listed, limited only by
		// maxRows.
		String tmpWhere = DbUtility.buildComponentClause(componentOids, componentIds, null, mask, null);
		String query;
		if (tmpWhere != null)
			query = "SELECT " + columns + " FROM " + tables + " WHERE " + tmpWhere + " ORDER BY name, version";
		else
			query = "SELECT " + columns + " FROM " + tables + " ORDER BY name, version";
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a selection list with a list of target of the
	 * customer, identified by customerId, according to
	 * the parameters passed to this method.
	 * 
	 * @param		mask name field
	 * @param		targetType 2 for divisions, 3 for nodes, 4 for agents
	 * @param		correspondingTargets identifiers list to exclude
	 * @param		customerOid identifies the customer
	 * @param		maxRows max number of rows to return
	 * @return		List of Selection, or null for an unknown target type
	 */
	public List getCustomerTargets(String mask, int targetType, long[] correspondingTargets, long customerOid, int maxRows)
	    throws SlmException {
		String query = null;
		// Any targetType other than 2, 3 or 4 leaves query null, and the method returns null
		// instead of a list.
		switch (targetType) {
		case 2: // Divisions
			query = "SELECT id, name FROM " + "adm.division WHERE customer_id = " + customerOid;
			// The mask is a prefix match that ignores case: a mask of "ab" matches names starting
			// with "AB", "Ab" or "ab".
			if (mask != null)
				query += " AND UPPER(name) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
			// Exclusions are added only for a non-empty array; the loop closes the list after the
			// last element, so {5, 9} gives "NOT IN ( 5, 9 )".
			if (!(correspondingTargets == null || correspondingTargets.length == 0)) {
				query += " AND id NOT IN ( ";
				for (int i = 0; i < correspondingTargets.length; i++)
					if (i != correspondingTargets.length - 1)
						query += Long.toString(correspondingTargets[i]) + ", ";
					else
						query += Long.toString(correspondingTargets[i]) + " )";
			}
			query += " ORDER BY name";
			break;
		case 3: // Nodes
			// A null tag is replaced by a blank so every node yields some display text.
			query = "SELECT id, COALESCE(tag,' ') FROM " + "adm.node " + "WHERE customer_id = " + customerOid;
			if (mask != null)
				query += " AND UPPER(tag) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
			if (!(correspondingTargets == null || correspondingTargets.length == 0)) {
				query += " AND id NOT IN ( ";
				for (int i = 0; i < correspondingTargets.length; i++)
					if (i != correspondingTargets.length - 1)
						query += Long.toString(correspondingTargets[i]) + ", ";
					else
						query += Long.toString(correspondingTargets[i]) + " )";
			}
			query += " ORDER BY tag";
			break;
		case 4: // Agents
			query = "SELECT id, hostname FROM " + "adm.agent " + "WHERE customer_id = " + customerOid;
			if (mask != null)
				query += " AND UPPER(hostname) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
			if (!(correspondingTargets == null || correspondingTargets.length == 0)) {
				query += " AND id NOT IN ( ";
				for (int i = 0; i < correspondingTargets.length; i++)
					if (i != correspondingTargets.length - 1)
						query += Long.toString(correspondingTargets[i]) + ", ";
					else
						query += Long.toString(correspondingTargets[i]) + " )";
			}
			query += " ORDER BY hostname";
			break;
		}
		if (query != null)
			return buildSelectionList(query, maxRows);
		else {
			trace.trace("Empty query");
			return null;
		}
	}
	/**
	 * This method returns a selection list with a list of end-users of the
	 * customer, identified by customerId, according to
	 * the parameters passed to this method.
	 * 
	 * @param		mask name field
	 * @param		correspondingUsers users identifiers to exclude
	 * @param		customerOid customer identifier
	 * @param		maxRows max number of rows to return
	 * 
	 * @return		List of Selection
	 */
	public List getCustomerUsers(String mask, long[] correspondingUsers, long customerOid, int maxRows) throws SlmException {
		// Users with no logon name are left out, since that column is the display text.
		String query = "SELECT id, logon_name FROM " + "adm.enduser WHERE customer_id = " + customerOid +
		    " AND logon_name IS NOT NULL";
		if (mask != null)
			query += " AND UPPER(logon_name) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
		if (!(correspondingUsers == null || correspondingUsers.length == 0)) {
			query += " AND id NOT IN ( ";
			for (int i = 0; i < correspondingUsers.length; i++)
				if (i != correspondingUsers.length - 1)
					query += Long.toString(correspondingUsers[i]) + ", ";
				else
					query += Long.toString(correspondingUsers[i]) + " )";
		}
		query += " ORDER BY logon_name";
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a list representing all Customers in the LM adm environment
	 * @return		List of Selection
	 */
	public List getCustomers() throws SlmException {
		String query = "SELECT id, name FROM " + "adm.customer ORDER BY name";
		return buildSelectionList(query);
	}
	/**
	 * This method returns a list of divisions related to a customer, identified
	 * by customerId.
	 * @return		List of Selection
	 */
	public List getDivisions(long customerOid) throws SlmException {
		String query = "SELECT id, name FROM " + "adm.division WHERE customer_id = " + customerOid + " ORDER BY name";
		return buildSelectionList(query);
	}
	/**
	 * This method returns a list of components, according to
	 * the parameters passed to this method.
     *
     * @param	componentOids	identifiers list to include
     * @param 	componentsId	name list to include
     * @param 	mask			name filter
     * @param 	customerOid 	restrict the serch to the entitled components for the specified customer
     * @param 	maxRows			max number of rows to return
     *
     * @return					List of Selection
	 */
	public List getEntitledComponents(long[] componentOids, String[] componentsId, String mask, long customerOid, int maxRows)
	    throws SlmException {
		String where = null, query;
		String columns = "adm.component.id, adm.component.name CONCAT ' ' CONCAT adm.component.version";
		String tables = "adm.component, adm.entitlement";
		// The join condition goes first and the customer filter is appended to it, so the
		// component clause always extends an existing WHERE.
		String m = DbUtility.appendWhere("adm.component.id = adm.entitlement.component_id", where);
		where = DbUtility.appendWhere("adm.entitlement.customer_id = " + Long.toString(customerOid), m);
		where = DbUtility.buildComponentClause(componentOids, componentsId, null, mask, where);
		// The where string is used as is, so it must not be null after the three calls above.
		query = "SELECT " + columns + " FROM " + tables + " WHERE " + where + " ORDER BY adm.component.name, adm.component.version";
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a selection list representing a set of license targets. Which
	 * target depends on the target type specified as parameter.
	 * 
	 * @param		targetType 2 for divisions, 3 for nodes, 4 for agents
	 * @param		licenseOid identifies the license
	 * @param		maxRows max number of rows to return
	 * @return		List of Selection, or null for an unknown target type
	 */
	public List getLicenseTargets(int targetType, long licenseOid, int maxRows) throws SlmException {
		String query;
		switch (targetType) {
		case 2: {
			trace.trace("Retrieving target divisions (License ID=" + licenseOid + ")");
			query = "SELECT adm.lic_target_rel.target_id, adm.division.name FROM " + "adm.lic_target_rel, " + "adm.division " +
			    "WHERE  adm.lic_target_rel.license_id = " + licenseOid + " AND " + "adm.lic_target_rel.target_id = adm.division.id" +
			    " ORDER BY adm.division.name";
		}
			break;
		case 3: {
			trace.trace("Retrieving target nodes (License ID=" + licenseOid + ")");
			query = "SELECT adm.lic_target_rel.target_id, COALESCE(adm.node.tag,' ') FROM " + "adm.lic_target_rel, " + "adm.node " +
			    "WHERE  adm.lic_target_rel.license_id = " + licenseOid + " AND " + "adm.lic_target_rel.target_id = adm.node.id" +
			    " ORDER BY adm.node.serial_number";
		}
			break;
		case 4: {
			trace.trace("Retrieving target agents (License ID=" + licenseOid + ")");
			query = "SELECT adm.lic_target_rel.target_id, adm.agent.hostname FROM " + "adm.lic_target_rel, " + "adm.agent " +
			    "WHERE  adm.lic_target_rel.license_id = " + licenseOid + " AND " + "adm.lic_target_rel.target_id = adm.agent.id" +
			    " ORDER BY adm.agent.hostname";
		}
			break;
		// Unknown target types return null without running any query.
		default:
			trace.trace("Not recognizable license target passed. I'll return null!");
			return null;
		}
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a selection list with the entitled users
	 * according to the parameters passed to this method.
	 * 
	 * @param		licenseOid identifies the license
	 * @param		maxRows max number of rows to return    
	 * @return		selection list
	 */
	public List getLicenseUsers(long licenseOid, int maxRows) throws SlmException {
		String query = "SELECT adm.lic_user_rel.enduser_id, adm.enduser.logon_name FROM " + "adm.lic_user_rel, " + "adm.enduser " +
		    "WHERE  adm.lic_user_rel.license_id = " + licenseOid + " AND " + "adm.lic_user_rel.enduser_id = adm.enduser.id" +
		    " AND adm.enduser.logon_name IS NOT NULL" + " ORDER BY adm.enduser.logon_name";
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a selection list representing a list of Nodes. Nodes
	 * are customer related so we need to specify its customerId.
	 * @param		customerOid identifies the customer
	 * @param		maxRows max number of rows to return
	 * @return		selection list
	 */
	public List getNodes(long customerOid, int maxRows) throws SlmException {
		String columns = "id, tag";
		String tables = "adm.node";
		String conditions = "customer_id = " + customerOid;
		return buildSelectionList("SELECT " + columns + " FROM " + tables + " WHERE " + conditions + " ORDER BY tag", maxRows);
	}
	/**
	 * This method returns a selection list with not corresponding end-users, 
	 * according to the parameters passed to this method.
	 * 
	 * @param		mask searching mask
	 * @param		licenseOid identifies the license
	 * @param		customerOid identifies the customer
	 * @param		maxRows max number of rows to return    
	 * @return		selection list
	 */
	public List getNotAllowedUsers(String mask, long licenseOid, long customerOid, int maxRows) throws SlmException {
		String query = "SELECT id, logon_name FROM " + "adm.enduser WHERE customer_id = " + customerOid +
		    " AND adm.enduser.logon_name IS NOT NULL";
		if (mask != null)
			query += " AND UPPER(logon_name) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
		// The subquery lists users already linked to the license, so the result keeps only this
		// customer's users not yet linked.
		query += " AND id NOT IN " + "(SELECT adm.lic_user_rel.enduser_id " + "FROM adm.lic_user_rel, adm.enduser " +
		    "WHERE license_id =" + licenseOid;
		if (mask != null)
			query += " AND UPPER(adm.enduser.logon_name) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
		query += " AND adm.lic_user_rel.enduser_id = adm.enduser.id)";
		query += " ORDER BY logon_name";
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a list of not entitled components, according to
	 * the parameters passed to this method.
	 * @param		componentOid Component Identifier
	 * @param		componentsId Selection-id of the excluded components
	 * @param		name variable text to be searched
	 * @param		customerOid customer Identifier
	 * @param		maxRows maximum number of rows to be returned
	 * @return		List of Selection
	 */
	public List getNotEntitledComponents(long[] componentOid, String[] componentsId, String name, long customerOid, int maxRows)
	    throws SlmException {
		String columns = "a.id, a.name CONCAT ' ' CONCAT a.version";
		String tables = "adm.component a LEFT OUTER JOIN ( " +
		    "SELECT adm.entitlement.component_id FROM adm.entitlement WHERE adm.entitlement.customer_id = " + customerOid + " " +
		    ") b " + "ON a.id = b.component_id ";
		// Rows with no match in b are components without an entitlement for this customer.
		String query = "SELECT " + columns + " FROM " + tables + "WHERE b.component_id IS NULL";
		// The component clause is appended after the IS NULL condition built above.
		query = DbUtility.appendWhere(DbUtility.buildComponentClause("a", componentOid, componentsId, null, name), query);
		query += " ORDER BY name, version";
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a selection list with not linked targets (according to targetType),
	 * to a specified license, according to the parameters passed to this method.
	 * 
	 * @param		mask searching mask
     * @param		targetType 2 for divisions, 3 for nodes, 4 for agents
     * @param		licenseOid identifies the license
     * @param		customerOid identifies the customer
     * @param		maxRows max number of rows to return    
	 * @return		selection list, or null for an unknown target type
	 */
	public List getNotLinkedTargets(String mask, int targetType, long licenseOid, long customerOid, int maxRows)
	    throws SlmException {
		String query = null;
		boolean isValidType = false; // Check whether this target is of the correct type
		License tempLicense = new License();
		LicenseHome licenseHome = new LicenseHome();
		// The license is loaded only if it exists; a missing license or a different target type
		// leaves isValidType false.
		if (licenseHome.checkExistence(licenseOid)) {
			tempLicense.load(licenseOid);
			if (tempLicense.getTargetType() == targetType) isValidType = true;
		}
		switch (targetType) {
		case 2: { // Divisions
			trace.trace("Retrieving not linked target divisions (License ID=" + licenseOid + ")");
			query = "SELECT id, name FROM " + "adm.division WHERE customer_id = " + customerOid;
			if (mask != null) query += " AND UPPER(name) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
			// Linked targets are excluded only when the license has this target type; otherwise
			// every matching target of the customer is returned.
			if (isValidType) {
				query += " AND id NOT IN " + "(SELECT adm.lic_target_rel.target_id " + "FROM adm.lic_target_rel, " +
				    "adm.division " + "WHERE adm.lic_target_rel.license_id = " + licenseOid + " AND " +
				    "adm.lic_target_rel.target_id = adm.division.id";
				if (mask != null) query += " AND UPPER(adm.division.name) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
				query += ")";
			}
			query += " ORDER BY name";
			break;
		}
		case 3: { // Nodes
			trace.trace("Retrieving not linked target nodes (License ID=" + licenseOid + ")");
			query = "SELECT id, COALESCE(tag,' ') FROM " + "adm.node WHERE customer_id = " + customerOid;
			if (mask != null) query += " AND UPPER(tag) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
			if (isValidType) {
				query += " AND id NOT IN " + "(SELECT adm.lic_target_rel.target_id " + "FROM adm.lic_target_rel, " +
				    "adm.node " + "WHERE adm.lic_target_rel.license_id = " + licenseOid + " AND " +
				    "adm.lic_target_rel.target_id = adm.node.id";
				if (mask != null) query += " AND UPPER(adm.node.tag) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
				query += ")";
			}
			query += " ORDER BY tag";
			break;
		}
		case 4: { // Agents
			trace.trace("Retrieving not linked target agents (License ID=" + licenseOid + ")");
			query = "SELECT id, hostname FROM " + "adm.agent WHERE customer_id = " + customerOid;
			if (mask != null) query += " AND UPPER(hostname) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
			if (isValidType) {
				query += " AND id NOT IN " + "(SELECT adm.lic_target_rel.target_id " + "FROM adm.lic_target_rel, " +
				    "adm.agent " + "WHERE adm.lic_target_rel.license_id = " + licenseOid + " AND " +
				    "adm.lic_target_rel.target_id = adm.agent.id";
				if (mask != null) query += " AND UPPER(adm.agent.hostname) LIKE '" + escapeSql(mask.toUpperCase()) + "%'";
				query += ")";
			}
			query += " ORDER BY hostname";
			break;
		}
		}
		if (query != null)
			return buildSelectionList(query, maxRows);
		else {
			trace.trace("Empty query");
			return null;
		}
	}
	/**
	 * This method returns a list of <code>Selection</code> containing for each end-user 
     * the last_name, the first_name and the middle_name
	 * @param		name variable text
	 * @param		customerOid identifies the customer
	 * @param		field specifies the field searched through the name variable:
	 *				0 logon name, 1 last name, 2 employee number
	 * @param		maxRows maximum number of rows to return
	 * @return		List of Selection
	 */
	public List getUsersByInitialsField(String name, long customerOid, short field, int maxRows) throws SlmException {
		// Null name parts become a blank, so the text always has three parts split by spaces.
		String query =
		    "SELECT id, " + "COALESCE(adm.enduser.last_name,' ')" + "CONCAT ' ' CONCAT " + "COALESCE(adm.enduser.first_name,' ')" +
		    "CONCAT ' ' CONCAT " + "COALESCE(adm.enduser.middle_name,' ') " + "FROM adm.enduser " + "WHERE customer_id = " + customerOid;
		// A null name, or a field value other than 0, 1 or 2, adds no filter, so all users of the
		// customer are returned.
		if (name != null) {
			switch (field) {
			case 0:
				query += " AND UPPER(logon_name) LIKE '" + escapeSql(name.toUpperCase()) + "%'";
				break;
			case 1:
				query += " AND UPPER(last_name) LIKE '" + escapeSql(name.toUpperCase()) + "%'";
				break;
			case 2:
				query += " AND UPPER(employee_no) LIKE '" + escapeSql(name.toUpperCase()) + "%'";
				break;
			}
		}
		query += " ORDER BY last_name, first_name,middle_name";
		return buildSelectionList(query, maxRows);
	}
	/**
	 * This method returns a list representing all Vendors having components in the LM adm environment
	 * @return		List of Selection
	 */
	public List getVendors() throws SlmException {
		// Only vendors that own at least one component are listed.
		String query = "SELECT v.id, v.name " + "FROM adm.vendor v " + "WHERE " +
		    "v.id IN (SELECT DISTINCT(c.vendor_id) FROM adm.component c) ORDER BY v.name";
		return buildSelectionList(query);
	}
}
