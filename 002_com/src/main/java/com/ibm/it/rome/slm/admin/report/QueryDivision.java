/*
 * Builds the SQL that selects division ids for one customer, ordered by name. The result can be
 * narrowed to names that start with the given text, ignoring case. All the work is done in
 * createQueryStatement.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryDivision extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	private final static Class[] dataLevelTypes = new Class[] {DivisionData.class};

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected void createQueryStatement() {
		Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		String name = (String) queryParameterMap.get(QueryParameterType.DIVISION_NAME);

		// Method Parameter Check
		if(customerId == null) { throwMissingParameterException(); }

		Boolean filterMaxRows = (Boolean) queryParameterMap.get(QueryParameterType.FILTER_MAX_ROWS);
		// Only an explicit FALSE sets the maximum number of leaves to 0.
		if(filterMaxRows != null && (!(filterMaxRows.booleanValue()))) {
			setMaxNumberOfLeaf(new Integer(0));
		}

		StringBuffer where = new StringBuffer();

		DbUtility.appendWhere(where, "customer_id=" + customerId);

		if(name != null) {
			name = SqlUtility.printString(name);
			// Example: "sal" becomes UPPER(name) LIKE UPPER('sal%'), which matches "Sales".
			DbUtility.appendWhere(where, "UPPER(name) LIKE UPPER('" + name + "%')");
		}
		queryStatement = "SELECT id " + " FROM adm.division " + " WHERE " + where + " ORDER BY name";
	}

}
