package com.ibm.it.rome.itam.utils.integration.dao.db2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * JDBC helpers of the DAOs: optional (nullable) columns, booleans kept as SMALLINT 0/1, quiet
 * closing, and the GMT text forms of dates ("yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd").
 */
public class DB2Utility {


    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    private DB2Utility() {
    }

    /**
     * A new formatter for each call, because SimpleDateFormat is not thread safe. Strict parsing
     * rejects fields out of range, such as month 13.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(GMT);
        f.setLenient(false);
        return f;
    }

    public static void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                // nothing left to do with a result that cannot be closed
            }
        }
    }

    public static void close(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                // nothing left to do with a statement that cannot be closed
            }
        }
    }

    public static boolean getBoolean(ResultSet rs, int column) throws SQLException {
        // Any nonzero value is true; SQL NULL reads as 0, which is false.
        return rs.getInt(column) != 0;
    }

    public static void setBoolean(PreparedStatement ps, int index, boolean value) throws SQLException {
        // Written as a short 1 or 0, for the SMALLINT column.
        ps.setShort(index, (short) (value ? 1 : 0));
    }

    public static int getInteger(ResultSet rs, int column) throws SQLException {
        return rs.getInt(column);
    }

    public static void setInteger(PreparedStatement ps, int index, int value) throws SQLException {
        ps.setInt(index, value);
    }

    public static Integer getOptInteger(ResultSet rs, int column) throws SQLException {
        int value = rs.getInt(column);
        // wasNull refers to the get just made, so it must follow it. NULL gives null rather than
        // 0.
        return rs.wasNull() ? null : Integer.valueOf(value);
    }

    public static Long getOptLong(ResultSet rs, int column) throws SQLException {
        long value = rs.getLong(column);
        return rs.wasNull() ? null : Long.valueOf(value);
    }

    public static String getOptString(ResultSet rs, int column) throws SQLException {
        // getString itself gives null for SQL NULL.
        return rs.getString(column);
    }

    public static void setOptLong(PreparedStatement ps, int index, Long value) throws SQLException {
        if (value == null) {
            // A typed null, so the driver knows the column type.
            ps.setNull(index, Types.BIGINT);
        } else {
            ps.setLong(index, value.longValue());
        }
    }

    public static void setOptString(PreparedStatement ps, int index, String value) throws SQLException {
        if (value == null) {
            // A typed null, as in setOptLong.
            ps.setNull(index, Types.VARCHAR);
        } else {
            ps.setString(index, value);
        }
    }

    public static Timestamp getCurrentGmtTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** The date and time in GMT, "yyyy-MM-dd HH:mm:ss"; "" for none. */
    public static String formatDate(Date date) {
        // Null gives the empty text, not an exception.
        return date == null ? "" : format(DATE_TIME_PATTERN).format(date);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date);
    }

    /** The day in GMT, "yyyy-MM-dd"; "" for none. */
    public static String formatDay(Date date) {
        return date == null ? "" : format(DAY_PATTERN).format(date);
    }

    /** The date of a formatDate text, or null when the text is not one. */
    public static Date parseDate(String text) {
        try {
            // Strict and in GMT, so formatDate text reads back to the same second. Blanks around
            // the text are trimmed.
            return text == null ? null : format(DATE_TIME_PATTERN).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The day of a formatDay text, or null when the text is not one. */
    public static Date parseDay(String text) {
        try {
            // As parseDate, but the result is midnight GMT of the day.
            return text == null ? null : format(DAY_PATTERN).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Sets the calendar to the start of its day. */
    public static void removeTimeOfDay(Calendar calendar) {
        // The other fields stay as they are. The start of the day is taken in the calendar's own
        // time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Sets the date to the start of its day in UTC. */
    public static void removeTimeOfDayInUtcTimezone(Date date) {
        // Changes the given Date in place. Afterwards its milliseconds are a multiple of
        // 86,400,000. A null date throws NullPointerException.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(date);
        removeTimeOfDay(c);
        date.setTime(c.getTimeInMillis());
    }
}
