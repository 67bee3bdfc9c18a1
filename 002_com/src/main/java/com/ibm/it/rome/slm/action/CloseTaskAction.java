/*
 * Builds the summary dialog shown when a task is closed: a one-row table with the host name,
 * customer, roles, locale, server registration id and security level. initService first runs the
 * parent setup and then clears the finalize action stored in the session memento. execute sets two
 * session attributes and reads values from the user profile, the local host and a system property.
 * It swaps missing values for localized text or "-" and stores the dialog in modelObject.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.model.UserRoleDisplay;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CloseTaskAction extends DialogAction implements AllowedAction, StorableAction
{ 
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private static final String ACTION_ID = "ad_c_t";

    public CloseTaskAction()
    {
		super(ACTION_ID, null);
    }

    protected void initService() throws CmnException
    {
		super.initService();
		
		UserSessionMemento mem 	= UserSessionMemento.getMemento(	userSession);

		// This runs after the parent setup, so the memento holds no finalize action once this
		// action has started.
		mem.setFinalizeAction(null);
	}

	protected void execute() throws CmnException
	{
		Dialog dialog = new Dialog(ACTION_ID);
		
		userSession.setAttribute("Portfolio", Boolean.TRUE.toString());
		// Portfolio is always overwritten with "true", but TaskAssistant is set to "false" only
		// when it is absent, so an existing value is kept.
		if (userSession.getAttribute("TaskAssistant") == null)
			userSession.setAttribute("TaskAssistant", Boolean.FALSE.toString());
		
		String[] columnIdList = { "administrationServerHostName",
				                  "customer",
				                  "role",
				                  "locale",
				                  "serverRegistrationId",
				                  "adminToRuntimeSecurityLevel" };
				                  
		Table dialogTable = new Table(columnIdList);

		// Update dialog title with administrator name.
		dialogTable.setTitle("homePanelInfo", new Object[]{userSession.getUserId()});
		
		UserProfile userProfile = UserProfile.getInstance(userSession);
				
		// Initialize dialog table value.
		String administrationServerHostName = null;
		
		try
		{
			InetAddress address;
			address = InetAddress.getLocalHost();
			// The name stays null if the lookup throws or returns null, and the table then shows
			// the localized "undefined" text.
			administrationServerHostName = (address == null) ? null : address.getHostName();
		}
		catch (UnknownHostException ukhe)
		{
			// Unable to retrieve server host name.
			tracer.debug("It was not possible to retrieve server host name.");
		}
		
		// newEntry starts the single row, and each addValue below fills one of the column ids
		// declared above.
		dialogTable.newEntry();
		
		dialogTable.addValue( 	"administrationServerHostName",
					administrationServerHostName == null ? 
					DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "undefined")	:
					administrationServerHostName);
					
		dialogTable.addValue( 	"customer"		,
								userProfile.getCustomerName()	); 	
		
		dialogTable.addValue(	"role"			,
								UserRoleDisplay.getLocalizedUserRoles(userProfile.getRoleIds(), userSession.getLocale())	);
		
		dialogTable.addValue(   "locale"        ,
					userSession.getLocale().getDisplayName()	);
		
		String serverRegistrationId = userProfile.getServerRegistrationCode();
	
		// A null registration code is shown as the localized "registrationIdCorrupted" text.
		if (serverRegistrationId == null)
		{
			serverRegistrationId = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "registrationIdCorrupted");
		}
		
		dialogTable.addValue(	"serverRegistrationId", serverRegistrationId); 	

		SlmSystem slm = SlmSystem.getInstance();
		
		String adminToRuntimeSecurityLevel = slm.getProperty("runtimeToAdminSecurityLevel");
		
		// A missing or whitespace-only value, such as "  ", is shown as "-".
		if ((adminToRuntimeSecurityLevel == null) || (adminToRuntimeSecurityLevel.trim().equals("")))
		{
			adminToRuntimeSecurityLevel = "-";
		}
		
		dialogTable.addValue(	"adminToRuntimeSecurityLevel", adminToRuntimeSecurityLevel); 	

		// Add dialog table to the dialog and set it as model object.		
		dialog.addWidget(dialogTable);
		// The filled dialog becomes this action's result.
		modelObject = dialog;
	}
}
