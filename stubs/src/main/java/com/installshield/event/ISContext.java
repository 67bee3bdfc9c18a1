// Stand-in for the installer engine (a host that cannot be had): what the installer hands to the event methods of a dialog.
package com.installshield.event;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class ISContext {
    private final Wizard wizard;

    public ISContext(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public WizardServices getServices() {
        return wizard != null ? wizard.getServices() : WizardServices.getDefault();
    }

    public com.installshield.wizard.service.Service getService(String name) throws ServiceException {
        return getServices().getService(name);
    }
}
