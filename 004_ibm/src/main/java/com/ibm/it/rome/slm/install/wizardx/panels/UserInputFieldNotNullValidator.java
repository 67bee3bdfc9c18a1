/*
 * Checks that a wizard input field is not empty, using Validator.checkNotNullField on both the raw
 * and the resolved value. On failure it shows the text Validator wrote in a dialog when a user
 * interface exists and returns false. build() puts the framework base validator class, named by
 * string, into the installation archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

public class UserInputFieldNotNullValidator extends UserInputFieldValidator implements MessagesInterface
{	
	/**
	 * Result of the most recent call to validate().
	 */
	boolean rtn = true;
	/**
	 * Filled by Validator.checkNotNullField with the text shown in the failure dialog.
	 */
	StringBuffer message = new StringBuffer("");
  public UserInputFieldNotNullValidator()
  {
    super();   
  }	

	public boolean validate() {
		String productHomeStr = resolveString(getField().getValue());
		rtn = true;
		
		if(!Validator.checkNotNullField(getField().getValue(), productHomeStr, message)){
			rtn = false;
		}
		
		logEvent(this, "msg1", "validate() return value: " + rtn);
		// With no user interface attached, a failure only returns false after logging. Unlike the
		// other validators here, the field is not reselected.
		if (rtn){
			return true;
		}
		else{
			if ( getUserInterface() != null ) {
				getUserInterface().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4);
			}
			return false;
		}
	}
	
	/**
  	 * Puts the base validator class into the installation archive.
  	 */
	public void build(WizardBuilderSupport support) {
		try {
			// Only the base class is packed here; this subclass itself is not put by this method.
			support.putClass("com.installshield.wizardx.panels.UserInputFieldValidator");
		}
		catch (IOException ioe) {
			logEvent(this, "err", "I/O error when putting class com.installshield.wizardx.panels.UserInputFieldValidator into the final installation archive" +  ioe);
		}
	}
}
