/*
 * Base for services that act on a list of agents supplied by the caller, with one integer return
 * code kept per agent. The caller sets the list with setAgents before the subclass runs.
 * initialize sizes the return-code array to match the list, and the per-position setters then
 * record each agent's outcome, with -999 marking an internal error.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

abstract class AgentService extends BlService {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	protected List agents = null;
	protected int [] returnCodes;
	
	protected AgentService( Server server, int serviceCode, String name) {
		
		super( server, serviceCode, name);
	}
	public void setAgents(List agentList) {
		agents = agentList;			
	}

	/**
	 * A null list leaves an empty array and a count of 0, so a subclass that loops up to the
	 * returned count does nothing.
	 */
	protected int initialize() {
		int i = 0;
		if (agents == null) 
			trace.log("Null list passed! Somethig goes wrong...");
		else
			i = agents.size();
		returnCodes = new int[i];
		return i;
	}        
	
	public int[] getReturnCodes() {
		return returnCodes;
	}	
	
	
	/**
	 * @param returnCodes
	 */
	protected void setReturnCodes(int[] returnCodes) {
		this.returnCodes = returnCodes;
	}
	
	/**
	 * @param position
	 * @param error
	 */
	protected void setReturnCode(int position, int error) {
		returnCodes[position] = error;
	}
	
	/**
	 * @param string
	 * @param slme
	 * @param position
	 */
	protected void setInternalErrorReturnCode(String string, SlmException slme, int position) {
		trace.log(string);
		if(slme != null)
			trace.error(slme);
		setReturnCode(position, -999);
	}
}
