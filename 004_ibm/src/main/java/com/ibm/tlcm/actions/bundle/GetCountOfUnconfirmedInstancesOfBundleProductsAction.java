/*
 * Counts the unconfirmed instances of the given bundle product ids for the inherited customerId,
 * with optional instance filters. Callers set the product ids and filters, run doAction, then read
 * getInstancesCount, which is 0 before the first run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfUnconfirmedInstancesOfBundleProductsAction extends
		AbstractBundleAction {

	static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
	
	private long[] productIds = null;
		
	private GroupedProductInstanceFilters filters = null;
	
	private int instancesCount;

	protected void doAction() throws SlmException {
		trace.entry("doAction");
		// Product ids and filters are passed on as they are at call time; the count is computed by
		// the query layer.
		instancesCount = ProductInventoryDetailsBO.countUnconfirmedInstancesOfBundleProducts(this.productIds, this.customerId, this.filters);		
		trace.exit("doAction");
	}
	
	
	public void setProductIds(long[] productIds) {
		this.productIds = productIds;
	}
	
	public void setFilters(GroupedProductInstanceFilters obj) {
		this.filters = obj;
	}

	public int getInstancesCount() {
		return this.instancesCount;
	}

}
