package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * This service looks for listed agents on its server and marks
 * them as inactive.
 * 
 * IN:  (runtime 1.1) agent id on this server
 *      (runtime 2.1) alternatively, a vector of Long with the
 *                    id of agents on this server
 * OUT: (runtime 1.1) return code
 *      (runtime 2.1) return code vector 
 */
public class AgentInactiveWarning extends AgentService {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
	
	/** agent id in runtime 1.1. */
	private Long agent11;
	
	private AgentBO agentBO;

	
	public AgentInactiveWarning(Server server) {
		// 4 is the service code passed to AgentService for this service.
		super(server, 4, "agent inactive warning");
	}
	

	protected boolean executeService() {
		
		trace.entry("executeService");
		
		// set up a new business object managed by this class
		agentBO = new AgentBO();

		try {
			// checks the client's identity: runtime 2.1 or 1.1 ?
			if (agent11 == null) {
				if (agents == null) {
					setInternalErrorReturnCode(
							"Cannot determine calling server version - all lists null", null);
					return false;
				}
				execute21();
			}
			else {
				if (agents != null) {
					setInternalErrorReturnCode(
							"Cannot determine calling server version - all lists NOT null", null);
					return false;
				}
				execute11();
			}
		}
		catch (SlmException se) {
			setInternalErrorReturnCode("Internal error checking agents", se);
			return false;
		}
		
		trace.exit("executeService");
		return true;
	}
	
	
	/**
	 * Sets the instance variable agent11 for the ingoing request.
	 */
	public void setAgent(Long agent11) {
		this.agent11 = agent11;
	}
	
	
	private void execute21() throws SlmException {
		
		trace.trace("Runtime 2.1 requested service");
		
		initialize();
		
		// Activity is marked for the whole server before the individual agents are processed.
		AgentBO.markActivityByServer(serverId, 1);

		long currentTime = 0;
		
		// process the agent list                                            
		for (int i=0; i < agents.size(); i++) {
                    
			long agentId = ((Long)agents.get(i)).longValue();
                    int returnCode = checkAgent(agentId);
                    
                    // The return code is recorded per position in the agent list, so results line
                    // up with the request order.
                    setReturnCode(i, returnCode);
                    if (returnCode == 0) { // the agent belongs to this server
                    try {
                    	// Only agents confirmed to belong to this server are marked inactive; a
                    	// failure is recorded for that index and the loop continues with the next
                    	// agent.
                    	AgentBO.markInactive(agentId);
                    }
                    catch (SlmException se) {
                        setInternalErrorReturnCode(
                            "Internal error marking agent as inactive " + agentId, se, i);
                        continue;
                    }
                    } trace.trace("This agent seems to be effectively inactive: " + agentId);
                    }
	}
	
	private void execute11() throws SlmException {
		
		trace.trace("Runtime 1.1 requested service");
		
		// A 1.1 caller always gets a single-element return code array.
		returnCodes = new int[1];
		
		int returnCode = checkAgent(agent11.longValue());
		
		setReturnCode(0, returnCode);
                    
                    if (returnCode == 0) { // the agent belongs to this server
			try {
				AgentBO.markInactive(agent11.longValue());
			}
			catch (SlmException se) {
				setInternalErrorReturnCode(
					"Internal error marking agent as inactive " + agent11.longValue(), se, 0);
				return;
			}
		} trace.trace("This agent seems to be effectively inactive: " + agent11.longValue());
	}
	
	
	/**
	 * Checks the given agent. 
	 * If the given id doesn't match a registered agent, or the agent is assigned to 
	 * another server, a negative code is returned.
	 * @return int a negative return code (-1, -503), or 0 if the agent is on this server
	 */
	private int checkAgent(long agentId) throws SlmException {

		//find the agent by OID
		
                Long serverOID = null;
		
			// The agent is looked up by id and the owning server OID is compared with this
			// server's id.
			serverOID = AgentBO.findByID(agentId).getServerOid();

			if ( serverOID == null) {
				// unknown agent id
				trace.trace("Unknown agent: " + agentId);
				// -1 means the agent id is unknown.
				return -1;
			}
			
			if (serverOID.longValue() != serverId) {
				trace.log(
					"WARNING: Agent " + agentId +
					" is plugged on server " + serverOID.longValue() +
					" instead of " + serverId
				);
				// -503 means the agent is plugged on a different server; it is logged and left
				// untouched.
				return -503;
			}
		
		return 0;
	}
	
}
