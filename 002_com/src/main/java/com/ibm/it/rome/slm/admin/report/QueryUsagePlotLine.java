/*
 * Builds the SQL for a usage plot line: the daily peak of one product over the requested time
 * range, ordered by day. It reads the division-level usage table when a division id is present in
 * the parameters, and the product-level table scoped by customer otherwise.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

/**
 * 
 * Metodo preFetchInputParameters: cattura il divisionId dai query parameters per decidere
 * se usare le tabelle dei totali per division oppure per customer.
 *
 */
public class QueryUsagePlotLine extends QueryPlotLine {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /** Trace definition. */
  static private final TraceHandler.TraceFeeder trace =
    new TraceHandler.TraceFeeder(QueryUsagePlotLine.class);

  
  private Long divisionId = null;

  public QueryUsagePlotLine() {
    super();
  }

  
  /**
   * Always returns true; divisionId stays null when the parameter is absent, which selects the
   * customer scope.
   */
  protected boolean preFetchInputParameters() throws SlmException {
    fetchCommonParameters(QueryParameterType.COMPONENT_ID);
    this.divisionId = (Long) queryParameterMap.get(QueryParameterType.DIVISION_ID);
    return true;
  }


  protected String createPlotQuery() {

    String tableName = (divisionId == null) ? "adm.usage_h_prod" : "adm.usage_h_div";
    trace.debug("Source data table for the query is: {0}.", tableName);

    final SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery(
        tableName + ".product_id, " + tableName + ".date_usage, " + tableName + ".hwm",
        tableName,
        null,
        null,
        tableName + ".date_usage"
    );
    final StringBuffer cond = sqlQuery.getWhereCondition();

    // Adds one positional placeholder to the statement, which must be bound before execution. It
    // excludes rows only if the bound value is negative.
    DbUtility.appendWhere(cond, "? >= 0");

    // restrict to the requested product
    DbUtility.appendWhere(cond, tableName + ".product_id = " + id);

    // apply time condition
    DbUtility.appendWhere(cond, DbUtility.buildDayBetweenClause(tableName, "date_usage", startTime, endTime));

    // apply division or customer condition
    if (divisionId != null) {
      // The scope filter must match the chosen table: division rows by division_id, product rows
      // by customer_id.
      DbUtility.appendWhere(cond, tableName + ".division_id = " + divisionId);
    }
    else {
      DbUtility.appendWhere(cond, tableName + ".customer_id = " + customerId);
    }

    return sqlQuery.toString();
  }


}
