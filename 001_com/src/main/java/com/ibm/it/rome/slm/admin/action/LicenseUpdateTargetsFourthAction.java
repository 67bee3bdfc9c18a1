package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
* Set the chosen Targets into the License object.
*/
public class LicenseUpdateTargetsFourthAction extends Action implements StorableAction {

public LicenseUpdateTargetsFourthAction() {

	super("LicenseUpdateTargetsFourth", new String[]{"Target","LicenseOid"});
}

public void service() throws CmnException {

	tracer.trace("Entering service");
	
	EntitlementLicense license = null;
	Vector pendingResult = new Vector();
	Properties prop = new Properties();
	Vector targets = new Vector();
	

	userSession.getLocale();

	//Get the selected Targets, the Oid of the selected EntitlementLicense object 
	tracer.trace("Getting arguments of the request");
	int arrayIndex = getIndexOfArgumentName("LicenseOid");
	String[] licenseId = getArgumentValues(arrayIndex);
	Long oid = new Long(licenseId[0]);
	arrayIndex = getIndexOfArgumentName("Target");
	String[] targetToSelect = getArgumentValues(arrayIndex);
	Object[] targetIds = new Object[targetToSelect.length]; 
	for(int j=0; j<targetToSelect.length; j++){
		// Each Target id must parse as a Long.
		targetIds[j] = new Long(targetToSelect[j]);
	}

	//Set values into the Target argument
	tracer.trace("Getting License Report from User session");
	Report report = Report.getReport("License", userSession);
	StringArgument target = (StringArgument)report.getArgument("Target");
	tracer.trace("Setting chosen values of Target into Target argument");
	target.setChosenValues(targetIds);

	//Control if the Key 'ALL' is present into the chosen values;
	//If it is present replaces it with all the value (KeyValues), else it takes the
	//values of the returned Object[]
	Object[] chosenValues = target.getChosenValues();
	for (int j=0; j<chosenValues.length; j++) {
		// The cast assumes every chosen value is a Long.
		targets.addElement((Long)chosenValues[j]);
	}
			
	// If ALL is chosen, every allowed key except ALL_KEY itself replaces the selection.
	boolean appo = targets.contains(Argument.ALL_KEY);
		
	if (appo){
		new KeyValueContainer();
		Iterator iter = target.getAllowedValues().keySet().iterator();
		targets.removeAllElements();
		while (iter.hasNext()) {
			Long k = (Long)iter.next();
			if (!k.equals(Argument.ALL_KEY)) {
				targets.addElement(k);
			}
		}
		targets.trimToSize();
	}

	//Get the License object from the License report
	tracer.trace("Getting EntitlementLicense object from License Report");
	license = (EntitlementLicense)report.getModelObject(oid);

	//Get the Target Type argument stored into the License report
	Object[] selectedTargetT = ((IntArgument)report.getArgument("TargetType")).getChosenValues();
	// Only the first chosen TargetType is used, and the argument must have been stored by an
	// earlier step.
	Integer typeChosen = (Integer)selectedTargetT[0];
	Integer type = license.getTargetType();
	
	//If the chosen Target Type differs from the License's one, all the stored
	//Targets are removed and the new Target Type is set before adding the new Targets
	
	tracer.trace("Adding new Targets");
	
	// Targets of different types are not mixed: old ones are cleared and the type switched before
	// adding.
	if (!typeChosen.equals(type)){
		license.removeTargets(null);
		license.setTargetType(typeChosen.toString());
	}

	license.addTargets(targets);

	license.setArguments();

	//Put the EntitlementLicense and the License Report back into their container
	tracer.trace("Putting the EntitlementLicense object back into the License Report");
	report.putIntoCurrentPage(license.getOid(), license);
	tracer.trace("Putting the License Report back into the User session");
	Report.setReport("License", report, userSession);

	//Get the alias name of the current operation context
	OperationContextsAliasList opContextsList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
	OperationContext servOp = (OperationContext) userSession.getAttribute("operationContext");
	// The customer alias is passed to the view together with the license.
	String customer = opContextsList.findOperationContextAliasName(servOp);

	tracer.trace("Adding accessory information to model object");
	prop.setProperty("LoadStatus", "Ok");
	prop.setProperty("ReportType", "License");
    prop.setProperty("ObjectType", "License");
    prop.setProperty("Customer", customer);
    prop.setProperty("BackDegree", "5");
	pendingResult.addElement(prop);
	pendingResult.addElement(license);
	pendingResult.trimToSize();
	modelObject = pendingResult;
	viewableRootName = "Report";
	tracer.trace("Service done");
}
}
