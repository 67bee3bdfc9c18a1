/*
 * Builds the form for registering a new server and checks its password pair before the next step.
 * execute lays out name, address, ports, location and two masked password fields, with finish
 * leading to HtmlServersCreateSecond and close to HtmlBack. finalizeService rejects mismatched
 * passwords, or a password containing a space, by flagging both fields and replacing the dialog's
 * messages with one error. setFormAction posts the form to the value stored in the session's
 * SecureFormAction attribute.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.message.SlmMessage;

public class ServersCreateFirstAction extends DialogAction implements StorableAction
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_m_s_c_01";


	public ServersCreateFirstAction()
	{
		super(ACTION_ID, new String[] { "serverName", "serverAddress", "serverPort" } );
	}



	/**
	 *  Build the server creation dialog.
	 */
	public void execute() throws CmnException
	{
		AdminDialogFactory adf = AdminDialogFactory.getInstance();
		Dialog d = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        TextField serverName = new TextField("serverName");
        serverName.setMaxLength(60);
        d.addWidget(serverName);
        TextField serverAddr = new TextField("serverAddress");
        serverAddr.setMaxLength(60);
        d.addWidget(serverAddr);

        // Ports accept 0 to 65535, and five characters fit the largest value; the defaults are 80
        // for the plain port and 443 for SSL.
        TextField.IntegerField serverPort = new TextField.IntegerField("serverPort", 0, 65535);
        serverPort.setSize(5);
        serverPort.setMaxLength(5);
        serverPort.setInteger(80);
        d.addWidget(serverPort);

        TextField.IntegerField serverSSLPort = new TextField.IntegerField("serverSSLPort", 0, 65535);
        serverSSLPort.setSize(5);
        serverSSLPort.setMaxLength(5);
        serverSSLPort.setInteger(443);
        d.addWidget(serverSSLPort);

        TextField serverLocation = new TextField("serverLocation", false);
        serverLocation.setSize(25);
        serverLocation.setMaxLength(40);
        d.addWidget(serverLocation);

        // Both password fields are masked and capped at 20 characters; finalizeService and
        // ServersCreateSecondAction read them back by these names.
        TextField password = new TextField("password");
        password.setPassword(true);
        password.setSize(20);
        password.setMaxLength(20);
        d.addWidget(password);

        TextField confirmPassword = new TextField("confirmPassword");
        confirmPassword.setPassword(true);
        confirmPassword.setSize(20);
        confirmPassword.setMaxLength(20);
        d.addWidget(confirmPassword);

        adf.setButtonReply(d, "finish", "HtmlServersCreateSecond", true, false);
        adf.setButtonReply(d, "close", "HtmlBack", true, false);

        Button clear = new Button("clear", null, Button.BUTTON_TYPES[0] ,true);
        d.addWidget(clear);

		modelObject = d;
	}

    public void finalizeService() throws CmnException
    {   tracer.entry("finalizeService");
        Dialog d = (Dialog) modelObject;

        TextField password = (TextField)d.getWidget("password");
        TextField confirmPassword = (TextField)d.getWidget("confirmPassword");

        // Mismatch is checked first, so a differing pair reports only the mismatch; a matching
        // pair such as "a b" and "a b" reaches the space check, and a valid pair changes nothing.
        if (!confirmPassword.getValue().equals(password.getValue())) {
            password.setError(true);
            confirmPassword.setError(true);
            d.setError(true);
            d.clearMessages();
            d.addMessage(new SlmMessage("CODWI8904E", null));
            modelObject = d;
        } else if (password.getValue().indexOf(" ")>= 0) {
            password.setError(true);
            confirmPassword.setError(true);
            d.setError(true);
            d.clearMessages();
            d.addMessage(new SlmMessage("CODWI8905E", null));
            modelObject = d;
        }
        tracer.exit("finalizeService");
    }

    /**
     * The dialog's FormAction property is taken from the session, so it is null-valued whenever
     * SecureFormAction was never set there.
     */
    protected void setFormAction(UserSession session, Dialog dialog)
    {
    	dialog.setDialogProperty("FormAction", (String)session.getAttribute("SecureFormAction"));
    }
}
