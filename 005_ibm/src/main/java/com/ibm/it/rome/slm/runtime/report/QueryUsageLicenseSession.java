package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryMemory;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class handles the queries which fetch UsageSessionData report entities relative to a single license.
 */
public class QueryUsageLicenseSession extends QueryMemory {
	
	/** The single UsageSessionData concrete class. */
	private static Class[] dataLevelTypes = {UsageSessionData.class};

	/** Trace object. */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUsageLicenseSession.class);
	
	/** Reference to the entity report. */
	private static LicenseReport report = new LicenseReport();

	/** The license id. */
	private Long licenseID;
	
	/** The ids of the agents to get the result for. */
	private Long[] agentIDs;
	
	/** The ids of the divisions to get the result for. */
	private Long[] divisionIDs;
	
	/** The id of the component we are interested in. */
	private Long componentID;
	
	/** The name of the agent containing the component id. */
	private String agentName;
	
	/** The user logon name. */
	private String userName;
	
	/** The list of user names to filter on. */
	private String[] userNames;

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected boolean preFetchInputParameters() throws SlmException {
		trace.entry("preFetchInputParameters");
		
		// Both the component and the license are mandatory; all the remaining filters may be null.
		componentID = (Long) fetch(QueryParameterType.COMPONENT_ID);
		licenseID = (Long) fetch(QueryParameterType.LICENSE_ID);
		if (componentID == null || licenseID == null) {
			trace.log("Missing mandatory componentID or licenseID parameter");
			trace.log(queryParameterMap.toString());
			// A missing mandatory input is raised as an unchecked exception rather than an
			// SlmException.
			throw new IllegalArgumentException("Invalid parameter");
		}

		agentIDs = (Long[]) fetch(QueryParameterType.AGENT_ID_LIST);
		divisionIDs = (Long[]) fetch(QueryParameterType.DIVISION_ID_LIST);
		agentName = (String) fetch(QueryParameterType.AGENT_NAME);
		userNames = (String[]) fetch(QueryParameterType.USER_LOGON_NAME_LIST);
		userName = (String) fetch(QueryParameterType.USER_LOGON_NAME);
		
		trace.exit("preFetchInputParameters");
		return true;
	}
	
	/**
	 * Return the list of usage session ids concerning the input parameters.
	 * 
	 * @return the list of usage session ids.
	 * @throws SlmException when a Slm error occurs during the query.
	 */
	protected Long[] getQueryListId() throws SlmException {
		// Session ids come from the license report instead of a statement built here, which is why
		// this query extends QueryMemory.
		return report.getUsageSessionsByLicense(licenseID, componentID, agentIDs, divisionIDs, agentName, userNames, userName);
	}

	/** Fetches a parameter object.
	 * 
	 * @param id is the parameter id (from ParameterType interface).
	 */
	private Object fetch(Integer id) {
		return queryParameterMap.get(id);
	}
}
