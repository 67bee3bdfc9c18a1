/*
 * Builds the SQL for a product inventory detail report. It reads rows of adm.prod_hinv joined to
 * their agents, keeps only the branches of the requested software components, applies agent
 * filters and a point in time, and sorts by host name. preFetchInputParameters copies and checks
 * the inputs from queryParameterMap into fields, and createQueryStatement then reads those fields,
 * so it must run first. Rows are mapped to DeployedComponentData, the single data level.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public class QueryInventoryDetailByProduct extends QueryJDBC {
    /**
     * Property indicating the copyright
     */
    static final String COPYRIGHT = "(C) Copyright Acme Ltd 2005. All rights reserved.";

    private final static Class[] dataLevelTypes = new Class[] { DeployedComponentData.class };

    private Long customerId = null;
    private SWComponentData swComponentList[] = null;
    private Long divisionIdList[] = null;
    private Long agentIdList[] = null;
    private String agentName = null;
    private String agentOsNameList[] = null;
    private Date time = null;

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);

        // Ensure mandatory data are available.
        swComponentList = (SWComponentData[]) queryParameterMap.get(QueryParameterType.SWCOMPONENT_LIST);
        // Customer id and component list are the only mandatory inputs; the division, agent, name
        // and OS filters may stay null and are passed as they are to DbUtility.buildAgentClause.
        if ((customerId == null) || (swComponentList == null)) {
            throwMissingParameterException();
        }

        divisionIdList = (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        agentIdList = (Long[]) queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
        agentName = (String) queryParameterMap.get(QueryParameterType.AGENT_NAME);

        agentOsNameList = PreFetchQueryUtility.getAgentOsNameList(queryParameterMap);

        time = (Date) queryParameterMap.get(QueryParameterType.TIME);
        // historicalTime keeps the raw parameter, so it is null when no time was supplied, while
        // time falls back to the current date so the query always has a point to test against.
        historicalTime = time;
        if (time == null) {
            time = new Date();
        }

        // The check runs on the resolved value, so the default current date goes through it too.
        checkDate(time);

        return true;
    }

    protected void createQueryStatement() {
        // Create query statement
        SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery("adm.prod_hinv.id", "adm.prod_hinv, adm.agent", "adm.prod_hinv.agent_id=adm.agent.id AND "
                + "adm.prod_hinv.branch_id " + DbUtility.buildInClause(getBranchIds(swComponentList)), null, "adm.agent.hostname");

        // The extra conditions go into the query object's own where buffer, so they must be
        // appended before toString is called below.
        StringBuffer sqlWhere = sqlQuery.getWhereCondition();
        DbUtility.appendWhere(sqlWhere, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
        // Keeps only prod_hinv rows whose start_time and end_time are checked against time, which
        // defaults to now.
        DbUtility.appendWhere(sqlWhere, DbUtility.buildGmtBetweenClause("adm.prod_hinv", time, "start_time", "end_time"));

        queryStatement = sqlQuery.toString();
    }

    /**
     * Maps each component to its branch id in array order, for example components with branch ids
     * 7 and 9 give {7, 9}; a null array gives null, and a null element would throw
     * NullPointerException.
     */
    private long[]
    getBranchIds(SWComponentData list[])
    {
        if(list==null)
            return null;

        long ret[];
        ret = new long[list.length];
        for(int i=0; i<list.length; ++i)
            ret[i] = list[i].getBranchId();

        return ret;
     }
}
