package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * Action which gets all bundles for classifying instances
 *
 *
 */
// CHECKSTYLE:OFF: RedundantModifier - api generation of modifiers on interfaces
// CHECKSTYLE:OFF: JavadocMethod - css in UI do not implement full java doc
public class GetAllBundlesForClassifyInstancesAction
        extends AbstractBundleAction {

    /**
     * global staring copyright text CHECKSTYLE:ON
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /** list of beans returned from the method */
    private ProductBean[] bundleList = null;
    /** filters passed to the business layer for filtering the result set */
    private ProductFilters filters = null;

    /**
     * Creates a bean from given BO.
     *
     * @param prodInvDetails
     *            BO to create bean from
     * @return ProductBean from given BO.
     */
    private ProductBean createBeanFromBO(
            final ProductInventoryDetailsBO prodInvDetails) {

        // One bean per BO, with no grouping. Duplicate BOs give duplicate entries.
        ProductBean bean = new ProductBean();
        bean.setProductId(prodInvDetails.getProductId());
        bean.setProductName(prodInvDetails.getProductName());
        bean.setProductVersion(prodInvDetails.getProductVersion());
        bean.setFullProductName(prodInvDetails.getFullProductName());
        return bean;
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        // Get the list of bundles
        List<ProductInventoryDetailsBO> list = ProductInventoryDetailsBO
                .findAllBundlesForClassifyInstances(customerId, filters);

        List<ProductBean> beansList = new ArrayList<ProductBean>();
        for (ProductInventoryDetailsBO bo : list) {
            // For each bo from returned from data layer create its ProductBean
            // representation
            beansList.add(createBeanFromBO(bo));
        }
        // An empty result gives an empty array. Before doAction runs, the field stays null.
        bundleList = beansList.toArray(new ProductBean[beansList.size()]);
        trace.exit("doAction");
    }

    /** Gets instance list
     *
     * @return instanceList
     */
    public ProductBean[] getInstanceList() {
        // Returns the bundle list despite the method's name.
        return bundleList;
    }

    /** Sets product inventory filters
     *
     * @param filters product inventory filters
     */
    public void setFilters(ProductFilters filters) {
        this.filters = filters;
    }
}
