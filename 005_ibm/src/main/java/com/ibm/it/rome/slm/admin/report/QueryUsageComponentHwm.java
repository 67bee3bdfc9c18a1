/*
 * Computes high-water mark statistics for one component over a time window of hourRange ending at
 * the snapshot time. As a QueryJDBCFill with one step, createQueryStatement returns a single row
 * carrying componentId as id, and createQueryFillStatement supplies the step's query. That query
 * has exactly one ? placeholder whether it is the real usage query or the empty dummy.
 * fillWithRecordSet passes the usage rows to fillHwm, which builds a usage event list, computes
 * statistics and writes the high-water mark, its date and the average into HwmData.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageEventListBuilder;
import com.ibm.it.rome.slm.admin.bl.UsageEventListComponent;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.server.AbstractHWMFilter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class QueryUsageComponentHwm extends QueryJDBCFill {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUsageComponentHwm.queryUsageComponentHwmClass == null ? (QueryUsageComponentHwm.queryUsageComponentHwmClass = loadClass("com.ibm.it.rome.slm.admin.report.QueryUsageComponentHwm")) : QueryUsageComponentHwm.queryUsageComponentHwmClass);

  private final static Class[] dataLevelTypes = { (QueryUsageComponentHwm.hwmDataClass == null ? (QueryUsageComponentHwm.hwmDataClass = loadClass("com.ibm.it.rome.slm.admin.report.HwmData")) : QueryUsageComponentHwm.hwmDataClass) };

  /**
   * One fill step, which is why only queryFillStatement[0][0] is set and fillWithRecordSet acts
   * only on querySetId 0.
   */
  private static final int[] NUMBER_OF_STEPS = {1};

  public Class[] getDataLevelTypes() {
    return dataLevelTypes;
  }

  protected int getTransactionIsolationLevel() {
    return Connection.TRANSACTION_READ_UNCOMMITTED;
  }

  public QueryUsageComponentHwm() {

    super(NUMBER_OF_STEPS);

  }

  private Long    customerId      = null;
  private Date    snapshotTime    = null;
  private Integer hourRange       = null;
  private Long    componentId     = null;
  private Integer componentTreeLevel = null;

  private Long[]   agentIdList       = null;
  private Long[]   divisionIdList    = null;
  private String   agentName         = null;
  private String[] agentOsNameList   = null;
  private Long[]   userIdList        = null;
  private String   userLastName      = null;
  private String   userLogonName     = null;

  @Override
  protected boolean preFetchInputParameters() throws SlmException {

    customerId       = (Long)    queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
    snapshotTime     = (Date)    queryParameterMap.get(QueryParameterType.TIME);
    componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
    componentId      = (Long)    queryParameterMap.get(QueryParameterType.COMPONENT_ID);

    // Unlike the per-component count report, a single componentId is mandatory here.
    if (customerId == null || snapshotTime == null || componentId == null || componentTreeLevel == null) {
      trace.log("missing mandatory parameters in " + getClass());
      trace.log(queryParameterMap.toString());
      throw new IllegalArgumentException("Invalid paramater for " + getClass());
    }

    // hourRange is optional; when null the fill step runs the dummy query and no statistics are
    // written.
    hourRange = (Integer)queryParameterMap.get(QueryParameterType.HOUR_RANGE);

    // Search criteria
    divisionIdList   = (Long[])  queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
    agentName        = (String)  queryParameterMap.get(QueryParameterType.AGENT_NAME);
    agentOsNameList  = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
    agentIdList      = PreFetchQueryUtility.getAgentIdList(queryParameterMap);
    userIdList       = (Long[])  queryParameterMap.get(QueryParameterType.USER_ID_LIST);
    userLogonName    = (String)  queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
    userLastName     = (String)  queryParameterMap.get(QueryParameterType.USER_LAST_NAME);

    // Validations
    checkDate(snapshotTime);

    // Always true: this report has no id list that could resolve to empty.
    return true;

  }

  @Override
  protected void createQueryStatement() {

    // componentId is concatenated as a literal and returned as the single main row, selected from
    // the dummy table.
    queryStatement = "SELECT " + componentId + " AS id " +
        "FROM " + SqlUtility.printDummyTable();

  }

  @Override
  protected void createQueryFillStatement() {

    // Without an hour range no high-water mark is computed, so a query returning no rows is used.
    queryFillStatement[0][0] = (hourRange == null ? createDummyQuery() : createHwmQuery());

  }

  private String createDummyQuery() {

    // 5=6 is never true, so no rows come back, while 1=? keeps one placeholder like
    // createHwmQuery's "= ?".
    String query = "SELECT 1 AS foo from " + SqlUtility.printDummyTable() +
        " WHERE 5=6 AND 1=?";

    return query;
  }

  private String createHwmQuery() {

    // The window starts hourRange before snapshotTime; fillHwm recomputes the same start so the
    // SQL window and the statistics window agree.
    Timestamp timeFrom = DbUtility.getDbTimestamp(SqlUtility.addTime(snapshotTime, 0, -hourRange.intValue(), 0));
    Timestamp time   = DbUtility.getDbTimestamp(snapshotTime);

    // release_id is the constant 1 for every row, so all sessions fall under one key, the one
    // fillHwm later looks up.
    SqlUtility.SqlQuery query   = new SqlUtility.SqlQuery("1 AS release_id, adm.usage_comp.start_time, adm.usage_comp.end_time ", "adm.usage_comp", null);
    StringBuffer where = query.getWhereCondition();

    // The component is given as "= ? " instead of a literal, so it is matched through the
    // hierarchy at componentTreeLevel from the bound parameter.
    DbUtility.buildCmpHierClause(query, "adm.usage_comp.component_id", "= ? ", componentTreeLevel, false);

    DbUtility.appendWhere(where, "adm.usage_comp.customer_id=" + customerId);

    // Take care of agent specific search conditions.
    if ( agentIdList == null && (agentName != null || agentOsNameList != null) ) {
      // The agent join is added only when no agent ids were resolved but a name or OS filter is
      // present.
      query.setTables(query.getTables() + " INNER JOIN adm.agent ON adm.usage_comp.agent_id=adm.agent.id");
      DbUtility.appendWhere(where, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
    } else {
      DbUtility.appendWhere(where, DbUtility.buildUsageAgentClause(divisionIdList, agentIdList));
    }

    // The user tables are joined only when a user filter is given, since the inner joins would
    // otherwise drop sessions without user rows.
    if (userIdList != null || userLogonName != null || userLastName != null) {
      String tableName = query.getTables() + " INNER JOIN adm.usage_comp_user ON adm.usage_comp.id=adm.usage_comp_user.usage_comp_id";
      query.setTables(tableName + " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
      DbUtility.appendWhere(where, DbUtility.buildUserClause(userIdList, userLogonName, userLastName, null));
    }

    // Selects sessions by start_time and end_time against the window from timeFrom to time, rather
    // than at the single instant used by the session reports.
    DbUtility.appendWhere(where, DbUtility.buildExtendedBetweenClause("adm.usage_comp", "start_time", "end_time", timeFrom, time));

    return query.toString();

  }

  @Override
  protected void fillWithRecordSet(ResultSet rs, EntityData entityData, int querySetId) throws SQLException {

    HwmData hwmData = (HwmData)entityData;

    // When hourRange is null the dummy query returned no rows, and fillHwm would fail on
    // hourRange.intValue(), so it is skipped.
    if (querySetId == 0 && hourRange != null) {
      fillHwm(rs, hwmData);
    }

  }

  private void fillHwm(ResultSet rs, HwmData hwmData) throws SQLException {

    Date timeFrom = SqlUtility.addTime(snapshotTime, 0, -hourRange.intValue(), 0);

    UsageEventListComponent listComponent = new UsageEventListBuilder().buildUsageEventListComponent(rs, snapshotTime, false);

    // Statistics are computed over the same window that createHwmQuery used.
    listComponent.calculateStatisticalData(timeFrom, snapshotTime);

    listComponent.insertEmptyFilter(new Long(1), 2);

    // Key 1 matches the constant release_id selected by createHwmQuery.
    AbstractHWMFilter filter = (AbstractHWMFilter)listComponent.getReleaseFilterMap().get(new Long(1)); // returns the filter for the release selected!

    hwmData.setHwm(new Integer(filter.getCurrentHwm()));
    hwmData.setHwmDate(filter.getCurrentHwmDate());
    hwmData.setAverage(new Float(filter.getCurrentAverage()));

  }

  static Class queryUsageComponentHwmClass;

  static Class hwmDataClass;

  /**
   * A ClassNotFoundException becomes NoClassDefFoundError, so the static initializers need no
   * checked exception handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e1) {
      throw new NoClassDefFoundError(e1.getMessage());
    }
  }

}
