package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * The first step of the Create Server action.
 * There are three arguments: the server address (IP address or hostname), the associated
 * port number and the server name.
 * 
 * <p>
 * The action sets such arguments within a Report object stored in the user session under the "TopologyServerCreate" key.
 * The PortNumber attribute is represented as a string.
 */
public class TopologyServerCreateFirstAction
	extends Action implements StorableAction {

	/**
	 * The constructor method. Sets the name of the action.
	 */
	public TopologyServerCreateFirstAction() {
		// A null argument list: this step reads no request parameters.
		super("TopologyServerCreateFirst",null);
	}

	/**
	 * The method implementing the action logic.
	 * 
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		tracer.trace("Entering service");
		
		Argument serverAddressArgument, 
			serverPortNumberArgument,
			serverNameArgument;
		Vector modelObjectVector = new Vector(3);
		
		final Locale currentLocale = userSession.getLocale();
		
		// Creates the report where user-supplied values will be stored prior to confirmation.
		Report report = new Report();
		
		// Creates the arguments Address, PortNumber and Name. 
		serverAddressArgument = new StringArgument("ServerAddress","",currentLocale,true);
		// The port number is kept as a string here; the second step converts it to an int.
		serverPortNumberArgument = new StringArgument("ServerPortNumber","",currentLocale,true);
		serverNameArgument = new StringArgument("ServerName","",currentLocale,true);
		
		// Arguments are stored by name; the second step looks them up as "ServerAddress",
		// "ServerPortNumber" and "ServerName".
		report.setArgument(serverAddressArgument.getName(), serverAddressArgument);
		report.setArgument(serverPortNumberArgument.getName(), serverPortNumberArgument);
		report.setArgument(serverNameArgument.getName(), serverNameArgument);
		
		// Creates the model object which will be rendered by the JSP.
		modelObjectVector.addElement(serverAddressArgument);
		// The vector order (address, port, name) sets the order of the form fields.
		modelObjectVector.addElement(serverPortNumberArgument);
		modelObjectVector.addElement(serverNameArgument);
		
		// Sets the model object into the special response element.
		modelObject = modelObjectVector;
		
		// "Arguments" makes the view render the vector as form input fields.
		viewableRootName = "Arguments";
				
		// Saves the report within the session parameter "TopologyServerCreate".
		Report.setReport("TopologyServerCreate",report,userSession);

		tracer.trace("Service done");			
		// A new report replaces any earlier "TopologyServerCreate" report, so previous input is
		// discarded.
		return;
	}
	
}
