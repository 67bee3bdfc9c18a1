/*
 * Checks a port-number field. The resolved value goes to Validator.checkPort, and on failure the
 * message it fills is shown in a dialog and the field is reselected when a user interface is
 * present. The result is logged and returned, and build() adds this validator's own class to the
 * installation archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

public class UserInputFieldPortNumberValidator extends UserInputFieldValidator implements MessagesInterface {
	
	
	/**
	 * Instance state, reset at the start of each validate() call.
	 */
	private boolean rtn = true;
	private StringBuffer message = new StringBuffer("");
	   
	/**
  	 * User input validation.
  	 */
	public boolean validate() {
		// Reset before checking so the dialog lists only this call's problem.
		message.setLength(0);
		// checkPort sees the resolved text, not the raw field value.
		String port = resolveString(getField().getValue());
		rtn = true;
		
		if(!Validator.checkPort(port, message)){
			rtn = false;
			if ( getUserInterface() != null ) {
				getUserInterface().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4 );
				selectField();
			}
		}

		logEvent(this, "msg1", "validate() return value: " + rtn);
		
		// Returns false whether or not a dialog was shown, so without a user interface a failure
		// is visible only in the log and the result.
		return rtn;
	}
	
	/**
  	 * Puts this validator class into the installation archive.
  	 */
	public void build(WizardBuilderSupport support) {
		try {
		support.putClass(this.getClass().getName());
		}
		catch (IOException e) {
			logEvent(this, "err", "I/O error when putting class " + this.getClass().getName() + " into the final installation archive. "  + e);
		}
	}
}
