package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.admin.model.AgDivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.AgServerSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Vector;

/**
 * Action that builds the division and server arguments for the agent setup.
 * This action is associated with the action name "AgentSetup"
 * 
 */

public final class AgentSetupAction extends Action {

/**
 * Constant defining the parameter 'division' name.
 * 
 */

private static final String DIVISION = "division";

/**
 * Constant defining the parameter 'server' name.
 * 
 */

private static final String SERVER = "server";

/**
 * Constant defining the parameter 'node' name.
 * 
 */

private static final String NODE = "node";

/**
 * Only the division and server choices are offered here; the node value reaches AgentInstall
 * separately.
 */
public AgentSetupAction() {
	// The null array declared in the constructor states that the action admits no parameters
	super("AgentSetup", null);
}

/**
 * Action service method.
 *
 * @throws com.ibm.it.rome.common.CmnException
 */
public void service() throws CmnException 
{	
	tracer.trace("Entering the service method of action {0}.", getName());

	// Building the Search Operations
	AgDivisionSearchOperation divSearch = new AgDivisionSearchOperation();
	AgServerSearchOperation   sevSearch = new AgServerSearchOperation();
	
	// Creating the arguments
	Argument div = new StringArgument(DIVISION, divSearch, false, null, null, true);
	Argument sev = new StringArgument(SERVER,   sevSearch, false, null, null, true);
		
	// Filling the response
	modelObject = new Vector();
	((Vector) modelObject).addElement(div);
	((Vector) modelObject).addElement(sev);
	tracer.trace("Exiting the service method of action {0}.", getName());
}
}
