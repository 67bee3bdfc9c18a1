// Stand-in for the installer engine (a host that cannot be had): a string resolver method, $NAME(args), that uses the wizard's services.
package com.installshield.wizard.service;

import com.installshield.util.StringResolverException;

public abstract class ServicesDependentStringResolverMethod {
    private WizardServices services;

    public void initialize(WizardServices services) {
        this.services = services;
    }

    public WizardServices getServices() {
        return services;
    }

    public abstract String getName();

    public abstract String invoke(String[] args);

    public String invokeWithValidation(String[] args) throws StringResolverException {
        return invoke(args);
    }
}
