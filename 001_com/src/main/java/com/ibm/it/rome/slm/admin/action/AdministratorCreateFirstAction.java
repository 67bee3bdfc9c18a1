package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Action to return the list of arguments for the UI visualization.
 * This action is associated with the Action name "AdministratorCreateFirst"
 * 
 */
public class AdministratorCreateFirstAction extends Action implements StorableAction {

/**
 * The session report built here is read back by AdministratorCreateSecond under the name
 * "AdministratorCreate", so this action must run first in the flow.
 */
public AdministratorCreateFirstAction() {
	// The null array declared in the constructor states that the action admits no parameters
	super("AdministratorCreateFirst", null);
}

/**
 * Builds the administrator creation operation as a list of arguments.
 *
 * @throws com.ibm.it.rome.common.CmnException
 */

public void service() throws CmnException {
	tracer.trace("Entering service");
	Vector returnedV = new Vector(8);
	Properties fileProperties = new Properties();
	
	// Used for internationalization
	Locale locale = userSession.getLocale();
	
 
	tracer.trace("Creating Administrator Report");
	// Creates a new Report that encapsulates all the information of the Administrator creation
	Report createReport = new Report(); 
	

	// Creates all the Argument objects
	tracer.trace("Creating Administrator Argument objects");
	// The fourth constructor argument marks whether the field is required; first, last and logon
	// name and password are required, the others optional.
	Argument firstName    = new StringArgument("FirstName", "", locale, true);
	Argument middleName   = new StringArgument("MiddleName", "", locale, false);
	Argument lastName     = new StringArgument("LastName", "", locale, true);
	Argument logonName    = new StringArgument("LogonName", "", locale, true);
	Argument email        = new StringArgument("Email", "", locale, false);
	Argument password     = new StringArgument("Password", "", locale, true);
	// Notification defaults to "true" and only the allowed boolean values are accepted.
	Argument notFreq      = new BooleanArgument("NotificationEvent",BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, "true", locale, true);
	Argument phone        = new StringArgument("Phone", "", locale, false);

	// Sets the User Arguments into the Create Report
	tracer.trace("Setting User Argument objects into Administrator Create Report");
	createReport.setArgument(firstName.getName(), firstName);
	createReport.setArgument(middleName.getName(), middleName);
	createReport.setArgument(lastName.getName(), lastName);
	createReport.setArgument(logonName.getName(), logonName);
	createReport.setArgument(email.getName(), email);
	createReport.setArgument(password.getName(), password);
	createReport.setArgument(notFreq.getName(), notFreq);
	createReport.setArgument(phone.getName(), phone);

	// Stores the Report into the session
	tracer.trace("Storing AdministratorCreateReport into User Session");
	// The second action looks these arguments up by name, so the keys set above must match its
	// parameter names exactly.
	Report.setReport("AdministratorCreate", createReport, userSession);
	
	// Inserts the Arguments into the Vector to be returned 
	returnedV.addElement(firstName);
	returnedV.addElement(middleName);
	returnedV.addElement(lastName);
	returnedV.addElement(logonName);
	returnedV.addElement(email);
	returnedV.addElement(password);
	returnedV.addElement(phone);
	// The returned order differs from the report order: phone comes before the notification flag,
	// and the UI receives the arguments in this order.
	returnedV.addElement(notFreq);

	// Returns the Vector
	modelObject = returnedV;
	viewableRootName = "Arguments";
	tracer.trace("Service done");
}
}
