/*
 * Finds, for one customer and a given set of branches, each agent inventory entry that has a scope
 * id and a non-null links value but no adm.link row tying that agent, branch and scope together.
 * preFetchInputParameters stores the required customer and branch list, plus optional division,
 * agent name and OS filters. createQueryStatement turns these into joins and conditions.
 * fetchQueryRecordSet wraps each row in an AgentBranchData leaf under rootResult.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Selects the agent/branch pairs whose inventory scope has no matching link.
 * Each result is an AgentBranchData element.
 */
public class QuerySpecificMapping extends QueryJDBC {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private Long customerId = null;
    private Long[] divisionIdList = null;
    private String[] agentOsNameList = null;
    private String agentName = null;
    Long[] branchIds = null;

    private static final Class[] dataLevelTypes = {
        AgentBranchData.class
    };
    public Class[] getDataLevelTypes() { return dataLevelTypes; }

    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        branchIds = (Long[])queryParameterMap.get(QueryParameterType.BRANCH_ID_LIST);

        // Only customerId and branchIds are checked here. Division, agent name and OS filters may
        // be null and are passed on as read.
        if ( customerId == null || branchIds == null) {
            throwMissingParameterException();
        }

        divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
        agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
        return true;
    }

    protected void createQueryStatement() {
        // The inner joins pair each inventory row with every branch of its component, so one
        // inventory row can give several result rows. Components with no branch give none. Rows
        // are ordered by host name, then component name.
        SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery(
            "adm.agent.id, adm.branch.id, adm.agent_inv.scope_id, adm.agent_inv.scope",
            "adm.agent"+
            " INNER JOIN adm.agent_inv ON adm.agent.id = adm.agent_inv.agent_id " +
            " INNER JOIN adm.component ON adm.component.id = adm.agent_inv.component_id " +
            " INNER JOIN adm.branch ON adm.component.id = adm.branch.component_id"
            , null, null, "adm.agent.hostname, adm.component.name"
        );
        StringBuffer where = sqlQuery.getWhereCondition();

        DbUtility.appendWhere(where,"adm.branch.id " + DbUtility.buildInClause(branchIds));

        DbUtility.appendWhere(where, "adm.agent_inv.scope_id IS NOT NULL");
        DbUtility.appendWhere(where, "adm.agent_inv.links IS NOT NULL");

        DbUtility.appendWhere(where, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, null, agentName));

        // A row is dropped only when a link matches on agent, branch and scope id together. A link
        // with the same agent and branch but another scope does not drop it.
        DbUtility.appendWhere(where,
                new StringBuffer()
                .append("NOT EXISTS (")
                    .append("SELECT id FROM adm.link WHERE adm.agent.id = adm.link.agent_id " +
                            " AND adm.branch.id = adm.link.branch_id " +
                            " AND adm.link.scope_id = adm.agent_inv.scope_id")
                .append(")").toString()
        );
        queryStatement = sqlQuery.toString();
    }

    protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
        long sequence = 1;
        while(rs.next()) {

            long agentId = rs.getLong(1);
            long branchId = rs.getLong(2);
            String scopeId = rs.getString(3);
            String scope = rs.getString(4);

            // Element ids follow row order, starting at 1: the first row gets 1, the second 2,
            // whatever its agent or branch ids.
            long n = sequence++;
            AgentBranchData agentBranchData = new AgentBranchData(n);
            agentBranchData.setAgentId(agentId);
            agentBranchData.setBranchId(branchId);
            agentBranchData.setScopeId(scopeId);
            agentBranchData.setScope(scope);
            LeafResult result = new LeafResult(agentBranchData);
            rootResult.addChild(result);
        }
    }

}
