/*
 * Builds the report of component inventory events for one agent inside a time window.
 * preFetchInputParameters reads and checks the parameters into fields, and createQueryStatement
 * relies on it having run first, because the SQL it builds reads those fields. The SQL joins
 * adm.agent_inv, adm.agent and adm.component, and filters on the agent, on the customer through a
 * bound parameter, and on the window. fetchQueryRecordSet turns each row into zero, one or two
 * ComponentData children of the root result, one for each period boundary inside the window, and
 * then sorts them. The single fill step then fills the tree-level component name into each node
 * through fillWithRecordSet.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;

public class QueryInventoryTrackingDetailByAgent extends QueryJDBCFill {

    private final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
    /**
     * Static initializers run in textual order, so queryAgentClass, declared further down, is
     * still null here and is set by classForName. Its declaration has no initializer, so the value
     * is kept.
     */
    private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
        ((QueryInventoryTrackingDetailByAgent.queryAgentClass == null)
            ? (queryAgentClass =
                classForName(
                    "com.ibm.it.rome.slm.admin.report.QueryInventoryTrackingDetailByAgent"))
            : QueryInventoryTrackingDetailByAgent.queryAgentClass));
    /**
     * There is a single data level, ComponentData, and createCmpNode builds every node with index
     * 0 of this array.
     */
    private final static Class[] dataLevelTypes =
        {
            ((QueryInventoryTrackingDetailByAgent.componentDataClass == null)
                ? (componentDataClass =
                    classForName(
                        "com.ibm.it.rome.slm.admin.report.ComponentData"))
                : QueryInventoryTrackingDetailByAgent.componentDataClass)
        };

    private Long customerId = null;
    private Integer componentTreeLevel = null;
    private Long[] vendorIdList = null;
    private String[] componentOsNameList = null;
    private Long[] componentIdList = null;
    private String componentName = null;
    private Long agentId = null;
    private Date startDate = null;
    private Date endDate = null;

    /**
     * There is one entry, for the single data level, with value 1, which matches the one fill
     * statement written to queryFillStatement[0][0] and the lone case 0 in fillWithRecordSet.
     */
    private static final int[] NUMBER_OF_STEPS = { 1 };

    public QueryInventoryTrackingDetailByAgent() {
        super(NUMBER_OF_STEPS);
    }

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
        // The five values read before the check are mandatory. If any of them is null, the method
        // logs the whole parameter map and throws an IllegalArgumentException instead of an
        // SlmException.
        this.customerId =
            (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        this.agentId = (Long) queryParameterMap.get(QueryParameterType.AGENT_ID);
        this.startDate = (Date) queryParameterMap.get(QueryParameterType.START_TIME);
        this.endDate = (Date) queryParameterMap.get(QueryParameterType.END_TIME);
        this.componentTreeLevel =
            (Integer) queryParameterMap.get(
                QueryParameterType.COMPONENT_TREE_LEVEL);

        if (this.customerId == null
            || this.agentId == null
            || this.startDate == null
            || this.endDate == null
            || this.componentTreeLevel == null) {
            trace.log("missing mandatory parameters in " + getClass());
            trace.trace(queryParameterMap.toString());
            throw new IllegalArgumentException(
                "Invalid paramater for " + getClass());
        }

        // The optional filters may stay null, and they are handed as they are to
        // DbUtility.buildComponentClause.
        this.vendorIdList =
            (Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
        this.componentOsNameList =
            (String[]) queryParameterMap.get(
                QueryParameterType.COMPONENT_OS_NAME_LIST);
        this.componentIdList =
            (Long[]) queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
        this.componentName =
            (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);

        // The dates are checked only after every field has been read, so a failure here still
        // leaves the fields set.
        checkDates(startDate, endDate, true);
        // This always returns true, unlike the by-component query, which returns false when its
        // agent id list is defined but empty.
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
     */
    protected void createQueryStatement() {
        String hierClause;
        // select
        SqlUtility.SqlQuery sqlQuery =
            new SqlUtility.SqlQuery(
                "adm.agent_inv.component_id, adm.component.name, adm.agent_inv.start_time, adm.agent_inv.end_time",
                "adm.agent_inv INNER JOIN adm.agent ON adm.agent_inv.agent_id=adm.agent.id",
                null);

        StringBuffer where = sqlQuery.getWhereCondition();

        // buildCmpHierClause receives sqlQuery itself, and the expression it returns, rather than
        // adm.agent_inv.component_id directly, is what gets matched to adm.component.id. The join
        // is appended after the call, so any table change made by the helper is kept.
        hierClause =
            DbUtility.buildCmpHierClause(
                sqlQuery,
                "adm.agent_inv.component_id",
                null,
                componentTreeLevel,
                false);
        sqlQuery.setTables(
            sqlQuery.getTables() + " INNER JOIN adm.component ON " + hierClause
                + " = adm.component.id");

        DbUtility.appendWhere(
            where,
            DbUtility.buildComponentClause(
                vendorIdList,
                componentOsNameList,
                componentIdList,
                componentName,
                componentTreeLevel));

        // agentId is a Long that the earlier check guarantees is not null, so the concatenated
        // clause never reads "agent_id=null".
        DbUtility.appendWhere(
            where,
            ("adm.agent_inv.agent_id=" + agentId));
        // The customer id is bound to the ? mark, so an agent of another customer matches nothing.
        DbUtility.appendWhere(where, "adm.agent.customer_id=?");
        // This list holds the values for the ? marks in order, and it has one element because the
        // statement has one mark. Adding another ? needs a matching entry here.
        queryParameters = Collections.singletonList(customerId);

        // This filters by the window in SQL, and fetchQueryRecordSet tests each boundary again
        // separately.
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
        long componentId;
        String componentName;
        Date startTime, endTime;

        // Both bounds are inclusive because of the !before && !after tests. For example, with a
        // window of days 10 to 20 and a row that starts on day 5 and ends on day 15, only a type-2
        // node dated day 15 is created.
        while (rs.next()) {
            componentId = rs.getLong(1);
            componentName = rs.getString(2);
            startTime = SqlUtility.getDateTime(rs, 3);
            endTime = SqlUtility.getDateTime(rs, 4);
            // event type 1: start of the inventory period, 2: end of it
            if (!startTime.before(startDate) && !startTime.after(endDate)) {
                createCmpNode(
                    componentId,
                    componentName,
                    startTime,
                    (short) 1);
            }
            if (!endTime.before(startDate) && !endTime.after(endDate)) {
                createCmpNode(
                    componentId,
                    componentName,
                    endTime,
                    (short) 2);
            }
        }
        // Sorting happens once, after every row has been turned into nodes.
        super.rootResult.sortChildBy(
            ComponentData.getComparatorByInstallEventName());
    }

    /**
     * Every call adds a new child to rootResult, so a component with several periods, or with both
     * boundaries inside the window, shows up as several children, each carrying one InstallEvent.
     */
    private void createCmpNode(
        long componentId,
        String componentName,
        Date eventDate,
        short eventType) {
        Result result = createNode(componentId, dataLevelTypes[0], true);
        super.rootResult.addChild(result);

        ComponentData entityData =
            (ComponentData) result.getEntityData();
        InstallEvent installEvent = new InstallEvent();
        installEvent.setEventType(eventType);
        installEvent.setEventDate(eventDate);
        entityData.setInstallEvent(installEvent);
        entityData.setName(componentName);
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBCFill#createQueryFillStatement()
     */
    protected void createQueryFillStatement() {
        // The fill statement depends only on componentTreeLevel.
        queryFillStatement[0][0] =
            PreFetchQueryUtility.createTreeLevelComponentQuery(
                componentTreeLevel);

    }

    /**
      * @param rs
      * @param entityData
      * @param ithQuery
      * @throws SQLException
      */
    protected void fillWithRecordSet(
        ResultSet rs,
        EntityData entityData,
        int ithQuery)
        throws SQLException {
        // Only ithQuery 0 is handled, and any other index leaves componentData unchanged.
        ComponentData componentData = (ComponentData) entityData;
        switch (ithQuery) {
            case 0 :
                // fill with component name
                PreFetchQueryUtility.fillTreeLevelName(rs, componentData);
                break;
        }

    }

    // static class utility

    static Class queryAgentClass;

    static Class componentDataClass;

    /**
     * The checked ClassNotFoundException is wrapped in a NoClassDefFoundError, so the static field
     * initializers above can call this without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
