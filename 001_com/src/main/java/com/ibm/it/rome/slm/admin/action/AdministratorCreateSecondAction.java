/*
 * Second step of administrator creation, run after AdministratorCreateFirstAction has stored the
 * "AdministratorCreate" report in the same session. It reads the submitted values and copies them
 * into the Argument objects kept in that report. It then creates the administrator from the first
 * value of each field and adds any created administrator to the report's current page. Its answer
 * is a Properties status rendered under "PageInformation".
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Administrator;
import com.ibm.it.rome.slm.admin.model.ModelAdministratorHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Properties;

/**
 * Action that creates a new administrator from the values entered by the user.
 * This action is associated with the action name "AdministratorCreateSecond"
 * 
 */
public class AdministratorCreateSecondAction extends Action implements Update, StorableAction {
public AdministratorCreateSecondAction() {
	// These parameter names must match the argument names stored by the first step, because the
	// same strings are used both to read the request and to look up the stored Arguments in the
	// report.
	super("AdministratorCreateSecond", new String[]{"FirstName", "MiddleName", "LastName", "LogonName", "Password", "NotificationEvent", "Email", "Phone"});
}
/**
 * Creates the administrator and returns the result of the operation.
 *
 * @throws com.ibm.it.rome.common.CmnException
 * @throws com.ibm.it.rome.slm.system.SlmException
 */
public void service() throws CmnException, SlmException {
	tracer.trace("Entering service");
	Properties pStatus = new Properties();
 
	// Used for internationalization
	Locale loc = userSession.getLocale();

	tracer.trace("Getting arguments of the request");
	// Each lookup yields an array; all of it becomes the chosen values below, but only element 0
	// reaches the create call.
	String[] nameL                = getArgumentValues(getIndexOfArgumentName("FirstName"));
	String[] middleL              = getArgumentValues(getIndexOfArgumentName("MiddleName"));
	String[] lastL                = getArgumentValues(getIndexOfArgumentName("LastName"));
	String[] logonNameL           = getArgumentValues(getIndexOfArgumentName("LogonName"));
	String[] emailL               = getArgumentValues(getIndexOfArgumentName("Email"));
	String[] passwordL            = getArgumentValues(getIndexOfArgumentName("Password"));
	String[] notificationEventL   = getArgumentValues(getIndexOfArgumentName("NotificationEvent"));
	String[] phoneL               = getArgumentValues(getIndexOfArgumentName("Phone"));
	
	// Loads the Administrator Create Report from the session
	tracer.trace("Getting AdministratorCreateReport from User Session");
	// The report comes from the session, so this action depends on the first step having run
	// earlier in the same session.
	Report cReport = Report.getReport("AdministratorCreate",userSession);

	// Loads previously stored Argument objects from Administrator Create Report
	tracer.trace("Getting previously stored Argument objects from AdministratorCreateReport");
	Argument name    = (Argument) cReport.getArgument("FirstName");
	Argument middle  = (Argument) cReport.getArgument("MiddleName");
	Argument last    = (Argument) cReport.getArgument("LastName");
	Argument logonName = (Argument) cReport.getArgument("LogonName");
	Argument email       = (Argument) cReport.getArgument("Email");
	Argument password    = (Argument) cReport.getArgument("Password");
	Argument notificationEvent    = (Argument) cReport.getArgument("NotificationEvent");
	Argument phone    = (Argument) cReport.getArgument("Phone");
	
	tracer.trace("Setting chosen values");
	// Recording the chosen values on the stored Arguments keeps the session report in step with
	// what the user submitted.
	name.setChosenValues(nameL);  
	middle.setChosenValues(middleL);
	last.setChosenValues(lastL);  
	logonName.setChosenValues(logonNameL);
	email.setChosenValues(emailL);  
	password.setChosenValues(passwordL);
	notificationEvent.setChosenValues(notificationEventL);  
	phone.setChosenValues(phoneL);
	 
	// Creates the administrator through the administrator home
	tracer.trace("Creating Administrator");
	ModelAdministratorHome administratorHome = new ModelAdministratorHome();
	// The order is logon name, first, last, middle, email, phone, notification, password. It
	// differs from the request order, and since all are Strings a swapped position would not be
	// caught by the compiler.
	Administrator administrator = administratorHome.create (
	        logonNameL[0], 
	        nameL[0], 
	        lastL[0],  
	        middleL[0],  
	        emailL[0],  
	        phoneL[0],  
	        notificationEventL[0],  
	        passwordL[0]); 
	// A null result adds nothing to the page, but the status below is still built from the home's
	// create result.
	if (administrator != null) 
	  cReport.putIntoCurrentPage(administrator.getOid(), administrator);                                        
	pStatus.setProperty("Object","Administrator");
	pStatus.setProperty("Operation", "Create");
	pStatus.setProperty("CreateResult", administratorHome.getCreateResult());
	// Only a result other than "Ok" adds the failure cause, so success gives three properties and
	// failure gives four.
	if (administratorHome.getCreateResult().equals("Ok")==false)
		pStatus.setProperty("CreateFailureCause",administratorHome.getCreateFailureCause());

	modelObject = pStatus;
	viewableRootName = "PageInformation";
	tracer.trace("Service done");
}
}
