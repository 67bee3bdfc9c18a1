/*
 * Counts the agents that belong to one customer, optionally narrowed by filters. The customer id
 * is fixed at construction and filters may be set before doAction runs. doAction stores the count
 * in result, and getResult unboxes it.
 */
package com.ibm.tlcm.actions.swinv;

import com.ibm.license.mgmt.admin.bl.SWInvAgentBO;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public class CountAgentsForCustomerAction extends AbstractAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	private long customerId;

	private ProductInstanceFilters filters = null;

	Integer result = null;

	public CountAgentsForCustomerAction(long customerId) {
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

		// Filters stay null unless setFilters was called, and are passed on as they are.
		result = SWInvAgentBO.countAgentsForCustomer(customerId, filters);

		trace.exit("doAction");
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		// Call only after doAction has run, because result is null until then and unboxing it
		// throws NullPointerException.
		return result.intValue();
	}

}
