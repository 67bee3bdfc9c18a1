package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wraps one date with its locale, time zone and SHORT-style format; field getters are computed
 * once and then cached.
 */
public class DateUtil {

	private Calendar calendar = null;

	/** Date to be managed */
	private Date date = null;

	/** the DataFormat use for (de)serialization from to a String */
	private DateFormat dateFormat = null;

	/** the locale which determines the language used to shown dates */
	private Locale locale = null;

	/** Different field */
	private String year = null;
	private String month = null;
	private String dayMonth = null;

	private String hour = null;
	private String minute = null;
	private String second = null;

	private boolean isAm = false;

	private TimeZone timeZone = null;

	/** for debugging purpose. */
	private TraceHandler.TraceFeeder tracer = null;

	
	public DateUtil(
			String sYear,
			String sMonth,
			String sDayMonth,
			String sHour,
			String sMinute,
			String sSecond,
			String sAM_PM,
			String tmZone,
			Locale lcl,
			boolean withTime) {
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		// Each field is parsed before any state is used, so a non-numeric string throws
		// NumberFormatException out of the constructor.
		int nYear = Integer.parseInt(sYear);
		year = sYear;
		int nMonth = Integer.parseInt(sMonth);
		month = sMonth;
		int nDayMonth = Integer.parseInt(sDayMonth);
		dayMonth = sDayMonth;
		int nHour = Integer.parseInt(sHour);
		hour = sHour;
		int nMinute = Integer.parseInt(sMinute);
		minute = sMinute;
		int nSecond = Integer.parseInt(sSecond);
		second = sSecond;
	
		// With a marker the hour is taken as 12-hour: "12" AM gives 0, "3" PM gives 15, "12" PM
		// stays 12. Any marker other than "am" counts as PM.
		if (sAM_PM!=null) {
			tracer.debug("AM_PM is required");
			if (sAM_PM.equalsIgnoreCase("am")) {
				isAm = true;
				if (nHour==12)
					nHour = 0;
			} else { 
				if (nHour!=12)
					nHour += 12;
			}
		}
		
		locale = lcl;
		// TimeZone.getTimeZone falls back to GMT for an unknown ID instead of failing.
		timeZone = TimeZone.getTimeZone(tmZone);
		calendar = Calendar.getInstance(timeZone, locale);
		// Calendar months are zero-based, so month "1" becomes 0 (January). Milliseconds keep the
		// value from getInstance, so they are not zeroed.
		calendar.set(nYear, nMonth - 1, nDayMonth, nHour, nMinute, nSecond);
		date = calendar.getTime();
		if (withTime)
			dateFormat = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, locale);
		else
			dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		dateFormat.setTimeZone(TimeZone.getTimeZone(tmZone));
		dateFormat.setLenient(true);
	}	
	public DateUtil(
			String sYear,
			String sMonth,
			String sDayMonth,
			String sHour,
			String sMinute,
			String sAM_PM,
			String tmZone,
			Locale lcl,
			boolean withTime) {
			this(sYear, sMonth, sDayMonth, sHour, sMinute, "0", sAM_PM, tmZone, lcl, withTime);
	}

	/**
	 * This path leaves the string fields null, so the getters derive them from the calendar on
	 * first call.
	 */
	public DateUtil(Date theDate, Locale theLocale, TimeZone tmZone, boolean withTime) {
		
		date = theDate;
		locale = theLocale;
		timeZone = tmZone;

		if (withTime)
			dateFormat = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, theLocale);
		else
			dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, theLocale);
		dateFormat.setTimeZone(tmZone);
		calendar = Calendar.getInstance(tmZone, theLocale);
		calendar.setTime(theDate);
		dateFormat.setLenient(true);
	}

	/**
	 * dateFormat is set by every constructor, so the error branch is not reached through them.
	 */
	public String format() throws CmnException {

		if (dateFormat != null)
			return dateFormat.format(date);
		else
			throw new CmnException(1502, null, null);
	}
	/**
	 * Returns the given date formatted in DateFormat.SHORT style, according to the locale, in GMT.
	 * @param theDate
	 */
	public static final String formatToGMT (Date theDate, Locale theLocale, boolean withTime) {
		DateFormat df=null;
		if (withTime)
			df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, theLocale);
		else
			df = DateFormat.getDateInstance(DateFormat.SHORT, theLocale);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		return df.format(theDate);
	}
	
	/**
	 * Returns the String given as parameter, parsed in DateFormat.SHORT, according to the locale, in GMT. The 
	 * String has to be formatted as DateFormat.SHORT
	 * @param date
	 * @throws CmnException if the String cannot be parsed
	 */
	public static final Date parseToGMT (String date, Locale locale) throws CmnException {

		// Always expects date and time parts, even though formatToGMT can write a date without
		// time, which then fails to parse here.
		DateFormat df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, locale);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return df.parse(date);
		} catch (ParseException e) {
			Object[] msgParams = {DisplayNamesBundle.getStringFromBundle(locale, "undefined") };
			throw new SlmException (9905, null, msgParams);
		}
	}
		
	public final String getAM_PM() {
			return (calendar.get(Calendar.AM_PM))==Calendar.AM?"AM":"PM";
	}
	
	public Date getDate() {
		return date;
	}

	public final String getDayMonth() throws CmnException {

		try {
			if (dayMonth==null)
				dayMonth = new Integer(calendar.get(Calendar.DAY_OF_MONTH)).toString();
			return dayMonth;
		} catch (Exception e) {
			throw new CmnException (1502, null, null);
		}
	}
	
	public final String getHour() throws CmnException {
		try {
			if (hour==null) {
				int h = calendar.get(Calendar.HOUR_OF_DAY);
				// Converts 24-hour values for 12-hour locales: 0 becomes 12, 12 stays 12, 15
				// becomes 3.
				if (requireAM_PM(this.locale)) {
					// Midnight is shown as 12 in 12-hour format
					if (h==0)
						h=12;
					hour = new Integer(h==12 ? h : h % 12).toString();
				} else
					hour = new Integer(h).toString();
			}
			return hour;
		} catch (Exception e) {
			throw new CmnException (1502, null, null);
		}
	}
	
	/**
	 * @return a String representing the minute for the given date
	 * @throws CmnException if the minute cannot be retrieved
	 */
	public final String getMinute() throws CmnException {
		try {
			if (minute==null) {
				minute = new Integer(calendar.get(Calendar.MINUTE)).toString();
			}
			return minute;
		} catch (Exception e) {
			throw new CmnException (1502, null, null);
		}
	}
	
	/**
	 * Return a String array containing the names of the twelve months, as they appear inside a
	 * DateFormat.LONG date-time text for the given locale.
	 * @param currentLocale
	 * @return A String array containing the names of the months of the year.
	 */
	public static final String[] getMonthDisplayNames(Locale currentLocale) {
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, currentLocale);
	
	// The month name is extracted from the long date text through the month field position.
		String[] monthStrInDate = new String[12];
	
	
		// Day 14 of each month in 1973 is used only so every month name appears; the year has no
		// other role.
		Calendar currentDate = Calendar.getInstance(currentLocale);
		String currentMonth = "";
		for (int i = 0; i<12; i++) {
			currentDate.set(1973, i, 14);
			FieldPosition fieldPos= new FieldPosition(DateFormat.MONTH_FIELD);
			currentMonth=df.format(
					currentDate.getTime(), 
					new StringBuffer(), 
					fieldPos).toString();
			// Cuts just the month name out of the long text using the field position the formatter
			// filled in.
			monthStrInDate[i] = 
				currentMonth.substring(
					fieldPos.getBeginIndex(),
					fieldPos.getEndIndex());
		}
		return monthStrInDate;
	}
	
	/**
	 * @return a String representing the month for the given date
	 * @throws CmnException if the month cannot be retrieved
	 */
	public final String getMonth() throws CmnException {

		try {
			if (month==null) {
				month = new Integer(calendar.get(Calendar.MONTH)+1).toString();
			}
			return month;
		} catch (Exception e) {
			throw new CmnException (1502, null, null);
		}
	}

	
	/**
	 * @return a String representing the year for the given date
	 * @throws CmnException if the year cannot be retrieved
	 */
	public final String getYear() throws CmnException {

		try {
			if (year==null)
				year = new Integer(calendar.get(Calendar.YEAR)).toString();

			return year;
		} catch (Exception e) {
			throw new CmnException (1502, null, null);
		}
	}

		/**
		 * @return true if the long time format of the locale shows an AM/PM marker
		 */
		public static final boolean requireAM_PM(Locale locale) {
			DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG, locale);
			
			FieldPosition fieldPos= new FieldPosition(DateFormat.AM_PM_FIELD);
			df.format(
					new Date(), 
					new StringBuffer(), 
					fieldPos);
			
			// A format with no marker leaves the end index at 0, so it is treated as 24-hour;
			// a marker at the start still has a positive end index.
			if (fieldPos.getEndIndex()>0)
				return true;
			else
				return false;
		}

		
}
