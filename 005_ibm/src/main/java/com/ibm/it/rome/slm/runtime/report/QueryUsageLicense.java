package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the queries which fetch LicenseData report entities.
 */
public class QueryUsageLicense extends QueryJDBC {

	/** The single LicenseData concrete class. */
	private static Class[] dataLevelTypes = {LicenseData.class};

	/* ***** STATIC ATTRIBUTES ***** */
	
	/** Trace object. */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUsageLicense.class);
	
	/** Reference to the entity report. */
	private static LicenseReport report = new LicenseReport();

	/* ***** QUERY INPUT PARAMETERS ***** */
	
	/** The id to start from. */
	private Long componentID;
	
	/** The ids of the agents to get the result for. */
	private Long[] agentIDs;
	
	/** The ids of the divisions to get the result for. */
	private Long[] divisionIDs;
	
	/** The name of the agent containing the component id. */
	private String agentName;
	
	/** The name of the user associated with the report. */
	private String userName;
	
	/** The list of user names to filter on. */
	private String[] userNames;
	
	/** Component id's. */
	private Long[] targetIDs;

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected boolean preFetchInputParameters() throws SlmException {
		trace.entry("preFetchInputParameters");
		
		// The component id is the only mandatory input; the other filters may stay null and are
		// passed on unchanged to the report.
		componentID = (Long) fetch(QueryParameterType.COMPONENT_ID);
		if (componentID == null) {
			trace.log("Missing mandatory componentID parameter");
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid parameter");
		}

		agentIDs = (Long[]) fetch(QueryParameterType.AGENT_ID_LIST);
		divisionIDs = (Long[]) fetch(QueryParameterType.DIVISION_ID_LIST);
		agentName = (String) fetch(QueryParameterType.AGENT_NAME);
		userName = (String) fetch(QueryParameterType.USER_LOGON_NAME);
		userNames = (String[]) fetch(QueryParameterType.USER_LOGON_NAME_LIST);
		
		// Must run after componentID is set, since the hierarchy is loaded starting from it.
		loadTargetIDs();

		trace.exit("preFetchInputParameters");
		return true;
	}

	protected void createQueryStatement() {
		trace.entry("createQueryStatement");

	    // The component list comes from the whole hierarchy loaded in preFetchInputParameters; if
	    // it is empty, list() fails on its first element before any SQL runs.
	    String query = new StringBuffer().
		    append("select distinct ID from RTM.LICENSE ").
		    append("where ID in (select LICENSE_ID from RTM.LIC_COMP_REL ").
		    append("where COMPONENT_ID in (").append(list(targetIDs)).append(")) ").
		    append("and LICENSE_TYPE<>").append(101).toString();
	    
	    trace.data("Created query statement: {0}", query);
	    queryStatement = query;
		trace.exit("createQueryStatement");
	}

	public void fillEntity(EntityData entityData) throws SlmException {
		trace.entry("fillEntity");

		// A false result means the license data could not be filled, and it is reported as a
		// not-found error.
		if (!report.fillLicenseData((LicenseData) entityData, componentID, agentIDs, divisionIDs, agentName, userNames, userName)) {
			throw new SlmException("CODDB2002E");
		}

		trace.exit("fillEntity");
	}

	/**
	 * Fetches the ids of all the components in the hierarchy of the component.
	 * 
	 * @throws SlmException when a Slm error occurs during the query.
	 */
	private void loadTargetIDs() throws SlmException {
		trace.entry("loadTargetIDs");
		
		Transaction transaction = null;
		
		try {
			transaction = new Transaction();
			ComponentHandler ch = new ComponentHandler(transaction);
			// The starting component is expected among the returned ids, so the query covers it
			// and all its descendants.
			ResultIterator results = ch.loadCompleteHierarchy(componentID);
			
			List l = new ArrayList();
			Long id;
			while (results.hasNext()) {
				Component comp = (Component) results.next();
				id = new Long(comp.getID());
				l.add(id);
			}
			targetIDs = new Long[l.size()];
			l.toArray(targetIDs);
			
			// Results are closed before the commit so the transaction ends with no open cursor.
			results.close();
			
			transaction.commit();
			// may throw SlmException
			
		} catch (SlmException slme) {
			if (transaction != null) {
				transaction.rollback();
			}
			throw slme;
		}

		trace.exit("loadTargetIDs");
	}

	/** Fetches a parameter object.
	 * 
	 * @param id is the parameter id (from ParameterType interface).
	 */
	private Object fetch(Integer id) {
		return queryParameterMap.get(id);
	}
	
	/** Auxiliary method to ease the readability of the queries creation. */
	private String list(Object[] objs) {
		return ReportUtility.createList(objs);
	}
}
