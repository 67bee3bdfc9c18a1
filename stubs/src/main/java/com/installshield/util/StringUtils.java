// Stand-in for the installer engine (a host that cannot be had): string helpers.
package com.installshield.util;

public class StringUtils {
    /** True when the string is null or holds only white space. */
    public static boolean isWhitespace(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String replace(String s, String from, String to) {
        return s == null || from.length() == 0 ? s : s.replace(from, to);
    }
}
