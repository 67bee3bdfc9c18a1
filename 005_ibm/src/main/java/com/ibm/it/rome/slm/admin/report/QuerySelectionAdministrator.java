/*
 * Builds the fixed statement listing every administrator's id and logon name, sorted by logon
 * name, with no parameters read.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.QueryJDBCSelection;

/**
 * ****************************************************************************
 * query handler class for administrator selection model<br>
 */

public class QuerySelectionAdministrator extends QueryJDBCSelection {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";

	/**
	 * @see AbstractHandler#createQueryStatement()
	 */
	protected void createQueryStatement() {

		queryStatement = "SELECT id, logon_name FROM adm.administrator ORDER BY logon_name";
	}
}
