/*
 * Builds a per-component tracking report over a [start, end] period. The main statement selects
 * the ids of components that match the component filters and that have an inventory row on the
 * selected agents within the period. For each such component, three count statements are prepared
 * with the component id as a "?" placeholder. They count current installs at the end date,
 * installs started in the period, and uninstalls ended in the period. fillWithRecordSet maps each
 * statement's position to the matching ComponentData counter. preFetchInputParameters must run
 * first, since every statement is assembled from the fields it sets.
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

/**
 * Reports, for each component, the current installations, the installations and the
 * uninstallations on the selected agents in the [start-end] period.
 */
 
public final class QueryInventoryTrackingByProduct extends QueryJDBCFill {

    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
    
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryInventoryTrackingByProduct.class);

    /**
     * fillWithRecordSet casts every entityData to ComponentData, the only data level.
     */
    private static final Class[] dataLevelTypes = {ComponentData.class};
    
    /**
     * One level with three fill statements, which matches queryFillStatement[0][0..2] and the
     * three switch cases.
     */
    private static final int[] NUMBER_OF_STEPS = new int[]{3};
    
    public QueryInventoryTrackingByProduct(){
        super(NUMBER_OF_STEPS);
    }
    
    public Class [] getDataLevelTypes(){
        return dataLevelTypes;
    }

    private Long customerId = null;
    private Integer componentTreeLevel = null;
    private Long[] vendorIdList = null;
    private String[] componentOsNameList = null;
    private Long[] componentIdList = null;
    private String componentName = null;
    private Long[] divisionIdList = null;
    /**
     * Whether this is null chooses the branch in buildAgentClause: a join with the full agent
     * filters, or an id list only.
     */
    private Long[] agentIdList = null;
    private String[] agentOsNameList = null;
    private String agentName = null;
    private Date startDate = null;
	private Date endDate = null;
    
    /**
     * Run input parameters prefetch.
     * Throws an IllegalArgumentException if a mandatory parameter is missing.
     */
    protected boolean preFetchInputParameters() throws SlmException{
        customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        startDate = (Date)queryParameterMap.get(QueryParameterType.START_TIME);
        endDate = (Date)queryParameterMap.get(QueryParameterType.END_TIME);
        componentTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
        // Customer, tree level and both dates are mandatory, and missing any of them raises
        // IllegalArgumentException. All list and name filters may be null.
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
        componentIdList = (Long[])queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
        componentName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
        divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        agentIdList = (Long[])queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
        agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
        agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
                
        // Both dates are checked together after every parameter has been read.
        checkDates(startDate,endDate,true);

        // Returns true even when a filter list is empty, so this query is never bypassed.
        return true;
    }
    
    /*
     * Creates the query main (selection) statement.
     */    

    protected void createQueryStatement(){

	// final query statement
	SqlUtility.SqlQuery sqlQuery=new SqlUtility.SqlQuery("adm.component.id","adm.component",null,null,"adm.component.name");
	/*
	 * Add component clause
	 */
	DbUtility.appendWhere(sqlQuery.getWhereCondition(), DbUtility.buildComponentClause(
	        vendorIdList, 
			componentOsNameList,
			componentIdList, 
			componentName,
			componentTreeLevel));
	/*
	 * Adding sub-query
	 */
    DbUtility.buildCmpHierClause(sqlQuery,"adm.component.id","IN ( "+ buildSubQueryComponents()+")",componentTreeLevel,true); 
    // The hierarchy clause applies "IN (subquery)" to adm.component.id, so only components with
    // inventory activity on the chosen agents in the period remain.
    queryStatement = sqlQuery.toString();
    }	

	/**
	 * Collects component ids from adm.agent_inv rows on the selected agents that fall in
	 * [startDate, endDate], as buildInBetweenClause judges against start_time and end_time.
	 */
	private String buildSubQueryComponents() {
		SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery("adm.agent_inv.component_id","adm.agent_inv",null);
		
		//get the where condition string buffer
		StringBuffer where = sqlQuery.getWhereCondition();
		
		//add the agent clause
		buildAgentClause(sqlQuery);
		//add the installation time stamp clause
		String between = 
			DbUtility.buildInBetweenClause("adm.agent_inv", "start_time", "end_time", 
					DbUtility.getDbTimestamp(startDate), DbUtility.getDbTimestamp(endDate));
		DbUtility.appendWhere(where, between);
				
		return sqlQuery.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBCFill#createQueryFillStatement()
	 */
	protected void createQueryFillStatement() {
		//retrieve from the map the needed start and end date time
        Date startDate = (Date)queryParameterMap.get(QueryParameterType.START_TIME);
        // These locals are read again from queryParameterMap and hide the startDate and endDate
        // fields of the same names.
        Date endDate = (Date)queryParameterMap.get(QueryParameterType.END_TIME);
        
        Timestamp startDateTs = DbUtility.getDbTimestamp(startDate);
        Timestamp endDateTs = DbUtility.getDbTimestamp(endDate);
        
        // Index 0, the current installs: rows whose start_time/end_time span covers the end date,
        // so they are still present when the period closes.
        queryFillStatement[0][0] = createInstallQueries(
                DbUtility.buildBetweenClause("adm.agent_inv"
				   		, endDateTs
				   		, "start_time"
				        , "end_time" ));
	
        // Index 1, the installations: rows whose start_time lies between the start and end dates.
        queryFillStatement[0][1] = createInstallQueries(
                DbUtility.buildBetweenClause("adm.agent_inv"
			             , "start_time"
			             , startDateTs 
				        , endDateTs ));

		// Index 2, the uninstallations: rows whose end_time lies between the start and end dates.
		queryFillStatement[0][2] = createInstallQueries(
								DbUtility.buildBetweenClause("adm.agent_inv"
        							, "end_time"
        							, startDateTs 
		   							, endDateTs ));
	}
	
	/**
	 * Create a count query for current installations, installations or uninstallations
	 * @param insertClause
	 * @return The installation query
	 */
	private String createInstallQueries(String insertClause) {
			// Counts agent_id values in the inventory rows. The component id is supplied later
			// through the "= ? " placeholder added below.
			SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery("count(adm.agent_inv.agent_id) ", "adm.agent_inv", null);

        	//get the where condition string buffer
        	StringBuffer where = sqlQuery.getWhereCondition();
        	/*
     	     * Append agent clause 
     	     */
        	buildAgentClause(sqlQuery);
        
        	/*
        	 * Append component clause 
        	 */
        	DbUtility.buildCmpHierClause(sqlQuery, "adm.agent_inv.component_id", "= ? ", componentTreeLevel, false);
        	/*
        	 * Append between timestamp clause 
        	 */
        	DbUtility.appendWhere(where, insertClause);
        	
        // The agent, component and time clauses are all in the where buffer, so the returned text
        // holds a single placeholder.
        return sqlQuery.toString();
	}
        
    protected void fillWithRecordSet(ResultSet querySet, EntityData entityData, int executionIndex) throws SQLException {
        
	    ComponentData componentData = (ComponentData)entityData;
	    // executionIndex equals the queryFillStatement column that produced querySet. Any value
	    // other than 0 to 2 leaves componentData unchanged.
	    switch(executionIndex){
        case 0:{
            fillCurrentInstall(querySet, componentData);
            break;
        }
        case 1:{
            fillInstalled(querySet, componentData);
            break;
        }
        case 2:{
            fillUninstalled(querySet, componentData);
            break;
        }
        }
    }
    
    private void fillCurrentInstall(ResultSet queryRs, ComponentData componentData) throws SQLException {
	    // A count query yields one row, and an empty result set is read as 0 installs.
	    int count = queryRs.next()?queryRs.getInt(1):0;        
        componentData.setInstallCount(new Integer(count));
    }
    
    private void fillInstalled(ResultSet queryRs, ComponentData componentData) throws SQLException {
	    int count = queryRs.next()?queryRs.getInt(1):0;
	    componentData.setInstallationsCount(new Integer(count));

    }

    private void fillUninstalled(ResultSet queryRs, ComponentData componentData) throws SQLException {
	    int count = queryRs.next()?queryRs.getInt(1):0;
        componentData.setUninstallationsCount(new Integer(count));
    }

	private void buildAgentClause(SqlUtility.SqlQuery query) {
	 	//get the where condition string buffer
    	StringBuffer where = query.getWhereCondition();
 	     /*
 	      * Append agent clause if not specified by client
 	      */
		
 	     if (agentIdList == null) {
 	     	// With no explicit agent ids, adm.agent is joined so that customer, OS, division and
 	     	// name filters can apply. With ids given, only the id list restricts the agents.
 	     	query.setTables(query.getTables() + " INNER JOIN adm.agent ON adm.agent_inv.agent_id = adm.agent.id");
 	     	String agentClause = DbUtility.buildAgentClause(customerId, agentOsNameList,divisionIdList, agentIdList, agentName);
            DbUtility.appendWhere(where, agentClause);
 	     } else {
 	     		DbUtility.appendWhere(where, "adm.agent_inv.agent_id"+ DbUtility.buildInClause(agentIdList));
 	     }
	}
    

}
