package com.installshield.wizardx.conditions;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.InputFieldValidator;

import java.awt.Frame;

/**
 * Validation class that performs wizard bean specific validation checks of the
 * values typed in the user array input fields of the GenericUserInputPanel.
 */
public class PasswordValidator implements InputFieldValidator {
	
	/**
	 * This is the whitelist of characters allowed in a password; any other character is rejected.
	 */
	private String validChar = "ABCDEFGHILMNOPQRSTUVZKYJXWabcdefghilmnopqrstuvzkyjxw0123456789+-=";

    
	/**
	 * Invoked when the panel is moving from one screen to another, before
	 * allowing the panel to advance. The paramenter value will be a String []
	 * array.
	 * 
	 * @param value
	 *            the field value
	 * @param name
	 *            the field name
	 * @param panel
	 *            the GenericUserInputPanel
	 * @return whether or not to allow the panel to advance
	 */
	public boolean validate(Object value, String name, GenericUserInputPanel panel) {
		String message = null;
		// Only the first element of the String[] field value is checked.
		String pswd = ((String[])value)[0];
		boolean error = false;
		
		// More than 8 characters is too long, so 8 is the longest length allowed.
		if (pswd.length() > 8) {
			message = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "passwordToLong");
			error = true;
		}
		
		
		// The checks run in order and each one overwrites message, so a later failure replaces the
		// text of an earlier one.
		if (pswd.length() == 0) {
			message = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "passwordNull");
			error = true;
		}

		
		// Stops at the first character that is not in the whitelist; an empty password skips this
		// loop.
		for (int i = 0; i < pswd.length(); i++) {
			if (validChar.indexOf(pswd.charAt(i)) == -1) {
				message = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "characterAllowed");
				error = true;
				break;
			}
		}

		// All failures share one display path, and only the last message set is shown.
		if(error) {
			// check interaction level
			if (panel.isConsoleInteraction()) {
				new TTYDisplay();
				TTYDisplay.initialize();
				TTYDisplay.showNewline();
				TTYDisplay.showText(message);
			}
			else {
				Frame frame = ((AWTWizardUI)panel.getWizard().getUI()).getFrame();
				new MessageDialog(frame,
									message,
									LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
									new String[] { "Ok" }).setVisible(true);
			}
			return false;
		}

		
		return true;
	}
}
