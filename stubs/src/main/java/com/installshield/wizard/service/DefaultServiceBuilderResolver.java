// Stand-in for the installer engine (a host that cannot be had): finds the class that builds a service implementor: the implementor itself.
package com.installshield.wizard.service;

public class DefaultServiceBuilderResolver {
    public Class resolve(String implementorClass) throws ClassNotFoundException {
        return Class.forName(implementorClass);
    }
}
