/*
 * Validator for a generic user input panel that rejects the input when the password in field 2
 * differs from its confirmation in field 3. On a mismatch it shows a localized message, either on
 * the console or in a dialog.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.GenericUserInputPanelValidator;

import java.awt.Frame;

/**
 *
 * Verifies if the two passwords are the same 
 *
 *
 */

public class CheckPswRuntime implements GenericUserInputPanelValidator {

	public boolean validate( GenericUserInputPanel panel ) {
	    boolean returnVal = true;
	    	    
	    // Each field value is read as a String array, and only its first entry is compared.
	    String psw = ((String[])panel.getInputField(2).getValue())[0];
        String veriPsw = ((String[])panel.getInputField(3).getValue())[0];
        
    
    
		if ( !psw.equals(veriPsw) ) {
		    String msg = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "passwdsDoNotMatch");
		    // Console runs print the message; otherwise the panel's UI is taken as an AWT wizard
		    // UI whose frame owns the message dialog.
		    if(panel.isConsoleInteraction()) {
		        TTYDisplay ttyd = new TTYDisplay();
		        ttyd.printLine(msg);
		    } else {
	    	    Frame owner = ((AWTWizardUI)panel.getWizard().getUI()).getFrame();
	    	    (new MessageDialog(owner, msg, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), new String[] { "Ok" } )).setVisible(true);
		    }
	         
			returnVal = false;
		}
		
		return returnVal;
	}
}
