/*
 * Finds unconfirmed instances of the given bundle product ids for the current customer, narrowed
 * by the filters, and keeps them as grouped product instance beans. Set the product ids and
 * filters, run the action, and then read the result through getInstanceList.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.report.ProductInventoryDetailsBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.service.filters.GroupedProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;

public class GetUnconfirmedInstancesOfBundleProductsAction extends AbstractBundleAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private GroupedProductInstanceBean[] instanceList = null;
	private long[] productIds = null;
	private GroupedProductInstanceFilters filters = null;

	
	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		// This is the same flow as the component lookup, but keyed by product ids; customerId and
		// the conversion helper come from the parent class.
		instanceList = createGroupedProductInstanceBeanListFromBOList(ProductInventoryDetailsBO.findUnconfirmedInstancesOfBundleProducts(productIds, customerId, filters));
		trace.exit("doAction");
	}
	
	public GroupedProductInstanceBean[] getInstanceList() {
		return instanceList;
	}

	public void setProductIds(long[] productIds) {
		this.productIds = productIds;
	}

	public void setFilters(GroupedProductInstanceFilters filters) {
		this.filters = filters;
	}
}
