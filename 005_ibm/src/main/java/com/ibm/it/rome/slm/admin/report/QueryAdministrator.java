package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.QueryJDBC;

public class QueryAdministrator extends QueryJDBC {

	private static final Class[] dataLevelTypes = {AdministratorData.class};

	/**
	 * Construct a QueryAdministrator
	 */
	public QueryAdministrator() {
		super();
	}

	/**
	 * Return the types admitted for the data level
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Create the select statemente
	 */
	protected void createQueryStatement() {

		// Only ids are selected, ordered by logon name. AdministratorData is expected to fill in
		// the remaining values.
		queryStatement =
			"SELECT id FROM adm.administrator ORDER BY logon_name";
	}

}
