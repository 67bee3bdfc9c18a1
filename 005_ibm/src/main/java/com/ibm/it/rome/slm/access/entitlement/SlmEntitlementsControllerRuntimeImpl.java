/*
 * Provides the same entitlement steps as the database-backed controller, but reads the
 * administrator and profile through transaction-scoped handlers and exposes one fixed customer
 * context. assignEntitlements loads the administrator and stores the root flag, a context list and
 * an alias list. assignOperationContext copies the administrator's privacy flags and the profile's
 * action keys into the session's UserProfile. checkEntitlement uses the root flag and those keys
 * to accept or reject an action. Each database step commits on success and, on SlmException, rolls
 * back before rethrowing.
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
import com.ibm.it.rome.slm.runtime.model.RuntimeServerInfo;
import com.ibm.it.rome.slm.system.SlmException;

public class SlmEntitlementsControllerRuntimeImpl 
															implements EntitlementsController {
	
	/** trace feeder*/
	TraceHandler.TraceFeeder trace=null;
	
	public SlmEntitlementsControllerRuntimeImpl()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}
	
	public OperationContextsAliasList assignEntitlements(UserSession currentSession) throws CmnException
	{
		trace.entry("Entering <assignEntitlements> method");		
		Administrator admin = null;
		// The transaction ends here, before the session is touched, so the session work below runs
		// outside it.
		Transaction transaction = new Transaction();
		try {
			AdministratorHandler adminHandler = new AdministratorHandler(transaction);
			admin = adminHandler.loadAdministratorByKey( currentSession.getUserId() );
			transaction.commit();
		} catch (SlmException e) {
			transaction.rollback();
			throw e;
		}
		
		// A null administrator, not an exception, marks an unknown user and leads to the
		// CODIF7954E error in the else branch.
		if (admin != null){
			currentSession.setAttribute("IS_ROOT", admin.isRoot()?Boolean.TRUE:Boolean.FALSE);
			
			EntitlementsFactory factory = new EntitlementsFactory();
			OperationContextList context_list=factory.createOperationContextList();
			OperationContextsAliasList aliasList = new OperationContextsAliasList();
			// Whatever the administrator, exactly one context is built: type Customer, value "1",
			// aliased as "CustomerName".
			OperationContext operationContext = factory.createOperationContext();
			operationContext.setType("Customer");
			operationContext.setValue("1");
			context_list.addOperationContext(operationContext);
			aliasList.put("CustomerName", operationContext);
			trace.trace("Adding in the aliasList -- operation: {0}, oid: {1}, type: {2}", new Object[] {operationContext.getValue(),operationContext.getType(),"CustomerName"});

			//sotres values in session attributes for later retrieval
			currentSession.setAttribute("operationContextList",context_list);
			currentSession.setAttribute("operationContextsAliasList",aliasList);					
			trace.exit("Leaving <assignEntitlements> method");
			return aliasList;
		}
		else {
			throw new SlmException("CODIF7954E",new Object[]{currentSession.getUserId()},new Object[] {currentSession.getUserId()});
		}
	}
	
	public void assignOperationContext(UserSession currentSession, String customerId ) throws CmnException
	{
		trace.entry("Entering <assignOperationContext(UserSession, String)>method");
		OperationContext operationContext = new EntitlementsFactory().createOperationContext();
		operationContext.setType("Customer");
		operationContext.setValue(customerId);
		
		//acquires the authorization data from the db
		assignOperationContext(currentSession,operationContext);
		trace.exit("Leaving <assignOperationContext(UserSession, String)>method");
	}


	public void assignOperationContext(UserSession currentSession, OperationContext operationContext ) throws CmnException
	{
		trace.entry("Entering <assignOperationContext> method");
		
		trace.trace("operationContext (null): {0}",new Object[]{(operationContext == null)?Boolean.TRUE:Boolean.FALSE});
		if( operationContext==null )
			throw new SlmException("CODIF7951E", null,new Object[] {currentSession.getUserId()});

		Transaction transaction = new Transaction();
		try {
			// Both handlers share one transaction, so the administrator and profile reads commit
			// or roll back together.
			AdministratorHandler adminHandler = new AdministratorHandler(transaction);
			Administrator admin = adminHandler.loadAdministratorByKey( currentSession.getUserId() );
			ProfileHandler profHandler = new ProfileHandler( transaction );
			
			// With no matching administrator nothing is written to the UserProfile or session, yet
			// the transaction still commits and the call returns without error.
			if (admin != null){
				// The profile comes from the administrator's own profile id; the context passed in
				// is only stored, never used to pick it.
				Profile profile = profHandler.loadProfile( admin.getProfileID() );
				UserProfile userProfile = UserProfile.getInstance( currentSession );		
				
				// Sets the profile data in the session
				userProfile.setCustomerName(RuntimeServerInfo.getCustomerName());
				// No customer id or registration code is set here, and the privacy flags come from
				// the administrator, with only three indices written.
				userProfile.setRoleId(admin.getProfileID());
				userProfile.setPrivacyPolicyRight(2,admin.getHideHost());
				userProfile.setPrivacyPolicyRight(3,admin.getHideGroup());
				userProfile.setPrivacyPolicyRight(1,admin.getHideUser());
				userProfile.setKeys(profile.getActionKeys());
				currentSession.setAttribute( "operationContext", operationContext );
			}
			transaction.commit();
		} catch (SlmException e) {
			transaction.rollback();
			throw e;
		}
		
		trace.exit("Leaving <assignOperationContext> method");
	}


	/**
	 * Same order as the database-backed controller: AllowedAction passes, RootAllowedAction passes
	 * only for a root session, and every other case is decided by the UserProfile key test.
	 */
	public void checkEntitlement(UserSession currentSession, Action action) throws CmnException
	{
		trace.entry("Entering <checkEntitlement> method");
		
		//Checks if the action is instance of AllowedAction
		if(action instanceof AllowedAction)
		{
			trace.trace("Action is istanceof ActionAllowed");
			trace.exit("Leaving <checkEntitlement> method");
			return;			
		}
		else
		{
			trace.trace("Action is not istanceof ActionAllowed");
		}
		
		//Checks if the action is instance of RootAllowedAction
		if(action instanceof RootAllowedAction)
		{
			trace.trace("Action is istanceof RootAllowedAction");
			
			// A session for which assignEntitlements did not set IS_ROOT is treated as not root.
			if (Boolean.TRUE.equals(currentSession.getAttribute("IS_ROOT")))
			{
				trace.trace("The user has root privilage");
				trace.exit("Leaving <checkEntitlement> method");
				return;
			} 
			else 
			{
				trace.trace("The user has not root privilage");
			}
		}
		trace.trace("Action is not istanceof RootAllowedAction");
		 
		
		String key = action.getName();
		// A non-null value under the action name refuses the action; a name with no value passes.
		if( UserProfile.getInstance( currentSession ).getValue( key ) != null )
		{
			OperationContext operationContext = (OperationContext)currentSession.getAttribute( "operationContext" );			
			// The context serves only the denial log and is shown as unknown when none was
			// assigned.
			String opValue = (operationContext == null) ? "unknown" : operationContext.getValue();			
			trace.log( "User with id " + currentSession.getUserId() + 
				" and context " + opValue +
				" is not entitled to run task with name " +
				key );
			
			throw new SlmException("CODIF7953E", null,new Object[] {currentSession.getUserId()}, null);			
		}
		
		trace.exit("Leaving <checkEntitlement> method");
	}
}
