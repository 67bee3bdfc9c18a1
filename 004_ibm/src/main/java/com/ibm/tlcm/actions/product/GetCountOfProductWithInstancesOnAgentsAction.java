/*
 * Counts the product instances found on the given agent oids within customerOid, narrowed by the
 * optional filters. It is the count-only counterpart of GetProductWithInstancesOnAgentsAction,
 * which returns the rows themselves. Set agentsOids, filters and customerOid first;
 * getInstancesCount reads 0 until doAction runs.
 */
package com.ibm.tlcm.actions.product;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.service.filters.ClassifiedInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetCountOfProductWithInstancesOnAgentsAction
        extends AbstractProductAction
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    private long[] agentsOids;
    private ClassifiedInstanceFilters filters = null;
    private int instancesCount;

    @Override
    protected void doAction() throws SlmException
    {
        trace.entry("doAction");
        instancesCount =
                ProductInventoryDetailsBO.countAllInstancesOfProductsForAgents(agentsOids, customerOid, filters);
        trace.exit("doAction");
    }

    public int getInstancesCount()
    {
        return instancesCount;
    }

    public void setAgentsOids(long[] agentsOids)
    {
        this.agentsOids = agentsOids;
    }

    public void setFilters(ClassifiedInstanceFilters filter) {
        this.filters = filter;
    }
}
