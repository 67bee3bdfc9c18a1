// Stand-in for the installer engine (a host that cannot be had): the event that the wizard hands to a bean it enters or runs.
package com.installshield.wizard;

import java.util.EventObject;

public class WizardBeanEvent extends EventObject {
    private final WizardUI userInterface;

    public WizardBeanEvent(Object source, WizardUI userInterface) {
        super(source);
        this.userInterface = userInterface;
    }

    public WizardUI getUserInterface() {
        return userInterface;
    }

    public Wizard getWizard() {
        return getSource() instanceof WizardBean ? ((WizardBean) getSource()).getWizard() : null;
    }
}
