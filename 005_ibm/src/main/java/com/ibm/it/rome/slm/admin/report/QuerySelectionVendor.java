/*
 * Builds the statement for vendor id and name pairs sorted by name. The optional IS_IBM flag
 * limits the list to vendors owning at least one component with a matching is_ibm value.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBCSelection;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * ****************************************************************************
 * query handler class for vendor selection model <br>
 */

public class QuerySelectionVendor extends QueryJDBCSelection {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2004. All rights reserved.";

	/**
	 * @see AbstractHandler#createQueryStatement()
	 */
	protected void createQueryStatement() {

		// With no parameter map at all, every vendor is listed unfiltered.
		if (queryParameterMap == null) {
			queryStatement = "SELECT id, name FROM adm.vendor ORDER BY name";
			return;
		}
		Boolean isIbm = (Boolean) queryParameterMap.get(QueryParameterType.IS_IBM);
		// An absent flag gives the same unfiltered list as a missing map.
		if (isIbm == null) {
			queryStatement = "SELECT id, name FROM adm.vendor ORDER BY name";
			return;
		}

		// The join repeats a vendor once per matching component, so DISTINCT keeps one row per
		// vendor. For example, a vendor with three matching components appears once.
		queryStatement = "SELECT DISTINCT adm.vendor.id, adm.vendor.name FROM adm.vendor, adm.component "
			+ "WHERE adm.vendor.id = adm.component.vendor_id AND adm.component.is_ibm=" + DbUtility.booleanToShort(isIbm.booleanValue())
			+ " " + "ORDER by adm.vendor.name";
	}
}
