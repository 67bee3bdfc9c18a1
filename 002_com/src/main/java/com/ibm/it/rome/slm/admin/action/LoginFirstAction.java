package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;

/**
 * This class provides the application with the login process.<br>
 * It builds the dialog for user authentication.
 *
 */
public class LoginFirstAction extends LoginAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	private static final String ACTION_ID = "ad_li_01";

	/**
	 * Class constructor.
	 */
	public LoginFirstAction() {
		super(ACTION_ID, null);
	}

	/**
	 * Protected class constructor.
	 */
	protected LoginFirstAction(String actionId) {
		super(actionId, null);
	}

	/**
	 * Build the login dialog
	 *
	 * @throws CmnException If an error occurs.
	 */
	public void execute() throws CmnException {
		// The login dialog has the ok and clear buttons; both URLs below must be set before the
		// dialog is formatted.
		Dialog dialog = createLoginDialog(ACTION_ID, "", false);
		dialog.addWidget(new Button("ok", "HtmlLogin", true));
		dialog.addWidget(new Button("clear", null, true));

		// A missing URL aborts the action with CODWI7912E, which names the missing field.
		if (requestRealURL == null) throw new CmnException("CODWI7912E", new Object[]{"requestRealURL"});
		if (requestSecureURL == null) throw new CmnException("CODWI7912E", new Object[]{"requestSecureURL"});

		// The form posts to the secure URL, while the plain URL is kept as the first connection
		// address.
		dialog.setDialogProperty("FormAction", requestSecureURL.toString());
		dialog.setDialogProperty("FirstConnectionURL", requestRealURL.toString());
		// Formatting uses the user locale after all properties are set.
		dialog.format(userLocale);

		modelObject = dialog;
	} //execute
} //LoginFirstAction
