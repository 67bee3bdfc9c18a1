// Stand-in for the installer engine (a host that cannot be had): the key of an operation that a service runs (an install, an uninstall).
package com.installshield.wizard.service;

public class OperationKey {
    private static int next;
    private final int id;
    private final MutableOperationState state = new MutableOperationState();

    public OperationKey() {
        synchronized (OperationKey.class) {
            id = ++next;
        }
    }

    public MutableOperationState getState() {
        return state;
    }

    public String toString() {
        return "operation " + id;
    }
}
