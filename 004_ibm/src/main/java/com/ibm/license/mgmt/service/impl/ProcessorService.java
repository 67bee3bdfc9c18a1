/*
 * Serves the processor report as two calls over one filters type: one returns the filtered
 * processors, the other only their count. Each call runs its own action through ServiceUtility,
 * and action failures become ServiceException.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IProcessorService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.ProcessorBean;
import com.ibm.license.mgmt.service.filters.ProcessorsFilters;
import com.ibm.tlcm.actions.report.GetProcessorsAction;
import com.ibm.tlcm.actions.report.GetProcessorsCountAction;

/**
 * Service facade over the processor report actions.
 */
public class ProcessorService implements IProcessorService {

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ProcessorService.class);

	public ProcessorBean[] getProcessorsInInfrastructure(long customerId, ProcessorsFilters filters) throws ServiceException {
		trace.entry("getProcessorsInInfrastructure");
		GetProcessorsAction action = new GetProcessorsAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getProcessorsInInfrastructure");
		// The action's list is copied into a new ProcessorBean array; an empty list gives an empty
		// array.
		return action.getProcessors().toArray(new ProcessorBean[0]);
	}

	/**
	 * Takes the same customer id and filters type as the list call, but runs a separate count
	 * action and returns its row count.
	 */
	public int getProcessorsInInfrastructure_count(long customerId, ProcessorsFilters filters) throws ServiceException {
		trace.entry("getProcessorsInInfrastructure_count");
		GetProcessorsCountAction action = new GetProcessorsCountAction();
		action.setCustomerId(customerId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getProcessorsInInfrastructure_count");
		return action.getRowCount();
	}
}
