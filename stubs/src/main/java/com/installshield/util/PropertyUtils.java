// Stand-in for the installer engine (a host that cannot be had): makes property values from their text.
package com.installshield.util;

import java.awt.Color;
import java.util.Locale;

public class PropertyUtils {
    /** A locale written language_country_variant. */
    public static Locale createLocale(String s) {
        String[] p = s.split("_", 3);
        return new Locale(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
    }

    /** A color written as a number (#RRGGBB or decimal), else the default. */
    public static Color createColor(String s, Color defaultColor) {
        try {
            return Color.decode(s.trim());
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }
}
