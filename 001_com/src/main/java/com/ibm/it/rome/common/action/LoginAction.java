package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;

import java.util.Locale;

/**
 * Base class of the actions of the login pages (login, retry, logoff). The login
 * servlet gives them the locale of the user, the URLs the login form posts to and,
 * after a failed logon, the exception to show.
 */
public abstract class LoginAction extends Action {


	/**
	 * The URL of the application page reached after the login.
	 */
	protected String requestRealURL = null;

	/**
	 * The secure URL the login form posts to.
	 */
	protected String requestSecureURL = null;

	/**
	 * The secure URL of the login page, where a login form in error posts again.
	 */
	protected String loginSecureFormAction = null;

	/**
	 * The exception of the last failed logon, shown by the retry page.
	 */
	protected CmnException authenticationException = null;

	/**
	 * The locale of the user's browser.
	 */
	protected Locale userLocale = null;

	protected LoginAction(String name, String[] argNames) {
		super(name, argNames);
	}

	/**
	 * Every field above stays null unless its setter is called before service runs.
	 */
	public void service() throws CmnException {
		execute();
	}

	/**
	 * Builds the model object of the action.
	 */
	public abstract void execute() throws CmnException;

	public void setRequestRealURL(String requestRealURL) {
		this.requestRealURL = requestRealURL;
	}

	public void setRequestSecureURL(String requestSecureURL) {
		this.requestSecureURL = requestSecureURL;
	}

	public void setLoginSecureFormAction(String loginSecureFormAction) {
		this.loginSecureFormAction = loginSecureFormAction;
	}

	public void setAuthenticationException(CmnException authenticationException) {
		this.authenticationException = authenticationException;
	}

	public void setUserLocale(Locale userLocale) {
		this.userLocale = userLocale;
	}

	/**
	 * Builds the login dialog with the user ID and password fields; the user ID is
	 * filled with the given one and, on error, the password is marked as wrong.
	 */
	protected Dialog createLoginDialog(String dialogId, String userId, boolean error) {
		// One error flag marks both the password field and the dialog; the user ID field is never
		// marked and keeps the value given.
		Dialog dialog = new Dialog(dialogId);
		TextField userID = new TextField("userID");
		// The user ID takes at most 60 characters and the password at most 20; both are required,
		// and the password is masked.
		userID.setMaxLength(60);
		userID.setRequired(true);
		userID.setValue(userId);
		TextField pwd = new TextField("password");
		pwd.setMaxLength(20);
		pwd.setPassword(true);
		pwd.setRequired(true);
		pwd.setError(error);
		dialog.addWidget(userID);
		dialog.addWidget(pwd);
		dialog.setError(error);
		return dialog;
	}
}
