package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.admin.bl.SharedFileSystemBO;
import com.ibm.license.mgmt.admin.bl.SystemDiscoveredBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.InfrastructureCoverageSummaryBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryActionUtils;

import java.util.List;

/**
 * Action to obtain details related to the local infrastructure summary.<br>
 * DTO details:<br>
 * Number of systems in inventory:<br>
 * Number of discovered systems without an agent:<br>
 * Number of filesystems with overlapping data:<br>
 * Discovery notifications exist:<br>
 *
 */
public class GetInfrastructureCoverageSummaryAction extends AbstractCustomerAction {
	/**
	 * Builds the coverage summary from four separate queries for the customer supplied by the base
	 * class.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private InfrastructureCoverageSummaryBean summaryBean = null;

	/**
	 * Get infrastructure coverage summary bean.<br>
	 * 
	 * @return InfrastructureCoverageSummaryBean
	 */
	public InfrastructureCoverageSummaryBean getSummaryBean() {
		trace.entry("getSummaryBean");
		trace.exit("getSummaryBean");
		return summaryBean;
	}

	protected void doAction() throws SlmException {
		trace.entry("doAction");
		long customerId = getCustomerId();
		// Unlike the discovery details action, excluded systems are not added here, so the two
		// screens can show different missing-agent numbers.
		int numberOfSystemsWithoutAgents = SystemDiscoveredBO.getNumberOfSystemsWithoutAgents(customerId, DiscoveryActionUtils.getMinConfidenceLevel());
		int numberOfSystemsInInventory = AgentBO.countByCustomer(customerId);
		int numberOfUnderscannedFileSystems = SharedFileSystemBO.countUnderscannedFilesystems(customerId);
		boolean areDiscoveryNotificationsPresent = false;
		List<?> discoveryNotifications = NotificationBO.getAllNotifications(getCustomerId(), NotificationBO.NotificationType.DISCOVERY.getNumericValue());
		// Only whether any discovery notification exists is kept; the count and contents are
		// dropped.
		if (discoveryNotifications.size() > 0) {
			areDiscoveryNotificationsPresent = true;
		}
		summaryBean = new InfrastructureCoverageSummaryBean(numberOfSystemsInInventory, numberOfSystemsWithoutAgents, numberOfUnderscannedFileSystems, areDiscoveryNotificationsPresent);

		trace.exit("doAction");
	}
}
