/*
 * Builds and runs a query that lists agent and branch pairs that could be linked. An agent
 * qualifies for a requested branch when its OS name maps to the platform of the branch's component
 * and it passes the customer and agent filters. Pairs that already have a link with a null scope
 * are left out. preFetchInputParameters fills the fields, and createQueryStatement reads them to
 * assemble queryStatement, so it must run after them. fetchQueryRecordSet then turns each distinct
 * row into a leaf result under rootResult.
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
 * Administrative Interfaces
 * 
 * Generic mapping queries: - agent - component - link scope
 * 
 * 
 */

public class QueryGenericMapping extends QueryJDBC {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private Long customerId = null;

    private Long[] divisionIdList = null;

    private String[] agentOsNameList = null;

    private String agentName = null;

    /**
     * Mandatory, like customerId; it becomes the IN list that limits the branches in the query.
     */
    Long[] branchIds = null;

    private boolean installedComponents;

   
    /** *******************************AGENT ********************************************************************* */

    private static final Class[] dataLevelTypes = { AgentBranchData.class };

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /**
     * Throws through throwMissingParameterException when the customer or the branch list is
     * missing. Divisions, agent name and OS names stay null when absent, and installedComponents
     * defaults to false.
     */
    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        branchIds = (Long[]) queryParameterMap.get(QueryParameterType.BRANCH_ID_LIST);
        if (customerId == null || branchIds == null) {
            throwMissingParameterException();
        }
        divisionIdList = (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        agentName = (String) queryParameterMap.get(QueryParameterType.AGENT_NAME);
        agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
        Boolean partialInstalled = (Boolean) queryParameterMap.get(QueryParameterType.INSTALLED_COMPONENTS);
        installedComponents = (partialInstalled == null) ? false : partialInstalled.booleanValue();
        return true;
    }

    protected void createQueryStatement() {

        // The order is hostname, agent id, component name, branch id. Each branch belongs to one
        // component, so duplicate agent and branch rows, for example from several matching
        // platform_mapping rows, come out next to each other.
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.agent.id, adm.branch.id", "adm.agent INNER JOIN adm.platform_mapping ON adm.agent.os_name = adm.platform_mapping.agent_platform "
                + " INNER JOIN adm.component ON adm.platform_mapping.component_platform = adm.component.platform "
                + " INNER JOIN adm.branch ON adm.component.id = adm.branch.component_id ", null, null, "adm.agent.hostname, adm.agent.id, adm.component.name, adm.branch.id");

        StringBuffer whereCondition = query.getWhereCondition();

        DbUtility.appendWhere(whereCondition, new StringBuffer().append("adm.branch.id ").append(DbUtility.buildInClause(branchIds)).toString());
        // The agent clause receives the customer and the optional OS name, division and agent name
        // filters; the null argument leaves its fourth filter unused.
        DbUtility.appendWhere(whereCondition, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, null, agentName));

        // Only branch link by software installation
        if (installedComponents) {
            // The inner join keeps only agents that have an inventory row for the branch's
            // component, and the next condition requires that row to have links.
            query.addTable("INNER JOIN adm.agent_inv ON (adm.agent.id = adm.agent_inv.agent_id AND adm.component.id = adm.agent_inv.component_id)");
            DbUtility.appendWhere(whereCondition, "adm.agent_inv.links IS NOT NULL");
        }

        // Only scope null link
        DbUtility.appendWhere(whereCondition, new StringBuffer().append("NOT EXISTS (").append("SELECT id FROM adm.link WHERE adm.agent.id = adm.link.agent_id ")
                .append(" AND adm.branch.id = adm.link.branch_id ").append(" AND adm.link.scope_id IS NULL").append(")").toString());

        // The NOT EXISTS condition drops pairs that already have an adm.link row with a null
        // scope_id for the same agent and branch.
        queryStatement = query.toString();
    }

    /**
     * Ids are numbered in row order from 1. For example, rows (5,10), (5,10), (5,11) give two
     * leaves: id 1 for agent 5 and branch 10, and id 2 for agent 5 and branch 11.
     */
    protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {

        long agentResultId = 1;
        // Starting both trackers at -1 makes the first row always count as new, assuming the
        // database never returns an id of -1.
        long lastBranchId = -1;
        long lastAgentId = -1;

        while (rs.next()) {
            long agentId = rs.getLong(1);
            long branchId = rs.getLong(2);
            // Skip consecutive rows with the same agent and branch
            if (lastAgentId == agentId && lastBranchId == branchId) {
                continue;
            }

            AgentBranchData agentData = new AgentBranchData(agentResultId++);

            agentData.setAgentId(agentId);
            agentData.setBranchId(branchId);

            LeafResult agentResult = new LeafResult(agentData);
            rootResult.addChild(agentResult);

            lastAgentId = agentId;
            lastBranchId = branchId;
        }
    }
}
