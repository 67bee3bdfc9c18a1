// Stand-in for the installer engine (a host that cannot be had): resolves the $NAME(args) strings with the wizard's services.
package com.installshield.util;

import com.installshield.wizard.service.WizardServices;

public class StringResolver {
    private final WizardServices services;

    public StringResolver() {
        this(WizardServices.getDefault());
    }

    public StringResolver(WizardServices services) {
        this.services = services;
    }

    public String resolve(String s) {
        return services.resolveString(s);
    }
}
