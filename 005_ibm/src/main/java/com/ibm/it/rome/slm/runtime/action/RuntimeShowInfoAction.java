/*
 * Shows the runtime server's information dialog, caching it in the user session under ACTION_ID.
 * The first call builds the about tab, the optional privacy tab and the user tab, plus a
 * host/user/locale table and a close button. Later calls reuse the stored dialog and only move the
 * tab named by the Position argument to the top. Both paths then copy FormAction from the session,
 * format the dialog in the session locale and publish it as modelObject.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * Builds and shows the information dialog of the runtime server: its tabs (about, privacy
 * policy when allowed, user information) over the server's host name, the user and the locale.
 */
public class RuntimeShowInfoAction extends Action implements AllowedAction {

	/** Also the session attribute key of the stored dialog. */
	private static final String ACTION_ID = "rt_info";

	public RuntimeShowInfoAction() {
		super(ACTION_ID, WILD_CARD, true);
	}

	public final void service() throws SlmException {
		// A non-null attribute means the dialog was built by an earlier call, so only tab
		// selection is done.
		Dialog infoDialog = (Dialog) userSession.getAttribute(ACTION_ID);
		Locale currentLocale = userSession.getLocale();
		if (infoDialog == null) {
			infoDialog = new Dialog(ACTION_ID);
			TabbedPane tabbedPane = new TabbedPane();
			HyperLink infoLink = new HyperLink("showAbout", "HtmlAbout", true);
			infoLink.setOnTop(true);
			tabbedPane.addHyperLink(infoLink);
			// Boolean.valueOf is true only for "true", ignoring case. A missing property hides the
			// privacy tab, which shifts the user tab's index from 2 to 1.
			if (Boolean.valueOf(SlmSystem.getInstance().getProperty("privacyPolicyInfoAllowed")).booleanValue()) {
				tabbedPane.addHyperLink(new HyperLink("showPrivacyPolicy", "HtmlPrivacyPolicy", true));
			}
			Table infoTable = new Table(new String[] { "runtimeServerHostName", "userId", "locale" });
			// A row must exist before addValue fills its columns.
			infoTable.newEntry();
			String hostName = null;
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException exc) {
				// A host lookup failure is not an error here. The localized "undefined" is shown
				// instead.
				hostName = null;
			}
			infoTable.addValue("runtimeServerHostName", hostName != null ? hostName
					: DisplayNamesBundle.getStringFromBundle(currentLocale, "undefined"));
			infoTable.addValue("userId", userSession.getUserId());
			infoTable.addValue("locale", currentLocale.getDisplayName());
			infoDialog.addWidget(infoTable);
			tabbedPane.addHyperLink(new HyperLink("showUserInfo", "HtmlUser", true));
			infoDialog.addWidget(tabbedPane);
			infoDialog.addWidget(new Button("close", null, true));
			// The dialog is stored only after it is fully built, so the next call takes the
			// tab-switch branch.
			userSession.setAttribute(ACTION_ID, infoDialog);
		} else {
			// Puts on top the tab named by the Position argument, when there is one.
			int position = -1;
			try {
				// A lookup failure is swallowed, leaving position at -1. In that case, or whenever
				// no value comes back, the top tab is left unchanged.
				position = getIndexOfArgumentName("Position");
			} catch (Exception exc) {
			}
			String[] recv = getArgumentValues(position);
			// A non-numeric value makes Integer.parseInt throw NumberFormatException out of
			// service.
			if (recv != null && recv.length > 0) {
				((TabbedPane) infoDialog.getWidget("TABBED_PANE_ID")).setOnTop(Integer.parseInt(recv[0]));
			}
		}
		// FormAction is read again on every call instead of being kept with the cached dialog.
		infoDialog.setDialogProperty("FormAction", (String) userSession.getAttribute("FormAction"));
		infoDialog.format(currentLocale);
		modelObject = infoDialog;
	}

	/**
	 * Intentionally empty: nothing is registered for finalization.
	 */
	public void registerToFinalize(UserSessionMemento memento) {
	}
}
