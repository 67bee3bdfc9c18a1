/*
 * Lists unconfirmed products with instances for the inherited customerId under optional component
 * filters and stores them as GroupedProductBean entries. setFilters must be called before doAction
 * to take effect, and getProductsList returns null until doAction has run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.GroupedProductBean;
import com.ibm.license.mgmt.service.filters.ComponentFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

public class GetAllUnconfirmedProductsWithInstancesAction extends AbstractBundleAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    private GroupedProductBean[] productsList = null;
    private ComponentFilters filters = null;

    protected void doAction() throws SlmException {

        trace.entry("doAction");

        List bc = ProductInventoryDetailsBO.findAllUnconfirmedProductsWithInstances(customerId, this.filters);
        // Turning the component rows into grouped beans is left to the inherited helper.
        this.productsList = createGroupedProductBeanListFromBOListForComponents(bc);

        trace.exit("doAction");
    }

    public GroupedProductBean[] getProductsList() {
        return this.productsList;
    }

    public void setFilters(ComponentFilters obj) {
        this.filters = obj;
    }

}
