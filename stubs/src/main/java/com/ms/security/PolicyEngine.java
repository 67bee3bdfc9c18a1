// Stand-in for the Microsoft browser JVM's policy engine (a host that cannot be had): an applet asserts
// a permission before it reads system properties. Outside that browser there is no sandbox of its
// kind, so the permissions asserted are only recorded, for the calling thread.
package com.ms.security;

import java.util.HashSet;
import java.util.Set;

public class PolicyEngine {
    private static final ThreadLocal ASSERTED = ThreadLocal.withInitial(HashSet::new);

    public static void assertPermission(PermissionID id) {
        ((Set) ASSERTED.get()).add(id);
    }

    public static void revertPermission(PermissionID id) {
        ((Set) ASSERTED.get()).remove(id);
    }
}
