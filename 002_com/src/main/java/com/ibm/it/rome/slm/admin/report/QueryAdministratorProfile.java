/*
 * Selects the ids of administrators with id greater than 1, ordered by logon name, and loads each
 * as AdministratorData.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.QueryJDBC;

public class QueryAdministratorProfile extends QueryJDBC {

	private final static Class[] dataLevelTypes = {
		AdministratorData.class 
	};

public QueryAdministratorProfile() {
	super();
}

protected void createQueryStatement()
{
	queryStatement =
		"SELECT id FROM adm.administrator WHERE id>1 ORDER BY logon_name";
}

public Class[] getDataLevelTypes() {
	return dataLevelTypes;
}

}
