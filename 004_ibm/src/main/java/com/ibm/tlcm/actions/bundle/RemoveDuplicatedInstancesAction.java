/*
 * Removes duplicated instances for the current customer. The caller sets instancesBeans first;
 * doValidatedAction then reduces them with getIdsAndTimes to ids and times and passes those, with
 * customerId, to BundleBO.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.BundleBO;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.system.SlmException;

public class RemoveDuplicatedInstancesAction extends AbstractBundleReportSigningCheckingAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	
	private GroupedProductInstanceBean[] instancesBeans;
	
	/**
	 * Do RemoveDuplicatedInstancesAction
	 */
	@Override
	protected void doValidatedAction() throws SlmException {
		trace.entry("doValidatedAction");
		BundleBO.removeDuplicatedInstances(getIdsAndTimes(instancesBeans), customerId);
		trace.exit("doValidatedAction");
	}

	public void setInstancesBeans(GroupedProductInstanceBean[] instancesBeans) {
		this.instancesBeans = instancesBeans;
	}
}
