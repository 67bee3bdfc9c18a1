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
import com.ibm.it.rome.slm.access.LdapQueryHandler;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.LDAPHandler;
import com.ibm.it.rome.slm.admin.bl.Profile;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.naming.NamingException;

/**
 * This class is the LDAP based implementation of the interface EntitlementsController
 */
public class LdapEntitlementsController implements EntitlementsController {

	/**
	 * Right holder company identification information.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

	/**
	 * This variable will hold the value of the tlmroot id
	 */
	public static String tlmrootUserId = null;

	/**
	 * traceHandler variable.
	 */
	TraceHandler.TraceFeeder trace = null;

	/**
	 * This is the constructor with the tlmroot user id.
	 */
	public LdapEntitlementsController(String tlmrootUserId) {
		trace = new TraceHandler.TraceFeeder(this);
		LdapEntitlementsController.tlmrootUserId = tlmrootUserId;
	}

	/**
	* Finds the customers the user is entitled to (all of them for the root user, those of the user's LDAP
	* groups otherwise) and stores the IS_ROOT flag, the operation context list and the alias list in the session.
	*
	* @param userSession the user session
	* @throws CmnException this exception is throws if some error occurs
	* @return the OperationContextsAliasList that maps operationContext value with their name
	*/
	public OperationContextsAliasList assignEntitlements(UserSession userSession)
			throws CmnException {

		trace.entry("Entering LDAP assignEntitlements method");
		try {
			CustomerHome customerHome = new CustomerHome();
			Enumeration customers = null;

			// Root is either the configured root id or the literal "tlmroot", both compared
			// ignoring case; a null user id throws NullPointerException here.
			if (((tlmrootUserId != null) && (tlmrootUserId
							.equalsIgnoreCase(userSession.getUserId())) || (userSession
							.getUserId().equalsIgnoreCase("tlmroot")))) {
				// IS_ROOT is always set on success, and checkEntitlement unboxes it without a null
				// check, so this must run first.
				userSession.setAttribute("IS_ROOT", Boolean.TRUE);
				// tlmroot has access to all customers
				customers = customerHome.findAll();
			}

			else {
				userSession.setAttribute("IS_ROOT", Boolean.FALSE);
				// Only non-root users get LDAP_FULL_DN and LDAP_GROUP_NAME_LIST, which
				// assignOperationContext later reads for them.
				String fullDn = LdapQueryHandler.getFullDnByUserId(userSession
						.getUserId());
				trace.jdata("assignEntitlements",
						"The full dn is " + fullDn);
				userSession.setAttribute("LDAP_FULL_DN", fullDn);
				List groupNameList = LdapQueryHandler
						.getGroupListByFullDn(fullDn);
				userSession.setAttribute("LDAP_GROUP_NAME_LIST", groupNameList);
				Enumeration enumGroupNameList = Collections
						.enumeration(groupNameList);
				LDAPHandler ldapHandler = new LDAPHandler();
				List groupCustomer = ldapHandler
						.findOrganizationsByLdapGroup(enumGroupNameList);

				// The list from findOrganizationsByLdapGroup is expected to hold Long customer
				// oids, because the loop casts each element to Long.
				customers = Collections.enumeration(groupCustomer);
			}
			// One Customer instance is reused and reloaded for every oid, so its name must be read
			// before the next load.
			Customer customer = new Customer();
			EntitlementsFactory factory = new EntitlementsFactory();
			OperationContextList operationContextList = factory
					.createOperationContextList();
			OperationContextsAliasList mapOperationAlias = new OperationContextsAliasList();

			while (customers.hasMoreElements()) {
				// Loads each customer in pojo customer.
				Long customerOid = (Long) customers.nextElement();
				customer.load(customerOid);

				// Sets the OperationContext type and value.
				OperationContext operation = factory
						.createOperationContext();
				operation.setType(SlmEntitlementsControllerInterface.CUSTOMER);
				operation.setValue(customerOid.toString());
				operationContextList
						.addOperationContext(operation);

				// adds the operation to the alias list under the name of the customer.
				mapOperationAlias.put(customer.getName(), operation);

				trace.jtrace("assignEntitlements",
						"Adding in the aliasList -- operation: {0}, oid: {1}, type: {2}",
								new Object[] {
									operation.getValue(),
									operation.getType(),
									customer.getName()
				});
			}

			// puts the OperationContextList in the UserSession object.
			userSession.setAttribute("operationContextList",
					operationContextList);

			// sets in the session the Map with name of operation.
			userSession.setAttribute("operationContextsAliasList",
					mapOperationAlias);

			trace.exit("Leaving LDAP assignEntitlements method");
			return mapOperationAlias;
		} catch (SlmException e) {
			trace.jerror("assignEntitlements", e);
			// The error code is compared by value. Any other SlmException is logged and
			// rethrown, leaving the context list unset.
			if ("CODDB2002E".equals(e.getErrorCode()))
				throw new SlmException("CODIF7954E",
						new Object[] { userSession.getUserId() });

			// Other errors are passed on to the caller.
			throw e;
		} catch (NamingException e) {
			trace.jerror("assignEntitlements",e);
			// LDAP naming failures are logged and turned into a user-level error.
			throw new SlmException("CODIF0666E",new Object[]{userSession.getUserId()});
		}
	}

	/**
	* Loads the profile of the user for the given operation context and stores it in the UserProfile
	* of the session, together with the operation context itself.
	*
	* @param userSession the user session
	* @param operationContext the operation context to assign
	* @throws CmnException this exception is throws if some error occurs
	*/
	public void assignOperationContext(
			UserSession userSession,
			OperationContext operationContext) throws CmnException{

		trace.entry("Entering LDAP assignOperationContext method");
		trace.jtrace("assignOperationContext", "operationContext (null): {0}",
				new Object[] {
					(operationContext == null) ? Boolean.TRUE : Boolean.FALSE
		});

		// A null context is rejected before anything in the session changes.
		if (operationContext == null) {
			throw new SlmException("CODIF7951E", new Object[] { userSession.getUserId() });
		}

		// The context value must be a decimal customer oid, or NumberFormatException is thrown.
		long customerId = Long.parseLong(operationContext.getValue());
		trace.jdata("assignOperationContext", "The organization id is " + customerId);

		Profile profile = null;

		if (((tlmrootUserId != null) && tlmrootUserId.equalsIgnoreCase(userSession.getUserId())
				|| (userSession.getUserId().equalsIgnoreCase("tlmroot")))) {
			Administrator administrator = new Administrator();
			// The root user always uses the profile of administrator 1.
			administrator.load(new Long(1).longValue());
			profile = administrator.getProfile(customerId);
		}
		else {
			String fullDn = (String) userSession.getAttribute("LDAP_FULL_DN");
			trace.jdata("assignOperationContext", "The full dn is " + fullDn);
			// This relies on assignEntitlements having stored the group list first; without it
			// size() throws NullPointerException.
			List groupNameList = (List) userSession.getAttribute("LDAP_GROUP_NAME_LIST");
			trace.jdata("assignOperationContext", "The group name list has elements " + groupNameList.size());
			Enumeration enumGroupNameList = Collections.enumeration(groupNameList);
			LDAPHandler ldapHandler = new LDAPHandler();
			Long organizationId = new Long(customerId);
			// The hideComputerInventoryInfo property is parsed with Boolean, so a missing or
			// non-"true" value gives false.
			profile = ldapHandler.getProfile(organizationId, enumGroupNameList, new Boolean(SlmSystem.getInstance().getProperty("hideComputerInventoryInfo")));
		}

		UserProfile userProfile = UserProfile.getInstance(userSession);

		// The customer name passed here is the previous one, because setCustomerName only runs
		// below.
		CustomerModelObject customer = CustomerModelObject.newInstance(userSession, new Long(customerId), userProfile.getCustomerName(), false);
		customer.load();

		// This requires the alias list from assignEntitlements to be in the session.
		userProfile.setCustomerName(((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName(operationContext));
		userProfile.setCustomerId(customerId);
		userProfile.setServerRegistrationCode(customer.getServerRegistrationCode());
		userProfile.setRoleIds(profile.getProfileOid());
		userProfile.setPrivacyPolicyRight(UserProfile.SW_INSTALL_SHOW_COMPUTER_INFO, profile.getHideHostInv());
		userProfile.setPrivacyPolicyRight(UserProfile.SW_USAGE_SHOW_COMPUTER_INFO, profile.getHideHost());
		userProfile.setPrivacyPolicyRight(UserProfile.SW_USAGE_SHOW_GROUP_INFO, profile.getHideGroup());
		userProfile.setPrivacyPolicyRight(UserProfile.SW_USAGE_SHOW_USER_INFO, profile.getHideUser());
		userProfile.setKeys(profile.getKeys());
		trace.jtrace("assignOperationContext", "Loaded profile in the method assignOperationContext");

		// The context is stored last, so a failure while loading leaves the earlier context in
		// place.
		userSession.setAttribute("operationContext", operationContext);
		trace.exit("Leaving LDAP assignOperationContext method");
	}

	/**
	* Builds a customer operation context from the given value and assigns it.
	*
	* @param userSession the user session
	* @param customer the customer id
	* @throws CmnException this exception is throws if some error occurs
	*/
	public void assignOperationContext(UserSession userSession, String customer) throws CmnException{

		trace.entry("Entering LDAP assignOperationContext(UserSession, String) method");
		EntitlementsFactory factory = new EntitlementsFactory();
		OperationContext operationContext = factory.createOperationContext();
		operationContext.setType(SlmEntitlementsControllerInterface.CUSTOMER);
		operationContext.setValue(customer);

		assignOperationContext(userSession, operationContext);
		trace.exit("Leaving LDAP assignOperationContext(UserSession, String) method");
	}

	/**
	* this method check if this user for this operation Context is entitle to execute that command.
	*
	* @param userSession this is the user session
	* @param action this is the command that user wants execute
	* @throws CmnException this exception is throws if some error occurs
	*/
	public void checkEntitlement(UserSession userSession, Action action) throws CmnException {

		trace.entry("Entering LDAP checkEntitlement method");
		// AllowedAction always passes, even without a profile or context.
		if (action instanceof AllowedAction) {
			trace.jtrace("checkEntitlement", "Action is istanceof ActionAllowed");
			trace.exit("Leaving LDAP checkEntitlement method");
			return;
		}
		trace.jtrace("checkEntitlement", "Action is not istanceof ActionAllowed");

		if (action instanceof RootAllowedAction) {
			trace.jtrace("checkEntitlement", "Action is istanceof RootAllowedAction");
			// A missing IS_ROOT, meaning assignEntitlements never ran, causes a
			// NullPointerException.
			if (((Boolean) userSession.getAttribute("IS_ROOT")).booleanValue()) {
				trace.jtrace("checkEntitlement", "The user has root privilage");
				trace.exit("Leaving LDAP checkEntitlement method");
				return;
			}

			trace.jtrace("checkEntitlement", "The user has not root privilage");
		}
		trace.jtrace("checkEntitlement", "Action is not istanceof RootAllowedAction");

		String actionName = action.getName();
		UserProfile userProfile = UserProfile.getInstance(userSession);

		// A task is denied only when its name is among the profile keys; names that are not listed
		// are allowed.
		if (userProfile.getValue(actionName) == null) {
			trace.exit("Leaving LDAP checkEntitlement method");
			return;
		}
		OperationContext context = (OperationContext)userSession.getAttribute("operationContext");

		// The context is looked up only for the log message, with "unknown" used when none is
		// assigned.
		String customerValue = (context != null)? context.getValue() : "unknown";

		trace.jlog("checkEntitlement",
				"User with id " + userSession.getUserId()+" and context "+customerValue+" is not entitled to run task with name "+actionName);
		throw new SlmException("CODIF7953E");
	}
}
