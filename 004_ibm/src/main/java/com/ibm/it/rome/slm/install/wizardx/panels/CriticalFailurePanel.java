package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.TextDisplayPanel;

/**
 * CriticalFailurePanel bean wrapper for the Extended Wizard Panel
 * <b>com.installshield.wizardx.panels.TextDisplayPanel</b> and
 * used to exit the wizard due to a critical failure.
 * It displays a text message, resolving a locale-aware string if needed,
 * and exits the product with an error (return code 1).
 *
 */
public class CriticalFailurePanel extends TextDisplayPanel 
{

public boolean queryEnter(WizardBeanEvent evt) 
{
	logEvent(this, "err", "Critical Failure Panel entered with message: " + getMessage());
	return super.queryEnter(evt);
}

public void execute(WizardBeanEvent evt)
{
	logEvent(this, "err", "Critical Failure: " + getMessage());
	// Exits with code 1 without the base execute running.
	getWizard().exit(1);
}

private String getMessage() 
{
	String msg = "";
	String messageToDisplay = this.getText();
	
	// Text such as $X(bundle,key) is split after its third character and before the final
	// character into a bundle and a key; if that fails to resolve, the raw text is shown.
	if (messageToDisplay.startsWith("$")) 
	{
		String bundle = messageToDisplay.substring(3, messageToDisplay.indexOf(','));
		String key = messageToDisplay.substring(messageToDisplay.indexOf(',') + 1, messageToDisplay.length() - 1);
		msg = LocalizedStringResolver.resolve(bundle, key);
		// An empty lookup result falls back to the raw text.
		if (msg.equals("")) {
			msg = this.getText();
		}
	} 
	else {
		msg = this.getText();
	}

	return msg;
	
}


}
