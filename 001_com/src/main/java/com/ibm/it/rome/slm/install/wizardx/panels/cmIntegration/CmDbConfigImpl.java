package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.installshield.wizard.WizardPanelImpl;

/**
 * Panel contract exposing the entered database user, password, name, instance and service as
 * read by the wizard.
 */
public interface CmDbConfigImpl extends WizardPanelImpl {

	/**
	 * Each getter returns the field's text as entered, the password included.
	 */
	public abstract String getUserPwdField();
	public abstract String getUserNameField();
	public abstract String getDbNameField();
	public abstract String getInstanceNameField();
	public abstract String getServiceNameField();
	/**
	 * Stops the panel's listeners from reacting to field changes.
	 */
	public abstract void disableListeners();
}
