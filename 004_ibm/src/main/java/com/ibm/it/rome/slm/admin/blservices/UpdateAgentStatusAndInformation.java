package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentHandlerTMR;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

/**
 * This class manages the update of the information on a batch of agents The
 * agents could be managed directly or through an hypervisor
 */
public class UpdateAgentStatusAndInformation extends ServiceNoDataloss {

  /**
   * The copyright string.
   */
  public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UpdateAgentStatusAndInformation.class);

  /**
   * A list of AgentInfo objects, one for any managed agent to be processed with
   * this service request.
   */
  private List agentList = null;

  /**
   * This is the class constructor. Main task is setting the service type
   * information in the ServiceNoDataloss superclass and storing the packet ID
   * for later reference.
   * 
   * @param servlet
   *          The Server instance this service is running on.
   * @param packetID
   *          The identifier of the invoking packet. MUST BE VALUED.
   */
  public UpdateAgentStatusAndInformation(Server servlet, long packetID) {
    super(servlet, 15, "Update agent status and info", packetID);
  }

  /**
   * Sets the list of agents to be managed by the servlet
   * 
   * @param list
   *          List of agent information not null
   */
  public void setAgents(List list) {
    agentList = list;
  }

  /**
   * This is the method invoked by the super class in order to permit execution
   * of the request service.
   * 
   * @param ts
   *          The Transaction instance to be used for writing changes if needed.
   * @return boolean true if executed to the end, false in case of unhandled
   *         error.
   * @throws SlmException
   *           is thrown if an unmanageable situation occurs.
   */
  @Override
  protected boolean executeNoDatalossService(Transaction ts) throws SlmException {

    trace.jstart("executeNoDatalossService", "Starting update agent status and information service");
    // Stays -999 when the list is null or empty, even though the method still returns true.
    setReturnCode(-999); // Default return code

    if ((agentList != null) && (agentList.size() > 0)) {
      // There are agents information to insert
      trace.jtrace("executeNoDatalossService", "There are agents information to insert..");
      AgentHandlerTMR agentH = new AgentHandlerTMR(ts, customerId, serverId);
      // The handler writes through the caller's transaction, so the caller decides commit or
      // rollback.
      setReturnCode(agentH.process(agentList));
    } else {
      trace.jtrace("executeNoDatalossService", "Null or empty list passed.. nothing to update");
    }

    trace.jstop("executeNoDatalossService", "Ending update agent status and information service");

    return true;
  }
}
