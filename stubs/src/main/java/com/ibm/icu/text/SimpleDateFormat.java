/* Stand-in for the ICU library of the maker (com.ibm.icu.text.SimpleDateFormat): hands on to java.text.SimpleDateFormat. */
package com.ibm.icu.text;

/** A date format of a pattern, as java.text.SimpleDateFormat reads it. */
public class SimpleDateFormat extends DateFormat {
    private static final long serialVersionUID = 1L;

    public SimpleDateFormat(String pattern) {
        // ICU-only pattern letters such as Q throw IllegalArgumentException here.
        super(new java.text.SimpleDateFormat(pattern));
    }
}
