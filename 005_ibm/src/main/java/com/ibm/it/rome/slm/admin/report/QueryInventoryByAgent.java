/*
 * Builds the SQL for an inventory report that lists agents and counts, for each one, its matching
 * inventory rows at one point in time. preFetchInputParameters copies the filters out of
 * queryParameterMap into instance fields, and both statement builders then read those fields. The
 * main statement selects agent ids through an IN sub-query on adm.agent_inv. The single fill
 * statement counts one agent's inventory rows through its ? mark, and fillWithRecordSet stores
 * that count in the AgentData.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class QueryInventoryByAgent extends QueryJDBCFill {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";
	/**
	 * Filled lazily by loadClass from the static initializers below.
	 */
	static Class queryInventoryByAgentClass;
	static Class agentDataClass;
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(queryInventoryByAgentClass == null ? (queryInventoryByAgentClass = loadClass("com.ibm.it.rome.slm.admin.report.QueryInventoryByAgent"))
			: queryInventoryByAgentClass);
	private static final Class[] dataLevelTypes = { agentDataClass == null ? (agentDataClass = loadClass("com.ibm.it.rome.slm.admin.report.AgentData")) : agentDataClass };
	/**
	 * One fill step, so only queryFillStatement[0][0] is set and fillWithRecordSet ignores its
	 * step argument.
	 */
	private static final int[] NUMBER_OF_STEPS = { 1 };
	private Long customerId = null;
	private Integer componentTreeLevel = null;
	private Long[] vendorIdList = null;
	private String[] componentOsNameList = null;
	private Long[] componentIdList = null;
	private String componentName = null;
	private Long[] divisionIdList = null;
	private Long[] agentIdList = null;
	private String agentName = null;
	private String[] agentOsNameList = null;
	private Date time = null;

	public QueryInventoryByAgent() {
		super(NUMBER_OF_STEPS);
	}

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected boolean preFetchInputParameters() throws SlmException {
		customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		// Customer id and tree level are mandatory; if either is absent the method throws
		// IllegalArgumentException instead of returning false.
		if (customerId == null || componentTreeLevel == null) {
			trace.log("missing mandatory parameters in " + getClass());
			trace.trace(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + getClass());
		}
		vendorIdList = (Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		componentOsNameList = (String[]) queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
		componentName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		// Unlike the other filters, component ids and agent OS names are resolved through
		// PreFetchQueryUtility rather than read straight from the map.
		componentIdList = PreFetchQueryUtility.getComponentIdList(queryParameterMap);
		divisionIdList = (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		agentIdList = (Long[]) queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
		agentName = (String) queryParameterMap.get(QueryParameterType.AGENT_NAME);
		agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
		time = (Date) queryParameterMap.get(QueryParameterType.TIME);
		// historicalTime gets the raw parameter, so it stays null when no time was given, even
		// though time itself defaults to now below.
		historicalTime = time;
		if (time == null) {
			time = new Date();
		}
		checkDate(time);
		// An empty component id list makes the method return false, while null, which skips the
		// component filter, returns true: {} gives false, null gives true.
		if (componentIdList != null && componentIdList.length <= 0) {
			return false;
		}
		return true;
	}

	protected void createQueryStatement() {
		//The agent filter is built on a sub-query on the inventory:
		//"adm.agent.id IN (SELECT adm.agent_inv.agent_id FROM ... WHERE ...)"

		//Build the sub-query first
		SqlUtility.SqlQuery subQuery = new SqlUtility.SqlQuery("adm.agent_inv.agent_id", "adm.agent_inv", null);

		// The sub-query's where buffer is appended to in place; its conditions reach the SQL only
		// when subQuery is concatenated into the main statement below.
		StringBuffer allwhereClause = subQuery.getWhereCondition();
		
		//There are some filters on component.
		if ((componentIdList != null) || (vendorIdList != null) || (componentOsNameList != null) || (componentName != null)) {
			
			// The hierarchy expression is built from componentTreeLevel and serves either as the
			// left side of the IN list or as the join key to adm.component.
			String hierCompClause = DbUtility.buildCmpHierClause(subQuery, "adm.agent_inv.component_id", null, componentTreeLevel, false);
			
			//Explicit component ids: filter directly on them.
			if (componentIdList != null) {
				DbUtility.appendWhere(allwhereClause, hierCompClause + DbUtility.buildInClause(componentIdList));
			} else {
				// Without explicit ids, adm.component is joined on the hierarchy expression so the
				// vendor, OS and name conditions can refer to its columns.
				subQuery.setTables(subQuery.getTables() + " INNER JOIN adm.component ON " + hierCompClause + " = adm.component.id");
				DbUtility.appendWhere(allwhereClause, DbUtility.buildComponentClause(vendorIdList, componentOsNameList, componentIdList, componentName, componentTreeLevel));
			}
		}
		
		// Restricts inventory rows by the report time against their start_time and end_time
		// columns.
		DbUtility.appendWhere(allwhereClause, DbUtility.buildBetweenClause("adm.agent_inv", DbUtility.getDbTimestamp(time), "start_time", "end_time"));

		StringBuffer rightwhereClause = new StringBuffer();
		DbUtility.appendWhere(rightwhereClause, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
		// An agent must pass the agent filters and also appear in the inventory sub-query; agents
		// with no matching inventory at that time are left out.
		DbUtility.appendWhere(rightwhereClause, "adm.agent.id IN (" + subQuery + ")");
		queryStatement = "SELECT adm.agent.id FROM adm.agent WHERE " + rightwhereClause + " ORDER BY adm.agent.hostname";
	}

	protected void createQueryFillStatement() {
		queryFillStatement[0][0] = createInstalledProductQuery();
	}

	protected void fillWithRecordSet(ResultSet rs, EntityData entityData, int step) throws SQLException {
		//Only 1 step can occur.
		fillInstallProduct(rs, (AgentData) entityData);
	}

	private String createInstalledProductQuery() {
		Timestamp timestampVar = DbUtility.getDbTimestamp(time);
		SqlUtility.SqlQuery subQuery = new SqlUtility.SqlQuery("count(adm.agent_inv.component_id)", "adm.agent_inv", null);

		StringBuffer allwhereClause = subQuery.getWhereCondition();
		// The single ? mark stands for the agent id, and the count without grouping yields one row
		// per execution.
		DbUtility.appendWhere(allwhereClause, "adm.agent_inv.agent_id = ? ");
		
		DbUtility.appendWhere(allwhereClause, DbUtility.buildBetweenClause("adm.agent_inv", timestampVar, "start_time", "end_time"));
		String hierCompClause = DbUtility.buildCmpHierClause(subQuery, "adm.agent_inv.component_id", null, componentTreeLevel, false);
		
		//Explicit component ids: filter directly on them.
		if (componentIdList != null) {
			DbUtility.appendWhere(allwhereClause, hierCompClause + DbUtility.buildInClause(componentIdList));
		} else {
			subQuery.setTables(subQuery.getTables() + " INNER JOIN adm.component ON " + hierCompClause + " = adm.component.id");
			DbUtility.appendWhere(allwhereClause, DbUtility.buildComponentClause(vendorIdList, componentOsNameList, componentIdList, componentName, componentTreeLevel));
		}
		return subQuery.toString();
	}

	private void fillInstallProduct(ResultSet rs, AgentData agentData) throws SQLException {
		// No row still records 0, so this method never leaves installCount null.
		if (rs.next()) {
			int installCount = rs.getInt(1);
			agentData.setInstallCount(new Integer(installCount));
		} else {
			agentData.setInstallCount(new Integer(0));
		}
		trace.data("Found " + agentData.getInstallCount() + " installation for " + agentData.getId());
	}

	/**
	 * Resolves a class by name and turns a missing class into NoClassDefFoundError, which then
	 * surfaces during static field initialization.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
