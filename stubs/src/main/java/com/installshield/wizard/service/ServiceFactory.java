// Stand-in for the installer engine (a host that cannot be had): tells which implementation stands behind a service.
package com.installshield.wizard.service;

public class ServiceFactory {
    public static String getCurrentImplementorType(Service service) {
        return service.getClass().getName();
    }
}
