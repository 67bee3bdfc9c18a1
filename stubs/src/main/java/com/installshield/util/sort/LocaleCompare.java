// Stand-in for the installer engine (a host that cannot be had): orders locales by their display names.
package com.installshield.util.sort;

import java.util.Comparator;
import java.util.Locale;

public class LocaleCompare implements Comparator {
    public int compare(Object a, Object b) {
        return ((Locale) a).getDisplayName().compareTo(((Locale) b).getDisplayName());
    }
}
