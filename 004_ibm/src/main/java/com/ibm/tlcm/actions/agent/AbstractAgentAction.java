/*
 * Static helpers shared by agent actions. One reads the maxAgentInactivity system property, taken
 * as minutes, and converts it to milliseconds. Another subtracts that window from the current time
 * to get a cutoff. The one-argument getAgentReportSummaryBean copies an AgentReportBO into an
 * AgentSummaryBean, mapping its status codes and choosing hostname or IP address as the network
 * address. The two-argument overload builds on it and adds a catalog-up-to-date flag judged
 * against a given cutoff date.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.admin.bl.report.AgentReportBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AgentSummaryBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.Date;

public abstract class  AbstractAgentAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(GetAgentSummaryListAction.class);

	/**
	 * Retrieves the longest period of time an agent can be not alive from System Properties table.
	 * Exceptions:
	 * - if the code cannot retrieve the table raises EXCEPTION_SLM_GETSYSTEMPROPERTY.
	 * - if after this conversion the value is not a number raises EXCEPTION_NUMBER_FORMAT. (shouldn't never be)
	 */
	public static long getMaxAgentInactivity() throws SlmException {
		trace.entry("getmaxAgentInactivity");

		String maxAliveTimeParam = null;
		try {
			// A RuntimeException from the lookup becomes CODIF8026E. A missing property returns
			// null, and Long.parseLong then throws NumberFormatException, which is reported as
			// CODIF8027E.
			maxAliveTimeParam = SlmSystem.getInstance().getProperty("maxAgentInactivity");
		} catch (RuntimeException e) {
			trace. jerror("getMaxAgentInactivity",e);
			throw new SlmException("CODIF8026E", (Object[]) null); // EXCEPTION_SLM_GETSYSTEMPROPERTY
		}

		long lmaxAgentInactivity = 0;
		try {
			lmaxAgentInactivity = Long.parseLong(maxAliveTimeParam);
			// Property value "30" gives 30 * 60 * 1000 = 1,800,000 ms.
			lmaxAgentInactivity *= 60 * 1000; // conversion from min to millsec
		} catch (NumberFormatException e) { //shouldn't never happen
			trace.jerror("getMaxAgentInactivity",e);
			throw new SlmException("CODIF8027E", new Object[]{maxAliveTimeParam}); // EXCEPTION_NUMBER_FORMAT
		} 
		trace.exit("getMaxAgentInactivity");
		return lmaxAgentInactivity;
	}

	
    static AgentSummaryBean getAgentReportSummaryBean(AgentReportBO agent, Date maxAgentAliveTime) throws SlmException {
    	trace.entry("getAgentReportSummaryBean");
    	// Reuses the one-argument builder so that the catalog freshness flag is the only field
    	// added here, computed by the BO against maxAgentAliveTime.
    	AgentSummaryBean retVal = getAgentReportSummaryBean(agent);
		retVal.setCatalogUpToDate(agent.isCatalogUpToDate(maxAgentAliveTime));
		trace.exit("getAgentReportSummaryBean");
		return retVal;
    }
    
	static long getMaxAgentAliveTime() throws SlmException {
		// Cutoff in the same millisecond units as TimeManager.getTime(): with a 30-minute setting
		// it lies 1,800,000 ms before now.
		return TimeManager.getTime() - getMaxAgentInactivity();
	}
	
	static AgentSummaryBean getAgentReportSummaryBean(AgentReportBO agent) throws SlmException {
		trace.entry("getAgentReportSummaryBean");
		AgentSummaryBean retVal = new AgentSummaryBean();		
		retVal.setAgentId(agent.getOid());

		//Derive the agent status:
		switch (agent.getStatus()) {
		// Codes 1 to 6 are copied unchanged. Any other code falls to the default, which logs it
		// and stores 4, the value the log message calls AGENT_STATUS_UNKNOWN.
		case 1:            retVal.setAgentStatus(1);           break;
		case 2:            retVal.setAgentStatus(2);           break;
		case 3:            retVal.setAgentStatus(3);           break;
		case 4:            retVal.setAgentStatus(4);           break;
		case 5:            retVal.setAgentStatus(5);           break;
		case 6:            retVal.setAgentStatus(6);           break;
		default: 
			trace.jlog("getAgentReportSummaryBean","Not supported agent status received from AgentReportBO object: " + 
					agent.getStatus());
			trace.jlog("getAgentReportSummaryBean","Setting agent status to: " + "AGENT_STATUS_UNKNOWN");
			retVal.setAgentStatus(4);
		}

		retVal.setDivision(agent.getDivisionName());
		retVal.setLastActivity(agent.getAliveTime());
		retVal.setLastSoftwareScan(agent.getScanTime());
		// The hostname wins unless it is null or only whitespace, so a hostname of "  " makes the
		// IP address the network address.
		if (agent.getHostname() != null &&
				!agent.getHostname().trim().equals("")) {
			retVal.setNetworkAddress(agent.getHostname());
		} else {
			retVal.setNetworkAddress(agent.getIpAddress());
		}
		retVal.setOsName(agent.getOsName());
		retVal.setOsVersion(agent.getOsVersion());
		retVal.setCatalogVersion(agent.getCatalogTime());
		retVal.setServer(agent.getNodeName());
		retVal.setServerId(agent.getNodeId());

		// Only catalog codes 1 and 2 are copied. Anything else is logged and stored as 2, named
		// AGENT_CATALOG_OUTDATED in the log message.
		switch (agent.getCatalogStatus()) {
		case 1:
			retVal.setCatalogStatus(1);
			break;
		case 2:
			retVal.setCatalogStatus(2);
			break;	
		default: 
			trace.jlog("getAgentReportSummaryBean","Not supported agent catalog status received from AgentReportBO object: " + 
					agent.getCatalogStatus());
			trace.jlog("getAgentReportSummaryBean","Setting agent catalog status to: " + "AGENT_CATALOG_OUTDATED");
			retVal.setCatalogStatus(2);
		}
		trace.exit("getAgentReportSummaryBean");
		return retVal;
	}

}
