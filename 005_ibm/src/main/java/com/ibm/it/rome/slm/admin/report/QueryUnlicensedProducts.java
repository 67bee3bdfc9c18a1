package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * ****************************************************************************
 * query handler class for unlicensed products model<br>
 */


public class QueryUnlicensedProducts extends QueryJDBC {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";

	// trace facility
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUnlicensedProducts.class);

	private static final Class[] dataLevelTypes =
		new Class[] {
			AvailableLicenseDetailData.class};

	/**
	 * One step in total, used when progress is reported.
	 */
	private static final int[] NUMBER_OF_STEPS = {1};

	/** temp variables */
	private Long customerId = null;
	private Integer componentTreeLevel = null;
	private Date time = null;
	private Integer hourRange = null;
	private Short orderType = null;
	private Long[] vendorIdList = null;
	private String[] componentOsNameList = null;
	private Long[] componentIdList = null;
	private String componentName = null;

	/** data values */
	private java.sql.Date startSqlDate = null;
	private java.sql.Date endSqlDate = null;

	/**
	 * @see QueryHandler#getDataLevelTypes()
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * @see AbstractHandler#preFetchInputParameters()
	 */
	protected boolean preFetchInputParameters() throws SlmException{
		customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		time = SqlUtility.ceilToMidnigth((Date) queryParameterMap.get(QueryParameterType.TIME));
		hourRange = (Integer) queryParameterMap.get(QueryParameterType.HOUR_RANGE);
		orderType = (Short) queryParameterMap.get(QueryParameterType.ORDER_TYPE);

		// check for mandatory parameters
		if ((customerId == null) || (componentTreeLevel == null) || (time == null) || (hourRange == null) || (orderType == null)) {
			trace.log("missing mandatory parameters in " + this.getClass());
			trace.trace(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
		}
		vendorIdList = (Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		componentOsNameList = (String[]) queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST);

		componentIdList = (Long[]) queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
		componentName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);

		// component id list as computed by PreFetchQueryUtility
		componentIdList = PreFetchQueryUtility.getComponentIdList(queryParameterMap);

		// data consistency check
		Date lastDayWithAggregationData = UsageDwhHandler.getLastDayWithAggregationData();
		// Checks the requested day against the last day that has aggregated usage data.
		compareDates(time, lastDayWithAggregationData);
		/** creates the time range */
		Date endDate = SqlUtility.addTime(time, -1, 0, 0);
		Date startDate = SqlUtility.addTime(time, 0, -hourRange.intValue(), 0);
		startSqlDate = new java.sql.Date(DbUtility.getDbTimestamp(startDate).getTime());
		endSqlDate = new java.sql.Date(DbUtility.getDbTimestamp(endDate).getTime());

		// skip the query when the component id list is empty
		return (componentIdList == null) || (componentIdList.length > 0);
	}

	/**
	 * @see AbstractHandler#createQueryStatement()
	 */
	protected void createQueryStatement() {
		/** inventory sub query */
		SqlUtility.SqlQuery inventoryUsageQuery = new SqlUtility.SqlQuery();
		// The full outer join keeps components that appear only in inventory or only in usage;
		// COALESCE picks whichever id is not null.
		inventoryUsageQuery.setSelectedFields(
			"COALESCE(inv1.component_id, us1.component_id) AS component_id, us1.unlicensed_hwm AS us_unlicensed_hwm, us1.rif_hwm AS us_rif_hwm, inv1.unlicensed_hwm AS inv_unlicensed_hwm, inv1.rif_hwm AS inv_rif_hwm");
		inventoryUsageQuery.setTables(
			"("
				+ innerInvQuery()
				+ ") inv1 FULL OUTER JOIN ("
				+ innerUsageQuery()
				+ ") us1 "
				+ "ON inv1.component_id = us1.component_id ");
		SqlUtility.SqlQuery outerQuery =
			new SqlUtility.SqlQuery(
				"unlic.component_id, us_unlicensed_hwm, us_rif_hwm, inv_unlicensed_hwm, inv_rif_hwm",
				"("
					+ inventoryUsageQuery
					+ ") unlic INNER JOIN adm.component ON unlic.component_id = adm.component.id",
				null);
		DbUtility.appendWhere(
			outerQuery.getWhereCondition(),
			DbUtility.buildComponentClause(
				vendorIdList,
				componentOsNameList,
				componentIdList,
				componentName,
				componentTreeLevel));
		queryStatement = outerQuery.toString();
	}

	/**
	 * @see AbstractHandler#calculateConfidenceLevel()
	 */
	protected Double calculateConfidenceLevel() throws SlmException {
		ConfidenceLevel cl = new ConfidenceLevel();
		return (cl.getConfidenceLevel(this));
	}

	/**
	 * build database query returning most specific usage data
	 */
	private String innerUsageQuery() {
		// Usage takes the maximum high-water marks over the whole date range, giving one row per
		// component.
		return "SELECT us1.component_id, MAX(us1.unlicensed_hwm) AS unlicensed_hwm, MAX(us1.rif_hwm) AS rif_hwm FROM adm.usage_h_comp us1 WHERE us1.date_usage BETWEEN "
			+ SqlUtility.printSqlDate(startSqlDate)
			+ " AND "
			+ SqlUtility.printSqlDate(endSqlDate)
			+ "  AND us1.customer_id = "
			+ customerId
			+ " "
			+ "GROUP BY us1.component_id";
	}

	/**
	 *  build database query returning most specific inventory data
	 */
	private String innerInvQuery() {
		// Inventory reads only the last day of the range, so a component contributes one snapshot.
		return "SELECT inv1.component_id, inv1.unlicensed_hwm, inv1.rif_hwm FROM adm.inv_h_comp inv1 WHERE inv1.date_usage ="
			+ SqlUtility.printSqlDate(endSqlDate)
			+ " AND inv1.customer_id = "
			+ customerId;
	}

	/**
	 *     Override the AbstractHandler method in order to keep into account queryable level
	 */
	protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
		while (rs.next()) {
			// getInt returns 0 for SQL NULL, so a component missing from one side gets zero counts
			// for that side.
			createLevelNode(rs.getLong(1), rs.getInt(2), rs.getInt(3), rs.getInt(4), rs.getInt(5));
		}

		// sort the results by unlicensed usage
		rootResult.sortChildBy(AvailableLicenseDetailData.getComparatorByUnlicensed());
		
		// if the order is not ascending, revert the result list		
		if(!orderType.equals(ReportConstants.ORDER_ASCENDING)) {
			rootResult.reverseChildOrder();
		}
	}

	/** After a database record has been fetched, createLevelNode adds a node for the component
	 * to the root result, unless a node for it is already present.
	 * @param componentId
	 * @param unlicensedUsageHwm
	 * @param rifUsageHwm
	 * @param unlicensedInstalls
	 * @param rifInstalls
	 */
	private void createLevelNode(long componentId, int unlicensedUsageHwm, int rifUsageHwm, int unlicensedInstalls, int rifInstalls) {

		/** If the childList doesn't contain the current child, create it */
		if (rootResult.getChildById(new Long(componentId)) == null) {
			Result result = createNode(componentId, AvailableLicenseDetailData.class, true);
			AvailableLicenseDetailData entityData = (AvailableLicenseDetailData) result.getEntityData();

			entityData.setRifUsageHwm(rifUsageHwm);
			entityData.setUnlicensedUsageHwm(unlicensedUsageHwm);
			entityData.setRifInstalls(rifInstalls);
			entityData.setUnlicensedInstalls(unlicensedInstalls);

			rootResult.addChild(result);
		}
	}
}
