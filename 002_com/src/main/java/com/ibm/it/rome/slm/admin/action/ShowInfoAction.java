/*
 * Shows the information dialog. On the first request in a session it builds a table and a tabbed
 * pane and caches the dialog in a session attribute keyed by ACTION_ID. The table holds one row
 * with host name, customer, roles, locale and registration id. The tabbed pane holds an About
 * link, an optional Privacy Policy link and a User link. Later requests reuse the cached dialog
 * and only move the tab named by the Position argument to the top, so the table keeps the values
 * computed on first build. Each request refreshes the FormAction property and formats the dialog
 * for the current locale.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.model.UserRoleDisplay;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * ShowInfoAction.
 * Builds and shows the information dialog.
 */
public class ShowInfoAction extends Action implements AllowedAction {

///////////////////////////////////////////////////////////////////////////////
//STATIC PROPERTIES
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	/**
	 * The action id is also the session attribute key under which the built dialog is cached.
	 */
	private static final String ACTION_ID = "ad_info";






//CONSTRUCTORS
	public ShowInfoAction() {
		super(ACTION_ID, WILD_CARD, true);
	}






//METHODS
	public final void service() throws SlmException {

		Dialog infoDialog = null;

		// Retrieve stored dialog, if any
		infoDialog = (Dialog)userSession.getAttribute(ACTION_ID);
		Locale currentLocale = userSession.getLocale();
		String privacyLabel = (String)null;

		// Boolean.valueOf(String) gives true only for "true", ignoring case, so a missing or other
		// value hides the privacy tab.
		boolean policyOn = Boolean.valueOf(SlmSystem.getInstance().getProperty("privacyPolicyInfoAllowed")).booleanValue();
      
		// No stored dialog, create a new one
		if (infoDialog == null) {
			tracer.trace("Creating new information dialog...");

			infoDialog = new Dialog(ACTION_ID);

			// Create a tabbed pane
			TabbedPane tabbedPane = new TabbedPane();

			// ... add Information hyperlink and enable it
			HyperLink infoLink = new HyperLink("showAbout", "HtmlAbout", true);
			// Puts the About tab on top when the dialog is first shown.
			infoLink.setOnTop(true);
			tabbedPane.addHyperLink(infoLink);

			// ... add Privacy Policy hyperlink and enable it
			if (policyOn) {
				HyperLink privacyLink = new HyperLink("showPrivacyPolicy", "HtmlPrivacyPolicy", true);
				tabbedPane.addHyperLink(privacyLink);
			}

			// A single newEntry() call opens the one row that all of the following addValue calls
			// fill.
			Table infoTable = new Table(new String[]{"administrationServerHostName", "customerName", "roles", "locale", "serverRegistrationId"});
			String hostName = null;
			infoTable.newEntry();
			
			UserProfile userProfile = UserProfile.getInstance(this.userSession);
			// A null customer name is shown as the localized "unassigned" text.
			infoTable.addValue("customerName", userProfile.getCustomerName() != null ? userProfile.getCustomerName() : 
												   DisplayNamesBundle.getStringFromBundle(currentLocale, "unassigned"));

			try {
				// This is the local machine's host name. A lookup failure leaves it null, which is
				// shown as the localized "undefined" text.
				hostName = InetAddress.getLocalHost().getHostName();
			}
			catch (UnknownHostException exc) {
				hostName = null;
			}
			infoTable.addValue("administrationServerHostName", hostName != null ? hostName : DisplayNamesBundle.getStringFromBundle(currentLocale, "undefined"));

			infoTable.addValue("roles", UserRoleDisplay.getLocalizedUserRoles(UserProfile.getInstance(this.userSession).getRoleIds(), currentLocale));
			// Locale.getDisplayName() names the locale in the JVM's default locale, not in the
			// user's locale.
			infoTable.addValue("locale", currentLocale.getDisplayName());

			String serverRegistrationCode = userProfile.getServerRegistrationCode();
			// A null registration code is shown as the localized "registrationIdCorrupted" text
			// instead of being left empty.
			if (serverRegistrationCode == null)
				serverRegistrationCode = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "registrationIdCorrupted");
			infoTable.addValue("serverRegistrationId", serverRegistrationCode);
			        
			infoDialog.addWidget(infoTable);

			// ... add User Information tabbed hyperlink
			HyperLink userInfoLink = new HyperLink("showUserInfo", "HtmlUser", true);
			tabbedPane.addHyperLink(userInfoLink);
 
			// ... add tabbed pane to dialog
			infoDialog.addWidget(tabbedPane);
 
			// A null reply target gives the close button no page to request.
			Button closeButton = new Button("close", null, true);
			infoDialog.addWidget(closeButton);

			// Store the new dialog in session, for later reuse
			this.userSession.setAttribute(ACTION_ID, infoDialog);

			tracer.trace("Information dialog created.");
		}
		else {
			tracer.trace("Updating existing information dialog...");

			// Which tab to put on top
			int position = -1;
			try {
				// Any exception from the lookup is swallowed, which leaves position at -1.
				position = getIndexOfArgumentName("Position");
			}
			catch (Exception exc) {
			}
			String[] recv = getArgumentValues(position);

			// Only the first value is used, parsed as an integer tab index. For example, "1" puts
			// the second link on top.
			if (recv != null && recv.length > 0) {
				((TabbedPane)infoDialog.getWidget("TABBED_PANE_ID")).setOnTop(Integer.parseInt(recv[0]));
				tracer.trace("Information dialog updated.");
			}
		}

		// FormAction is copied from the session on every request, including for a cached dialog.
		infoDialog.setDialogProperty("FormAction", (String)this.userSession.getAttribute("FormAction"));
		// Formatting runs on every request, so a cached dialog follows the user's current locale.
		infoDialog.format(currentLocale);
		this.modelObject = infoDialog;
	}



/**
 * The empty body registers nothing for finalization.
 */
public void registerToFinalize(UserSessionMemento memento) {
	}
}
