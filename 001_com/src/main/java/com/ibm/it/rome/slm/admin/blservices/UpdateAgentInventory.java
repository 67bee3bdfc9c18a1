/*
 * Replaces the installed-component inventory of one agent for the server that calls in. The
 * constructor validates the server and stores the resulting code. update stops on a nonzero code,
 * reloads the server, and confirms that the agent exists and is registered to this server. Only
 * then does it pass the component oids and date to InventoryHandler. Results are reported only
 * through the error code.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * The business logc agent inventory updating client service.
 */

public class UpdateAgentInventory extends BlService
{
  /** Copyright statement. */
  private final static String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";
  
  /** Service constructor. */
  public UpdateAgentInventory(long serverId, String password)
  {
    setErrorCode(0);
    String serviceName = "update agent inventory";
    trace = new TraceHandler.TraceFeeder(this);
    setErrorCode(serverValidation(serverId, password, ServiceCodes.UPDATE_AGENT_INVENTORY, serviceName));
    trace.data("Server validated with error code: " + getErrorCode());
  }
  /** Service execution.
   *
   * @param agentId the agent
   * @param componentOid the installed comonents set
   * @param date the update date
   */
  public void update(long agentId, long[] componentOid, Date date)
  {
    Agent agent;
    AgentHome ah;
    trace.trace("Update Agent Inventory service in progress...");
    InventoryHandler ih = new InventoryHandler();
    if(getErrorCode()!=0)
    {
      trace.trace("Unknown server");
      return;
    }
    callingServer = new Server();
    agent = new Agent();
    ah = new AgentHome();
    // Loads the server
    try
    {
      callingServer.load(serverId);
    }
    catch(SlmException ex)
    {
      // Only SlmException code 2002 maps to -501; every other load failure maps to -999.
      if(ex.getErrorCode()==2002)
      {
        setErrorCode(-501);
      }
      else
      {
        setErrorCode(-999);
      }
      return;
    }
    // Looks for the agent
    try
    {
      // A missing agent gives -1 and nothing is updated.
      if(ah.checkExistence(agentId)==false)
      {
        setErrorCode(-1);
        trace.data("Not existing agent: ", agentId);
        return;
      }
      else
      {
        agent.load(agentId);
      }
    }
    catch(SlmException ex)
    {
    	trace.trace("Internal error in agent loading");
      setErrorCode(-999);
      return;
    }
    // Checks if the agent is registered on the calling server
    if(agent.getServerOid()!=serverId)
    {
    	// Only the server recorded as the agent's owner may change its inventory; any other server
    	// gets -503. UpdateAgentInformation's save sets that owner.
    	trace.trace("The agent is plugged on another server. ");
      trace.data("Server calling: " + serverId);
      trace.data("Agent server: " + agent.getServerOid());
      setErrorCode(-503);
      return;
    }
    // Updates the inventory
    try
    {
      // Any SlmException from the handler becomes -999 after the server and agent checks have
      // passed.
      ih.updateAgentInventory(agentId, componentOid, date);
      trace.trace("Inventory updated");
    }
    catch(SlmException ex)
    {
    	trace.trace("Internal error in inventory update (not existing components?)");
      setErrorCode(-999);
      return;
    }
    trace.trace("Update Agent Inventory completed");
  }
}
