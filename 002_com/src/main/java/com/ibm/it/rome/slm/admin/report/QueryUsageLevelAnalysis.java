/*
 * Builds and runs the usage level analysis report: one result row per software product with either
 * its peak (high water mark) usage or its average daily usage over a day range, for a customer or,
 * when a division is given, for that division. preFetchInputParameters must run first, because it
 * reads and validates the parameter map and fills the fields that the SQL builders read.
 * createQueryStatement then chooses the peak or average query from the threshold type.
 * fetchQueryRecordSet turns each returned row into a ComponentData child of the root result and,
 * unless ordering is by name, sorts the children by quantity, largest first.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Date;

/**
 * Usage level analysis report query.
 */
public class QueryUsageLevelAnalysis extends QueryJDBC {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private static final TraceHandler.TraceFeeder trace =
    new TraceHandler.TraceFeeder(QueryUsageLevelAnalysis.class);


  private Long customerId = null;
  private Date endDay = null;
  private Date startDay = null;
  private Long[] programIdList = null;
  private String programName = null;
  private Long[] platformIdList = null;
  private Long[] vendorIdList = null;
  private Short programLicType = null;
  private Integer programTreeLevel = null;
  private Long divisionId = null;
  private Integer thresholdMax = null;
  private Integer thresholdMin = null;
  private Short thresholdType = null;
  private Short orderType = null;
  private boolean isOrderedByName = false;
  /**
   * True when products with no usage in the period must still be listed, joined as null usage; set
   * in preFetchInputParameters and read by both query builders.
   */
  private boolean isZeroIncluded = false;
  private Boolean replaced;

  /**
   * The report has a single data level, whose entries are ComponentData.
   */
  static private final Class[] dataLevelTypes =
  {
    ComponentData.class
  };

  static private final long MS_PER_HOUR = 60*60*1000;
  static private final long MS_PER_DAY = 24*MS_PER_HOUR;

  public QueryUsageLevelAnalysis() {}

  public Class[] getDataLevelTypes() {
    return dataLevelTypes;
  }
  /**
   * READ_UNCOMMITTED lets the report read usage rows that other transactions have not yet
   * committed.
   */
  protected int getTransactionIsolationLevel() {
      return Connection.TRANSACTION_READ_UNCOMMITTED;
  }

  
  /**
   * Reads every report parameter into fields and fails when a required one is missing, when the
   * dates are out of range, or when the request could match too many products. It returns false
   * only when a product id list was resolved but is empty.
   */
  protected boolean preFetchInputParameters() throws SlmException {

    customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
    endDay = (Date) queryParameterMap.get(QueryParameterType.END_TIME);
    startDay = (Date) queryParameterMap.get(QueryParameterType.START_TIME);
    programTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
    thresholdType = (Short) queryParameterMap.get(QueryParameterType.THRESHOLD_TYPE);
    thresholdMax = (Integer) queryParameterMap.get(QueryParameterType.THRESHOLD_MAX);
    thresholdMin = (Integer) queryParameterMap.get(QueryParameterType.THRESHOLD_MIN);
    orderType = (Short) queryParameterMap.get(QueryParameterType.ORDER_TYPE);
    // The customer, both days, the order type, tree level and threshold type are required, plus at
    // least one of the two threshold bounds.
    if ( ( customerId == null ) || ( ( startDay == null ) || ( endDay == null ) )
        || ( orderType == null ) || ( programTreeLevel == null ) || ( thresholdType == null )
        || ( (thresholdMin == null) && (thresholdMax == null) ) )
    {
      throwMissingParameterException();
    }

    // check the end date range: can not be over the last day with aggregation data
    Date maxLimit = UsageDwhHandler.getLastDayWithAggregationData();
    // The end day is checked against the last day that has aggregated data, because both queries
    // read only the aggregated usage tables.
    compareDates(endDay, maxLimit);

    checkDates(startDay, endDay, false);
    isOrderedByName = orderType.equals(ReportConstants.ORDER_BY_NAME);


    programName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);

    platformIdList = getEntityIds((SelectionData[]) queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST));
    vendorIdList = (Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
    programLicType = (Short) queryParameterMap.get(QueryParameterType.COMPONENT_LIC_TYPE);

    programIdList = PreFetchQueryUtility.getComponentIdList(queryParameterMap);

    Boolean includeNeverUsed =
      (Boolean) queryParameterMap.get(QueryParameterType.INCLUDE_NEVER_USED_COMPONENTS);

    // Zero usage is kept when never-used products are requested (absent counts as yes) and the
    // lower bound is absent or negative. For example, min -1 keeps it, while min 0 drops it.
    isZeroIncluded =
      ((includeNeverUsed == null) || (includeNeverUsed.booleanValue()))
        && ((thresholdMin == null) || (thresholdMin.intValue() < 0));

    // apply radical restrictions
    if (isZeroIncluded
        && ((programIdList == null) && (programName == null))
        && ( (vendorIdList == null)
          && ((programLicType == null)
            || (!programLicType.equals(ReportConstants.COMPONENT_LIC_TYPE_LICENSED))))
          )
    {
      // Reached when zero usage is kept and no product ids, name, vendor list or licensed-only
      // type narrow the product set. Every catalogue product could then be listed, so the request
      // is refused.
      trace.log("either effective filter on component or lower bound greater than zero must be present");
      trace.log(queryParameterMap.toString());
      PreFetchQueryUtility.throwWideException();
    }

    replaced = (Boolean) queryParameterMap.get( QueryParameterType.SHOW_REPLACED_PRODUCTS );
    
    divisionId = (Long) queryParameterMap.get( QueryParameterType.DIVISION_ID );

    // A non-null but empty id list means the product filters matched nothing.
    return programIdList == null || programIdList.length > 0;
  }


  protected void createQueryStatement() {

    queryStatement = createAggregatedQueryStatement();
  }

  private String createAggregatedQueryStatement() {

    if ( thresholdType.equals(ReportConstants.HWM) ) {
      return createAggregatedHwmQueryStatement();
    }
    return createAggregatedAwmQueryStatement();
  }
  
  /**
   * Finds each product's peak together with when it happened, using three chained common table
   * expressions. prod_hwm holds the per-product maximum, prod_hwm_date the latest day that reached
   * it, and outerpk the row of that day carrying the time. The result is joined to the product
   * catalogue.
   */
  private String createAggregatedHwmQueryStatement() {
    
    final boolean isDivision = divisionId!=null;
    final String CTE_inner = isDivision? "adm.usage_h_div" : "adm.usage_h_prod";  

    final SqlUtility.SqlQuery CTE_prod_hwm_query = new SqlUtility.SqlQuery(
        "innerhwm.product_id, " +
        "MAX(innerhwm.hwm)",
        CTE_inner + " innerhwm",
        commonAggregatedCondition(isDivision, "innerhwm"),
        "innerhwm.product_id",
        null);
    // With a lower bound, products whose maximum does not exceed it are already dropped here,
    // before the date lookups.
    if (thresholdMin!=null) {
      CTE_prod_hwm_query.setHaving( "MAX(innerhwm.hwm) > " + thresholdMin.intValue() );
    }
    
    // A product may hit its maximum on several days; MAX(date_usage) keeps the latest one. For
    // example, peaks of 7 on day 3 and day 9 give day 9.
    final SqlUtility.SqlQuery CTE_prod_hwm_date_query = new SqlUtility.SqlQuery(
        "prod_hwm.product_id, " +
        "MAX(innerdate.date_usage), " +
        "prod_hwm.hwm",
        "prod_hwm, " + CTE_inner + " innerdate",
        commonAggregatedCondition(isDivision, "innerdate"),
        "prod_hwm.product_id, prod_hwm.hwm",
        null);
    DbUtility.appendWhere(
        CTE_prod_hwm_date_query.getWhereCondition(),
        "prod_hwm.product_id = innerdate.product_id");
    DbUtility.appendWhere(
        CTE_prod_hwm_date_query.getWhereCondition(),
        "prod_hwm.hwm = innerdate.hwm");

    // This level has no date filter of its own. Matching on product, day and peak value, plus the
    // customer or division, picks the row holding the peak's time.
    final SqlUtility.SqlQuery CTE_prod_hwm_row_query = new SqlUtility.SqlQuery(
        "prod_hwm_date.product_id, " +
        "prod_hwm_date.date_usage, " +
        "prod_hwm_date.hwm, " +
        "innerrow.hwm_time",
        "prod_hwm_date, " + CTE_inner + " innerrow",
        null);
    DbUtility.appendWhere(
        CTE_prod_hwm_row_query.getWhereCondition(),
        "prod_hwm_date.product_id = innerrow.product_id");
    DbUtility.appendWhere(
        CTE_prod_hwm_row_query.getWhereCondition(),
        "prod_hwm_date.date_usage = innerrow.date_usage");
    DbUtility.appendWhere(
        CTE_prod_hwm_row_query.getWhereCondition(),
        "prod_hwm_date.hwm = innerrow.hwm");
    if (isDivision) {
      DbUtility.appendWhere(
          CTE_prod_hwm_row_query.getWhereCondition(),
          "innerrow.division_id="+divisionId);
    }
    else {
      DbUtility.appendWhere(
          CTE_prod_hwm_row_query.getWhereCondition(),
          "innerrow.customer_id="+customerId);
    }

    // The outer join keeps products without any usage row, with null hwm, date and time.
    final String connector = isZeroIncluded ? "LEFT OUTER JOIN" : "INNER JOIN";
    final SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(
      "adm.swproduct.id, outerpk.hwm , outerpk.date_usage, outerpk.hwm_time",
      "adm.swproduct " + connector + " outerpk ON adm.swproduct.id = outerpk.product_id",
      null,
      null,
      isOrderedByName ? "adm.swproduct.name, adm.swproduct.id" : "outerpk.hwm DESC");

    // The expressions must be declared in this order, because each one reads the one before it.
    query.setWithTable(
          "prod_hwm (product_id, hwm) AS (" + CTE_prod_hwm_query + ") " +
        ", prod_hwm_date (product_id, date_usage, hwm) AS (" + CTE_prod_hwm_date_query + ") " +
        ", outerpk (product_id, date_usage, hwm, hwm_time) AS ( " + CTE_prod_hwm_row_query + " ) ");

    final StringBuffer where = query.getWhereCondition();

    // add component specific condition
    final SqlUtility.SqlQuery prodQuery = DbUtility.getProductQuery(
        vendorIdList,
        null,
        programIdList,
        programName,
        programTreeLevel,
        null,
        null,
        replaced);

    if ( platformIdList != null ) {
      query.innerJoinTable( "adm.swprod_plat_rel", "adm.swproduct.id = adm.swprod_plat_rel.product_id" );
      DbUtility.appendWhere( where, "adm.swprod_plat_rel.platform_id" + DbUtility.buildInClause( platformIdList ) );
    }

    DbUtility.appendWhere( where, prodQuery.getWhereCondition().toString() );

    // The license type clause is added only when no explicit product id list was given.
    if ( programLicType != null && !programLicType.equals(ReportConstants.COMPONENT_LIC_TYPE_ALL) && programIdList == null ) {

      DbUtility.buildComponentLicTypeClause(query, programLicType, customerId, programTreeLevel);
    }

    if ( thresholdMin != null ) {
      DbUtility.appendWhere( where, "outerpk.hwm>" + thresholdMin );
    }
    if ( thresholdMax != null ) {
      // IS NULL lets products without usage (outer-joined) pass the upper bound.
      DbUtility.appendWhere( where, "(outerpk.hwm<" + thresholdMax + " OR outerpk.hwm IS NULL)" );
    }

    return query.toString();
  }

  private String createAggregatedAwmQueryStatement() {

    // products without usage are kept only when never-used components are included and no
    // non-negative lower bound is given
    final boolean forceAwmZero = isZeroIncluded;
    final boolean isDivision = divisionId!=null;

    final Date endDay1 = SqlUtility.ceilToMidnigth(endDay);
    final Date startDay1 = SqlUtility.beginOfDay(startDay);
    // Counts the days in the range, including both ends. Start at 00:00 on day 1 and end ceiled to
    // midnight after day 3 gives (259200000 + 10000) / 86400000 = 3. The 10-second margin keeps
    // the integer division from losing a day when the span falls just short.
    final int daysCount = (int) (
        (endDay1.getTime() - startDay1.getTime() + 10000)
          / (24*MS_PER_HOUR));

    final String fromTable = isDivision ? "adm.usage_h_div" : "adm.usage_h_prod";
    // Dividing the sum by every day in the range, not by the rows found, makes a day without a row
    // count as zero usage. For example, 30 units over 3 days is 10 even if only one day has data.
    final String fields = "inner.product_id, (SUM(inner.awm)/" + daysCount + ") AS awm";
    final String from = fromTable+" inner";
    final String groupby = "inner.product_id";
    final StringBuffer where = new StringBuffer();
    {
      DbUtility.appendWhere(where, commonAggregatedCondition(isDivision, "inner"));
    }
    final String awm = "SELECT " + fields + " FROM " + from + " WHERE " + where + " GROUP BY " + groupby;

    // Same outer join rule as the peak query: products without usage are kept with a null average.
    final String connector = forceAwmZero ? "LEFT OUTER JOIN" : "INNER JOIN";
    final SqlUtility.SqlQuery query = new SqlUtility.SqlQuery(
        "adm.swproduct.id, innerpk.awm",
        "adm.swproduct " + connector + " (" + awm + ") innerpk ON adm.swproduct.id = innerpk.product_id",
        null,
        null,
        isOrderedByName ? "adm.swproduct.name, adm.swproduct.id" : "innerpk.awm DESC");

    final StringBuffer cond = query.getWhereCondition();

    // add component specific condition
    final SqlUtility.SqlQuery prodQuery = DbUtility.getProductQuery(
        vendorIdList,
        null,
        programIdList,
        programName,
        programTreeLevel,
        null,
        null,
        replaced);

    if ( platformIdList != null ) {
      query.innerJoinTable( "adm.swprod_plat_rel", "adm.swproduct.id = adm.swprod_plat_rel.product_id" );
      DbUtility.appendWhere( cond, "adm.swprod_plat_rel.platform_id" + DbUtility.buildInClause( platformIdList ) );
    }

    DbUtility.appendWhere( cond, prodQuery.getWhereCondition().toString() );

    // Unlike the peak query, the license type clause applies here even when a product id list is
    // present.
    if ( programLicType != null && !programLicType.equals(ReportConstants.COMPONENT_LIC_TYPE_ALL) ) {

      DbUtility.buildComponentLicTypeClause(query, programLicType, customerId, programTreeLevel);
    }

    if ( thresholdMin != null ) {
      DbUtility.appendWhere( cond, "innerpk.awm>" + thresholdMin.intValue() );
    }
    if ( thresholdMax != null ) {
      DbUtility.appendWhere( cond, "(innerpk.awm<" + thresholdMax.intValue() + " OR innerpk.awm IS NULL)" );
    }

    return query.toString();
  }

  
  /**
   * The sort by quantity is ascending; reversing it gives largest first. Name ordering keeps the
   * SQL order.
   */
  protected void fetchQueryRecordSet(final ResultSet rs) throws SQLException {

    fetchQueryRecordSetAggregated(rs);

    // sort
    if ( !(isOrderedByName) ) {
      rootResult.sortChildBy( ComponentData.getComparatorByQuantity( thresholdType ) );
      rootResult.reverseChildOrder();
    }
  }

  
  protected void fetchQueryRecordSetAggregated(final ResultSet rs) throws SQLException {

    final boolean isHwm = thresholdType.equals(ReportConstants.HWM);

    while (rs.next()) {

      final long productId = rs.getLong("id");


      final UsageStatistics stats = new UsageStatistics();
      if ( isHwm ) {
        // getInt returns 0 for SQL NULL, so an outer-joined product without usage gets a peak of
        // 0.
        final int hwm = rs.getInt("hwm");
        stats.setHwm(hwm);

        // Columns 3 and 4 are outerpk.date_usage and outerpk.hwm_time, following the SELECT order
        // of the peak query.
        final Date hwmDay = SqlUtility.getOptDay(rs, 3);
        final Time hwmTime = SqlUtility.getOptGmtSqlTime(rs, 4);
        final StringBuffer hwmDate = new StringBuffer();

        hwmDate.append(SqlUtility.formatDay(hwmDay))
            .append(" ").append(SqlUtility.formatTime(hwmTime));
        // A date is stored only for a real peak; a zero peak has no meaningful day or time.
        if ( hwm > 0 ) {
          stats.setHwmDate( SqlUtility.parseDate(hwmDate.toString()) );
        }
        trace.data("aggregated result: productId="+productId+", hwm="+hwm+" at "+hwmDate);
      }
      else {
        // getFloat likewise yields 0 for a product without usage.
        final float awm = rs.getFloat("awm");
        stats.setAwm(awm);
        trace.data("aggregated result: productId="+productId+", awm="+awm);
      }

      createLevelNode(productId, stats);
    }
  }


  /**
   * Wraps one product's statistics into a ComponentData node and appends it under the root, in
   * result set order.
   */
  private void createLevelNode(final long productId, final UsageStatistics stats) {

    final Result node = createNode(productId, ComponentData.class, true);

    final ComponentData data = (ComponentData) node.getEntityData();
    data.setProductUsageStatistics(stats);

    rootResult.addChild(node);
  }
  
  
  /**
   * Shared filter for the usage table rows under the given alias. It scopes by division when one
   * is set, otherwise by customer, and restricts date_usage to the requested day range.
   */
  private String commonAggregatedCondition(boolean isDivision, String alias) {
    
    final StringBuffer cond = new StringBuffer();
    if (isDivision) {
      DbUtility.appendWhere(cond, alias + ".division_id="+divisionId);
    }
    else {
      DbUtility.appendWhere(cond, alias + ".customer_id="+customerId);
    }
    DbUtility.appendWhere(cond, DbUtility.buildDayBetweenClause(alias, "date_usage", startDay, endDay));

    return cond.toString();
  }
}
