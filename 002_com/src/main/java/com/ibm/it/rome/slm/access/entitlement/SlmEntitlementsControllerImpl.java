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

/**
 * This class is the implementation of the interface EntitlementsController
 */
public class SlmEntitlementsControllerImpl implements EntitlementsController {

	/**
	 * Right holder company identification information.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	/**
	 * This variable will hold the value of the tlmroot id
	 */
	public static String tlmrootUserId = null;
	
	/**
	 * traceHandler variable.
	 */
	TraceHandler.TraceFeeder trace = null;

	/**
	 * Type Customer
	 */
	public static final String CUSTOMER = "Customer";

	/**
	 * This method is the default constructor.
	 */
	public SlmEntitlementsControllerImpl() {
		trace = new TraceHandler.TraceFeeder(this);
	}
	
	/**
	 * This is the constructor with the tlmroot user id.
	 */
	public SlmEntitlementsControllerImpl(String tlmrootUserId) {
		trace = new TraceHandler.TraceFeeder(this);
		SlmEntitlementsControllerImpl.tlmrootUserId = tlmrootUserId;
	}
	/**
	 * Finds the customers the user is entitled to (all of them for the root user, those of the administrator
	 * otherwise) and stores the IS_ROOT flag, the operation context list and the alias list in the session.
	 *
	 * @param userSession the user session
	 * @throws CmnException this exception is throws if some error occurs
	 * @return the OperationContextsAliasList that maps operationContext value with their name
	 */
	public OperationContextsAliasList assignEntitlements(UserSession userSession)
		throws CmnException {

		trace.entry("Entering assignEntitlements method");
		try {
			CustomerHome customerHome = new CustomerHome();
			Enumeration customers = null;

			// Unlike the LDAP controller, only the configured id counts as root; if it is null,
			// every user goes through the administrator lookup.
			if ((tlmrootUserId != null )&& (tlmrootUserId.equalsIgnoreCase(userSession.getUserId()))) {
				userSession.setAttribute("IS_ROOT", Boolean.TRUE);
				// tlmroot has access to all customers
				customers = customerHome.findAll();
			} else {
				AdministratorHome adminHome = new AdministratorHome();
				long adminId = adminHome.findByLogonName(userSession.getUserId());

				Administrator admin = new Administrator();
				admin.load(adminId);

				// Non-root users can still get IS_ROOT through the administrator flag.
				userSession.setAttribute(
					"IS_ROOT",
					(admin.isRoot() ? Boolean.TRUE : Boolean.FALSE));
				// Those customers are only the ones linked to this administrator.
				customers = customerHome.findByAdministrator(adminId);
			}

			// A single Customer instance is reloaded for each oid, so its name must be read within
			// the same iteration.
			Customer customer = new Customer();
			EntitlementsFactory factory = new EntitlementsFactory();
			OperationContextList operationContextList =
				factory.createOperationContextList();
			OperationContextsAliasList mapOperationAlias =
				new OperationContextsAliasList();

			while (customers.hasMoreElements()) {
				// Loads each customer in pojo customer.
				Long customerOid = (Long) customers.nextElement();
				customer.load(customerOid);

				// Sets the OperationContext type and value.
				OperationContext operation = factory.createOperationContext();
				operation.setType(CUSTOMER);
				operation.setValue(customerOid.toString());
				operationContextList.addOperationContext(operation);

				// adds the operation to the alias list under the name of the customer.
				mapOperationAlias.put(customer.getName(), operation);

				trace.trace("Adding in the aliasList -- operation: {0}, oid: {1}, type: {2}",
						new Object[]{
									operation.getValue(),
									operation.getType(),
									customer.getName()});
			}

			// puts the OperationContextList in the UserSession object.
			userSession.setAttribute("operationContextList", operationContextList);

			// sets in the session the Map with name of operation.
			userSession.setAttribute("operationContextsAliasList", mapOperationAlias);
			trace.exit("Leaving assignEntitlements method");
			return mapOperationAlias;
		} catch (SlmException e){
			// The error code is compared by reference. Any other SlmException is rethrown.
			if (e.getErrorCode() == "CODDB2002E")
				throw new SlmException("CODIF7954E",new Object[]{userSession.getUserId()});
			else throw e;
		}
	}

	/**
	 * Builds a customer operation context from the given value and assigns it.
	 *
	 * @param userSession the user session
	 * @param customer the customer id
	 * @throws CmnException this exception is throws if some error occurs
	 */
	public void assignOperationContext(UserSession userSession, String customer)
		throws CmnException{

		trace.entry("Entering assignOperationContext(UserSession, String)method");
		EntitlementsFactory factory = new EntitlementsFactory();
		OperationContext operationContext = factory.createOperationContext();
		operationContext.setType(CUSTOMER);
		operationContext.setValue(customer);

		assignOperationContext(userSession, operationContext);
		trace.exit("Leaving assignOperationContext(UserSession, String)method");
	}

	/**
	 * Loads the administrator profile for the given operation context and stores it in the UserProfile
	 * of the session, together with the operation context itself.
	 *
	 * @param userSession the user session
	 * @param operationContext the operation context to assign
	 * @throws CmnException this exception is throws if some error occurs
	 */
	public void assignOperationContext(
		UserSession userSession,
		OperationContext operationContext)
		throws CmnException{

		trace.entry("Entering assignOperationContext method");
		trace.trace("operationContext (null): {0}",
				new Object[] {(operationContext == null) ? Boolean.TRUE : Boolean.FALSE});

		if (operationContext == null){
			throw new SlmException("CODIF7951E", new Object[]{userSession.getUserId()});
		}
		Administrator admin = new Administrator();
		AdministratorHome adminHome = new AdministratorHome();
		long adminId;
		// The configured root maps to administrator 1, and everyone else is looked up by logon
		// name.
		if ((tlmrootUserId != null ) && (tlmrootUserId.equalsIgnoreCase(userSession.getUserId())))
		 adminId = (long)1;
		else
		adminId = adminHome.findByLogonName(userSession.getUserId());
		admin.load(adminId);

		// The context value must parse as a long customer oid.
		Profile profile =
				admin.getProfile(Long.parseLong(operationContext.getValue()));

		UserProfile userProfile = UserProfile.getInstance(userSession);

		// The customer oid comes from the profile, not the context, and the name argument is still
		// the previous one.
		CustomerModelObject customer = CustomerModelObject.newInstance(userSession, new Long(profile.getCustomerOid()), userProfile.getCustomerName(), false);
		customer.load();

		// This relies on the alias list that assignEntitlements stored.
		userProfile.setCustomerName(
			((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList"))
				.findOperationContextAliasName(operationContext));
		userProfile.setCustomerId(profile.getCustomerOid());
		userProfile.setServerRegistrationCode(customer.getServerRegistrationCode());
		userProfile.setRoleIds(profile.getProfileOid());
		userProfile.setPrivacyPolicyRight(UserProfile.SW_INSTALL_SHOW_COMPUTER_INFO, profile.getHideHostInv());
		userProfile.setPrivacyPolicyRight(UserProfile.SW_USAGE_SHOW_COMPUTER_INFO, profile.getHideHost());
		userProfile.setPrivacyPolicyRight(UserProfile.SW_USAGE_SHOW_GROUP_INFO, profile.getHideGroup());
		userProfile.setPrivacyPolicyRight(UserProfile.SW_USAGE_SHOW_USER_INFO, profile.getHideUser());
		userProfile.setKeys(profile.getKeys());
		trace.trace("Loaded profile in the method assignOperationContext");

		// The context is stored only after the profile is fully copied.
		userSession.setAttribute("operationContext", operationContext);
		trace.exit("Leaving assignOperationContext method");
	}

	/**
	 * this method check if this user for this operation Context is entitle to execute that command.
	 *
	 * @param userSession this is the user session
	 * @param action this is the command that user wants execute
	 * @throws CmnException this exception is throws if some error occurs
	 */
	public void checkEntitlement(UserSession userSession, Action action)
		throws CmnException {

		trace.entry("Entering checkEntitlement method");
		if (action instanceof AllowedAction) {
			trace.trace("Action is istanceof ActionAllowed");
			trace.exit("Leaving checkEntitlement method");
			return;
		}
		trace.trace("Action is not istanceof ActionAllowed");

		if (action instanceof RootAllowedAction) {
			trace.trace("Action is istanceof RootAllowedAction");
			// This throws NullPointerException if assignEntitlements never set IS_ROOT.
			if (((Boolean) userSession.getAttribute("IS_ROOT")).booleanValue()) {
				trace.trace("The user has root privilage");
				trace.exit("Leaving checkEntitlement method");
				return;
			}
			
			trace.trace("The user has not root privilage");
		}
		trace.trace("Action is not istanceof RootAllowedAction");

		String actionName = action.getName();
		UserProfile userProfile = UserProfile.getInstance(userSession);
		
		// Listed key names mean the task is denied; unlisted ones are allowed.
		if (userProfile.getValue(actionName) == null){
			trace.exit("Leaving checkEntitlement method");
			return;
		}
		
		
		
		OperationContext context = (OperationContext)userSession.getAttribute("operationContext");
		
		String customerValue = (context != null)? context.getValue() : "unknown";
		
		trace.log(
			"User with id " + userSession.getUserId()+" and context "+customerValue+" is not entitled to run task with name "+actionName);
		throw new SlmException("CODIF7953E");
	}
}
