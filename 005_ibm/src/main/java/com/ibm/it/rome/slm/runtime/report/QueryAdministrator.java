/*
 * Supplies a query that returns the ID of every row in RTM.ADMINISTRATOR, sorted by logon name.
 * AdministratorData is its single data level type.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryJDBC;

public class QueryAdministrator extends QueryJDBC {
	private static Class[] dataLevelTypes = {
		AdministratorData.class, 
	};
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (QueryAdministrator.class);
	
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Create the query statement used to recover admin.
	 * They are ordered using logon name.
	 */
	protected void createQueryStatement() {
		trace.entry ("createQueryStatement");
		String queryStatement;

		// There is no WHERE clause, so every administrator ID is returned, unlike the profile
		// query that excludes ID 1.
		queryStatement = "select ID from RTM.ADMINISTRATOR order by LOGON_NAME";
		trace.data ("Created query statement: {0}", queryStatement);
		
		// The statement is stored in the inherited field rather than returned.
		this.queryStatement = queryStatement;
		trace.exit ("createQueryStatement");
	}
}
