/*
 * Completes the user-creation step by reading the eight submitted user fields and recording them
 * as chosen values on the arguments of the "TopologyUserCreate" report already held in the
 * session. It then creates the user for the session's customer and returns a result page for the
 * "PageInformation" view. The customer id comes from the session's "operationContext" attribute,
 * so that attribute and the report must both be present before service runs. The create outcome
 * reported by TopologyUserHome decides whether a failure cause is added to the page properties.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.TopologyUserHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Properties;

public class TopologyUserCreateSecondAction
		extends Action
		implements Update, StorableAction {

	public TopologyUserCreateSecondAction() {
		// These are the request arguments that service looks up by name, and each one is also
		// fetched from the stored report so its chosen values can be set there.
		super("TopologyUserCreateSecond", 
				new String[] {
				"FirstName", 
				"MiddleName", 
				"LastName", 
				"LogonName", 
				"EmployeeNumber", 
				"Location", 
				"Email", 
				"Phone"
		});
	}
	
	public void service()
		throws CmnException,
				   SlmException {

		tracer.trace("Entering service");
		
		Properties 
			properties = new Properties();
		
		String[]
			logonName = null,
			firstName = null,
			middleName = null,
			lastName = null,
			employeeNumber = null,
			email = null,
			location = null,
			phone = null;

		Long
			customerOid = null;
			
		Report
			usersReport = null;
		
		Argument				
			fnArgument = null,
			mnArgument = null,
			lnArgument = null,
			lnameArgument = null,
			enArgument = null,
			emailArgument = null,
			locArgument = null,
			phoneArgument = null;
		
		TopologyUserHome
			topologyUserHome = null;

		tracer.trace("Retrieving Customer Id from User Session");

		// The operation context value is parsed as a long, and a non-numeric value makes
		// Long.valueOf throw NumberFormatException before any request argument is read.
		customerOid = Long.valueOf(((OperationContext)userSession.getAttribute("operationContext")).getValue());

		userSession.getLocale();
		
		tracer.trace("Getting arguments of the request");

		firstName = getArgumentValues(getIndexOfArgumentName("FirstName"));
		middleName = getArgumentValues(getIndexOfArgumentName("MiddleName"));
		lastName = getArgumentValues(getIndexOfArgumentName("LastName"));
		logonName = getArgumentValues(getIndexOfArgumentName("LogonName"));
		employeeNumber = getArgumentValues(getIndexOfArgumentName("EmployeeNumber"));
		email = getArgumentValues(getIndexOfArgumentName("Email"));
		location = getArgumentValues(getIndexOfArgumentName("Location"));
		phone = getArgumentValues(getIndexOfArgumentName("Phone"));
		
		tracer.trace("Getting User Create Report fro User Session");

		usersReport = Report.getReport("TopologyUserCreate", userSession);
		
		tracer.trace("Getting previously stored Argument objects from User Create Report");
		
		fnArgument = usersReport.getArgument("FirstName");
		mnArgument = usersReport.getArgument("MiddleName");		
		lnArgument = usersReport.getArgument("LastName");		
		lnameArgument = usersReport.getArgument("LogonName");
		enArgument = usersReport.getArgument("EmployeeNumber");
		emailArgument = usersReport.getArgument("Email");
		locArgument = usersReport.getArgument("Location");
		phoneArgument = usersReport.getArgument("Phone");
		
		tracer.trace("Setting chosen values");
		
		// The submitted arrays are written onto the stored report's arguments before the create
		// call, so they are recorded in the session report even when creation fails.
		fnArgument.setChosenValues(firstName);
		mnArgument.setChosenValues(middleName);
		lnArgument.setChosenValues(lastName);
		lnameArgument.setChosenValues(logonName);
		enArgument.setChosenValues(employeeNumber);
		emailArgument.setChosenValues(email);
		locArgument.setChosenValues(location);
		phoneArgument.setChosenValues(phone);
		
		tracer.trace("Creating User");
		
		topologyUserHome = new TopologyUserHome();
		
		// Only the first value of each field is passed, so every argument must carry at least one
		// value; the order here differs from the constructor's, with last name before middle name.
		topologyUserHome.create(
				logonName[0], 
				firstName[0], 
				lastName[0], 
				middleName[0], 
				employeeNumber[0], 
				email[0], 
				location[0], 
				phone[0], 
				customerOid.longValue());
				
		properties.setProperty(Update.OBJECT_TYPE, "User");
		properties.setProperty(Update.OPERATION_TYPE, "Create");
		properties.setProperty("CreateResult", topologyUserHome.getCreateResult());
		
		// CreateFailureCause is added only when the result is anything other than the exact string
		// "Ok", so a successful create yields just the three properties.
		if (!(topologyUserHome.getCreateResult().equals("Ok"))) {
			properties.setProperty("CreateFailureCause", topologyUserHome.getCreateFailureCause());
		}
		
		modelObject = (Object)properties;
		viewableRootName = "PageInformation";
				
		tracer.trace("Service done");

	}

}
