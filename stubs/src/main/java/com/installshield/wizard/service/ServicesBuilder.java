// Stand-in for the installer engine (a host that cannot be had): puts into the archive the services that the wizard needs, with their
// implementors and string resolver methods.
package com.installshield.wizard.service;

import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardInf;
import java.io.IOException;

public class ServicesBuilder {
    private final DefaultServiceBuilderResolver resolver;
    private final WizardServices services;
    private String[] requiredServices = new String[0];
    private StringResolverMethodDef[] stringResolverMethods = new StringResolverMethodDef[0];

    public ServicesBuilder(Object servicesDef, DefaultServiceBuilderResolver resolver, WizardServices services) {
        this.resolver = resolver;
        this.services = services;
    }

    public void setAvailableServices(String[] s) {
    }

    public void setAvailableImplementors(String[] s) {
    }

    public void setRequiredServices(String[] s) {
        requiredServices = s;
    }

    public void setStringResolverMethods(StringResolverMethodDef[] m) {
        stringResolverMethods = m;
    }

    /** Puts the implementor class of each required service, and each resolver method's class. */
    public void build(WizardBuilderSupport support, WizardInf inf) throws IOException {
        for (int i = 0; i < requiredServices.length; i++)
            try {
                Object s = services.getService(requiredServices[i]);
                support.putClass(resolver.resolve(s.getClass().getName()).getName());
            } catch (ServiceException | ClassNotFoundException e) {
                support.logEvent(this, "err", requiredServices[i] + ": " + e.getMessage());
            }
        for (int i = 0; i < stringResolverMethods.length; i++)
            support.putClass(stringResolverMethods[i].getClassName());
    }
}
