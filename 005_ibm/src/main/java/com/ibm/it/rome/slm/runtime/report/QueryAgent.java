package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryMemory;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Agent ids come from the LicenseReport cache in memory, not from a SQL statement.
 */
public class QueryAgent extends QueryMemory {
	private static Class[] dataLevelTypes = {
		AgentData.class, 
	};
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (QueryAgent.class);
	private static LicenseReport report = new LicenseReport ();
	
	private Long[] divisionIDs;
	private String agentName;

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * fetch all the parameters used to limit the number of agents recalled.
	 * They are used for determining the ids of agents to process.
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		
		trace.entry ("preFetchInputParameters");
		// Either parameter may be absent from the map and then stays null; getCachedAgents
		// receives the nulls as they are.
		divisionIDs = (Long[])fetch(QueryParameterType.DIVISION_ID_LIST);
		agentName = (String)fetch(QueryParameterType.AGENT_NAME);
		trace.exit ("preFetchInputParameters");
		return true;
	}

	/**
	 * Determine the IDs of agents to retrieve 
	 */
	protected Long[] getQueryListId() throws SlmException {

		return report.getCachedAgents (divisionIDs, agentName);
	}
	
	/**
	 * Get a report parameter
	 */
	private Object fetch (Integer parameterType) {
		
		return queryParameterMap.get (parameterType);
	}
}
