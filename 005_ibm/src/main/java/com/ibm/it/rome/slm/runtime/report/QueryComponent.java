package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Lists components at one tree level that appear in the used-component set, narrowed by optional
 * filters.
 */
public class QueryComponent extends QueryJDBC {
	private static Class[] dataLevelTypes = {
		ComponentData.class, 
	};
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (QueryComponent.class);
	private static LicenseReport report = new LicenseReport ();
	
	private static int maxComponents;
	
	private Integer treeLevel;
	private Long[] vendorIDs;
	private String[] osNames;
	private String componentName;
	private Long[] usedIDs;

	static {
		// This is read once when the class loads. A missing or non-numeric property makes class
		// initialization fail.
		maxComponents = Integer.parseInt (SlmSystem.getInstance().getProperty ("maxReportIdListSize"));
	}

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * fetch all the parameters used to limit the number of components recalled.
	 * They are used both for determining the ids of components to process, and 
	 * for building the query statement.
	 * @returns true if there are components to be processed.
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		
		trace.entry ("preFetchInputParameters");
		treeLevel = (Integer)fetch(QueryParameterType.COMPONENT_TREE_LEVEL);
		// Tree level is the only mandatory filter; its absence is a caller error, not an empty
		// result.
		if (treeLevel == null) {
			trace.log ("Missing mandatory treeLevel parameter");
			trace.log (queryParameterMap.toString());
			throw new IllegalArgumentException ("Invalid parameter");
		}

		vendorIDs = (Long[])fetch(QueryParameterType.VENDOR_ID_LIST);
		osNames = (String[])fetch(QueryParameterType.COMPONENT_OS_NAME_LIST);
		componentName = (String)fetch(QueryParameterType.COMPONENT_NAME);
		
		//determine the used component
		usedIDs = report.getUsedComponents (treeLevel);
		
		// The used ids are inlined into an IN list, so a list longer than maxReportIdListSize is
		// rejected with CODDB2006E instead of producing an oversized statement.
		if (usedIDs.length > maxComponents) {
			trace.data ("Query too complex: list size is {0}", usedIDs.length);
			Object[] params = {"COMPONENT"};
			throw new SlmException ("CODDB2006E", null, params);
		}
		
		trace.exit ("preFetchInputParameters");
		
		// With no used components the statement is never needed, so false skips the query.
		return (usedIDs.length > 0);
	}

	/**
	 * Create the query statement used to recover component matching the list which have been retrieved.
	 * It is performed filtering component passing other criteria.
	 */
	protected void createQueryStatement() {
		trace.entry ("createQueryStatement");
		String queryStatement;
		String condition;
		String orderBy;

		//fetch the query names
		queryStatement = "select ID from RTM.COMPONENT";
		//tree level
		condition = "TREE_LEVEL=" + treeLevel;
		queryStatement = and (queryStatement, condition);
		//vendor
		if (vendorIDs != null) {		
			condition = "VENDOR_ID in (" + list(vendorIDs) + ")";
			queryStatement = and (queryStatement, condition);
		}
		//os
		if (osNames != null) {
			condition = "upper(OS_NAME) in (" + list(upper(osNames)) + ")";
			queryStatement = and (queryStatement, condition);
		}
		//component name
		if (componentName != null) {
			// Name filtering is a case-insensitive prefix match. The input goes through
			// checkString before it is placed inside the quoted literal.
			condition = "upper(NAME) like upper('" + check(componentName) + "%')";
			queryStatement = and (queryStatement, condition);
		}
		//only used components which are not SVP
		condition = "ID in (" + list(usedIDs) + ")";
		queryStatement = and (queryStatement, condition);
		// LEVEL_ 10 rows are excluded, as the comment above notes, even when their ids are in the
		// used list.
		queryStatement = and (queryStatement, "LEVEL_<>10");
		//order by
		orderBy = "order by NAME, VERSION";
		queryStatement = queryStatement + " " + orderBy;
		
		trace.data ("Created query statement: {0}", queryStatement);
		
		this.queryStatement = queryStatement;
		trace.exit ("createQueryStatement");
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

	/**
	 * Build a list of the given values for an "in" condition.
	 */
	private String list (Object[] list) {
		return ReportUtility.createList (list);
	}

	private String[] upper (String[] list) {
		return ReportUtility.upperCase (list);
	}

	private String check (String str) {
		return ReportUtility.checkString (str);
	}
}
