/*
 * Passes the agent list given through setAgents to AgentHandlerTMR, inside the transaction the
 * base service hands in, and reports that handler's result as the service return code.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHandlerTMR;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.List;

/**
 *
 * This service updates the agent status and information of the agents
 * in the given list.
 *
 */
public class UpdateAgentStatusAndInformation extends ServiceNoDataloss {

  public static final String COPYRIGHT =
      "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
  private static final TraceHandler.TraceFeeder trace =
      new TraceHandler.TraceFeeder(UpdateAgentStatusAndInformation.class);
  private List agentList = null;
  
  public UpdateAgentStatusAndInformation(Server s, long customerId) {
    super(s, 15, "Update agent status and info", customerId);

  }

  /**
   * A null or empty list is accepted here; execution then skips the handler.
   */
  public void setAgents(List agents) {
    this.agentList = agents;
  }

  protected boolean executeNoDatalossService(Transaction tr) throws SlmException {

    trace.jstart("executeNoDatalossService", "Starting update agent status and information service");
    // The return code starts at -999 and only the handler's result replaces it, so a null or empty
    // list leaves -999 while the method still returns true.
    setReturnCode(-999);

    if ((agentList != null) && (agentList.size() > 0)) {

      trace.jtrace("executeNoDatalossService", "There are agents information to insert..");

      // The handler receives the transaction together with the customer and server ids.
      AgentHandlerTMR agentHandlerTMR = new AgentHandlerTMR(tr, customerId, serverId);
      setReturnCode(agentHandlerTMR.process(agentList));
    }
    else {
      trace.jtrace("executeNoDatalossService",
                   "Null or empty list passed.. nothing to update");
    }

    trace.jstop("executeNoDatalossService", "Ending update agent status and information service");
    return true;
  }

}
