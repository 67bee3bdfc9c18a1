/*
 * Builds and enforces a user's entitlements from administrator, customer and profile records,
 * keeping the results in the user session. assignEntitlements must run first: it stores the root
 * flag and one Customer-type operation context per customer oid found for the administrator, both
 * as a list and as an alias list keyed by customer name. assignOperationContext then picks one
 * context, loads the matching profile and copies its data into the session's UserProfile.
 * checkEntitlement reads the root flag and those keys back to allow or reject an action.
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
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Profile;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

public class SlmEntitlementsControllerImpl implements EntitlementsController
{
	
	/** operation context type */
	public static final String CUSTOMER="Customer";
	
	/** trace feeder*/
	TraceHandler.TraceFeeder trace=null;
	
	public SlmEntitlementsControllerImpl()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}
	
	public OperationContextsAliasList assignEntitlements(UserSession currentSession) throws CmnException
	{
		trace.entry("Entering <assignEntitlements> method");
		
		Enumeration customers = null;
		Customer customer = null;
		OperationContext operationContext = null;		
		EntitlementsFactory op_factory = null;
		OperationContextList context_list = null;
		OperationContextsAliasList aliasList = null;
		
		// Acquires all customers to which the administrator is assigned
		try {
			CustomerHome customerHome = new CustomerHome();
			// Resolves the logged-in user id to the administrator's oid, which keys both the
			// administrator load and the customer lookup below.
			long oid = new AdministratorHome().findByLogonName(currentSession.getUserId());
			
			Administrator administrator = new Administrator();
			administrator.load(oid);
			// Stored as a Boolean for checkEntitlement's RootAllowedAction test; it is set before
			// the customer lookup, so it stays in the session even if that lookup throws.
			currentSession.setAttribute("IS_ROOT", administrator.isRoot()?Boolean.TRUE:Boolean.FALSE);

			customers = customerHome.findByAdministrator(oid);	
			customer = new Customer(); 	
			
			op_factory = new EntitlementsFactory();
			context_list=op_factory.createOperationContextList();
			aliasList = new OperationContextsAliasList();
		
			// For customers 5 and 9 this yields two Customer contexts with values "5" and "9",
			// each also keyed in the alias list by that customer's name; one Customer object is
			// reloaded per oid.
			while(customers.hasMoreElements()) {
				Long customerOid = (Long)customers.nextElement();
				customer.load(customerOid);
				
				operationContext = op_factory.createOperationContext();
				operationContext.setType(CUSTOMER);
				operationContext.setValue(customerOid.toString());
				context_list.addOperationContext(operationContext);
				aliasList.put(customer.getName(), operationContext);
				trace.trace("Adding in the aliasList -- operation: {0}, oid: {1}, type: {2}", new Object[] {operationContext.getValue(),operationContext.getType(),customer.getName()});
			}
							
			//sotres values in session attributes for later retrieval
			currentSession.setAttribute("operationContextList",context_list);
			// assignOperationContext reads this alias list back to name the chosen context, so it
			// must not run before this method.
			currentSession.setAttribute("operationContextsAliasList",aliasList);
					
			trace.exit("Leaving <assignEntitlements> method");
			return aliasList;
		}
		catch (SlmException e)
		{
			// The error code is compared by reference; any other SlmException is rethrown.
			if (e.getErrorCode()=="CODDB2002E")
			throw new SlmException("CODIF7954E",new Object[]{currentSession.getUserId()},new Object[] {currentSession.getUserId()});
			else
				throw e;
		}
	}
	
	/**
	 * The id must parse as a long, since the delegate passes the context value to Long.parseLong.
	 */
	public void assignOperationContext(UserSession currentSession, String customerId ) throws CmnException
	{
		trace.entry("Entering <assignOperationContext(UserSession, String)>method");
		OperationContext operationContext = new EntitlementsFactory().createOperationContext();
		operationContext.setType(CUSTOMER);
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

		Administrator admin = new Administrator();
		admin.load(new AdministratorHome().findByLogonName(currentSession.getUserId()));
		// The context value is taken as a customer oid and selects this administrator's profile
		// for that customer; a non-numeric value throws NumberFormatException.
		Profile profile = admin.getProfile(Long.parseLong(operationContext.getValue()));
		
		UserProfile userProfile = UserProfile.getInstance( currentSession );		
		// Receives the customer name still held in the UserProfile from any earlier selection,
		// because the new name is set only after this load.
		CustomerModelObject customerModel = CustomerModelObject.newInstance(currentSession, new Long(profile.getCustomerOid()), userProfile.getCustomerName(), false);
		customerModel.load();
		
		// Sets the profile data in the session
		userProfile.setCustomerName(((OperationContextsAliasList)currentSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName(operationContext));
		userProfile.setCustomerId(profile.getCustomerOid());
		userProfile.setServerRegistrationCode(customerModel.getServerRegistrationCode());
		userProfile.setRoleId(profile.getProfileOid());
		// Each of the profile's four hide flags is stored under its own numeric index in the
		// UserProfile.
		userProfile.setPrivacyPolicyRight(4,profile.getHideHostInv());
		userProfile.setPrivacyPolicyRight(2,profile.getHideHost());
		userProfile.setPrivacyPolicyRight(3,profile.getHideGroup());
		userProfile.setPrivacyPolicyRight(1,profile.getHideUser());
		userProfile.setKeys(profile.getKeys());
		trace.trace("Loaded profile in the method assignOperationContext");
		// The context is saved only after every profile field is set, and checkEntitlement reads
		// it for its denial log.
		currentSession.setAttribute( "operationContext", operationContext );
		
		trace.exit("Leaving <assignOperationContext> method");
	}


	/**
	 * Checks run in order: an AllowedAction passes, a RootAllowedAction passes for a root session,
	 * and every other case falls through to the profile key test.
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
			
			Boolean isRoot = (Boolean)currentSession.getAttribute("IS_ROOT");
			if (isRoot.booleanValue())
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
		// A non-null value stored under the action's name rejects the action; a name with no value
		// passes.
		if( UserProfile.getInstance( currentSession ).getValue( key ) != null )
		{
			OperationContext operationContext = (OperationContext)currentSession.getAttribute( "operationContext" );			
			// The context only feeds the log message, so a missing one is shown as unknown.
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
