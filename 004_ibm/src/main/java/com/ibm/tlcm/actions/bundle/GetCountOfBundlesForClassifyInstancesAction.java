/*
 * Counts the bundles offered for classifying instances for the inherited customerId, under
 * optional product filters. doAction stores the count in bundlesCount, which getBundlesCount
 * returns, reading 0 until doAction has run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfBundlesForClassifyInstancesAction extends AbstractBundleAction {

    static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
    private ProductFilters filters = null;    
    private int bundlesCount;

    protected void doAction() throws SlmException {
        trace.entry("doAction"); 
        // The filters must be set before this call; the action only relays the count the query
        // layer returns.
        bundlesCount = ProductInventoryDetailsBO.countAllBundlesForClassifyInstances(customerId, this.filters);        
        trace.exit("doAction");
    }

    public int getBundlesCount() {
        return bundlesCount;
    }
    
    public void setFilters(ProductFilters obj) {
        this.filters = obj;
    }
}
