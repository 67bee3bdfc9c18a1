/*
 * Assigns the customer picked in a selection table to the user session and builds a one-row home
 * panel info table. execute chooses the CustomerLdap or Customer model, depending on whether LDAP
 * authentication with LDAP profiles is active. It takes the first selected entity and installs a
 * CustomerContext carrying its id as a string. It then sets the session's Portfolio attribute to
 * true and fills the table from the user profile, the local host name and system properties.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.CustomerContext;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.model.UserRoleDisplay;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SelectCustomerAction extends DialogAction implements AllowedAction, StorableAction
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	private static final String ACTION_ID = "ad_s_c";


public SelectCustomerAction()
{
	super(ACTION_ID, new String[] {"SelectionTable"});
}



/**
 *  Assign the selected customer to the session and build the home panel info dialog.
 */

public void execute() throws CmnException
{
	Dialog dialog = new Dialog(ACTION_ID);

	AdminModelManager modelManager = (AdminModelManager) AdminModelManager.getManager(userSession);

	// Both conditions must hold: the authenticationSystem property must equal ldap ignoring case,
	// and profiles must come from LDAP; otherwise the plain Customer model is used.
	boolean ldapActive = SlmSystem.getInstance().getProperty("authenticationSystem").equalsIgnoreCase("ldap") && UserLibraryFactory.isProfilesFromLdap();

	if (ldapActive)
	{
		modelManager.selectModel("CustomerLdap");
	}
	else
	{
		modelManager.selectModel("Customer");
	}

	EntityData ed = modelManager.getSelectedEntities()[0];
	tracer.trace("Selected customer Id {0} retrieved.", ed.getId());

	// The context value is the decimal string of the id, so 42 becomes "42".
	OperationContext oc = new CustomerContext(String.valueOf(ed.getId()));
	SlmAccessManager.getInstance().assignOperationContext(userSession, oc);
	tracer.trace("Customer with ID {0} assigned to user session.", oc.getValue());

	userSession.setAttribute("Portfolio", Boolean.TRUE.toString());

	Table t = new Table(new String[] { "administrationServerHostName", "customer", "roles", "locale", "serverRegistrationId", "adminToRuntimeSecurityLevel" });

	t.setTitle("homePanelInfo", new Object[] { userSession.getUserId() });

	UserProfile up = UserProfile.getInstance(userSession);

    // A failed lookup, or a null local host, leaves the name null, and the localized undefined
    // text is shown instead.
    String serverHostName = null;
    try
    {
	    InetAddress localhost = InetAddress.getLocalHost();
    	serverHostName = localhost == null ? null : localhost.getHostName();
    }
    catch (UnknownHostException e)
    {
    	tracer.debug("It was not possible to retrieve server host name.");
    }

    t.newEntry();
    t.addValue("administrationServerHostName", serverHostName == null ? DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "undefined") : serverHostName);
	t.addValue("customer", up.getCustomerName());
	t.addValue("roles", UserRoleDisplay.getLocalizedUserRoles(up.getRoleIds(), userSession.getLocale()));
	t.addValue("locale", userSession.getLocale().getDisplayName(userSession.getLocale()));
	String serverRegistrationId = up.getServerRegistrationCode();
	// A null registration code is replaced by the localized registrationIdCorrupted text.
	if(serverRegistrationId == null)
		serverRegistrationId = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "registrationIdCorrupted");
	t.addValue("serverRegistrationId", serverRegistrationId);

	String securityLevel = SlmSystem.getInstance().getProperty("runtimeToAdminSecurityLevel");
	// The adminToRuntimeSecurityLevel column is filled from the runtimeToAdminSecurityLevel
	// property, and a missing or blank value shows as a dash.
	t.addValue("adminToRuntimeSecurityLevel", (securityLevel == null || securityLevel.trim().equals("")) ? "-" : securityLevel);

	dialog.addWidget(t);
	modelObject = dialog;
}
}
