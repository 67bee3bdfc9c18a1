/*
 * Removes one administered customer from an administrator being edited. The submitted field values
 * are applied to the Administrator cached in the session's "Administrator" report, the first
 * selected customer is removed, and the arguments are rebuilt. The object is put back into the
 * report's current page. The reply has the same shape and root name as
 * AdministratorsSecondAction's, so the report view can be shown again.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Administrator;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Action that removes an administered customer from an administrator
 * and returns the updated administrator report.
 * 
 */
public class AdministratorRemoveCustomerAction extends Action {
public AdministratorRemoveCustomerAction() {
	// No "Password" parameter is declared, so the password is never changed by this action.
	super("AdministratorRemoveCustomer", new String[]{"FirstName",
	                                                 "MiddleName",
	                                                 "LastName",
	                                                 "LogonName",
	                                                 "NotificationEvent",
	                                                 "Profile",
	                                                 "Email",
	                                                 "Phone",
	                                                 "AdministratorOid",
                                                     "AdministeredCustomers" });
}
/**
 * Updates the administrator and removes the selected customer from it.
 * 
 * @throws com.ibm.it.rome.common.CmnException
 */
public void service() throws CmnException {
	tracer.trace("Entering service");
	
	Properties pStatus = null;
	
	// Used for internationalization
	Locale loc = userSession.getLocale();

	// Get Arguments Values
	String[] nameL                = getArgumentValues(getIndexOfArgumentName("FirstName"));
	String[] middleL              = getArgumentValues(getIndexOfArgumentName("MiddleName"));
	String[] lastL                = getArgumentValues(getIndexOfArgumentName("LastName"));
	String[] logonNameL           = getArgumentValues(getIndexOfArgumentName("LogonName"));
	String[] emailL               = getArgumentValues(getIndexOfArgumentName("Email"));
	String[] notificationEventL   = getArgumentValues(getIndexOfArgumentName("NotificationEvent"));
	String[] profileL             = getArgumentValues(getIndexOfArgumentName("Profile"));
	String[] phoneL               = getArgumentValues(getIndexOfArgumentName("Phone"));
	
	// Loads the Administrator Report from the session
	Report cReport = Report.getReport("Administrator", userSession);

	// Get the Administrator Oid from the Input Stream	
	tracer.trace("Getting Administrator Id of the request");
	// The oid text is parsed as a long, so "42" gives 42, and the object is fetched with a Long
	// key, matching the key AdministratorsSecondAction used when it stored it.
	long admOid = (new Long(getArgumentValues(getIndexOfArgumentName("AdministratorOid"))[0])).longValue();
	// Every selected value is parsed, so one non-numeric entry stops the action even though only
	// index 0 is used. An empty selection leaves no element at index 0.
	String[] lOids = getArgumentValues(getIndexOfArgumentName("AdministeredCustomers"));
	Long[] Oids = new Long[lOids.length];
	for (int i=0;i<Oids.length; i++)
		Oids[i] = new Long(lOids[i]);

	// Only the first selected customer is removed
	long customerOid = (long)Oids[0];

	// Gets the Administrator
	Administrator adm = (Administrator) cReport.getModelObject(new Long(admOid));

	// The edited fields are set on the cached object before the removal, so the stored
	// administrator carries both the edits and the removal.
	adm.setMiddleName(middleL[0]);
	adm.setLastName(lastL[0]);
	adm.setFirstName(nameL[0]); 
	adm.setPhone(phoneL[0]);   
	adm.setEmailAddress(emailL[0]);
	adm.setLogonName(logonNameL[0]);
	adm.setPhone(phoneL[0]);
	adm.setEventNotification(notificationEventL[0]); 
	adm.setProfile(profileL[0]);

	adm.RemoveCustomer(customerOid);
	
	// Refreshes the Administrator Arguments
	adm.setArguments();

	// Stores the Administrator into the Report
	cReport.putIntoCurrentPage(adm.getOid(), adm);
	// The Properties entry comes first and the administrator second, the order the "Report" view
	// reads.
	Vector retVect = new Vector();
	pStatus = new Properties();
	pStatus.setProperty("ReportType","Administrator");
	pStatus.setProperty("ObjectType", "Administrator");
	retVect.addElement(pStatus);
	retVect.addElement(adm);
	retVect.trimToSize();
	modelObject = retVect;
	viewableRootName = "Report";
	tracer.trace("Service done");
}
}
