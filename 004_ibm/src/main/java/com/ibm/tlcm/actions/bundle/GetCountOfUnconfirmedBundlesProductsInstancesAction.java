/*
 * Counts the unconfirmed instances of the given bundle component ids for the inherited customerId,
 * with optional instance filters. Set the component ids and filters first, then run doAction;
 * getInstancesCount reads 0 until it has run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfUnconfirmedBundlesProductsInstancesAction extends
		AbstractBundleAction {
	
	static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
	
	private long[] componentIds = null;
	
	private int instancesCount;
	
	private GroupedProductInstanceFilters filters = null;

	protected void doAction() throws SlmException {
		trace.entry("doAction");
		// The ids and filters are read only here, so later setter calls need another doAction run
		// to take effect.
		instancesCount = ProductInventoryDetailsBO.countUnconfirmedInstancesOfBundleComponents(componentIds, customerId, filters);
		trace.exit("doAction");
	}
	
	public void setComponentIds(long[] componentIds) {
		this.componentIds = componentIds;
	}
	
	public void setFilters(GroupedProductInstanceFilters obj) {
		this.filters = obj;
	}

	public int getInstancesCount() {
		return this.instancesCount;
	}
	
}
