/*
 * Counts bundles that have instances for the inherited customerId, optionally narrowed by product
 * filters; doAction stores the count and getBundlesCount returns it, or 0 if doAction has not yet
 * run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfAllBundlesWithInstancesAction extends AbstractBundleAction {

    static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
    private ProductFilters filters = null;    
    private int bundlesCount;

    protected void doAction() throws SlmException {
        trace.entry("doAction");        
        // The count is computed entirely in the query layer; this action only relays it.
        bundlesCount = ProductInventoryDetailsBO.countAllBundlesWithInstances(customerId, this.filters);        
        trace.exit("doAction");
    }
    
    public int getBundlesCount() {
        return bundlesCount;
    }

    public void setFilters(ProductFilters obj) {
        this.filters = obj;
    }
}
