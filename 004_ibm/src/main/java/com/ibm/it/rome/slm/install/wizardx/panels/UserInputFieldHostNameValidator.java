/*
 * Checks a host-name field in an installer wizard panel. The field value goes through a not-null
 * check and then a host-name check from Validator. Each failing check shows the collected message
 * in a dialog and reselects the field when a user interface is attached. The result is logged and
 * returned, and build() adds this validator's own class to the installation archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

public class UserInputFieldHostNameValidator extends UserInputFieldValidator implements MessagesInterface {
	
	
	/**
	 * Instance state, reset at the start of each validation.
	 */
	private boolean rtn = true;
	/**
	 * Messages for the current validation; cleared at the start of each call.
	 */
	private StringBuffer message = new StringBuffer("");	
	
	/**
  	 * User input validation.
  	 */
	public boolean validate() {
		// The resolved text is used for the host-name check and as the second argument of the
		// not-null check, while the raw value is the first.
		String componentName = resolveString(getField().getValue());		
		rtn = true;
		// The buffer is an instance field, so it is emptied here to keep messages from an earlier
		// call out of this call's dialogs.
		message.setLength(0);
		
		if(!Validator.checkNotNullField(getField().getValue(), componentName, message)){
			rtn = false;
			if ( getUserInterface() != null ) {
				getUserInterface().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4 );
				selectField();
			}
		}	
		
		// This check runs even when the not-null check failed. One bad input can then raise two
		// dialogs, and the second repeats the first message because the buffer is not cleared
		// between the checks.
		if(!Validator.checkHostName(componentName, message)){
			rtn = false;
			if ( getUserInterface() != null ) {
				getUserInterface().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4 );
				selectField();
			}
		}

		logEvent(this, "msg1", "validate() return value: " + rtn);
		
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
