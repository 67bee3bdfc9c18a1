package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.AdministratorSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * Action to retrieve the list of administrators.
 * This action is associated with the action name "AdministratorsFirst".
 * 
 */
public class AdministratorsFirstAction extends Action implements StorableAction {

/**
 * Begins the administrator browse flow; the report stored here under "Administrator" is replaced
 * by AdministratorsSecond.
 */
public AdministratorsFirstAction() {
	// The null array declared in the constructor states that the action admits no parameters
	super("AdministratorsFirst", null);
}

/**
 * Builds the administrators search operation as a list of arguments.
 *
 * @throws com.ibm.it.rome.common.CmnException
 */

public void service() throws CmnException {
	tracer.trace("Entering service");
	
	Vector returnedV = new Vector(1);

	// Used for internationalization
	Locale locale = userSession.getLocale();

	// Insert the 1st step argument "Administrator"
	AdministratorSearchOperation administratorSearch = new AdministratorSearchOperation();
	administratorSearch.setUserSession(userSession);
	// The search offers no "all" choice, so the user must pick one administrator, while an empty
	// result list is still allowed.
	administratorSearch.setAllAllowed(false);
	administratorSearch.setEmptyResultAllowed(true);

	Argument administrator= new StringArgument("Administrator",administratorSearch, false,"",locale,true);
	returnedV.addElement(administrator);
		

	Report cReport = new Report();
	cReport.setArgument(administrator.getName(), administrator);
	// Any "Administrator" report already in the session is replaced, discarding an earlier
	// selection.
	Report.setReport("Administrator",cReport,userSession);
	
	// Returns the Vector
	modelObject = returnedV;
	viewableRootName = "Arguments";
	tracer.trace("Service done");
}

}
