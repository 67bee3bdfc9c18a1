// Stand-in for the installer engine (a host that cannot be had): what a wizard bean hands to the build of the wizard: the archive's
// contents, and the services, custom services and string resolver methods that the wizard needs.
package com.installshield.wizard;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.ServicesDependentStringResolverMethod;
import com.installshield.wizard.service.StringResolverMethodDef;
import com.installshield.wizard.service.WizardServices;
import java.util.ArrayList;
import java.util.List;

public class WizardBuilderSupport extends ArchiveBuilderSupport {
    private final Wizard wizard;
    private final List requiredServices = new ArrayList();
    private final List stringResolverMethods = new ArrayList();

    public WizardBuilderSupport() {
        this(null);
    }

    public WizardBuilderSupport(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void putRequiredService(String name) {
        if (!requiredServices.contains(name))
            requiredServices.add(name);
    }

    public String[] getAvailableServices() {
        return new String[0];
    }

    public String[] getAvailableServiceImplementors() {
        return new String[0];
    }

    public String[] getRequiredServices() {
        return (String[]) requiredServices.toArray(new String[requiredServices.size()]);
    }

    /** Names the class of a custom service; the wizard's services make it when it is asked for. */
    public void putCustomService(String name, String className) throws java.io.IOException {
        putClass(className);
        WizardServices.putServiceClass(name, className);
    }

    /** Registers the string resolver method that the definition names with the wizard's services. */
    public void putStringResolverMethod(StringResolverMethodDef def) {
        stringResolverMethods.add(def);
        try {
            putClass(def.getClassName());
            Object m = Class.forName(def.getClassName()).getDeclaredConstructor().newInstance();
            WizardServices s = wizard != null ? wizard.getServices() : WizardServices.getDefault();
            s.putStringResolverMethod((ServicesDependentStringResolverMethod) m);
        } catch (java.io.IOException | ReflectiveOperationException | LinkageError | ClassCastException e) {
            logEvent(this, ERR, e);
        }
    }

    public StringResolverMethodDef[] getStringResolverMethods() {
        return (StringResolverMethodDef[]) stringResolverMethods.toArray(new StringResolverMethodDef[stringResolverMethods.size()]);
    }
}
