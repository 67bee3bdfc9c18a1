package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.ServerSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TopologyServerSearchOperation;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The action supporting Server first step in the report
 * of the chosen customer. A search report is initialized in
 * the user session, together with the creation of the "Server"
 * argument to be used for the search itself, and the total number
 * of servers of the current customer is returned.
 */
public class TopologyServersFirstAction
	extends Action implements StorableAction {

	/**
	 * The constructor: sets the action name.
	 */
	public TopologyServersFirstAction() {
		// No request arguments: this step only sets up the search and counts servers.
		super("TopologyServersFirst",null);
	}
	
	/**
	 * The <code>service</code> (non-Javadoc).
	 *
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		tracer.trace("Entering service");
			
		Argument cspServerArgument = null;
		
		Vector modelObjectVector = null;
		Vector tempVector = new Vector(1);
		
		Properties pageInformationProperties = null;

		//	Retrieves the Locale specified for the user session.
		final Locale currentLocale = userSession.getLocale();
		
		// Constructs the "Server" argument with its search operation and inserts it into the action
		// return object
		
		ServerSearchOperation cspServerSearchOperation = new ServerSearchOperation();
		cspServerSearchOperation.setUserSession(userSession);
		
		// Allows empty selections, and obligatory selection (no "ALL" option)
		cspServerSearchOperation.setEmptyResultAllowed(true);
		// With no "ALL" option the user must pick specific servers.
		cspServerSearchOperation.setAllAllowed(false);
		
		// Constructs the Server argument
		try {
			// Building the argument runs the server search; error code 9960 from it is mapped to
			// error 9918 naming "server", any other error is rethrown unchanged.
			cspServerArgument =  new StringArgument("Server",cspServerSearchOperation,false,"",currentLocale,true);
		} catch (SlmException slmException) {	
			if ("CODWI8700E".equals(slmException.getErrorCode())) {
				Object [] formattingArguments = {DisplayNamesBundle.getStringFromBundle(currentLocale,"server")};
				throw new SlmException("CODWI7918E",
						formattingArguments,
						formattingArguments);				
			} else {
				throw slmException;
			}
		}	
		// The argument is added before the report is built so it is the first element of the
		// returned vector.
		tempVector.addElement(cspServerArgument);
		
		// Inserts the "Server" (the ONLY) argument into a newly created search report
		// then stores the report into the user session. 
		tracer.trace("Creating report and setting arguments");
		
		// Adds the Server argument with an associated search operation to the search report.
		Report serverReport = new Report();
		
		// Sets the TopologyServerSearchOperation object into the search report
		SearchOperation topologyServerSearchOperation = new TopologyServerSearchOperation();
		topologyServerSearchOperation.setUserSession(userSession);
		
		// The report gets its own search operation for the next step, separate from the one
		// listing the choices.
		serverReport.setSearchOperation(topologyServerSearchOperation);	
		// Set the argument into report.
		serverReport.setArgument(cspServerArgument.getName(), cspServerArgument);
				
		// Paging restarts from the beginning for a fresh report.
		serverReport.resetCurrentPageNumber();

		// This replaces any earlier "TopologyServer" report in the session.
		Report.setReport("TopologyServer", serverReport, userSession);

		// obtains the total number of servers for the current customer.
		OperationContext operationContext = (OperationContext)userSession.getAttribute("operationContext");
		// The customer id comes from the session operation context as a decimal string.
		final long customerId = Long.valueOf(operationContext.getValue());

		RowsCounter serversCounter = new RowsCounter();
		int numberOfServers = serversCounter.getCustomerServersNumber(customerId);
		
		pageInformationProperties = new Properties();
		// The count is stored as text since Properties holds only strings.
		pageInformationProperties.setProperty("NumberOfServers",String.valueOf(numberOfServers));

		tempVector.addElement(pageInformationProperties);

		modelObjectVector = tempVector;
		
		// Sets the "Arguments" root and makes the model object reference this vector.
		modelObject = modelObjectVector;
		viewableRootName = "Arguments";

		tracer.trace("Service done");

	}

}
