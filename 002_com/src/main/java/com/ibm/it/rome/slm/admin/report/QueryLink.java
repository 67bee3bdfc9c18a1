/*
 * Builds the query that lists adm.link ids, joined to their agent and component and ordered by
 * agent hostname, then component name. preFetchInputParameters reads the key and filter parameters
 * into fields and must run first. createQueryStatement then turns each non-null field into a WHERE
 * condition and adds an agent-restriction clause.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryLink extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	// input parameter values
	private Long customerId = null;
	private Long[] divisionIdList = null;

	private String[] agentOsNameList = null;

	private String agentName = null;
	private Long[] branchIds = null;
	private Long agentId = null;

	private static final Class[] dataLevelTypes = new Class[] {
		LinkData.class
	};
	
	protected boolean preFetchInputParameters() throws SlmException {

		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		branchIds = (Long[])queryParameterMap.get(QueryParameterType.BRANCH_ID_LIST);
		agentId = (Long)queryParameterMap.get(QueryParameterType.AGENT_ID);

		// Either an agent id alone or a customer id together with a branch list is enough. For
		// example, customerId 3 with no branch list and no agent id fails here, while agentId 7
		// alone passes.
		if((customerId == null || branchIds == null) && agentId == null)
			throwMissingParameterException();

		divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
		agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
		agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
		return true;
	}


	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected void createQueryStatement() {

        String linkTable = "adm.link";
        String agentTable = "adm.agent";
        String joinLink = "adm.link.agent_id = adm.agent.id "
                        + "INNER JOIN adm.component ON adm.link.component_id = adm.component.id ";

		// Build the where condition string with key values
		
		SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery("adm.link.id", linkTable + " INNER JOIN " + agentTable + " ON " + joinLink, null, null, "adm.agent.hostname, adm.component.name");

		// Every condition below is appended to this buffer before sqlQuery is rendered into
		// queryStatement, and a key left null adds no condition.
		StringBuffer whereCondition = sqlQuery.getWhereCondition();

		if (customerId != null)
			DbUtility.appendWhere(whereCondition, new StringBuffer().append("adm.link.customer_id = ").append(customerId).toString());

        if (branchIds != null)
        	DbUtility.appendWhere(whereCondition, new StringBuffer().append("adm.link.branch_id ")
        	                      .append(DbUtility.buildInClause(branchIds)).toString());

		if(agentId != null)
			DbUtility.appendWhere(whereCondition, new StringBuffer().append("adm.link.agent_id = ").append(agentId).toString());

		/* Add the where condition to filter based upon the selected agent parameter restrictions */
        DbUtility.appendWhere(whereCondition,
				DbUtility.buildAgentClause(
												customerId,
												agentOsNameList,
												divisionIdList,
												null,
												agentName));

		queryStatement = sqlQuery.toString();
	}
	
}
