package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.installshield.wizard.WizardPanelImpl;

/**
 * Panel contract exposing whether the integration is enabled, as read by the wizard.
 */
public interface CmIntegrationImpl extends WizardPanelImpl {

	/**
	 * The choice is returned as text, not as a boolean.
	 */
	public abstract String getCmIntegration();
	/**
	 * Stops the panel's listeners from reacting to field changes.
	 */
	public abstract void disableListeners();
}
