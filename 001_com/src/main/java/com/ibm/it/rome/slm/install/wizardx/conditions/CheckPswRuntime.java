/*
 * Validates a user input panel by requiring the values of its input fields at index 2 and 3 to
 * match, and reports a mismatch either on the console or in a dialog.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.GenericUserInputPanelValidator;

import java.awt.Frame;

public class CheckPswRuntime implements GenericUserInputPanelValidator {

	public CheckPswRuntime() 
	{
		super();
	}

public boolean validate(GenericUserInputPanel gPanel) 
{
	String errorText = null;

	// Each field value is a String array and only its first element is compared. The comparison is
	// case-sensitive, and two empty entries count as a match.
	String firstPassword = ((String[])gPanel.getInputField(2).getValue())[0];
	String secondPassword = ((String[])gPanel.getInputField(3).getValue())[0];

	if(!firstPassword.equals(secondPassword))
	{
		errorText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","passwdsDoNotMatch");
		if (gPanel.isConsoleInteraction()) 
		{
			TTYDisplay ttyDisplay = new TTYDisplay();
            ttyDisplay.printLine(errorText);
		}
        else 
		{
      		// In the graphical branch the wizard UI is cast to AWTWizardUI so that its frame can
      		// serve as the parent of the message dialog.
      		Frame parent = ((AWTWizardUI)gPanel.getWizard().getUI()).getFrame();
			MessageDialog dialog =  new MessageDialog(parent,
                                                      errorText,
                                                      LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
                                                      new String[] {"Ok"});
			dialog.setVisible(true);
		}
		// Returning false reports the input as invalid to the panel.
		return false;
	}
	else return true;
}
}
