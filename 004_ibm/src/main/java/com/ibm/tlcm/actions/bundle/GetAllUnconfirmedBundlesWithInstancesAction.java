/*
 * Fetches the unconfirmed bundles that have instances for the inherited customerId, optionally
 * narrowed by product filters, and exposes them as a ProductBean array. Callers set filters, run
 * doAction, then read getBundleList, which stays null until doAction has run.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductBean;
import com.ibm.license.mgmt.service.filters.ProductFilters;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetAllUnconfirmedBundlesWithInstancesAction extends AbstractBundleAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
    private ProductBean[] bundleList = null;
    private ProductFilters filters = null;

    /**
     * Copies only id, name, version and full name; other ProductBean fields keep their defaults.
     */
    private ProductBean createBeanFromBO(ProductInventoryDetailsBO bo) {
        ProductBean bean = new ProductBean();
        bean.setProductId(bo.getProductId());
        bean.setProductName(bo.getProductName());
        bean.setProductVersion(bo.getProductVersion());
        bean.setFullProductName(bo.getFullProductName());
        return bean;
    }
    
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        List list = ProductInventoryDetailsBO.findAllUnconfirmedBundlesWithInstances(customerId, filters);
        List list1 = new ArrayList();
        
        for (Iterator it = list.iterator(); it.hasNext();) {
        	ProductInventoryDetailsBO bo = (ProductInventoryDetailsBO) it.next();        
        	list1.add(createBeanFromBO(bo));
        }
        // The array is sized from the list, so an empty result gives an empty array rather than
        // null; three rows become an array of length three in iteration order.
        this.bundleList = (ProductBean[]) list1.toArray(new ProductBean[list1.size()]);
        
        trace.exit("doAction");
    }
	
    public ProductBean[] getBundleList() {
        return this.bundleList;
    }	
	 public void setFilters(ProductFilters obj) {
    	this.filters = obj;
    }

}
