/*
 * Lists the agents of one customer as ProductInstanceBean objects. The customer id is set at
 * construction and filters are optional. doAction fetches SWInvAgentBO records and copies their
 * agent, network, operating system, division and hardware fields into a new array of the same
 * length. getAgentsForCustomer returns null until doAction has run.
 */
package com.ibm.tlcm.actions.swinv;

import com.ibm.license.mgmt.admin.bl.SWInvAgentBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.List;

public class GetAgentsForCustomerAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private long customerId;

	private ProductInstanceBean[] agentsForCustomer;

	private ProductInstanceFilters filters = null;

	public GetAgentsForCustomerAction(long customerId) {
		this.customerId = customerId;
	}

	public void setFilters(ProductInstanceFilters filters) {
		trace.entry("setFilters");
		this.filters = filters;
		trace.exit("setFilters");
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		List agentsForCustomer = SWInvAgentBO.getAgentsForCustomer(customerId, filters);

		// The array is sized to the fetched list, so an empty list gives an empty array rather
		// than null.
		this.agentsForCustomer = new ProductInstanceBean[agentsForCustomer.size()];

		SWInvAgentBO bo = null;
		for (int i = 0; i < agentsForCustomer.size(); ++i) {
			// Each list element must be an SWInvAgentBO, or the cast throws ClassCastException.
			bo = (SWInvAgentBO) agentsForCustomer.get(i);

			this.agentsForCustomer[i] = new ProductInstanceBean();

			this.agentsForCustomer[i].setAgentId(bo.getAgentId());
			this.agentsForCustomer[i].setNetworkAddress(bo.getNetworkAddress());
			this.agentsForCustomer[i].setOsName(bo.getOsName());
			this.agentsForCustomer[i].setOsVersion(bo.getOsVersion());

			// The division name comes from getDivision, which has a different name from the bean
			// setter.
			this.agentsForCustomer[i].setDivisionName(bo.getDivision());
			this.agentsForCustomer[i].setHwModel(bo.getHwModel());
			this.agentsForCustomer[i].setHwSerialNumber(bo.getHwSerialNumber());
			this.agentsForCustomer[i].setHwType(bo.getHwType());
			this.agentsForCustomer[i].setHwVendor(bo.getHwVendor());
			this.agentsForCustomer[i].setServerId(bo.getServerId());
			
			// The combined OS name and version comes from getFullOsName.
			this.agentsForCustomer[i].setOsNameVersion(bo.getFullOsName());
		}

		trace.exit("doAction");
	}

	/**
	 * @return the customerId
	 */
	public long getCustomerId() {
		return customerId;
	}

	/**
	 * @return the agentsForCustomer
	 */
	public ProductInstanceBean[] getAgentsForCustomer() {
		return agentsForCustomer;
	}

}
