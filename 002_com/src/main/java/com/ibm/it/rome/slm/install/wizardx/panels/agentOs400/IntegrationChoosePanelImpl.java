package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.installshield.wizard.WizardPanelImpl;

/**
 * IntegrationChoosePanelImpl interface: whether the user chose the integration on its UI.
 */
public interface IntegrationChoosePanelImpl extends WizardPanelImpl
{
	/**
	 * Each implementation answers from its own UI controls; this interface gives no default.
	 */
	boolean isEnableIntegration();
}
