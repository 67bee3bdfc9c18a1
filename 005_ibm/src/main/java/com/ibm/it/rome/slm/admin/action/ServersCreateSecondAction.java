package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;

/**
 * Action to perform when the configuration of customers local servers.
 * The action creates the server address model, prepares and performs the transaction
 * to add the new server to the customers server list and finally shows the
 * result message.
 *
 */
public class ServersCreateSecondAction extends DialogAction implements StorableAction {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_m_s_c_02";

	public ServersCreateSecondAction() {
		super(ACTION_ID, new String[] {
			"serverName",
			"serverAddress",
			"serverPort",
			"password",
			"confirmPassword",
			"serverLocation",
			"serverSSLPort",
			"sslCommunication"
		});
	}

	/**
	 * The method creates the server address model, prepares and performs the transaction
	 * to add the new server to the customers server list and finally shows the
	 * result message.
	 */
	public void execute() throws CmnException {
		// Every field read below must exist under the same name in the first step's dialog, or the
		// cast and lookup fail.
		Dialog previousDialog = this.getPreviousDialog();

		AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();

		Dialog scheduleInstallLastDialog =
			dialogFactory.createDefaultAdministrationDialog(
				ACTION_ID,
				userSession.getLocale());
		dialogFactory.setButtonReply(scheduleInstallLastDialog, "close", "HtmlServersFirst", true, false);

		//Create server model object with "funnel" data
		ServerModelObject server =
			new ServerModelObject(
				UserProfile.getInstance(userSession).getCustomerId(),
				((TextField) previousDialog.getWidget("serverName")).getValue(),
				((TextField) previousDialog.getWidget("serverAddress")).getValue());

		server.setPort(((TextField.IntegerField) previousDialog.getWidget("serverPort")).getInteger());

		// The SSL port is always saved, even when SSL is off, because a disabled field keeps its
		// default of 443.
		server.setSSLPort(((TextField.IntegerField) previousDialog.getWidget("serverSSLPort")).getInteger());
		server.setSSLEnabled(((CheckGroup) previousDialog.getWidget("sslCommunication")).isCheckBoxChecked(0));
		server.setPassword(((TextField) previousDialog.getWidget("password")).getValue());
		server.setLocale(userSession.getLocale());
		server.setLocation(((TextField) previousDialog.getWidget("serverLocation")).getValue());

		//Execute query with new server data
		server.save();
		// The save message is added whether the transaction succeeded or failed, so the user
		// always sees the result.
		scheduleInstallLastDialog.addMessage(server.getMessage());

		//Trace the transaction result
		if(server.isTransactionExecuted()) {
			tracer.trace("Transaction with database succesfully executed.");
		} else {
			tracer.trace("Transaction with database failed.");
		}
		
		this.modelObject = scheduleInstallLastDialog;
	}
}
