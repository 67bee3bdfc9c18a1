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
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Builds the per-session entitlement state from the administrator's customer relations and checks
 * each action against the profile kept in the session.
 */
public class SlmEntitlementsControllerImpl implements EntitlementsController {

	private static final String PROFILE = "PROFILE";
	public static final String CUSTOMER = "Customer";
	
	TraceHandler.TraceFeeder trace = null ;
	
	public SlmEntitlementsControllerImpl() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Sets IS_ROOT and stores one CUSTOMER operation context per related customer, keyed by
	 * customer name in the alias list. An administrator with no customers gets empty lists, not an
	 * error.
	 */
	public OperationContextsAliasList assignEntitlements(UserSession userSession) throws CmnException {
		trace.trace("Entering <assignEntitlements> method");
		// Extract the list of customers related to the administrator.
		// AND Define an operation context for each customer relation.
		// AND Persist the customer oid and the operation context reference
		// AND in a operation context list.
		// AND Assign the operation context list to the session.
		
        try {
			CustomerHome customerHome = new CustomerHome();
            AdministratorHome administratorHome = new AdministratorHome();
            // The session user id is taken as the administrator logon name.
            long aid = administratorHome.findByLogonName(userSession.getUserId());

            Administrator administrator = new Administrator();            
            administrator.load(aid);
            // checkEntitlement unboxes IS_ROOT without a null check, so this must run before any
            // RootAllowedAction is checked.
            userSession.setAttribute("IS_ROOT", administrator.isRoot()?Boolean.TRUE:Boolean.FALSE);
            Enumeration customers = customerHome.findByAdministrator(aid);

			// One Customer instance is reloaded on each pass, so its name is read within the same
			// pass.
			Customer customer = new Customer();
            long customerOid = 0L;
			EntitlementsFactory entitlementFactory = new EntitlementsFactory();
			// define a new operation context list.
            OperationContextList operationContextList = entitlementFactory.createOperationContextList();
			// define a new alias list
            OperationContextsAliasList operationContextsAliasList = new OperationContextsAliasList();
            OperationContext operationContext = null;
			// retrieve all the customer oid related to the current administrator.
            while(customers.hasMoreElements()) {
                // The enumeration holds Long oids. For oid 42 the context value becomes the string
                // "42", which assignOperationContext parses back with Long.parseLong.
                customerOid = ((Long)customers.nextElement()).longValue();
                customer.load(customerOid);
				// create a new operation context and add values
				operationContext = entitlementFactory.createOperationContext();
				operationContext.setType(CUSTOMER);
				operationContext.setValue(Long.toString(customerOid));
				// add the operation context in the operation list
				operationContextList.addOperationContext(operationContext);
				// add the alias for this customer.
				operationContextsAliasList.put(customer.getName(), operationContext); 
                trace.debug("Adding in the aliasList -- operation: {0}, oid: {1}, type: {2}",
                        new Object[] {operationContext.getValue(), operationContext.getType(), customer.getName()});
            }
            // finally saves the operation context list in the session.
            userSession.setAttribute("operationContextList", operationContextList);
            userSession.setAttribute("operationContextsAliasList", operationContextsAliasList);
            trace.trace("Leaving <assignEntitlements> method");
            return operationContextsAliasList;

        }
        catch (SlmException e) {
            // Only error 2002 is turned into 9954 for this user. Any other SlmException is
            // rethrown.
            if(e.getErrorCode() == 2002)
                throw new SlmException(9954, new Object[] { userSession.getUserId() }, new Object[] { userSession.getUserId() });
            throw e;
        }
	}

	/**
	 * Stores the context and the administrator's profile for that customer. A null context fails
	 * with 9951 before any lookup.
	 */
	public void assignOperationContext(UserSession userSession, OperationContext operationContext) throws CmnException {
		trace.trace("Entering <assignOperationContext> method");
		trace.trace("operationContext (null): {0}", new Object[] { (null == operationContext) ? Boolean.TRUE : Boolean.FALSE });
	
		if (null == operationContext)
			throw new SlmException(9951, null, new Object[] { userSession.getUserId()});
		
		Administrator administrator = new Administrator();
        AdministratorHome administratorHome = new AdministratorHome();
		
        // retrieve the administrator oid from the logon name.
        long logId = administratorHome.findByLogonName(userSession.getUserId());
        // from the logon oid retrieve the entire object related
        administrator.load(logId);

        // retrieve the administrator's profile for the customer of the operation context
        Profile profile = administrator.getProfile(Long.parseLong(operationContext.getValue()));
        trace.debug("Loaded profile in the method assignOperationContext");
        
        userSession.setAttribute("operationContext", operationContext);
        // assign the entire profile to the session context.
        userSession.setAttribute(PROFILE, profile);
		trace.trace("Leaving <assignOperationContext> method");
	}

	/**
	 * Wraps a raw customer oid string as a CUSTOMER context and delegates to the overload above.
	 */
	public void assignOperationContext(UserSession userSession, String operation) throws CmnException {
		trace.trace("Entering <assignOperationContext(UserSession, String)>method");
		EntitlementsFactory entitlementFactory = new EntitlementsFactory();
		// create a new operation context and add values
        OperationContext operationContext = entitlementFactory.createOperationContext();
        operationContext.setType(CUSTOMER);
        operationContext.setValue(operation);
		assignOperationContext(userSession, operationContext);
		trace.trace("Leaving <assignOperationContext(UserSession, String)>method");
	}

	/**
	 * AllowedAction always passes. RootAllowedAction passes only for root users and otherwise
	 * falls through to the profile check. All other actions are decided by the profile.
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
			// This throws if IS_ROOT was never set, which is why assignEntitlements has to run
			// first.
			if (((Boolean)userSession.getAttribute("IS_ROOT")).booleanValue()) {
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
	    Profile profile = (Profile)userSession.getAttribute(PROFILE);
	    // No profile means assignOperationContext has not run for this session, so the check fails
	    // with 9914.
	    if(profile == null) {
	    	trace.debug("checkEntitlement: profile null");
	    	Object args[] = { PROFILE };
	    	throw new SlmException(9914, args, args);
	    }
	    else
	    	trace.debug("checkEntitlement: profile not null");
	    
	    //Retrieve value from ActionID
	    String value = profile.getValue(actionName);
	    // A null profile value for the action name grants it; any non-null value denies with 9953.
	    if (value == null) {
		trace.trace("Leaving <checkEntitlement> method");
		return;
	    }
	    else {
		    OperationContext oc = (OperationContext) userSession.getAttribute("operationContext");
		    String ocvalue = oc != null ? oc.getValue() : "undefined";
		    throw new SlmException(9953, null, new Object [] { userSession.getUserId(), ocvalue, actionName });
	    }
	}
	
}
