package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.installshield.wizard.WizardPanelImpl;

/**
 * Interface for the getters of the impl of a generic panel's UI.
 */
public interface AgentOs400ConfigImpl extends WizardPanelImpl {

	/**
	 * Getters through which AgentOs400Config reads the user's input; startup mode is compared as
	 * MIN, MED or MAX without regard to case.
	 */
	public static final String CR = "(C) Copyright Example Software Ltd 2001-2005. All rights reserved.";


	public String getRuntimeField();

	public String getDivisionField();

	public String getRuntimePortField();

	public String getStartupModeBox();

	public String getSslPortField();

	public boolean getUseProxyCheckbox();

	public String getProxyAddressField();

	public String getProxyPortField();

}
