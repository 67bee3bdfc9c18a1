/*
 * Service registered with code 14 that asks AgentBO for the agents flagged as unsynchronized and
 * keeps the list for the caller to read after the run.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

public class RetrieveUnsynchedAgents extends BlService {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

  private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(RetrieveUnsynchedAgents.class);

  private List<AgentBO> unsynchedAgents = null;

	public RetrieveUnsynchedAgents(Server requestingServer) {
		super(requestingServer, 14, "check agent synchronization");
	}

  /**
   * Returns false when the lookup throws; the error is traced and the list keeps its previous
   * value, null if no earlier run succeeded.
   */
  protected boolean executeService() {
    boolean res = false;
    trace.entry("executeService");

	  try {
      unsynchedAgents = AgentBO.findUnsynchedAgents();
      res = true;
	  } catch (SlmException slmEx) {
      trace.jtrace("executeService", "Unable to retrieve unsynched agents");
      trace.jerror("executeService", slmEx);
	  }

    trace.exit("executeService");
    return res;
  }

  /**
   * Null until executeService has succeeded at least once.
   */
  public List<AgentBO> getUnsynchedAgents() {
    return unsynchedAgents;
  }
}
