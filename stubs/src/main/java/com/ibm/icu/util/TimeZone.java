/* Stand-in for the ICU library of the maker (com.ibm.icu.util.TimeZone): hands on to java.util.TimeZone. */
package com.ibm.icu.util;

import java.util.Date;

/** A time zone that does what the java.util zone of the same id does. */
public class TimeZone extends java.util.TimeZone {
    private static final long serialVersionUID = 1L;

    private final java.util.TimeZone zone;

    private TimeZone(java.util.TimeZone zone) {
        this.zone = zone;
        setID(zone.getID());
    }

    public static TimeZone getTimeZone(String id) {
        // An unknown id gives GMT here, as in java.util; ICU gives Etc/Unknown.
        return new TimeZone(java.util.TimeZone.getTimeZone(id));
    }

    public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
        return zone.getOffset(era, year, month, day, dayOfWeek, milliseconds);
    }

    public int getOffset(long date) {
        return zone.getOffset(date);
    }

    public void setRawOffset(int offsetMillis) {
        zone.setRawOffset(offsetMillis);
    }

    public int getRawOffset() {
        return zone.getRawOffset();
    }

    public boolean useDaylightTime() {
        return zone.useDaylightTime();
    }

    public boolean inDaylightTime(Date date) {
        return zone.inDaylightTime(date);
    }
}
