/*
 * Builds the SQL that selects agent ids for one customer, ordered by hostname, for a report query
 * whose data level is AgentTopologyData. createQueryStatement reads the parameter map inherited
 * from QueryJDBC and requires a customer id. It combines the agent clause from DbUtility with
 * optional server and node conditions. The text is stored in the inherited queryStatement field
 * rather than returned.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class QueryAgent extends QueryJDBC {

	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryAgent.class);

	private static final Class[] dataLevelTypes = {AgentTopologyData.class};

	/**
	 * Construct the agent query
	 */
	public QueryAgent() {
		super();
	}

	/**
	 * Return the types admitted for the data level
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Create the agent query statement
	 */
	protected void createQueryStatement() {
		trace.entry("createQueryStatement");

		Long customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		//Check mandatory parameter
		if (customerId == null) {
			trace.log("Missing mandatory parameters in "+getClass());
			trace.trace(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for "+getClass());
		}
		// These parameters are optional and may be null; they go to buildAgentClause as given,
		// while the agent id list argument is always null here.
		Long[] divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		String agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
		Long serverId = (Long)queryParameterMap.get(QueryParameterType.SERVER_ID);
		Long nodeId = (Long)queryParameterMap.get(QueryParameterType.NODE_ID);
		String[] agentOsNameList = (String[])queryParameterMap.get(QueryParameterType.AGENT_OS_NAME_LIST);

		//Create the where condition
		StringBuffer whereCondition = new StringBuffer();

		//Build agent clause
		DbUtility.appendWhere(whereCondition,
			DbUtility.buildAgentClause(
				customerId,
				agentOsNameList,
				divisionIdList,
				null,
				agentName));

		//Add server identifier
		if (serverId != null) {
			// Server and node each add one equality condition through appendWhere, only when
			// present; for example a server id of 7 adds adm.agent.server_id=7.
			DbUtility.appendWhere(whereCondition, "adm.agent.server_id="+serverId);
		}
		//Add node identifier
		if (nodeId != null) {
			DbUtility.appendWhere(whereCondition, "adm.agent.node_id="+nodeId);
		}


		//Create the query statement
		queryStatement =
			"SELECT adm.agent.id FROM adm.agent WHERE "+whereCondition+
			" ORDER BY adm.agent.hostname";

		trace.exit("createQueryStatement");
	}

}
