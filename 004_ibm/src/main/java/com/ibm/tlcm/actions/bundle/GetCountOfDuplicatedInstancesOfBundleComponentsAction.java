/*
 * Counts duplicated instances of the given bundle component ids for the inherited customerId, with
 * optional instance filters. Set the component ids and filters, then run doAction;
 * getInstancesCount returns the stored number, which is 0 before the first run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfDuplicatedInstancesOfBundleComponentsAction extends AbstractBundleAction {

    static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
    private long[] componentsIds = null;
    private GroupedProductInstanceFilters filters = null;
    private int instancesCount;

    protected void doAction() throws SlmException {

        trace.entry("doAction");

        // Ids and filters are passed on exactly as set; changing them afterwards changes nothing
        // until doAction runs again.
        instancesCount = ProductInventoryDetailsBO.countDuplicatedInstancesOfBundleComponents(this.componentsIds, this.customerId, this.filters);

        trace.exit("doAction");
    }

    public int getInstancesCount() {
        return this.instancesCount;
    }
    
    public void setComponentsIds(long[] ids) {
    	this.componentsIds = ids;
    }

    public void setFilters(GroupedProductInstanceFilters obj) {
        this.filters = obj;
    }

}
