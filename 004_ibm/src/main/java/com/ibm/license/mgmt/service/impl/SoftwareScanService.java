/*
 * Gives callers typed access to software scan data: the scan summary of a customer, the scan
 * status of a division, agent scan reports and their count, and a division's scan schedule. Each
 * method follows the same three steps. It creates a fresh action, sets the inputs, and hands the
 * action to ServiceUtility.execute. Only after that call returns does it read the result back from
 * the same action. The setters must therefore run before execute and the getters after it.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.ISoftwareScanService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.AgentScanReportBean;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.service.beans.SoftwareScansSummaryBean;
import com.ibm.license.mgmt.service.filters.AgentScanReportFilters;
import com.ibm.tlcm.actions.GetSoftwareScanInfoAction;
import com.ibm.tlcm.actions.SetSoftwareScanScheduleAction;
import com.ibm.tlcm.actions.GetSoftwareScansSummaryAction;
import com.ibm.tlcm.actions.agent.GetAgentScanReportAction;
import com.ibm.tlcm.actions.agent.GetAgentScanReportCountAction;

/**
 * Service facade over the software scan actions.
 */
public class SoftwareScanService implements ISoftwareScanService {

	/**
	 * Static, so one feeder is shared by every instance. When execute throws, the method leaves
	 * without its exit trace.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareScanService.class);

	public SoftwareScansSummaryBean getSoftwareScansSummary(long customerId) throws ServiceException {
		trace.entry("getSoftwareScansSummary");
		GetSoftwareScansSummaryAction action = new GetSoftwareScansSummaryAction();
		action.setCustomerId(customerId);
		ServiceUtility.execute(action);
		trace.exit("getSoftwareScansSummary");
		// The summary is read from the action only after it has run.
		return action.getSummaryBean();
	}

	public DivisionSoftwareScanBean getDivisionScanStatus(long divisionId) throws ServiceException {
		trace.entry("getDivisionScanStatus");
		GetSoftwareScanInfoAction action = new GetSoftwareScanInfoAction();
		action.setDivisionOid(divisionId);
		ServiceUtility.execute(action);
		trace.exit("getDivisionScanStatus");
		// Only the first element of the scan info array is returned. An empty array would throw
		// ArrayIndexOutOfBoundsException here.
		return action.getScanInfo()[0];
	}

	public AgentScanReportBean[] getAgentsScanReport(long divisionId, AgentScanReportFilters filters) throws ServiceException {
		trace.entry("getAgentsScanReport");
		GetAgentScanReportAction action = new GetAgentScanReportAction();
		action.setDivisionId(divisionId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getAgentsScanReport");
		return action.getAgentScanReportBeans();
	}

	/**
	 * Takes the same division and filters as getAgentsScanReport but runs a separate count action.
	 */
	public int getAgentsScanReport_count(long divisionId, AgentScanReportFilters filters) throws ServiceException {
		trace.entry("getAgentsScanReport_count");
		GetAgentScanReportCountAction action = new GetAgentScanReportCountAction();
		action.setDivisionId(divisionId);
		action.setFilters(filters);
		ServiceUtility.execute(action);
		trace.exit("getAgentsScanReport_count");
		return action.getAgentsCount();
	}

	/**
	 * Frequency and unit are passed through as given, with no range check here.
	 */
	public void setScanSchedule(long divisionId, LocalDate startDate, int frequency, int frequencyUnit) throws ServiceException {
		trace.entry("setScanSchedule");
		SetSoftwareScanScheduleAction action = new SetSoftwareScanScheduleAction();
		action.setDivisionOid(divisionId);
		action.setStartDate(startDate);
		action.setFrequency(frequency);
		action.setFrequencyUnit(frequencyUnit);
		ServiceUtility.execute(action);
		trace.exit("setScanSchedule");
	}
}
