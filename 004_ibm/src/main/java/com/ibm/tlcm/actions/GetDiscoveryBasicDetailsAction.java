/*
 * Builds a discovery summary for one customer from three SystemDiscoveredBO counts, all taken at
 * the same minimum confidence level. doAction stores them in a DiscoveryDetailsBean that
 * getDetails returns. setCustomerId must be called first, and getDetails returns null until
 * doAction has run.
 */
package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.DiscoveryDetailsBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

/**
 * Action to obtain details related to the discovery BL objects.<br>
 */
public class GetDiscoveryBasicDetailsAction extends AbstractAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private long customerId;
	private DiscoveryDetailsBean details;
	
	/**
	 * Calls:
	 * <ul>
	 * <li><code>SystemDiscoveredBO.getNumberOfDiscoveredSystems</code></li>
	 * <li><code>SystemDiscoveredBO.getNumberOfSystemsWithoutAgents</code></li>
	 * <li><code>SystemDiscoveredBO.getNumberOfExcludedDiscoveredSystems</code></li>
	 * </ul>
	 * to set up the details DTO.
	 */
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		// The level is read once so that all three counts use the same threshold.
		int minConfidenceLevel = DiscoveryActionUtils.getMinConfidenceLevel();
		int numberOfDiscoveredSystems = SystemDiscoveredBO.getNumberOfDiscoveredSystems
			(customerId, minConfidenceLevel); 
		int numberOfSystemsWithoutAgents = SystemDiscoveredBO.getNumberOfSystemsWithoutAgents
			(customerId, minConfidenceLevel);
		int numberOfExcludedDiscoveredSystems = SystemDiscoveredBO.getNumberOfExcludedDiscoveredSystems
			(customerId, minConfidenceLevel);
		
		details = new DiscoveryDetailsBean();
		details.setNumberOfDiscoveredSystems(numberOfDiscoveredSystems);
		// Systems reported as missing agents include the excluded discovered systems. For example,
		// 5 systems without agents plus 2 excluded gives 7.
		details.setNumberOfSystemsMissingAgents(numberOfSystemsWithoutAgents + numberOfExcludedDiscoveredSystems);
		
		trace.exit("doAction");
	}
	
	/**
	 * Get details for discovered systems.
	 * 
	 * @return DiscoveryDetailsBean
	 */
	public DiscoveryDetailsBean getDetails() {
		return details;
	}

	/**
	 * Set customer id.<br>
	 * 
	 * @param customerId
	 */
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
}
