/*
 * Opens the usage threshold analysis by building six filter arguments: vendor, platform, division,
 * product initials, entitlement criterion and agent initials. It stores them in a new
 * "UsageThreshold" report whose search operation is a UsageThresholdSearchOperation, and returns
 * them for the "Arguments" view. The vendor and division arguments draw their choices from search
 * operations. When building either one fails with a specific error code, the error is rethrown as
 * a different SlmException that names the list by its localized display name. The later steps of
 * the analysis read this report back from the session by that name.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.admin.model.DivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.SWVendorSearchOperation;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.UsageThresholdSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

public class UsageThresholdFirstAction
		extends Action
		implements StorableAction {

	public UsageThresholdFirstAction() {
		super("UsageThresholdFirst", null);
	}

	public void service()
		throws CmnException {

		tracer.trace("Entering service");
		
		DivisionSearchOperation
			divisionSearchOperation = null;
			
		SWVendorSearchOperation
			vendorSearchOperation = null;
			
		Locale
			locale = userSession.getLocale();

		Vector
			modelObjectBuffer = new Vector(5);
		
		Argument
			swvendor = null,
			platform = null,
			productInitials = null,
			entitlementCriterion = null,
			divisionArg = null,
			agentInitials = null;

		Report
			thresholdReport = null;
		
		tracer.trace("Creating arguments");
			
		/**
		 * 	Create the search operation listing the software vendors
		 */
		try {
			vendorSearchOperation = new SWVendorSearchOperation();
			// The vendor argument defaults to "allListed". If its construction fails with code
			// CODWI8700E, the exception is replaced by CODWI7918E, which carries the localized
			// "softwareVendor" name in both argument arrays; any other code is rethrown unchanged.
			swvendor = new StringArgument(
								"SWVendor", 
									(UnbufferedSearchOperation)vendorSearchOperation, 
				                        true, "allListed", locale, true);
		} catch (SlmException e) {
			if ("CODWI8700E".equals(e.getErrorCode()))
			{
				Object[] objs1 = { DisplayNamesBundle.getStringFromBundle(locale, "softwareVendor")};
				throw new SlmException("CODWI7918E", objs1, objs1);
			}
			else
				throw e;
		}			
			
		// Platform choices are the full Platforms.ALL_OS list, with its first entry preselected.
		platform = new StringArgument("Platform", Platforms.ALL_OS, true, Platforms.ALL_OS[0], locale, true);

		productInitials = new StringArgument("ProductInitials", "", locale, false);
		
		// The criterion offers the codes "0" to "2", with "1" preselected.
		entitlementCriterion = new ShortArgument("EntitlementCriterion", new String[] {"0", "1", "2"}, false, "1", locale, true);
		((ShortArgument)entitlementCriterion).setPositive(false);
				
		/**
		 * 	Create the search operation listing the divisions
		 */
		divisionSearchOperation = new DivisionSearchOperation();
		// The session is attached to the division operation before the argument is built from it,
		// and the error mapping below matches the vendor case but uses the "division" display
		// name.
		divisionSearchOperation.setUserSession(userSession);	
		try {
			divisionArg = new StringArgument("Division", (UnbufferedSearchOperation)divisionSearchOperation, true, "allListed", locale, true);
		} catch (SlmException e) {
			if ("CODWI8700E".equals(e.getErrorCode()))
			{
				Object[] objs1 = { DisplayNamesBundle.getStringFromBundle(locale, "division")};
				throw new SlmException("CODWI7918E", objs1, objs1);
			}
			else
				throw e;
		}			

		agentInitials = new StringArgument("AgentInitials", "", locale, false);
		
		tracer.trace("Arguments created");
		tracer.trace("Adding arguments to model object");		

		// The order in which the view receives the arguments differs from the order they are set
		// on the report, with division placed third here.
		modelObjectBuffer.add((Object)swvendor);
		modelObjectBuffer.add((Object)platform);
		modelObjectBuffer.add((Object)divisionArg);
		modelObjectBuffer.add((Object)productInitials);		
		modelObjectBuffer.add((Object)entitlementCriterion);
		modelObjectBuffer.add((Object)agentInitials);		

		tracer.trace("Arguments added");
		tracer.trace("Creating report and setting arguments");

		thresholdReport = new Report();

		SearchOperation r = (SearchOperation)new UsageThresholdSearchOperation();
		r.setUserSession(userSession);
		
		// The report's own search, which the fourth step runs through doSearch, is driven by this
		// operation, and the operation is given the user session first.
		thresholdReport.setSearchOperation(r);

		thresholdReport.setArgument(swvendor.getName(), swvendor);
		thresholdReport.setArgument(platform.getName(), platform);
		thresholdReport.setArgument(productInitials.getName(), productInitials);
		thresholdReport.setArgument(entitlementCriterion.getName(), entitlementCriterion);
		thresholdReport.setArgument(divisionArg.getName(), divisionArg);
		thresholdReport.setArgument(agentInitials.getName(), agentInitials);

		Report.setReport("UsageThreshold", thresholdReport, userSession);
		
		tracer.trace("Report stored into user session");		
        
		modelObject = (Object)modelObjectBuffer;		
		viewableRootName = "Arguments";		

		tracer.trace("Service done");

	}

}
