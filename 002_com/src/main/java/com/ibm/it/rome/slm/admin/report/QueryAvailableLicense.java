/*
 * Builds and runs the available-license report, one result node per license with its usage and its
 * purchased quantity. createTotalQuery joins the license history table (procured or plain, picked
 * by pLicenseReport) to a subquery. In install mode the subquery takes the high-water mark on the
 * report day. In usage mode it takes the maximum high-water mark between hwmStartDate and
 * reportDate. fetchQueryRecordSet then turns each returned row into an AvailableLicenseData node
 * under rootResult. It relies on the column labels id, usage and quantity that createTotalQuery
 * selects.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * @(#) QueryAvailableLicense.java
 */
public class QueryAvailableLicense extends QueryLicenseCompliance {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(QueryAvailableLicense.class);

	/**
	 * The single data class used for the result nodes this query creates.
	 */
	private static final Class dataLevelTypes[] =
		{ AvailableLicenseData.class };

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#getDataLevelTypes()
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}


	/**
	 * Recupera la data dell'usage report 
	 * 
	 * @return la data di creazione dell'usage report
	 */
	public Date getUsageReportDate() {
		// This is the same reportDate that bounds every query built below and that stamps each
		// node's historical date.
		return reportDate;
	}


	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#fetchQueryRecordSet(java.sql.ResultSet)
	 */
	protected void fetchQueryRecordSet(ResultSet queryRecordSet) throws SQLException {
		// Columns are read by label, so they must match the select list of createTotalQuery: the
		// history table's id, the subquery alias usage, and the history table's quantity.
		while (queryRecordSet.next()) {
			long levelId = queryRecordSet.getLong("id");
			int use = queryRecordSet.getInt("usage");
			int quantity = queryRecordSet.getInt("quantity");
			trace.data ("result values: license id " + levelId + ", usage " + use + ", quantity " + quantity);
			// Usage is read before quantity, but it is passed after quantity to match the
			// parameter order of createLevelNode.
			createLevelNode(levelId, quantity, use);
		}
	}

	/**
	 * Crea la sottoquery con il massimo uso per licenza nel periodo
	 */
	private String createUsageInnerQuery() {
		SqlUtility.SqlQuery innerQueryBuilder = new SqlUtility.SqlQuery();
		String tableName;
		String whereClause;
		String groupByClause;
		String fieldList;
		
		// Procured-license reports read the per-procured-license usage history, and the others
		// read the per-license history.
		tableName = (pLicenseReport.booleanValue()) ? "adm.usage_h_plic" : "adm.usage_h_lic";
		
		groupByClause = (pLicenseReport.booleanValue()) ? "inner.plicense_id" : "inner.license_id";
		// Both branches alias the id as license_id, so the outer join condition on
		// outer.license_id works for either table.
		fieldList = (pLicenseReport.booleanValue()) ? "inner.plicense_id AS license_id, MAX(inner.hwm) AS usage" : "inner.license_id AS license_id, MAX(inner.hwm) AS usage";

		innerQueryBuilder.setSelectedFields(fieldList);
		innerQueryBuilder.setTables(tableName.concat(" inner"));
		
		// The two conditions make an inclusive window from hwmStartDate to reportDate. MAX(hwm)
		// grouped by license then gives the peak usage within it.
		whereClause = "inner.date_usage>= " + SqlUtility.printDay(hwmStartDate);
		DbUtility.appendWhere(innerQueryBuilder.getWhereCondition(), whereClause);
				
		whereClause = "inner.date_usage<= " + SqlUtility.printDay(reportDate);
		DbUtility.appendWhere(innerQueryBuilder.getWhereCondition(), whereClause);

		innerQueryBuilder.setGroupBy(groupByClause);
		return innerQueryBuilder.toString();
	}

	/**
	 * Crea la sottoquery con l'installato per licenza alla data del report
	 */
	private String createInstallInnerQuery() {
		SqlUtility.SqlQuery innerQueryBuilder = new SqlUtility.SqlQuery();
		String tableName;
		String whereClause;
		String fieldList;

		// Install data is read as a single-day snapshot on reportDate, with no grouping and no
		// MAX.
		tableName = (pLicenseReport.booleanValue()) ? "adm.inv_h_plic" : "adm.inv_h_lic";
		// The plain-license branch keeps the column name license_id without an alias, which still
		// matches the outer join on outer.license_id.
		fieldList = (pLicenseReport.booleanValue()) ? "inner.plicense_id as license_id, inner.hwm AS usage" : "inner.license_id, inner.hwm AS usage";

		innerQueryBuilder.setSelectedFields(fieldList);
		innerQueryBuilder.setTables(tableName + " inner");
		
		whereClause = "inner.date_usage = " + SqlUtility.printDay(reportDate);
		DbUtility.appendWhere(innerQueryBuilder.getWhereCondition(), whereClause);
		
		return innerQueryBuilder.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.report.QueryLicenseCompliance#createTotalQuery(boolean)
	 */
	protected String createTotalQuery(boolean install) {
		String whereClause;
		String fieldName;
		String tableName;
		String innerQuery;
		
		tableName = (pLicenseReport.booleanValue()) ? "adm.plicense_h" : "adm.license_h";
		
		if (install)
			innerQuery = createInstallInnerQuery();
		else
			innerQuery = createUsageInnerQuery();
		
		// Every row of the subquery, aliased outer, is joined to the history table on id. The
		// three selected columns are the ones fetchQueryRecordSet reads by label.
		SqlUtility.SqlQuery outerQueryBuilder = new SqlUtility.SqlQuery(tableName + ".id, outer.usage, " + tableName + ".quantity",
									tableName +
									" INNER JOIN (" + innerQuery + ") outer ON " +
									tableName + ".id = outer.license_id",
									null);
								
		StringBuffer whereBuffer = outerQueryBuilder.getWhereCondition();
		
		if (install) {
			// When an explicit id list is present it becomes an IN list. Otherwise the ids come
			// from a nested query built by createQueryLicense for the same date, mode and license
			// kind.
			if (licenseInstallIdList != null) {
				fieldName = tableName + ".id ";
				whereClause = fieldName + DbUtility.buildInClause(licenseInstallIdList);
				DbUtility.appendWhere(whereBuffer, whereClause);
			} else {
				StringBuffer subQuery = new StringBuffer();
				subQuery.append(createQueryLicense(reportDate, install, pLicenseReport.booleanValue()));
				whereClause = tableName + ".id IN (" + subQuery + ") ";
				DbUtility.appendWhere(whereBuffer, whereClause);
			}
		} else {
			if (licenseUsageIdList != null) {
				fieldName = tableName + ".id ";
				whereClause = fieldName + DbUtility.buildInClause(licenseUsageIdList);
				DbUtility.appendWhere(whereBuffer, whereClause);
			} else {
				StringBuffer subQuery = new StringBuffer();
				subQuery.append(createQueryLicense(reportDate, install, pLicenseReport.booleanValue()));
				whereClause = tableName + ".id IN (" + subQuery + ")";
				DbUtility.appendWhere(whereBuffer, whereClause);
			}
		}
		
		// A further condition built by DbUtility ties the history row's start_time and end_time to
		// reportDate. This picks the license version that applies on that date.
		whereClause = DbUtility.buildGmtBetweenClause(tableName, reportDate, "start_time", "end_time", false, true);
		DbUtility.appendWhere(whereBuffer, whereClause);
		return outerQueryBuilder.toString();
	}

	/**
	 * Crea il nodo della licenza con uso e quantita'
	 */
	protected void createLevelNode(long levelId, int quantity, int use) {
		Date reportDay;
		Result result;
		AvailableLicenseData availableLicenseData;
		
		// Each node's historical date is reportDate passed through SqlUtility.ceilToMidnigth, not
		// the raw timestamp.
		reportDay = SqlUtility.ceilToMidnigth(reportDate);
		// The last argument is true, as in every createNode call in these report queries. The
		// entity data is then cast to the single declared level type.
		result = createNode(levelId, AvailableLicenseData.class, true);
		availableLicenseData = (AvailableLicenseData) result.getEntityData();
		
		availableLicenseData.setPLicense(pLicenseReport);
		availableLicenseData.setUse(use);
		availableLicenseData.setHistoricalData(reportDay);
		availableLicenseData.setQuantity(quantity);
		
		rootResult.addChild(result);
	}

}
