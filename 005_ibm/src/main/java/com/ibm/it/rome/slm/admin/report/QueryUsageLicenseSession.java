/*
 * Lists the usage component ids recorded against one license at a snapshot time.
 * preFetchInputParameters checks the mandatory parameters, gathers the optional agent, division
 * and user filters, and records the snapshot as historicalTime. createQueryStatement turns those
 * fields into a usage_lic query for the license and component hierarchy, adding agent and user
 * joins only when their filters are set, and keeps rows whose interval covers the snapshot.
 * calculateConfidenceLevel hands this query to ConfidenceLevel.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.Date;

public class QueryUsageLicenseSession extends QueryJDBC {
    
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUsageLicenseSession.class);
    
    private static final Class[] dataLevelTypes = new Class[]{
        UsageSessionData.class,
    };
    
    /**
     * These fields are filled by preFetchInputParameters, which must run before
     * createQueryStatement reads them.
     */
    Long licenseId = null;
    Long customerId = null;
    Long componentId = null;
    Integer componentTreeLevel = null;
    Date snapshotTime = null;
    Long[] agentIdList = null;
    Long[] divisionIdList = null;
    String agentName = null;
    String[] agentOsNameList = null;
    Long[] vendorIdList = null;
    Long[] userIdList = null;
    String userLastName = null;
    String userLogonName = null;

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }
    
    protected boolean preFetchInputParameters() throws SlmException {

        this.licenseId = (Long) queryParameterMap.get(QueryParameterType.LICENSE_ID);
        this.customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        this.snapshotTime = (Date) queryParameterMap.get(QueryParameterType.TIME);
        this.componentId = (Long) queryParameterMap.get(QueryParameterType.COMPONENT_ID);
        this.componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
        if (this.licenseId == null || this.snapshotTime == null || this.customerId == null ||
            this.componentId == null || this.componentTreeLevel == null) 
        {
            trace.log("missing mandatory parameters in " + this.getClass());
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
        }
        this.userIdList = (Long[]) queryParameterMap.get(QueryParameterType.USER_ID_LIST);
        this.userLogonName = (String) queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
        this.userLastName = (String) queryParameterMap.get(QueryParameterType.USER_LAST_NAME);
        this.divisionIdList = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
        this.agentName = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
        this.agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
        this.agentIdList = PreFetchQueryUtility.getAgentIdList(queryParameterMap);
        
        // historicalTime is set to the snapshot after the date check, so both use the same moment.
        checkDate(snapshotTime);

        historicalTime = snapshotTime;

        // Returns false only when an agent id list is present but empty. If it is null (no agent
        // filter) or holds any ids, the result is true.
        return agentIdList == null || agentIdList.length > 0;
    }

    protected void createQueryStatement() {
        
        Timestamp timestamp = DbUtility.getDbTimestamp(this.snapshotTime);
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(
            "adm.usage_lic.usage_comp_id", 
            "adm.usage_lic", 
            null, 
            null, 
            "adm.usage_lic.end_time, adm.usage_lic.start_time");

        StringBuffer tempWhere = query.getWhereCondition();
        // The license id is written into the SQL as a literal; the component clause that follows
        // is built by DbUtility from the component id and tree level.
        DbUtility.appendWhere(tempWhere, new StringBuffer("adm.usage_lic.license_id=").append(this.licenseId).toString());
        DbUtility.buildCmpHierClause(query, "adm.usage_lic.component_id", new StringBuffer("= ").append(componentId).toString(), componentTreeLevel, false);

        // This follows the same join rules as the HWM fill query. Any agent filter joins
        // usage_comp; name or OS filters without agent ids also join agent and use
        // buildAgentClause. Every other case uses buildUsageAgentClause on division and agent ids.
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
        
        // User filters join usage_comp_user and then enduser by logon name, and buildUserClause
        // applies ids, logon name and last name.
        if (userIdList != null || userLogonName != null || userLastName != null) {
            query.setTables(query.getTables()
                + " INNER JOIN adm.usage_comp_user ON adm.usage_lic.usage_comp_id=adm.usage_comp_user.usage_comp_id"
                + " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
            DbUtility.appendWhere(tempWhere, DbUtility.buildUserClause(userIdList, userLogonName, userLastName, null));
        }
        
        // Only usage rows whose start_time/end_time interval covers the snapshot timestamp are
        // kept, the same test the HWM report applies to license history rows.
        DbUtility.appendWhere(tempWhere, DbUtility.buildBetweenClause("adm.usage_lic", timestamp, "start_time", "end_time"));

        queryStatement = query.toString();
    }

    /**
     * A new ConfidenceLevel is created on each call, and it receives this query object itself.
     */
    protected Double calculateConfidenceLevel() throws SlmException {

        return new ConfidenceLevel().getConfidenceLevel(this);
    }
}
