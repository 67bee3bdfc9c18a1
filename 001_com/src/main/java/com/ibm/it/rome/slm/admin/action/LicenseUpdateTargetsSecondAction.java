package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
* In case the TargetType has been set by the user to 'Enterprise' it sets the
* Target Type of the selected EntitlementLicense object to 'Enterprise'.
* Otherwise it adds the TargetInitials argument.
*/
public class LicenseUpdateTargetsSecondAction extends Action implements StorableAction, TargetType{

public LicenseUpdateTargetsSecondAction() {

	super("LicenseUpdateTargetsSecond", new String[]{"TargetType","LicenseOid"});
}

public void service() throws CmnException {

	tracer.trace("Entering service");
	
	EntitlementLicense license = null;
	Vector pendingResult = new Vector();
	Properties prop = new Properties();
	Vector pendingResult1 = new Vector(3);
	
	Locale locale = userSession.getLocale();

	//Get the User choice about the Target Type and the Oid of the selected License
	tracer.trace("Getting arguments of the request");
	int arrayIndex = getIndexOfArgumentName("TargetType");
	String[] targetT = getArgumentValues(arrayIndex);
	arrayIndex = getIndexOfArgumentName("LicenseOid");
	String[] licenseId = getArgumentValues(arrayIndex);
	Long oid = new Long(licenseId[0]);
	//Get the License Report and set the argument as chosen
	tracer.trace("Getting License Report from User session");
	Report report = Report.getReport("License", userSession);
	tracer.trace("Getting TargetType argument stored into License Report and setting chosen values");
	IntArgument targetType = (IntArgument)report.getArgument("TargetType");
	// The choice is recorded on the stored argument so later steps can read it from the report.
	targetType.setChosenValues(targetT);
	report.setArgument(targetType.getName(), targetType);

	//If the chosen Target Type is 'Enterprise' then it sets it as the License's
	//Target Type
	Integer type = (Integer)targetType.getChosenValues()[0];
	if (type.equals(TargetType.TARGET_TYPE_ID[1])) {
		tracer.trace("Target Type 'Enterprise' chosen by the User");
		// The license is loaded only on this path; the other path never touches it.
		license = (EntitlementLicense)report.getModelObject(oid);
		license.setTargetType(TargetType.TARGET_TYPE_ID[1].toString());
		license.setArguments();
		
		//Put the EntitlementLicense and the License Report back into their container
		tracer.trace("Putting the EntitlementLicense object back into the License Report");
		report.putIntoCurrentPage(license.getOid(), license);
		tracer.trace("Putting the License Report back into the User session");
		Report.setReport("License", report, userSession);
		
		tracer.trace("Adding accessory information to model object");
		prop.setProperty("ReportType", "License");
		prop.setProperty("ObjectType", "License");
		prop.setProperty("Display", "License");
		pendingResult.addElement(prop);
		pendingResult.addElement(license);
		pendingResult.trimToSize();
		modelObject = pendingResult;
		viewableRootName = "Report";
		tracer.trace("Service done");
	}
	//If the selected Target Type is not 'Enterprise' then it adds in the Report the Target Initials
	//argument
		else{
		tracer.trace("Creating Target Initials argument");
		// The empty initials start the search without a filter; the oid and type go in the
		// properties so the following step gets them.
		Argument arg = new StringArgument("TargetInitials", "", locale, false);
		report.setArgument(arg.getName(), arg);		
		Report.setReport("License", report, userSession);
		tracer.trace("Target Initials created and stored");
	
		//Set accessory information into the property Vector
		pendingResult1.addElement(arg);
		prop.setProperty("LicenseOid", oid.toString());
		prop.setProperty("TargetType", type.toString());
		prop.setProperty("Display", "Target Multi-Select");
		pendingResult1.addElement(prop);

		modelObject = pendingResult1;
		viewableRootName = "Report";
		tracer.trace("Service done");
	}
}
}
