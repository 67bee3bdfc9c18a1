/*
 * Lists the products at a chosen tree level with their entitlement state for one customer, as a
 * report of leaf nodes. preFetchInputParameters must run first, because it fills the fields that
 * createQueryStatement reads. createQueryStatement builds three chained WITH tables. The first
 * takes the customer's entitlement rows, the second gives each release a default state, and the
 * third merges the releases into one state per product. fetchQueryRecordSet then turns each result
 * row into a ComponentData leaf under rootResult.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;

public class QueryEntitlementProduct extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright Example Company 2005. All rights reserved.";

	private static final Class[] dataLevelTypes = {ComponentData.class};

	private Long customerId = null;
	private Integer productTreeLevel = null;
	private Long[] vendorIdList = null;
	private Long[] platformIdList = null;
	private Long[] productIdList = null;
	private String productName = null;
	private Short productType = null;
	private Boolean isIBM = null;
	private Short activeStatus;
	private Short invStatus;
	private Short multiInstaceStatus;
	
	public Class[] getDataLevelTypes() {
		return QueryEntitlementProduct.dataLevelTypes;
	}

	/**
	 * Throws through throwMissingParameterException when the customer id or tree level is absent,
	 * or when all three status filters are absent; one status filter is enough. The other filters
	 * are optional and stay null when missing.
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		
		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		productTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		activeStatus = (Short)queryParameterMap.get(QueryParameterType.ENTITLEMENT_ACTIVE);
		invStatus = (Short)queryParameterMap.get(QueryParameterType.PRODUCT_DISCOVERY_STATUS);
		multiInstaceStatus = (Short)queryParameterMap.get(QueryParameterType.MULTI_INSTANCE_STATUS);
		
		if (customerId == null  ||
			productTreeLevel == null ||
			(activeStatus == null && invStatus == null && multiInstaceStatus == null))
			throwMissingParameterException();

		vendorIdList = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
		productIdList = (Long[])queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
		productName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		productType = (Short)queryParameterMap.get(QueryParameterType.PRODUCT_TYPE);
		isIBM = (Boolean)queryParameterMap.get(QueryParameterType.IS_IBM);

		return true;
	}
	
	protected void createQueryStatement() {

		// Names the swprod_hier column for the requested level; product_ent groups the releases by
		// this column, so its values become product ids.
		String compHierFieldName = DbUtility.getCompHierFieldName(this.productTreeLevel);

		SqlUtility.SqlQuery query;
		String str;
		
		// The customer id is concatenated into the SQL text rather than bound; it is a Long, so
		// only digits or a minus sign can appear.
		String custEntTable = "cust_ent (product_id, inv_status, active, mi_status) AS (" +
							  "   SELECT product_id, inv_status, active, mi_status" +
							  "   FROM adm.entitlement " +
							  "  WHERE adm.entitlement.customer_id = " + customerId + ") ";
		
		// The left outer join keeps every swproduct row at tree_level 3, including ones the
		// customer has no entitlement for. For those rows inv_status defaults to true when type is
		// 1 and to false otherwise, and active and mi_status default to false.
		String releaseEntTable = ", release_ent (release_id, inv_status, active, mi_status) AS " +
								"( " +
								"  SELECT adm.swproduct.id, " +
								"         COALESCE (cust_ent.inv_status, CASE WHEN adm.swproduct.type = 1" +
								"             THEN " + DbUtility.booleanToShort(true) +
										     "             ELSE " + DbUtility.booleanToShort(false) + " END), " +
								"         COALESCE (cust_ent.active, " + DbUtility.booleanToShort(false) + " ), " +
								"         COALESCE (cust_ent.mi_status, " + DbUtility.booleanToShort(false) + ") " +
								"  FROM adm.swproduct LEFT OUTER JOIN cust_ent " +
								"  ON adm.swproduct.id = cust_ent.product_id " +
								"  WHERE adm.swproduct.tree_level = 3" + 
								") ";
		
		// Each status is kept only when every release in the group agrees (MIN equals MAX);
		// otherwise it becomes NULL. For example, a product with one active and one inactive
		// release gets a NULL active value, which getReportStatus reports as hybrid.
		String productEntTable = ", product_ent (product_id, inv_status, active, mi_status) AS " +
								 "( " +
								 "  SELECT " + compHierFieldName + " , " + 
								 "         CASE WHEN MIN (release_ent.inv_status) = MAX (release_ent.inv_status) THEN MIN (release_ent.inv_status) ELSE NULL END, " +
								 "         CASE WHEN MIN (release_ent.active) = MAX (release_ent.active) THEN MIN (release_ent.active) ELSE NULL END, " +
								 "         CASE WHEN MIN (release_ent.mi_status) = MAX (release_ent.mi_status) THEN MIN (release_ent.mi_status) ELSE NULL END " +
								 "  FROM release_ent INNER JOIN adm.swprod_hier " + 
								 "  ON release_ent.release_id = adm.swprod_hier.release_id " + 
								 "  GROUP BY " + compHierFieldName +
								 ") ";

		str = custEntTable+releaseEntTable+productEntTable;
		// Applies the vendor, platform, id, name, type and IBM filters to adm.swproduct at the
		// requested level.
		query = DbUtility.getProductQuery(vendorIdList, platformIdList, productIdList, 
				productName, productTreeLevel, productType, isIBM, null);
		query.setWithTable(str);
		
		query.setSelectedFields("adm.swproduct.id, "
				+ "product_ent.inv_status, "
				+ "product_ent.active, "
				+ "product_ent.mi_status");
		
		// The inner join drops products that have no releases in the hierarchy.
		query.innerJoinTable("product_ent", "adm.swproduct.id = product_ent.product_id");

		StringBuffer whereClause = query.getWhereCondition();
		// A filter is skipped when its value equals PROPERTY_VALUE_BOTH. Otherwise the equality
		// test also excludes products whose merged value is NULL, because NULL never compares
		// equal in SQL.
		if(activeStatus != null && !activeStatus.equals(ReportConstants.PROPERTY_VALUE_BOTH)){
			str = "product_ent.active = " + activeStatus;
			DbUtility.appendWhere(whereClause, str);
		}

		if(invStatus != null && !invStatus.equals(ReportConstants.PROPERTY_VALUE_BOTH)){
			str = "product_ent.inv_status = "+invStatus;
			DbUtility.appendWhere(whereClause, str);
		}

		if(multiInstaceStatus != null && !multiInstaceStatus.equals(ReportConstants.PROPERTY_VALUE_BOTH)){
			str = "product_ent.mi_status = "+multiInstaceStatus;
			DbUtility.appendWhere(whereClause, str);
		}	
		query.setOrderBy("adm.swproduct.name, adm.swproduct.version");

		queryStatement = query.toString();
	}

	/**
	 * Reads the columns in the order set by setSelectedFields: id, then inventory, active and
	 * multi-instance status. The status columns may be NULL.
	 */
	protected void fetchQueryRecordSet(ResultSet rs) 
	throws SQLException {

		while (rs.next()) {
			long productId = SqlUtility.getLong(rs, 1);
			Short discoveryStatus = SqlUtility.getOptShort(rs, 2);
			Short monitoringStatus = SqlUtility.getOptShort(rs, 3);
			Short multiInstaceStatus = SqlUtility.getOptShort(rs, 4);
			ComponentData cmpData = new ComponentData();
			cmpData.setId(productId);
			cmpData.setMonitoringStatus(getReportStatus(monitoringStatus));
			cmpData.setDiscoveryStatus(getReportStatus(discoveryStatus));
			cmpData.setMultiInstanceStatus(getReportStatus(multiInstaceStatus));
			LeafResult rnode = new LeafResult(cmpData);
			rootResult.addChild(rnode);
		}
	}
	
	/**
	 * Maps a NULL merged status to STATUS_HYBRID, and any other value to enabled or disabled
	 * according to DbUtility.shortToBoolean.
	 */
	private static Short getReportStatus(Short s){
		if(s == null)
			return ReportConstants.STATUS_HYBRID;
		return (DbUtility.shortToBoolean(s.shortValue())) ? ReportConstants.STATUS_ENABLED : ReportConstants.STATUS_DISABLED;
	}

}
