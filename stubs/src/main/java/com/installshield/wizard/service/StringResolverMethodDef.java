// Stand-in for the installer engine (a host that cannot be had): the definition of a string resolver method: its class and its order.
package com.installshield.wizard.service;

public class StringResolverMethodDef {
    private final String className;
    private final int order;

    public StringResolverMethodDef(String className, int order) {
        this.className = className;
        this.order = order;
    }

    public String getClassName() {
        return className;
    }

    public int getOrder() {
        return order;
    }
}
