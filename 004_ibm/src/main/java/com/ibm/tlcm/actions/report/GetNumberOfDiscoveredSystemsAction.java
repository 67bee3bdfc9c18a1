/*
 * Counts one customer's discovered systems, keeping only those that reach the minimum confidence
 * level configured for discovery. The customer id comes from the constructor.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

public class GetNumberOfDiscoveredSystemsAction extends
		AbstractReportAction {
	private int numberOfDiscoveredSystems;

	public GetNumberOfDiscoveredSystemsAction(long customerId) {
		this.customerId = customerId;
	}
	
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		numberOfDiscoveredSystems = getNumberOfDiscoveredSystemsFromDB();
		trace.exit("doAction");
	}
	
	public int getNumberOfDiscoveredSystems() {
		return numberOfDiscoveredSystems;
	}
	
    /**
     * The confidence threshold is read at each call, and the database query then counts the
     * systems for the customer at or above it.
     */
    private int getNumberOfDiscoveredSystemsFromDB() throws SlmException {
        int minConfidenceLevel = DiscoveryActionUtils.getMinConfidenceLevel();
        return SystemDiscoveredBO.getNumberOfDiscoveredSystems(customerId,minConfidenceLevel);
    }

}
