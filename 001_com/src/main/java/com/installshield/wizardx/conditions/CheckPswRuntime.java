package com.installshield.wizardx.conditions;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.GenericUserInputPanelValidator;

import java.awt.Frame;

/**
 * Check if the two password fields in the GenericUserInputPanel are the same.
 * 
 */
public class CheckPswRuntime implements GenericUserInputPanelValidator {
	
	/**
	 * Invoked when the panel is moving from one screen to another, before
	 * allowing the panel to change.
	 * 
	 * @param panel
	 *            the GenericUserInputPanel
	 * @return whether or not to allow the panel to change
	 */
	public boolean validate(GenericUserInputPanel panel) {
		// Fields 2 and 3 are taken as the password and its confirmation, so the panel must list
		// its input fields in that order.
		if (!((String[]) panel.getInputField(2).getValue())[0].equals(((String[]) panel.getInputField(3).getValue())[0])) {
			String message = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "passwdsDoNotMatch");
			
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
			// Returning false keeps the panel from moving to the next screen.
			return false;
		}
		
		return true;
	}

}
