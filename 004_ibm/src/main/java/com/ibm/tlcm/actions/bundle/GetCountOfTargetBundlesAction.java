/*
 * Counts target bundles for a chosen set of instance ids under optional product filters. Set the
 * instance ids and filters before doAction; getBundlesCount then returns the count, or 0 if
 * doAction has not run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfTargetBundlesAction extends AbstractBundleAction {

    static final String COPYRIGHT = "(C) Copyright Acme Software 2001,2008. All rights reserved.";
    private ProductFilters filters = null;
    private long[] instancesId = null;
    private int bundlesCount;

    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // This query takes only the instance ids and filters; customerId is not passed to it.
        bundlesCount = ProductInventoryDetailsBO.countTargetBundles(instancesId, this.filters);
        trace.exit("doAction");
    }

    public void setInstancesId(long[] instancesId) {
        this.instancesId = instancesId;
    }
    
    public int getBundlesCount() {
        return bundlesCount;
    }

    public void setFilters(ProductFilters obj) {
        this.filters = obj;
    }

}
