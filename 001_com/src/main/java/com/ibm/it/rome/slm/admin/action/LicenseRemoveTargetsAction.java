/*
 * Applies a target removal to the license being edited in the License report and refreshes the
 * license with the other form fields sent along. It reads the license oid from ObjectOid, plus the
 * selected target oids, the flags, quantity, threshold and description, and the start and
 * expiration date parts, which DateUtil turns into formatted GMT timestamps. The license is taken
 * from the session's License report, loses the selected targets, receives the field values,
 * rebuilds its arguments and is put back into the report before the report is stored again. The
 * view gets a vector of status Properties and the license under root name Report.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseRemoveTargetsAction extends Action {
	
	/**
	 * LicenseRemoveTargetsAction constructor comment.
	 */
	public LicenseRemoveTargetsAction() {
		// Action.WILD_CARD is passed instead of the fixed name list the other license actions use,
		// while service still looks up each field by name.
		super("LicenseRemoveTargets", Action.WILD_CARD);
	}
	
	
	/**
	* Executes the service
	* <br>
	*/
	public void service() throws CmnException {
		tracer.trace("Entering service");
		Report eEntitlementReport = null;
		EntitlementLicense eEntitlementLicense;
		Locale locale = userSession.getLocale();
		Vector vResult = new Vector();
		Vector vTargets = new Vector();
		Properties pProperties = new Properties();
		DateUtil duStartDate = null;
		DateUtil duExpirationDate = null;
		
		// getting parameters of the request
		tracer.trace("Getting License Id of the request");
		Long lOidLicense = Long.valueOf(getArgumentValues(getIndexOfArgumentName("ObjectOid"))[0]);
		
		
		// getting other parameters of the request
		tracer.trace("Getting other parameters of the request");
		String[] hardStopArguments = getArgumentValues(getIndexOfArgumentName("HardStop"));
		String[] iMultiInstance = getArgumentValues(getIndexOfArgumentName("MultiInstance"));
		String[] aStartMonth = getArgumentValues(getIndexOfArgumentName("StartMonth"));
		String[] aStartDay = getArgumentValues(getIndexOfArgumentName("StartDay"));
		String[] aStartYear = getArgumentValues(getIndexOfArgumentName("StartYear"));		
		String[] aExpirationMonth = getArgumentValues(getIndexOfArgumentName("ExpirationMonth"));
		String[] aExpirationDay = getArgumentValues(getIndexOfArgumentName("ExpirationDay"));
		String[] aExpirationYear = getArgumentValues(getIndexOfArgumentName("ExpirationYear"));
		String[] aQuantity = getArgumentValues(getIndexOfArgumentName("Quantity"));
		String[] iThreshold = getArgumentValues(getIndexOfArgumentName("Threshold"));
		String[] aDescription = getArgumentValues(getIndexOfArgumentName("Description"));
		String[] aTargetFormatter = getArgumentValues(getIndexOfArgumentName("Targets"));

		
		//getting the target oids;

		for (int i=0; i<aTargetFormatter.length; i++)
		{
			// Each Targets value is parsed as a Long, so the vector holds Longs for the ALL_KEY
			// check below; a non-numeric value throws NumberFormatException.
			vTargets.addElement(Long.valueOf(aTargetFormatter[i]));
		}
		vTargets.trimToSize();
		
		
		//parsing parameters about the starting date and expiration date of the License
		tracer.trace("Parsing received start date");
		
		try {
		
			// The start date is built at hour 0, minute 1 and the expiration date at 23:59, both
			// in GMT; a NumberFormatException from parsing becomes SlmException CODWI7902E naming
			// which date failed.
			duStartDate = new DateUtil(aStartYear[0], aStartMonth[0], aStartDay[0], "0", "1", null, "GMT", locale, true);
		
		} catch (NumberFormatException nfe) {
		
			Object[] nfeArguments = {"StartDate"};
			throw new SlmException("CODWI7902E", null, nfeArguments  );
		}
		
		// The formatted start string, not the raw day, month and year parts, is what setStartDate
		// receives below.
		String[] aStartDate = {duStartDate.format()};
		
		tracer.trace("Parsing received expiration date");
		
		try {
		
			duExpirationDate = new DateUtil(aExpirationYear[0], aExpirationMonth[0], aExpirationDay[0], "23", "59", null, "GMT", locale, true);
		
		} catch (NumberFormatException nfe) {
		
			Object[] nfeArguments = {"ExpirationDate"};
			throw new SlmException("CODWI7902E", null, nfeArguments);
		}
		
		String[] aExpirationDate = {duExpirationDate.format()};
		
		// getting License Report from UserSession
		tracer.trace("Getting License Report from User session");
		eEntitlementReport = Report.getReport("License", userSession);
		
			
			// getting the EntitlementLicense from the License Report
			eEntitlementLicense = (EntitlementLicense) eEntitlementReport.getModelObject(lOidLicense);
			
			tracer.trace("Removing selected targets from targets list");
			// When the selection includes Argument.ALL_KEY, null is passed instead of the list;
			// otherwise the parsed oids, for example [4, 8], are passed as they are.
			if (vTargets.contains(Argument.ALL_KEY))
				eEntitlementLicense.removeTargets(null);
			else
				eEntitlementLicense.removeTargets(vTargets);
			
	 	
	 		tracer.trace("Setting flags on the EntitlementLicense object");
			// Only the first value of each request array is used for these setters.
			eEntitlementLicense.setHardStop(hardStopArguments[0]);
			eEntitlementLicense.setMultiInstance(iMultiInstance[0]);
			eEntitlementLicense.setStartDate(aStartDate[0]);
			eEntitlementLicense.setExpirationDate(aExpirationDate[0]);
			eEntitlementLicense.setQuantity(aQuantity[0]);
			eEntitlementLicense.setThreshold(iThreshold[0]);
			eEntitlementLicense.setDescription(aDescription[0]);
			// setArguments is called last, after the target removal and all the field updates.
			eEntitlementLicense.setArguments();
			
			// putting the EntitlementLicense object back into the License Report
			tracer.trace("Putting the EntitlementLicense object back into the License Report");
			eEntitlementReport.putIntoCurrentPage(eEntitlementLicense.getOid(), eEntitlementLicense);
  	
			// putting the License Report back into the User session
  		tracer.trace("Putting the License Report back into the User session");
  		Report.setReport("License", eEntitlementReport, userSession);
		
		
		// adding accessory information to model object
  	tracer.trace("Adding accessory information to model object");
  	// LoadStatus is always Ok here, because date parse failures leave the method by exception
  	// before this point.
  	pProperties.setProperty("LoadStatus", "Ok");
	pProperties.setProperty("ReportType", "License");
  	pProperties.setProperty("ObjectType", "License");
  	vResult.addElement(pProperties);
		   
		vResult.addElement(eEntitlementLicense);
	
		vResult.trimToSize();
		
		modelObject = vResult;
		viewableRootName = "Report";  
		
		tracer.trace("Service done");
		return;
	}
}
