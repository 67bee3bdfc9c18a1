// Stand-in for the installer engine (a host that cannot be had): helpers for locales.
package com.installshield.util;

import java.util.Locale;

public class LocaleUtils {
    public static String getLocaleDisplayName(Locale locale) {
        return locale.getDisplayName();
    }

    /** The locales written one after the other, separated by commas. */
    public static String encodeLocales(Locale[] locales) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < locales.length; i++)
            b.append(i > 0 ? "," : "").append(locales[i]);
        return b.toString();
    }

    public static Locale[] decodeLocales(String s) {
        if (s == null || s.trim().length() == 0)
            return new Locale[0];
        String[] p = s.split(",");
        Locale[] r = new Locale[p.length];
        for (int i = 0; i < p.length; i++)
            r[i] = PropertyUtils.createLocale(p[i].trim());
        return r;
    }
}
