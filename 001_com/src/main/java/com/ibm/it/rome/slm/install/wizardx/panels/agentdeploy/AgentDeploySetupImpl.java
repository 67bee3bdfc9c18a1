/*
 * Gives the setup panel access to the agent table model, whatever UI implementation backs it.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTableModel;
import com.installshield.wizard.WizardPanelImpl;

public interface AgentDeploySetupImpl extends WizardPanelImpl
{
    public abstract AgentTableModel getTableModel();
}
