package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * Action which gets all target bundles.
 *
 *
 */
// CHECKSTYLE:OFF: RedundantModifier - api generation of modifiers on interfaces
// CHECKSTYLE:OFF: JavadocMethod - css in UI do not implement full java doc
public class GetAllTargetBundlesAction
        extends
        AbstractBundleAction {

    /**
     * global staring copyright text CHECKSTYLE:ON
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /** this is returned table of bundles */
    private ProductBean[] bundleList = null;
    /** This is ids of instances passed to the method */
    private long[] instancesId = null;
    /** Filters object passed to the method */
    private ProductFilters filters = null;

    /**
     * Creates a bean from given BO.
     *
     * @param prodInvDetails
     *            BO to create bean from
     * @return ProductBean from given BO.
     */
    private ProductBean
            createBeanFromBO(final ProductInventoryDetailsBO prodInvDetails) {

        // Each BO becomes one bean without merging, so the order and duplicates come from the BO
        // query.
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
        // Unlike the other finders, this one takes no customer id. Only the instance ids and
        // filters select the bundles.
        List<ProductInventoryDetailsBO> list = ProductInventoryDetailsBO
                .findAllTargetBundles(instancesId, filters);
        List<ProductBean> beansList = new ArrayList<ProductBean>();
        for (ProductInventoryDetailsBO bo : list) {
            // For each bo from returned from data layer create its ProductBean
            // representation
            beansList.add(createBeanFromBO(bo));
        }
        // Empty results give an empty array. Before doAction runs, getBundleList returns null.
        bundleList = beansList.toArray(new ProductBean[beansList.size()]);
        trace.exit("doAction");
    }

    /** Returns bundle list
     *
     * @return bundleList
     */
    public ProductBean[] getBundleList() {
        return bundleList;
    }

    /** Sets instances ids
     *
     * @param instancesId the instances ids
     */
    public void setInstancesId(long[] instancesId) {
        this.instancesId = instancesId;
    }

    /** Sets product inventory filters
     *
     * @param filters product inventory filters
     */
    public void setFilters(ProductFilters filters) {
        this.filters = filters;
    }

}
