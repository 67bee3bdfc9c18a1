package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.List;

/**
 * This action builds and returns the splash panel content, diplaying the available customers.
 *
 * @see         com.ibm.it.rome.common.action.AbstractAction
 */
public class SplashPanelAction extends DialogAction implements AllowedAction, StorableAction
{

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static final String ACTION_ID = "ad_s_p";

	/**
	 * SplashPanelAction constructor.
	 */
	public SplashPanelAction()
	{
		super(ACTION_ID, (String[])null);
	}

	/**
	 * Builds the customer list filtered for the logged user, with the
	 * customer selection and sign off buttons.
	 *
	 * @exception  com.ibm.it.rome.common.CmnException
	 */
	public void execute() throws CmnException
	{
		Dialog dialog = new Dialog(ACTION_ID);

		AdminModelManager manager = AdminModelManager.createManager(userSession);

		//profiles come from ldap only if ldap is the authentication system and userProfilesFromLdap is true
		boolean isUserProfilesFromLdap = SlmSystem.getInstance().getProperty("authenticationSystem").
		equalsIgnoreCase("ldap")&&UserLibraryFactory.isProfilesFromLdap();

		// The target name picks the entity the manager queries: LDAP customers or local customers.
		if (isUserProfilesFromLdap)
			manager.setTarget("CustomerLdap");
		else
			manager.setTarget("Customer");


		//Create filtering parameter map
		QueryParameterMap paramMap = new QueryParameterMap();
		// Filters the customer list to those visible to the logged-on user.
		paramMap.put(QueryParameterType.ADMIN_LOGON_NAME, userSession.getUserId());
		if (isUserProfilesFromLdap){
			// Group names are passed only in LDAP mode. The session attribute is expected to be a
			// List and may be null if it was never stored.
			paramMap.put(QueryParameterType.GROUP_NAME_LIST, (List)userSession.getAttribute("LDAP_GROUP_NAME_LIST"));
		}

		SelectionTable model = (SelectionTable)manager.createModel( paramMap );
		// Preselects a row so that "chooseCustomer" has a customer to act on.
		model.applyDefaultSelection();
		// The user id fills the placeholder in the localized title.
		model.setTitle("splashPanelCustomers", new Object[] {userSession.getUserId()});
		dialog.addWidget(model);

		dialog.addWidget(new Button("chooseCustomer", "HtmlCustomerSelection", true));

		dialog.addWidget(new Button("signOff", "HtmlLogoff", true));

		modelObject =  dialog;
	}

}
