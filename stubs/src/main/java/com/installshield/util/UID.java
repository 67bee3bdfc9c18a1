// Stand-in for the installer engine (a host that cannot be had): makes unique ids.
package com.installshield.util;

public class UID {
    public static String createUIDAsString() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
