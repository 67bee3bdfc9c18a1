/*
 * Lists the instances of one product for one customer as ProductInstanceBean objects. The product
 * and customer ids are fixed at construction and filters may be set before doAction. doAction
 * fetches SWInvAgentBO records and copies agent, network, component, operating system, division,
 * hardware and remote fields into an array. getProductInstancesForCustomer returns null until
 * then.
 */
package com.ibm.tlcm.actions.swinv;

import com.ibm.license.mgmt.admin.bl.SWInvAgentBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.List;

public class GetProductInstancesForCustomerAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private long productId;

	private long customerId;

	private ProductInstanceBean[] productInstancesForCustomer;

	private ProductInstanceFilters filters = null;

	public GetProductInstancesForCustomerAction(long productId, long customerId) {
		trace.entry("GetProductInstancesForCustomerAction");
		this.productId = productId;
		this.customerId = customerId;
		trace.exit("GetProductInstancesForCustomerAction");
	}
	
	public void setFilters(ProductInstanceFilters filters) {
		trace.entry("setFilters");
		this.filters = filters;
		trace.exit("setFilters");
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		// Filters stay null unless setFilters was called, and are passed on as they are.
		List productInstancesForCustomer = SWInvAgentBO
				.getProductInstancesForCustomer(productId, customerId, filters);

		// One bean is made for each fetched record, in list order. An empty list yields a
		// zero-length array.
		this.productInstancesForCustomer = new ProductInstanceBean[productInstancesForCustomer
				.size()];

		SWInvAgentBO bo = null;
		for (int i = 0; i < productInstancesForCustomer.size(); ++i) {
			// A list element that is not an SWInvAgentBO makes this cast throw ClassCastException.
			bo = (SWInvAgentBO) productInstancesForCustomer.get(i);

			this.productInstancesForCustomer[i] = new ProductInstanceBean();

			this.productInstancesForCustomer[i].setAgentId(bo.getAgentId());
			this.productInstancesForCustomer[i].setNetworkAddress(bo
					.getNetworkAddress());

			// Unlike the agent list, each instance also carries the component name and version.
			this.productInstancesForCustomer[i].setComponentName(bo
					.getComponentName());
			this.productInstancesForCustomer[i].setComponentVersion(bo
					.getComponentVersion());

			this.productInstancesForCustomer[i].setOsName(bo.getOsName());
			this.productInstancesForCustomer[i].setOsVersion(bo.getOsVersion());

			this.productInstancesForCustomer[i].setDivisionName(bo
					.getDivision());
			this.productInstancesForCustomer[i].setHwModel(bo.getHwModel());
			this.productInstancesForCustomer[i].setHwSerialNumber(bo
					.getHwSerialNumber());
			this.productInstancesForCustomer[i].setHwType(bo.getHwType());
			this.productInstancesForCustomer[i].setHwVendor(bo.getHwVendor());
			this.productInstancesForCustomer[i].setServerId(bo.getServerId());
			// The remote flag is copied from isRemote.
			this.productInstancesForCustomer[i].setRemote(bo.isRemote());
			
			this.productInstancesForCustomer[i].setOsNameVersion(bo.getFullOsName());
			// The combined names come from getFullOsName and getFullComponentName.
			this.productInstancesForCustomer[i].setComponentNameVersion(bo.getFullComponentName());
		}

		trace.exit("doAction");
	}

	/**
	 * @return the productInstancesForCustomer
	 */
	public ProductInstanceBean[] getProductInstancesForCustomer() {
		return productInstancesForCustomer;
	}

}
