package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Home class specialized in Agent objects lookup.
 */
public class AgentHome extends Home {

	/* Generic Data */
	private static final String	COPYRIGHT	= "(C) Copyright Acme Software 2001-2004. All rights reserved.";

	/* Queries */
	private static final String SQL_FIND_BY_CUSTOMER =
		"SELECT id FROM adm.agent WHERE customer_id = ?";

	private static final String SQL_FIND_BY_HOSTNAME =
		"SELECT id FROM adm.agent WHERE customer_id = ? AND hostname = ?";

	private static final String SQL_FIND_BY_DIVISION =
		"SELECT id FROM adm.agent WHERE division_id = ? ORDER BY hostname";

	private static final String SQL_FIND_BY_NODE =
		"SELECT id FROM adm.agent WHERE node_id = ? ORDER BY hostname";

	private static final String SQL_COUNT_BY_CUSTOMER =
		"SELECT COUNT(id) FROM adm.agent WHERE customer_id = ?";

	private static final String SQL_COUNT_BY_DIVISION =
		"SELECT COUNT(id) FROM adm.agent WHERE division_id = ?";

	private static final String SQL_COUNT_BY_SERVER =
		"SELECT COUNT(id) FROM adm.agent WHERE server_id = ?";

	private static final String SQL_COUNT_BY_NODE =
		"SELECT COUNT(id) FROM adm.agent WHERE node_id = ?";

	private static final String	SQL_MARK_ACTIVITY_BY_SERVER         =
		"UPDATE adm.agent SET active = ? WHERE active <> ? AND server_id = ?";

	private static final String SQL_MARK_INACTIVE =
		"UPDATE adm.agent SET active = 0 WHERE id = ?";

	private static final String SQL_MARK_UNKNOWN =
		"UPDATE adm.agent SET active = 2 WHERE id = ?";

	private static final String SQL_RETRIEVE_SERVER =
		"SELECT server_id FROM adm.agent WHERE id = ?";

	/**
	 * An agent is returned when another active agent shares its hostname, OS name, OS version and
	 * node and has a strictly later plugin_time, so the most recently plugged-in agent of each
	 * group is never returned. Agents whose plugin_time ties the latest one in their group are not
	 * returned either.
	 */
	private static final String SQL_RETRIEVE_DUPLICATED_AGENT_BY_HNAME =

		"SELECT A1.id " +
		" FROM adm.agent A1 " +
		" WHERE A1.active = 1 " +
		" AND EXISTS ( " +
		" SELECT A2.id " +
		" FROM adm.agent A2 " +
		" WHERE A2.active = 1 " +
		" AND A2.hostname = A1.hostname " +
		" AND A2.os_name = A1.os_name " +
		" AND A2.os_version = A1.os_version " +
		" AND A2.node_id = A1.node_id " +
		" AND A2.plugin_time > A1.plugin_time " +
		" )" ;







	/**
	 * Constructor.
	 */
	public AgentHome() {
		super();
		// Inherited lookup helpers use tableName, so it must be set here.
		tableName = "adm.agent";
	}

	/**
	 * Creates a new Agent object, inserts it into the database and returns it.
	 *
	 * @param oid Object identifier
	 * @param hostname Host name
	 * @param osName Operative System Name
	 * @param osVersion Operative System Version
	 * @param ipAddress IP Address
	 * @param nodeOid Node Identifier
	 * @param customerOid Customer Identifier
	 * @param active <code>true</code> if the agent is active
	 * @param pluginTime Time of last plugin insertion
	 * @param serverOid Optional object identifier
	 * @return Newly created Agent Object
	 * @throws SlmException Data extraction exception
	 */
	public Agent create(
		long oid,
		String hostname,
		String osName,
		String osVersion,
		String ipAddress,
		long nodeOid,
		long customerOid,
		boolean active,
		Date pluginTime,
		long serverOid) throws SlmException {

		Agent a = null;

		a =
			new Agent(
				hostname,
				osName,
				osVersion,
				ipAddress,
				nodeOid,
				customerOid,
				active,
				pluginTime,
				serverOid);

		// The agent is inserted with the given oid; the constructor takes no identifier.
		a.insertByOid(oid);

		return (a);
	}

	/**
	 * Finds all agents belonging to a customer.
	 *
	 * @param customerOid Customer object identifier
	 * @return Enumeration with all objects
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration findByCustomer(long customerOid) throws SlmException {
		trace.trace("findByCustomer(customerOid)");

		Vector v = null;

		v = sqlFind(SQL_FIND_BY_CUSTOMER, new long[] {customerOid}, null, null);
		return (v.elements());
	}
	
	/**
	 * Finds an agent by Hostname.
	 *
	 * @param hostname Host name
	 * @param customerOid Customer object identifier
	 * @return Object identifier of the agent
	 * @throws SlmException Data extraction exception
	 */
	public long findByHostname(String hostname, long customerOid) throws SlmException {
		trace.trace("findByHostname(customerOid)");

		// The customer Oid binds the first parameter and the hostname the second, matching their
		// order in the query.
		return sqlFindUnique(SQL_FIND_BY_HOSTNAME, new long[] {customerOid}, new String[] {hostname}, null);
		
	}

	/**
	 * Finds all objects related to a division.
	 *
	 * @param divisionOid Division object identifier
	 * @return Enumeration with all objects
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration findByDivision(long divisionOid) throws SlmException {
		trace.trace("findByDivision(divisionOid)");

		Vector v = null;

		v = sqlFind(SQL_FIND_BY_DIVISION, new long[] {divisionOid}, null, null);
		return (v.elements());
	}

	/**
	 * Finds all objects related to a node.
	 *
	 * @param nodeOid Node identifier
	 * @return Enumeration with all agents related to a node
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration findByNode(long nodeOid) throws SlmException {
		trace.trace("findByNode(nodeOid)");

		Vector v = null;

		v = sqlFind(SQL_FIND_BY_NODE, new long[] {nodeOid}, null, null);
		return (v.elements());
	}

	/**
	 * Counts all agents belonging to a customer
	 *
	 * @param customerOid Customer identifier
	 * @return Count
	 * @throws SlmException Data extraction exception
	 */
	public int countByCustomer(long customerOid) throws SlmException {
		trace.trace("countByCustomer(customerOid)");

		int count = 0;

		count = sqlCount(SQL_COUNT_BY_CUSTOMER, new long[] {customerOid}, null, null);
		return (count);
	}

	/**
	 * Counts all agents belonging to a server
	 *
	 * @param serverOid Server identifier
	 * @return Count
	 * @throws SlmException Data extraction exception
	 */
	public int countByServer(long serverOid) throws SlmException {
		trace.trace("countByServer(serverOid)");

		int count = 0;

		count = sqlCount(SQL_COUNT_BY_SERVER, new long[] {serverOid}, null, null);
		return (count);
	}

	/**
	 * Counts all agents belonging to a division
	 *
	 * @param divisionOid Division identifier
	 * @return Count
	 * @throws SlmException Data extraction exception
	 */
	public int countByDivision(long divisionOid) throws SlmException {
		trace.trace("countByDivision(divisionOid)");

		int count = 0;

		count = sqlCount(SQL_COUNT_BY_DIVISION, new long[] {divisionOid}, null, null);
		return (count);
	}

	/**
	 * Counts all agents belonging to a node
	 *
	 * @param nodeOid Node identifier
	 * @return Count
	 * @throws SlmException Data extraction exception
	 */
	public int countByNode(long nodeOid) throws SlmException {
		trace.trace("countByNode(nodeOid)");

		int count = 0;

		count = sqlCount(SQL_COUNT_BY_NODE, new long[] {nodeOid}, null, null);
		return (count);
	}

	/**
	 * Counts all servers belonging to one or more divisions
	 *
	 * @param divisionOids Oids of the divisions
	 * @return Count of different servers
	 * @throws SlmException Data extraction exception
	 */
	public int countServersByDivisions(long[] divisionOids) throws SlmException {
		trace.trace("countServersByDivisions(divisionOids)");

		int count = 0;
		String query = null;

		/* Check for empty arrays */
		if (divisionOids.length == 0) {
			return (0);
		}

		/* Query building */
		query =
			"SELECT COUNT(DISTINCT server_id) FROM adm.agent " +
			"WHERE division_id" +
			DbUtility.buildInClause(divisionOids);

		sqlBegin();
		try {
			count = sqlExecuteQueryInt(query);
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "countServersByDivision");
		}

		sqlCommitEnd();
		return (count);
	}

	/**
	 * Counts all servers belonging to one or more divisions at a certain
	 * instant of time.
	 *
	 * @param divisionOids Oids of the divisions
	 * @param time Instant of time
	 * @return Count of different servers
	 * @throws SlmException Data extraction exception
	 */
	public int countServersByDivisions(long[] divisionOids, Date time)
		throws SlmException {
		trace.trace("countServersByDivisions(divisionOids, time)");

		int count = 0;
		String query = null;
		Timestamp t = null;

		/* Check for empty arrays */
		if (divisionOids.length == 0) {
			return (0);
		}

		/* Date conversion */
		t = DbUtility.getDbTimestamp(time);

		/* Query building */
		query =
			"SELECT COUNT(DISTINCT server_id) " +
			"FROM adm.agent_h " +
			"WHERE division_id" +
			DbUtility.buildInClause(divisionOids) +
			" AND start_time < " +
			SqlUtility.printTimestamp(t) +
			" AND " +
			"end_time > " +
			SqlUtility.printTimestamp(t) +
			" ";

		sqlBegin();
		try {
			count = sqlExecuteQueryInt(query);
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "countServersByDivision(divisionOids, time)");
		}

		sqlCommitEnd();
		return (count);
	}

	/**
	 * Finds all the servers belonging to an array of divisions
	 *
	 * @param divisionOids Oids of the divisions
	 * @return Enumeration of Long (corresponding server Oids) for different
	 * 				servers
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration findServersByDivisions(long[] divisionOids)
		throws SlmException {
		trace.trace("findServersByDivisions(divisionOids)");

		/* Check for empty arrays */
		if (divisionOids.length == 0) {
			return (null);
		}

		return (retrieveDivisionsServers(divisionOids, false).elements());
	}


	/*
		Retrieves all the 2.x servers belonging to an array of divisions

	*/

	public Enumeration find2xServersByDivisions(long[] divisionOids)
	throws SlmException {
	trace.trace("find2xServersByDivisions(divisionOids)");

	/* Check for empty arrays */
	if (divisionOids.length == 0) {
		return (null);
	}

	return (retrieveDivisionsServers(divisionOids, true).elements());
	}



	/**
	 * Finds all the servers belonging to an array of divisions at a certain
	 * instant of time.
	 *
	 * @param divisionOids Oids of the divisions
	 * @param time Instant of time
	 * @return Enumeration of Long (corresponding server Oids) for different
	 * 				servers
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration findServersByDivisions(long[] divisionOids, Date time)
		throws SlmException {
		trace.trace("findServersByDivisions(divisionOids, time)");

		ResultSet rs = null;
		Statement stmt = null;
		String query = null;
		Timestamp t = null;
		Vector v = new Vector();

		/* Date conversion */
		t = DbUtility.getDbTimestamp(time);

		/* Check for empty arrays */
		if (divisionOids.length == 0) {
			return (null);
		}

		/* Query building */
		query =
			"SELECT DISTINCT server_id " +
			"FROM adm.agent_h " +
			"WHERE division_id" +
			DbUtility.buildInClause(divisionOids) +
			" AND start_time < " +
			SqlUtility.printTimestamp(t) +
			" AND " +
			"end_time > " +
			SqlUtility.printTimestamp(t) +
			" ";

		sqlBegin();
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next()) {
				v.add(new Long(rs.getLong(1)));
			}

			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "findServersByDivisions(divisionOids, time)");
		}

		sqlCommitEnd();
		return(v.elements());
	}

	/**
	 * Finds all the different servers for an array of nodes
	 *
	 * @param nodeOids Object Identifiers of the nodes
	 * @return Enumeration of Long (corresponding server Oids)
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration findServersByNodes(long[] nodeOids)
		throws SlmException {
		trace.trace("findServersByNodes(nodeOids)");

		/* Check for empty arrays */
		if (nodeOids.length == 0) {
			return (null);
		}

		return (retrieveNodesServers(nodeOids, false).elements());
	}

	/**
	 * Finds all the 2.x servers (version = '2.1') for an array of nodes
	 *
	 * @param nodeOids Object Identifiers of the nodes
	 * @return Enumeration of Long (corresponding server Oids)
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration find2xServersByNodes(long[] nodeOids)
		throws SlmException {
		trace.trace("find2xServersByNodes(nodeOids)");

		/* Check for empty arrays */
		if (nodeOids.length == 0) {
			return (null);
		}

		return (retrieveNodesServers(nodeOids, true).elements());
	}

	/**
	 * Finds all the different servers for an array of agents
	 *
	 * @param agentOids Object Identifiers of the agents
	 * @return Enumeration of Long (corresponding server Oids)
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration findServersByAgents(long[] agentOids)
		throws SlmException {
		trace.trace("findServersByAgents(agentOids)");

		/* Check for empty arrays */
		if (agentOids.length == 0) {
			return (null);
		}

		return (retrieveAgentsServers(agentOids, false).elements());
	}

	/**
	 * Finds all the 2.x servers (version = '2.1') for an array of agents
	 *
	 * @param agentOids Object Identifiers of the agents
	 * @return Enumeration of Long (corresponding server Oids)
	 * @throws SlmException Data extraction exception
	 */
	public Enumeration find2xServersByAgents(long[] agentOids)
		throws SlmException {
		trace.trace("find2xServersByAgents(agentOids)");

		/* Check for empty arrays */
		if (agentOids.length == 0) {
			return (null);
		}

		return (retrieveAgentsServers(agentOids, true).elements());
	}


	/**
	 * Retrieves the server oid associated to this agent.
	 *
	 * @param agentOid Object Identifier of the agent
	 * @return server Oid
	 * @throws SlmException Data extraction exception
	 */
	public Long retrieveServer(long agentOid) throws SlmException {
		trace.trace("retrieveServer(agentOid)");

		// The result is a Long so that a missing agent can be told apart from a server Oid.
		return sqlFindOptUnique(SQL_RETRIEVE_SERVER, new long[] {agentOid}, null, null);
	}

	/**
	 * Sets the activity status of all agents belonging to a server.
	 *
	 * @param serverOid Object identifier of the server
	 * @param activityStatus New activity status for all the agents
	 * @throws SlmException Data extraction exception
	 */
	public void markActivityByServer(long serverOid, int activityStatus)
		throws SlmException {
		trace.trace("markActivityByServer(serverOid, activityStatus)");

		// With a status other than 2, agents whose active value is already 2 are excluded from the
		// update, so only a status of 2 can overwrite an unknown agent.
		String query = SQL_MARK_ACTIVITY_BY_SERVER;
		/* Agents in unknown state (2) are left untouched unless the new status is unknown */
		if (activityStatus != 2) {
			query = query + " AND active <> 2";
		}

		sqlBegin();
		try {
			stmt = conn.prepareStatement(query);
			// The same value binds both the SET and the "active <> ?" filter, so agents already at
			// the target status are skipped and the update touches only rows that actually change.
			SqlUtility.setShort(stmt, 1, (short)activityStatus);
			SqlUtility.setShort(stmt, 2, (short)activityStatus);
			SqlUtility.setLong(stmt, 3, serverOid);
			stmt.executeUpdate();
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "markActivityByServer(serverOid, activityStatus)");
		}

		sqlCommitEnd();
	}

	/**
	 * Sets the agent as inactive
	 *
	 * @param agentOid Object Identifier of the agent
	 * @throws SlmException Database exception
	 */
	public void markInactive(long agentOid) throws SlmException {
		trace.trace("markInactive(agentOid)");
		
		sqlBegin();
		try {
			stmt = conn.prepareStatement(SQL_MARK_INACTIVE);
			SqlUtility.setLong(stmt, 1, agentOid);
			stmt.executeUpdate();
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "markInactive(agentOid)");
		}

		sqlCommitEnd();
		return;
	}


	/**
	 * Sets the agent as unknown. (active=2)
	 *
	 * @param agentIdList List of agent Oids
	 * @throws SlmException Database exception
	 */
	public void markUnknown(List agentIdList) throws SlmException {

		trace.trace("markUnknown(agentIdList)");
		sqlBegin();
		try {

			stmt = conn.prepareStatement(SQL_MARK_UNKNOWN);
			Long agentId;
			// Every element must be a Long, or the cast throws ClassCastException. All updates
			// share one transaction, committed only after the last row, so a failing update rolls
			// back the whole list.
			for (Iterator i = agentIdList.iterator(); i.hasNext();) {

				agentId = (Long) i.next();
				SqlUtility.setLong(stmt, 1, agentId);
				stmt.executeUpdate();
			}			
			sqlCommit();
		} catch (SQLException sqle) {
			throw sqlRollback(sqle, "markUnknown(agentOid)");
		} finally {			
			// The end step runs on both success and failure, so it is kept out of the try and
			// catch bodies.
			sqlEnd();		
		}

		return;
	}

	/**
	 * Returns max value for scan_time by a division
	 *
	 * @param divisionId Object Identifier of the divison
	 * @return max(scan_time)
	 * @throws SlmException Data extraction exception
	 */
	public Date getMaxScanTimeByDivision(long divisionId) throws SlmException {
		trace.trace("getMaxScanTimeByDivision(divisionId)");

		String 		query;
		Timestamp	maxScanTime;

		// divisionId is a long, so concatenating it into the SQL produces only a number.
		query = "SELECT max(scan_time) FROM adm.agent WHERE division_id = " + divisionId;

		sqlBegin();
		try {
			maxScanTime = sqlExecuteQueryTimestamp(query);
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "getMaxScanTimeByDivision(divisionId)");
		}
		sqlCommitEnd();

		// With no agents in the division, max(scan_time) is SQL NULL.
		return SqlUtility.getDbDate(maxScanTime);
	}

	/**
	 * Private method, retrieves all servers associated to an array of divisions
	 *
	 * @param divisionOids The divisions' Oids
	 * @param only2x If true only 2.x servers will be retrieved
	 * @return A Vector of Long
	 * @throws SlmException Database exception
	 */
	private Vector retrieveDivisionsServers(long[] divisionOids, boolean only2x)
		throws SlmException {
		Vector result = new Vector();
		String from = "FROM adm.agent ";
		String where = "";
		String query = null;

		Statement stmt = null;
		ResultSet rs = null;

		// The 2.x filter joins adm.server and keeps only servers whose version is exactly '2.1'.
		// The column is therefore qualified with the table name in the WHERE clause.
		if (only2x) from += ", adm.server ";

		where = "WHERE adm.agent.division_id" + DbUtility.buildInClause(divisionOids);

		if (only2x) where += " AND adm.agent.server_id = adm.server.id AND adm.server.version = '2.1'";

		// DISTINCT keeps each server once, even when several agents or divisions share it.
		query = "SELECT DISTINCT server_id " + from + where;

		trace.debug("Executing query: " + query);

		sqlBegin();
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next()) {
				result.add(new Long(rs.getLong(1)));
			}
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "retrieveDivisionsServers");
		} finally {
			// Closing in finally releases the result set and statement on both success and
			// failure.
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}

		sqlCommitEnd();
		return result;
	}

	/**
	 * Private method, retrieves all servers associated to an array of nodes
	 *
	 * @param nodeOids The nodes Oids
	 * @param only2x If true only 2.x servers will be retrieved
	 * @return A Vector of Long
	 * @throws SlmException Database exception
	 */
	private Vector retrieveNodesServers(long[] nodeOids, boolean only2x)
		throws SlmException {
		Vector result = new Vector();
		String from = "FROM adm.agent ";
		String where = "";
		String query = null;

		Statement stmt = null;
		ResultSet rs = null;

		if (only2x) from += ", adm.server ";

		where = "WHERE adm.agent.node_id" + DbUtility.buildInClause(nodeOids);

		if (only2x) where += " AND adm.agent.server_id = adm.server.id AND adm.server.version = '2.1'";

		query = "SELECT DISTINCT server_id " + from + where;

		trace.debug("Executing query: " + query);

		sqlBegin();
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next()) {
				result.add(new Long(rs.getLong(1)));
			}

			// These explicit closes are repeated by the finally block.
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "retrieveNodesServers");
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}

		sqlCommitEnd();
		return result;
	}

	/**
	 * Private method, retrieves all servers associated to an array of agents
	 *
	 * @param agentOids The agents Oids
	 * @param only2x If true only 2.x servers will be retrieved
	 * @return A Vector of Long
	 * @throws SlmException Database exception
	 */
	private Vector retrieveAgentsServers(long[] agentOids, boolean only2x)
		throws SlmException {
		Vector result = new Vector();
		String from = "FROM adm.agent ";
		String where = "";
		String query = null;

		Statement stmt = null;
		ResultSet rs = null;

		if (only2x) from += ", adm.server ";

		where = "WHERE adm.agent.id" + DbUtility.buildInClause(agentOids);

		if (only2x) where += " AND adm.agent.server_id = adm.server.id AND adm.server.version = '2.1'";

		query = "SELECT DISTINCT server_id " + from + where;

		trace.debug("Executing query: " + query);

		sqlBegin();
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);

			while (rs.next()) {
				result.add(new Long(rs.getLong(1)));
			}

			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			throw sqlRollbackEnd(sqle, "retrieveAgentsServers");
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}

		sqlCommitEnd();
		return result;
	}
	/**
	 * Marks as unknown the active agents that have a more recently plugged-in
	 * duplicate with the same hostname, OS and node.
	 */
	public void inactivateDuplicateAgents() throws SlmException {
		// The duplicates are read and committed in one transaction and marked unknown in another,
		// so agents plugged in between the two steps are not taken into account.
		List dupeAgents = getDuplicateAgents();
		// An empty list is skipped so that no transaction is opened when there is nothing to mark.
		if (!dupeAgents.isEmpty()){
			markUnknown(dupeAgents);
		}
		
		
	}

	/**
	 * Returns the Oids (Long) of active agents superseded by a more recent
	 * active agent with the same hostname, OS and node.
	 */
	public List getDuplicateAgents() throws SlmException{

		trace.entry("getDuplicateAgents");

		Statement stmt = null;
		ResultSet rs = null;
		ArrayList agentOids = new ArrayList();

		sqlBegin();
		try {

			stmt = conn.createStatement();
			trace.debug("performing query: "+SQL_RETRIEVE_DUPLICATED_AGENT_BY_HNAME);
			rs = stmt.executeQuery(SQL_RETRIEVE_DUPLICATED_AGENT_BY_HNAME);
			while (rs.next()){
				
				long agentOid = rs.getLong(1);
				trace.debug("agent_id="+agentOid);
				agentOids.add(new Long(agentOid));
				
			}
			
			sqlCommit();

		} catch (SQLException sqle) {
			throw sqlRollback(sqle, "getDuplicateAgents");
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			sqlEnd();
		}			

		trace.exit("getDuplicateAgents");
		return agentOids;
	}


}
