/* Stand-in for the ICU library of the maker (com.ibm.icu.text.DateFormat): hands on to java.text.DateFormat. */
package com.ibm.icu.text;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A date format that does what the java.text format of the same style does, and also formats a Calendar. */
public class DateFormat {
    public static final int FULL = java.text.DateFormat.FULL;
    public static final int LONG = java.text.DateFormat.LONG;
    public static final int MEDIUM = java.text.DateFormat.MEDIUM;
    public static final int SHORT = java.text.DateFormat.SHORT;

    protected final java.text.DateFormat format;

    protected DateFormat(java.text.DateFormat format) {
        this.format = format;
    }

    public static DateFormat getDateInstance(int style, Locale locale) {
        return new DateFormat(java.text.DateFormat.getDateInstance(style, locale));
    }

    public static DateFormat getDateTimeInstance(int dateStyle, int timeStyle, Locale locale) {
        return new DateFormat(java.text.DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale));
    }

    public static DateFormat getTimeInstance(int style, Locale locale) {
        return new DateFormat(java.text.DateFormat.getTimeInstance(style, locale));
    }

    /** Formats a Date, a Calendar or a number of milliseconds. */
    public final String format(Object value) {
        // A Calendar is formatted in this format's time zone, not in the Calendar's own zone as
        // ICU does.
        return format.format(value instanceof Calendar ? ((Calendar) value).getTime() : value);
    }

    public final String format(Date date) {
        return format.format(date);
    }

    public Date parse(String text) throws ParseException {
        return format.parse(text);
    }

    public void setTimeZone(TimeZone zone) {
        format.setTimeZone(zone);
    }

    public TimeZone getTimeZone() {
        return format.getTimeZone();
    }

    public void setLenient(boolean lenient) {
        format.setLenient(lenient);
    }
}
