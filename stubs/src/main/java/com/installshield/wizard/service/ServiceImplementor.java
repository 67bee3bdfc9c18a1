// Stand-in for the installer engine (a host that cannot be had): the base of the implementations of the wizard's services.
package com.installshield.wizard.service;

public class ServiceImplementor implements Service, com.installshield.util.Log {
    public static final int COMPATIBLE = 1;
    private WizardServices services;

    public String getName() {
        return getClass().getName();
    }

    public int getSystemCompatibility() {
        return COMPATIBLE;
    }

    public WizardServices getServices() {
        return services != null ? services : WizardServices.getDefault();
    }

    public void initialize(WizardServices services) {
        this.services = services;
        initialized();
    }

    protected void initialized() {
    }

    public void cleanup() throws ServiceException {
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }

    public java.net.URL getResource(String name) throws ServiceException {
        return getServices().getResource(name);
    }

    public void log(Object source, String type, Object message) {
        logEvent(source, type, message);
    }
}
