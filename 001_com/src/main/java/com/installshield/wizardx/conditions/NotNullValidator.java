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
public class NotNullValidator implements InputFieldValidator {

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
		String[] Items = (String[]) value;
		String message;

		// Only the first element is checked; an empty string fails, and a value of only spaces
		// passes.
		if (Items[0].length() == 0) {
			// The field name comes first and the localized text is appended to it.
			message = name + LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.MyStrings", "genericNotNull");

			// check interaction level
			if (panel.isConsoleInteraction()) {
				new TTYDisplay();
				TTYDisplay.initialize();
				TTYDisplay.showNewline();
				TTYDisplay.showText(message);
			} else {
				Frame frame = ((AWTWizardUI) panel.getWizard().getUI()).getFrame();
				new MessageDialog(frame, message, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), new String[] { "Ok" }).setVisible(true);
			}
			return false;
		}

		return true;
	}

}
