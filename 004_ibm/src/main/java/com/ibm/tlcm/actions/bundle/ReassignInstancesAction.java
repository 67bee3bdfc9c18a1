/*
 * Reassigns the chosen instances to a bundle for the current customer. The work happens in
 * doValidatedAction, an override of the parent class rather than doAction, and both bundleId and
 * instancesBeans must be set before it runs.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.BundleBO;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.system.SlmException;

public class ReassignInstancesAction extends AbstractBundleReportSigningCheckingAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	
	private long bundleId;
	private GroupedProductInstanceBean[] instancesBeans;
	
	/**
	 * Do ReassignInstancesAction
	 */
	@Override
	protected void doValidatedAction() throws SlmException {
		trace.entry("doValidatedAction");
		// getIdsAndTimes reduces the beans to ids and times, and those go to BundleBO together
		// with customerId.
		BundleBO.reassignInstances(bundleId, getIdsAndTimes(instancesBeans), customerId);
		trace.exit("doValidatedAction");
	}

	public void setBundleId(long bundleId) {
		this.bundleId = bundleId;
	}

	public void setInstancesBeans(GroupedProductInstanceBean[] instancesBeans) {
		this.instancesBeans = instancesBeans;
	}
}
