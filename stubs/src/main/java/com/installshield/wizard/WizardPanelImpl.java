// Stand-in for the installer engine (a host that cannot be had): the user interface of a wizard panel.
package com.installshield.wizard;

public interface WizardPanelImpl {
    WizardPanel getPanel();

    void setPanel(WizardPanel panel);

    void initialize(WizardBeanEvent event);

    void entered(WizardBeanEvent event);

    void exited(WizardBeanEvent event);
}
