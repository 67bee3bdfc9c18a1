/*
 * Registers a new agent, or refreshes an existing one, for the server that calls in. Outcomes are
 * reported only through the inherited error code, never by exceptions. The constructor validates
 * the server and stores the result. update then does nothing if that code is nonzero; otherwise it
 * loads the server to learn its customer and checks, in order, agent existence and staleness,
 * division, node, operating system and customer consistency before it writes. Each failed check
 * sets a negative code and returns, so later steps run only after all earlier ones pass. The
 * agentInfo argument is changed in place: its customer, server, node id and OS name may be
 * rewritten.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.Persistent;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * The businesss logic new agents registration client service.
 */

public class UpdateAgentInformation extends BlService
{
  /** Copyright statement. */
  private final static String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";
  /** Service constructor. */
  public UpdateAgentInformation(long serverOid, String password)
  {
    setErrorCode(0);
    String serviceName = "update agent information";
    trace = new TraceHandler.TraceFeeder(this);
    // The code from serverValidation decides whether update does anything: any nonzero value makes
    // update return at once, and that value stays the error code.
    setErrorCode(serverValidation(serverOid, password, ServiceCodes.UPDATE_AGENT_INFO, serviceName));
    trace.data("Server validated with error code: " + getErrorCode());
  }
  /** Updates an existing agent or registers a new agent.
   *
   * @param agentInfo the agent information.
   */
  public void update(AgentInfo agentInfo)
  {
    Agent agent;
    Division division;
    AgentHome ah;
    NodeHome nh;
    boolean isNewAgent = false;
    Node node;
    agent = new Agent();
    callingServer = new Server();
    division = new Division();
    ah = new AgentHome();
    nh = new NodeHome();
    // The working objects are built before this check, but returning here leaves the validation
    // code unchanged.
    if(getErrorCode()!=0)
    {
    	trace.trace("Unknown server");
      return;
    }
    // Loads the server
    try
    {
      // The server's customer oid becomes customerId, which is later compared with the division,
      // the node and an existing agent. A load failure becomes -999.
      callingServer.load(serverId);
      customerId = callingServer.getCustomerOid();
    }
    catch(SlmException ex)
    {
    	trace.trace("Internal error in server loading.");
      setErrorCode(-999);
      return;
    }
    // Looks for the existing agent
    try
    {
      // A missing agent counts as new. Its info is then stamped with the calling server's customer
      // and server ids, because nothing stored supplies them.
      isNewAgent = (ah.checkExistence(agentInfo.agentId)==false);
      if(isNewAgent==false)
      {
        agent.load(agentInfo.agentId);
        trace.trace("This agent already exists and has this hostname: " + agent.getHostname());
      }
      else
      {
        agentInfo.customerId = customerId;
        agentInfo.serverId = serverId;
        trace.trace("New agent");
      }
    }
    catch(SlmException ex)
    {
    	trace.trace("agent searching,loading (creating) error");
      setErrorCode(-999);
      return;
    }
    // Checks if the previous owner is considered obsolete (check in that the reference comes from another server)
    if(isNewAgent==false)
    {
      // An existing agent owned by another server is rejected with -502 when its stored update
      // time is equal to or later than the incoming plugin time. This stops an older report from
      // overwriting a newer one. For example, stored 10:00 from server 5 and server 7 sending
      // 09:00 gives -502, while 11:00 passes. When the owning server itself reports, the times are
      // not compared.
      if((agent.getUpdateTime().compareTo(agentInfo.pluginTime)>=0) && (agent.getServerOid()!=serverId))
      {
      	trace.trace("Obsolete info: you have to delete the agent");
        trace.data("Existing time " + agent.getUpdateTime());
        trace.data("Your time " + agentInfo.pluginTime);
        setErrorCode(-502);
        return;
      }
    }
    // Checks the division
    DivisionHome dh = new DivisionHome();
    try
    {
      // The division must exist (otherwise -2) and must belong to the server's customer (otherwise
      // -503 below).
      if(dh.checkExistence(agentInfo.divisionId))
      {
        division.load(agentInfo.divisionId);
      }
      else
      {
        setErrorCode(-2);
        trace.trace("Unknown division");
        return;
      }
    }
    catch(SlmException ex)
    {
    	trace.trace("Internal error in division loading");
      setErrorCode(-999);
      return;
    }
    // Checks if division customer is consistent with server customer
    if(division.getCustomerOid()!=customerId)
    {
      setErrorCode(-503);
      trace.trace("Division customer is not consistent with server one");
      return;
    }
    // Checks the node (node it is the parent node of the agent!!')
    if(agentInfo.nodeId!=null)
    {
      // A null nodeId skips all node handling. A nonzero id must name an existing node (otherwise
      // -3) of the same customer (otherwise -503). Zero means the node is matched or created by
      // its tag within the customer.
      if(agentInfo.nodeId.longValue()!=0L)
      {
        Persistent persistent = new Node();
        long nodeOid = agentInfo.nodeId.longValue();
        try
        {
          if (nh.checkExistence(nodeOid))
          {
            ((Node)persistent).load(nodeOid);
          }
          else
          {
            setErrorCode(-3);
            trace.trace("Unknown node");
            return;
          }
        }
        catch(SlmException ex)
        {
        	trace.trace("Internal error in node loading");
          setErrorCode(-999);
          return;
        }
        // Checks if node customer is consistent with server customer
        if(((Node)persistent).getCustomerOid()!=customerId)
        {
          setErrorCode(-503);
          trace.trace("Node customer is not consistent with server one");
          return;
        }
      }
      else // Node matching/creation inside the customer
      {
        // With id 0 there is nothing to match or create without a tag, so a null tag gives -3.
        if(agentInfo.nodeTag==null)
        {
          setErrorCode(-3);
          trace.trace("Node id 0 and node tag null. I cannot create new node!");
          return;
        }
        NodeHome nh1 = new NodeHome();
        try
        {
          // The tag-and-customer lookup chooses between creating a node and finding the existing
          // one. Either way agentInfo.nodeId is replaced with the real oid, so the saved agent
          // points at a stored node. Any failure on this path gives -999.
          boolean exists = nh1.checkExistenceByTagCustomer(agentInfo.nodeTag, customerId);
          if(exists==false)
          {
            Persistent p;
            try
            {
              p = nh1.create(agentInfo.nodeTag, customerId);
            }
            catch(SlmException ex1)
            {
              setErrorCode(-999);
              trace.trace("Unable to create the node with the new tag:internal error");
              return;
            }
            agentInfo.nodeId = new Long(p.getOid());
          }
          else
          {
            try
            {
              agentInfo.nodeId = new Long(nh1.findByTagCustomer(agentInfo.nodeTag, customerId));
            }
            catch(SlmException ex1)
            {
              setErrorCode(-999);
              trace.trace("Node matching failed due to an internal error");
              return;
            }
          }
        }
        catch(SlmException ex1)
        {
          setErrorCode(-999);
          trace.trace("Internal error in node check existence");
          return;
        }
      }
    }   
    
    // Checks the OS: only Windows and Unix are accepted
    if(agentInfo.osName.toUpperCase().compareTo("WINDOWS") != 0	&&
       agentInfo.osName.toUpperCase().compareTo("UNIX") != 0)
    {
      // The OS check is case-insensitive through toUpperCase: for example "wINDows" passes and is
      // then saved as "Windows", while anything but windows or unix gives -503. A null osName
      // would throw NullPointerException here, which this method does not catch.
      trace.trace("Unknown Os. You have to choose Windows or Unix");
      setErrorCode( -503 );
      return;
    }
    // Os mapping
    if(agentInfo.osName.toUpperCase().compareTo("WINDOWS") == 0)
      agentInfo.osName = "Windows";
    else
      agentInfo.osName = "Unix";
   
    // Customer consistency
    if(isNewAgent==false)
    {
      // An existing agent must still belong to the server's customer, even after passing the
      // ownership check above. A mismatch shares -503 with the division and node checks.
      if(customerId!=agent.getCustomerOid())
      {
        setErrorCode(-503);
        trace.trace("Server customer is not consistent with agent one");
        return;
      }
    }
    // Agent update
    try
    {
      // An existing agent is overwritten and saved, taking the calling server as owner and the
      // plugin time as its update time. A new agent is built from scratch and inserted under the
      // caller-supplied agentId. Either failure gives -999.
      if(isNewAgent == false)
      {
        agent.setHostname(agentInfo.hostname);
        agent.setOsName(agentInfo.osName);
        agent.setOsVersion(agentInfo.osVersion);
        agent.setIpAddress(agentInfo.ipAddress);
        agent.setVersion(agentInfo.version);
        agent.setMemory(agentInfo.memory);
        agent.setDisks(agentInfo.disks);
        agent.setStorage(agentInfo.storage);
        agent.setConfigProcs(agentInfo.configProcs);
        agent.setOnlineProcs(agentInfo.onlineProcs);
        agent.setServerOid(serverId);
        agent.setUpdateTime(agentInfo.pluginTime);
        agent.setNodeOid(agentInfo.nodeId);
        agent.setDivisionOid(agentInfo.divisionId);
        agent.save();
      }
      
      // New agent insertion
      else
      {
        Agent newAgent = new Agent();
        newAgent.setHostname(agentInfo.hostname);
        newAgent.setOsName(agentInfo.osName);
        newAgent.setOsVersion(agentInfo.osVersion);
        newAgent.setVersion(agentInfo.version);
        newAgent.setIpAddress(agentInfo.ipAddress);
        newAgent.setMemory(agentInfo.memory);
        newAgent.setDisks(agentInfo.disks);
        newAgent.setStorage(agentInfo.storage);
        newAgent.setConfigProcs(agentInfo.configProcs);
        newAgent.setOnlineProcs(agentInfo.onlineProcs);
        newAgent.setServerOid(serverId);
        newAgent.setUpdateTime(agentInfo.pluginTime);
        newAgent.setNodeOid(agentInfo.nodeId);
        newAgent.setDivisionOid(agentInfo.divisionId);
        newAgent.insertByOid(agentInfo.agentId);
      }
    }
    catch(SlmException ex)
    {
      setErrorCode(-999);
      trace.trace("Some problems occurred during agent update or insertion");
      return;
    }
  }
}
