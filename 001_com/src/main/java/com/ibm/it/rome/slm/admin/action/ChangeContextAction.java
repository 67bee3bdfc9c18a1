package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Action used to initialize the web session assigning entitlement.
 * This action is associated with the action name "ChangeContext"
 * 
 */

public class ChangeContextAction extends Action {

public ChangeContextAction() {
	// The null array declared in the constructor states that the action admits no parameters
	super("ChangeContext", null);
}

/**
 * Action service method.
 *
 * @throws com.ibm.it.rome.common.CmnException
 */
public void service() throws CmnException {
	
	tracer.trace("Entering service");
	OperationContextsAliasList operationContexts = null;

	// Eliminates all old memento from the session
	UserSessionMemento.getMemento(userSession).clearAll();
	
	// Checks whether the OperationContextsAliasList is into the session	
	operationContexts = (OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList");

	// The alias list must already be in the session, otherwise error 9950; this value is replaced
	// by the one assignEntitlements returns.
	if ( operationContexts == null )
		throw new SlmException("CODWI7950E", null, new Object[] {"operationContextsAliasList", userSession.getUserId()});
	
	// Assigning entitlements
	SlmAccessManager slmAccessManager = SlmAccessManager.getInstance();
	// Entitlements are recomputed for the session, and a null result is also reported as error
	// 9950.
	operationContexts = slmAccessManager.assignEntitlements(userSession);
	if ( operationContexts == null )
		throw new SlmException("CODWI7950E", null, new Object[] {"operationContextsAliasList", userSession.getUserId()});

 	this.modelObject = operationContexts;
	this.viewableRootName = "OperationContextsAliasList";

	tracer.trace("Service done");
}
}
