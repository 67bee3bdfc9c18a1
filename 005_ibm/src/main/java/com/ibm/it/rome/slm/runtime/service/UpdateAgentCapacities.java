package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;

/**
 * This class handles the update agent capacities service.
 */
public class UpdateAgentCapacities
{
	/** Trace feeder */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/** License Manager */
	private LicenseManager server = LicenseManager.getInstance();
	/** Agent */
	private Agent agent;
	/** Return code */
	private int returnCode;

/**
 * Core to service setter 
 */

	public void setAgent(Agent agent) 
	{
		this.agent = agent;
	}

	/**
	 * Return code getter 
	 */

	public int getReturnCode() 
	{
		return returnCode;
	}
	
	/**
	 * Service execution.
	 *
	 * @return      true if operation is complete successfully.
	 */

	public boolean execute()
	{
		trace.entry("execute");
		trace.trace("Starting update agent capacities service");
		trace.data("Received agent {0}",agent);
		
		boolean ret = executeService();
		
		trace.exit("execute");
		return ret;
	}
	
	/**
	 * This method executes the service body for agent capacities update.
	 *
	 * @fn          private boolean executeService()
	 * @return      true if operation is complete successfully.
	 */

	private boolean executeService()
	{
		//
		// Regrant licenses after the capacity change
		//

		server.regrantByCapacityChange(agent);
		// Fixed at 0; this service reports no failure from the regrant call.
		returnCode = 0;
		return true;
	}
}
