// Stand-in for the installer engine (a host that cannot be had): the definition of a service implementor: its class and its service.
package com.installshield.wizard.service;

public class ServiceImplementorDef {
    private final String serviceName;
    private final String className;

    public ServiceImplementorDef(String serviceName, String className) {
        this.serviceName = serviceName;
        this.className = className;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getClassName() {
        return className;
    }
}
