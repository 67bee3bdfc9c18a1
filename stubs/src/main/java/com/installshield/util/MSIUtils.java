// Stand-in for the installer engine (a host that cannot be had): helpers for the GUIDs of the Windows installer.
package com.installshield.util;

public class MSIUtils {
    /** True for a GUID written {XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}. */
    public static boolean validateMSIGUID(String guid) {
        return guid != null && guid.matches("\\{[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}\\}");
    }

    /** Writes 32 hexadecimal digits as a GUID in braces. */
    public static String formatAsMSIGUID(String s) {
        String h = s.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        if (h.length() != 32)
            throw new IllegalArgumentException(s);
        return "{" + h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-" + h.substring(16, 20) + "-"
            + h.substring(20) + "}";
    }
}
