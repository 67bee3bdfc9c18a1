/*
 * Builds the query that returns the ids of a customer's links. Links are joined to their agent and
 * component so they can be filtered by agent attributes and component name and ordered by
 * hostname, then component name. preFetchInputParameters reads the parameters into fields, and
 * createQueryStatement turns them into the WHERE conditions of queryStatement.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

/**
 * Administrative Interfaces
 * 
 * Global mapping queries: - link scope
 * 
 * 
 */

public class QueryGlobalMapping extends QueryJDBC {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private Long customerId = null;

    private String agentName = null;

    private Long[] divisionIdList = null;

    private String componentName = null;

    private String[] platformsNames = null;

    /** ********************************LINKS************************************************************************* */

    private static final Class[] dataLevelTypes = { LinkData.class };

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /**
     * Only the customer is required; the agent name, divisions, component name and OS names stay
     * null when they are not supplied, and null filters add no condition.
     */
    protected boolean preFetchInputParameters() throws SlmException {
        // get input parameters
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        if (customerId == null) {
            throwMissingParameterException();
        }

        // get filter values
        agentName = (String) queryParameterMap.get(QueryParameterType.AGENT_NAME);
        divisionIdList = (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        componentName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
        platformsNames = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);
        return true;
    }

    protected void createQueryStatement() {
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.link.id",
        // Tables to link
                "adm.link INNER JOIN adm.agent ON adm.link.agent_id = adm.agent.id INNER JOIN adm.component ON adm.link.component_id = adm.component.id ",
                null, null, "adm.agent.hostname, adm.component.name");

        StringBuffer whereCondition = query.getWhereCondition();

        // The customer restricts the link rows directly and is also passed into the agent clause
        // built on the next line.
        DbUtility.appendWhere(whereCondition, new StringBuffer().append("adm.link.customer_id = ").append(customerId).toString());
        DbUtility.appendWhere(whereCondition, DbUtility.buildAgentClause(customerId, platformsNames, divisionIdList, null, agentName));

        // The name may be missing
        if (componentName != null) {
            // This is a case-insensitive prefix match because '%' is appended, so "db" matches a
            // component named "DB2 Server".
            DbUtility.appendWhere(whereCondition, new StringBuffer().append("UPPER(adm.component.name) LIKE UPPER('").append(
                    SqlUtility.printString(componentName)).append("%')").toString());
        }
        queryStatement = query.toString();

    }

}
