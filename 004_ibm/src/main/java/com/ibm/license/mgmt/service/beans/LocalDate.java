package com.ibm.license.mgmt.service.beans;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * A point of time as the local clock shows it, for schedules: it is kept as milliseconds and
 * given to the database as a timestamp string of the local time zone.
 */
public class LocalDate {

    private final long time;

    public LocalDate(long time) {
        this.time = time;
    }

    public LocalDate(LocalDate other) {
        this(other.time);
    }

    public static LocalDate parseDateAsLocal(Date date) {
        return new LocalDate(date.getTime());
    }

    /** Reads a database timestamp string ("yyyy-mm-dd hh:mm:ss[.f...]", or the character form "yyyy-mm-dd-hh.mm.ss[.f...]") or a date ("yyyy-mm-dd"). */
    public static LocalDate parseDBString(String text) {
        // Rewrites the dashed-and-dotted time of the character form into the colon form that
        // Timestamp.valueOf accepts. A null text throws a NullPointerException on trim.
        String s = text.trim().replaceFirst("^(\\d{4}-\\d{2}-\\d{2})-(\\d{2})\\.(\\d{2})\\.(\\d{2})", "$1 $2:$3:$4");
        // Ten characters or fewer is read as a bare date at local midnight. Malformed text throws
        // an IllegalArgumentException.
        return new LocalDate(s.length() <= 10 ? java.sql.Date.valueOf(s).getTime() : Timestamp.valueOf(s).getTime());
    }

    public long getTime() {
        return time;
    }

    public Date getDateAsLocal() {
        return new Date(time);
    }

    public Calendar getDateAsLocalCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    public String getDateAsDBString() {
        return new Timestamp(time).toString();
    }

    public boolean equals(Object o) {
        return o instanceof LocalDate && ((LocalDate) o).time == time;
    }

    public int hashCode() {
        // Folds the long the same way Long.hashCode does, consistent with equals comparing time
        // alone.
        return (int) (time ^ (time >>> 32));
    }
}
