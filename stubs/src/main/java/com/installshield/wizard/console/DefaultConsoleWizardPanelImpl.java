// Stand-in for the installer engine (a host that cannot be had): the default console user interface of a wizard panel.
package com.installshield.wizard.console;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;

public class DefaultConsoleWizardPanelImpl implements WizardPanelImpl {
    private WizardPanel panel;

    public WizardPanel getPanel() {
        return panel;
    }

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public void initialize(WizardBeanEvent event) {
    }

    /** The panel's exchange with the user on the console. */
    protected void consoleInteraction(com.installshield.util.TTYDisplay tty) {
    }

    public void entered(WizardBeanEvent event) {
    }

    public void exited(WizardBeanEvent event) {
    }
}
