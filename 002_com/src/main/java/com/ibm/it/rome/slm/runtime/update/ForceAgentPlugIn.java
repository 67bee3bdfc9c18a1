package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.scp.client.RetrieveUnsynchedAgentsClient;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.List;

/**
 * This class manages all the functionalities needed to check the
 * unsynced agents under the runtime agent and force a plug-in request.
 * 
 * <code>ForceAgentPlugin</code>
 */
public class ForceAgentPlugIn {

	//Tracer
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ForceAgentPlugIn.class);

	//costructor
	public ForceAgentPlugIn() {
	}

	/**
	 * This method is called trying to retrieve the unsynced agents under this
	 * issuer agent, and if case to run a plug-in request for every agent.
	 */
	public void resolveUnsynchedAgents() {
		// The client asks the admin server which agents under this runtime are unsynched; nothing
		// is changed locally unless execute() succeeds.
		RetrieveUnsynchedAgentsClient client = new RetrieveUnsynchedAgentsClient();
		if (client.execute()) {
			trace.debug("Communication successful");
			int ret = client.getReturnCode();
			switch (ret) {
				case 0 :
					trace.trace("Return code is ok, getting agents");
					updateAgents(client.getUnsynchedAgents());
					break;
					
				case -999 :
					trace.trace("Internal error on admin server");
					break;
					
				case -501 :
					trace.trace("Inactive warning refused: unknown server");
					// A refused request (unknown server or bad credentials) makes this runtime
					// plug in again before any later attempt.
					RuntimeCore.getInstance().forcePlugin();
					break;
					
				case -508 :
					RuntimeCore.getInstance().forcePlugin();
					trace.trace("Inactive warning refused: invalid credentials");
					break;
					
				default :
					trace.debug("Unknown return code: value {0}", ret);
			}
			
		}
		else
			trace.debug("Communication error: execute()");
	}

	/**
	 * Called only if admin server returns rc=0. Based on above return code the method
	 * forces a plug-in request for every agent under the issuer agent.
	 */
	private void updateAgents(List agentsToUpdate) {
		Transaction t = null;
		try {
			t = new Transaction();
			// All agents are forced inside one transaction, so a failure on any id rolls back
			// every earlier one.
			for (int i = 0; i < agentsToUpdate.size(); i++) {
				// The list elements must be Long ids; any other type throws ClassCastException and
				// rolls back the whole batch.
				long id = ((Long) agentsToUpdate.get(i)).longValue();
				AgentHandler ah = new AgentHandler(t);
				trace.trace(new StringBuffer("Forcing plug-in for the agent with id ").append(id).toString());
				ah.forcePlugIn(id);
			}
			t.commit();
		} catch (Exception e) {
			Transaction.rollbackTransaction(t);
		} finally {
			Transaction.endTransaction(t);
		}
	}

}
