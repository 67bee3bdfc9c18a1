/*
 * Counts the inventory instances of the given product oids within customerOid, narrowed by the
 * optional filters, without building any beans. Set productOids, filters and customerOid before
 * doAction; getInstancesCount reads 0 until then.
 */
package com.ibm.tlcm.actions.product;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.ClassifiedInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfAllInstancesOfProductsAction extends AbstractProductAction {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    
    private long[] productOids;
    private ClassifiedInstanceFilters filters = null;
    private int instancesCount;

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // A single count query, whose result replaces any count left from an earlier run.
        instancesCount = ProductInventoryDetailsBO.countAllInstancesOfProducts(productOids, customerOid, filters);
        trace.exit("doAction");
    }

    public int getInstancesCount() {
        return instancesCount;
    }

    public void setFilters(ClassifiedInstanceFilters filter) {
        filters = filter;
    }

    public void setProductOids(long[] productOids) {
        this.productOids = productOids;
    }
}
