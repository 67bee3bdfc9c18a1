package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.model.UserRoleDisplay;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Builds the home panel with server, customer, role and locale information.
 */
public class CloseTaskAction extends DialogAction implements
	AllowedAction, StorableAction {
	private final static String COPYRIGHT =
		"(C) Copyright Acme Software 2001-2002. All rights reserved.";
		
    private final static String ACTION_ID = "ad_c_t";  
    
	/**
 	* CloseTaskAction constructor.
 	*/
	public CloseTaskAction() {
		super (ACTION_ID, null);
	}
	/**
 	* This method can be used to execute the processings needed to
 	* obtain the data to be shown to the user.
 	* @exception CmnException
 	*/
	protected void execute() throws CmnException {
		final Dialog dialog = new Dialog(ACTION_ID);

		this.userSession.setAttribute(
			"Portfolio", Boolean.TRUE.toString());

		// Nel caso in cui non ci sia il task assistant, l'attributo relativo
		// viene inizializzato sul session object
		if (this.userSession.getAttribute("TaskAssistant") == null) {
			this.userSession.setAttribute(
				"TaskAssistant", Boolean.FALSE.toString());
		}

    	final String[] columnNames = 
				new String[] { "administrationServerHostName", "customer", 
						        "role", "locale", "serverRegistrationId" };
    	
    	final Table table = new Table(columnNames);
		final Object[] params = new Object[] {this.userSession.getUserId() };
		table.setTitle("homePanelInfo", params);
		UserProfile userProfile = UserProfile.getInstance(userSession); 

		// Server host name
		String serverHostName = null;
		// A failure to look up the host name is only traced, and the name falls back to the
		// localized "undefined" text.
		try {
			InetAddress serverHost = InetAddress.getLocalHost();				
			serverHostName = serverHost == null ? null : serverHost.getHostName();
		} catch (UnknownHostException uhe) {
			tracer.debug("It was not possible to retrieve server host name.");
		}  
        
		// Scrive i dati relativi al valore della risorsa sulla tabella
		table.newEntry();

		// Server name
		table.addValue("administrationServerHostName", serverHostName == null ? 
				DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),
											"undefined") : serverHostName);
    	// Customer name
		table.addValue("customer", userProfile.getCustomerName());		
		// Role name                
		table.addValue("role", UserRoleDisplay.getLocalizedUserRole(
							userProfile.getRoleId(), userSession.getLocale()));		
		// Locale                
		table.addValue("locale", userSession.getLocale().getDisplayName());
		// Registration id
		String serverRegistrationId = userProfile.getServerRegistrationCode();
		// A missing registration code is shown as a localized "corrupted" text instead of an empty
		// cell.
		if (serverRegistrationId == null) serverRegistrationId = 
        		DisplayNamesBundle.getStringFromBundle(this.userSession.getLocale(), 
        										"registrationIdCorrupted");
		table.addValue("serverRegistrationId", serverRegistrationId);                
		       
        dialog.addWidget(table);
		this.modelObject = dialog;
	}
}
