package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.util.TimeManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class provides methods to persist and retrieve Agent instances in the SLM database.
 * 
 * @see Agent
 */
public class AgentHandler extends EntityHandler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. " + "All rights reserved.";

	/**
	 * This is the most rows findUnsentAgents returns in one iterator.
	 */
	public static final int MAX_AGENT_SEND = 600;

	// SQL statements
	private static final String SQL_INSERT = "insert into RTM.AGENT (" + "ID, " + "HOSTNAME, " 
			+ "IP_ADDRESS, "
			+ "VERSION, "
			+ "OS_NAME, "
			+ "OS_VERSION, "
			+ "HARDWARE_MODEL, "
			+ "HARDWARE_MANUFACTURER, "
			+ "HARDWARE_TYPE, " 
			+ "DRIVER_STATUS, " 
			+ "NODE_NAME, " 
			+ "NODE_HASH, " 
			+ "PLATFORM, "
			+ "SECURITY_LEVEL, " 
			+ "DIVISION_ID, " 
			+ "INV_SYNCED, " 
			+ "PLUGIN_TIME, "
			+ "CUSTOM_DATA1, "
			+ "CUSTOM_DATA2, "
			+ "CUSTOM_DATA3"			
			+ ") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_INSERT_ALIVE = "insert into RTM.AGENT_ALIVE" + "(AGENT_ID, ALIVE_TIME) values(?, ?)";

	private static final String SQL_UPDATE = "update RTM.AGENT " + "set HOSTNAME = ?, " + "    IP_ADDRESS = ?, "
			+ "    VERSION = ?, " + "    OS_NAME = ?, " + "    OS_VERSION = ?, " + "    HARDWARE_MODEL = ?, "
			+ "    HARDWARE_MANUFACTURER = ?, " + "    HARDWARE_TYPE = ?, " + "    DRIVER_STATUS = ?, "
			+ "    NODE_NAME = ?, " + "    NODE_HASH = ?, " + "    PLATFORM = ?, " + "    SECURITY_LEVEL = ?, "
			+ "    DIVISION_ID = ?, " + "    PLUGIN_TIME = ?, " + "    SEND_AGENT = ?, " + "    INV_SYNCED = ?, "
			+ "     FORCE_PLUGIN = ?, " + "    CUSTOM_DATA1 = ?, " + "    CUSTOM_DATA2 = ?, "
			+ "    CUSTOM_DATA3 = ? WHERE ID = ?";
	
	private static final String SQL_UPDATE_ALIVE = "update RTM.AGENT_ALIVE set ALIVE_TIME = ? WHERE AGENT_ID = ?";

	private static final String SQL_UPDATE_FORCE_PLUGIN = "UPDATE RTM.AGENT SET FORCE_PLUGIN=?";

	private static final String SQL_FORCE_PLUGIN_BY_AGENT = "UPDATE RTM.AGENT SET FORCE_PLUGIN=1 WHERE ID = ?";

	/**
	 * Creates a handler working within the given transaction.
	 */
	public AgentHandler(Transaction transaction) {
		super(transaction);
	} // AgentHandler

	/**
	 * Retrieve the agent with the specified ID.
	 * 
	 * @param agentID
	 *            The ID of the agent to be retrieved.
	 * @return The agent with the specified ID.
	 * @throws SlmException
	 *             Unable to read or parse object in database.
	 */
	public Agent loadAgent(long agentID) throws SlmException {
		// The outer join still returns an agent that has no AGENT_ALIVE row. In that case
		// ALIVE_TIME reads as null and fetchEntity sets the alive time to 0.
		return (Agent) loadEntity(
				"select * from RTM.AGENT left outer join RTM.AGENT_ALIVE on ID = AGENT_ID where ID=?",
				agentID);
	} // loadAgent

	/**
	 * Retrieve the agents flagged for sending (SEND_AGENT=1), ordered by plugin time.
	 * 
	 * @return An iterator over the resulting agents.
	 * @throws SlmException
	 *             Unable to read or parse object in database.
	 */
	public ResultIterator findUnsentAgents() throws SlmException {
		
		// The inner join skips agents that have no AGENT_ALIVE row, and at most MAX_AGENT_SEND
		// rows are taken, in PLUGIN_TIME order.
		return new EntityIterator("select * from RTM.AGENT A, RTM.AGENT_ALIVE B where A.ID = B.AGENT_ID and SEND_AGENT=1 ORDER BY PLUGIN_TIME", MAX_AGENT_SEND);

	} // findUnsentAgents

	/**
	 * Retrieve idle agents, i.e. agents whose last alive time is older than the given idle time.
	 * 
	 * @param idleTime idle time threshold
	 * 
	 * @return An iterator over the resulting idle agents.
	 * @throws SlmException
	 *             Unable to read or parse object in database.
	 */
	public ResultIterator findIdleAgents(long idleTime) throws SlmException {
		
		// The cutoff is computed in Java and appended as a literal, so it is fixed when the
		// iterator is built. For example, a current time of 10000 and an idleTime of 3000 select
		// agents whose ALIVE_TIME is below 7000.
		return new EntityIterator(new StringBuffer("select * from RTM.AGENT A, RTM.AGENT_ALIVE B where A.ID=B.AGENT_ID and ALIVE_TIME < ").append((TimeManager.getTime() - idleTime)).toString());
		
	} // findIdleAgents
	

	/**
	 * Lock the AGENT table, then sets FORCE_PLUGIN to the specified value for
	 * all the agents in the database.
	 */
	public void updateForcePlugin(boolean isForPlugin) throws SlmException {
		PreparedStatement ps = null;
		try {
			// The table lock is taken first so that the update, which touches every row, runs
			// against a stable table within the transaction.
			SqlUtility.lockTable(connection, "RTM.AGENT");
			ps = connection.prepareStatement(SQL_UPDATE_FORCE_PLUGIN);
			// There is no WHERE clause, so the flag is set on every agent.
			SqlUtility.setBoolean(ps, 1, isForPlugin);
			ps.executeUpdate();
		} catch (SQLException e) {
			// SQL failures are handed to the tracer instead of propagating as SQLException. Any
			// SlmException then comes from the tracer.
			SQLExceptionTracer.notifySQLException(e, trace);
		} finally {
			SqlUtility.closeStatement(ps);
		}
	} // updateForcePlugin

	/**
	 * Set FORCE_PLUGIN of the agent with ID = agentID
	 */
	public void forcePlugIn(long agentID) throws SlmException {
		PreparedStatement ps = null;
		try {
			SqlUtility.lockTable(connection, "RTM.AGENT");
			ps = connection.prepareStatement(SQL_FORCE_PLUGIN_BY_AGENT);
			ps.setLong(1, agentID);
			ps.executeUpdate();
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		} finally {
			SqlUtility.closeStatement(ps);
		}
	} // forcePlugIn

	/**
	 * Persist a new Agent object in the database. If the Agent already has an
	 * ID associated with it, then this value will be used as the key for the
	 * row; otherwise, a new ID is obtained from the ID manager.
	 * 
	 * @param newAgent
	 *            The Agent object to be persisted.
	 * @throws SlmException
	 *             Unable to write Agent object to database.
	 */
	public void create(Agent newAgent) throws SlmException {

		PreparedStatement statement = null;
		// An ID of 0 means the ID is unassigned. Any other value is used as the row key as it is.
		if (newAgent.getID() == 0)
			newAgent.setID(idManager.getNextID(0));

		try {

			statement = connection.prepareStatement(SQL_INSERT);
			// The index order must match the column list in SQL_INSERT exactly. SEND_AGENT and
			// FORCE_PLUGIN are not inserted, so they take the column defaults.
			int index = 1;
			statement.setLong(index++, newAgent.getID());
			statement.setString(index++, newAgent.getHostname());
			SqlUtility.setOptString(statement, index++, newAgent.getIPAddress());
			statement.setString(index++, newAgent.getVersion());
			statement.setString(index++, newAgent.getOsName());
			SqlUtility.setOptString(statement, index++, newAgent.getOsVersion());
			SqlUtility.setOptString(statement, index++, newAgent.getHardwareModel());
			SqlUtility.setOptString(statement, index++, newAgent.getHardwareManufacturer());
			SqlUtility.setOptString(statement, index++, newAgent.getHardwareType());
			statement.setInt(index++, newAgent.getDriverStatus());
			statement.setString(index++, newAgent.getNodeName());
			statement.setString(index++, newAgent.getNodeHash());
			SqlUtility.setOptString(statement, index++, newAgent.getPlatform());
			statement.setShort(index++, newAgent.getSecurityLevel());
			statement.setLong(index++, newAgent.getDivisionID());
			SqlUtility.setOptBoolean(statement, index++, newAgent.getInventorySynced());
			statement.setLong(index++, newAgent.getPluginTime());
			SqlUtility.setOptString(statement, index++, newAgent.getCustomData1());
			SqlUtility.setOptString(statement, index++, newAgent.getCustomData2());
			SqlUtility.setOptString(statement, index++, newAgent.getCustomData3());
			
			statement.executeUpdate();
			// The alive time goes into a separate table keyed by the new ID. It must follow the
			// AGENT insert so that the ID it uses is already final.
			createAliveTime(newAgent.getID(), newAgent.getAliveTime());

		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		} finally {
			SqlUtility.closeStatement(statement);
		}
	} // create
	
	/**
	 * Persist on the database the last alive timestamp for the given agent.
	 * 
	 * @param agentId Id of the agent.
	 * @param aliveTime Last alive timestamp.
	 * @throws SlmException
	 */
	public void createAliveTime(long agentId, long aliveTime) throws SlmException{
		PreparedStatement statement = null;
		try{
			statement = connection.prepareStatement(SQL_INSERT_ALIVE);
			statement.setLong(1, agentId);
			statement.setLong(2, aliveTime);
			statement.executeUpdate();
		}catch(SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}finally {
			SqlUtility.closeStatement(statement);
		}		
	} // createAliveTime

	/**
	 * Persist modifications to the state of an Agent object in the database.
	 * Calling this method will update the row identified by the Agent's ID
	 * attribute.
	 * 
	 * @param agent
	 *            The Agent object that will be stored.
	 * @throws SlmException
	 *             Unable to write Agent object to database.
	 */
	public void update(Agent agent) throws SlmException {
		PreparedStatement statement = null;
		try {
			// Parameter positions follow SQL_UPDATE. Position 22 is the WHERE ID value, so a new
			// column must be inserted before it.
			statement = connection.prepareStatement(SQL_UPDATE);
			statement.setString(1, agent.getHostname());
			SqlUtility.setOptString(statement, 2, agent.getIPAddress());
			statement.setString(3, agent.getVersion());
			statement.setString(4, agent.getOsName());
			SqlUtility.setOptString(statement, 5, agent.getOsVersion());
			SqlUtility.setOptString(statement, 6, agent.getHardwareModel());
			SqlUtility.setOptString(statement, 7, agent.getHardwareManufacturer());
			SqlUtility.setOptString(statement, 8, agent.getHardwareType());
			statement.setInt(9, agent.getDriverStatus());
			statement.setString(10, agent.getNodeName());
			statement.setString(11, agent.getNodeHash());
			statement.setString(12, agent.getPlatform());
			statement.setShort(13, agent.getSecurityLevel());
			statement.setLong(14, agent.getDivisionID());
			statement.setLong(15, agent.getPluginTime());
			SqlUtility.setBoolean(statement, 16, agent.isSendAgent());
			SqlUtility.setOptBoolean(statement, 17, agent.getInventorySynced());
			SqlUtility.setBoolean(statement, 18, agent.isForcePlugin());
			SqlUtility.setOptString(statement, 19, agent.getCustomData1());
			SqlUtility.setOptString(statement, 20, agent.getCustomData2());
			SqlUtility.setOptString(statement, 21, agent.getCustomData3());
			statement.setLong(22, agent.getID());
			statement.executeUpdate();
			updateAliveTime(agent.getID(), agent.getAliveTime());
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		} finally {
			SqlUtility.closeStatement(statement);
		}
	} // update
	
	/**
	 * Persist an update on the last alive timestamp for the given agent.
	 * If no alive row exists yet for the agent, one is created.
	 * 
	 * @param agentId Id of the agent.
	 * @param aliveTime Last alive timestamp.
	 * @throws SlmException
	 */
	public void updateAliveTime(long agentId, long aliveTime) throws SlmException {
		
		PreparedStatement statement = null;
		
		try{
			statement = connection.prepareStatement(SQL_UPDATE_ALIVE);			
			statement.setLong(1, aliveTime);
			statement.setLong(2, agentId);
			int affectedRows = statement.executeUpdate();
			// Zero rows means the agent has no alive row yet, so one is inserted instead. update()
			// depends on this for agents created without one.
			if(affectedRows == 0)
				createAliveTime(agentId, aliveTime);
		}catch(SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}finally {
			SqlUtility.closeStatement(statement);
		}
	} // updateAliveTime

	/**
	 * Delete an Agent object (i.e. a row of agent data in the database).
	 * 
	 * @param agentID
	 *            The ID of the Agent object to be deleted.
	 * @throws SlmException
	 *             Unable to delete Agent object from database.
	 */
	public void remove(long agentID) throws SlmException {
		// The ID is a long, so concatenating it cannot inject text into the SQL. Rows in
		// AGENT_ALIVE are not deleted here.
		executeUpdate(new StringBuffer("delete from RTM.AGENT where ID=").append(agentID).toString());
	} // remove

	// Auxiliary methods
	protected Entity fetchEntity(ResultSet result, boolean isFirst) throws SlmException {
		Agent fetchedAgent = null;
		try {
			// On the first call the cursor is already on a row. Later calls advance it, and null
			// is returned when no rows remain.
			if (isFirst || result.next()) {
				fetchedAgent = new Agent(result.getLong("ID"));
				fetchedAgent.setHostname(result.getString("HOSTNAME"));
				fetchedAgent.setIPAddress(result.getString("IP_ADDRESS"));
				fetchedAgent.setVersion(result.getString("VERSION"));
				fetchedAgent.setOsName(result.getString("OS_NAME"));
				fetchedAgent.setOsVersion(result.getString("OS_VERSION"));
				fetchedAgent.setDriverStatus(result.getInt("DRIVER_STATUS"));
				fetchedAgent.setNodeName(result.getString("NODE_NAME"));
				fetchedAgent.setNodeHash(result.getString("NODE_HASH"));
				fetchedAgent.setHardwareManufacturer(result.getString("HARDWARE_MANUFACTURER"));
				fetchedAgent.setHardwareModel(result.getString("HARDWARE_MODEL"));
				fetchedAgent.setHardwareType(result.getString("HARDWARE_TYPE"));
				fetchedAgent.setPlatform(result.getString("PLATFORM"));
				fetchedAgent.setSecurityLevel(result.getShort("SECURITY_LEVEL"));
				fetchedAgent.setDivisionID(result.getLong("DIVISION_ID"));
				fetchedAgent.setPluginTime(result.getLong("PLUGIN_TIME"));
				fetchedAgent.setAliveTime(result.getLong("ALIVE_TIME"));
				fetchedAgent.setSendAgent(result.getBoolean("SEND_AGENT"));
				fetchedAgent.setForcePlugin(result.getBoolean("FORCE_PLUGIN"));
				fetchedAgent.setLastModified(result.getTimestamp("LAST_MODIFIED"));
				// getBoolean returns false for a SQL NULL, so the following wasNull check is what
				// tells an unknown sync state apart from false.
				fetchedAgent.setInventorySynced(new Boolean(result.getBoolean("INV_SYNCED")));
				// a NULL INV_SYNCED means the sync state is unknown
				if (result.wasNull())
					fetchedAgent.setInventorySynced(null);
				fetchedAgent.setCustomData1(result.getString("CUSTOM_DATA1"));
				fetchedAgent.setCustomData2(result.getString("CUSTOM_DATA2"));
				fetchedAgent.setCustomData3(result.getString("CUSTOM_DATA3"));
				fetchedAgent.setMemory(result.getInt("MEMORY"));
				fetchedAgent.setDisks(result.getInt("DISKS"));
				fetchedAgent.setStorage(result.getInt("STORAGE"));
				fetchedAgent.setConfigProcs(result.getInt("CONFIG_PROCS"));
				fetchedAgent.setOnlineProcs(result.getInt("ONLINE_PROCS"));
				fetchedAgent.setNodeID(result.getLong("NODE_ID"));
				fetchedAgent.setNodeTag(result.getString("NODE_TAG"));
				fetchedAgent.setScanTime(result.getLong("SCAN_TIME"));
				fetchedAgent.setWarningTime(result.getLong("WARNING_TIME"));
				fetchedAgent.setSendInventory(result.getBoolean("SEND_INVENTORY"));
				fetchedAgent.setScanSerial(result.getLong("SCAN_SERIAL"));
				fetchedAgent.setScanReady(result.getBoolean("SCAN_READY"));
			}
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		return fetchedAgent;
	} // fetchEntity

	/**
	 * Returns the number of agents in a given division and operating system.
	 */
	public int countAgentsByOsDivision(String osName, long divisionID) throws SlmException {
		return countRows("select count(*) as LINES from RTM.AGENT where " +
			   "DIVISION_ID=" + divisionID + " and " +
			   "OS_NAME=" + toText(osName));
	} // countAgentsByOsDivision

	/**
	 * Returns true if the given agent ID is found in the database.
	 */
	public boolean existsAgent(long id) throws SlmException {
		return existsEntity("select ID from RTM.AGENT where ID=" + id);
	} // existsAgent

	/**
	 * Saves an agent of the older agent protocol: inserted when createEntities is set and the
	 * row is new, updated otherwise; its alive time goes to RTM.AGENT_ALIVE.
	 */
	public void storeAgent(Agent agent) throws SlmException {
		String update = null;
		if (agent.getID() == 0) {
			agent.setID(this.idManager.getNextID(1));
		}
		else {
			update = "update RTM.AGENT set " +
			   "HOSTNAME=" + toText(agent.getHostname()) + ", " +
			   "IP_ADDRESS=" + toText(agent.getIPAddress()) + ", " +
			   "VERSION=" + toText(agent.getVersion()) + ", " +
			   "OS_NAME=" + toText(agent.getOsName()) + ", " +
			   "OS_VERSION=" + toText(agent.getOsVersion()) + ", " +
			   "MEMORY=" + agent.getMemory() + ", " +
			   "DISKS=" + agent.getDisks() + ", " +
			   "STORAGE=" + agent.getStorage() + ", " +
			   "CONFIG_PROCS=" + agent.getConfigProcs() + ", " +
			   "ONLINE_PROCS=" + agent.getOnlineProcs() + ", " +
			   "DIVISION_ID=" + agent.getDivisionID() + ", " +
			   "NODE_ID=" + storeNull(agent.getNodeID()) + ", " +
			   "NODE_TAG=" + toText(agent.getNodeTag()) + ", " +
			   "PLUGIN_TIME=" + agent.getPluginTime() + ", " +
			   "SCAN_TIME=" + agent.getScanTime() + ", " +
			   "WARNING_TIME=" + agent.getWarningTime() + ", " +
			   "SEND_AGENT=" + toNumber(agent.getSendAgent()) + ", " +
			   "SEND_INVENTORY=" + toNumber(agent.getSendInventory()) + ", " +
			   "SCAN_SERIAL=" + agent.getScanSerial() + ", " +
			   "SCAN_READY=" + toNumber(agent.isScanReady()) +
			   " where ID=" + agent.getID();
		}

		saveEntity("insert into RTM.AGENT(" +
			   "ID, " +
			   "HOSTNAME, " +
			   "IP_ADDRESS, " +
			   "VERSION, " +
			   "OS_NAME, " +
			   "OS_VERSION, " +
			   "MEMORY, " +
			   "DISKS, " +
			   "STORAGE, " +
			   "CONFIG_PROCS, " +
			   "ONLINE_PROCS, " +
			   "DIVISION_ID, " +
			   "NODE_ID, " +
			   "NODE_TAG, " +
			   "PLUGIN_TIME, " +
			   "SCAN_TIME, " +
			   "WARNING_TIME, " +
			   "SEND_AGENT, " +
			   "SEND_INVENTORY, " +
			   "SCAN_SERIAL, " +
			   "SCAN_READY) values(" +
			   agent.getID() + ", " +
			   toText(agent.getHostname()) + ", " +
			   toText(agent.getIPAddress()) + ", " +
			   toText(agent.getVersion()) + ", " +
			   toText(agent.getOsName()) + ", " +
			   toText(agent.getOsVersion()) + ", " +
			   agent.getMemory() + ", " +
			   agent.getDisks() + ", " +
			   agent.getStorage() + ", " +
			   agent.getConfigProcs() + ", " +
			   agent.getOnlineProcs() + ", " +
			   agent.getDivisionID() + ", " +
			   storeNull(agent.getNodeID()) + ", " +
			   toText(agent.getNodeTag()) + ", " +
			   agent.getPluginTime() + ", " +
			   agent.getScanTime() + ", " +
			   agent.getWarningTime() + ", " +
			   toNumber(agent.getSendAgent()) + ", " +
			   toNumber(agent.getSendInventory()) + ", " +
			   agent.getScanSerial() + ", " +
			   toNumber(agent.isScanReady()) + ")", update);
		updateAliveTime(agent.getID(), agent.getAliveTime());
	} // storeAgent

} // AgentHandler
