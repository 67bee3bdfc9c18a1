// Stand-in for the Microsoft browser JVM's permission ids (a host that cannot be had).
package com.ms.security;

public class PermissionID {
    public static final PermissionID SYSTEM = new PermissionID("SYSTEM");
    private final String name;

    private PermissionID(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
