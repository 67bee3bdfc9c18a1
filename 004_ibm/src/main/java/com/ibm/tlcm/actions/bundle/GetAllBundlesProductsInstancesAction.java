package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Action which gets all installations of products
 *
 *
 */
// CHECKSTYLE:OFF: RedundantModifier - api generation of modifiers on interfaces
// CHECKSTYLE:OFF: JavadocMethod - css in UI do not implement full java doc
public class GetAllBundlesProductsInstancesAction
        extends
        AbstractBundleAction {

    /**
     * global staring copyright text CHECKSTYLE:ON
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /** This is list of returned instances */
    private GroupedProductInstanceBean[] instanceList = null;
    /** Array of products ids passed as a parameter */
    private long[] productIds = null;
    /** Object contains all applied filters on this method */
    private GroupedProductInstanceFilters filters = null;

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // Rows are grouped into beans, with prodInvIds and times collected per group. Before
        // doAction runs, the result is null.
        instanceList = createGroupedProductInstanceBeanListFromBOList(ProductInventoryDetailsBO.findAllInstancesOfBundleProducts(
                productIds, customerId, filters));
        trace.exit("doAction");
    }

    /** Gets instance list
     *
     * @return instanceList
     */
    public GroupedProductInstanceBean[] getInstanceList() {
        return instanceList;
    }

    /** Sets products Ids
     *
     * @param productIds the product ids
     */
    public void setProductIds(long[] productIds) {
        this.productIds = productIds;
    }

    /** Sets product inventory filters
     *
     * @param filters product inventory filters
     */
    public void setFilters(GroupedProductInstanceFilters filters) {
        this.filters = filters;
    }

}
