/*
 * Saves the edited license fields and then prepares the target type choice. It reads the license
 * oid and field values from the request, parses the start and expiration dates, updates the
 * EntitlementLicense held in the License report and writes the report back into the user session.
 * It then builds a TargetType IntArgument whose offered ids depend on the license's current target
 * type and on checkAllTargets. It stores that argument in the same report and returns it with the
 * oid for the Arguments view.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Locale;
import java.util.Vector;

/**
* Set flags on the EntitlementLicense object and creates the Target Type argument.
*/
public class LicenseUpdateTargetsFirstAction extends Action implements StorableAction, TargetType{

 public LicenseUpdateTargetsFirstAction() {

	super("LicenseUpdateTargetsFirst", Action.WILD_CARD);
}

public void service() throws CmnException {

	tracer.trace("Entering service");
	
	EntitlementLicense license = null;
	Vector pendingResult = new Vector(1);
	DateUtil date = null;
	Argument arg = null;
	Integer[] targetT = null;
	Integer defaultId = null;
	

	Locale locale = userSession.getLocale();

	//Get the Oid of the selected EntitlementLicense object 
	tracer.trace("Getting License Id of the request");
	int arrayIndex = getIndexOfArgumentName("ObjectOid");
	String[] licenseId = getArgumentValues(arrayIndex);
	// Only the first ObjectOid value is used; a non-numeric value throws NumberFormatException
	// here.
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


	tracer.trace("Parsing received start date");
	// A bad date is reported as SlmException CODWI7902E before the report is read, so the stored
	// license is left unchanged.
	try {
		date = new DateUtil(year[0], month[0], day[0], "0", "1", null, "GMT", locale, true);
	} catch (NumberFormatException e) {
		Object[] params = { "StartDate" };
		throw new SlmException("CODWI7902E", null, params);
	}
	String[] startDate = new String[1];
	startDate[0] = date.format();
	
	tracer.trace("Parsing received expiration date");
	try {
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
	// The license must already be in the License report under this oid, and the cast requires an
	// EntitlementLicense.
	license = (EntitlementLicense)report.getModelObject(oid);

	//Set flags on EntitlementLicense object
	tracer.trace("Setting flags on the EntitlementLicense object");
	license.setHardStop(hardStop[0]);
	license.setMultiInstance(multiInstance[0]);
	license.setStartDate(startDate[0]);
	license.setExpirationDate(expDate[0]);
	license.setQuantity(quantity[0]);
	license.setThreshold(threshold[0]);
	license.setDescription(description[0]);
	license.setArguments();

	//Put the EntitlementLicense and the License Report back into their container
	tracer.trace("Putting the EntitlementLicense object back into the License Report");
	report.putIntoCurrentPage(license.getOid(), license);
	tracer.trace("Putting the License Report back into the User session");
	Report.setReport("License", report, userSession);

	tracer.trace("Creating Target Type argument");
	//If the License is of the first Target Type ('Enterprise') only the other
	//Target Types are offered, the first of them being the default
	if((license.getTargetType()).equals(TargetType.TARGET_TYPE_ID[1])){
		// Current type is TARGET_TYPE_ID[1]: the three ids at indexes 2 to 4 are copied, so
		// TARGET_TYPE_ID needs at least five entries, and id [2] is the default.
		targetT = new Integer[3];
		System.arraycopy(TargetType.TARGET_TYPE_ID, 2, targetT, 0, targetT.length);
		defaultId = TargetType.TARGET_TYPE_ID[2];
	}
	//If checkAllTargets holds, 'Enterprise' and the two Target Types other than
	//the current one are offered
	else if(license.checkAllTargets()==true){
		// Id [1] comes first, followed by the two of ids [2], [3], [4] that differ from the
		// current type, the first of those being the default; for example a current type of [3]
		// offers [1], [2], [4] with default [2].
		targetT = new Integer[3];
		targetT[0] = TargetType.TARGET_TYPE_ID[1];
		Integer targetId = license.getTargetType();
		if(targetId.equals(TargetType.TARGET_TYPE_ID[2])){
			defaultId = TargetType.TARGET_TYPE_ID[3];
			targetT[1] = TargetType.TARGET_TYPE_ID[3];
			targetT[2] = TargetType.TARGET_TYPE_ID[4];
		}
		else if (targetId.equals(TargetType.TARGET_TYPE_ID[3])){
			defaultId = TargetType.TARGET_TYPE_ID[2];
			targetT[1] = TargetType.TARGET_TYPE_ID[2];
			targetT[2] = TargetType.TARGET_TYPE_ID[4];
		}
		else{
			// Any type other than [2] or [3] lands here, including [4], which offers [1], [2], [3]
			// with default [2].
			defaultId = TargetType.TARGET_TYPE_ID[2];
			targetT[1] = TargetType.TARGET_TYPE_ID[2];
			targetT[2] = TargetType.TARGET_TYPE_ID[3];
		}
	}else{
		// All four ids [1] to [4] are offered and the license's current type stays the default.
		targetT = new Integer[4];
		defaultId = license.getTargetType();
		System.arraycopy(TargetType.TARGET_TYPE_ID, 1, targetT, 0, targetT.length);
	}


	// The IntArgument constructor takes the offered ids as a String array and the default as a
	// string.
	String[] target = new String[targetT.length];
	for(int k=0; k<target.length; k++){
		target[k] = (targetT[k]).toString();
	}


	arg = new IntArgument("TargetType", target, false, defaultId.toString(), locale, true);
	pendingResult.addElement(arg);
	tracer.trace("Argument created");

	// The result holds the argument first and the license oid as a string second.
	pendingResult.addElement(oid.toString());
	tracer.trace("Storing argument");
	// The argument is stored under its own name, and the report is written to the session again so
	// it carries the new argument.
	report.setArgument(arg.getName(), arg);		
	Report.setReport("License", report, userSession);
	tracer.trace("Report stored into user session");
	modelObject = pendingResult;
	viewableRootName = "Arguments";
	tracer.trace("Service done");
}
}
