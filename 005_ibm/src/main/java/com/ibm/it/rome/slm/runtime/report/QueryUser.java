package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the queries which fetch UserData report entities.
 */
public class QueryUser extends QueryJDBC {

	/** The single UserData concrete class. */
	private static Class[] dataLevelTypes = {UserData.class};

	/* ***** STATIC ATTRIBUTES ***** */
	
	/** Trace object. */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUser.class);
	
	/** Reference to the entity report. */
	private static LicenseReport report = new LicenseReport();

	/** Max allowed user id list size. */
	private static int maxUsers = 
		Integer.parseInt(SlmSystem.getInstance().getProperty("maxReportIdListSize"));

	/** The list of user names to query. */
	private String[] logonNames;
	
	/** The list of cached user names to query from. */
	private String[] cachedUsers;
	
	/* ***** QUERY INPUT PARAMETERS ***** */
	
	/** User logon name. */
	private String logonName;

	/** User last name. */
	private String lastName;

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected boolean preFetchInputParameters() throws SlmException {
		trace.entry("preFetchInputParameters");
		
		logonName = (String) fetch(QueryParameterType.USER_LOGON_NAME);
		lastName = (String) fetch(QueryParameterType.USER_LAST_NAME);
		
		// The cached users are matched by logon name; the size check below must run before any
		// statement is built from them.
		cachedUsers = report.getCachedUsers(logonName);

		// A list longer than maxReportIdListSize is rejected up front, because every name ends up
		// inside one in-clause.
		if (cachedUsers.length > maxUsers) {
			trace.data("Query too complex: list size is {0}", cachedUsers.length);
			Object[] options = new Object[] {"ENDUSER"};
			throw new SlmException("CODDB2006E", null, options);
		}

		trace.exit("preFetchInputParameters");
		// Returning false when no cached user matches lets the query stop without touching the
		// database.
		return (cachedUsers.length > 0);
	}

	protected void executeQuery() throws SlmException {
		// With no last name filter, the cached list is already the answer and no SQL is run.
		if (lastName != null) {
			// execute the query to get matching logon names
			super.executeQuery();
		} else {
			logonNames = cachedUsers;
		}
		
		createResultTree();
	}

	protected void createQueryStatement() {
		trace.entry("createQueryStatement");

		String query = "select LOGON_NAME from RTM.ENDUSER";

		if (cachedUsers != null) {
			query = and(query, "LOGON_NAME in (" + list(apex(cachedUsers)) + ")");
		}
		// last name is not null in this case
		if (lastName != null) {
			// A case-insensitive prefix match on the last name, e.g. "ros" matches "Rossi";
			// apostrophes are doubled first so the literal stays closed.
			query = and(query, "upper(LAST_NAME) like upper('" + check(lastName) + "%')");
		}

		// Sorting by logon name keeps the result order stable, which matters when maxNumberOfLeaf
		// cuts it short.
		query = query + " order by LOGON_NAME";

		trace.data("Created query statement: {0}", query);
		queryStatement = query;
		trace.exit("createQueryStatement");
	}

	protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
		List l = new ArrayList();
		while (rs.next()) {
			l.add(rs.getString("LOGON_NAME"));
		}
		logonNames = new String[l.size()];
		l.toArray(logonNames);
	}
	
	/**
	 * Creates one result for each fetched logon name.
	 */
	private void createResultTree() {
		Class c = getDataLevelTypes()[0];
		Result r;
		// Stops at maxNumberOfLeaf when it is set; a null limit means every name is used.
		for (int i = 0; i < logonNames.length && (maxNumberOfLeaf == null || i < maxNumberOfLeaf.intValue()); i++) {
			r = createNode(i, c, true);
			rootResult.addChild(r);
			((UserData)r.getEntityData()).setLogonName(logonNames[i]);
		}
	}

	/** Fetches a parameter object.
	 * 
	 * @param id is the parameter id (from ParameterType interface).
	 */
	private Object fetch(Integer id) {
		return queryParameterMap.get(id);
	}
	
	/** Auxiliary method to ease the readability of the queries creation. */
	private String and(String query, String condition) {
		return ReportUtility.appendClause(query,condition);
	}

	/** Auxiliary method to ease the readability of the queries creation. */
	private String list(Object[] objs) {
		return ReportUtility.createList(objs);
	}

	/** Auxiliary method to ease the readability of the queries creation. */
	private String check(String s) {
		return ReportUtility.checkString(s);
	}

	/** Auxiliary method to ease the readability of the queries creation. */
	private static String[] apex(String[] names) {
		// apostrophes inside the names are doubled before quoting
		String[] checked = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// Null names pass through as they are; apex then turns them into a quoted text.
			checked[i] = (names[i] == null) ? null : ReportUtility.checkString(names[i]);
		}
		return ReportUtility.apex(checked);
	}
}
