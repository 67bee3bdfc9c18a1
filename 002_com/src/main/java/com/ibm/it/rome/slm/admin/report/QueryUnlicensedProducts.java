/*
 * Builds and runs one report query that lists, for one customer, each product with its unlicensed
 * and total usage high-water marks over a window ending on a given day, next to its inventory
 * values for that same day. preFetchInputParameters reads and checks the parameters into the
 * fields and works out the window start. createQueryStatement then uses those fields to build SQL
 * that full-outer-joins an inventory subquery with a usage subquery and joins the result to the
 * product filter query. fetchQueryRecordSet turns each row into one child node of rootResult and
 * sorts the children.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class QueryUnlicensedProducts extends QueryJDBC {
  
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
   
  
  /**
   * The report has a single data level, so every node created here carries
   * AvailableLicenseDetailData.
   */
  private static final Class [] dataLevelTypes = {
                                            AvailableLicenseDetailData.class
                                          };

  
  // parameters
  private Long  customerId = null;
  private Integer   programTreeLevel = null;
  private Date  startDay = null;
  private Date  endDay = null;
  private Integer hourRange = null;
  private Short orderType = null;
  
  private Long [] vendorIdList = null;  
  private Long[] platformIdList = null;
  private Long[] programIdList = null;
  
  private String  programName = null;
  
  public Class [] getDataLevelTypes() {
    return dataLevelTypes;
  }

  protected boolean preFetchInputParameters() throws SlmException {
    
    customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
    programTreeLevel =  (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
    endDay =  (Date) queryParameterMap.get(QueryParameterType.TIME);
    hourRange =  (Integer) queryParameterMap.get(QueryParameterType.HOUR_RANGE);
    orderType = (Short) queryParameterMap.get(QueryParameterType.ORDER_TYPE);
    
    // These five parameters are required; vendor, platform, name and program filters may stay
    // null.
    if ( customerId == null || programTreeLevel == null || endDay == null   || hourRange == null   || orderType == null  ) {
      throwMissingParameterException();
    }
    
    vendorIdList = (Long [] ) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
    
    SelectionData[] platformSelectionData = (SelectionData [] ) queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
    platformIdList = getEntityIds(platformSelectionData);
    
    programName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
    
    // A null programIdList means no program filter, but an empty array means nothing can match, so
    // preFetch then returns false.
    programIdList = PreFetchQueryUtility.getComponentIdList(queryParameterMap);
    
    Date lastDayWithAggregationData = UsageDwhHandler.getLastDayWithAggregationData();
    
    // The window start is endDay shifted by 24 minus hourRange in the second unit of
    // SqlUtility.addTime, e.g. hourRange 72 gives an offset of -48.
    compareDates(endDay, lastDayWithAggregationData);
    
    // Calculates the starting day of the interval
    startDay = SqlUtility.addTime(endDay, 0, -hourRange.intValue() + 24,  0);
    
    // at least one program is passed or all the program must be used.
    return programIdList == null || programIdList.length > 0;    
  }
  
  /**
   * The full outer join keeps products found only in inventory or only in usage, and COALESCE
   * takes the product id from whichever side is present.
   */
  protected void createQueryStatement() { 
    // Creates the query to get the values concerning licensed and unlicensed values
    String unlicensedProgramQuery =  "SELECT " + 
                                        "COALESCE(inv1.product_id, us1.product_id)" +  
                                        " AS product_id," +
                                        " us1.unlicensed_hwm AS us_unlicensed_hwm," +
                                        " us1.hwm AS us_hwm," +
                                        " inv1.unlicensed_hwm AS inv_unlicensed_hwm," +
                                        " inv1.hwm AS inv_hwm" + 
                                     " FROM (" + innerInvQuery() + ") AS inv1" + 
                                     " FULL OUTER JOIN (" +  innerUsageQuery() + ") AS us1" + 
                                     " ON inv1.product_id = us1.product_id" + 
                                     " ";
    
    // The product query applies the vendor, platform, program, name and tree-level filters; the
    // last three arguments are left unset.
    SqlUtility.SqlQuery sqlQuery = DbUtility.getProductQuery(vendorIdList, 
                                                   platformIdList, 
                                                   programIdList, 
                                                   programName,
                                                   programTreeLevel, 
                                                   null, 
                                                   null, 
                                                   null);
    // The joined subquery is added to the FROM list as "unlic" and linked to the product table by
    // the WHERE condition below.
    sqlQuery.setTables(sqlQuery.getTables() + ", (" + unlicensedProgramQuery + ") AS unlic");
    
    DbUtility.appendWhere(sqlQuery.getWhereCondition(), "unlic.product_id = adm.swproduct.id" );

    // The column order here fixes the indexes read in fetchQueryRecordSet: 1 product id, 2 and 3
    // usage values, 4 and 5 inventory values.
    sqlQuery.setSelectedFields("unlic.product_id, us_unlicensed_hwm, us_hwm, inv_unlicensed_hwm, inv_hwm" ); 
    
    queryStatement = sqlQuery.toString();
  }
  
  /**
   * builds the first inner query
   * @return
   */
  private String innerUsageQuery() {
    // Example: "SELECT us1.product_id, MAX(us1.unlicensed_hwm) AS unlicensed_hwm, MAX(us1.hwm) AS hwm FROM " +
    StringBuffer usageQuery = new StringBuffer(200);
    usageQuery.append("SELECT");
    usageQuery.append(" us1.product_id,");
    // MAX per product over the window keeps the highest value seen on any day in the range.
    usageQuery.append(" MAX(us1.unlicensed_hwm) AS unlicensed_hwm,");
    usageQuery.append(" MAX(us1.hwm) AS hwm");
    usageQuery.append(" FROM adm.usage_h_prod us1");
    // BETWEEN includes both startDay and endDay.
    usageQuery.append(" WHERE us1.date_usage BETWEEN " + SqlUtility.printDay(startDay) + " AND " + SqlUtility.printDay(endDay));
    usageQuery.append(" ");
    usageQuery.append(" AND us1.customer_id = " + customerId);
    usageQuery.append(" ");
    usageQuery.append("GROUP BY us1.product_id");
    return usageQuery.toString();
  }
  /**
   * builds the second inner query
   * @return
   */
  private String innerInvQuery(){
    // "FROM adm.inv_h_prod inv1"
    StringBuffer invQuery = new StringBuffer(200);
    invQuery.append("SELECT");
    invQuery.append(" inv1.product_id,");
    invQuery.append(" inv1.unlicensed_hwm,");
    invQuery.append(" inv1.hwm");
    invQuery.append(" FROM adm.inv_h_prod inv1");
    // Inventory is read for endDay only and is not grouped, so a product may come back in more
    // than one row.
    invQuery.append(" WHERE inv1.date_usage =" + SqlUtility.printDay(endDay));
    invQuery.append(" AND inv1.customer_id = " + customerId);
    return invQuery.toString();
  }
  
  
  protected void fetchQueryRecordSet(ResultSet queryRs) throws SQLException {
      
	Long productId; 
	int unlicensedHwm;
	int totalHwm;
    int unlicensedInstalls;
    int totalInstalls;
	
	while ( queryRs.next() ) {
	  // JDBC getInt returns 0 for SQL NULL, so a product missing on one side of the outer join
	  // gets zeros for that side's values.
	  productId = new Long(queryRs.getLong(1));
	  // Usage values fill the HWM fields, and inventory values fill the install fields.
	  unlicensedHwm = queryRs.getInt(2);
	  totalHwm = queryRs.getInt(3);
	  unlicensedInstalls = queryRs.getInt(4);
	  totalInstalls = queryRs.getInt(5);

	  createLevelNode(productId.longValue(), unlicensedHwm, totalHwm, unlicensedInstalls, totalInstalls );
	}
	
	// Children are sorted by the unlicensed comparator; any orderType other than ORDER_ASCENDING
	// reverses that order.
	rootResult.sortChildBy(AvailableLicenseDetailData.getComparatorByUnlicensed());
    if (!orderType.equals(ReportConstants.ORDER_ASCENDING)) {
      // reverse the ordering
      rootResult.reverseChildOrder();
    }	
  }

  private void createLevelNode(long productId, int unlicensedHwm,  int totalHwm,  int unlicensedInstalls,  int totalInstalls ) {
    
    // Only the first row for a product id creates a node, and later rows for the same product are
    // ignored.
    Result result = rootResult.getChildById(new Long(productId), AvailableLicenseDetailData.class);
    if (result == null) {
      result = createNode(productId, AvailableLicenseDetailData.class, true);
    }else{
      return;
    }
    AvailableLicenseDetailData product = (AvailableLicenseDetailData) result.getEntityData();
    product.setTotalUsageHwm(totalHwm);
    product.setUnlicensedUsageHwm(unlicensedHwm);
    product.setTotalInstalls(totalInstalls);
    product.setUnlicensedInstalls(unlicensedInstalls);
    rootResult.addChild(result);
  }
}
