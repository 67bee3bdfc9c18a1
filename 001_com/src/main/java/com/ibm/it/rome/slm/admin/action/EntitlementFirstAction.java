package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.EntitlementSearchOperation;
import com.ibm.it.rome.slm.admin.model.SWVendorSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

/**
 * <code>EntitlementFirstAction</code> is the class which implements
 * the "EntitlementFirst" operation.<br>
 * The operation takes no input parameters.
 */
public class EntitlementFirstAction extends Action implements StorableAction {

	public EntitlementFirstAction() {
		//operation name and argument names
		super("EntitlementFirst",null);
	}

	/**
	 * Builds the arguments for the first entitlement step and stores them, with an
	 * EntitlementSearchOperation, in the "Entitlement" report.
	 */
	public void service() throws CmnException {
		tracer.trace("Entering service");
		//model object component declaration
		Vector resultVector = new Vector(3);
		//report & search operation related objects
		SearchOperation searchOperation = null;
		Report report = null;
	
		//arguments
		Argument SWVendorArgument = null;
		Argument productInitialsArgument = null;
		Argument platformArgument = null;
		Argument entitlementCriterionArgument = null;
	
		//user session related objects
		Locale locale = userSession.getLocale();

		tracer.trace("Creating arguments");
		//create the arguments required for the first entitlement operation
		try {
			// Building the vendor argument runs the vendor search. CODWI8700E is turned into
			// CODWI7918E, with the localized "softwareVendor" name as replacer; every other error
			// is rethrown unchanged.
			SWVendorArgument = new StringArgument("SWVendor",new SWVendorSearchOperation(),true,"allListed",locale,true);
		} catch (SlmException e) {
			// no software vendors available: report an empty database error
			if ("CODWI8700E".equals(e.getErrorCode())) {
				Object[] replacer = {DisplayNamesBundle.getStringFromBundle(locale,"softwareVendor")};
				throw new SlmException("CODWI7918E",replacer,replacer);
			} else {
				throw e;
			}
		}
		// The platform default is the first entry of Platforms.ALL_OS, so that array must not be
		// empty.
		platformArgument  = new StringArgument("Platform",Platforms.ALL_OS,true,Platforms.ALL_OS[0],locale,true);
		productInitialsArgument  = new StringArgument("ProductInitials","",locale,false);
		// The entitlement criterion defaults to "true".
		entitlementCriterionArgument  = new BooleanArgument("EntitlementCriterion",BooleanArgument.ALLOWED_BOOLEAN_VALUES,false,"true",locale,true);
		tracer.trace("Arguments created");
	  
		tracer.trace("Adding arguments to model object");
		// The arguments go to the view in this order: vendor, platform, initials, criterion.
		resultVector.add(SWVendorArgument);
		resultVector.add(platformArgument);
		resultVector.add(productInitialsArgument);
		resultVector.add(entitlementCriterionArgument);
		tracer.trace("Arguments added");
	
		tracer.trace("Creating report and setting arguments");
		report = new Report();
		//create the search operation required for the first entitlement operation
		//set into the report the previously created objects
		searchOperation = new EntitlementSearchOperation();
		searchOperation.setUserSession(userSession);

		// EntitlementSecondAction reads this report by the key "Entitlement" and fetches these
		// four argument names from it.
		report.setSearchOperation(searchOperation);
		report.setArgument(SWVendorArgument.getName(),SWVendorArgument);
		report.setArgument(platformArgument.getName(),platformArgument);
		report.setArgument(productInitialsArgument.getName(),productInitialsArgument);
		report.setArgument(entitlementCriterionArgument.getName(),entitlementCriterionArgument);
		//store the modified report in the map contained in the session
		Report.setReport("Entitlement",report,userSession);
		tracer.trace("Report stored into user session");
	
		// model object becomes the just filled resultVector 
		modelObject = resultVector;
		// set the alternative viewable root to use
		viewableRootName = "Arguments";
	
		tracer.trace("Service done");
	}
}
