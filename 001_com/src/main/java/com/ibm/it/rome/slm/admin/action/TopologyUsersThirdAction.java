/*
 * Third step of the user search: it reads the selected user's id and records it as the chosen
 * value of the report's "User" argument. It loads that user and puts it into the report's current
 * page, keyed by its oid. The user is returned together with properties naming the report and
 * object type for the "Report" view.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.TopologyUser;

import java.util.Properties;
import java.util.Vector;

public class TopologyUsersThirdAction
		extends Action
		implements StorableAction {

	public TopologyUsersThirdAction() {
		super("TopologyUsersThird", new String[] {"User"});
	}
	
	public void service()
		throws CmnException {

		tracer.trace("Entering service");
		
		Vector 
			modelObjectBuffer = new Vector(2);
		
		String[]
			userArgument = null;
		
		Long[]
			choices = new Long[1];
		
		Report
			report = null;
			
		Argument
			argument = null;
		
		TopologyUser
			user = null;
			
		Properties
			properties = new Properties();
			
		userSession.getLocale();
			
		tracer.trace("Getting User argument of the request");
					
		userArgument = getArgumentValues(getIndexOfArgumentName("User"));
		
		// Only the first submitted value is used, and it must parse as a long, otherwise
		// NumberFormatException is thrown.
		long userOid = Long.valueOf(userArgument[0]).longValue();
		
		report = Report.getReport("TopologyUser", userSession);

		tracer.trace("Setting chosen User value");

		argument = report.getArgument("User");
		
		// The chosen value is stored as a Long array rather than as the raw string; for example,
		// "42" becomes a one-element array holding 42L.
		choices[0] = new Long(userOid);
		
		argument.setChosenValues(choices);
		
		report.setArgument(argument.getName(), argument);
		
		tracer.trace("Loading User object");

		user = new TopologyUser();
		
		user.load(userOid);
		
		tracer.trace("Putting User object into Users Report");
		
		report.putIntoCurrentPage(user.getOid(), (Object)user);
		
		modelObjectBuffer.addElement((Object)user);
		
		properties.setProperty("ReportType", "TopologyUser");
		properties.setProperty("ObjectType", "User");				
		modelObjectBuffer.addElement((Object)properties);
		
		modelObject = (Object)modelObjectBuffer;
		viewableRootName = "Report";
		
		tracer.trace("Service done");

	}

}
