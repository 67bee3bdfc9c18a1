/*
 * Lists the agent inventory rows for one software component on one customer's agents, limited to
 * rows with links=0 and ordered by agent host name, then scope. preFetchInputParameters reads and
 * checks the parameters into fields. createQueryStatement builds a join of adm.agent_inv and
 * adm.agent from those fields. fetchQueryRecordSet turns each returned id into an
 * InstalledComponentData child of the root result.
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

public class QueryAgentsByComponent extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2010. All rights reserved.";

    private final static TraceHandler.TraceFeeder trace = 
	    new TraceHandler.TraceFeeder(QueryAgentsByComponent.class);
    
	private final static Class[] dataLevelTypes = {
		InstalledComponentData.class 
		
	};
	

	private Long customerId = null;
	private Long componentId = null;
	private Long[] divisionIdList = null;
	private String[] agentOsNameList = null;
	private String agentName = null;

public QueryAgentsByComponent() {
	super();
}

public Class[] getDataLevelTypes() {
	return dataLevelTypes;
}


protected boolean preFetchInputParameters() throws SlmException
{
	customerId = (Long)queryParameterMap.get( QueryParameterType.CUSTOMER_ID );
	componentId = (Long)queryParameterMap.get( QueryParameterType.SWCOMPONENT_ID );
		
	// The customer and component ids are required; the division list, agent name and OS names are
	// optional and stay null when absent.
	if (customerId == null || componentId==null)
			throwMissingParameterException();

	divisionIdList = (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
	agentName = (String)queryParameterMap.get( QueryParameterType.AGENT_NAME );
	agentOsNameList =PreFetchQueryUtility.getAgentOsNameList( queryParameterMap );

	return true;
}


protected void createQueryStatement()
{

	// Joins each inventory row to its agent and filters on component, links = 0 and customer; both
	// ids are Long values concatenated as numbers.
	String filter = 
				"adm.agent_inv.agent_id = adm.agent.id AND adm.agent_inv.component_id = "+componentId +
				" AND adm.agent_inv.links = 0"+ 
				" AND adm.agent_inv.customer_id="+customerId;


	SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery(
		"adm.agent_inv.id",
		"adm.agent_inv,adm.agent",
		filter,
		null,
		"adm.agent.hostname,adm.agent_inv.scope");		
		
	// The customer is passed as null because the filter above already restricts agent_inv by
	// customer; the remaining agent conditions go into the query's WHERE buffer in place, before
	// toString renders it.
	String agentQuery = DbUtility.buildAgentClause(null, agentOsNameList,	divisionIdList,null, agentName);
	DbUtility.appendWhere(sqlQuery.getWhereCondition(), agentQuery);

	queryStatement =sqlQuery.toString();


}

/**
 * Reads only column 1, the agent_inv id, from each row in turn and adds one node per row under
 * rootResult, so the children follow the ORDER BY.
 */
protected void fetchQueryRecordSet(ResultSet set) throws SQLException {

	while (set.next()) {
		
		long agentInvId= set.getLong(1);
		trace.jdata(
			"fetchQueryRecordSet",
			"result values: agent inv id="+ agentInvId);
		
		Result result = createNode(agentInvId, dataLevelTypes[0],true);
		rootResult.addChild(result);
	}
}

}
