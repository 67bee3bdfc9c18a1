/*
 * Creates a server from the values posted on the previous creation dialog. execute first validates
 * the password through UserLibraryFactory; on failure it flags the password fields and the
 * previous dialog and returns. Otherwise it builds a ServerModelObject for the user's customer and
 * fills it from the previous dialog's fields. It then saves the server and shows the save message
 * in a new dialog whose close button leads to HtmlServersFirst.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public class ServersCreateSecondAction extends DialogAction implements StorableAction
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_m_s_c_02";


	public ServersCreateSecondAction()
	{
		super(ACTION_ID,  new String[] {"serverName", "serverAddress", "serverPort", "password", "confirmPassword", "serverLocation", "serverSSLPort", "sslCommunication"});
	}

	public void execute() throws CmnException
	{
		Dialog previousDialog = getPreviousDialog();

        TextField password = (TextField)previousDialog.getWidget("password");
        TextField confirmPassword = (TextField)previousDialog.getWidget("confirmPassword");
        String pass = password.getValue();
		if (!UserLibraryFactory.passwordValidation(pass)) {
            password.setError(true);
            confirmPassword.setError(true);
            previousDialog.setError(true);
            previousDialog.clearMessages();
            previousDialog.addMessage(new SlmMessage("CODIF1109E", null));
			// Returning here means this call saves no server and assigns no modelObject.
			return;
		}

		AdminDialogFactory adf = AdminDialogFactory.getInstance();
		Dialog d = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		adf.setButtonReply(d, "close", "HtmlServersFirst", true, false);

		UserProfile up = UserProfile.getInstance(userSession);
		ServerModelObject smo = new ServerModelObject(up.getCustomerId(), ((TextField)previousDialog.getWidget("serverName")).getValue(),
                                                                      ((TextField)previousDialog.getWidget("serverAddress")).getValue());

        // Port values come from the integer fields, so they are whatever getInteger yields for the
        // posted text.
        smo.setPort(((TextField.IntegerField)previousDialog.getWidget("serverPort")).getInteger());
        smo.setSSLPort(((TextField.IntegerField)previousDialog.getWidget("serverSSLPort")).getInteger());

        smo.setPassword(pass);
        smo.setLocale(userSession.getLocale());
        smo.setLocation(((TextField)previousDialog.getWidget("serverLocation")).getValue());
		smo.save();

		// The save result is reported through the model's message whether or not the transaction
		// ran; only the trace line differs.
		d.addMessage(smo.getMessage());
		if ( smo.isTransactionExecuted() )
			tracer.trace("Transaction with database succesfully executed.");
		else
			tracer.trace("Transaction with database failed.");

		modelObject = d;
	}
}
