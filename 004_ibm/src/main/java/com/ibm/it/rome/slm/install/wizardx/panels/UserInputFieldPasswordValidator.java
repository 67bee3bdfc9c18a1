/*
 * Checks a password field against a confirmation value taken from the field's validator data. The
 * two must first match, and only then is the password checked by Validator.checkPassword. Any
 * failure shows the message in a dialog and reselects the field when a user interface is present.
 * build() adds the framework base validator class to the installation archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

public class UserInputFieldPasswordValidator extends UserInputFieldValidator implements MessagesInterface
{	
	/**
	 * Result of the most recent validation.
	 */
	boolean rtn = true;
	StringBuffer message = new StringBuffer("");	
  /**
  	 * default constructor
  	 */
  public UserInputFieldPasswordValidator()
  {
    super();
  }	

	public boolean validate() {
		// Emptied first because the buffer outlives each call; otherwise an earlier attempt's text
		// would reappear.
		message.setLength(0);
		// Only the confirmation text is resolved; the password value is compared as entered.
		String confirmPasswd = resolveString(getField().getValidatorData());
		rtn = true;
		
		// Mismatched input reports only the mismatch. The content check is reached only when both
		// entries agree, so at most one check fails per call.
		if(!Validator.matchPassword(getField().getValue(), confirmPasswd, message)){
			rtn = false;
		}		
		else if (!Validator.checkPassword(getField().getValue(), message)) {
			rtn = false;			
		}
		if (rtn){
			return true;
		}
		else{
			if ( getUserInterface() != null ) {
				getUserInterface().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4);
				selectField();
			}
			return false;
		}
	}
	
	/**
  	 * Puts the base validator class into the installation archive.
  	 */
	public void build(WizardBuilderSupport support) {
		try {
			support.putClass("com.installshield.wizardx.panels.UserInputFieldValidator");
		}
		catch (IOException ioe) {
			logEvent(this, "err", "I/O error when putting class com.installshield.wizardx.panels.UserInputFieldValidator into the final installation archive" +  ioe);
		}
	}
}
