/*
 * Builds a high-water-mark figure for one license at a snapshot time. preFetchInputParameters
 * copies the parameter map into fields. createQueryStatement selects the license history row and
 * its plicense_h row valid at that time, and fetchQueryRecordSet turns each row into an HwmData
 * child of the root result. createQueryFillStatement then picks the data-level-0 fill query.
 * fillWithRecordSet passes its usage rows to a usage event list, which yields the peak, its date
 * and the average over the hours before the snapshot. The fields set during pre-fetch are read by
 * both statement builders and the fill step, so pre-fetch must run first.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageEventListBuilder;
import com.ibm.it.rome.slm.admin.bl.UsageEventListLicense;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class QueryUsageLicenseHwm extends QueryJDBCFill {

    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2004. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUsageLicenseHwm.class);
    
    /**
     * There is one entry per data level, so the single level holds HwmData nodes; NUMBER_OF_STEPS
     * gives that level one fill statement, which is the queryFillStatement[0][0] slot set in
     * createQueryFillStatement.
     */
    private static final Class[] dataLevelTypes = new Class[]{
        HwmData.class,
    };
    
    private static final int[] NUMBER_OF_STEPS = new int[]{
        1
    };
    
    /**
     *  Customer ID
     */
    private Long customerId = null;
    
    private Date snapshotTime = null;

    /**
     * Optional: when null, the fill step uses a query that matches no rows and fillWithRecordSet
     * leaves HWM, date and average unset.
     */
    private Integer hourRange = null;
    
    private Long licenseId = null;
    
    /**
     *  Component ID
     */
    private Long componentId = null;

    /**
     *  Component Tree Level
     */
    private Integer componentTreeLevel = null;

    /**
     *  Agent ID
     */
    private Long[] agentIdList = null;

    private Long[] divisionIdList = null;
    
    private String agentName = null;
    
    private String[] agentOsNameList = null;
    
    /**
     *  User ID
     */
    private Long[] userIdList = null;
    
    /**
     *  User Last Name
     */
    private String userLastName = null;

    /**
     *  User Logon Name
     */
    private String userLogonName = null;

    public QueryUsageLicenseHwm() {
        super(NUMBER_OF_STEPS);
    }
    
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /**
     * Uncommitted reads mean these report queries do not wait on open write transactions, and they
     * may see rows that are not yet committed.
     */
    protected int getTransactionIsolationLevel() {
        return Connection.TRANSACTION_READ_UNCOMMITTED;
    }

    /**
     * Throws IllegalArgumentException if any of customer, time, license, component or tree level
     * is missing, after tracing the whole map. The optional filters may stay null, and each null
     * filter leaves its join and clause out of the fill query. Otherwise it always returns true.
     */
    protected boolean preFetchInputParameters() throws SlmException {

        this.customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        this.snapshotTime = (Date) queryParameterMap.get(QueryParameterType.TIME);
        this.componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
        this.componentId = (Long) queryParameterMap.get(QueryParameterType.COMPONENT_ID);
        this.licenseId = (Long) queryParameterMap.get(QueryParameterType.LICENSE_ID);
        if (this.customerId == null || this.snapshotTime == null || this.licenseId == null ||
            this.componentId == null || this.componentTreeLevel == null) 
        {
            trace.log("missing mandatory parameters in " + this.getClass());
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
        }
        this.hourRange = (Integer) queryParameterMap.get(QueryParameterType.HOUR_RANGE);
        
        this.divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        this.agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
        this.agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
        this.agentIdList = PreFetchQueryUtility.getAgentIdList(queryParameterMap);
        this.userIdList = (Long[])queryParameterMap.get(QueryParameterType.USER_ID_LIST);
        this.userLogonName = (String)queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
        this.userLastName = (String)queryParameterMap.get(QueryParameterType.USER_LAST_NAME);

        checkDate(snapshotTime);

        return true;
    }

    protected void createQueryStatement() {

        Timestamp timestamp = DbUtility.getDbTimestamp(this.snapshotTime);
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(
            "adm.license_h.id, adm.plicense_h.capacity_type, adm.plicense_h.license_type",
            "adm.license_h, adm.plicense_h",
            null);

        StringBuffer tempWhere = query.getWhereCondition();
        // The license id is written into the SQL text as a literal, not bound as a parameter.
        DbUtility.appendWhere(tempWhere, new StringBuffer("adm.license_h.id = ").append(this.licenseId).toString());
        DbUtility.appendWhere(tempWhere, "adm.plicense_h.id = adm.license_h.plicense_id");
        // Both history tables must have a start_time/end_time interval that covers the snapshot
        // timestamp, so the capacity type and license type come from the versions in force at that
        // moment.
        DbUtility.appendWhere(tempWhere, DbUtility.buildBetweenClause("adm.license_h", timestamp, "start_time", "end_time"));
        DbUtility.appendWhere(tempWhere, DbUtility.buildBetweenClause("adm.plicense_h", timestamp, "start_time", "end_time"));
        queryStatement = query.toString();
    }

    /**
     * Column 1 (license id) keys the node, column 2 gives the capacity type, and column 3 is
     * reduced by LicenseType.isIPLA to a flag that fillHwm later passes to the event list builder.
     */
    protected void fetchQueryRecordSet(ResultSet resultSet) throws SQLException {

        while (resultSet.next()) {
            // create the new data element
            Result dataResult = createNode(resultSet.getLong(1), HwmData.class, true);
            HwmData tempData = (HwmData)dataResult.getEntityData();
            tempData.setCapacityType(resultSet.getInt(2));
            tempData.setIpla(LicenseType.isIPLA(resultSet.getInt(3)));
            rootResult.addChild(dataResult);
        }

    }

    protected void createQueryFillStatement() {
        
        // Prepare the query to fill the data relative to the root component
        queryFillStatement[0][0] = hourRange == null ? createDummyQuery() : createHwmQuery();
    }

    private String createDummyQuery() {
        return new StringBuffer(
            "SELECT 1 AS foo from ")
            .append(SqlUtility.printDummyTable())
            .append(" WHERE 5=6 AND 1=?").toString();
    }

    private String createHwmQuery() {
        // The window start is the snapshot shifted back by hourRange through SqlUtility.addTime,
        // which is the same start fillHwm uses for its statistics, so the query window and the
        // computed window agree.
        Timestamp timestampStart = DbUtility.getDbTimestamp(SqlUtility.addTime(snapshotTime, 0, -hourRange.intValue(), 0));
        Timestamp timestampEnd = DbUtility.getDbTimestamp(snapshotTime);
        
        // The constant 1 in the first column matches the key 1 that fillHwm uses when it adds and
        // looks up its license filter.
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(
            "1 AS license_id, adm.usage_lic.start_time, adm.usage_lic.end_time, adm.usage_lic.quantity, adm.usage_lic.pool_hash, adm.usage_lic.pool_capacity, adm.usage_lic.lpar_hash, adm.usage_lic.lpar_capacity, adm.usage_lic.node_hash, adm.usage_lic.node_capacity ",
            "adm.usage_lic", 
            null
        );

        StringBuffer tempWhere = query.getWhereCondition();
        DbUtility.appendWhere(tempWhere, "adm.usage_lic.license_id = ?");
        DbUtility.buildCmpHierClause(query, "adm.usage_lic.component_id", new StringBuffer("= ").append(componentId).toString(), componentTreeLevel, false);

        // Any agent filter joins usage_comp. If agent ids are absent but a name or OS list is
        // given, agent is also joined and buildAgentClause, which also takes the customer id,
        // applies. In every other case buildUsageAgentClause filters by division and agent ids on
        // usage_comp.
        if (agentIdList != null || divisionIdList != null || agentName != null || agentOsNameList != null) {
            
            query.setTables(query.getTables() + " INNER JOIN adm.usage_comp ON adm.usage_lic.usage_comp_id = adm.usage_comp.id");
            
            if (agentIdList == null && (agentName != null || agentOsNameList != null)) {
                query.setTables(query.getTables() + " INNER JOIN adm.agent ON adm.usage_comp.agent_id=adm.agent.id");
                DbUtility.appendWhere(tempWhere, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
            }
            else {
                DbUtility.appendWhere(tempWhere, DbUtility.buildUsageAgentClause(divisionIdList, agentIdList));
            }
            
        }
        // User filters reach enduser through usage_comp_user, matching on logon name rather than
        // on a numeric id.
        if (userIdList != null || userLogonName != null || userLastName != null) {
            query.setTables(query.getTables()
                + " INNER JOIN adm.usage_comp_user ON adm.usage_lic.usage_comp_id=adm.usage_comp_user.usage_comp_id"
                + " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
            DbUtility.appendWhere(tempWhere, DbUtility.buildUserClause(userIdList, userLogonName, userLastName, null));
        }

        // Rows are limited by their start_time/end_time against both window bounds, from snapshot
        // minus hourRange up to the snapshot.
        DbUtility.appendWhere(tempWhere, DbUtility.buildExtendedBetweenClause("adm.usage_lic", "start_time", "end_time", timestampStart, timestampEnd));
        return query.toString();
    }
    
    protected void fillWithRecordSet(ResultSet fillRecordSet, EntityData entityData, int queryDataLevel) throws SQLException {
        
        HwmData tempData = (HwmData) entityData;
        switch (queryDataLevel) {
            case 0 :
                // Without this check fillHwm would call hourRange.intValue() on null; with the
                // dummy query there are no rows to use anyway.
                if (hourRange != null)
                    fillHwm(fillRecordSet, tempData);
                break;
        }
    }
    
    /**
     * Builds the event list from the fill rows up to the snapshot, using the node's IPLA flag. It
     * computes statistics between the window start and the snapshot, then adds an empty filter
     * keyed 1. It reads that filter's current HWM, the HWM date and the average into the node.
     */
    private void fillHwm(ResultSet fillRecordSet, HwmData tempData) throws SQLException {
        Date startTime = SqlUtility.addTime(snapshotTime, 0, -hourRange.intValue(), 0);
        UsageEventListBuilder usageEventListBuilder = new UsageEventListBuilder();
        UsageEventListLicense.License eventListLicense = usageEventListBuilder.buildUsageEventListLicense(fillRecordSet, snapshotTime, false, tempData.isIpla());
        eventListLicense.calculateStatisticalData(startTime, snapshotTime);
        Long filterLicenseId = new Long(1);
        eventListLicense.insertEmptyFilter(filterLicenseId, 1);
        AbstractHWMFilter licenseFilter = (AbstractHWMFilter)eventListLicense.getLicenseFilterMap().get(filterLicenseId);
        tempData.setHwm(new Integer(licenseFilter.getCurrentHwm()));
        tempData.setHwmDate(licenseFilter.getCurrentHwmDate());
        tempData.setAverage(new Float(licenseFilter.getCurrentAverage()));

    }
}
