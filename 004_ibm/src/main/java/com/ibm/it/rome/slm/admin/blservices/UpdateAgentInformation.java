package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentStatusHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.admin.bl.InventoryHandlerBO;
import com.ibm.license.mgmt.admin.bl.MeasureBO;
import com.ibm.license.mgmt.admin.bl.NodeBO;
import com.ibm.license.mgmt.admin.bl.VMBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.utils.encryption.SlmUtility;

import java.util.Date;
import java.util.List;

/**
 * This class manages the update of the information on a batch of agents The
 * agents could be managed directly or through an hypervisor
 */
public class UpdateAgentInformation extends AgentService {

  /**
   * The copyright string.
   */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  /**
   * Per-request helper used after each agent update to deregister agents that may have been
   * migrated from TCM.
   */
  private AgentStatusHandler agentStatusH = new AgentStatusHandler();

  private AgentBO agentChecker = new AgentBO();

  /**
   * Per-agent outcome: reset to 0 before each agent, then set by whichever check or save fails
   * first; 0 means success.
   */
  private int returnCode = 0;

  /**
   * Returned by saveNode when the existing node belongs to another customer and still has agents,
   * so storeInfo skips the agent save.
   */
  public static final long NO_MEANINGFUL_NODE_ID = 0L;

  /**
   * This is the class constructor. Main task is setting the service type
   * information in the AgentService superclass.
   * 
   * @param smelt
   *          the Server instance this service is running on.
   */
  public UpdateAgentInformation(Server smelt) {
    super(smelt, 2, "update agent information");
  }

  /**
   * This is the method invoked by the super class in order to permit execution
   * of the request service.
   * 
   * @return boolean true if executed to the end, false in case of unhandled
   *         error.
   */
  @Override
  protected boolean executeService() {
    trace.entry("executeService");
    // When initialize returns 0 there is nothing left to process, so the loop over agents is
    // skipped entirely.
    if (initialize() == 0) {

      return true; // service completely successful, do not do anything else.
    }

    // Loops on the list of agents to plug.
    for (int i = 0; i < agents.size(); i++) {
      trace.jdebug("executeService", "Processing agent:" + i);
      // Must be cleared here, or a failure code from the previous agent would suppress
      // deregistration and be reported for this one.
      returnCode = 0;
      updateAgent((AgentInfo) agents.get(i));

      // deregister the specified agent in case it could be a migrated TCM
      // agent.
      Long agentKey = new Long(((AgentInfo) agents.get(i)).getAgentId());
      // Deregistration only runs when the update left no error, and its result replaces the
      // success code.
      if (returnCode == 0) {
        trace.jlog("executeService", "Check if the agent with id " + agentKey + " could be a TCM agent migrated");
        returnCode = agentStatusH.deregisterAgent(agentKey);
      }
      setReturnCode(i, returnCode);
    }

    trace.exit("executeService");
    return true;
  }

  /**
   * This method has the duty to effectively check and update or insert the agent
   * into the database.
   * 
   * @param info
   *          The agent information to store
   */
  private void updateAgent(AgentInfo info) {
    trace.jtrace("updateAgent", "Updating/inserting agent info into the db");
    trace.jdata("updateAgent", info.toString());
    try {
      // check that the agent platform is supported
      if (!globalChecks(info)) {
        return;
      }

      // Agents older than 2.2 are only updated if they already exist; unknown ones are rejected
      // with -503 and nothing is stored. For example, "2.1" compares below "2.2" and takes this
      // path.
      if (Version.compareVersion(info.getVersion(), "2.2") < 0) {
        boolean pluggedAgent = checkPluggedAgent(info);
        trace.jtrace("updateAgent", "The agent 2.1 has a plugin status 'plugged'= " + pluggedAgent);
        if (!pluggedAgent) {
          return;
        }
      }

      storeInfo(info);

    } catch (SlmException e) {
      trace.jlog("updateAgent", "Some problems occurred during agent update or insertion");
      // Any database failure in the checks or saves is reported as -999 for this agent only; the
      // loop goes on with the next one.
      returnCode = -999;
    }
  }

  /**
   * This method has the duty to effectively check and update or insert the agent
   * into the database.
   * 
   * @param info
   *          The agent information to store
   * @throws SlmException
   *           if a system error occurs
   */
  private void storeInfo(AgentInfo info) throws SlmException {
    trace.jtrace("storeInfo", "Store agent information");
    long nodeId = 0L;
    String nodeName = info.getNodeName();
    // Check if we need to update the existing VM chains due to an hypervisor
    // migration
    String nodeHash = info.getNodeHash();
    boolean hashExistence = NodeBO.checkExistenceByHash(nodeHash);
    // When the incoming hash is unknown but a node exists under the hash generated from the node
    // name, that node is adopted. Its VM chains are rewritten before it is saved.
    if (!hashExistence) {
      String generatedHash = SlmUtility.generateHash(nodeName);
      if (NodeBO.checkExistenceByHash(generatedHash)) {
        nodeHash = generatedHash;
        updateExistingVms(info, nodeHash);
        hashExistence = true;
      }
    }
    if (hashExistence) {
      // Get the nodeId using its hash
      NodeBO nodeBO = NodeBO.findByHash(nodeHash);
      // checkExistenceByHash said the hash exists, so a missing row here is an inconsistent
      // database state and aborts this agent.
      if (nodeBO == null) {
        trace.jlog("storeInfo", "Node id with hash " + nodeHash + ", not present but name " + nodeName + " is!");
        throw new SlmException("CODDB2003E");
      }
      nodeId = nodeBO.getOid();
      trace.jdata("storeInfo", "Node found : name=" + info.getNodeName() + ", nodeId: " + nodeId);
      // The nodeId read above is only traced; saveNode's return value replaces it.
      nodeId = saveNode(info, nodeBO);
    } else {
      trace.jdata("storeInfo", "Node not found");
      nodeId = saveNode(info, null);
    }
    info.setNodeId(new Long(nodeId));
    // Zero means either nodeChecks rejected the node or the save produced no id; the agent is then
    // not touched.
    if (nodeId == 0L) {
      trace.jtrace("storeInfo", "Unable to insert node information");
    } else {
      if (AgentBO.checkExistence(info.getAgentId())) {
        AgentBO agentBO = AgentBO.findByID(info.getAgentId());
        // saveAgent returns the agent id, not a node id; the variable is reused only to test for
        // 0.
        nodeId = saveAgent(info, agentBO);
        if (nodeId == 0L) {
          trace.jtrace("storeInfo", "Unable to update agent information");
        }
      } else {
        // for agen coming from TMR Servers, check if the division and the
        // customer are correct
        if (!divisionChecks(info)) {
          trace.jtrace("storeInfo", "Unable to insert agent information. Check on division failed");
        } else {
          nodeId = saveAgent(info, null);
          if (nodeId == 0L) {
            trace.jtrace("storeInfo", "Unable to insert agent information");
          }
        }
      }
    }

  }

  /**
   * Check if an agent pre-2.2 has been 'plugged'
   * 
   * @param info
   *          The agent information to check
   * @return true or false
   * @throws SlmException
   *           if a system error occurs
   */
  private boolean checkPluggedAgent(AgentInfo info) throws SlmException {
    trace.jtrace("checkPluggedAgent", "checking if an agent older than 2.2 has been already plugged");
    boolean result = AgentBO.checkExistence(info.getAgentId());
    if (!result) {
      returnCode = -503;
    }
    return result;
  }

  /**
   * Saves the agent information, updating the existing agent if present.
   * 
   * @param info
   *          The agent information to store
   * @param agentBO
   *          The agentBO containing the info to update if the agent already
   *          exists.
   * @return the Oid of the agent if successful
   * @throws SlmException
   *           if a system error occurs
   */
  private long saveAgent(AgentInfo info, AgentBO agentBO) throws SlmException {
    trace.jtrace("saveAgent", "Save the agent information to db");
    // Existing agents must pass the plugin time and customer checks; new agents skip them.
    if (agentBO != null) {
      if (!agentChecks(info, agentBO)) {
        return 0L;
      }
    } else {
      agentBO = new AgentBO();
    }
    // agent active
    // version, plugin status, plugin time etc...
    agentBO.setHostname(info.getHostname());
    agentBO.setOsName(info.getOsName());
    agentBO.setOsVersion(info.getOsVersion());
    agentBO.setVersion(info.getVersion());
    agentBO.setIpAddress(info.getIpAddress());
    agentBO.setServerOid(serverId);
    agentBO.setPluginTime(info.getPluginTime());
    agentBO.setNodeOid(info.getNodeId());
    agentBO.setDivisionOid(info.getDivisionId());
    agentBO.setActive(1);
    agentBO.setSecurityLevel(info.getSecurityLevel());
    agentBO.setInventorySynced(info.getInventorySynced());
    agentBO.setCatalogTime(info.getCatalogTime());
    // Storing a report clears any pending forced plug-in request and marks the agent active.
    agentBO.setForcePlugIn((short) 0);
    agentBO.setCustomData1(info.getCustomData1());
    agentBO.setCustomData2(info.getCustomData2());
    agentBO.setCustomData3(info.getCustomData3());

    // New agents are inserted under the id the agent reported, not under a generated one.
    if (agentBO.isPersistent()) {
      agentBO.save();
    } else {
      agentBO.insertByOid(info.getAgentId());
    }
    trace.jdebug("saveAgent", "Agent (" + info.getAgentId() + ") successfully saved");

    return info.getAgentId();
  }

  /**
   * Saves the node information, updating the existing node if present.
   * 
   * @param info
   *          The agent information to store
   * @param nodeBO
   *          The nodeBO containing the info to update if the node already
   *          exists.
   * @return the Oid of the node if successful
   * @throws SlmException
   *           if a system error occurs
   */
  private long saveNode(AgentInfo info, NodeBO nodeBO) throws SlmException {
    trace.jdebug("saveNode", "Saving node info to the db");
    // Check that the existing node can be managed by this customer and that
    // the stored information is not newer than the incoming one
    if (nodeBO != null) {
      if (!nodeChecks(nodeBO)) {
        return NO_MEANINGFUL_NODE_ID;
      }
      // Older incoming data must not overwrite newer stored data. Equal times still overwrite.
      if (nodeBO.getPluginTime().compareTo(info.getPluginTime()) > 0) {
        trace.jlog("saveNode", "Obsolete info - stored node information are newer - nodeId=" + nodeBO.getOid());
        return nodeBO.getOid();
      }
    } else {
      nodeBO = new NodeBO();
    }
    // Also reassigns the node to this customer; nodeChecks only lets that happen when no agents
    // are active on it.
    nodeBO.setCustomerOid(customerId);
    nodeBO.setPluginTime(info.getPluginTime());
    nodeBO.setName(info.getNodeName());
    // Hardware fields are only overwritten when reported, so a partial report keeps the stored
    // values.
    if (info.getHardwarePlatform() != null) {
      nodeBO.setPlatform(info.getHardwarePlatform());
    }
    if (info.getHardwareModel() != null) {
      nodeBO.setHardwareModel(info.getHardwareModel());
    }
    if (info.getHardwareManufacturer() != null) {
      nodeBO.setHardwareManufacturer(info.getHardwareManufacturer());
    }
    if (info.getHardwareType() != null) {
      nodeBO.setHardwareType(info.getHardwareType());
    }
    nodeBO.setHash(info.getNodeHash());
    nodeBO.save();

    trace.jdebug("saveNode", "Node (" + nodeBO.getOid() + ") successfully saved");
    return nodeBO.getOid();
  }

  /**
   * Performs global checks on the info of the agent.
   * 
   * @param info
   *          the agent information received from the server.
   * @throws SlmException
   *           is thrown in case of DB access problem
   * @return false if the agent platform is not supported.
   */
  private boolean globalChecks(AgentInfo info) throws SlmException {

    // The platform must be supported
    if (!AgentInfo.isSupportedPlatform(info.getOsName())) {
      trace.jlog("globalChecks", "Wrong OS : " + info.getOsName());
      returnCode = -503;
      return false;
    }

    return true;
  }

  /**
   * Performs checks on the info of the agent.
   * 
   * @param info
   *          the agent information received from the server.
   * @param agentBO
   *          The agent information
   * @throws SlmException
   *           is thrown in case of DB access problem
   * @return false if insert can't be done.
   */
  private boolean agentChecks(AgentInfo info, AgentBO agentBO) throws SlmException {

    // If it's an already present agent - check that the stored information is
    // not newer
    if (agentBO.getPluginTime().compareTo(info.getPluginTime()) > 0) {
      trace.jlog("agentChecks", "Obsolete info - stored agent information are newer - agentId=" + info.getAgentId());
      trace.jdata("agentChecks", "Existing time=" + agentBO.getPluginTime());
      trace.jdata("agentChecks", "Plugin time=" + info.getPluginTime());
      returnCode = -502;
      return false;
    }

    // If it's an already present agent - check that the customer is the same
    if (customerId != agentBO.getCustomerOid()) {
      trace.jlog("agentChecks", "Server customer is not consistent with agent one - agentId=" + info.getAgentId());
      returnCode = -503;
      return false;
    }

    return true;
  }

  /**
   * Performs checks on the info of the agent's node.
   * 
   * @param nodeBO
   *          The node information
   * @return boolean true if all good
   * @throws SlmException
   *           if a system error occurs
   */
  private boolean nodeChecks(NodeBO nodeBO) throws SlmException {
    // If there's a node present - check that the customer info is still the
    // same
    if (nodeBO.getCustomerOid() != customerId) {
      trace.jtrace("nodeChecks", "Node is already present with a different customer Id: " + nodeBO.getCustomerOid());
      // Check if some agents are plugged on that node...
      int agentsCount = AgentBO.countByNode(nodeBO.getOid(), 2);
      if (agentsCount > 0) {
        trace.jdebug("nodeChecks", "There are " + agentsCount + " agent active on the node");
        trace.jlog("nodeChecks", "Node customer is not consistent with server one - nodeId=" + nodeBO.getOid());
        returnCode = -503;
        return false;
      }
      // change also the node customer id
      trace.jdebug("nodeChecks", "No agents are plugged on the node, so change node customer id");
    }

    return true;
  }

  /**
   * Performs checks on the agent's division.
   * 
   * @param info
   *          the agent information received from the server.
   * @throws SlmException
   *           is thrown in case of DB access problem
   * @return false if division checks fails.
   */
  private boolean divisionChecks(AgentInfo info) throws SlmException {
    // for agen coming from TMR Servers, check if the division and the customer
    // are correct
    if (!DivisionBO.checkExistence(info.getDivisionId())) {
      trace.jlog("divisionChecks", "Unknown division");
      returnCode = -2;
      return false;
    }
    DivisionBO divisionBO = new DivisionBO();
    divisionBO.load(info.getDivisionId());
    if (divisionBO.getCustomerOid() != customerId) {
      returnCode = -503;
      trace.jlog("divisionChecks", "Division customer is not consistent with server one");
      return false;
    }

    return true;
  }

  /**
   * Processes the given measures in a dedicated transaction.
   * 
   * @param vml
   *          a list of MeasureBO elements.
   */
  private void executeMeasures(List<MeasureBO> vml) {

    trace.entry("executeMeasures");

    if (vml == null)
      return;

    if (vml.size() > 0) {
      Transaction localTS = null;

      try {
        localTS = new Transaction(this.getClass().getName());

        // Check the status of the LAST measures aggregate job step to set
        // correctly the upper limit
        int step = Integer.parseInt(new ControlHandlerBO().getValue("LAST_AGGREGATE_STEP"));
        Date date = InventoryHandlerBO.getLastDateWithAggregationData();
        if (step != 0) {
          // A nonzero step moves the upper limit given to MeasureBO.process forward by the amount
          // set here.
          SqlUtility.addTime(date, 1, 0, 0);
        }

        MeasureBO.process(vml, date);

        // Only commits on success; on SlmException the local transaction is rolled back. It is
        // always ended in finally.
        localTS.commit();

        trace.jtrace("executeMeasures", "Measures processed");
      } catch (SlmException se) {

        returnCode = -999;

        trace.jerror("executeMeasures", se);
        trace.jlog("executeMeasures", "Internal error saving measures");
        Transaction.rollbackTransaction(localTS);
      } finally {
        Transaction.endTransaction(localTS);
      }
    } else {
      trace.jtrace("executeMeasures", "Null or empty list passed.. nothing to update");
    }

    trace.exit("executeMeasures");
  }

  /**
   * Updates the information of the node with the given hash and the vm-chains
   * of the VMs running on it.
   * 
   * @param info
   *          The AgentInfo object.
   * @param nodeHash
   *          The hash of the node to be saved
   * @throws SlmException
   *           If an error occurs.
   */
  private void updateExistingVms(AgentInfo info, String nodeHash) throws SlmException {

    NodeBO nodeBO = NodeBO.findByHash(nodeHash);
    if (nodeBO == null) {
      trace.jlog("storeInfo", "Node id with hash " + nodeHash + ", not present but name " + info.getNodeName()
          + " is!");
      throw new SlmException("CODDB2003E");
    }
    // Unlike saveNode, these setters overwrite with nulls when the incoming fields are absent.
    nodeBO.setName(info.getNodeName());
    nodeBO.setHardwareModel(info.getHardwareModel());
    nodeBO.setHardwareManufacturer(info.getHardwareManufacturer());
    nodeBO.setHardwareType(info.getHardwareType());

    // Update the vm-chain
    this.updateVmChain(nodeBO.getNodePart(), nodeBO.getOid());
    nodeBO.save();

  }

  /**
   * Updates a vm-chain of a vm updating the parts corresponding to nodes
   * 
   * @param nodePart
   *          The node part of the new hash
   * @param nodeId
   *          The node id that we want to update
   * @throws SlmException
   *           If an error occurs
   */
  private void updateVmChain(String nodePart, Long nodeId) throws SlmException {

    VMBO.updateVmHash(nodeId, nodePart);
  }

}
