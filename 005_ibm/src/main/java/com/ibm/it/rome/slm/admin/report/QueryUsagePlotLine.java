package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AbstractUsageEventList;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.UsageEventListBuilder;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
* The FSS query generates a <code>Result</code> tree in which each branch contains a set of
* component nodes along with their usage data during a specific period
* of time
* <br>
* The superclass <code>QueryJDBCFill</code> accesses the DB, triggers the fetching methods
* which are specified in this subclass in order to
* populate the result tree, and then returns the result
*
* @see com.ibm.it.rome.slm.report.Result
* @see com.ibm.it.rome.slm.report.QueryJDBCFill
*
 */
//------------------------------------------------------------------------------------
public class QueryUsagePlotLine extends QueryJDBCFill {

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUsagePlotLine.class);

    private static final Class[] dataLevelTypes = {
        PlotData.class
    };

    /**
     * The single step fills every result node with its plot line; it matches the one column of
     * queryFillStatement written in createQueryFillStatement.
     */
    private static final int[] NUMBER_OF_STEPS = { 1 };      // The number of steps this query has to perform


    //------------------------------------------------------------------------------------
    /**
     * The input parameters
     */

    // The input parameter COMPONENT_ID
    private Long componentId = null;

    // The input parameter CUSTOMER_ID
    private Long customerId = null;

    // The input parameter COMPONENT_TREE_LEVEL
    private Integer componentTreeLevel = null;

    // The input parameter END_TIME
    private Date endTime = null;

    // The input parameter START_TIME
    private Date startTime = null;

    // The input parameter PLOT_TYPE. It is possible to specify
    // a plot by license, a plot by capacity and a plot by session.
    private Short plotType = null;

    // This parameter is not compulsory
    // The id list of the required agents
    private Long[] agentIdList = null;

    // This parameter is not compulsory
    // The division list where the sessions have to be filtered
    private Long[] divisionIdList = null;

    // This parameter is not compulsory
    // The name of the agent the sessions belong to
    private String agentName = null;

    // This parameter is not compulsory
    // The agent o.s. list the sessions belong to
    private String[] agentOsNameList = null;

    // This parameter is not compulsory
    // The id list of the required users
    private Long[] userIdList = null;

    // This parameter is not compulsory
    // The last name of the user the sessions belong to
    private String userLastName = null;

    // This parameter is not compulsory
    // The logon name of the user the sessions belong to
    private String userLogonName = null;


    //------------------------------------------------------------------------------------

    /**
     * Default constructor
     */
    public QueryUsagePlotLine() {
        // The step count sizes the fill statements, so createQueryFillStatement may only write
        // index [0][0].
        super(NUMBER_OF_STEPS);
    }


    //------------------------------------------------------------------------------------

    /**
     * @see com.ibm.it.rome.slm.report.Query#getDataLevelTypes()
     */
    //------------------------------------------------------------------------------------
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }


    //------------------------------------------------------------------------------------

    /**
     * Returns the recommended connection transaction isolation to perform the query
     * @return <code>Connection.TRANSACTION_READ_UNCOMMITTED</code>
     * @see com.ibm.it.rome.slm.report.QueryJDBCFill#getTransactionIsolationLevel()
     */
    //------------------------------------------------------------------------------------
    protected int getTransactionIsolationLevel() {
        // Dirty reads are accepted here, so the plot may include usage rows that are not yet
        // committed.
        return Connection.TRANSACTION_READ_UNCOMMITTED;
    }


    //------------------------------------------------------------------------------------

    /**
     * @see com.ibm.it.rome.slm.report.QueryJDBCFill#preFetchInputParameters()
     */
    //------------------------------------------------------------------------------------
    protected boolean preFetchInputParameters() throws SlmException {

        // Fetch input parameters
        componentId = (Long) queryParameterMap.get(QueryParameterType.COMPONENT_ID);
        // These six values are mandatory; the check below rejects the request if any of them is
        // null.
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        endTime = (Date) queryParameterMap.get(QueryParameterType.END_TIME);
        startTime = (Date) queryParameterMap.get(QueryParameterType.START_TIME);
        plotType = (Short) queryParameterMap.get(QueryParameterType.PLOT_TYPE);
        componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);

        // Check mandatory input parameters
        if (componentId == null || startTime == null || endTime == null || customerId == null || plotType == null ||
                componentTreeLevel == null) {
            trace.log("missing mandatory parameters in " + this.getClass());
            trace.log(queryParameterMap.toString());
            // A missing mandatory value is a caller error, so it fails fast instead of returning
            // an empty result.
            throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
        }

        // Optional filters are read only after the mandatory check; a null value means the filter
        // is left out of the SQL.
        userIdList = (Long[]) queryParameterMap.get(QueryParameterType.USER_ID_LIST);
        userLogonName = (String) queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
        userLastName = (String) queryParameterMap.get(QueryParameterType.USER_LAST_NAME);
        divisionIdList = (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        agentName = (String) queryParameterMap.get(QueryParameterType.AGENT_NAME);
        agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
        agentIdList = PreFetchQueryUtility.getAgentIdList(queryParameterMap);

        // Check start time and end time parameters
        checkDates(startTime, endTime, true);

        // An agent list that is present but empty means no agent matched, so false skips the
        // query; a null list means no agent filter at all.
        return (agentIdList == null || agentIdList.length > 0);
    }


    //------------------------------------------------------------------------------------

    /**
     * @see com.ibm.it.rome.slm.report.QueryJDBCFill#createQueryStatement()
     */
    //------------------------------------------------------------------------------------
    protected void createQueryStatement() {
        // PLOT_BY_CAPACITY matches neither branch, so queryStatement is left unchanged for that
        // plot type.
        if (plotType.equals(ReportConstants.PLOT_BY_LICENSE)) {
            queryStatement = createQueryLicense();
        }
        else if (plotType.equals(ReportConstants.PLOT_BY_SESSION)) {
            // A session plot needs no lookup, so the component itself becomes the single node.
            queryStatement = createQuerySession();
        }
    }


    //------------------------------------------------------------------------------------

    /**
     * Calculates the confidence level of the collected data
     * @return the confidence level
     * @see com.ibm.it.rome.slm.report.QueryJDBCFill#calculateConfidenceLevel()
     */
    //------------------------------------------------------------------------------------
    protected Double calculateConfidenceLevel() throws SlmException {
        return (new ConfidenceLevel().getConfidenceLevel(this));
    }


    //------------------------------------------------------------------------------------

    /**
     * Creates the query to fetch license data
     * @return the generated query statement
     */
    //------------------------------------------------------------------------------------
    private String createQueryLicense() { 
        // Licenses are picked by their state at endTime, and their links and procurement dates by
        // overlap with the whole period.
        Timestamp endTimestamp = DbUtility.getDbTimestamp(endTime);
        Timestamp startTimestamp = DbUtility.getDbTimestamp(startTime);
        String tables = 
                 "adm.license_h, adm.plic_comp_hrel, adm.plicense_h";
        String columns = 
                "DISTINCT adm.license_h.id, adm.plicense_h.license_type, adm.plicense_h.capacity_type";
        String orderby = "adm.license_h.id";
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(columns, tables, null, null, orderby);
        StringBuffer whereCondition = query.getWhereCondition();
        DbUtility.appendWhere(whereCondition, "adm.license_h.plicense_id = adm.plic_comp_hrel.plicense_id");
        DbUtility.appendWhere(whereCondition, "adm.plicense_h.id = adm.license_h.plicense_id");
        DbUtility.appendWhere(whereCondition, "adm.license_h.customer_id=" + customerId);
        // Only procured licenses whose type is in the use list are plotted.
        DbUtility.appendWhere(whereCondition, "adm.plicense_h.license_type " + DbUtility.buildInClause(ProcuredLicense.LICENSE_TYPE_USE_ARRAY));
        SqlUtility.SqlQuery subquery = DbUtility.buildNavigateHierarchyClause(componentTreeLevel, "= " + componentId);
        // The component filter walks the component hierarchy from componentId down to
        // componentTreeLevel.
        DbUtility.appendWhere(whereCondition, "adm.plic_comp_hrel.component_id IN ( " + subquery + " )");
        DbUtility.appendWhere(whereCondition, DbUtility.buildBetweenClause("adm.license_h", endTimestamp, "start_time", "end_time"));
        DbUtility.appendWhere(whereCondition, DbUtility.buildExtendedBetweenClause("adm.plic_comp_hrel", "start_time", "end_time", startTimestamp, endTimestamp));
        DbUtility.appendWhere(whereCondition, DbUtility.buildBetweenClause("adm.plicense_h", endTimestamp, "start_time", "end_time"));
        DbUtility.appendWhere(whereCondition, DbUtility.buildExtendedBetweenClause("adm.plicense_h", "start_date", "expiration_date", startTimestamp, endTimestamp));
        return query.toString();
    }


    //------------------------------------------------------------------------------------

    /**
     * Creates the query to fetch session data
     * @return the generated query statement
     */
    //------------------------------------------------------------------------------------
    private String createQuerySession() {
        // A one-row select on the dummy table returns componentId as the only id, so the fetch
        // loop builds exactly one node.
        String columns = componentId + " AS id";
        String tables = SqlUtility.printDummyTable();
        return "SELECT " + columns + " FROM " + tables;
    }


    //------------------------------------------------------------------------------------

    /**
     * Fills the query result tree
     * @see com.ibm.it.rome.slm.report.QueryJDBC#fetchQueryRecordSet(java.sql.ResultSet)
     */
    //------------------------------------------------------------------------------------
    protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
        while (rs.next()) {
            // Column 1 is the node id, either a license id or the component id.
            Result node = createNode(rs.getLong(1), dataLevelTypes[0], true);
            rootResult.addChild(node);
            // Columns 2 and 3 exist only in the license query, so they are read only for license
            // plots.
            if (plotType.equals(ReportConstants.PLOT_BY_LICENSE)) {
                int type = rs.getInt(2);
                int capacity = rs.getInt(3);
                PlotData entityData = (PlotData) node.getEntityData();
                entityData.setIpla(ProcuredLicense.isIplaLicenseType(type));
                // The scale set here is passed later to buildPlotLine, so it has to be in place
                // before the fill step runs.
                entityData.setScale(CapacityType.getFactorRatioToShow(capacity));
            }
        }
    }


    //------------------------------------------------------------------------------------

    /**
     * @see com.ibm.it.rome.slm.report.QueryJDBCFill#createQueryFillStatement()
     */
    //------------------------------------------------------------------------------------
    protected void createQueryFillStatement() {
        // Every plot type other than session gets the license query, PLOT_BY_CAPACITY included.
        queryFillStatement[0][0] = (plotType.equals(ReportConstants.PLOT_BY_SESSION)) ? createSessionPlotQuery() : createLicensePlotQuery();
    }


    //------------------------------------------------------------------------------------

    /**
     * Creates the query to fetch license usage stairs
     * @return the generated query statement
     */
    //------------------------------------------------------------------------------------
    private String createLicensePlotQuery() {
        Timestamp startTimestamp = DbUtility.getDbTimestamp(startTime);
        Timestamp endTimestamp = DbUtility.getDbTimestamp(endTime);
        String tables = "adm.usage_lic";
        // The constant first column stands in the place of the key column; the real license id is
        // bound through the parameter below.
        String columns = 
                "1 AS license_id, " +
                "adm.usage_lic.start_time, " +
                "adm.usage_lic.end_time, " +
                "adm.usage_lic.quantity, " +
                "adm.usage_lic.pool_hash, " +
                "adm.usage_lic.pool_capacity, " +
                "adm.usage_lic.lpar_hash, " +
                "adm.usage_lic.lpar_capacity, " +
                "adm.usage_lic.node_hash, " +
                "adm.usage_lic.node_capacity ";
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(columns, tables, null);
        StringBuffer whereCondition = query.getWhereCondition();
        // The placeholder is bound to the id of each license node as the fill runs.
        DbUtility.appendWhere(whereCondition, "adm.usage_lic.license_id = ?");
        DbUtility.buildCmpHierClause(query, "adm.usage_lic.component_id", "= " + componentId, componentTreeLevel, false);
        // The usage_comp join is added once, and only when an agent or division filter needs it.
        if (agentIdList != null || divisionIdList != null || agentName != null || agentOsNameList != null) {
            query.setTables(query.getTables() + " INNER JOIN adm.usage_comp ON adm.usage_lic.usage_comp_id = adm.usage_comp.id");
            // Explicit agent ids take precedence; the agent table is joined only when filtering by
            // name or OS without ids.
            if (agentIdList != null || (agentName == null && agentOsNameList == null)) {
                DbUtility.appendWhere(whereCondition, DbUtility.buildUsageAgentClause(divisionIdList, agentIdList));
            }
            else {
                query.setTables(query.getTables() + " INNER JOIN adm.agent ON adm.usage_comp.agent_id=adm.agent.id");
                DbUtility.appendWhere(whereCondition, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
            }
        }
        // The user joins match usage_comp_user.user against enduser.logon_name, so a session
        // matches a user only by logon name.
        if (userIdList != null || userLogonName != null || userLastName != null) {
            query.setTables(query.getTables() + " INNER JOIN adm.usage_comp_user ON adm.usage_lic.usage_comp_id=adm.usage_comp_user.usage_comp_id"); 
            query.setTables(query.getTables() + " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
            DbUtility.appendWhere(whereCondition, DbUtility.buildUserClause(userIdList, userLogonName, userLastName, null));
        }
        // Usage intervals that overlap the requested period are kept, including those that only
        // partly fall inside it.
        DbUtility.appendWhere(whereCondition, DbUtility.buildExtendedBetweenClause("adm.usage_lic", "start_time", "end_time", startTimestamp, endTimestamp));
        return query.toString();
    }


    //------------------------------------------------------------------------------------

    /**
     * Creates the query to fetch session usage stairs
     * @return the generated query statement
     */
    //------------------------------------------------------------------------------------
    private String createSessionPlotQuery() {
        Timestamp startTimestamp = DbUtility.getDbTimestamp(startTime);
        Timestamp endTimestamp = DbUtility.getDbTimestamp(endTime);
        String tables = "adm.usage_comp";
        String columns =
                "1 AS release_id, " +
                "adm.usage_comp.start_time, " +
                "adm.usage_comp.end_time";
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(columns, tables, null);
        StringBuffer whereCondition = query.getWhereCondition();
        // The condition always holds; it only gives the bound node id a placeholder so this query
        // takes the same parameter as the license query.
        DbUtility.appendWhere(whereCondition, "? >=0");
        DbUtility.buildCmpHierClause(query, "adm.usage_comp.component_id", "= " + componentId.toString(), componentTreeLevel, false);
        DbUtility.appendWhere(whereCondition, "adm.usage_comp.customer_id = " + customerId);
        // Unlike license plots, buildUsageAgentClause is applied even when no agent filter is
        // given at all.
        if (agentIdList == null && (agentName != null || agentOsNameList != null)) {
            query.setTables(query.getTables() + " INNER JOIN adm.agent ON adm.usage_comp.agent_id=adm.agent.id");
            DbUtility.appendWhere(whereCondition, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
        }
        else {
            DbUtility.appendWhere(whereCondition, DbUtility.buildUsageAgentClause(divisionIdList, agentIdList));
        }
        if (userIdList != null || userLogonName != null || userLastName != null) {
            query.setTables(query.getTables() + " INNER JOIN adm.usage_comp_user ON adm.usage_comp.id=adm.usage_comp_user.usage_comp_id"); 
            query.setTables(query.getTables() + " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
            DbUtility.appendWhere(whereCondition, DbUtility.buildUserClause(userIdList, userLogonName, userLastName, null));
        }
        DbUtility.appendWhere(whereCondition, DbUtility.buildExtendedBetweenClause("adm.usage_comp", "start_time", "end_time", startTimestamp, endTimestamp));
        return query.toString();
    }


    //------------------------------------------------------------------------------------

    /**
     * Appends the usage stairs to the effectiveData
     * @see com.ibm.it.rome.slm.report.QueryJDBCFill#fillWithRecordSet(java.sql.ResultSet, com.ibm.it.rome.slm.report.EntityData, int)
     */
    //------------------------------------------------------------------------------------
    protected void fillWithRecordSet(ResultSet rs, EntityData effectiveData, int stepThis) throws SQLException {
        fillPlot(rs, (PlotData) effectiveData);
    }


    //------------------------------------------------------------------------------------

    /**
     * Extracts the plotline from the resultset and fills the plot data
     * @param rs the resultset
     * @param plotData the data to be filled
     * @throws SQLException
     */
    //------------------------------------------------------------------------------------
    private void fillPlot(ResultSet rs, PlotData plotData) throws SQLException {

        PlotLine plotLine = null;
        
        UsageStatistics statistics = null;

        // The event list holds a single root filter under this fixed key; the same key is used to
        // read it back and to build the line.
        Long id = new Long(1);

        int filterType = 0;

        UsageEventListBuilder sessionListBuilder = new UsageEventListBuilder();
        
        // Both builders take endTime and read the columns of the matching fill query, so the
        // column order must not change.
        AbstractUsageEventList usageEventList = 
            (plotType.equals(ReportConstants.PLOT_BY_SESSION)) ? 
              sessionListBuilder.buildUsageEventListComponent(rs, endTime, true) : 
              sessionListBuilder.buildUsageEventListLicense(rs, endTime, true, plotData.isIpla());
        
        // Filter type 2 is used for session plots, 1 for license plots
        filterType = (plotType.equals(ReportConstants.PLOT_BY_SESSION)) ? 2 : 1;

        // Statistics have to be computed before the empty filter is inserted and read.
        usageEventList.calculateStatisticalData(startTime, endTime);
        usageEventList.insertEmptyFilter(id, filterType);
        
        AbstractHWMFilter rootFilter = (AbstractHWMFilter) usageEventList.getFilterMap(filterType).get(id);
        
        plotLine = usageEventList.buildPlotLine(id, filterType, plotData.getScale());
        
        // The statistics are only traced and are never stored in plotData.
        statistics = UsageStatistics.getStatistics(rootFilter);
                
        plotData.setPlotLine(plotLine);

        // Building the strings costs work, so they are built only when trace level 8 is on.
        if (trace.isTraceable(8)) {
            trace.data("plotLine for component " + plotData.getId() + ":" + plotLine);
            trace.data("statistics for component " + plotData.getId() + ":" + statistics);
        }
    }

}
