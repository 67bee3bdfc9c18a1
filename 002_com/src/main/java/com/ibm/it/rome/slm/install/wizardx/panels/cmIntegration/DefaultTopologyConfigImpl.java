package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.installshield.wizard.WizardPanelImpl;

/**
 * DefaultTopologyConfigImpl interface: what the default topology panel reads from its UI.
 */
public interface DefaultTopologyConfigImpl extends WizardPanelImpl
{
	/**
	 * Each getter gives the text the field holds at the moment it is called.
	 */
	String getCustomerNameField();

	String getDivisionNameField();

	String getRuntimeNameField();

	void disableListeners();
}
