package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmUtility;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Stores agent and node records sent through a TMR for one customer and server, refusing updates
 * whose data is older than what is stored or that belong to another customer.
 */
public class AgentHandlerTMR {

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentHandlerTMR.class.getName());
	
	private final Transaction transaction;
	public static final long NO_MEANINGFUL_NODE_ID = 0;
	
	private long customerId;
	private long serverId;
	private AgentHome agentChecker = new AgentHome(); 
	private NodeHome nodeChecker = new NodeHome();
		
	/**
	 * Constructor
	 */
	public AgentHandlerTMR(Transaction transaction, long customerId, long serverId) {
		this.transaction = transaction;
		this.customerId = customerId;
		this.serverId = serverId;
	}
	
	/**
	 * Corrects the agent timestamps by the computed delta before any check, because saveNode and
	 * agentChecks compare plugin times and need them on the server's clock. Returns 0 on success
	 * or a negative code from updateAgent.
	 */
	public int process(AgentInfo elaboratedAgentInfo) throws SlmException {
		try {
			AgentTimestampControl agentTimeControl = new AgentTimestampControl();
			agentTimeControl.setTmrTimestamp(elaboratedAgentInfo.getTmrTimestamp());
			agentTimeControl.setAgentDataReceivedByTmrTimestamp(elaboratedAgentInfo.getAgentDataReceivedByTmrTimestamp());
			agentTimeControl.setAgentRemoteTimestamp(elaboratedAgentInfo.getAgentCurrentTimestampCP());
	
			// The corrected time replaces the plugin time, so every later staleness comparison
			// uses the delta-adjusted value.
			elaboratedAgentInfo.setPluginTime(new Date(agentTimeControl.getAgentCorrectTimestamp()));
			elaboratedAgentInfo.setDeltaTime(agentTimeControl.getDelta());
			trace.jtrace(" process()", "All timestamps data of agent with SYSID: "+elaboratedAgentInfo.getSysIDCP()+" will be correct with DELTA time: "+agentTimeControl.getDelta());

			// The server id must be set before checkStatus and before saving, because saveAgent
			// records serverId as the agent's server.
			elaboratedAgentInfo.setServerId(serverId);
			AgentStatusHandler agentStatusHandler = new AgentStatusHandler();
			agentStatusHandler.checkStatus(elaboratedAgentInfo, transaction);
	
			//update all the other information
			return updateAgent(elaboratedAgentInfo);
		} catch(SQLException ex) {
			trace.jlog("process", "failure processing agents");
			throw SqlUtility.sqlToSlmException(ex);
		}
	}
	
	/**
	 * Stops at the first agent whose processing returns non-zero. Agents earlier in the list stay
	 * written within the transaction. An empty list returns 0 and touches nothing.
	 */
	public  int process(List agentInfoList) throws SlmException {
		int errorCode=0;
		for (int i=0; i<agentInfoList.size(); i++) {
			trace.jdebug("executeService", "Processing agent:"+i);
			AgentInfo elaboratedAgentInfo = (AgentInfo)agentInfoList.get(i);
			errorCode = this.process(elaboratedAgentInfo);
			if(errorCode!=0){
                trace.jlog("process()", "error saving agent info");
                throw new SlmException("error saving agent info error code: "+errorCode);
            }
	        
			// Runs only after a successful save, so an agent is marked active only when its row is
			// known to exist.
			updateActiveAgent(elaboratedAgentInfo.getAgentId(), transaction);             
		}
		return errorCode;
	}
	
	/**
	 * Updates or inserts an agent.
	 * 
	 * @param newInfo -
	 *            the new agent info.
	 * @return 0 on success, -503 if the operating system is not supported,
	 *         -999 if the update or insertion failed
	 */
	private int updateAgent(AgentInfo newInfo) {
		trace.jtrace("updateAgent", "Updating/inserting agent info into the db");
		trace.jdata("updateAgent", newInfo.toString());
		int result = 0;
		boolean agentUpdateGranted = false;
		try {
			agentUpdateGranted = globalChecks(newInfo);
			if(agentUpdateGranted) {
				result = storeInfo(newInfo);
			} else {
				result = -503;
			}
		} catch(SlmException ex){
			trace.jlog("updateAgent", "Some problems occurred during agent update or insertion");
			result = -999;
		}
		return result;
	}
	
	/**
	 * Looks up the node first by the hash sent with the agent, then by a hash generated from the
	 * node name. Returns 0, -3 when no node id could be obtained, or -999 when the agent could not
	 * be saved.
	 */
	private int storeInfo(AgentInfo newInfo) throws SlmException {
		trace.jtrace("storeInfo", "Store agent information");

		long nodeId;
		boolean nodeFound=false;
		if(nodeChecker.checkExistenceByHash(newInfo.getNodeHashCP(), transaction)) {
			nodeId=nodeChecker.findByHash(newInfo.getNodeHashCP(), transaction);
			trace.jdata("storeInfo", "Node found : name="+newInfo.getNodeNameCP()+", nodeId: "+nodeId);
			nodeFound = true;
		} else {
			nodeId=0;
			//check if the node exists but still not consolidated in db
			String nodeHash = SlmUtility.generateHash(newInfo.getNodeNameCP());
			// A node stored with a hash built from its name is reused instead of creating a
			// duplicate, and its VMs are given a recalculated key.
			if(nodeChecker.checkExistenceByHash(nodeHash, transaction)) {
				nodeFound = true; 
				nodeId = nodeChecker.findByHash(nodeHash, transaction);
				updateExistingVms(newInfo, nodeId, transaction);
			}
		}

		long currentNodeId;
		if(nodeFound) {
			Node currentNode = new Node();
			currentNode.load(nodeId, transaction);
			currentNodeId = saveNode(newInfo, currentNode);
		} else {
			trace.jdata("storeInfo", "Node not found");
			currentNodeId = saveNode(newInfo, null); // null indicates node not exists
		}
		newInfo.setNodeId(new Long(currentNodeId));

		// saveNode returns -503 for a node owned by another customer, so any non-positive id
		// is refused here and no agent is stored with it.
		if (currentNodeId <= 0) {
			trace.jtrace("storeInfo", "Unable to insert node information");
			return -3;
		}
		
		long result;
		if (agentChecker.checkExistence(newInfo.getAgentId(), transaction)) {
			Agent currentAgent = new Agent();
			currentAgent.load(newInfo.getAgentId(), transaction);
			result = saveAgent(newInfo, currentAgent);
			// saveAgent returns -503 when refused, which is non-zero, so a stale or other-customer
			// agent is not reported as a failure here.
			if (result == 0) {
				trace.jtrace("storeInfo", "Unable to update agent information");
				return -999;
			}
		} else {
			result = saveAgent(newInfo, null); // null indicates not existing agent
			if (result == 0) {
				trace.jtrace("storeInfo", "Unable to insert agent information");
				return -999;
			}
		}

		return 0;
	}

	/**
	 * Inserts or updates an agent entry with input information. If an agent
	 * with the given OID already exists, its information is updated. Otherwise
	 * insert a new entry in agent table and associate the computer node.
	 * <p>
	 * The agent bean OID is the same of the agent table OID.
	 * 
	 * @param newInfo -
	 *            the bean containing the agent information to save.
	 * @param currentAgent -
	 *            the stored agent entry, null if it does not exist.
	 * @return OID of the Agent entry or -503 if the stored entry must not be
	 *         updated.
	 */
	private long saveAgent(AgentInfo newInfo, Agent currentAgent)
		throws SlmException {
		
		// The agent's own id is also the table key: insertByOid uses newInfo.getAgentId(), and
		// that id is returned.
		trace.jtrace("saveAgent",	"Save the agent information to db");
		boolean agentUpdateGranted;
		if (currentAgent != null) {
			agentUpdateGranted = agentChecks(newInfo, currentAgent);
			if (!agentUpdateGranted)
				return -503L;
		} else {
			// new agent
			currentAgent = new Agent();
		}

		currentAgent.setDivisionOid(newInfo.getDivisionId());
		currentAgent.setCustomerOid(newInfo.getCustomerId());
		currentAgent.setNodeOid(newInfo.getNodeId());
		currentAgent.setHostname(newInfo.getHostnameCP());		
		currentAgent.setOsName(newInfo.getOsNameCP());
		currentAgent.setVersion(newInfo.getVersionCP());
		currentAgent.setServerOid(serverId);
		// Every save resets force plug-in and security level to 0 and marks the agent active.
		currentAgent.setActive(1);
		currentAgent.setForcePlugIn((short)0);
		currentAgent.setPluginTime(newInfo.getPluginTime()!=null ? newInfo.getPluginTime() : SqlUtility.getCurrentGmtTimestamp());
		currentAgent.setSecurityLevel((short)0);
		
		// informations used only for the complete update
		if(newInfo.completeUpdateNeeded()){
			currentAgent.setOsVersion(newInfo.getOsVersion());
			currentAgent.setIpAddress(newInfo.getIpAddress());
			currentAgent.setInventorySynced(newInfo.getInventorySynced());
		}

		// if the agents is existing make an entry update
		if (currentAgent.isPersistent()) {
			currentAgent.save(transaction);
		} else {
			currentAgent.insertByOid(newInfo.getAgentId(), transaction);
		}

		trace.jdebug("saveAgent","Agent ("+newInfo.getAgentId()+") successfully saved");
		return newInfo.getAgentId();
	}

	/**
	 * Inserts or updates a node entry with input information. If a node for the
	 * given customer already exists, its information are updated. Otherwise
	 * insert a new entry in node table.
	 * <p>
	 * The node bean OID is the same of the node table OID.
	 * 
	 * @param newInfo -
	 *            the bean containing the node information to save.
	 * @param currentNode -
	 *            the stored node entry, <code>null</code> if it does not
	 *            exist.
	 * @return the OID of the saved Node or -503 if the stored node belongs to
	 *         another customer.
	 * 
	 */
	private long saveNode(AgentInfo newInfo, Node currentNode)
		throws SlmException {
		trace.jdebug("saveNode", "Saving node info to the db");
		if (currentNode != null) {
			boolean nodeUpdateGranted = nodeChecks(currentNode);
			if (!nodeUpdateGranted)
				return -503L;
			else if (currentNode.getPluginTime().compareTo(newInfo.getPluginTime()) > 0) {
				// Older variation. The node entry will not altered.
				trace
					.jlog("saveNode",
							"Obsolete info - stored node information are newer - nodeId="
								+ currentNode.getOid());
				return currentNode.getOid();
			}
		} else {
			// new node
			currentNode = new Node();
			currentNode.setCustomerOid(customerId);
		}

		currentNode.setName(newInfo.getNodeNameCP());
		currentNode.setPluginTime(newInfo.getPluginTime());
		
		// Null hardware fields keep the values already stored, so a partial report does not erase
		// them.
		if (newInfo.getHardwarePlatform()!=null)
			currentNode.setPlatform(newInfo.getHardwarePlatform());
		if (newInfo.getHardwareModel()!=null)
			currentNode.setHardwareModel(newInfo.getHardwareModel());
		if (newInfo.getHardwareManufacturer()!=null)
			currentNode.setHardwareManufacturer(	newInfo.getHardwareManufacturer());
		if (newInfo.getHardwareType()!=null)
			currentNode.setHardwareType(newInfo.getHardwareType());

		// The computer node key is the one provided by the bean.
		// If not provided, it is calculated using the node name.
		if (newInfo.getNodeHashCP() == null) {
			// The hash is also written back to newInfo so later lookups within the same call see
			// the same key.
			String hash = SlmUtility.generateHash(currentNode.getName());
			currentNode.setHash(hash);
			newInfo.setNodeHash(hash);
		} else
			currentNode.setHash(newInfo.getNodeHashCP());
		currentNode.save(transaction);
		trace.jdebug("saveNode", "Node ("+currentNode.getOid()+") successfully saved");
		return currentNode.getOid();
	}

	private boolean globalChecks(AgentInfo newInfo) throws SlmException {
		// Checks the supported operating systems
		if (!AgentInfo.isSupportedPlatform(newInfo.getOsNameCP())) {
			trace.jlog("globalChecks", "Wrong OS : "+newInfo.getOsNameCP());
			return false;
		}
		return true;
	}

	private boolean agentChecks(AgentInfo newInfo, Agent currentAgent)
		throws SlmException {
		// Only a strictly newer stored time rejects the update; an equal plugin time is accepted.
		if (currentAgent.getPluginTime().compareTo(newInfo.getPluginTime()) > 0) {
			trace
				.jlog("agentChecks",
						"Obsolete info - stored agent information are newer - agentId="+ newInfo.getAgentId());
			trace.jdata("agentChecks", "Existing time="+currentAgent.getPluginTime());
			trace.jdata("agentChecks", "Plugin time="+newInfo.getPluginTime());
			return false;
		}
		if (customerId != currentAgent.getCustomerOid()) {
			trace
				.jlog("agentChecks",
						"Server customer is not consistent with agent one - agentId="+newInfo.getAgentId());
			return false;
		}
		return true;
	}

	private boolean nodeChecks(Node currentNode) throws SlmException {
		if ((currentNode.getCustomerOid() != customerId)) {
			trace
				.jlog("nodeChecks",
						"Node customer is not consistent with server one - nodeId="+currentNode.getOid());
			return false;
		}
		return true;
	}

	/**
	 * Only the node name goes into the new key; the other three inputs are passed as null.
	 */
	private void updateExistingVms(AgentInfo newInfo, long nodeId, Transaction transaction) throws SlmException {
		//modifica le VM con il nuovo valore di hash calcolato sulla base delle informazioni del nodo.
		String candidateNodeKey = Node.calculateNodeKey(newInfo.getNodeNameCP(), null, null, null);
		VMHandler vmHandler = new VMHandler(this.transaction);
		vmHandler.updateVmHash(new Long(nodeId), candidateNodeKey);
	}
	
	/**
	 * Sets only the active flag, on the shared transaction connection. The statement is closed in
	 * all cases, and the transaction is left for the caller to commit.
	 */
	private final static String SQL_UPDATE_ACTIVE_AGENT = "UPDATE adm.agent SET active = 1 WHERE id = ? ";
	private void updateActiveAgent(long agentId, Transaction transaction) 
		throws SlmException {

		trace.jtrace("updateAgentAliveTime()", "update agent");

		PreparedStatement pstmt = null;
		try {
			 pstmt = transaction.getConnection().prepareStatement(SQL_UPDATE_ACTIVE_AGENT);
			 pstmt.setLong(1, agentId);
			 pstmt.executeUpdate();
			 trace.jtrace("updateAgentAliveTime()", "set active agent id: "+agentId);
		} catch(SQLException ex) {
			trace.jlog("updateAgentAliveTime()", "failure processing agents");
			throw SqlUtility.sqlToSlmException(ex);
		} finally {
			SqlUtility.closeStatement(pstmt);
		}
	}

}
