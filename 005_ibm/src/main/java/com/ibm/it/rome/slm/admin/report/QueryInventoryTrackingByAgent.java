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

/**
 * Reports, for each agent, the current installations, the installations and the
 * uninstallations of the selected components in the [start-end] period.
 */

public final class QueryInventoryTrackingByAgent extends QueryJDBCFill {

    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2004. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryInventoryTrackingByAgent.class);
    
    private static final Class[] dataLevelTypes = {AgentData.class};
    
    /**
     * One data level with three fill queries per agent: current installs, installations and
     * uninstallations, matching execution indexes 0, 1 and 2.
     */
    private static final int[] NUMBER_OF_STEPS = new int[]{3};
    
    public QueryInventoryTrackingByAgent(){
        super(NUMBER_OF_STEPS);
    }
    
    public Class [] getDataLevelTypes(){
        return dataLevelTypes;
    }

    private Long customerId = null;
    private Integer componentTreeLevel = null;
	private Date startDate = null;
	private Date endDate = null;
    private Long[] vendorIdList = null;
    private String[] componentOsNameList = null;
    private Long[] componentIdList = null;
    private String componentName = null;
    private Long[] divisionIdList = null;
    private Long[] agentIdList = null;
    private String agentName = null;
    private String[] agentOsNameList = null;
    
    /**
     * Run input parameters prefetch.
     * Throws an IllegalArgumentException if a mandatory parameter is missing.
     * @return false if the component or agent filter is empty, so the query is bypassed.
     */
    protected boolean preFetchInputParameters() throws SlmException{
        
        customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        startDate = (Date)queryParameterMap.get(QueryParameterType.START_TIME);
        endDate = (Date)queryParameterMap.get(QueryParameterType.END_TIME);
        componentTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
        if(customerId==null
            || componentTreeLevel==null
            || startDate==null
            || endDate==null){
            trace.log("missing mandatory parameters in "+getClass());
            trace.trace(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid paramater for "+getClass());
        }
        vendorIdList = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
        componentOsNameList = (String[])queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
        componentName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
        divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
        agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
        componentIdList = PreFetchQueryUtility.getComponentIdList(queryParameterMap);
        agentIdList = PreFetchQueryUtility.getAgentIdList(queryParameterMap);
        checkDates(startDate,endDate,true);
        // An empty (non-null) component or agent id list means the filter matches nothing, so the
        // query is bypassed; null means no filter at all.
        return ((componentIdList==null || componentIdList.length>0)
                && (agentIdList==null || agentIdList.length>0));
    }
    
	protected void createQueryStatement() {
		SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery("adm.agent.id", "adm.agent", null,
				null, "adm.agent.hostname");

		/*
		 * Append agent clause
		 */
		DbUtility.appendWhere(sqlQuery.getWhereCondition(), DbUtility
				.buildAgentClause(customerId, agentOsNameList, divisionIdList,
						agentIdList, agentName));
		// Restricts the agent list to agents with at least one inventory interval overlapping the
		// [start-end] period, in addition to the agent filter.
		DbUtility.appendWhere(sqlQuery.getWhereCondition(), "adm.agent.id IN ("
				+ buildSubQueryAgents() + ")");

		queryStatement = sqlQuery.toString();
	}

	/**
	 * This query's main purpose is to restrict from all the existing agents the
	 * ones who have between the [start-end] period an installation.
	 * @return An sqlQuery statement according to the parameters
	 */
	private String buildSubQueryAgents() {
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.agent_inv.agent_id", "adm.agent_inv",
				null);

		//get the where condition string buffer
		StringBuffer whereCondition = query.getWhereCondition();
		/*
		 * Append component clause
		 */
		buildComponentClause(query);
		/*
		 * Append between timestamp clause
		 */
		String timeStampClause = DbUtility.buildInBetweenClause("adm.agent_inv",
				"start_time", "end_time", DbUtility.getDbTimestamp(startDate),
				DbUtility.getDbTimestamp(endDate));
		DbUtility.appendWhere(whereCondition, timeStampClause);
		return query.toString();
	}
    
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBCFill#createQueryFillStatement()
	 */
	protected void createQueryFillStatement() {
		// The three fill queries share the component clause and the agent_id placeholder and
		// differ only in their time clause.
		Timestamp startTs = DbUtility.getDbTimestamp(startDate);
		Timestamp endTs = DbUtility.getDbTimestamp(endDate);
		// Index 0 counts installations still active at the end date, that is, rows whose interval
		// contains endTs.
		queryFillStatement[0][0] = createInstallQueries(DbUtility
				.buildBetweenClause("adm.agent_inv", endTs, "start_time",
						"end_time"));
		// Index 1 counts installations, that is, rows whose start_time falls between startTs and
		// endTs.
		queryFillStatement[0][1] = createInstallQueries(DbUtility
				.buildBetweenClause("adm.agent_inv", "start_time", startTs,
						endTs));
		// Index 2 counts uninstallations, that is, rows whose end_time falls between startTs and
		// endTs.
		queryFillStatement[0][2] = createInstallQueries(DbUtility
				.buildBetweenClause("adm.agent_inv", "end_time", startTs, endTs));
	}

	/**
	 * Create a count query for current installations, installations or uninstallations
	 * @param timeStampClause
	 * @return The installation query
	 */
	private String createInstallQueries(String timeStampClause) {
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("count(adm.agent_inv.component_id) ",
				"adm.agent_inv", null);

		//get the where condition string buffer
		StringBuffer whereCondition = query.getWhereCondition();
		/*
		 * Append component clause
		 */
		buildComponentClause(query);
		//specify and add the agent_id
		DbUtility.appendWhere(whereCondition, "adm.agent_inv.agent_id = ? ");

		/*
		 * Append between timestamp clause
		 */
		DbUtility.appendWhere(whereCondition, timeStampClause);

		return query.toString();
	}

	/**
	 * Fill the agent data with the counter of the executed query
	 * @param querySet
	 *            The executed query ResultSet containing one entry
	 * @param entityData
	 *            Represent the data item to fill
	 * @param executionIndex
	 *            It specifies the execution order and consequently the content
	 *            that is filled
	 */

	protected void fillWithRecordSet(ResultSet querySet, EntityData entityData,
			int executionIndex) throws SQLException {

		AgentData agentData = (AgentData) entityData;
		// executionIndex must follow the order of queryFillStatement[0]; any other index leaves
		// the data unchanged.
		switch (executionIndex) {
		case 0: {
			fillCurrentInstall(querySet, agentData);
			break;
		}
		case 1: {
			fillInstalled(querySet, agentData);
			break;
		}
		case 2: {
			fillUninstalled(querySet, agentData);
			break;
		}
		}
	}

	private void fillCurrentInstall(ResultSet queryRs, AgentData agentData)
			throws SQLException {
		// A count query yields one row; an empty result is treated as zero instead of raising an
		// error.
		int count = queryRs.next() ? queryRs.getInt(1) : 0;
		agentData.setInstallCount(new Integer(count));
	}

	private void fillInstalled(ResultSet queryRs, AgentData agentData)
			throws SQLException {
		int count = (queryRs.next()) ? queryRs.getInt(1) : 0;
		agentData.setInstallationsCount(new Integer(count));
	}

	private void fillUninstalled(ResultSet queryRs, AgentData agentData)
			throws SQLException {
		int count = (queryRs.next()) ? queryRs.getInt(1) : 0;
		agentData.setUninstallationsCount(new Integer(count));
	}

	/**
	 * With explicit component ids the clause filters the inventory column directly; otherwise it
	 * joins adm.component and applies the vendor, OS and name filters there.
	 */
	private void buildComponentClause(SqlUtility.SqlQuery query) {
		//get the where condition string buffer
		StringBuffer whereCondition = query.getWhereCondition();

		String insertClause = DbUtility.buildCmpHierClause(query,
				"adm.agent_inv.component_id", null, componentTreeLevel, false);
		// Any non-null list ends here, since an empty list has already bypassed the query in
		// preFetchInputParameters.
		if (componentIdList != null) {

			DbUtility.appendWhere(whereCondition, insertClause
					+ DbUtility.buildInClause(componentIdList));
		} else {
			query.setTables(query.getTables()
					+ " INNER JOIN adm.component ON " + insertClause
					+ " = adm.component.id");
			String componentClause = DbUtility.buildComponentClause(vendorIdList,
					componentOsNameList, componentIdList, componentName,
					componentTreeLevel);
			DbUtility.appendWhere(whereCondition, componentClause);
		}
	}
    
}
