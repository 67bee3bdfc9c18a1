/*
 * Counts one customer's discovered systems that are missing agents. It adjusts the caller's
 * filters for the minimum confidence level in the same way as the listing action, and keeps the
 * result in number for getNumber.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.filters.DiscoveredHostFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

public class GetSystemsMissingAgentsCountAction extends AbstractReportAction {

	@SuppressWarnings("unused")
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Filters.
	 */
	private DiscoveredHostFilters filters;

	int number;

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		// setFilters must be called before doAction so that the count uses the same adjusted
		// filters the listing action would use.
		DiscoveredHostFilters minConfidenceLevelFilters = DiscoveryActionUtils.getMinConfidenceLevelFilters(filters);        

		number = SystemDiscoveredBO.findMissingByCustomerID_count(customerId, minConfidenceLevelFilters);

		trace.exit("doAction");
	}
	
	/**
	 * @param filters the filters to set
	 */
	public void setFilters(DiscoveredHostFilters filters) {
		this.filters = filters;
	}
	
	/**
	 * @return the filters
	 */
	public DiscoveredHostFilters getFilters() {
		return filters;
	}
	
	/**
	 * @return the number
	 */
	public int getNumber() {
		// Returns 0 until doAction has run.
		return number;
	}
	
}
