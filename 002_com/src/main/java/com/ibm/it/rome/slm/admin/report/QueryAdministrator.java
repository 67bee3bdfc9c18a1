/*
 * Builds the SQL that selects administrator ids ordered by logon name, either for one logon name
 * or for all administrators. createQueryStatement relies on adminLogonName having been read from
 * the query parameters by preFetchInputParameters.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryAdministrator extends QueryJDBC {

	private static final Class[] dataLevelTypes = {
		AdministratorData.class 
	};
	
	private String adminLogonName = null;

public QueryAdministrator() {
	super();
}

protected void createQueryStatement()
{
    boolean isJaasTlmroot = false;
    
    if (adminLogonName!=null)
    {
       // The name counts as the root user only when the current JAAS entry is the LDAP entry named
       // here and the name matches UserLibraryFactory's root user id, ignoring case.
       isJaasTlmroot = UserLibraryFactory.getCurrentJaasEntry().equals("TLCM_LDAP_Authentication")
            &&adminLogonName.equalsIgnoreCase(UserLibraryFactory.getTlmrootUserId());        
    }
    
	// A specific logon name restricts the result to that administrator; a null name, "tlmroot"
	// after trimming, or the JAAS root user returns every administrator.
	if( 	adminLogonName != null 
	        && !adminLogonName.trim().equals("tlmroot")
	        && !isJaasTlmroot
			)
	{		
		queryStatement =
			"SELECT id FROM adm.administrator WHERE " +
			"logon_name='" + SqlUtility.printString( adminLogonName.trim() ) + "' " +
			"ORDER BY logon_name";

	}	
	else
		queryStatement = "SELECT id FROM adm.administrator ORDER BY logon_name";
}

public Class[] getDataLevelTypes() {
	return dataLevelTypes;
}

protected boolean preFetchInputParameters() throws SlmException
{
	adminLogonName = (String)queryParameterMap.get( QueryParameterType.ADMIN_LOGON_NAME );
	return true;
}

}
