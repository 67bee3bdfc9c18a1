package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.admin.bl.NodeBO;
import com.ibm.license.mgmt.service.filters.ServerWithAgentsFilters;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Counts the nodes the node listing would return, for paging alongside GetAllNodesAction.
 */
public class GetCountOfAllNodesAction extends AbstractAction {
	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

	private long customerOid;
	private ServerWithAgentsFilters filters = null;
	private int nodesCount;

	/**
	 * Gets number of nodes
	 * 
	 * @return Number of nodes
	 */
	public int getNodesCount() {
		return nodesCount;
	}
	
	/**
	 * Sets customer OID
	 * 
	 * @param customerOid Customer OID
	 */
	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
	}

	/**
	 * Obtains count of all proper nodes' objects from data base.
	 * Filters the list of retrieved objects
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		// Uses the same customer and filters as the listing query, so the count and the rows stay
		// consistent only when both actions get identical filters.
		nodesCount = NodeBO.countAllNodesWithAgentsAndWithPVUProducts(customerOid, filters);

		trace.exit("doAction");
	}
	
	/**
	 * Sets the filters for the list of retrieved objects
	 * 
	 * @param filters
	 * 			ServerWithAgentsFilters instance representing the filter fields set
	 */
	public void setFilters(ServerWithAgentsFilters filters) {
		this.filters = filters;
	}
}
