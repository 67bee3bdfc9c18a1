/*
 * Starts the password change for a server by reusing the generic first change-password step with
 * this action's id.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.ChangePasswordExFirstAction;

public class ServersChangePasswordFirstAction extends ChangePasswordExFirstAction
{
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

    private static final String ACTION_ID = "ad_m_s_c_p";

/**
 *  ServersChangePasswordFirstAction constructor.
 */

    public ServersChangePasswordFirstAction()
    {
         // Passes the server field names this step carries along, and null as the third argument.
         super(ACTION_ID, new String[] { "serverName", "serverAddress", "serverPort", "serverLocation", "serverSSLPort", "sslCommunication" }, null);
    }

}
