/*
 * Selects the ids of the licenses that belong to one customer and one procured license, ordered by
 * ref_code, with LicenseData as the only data level. Both ids are checked inside
 * createQueryStatement itself, because this class has no separate parameter-reading step.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryLicense extends QueryJDBC {

  /**
   * The trace feeder is registered under the QueryJDBC class name, and the class is cached in
   * queryJdbcClass the first time it is looked up.
   */
  protected final static TraceHandler.TraceFeeder trace =
     new TraceHandler.TraceFeeder((QueryLicense.queryJdbcClass == null) ? (queryJdbcClass = classForName("com.ibm.it.rome.slm.report.QueryJDBC")) : QueryLicense.queryJdbcClass);
  private final static Class[] dataLevelTypes = {
  ((QueryLicense.licenseDataClass == null) ? (licenseDataClass = classForName("com.ibm.it.rome.slm.admin.report.LicenseData")) : QueryLicense.licenseDataClass) };

public Class[] getDataLevelTypes() {
  return dataLevelTypes;
}

protected void createQueryStatement() {
  Long customerId =
    (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);

  Long procuredLicenseId =
    (Long)queryParameterMap.get(QueryParameterType.PROCURED_LICENSE_ID);

  // If either id is null, the method logs the parameter map and throws an IllegalArgumentException
  // before any SQL is built.
  if(customerId == null || procuredLicenseId == null) {
    trace.log("missing mandatory parameters in " + getClass());
    trace.log(queryParameterMap.toString());
    throw new IllegalArgumentException("Invalid paramater for " + getClass());
  }
  // The select has one column, id, and the last argument, adm.license.ref_code, sets the ordering.
  SqlUtility.SqlQuery query =
       new SqlUtility.SqlQuery("adm.license.id",
                    "adm.license",
                    null,
                    null,
                    "adm.license.ref_code");
  StringBuffer where = query.getWhereCondition();
  // Both ids are concatenated into the text as numbers, so the statement has no ? marks to bind.
  DbUtility.appendWhere(where,"adm.license.customer_id=" + customerId);
  DbUtility.appendWhere(where,"adm.license.plicense_id=" + procuredLicenseId);
  queryStatement = query.toString();
}

// static class utility

static Class queryJdbcClass;
static Class licenseDataClass;
static Class classForName(String className) {
  try {
    return Class.forName(className);
  } catch (ClassNotFoundException ex) {
    throw new NoClassDefFoundError(ex.getMessage());
  }
}


}
