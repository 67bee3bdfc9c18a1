/*
 * Checks one wizard input field as a port number: validate passes the field's resolved value and a
 * message buffer to Validator.checkPort, logs the result and, on failure, shows the buffer's text
 * in a dialog and reselects the field. build adds the class to the installation archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

/**
 *
 * Custom validator to validate the port number user inputs
 *
 */
public class UserInputFieldPortNumberValidator extends UserInputFieldValidator implements MessagesInterface  {

	/**
	 * Kept as fields rather than locals, but validate overwrites both before use, so they only
	 * describe the most recent call.
	 */
	private   boolean rtn = true;
	private StringBuffer message = new StringBuffer("");
   
	public UserInputFieldPortNumberValidator() {
		super();
	}

	public boolean validate () {

		// Start each validation from a clean state
		rtn = true;
		message.setLength(0);
		// The raw field value is passed through resolveString before the check, and checkPort
		// receives the buffer whose text the dialog shows on failure.
		boolean valido = Validator.checkPort(resolveString(getField().getValue()), message);
		if(!valido) {
			rtn = false;
			// With no user interface attached, a failure is only returned and logged, not shown.
			if (getUserInterface() != null) {
                getUserInterface().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), message.toString(), 4) ;
                selectField();
            }
		}
		logEvent(this, "msg1", "validate() return value: " + rtn);
		return rtn;
	}

    /**
     * Puts the validator's class file into the final installation archive
     */

    public void build( WizardBuilderSupport support ) {
        try {
            support.putClass( getClass().getName() );
        }
        catch( IOException e ) {
            logEvent( this, "err", "I/O error when putting class " + getClass().getName() +" into the final installation archive. " + e );
        }
        return;
    }
    
}
