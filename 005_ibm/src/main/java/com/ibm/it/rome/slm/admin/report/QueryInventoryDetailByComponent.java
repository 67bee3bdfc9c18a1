/*
 * Lists the agents whose inventory holds one given component at a chosen instant, with each row
 * tagged by that component's name and version. preFetchInputParameters must run before
 * createQueryStatement, because the SQL text is built from the fields it fills.
 * fetchQueryRecordSet then turns each row of that statement into an AgentData child of rootResult.
 * When no time is supplied, the current instant is used.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 
 * This class queries the database for the agents that currently have installed
 * the component whose id is passed in the queryParameterMap.
 * 
 */
public class QueryInventoryDetailByComponent extends QueryJDBC {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2004. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryInventoryDetailByComponent.class);
    
    /**
     * There is a single data level, so createAgentNode always builds its nodes from entry 0
     * (AgentData).
     */
    private static final Class[] dataLevelTypes = {AgentData.class};
    
    public Class [] getDataLevelTypes(){
        return dataLevelTypes;
    }
    	
    private Long customerId = null;
	private Long componentId = null;
	private Integer componentTreeLevel = null;
	private Long[] divisionIdList = null;
	private Long[] agentIdList = null;
	private String agentName = null;
	private String[] agentOsNameList = null;
	private Date time = null;
	
    /**
     * Retrieve all the input parameters needed for this query. Wherever it has invalid
     * or no parameter, throw an IllegalArgument exception.
     * @return true if query has to run or false if must be bypassed.
     */
    protected boolean preFetchInputParameters() throws SlmException{
        customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		componentId = (Long)queryParameterMap.get(QueryParameterType.COMPONENT_ID);
		componentTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		// Customer, component id and tree level are mandatory, and missing any of them raises
		// IllegalArgumentException rather than SlmException. The division, agent and OS filters
		// and the time may stay null.
		if(customerId==null
        	|| componentId==null
        	|| componentTreeLevel==null){
        	trace.log("missing mandatory parameters in "+getClass());
        	trace.trace(queryParameterMap.toString());
        	throw new IllegalArgumentException("Invalid paramater for "+getClass());
        }
		divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		agentIdList = (Long[])queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
		agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
		agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
		time = (Date)queryParameterMap.get(QueryParameterType.TIME);
		// Fill Historical indicator
		historicalTime = time;
		
		// If time is null set it at the instant the parameters are collected.
		if(time==null){
			time = new Date();
		}
		// checkDate runs only after the null default has been applied, so it always receives a
		// date.
		checkDate(time);
		// Always true, so this query is never bypassed.
		return true;
    }
    
    protected void createQueryStatement(){
		queryStatement = createTlmQueryStatement();
    }
    
	private String createTlmQueryStatement(){
		// The second column joins component name and version with one space: name "X" and version
		// "2" give "X 2".
		SqlUtility.SqlQuery sqlQuery=new SqlUtility.SqlQuery("adm.agent_inv.agent_id, CONCAT(CONCAT(adm.component.name, ' '), adm.component.version)","adm.agent_inv INNER JOIN adm.agent ON adm.agent_inv.agent_id=adm.agent.id",null,null,"adm.agent.hostname");

		// This is the query's own where buffer, so every appendWhere below edits sqlQuery in
		// place.
		StringBuffer where=sqlQuery.getWhereCondition();

		/*
		 * Append component clause
		 */
		DbUtility.buildCmpHierClause(sqlQuery,"adm.agent_inv.component_id", " = "+(componentId),componentTreeLevel,false);
		// The join to adm.component is appended to whatever table text sqlQuery holds after
		// buildCmpHierClause. It supplies the name and version columns used in the select list.
		sqlQuery.setTables(sqlQuery.getTables()+" INNER JOIN adm.component ON adm.agent_inv.component_id = adm.component.id"); 
		
		/*
		 * Append agent clause
		 */
		String agentClause=DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName);
		DbUtility.appendWhere(where,agentClause);
		
		/*
		 * Append timestamp clause
		 */
		Timestamp ts = DbUtility.getDbTimestamp(time);
		// Keeps only inventory rows whose start_time/end_time span covers ts, as judged by
		// buildBetweenClause.
		String timestampclause = DbUtility.buildBetweenClause("adm.agent_inv", ts, "start_time", "end_time");
		DbUtility.appendWhere(where, timestampclause);
		
		return sqlQuery.toString();
	}    
	  
    /**
     * @see com.ibm.it.rome.slm.report.QueryJDBC#fetchQueryRecordSet
     */
	protected void fetchQueryRecordSet(ResultSet querySet) throws SQLException {
		while(querySet.next()){
			// Column order follows the select list: 1 is the agent id, 2 is the name-and-version
			// text.
			int idx=1;
			
			long agentId = querySet.getLong(idx++);
			String agentCmpName = querySet.getString(idx++);
			createAgentNode(agentId,agentCmpName);
		}
	}

	private void createAgentNode(long agentId, String agentCmpName) {
		// One node is added under rootResult for each row read. Its entity data is then cast to
		// AgentData, the type named by dataLevelTypes[0].
		Result agentResult = createNode(agentId, dataLevelTypes[0], true);
		rootResult.addChild(agentResult);
		AgentData agentData = (AgentData)agentResult.getEntityData();
		agentData.setComponentName(agentCmpName);        
	}
}
