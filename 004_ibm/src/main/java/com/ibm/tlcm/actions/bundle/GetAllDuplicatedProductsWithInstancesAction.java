package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.GroupedProductBean;
import com.ibm.license.mgmt.service.filters.ComponentFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.List;

/**
 * Action which gets all duplicated products with non-zero number of installations.
 *
 *
 */
public class GetAllDuplicatedProductsWithInstancesAction
        extends
        AbstractBundleAction {

    /** global staring copyright text */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /** list filled in doAction method */
    private GroupedProductBean[] productsList = null;
    /** Products filters for filtering returned data */
    private ComponentFilters filters = null;


    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        List<ProductInventoryDetailsBO> list = ProductInventoryDetailsBO
                .findAllDuplicatedProductsWithInstances(customerId, filters);
        // Rows with equal name and version are merged into one bean holding all their component
        // ids.
        productsList = this.createGroupedProductBeanListFromBOListForComponents(list);
        trace.exit("doAction");
    }

    public GroupedProductBean[] getProductsList() {
        return productsList;
    }

    public void setFilters(ComponentFilters filters) {
        this.filters = filters;
    }

}
