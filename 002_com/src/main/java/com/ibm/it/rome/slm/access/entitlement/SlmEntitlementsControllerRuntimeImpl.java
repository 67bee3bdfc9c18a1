package com.ibm.it.rome.slm.access.entitlement;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.EntitlementsController;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * This class is the implementation of the interface EntitlementsController
 */
public class SlmEntitlementsControllerRuntimeImpl
	implements EntitlementsController {

	/**
	 * Right holder company identification information.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * traceHandler variable.
	 */
	TraceHandler.TraceFeeder trace = null;

	/**
	 * This method is the default constructor.
	 */
	public SlmEntitlementsControllerRuntimeImpl() {
		trace = new TraceHandler.TraceFeeder(this);
	}


	/**
	 * This is a dummy  method.
	 *
	 * @param userSession The userSession
	 * @return the OperationContextsAliasList that maps operationContext value with their name
	 * @throws CmnException :  this method is never throws an exception.
	 */
	public OperationContextsAliasList assignEntitlements(UserSession userSession)
		throws CmnException{
			// There is no entitlement data; an empty alias list is returned and nothing is stored
			// in the session.
			return new OperationContextsAliasList();
	}

	/**
	 * This method is dummy...
	 *
	 * @param userSession The userSession.
	 * @throws CmnException :  this method is never throws an exception.
	 */
	public void assignOperationContext(
		UserSession userSession,
		OperationContext operationContext)
		throws CmnException{
	}

	/**
	 * This method is dummy.
	 *
	 * @param userSession The user session object.
	 * @throws CmnException :  this method is never throws an exception.
	 */
	public void assignOperationContext(UserSession userSession, String customer)
			throws CmnException{
	}

	/**
	 * This method is dummy.
	 *
	 * @param userSession The userSession.
	 * @throws CmnException :  this method is never throws an exception.
	 */
	public void checkEntitlement(UserSession userSession, Action action)
		throws CmnException{
	}

}
