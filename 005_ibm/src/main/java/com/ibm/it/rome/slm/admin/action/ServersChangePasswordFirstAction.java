package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.ChangePasswordExFirstAction;

/**
 * Action to launch when user chooses to change a server password.
 *
 */
public class ServersChangePasswordFirstAction extends ChangePasswordExFirstAction {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";
	private static final String ACTION_ID = "ad_m_s_c_p";

	/**
	 * Constructor which specifies the fields of the server dialog used when changing password.
	 */
	public ServersChangePasswordFirstAction() {
		// These are the server dialog field names handed to the shared change-password flow; the
		// third argument is passed as null.
		super(ACTION_ID, new String[] {
			"serverName",
			"serverAddress",
			"serverPort",
			"serverLocation",
			"serverSSLPort",
			"sslCommunication",
		}, null);
	}
}
