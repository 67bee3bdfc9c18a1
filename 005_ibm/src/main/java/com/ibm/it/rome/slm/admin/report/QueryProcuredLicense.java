/*
 * Builds the SQL text that selects the ids of one customer's procured licenses, ordered by
 * ref_code, and stores it in the inherited queryStatement field. Each filter comes from
 * queryParameterMap, and only the customer id is required. Every other parameter adds one
 * condition when present and is ignored when null. The rows it selects map to one data level,
 * ProcuredLicenseData.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.Date;

/**
 * ****************************************************************************
 * query handler class for procured license model <br>
 */
public class QueryProcuredLicense extends QueryJDBC {

	// trace facility
	protected static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryJDBC.class);

	/**
	 * Holds one data level, so every selected id is read as ProcuredLicenseData.
	 */
	private static final Class[] dataLevelTypes =
		new Class[] {
			ProcuredLicenseData.class												};

	/**
	 * @see QueryHandler#getDataLevelTypes()
	 */
	public Class[] getDataLevelTypes() {
		// Returns the shared static array itself, not a copy.
		return dataLevelTypes;
	}

	/**
	 * @see AbstractHandler#createQueryStatement()
	 */
	protected void createQueryStatement() {
		Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		String componentName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		Integer licenseType = (Integer) queryParameterMap.get(QueryParameterType.LICENSE_TYPE);
		String licenseOwner = (String) queryParameterMap.get(QueryParameterType.LICENSE_OWNER);
		String contractRef = (String) queryParameterMap.get(QueryParameterType.CONTRACT_REF);
		String orderRef = (String) queryParameterMap.get(QueryParameterType.ORDER_REF);
		String licenseRef = (String) queryParameterMap.get(QueryParameterType.LICENSE_REF);
		Boolean componentSetted = (Boolean) queryParameterMap.get(QueryParameterType.COMPONENT_SETTED);
		Boolean licenseVerified = (Boolean) queryParameterMap.get(QueryParameterType.LICENSE_VERIFIED);
		// Both delivery bounds pass through the day-boundary helpers before any null check, so the
		// helpers receive the raw map value. The null tests further down are made on what they
		// return.
		Date deliveryStartTime =
			SqlUtility.beginOfDay((Date) queryParameterMap.get(QueryParameterType.DELIVERY_START_TIME));
		Date deliveryEndTime = SqlUtility.ceilToMidnigth((Date) queryParameterMap.get(QueryParameterType.DELIVERY_END_TIME));

		// check for mandatory parameters
		if (customerId == null) {
			trace.log("missing mandatory parameters in " + this.getClass());
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
		}
		// The customer condition is appended first and unconditionally, so the WHERE text used at
		// the end is never empty.
		StringBuffer where = new StringBuffer();
		DbUtility.appendWhere(where, "customer_id=" + customerId);
		if (componentName != null) {
			// Each text filter is a case-insensitive prefix match: the value is wrapped as a LIKE
			// pattern ending in %. For example, a component name "db" matches software names "DB2"
			// or "dbx".
			DbUtility.appendWhere(where, "UPPER(software_name) LIKE UPPER('" + SqlUtility.printString(componentName) + "%')");
		}
		if (licenseType != null) {
			DbUtility.appendWhere(where, "license_type=" + licenseType);
		}
		if (licenseOwner != null) {
			DbUtility.appendWhere(where, "UPPER(owner) LIKE UPPER('" + SqlUtility.printString(licenseOwner) + "%')");
		}
		if (contractRef != null) {
			DbUtility.appendWhere(where, "UPPER(contract_ref) LIKE UPPER('" + SqlUtility.printString(contractRef) + "%')");
		}
		if (orderRef != null) {
			DbUtility.appendWhere(where, "UPPER(order_ref) LIKE UPPER('" + SqlUtility.printString(orderRef) + "%')");
		}
		if (licenseRef != null) {
			DbUtility.appendWhere(where, "UPPER(ref_code) LIKE UPPER('" + SqlUtility.printString(licenseRef) + "%')");
		}
		if (deliveryStartTime != null) {
			Timestamp dbTimestamp = DbUtility.getDbTimestamp(deliveryStartTime);
			// Both delivery bounds are inclusive, and each is converted with
			// DbUtility.getDbTimestamp before printing.
			DbUtility.appendWhere(where, "delivery_date>= " + SqlUtility.printTimestamp(dbTimestamp) + " ");
		}
		if (deliveryEndTime != null) {
			Timestamp dbTimestamp = DbUtility.getDbTimestamp(deliveryEndTime);
			DbUtility.appendWhere(where, "delivery_date<= " + SqlUtility.printTimestamp(dbTimestamp) + " ");
		}
		// This is a three-state filter. Null leaves licenses unfiltered. True keeps only licenses
		// whose id appears in adm.plic_comp_rel, and false keeps only those whose id does not.
		if (componentSetted != null) {
			String relationQuery = "SELECT plicense_id FROM adm.plic_comp_rel";
			if (componentSetted.booleanValue()) {
				DbUtility.appendWhere(where, "id IN ( " + relationQuery + ")");
			}
			else {
				DbUtility.appendWhere(where, "id NOT IN (" + relationQuery + ")");
			}
		}
		if (licenseVerified != null) {
			// The boolean is turned into the short form used by the verified column before
			// comparing.
			DbUtility.appendWhere(where, "verified = " + DbUtility.booleanToShort(licenseVerified.booleanValue()));
		}
		queryStatement = "SELECT id FROM adm.plicense WHERE " + where.toString() + " ORDER BY ref_code";
		trace.trace(queryStatement);
	}
}
