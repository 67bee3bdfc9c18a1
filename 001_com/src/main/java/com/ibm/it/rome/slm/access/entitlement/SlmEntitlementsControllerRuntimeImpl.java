/*
 * Sets up an administrator's entitlements from the runtime data layer and then checks actions
 * against them through session attributes. assignEntitlements records the user's root flag under
 * "IS_ROOT" and stores a list and an alias list that hold one fixed Customer operation context.
 * assignOperationContext loads the administrator's profile and stores it under "PROFILE", and
 * stores the chosen context under "operationContext". checkEntitlement reads these attributes, so
 * for actions that are neither always allowed nor passed by the root flag, assignOperationContext
 * must have run first or error 9914 is thrown. Database reads run inside a Transaction that is
 * committed on success and rolled back on SlmException.
 */
package com.ibm.it.rome.slm.access.entitlement;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.EntitlementsController;
import com.ibm.it.rome.common.access.entitlement.EntitlementsFactory;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextList;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Administrator;
import com.ibm.it.rome.slm.runtime.data.AdministratorHandler;
import com.ibm.it.rome.slm.runtime.data.Profile;
import com.ibm.it.rome.slm.runtime.data.ProfileHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

public class SlmEntitlementsControllerRuntimeImpl implements EntitlementsController {

	/**
	 * Per-instance trace feeder, created in the constructor and used by every method.
	 */
	TraceHandler.TraceFeeder trace = null ;
	
	public SlmEntitlementsControllerRuntimeImpl() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	public OperationContextsAliasList assignEntitlements(UserSession userSession) throws CmnException {
		trace.trace("Entering <assignEntitlements> method");
		// Mark the root privilege in the session, then assign a single
		// fixed customer operation context.
		
		Transaction transaction = new Transaction();
		// The transaction covers only the administrator lookup; on SlmException it is rolled back
		// and the same exception is rethrown.
		try
		{
			AdministratorHandler administratorHandler = new AdministratorHandler(transaction);
            Administrator administrator = administratorHandler.loadAdministratorByKey(userSession.getUserId());
            // An unknown user leaves IS_ROOT unset, and a later RootAllowedAction check then
            // treats the user as not root.
            if (null != administrator)
            {
                userSession.setAttribute("IS_ROOT", administrator.isRoot()?Boolean.TRUE:Boolean.FALSE);
            }
	        // Commit happens whether or not an administrator was found.
	        transaction.commit();
		}
		catch (SlmException lExx) 
		{
			transaction.rollback();
			throw lExx;
		}
		
        
		// The context lists are built outside the transaction and do not depend on the
		// administrator, so every user gets the same single entry.
		EntitlementsFactory entitlementFactory = new EntitlementsFactory();
		// define a new operation context list.
        OperationContextList operationContextList = entitlementFactory.createOperationContextList();
		// define a new alias list
        OperationContextsAliasList operationContextsAliasList = new OperationContextsAliasList();
        OperationContext operationContext = null;

				// create a new operation context and add values
				operationContext = entitlementFactory.createOperationContext();
				// The type and value are fixed: every session gets customer value "1" under the
				// alias "CustomerName", whatever the user.
				operationContext.setType("Customer");
				operationContext.setValue("1");
				// add the operation context in the operation list
				operationContextList.addOperationContext(operationContext);
				// add the alias for this customer.
				operationContextsAliasList.put("CustomerName", operationContext); 
                trace.debug("Adding in the aliasList -- operation: {0}, oid: {1}, type: {2}",
                        new Object[] {operationContext.getValue(), operationContext.getType(), "CustomerName"});

            // finally saves the operation context list in the session.
            userSession.setAttribute("operationContextList", operationContextList);
            // These session keys are the ones other code reads back to offer and select operation
            // contexts.
            userSession.setAttribute("operationContextsAliasList", operationContextsAliasList);
            trace.trace("Leaving <assignEntitlements> method");
            return operationContextsAliasList;
        
	}

	/**
	 * A null context is rejected with error 9951, carrying the user id, before any transaction is
	 * opened.
	 */
	public void assignOperationContext(UserSession userSession, OperationContext operationContext) throws CmnException {
		trace.trace("Entering <assignOperationContext> method");
		trace.trace("operationContext (null): {0}", new Object[] { (null == operationContext) ? Boolean.TRUE : Boolean.FALSE });
	
		if (null == operationContext)
			throw new SlmException(9951, null, new Object[] { userSession.getUserId()});
		
		Transaction transaction = new Transaction();
		try
		{
			AdministratorHandler administratorHandler = new AdministratorHandler(transaction);
            Administrator administrator = administratorHandler.loadAdministratorByKey(userSession.getUserId());
            ProfileHandler profileHandler = new ProfileHandler(transaction);
        
            // For an unknown user neither attribute is set and the transaction still commits, so
            // any earlier values under these keys stay as they were.
            if (null != administrator)
            {
		        // The profile is chosen by the administrator's profile id, not by the context
		        // value, so every context of one administrator gets the same profile.
		        Profile profile = profileHandler.loadProfile(administrator.getProfileID());
        
		        userSession.setAttribute("operationContext", operationContext);
			    // assign the entire profile to the session context.
		        userSession.setAttribute("PROFILE", profile);
            }
	        transaction.commit();
        }
		catch (SlmException lExx) 
		{
			transaction.rollback();
			throw lExx;
		}

		trace.trace("Leaving <assignOperationContext> method");
	}

	/**
	 * Wraps a plain value as a Customer context and delegates, so "42" becomes type Customer,
	 * value "42"; the null check in the delegate cannot fire here.
	 */
	public void assignOperationContext(UserSession userSession, String operation) throws CmnException {
		trace.trace("Entering <assignOperationContext(UserSession, String)>method");
		EntitlementsFactory entitlementFactory = new EntitlementsFactory();
		// create a new operation context and add values
        OperationContext operationContext = entitlementFactory.createOperationContext();
        operationContext.setType("Customer");
        operationContext.setValue(operation);
		assignOperationContext(userSession, operationContext);
		trace.trace("Leaving <assignOperationContext(UserSession, String)>method");
	}

	/**
	 * Checks run in a fixed order: AllowedAction always passes; RootAllowedAction passes only for
	 * a root user; everything else falls through to the profile lookup.
	 */
	public void checkEntitlement(UserSession userSession, Action action) throws CmnException {
		trace.trace("Entering <checkEntitlement> method");
		if (action instanceof AllowedAction) {
			// if action is always allowed then return from this method.
			trace.trace("Action is istanceof ActionAllowed");
			trace.trace("Leaving <checkEntitlement> method");
			return;
		} else
			trace.trace("Action is not istanceof ActionAllowed");

		if (action instanceof RootAllowedAction) {
			trace.trace("Action is istanceof RootAllowedAction");
			// Comparing with Boolean.TRUE needs no cast and treats a missing "IS_ROOT" attribute
			// (null) as not root.
			if (Boolean.TRUE.equals(userSession.getAttribute("IS_ROOT"))) {
				trace.trace("The user has root privilage");
				trace.trace("Leaving <checkEntitlement> method");
				return;
			}
			else
				trace.trace("The user has not root privilage");
		}
		trace.trace("Action is not istanceof RootAllowedAction");
			
	    String actionName = action.getName();
	    //Get the profile form the session
	    Profile profile = (Profile)userSession.getAttribute("PROFILE");
	    // Without a stored profile no decision can be made, so error 9914 is thrown naming the
	    // missing attribute.
	    if(profile == null) {
	    	trace.debug("checkEntitlement: profile null");
	    	Object args[] = { "PROFILE" };
	    	throw new SlmException(9914, args, args);
	    }
	    else
	    	trace.debug("checkEntitlement: profile not null");
	    
	    //Retrieve value from ActionID
	    String value = profile.getActionValue(actionName);
	    // A null value for the action name lets the call return normally; any non-null value leads
	    // to error 9953.
	    if (value == null) {
		trace.trace("Leaving <checkEntitlement> method");
		return;
	    }
	    else {
		    OperationContext oc = (OperationContext) userSession.getAttribute("operationContext");
		    // The context value is only used in the error arguments; "undefined" stands in when no
		    // context was stored.
		    String ocvalue = oc != null ? oc.getValue() : "undefined";
		    throw new SlmException(9953, null, new Object [] { userSession.getUserId(), ocvalue, actionName });
	    }
	}
	
}
