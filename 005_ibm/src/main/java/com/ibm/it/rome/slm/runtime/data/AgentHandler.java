package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;
import java.util.Set;

/**
 * {@code AgentHandler} provides methods for loading and storing agents.
 */
public class AgentHandler extends EntityHandler {

	/**
	 * Constructs an <tt>AgentHandler</tt> using the specified transaction.
	 *
	 * @param	transaction		the transaction to be executed
	 */
	public AgentHandler(Transaction transaction) {
		super(transaction);
	}
	
	/**
	 * Verifies whether an agent with the specified identifier exists
	 * on the database or not.
	 *
	 * @param	ID				the ID of the agent to be verified
	 */
	public boolean existsAgent(long ID) throws SlmException {
		// The ID is concatenated straight into the SQL; since it is a long, only digits and a sign
		// can appear.
		return existsEntity("select ID from RTM.AGENT where ID=" + ID);
	}

	/**
	 * Loads the agent having the specified identifier. If the agent
	 * is not found the method returns {@code null}.
	 *
	 * @param	ID				the ID of the agent to be loaded
	 */
	public Agent loadAgent(long ID) throws SlmException {
		return (Agent) loadEntity("select * from RTM.AGENT where ID=" + ID);
	}
	
	/**
	 * Loads all the agents.
	 */
	public ResultIterator loadAllAgents() throws SlmException {
		return new EntityIterator("select * from RTM.AGENT");
	}

	/**
	 * Finds the identifiers all the agents having <tt>SEND_AGENT</tt> flag
	 * set to 1, then returns them as a set. If there aren't agents satisfying
	 * the condition the method returns an empty set.
	 */
	public Set findUnsentAgents() throws SlmException {
		return findEntities("select ID from RTM.AGENT where SEND_AGENT=1");
	}

	/**
	 * Loads all the updated agents, that is agents having
	 * <tt>SEND_AGENT</tt> flag set to 1.
	 */
	public ResultIterator loadUnsentAgents() throws SlmException {
		return new EntityIterator("select * from RTM.AGENT where SEND_AGENT=1");
	}
	
	/**
	 * Finds the identifiers all the agents having <tt>SEND_INVENTORY</tt> flag
	 * set to 1, then returns them as a set. If there aren't agents satisfying
	 * the condition the method returns an empty set.
	 */
	public Set findUnsentInventories() throws SlmException {
		return findEntities("select ID from RTM.AGENT where SEND_INVENTORY=1");
	}
	
	/**
	 * Loads all the agents having <tt>SEND_INVENTORY</tt> flag 
	 * set to 1.
	 */
	public ResultIterator loadUnsentInventories() throws SlmException {
		return new EntityIterator("select * from RTM.AGENT "
			+ "where SEND_INVENTORY=1");
	}
	
	/**
	 * Loads all agents managing the specified component.
	 *
	 * @param	componentID			the ID of the component
	 */
	public ResultIterator loadAgentsByComponent(long componentID) throws SlmException {
		return new EntityIterator("select * from RTM.AGENT "
			+ "where ID in (select AGENT_ID from RTM.AGENT_INV "
			+ "where COMPONENT_ID=" + componentID + ")");
	}

	/**
	 * Loads all the agent within the specified division.
	 *
	 * @param	divisionID			the ID of the division
	 */
	public ResultIterator loadAgentsByDivision(long divisionID) throws SlmException {
		return new EntityIterator("select * from RTM.AGENT "
			+ "where DIVISION_ID=" + divisionID);
	}

	/**
	 * Loads all the agent running on the specified node.
	 *
	 * @param	nodeID			the ID of the node
	 */
	public ResultIterator loadAgentsByNode(long nodeID) throws SlmException {
		// loadNull supplies the whole comparison after NODE_ID, so the query can select the agents
		// whose node is unset as well as those on a given node.
		return new EntityIterator("select * from RTM.AGENT "
			+ "where NODE_ID" + loadNull(nodeID));
	}
	
	/**
	 * Loads all the idle agents, that is agents that had no
	 * activity for a given amount of time.
	 *
	 * @param		idleTreshold		the treshold for idle agents
	 */
	public ResultIterator loadIdleAgents(long idleTreshold) throws SlmException {
		// Idle time is measured against this JVM's clock at the moment the query is built: with a
		// current time of 10000 and a threshold of 3000, an agent alive at 6000 is selected (4000
		// > 3000), while one alive at 8000 is not.
		return new EntityIterator("select * from RTM.AGENT where "
			+ System.currentTimeMillis() + "-ALIVE_TIME>" + idleTreshold);
	}
	
	/**
	 * Counts all the agents having the specified operating system.
	 *
	 * @param		os				the name of the operating system
	 */
	public int countAgentsByOs(String os) throws SlmException {
		return countRows("select count(*) as LINES from RTM.AGENT "
			+ "where OS_NAME=" + toText(os));
	}
	
	/**
	 * Counts all the agents having the specified operating system
	 * that have a version prior to <tt>2.1</tt>.
	 *
	 * @param		os				the name of the operating system
	 */
	public int countOldAgentsByOs(String os) throws SlmException {
		// VERSION is compared as text, so the ordering is lexical: '2.10' sorts before '2.1' is
		// passed, while '10.0' sorts below '2.1' and is counted as old.
		return countRows("select count(*) as LINES from RTM.AGENT "
			+ "where OS_NAME=" + toText(os) + " and VERSION<'2.1'");
	}
	
	/**
	 * Stores the specified agent on the database. If the agent
	 * does not have an identifier than a new one is given, it's
	 * stored into the database; otherwise the entity is updated.
	 *
	 * @param	agent			the agent to be stored
	 */
	public void storeAgent(Agent agent) throws SlmException {
		String sql = null;
		
		// An ID of 0 marks an agent not yet stored; a fresh ID is assigned and sql stays null, so
		// saveEntity receives no update statement for a new agent.
		if (agent.getID() == 0) {
			// Then this is a NEW agent
			agent.setID(idManager.getNextID(1));
		}
		else {
			// The columns listed here must match the insert below one for one, or an update and an
			// insert of the same agent would store different data.
			sql = "update RTM.AGENT set "
				+ "HOSTNAME=" + toText(agent.getHostname()) + ", "
				+ "IP_ADDRESS=" + toText(agent.getIPAddress()) + ", "
				+ "VERSION=" + toText(agent.getVersion()) + ", "
				+ "OS_NAME=" + toText(agent.getOsName()) + ", "
				+ "OS_VERSION=" + toText(agent.getOsVersion()) + ", "
				+ "MEMORY=" + agent.getMemory() + ", "
				+ "DISKS=" + agent.getDisks() + ", "
				+ "STORAGE=" + agent.getStorage() + ", "
				+ "PROCESSORS=" + agent.getProcessors() + ", "
				+ "LPAR_NAME=" + storeNull(toText(agent.getLparName())) + ", "
				+ "LPAR_CAP=" + agent.getLparCapacity() + ", "
				+ "POOL_NAME=" + storeNull(toText(agent.getPoolName())) + ", "
				+ "POOL_CAP=" + agent.getPoolCapacity() + ", "
				+ "NODE_NAME=" + storeNull(toText(agent.getNodeName())) + ", "
				+ "NODE_CAP=" + agent.getNodeCapacity() + ", "
				+ "NODE_HASH=" + agent.getNodeHash() + ", "
				+ "PLATFORM=" + storeNull(toText(agent.getPlatform())) + ", "
				+ "OOCOD=" + toNumber(agent.isOOCOD()) + ", "
				+ "SECURITY_LEVEL=" + agent.getSecurityLevel() + ", "
				+ "DIVISION_ID=" + agent.getDivisionID() + ", "
				+ "NODE_ID=" + storeNull(agent.getNodeID()) + ", "
				+ "NODE_TAG=" + toText(agent.getNodeTag()) + ", "
				+ "PLUGIN_TIME=" + agent.getPluginTime() + ", "
				+ "SCAN_TIME=" + agent.getScanTime() + ", "
				+ "ALIVE_TIME=" + agent.getAliveTime() + ", "
				+ "WARNING_TIME=" + agent.getWarningTime() + ", "
				+ "SEND_AGENT=" + toNumber(agent.getSendAgent()) + ", "
				+ "SEND_INVENTORY=" + toNumber(agent.getSendInventory()) + ", "
				+ "LAST_SCAN_SERIAL=" + agent.getLastScanSerial() + ", "
				+ "SCAN_SERIAL=" + agent.getScanSerial() + ", "
				+ "SCAN_READY=" + toNumber(agent.isScanReady()) 
				+ " where ID=" + agent.getID();
		}
		
		// The insert is always built; the update string decides whether saveEntity is given an
		// update, and it is null only for an agent that just got its ID above.
		saveEntity("insert into RTM.AGENT("
			+ "ID, HOSTNAME, IP_ADDRESS, VERSION, OS_NAME, OS_VERSION, "
			+ "MEMORY, DISKS, STORAGE, PROCESSORS, LPAR_NAME, LPAR_CAP, "
			+ "POOL_NAME, POOL_CAP, NODE_NAME, NODE_CAP, NODE_HASH, "
			+ "PLATFORM, OOCOD, SECURITY_LEVEL, DIVISION_ID, NODE_ID, NODE_TAG, "
			+ "PLUGIN_TIME, SCAN_TIME, ALIVE_TIME, WARNING_TIME, SEND_AGENT, "
			+ "SEND_INVENTORY, LAST_SCAN_SERIAL, SCAN_SERIAL, SCAN_READY) "
			+ "values("
			+ agent.getID() + ", "
			+ toText(agent.getHostname()) + ", "
			+ toText(agent.getIPAddress()) + ", "
			+ toText(agent.getVersion()) + ", "
			+ toText(agent.getOsName()) + ", "
			+ toText(agent.getOsVersion()) + ", "
			+ agent.getMemory() + ", "
			+ agent.getDisks() + ", "
			+ agent.getStorage() + ", "
			+ agent.getProcessors() + ", "
			+ storeNull(toText(agent.getLparName())) + ", "
			+ agent.getLparCapacity() + ", "
			+ storeNull(toText(agent.getPoolName())) + ", "
			+ agent.getPoolCapacity() + ", "
			+ storeNull(toText(agent.getNodeName())) + ", "
			+ agent.getNodeCapacity() + ", "
			+ agent.getNodeHash() + ", "
			+ storeNull(toText(agent.getPlatform())) + ", "
			+ toNumber(agent.isOOCOD()) + ", "
			+ agent.getSecurityLevel() + ", "
			+ agent.getDivisionID() + ", "
			+ storeNull(agent.getNodeID()) + ", "
			+ toText(agent.getNodeTag()) + ", "
			+ agent.getPluginTime() + ", "
			+ agent.getScanTime() + ", "
			+ agent.getAliveTime() + ", "
			+ agent.getWarningTime() + ", "
			+ toNumber(agent.getSendAgent()) + ", "
			+ toNumber(agent.getSendInventory()) + ", "
			+ agent.getLastScanSerial() + ", "
			+ agent.getScanSerial()	+ ", "
			+ toNumber(agent.isScanReady()) + ")", sql);

		// Links are handled only when bindLinks is set; otherwise the rows in RTM.AGENT_INV are
		// left unchanged.
		if (bindLinks) {
			long[] linkedComponents = agent.getLinkedComponents();

			// Stale links are deleted first, keeping only the components still linked; the loop
			// below then inserts or updates each remaining link through saveLink.
			executeUpdate("delete from RTM.AGENT_INV where "
				+ "AGENT_ID=" + agent.getID()
				+ " and COMPONENT_ID not in (" + list(linkedComponents) + ")");

			for (int i=0; i<linkedComponents.length; i++)
				storeComponentLink(agent.getID(), linkedComponents[i],
					agent.getLicenseID(linkedComponents[i]),
					agent.getQuantity(linkedComponents[i]));
		}
	}

	/**
	 * Stores the specified link between the agent and the component.
	 *
	 * @param		agentID			the ID of the agent
	 * @param		componentID		the ID of the component
	 * @param		licenseID		the ID of the associated license
	 * @param		quantity		the amount of components to be linked
	 */
	public void storeComponentLink(long agentID, long componentID, long licenseID,
			int quantity) throws SlmException {

		// Both statements are prepared so that saveLink can choose between creating the row and
		// updating the existing pair of COMPONENT_ID and AGENT_ID.
		String insert = 
			"insert into RTM.AGENT_INV(COMPONENT_ID, "
			+ "AGENT_ID, LICENSE_ID, QUANTITY) values("
			+ componentID + ", "
			+ agentID + ", "
			+ storeNull(licenseID) + ", "
			+ quantity + ")";
			
		String update =
			"update RTM.AGENT_INV set "
			+ "LICENSE_ID=" + storeNull(licenseID) + ", "
			+ "QUANTITY=" + quantity + " "
			+ "where COMPONENT_ID=" + componentID
			+ " and AGENT_ID=" + agentID;
			
		saveLink(insert, update);
	}
	
	/**
	 * Removes the agent from the database.
	 *
	 * @param	ID				the ID of the agent to be removed
	 */
	public void removeAgent(long ID) throws SlmException {
		executeUpdate("delete from RTM.AGENT where ID=" + ID);
	}
	
	/**
	 * Removes the link between the specified agent and component
	 * from the database.
	 *
	 * @param		agentID			the ID of the agent
	 * @param		componentID		the ID of the component
	 */
	public void removeComponentLink(long agentID, long componentID) 
			throws SlmException {

		executeUpdate("delete from RTM.AGENT_INV where "
			+ "AGENT_ID=" + agentID
			+ " and COMPONENT_ID=" + componentID);
	}
	
	/**
	 * Removes all the components linked by the specified agent.
	 *
	 * @param		agentID			the ID of the agent to be examined
	 */
	public void removeComponentLinks(long agentID) throws SlmException {
		executeUpdate("delete from RTM.AGENT_INV where "
			+ "AGENT_ID=" + agentID);
	}
	
	/**
	 * Removes all the agent links to components
	 * for the agents having the <tt>SCAN_READY</tt> flag
	 * set to 1.
	 */
	public void purgeReadyScans() throws SlmException {
		// The links must go before the flag is cleared, because the subquery selects agents by
		// SCAN_READY=1; swapping the two statements would delete no links.
		executeUpdate("delete from RTM.AGENT_INV where AGENT_ID in ("
			+ "select ID from RTM.AGENT where SCAN_READY=1)");
		// Each ready agent records its current serial as the last one and is marked for inventory
		// sending.
		executeUpdate("update RTM.AGENT set SCAN_READY=0, "
			+ "LAST_SCAN_SERIAL=SCAN_SERIAL, SEND_INVENTORY=1 "
			+ "where SCAN_READY=1");
	}

	protected Entity fetchEntity(ResultSet result, boolean exists)
			throws SlmException {

		Agent agent = null;
		
		try {
			// When exists is true the caller has already placed the cursor on a row, so next() is
			// not called again.
			if (exists || result.next()) {
				agent = new Agent(result.getLong("ID"));
				
				agent.setHostname(result.getString("HOSTNAME"));
				agent.setIPAddress(result.getString("IP_ADDRESS"));
				agent.setVersion(result.getString("VERSION"));
				agent.setOsName(result.getString("OS_NAME"));
				agent.setOsVersion(result.getString("OS_VERSION"));
				agent.setMemory(result.getInt("MEMORY"));
				agent.setDisks(result.getInt("DISKS"));
				agent.setStorage(result.getInt("STORAGE"));
				agent.setProcessors(result.getInt("PROCESSORS"));
				agent.setLparName(result.getString("LPAR_NAME"));
				agent.setLparCapacity(result.getInt("LPAR_CAP"));
				agent.setPoolName(result.getString("POOL_NAME"));
				agent.setPoolCapacity(result.getInt("POOL_CAP"));
				agent.setNodeName(result.getString("NODE_NAME"));
				agent.setNodeCapacity(result.getInt("NODE_CAP"));
				agent.setNodeHash(result.getLong("NODE_HASH"));
				agent.setPlatform(result.getString("PLATFORM"));
				agent.setOOCOD(result.getBoolean("OOCOD"));
				agent.setSecurityLevel(result.getInt("SECURITY_LEVEL"));
				agent.setDivisionID(result.getLong("DIVISION_ID"));
				// A null NODE_ID is read as 0 by getLong, which is the value storeNull writes back
				// as NULL.
				agent.setNodeID(result.getLong("NODE_ID"));
				agent.setNodeTag(result.getString("NODE_TAG"));
				agent.setPluginTime(result.getLong("PLUGIN_TIME"));
				agent.setScanTime(result.getLong("SCAN_TIME"));
				agent.setAliveTime(result.getLong("ALIVE_TIME"));
				agent.setWarningTime(result.getLong("WARNING_TIME"));
				agent.setSendAgent(result.getBoolean("SEND_AGENT"));
				agent.setSendInventory(result.getBoolean("SEND_INVENTORY"));
				agent.setLastScanSerial(result.getLong("LAST_SCAN_SERIAL"));
				agent.setScanSerial(result.getLong("SCAN_SERIAL"));
				agent.setScanReady(result.getBoolean("SCAN_READY"));
				agent.setLastModified(result.getTimestamp("LAST_MODIFIED"));

				if (bindLinks) {
					Map[] maps = new Map[] {
						agent.getLicenseIDsMap(),
						agent.getQuantitiesMap()
					};

					// The COMPONENT_ID values go into the link set; LICENSE_ID and QUANTITY fill
					// the two maps in the order given by fields and types.
					loadLinks("select COMPONENT_ID as LINK, LICENSE_ID, "
						+ "QUANTITY from RTM.AGENT_INV "
						+ "where AGENT_ID=" + agent.getID(),
						agent.getComponentLinkSet(), fields, maps, types);
				}
			}
		}
		catch (SQLException error) {
			// On an SQL error the exception is passed on to the tracer, and the agent built so
			// far, or null, is returned.
			SQLExceptionTracer.notifySQLException(error, trace);
		}

		return agent;
	}

	/* -- Following code is used to batch AGENT_INV inserts -- */
	
	private PreparedStatement insertStatement;
	
	/**
	 * Must be called before _setComponentLink, which uses insertStatement; it also resets the
	 * batch counter.
	 */
	public void _prepareStatements() throws SlmException {
		try {
			insertStatement = connection.prepareStatement(
				"insert into RTM.AGENT_INV("
				+ "LICENSE_ID, QUANTITY, "
				+ "COMPONENT_ID, AGENT_ID) values(?, ?, ?, ?)");
			// The counter starts at zero so a batch is flushed every 5000 rows counted from this
			// point.
			operationCount = 0;
		}
		catch (SQLException error) {
			SQLExceptionTracer.notifySQLException(error, trace);
		}
	}
	
	public void _closeStatements() throws SlmException {
		try {
			// Rows added since the last 5000-row flush are written here; skipping this call would
			// drop them.
			insertStatement.executeBatch();
		}
		catch (SQLException error) {
			SQLExceptionTracer.notifySQLException(error, trace);
		}
		finally {
			try {
				insertStatement.close();
			}
			catch (SQLException error) {
				// Ignored
				trace.debug(error.getMessage());
			}
		}
	}
	
	public void _setComponentLink(long agentID, long componentID,
			long licenseID, int quantity) throws SlmException {
				
		try {
			// A license ID of 0 is stored as SQL NULL, in line with storeNull in
			// storeComponentLink.
			if (licenseID != 0)
				insertStatement.setLong(1, licenseID);
			else
				insertStatement.setNull(1, Types.BIGINT);
				
			insertStatement.setInt(2, quantity);
			insertStatement.setLong(3, componentID);
			insertStatement.setLong(4, agentID);
			
			insertStatement.addBatch();
			int batchSize = 5000;
			// With a batch size of 5000 the batch is run at rows 5000, 10000 and so on; whatever
			// remains is run by _closeStatements.
			if (++operationCount % batchSize == 0)
				insertStatement.executeBatch();
		}
		catch (SQLException error) {
			SQLExceptionTracer.notifySQLException(error, trace);
		}
	}
	
	/* --- End of batch inserts methods --- */

	// Static members

	/**
	 * The order must match types and the maps passed in fetchEntity: LICENSE_ID goes with Long and
	 * QUANTITY with Integer.
	 */
	private static String[] fields = {"LICENSE_ID", "QUANTITY"};
	private static Class[] types = {
		Long.class,
		Integer.class
	};
}
