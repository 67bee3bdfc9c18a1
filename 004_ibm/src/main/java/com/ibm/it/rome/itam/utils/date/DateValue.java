package com.ibm.it.rome.itam.utils.date;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class represents a date and provides much more information about it, such as:
 * <li> The previous and next midnights of this date.
 * <li> The number of milliseconds for the previous and next midnights.
 * <li> The SQL date representing this date.
 * <li> The GMT time equivalent to the date represented by the class.
 *
 * <P>
 * For each date only the date part is represented, while the time part is discarded. For instance
 * if the date passed into the constructor is 02/11/03 15:01:29, the date represented will be
 * 02/11/03. More on this is explained in the constructor.
 */
public class DateValue {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/** The calendar describing this date */
	private final Calendar calendarDate;

	/** The date represented by this instance, in GMT time, exactly. For instance
	if this instance is constructed with date = 02/11/03 15:01:29 in GMT time, then
	getGmtLastMidNightDate() will return 02/11/03 0:00:00 */
	private final Date gmtLastMidNightDate;

	/** This date plus 1 day, i.e. the midnight following gmtLastMidNightDate. */
	private final Date gmtNextMidNightDate;

	/** equal to getGmtLastMidNightMillis(). It is a cache for improved performances */
	private final long gmtLastMidNightMillis;

	/** equal to getGmtNextMidNightMillis(). It is a cache for improved performances */
	private final long gmtNextMidNightMillis;

	/** equal to getGmtLastMidNightTimestamp(). It is a cache for improved performances */
	private final Timestamp gmtLastMidNightTimestamp;

	/** equal to getGmtNextMidNightTimestamp(). It is a cache for improved performances */
	private final Timestamp gmtNextMidNightTimestamp;

	/** the SQL date, guaranteed never to suffer from timezone switches (which happen for instance
	when we are working and deploying with hosts located in different timezones).
	It normally represents the date of this class. */
	private final java.sql.Date gmtSqlDate;

	/** normally represents 1 day later the date used for this class. */
	private final java.sql.Date gmtNextDaySqlDate;

//------------------------------- constructor

	/**
	* Builds an instance of this class having the day of the date parameter.
	* It is assumed that all dates used with this class are meant in GMT time.
	* Therefore the time part will be ignored.
	*
	*/
	public DateValue(Calendar calendar) {
		// to make sure it is in GMT:
		calendarDate = (Calendar)calendar.clone();
		// The clone keeps the caller's calendar untouched, and switching it to UTC makes the
		// midnight fields below be UTC fields, so the same instant gives the same day on every
		// host.
		calendarDate.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The midnight is computed in the UTC zone set just above; doing this before the zone
		// switch would give the host's local midnight.
		Calendar midNightCalendar = getLastMidNightCalendar(calendarDate);

		gmtLastMidNightDate = midNightCalendar.getTime();
		gmtLastMidNightMillis = gmtLastMidNightDate.getTime();
		gmtLastMidNightTimestamp = new Timestamp(gmtLastMidNightMillis);
		// SQL date. The +2hours is due to prevent some problems with timezones switches:
		midNightCalendar.add(Calendar.HOUR_OF_DAY, 2); // add 2 hours to prevent timezones switch problems
		// The SQL date is taken at 02:00 UTC rather than 00:00, so a JDBC driver that reads it in
		// a local zone a little west of UTC still lands on the same calendar day.
		gmtSqlDate = new java.sql.Date(midNightCalendar.getTimeInMillis());
		// Undoing the two hours first makes the next-midnight fields below exactly 00:00 UTC.
		midNightCalendar.add(Calendar.HOUR_OF_DAY, -2); // undo the previous step

		// DAY_OF_YEAR rolls over month and year ends, so 31/12 becomes 01/01 of the next year; in
		// UTC every day is exactly 24 hours long.
		midNightCalendar.add(Calendar.DAY_OF_YEAR, 1); // add 1 day
		gmtNextMidNightDate = midNightCalendar.getTime();
		gmtNextMidNightMillis = gmtNextMidNightDate.getTime();
		gmtNextMidNightTimestamp = new Timestamp(gmtNextMidNightMillis);
		// SQL date. The +2hours is due to prevent some problems with timezones switches:
		midNightCalendar.add(Calendar.HOUR_OF_DAY, 2); // add 2 hours to prevent timezones switch problems
		// This also sits at 02:00 UTC, one day after gmtSqlDate; the calendar is left two hours
		// past midnight, but it is not used after this.
		gmtNextDaySqlDate = new java.sql.Date(midNightCalendar.getTimeInMillis());
	} // end constructor

//------------------------------- Getters

		/**
		 * @return the date corresponding to the last midnight (0 hours minutes and seconds)
		 * before the date represented. All other date parts are taken equal to the date
		 * represented by this instance's calendar. The time zone is the GMT time zone.
		 * For instance if this instance represents the date 02/11/03 15:01:29, this
		 * method will return a date equal to 02/11/03 0:00:00.
		 */
		public Date getGmtLastMidNightDate(){
			return gmtLastMidNightDate;
		}

		/**
		 * @return gmtNextMidNightDate
		 */
		public Date getGmtNextMidNightDate(){
			return gmtNextMidNightDate;
		}

		/**
		 * @return number of milliseconds from the epoch time to the time represented by this date.
		 */
		public long getGmtLastMidNightMillis(){
			return gmtLastMidNightMillis;
		}

		/**
		 * @return number of milliseconds from the epoch time to the time represented by one day later than this date.
		 */
		public long getGmtNextMidNightMillis(){
			return gmtNextMidNightMillis;
		}

		/**
		 * @return a java.sql.Timestamp representing the same time instant represented by this
		 * date instance (which really is the former timestamp).
		 */
		public Timestamp getGmtLastMidNightTimestamp(){
			return gmtLastMidNightTimestamp;
		}

		/**
		 * @return a java.sql.Timestamp representing the same time instant represented by this
		 * date instance (obviously deferred by 1 day).
		 */
		public Timestamp getGmtNextMidNightTimestamp(){
			return gmtNextMidNightTimestamp;
		}

		/**
		 *
		 * @return java.sql.Date
		 * An object to be passed as a parameter to a prepared statement. No hour, min or sec is kept.
		 */
		public java.sql.Date getGmtSqlDate(){
			return gmtSqlDate;
		}

		/**
		 * @return java.sql.Date
		 * An object to be passed as a parameter to a prepared statement.
		 * It is the day after the one returned by {@link #getGmtSqlDate()}.
		 * No hour, min or sec is kept.
		 */
		public java.sql.Date getGmtNextDaySqlDate(){
			return gmtNextDaySqlDate;
		}

//----------------------- toString

		/**
		 * To be used only for debugging or logging (because it uses the db2 format for a date).
		 */
		public String toString()
		{
			// Formats the SQL date, not the midnight instant, so the text shows the day and no
			// time.
			return DB2Utility.formatDay(gmtSqlDate);
		}

//--------------------------------------- private methods

	/**
	 * At any given calendar passed as a parameter, it returns a calendar representing the
	 * last (midnight = 0 hours) before the date.
	 * <p>
	 * For instance if this instance represents the date 02/11/03 15:01:29, this
	 * method will return a date equal to 02/11/03 0:00:00.
	 */
	private Calendar getLastMidNightCalendar(Calendar calendar)
	{
		Calendar cal = (Calendar)calendar.clone();
		// Reading a field makes the calendar compute all its fields from the millis first; without
		// it, the set calls below could mix with stale fields.
		cal.get(Calendar.DAY_OF_MONTH);  // forces the calendar fields to be computed
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		// Example: 15:01:29.250 UTC becomes 00:00:00.000 of the same UTC day, once MILLISECOND is
		// also cleared.
		cal.set(Calendar.HOUR_OF_DAY, 0); // sets the hours to 0
		cal.set(Calendar.MILLISECOND, 0);

		return cal;
	}

} // end of DateValue
