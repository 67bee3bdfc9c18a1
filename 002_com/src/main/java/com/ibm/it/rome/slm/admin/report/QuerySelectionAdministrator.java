package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.QueryJDBCSelection;

/**
 * 
 *
 * Title: QuerySelectionAdministrator
 * 
 * Description: Selector di primo livello per l'amministratore 
 * 	
 * Inherit from: {@link com.ibm.it.rome.slm.report.QueryJDBCSelection}
 */
public class QuerySelectionAdministrator extends QueryJDBCSelection
{

	/**
	* String with copyright
	*/
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Lists every administrator, ordered by logon name.
	 */
	protected void createQueryStatement()
	{
		queryStatement = "SELECT id, logon_name FROM adm.administrator ORDER BY logon_name";
	}
		
}
