/*
 * Counts duplicated products with instances for the inherited customerId under optional component
 * filters. doAction stores the number in productsCount, which getProductsCount returns, reading 0
 * until doAction has run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.ComponentFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfAllDuplicatedProductsWithInstancesAction extends AbstractBundleAction {

    static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
    private int productsCount;

	private ComponentFilters filters = null;

    protected void doAction() throws SlmException {
        trace.entry("doAction");        
        // Filters set after this call do not change the stored count until doAction runs again.
        productsCount = ProductInventoryDetailsBO.countAllDuplicatedProductsWithInstances(customerId, filters);
        trace.exit("doAction");
    }

    public int getProductsCount() {
        return productsCount;
    }
    
    public void setFilters(ComponentFilters filters) {
    	this.filters = filters;
    }
}
