package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This class provides the application with the login process.<br>
 * It builds the dialog for user authentication.
 *
 */
public class LoginRetryAction extends LoginFirstAction {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	private static final String ACTION_ID = "ad_li_r";
	private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(getClass());

	/**
	 * Class constructor.
	 */
	public LoginRetryAction() {
		super(ACTION_ID);
	}

	/**
	 * Build the login dialog
	 *
	 * @throws CmnException If an error occurs.
	 */
	public void execute() throws CmnException {
		// The parent builds the dialog and sets modelObject, and this method then adds the error
		// message to it.
		super.execute();

		// A retry requires a failed authentication; without one the action fails with CODWI7912E.
		if (authenticationException == null) throw new CmnException("CODWI7912E", new Object[]{"authenticationException"});

		SlmMessage message = new SlmMessage(authenticationException.getTMSID(), authenticationException.getTextParameters());
		message.format(userLocale);

		// The message is formatted before it is logged and shown, so both use the user locale.
		feeder.log(message);
		((Dialog) modelObject).addMessage(message);

		// The context is set back to Login so that the next submit is handled as a login attempt.
		context = "Login";
	} //execute

} //LoginRetryAction
