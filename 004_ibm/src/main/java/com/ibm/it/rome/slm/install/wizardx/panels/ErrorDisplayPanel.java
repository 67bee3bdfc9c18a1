package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.TextDisplayPanel;

/**
 * Extension of ISMP default panel
 */

public class ErrorDisplayPanel extends TextDisplayPanel implements MessagesInterface {
	
	private String forceStopSilent;
	
	/**
	 * Logs the error text and terminates the wizard if the current navigation
	 * option is to exit, or if the forced stop flag is set in silent mode.
	 */
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start execute()");
		logEvent(this, "err", resolveString(getText()));
		
		// The flag counts only when it is exactly "true" and the event has no user interface; null
		// or any other value leaves this false.
		boolean isSilentMode = ((getForceStopSilent() != null && getForceStopSilent().equals("true"))
									&& evt.getUserInterface() == null);
		if (isSilentMode) {
			logEvent(this, "msg2", "forceStop in silent mode flag is ON, SILENT MODE detected");
		}
		// Navigation options 4 and 5, or the silent forced stop, end the process with status 1;
		// any other option lets the wizard go on after the error is logged.
		if (getNavigationOptions() == 4 || getNavigationOptions() == 5 || isSilentMode) {
			// cancels the install if normal exit
			getWizard().exit(1);
			System.exit(1);
		}
		logEvent(this, "msg2", "Stop execute()");
	}	
	
	/**
	 * Logs the resolved error text each time the panel is entered, separately from the logging
	 * done in execute.
	 */
	public boolean entering(com.installshield.wizard.WizardBeanEvent evt) {
		logEvent(this, "err", resolveString(getText()));
		return super.entered(evt);
	}

	public String getForceStopSilent() {
		return forceStopSilent;
	}

	public void setForceStopSilent(String forceStopSilent) {
		this.forceStopSilent = forceStopSilent;
	}
	
}
