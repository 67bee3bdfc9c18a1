package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * Action which gets all bundles with non-zero number of installations.
 *
 *
 */
public class GetAllBundlesWithInstancesAction extends AbstractBundleAction {

    /** global staring copyright text */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /** list filled in doAction method */
    private ProductBean[] bundleList = null;
    /** Products filters for filtering returned data */
    private ProductFilters filters = null;


    /**
     * Creates a bean from given BO.
     *
     * @param prodInvDetails
     *            BO to create bean from
     * @return ProductBean from given BO.
     */
    private ProductBean createBeanFromBO(final ProductInventoryDetailsBO prodInvDetails) {

        // Same mapping as in the other bundle list actions: product id, name, version and full
        // name only.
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
        // to have the returned bo
        List<ProductInventoryDetailsBO> list = ProductInventoryDetailsBO.findAllBundlesWithInstances(customerId, filters);
        List<ProductBean> beansList = new ArrayList<ProductBean>();
        
        for (ProductInventoryDetailsBO bo : list) {           
            // For each bo from returned from data layer create its ProductBean
            // representation
            beansList.add(createBeanFromBO(bo));
        }
        // Conversion keeps the order returned by the BO.
        bundleList = beansList.toArray(new ProductBean[beansList.size()]);
        trace.exit("doAction");
    }

    public ProductBean[] getBundleList() {
        return bundleList;
    }

    public void setFilters(ProductFilters filters) {
        this.filters = filters;
    }

}
