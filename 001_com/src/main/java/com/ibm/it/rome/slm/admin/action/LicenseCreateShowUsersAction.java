/*
 * Prepares the user-selection step of license creation, in the same shape as the target step. The
 * UserInitials filter from the request is stored as the chosen value of the LicenseCreate report's
 * UserInitials argument. A User argument is then built on a LicenseUsersSearchOperation limited to
 * the given license oid. The report, now carrying both arguments, is written back to the session,
 * and a vector of the User argument plus a Properties holding the license oid is returned under
 * the root name Arguments.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.LicenseUsersSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseCreateShowUsersAction extends Action implements StorableAction {


	//Constants
	private static final String LICENSE_OID = "LicenseOid";
	
	
	/** 
	 * LicenseCreateShowUsersAction constructor comment.
	 *<br>
	 */
	public LicenseCreateShowUsersAction() {
		super("LicenseCreateShowUsers", new String[] {"UserInitials", "LicenseOid"});
	}


	/**
	* Executes the service
	* <br>
	*/
	public void service() throws CmnException 
	{	
		tracer.trace("Entering service");
		Vector vArguments = new Vector(2);
		Report licenseCreateReport = null;
		Properties pProperties = null;  
		Argument aArgument = null;
		LicenseUsersSearchOperation sSearchOperation = null;
		Locale locale = userSession.getLocale();


		//	 getting parameters of the request
		tracer.trace("Getting parameters of the request");
		String[] arguments = getArgumentValues(getIndexOfArgumentName(LICENSE_OID));
		Long licenseOid = Long.valueOf(arguments[0]);
		String[] aSearch = getArgumentValues(getIndexOfArgumentName("UserInitials"));


		//Getting License Create Report and setting UserInitials argument
		tracer.trace("Getting License Create Report and setting UserInitials argument");
		licenseCreateReport = Report.getReport("LicenseCreate", userSession);


		//Setting chosen values into UserInitials argument
		tracer.trace("Setting UserInitials chosen value");
		// The report must already carry a UserInitials argument;
		// LicenseCreateShowUserInitialsAction puts an empty one there when the available user
		// count is nonzero.
		aArgument = licenseCreateReport.getArgument("UserInitials");
		aArgument.setChosenValues(aSearch);
		licenseCreateReport.setArgument(aArgument.getName(), aArgument);


		//Creating Search operation
		tracer.trace("Creating Search operation for Users");
		sSearchOperation = new LicenseUsersSearchOperation(new String[] {"UserInitials", "LicenseOid"}); 		
		sSearchOperation.setUserSession(userSession);	
		// The search operation receives the UserInitials argument before aArgument is reassigned
		// to the new User argument below, so this call must stay ahead of that reassignment.
		sSearchOperation.setArgument(aArgument.getName(), aArgument);	
		sSearchOperation.setParameter("searchMode", LicenseUsersSearchOperation.NOT_ALLOWED_FROM_DB);
		sSearchOperation.setParameter("licenseOid", licenseOid);


		// Creating User argument
		tracer.trace("Creating User argument");
		// The User argument is built on the configured search operation itself, which carries the
		// filter, searchMode NOT_ALLOWED_FROM_DB and the license oid.
		aArgument = new StringArgument("User", sSearchOperation, true, "allListed", locale, true);
  	licenseCreateReport.setArgument(aArgument.getName(), aArgument);
  	Report.setReport("LicenseCreate", licenseCreateReport, userSession);

		tracer.trace("Adding argument to model object");
		vArguments.add(aArgument);
		tracer.trace("Argument added");


		pProperties = new Properties();
 		pProperties.put(LICENSE_OID, licenseOid.toString());			
		vArguments.add(pProperties);				

		modelObject = vArguments;		
		viewableRootName = "Arguments";
		tracer.trace("Service done");
		return;
	}
}
