/*
 * Starts the user search flow by building the search criterion and initials arguments and storing
 * them in a new "TopologyUser" report in the session for the following steps. It returns both
 * arguments, plus a Properties object with the customer's user count, for the "Arguments" view.
 * The customer id comes from the session's "operationContext" attribute.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class TopologyUsersFirstAction
		extends Action
		implements StorableAction {

	public TopologyUsersFirstAction() {
		super("TopologyUsersFirst", null);
	}
	
	public void service()
		throws CmnException {
			
		tracer.trace("Entering service");
		
		Vector
			modelObjectBuffer = new Vector(2);
			
		Properties
			properties = new Properties();
			
		Locale
			locale = userSession.getLocale();
			
		Report
			usersReport = null;
		
		ShortArgument
			userSearchCriterion= null;
			
		StringArgument
			userInitials = null;
			
		long 
			customerOid = -1;
			
		String[] 
			choices = {"0", "1", "2"};
			
		RowsCounter
			rows = null;
			
		tracer.trace("Creating arguments");

		// The criterion offers the codes "0", "1" and "2", with "1" (choices[1]) preselected.
		userSearchCriterion = new ShortArgument("UserSearchCriterion", choices, false, choices[1], locale, true);
		userSearchCriterion.setPositive(false);			
		
		userInitials = new StringArgument("UserInitials", "", locale, false);
		
		modelObjectBuffer.addElement((Object)userSearchCriterion);
		modelObjectBuffer.addElement((Object)userInitials);
		
		tracer.trace("Creating Users Report");
		
		usersReport = new Report();
		
		usersReport.setArgument(userInitials.getName(), userInitials);
		usersReport.setArgument(userSearchCriterion.getName(), userSearchCriterion);		
		
		// The second and third steps of the search read the report back from the session under
		// this name.
		Report.setReport("TopologyUser", usersReport, userSession);
		
		customerOid = Long.valueOf(((OperationContext)userSession.getAttribute("operationContext")).getValue());

		rows = new RowsCounter();
		
		// The count is stored as a string in a Properties object, which is added to the buffer
		// last, after the two arguments.
		properties.setProperty("NumberOfUsers", String.valueOf(rows.getCustomerUsersNumber(customerOid)));
		
		modelObjectBuffer.addElement((Object)properties);		
		
		modelObject = (Object)modelObjectBuffer;		
		viewableRootName = "Arguments";				
		
		tracer.trace("Service done");
	}
	
}
