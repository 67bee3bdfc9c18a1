package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class models a DateValue
 */


public class DateValue{
	static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001-2005. All rights reserved.";

	private final Calendar calendarDate;
	private final Date gmtLastMidNightDate;
	private final Date gmtNextMidNightDate;

	private final long gmtLastMidNightMillis;
	private final long gmtNextMidNightMillis;

	private final Timestamp gmtLastMidNightTimestamp;
	private final Timestamp gmtNextMidNightTimestamp;

	private final java.sql.Date gmtSqlDate;
	private final java.sql.Date gmtNextDaySqlDate;

	/**
	 * Build a DateValue for the passed date using the UTC TimeZone.
	 *
	 * @param calendar
	 *            a Calendar object
	 */
	public DateValue(Calendar calendar) {
		// The passed calendar is cloned so switching its time zone to UTC does not change the
		// caller's object.
		this.calendarDate = (Calendar) calendar.clone();
		this.calendarDate.setTimeZone(TimeZone.getTimeZone("UTC"));

		Calendar gmtLastMidNightCalendar = getLastMidNightCalendar(this.calendarDate);
		this.gmtLastMidNightDate = gmtLastMidNightCalendar.getTime();

		this.gmtLastMidNightMillis = gmtLastMidNightDate.getTime();

		this.gmtLastMidNightTimestamp = new Timestamp(gmtLastMidNightMillis);

		// The SQL date is taken two hours after UTC midnight, so the stored instant stays inside
		// the same UTC day.
		gmtLastMidNightCalendar.add(Calendar.HOUR_OF_DAY, 2);
		this.gmtSqlDate = new java.sql.Date(gmtLastMidNightCalendar.getTimeInMillis());

		// Undoes the two-hour shift so the next midnight is exactly one day after the last
		// midnight.
		gmtLastMidNightCalendar.add(Calendar.HOUR_OF_DAY, -2);
		gmtLastMidNightCalendar.add(Calendar.DAY_OF_YEAR, 1);
		this.gmtNextMidNightDate = gmtLastMidNightCalendar.getTime();

		this.gmtNextMidNightMillis = this.gmtNextMidNightDate.getTime();

		this.gmtNextMidNightTimestamp = new Timestamp(this.gmtNextMidNightMillis);
		
		// Shifted by the same two hours as the first SQL date, inside the following UTC day.
		gmtLastMidNightCalendar.add(Calendar.HOUR_OF_DAY, 2);
		this.gmtNextDaySqlDate = new java.sql.Date(gmtLastMidNightCalendar.getTimeInMillis());
	}

	/**
	 * @return a Date object corresponding to the last midnight with respect to
	 *         the used time zone.
	 */
	public Date getGmtLastMidNightDate(){
		return this.gmtLastMidNightDate;
	}

	/**
	 * @return a Date object corresponding to the next midnight with respect to
	 *         the used time zone.
	 */
	public Date getGmtNextMidNightDate(){
		return this.gmtNextMidNightDate;
	}

	/**
	 * @return a value corresponding to the last midnight with respect to the
	 *         used time zone.
	 */
	public long getGmtLastMidNightMillis(){
		return this.gmtLastMidNightMillis ;
	}

	/**
	 * @return a value corresponding to the next midnight with respect to the
	 *         used time zone.
	 */
	public long getGmtNextMidNightMillis(){
		return this.gmtNextMidNightMillis;
	}

	/**
	 * @return a Timestamp object corresponding to the last midnight with
	 *         respect to the used time zone.
	 */
	public Timestamp getGmtLastMidNightTimestamp(){
		return this.gmtLastMidNightTimestamp;
	}

	/**
	 * @return a Timestamp object corresponding to the next midnight with
	 *         respect to the used time zone.
	 */
	public Timestamp getGmtNextMidNightTimestamp(){
		return this.gmtNextMidNightTimestamp;
	}

	/**
	 * @return a java.sql.Date object corresponding to the date of the passed
	 *         DateValue object with respect to the UTC TimeZone.
	 */
	public java.sql.Date getGmtSqlDate(){
		return this.gmtSqlDate;
	}

	/**
	 * @return a java.sql.Date object corresponding to the day after the date
	 *         with respect to the UTC TimeZone.
	 */
	public java.sql.Date getGmtNextDaySqlDate(){
		return this.gmtNextDaySqlDate;
	}

	/**
	 * Returns the day of the date as formatted by SqlUtility.
	 */
	public String toString(){
		return SqlUtility.formatDay(this.gmtSqlDate);
	}

	/**
	 * Returns a copy of the source set to 00:00:00.000 of the same day in the source's time zone;
	 * the source is not changed.
	 */
	private Calendar getLastMidNightCalendar(Calendar source) {
		Calendar newCalendar = (Calendar) source.clone();
		// forces the calendar fields to be computed before they are changed
		newCalendar.get(Calendar.DAY_OF_MONTH);

		// Each field is zeroed separately; the order of these four calls does not matter once the
		// fields have been computed.
		newCalendar.set(Calendar.MINUTE, 0);
		newCalendar.set(Calendar.SECOND, 0);
		newCalendar.set(Calendar.HOUR_OF_DAY, 0);
		newCalendar.set(Calendar.MILLISECOND, 0);
		
		return newCalendar;
	}
}
