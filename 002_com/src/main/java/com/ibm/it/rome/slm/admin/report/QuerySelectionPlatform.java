package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.QueryJDBCSelection;

/**
 * Selection query for all platforms, ordered by name.<br>
 * @see com.ibm.it.rome.slm.report.SelectionData
 */
public class QuerySelectionPlatform extends QueryJDBCSelection {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * No parameters are read, so every platform is always listed, sorted by name.
	 */
	protected void createQueryStatement() {
		queryStatement = "SELECT id, name FROM adm.platform ORDER BY name";
	}

}
