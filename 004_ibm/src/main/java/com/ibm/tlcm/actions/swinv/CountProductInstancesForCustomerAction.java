/*
 * Counts the instances of one product for one customer, optionally narrowed by filters. Both ids
 * are fixed at construction. setFilters may be called before doAction, which stores the count that
 * getResult unboxes.
 */
package com.ibm.tlcm.actions.swinv;

import com.ibm.license.mgmt.admin.bl.SWInvAgentBO;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class CountProductInstancesForCustomerAction extends AbstractAction {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    private long productId;

    private long customerId;

    private ProductInstanceFilters filters = null;

    private Integer result = null;

    public CountProductInstancesForCustomerAction(long productId, long customerId) {
        trace.entry("GetProductInstancesForCustomerAction");
        this.productId = productId;
        this.customerId = customerId;
        trace.exit("GetProductInstancesForCustomerAction");
    }

    public void setFilters(ProductInstanceFilters filters) {
        trace.entry("setFilters");
        this.filters = filters;
        trace.exit("setFilters");
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        // The count is computed in the agent business object from the product id, the customer id
        // and the filters, which may be null.
        result = SWInvAgentBO.countProductInstancesForCustomer(productId, customerId, filters);

        trace.exit("doAction");
    }

    /**
     * @return the result
     */
    public int getResult() {
        // Requires doAction to have run first, since result starts as null and unboxing null
        // throws NullPointerException.
        return result.intValue();
    }
}
