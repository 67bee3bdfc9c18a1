package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.TopologyServerHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Properties;

/**
 * The second part of the Create Server action (see TopologyServerCreateFirstAction for
 * details on the first part). This action performs a user confirmation step on the server creation
 * action previously invoked. It extracts the name, address and port number values previously set
 * by the user and submit them for the actual creation within the database.
 */
public class TopologyServerCreateSecondAction
	extends Action
	implements Update, StorableAction {

	/**
	 * The constructor method. Sets the name of the action.
	 */
	public TopologyServerCreateSecondAction() {
		// Request parameter names differ from the report argument names ("Name" against
		// "ServerName"); both sets must stay in step.
		super("TopologyServerCreateSecond",new String[] {"Name","Password","Address","PortNumber"});
	}

	/**
	 * The method implementing the action logic.
	 * 
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException, SlmException {
		tracer.trace("Entering service");
		
		Properties pageInformationProperties= null;
		
		userSession.getLocale();

		//	Extracts the current operation context (customer scope) from the user session.
		OperationContext operationContext = (OperationContext)userSession.getAttribute("operationContext");
		// The customer id is parsed from the operation context value; the created server belongs
		// to that customer.
		final long customerId = Long.valueOf(operationContext.getValue());
		
		// Retrieves name, password, address, and port number previously set by the user.
		String[] nameValues	= getArgumentValues(getIndexOfArgumentName("Name"));
		String[] addressValues = getArgumentValues(getIndexOfArgumentName("Address"));
		String[] portNumberValues = getArgumentValues(getIndexOfArgumentName("PortNumber"));
		String[] passwordValues = getArgumentValues(getIndexOfArgumentName("Password"));
		
		// Retrieves the Report object and sets its arguments with the newly acquired values.
		Report report = Report.getReport("TopologyServerCreate",userSession);
		
		// The report must have been stored by the first step; without it these lookups fail.
		Argument serverNameArgument = report.getArgument("ServerName");
		Argument serverAddressArgument = report.getArgument("ServerAddress");
		Argument serverPortNumberArgument = report.getArgument("ServerPortNumber");
		
		serverNameArgument.setChosenValues(nameValues);
		serverAddressArgument.setChosenValues(addressValues);
		serverPortNumberArgument.setChosenValues(portNumberValues);
		
		int portNumberIntValue;
		try {
			// Only the first value of each parameter is used. For example "8080" gives 8080; "80a"
			// goes to the catch.
			portNumberIntValue = Integer.valueOf(portNumberValues[0]).intValue();
		} catch (NumberFormatException numberFormatException) {
			// The port number is not a valid integer: the exception is trapped and a more
			// generic CmnException is thrown instead.
			Object[] getterName = { "PortNumber" };
			// Error 9902 names the "PortNumber" field, so the user sees which input was wrong.
			throw new CmnException("CODWI7902E", null, getterName);		
		}
		
		// Creates a new TopologyServerHome object, which performs all the underlying database operations
		// related to server create.
		TopologyServerHome topologyServerHome = new TopologyServerHome();
		// The password is passed to creation but not kept in the report.
		topologyServerHome.create(nameValues[0],addressValues[0],portNumberIntValue,passwordValues[0],customerId);
		
		// Prepares the returned model object.
		pageInformationProperties = new Properties();
		pageInformationProperties.setProperty("Object", "Server");
		pageInformationProperties.setProperty("Operation","Create");

		// Sets the operation result.
		
		pageInformationProperties.setProperty("CreateResult",topologyServerHome.getCreateResult());
		// Any result other than "Ok" counts as failure and adds the cause for the page.
		if (!(topologyServerHome.getCreateResult().equals("Ok"))) {
			pageInformationProperties.setProperty("CreateFailureCause",topologyServerHome.getCreateFailureCause());
		}
		
		modelObject = pageInformationProperties;
		viewableRootName = "PageInformation";
		
		tracer.trace("Service done");
	}	
}
