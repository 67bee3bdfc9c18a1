/*
 * Builds the detail rows of a license availability report: one row per component with its usage
 * high-water mark, read over a range of days ending at the report time. preFetchInputParameters
 * checks the parameters, loads the procured license (directly, or through the License's procured
 * license oid) and fills the fields. createQueryStatement then picks the inventory or usage SQL
 * from those fields, and fetchQueryRecordSet turns each result row into a child node of rootResult
 * and orders them. The query and row steps read state that only preFetchInputParameters sets, so
 * it has to run first.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class QueryAvailableLicenseDetail extends QueryJDBC {

  private static final TraceHandler.TraceFeeder trace =
    new TraceHandler.TraceFeeder(QueryAvailableLicenseDetail.class);

  private static final Class[] dataLevelTypes = new Class[] {AvailableLicenseDetailData.class};
  public Class[] getDataLevelTypes() {
    return dataLevelTypes;
  }

  /**
   * Report day after ceilToMidnigth; both ends of the range are offsets from it.
   */
  private Date time = null;

  private Integer hourRange = null;
  
  private Boolean pLicenseReport = null;

  private Long licenseId = null;

  private Short orderType = null;

  /**
   * Chooses createInstallQuery over createUsageQuery; it stays false, and capacityType stays -1,
   * until preFetchInputParameters has loaded the license.
   */
  private boolean isInstallType = false;

  private int capacityType = -1;

  /**
   * first day of the report range
   */
  private java.sql.Date startSqlDate = null;

  /**
   * Last day of the range: the upper bound of the usage query and the only day read by the install
   * query.
   */
  private java.sql.Date endSqlDate = null;

  protected boolean preFetchInputParameters() throws SlmException {
    // normalize to last date of logic day
    this.time = SqlUtility.ceilToMidnigth((Date) queryParameterMap.get(QueryParameterType.TIME));
    this.hourRange = (Integer) queryParameterMap.get(QueryParameterType.HOUR_RANGE);
    this.orderType = (Short) queryParameterMap.get(QueryParameterType.ORDER_TYPE);
    this.pLicenseReport = (Boolean) queryParameterMap.get(QueryParameterType.PLICENSE_REPORT);
    this.licenseId = (Long) queryParameterMap.get(QueryParameterType.LICENSE_ID);
    // All five parameters are mandatory; if any is missing, the whole map is logged and an
    // IllegalArgumentException is thrown before any license is loaded.
    if ((time == null) || (hourRange == null) || (pLicenseReport == null) || (orderType == null) || (licenseId == null)) {
      trace.log("missing mandatory parameters in "+ getClass());
      trace.log(queryParameterMap.toString());
      throw new IllegalArgumentException("Invalid paramater for " + getClass());
    }
    ProcuredLicense pLicense = new ProcuredLicense();
    if(pLicenseReport.booleanValue()) {
      pLicense.load(licenseId.longValue(), time);
    }
    else {
      License license = new License();
      license.load(licenseId.longValue(), time);
      // A license report reaches its procured license through the License, so license type and
      // capacity type always come from a ProcuredLicense.
      pLicense.load(license.getProcuredLicenseOid(), time);
    }
    // license type 101 is reported from the inventory tables
    isInstallType = (pLicense.getLicenseType() == 101);
    capacityType = pLicense.getCapacityType();
  
    // .. get the last day of availability of aggregated data
     java.util.Date aggregationDate = UsageDwhHandler.getLastDayWithAggregationData();
     compareDates(time, aggregationDate);

    // a.. extract the other dates
    Date endDate = SqlUtility.addTime(time, -1, 0,0);
    Date startDate = SqlUtility.addTime(time, 0, -hourRange.intValue(), 0);

    // .. convert date and time to sql format
    Timestamp dbTimestamp = DbUtility.getDbTimestamp(startDate);
    this.startSqlDate = new java.sql.Date(dbTimestamp.getTime());

    dbTimestamp = DbUtility.getDbTimestamp(endDate);
    this.endSqlDate = new java.sql.Date(dbTimestamp.getTime());

    trace.data("report start date = "+ startSqlDate +" report end date = "+ endSqlDate);

    return true;
  }

  protected void createQueryStatement() {
    // Relies on preFetchInputParameters having run: otherwise pLicenseReport is still null and
    // booleanValue in either builder throws NullPointerException.
    queryStatement = isInstallType ? createInstallQuery() : createUsageQuery();
  }

  protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
    while (rs.next()) {
      // read data values from query results
      // .. component id
      long componentId = rs.getLong(1);
      // .. application usage
      int use = rs.getInt(2);
      trace.data("result values: component id "+ componentId +" usage "+ use);
      createLevelNode(componentId, use);
    }
    // Sorting happens once, after every row is read; any orderType not equal to ORDER_ASCENDING
    // reverses the sorted children.
    rootResult.sortChildBy(AvailableLicenseDetailData.getComparatorByUse());
    if (!orderType.equals(ReportConstants.ORDER_ASCENDING)) {
      rootResult.reverseChildOrder();
    }
  }

  private String createUsageQuery() {
    // builds the final query statement
    SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery();
    String tables= null;
    String license_id_fld = null;
    if(pLicenseReport.booleanValue()) {
      tables = "adm.usage_h_plic_comp";
      license_id_fld = "plicense_id";
    } else {
      tables = "adm.usage_h_lic_comp";
      license_id_fld = "license_id";
    }      
    // MAX(hwm) grouped by component_id gives one row per component with its peak over every
    // date_usage in the inclusive range; for a procured license report with id 42 the filter is
    // plicense_id=42 on adm.usage_h_plic_comp.
    sqlQuery.setSelectedFields("component_id, MAX(hwm) AS usage");
    sqlQuery.setTables(tables);

    StringBuffer whereClause = sqlQuery.getWhereCondition();   
    DbUtility.appendWhere(whereClause, license_id_fld+ "=" + licenseId);
    DbUtility.appendWhere(whereClause, "date_usage>= "+ SqlUtility.printSqlDate(startSqlDate));
    DbUtility.appendWhere(whereClause, "date_usage<= "+ SqlUtility.printSqlDate(endSqlDate));

    //add group by clause
    sqlQuery.setGroupBy("component_id");

    return sqlQuery.toString();
  }

  private String createInstallQuery() {
    // builds the final query statement
    SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery();
    String tables= null;
    String license_id_str = null;
    if(pLicenseReport.booleanValue()) {
      tables = "adm.inv_h_plic_comp";
      license_id_str = "plicense_id";
    } else {
      tables = "adm.inv_h_lic_comp";
      license_id_str = "license_id";
    }      
    // Unlike the usage query, hwm is read without aggregation and only for the single endSqlDate.
    sqlQuery.setSelectedFields("component_id, hwm AS usage");
    sqlQuery.setTables(tables);

    StringBuffer whereClause = sqlQuery.getWhereCondition();
    DbUtility.appendWhere(whereClause, license_id_str + "=" + licenseId);
    DbUtility.appendWhere(whereClause, "date_usage= "+ SqlUtility.printSqlDate(endSqlDate));
   
    return sqlQuery.toString();    
  }

  private void createLevelNode(long componentId, int use) {
    // capacityType comes from the license, so every node gets the same value.
    Result node = createNode(componentId, AvailableLicenseDetailData.class, true);
    // .. should be possible to safely cast to asset data object
    AvailableLicenseDetailData assetData = (AvailableLicenseDetailData) node.getEntityData();

    assetData.setUse(use);
    assetData.setCapacityType(capacityType);

    // add to roots childs
    rootResult.addChild(node);
  }
}
