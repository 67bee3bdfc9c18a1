/*
 * Counts the instances that belong to the given bundle product ids for the inherited customerId,
 * with optional instance filters. Set the product ids and filters, then call doAction;
 * getInstancesCount reads 0 before that.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfAllBundlesProductsInstancesAction extends AbstractBundleAction {

    static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
    private long[] productIds = null;
    private GroupedProductInstanceFilters filters = null;
    private int instancesCount;

    protected void doAction() throws SlmException {

        trace.entry("doAction");
        
        // Whatever ids and filters are set at this moment are passed on as they are; a later
        // setter call changes nothing until doAction runs again.
        instancesCount = ProductInventoryDetailsBO.countAllInstancesOfBundleProducts(this.productIds, this.customerId, this.filters);

        trace.exit("doAction");
    }

    public int getInstancesCount() {
        return instancesCount;
    }
	 public void setFilters(GroupedProductInstanceFilters obj) {
    	this.filters = obj;
    }
	
	 public void setProductIds(long[] pIds) {
    	this.productIds = pIds;
    }

}
