package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

/**
 *	Retrieves the number of agents belonging to a given customer
 */
public class CountAgentsByCustomerAction extends AbstractAction {
	

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	
	/**
	 * The result of the count operation.
	 */
	private Integer agentsCount = null;
	
	/**
	 * ID of the customer whose agents are to be counted.
	 */
	private Long customerId = null;

		/**
	 * Method used to set the customer ID.
	 *
	 * @param id The customer ID.
	 */
	public void setCustomerId(long id)
	{
		trace.entry("setCustomerId");
		trace.exit("setCustomerId");
		customerId = new Long(id);
	}

	/**
	 * Method used to get the number of agents belonging to the given customer.
	 *
	 * @return the number of agents counted by doAction
	 */
	public int getAgentsCount() {
		trace.entry("getAgentsCount");
		trace.exit("getAgentsCount");
		// Throws a NullPointerException if called before doAction has set the count.
		return agentsCount.intValue();
	}

	/**
	 * Method used to count the agents belonging to the given customer.
	 *
	 * @throws SlmException this exception is thrown when the agents retrieval fails
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		// Throws a NullPointerException if setCustomerId was not called first.
		agentsCount = AgentBO.countByCustomer(customerId.longValue(), 2);

		trace.exit("doAction");
		return;

	}
}
