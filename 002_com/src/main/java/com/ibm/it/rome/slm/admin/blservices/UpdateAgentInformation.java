package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.MeasureUploadHandler;
import com.ibm.it.rome.slm.admin.bl.AgentStatusHandler;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.VMHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.SlmUtility;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *
 * This class updates the agent and node information relative to an agent of any supported platform.
 * The information to be updated is passed, one agent per time, in a list composed by AgentInfo objects.
 * It creates a node object, if it does not exist, and inserts it in the DB. Then it checks if the object agent
 * to be updated belongs to the given customer. If it does not exist, it checks the division.
 * It stores the new agent info in the DB, then returns a report of the performed update to the caller object.
 *
 */

public class UpdateAgentInformation
    extends AgentService
{
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2010. All rights reserved.";

  /**
   * Shared across every agent of one call; it reports the outcome of the migrated-agent
   * deregistration step.
   */
  private AgentStatusHandler agentStatusH = new AgentStatusHandler();

  /**
   * Instance-level checkers are reused for every agent in the list, so they must hold no state
   * specific to one agent.
   */
  private AgentHome agentChecker = new AgentHome();
  private NodeHome nodeChecker = new NodeHome();

  /**
   * Every check in this class writes its failure code here; 0 means every step so far succeeded.
   * It is reset for each agent in executeService.
   */
  private int returnCode = 0;
  public static final long NO_MEANINGFUL_NODE_ID = 0L;

  /**
   * Agents of the 2.1 protocol also send their measures and VM hierarchy with their
   * information: keyed by agent id (Long), a List of MeasureInfo and a List holding one List
   * of VMInfo (as VMHandler.process takes them). Null for later protocols.
   */
  private Map measures = null;
  private Map vms = null;

  /** The node id of each agent of the list after its update (NO_MEANINGFUL_NODE_ID if none). */
  private long[] nodeIds = new long[0];

  /** Sets the measures sent with the agents (agent id (Long) -> List of MeasureInfo). */
  public void setMeasures(Map measures) {
    this.measures = measures;
  }

  /** Sets the VM hierarchies sent with the agents (agent id (Long) -> List of one List of VMInfo). */
  public void setVms(Map vms) {
    this.vms = vms;
  }

  /**
   * The node id of each agent of the list, in the order of the list, after the service ran
   * (NO_MEANINGFUL_NODE_ID for an agent whose node is not known).
   */
  public long[] getNodeIds() {
    return nodeIds;
  }

  //--------------------------------------------------------------------------------
  /**
   * Constructor of the Service
   *
   * @param s - The server calling the service
   */
  public UpdateAgentInformation(Server s)
  {
    // The 2 is handed to AgentService together with the description; how it is used is decided
    // there.
    super(s,2,"update agent information");
  } // end of constructor



  //--------------------------------------------------------------------------------
  /**
   * This function is the reference to the Insider to execute this service
   *
   */
  protected boolean executeService()
  {
    trace.entry("executeService");

    // When initialize() returns 0 there is nothing to process. The service still reports success,
    // and no return codes are set.
    if (initialize()==0)
      return true;

    nodeIds = new long[agents.size()];

    for (int i = 0; i < agents.size(); i++)
    {
      // One agent per cycle in which is very important to set to 0 the returnCode
      trace.jdebug("executeService", "Processing agent:" + i);
      // Without this reset, a failure code left by the previous agent would leak into this one. It
      // would also skip this agent's deregistration check.
      returnCode=0;

      // update agent
      updateAgent((AgentInfo)agents.get(i));

      // set agentId in the current Inserted/update object.
      Long agentOid = new Long(((AgentInfo)agents.get(i)).getAgentId());

      Long nodeId = ((AgentInfo)agents.get(i)).getNodeId();
      nodeIds[i] = (nodeId == null) ? NO_MEANINGFUL_NODE_ID : nodeId.longValue();

      // the measures and VM hierarchy sent with the agent (2.1 protocol) are stored once
      // the agent is.
      if (returnCode == 0) {
        storeMeasuresAndVms(agentOid);
      }


      // Deregistration runs only for agents whose update fully succeeded. Its result replaces the
      // 0, so a deregistration failure is what gets reported.
      if (returnCode == 0) {
        // If there is no problem regarding the other set informations, check if this agent
        // could be a migrated TCM agent
        trace.jlog("executeService","Check if the agent with id " + agentOid +" could be a TCM agent migrated");
        // This call runs even when storeInfo only logged a failure, such as a node that could not
        // be saved or a failed division check. Those paths leave returnCode at 0.
        returnCode = agentStatusH.deregisterAgent(agentOid);

      }

      // set the return code
      setReturnCode(i,returnCode);

    }

    trace.exit("executeService");
    return true;
  }





  //-------------------------------------------------------------------------------------------
  /**
   * Stores the measures and the VM hierarchy sent with the agent, if any, in a transaction
   * of their own (as UpdateMeasureInformation and VMUpdate do for later protocols); a
   * failure sets the return code -999.
   */
  private void storeMeasuresAndVms(Long agentOid)
  {
    List agentMeasures = (measures == null) ? null : (List) measures.get(agentOid);
    List agentVms = (vms == null) ? null : (List) vms.get(agentOid);
    if ((agentMeasures == null || agentMeasures.isEmpty()) && (agentVms == null || agentVms.isEmpty()))
      return;

    Transaction localTS = null;
    try {
      localTS = new Transaction(this.getClass().getName());

      if (agentVms != null && !agentVms.isEmpty())
        new VMHandler(localTS).process(agentVms);

      if (agentMeasures != null && !agentMeasures.isEmpty()) {
        // measures older than the last aggregated day are not stored (see UpdateMeasureInformation)
        int step = Integer.parseInt(new ControlHandler().getValue("LAST_AGGREGATE_STEP"));
        Date lastDate = AggregationHandler.getLastDateWithAggregationData();
        if (step != 0)
          SqlUtility.addTime(lastDate, 1, 0, 0);
        MeasureUploadHandler mHandler = new MeasureUploadHandler(localTS);
        mHandler.setFirstValidDate(lastDate);
        mHandler.process(agentMeasures);
        if (!mHandler.getAgentToBeSynched().isEmpty())
          new AgentHandler().forceAgentSynchronization(localTS, mHandler.getAgentToBeSynched());
      }

      localTS.commit();
      trace.jtrace("storeMeasuresAndVms", "Measures and VMs of agent " + agentOid + " stored");
    } catch (SlmException se) {
      returnCode = -999;
      trace.jerror("storeMeasuresAndVms", se);
      trace.jlog("storeMeasuresAndVms", "Internal error saving measures and VMs of agent " + agentOid);
      Transaction.rollbackTransaction(localTS);
    } finally {
      Transaction.endTransaction(localTS);
    }
  }

  //-------------------------------------------------------------------------------------------
  /**
   * This function gets the node and the agent information. Than calls all others private
   * functions to check calling agent and all others checkable information and only if all
   * is correct it stores the information in the database;
   * @param aInfo: AgentInfo - The object containing the agent information
   *
   */
  private void updateAgent(AgentInfo aInfo)
 {
   trace.jtrace("updateAgent","Updating/inserting agent info into the db");
   trace.jdata("updateAgent",aInfo.toString());

   try {

    // Check global input data.
    if (!globalChecks(aInfo)) {
      return;
    }

    // If we are here it means that the computer can be considered as a "pluggable" computer
    // Checkpoint on the agent version: if it's lower than 2.2 check if the agent
    // has already been plugged
    if ( Version.compareVersion(aInfo.getVersion(), "2.2") < 0 ) {

      // the version is older than 2.2. Check if the Agent has already been plugged.
      boolean alreadyPlugged = checkPluggedAgent(aInfo);
      // This line is reached only for versions below 2.2, even though the message says 2.1.
      trace.jtrace("updateAgent", "The agent 2.1 has a plugin status 'plugged'= " + alreadyPlugged);
      // An agent older than 2.2 is accepted only as an update of an agent already known by id.
      // checkPluggedAgent has already set -503.
      if (!alreadyPlugged) {
        return;
      }

    }

    storeInfo(aInfo);

  }// try
  catch (SlmException e) {
    // in this case the problems occurred during
    // accessed to the db
    trace.jlog("updateAgent", "Some problems occurred during agent update or insertion");
    // Any database exception ends processing of this agent only. The loop in executeService goes
    // on with the next one.
    returnCode = -999;

  } // catch
 } // end of function



  //-------------------------------------------------------------------------------------------
  /**
   * This function stores the given information in the database.
   * @param aInfo: AgentInfo - The object containing the agent information
   * @throws SlmException
   *
   */
  private void storeInfo(AgentInfo aInfo) throws SlmException
  {
    trace.jtrace("storeInfo","Store agent information");
    long node_oid = 0L;
    boolean nodefound = false;

    // First step verify if the node is already present or not in the db.
    String hash = aInfo.getNodeHash();
    String hostname = aInfo.getNodeName();

    // The sent hash is tried first. The host-name hash is only a fallback, for nodes stored under
    // a hash derived from the name.
    nodefound = nodeChecker.checkExistenceByHash(hash);
    if (!nodefound) {
      // Hash not found. Regenerate it from the node name and retry
      hash = SlmUtility.generateHash(hostname);
      // When the node matches only by name hash, its VM chain is rewritten and the node is saved
      // here, before the normal checks run. This side effect stays even if nodeChecks later
      // rejects the node.
      if (nodeChecker.checkExistenceByHash(hash)) {
        // Ok the node has been found. Update all Vms belonging to this node.
        updateExistingVms(aInfo, hash);
        nodefound = true;
      }
    }

    // Node case
    if (nodefound) {

      // old node found. Load this node object to perform checks
      Long l = nodeChecker.findByHash(hash);

      // The node was reported to exist by hash, yet no id came back. This is treated as a database
      // inconsistency rather than as a new node.
      if (l == null) {
        trace.jlog("storeInfo","Node id with hash " + hash + ", not present but name " + hostname + " is!");
        throw new SlmException("CODDB2003E");
      }
      node_oid = l.longValue();
      trace.jdata("storeInfo","Node found : name=" + aInfo.getNodeName() + ", nodeId: " + node_oid);
      Node oldNode = new Node();
      oldNode.load(node_oid);

      // save node info
      node_oid = saveNode(aInfo, oldNode);
    }else{
      // node not found. Insert it in the DB
      trace.jdata("storeInfo","Node not found");

      // A node id of 0 back from saveNode means a check failed; returnCode was already set by
      // nodeChecks.
      node_oid = saveNode(aInfo, null);
    }
    // update location with this nodeId in order to give it back to the caller...
    aInfo.setNodeId(new Long(node_oid));


    // NO_MEANINGFUL_NODE_ID has the same value, 0. The agent is not touched when the node was
    // rejected.
    if (node_oid == 0L)
    {
      // The node could not be saved: we cannot continue and we can only log the problem.
      trace.jtrace("storeInfo","Unable to insert node information");

    } // if
    else
    {

      // node checks ok. Check now the agent.
      if (agentChecker.checkExistence(aInfo.getAgentId()))
      {

        // Find the old agent!!
        Agent oldAgent = new Agent();
        oldAgent.load(aInfo.getAgentId());
        // saveAgent returns 0 only when agentChecks fails, and that has already set returnCode to
        // -502 or -503.
        if (saveAgent(aInfo,oldAgent) == 0)
          trace.jtrace("storeInfo","Unable to update agent information");

      }
      else
      {
        // division checks
        if (!divisionChecks(aInfo)) {
        	// divisionChecks has already set returnCode to -2 or -503.
        	trace.jtrace("storeInfo","Unable to insert agent information. Check on division failed");
        } else {
            if (saveAgent(aInfo,null) == 0)
              trace.jtrace("storeInfo","Unable to insert agent information");
        }

      } // else
    } // if

  }


  //-------------------------------------------------------------------------------------------
  /**
   * This function checks if the given agent, older than 2.2, is already present in the
   * database. If it is not, the insertion has to be discarded.
   *
   * @param   aInfo - The object containing the agent information
   * @return  true  - If the given agent id is already present in the database
   *               false  - Otherwise
   *
   * @throws SlmException
   */
  private boolean checkPluggedAgent(AgentInfo aInfo)
      throws SlmException {

    trace.jtrace("checkPluggedAgent","checking if an agent older than 2.2 has been already plugged");

    // check the existence of the agent with the given id
    boolean pluggedStatus=agentChecker.checkExistence(aInfo.getAgentId());

    if (!pluggedStatus) {
      // the agent has not been plugged yet: discard it
      returnCode = -503;
    }

    return pluggedStatus;
  }


  //-------------------------------------------------------------------------------------------
  /**
   * This function performs saving(update) to the DB of the spedified  agent.
   *
   * @param   aInfo - The object containing the agent information.
   * @param   oldAgent - The existing agent data or null if the agent does not exist
   * @return  long - The id of the updated/inserted agent, 0 if the checks failed.
   *
   * @throws SlmException
   *
   */
  private long saveAgent(AgentInfo aInfo,Agent oldAgent)
      throws SlmException  {

    /* This "if" is true if the agent is present on
       the table. We can check only if the values passed are correct
     */
    trace.jtrace("saveAgent","Save the agent information to db");

    // Only agents that already exist are checked for plugin time and customer. New agents skip
    // these checks because divisionChecks already validated the customer.
    if (oldAgent!=null) {
      if (!agentChecks(aInfo,oldAgent)) {
        return 0;
      }
    } else {
      // create the empty agent object
      oldAgent = new Agent();
    }

    // reuse the old agent present in the DB. Assign
    // the values passed to the object "toBeUpdated"
    oldAgent.setHostname(aInfo.getHostname());
    oldAgent.setOsName(aInfo.getOsName());
    oldAgent.setOsVersion(aInfo.getOsVersion());
    oldAgent.setVersion(aInfo.getVersion());
    oldAgent.setIpAddress(aInfo.getIpAddress());
    // The agent is reassigned to the server that runs this service and is forced active, whatever
    // its earlier state.
    oldAgent.setServerOid(serverId);
    oldAgent.setPluginTime(aInfo.getPluginTime());
    oldAgent.setNodeOid(aInfo.getNodeId());
    oldAgent.setDivisionOid(aInfo.getDivisionId());

    // A new agent has to be put in active state
    oldAgent.setActive(1);

    oldAgent.setSecurityLevel(aInfo.getSecurityLevel());
    oldAgent.setInventorySynced(aInfo.getInventorySynced());
    oldAgent.setForcePlugIn((short) 0);

    // Update custom data only for agent versions newer than 2.2
    if (Version.compareVersion(oldAgent.getVersion().substring(0,3), "2.2") == 1) {
      oldAgent.setCustomData1(aInfo.getCustomData1());
      oldAgent.setCustomData2(aInfo.getCustomData2());
      oldAgent.setCustomData3(aInfo.getCustomData3());
    }

    // If the agent can be updated then update agent values else insert it in the table
    if (oldAgent.isPersistent()) {
      oldAgent.save();
    } else {
      // Insert by Oid
      oldAgent.insertByOid(aInfo.getAgentId());
    }
    trace.jdebug("saveAgent","Agent (" + aInfo.getAgentId()+ ") successfully saved");
    return aInfo.getAgentId();
  } // end of function




 //-------------------------------------------------------------------------------------------
 /**
  * This function saves to DB the node information specified in AgentInfo.
  * @param    aInfo       - The object containing the agent data
  * @param    oldNode     - The existing node data or null if node does not exist
  * @return     long          - The id of the updated/inserted node, 0 if the checks failed.
  * @throws SlmException
  */
  private long saveNode(AgentInfo aInfo, Node oldNode)
      throws SlmException {

    trace.jdebug("saveNode","Saving node info to the db");

    /* This IF is true when the node is present on the table
       and we have to check if we have all the right values
       for the update
     */
    if (oldNode != null) {
      if (!nodeChecks(oldNode)) {
        return 0L;
      }

      // Check if the stored node information is newer than the given one.
      int retCode = oldNode.getPluginTime().compareTo(aInfo.getPluginTime());
      if (retCode > 0) {
        trace.jlog("saveNode","Obsolete info - stored node information are newer - nodeId=" + oldNode.getOid());
        return oldNode.getOid();
      }
    } else {
      oldNode = new Node();
    }

    // reuse the old node present in the DB. Assign
    // the values passed to the object "toBeUpdated"
    oldNode.setCustomerOid(customerId);
    oldNode.setPluginTime(aInfo.getPluginTime());
    oldNode.setName(aInfo.getNodeName());

    // Null hardware fields leave the stored values alone. updateExistingVms, by contrast,
    // overwrites them even with null.
    if (aInfo.getHardwarePlatform() != null) {
      oldNode.setPlatform(aInfo.getHardwarePlatform());
    }

    if (aInfo.getHardwareModel() != null) {
      oldNode.setHardwareModel(aInfo.getHardwareModel());
    }

    if (aInfo.getHardwareManufacturer() != null) {
      oldNode.setHardwareManufacturer(aInfo.getHardwareManufacturer());
    }

    if (aInfo.getHardwareType() != null) {
      oldNode.setHardwareType(aInfo.getHardwareType());
    }


    // The sent hash is stored even when the node was found through the host-name hash, so later
    // lookups match on the first try.
    oldNode.setHash(aInfo.getNodeHash());

    oldNode.save();
    trace.jdebug("saveNode","Node (" + oldNode.getOid() + ") successfully saved");
    return oldNode.getOid();
  } // end of function




 //-------------------------------------------------------------------------------------
 /**
  * This function performs all the global checks concerning the information that the agent
  * sends to the server. These checks are:
  *
  * - Check on the agent Operating System;
  *
  * @param aInfo - The information related to the client that called the service
  * @return  boolean.
  *
  */
  private boolean globalChecks(AgentInfo aInfo)
      throws SlmException {
    // Checks OS
    if (!AgentInfo.isSupportedPlatform(aInfo.getOsName()))
    {
      trace.jlog("globalChecks","Wrong OS : " + aInfo.getOsName());
      returnCode = -503;
      return false;
    }

    return true;

  }



  //--------------------------------------------------------------------------------------------------------------
  /**
   * This function performs all the Agent checks concerning the information of an
   * agent stored on the db. These checks are:
   *
   * - Check if the report time of the agent information is less recent then that stored
   *   on the db.
   * - Check on the customer id of the server with that of the agent.
   *
   * @param  aInfo - The information related to the client that called the service.
   * @param  element- The element related to the agent stored on the db
   * @return boolean
   *
   */
  private boolean agentChecks(AgentInfo aInfo ,Agent element)
      throws SlmException {

    // Check if the stored agent information is newer than the given one.
    int retCode = element.getPluginTime().compareTo(aInfo.getPluginTime());
    // For example, a stored plugin time of 10:05 against a sent one of 10:00 is rejected with
    // -502. Equal times are accepted.
    if (retCode > 0) {
      trace.jlog("agentChecks","Obsolete info - stored agent information are newer - agentId=" + aInfo.getAgentId());
      trace.jdata("agentChecks", "Existing time=" + element.getPluginTime());
      trace.jdata("agentChecks","Plugin time=" + aInfo.getPluginTime());

      returnCode = -502;
      return false;
    }

    // check the customer of the agent/node. If it's the same as the server one continue
    // if not: break
    if (customerId != element.getCustomerOid()) {
      trace.jlog("agentChecks","Server customer is not consistent with agent one - agentId=" + aInfo.getAgentId());
      returnCode = -503;
      return false;
    }

    return true;

  } // end of function




 //-------------------------------------------------------------------------------------------
 /**
  * This function performs the Node checks concerning a node stored on the db.
  * If the customer id of the node differs from that of the server, the node is accepted
  * only if there are no agents on it.
  *
  * @param element -The element related to the node stored on the db
  * @return boolean
  *
  */
  private boolean nodeChecks(Node element)
      throws SlmException {

    // check the customer of the agent/node. If it's the same as the server one continue
    // if not: break
    if (element.getCustomerOid() != customerId) {
      trace.jtrace("nodeChecks","Node is already present with a different customer Id: " + element.getCustomerOid());

      // count the agents on the node
      int nbrOfAgents = new AgentHome().countByNode(element.getOid(), 2);

      if (nbrOfAgents > 0) {
        trace.jdebug("nodeChecks","There are " + nbrOfAgents + " agent active on the node");

        trace.jlog("nodeChecks","Node customer is not consistent with server one - nodeId="+element.getOid());
        returnCode = -503;
        return false;
      } // if
      else {
        // everything is ok.
        trace.jdebug("nodeChecks","No agents are plugged on the node, so change node customer id");
      } // else
    } // if

    return true;

  } // end of function



  //----------------------------------------------------------------------------------
  /**
   * This function verifies the correctness of the divisional information sent from the
   * agent. In this case it has to check if the given division is a correct one.
   *
   * @param   aInfo - The information related to the agent
   * @return  boolean.
   *
   */
  private boolean divisionChecks(AgentInfo aInfo)
      throws SlmException {

    Division divisionFound = new Division();

    // check if the division exist or not. If not --> error!
    DivisionHome divisionChecker = new DivisionHome();
    // The division id comes from the agent and is checked only for agents that are new.
    if (!divisionChecker.checkExistence(aInfo.getDivisionId())) {
      trace.jlog("divisionChecks","Unknown division");
      returnCode = -2;
      return false;
    }
    // Ok, the division exist, load it.
    divisionFound.load((aInfo.getDivisionId()));

    // For example, a division of customer 7 sent to a server of customer 5 is rejected.
    if (divisionFound.getCustomerOid() != customerId) {
      returnCode = -503;
      trace.jlog("divisionChecks","Division customer is not consistent with server one");
      return false;
    }

    return true;

  } // end of function




  //----------------------------------------------------------------------------------
  /**
   * This function updates the node found with the regenerated hash without checks
   * and updates its vms accordingly.
   * @param   aInfo - The agent info object.
   * @param   hash - The hash generated from the node name.
   *
   */
  private void updateExistingVms(AgentInfo aInfo, String hash)
      throws SlmException {

    // retrieve the node with the given hash
    Long nodeFound = nodeChecker.findByHash(hash);
    if (nodeFound == null) {
      trace.jlog("storeInfo","Node id with hash " + hash + ", not present but name " + aInfo.getNodeName() + " is!");
      throw new SlmException("CODDB2003E");
    }

    Node n = new Node();
    n.load(nodeFound.longValue());
    // The hardware fields are set without null checks, so null values from the agent clear the
    // stored data.
    n.setName(aInfo.getNodeName());
    n.setHardwareModel(aInfo.getHardwareModel());
    n.setHardwareManufacturer(aInfo.getHardwareManufacturer());
    n.setHardwareType(aInfo.getHardwareType());

    // Now perform same update on vms
    String oldpart = n.getNodePart();
    // The VM update runs and commits in its own transaction, before the node itself is saved. If
    // n.save() fails, the VM changes are already committed.
    updateVmChain(oldpart, nodeFound);
    // vms updated.
    n.save();

  } // end of function




  //----------------------------------------------------------------------------------------
  /**
   * This function performs the update of the vms generated from the old node part.
   * @param   oldpart - The old node part
   * @param   nodeFound - The oid identifying the node just updated.
   *
   */
  private void updateVmChain(String oldpart, Long nodeFound)
      throws SlmException {

    Transaction tr = null;

    try {
      // start transaction
      tr = new Transaction("updateVmChain");

      // call VM handler
      VMHandler vmw = new VMHandler(tr);

      // update the vms chain with this new part.
      vmw.updateVmHash(nodeFound, oldpart);
      // transaction data pushed on db
      tr.commit();

    }catch (SlmException se) {
      // The rollback and the end of the transaction take tr, which may still be null if the
      // Transaction constructor threw.
      Transaction.rollbackTransaction(tr);
      throw se;

    } finally {
      Transaction.endTransaction(tr);
    }


  } // end of function



}
