/* Stand-in for the ICU library of the maker (com.ibm.icu.util.Calendar): hands on to java.util.GregorianCalendar. */
package com.ibm.icu.util;

import java.util.GregorianCalendar;
import java.util.Locale;

/** A Gregorian calendar; it is a java.util.Calendar too, so it can be handed to code that wants one. */
public class Calendar extends GregorianCalendar {
    private static final long serialVersionUID = 1L;

    protected Calendar(java.util.TimeZone zone, Locale locale) {
        super(zone, locale);
    }

    public static Calendar getInstance() {
        return new Calendar(java.util.TimeZone.getDefault(), Locale.getDefault());
    }

    /**
     * Always Gregorian; ICU picks the calendar type of the locale.
     */
    public static Calendar getInstance(Locale locale) {
        return new Calendar(java.util.TimeZone.getDefault(), locale);
    }

    public static Calendar getInstance(java.util.TimeZone zone) {
        return new Calendar(zone, Locale.getDefault());
    }

    public static Calendar getInstance(java.util.TimeZone zone, Locale locale) {
        return new Calendar(zone, locale);
    }
}
