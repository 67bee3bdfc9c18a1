/* Stand-in for the ICU library of the maker (com.ibm.icu.text.NumberFormat): hands on to java.text.NumberFormat. */
package com.ibm.icu.text;

import java.text.ParseException;
import java.util.Locale;

/** A number format that does what the java.text format of the same kind does. */
public class NumberFormat {
    /**
     * Unlike ICU's NumberFormat, a java.text.Format through UFormat with ICU's own locale data,
     * this stub is no Format and formats with the JDK's locale data.
     */
    private final java.text.NumberFormat format;

    protected NumberFormat(java.text.NumberFormat format) {
        this.format = format;
    }

    public static NumberFormat getInstance(Locale locale) {
        return new NumberFormat(java.text.NumberFormat.getInstance(locale));
    }

    public static NumberFormat getNumberInstance(Locale locale) {
        return new NumberFormat(java.text.NumberFormat.getNumberInstance(locale));
    }

    public static NumberFormat getPercentInstance(Locale locale) {
        return new NumberFormat(java.text.NumberFormat.getPercentInstance(locale));
    }

    public static NumberFormat getIntegerInstance(Locale locale) {
        return new NumberFormat(java.text.NumberFormat.getIntegerInstance(locale));
    }

    public final String format(Object number) {
        return format.format(number);
    }

    public final String format(double number) {
        return format.format(number);
    }

    public final String format(long number) {
        return format.format(number);
    }

    public Number parse(String text) throws ParseException {
        return format.parse(text);
    }

    public void setMaximumFractionDigits(int digits) {
        format.setMaximumFractionDigits(digits);
    }

    public void setMinimumFractionDigits(int digits) {
        format.setMinimumFractionDigits(digits);
    }

    public void setGroupingUsed(boolean used) {
        format.setGroupingUsed(used);
    }
}
