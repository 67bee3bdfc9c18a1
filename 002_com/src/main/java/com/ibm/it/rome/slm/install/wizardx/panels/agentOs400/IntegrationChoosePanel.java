/*
 * Wizard panel bean that records the user's integration choice when the panel is left. queryExit
 * copies the flag from its Swing view, and isEnableIntegration returns that copy, which stays
 * false until the first exit.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class IntegrationChoosePanel extends WizardPanel implements MessagesInterface {
	
	// Variable for keeping user response
	private boolean enableIntegration = false;
	
	private IntegrationChoosePanelImpl getUIImplementor() {
		return (IntegrationChoosePanelImpl)getWizardPanelImpl();
	}
	
	/**
	 * Always returns true, so leaving is never blocked. It refreshes the stored choice on each
	 * exit.
	 */
	public boolean queryExit(WizardBeanEvent evt) {
		logEvent( this, "msg2", "Start queryExit()" );
		this.enableIntegration = getUIImplementor().isEnableIntegration();
		logEvent( this, "msg2", "Stop queryExit()" );
		return true;
	}
	
	public boolean isEnableIntegration() {
		return this.enableIntegration ;
	}
	
}
