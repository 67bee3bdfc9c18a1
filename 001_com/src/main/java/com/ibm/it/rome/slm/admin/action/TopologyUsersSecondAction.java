/*
 * Second step of the user search: it records the submitted criterion and initials on the arguments
 * of the session's "TopologyUser" report. It then builds a "User" argument whose choices come from
 * a UserSearchOperation configured with those same two arguments. The new argument is stored in
 * the report, the report is saved back to the session, and the argument is the only element
 * returned to the "Arguments" view.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.UserSearchOperation;

import java.util.Locale;
import java.util.Vector;

public class TopologyUsersSecondAction
		extends Action
		implements StorableAction {

	public TopologyUsersSecondAction() {
		super("TopologyUsersSecond", new String[] {"UserSearchCriterion", "UserInitials"});
	}
	
	public void service()
		throws CmnException {

		tracer.trace("Entering service");
		
		Vector
			modelObjectBuffer = new Vector(1);

		Locale
			locale = userSession.getLocale();

		UserSearchOperation
			searchOperation = null;

		Report
			report = null;
			
		String[]
			userSearchCriterion = null,
			userInitials = null;			
									
		tracer.trace("Getting arguments of the request");
		
		userSearchCriterion = getArgumentValues(getIndexOfArgumentName("UserSearchCriterion"));
		userInitials = getArgumentValues(getIndexOfArgumentName("UserInitials"));
		
		// The report must already be in the session and hold both UserSearchCriterion and
		// UserInitials arguments, as stored by the first step.
		report = Report.getReport("TopologyUser", userSession);

		tracer.trace("Setting chosen values into stored Argument objects");

		Argument scArgument = report.getArgument("UserSearchCriterion");
		scArgument.setChosenValues(userSearchCriterion);
		Argument uiArgument = report.getArgument("UserInitials");
		uiArgument.setChosenValues(userInitials);
		
		report.setArgument(scArgument.getName(), scArgument);
		report.setArgument(uiArgument.getName(), uiArgument);
		
		tracer.trace("Creating Users Search Operation");
			
		String[] argsNames = {"UserSearchCriterion", "UserInitials"};
		
		searchOperation = new UserSearchOperation(argsNames);
		searchOperation.setUserSession(userSession);
		// All-allowed is turned off, and both arguments are set on the operation, before it is
		// handed to the User argument, which draws its choice list from it.
		searchOperation.setAllAllowed(false);
		
		searchOperation.setArgument(scArgument.getName(), scArgument);
		searchOperation.setArgument(uiArgument.getName(), uiArgument);
			
		tracer.trace("Creating User Argument object");
					
		StringArgument user = 
			new StringArgument("User", searchOperation, false, "", locale, true);		
				
		report.setArgument(user.getName(), user);
			
		modelObjectBuffer.addElement((Object)user);
				
		Report.setReport("TopologyUser", report, userSession);
		
		modelObject = (Object)modelObjectBuffer;		
		viewableRootName = "Arguments";
		
		tracer.trace("Service done");	
		
	}

}
