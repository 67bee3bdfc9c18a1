/*
 * Stores the agent reports received by one server in the database. process(List) calls
 * process(AgentInfo) for each agent, throws on the first non-zero code, and then marks that agent
 * active with a direct UPDATE. For one agent, process corrects the plugin time by a clock delta,
 * stamps the server id, checks the agent's status, and then calls updateAgent. updateAgent checks
 * the OS and calls storeInfo, which finds or creates the node and then inserts or updates the
 * agent. The customerId and serverId fixed at construction are written onto new rows and used to
 * refuse rows that belong to another customer.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.blservices.AgentInfo;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.NodeBO;
import com.ibm.license.mgmt.admin.bl.VMBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;
import com.ibm.license.mgmt.utils.encryption.SlmUtility;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class AgentHandlerTMR 
{
  	public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentHandlerTMR.class.getName());
	private final Transaction transaction;
	
	/** Id that indicate in the plugin info at least one of the globals info is "No meaningful' */
	public static final long NO_MEANINGFUL_NODE_ID = 0;

	/**
	 * Customer of this server; new nodes get it, and stored nodes or agents with a different
	 * customer oid are refused.
	 */
	private long customerId;
	/**
	 * Copied into every processed AgentInfo and written as the server oid of every saved agent.
	 */
	private long serverId;
	
	public AgentHandlerTMR(Transaction transaction, long customerId, long serverId)
	{
		this.transaction = transaction;
		this.customerId = customerId;
		this.serverId = serverId;
	}
	
	/**
	 * try to load the agent information into the DB
	 * 
	 * @param agentInfo
	 * @return
	 * @throws SlmException
	 */
	public int process(AgentInfo agentInfo) throws SlmException
	{
		try
		{
			// AgentTimestampControl takes the TMR timestamp, the time the TMR received the data
			// and the agent's own timestamp, and yields a delta and a corrected time. The
			// corrected time becomes the plugin time that saveNode and agentChecks compare with
			// stored rows, so it must be set before updateAgent runs.
			AgentTimestampControl agentTimestampControl = new AgentTimestampControl();
			agentTimestampControl.setTmrTimestamp(agentInfo.getTmrTimestamp());
			agentTimestampControl.setAgentDataReceivedByTmrTimestamp(agentInfo.getAgentDataReceivedByTmrTimestamp());
			agentTimestampControl.setAgentRemoteTimestamp(agentInfo.getAgentCurrentTimestampCP());
			agentInfo.setPluginTime(new Date(agentTimestampControl.getAgentCorrectTimestamp()));
			agentInfo.setDeltaTime(agentTimestampControl.getDelta());
			trace.jtrace(" process()", "All timestamps data of agent with SYSID: " + agentInfo.getSysIDCP()+" will be correct with DELTA time: " +agentTimestampControl.getDelta());
			// Set before checkStatus and updateAgent, so both receive an AgentInfo that already
			// carries this handler's server.
			agentInfo.setServerId(serverId);
			AgentStatusHandler agentStatusHandler = new AgentStatusHandler();
			agentStatusHandler.checkStatus(agentInfo, transaction);
			return updateAgent(agentInfo);
		}
		catch (SQLException e) 
		{
			// SQL failures from this block are rethrown as SlmException; store failures come back
			// from updateAgent as codes instead.
			trace.jlog("process", "failure processing agents");
			throw SqlUtilityForExceptions.sqlToSlmException(e);
		} 
	}
	
	/**
	 * @param agentList
	 * @return 
	 * @throws SlmException
	 */
	public int process(List agentList) throws SlmException
    {
		// Holds only the last agent's code, and any non-zero code throws, so the method returns 0
		// after a full pass, including for an empty list.
		int ret = 0;
	   	for(int i=0; i<agentList.size(); i++)
    	{	
    		trace.jdebug("executeService", "Processing agent:" + i);
    		//Checks that the list elements are compatibles with the Bean.
    		AgentInfo agentInfo = (AgentInfo) agentList.get(i);
    		// inserisco l'Agent nel DB
    		ret = process(agentInfo);
    		// The first failing agent ends the loop with an exception carrying its code; the
    		// agents after it are not processed and the failing one is not marked active.
    		if (ret != 0)
    		{
    			trace.jlog("process()", "error saving agent info");
    			throw new SlmException("error saving agent info " + "error code: " + ret);
    		}
    		// mark the agent as active
    		updateActiveAgent(agentInfo.getAgentId(), transaction);
    	}
    	return ret;
    }
	
	/**
	 * updates or inserts agent information to DB
	 * 
	 * @param agentInfo
	 * @return
	 */
	private int updateAgent(AgentInfo agentInfo)
	{
		trace.jtrace("updateAgent", "Updating/inserting agent info into the db");
		trace.jdata("updateAgent", agentInfo.toString());
		
		// Returns -503 for an unsupported OS and -999 when an SlmException escapes; otherwise it
		// returns storeInfo's code (0, -3 or -999).
		try
		{
	        // Global checks
			
			if (!globalChecks(agentInfo))
			{
				return -503;
			}
			else
			{
				return storeInfo(agentInfo);
			}
		} catch (SlmException e) {
			trace.jlog("updateAgent", "Some problems occurred during agent update or insertion");
			return -999;
		}
	}

	/**
	 * save information to db
	 * 
	 * @param agentInfo
	 * @return codice di errore
	 */
	private int storeInfo(AgentInfo agentInfo) throws SlmException
	{
		trace.jtrace("storeInfo", "Store agent information");
		
		boolean nodeFound = false;

		// check node
		long nodeId = 0;
		// The node is looked up first by the hash the agent reported, then by a hash generated
		// from the node name.
		if (NodeBO.checkExistenceByHash(agentInfo.getNodeHashCP()))
		{
			NodeBO n0 = NodeBO.findByHash(agentInfo.getNodeHashCP());
			nodeId = n0.getOid();
			trace.jdata("storeInfo", "Node found : name=" + agentInfo.getNodeNameCP()+", nodeId: "+nodeId);
			nodeFound = true;
		}
		else
		{
	        // check if a node exists with the hash of the node name
			String nodeHash = SlmUtility.generateHash(agentInfo.getNodeNameCP());
			if(NodeBO.checkExistenceByHash(nodeHash))
			{
				// A match under the name-derived hash also re-keys that node's VMs before the node
				// is saved.
				nodeFound = true;
				NodeBO n0 = NodeBO.findByHash(nodeHash);
				nodeId = n0.getOid();
				updateExistingVms(agentInfo, nodeId, transaction);
			}
		}
	

		if (nodeFound)
		{
			// The node is reloaded by oid so that saveNode checks customer and plugin time against
			// the stored values.
			NodeBO nodeBO = new NodeBO();
			nodeBO.load(nodeId);
			// insert or update of node
			nodeId = saveNode(agentInfo, nodeBO);
		}
		else
		{
			trace.jdata("storeInfo", "Node not found");
			// insert or update of node
			nodeId = saveNode(agentInfo, null);
		}
		// saveAgent takes the node oid from agentInfo, so it must be set here before any agent is
		// saved.
		agentInfo.setNodeId(new Long(nodeId));

		// saveNode returns -503 on a customer mismatch, so any non-positive id is refused here
		// and no agent is stored with it.
		if (0 < nodeId)
		{
			// An agent id already in the database is updated after agentChecks; an unknown id is
			// inserted under that same id.
			if(AgentBO.checkExistence(agentInfo.getAgentId()))
			{
				AgentBO agentBO = new AgentBO();
				agentBO.load(agentInfo.getAgentId());
				long agentId = saveAgent(agentInfo, agentBO);
				if (0 == agentId)
				{
					trace.jtrace("storeInfo", "Unable to update agent information");
					return -999;
				}
			}
			else
			{
				// inserisco l'agente
				long agentId = saveAgent(agentInfo, null);
				if (0 == agentId)
				{
					trace.jtrace("storeInfo", "Unable to insert agent information");
					return -999;
				}
			}
		}
		else
		{
			// -3 tells the caller that no usable node id was obtained; the agent row is not
			// touched.
			trace.jtrace("storeInfo", "Unable to insert node information");
			return -3;
		}
		return 0;
	}

	/**
	 * Fills the agent from agentInfo and either saves the loaded row or inserts a new one. It
	 * returns the reported agent id, or -503 when agentChecks refuses the stored row.
	 */
	private long saveAgent(AgentInfo agentInfo, AgentBO agentBO) throws SlmException
	{
		trace.jtrace("saveAgent", "Save the agent information to db");
		if (null != agentBO)
		{
			if (!agentChecks(agentInfo, agentBO))
			{
				return -503L;
			}
		}
		else
		{
			agentBO = new AgentBO();
		}

		agentBO.setDivisionOid(agentInfo.getDivisionId());
		agentBO.setCustomerOid(agentInfo.getCustomerId());
		agentBO.setNodeOid(agentInfo.getNodeId());
		agentBO.setHostname(agentInfo.getHostnameCP());
		agentBO.setOsName(agentInfo.getOsNameCP());
		agentBO.setVersion(agentInfo.getVersionCP());
		agentBO.setServerOid(serverId);
		agentBO.setCatalogTime(agentInfo.getCatalogTime());

		// Every save marks the agent active and resets force plug-in and security level to 0,
		// whatever was stored.
		agentBO.setActive(1);
		agentBO.setForcePlugIn((short) 0);
		// Falls back to the current GMT time when no plugin time was set.
		agentBO.setPluginTime(agentInfo.getPluginTime() != null ? agentInfo.getPluginTime() : SqlUtility.getCurrentGmtTimestamp());
		agentBO.setSecurityLevel((short)0);

		// NON OBBLIGATORI
        if (agentInfo.completeUpdateNeeded())
        {  
		    agentBO.setOsVersion(agentInfo.getOsVersion());
		    agentBO.setIpAddress(agentInfo.getIpAddress());
		    agentBO.setInventorySynced(agentInfo.getInventorySynced());
		    agentBO.setCustomData1(agentInfo.getCustomData1());
		    agentBO.setCustomData2(agentInfo.getCustomData2());
		    agentBO.setCustomData3(agentInfo.getCustomData3());
		}

		// A row loaded from the database is saved in place; a new one is inserted under the
		// agent's own id.
		if (agentBO.isPersistent())
		{
			agentBO.save();
		}
		else
		{
			agentBO.insertByOid(agentInfo.getAgentId());
		}
		trace.jdebug("saveAgent", "Agent ("+agentInfo.getAgentId()+") successfully saved");
		return agentInfo.getAgentId();
	}

	/**
	 * Returns -503 on a customer mismatch. When the stored plugin time is newer, it returns the
	 * node's oid without saving, so the agent is still stored against that node. For example,
	 * stored 10:05 and reported 10:00 gives compareTo > 0 and no save; equal times are
	 * overwritten.
	 */
	private long saveNode(AgentInfo agentInfo, NodeBO nodeBO) throws SlmException
	{
		trace.jdebug("saveNode", "Saving node info to the db");
		if (nodeBO != null)
		{
			if (!nodeChecks(nodeBO))
			{
				return -503L;
			}

			if (nodeBO.getPluginTime().compareTo(agentInfo.getPluginTime()) > 0) // l'informazione presente in db e' piu' recente
			{
				trace.jlog("saveNode", "Obsolete info - stored node information are newer - nodeId=" + nodeBO.getOid());
				return nodeBO.getOid();
			}
		}
		else
		{
			nodeBO = new NodeBO();
			nodeBO.setCustomerOid(customerId);
		}

		nodeBO.setName(agentInfo.getNodeNameCP());
		nodeBO.setPluginTime(agentInfo.getPluginTime());
		// Hardware fields are overwritten only when reported; a null keeps the value already on
		// the node.
		if(agentInfo.getHardwarePlatform() != null)
			nodeBO.setPlatform(agentInfo.getHardwarePlatform());
		if(agentInfo.getHardwareModel() != null)
			nodeBO.setHardwareModel(agentInfo.getHardwareModel());
		if(agentInfo.getHardwareManufacturer() != null)
			nodeBO.setHardwareManufacturer(agentInfo.getHardwareManufacturer());
		if(agentInfo.getHardwareType() != null)
			nodeBO.setHardwareType(agentInfo.getHardwareType());
		// With no reported hash, one is generated from the node name and written back to agentInfo
		// so that the node and the report share it.
		if(agentInfo.getNodeHashCP() == null)
		{
			String nodeHash = SlmUtility.generateHash(nodeBO.getName());
			nodeBO.setHash(nodeHash);
			agentInfo.setNodeHash(nodeHash);
		}
		else
			nodeBO.setHash(agentInfo.getNodeHashCP());
				
		nodeBO.save();
		trace.jdebug("saveNode", "Node ("+nodeBO.getOid()+") successfully saved");
		return nodeBO.getOid();
	}


	private boolean globalChecks(AgentInfo agentInfo) throws SlmException
	{
		// The only global check is whether the reported OS is a supported platform.
		if (!AgentInfo.isSupportedPlatform(agentInfo.getOsNameCP()))
		{
			trace.jlog("globalChecks", "Wrong OS : " + agentInfo.getOsNameCP());
			return false;
		}
		return true;
	}

	/**
	 *  This method checks if the agentBO to be update is more recent 
	 *  than the data that are in Agent Info Bean, if return true data in 
	 *  AgentBO can be overwritten by data present in Agent Info Bean.
	 * 
	 * @param agentInfo
	 * @param agentBO
	 * @return
	 */
	private boolean agentChecks(AgentInfo agentInfo, AgentBO agentBO) throws SlmException
	{
		// Equal plugin times pass, so a resent report with the same time overwrites the stored
		// agent.
		if (agentBO.getPluginTime().compareTo(agentInfo.getPluginTime()) > 0) // l'informazione presente in db e' piu'
																				// recente
		{
			trace.jlog("agentChecks", "Obsolete info - stored agent information are newer - agentId=" + agentInfo.getAgentId());
			trace.jdata("agentChecks", "Existing time=" + agentBO.getPluginTime());
			trace.jdata("agentChecks", "Plugin time=" + agentInfo.getPluginTime());
			return false;
		}
		// The comparison is with this server's customerId, not the customer carried by agentInfo.
		if (customerId != agentBO.getCustomerOid())
		{
			trace.jlog("agentChecks", "Server customer is not consistent with agent one - agentId=" + agentInfo.getAgentId());
			return false;
		}
		return true;
	}

	private boolean nodeChecks(NodeBO nodeBO) throws SlmException
	{
		if (nodeBO.getCustomerOid() != customerId)
		{
			trace.jlog("nodeChecks", "Node customer is not consistent with server one - nodeId=" + nodeBO.getOid());
			return false;
		}
		return true;
	}
	
	/*
	It updates all the VM belonging to the specified Node
	Updates the field "nodeHash" of the VM belonging to the Node specified
	*/
	private void updateExistingVms(AgentInfo agentInfo, long nodeOid, Transaction transaction)throws SlmException
	{
		// The key is built from the node name alone, with the other three key parts left null.
		String nodeHashKey = NodeBO.calculateNodeKey(agentInfo.getNodeNameCP(), null, null, null);
		VMBO.updateVmHash(nodeOid, nodeHashKey);
	}
	
		private static final String SQL_UPDATE_ACTIVE_AGENT = 
			"UPDATE adm.agent SET active = 1 WHERE id = ? ";
		
		/**
		 * Uses the transaction's own connection and closes the statement in finally whether or not
		 * the update succeeds. An id with no row updates nothing and raises no error.
		 */
		private void updateActiveAgent(long agentId, Transaction transaction) throws SlmException 
		{
			trace.jtrace("updateAgentAliveTime()", "update agent");
			PreparedStatement pstmt=null;
		 	try 
		 	{
		 		pstmt = transaction.getConnection().prepareStatement(SQL_UPDATE_ACTIVE_AGENT);
				pstmt.setLong(1, agentId);
				pstmt.executeUpdate();
				trace.jtrace("updateAgentAliveTime()", "set active agent id: " + agentId);
			} catch (SQLException e) {
				trace.jlog("updateAgentAliveTime()", "failure processing agents");
				throw SqlUtilityForExceptions.sqlToSlmException(e);
			}
			finally{
				SqlUtility.closeStatement(pstmt);
			}
		}
}
