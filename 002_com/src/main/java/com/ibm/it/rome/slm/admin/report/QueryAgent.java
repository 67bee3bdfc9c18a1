package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryAgent extends QueryJDBC {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    private final static TraceHandler.TraceFeeder trace = 
	    new TraceHandler.TraceFeeder(QueryAgent.class);
    
	private final static Class[] dataLevelTypes = {
		AgentTopologyData.class 
		
	};

public QueryAgent() {
	super();
}

public Class[] getDataLevelTypes() {
	return dataLevelTypes;
}


protected void createQueryStatement()
{
    createQueryStatement(null);
}


protected void createQueryStatement(StringBuffer extraFilterClause)
{
	trace.entry("createQueryStatement");
	Long customerId = (Long)queryParameterMap.get( QueryParameterType.CUSTOMER_ID );
	if (customerId == null)
		throwMissingParameterException();
	Long[] divisionId =
		(Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
	String agentName = (String)queryParameterMap.get( QueryParameterType.AGENT_NAME );
	Long serverId = (Long)queryParameterMap.get( QueryParameterType.SERVER_ID );
	Long nodeId = (Long)queryParameterMap.get( QueryParameterType.NODE_ID );
	String[] agentOsNameList =
		PreFetchQueryUtility.getAgentOsNameList( queryParameterMap );
	
	Short agentStatus = (Short)queryParameterMap.get( QueryParameterType.AGENT_STATUS );
	SelectionData processorType = (SelectionData)queryParameterMap.get( QueryParameterType.PROCESSOR_TYPE );
	Boolean filterMaxRows = (Boolean)queryParameterMap.get( QueryParameterType.FILTER_MAX_ROWS );
	
	if (filterMaxRows !=null)
	    if (!filterMaxRows) {
		    setMaxNumberOfLeaf(new Integer(0));
		}

	if (extraFilterClause==null)
    	extraFilterClause = new StringBuffer();

	// WITH clause placed before the SELECT when filtering by processor type
	String fromClause="";
	DbUtility.appendWhere(
			extraFilterClause,
			DbUtility.buildAgentClause(customerId, agentOsNameList, divisionId,null,agentName));
		
	if (serverId!= null)
		DbUtility.appendWhere(extraFilterClause,"adm.agent.server_id="+serverId);
	if (nodeId != null)
		DbUtility.appendWhere(extraFilterClause,"adm.agent.node_id="+nodeId);

	if (agentStatus != null)
	{
		String agentStatusClause = new AgentHome().getWhereConditionByStatus(agentStatus);
		DbUtility.appendWhere(extraFilterClause, agentStatusClause);
	}

	if (processorType != null) {
		String processorClause = "";
		String queryWith = "";
		queryWith+="WITH processors(type,filter) AS (SELECT ";
   		queryWith +="(CASE " +
   			"WHEN (p.type_int_value IS NULL) AND (p.model_int_value IS NULL) THEN p.vendor_int_value ||'\u0007'|| p.brand_int_value " +
   			"WHEN (p.type_int_value IS NOT NULL) AND (p.model_int_value IS NULL) THEN p.vendor_int_value ||'\u0007'|| p.brand_int_value ||'\u0007'|| p.type_int_value " +
			"ELSE p.vendor_int_value ||'\u0007'|| p.brand_int_value ||'\u0007'|| p.type_int_value ||'\u0007'|| p.model_int_value END)," +
			"p.vendor_disp_value || ' ' || p.brand_disp_value " +
			"FROM adm.processor_type p) ";
		if (processorType.getId()==-1) {
			processorClause = " adm.agent.node_id NOT IN (SELECT m.target_id from adm.measure m JOIN processors p1 ON m.metric_id = " + Metric.PROCESSOR_TYPE.getId() + " AND m.target_type = " 
				+ 2 
				+ " AND m.end_time = "+SqlUtility.printMaxTimestamp()+" AND LOCATE(p1.type,m.qualifier) <> 0) ";
			processorClause += "AND adm.agent.node_id IN (SELECT m.target_id from adm.measure m WHERE m.metric_id = " + Metric.PROCESSOR_TYPE.getId() + " AND m.target_type = " 
			 + 2 + " AND m.end_time = "+SqlUtility.printMaxTimestamp()+")";
		}
		else if (processorType.getId()==1) {
			// filter for processor not discovered
			processorClause = " adm.agent.node_id NOT IN (SELECT m.target_id from adm.measure m WHERE m.metric_id = " + Metric.PROCESSOR_TYPE.getId() + " AND m.target_type = " 
			 + 2 + " AND m.end_time = "+SqlUtility.printMaxTimestamp()+")";
		}
		else {
			processorClause = " adm.agent.node_id IN (SELECT m.target_id from adm.measure m JOIN processors p1 ON m.metric_id = " + Metric.PROCESSOR_TYPE.getId() + " AND m.target_type = " 
			+ 2 
			+ " AND m.end_time = "+SqlUtility.printMaxTimestamp()+" AND LOCATE(p1.type,m.qualifier) <> 0"
			+ " AND p1.filter = '"+SqlUtility.printString(processorType.getName())+"')";
		}
		fromClause = queryWith;
		DbUtility.appendWhere(extraFilterClause, processorClause);
	}

	
	queryStatement =
			fromClause +
			"SELECT adm.agent.id " +
			"FROM adm.agent "+
			"WHERE " + extraFilterClause + " " +
			"ORDER BY adm.agent.hostname";

			
	trace.exit("createQueryStatement");
}
}
