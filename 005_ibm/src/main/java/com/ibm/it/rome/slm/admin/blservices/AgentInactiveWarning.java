package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Service code 4. Takes an inactive warning either for one agent, set through setAgent by Runtime
 * 1.1 callers, or for a list of agents, set through setAgents by Runtime 2.1 callers. Exactly one
 * of the two must be set.
 */
public class AgentInactiveWarning extends AgentService
{
	
	private final static String COPYRIGHT="(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

	private Long singleAgent;//the agent sent by a Runtime 1.1 caller
	private AgentHome agentHome;
	
	
	public AgentInactiveWarning(long callingServerId, String callingServerPwd)
	{
		super(callingServerId, callingServerPwd, 4, "agent inactive warning");
	}
	
	/*
	 * What to do?
	 * - forward to the version 1.1 or 2.1 implementation
	 * - 1.1: mark the single agent as inactive if it is plugged
	 *   by the given server
	 * - 2.1:
	 *   for each agent:
	 *     - ensure that the agent is plugged by the given server
	 *     - if someone is not, skip it (log that, return -503)
	 *     - the remaining ones are marked as inactive
	 *       (according with the given list)
	 */
	public boolean execute()
	{
		trace.entry("execute");


		//Verify that the server is valid:
		if (getReturnCode()!=0) {
			// Server validation in the constructor failed, and the return code already holds the
			// reason, so no agent is touched.
			return false;
		}
		
		
		
		agentHome = new AgentHome();
		
		//forward to the 1.1 or 2.1 implementation
    try {
  		// The caller version is inferred from which input was set. If both inputs are null, or
  		// both are set, the call ends as an internal error.
  		if (singleAgent==null) {
  			//Runtime 2.1 request
  			//check it to be sure:
  			if (agents==null) {
  				this.setInternalErrorReturnCode("Cannot determine calling server version - all lists null", null);
  				return false;
  			}
  			//here we are CERTAIN of the caller:
  			execute21();
  		} else {
  			//Runtime 1.1 request
  			//check it to be safe:
  			if (agents!=null) {
  				this.setInternalErrorReturnCode("Cannot determine calling server version - all lists NOT null", null);
  				return false;
  			}
  			//sure:
  			execute11();
  		}
    } catch (SlmException e) {
    	this.setInternalErrorReturnCode("Internal error checking agents", e);
    	return false;
    }
		
		trace.exit("execute");

		return true;
	}
		
		
	//set by Runtime 1.1 callers
	public void setAgent(Long singleAgent)
	{
		this.singleAgent=singleAgent;
	}
	

	//Runtime 2.1 implementation 
	private void execute21() throws SlmException 
	{

		trace.trace("Runtime 2.1 requested service");
		
		// Sizes returnCodes to the list, so slot i reports on the agent at index i.
		initialize();

		// force also "last activity by server" check
		agentHome.markActivityByServer(serverId, 1);
		
		//for each agent
		for (int i=0; i<agents.size(); i++) {
		
			//get the agent id
			long agent = ((Long)agents.get(i)).longValue();
			
			//check that the agent is plugged by the calling server
			int checkReturnCode = checkAgent(agent);
			
			//set the result code
			setReturnCode(i, checkReturnCode);

			// Only agents plugged by this server are marked. A result of -1 or -503 is left in the
			// slot as the answer.
			if (checkReturnCode == 0) {
				// if in right conditions, mark the agent
				try {
					agentHome.markInactive(agent);
				} catch (SlmException e) {
					setInternalErrorReturnCode("Internal error marking agent as inactive "+agent, e, i);
					// A failure on one agent sets -999 in that slot only, and the remaining agents
					// are still processed.
					continue;//go to next agent
				}
				
			}
			//else the return code has correctly been set

			trace.trace("This agent seems to be effectively inactive: "+agent);

		}

	}

	//Runtime 1.1 implementation
	private void execute11() throws SlmException 
	{
		
		trace.trace("Runtime 1.1 requested service");

		
		// A 1.1 caller always gets a result array with a single slot.
		returnCodes = new int[1];
		
		//check that the agent is plugged by the calling server
		int checkReturnCode = checkAgent(singleAgent.longValue());
		
		//set the result code
		setReturnCode(0, checkReturnCode);

		if (checkReturnCode == 0) {
			// if in right conditions, mark the agent
			try {
				agentHome.markInactive(singleAgent.longValue());
			} catch (SlmException e) {
				setInternalErrorReturnCode("Internal error marking agent as inactive "+singleAgent, e, 0);
				return;
			}			
		}
		//else the return code has correctly been set

		trace.trace("This agent seems to be effectively inactive: "+singleAgent);

	}
	
	
	//checks are common between execute11 and execute21 implementations
	private int checkAgent(long agent) throws SlmException 
	{
		
		// Returns 0 when the agent is plugged by serverId, -1 when no server is found for it, and
		// -503 when another server plugs it.
		Long plugger = agentHome.retrieveServer(agent);
		
		if (plugger==null) {
			
			trace.trace("Unknown agent: "+agent);
			return -1;

		} else if (plugger.longValue()!=serverId) {

			//the target agent is not plugged by the given server
			trace.log("WARNING: Agent "+agent+" is plugged on server "+plugger.longValue()+" instead of "+serverId);
			return -503;
			
		}
		
		return 0; //all right!
		
	}

}
