package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.NodeResult;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Full license compliance query: licenses with the usage of their products.
 */
public class QueryFullLicenseCompliance extends QueryLicenseCompliance {

	static final String copyright =
		"(C) Copyright Sample Vendor Ltd 2005. All rights reserved.";

	private static final Class[] dataLevelTypes = new Class[] {
		AvailableLicenseData.class,
		AvailableLicenseDetailData.class,
	};

    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(QueryFullLicenseCompliance.class);

	/* (non-Javadoc)
	 * @see QueryLicenseCompliance#createTotalQuery(boolean)
	 */
	protected String createTotalQuery(boolean installsOnly) {

		// get the query for the date usage hwm aggregation
		String queryLicenseDataQuery = installsOnly
			? createLicenseDataInstallsViewQuery(getLicenseDataInstallsViewSourceTable())
			: createLicenseDataUsageViewQuery(getLicenseDataUsageViewSourceTable());

		// get the query for the product usage aggregation
		String queryProductDataQuery = installsOnly
			? createProductDataInstallsViewQuery(getProductDataInstallsViewSourceTable())
			: createProductDataUsageViewQuery(getProductDataUsageViewSourceTable());

		// get the license table for the selected license type
        String fullLicenseTable = pLicenseReport.booleanValue() ? "adm.plicense_h" : "adm.license_h";
        // The license table, the usage views and the id column all switch together on
        // pLicenseReport. A plicense report reads adm.plicense_h with the *_plic sources and their
        // plicense_id columns, so the three choices must stay in step.
        SqlUtility.SqlQuery selectFullLicenseQuery = new SqlUtility.SqlQuery(
        		new StringBuffer().
        			append(fullLicenseTable).append(".id, ").
        			append(fullLicenseTable).append(".quantity, ").
        			append("license_data.usage AS license_usage, product_data.product_id, product_data.usage AS product_usage").toString(),

        		new StringBuffer().
        			append(fullLicenseTable).append(" INNER JOIN (").
        			append(queryLicenseDataQuery).append(") license_data ON ").
        			append(fullLicenseTable).append(".id = license_data.license_id").
        			append(" INNER JOIN (").
        			append(queryProductDataQuery).append(") product_data ON ").
        			append(fullLicenseTable).append(".id = product_data.license_id").toString(),

        			null,
					null,
					null);

		// get the search "where clause"
		StringBuffer wc = selectFullLicenseQuery.getWhereCondition();

		// additional search parameters
		if (installsOnly) {
			// A non-null id list replaces the license subquery entirely. A list supplied without
			// the subquery's date filter is used exactly as given.
			if (licenseInstallIdList != null)
				DbUtility.appendWhere(wc, new StringBuffer().append(fullLicenseTable).append(".id ").append(DbUtility.buildInClause(licenseInstallIdList)).toString());
			else
				DbUtility.appendWhere(wc, new StringBuffer().append(fullLicenseTable).append(".id IN (").append(createQueryLicense(reportDate, installsOnly, pLicenseReport.booleanValue())).append(")").toString());
		}
		else {
			// The usage branch reads licenseUsageIdList, not licenseInstallIdList. The two lists
			// are kept apart so that each mode filters on its own selection.
			if (licenseUsageIdList != null)
				DbUtility.appendWhere(wc, new StringBuffer().append(fullLicenseTable).append(".id ").append(DbUtility.buildInClause(licenseUsageIdList)).toString());
			else
				DbUtility.appendWhere(wc, new StringBuffer().append(fullLicenseTable).append(".id IN (").append(createQueryLicense(reportDate, installsOnly, pLicenseReport.booleanValue())).append(")").toString());
		}

		// the query is always limited to a single interval
		DbUtility.appendWhere(wc, DbUtility.buildGmtBetweenClause(fullLicenseTable, reportDate, "start_time", "end_time", false, true));

		// Each result row is one license and product pair. The license columns repeat for every
		// product of that license, because both derived tables are inner-joined on the license id.
		// A license with no product row in the interval therefore drops out of the report.
		return selectFullLicenseQuery.toString();
	}

	/**
	 * Utility method used to get the source table to retrieve aggregated data.
	 * @return The name of the source table containing aggregated historical data.
	 */
	private String getLicenseDataUsageViewSourceTable() {
		return pLicenseReport.booleanValue() ? "adm.usage_h_plic" : "adm.usage_h_lic";
	}
	/*
	 * Utility method used to get the source table to retrieve aggregated data (installed licenses).
	 * @return The name of the source table containing aggregated historical data.
	 */
	private String getLicenseDataInstallsViewSourceTable() {
		return pLicenseReport.booleanValue() ? "adm.inv_h_plic" : "adm.inv_h_lic";
	}
	/**
	 * Utility method used to get the source table to retrieve aggregated data (product).
	 * @return The name of the source table containing aggregated historical data.
	 */
	private String getProductDataUsageViewSourceTable() {
		return pLicenseReport.booleanValue() ? "adm.usage_h_plic_prod" : "adm.usage_h_lic_prod";
	}

	/**
	 * Utility method used to get the source table to retrieve aggregated data (installed products).
	 * @return The name of the source table containing aggregated historical data.
	 */
	private String getProductDataInstallsViewSourceTable() {
		return pLicenseReport.booleanValue() ? "adm.inv_h_plic_prod" : "adm.inv_h_lic_prod";
	}

	/**
	 * Produces the query used to get aggregated data (license usage) for a specific interval.
	 * @param sourceTableName The name of the source table from which to get data.
	 * @return The query to get aggregated data for a specific interval.
	 */
	private String createLicenseDataUsageViewQuery(final String sourceTableName) {

		// This guard accepts only the names that the getter can return. Any other table name is
		// rejected before it is concatenated into SQL text.
		if (!sourceTableName.equals("adm.usage_h_plic") && !sourceTableName.equals("adm.usage_h_lic"))
			throw new IllegalArgumentException(new StringBuffer().append("Source table ").append(sourceTableName).append(" of license_data view is illegal.").toString());

		// set up the query column names
		String columnLicenseId = sourceTableName.equals("adm.usage_h_plic") ? "plicense_id" : "license_id";

		// The usage is the peak hwm per license over the closed day range from hwmStartDate to
		// reportDate. For example, daily hwm values of 3, 7 and 5 give a usage of 7.
		SqlUtility.SqlQuery queryUsageLicenses = new SqlUtility.SqlQuery(
				new StringBuffer().
					append(sourceTableName).append(".").append(columnLicenseId).append(" AS license_id, ").
					append("MAX(").append(sourceTableName).append(".hwm) AS usage").toString(),
					sourceTableName,
            		null,
            		new StringBuffer().append(sourceTableName).append(".").append(columnLicenseId).toString(),
            		null);

		StringBuffer wc = queryUsageLicenses.getWhereCondition();
		// Both date bounds are inclusive, so the first and the last day of the range both count.
		DbUtility.appendWhere(wc, new StringBuffer().append(sourceTableName).append(".date_usage >= ").append(SqlUtility.printDay(hwmStartDate)).toString());
		DbUtility.appendWhere(wc, new StringBuffer().append(sourceTableName).append(".date_usage <= ").append(SqlUtility.printDay(reportDate)).toString());

		return queryUsageLicenses.toString();
	}

	/**
	 * Produces the query used to get aggregated data (usage) of products for a specific interval.
	 * @param sourceTableName The name of the source table from which to get data.
	 * @return The query to get aggregated data of products for a specific interval.
	 */
	private String createProductDataUsageViewQuery(final String sourceTableName) {

		// This guard accepts only the product-level usage tables. The column name is derived from
		// the same check.
		if (!sourceTableName.equals("adm.usage_h_plic_prod") && !sourceTableName.equals("adm.usage_h_lic_prod"))
			throw new IllegalArgumentException(new StringBuffer().append("Source table ").append(sourceTableName).append(" of product_data view is illegal.").toString());

		// set up the query column names
		String columnLicenseId = sourceTableName.equals("adm.usage_h_plic_prod") ? "plicense_id" : "license_id";

		// Grouping is by license and product, so each product gets its own peak. The product peaks
		// for one license need not add up to the license peak, since they can fall on different
		// days.
		SqlUtility.SqlQuery queryUsageProducts = new SqlUtility.SqlQuery(
				new StringBuffer().
					append(sourceTableName).append(".product_id, ").
					append(sourceTableName).append(".").append(columnLicenseId).append(" AS license_id, ").
					append("MAX(").append(sourceTableName).append(".hwm) AS usage").toString(),
					sourceTableName,
            		null,
            		new StringBuffer().append(sourceTableName).append(".").append(columnLicenseId).append(", ").append(sourceTableName).append(".product_id").toString(),
            		null);

       	StringBuffer wc = queryUsageProducts.getWhereCondition();
		DbUtility.appendWhere(wc, new StringBuffer().append(sourceTableName).append(".date_usage >= ").append(SqlUtility.printDay(hwmStartDate)).toString());
		DbUtility.appendWhere(wc, new StringBuffer().append(sourceTableName).append(".date_usage <= ").append(SqlUtility.printDay(reportDate)).toString());

		return queryUsageProducts.toString();
	}

	/**
	 * Produces the query used to get aggregated data for a specific interval (license installation).
	 * @param sourceTableName The name of the source table from which to get data.
	 * @return The query to get aggregated data for a specific interval.
	 */
	private String createLicenseDataInstallsViewQuery(final String sourceTableName) {

		// Installs use a single day's snapshot rather than a peak over a range.
		if (!sourceTableName.equals("adm.inv_h_plic") && !sourceTableName.equals("adm.inv_h_lic"))
			throw new IllegalArgumentException(new StringBuffer().append("Source table ").append(sourceTableName).append(" of license_data view is illegal.").toString());

		// set up the query column names
		String columnLicenseId = sourceTableName.equals("adm.inv_h_plic") ? "plicense_id" : "license_id";

		// There is no GROUP BY here, so the query returns at most one row per license. That holds
		// only if the source table has one row per license per day.
		SqlUtility.SqlQuery selectInstalledLicenseQuery = new SqlUtility.SqlQuery(
				new StringBuffer().
					append(sourceTableName).append(".").append(columnLicenseId).append(" AS license_id, ").
					append(sourceTableName).append(".hwm AS usage").toString(),
					sourceTableName,
					null,
             		null,
             		null);

       	StringBuffer wc = selectInstalledLicenseQuery.getWhereCondition();
		DbUtility.appendWhere(wc, new StringBuffer().append(sourceTableName).append(".date_usage = ").append(SqlUtility.printDay(reportDate)).toString());

		return selectInstalledLicenseQuery.toString();
	}

	/**
	 * Produces the query to get aggregated data of products for a specific interval (number of installations).
	 * @param sourceTableName The name of the source table from which to get data.
	 * @return The query to get number of installed products.
	 */
	private String createProductDataInstallsViewQuery(final String sourceTableName) {

		// This guard accepts only the product-level install tables.
		if (!sourceTableName.equals("adm.inv_h_plic_prod") && !sourceTableName.equals("adm.inv_h_lic_prod"))
			throw new IllegalArgumentException(new StringBuffer().append("Source table ").append(sourceTableName).append(" of product_data view is illegal.").toString());

		// set up the query column names
		String columnLicenseId = sourceTableName.equals("adm.inv_h_plic_prod") ? "plicense_id" : "license_id";

		// There is no GROUP BY here either. Duplicate license and product rows for one day would
		// yield duplicate leaf nodes.
		SqlUtility.SqlQuery selectInstalledProductQuery = new SqlUtility.SqlQuery(
				new StringBuffer().
					append(sourceTableName).append(".product_id, ").
					append(sourceTableName).append(".").append(columnLicenseId).append(" AS license_id, ").
					append(sourceTableName).append(".hwm AS usage").toString(),
					sourceTableName,
					null,
             		null,
             		null);

       	StringBuffer wc = selectInstalledProductQuery.getWhereCondition();
		DbUtility.appendWhere(wc, new StringBuffer().append(sourceTableName).append(".date_usage = ").append(SqlUtility.printDay(reportDate)).toString());

		return selectInstalledProductQuery.toString();
	}


	/* (non-Javadoc)
	 * @see QueryLicenseCompliance#fetchQueryRecordSet(java.sql.ResultSet)
	 */
	protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {

		while (rs.next()) {

			// data fields
			long license_id = rs.getLong("id");
			// For a SQL NULL, getInt returns 0, so a missing usage reads as zero rather than
			// failing.
			int license_usage = rs.getInt("license_usage");
			int license_quantity = rs.getInt("quantity");

			long product_id = rs.getLong("product_id");
			int product_usage = rs.getInt("product_usage");

			tracer.data(	"Result values: id {0}; license_usage {1}; quantity {2}; product_id {3}; product_usage {4}.",
							new Object[] {new Long(license_id), new Integer(license_usage), new Integer(license_quantity), new Long(product_id), new Integer(product_usage)});

			// This is called once per row, so a license with N products produces N calls for the
			// same license id.
			createLevelNode(license_id, license_quantity, license_usage, product_id, product_usage);
		}
	}

	public final Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * @param license_id The id of the license to add to the report.
	 * @param license_quantity The quantity of the license.
	 * @param license_usage The usage of the license.
	 * @param product_id The id of the product using the license.
	 * @param product_usage The usage of the product.
	 */
	protected void createLevelNode(long license_id, int license_quantity, int license_usage, long product_id, int product_usage) {

		// the historical data refers to the report day, ceiled to midnight
		Date historicalDate = SqlUtility.ceilToMidnigth(reportDate);

        // build the first level node:
		NodeResult node_license = (NodeResult) createNode(license_id, AvailableLicenseData.class, false);

		// The license values are set again on every row for the same license. Every row carries
		// the same license columns, so later rows overwrite with identical values.
		AvailableLicenseData entity = ((AvailableLicenseData)node_license.getEntityData());
		entity.setPLicense(pLicenseReport);
		entity.setUse(license_usage);
		entity.setHistoricalData(historicalDate);

		entity.setQuantity(license_quantity);
		// The node is added to the root on every call. Whether repeated license ids merge into one
		// child depends on createNode and addChild.
		rootResult.addChild(node_license);

		// and the second level node of the report
		Result leaf_product = createNode(product_id, AvailableLicenseDetailData.class, true);
		AvailableLicenseDetailData leafEntity = (AvailableLicenseDetailData)leaf_product.getEntityData();
		leafEntity.setUse(product_usage);

		node_license.addChild(leaf_product);

	}

	/**
	 * Completes the passed entity data object.
	 *
	 * @param model  the data model to be completed.
	 */
	public void fillEntity(EntityData model) {
		// The capacity type is copied from the parent license at fill time, so a detail entry must
		// already be attached under an AvailableLicenseData node. Otherwise the cast or getParent
		// fails.
		if (model instanceof AvailableLicenseDetailData) {
			AvailableLicenseData parent = (AvailableLicenseData)((model.getContainerResult()).getParent().getEntityData());
			((AvailableLicenseDetailData)model).setCapacityType(parent.getCapacityType());
		}
	}

// utility class methods

}
