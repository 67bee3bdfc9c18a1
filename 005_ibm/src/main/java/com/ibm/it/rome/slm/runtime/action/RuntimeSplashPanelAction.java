/*
 * Builds the runtime home panel afresh on each call, unlike the cached info dialog. It first sets
 * the session flags, then fills a one-row table with host name, user id and locale display name.
 * The result is formatted in the session locale and published as modelObject.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Builds the home panel of the runtime server: the server's host name, the signed-on user and
 * the locale.
 */
public class RuntimeSplashPanelAction extends DialogAction implements AllowedAction, StorableAction {

	private static final String ACTION_ID = "rt_s_p";

	public RuntimeSplashPanelAction() {
		super(ACTION_ID, null);
	}

	protected void execute() throws CmnException {
		Dialog dialog = new Dialog(ACTION_ID);
		// Portfolio is forced to "true" every time.
		userSession.setAttribute("Portfolio", Boolean.TRUE.toString());
		// TaskAssistant defaults to "false" only when it is absent, so an earlier choice survives.
		if (userSession.getAttribute("TaskAssistant") == null) {
			userSession.setAttribute("TaskAssistant", Boolean.FALSE.toString());
		}
		Table table = new Table(new String[] { "runtimeServerHostName", "userId", "locale" });
		// The title's message takes the user id as its single argument.
		table.setTitle("homePanelInfo", new Object[] { userSession.getUserId() });
		String hostName = null;
		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException uhe) {
			// A failed lookup leaves hostName null, which falls back to "undefined" below.
			tracer.debug("It was not possible to retrieve server host name.");
		}
		// The row must be opened before values are added to it.
		table.newEntry();
		table.addValue("runtimeServerHostName", hostName != null ? hostName
				: DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "undefined"));
		table.addValue("userId", userSession.getUserId());
		table.addValue("locale", userSession.getLocale().getDisplayName());
		dialog.addWidget(table);
		dialog.setDialogProperty("FormAction", (String) userSession.getAttribute("FormAction"));
		dialog.format(userSession.getLocale());
		modelObject = dialog;
	}
}
