/*
 * Lists a customer's agents and per-product instance counts, each with a matching count call. The
 * customer id goes to each action's constructor, and filters are set before ServiceUtility
 * executes the action. The product count call reuses the listing action in count-only mode rather
 * than a separate count action.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.ISoftwareInventoryService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.ProductInstanceBean;
import com.ibm.license.mgmt.service.beans.SoftwareInventoryProductBean;
import com.ibm.license.mgmt.service.filters.ProductInstanceFilters;
import com.ibm.license.mgmt.service.filters.SoftwareInventoryProductCountFilters;
import com.ibm.tlcm.actions.swinv.CountAgentsForCustomerAction;
import com.ibm.tlcm.actions.swinv.GetAgentsForCustomerAction;
import com.ibm.tlcm.actions.swinv.GetProductCountForCustomerAction;

/**
 * Service facade over the software inventory actions.
 */
public class SoftwareInventoryService implements ISoftwareInventoryService {

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareInventoryService.class);

	/**
	 * Returns the array the action built for the customer's agents.
	 */
	public ProductInstanceBean[] getAgentList(int customerId, ProductInstanceFilters filters) throws ServiceException {
		trace.entry("getAgentList");
		GetAgentsForCustomerAction action = new GetAgentsForCustomerAction(customerId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getAgentList");
		return action.getAgentsForCustomer();
	}

	/**
	 * A separate count action over the same customer and filters; getResult holds the number.
	 */
	public int getAgentList_count(int customerId, ProductInstanceFilters filters) throws ServiceException {
		trace.entry("getAgentList_count");
		CountAgentsForCustomerAction action = new CountAgentsForCustomerAction(customerId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getAgentList_count");
		return action.getResult();
	}

	public SoftwareInventoryProductBean[] getProductInstanceCountList(long customerId, SoftwareInventoryProductCountFilters filters) throws ServiceException {
		trace.entry("getProductInstanceCountList");
		GetProductCountForCustomerAction action = new GetProductCountForCustomerAction(customerId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getProductInstanceCountList");
		return action.getProductCountForCustomer();
	}

	/**
	 * Uses the same action as the list call, switched by setCountOnly(true). The flag must be set
	 * before execute, and the result is then read from getRowCount instead of the bean array.
	 */
	public int getProductInstanceCountList_count(long customerId, SoftwareInventoryProductCountFilters filters) throws ServiceException {
		trace.entry("getProductInstanceCountList_count");
		GetProductCountForCustomerAction action = new GetProductCountForCustomerAction(customerId);
		action.setFilters(filters);
		action.setCountOnly(true);
		ServiceUtility.execute(action);
		trace.exit("getProductInstanceCountList_count");
		return action.getRowCount();
	}
}
