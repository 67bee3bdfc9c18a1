package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Administrator;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Action to select an administrator from a menu.
 * This action is associated with the action name "AdministratorsSecond"
 * 
 */
public class AdministratorsSecondAction extends Action implements StorableAction {
/**
 * The single "Administrator" value is the oid chosen in the list built by AdministratorsFirst.
 */
public AdministratorsSecondAction() {
	super("AdministratorsSecond", new String[] {"Administrator"});
}
/**
 * Retrieves the modelObject for the requested administrator
 *
 * @throws com.ibm.it.rome.common.CmnException
 */
public void service() throws CmnException {
	
	tracer.trace("Entering service");
	Administrator administrator;
	Vector returnedV = null;
	Properties pStatus = null;
		
	// Used for internationalization
	Locale loc = null;
	// Falls back to US locale when there is no session, although the report is still stored into
	// the session below.
	if(userSession != null)
		loc = userSession.getLocale();
	else
		loc = Locale.US;

	tracer.trace("Getting Administrator Id of the request");
	// The selected value must parse as a decimal long, or NumberFormatException is thrown.
	long adminOid = (new Long(getArgumentValues(getIndexOfArgumentName("Administrator"))[0])).longValue(); 
		
	// Creates the second Report that encapsulates all the information of the Administrator
	tracer.trace("Creating Administrator Report");
	Report cReport = new Report();

	// Creates and loads the Administrator
	tracer.trace("Loading Administrator");
	administrator = new Administrator(loc);
	administrator.Load(adminOid);
	// Arguments are built only for an administrator that is not removed; a removed one is still
	// stored and returned, but without them.
	if( !administrator.isRemoved() )
	{
		administrator.setArguments();
	}

	// Stores the Administrator into the Administrator Report.
	tracer.trace("Storing Administrator into current page of ShowAdministratorReport");
	// The page key is the requested oid, which later actions use to fetch this administrator.
	cReport.putIntoCurrentPage(new Long(adminOid), administrator);

	// Stores Administrator Report into the session
	Report.setReport("Administrator",cReport,userSession);
	tracer.trace("Administrator stored into Administrator Report and Administrator Report stored into user session");
		
	// Prepares the vector to be returned by the service	
	// Inserts the properties into the vector
	returnedV = new Vector();
	pStatus = new Properties();
	pStatus.setProperty("ReportType","Administrator");
	pStatus.setProperty("ObjectType", "Administrator");
		
	returnedV.addElement(pStatus);
	returnedV.addElement(administrator);
	returnedV.trimToSize();

	modelObject = returnedV;
	viewableRootName = "Report";
	tracer.trace("Service done");
}
}
