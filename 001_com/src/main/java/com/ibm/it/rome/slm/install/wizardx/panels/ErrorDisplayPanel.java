/*
 * Wizard text panel that logs its resolved text as an error both on entering and on execute. When
 * the navigation options are 4 or 5, execute also ends the wizard and then the JVM with status 1.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.TextDisplayPanel;

public class ErrorDisplayPanel
	extends TextDisplayPanel 
	implements MessagesInterface {

	public void execute(WizardBeanEvent event) {
		logEvent(this,  "msg2", "Start execute()");
		
		logEvent(this,  "err", resolveString(getText()));
		if (
			getNavigationOptions() == 4 ||
			getNavigationOptions() == 5
			) {

			getWizard().exit(1);
			// System.exit stops the JVM, so the closing log line is not reached on this branch.
			System.exit(1);
		}
		
		logEvent(this,  "msg2", "Stop execute()");
	}
	
	public boolean entering(WizardBeanEvent arg0) {
		logEvent(this,  "err", resolveString(getText()));
		return super.entered(arg0);
	}
}
