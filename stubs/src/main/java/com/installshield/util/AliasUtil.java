// Stand-in for the installer engine's build tool (a host that cannot be had): reads the alias that a path such as $A(name)/dir starts with.
package com.installshield.util;

public class AliasUtil {
    /** The name of the alias at the start of the path, or null. */
    public static String getAliasNameFromPath(String path) {
        if (path == null || !path.startsWith("$A(") || path.indexOf(')') < 0)
            return null;
        return path.substring(3, path.indexOf(')'));
    }
}
