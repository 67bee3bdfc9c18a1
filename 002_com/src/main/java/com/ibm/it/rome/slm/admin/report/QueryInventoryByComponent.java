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

/**
 * QueryInventoryByComponent.
 */
public class QueryInventoryByComponent extends QueryJDBCFill {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryInventoryByComponent.class);

	private static final Class[] dataLevelTypes = new Class[] { ComponentData.class };
	private static final int[] NUMBER_OF_STEPS = new int[] { 1 };

	private Long customerId = null;
	private Integer programTreeLevel = null;
	private Long vendorIdList[] = null;
	private Long platformIdList[] = null;
	private Long programIdList[] = null;
	private String programName = null;
	private Long divisionIdList[] = null;
	private Long agentIdList[] = null;
	private String agentOsNameList[] = null;
	private String agentName = null;
	private java.util.Date time = null;

	public QueryInventoryByComponent() {
		super(NUMBER_OF_STEPS);
	}


	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Call this method at subclasses to fetch all parameters needed to generate this query
	 * @returns true continue to execute the query
	 * 			 false skpip the execution of the query (result data not valid)
	 * @exception  com.ibm.it.rome.slm.system.SlmException if some parameters are missing
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		programTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		if (customerId==null || programTreeLevel==null)
			throwMissingParameterException();

		vendorIdList = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
		programIdList = (Long[])queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
		programName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		agentIdList = (Long[])queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
		agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
		agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
		time = (java.util.Date)queryParameterMap.get(QueryParameterType.TIME);
		// Unlike the product and agent reports, historicalTime is not set here, and the query
		// always runs because an empty component list does not short-circuit it.
		if (time==null)
			time = new java.util.Date();
		checkDate(time);
		return true;
	}

	/**
	 * Create query used to retrieve data at the top level
	 */
	protected void createQueryStatement() {
		String selectFields = "adm.prod_inv.product_id";
		String fromTables = "adm.prod_inv, adm.agent";

		// build the where part clause
		StringBuffer wherePart = new StringBuffer();
		DbUtility.appendWhere(wherePart, "adm.prod_inv.agent_id=adm.agent.id");
		DbUtility.appendWhere(wherePart, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
		DbUtility.appendWhere(wherePart, DbUtility.buildGmtBetweenClause("adm.prod_inv", time, "start_time", "end_time"));
		// Subquery of product ids installed at the report time on agents passing the agent
		// filters.
		String subQuery = "SELECT "+selectFields+" FROM "+fromTables+" WHERE "+wherePart;

		SqlUtility.SqlQuery queryMain = new SqlUtility.SqlQuery("adm.swproduct.id", "adm.swproduct", null, null, "adm.swproduct.name");
		// The hierarchy clause maps installed ids to the chosen tree level before the IN test
		// against adm.swproduct.id.
		DbUtility.buildCmpHierClause(queryMain, "adm.swproduct.id", "IN ( "+subQuery+")", programTreeLevel, true);

		SqlUtility.SqlQuery queryProgram = DbUtility.getProductQuery(vendorIdList, platformIdList, programIdList, programName,
				programTreeLevel, null, null, null);
		// The product filter query is used as a subquery restricting adm.swproduct.id.
		DbUtility.appendWhere(queryMain.getWhereCondition(), "adm.swproduct.id IN ( "+queryProgram.toString()+")");
		queryStatement = queryMain.toString();
	}

	/**
	 * Create queries used to fill for each Custom data in each data level
	 */
	protected void createQueryFillStatement() {
		queryFillStatement[0][0] = createInstalledQuery();
	}

	/**
	 * Fill Custom data with the actual read recordSet
	 */
	protected void fillWithRecordSet(ResultSet rs, EntityData data, int levelIndex) throws SQLException {
		fillInstall(rs, (ComponentData)data);
	}

	/**
	 * Create query used to retrive agent count finding by component
	 */
	private String createInstalledQuery() {
		// count(DISTINCT agent_id) counts each agent once, even with several rows for one component.
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("count(DISTINCT adm.prod_inv.agent_id)", "adm.prod_inv INNER JOIN adm.agent ON adm.prod_inv.agent_id=adm.agent.id", null);
		StringBuffer wherePart = query.getWhereCondition();
		// The ? is bound to each component id and matched at the selected tree level.
		DbUtility.buildCmpHierClause(query, "adm.prod_inv.product_id", "= ? ", programTreeLevel, false);
		DbUtility.appendWhere(wherePart, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
		DbUtility.appendWhere(wherePart, DbUtility.buildGmtBetweenClause("adm.prod_inv", time, "start_time", "end_time"));
		return query.toString();
	}

	/**
	 * Fill a componentData with the installed agent count field
	 */
	private void fillInstall(ResultSet rs, ComponentData data) throws SQLException {
		// No row yields a count of 0.
		if (rs.next()) {
			int agentCount = rs.getInt(1);
			data.setInstallCount(new Integer(agentCount));
		} else {
			data.setInstallCount(new Integer(0));
		}
		trace.jdata("fillInstall", "found "+data.getInstallCount()+" installation for "+data.getId());
	}
}
