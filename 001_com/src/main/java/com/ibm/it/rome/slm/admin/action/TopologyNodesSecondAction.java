package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.NodeSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Carries out the step of the "Nodes" wizard where the user has chosen a set of agents from
 * the "Agents Criterion" field: the action sets such choice into the "Nodes" search report
 * stored in the user session, constructs the "Node" argument (whose search operation is based
 * on such choice) and then obtains the total number of nodes of the current customer matching
 * the criterion.
 */
public class TopologyNodesSecondAction extends Action implements StorableAction {

	/**
	 * A constructor in which the superclass constructor is invoked in order to state the name
	 * of the action and what action arguments are expected.  
	 */
	public TopologyNodesSecondAction() {
		// The single expected argument name must match the request parameter read in service();
		// renaming it here breaks the lookup by index.
		super("TopologyNodesSecond", new String[]{ "AgentsCriterion" });
	}

	/**
	 * The <code>service</code> method (non-Javadoc).
	 *
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		tracer.trace("Entering service");
		
		Vector modelObjectVector = null;
		Vector nodesTempVector = new Vector(1);
		Properties nodesReportArgumentsProperties = null;
		
		//	Retrieves the Locale specified for the user session.
		final Locale currentLocale = userSession.getLocale();
		
		// Retrieves the agents criterion previously set by the user.
		String[] agentsCriterionParameterValues = getArgumentValues(getIndexOfArgumentName("AgentsCriterion"));

		// Both session attributes are cast without a null check, so a session without an operation
		// context fails here with an exception.
		OperationContextsAliasList operationContextsAliasList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
		OperationContext operationContext = (OperationContext) userSession.getAttribute("operationContext");

		String customerName = operationContextsAliasList.findOperationContextAliasName(operationContext);
		// The operation context value holds the customer id as a decimal string; a non-numeric
		// value throws NumberFormatException.
		long customerId =  Long.valueOf(operationContext.getValue()).longValue();
		
		// The "TopologyNode" report must already be in the session from the earlier wizard step;
		// this action only updates it.
		Report report = Report.getReport("TopologyNode", userSession);
		
		// First of all replaces the agents criterion values in the "Nodes" search report
		// with the ones chosen by the user.
		Argument argument = report.getArgument("AgentsCriterion");
		argument.setChosenValues(agentsCriterionParameterValues);
		report.setArgument(argument.getName(), argument);
		
		// After that, the "Node" argument is constructed, with its search operation
		// and the agents criterion just obtained. It is inserted into the model object
		// to be returned to the caller.
		
		Argument cspNodesArgument;
		// Creates the search operation
		NodeSearchOperation csmNodesSearchOperation = new NodeSearchOperation();
		
		// The search operation takes the argument back from the report, so it sees the values
		// chosen just above.
		csmNodesSearchOperation.setArgument("AgentsCriterion", report.getArgument("AgentsCriterion"));
		
		// Set user session into the search operation
		csmNodesSearchOperation.setUserSession(userSession);
		
		// Obligatory selection, no "ALL" value.
		csmNodesSearchOperation.setAllAllowed(false);
		// Allows empty selections.
		csmNodesSearchOperation.setEmptyResultAllowed(true);
		// Constructs the Node Agent Name argument
		
		cspNodesArgument =  new StringArgument("Node",csmNodesSearchOperation,false,"",currentLocale, true);	
		
		// Registering "Node" in the report lets the next step read it and set the chosen node
		// identifiers.
		report.setArgument(cspNodesArgument.getName(), cspNodesArgument);
		nodesTempVector.addElement(cspNodesArgument);
		
		// Constructs the properties referring to the number of nodes matching the search
		// criteria previously expressed by the user.
		
		// Obtains the total number of nodes for the current customer matching the
		// chosen agents criterion.
		RowsCounter nodesCounter = new RowsCounter();
		// Only the first chosen agents criterion value is used for the count, and it must parse as
		// a short; an empty array throws here.
		int numberOfNodes = nodesCounter.getCustomerNodesNumber(customerId, Short.valueOf(agentsCriterionParameterValues[0]));

		nodesReportArgumentsProperties = new Properties();
		// The count is stored as a string because Properties holds only strings.
		nodesReportArgumentsProperties.setProperty("NumberOfNodes",(new Integer(numberOfNodes)).toString());
		nodesReportArgumentsProperties.setProperty("Customer", customerName);
		nodesTempVector.addElement(nodesReportArgumentsProperties);

		// The vector order is fixed: the "Node" argument first, then the properties; the view
		// relies on this order.
		modelObjectVector = nodesTempVector;
		modelObject = modelObjectVector;
		viewableRootName = "Arguments";
		
		tracer.trace("Service done");
	}
	
}
