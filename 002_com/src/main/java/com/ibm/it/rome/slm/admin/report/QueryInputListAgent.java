/*
 * Supplies the agent lookup list by giving the base query the adm.agent table, the hostname order
 * column and AgentTopologyData as the result type. setFieldUsedToOrder stores each hostname value
 * read into the matching entity.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

/**
 * Administrative Interfaces
 * 
 * 
 * Input list lookup of agents
 * 
 * 
 */
public final class QueryInputListAgent extends QueryJDBCInputList {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private static Class dataLevelType = AgentTopologyData.class;

    private static String tableName = "adm.agent";

    private static String orderField = "hostname";

    public QueryInputListAgent() {
        super(tableName, orderField, dataLevelType);
    }

    /**
     * The value is cast to String.
     */
    protected void setFieldUsedToOrder(EntityData entityData, Object obj) {
        ((AgentTopologyData) entityData).setHostname((String) obj);
    }

}
