/*
 * Lists, for one license or procured license, each product's usage as child nodes sorted by use.
 * preFetchInputParameters reads the five mandatory parameters and derives startDay. It also loads
 * the procured license to decide whether the license type is install or usage and what its
 * capacity type is. createQueryStatement then builds an install query (a snapshot on endDay) or a
 * usage query (the peak per product from startDay to endDay). fetchQueryRecordSet turns each row
 * into an AvailableLicenseDetailData node, then sorts and orders the children by orderType.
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
import java.util.Date;

/**
 * @(#) QueryAvailableLicenseDetail.java
 */
public class QueryAvailableLicenseDetail extends QueryJDBC {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(QueryAvailableLicenseDetail.class);
	private static final Class dataLevelTypes[] =
		{ AvailableLicenseDetailData.class };

	private Date startDay = null;
	private Date endDay = null;
	private Integer hourRange = null;
	private Boolean pLicenseReport = null;
	private Long licenseId = null;
	private Short orderType = null;
	
	/**
	 * These two fields stay at their defaults until preFetchInputParameters runs.
	 * createQueryStatement and createLevelNode rely on that method having set them first.
	 */
	private boolean isInstallType = false;
	private int capacityType = -1;
	
	public QueryAvailableLicenseDetail() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#getDataLevelTypes()
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		endDay = (Date)queryParameterMap.get(QueryParameterType.TIME);
		hourRange =(Integer)queryParameterMap.get(QueryParameterType.HOUR_RANGE);
		orderType = (Short)queryParameterMap.get(QueryParameterType.ORDER_TYPE);
		pLicenseReport = (Boolean)queryParameterMap.get(QueryParameterType.PLICENSE_REPORT);
		licenseId = (Long)queryParameterMap.get(QueryParameterType.LICENSE_ID);
		
		// All five parameters are mandatory, and any null leads to throwMissingParameterException
		// before anything is derived from them.
		if (endDay == null || hourRange == null || pLicenseReport == null || orderType == null || licenseId == null)
			throwMissingParameterException();
		
		// The middle offset is -hourRange + 24. For example, an hourRange of 168 gives -144 and an
		// hourRange of 24 gives 0, so startDay then equals endDay.
		startDay = SqlUtility.addTime(endDay, 0,(-1) * hourRange.intValue() + 24, 0);
	
		Date temp = SqlUtility.ceilToMidnigth(endDay);	
		
		ProcuredLicense pLic = new ProcuredLicense();

		/**
		 * Se e' richiesto il dettaglio di un license va caricato il procured license associato
		 */
		if (pLicenseReport.booleanValue()) {
			pLic.load (licenseId.longValue(), temp);
		} else {
			License lic = new License();
			lic.load(licenseId.longValue(), temp);
			pLic.load (lic.getProcuredLicenseOid(), temp);	
		}
		
		// Si verifica se il plicense non e' di tipo usage e viene settato il flag isInstallType per la createQuery
		isInstallType = !pLic.getLicType().isUsage();
		capacityType = pLic.getLicType().getCapacityType();
		
		Date largestUploadedDate= UsageDwhHandler.getLastDayWithAggregationData();
		// The requested end day is compared with the last day that has aggregated usage data from
		// UsageDwhHandler.
		compareDates(endDay, largestUploadedDate);
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
	 */
	protected void createQueryStatement() {
		queryStatement = isInstallType ? createInstallQuery() : createUsageQuery();
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#fetchQueryRecordSet(java.sql.ResultSet)
	 */
	protected void fetchQueryRecordSet(ResultSet queryRecordSet) throws SQLException {
		// Columns are read by position, so the select lists of both query builders must keep
		// product_id first and usage second.
		while (queryRecordSet.next()) {
			long productId = queryRecordSet.getLong(1);
			int usage = queryRecordSet.getInt(2);
			 
			trace.data ("result values: product id " + productId + " usage " + usage );
			
			createLevelNode(productId, usage);
		}
		
		// Children are first sorted with the by-use comparator. Any orderType other than
		// ORDER_ASCENDING reverses that order.
		rootResult.sortChildBy(AvailableLicenseDetailData.getComparatorByUse());
		
		if (!orderType.equals(ReportConstants.ORDER_ASCENDING))
			rootResult.reverseChildOrder();
	}

	/**
	 * Crea la query SQL per recuperare i dettagli degli usage 
	 * 
	 * @return la query SQL per recuperare i dettagli degli usage
	 */
	private String createUsageQuery()
	{
		String fieldName;
		SqlUtility.SqlQuery queryBuilder = new SqlUtility.SqlQuery();
		String tableName;
		String whereClause;
		
		tableName = pLicenseReport.booleanValue() ? "adm.usage_h_plic_prod" : "adm.usage_h_lic_prod"; 
		fieldName = pLicenseReport.booleanValue() ? "plicense_id" : "license_id"; 
				
		// Grouping by product_id with MAX(hwm) gives one row per product, holding its peak over
		// the day range between startDay and endDay built by DbUtility.
		queryBuilder.setSelectedFields("product_id, MAX(hwm) AS usage");
		queryBuilder.setTables(tableName);
		
		StringBuffer whereBuffer = queryBuilder.getWhereCondition();
		// The id is written straight into the text through Long's string form, against plicense_id
		// or license_id to match the report kind.
		whereClause = fieldName + "=" + licenseId;
		DbUtility.appendWhere(whereBuffer, whereClause);

		whereClause = DbUtility.buildDayBetweenClause(tableName, "date_usage", startDay, endDay);
		DbUtility.appendWhere(whereBuffer, whereClause);
		
		queryBuilder.setGroupBy("product_id");
		
		return queryBuilder.toString();
	}

	/**
	 * Crea la query SQL per recuperare i dettagli di un install
	 *  
	 * @return la query SQL per recuperare i dettagli di un install
	 */
	private String createInstallQuery()
	{
		String fieldName;
		SqlUtility.SqlQuery queryBuilder = new SqlUtility.SqlQuery();
		String tableName;
		String whereClause;
		
		tableName = pLicenseReport.booleanValue() ? "adm.inv_h_plic_prod" : "adm.inv_h_lic_prod"; 
		fieldName = pLicenseReport.booleanValue() ? "plicense_id" : "license_id"; 
		
		// The install query takes each product's hwm row for exactly endDay, without grouping.
		queryBuilder.setSelectedFields("product_id, hwm AS usage");
		queryBuilder.setTables(tableName);
		
		StringBuffer whereBuffer = queryBuilder.getWhereCondition();
				
		whereClause = fieldName + "=" + licenseId;
		DbUtility.appendWhere(whereBuffer, whereClause);
		
		whereClause = "date_usage= " + SqlUtility.printDay(endDay);
		DbUtility.appendWhere(whereBuffer, whereClause);
				
		return queryBuilder.toString();
	}
	
	/**
	 * Crea il nodo di dettaglio con l'uso del prodotto
	 * 
	 * @param productId l'id del prodotto
	 * @param usage l'uso del prodotto
	 */
	private void createLevelNode(long productId, int usage) {
		Result result;
		AvailableLicenseDetailData availableLicenseDetailData;
		result = createNode(productId, AvailableLicenseDetailData.class, true);
		availableLicenseDetailData = (AvailableLicenseDetailData) result.getEntityData();

		availableLicenseDetailData.setUse(usage);
		// Every node of one run gets the same capacityType, taken from the procured license in
		// preFetchInputParameters.
		availableLicenseDetailData.setCapacityType(capacityType);		
		
		rootResult.addChild(result);
	}

}
