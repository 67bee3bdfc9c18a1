package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Division ids come from the cache and are checked against the database; one fill step then adds
 * each division's agent count.
 */
public class QueryDivision extends QueryJDBCFill {
	private static Class[] dataLevelTypes = {
		DivisionData.class, 
	};
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (QueryDivision.class);
	private static LicenseReport report = new LicenseReport ();
	/**
	 * One fill step, matching the single statement placed in queryFillStatement[0][0].
	 */
	private static final int[] NUMBER_OF_STEPS = {1};
	
	private String divisionName;
	private Long[] usedIDs;

	public QueryDivision() {
		super (NUMBER_OF_STEPS);
	}

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * fetch all the parameters used to limit the number of division recalled.
	 * They are used both for determining the ids of division to process, and 
	 * for building the query statement.
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		
		trace.entry ("preFetchInputParameters");
		divisionName = (String)fetch(QueryParameterType.DIVISION_NAME);
		
		//determine the used division 
		usedIDs = report.getCachedDivisions ();
		trace.exit ("preFetchInputParameters");
		
		// With no cached divisions the statement is never needed, so false skips the query.
		return (usedIDs.length > 0);
	}

	/**
	 * Create the query statement used to recover division matching the list which have been retrieved.
	 * It is performed inserting criteria over the division name.
	 */
	protected void createQueryStatement() {
		trace.entry ("createQueryStatement");
		String queryStatement;
		String condition;
		String orderBy;

		//fetch the query statement
		queryStatement = "select ID from RTM.DIVISION";
		//division name
		if (divisionName != null) {
			condition = "upper(NAME) like upper('" + check(divisionName) + "%')";
			queryStatement = and (queryStatement, condition);
		}
		//only used division 
		condition = "ID in (" + list(usedIDs) + ")";
		queryStatement = and (queryStatement, condition);
		//order by
		orderBy = "order by NAME";
		queryStatement = queryStatement + " " + orderBy;
		
		trace.data ("Created query statement: {0}", queryStatement);
		
		this.queryStatement = queryStatement;
		trace.exit ("createQueryStatement");
	}

	/**
	 * @see com.ibm.it.rome.slm.report.QueryJDBCFill#createQueryFillStatement()
	 */
	protected void createQueryFillStatement() {
		trace.entry ("createQueryFillStatement");
		
		queryFillStatement [0][0] = assignedAgentsQueryStatement();

		trace.exit ("createQueryFillStatement");
	}
	/**
	 * Return the query counting the agents assigned to a division.
	 */
	private String assignedAgentsQueryStatement () {
		String statement;
		
		// The ? placeholder is bound to each division id by the fill framework, and COUNT(*)
		// always returns exactly one row.
		statement = "select COUNT(*) as NUM_AGENT from RTM.AGENT where DIVISION_ID=?";

		trace.data ("Created query fill statement: {0}", statement);
		
		return statement;
	}

	/**
	 * @see com.ibm.it.rome.slm.report.QueryJDBCFill#fillWithRecordSet(java.sql.ResultSet, com.ibm.it.rome.slm.report.EntityData, int)
	 */
	protected void fillWithRecordSet(ResultSet resultSet, EntityData data,
			int stepIndex) throws SQLException {
		
		trace.entry ("fillWithRecordSet");
		int assignedAgents = 0;
		
		DivisionData divisionData = (DivisionData)data;
		
		// The if guards an empty result set; the count then stays 0.
		if (resultSet.next ()) {
			assignedAgents = resultSet.getInt ("NUM_AGENT");
		}
		
		trace.data ("Filling assignedAgents with {0}", assignedAgents);
		divisionData.setAssignedAgents(assignedAgents);
		
		trace.exit ("fillWithRecordSet");
	}
	
	/**
	 * Get a report parameter
	 */
	private Object fetch (Integer parameterType) {
		
		return queryParameterMap.get (parameterType);
	}
	
	/**
	 * Append a condition to a clause.
	 */
	private String and (String clause, String newCondition) {
		return ReportUtility.appendClause (clause, newCondition);
	}

	private String list (Object[] list) {
		return ReportUtility.createList (list);
	}

	private String check (String str) {
		return ReportUtility.checkString (str);
	}
}
