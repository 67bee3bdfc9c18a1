/*
 * Derives, from one Calendar, the local midnight that starts its day and the one that starts the
 * next day. Each is kept as a SQL date, a Timestamp, a date converted by SqlUtility.getDbDate, and
 * that date's millis. All values are computed once in the constructor and are read-only
 * afterwards.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public class DateValue {
	private final Timestamp lastMidNightTimestamp;
    private final Timestamp nextMidNightTimestamp;
    private final Date gmtLastMidNightDate;
    private final Date gmtNextMidNightDate;
    private final long gmtLastMidNightMillis;
    private final long gmtNextMidNightMillis;
    private final Calendar calendarDate;
    private final java.sql.Date lastMidNightSqlDate;
    private final java.sql.Date nextMidNightSqlDate;
    
	/* ***************************************************************************************************************
	 * Create date variables used for aggregation
	 ***************************************************************************************************************/
    public DateValue(Calendar calendarDate) {
    	// Keeps a reference to the caller's calendar. getNextMidNight moves it forward one day and
    	// back again, so the caller sees it unchanged afterwards.
    	this.calendarDate = calendarDate;
    	this.lastMidNightSqlDate = getLastMidNight(calendarDate);
    	this.nextMidNightSqlDate = getNextMidNight(calendarDate);
    	
    	lastMidNightTimestamp = new Timestamp(lastMidNightSqlDate.getTime());
        nextMidNightTimestamp = new Timestamp(nextMidNightSqlDate.getTime());
        // The GMT variants come from SqlUtility.getDbDate applied to the local midnight
        // timestamps.
        gmtLastMidNightDate = SqlUtility.getDbDate(lastMidNightTimestamp);
        gmtNextMidNightDate = SqlUtility.getDbDate(nextMidNightTimestamp);
        gmtLastMidNightMillis = gmtLastMidNightDate.getTime();
        gmtNextMidNightMillis = gmtNextMidNightDate.getTime();
    }

	public Timestamp getLastMidNightTimestamp() {
		return lastMidNightTimestamp;
	}

	public Timestamp getNextMidNightTimestamp() {
		return nextMidNightTimestamp;
	}

	public Date getGmtLastMidNightDate() {
		return gmtLastMidNightDate;
	}

	public Date getGmtNextMidNightDate() {
		return gmtNextMidNightDate;
	}

	public long getGmtLastMidNightMillis() {
		return gmtLastMidNightMillis;
	}

	public long getGmtNextMidNightMillis() {
		return gmtNextMidNightMillis;
	}

	public java.sql.Date getLastMidNightSqlDate() {
		return lastMidNightSqlDate;
	}

	public java.sql.Date getNextMidNightSqlDate() {
		return nextMidNightSqlDate;
	}

	/* ***************************************************************************************************************
	 * Create 'midnight' times for the day
	 ***************************************************************************************************************/
	private static java.sql.Date getLastMidNight(Calendar day) {
	    // java.sql.Date.toString formats only year-month-day in the default time zone, and valueOf
	    // parses that back at local 00:00. So 14:30 on day D becomes 00:00 on day D.
	    java.sql.Date d = new java.sql.Date(day.getTime().getTime());
	    return java.sql.Date.valueOf(d.toString());
	}

	private static java.sql.Date getNextMidNight(Calendar day) {
		// Shifting the calendar by one whole day, then truncating, gives 00:00 of the following
		// day, e.g. 14:30 on day D becomes 00:00 on day D+1.
		day.add(Calendar.DATE, 1);
	    java.sql.Date d = new java.sql.Date(day.getTime().getTime());
	    java.sql.Date midNightLocalTime = java.sql.Date.valueOf(d.toString());
	    // Undoes the shift so the shared calendar returns to its original instant.
	    day.add(Calendar.DATE, -1);
	    return midNightLocalTime;
	}
}
