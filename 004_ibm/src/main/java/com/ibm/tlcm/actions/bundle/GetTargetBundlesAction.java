/*
 * Runs a lookup of target bundles for a set of instance ids and filters, then turns each returned
 * business object into a ProductBean for the caller. Callers set the instance ids and filters
 * first, run the action so that doAction fills bundleList, and then read the array through
 * getBundleList.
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

public class GetTargetBundlesAction extends AbstractBundleAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Stays null until doAction has run; after that it holds one bean per business object found,
	 * in the same order, or an empty array when none match.
	 */
	private ProductBean[] bundleList = null;
	private long[] instancesId = null;
	private ProductFilters filters = null;

	// Takes a ProductInventoryDetailsBO object as a parameter, 
	// creates a ProductBean object,
	// copies all relevant data members from the BO into the new ProductBean object,
	// and returns the new ProductBean object.
	private ProductBean createBeanFromBO(ProductInventoryDetailsBO productInventoryDetailsBO) {
		ProductBean productBean = new ProductBean();
		productBean.setProductId(productInventoryDetailsBO.getProductId());
		productBean.setProductName(productInventoryDetailsBO.getProductName());
		productBean.setProductVersion(productInventoryDetailsBO.getProductVersion());
		productBean.setFullProductName(productInventoryDetailsBO.getFullProductName());
		return productBean;
	} 
	
	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		// instancesId and filters are passed exactly as set, so they are still null if their
		// setters were never called; the raw List holds ProductInventoryDetailsBO elements, hence
		// the cast in the loop.
		List bundles = ProductInventoryDetailsBO.findTargetBundles(instancesId, filters);
		List beanList = new ArrayList();
		for (Iterator iterator = bundles.iterator(); iterator.hasNext();) {
			ProductInventoryDetailsBO productInventoryDetails = (ProductInventoryDetailsBO) iterator.next();
			ProductBean bean = createBeanFromBO(productInventoryDetails);
			beanList.add(bean);
		}
		// The target array is sized to the list, so toArray fills it in place and returns it.
		bundleList = (ProductBean[]) beanList.toArray(new ProductBean[beanList.size()]);
		trace.exit("doAction");
	}
	
	public ProductBean[] getBundleList() {
		return bundleList;
	}

	public void setInstancesId(long[] instancesId) {
		this.instancesId = instancesId;
	}

	public void setFilters(ProductFilters filters) {
		this.filters = filters;
	}
}
