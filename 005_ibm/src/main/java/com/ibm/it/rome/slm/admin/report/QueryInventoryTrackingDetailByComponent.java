/*
 * Builds the report of agent inventory events for one component inside a time window.
 * preFetchInputParameters fills the fields, and createQueryStatement reads them to build a
 * DISTINCT select over adm.agent_inv, adm.agent and adm.component. That select is filtered on the
 * component hierarchy, on the agent criteria including the customer, and on the window.
 * fetchQueryRecordSet creates an AgentData child for each period boundary inside the window and
 * then sorts the children. There is no fill step: the hostname and the component label come
 * straight from the main result set.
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
import java.util.Date;

public class QueryInventoryTrackingDetailByComponent extends QueryJDBC {

    private final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
    /**
     * As in the by-agent query, queryComponentClass is still null when this runs and is set here,
     * because its later declaration carries no initializer.
     */
    private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
        ((QueryInventoryTrackingDetailByComponent.queryComponentClass == null)
            ? (queryComponentClass =
                classForName(
                    "com.ibm.it.rome.slm.admin.report.QueryInventoryTrackingDetailByComponent"))
            : QueryInventoryTrackingDetailByComponent.queryComponentClass));
    /**
     * There is a single data level, AgentData, and createAgentNode uses index 0 of this array.
     */
    private final static Class[] dataLevelTypes =
        {
            ((QueryInventoryTrackingDetailByComponent.agentDataClass == null)
                ? (agentDataClass =
                    classForName("com.ibm.it.rome.slm.admin.report.AgentData"))
                : QueryInventoryTrackingDetailByComponent.agentDataClass)
        };

    private Long customerId = null;
    private Long componentId = null;
    private Integer componentTreeLevel = null;
    private String agentName = null;
    private Long[] divisionIdList = null;
    private Long[] agentIdList = null;
    private String[] agentOsNameList = null;
    private Date startDate = null;
    private Date endDate = null;

    /**
     * @see com.ibm.it.rome.slm.report.Query#getDataLevelTypes()
     */
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /**
     * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
     */
    protected boolean preFetchInputParameters() throws SlmException {
        // customerId, componentId, both dates and componentTreeLevel are mandatory. If any of them
        // is missing, the method logs the map and throws an IllegalArgumentException.
        this.customerId =
            (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        this.componentId =
            (Long) queryParameterMap.get(QueryParameterType.COMPONENT_ID);
        this.startDate = (Date) queryParameterMap.get(QueryParameterType.START_TIME);
        this.endDate = (Date) queryParameterMap.get(QueryParameterType.END_TIME);
        this.componentTreeLevel =
            (Integer) queryParameterMap.get(
                QueryParameterType.COMPONENT_TREE_LEVEL);

        if (this.customerId == null
            || this.componentId == null
            || this.startDate == null
            || this.endDate == null
            || this.componentTreeLevel == null) {
            trace.log("missing mandatory parameters in " + getClass());
            trace.trace(queryParameterMap.toString());
            throw new IllegalArgumentException(
                "Invalid paramater for " + getClass());
        }

        this.divisionIdList =
            (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        this.agentName =
            (String) queryParameterMap.get(QueryParameterType.AGENT_NAME);
        // The OS name and agent id lists come through PreFetchQueryUtility rather than straight
        // from the map.
        this.agentOsNameList =
            PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
        this.agentIdList =
            PreFetchQueryUtility.getAgentIdList(queryParameterMap);
        checkDates(startDate, endDate, true);
        // The method returns false only when an agent id list is present but has no entries. A
        // null list means the filter is not used.
        return agentIdList == null /* not defined */ || agentIdList.length > 0; // or defined empty
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
     */
    protected void createQueryStatement() {
        // select
        SqlUtility.SqlQuery sqlQuery =
            new SqlUtility.SqlQuery(
                "DISTINCT adm.agent_inv.agent_id, adm.agent.hostname, adm.agent_inv.start_time, adm.agent_inv.end_time, "
                    + "CONCAT(CONCAT(adm.component.name, ' '), adm.component.version)",
                "adm.agent_inv INNER JOIN adm.agent ON adm.agent_inv.agent_id=adm.agent.id",
                null);
        StringBuffer where = sqlQuery.getWhereCondition();

        // The return value is not used here. The hierarchy condition " = componentId" is given to
        // the helper together with sqlQuery, and the adm.component join added below uses
        // agent_inv.component_id directly, so the label is that of the inventoried component.
        DbUtility.buildCmpHierClause(
            sqlQuery,
            "adm.agent_inv.component_id",
            (" = " + componentId),
            componentTreeLevel,
            false);
        sqlQuery.setTables(
            sqlQuery.getTables()
                + " INNER JOIN adm.component ON adm.agent_inv.component_id = adm.component.id");

        // Here customerId goes into DbUtility.buildAgentClause together with the optional agent
        // filters, instead of being bound to a ? mark.
        DbUtility.appendWhere(
            where,
            DbUtility.buildAgentClause(
                customerId,
                agentOsNameList,
                divisionIdList,
                agentIdList,
                agentName));

        // The window is applied in SQL, and each boundary is tested again in fetchQueryRecordSet.
        DbUtility.appendWhere(
            where,
            DbUtility.buildInBetweenClause(
                "adm.agent_inv",
                "start_time",
                "end_time",
                SqlUtility.getDbTimestamp(startDate),
                SqlUtility.getDbTimestamp(endDate)));

        this.queryStatement = sqlQuery.toString();

    }

    /**
     * @see com.ibm.it.rome.slm.report.QueryJDBC#fetchQueryRecordSet(ResultSet)
     */
    protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
        long agentId;
        Date startTime, endTime;
        String agentName, componentName;

        while (rs.next()) {
            // Column 5 is the component name and version joined by one space, so a name "X" with
            // version "1.0" gives "X 1.0".
            agentId = rs.getLong(1);
            agentName = rs.getString(2);
            startTime = SqlUtility.getDateTime(rs, 3);
            endTime = SqlUtility.getDateTime(rs, 4);
            componentName = rs.getString(5);

            // event type 1: start of the inventory period, 2: end of it
            if (!startTime.before(startDate) && !startTime.after(endDate)) {
                createAgentNode(
                    agentId,
                    agentName,
                    startTime,
                    (short) 1,
                    componentName);
            }
            if (!endTime.before(startDate) && !endTime.after(endDate)) {
                createAgentNode(
                    agentId,
                    agentName,
                    endTime,
                    (short) 2,
                    componentName);
            }
        }
        super.rootResult.sortChildBy(
            AgentData.getComparatorByInstallEventName());
    }

    /**
     * Each call adds a new child to rootResult, holding one InstallEvent together with the agent
     * hostname and the component label.
     */
    private void createAgentNode(
        long agentId,
        String agentName,
        Date eventDate,
        short eventType,
        String componentName) {
        Result result = createNode(agentId, dataLevelTypes[0], true);
        super.rootResult.addChild(result);

        AgentData entityData =
            (AgentData) result.getEntityData();
        InstallEvent installEvent = new InstallEvent();
        installEvent.setEventType(eventType);
        installEvent.setEventDate(eventDate);
        entityData.setInstallEvent(installEvent);
        entityData.setHostname(agentName);
        entityData.setComponentName(componentName);
    }

    // static class utility

    static Class queryComponentClass;

    static Class agentDataClass;

    /**
     * ClassNotFoundException becomes a NoClassDefFoundError, so it can be thrown from the static
     * initializers above without being declared.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
