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

/**
* This action removes from the allowed Users list of the passed EntitlementLicense object the Users selected by the SlmAdmin.
* Flags on the EntitlementLicense object are set after removing the selected Users.
*/
public class LicenseRemoveUsersAction extends Action {

public LicenseRemoveUsersAction(){

	super("LicenseRemoveUsers", Action.WILD_CARD);
}

public void service() throws CmnException {

	tracer.trace("Entering service");
	
	EntitlementLicense license = null;
	Vector pendingResult = new Vector();
	Properties prop = new Properties();
	Vector allowedUsersToSelect = new Vector();
	DateUtil date = null;
	Locale locale = userSession.getLocale();

	
	//Get the Oid of the selected EntitlementLicense object 
	tracer.trace("Getting License Id of the request");
	// Only the first value of each single-valued argument is read; an empty value array makes the
	// [0] access throw ArrayIndexOutOfBoundsException.
	int arrayIndex = getIndexOfArgumentName("ObjectOid");
	String[] licenseId = getArgumentValues(arrayIndex);
	// A non-numeric oid throws NumberFormatException here, before any date check, so it is never
	// mapped to error 9902.
	Long oid = new Long(licenseId[0]);

	//Get the string arrays composing the passed parameters' values
	tracer.trace("Getting other parameters of the request");
	arrayIndex = getIndexOfArgumentName("HardStop");
	String[] hardStop = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("MultiInstance");
	String[] multiInstance = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("StartMonth");
	String[] month = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("StartDay");
	String[] day = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("StartYear");
	String[] year = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("ExpirationMonth");
	String[] monthE = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("ExpirationDay");
	String[] dayE = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("ExpirationYear");
	String[] yearE = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("Quantity");
	String[] quantity = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("Threshold");
	String[] threshold = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("Description");
	String[] description = getArgumentValues(arrayIndex);

	//Get the string array composing the Users passed as parameters
	arrayIndex = getIndexOfArgumentName("AllowedUsers");
	String[] allowedUsers = getArgumentValues(arrayIndex);

	//Construct the Vector containing the Users to remove from the allowedUsers list of the EntitlementLicense object
	for(int i=0; i<allowedUsers.length;i++){
		allowedUsersToSelect.addElement(new Long(allowedUsers[i]));
	}
	allowedUsersToSelect.trimToSize();
		
	tracer.trace("Parsing received start date");
	try {
		// The start date is fixed at 00:01 GMT of the given day, so the window opens just after
		// midnight.
		date = new DateUtil(year[0], month[0], day[0], "0", "1", null, "GMT", locale, true);
	} catch (NumberFormatException e) {
		Object[] params = { "StartDate" };
		throw new SlmException("CODWI7902E", null, params);
	}
	String[] startDate = new String[1];
	startDate[0] = date.format();
	
	tracer.trace("Parsing received expiration date");
	try {
		// The expiration is fixed at 23:59 GMT so the last day counts in full.
		date = new DateUtil(yearE[0], monthE[0], dayE[0], "23", "59", null, "GMT", locale, true);
	} catch (NumberFormatException e) {
		Object[] params = { "ExpirationDate" };
		throw new SlmException("CODWI7902E", null, params);
	}
	String[] expDate = new String[1];
	expDate[0] = date.format();

	//Get the License object from the License report
	tracer.trace("Getting License Report from User session");
	Report report = Report.getReport("License", userSession);
	// The license must already be in the report's model; the cast fails if the oid maps to another
	// kind of object.
	license = (EntitlementLicense)report.getModelObject(oid);

	//Remove the selected Users from the EntitlementLicense object's list of Allowed Users
	//If the specific value "ALL_KEY" is contained in the allowedUsersToSelect vector then it removes all the
	//allowed Users. Otherwise just selected Users are removed from the list
	tracer.trace("Removing selected users from allowed users list");
	// The ALL_KEY entry overrides any other selection, and null asks the license to drop every
	// allowed User.
	if(allowedUsersToSelect.contains(Argument.ALL_KEY)){
		license.removeAllowedUsers(null);
	}
	else {
		license.removeAllowedUsers(allowedUsersToSelect);
	}
	
	
	//Set flags on EntitlementLicense object
	tracer.trace("Setting flags on the EntitlementLicense object");
	// The form values are written back even though only Users changed, so edits made on the same
	// page are kept.
	license.setHardStop(hardStop[0]);
	license.setMultiInstance(multiInstance[0]);
	license.setStartDate(startDate[0]);
	license.setExpirationDate(expDate[0]);
	license.setQuantity(quantity[0]);
	license.setThreshold(threshold[0]);
	license.setDescription(description[0]);
	// Called after all setters so the license's argument view reflects the new values.
	license.setArguments();


	//Put the EntitlementLicense and the License Report back into their container
	tracer.trace("Putting the EntitlementLicense object back into the License Report");
	// The license is stored back and then the report, so the next step in the session sees the
	// edited copy.
	report.putIntoCurrentPage(license.getOid(), license);
	tracer.trace("Putting the License Report back into the User session");
	Report.setReport("License", report, userSession);

	tracer.trace("Adding accessory information to model object");
	prop.setProperty("LoadStatus", "Ok");
	prop.setProperty("ReportType", "License");
    prop.setProperty("ObjectType", "License");
	pendingResult.addElement(prop);
	pendingResult.addElement(license);
	pendingResult.trimToSize();
	modelObject = pendingResult;
	viewableRootName = "Report";
	tracer.trace("Service done");
}
}
