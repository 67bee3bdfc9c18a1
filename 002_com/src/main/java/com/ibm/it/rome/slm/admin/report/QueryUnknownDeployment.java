/*
 * Builds and runs a report query that lists, for agents matching the customer, division, OS and
 * agent-name filters, their inventory rows for a chosen set of software components.
 * preFetchInputParameters must run first, since it stores the values that createQueryStatement
 * turns into SQL. That SQL joins adm.agent with a subquery on adm.agent_inv. fetchQueryRecordSet
 * then turns each row into AgentBranchData leaves under rootResult and sorts them. idCounter is
 * reset at each statement build and numbers those leaves.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class QueryUnknownDeployment extends QueryJDBC {
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. " + "All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUnknownDeployment.class);

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#getDataLevelTypes()
     */
    public Class[] getDataLevelTypes() {
        // Returns the shared static array, so every result has one data level, AgentBranchData.
        return dataLevelTypes;
    }

    private Long customerId = null;

    private Long[] divisionIdList = null;

    private String[] agentOsNameList = null;

    private String agentName = null;

    /**
     * Used twice: its ids filter the SQL, and its labels and branch ids fill each leaf built in
     * createAgentNode.
     */
    SWComponentData[] componentList = null;

    /**
     * Ids taken from componentList; they feed the IN clause of the inventory subquery.
     */
    private List componentIds = null;

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
     */
    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        componentList = (SWComponentData[]) queryParameterMap.get(QueryParameterType.SWCOMPONENT_LIST);

        // Customer id and component list are mandatory; the three parameters read below are
        // optional and may stay null.
        if ((customerId == null) || (componentList == null)) {
            throwMissingParameterException();
        }

        // Optional parameters
        divisionIdList = (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        agentName = (String) queryParameterMap.get(QueryParameterType.AGENT_NAME);
        agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
        componentIds = PreFetchQueryUtility.getIds(componentList);

        // Returns true in every case; a missing parameter is reported only through
        // throwMissingParameterException.
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
     */
    protected void createQueryStatement() {
        // Restarting the counter makes leaf ids start from 1 again each time the statement is
        // rebuilt.
        idCounter = 0;

        // Install the agent select where clause.
        String agentSelectionClause =
            DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, null, agentName);

        // Column order fixes the positional reads in fetchQueryRecordSet: 1 agent id, 2 hostname,
        // 3 component id, 4 scope, 5 scope id. Rows are ordered by hostname.
        SqlUtility.SqlQuery query =
            new SqlUtility.SqlQuery(
                "INV.agent_id, adm.agent.hostname, INV.component_id, INV.scope, " + "INV.scope_id ",
                "adm.agent",
                agentSelectionClause,
                null,
                "adm.agent.hostname");

        // WHERE clause
        // prepare select component clause
        StringBuffer sqlClause = new StringBuffer();
        // Keeps only inventory rows whose links column is 0; the text ends at component_id so that
        // the IN list appended next completes the condition.
        sqlClause.append(
            "SELECT agent_id, component_id, scope, scope_id FROM " + "adm.agent_inv WHERE links=0 AND component_id");
        sqlClause.append(DbUtility.buildInClause(componentIds));

        // attach it to the query as an inner join subquery
        query.innerJoinTable("(" + sqlClause.toString() + ") AS INV", "INV.agent_id=adm.agent.id");

        queryStatement = query.toString();
    }

    /**
     * Incremented once per leaf created, so with two matching components per row, three rows give
     * ids 1 to 6.
     */
    private long idCounter;

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#fetchQueryRecordSet(java.sql.ResultSet)
     */
    protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
        while (rs.next()) {
            long agentId = rs.getLong(1);
            String agent = rs.getString(2);
            long componentId = rs.getLong(3);
            // Scope and scope id are read with the optional helpers because these columns may be
            // null.
            String scope = SqlUtility.getOptString(rs, 4);
            String scopeId = SqlUtility.getOptChar(rs, 5);

            createAgentNode(agentId, agent, componentId, scope, scopeId);

            // The check on trace level 8 skips building the message string when that level is off.
            if (trace.isTraceable(8)) {
                trace.jdata(
                    "fetchQueryRecordSet",
                    "agent id="
                        + agentId
                        + ", component id="
                        + componentId
                        + ", scope="
                        + scope
                        + ", scopeId="
                        + scopeId);
            }
        }

        // Sort the top level
        rootResult.sortChildBy(AgentBranchData.getComparatorByBranchAgent());
    }

    /**
     * Adds a leaf node for each listed component matching the given component id
     * (a component id of -1 matches every listed component).
     * @param agentId
     * @param agentName
     * @param compId
     * @param scope
     * @param scopeId
     */
    private void createAgentNode(long agentId, String agentName, long compId, String scope, String scopeId) {
        LeafResult agentNode = null;

        for (int i = 0; i < componentList.length; i++) {
            // A compId of -1 matches every listed component; for example, compId 42 against list
            // ids 10 and 42 yields one leaf, and -1 yields two. A component listed twice gives two
            // leaves.
            if ((compId != -1) && (componentList[i].getId() != compId)) {
                continue;
            }
            // create the new node
            idCounter++;
            // The node id comes from the shared counter, so the third leaf built gets id 3.
            AgentBranchData nodeData = new AgentBranchData(idCounter);
            nodeData.setAgentId(agentId);
            nodeData.setAgentName(agentName);
            nodeData.setComponentNameAndVersion(componentList[i].getLabel());
            nodeData.setBranchId(componentList[i].getBranchId());
            nodeData.setScope(scope);
            nodeData.setScopeId(scopeId);

            agentNode = new LeafResult(nodeData);

            // Leaves are added flat under the root; fetchQueryRecordSet sorts them after all rows
            // are read.
            rootResult.addChild(agentNode);
        }
    }

    private static final Class[] dataLevelTypes = { AgentBranchData.class };
}
