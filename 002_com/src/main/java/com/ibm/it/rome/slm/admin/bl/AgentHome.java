/*
 * Reads and updates the adm.agent table (agent status in adm.agent_status and adm.agt_partial_vm)
 * through the finder, counter and update helpers inherited from Home. Most methods only choose an
 * SQL constant and a bind array and hand them to sqlFind, sqlCheck, sqlCount or sqlFindUnique.
 * Methods that need their own statement follow the same sequence: sqlBegin, prepare on the
 * inherited conn into the inherited stmt field, execute, sqlCommit, then sqlEnd in finally, with
 * any SQLException turned into the exception thrown by sqlRollback. The active column holds 0 for
 * inactive, 1 for active and 2 for unknown, and several finders and markers depend on those
 * values.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AgentHome extends Home {

 static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /**
   * Constructor of the class.
   */
  public AgentHome() {
    super();
    tableName = "adm.agent";
  }

  /**
   * Builds an Agent from the arguments and inserts it under the caller's id rather than a
   * generated one. Server id, active flag and force_plug_in are not set here, so they keep
   * whatever a new Agent starts with.
   */
  public Agent create(long id,String hostname, String osname, String osversion, String ipaddress, long divisionOid, long customerOid, boolean inventorySynced, Date pluginTime, long nodeOid, short securityLevel) throws SlmException {
    Agent agent = null;
    Long keyLong = null;

    agent = new Agent();
    agent.setHostname(hostname);
    agent.setOsName(osname);
    agent.setOsVersion(osversion);
    agent.setIpAddress(ipaddress);
    agent.setDivisionOid(divisionOid);
    agent.setCustomerOid(customerOid);
    agent.setInventorySynced(Boolean.valueOf(inventorySynced));
    agent.setPluginTime(pluginTime);
    agent.setNodeOid(nodeOid);
    agent.setSecurityLevel(securityLevel);

    agent.insertByOid(id);

    return agent;
  }

  /** Agents whose topology is pending: their registration status is AGENT_STATUS_PENDING. */
  private static final String SQL_PENDING_AGENTS =
    "SELECT agent_id FROM adm.agent_status WHERE status = " + AgentStatusHandler.AGENT_STATUS_PENDING;

  /**
   * Extends the pending query, so it matches only when the agent has a status row with the pending
   * value and the agent_id equals the bound id.
   */
  private static final String SQL_CHECK_PENDING_BY_ID = SQL_PENDING_AGENTS + " AND agent_id = ?";

  public Enumeration findPendingAgents() throws SlmException {
    trace.trace("findPendingAgents()");
    // The enumeration walks the agent_id values from adm.agent_status. No Agent objects are
    // loaded.
    return sqlFind(SQL_PENDING_AGENTS, null, null, null).elements();
  }

  public boolean checkExistencePendingById(long agentId) throws SlmException {
    trace.trace("checkExistencePendingById(agentId)");
    return sqlCheck(SQL_CHECK_PENDING_BY_ID, new long[]{agentId}, null, null);
  }

  /**
   * Returns the condition on adm.agent that selects the agents with the given status, as listed
   * by the agent status selection list: 0 inactive, 1 active, 2 unknown, 3 out of synch,
   * 4 topology pending, 5 incomplete (a partial virtual machine scan).
   */
  public String getWhereConditionByStatus(Short status) {
    // Status must not be null, because shortValue would throw; findByHostnameStatusOrg only calls
    // this when a status was given. Values 0, 1 and 2 and any other unlisted value fall to the
    // default and compare the active column, so 1 gives "adm.agent.active = 1". Value 3 tests
    // inv_synced instead, and 4 and 5 are subqueries.
    switch (status.shortValue()) {
      case 3:
        return "adm.agent.inv_synced = 0";
      case 4:
        return "adm.agent.id IN (" + SQL_PENDING_AGENTS + ")";
      case 5:
        return "adm.agent.id IN (SELECT agent_id FROM adm.agt_partial_vm)";
      default:
        return "adm.agent.active = " + status.shortValue();
    }
  }

  /**
   * Returns the agents, loaded, with the given host name (all if null) and status (all if null),
   * of the given customer (all if null).
   */
  public Enumeration findByHostnameStatusOrg(Long customerOid, String hostname, Short status) throws SlmException {
    trace.trace("findByHostnameStatusOrg(customerOid,hostname,status)");
    // The always-true "1 = 1" lets every optional filter be appended as " AND ...". For example,
    // customer 7 with host "h" and no status gives "SELECT id FROM adm.agent WHERE 1 = 1 AND
    // customer_id = ? AND hostname = ?".
    StringBuffer sql = new StringBuffer("SELECT id FROM adm.agent WHERE 1 = 1");
    if (customerOid != null)
      sql.append(" AND customer_id = ?");
    if (hostname != null)
      sql.append(" AND hostname = ?");
    // The status condition is plain SQL text with no placeholder, so it adds nothing to the bind
    // arrays.
    if (status != null)
      sql.append(" AND ").append(getWhereConditionByStatus(status));
    Vector ids = sqlFind(sql.toString(), (customerOid == null) ? null : new long[]{customerOid.longValue()},
      (hostname == null) ? null : new String[]{hostname}, null);
    Vector agents = new Vector();
    // Each matching id costs one separate load query, so a call returning n agents runs n + 1
    // queries.
    for (int i = 0; i < ids.size(); i++) {
      Agent agent = new Agent();
      agent.load(((Long) ids.get(i)).longValue());
      agents.add(agent);
    }
    return agents.elements();
  }

  private static final String SQL_FIND_BY_CUSTOMER = "SELECT id FROM adm.agent WHERE customer_id = ?";
  
  public Enumeration findByCustomer(long customerId) throws SlmException {
    final String methodName = "findByCustomer(customerOid)";
    trace.trace(methodName);
    long [] values = new long[]{customerId};

    return sqlFind(SQL_FIND_BY_CUSTOMER, values, null, null).elements();
  }

  private static final String SQL_FIND_BY_CUSTOMER_SERVER = "SELECT id FROM adm.agent WHERE customer_id = ? AND server_id = ?";
  
  public Enumeration findByCustomerServer(long customerId, long serverId) throws SlmException {
    final String methodName = "findByCustomerServer(customerOid,serverOid)";
    trace.trace(methodName);
    long [] values = new long[]{customerId, serverId};

    return sqlFind(SQL_FIND_BY_CUSTOMER_SERVER, values, null, null).elements();
  }

  /**
   * The agents (loaded) of the given customer plugged to the given server.
   * @return a List of Agent
   */
  public List findAllInfoByCustomerServer(long customerId, long serverId) throws SlmException {
    trace.trace("findAllInfoByCustomerServer(customerOid,serverOid)");
    // Same query as findByCustomerServer, but each id is loaded into a full Agent. The list is
    // presized to the number of ids.
    Vector ids = sqlFind(SQL_FIND_BY_CUSTOMER_SERVER, new long[]{customerId, serverId}, null, null);
    List agents = new java.util.ArrayList(ids.size());
    for (int i = 0; i < ids.size(); i++) {
      Agent agent = new Agent();
      agent.load(((Long) ids.get(i)).longValue());
      agents.add(agent);
    }
    return agents;
  }

  private static final String SQL_CHECK_BY_ID = "SELECT id FROM adm.agent WHERE id = ?";

  /** Tells whether an agent with the given id exists. */
  public boolean checkExistenceByAgentId(long agentId) throws SlmException {
    trace.trace("checkExistenceByAgentId(agentId)");
    // True when at least one adm.agent row has this id; it does not look at the status table.
    return sqlCheck(SQL_CHECK_BY_ID, new long[]{agentId}, null, null);
  }

  private static final String SQL_FIND_BY_HOST_NAME = "SELECT id FROM adm.agent WHERE hostname = ? ORDER BY id";

  /** The ids (Long) of the agents with the given host name, in any customer. */
  public Enumeration findByHostName(String hostName) throws SlmException {
    trace.trace("findByHostName(hostName)");
    // Host names match exactly and ids come back in ascending order, across all customers.
    return sqlFind(SQL_FIND_BY_HOST_NAME, null, new String[]{hostName}, null).elements();
  }

  private static final String SQL_COUNT_BY_HOST_NAME = "SELECT COUNT(id) FROM adm.agent WHERE hostname = ?";

  /** The number of agents with the given host name, in any customer. */
  public int countByHostName(String hostName) throws SlmException {
    trace.trace("countByHostName(hostName)");
    return sqlCount(SQL_COUNT_BY_HOST_NAME, null, new String[]{hostName}, null);
  }

  private static final String SQL_FIND_BY_AGENT_ID =
    "SELECT a.id, a.hostname, d.name, c.name FROM adm.agent a, adm.division d, adm.customer c"
    + " WHERE a.id = ? AND a.division_id = d.id AND a.customer_id = c.id";

  /**
   * Each element is a String[] of {agent id, host name, division name, customer name}
   * (as DivisionHome.findByDivisionId gives for divisions); an unknown id gives an empty list.
   */
  public java.util.Collection findByAgentId(long agentId) throws SlmException {
    trace.trace("findByAgentId(agentId)");
    java.util.ArrayList rows = new java.util.ArrayList();
    sqlBegin();
    try {
      // The inner joins drop an agent whose division or customer row is missing, so such an agent
      // also yields an empty collection.
      stmt = conn.prepareStatement(SQL_FIND_BY_AGENT_ID);
      SqlUtility.setLong(stmt, 1, agentId);
      java.sql.ResultSet result = stmt.executeQuery();
      while (result.next()) {
        // The id column is read as text with getString, so every element holds four Strings.
        rows.add(new String[]{result.getString(1), result.getString(2), result.getString(3), result.getString(4)});
      }
      result.close();
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "findByAgentId(agentId)");
    } finally {
      sqlEnd();
    }
    return rows;
  }

  private static final String SQL_FIND_VERSION_BY_ID = "SELECT version FROM adm.agent WHERE id = ?";

  /** The version of the agent with the given id, or null if the agent or its version is unknown. */
  public String findAgentVersionById(long agentId) throws SlmException {
    trace.trace("findAgentVersionById(agentId)");
    String version = null;
    sqlBegin();
    try {
      stmt = conn.prepareStatement(SQL_FIND_VERSION_BY_ID);
      SqlUtility.setLong(stmt, 1, agentId);
      java.sql.ResultSet result = stmt.executeQuery();
      if (result.next()) {
        version = result.getString(1);
      }
      result.close();
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "findAgentVersionById(agentId)");
    } finally {
      sqlEnd();
    }
    // Surrounding blanks are trimmed from the stored version. A missing agent and a NULL version
    // both return null.
    return (version == null) ? null : version.trim();
  }

  private static final String SQL_FIND_BY_VERSION = "SELECT id FROM adm.agent WHERE version LIKE ?";

  public Enumeration findByVersion(String version) throws SlmException {
    final String methodName = "findByVersion(agentVersion)";
    trace.trace(methodName);

    sqlBegin();
    List oidsList = null;
    try {
      PreparedStatement selectStmt;
      selectStmt = conn.prepareStatement(SQL_FIND_BY_VERSION);
      // A trailing % makes this a prefix match, so "2.1" finds "2.1", "2.1.0" and "2.10". Any % or
      // _ inside the argument also acts as a wildcard.
      selectStmt.setString(1, version+ "%");
      oidsList = fetchStatement(selectStmt);
      sqlCommit();
      return Collections.enumeration(oidsList);
    }
    catch (SQLException sqlEx) {
      throw sqlRollback(sqlEx, methodName);
    }
    finally {
      sqlEnd();
    }
  }
  private static final String SQL_RETRIEVE_INV_UNSYNCHED = "SELECT id FROM adm.agent WHERE inv_synced = 0";
  
  /**
   * The same rows that status 3 selects in getWhereConditionByStatus.
   */
  public Enumeration findInventoryOutOfSynch() throws SlmException {
  	final String methodName = "findInventoryOutOfSynch()";
    trace.trace(methodName);
    return sqlFind(SQL_RETRIEVE_INV_UNSYNCHED, null, null, null).elements();
  }
  
  private static final String SQL_RETRIEVE_UNSYNCHED = "SELECT id FROM adm.agent WHERE force_plug_in = 1";
  
  /**
   * Returns agents flagged by markUnsynched; saveAgent-style updates that write force_plug_in back
   * to 0 remove them from this list.
   */
  public Enumeration findUnsynchedAgents() throws SlmException {
  	final String methodName = "findAgentUnsynched()";
    trace.trace(methodName);
    return sqlFind(SQL_RETRIEVE_UNSYNCHED, null, null, null).elements();
  }
  
  private static final String SQL_FIND_INACTIVE = "SELECT id FROM adm.agent WHERE active = 0";
  
  /**
   * The same set as status 0 in getWhereConditionByStatus; agents in state 2 are not included.
   */
  public Enumeration findInactive() throws SlmException {
    final String methodName = "findInactive()";
    trace.trace(methodName);

    return sqlFind(SQL_FIND_INACTIVE, null, null, null).elements();
  }

  private static final String SQL_FIND_BY_HOSTNAME = "SELECT id FROM adm.agent WHERE customer_id = ? AND hostname = ?";
  
  public long findByHostname(String hostname, long customerId) throws SlmException {
    final String methodName = "findByHostname(customerOid)";
    trace.trace(methodName);
    long [] values = new long[]{customerId};
    String[] strings = new String[]{hostname};
    // Scoped to one customer, so the same host name under another customer does not interfere.
    // Zero or multiple rows are handled by sqlFindUnique.
    return sqlFindUnique(SQL_FIND_BY_HOSTNAME, values, strings, null);
  }
  
  private static final String SQL_FIND_BY_DIVISION = "SELECT id FROM adm.agent WHERE division_id = ? ORDER BY hostname";

  public Enumeration findByDivision(long divisionOid) throws SlmException {
    final String methodName = "findByDivision(divisionOid)";
    trace.trace(methodName);
    long[] params = { divisionOid };
    return sqlFind(SQL_FIND_BY_DIVISION, params, null, null).elements();
  }

  private static final String SQL_FIND_BY_NODE = "SELECT id FROM adm.agent WHERE node_id = ? ORDER BY hostname";

  public Enumeration findByNode( long nodeOid ) throws SlmException {
    final String methodName = "findByNode(nodeOid)";
    trace.trace(methodName);
    long[] params = {nodeOid};
    return sqlFind(SQL_FIND_BY_NODE, params, null, null).elements();
  }

  private static final String SQL_FIND_ORDERED_BY_RANGE = "SELECT id FROM adm.agent WHERE id BETWEEN ? AND ? ORDER BY id";

  public Enumeration findOrderedByRange( long startId, int range ) throws SlmException {
    final String methodName = "findOrderedByRange(firstId,numberOfIds)";
    trace.trace(methodName);
    long firstId  = startId;
    // The range is inclusive on both ends: startId 100 with range 10 gives BETWEEN 100 AND 109.
    // Gaps in the ids mean fewer than range rows can come back, and range 0 gives an empty result
    // because the upper bound is below the lower one.
    long secondId = startId + (range-1);
    long[] params = {firstId,secondId};
    return sqlFind(SQL_FIND_ORDERED_BY_RANGE, params, null, null).elements();
  }

  private static final String SQL_COUNT_BY_CUSTOMER = "SELECT COUNT(id) FROM adm.agent WHERE customer_id = ?";

  public int countByCustomer(long customerId, int userDefinedOffset) throws SlmException {
    final String methodName = "countByCustomer(customerOid)";
    trace.trace(methodName);
    long [] values = new long[]{customerId};
    return sqlCount(SQL_COUNT_BY_CUSTOMER, userDefinedOffset, values, null, null);
  }

  private static final String SQL_COUNT_BY_DIVISION = "SELECT COUNT(id) FROM adm.agent WHERE division_id = ?";

  public int countByDivision(long divisionId, int userDefinedOffset) throws SlmException {
    final String methodName = "countByDivision(divisionOid)";
    trace.trace(methodName);
    long [] values = new long[]{divisionId};
    return sqlCount(SQL_COUNT_BY_DIVISION, userDefinedOffset, values, null, null);
  }
  
  private static final String SQL_COUNT_BY_SERVER = "SELECT COUNT(id) FROM adm.agent WHERE server_id = ?";

  public int countByServer(long serverId, int userDefinedOffset) throws SlmException {
    final String methodName = "countByServer(serverOid)";
    trace.trace(methodName);
    long [] values = new long[]{serverId};
    return sqlCount(SQL_COUNT_BY_SERVER, userDefinedOffset, values, null, null);
  }

  private static final String SQL_COUNT_BY_NODE = "SELECT COUNT(id) FROM adm.agent WHERE node_id = ?";

  public int countByNode(long nodeOid, int userDefinedOffset) throws SlmException {
    final String methodName = "countByNode(nodeOid)";
    trace.trace(methodName);
    long [] values = new long[]{nodeOid};
    return sqlCount(SQL_COUNT_BY_NODE, userDefinedOffset, values, null, null);
  }
  
  private static final String SQL_MARK_ACTIVITY_BY_SERVER = "UPDATE adm.agent SET active = ? WHERE active <> ? AND server_id = ?";
  
  public void markActivityByServer(long serverId, int activityStatus) throws SlmException {
  	final String methodName = "markActivityByServer(serverOid, activityStatus)";
	  trace.trace(methodName);

	  // With activityStatus 0 the statement ends "WHERE active <> ? AND server_id = ? AND active
	  // <> 2" and is bound (0, 0, serverId). Rows already at 0 are skipped, and unknown rows stay
	  // unknown. With activityStatus 2 every row of the server not already at 2 becomes 2.
	  String statement = SQL_MARK_ACTIVITY_BY_SERVER;
	  // agents in the unknown state (2) are left untouched unless that state is the one being set
	  if (activityStatus != 2)
	  	statement += " AND active <> 2";

	  sqlBegin();
	  try {
		stmt = conn.prepareStatement(statement);
		// Placeholders 1 and 2 both get the target status: one is the new value and one excludes
		// rows that already have it.
		SqlUtility.setShort(this.stmt, 1, (short)activityStatus);
		SqlUtility.setShort(this.stmt, 2, (short)activityStatus);
		SqlUtility.setLong(this.stmt, 3, serverId);
		stmt.executeUpdate();
		sqlCommit();

	  } catch (SQLException sqlEx) {
	    throw sqlRollback(sqlEx, methodName);

	  } finally {
	  	sqlEnd();
	  }

  }

  private static final String SQL_MARK_INACTIVE = "UPDATE adm.agent SET active = 0 WHERE id = ?";
  
  public void markInactive(long agentId) throws SlmException {
    
  	final String methodName = "markInactive(agentOid)";
    trace.trace(methodName);
    
    sqlBegin();
    try {
      stmt = conn.prepareStatement(SQL_MARK_INACTIVE);
      SqlUtility.setLong(this.stmt, 1, agentId);
      stmt.executeUpdate();
      sqlCommit();
    }
    catch (SQLException sqlEx) {
      throw sqlRollback(sqlEx, methodName);
    }
    finally {
      sqlEnd();
    }
  }

  /**
   * Sets active to 2 for this server's agents whose version starts with 1.1.1, and traces how many
   * rows changed. The statement constant is declared below, but as a static field it is
   * initialised when the class loads.
   */
  public void markAgent111Inactive(long serverOid) throws SlmException {
    final String methodName = "markAgent111Inactive(serverId)";
    trace.jtrace(methodName, serverOid+"");

    sqlBegin();
    try {
      stmt = conn.prepareStatement(SQL_MARK_UNKNOWN_111_BY_SERVER);
      SqlUtility.setLong(this.stmt, 1, serverOid);
      int num = stmt.executeUpdate();
      trace.jtrace("markAgent111Inactive", "marked as inactive "+num+" 1.1.1 agents");
      sqlCommit();
    }
    catch (SQLException sqlEx) {
      throw sqlRollback(sqlEx, methodName);
    }
    finally {
      sqlEnd();
    }
  }
  
  private static final String SQL_MARK_UNKNOWN_111_BY_SERVER = "UPDATE adm.agent SET active = 2 WHERE version LIKE '1.1.1%' AND server_id = ?";
  
  public void markUnknown(List agentIds) throws SlmException {
    
  	final String methodName = "markUnknown(agentIdList)";
    trace.trace(methodName);

    // A null or empty list returns before any connection is opened.
    if (agentIds==null || agentIds.isEmpty()) {
    	return;
    }
    sqlBegin();
    try {
    	  // One prepared statement is reused for every id, and a single commit follows the loop.
    	  // If an update fails partway, the commit is not reached and the exception goes through
    	  // sqlRollback. Each element must be a Long, or the cast throws ClassCastException.
    	  stmt = conn.prepareStatement(SQL_MARK_UNKNOWN);
    	  for (Iterator iAgent = agentIds.iterator(); iAgent.hasNext();) {
    		Long agentId = (Long) iAgent.next();
	      SqlUtility.setLong(this.stmt, 1, agentId);
	      stmt.executeUpdate();
    	  }
      sqlCommit();
    }
    catch (SQLException sqlEx) {
      throw sqlRollback(sqlEx, "markUnknown(agentOid)");
    }
    finally {
      sqlEnd();
    }
  }

  private static final String SQL_MARK_UNKNOWN = "UPDATE adm.agent SET active = 2 WHERE id = ?";
  
  /**
   * Sets force_plug_in, which findUnsynchedAgents reads.
   */
  private String SQL_MARK_UNSYNCHED = "UPDATE adm.agent SET force_plug_in = 1 WHERE id = ?";
  
  public void markUnsynched(long agentId) throws SlmException {
    
    final String methodName = "markUnsynched(agentOid)";
    trace.trace("markInactive(agentOid)");
    
    sqlBegin();
    try {
      // Only force_plug_in changes; the active column is left as it is.
      stmt = conn.prepareStatement(SQL_MARK_UNSYNCHED);
      SqlUtility.setLong(this.stmt, 1, agentId);
      stmt.executeUpdate();
      sqlCommit();
    }
    catch (SQLException sqlEx) {
      throw sqlRollback(sqlEx, methodName);
    }
    finally {
      sqlEnd();
    }
  }
  
  private static final String SQL_RETRIEVE_SERVER = "SELECT server_id FROM adm.agent WHERE id = ?";

  public Long retrieveServer(long agentId) throws SlmException {
    final String methodName = "retrieveServer(agentOid)";
    trace.trace(methodName);
    long[] agentIdArray = new long[]{agentId};
    Long returnedId = null;
    // Reads the server_id of one agent through the inherited single-optional-row helper.
    returnedId = sqlFindOptUnique(SQL_RETRIEVE_SERVER, agentIdArray, null, null );
    return returnedId;
  }

  public java.util.Date getMaxScanTimeByDivision(long divisionId) throws SlmException {
    final String methodName = "getMaxScanTimeByDivision(divisionId)";

    trace.trace(methodName);
    
    // The division id is a long, so concatenating it puts only digits and an optional sign into
    // the SQL. MAX over a division with no agents yields SQL NULL.
    String scanTimeQuery = "SELECT max(scan_time) FROM adm.agent WHERE division_id = "+divisionId;
    
    Timestamp scanTime = null;
    sqlBegin();
    try {
      
      scanTime = sqlExecuteQueryGmtTimestamp( scanTimeQuery );
      sqlCommit();
    }
    catch (SQLException sqlEx) {
      throw sqlRollback(sqlEx, methodName);
    }
    finally {
      sqlEnd();
    }
    
    // The Timestamp is returned as the declared java.util.Date, since Timestamp extends Date.
    return scanTime;
  }

  // active agents for which a newer active agent with the same hostname, OS and node exists
  private static final String SQL_FIND_DUPLICATED_BY_HOSTNAME_AGENT = "SELECT A1.id   FROM adm.agent A1  WHERE A1.active = 1    AND EXISTS (          SELECT A2.id            FROM adm.agent A2           WHERE A2.active = 1             AND A2.hostname = A1.hostname             AND A2.os_name = A1.os_name             AND A2.os_version = A1.os_version             AND A2.node_id = A1.node_id             AND A2.plugin_time > A1.plugin_time        )";

  /**
   * Returns ids of active agents that have a newer active agent with the same host, OS name, OS
   * version and node. For three such agents with plugin times t1 < t2 < t3, the first two are
   * returned and the newest is kept out. Agents with equal plugin times are not newer than each
   * other, and a NULL in any compared column never satisfies "=", so neither case is reported.
   */
  public java.util.List getDuplicateAgents() throws SlmException {
    final String methodName = "getDuplicateAgents";
    trace.entry(methodName);

    return sqlFind(SQL_FIND_DUPLICATED_BY_HOSTNAME_AGENT, null, null, null);
  }
}
