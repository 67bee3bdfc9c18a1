package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryJDBC;

/**
 * Like QueryAdministrator, but the listed administrators feed the profile report.
 */
public class QueryAdministratorProfile extends QueryJDBC {
	private static Class[] dataLevelTypes = {
		AdministratorData.class, 
	};
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (QueryAdministratorProfile.class);
	
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Create the query statement used to recover admin,
	 * ordered using logon name.
	 */
	protected void createQueryStatement() {
		trace.entry ("createQueryStatement");
		String queryStatement;
		//administrator with ID=1 is excluded
		queryStatement = "select ID from RTM.ADMINISTRATOR where ID>1 order by LOGON_NAME";
		trace.data ("Created query statement: {0}", queryStatement);
		
		this.queryStatement = queryStatement;
		trace.exit ("createQueryStatement");
	}
}
