/*
 * Counts every instance of the given bundle component ids for the inherited customerId, with
 * optional instance filters. Callers set the component ids and filters, run doAction, and then
 * read getInstancesCount, which is 0 before the first run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfAllInstancesOfBundleComponentsAction extends AbstractBundleAction {

    static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
    private long[] componentIds = null;
    private GroupedProductInstanceFilters filters = null;
    private int instancesCount;

    protected void doAction() throws SlmException {

        trace.entry("doAction");

        // Ids and filters are read only here, so setters called afterwards have no effect until
        // doAction is run again.
        instancesCount  = ProductInventoryDetailsBO.countAllInstancesOfBundleComponents(this.componentIds, this.customerId, this.filters);

        trace.exit("doAction");
    }

    public void setComponentIds(long[] obj) {
    	this.componentIds = obj;
    }

    public void setFilters(GroupedProductInstanceFilters obj) {
        this.filters = obj;
    }
    
    public int getInstancesCount() {
        return instancesCount;
    }

}
