/*
 * Prepares the target-selection step of license creation. It takes the license oid and the
 * target-initials filter from the request and records the filter on the LicenseCreate report
 * reached through the user session. It then builds a Target argument on a
 * LicenseTargetsSearchOperation scoped to that license and to the report's TargetType argument.
 * The new argument, plus a Properties holding the license oid and the license's target type,
 * becomes the model object under the root name Arguments, and the updated report is written back
 * to the session.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.LicenseTargetsSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseCreateShowTargetsAction extends Action implements StorableAction {

	//Constants	
	private static final String LICENSE_OID = "LicenseOid";
	private static final String TARGET_TYPE = "TargetType";


	public LicenseCreateShowTargetsAction() {
		// Argument names accepted from the request; service looks each one up by name, so a rename
		// here must match those lookups.
		super("LicenseCreateShowTargets", new String[] {"TargetInitials", "LicenseOid"});
	}

	
/** 
	 * Executes the service
	 *<br>
	 * @exception CmnException
	 */
	public void service() throws CmnException {
				
		tracer.trace("Entering service");
		Vector vArguments = new Vector(2);
		Properties pProperties = null;
		Report licenseCreateReport = null;
		Argument aArgument = null;
		LicenseTargetsSearchOperation sSearchOperation = null;		
		Object modelObj = null;
		Locale locale = userSession.getLocale();


	  	//Getting parameters of the request
		tracer.trace("Getting parameters of the request");
		// Only the first value is used, and Long.valueOf throws NumberFormatException on a
		// non-numeric oid.
		String[] arguments = getArgumentValues(getIndexOfArgumentName(LICENSE_OID));
		Long licenseOid = Long.valueOf(arguments[0]);
		String aSearch[] = getArgumentValues(getIndexOfArgumentName("TargetInitials"));		


		 //Getting License Create Report from User session
		tracer.trace("Getting License Create Report from User session");
		licenseCreateReport = Report.getReport("LicenseCreate", userSession);
		
		//Setting chosen values into Target Initials Argument
		tracer.trace("Setting chosen values into Target Initials Argument");
		// The report must already hold a TargetInitials argument; its chosen values are replaced
		// by the request's filter so that the search operation built below sees the new filter.
		aArgument = licenseCreateReport.getArgument("TargetInitials");
		aArgument.setChosenValues(aSearch);
		licenseCreateReport.setArgument(aArgument.getName(), aArgument);


		Argument targetTypeArgument = licenseCreateReport.getArgument(TARGET_TYPE);


		//Creating Search operation
		tracer.trace("Creating Search operation for Targets");
		sSearchOperation = new LicenseTargetsSearchOperation(new String[] {TARGET_TYPE, "TargetInitials", "LicenseOid"}); 
		sSearchOperation.setUserSession(userSession);
		sSearchOperation.setParameter("searchMode", LicenseTargetsSearchOperation.NOT_ALLOWED_FROM_DB);
		sSearchOperation.setParameter("licenseOid", licenseOid);
    sSearchOperation.setArgument(targetTypeArgument.getName(), targetTypeArgument);
		// aArgument still refers to TargetInitials here and is reassigned to the Target argument
		// only afterwards, so moving this call below the StringArgument creation would hand the
		// search the wrong argument.
		sSearchOperation.setArgument(aArgument.getName(), aArgument);
		
		
		//Creating Argument
		tracer.trace("Creating Target argument");
		aArgument = new StringArgument("Target", sSearchOperation, true, "allListed", locale, true);
		vArguments.addElement(aArgument);
		tracer.trace("Argument created");
		
		
		pProperties = new Properties();
		pProperties.setProperty(LICENSE_OID, licenseOid.toString());	
		// The model object stored under this oid in the LicenseCreate report has to be an
		// EntitlementLicense, otherwise this cast throws ClassCastException; its target type is
		// sent to the view as text.
		pProperties.setProperty(TARGET_TYPE, ((EntitlementLicense) licenseCreateReport.getModelObject(licenseOid)).getTargetType().toString());
		vArguments.addElement(pProperties);
				
		
		//Storing argument
		tracer.trace("Storing argument");
		licenseCreateReport.setArgument(aArgument.getName(), aArgument);
		Report.setReport("LicenseCreate", licenseCreateReport, userSession);
		tracer.trace("Report stored into user session");
		modelObject=vArguments;		
		viewableRootName="Arguments";
		tracer.trace("Service done");
		return;
	}
	

	
	
}
