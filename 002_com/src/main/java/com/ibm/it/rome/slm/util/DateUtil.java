package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wraps one instant with a locale and time zone. The field getters return text: either the strings
 * given to the string constructor, or values taken lazily from the calendar and then cached.
 */
public class DateUtil {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " +
		"All rights reserved.";

    private Calendar calendar = null;
	private Date date = null;
	private DateFormat dateFormat = null;
	private Locale locale = null;
    private String year = null;
    private String month = null;
    private String dayMonth = null;
    private String hour = null;
    private String minute = null;
    private String second = null;
    private boolean isAm = false;

    private TimeZone timeZone = null;
    private TraceHandler.TraceFeeder tracer = null;

	/**
	 * Creates an instance of DateUtil
	 * @param date The Date to set.
	 * @param locale The Locale to set.
     * @param timeZone The TimeZone to set.
     * @param withTime If it is true the complete date is formatted, otherwise only the date is formatted.
	 */
	public DateUtil(Date date, Locale locale, TimeZone timeZone, boolean withTime) {
        // Field strings stay null here, so every getter works them out from the calendar in the
        // given time zone.
        tracer = new TraceHandler.TraceFeeder(this.getClass());
		this.date = date;
		this.locale = locale;
		this.timeZone = timeZone;
        if ( withTime ) {
    		dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        } else {
    		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        }
        // Both the formatter and the calendar use the same zone, so format() and the field getters
        // agree on the day and hour.
        dateFormat.setTimeZone(timeZone);
		calendar = Calendar.getInstance(timeZone, locale);
		calendar.setTime(date);
		// Lenient mode lets out-of-range fields roll over instead of being rejected.
		dateFormat.setLenient(true);
	}

	/**
	 * Creates a instance of DateUtil
	 * @param year : The year to set.
     * @param month : The month to set.
     * @param dayMonth : The day of month to set.
     * @param hour : The hour to set in the style appropriate for the passed locale.
     * @param minute : The minute to set in the style appropriate for the passed locale.
     * @param second : The second to set.
     * @param amPm : Specify if the HOUR_OF_DAY field is AM o PM. If this field is <code>null</code>, it states that 
     * the hour field has already been converted to a 24-hour style (required by Calendar class.)
     * @param timeZoneID : The ID of the timeZone to set.
	 * @param localeInput : The Locale to set.
     * @param withTime : <code>true</code> if the DateFormat is completed with time.
	 */
	public DateUtil(String year,
                    String month,
                    String dayMonth,
                    String hour,
                    String minute,
                    String second,
                    String amPm, // may be null: hour is already calculated for 24 hour style
                    String timeZoneID,
                    Locale localeInput,
                    boolean withTime)
    {
        tracer = new TraceHandler.TraceFeeder(this.getClass());
        // Each field is parsed before anything else is set, so NumberFormatException comes out on
        // the first non-numeric part. The original strings are kept, so the getters later return
        // them unchanged. For example, "07" stays "07", and a 12-hour hour stays in 12-hour form.
        int iYear = Integer.parseInt(year);
        this.year = year;
        int iMonth = Integer.parseInt(month);
        this.month = month;
        int iDayMonth = Integer.parseInt(dayMonth);
        this.dayMonth = dayMonth;
        int iHour = Integer.parseInt(hour);
        this.hour = hour;
        int iMinute = Integer.parseInt(minute);
        this.minute = minute;
        int iSecond = Integer.parseInt(second);
        this.second = second;
        // 12-hour to 24-hour conversion. "12" AM gives 0, "1" PM gives 13, and "12" PM stays 12.
        // Any text other than "am" is treated as PM.
        if ( amPm != null ) {  // hour is required by date representation in 12 hour style, so translate to 24 hour
            tracer.debug("AM_PM is required by received date representation.");
            if ( amPm.equalsIgnoreCase("am") ) {
                this.isAm = true; // record the fact in case the client wishes to print it
                if ( iHour == 12 )
                    iHour = 0;
            } else {
                if ( iHour != 12 )
                    iHour += 12;
            }
        }
        this.locale=localeInput;
        this.timeZone = TimeZone.getTimeZone(timeZoneID);

        this.calendar = Calendar.getInstance(this.timeZone, locale);
        // Calendar months are zero-based, so the 1-based input month is reduced by one.
        // Out-of-range values roll over, because Calendar is lenient by default.
        calendar.set(iYear, iMonth - 1, iDayMonth, iHour, iMinute, iSecond);
        this.date = calendar.getTime();
        
        if ( withTime ) {
            this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, this.locale);
        } else {
            this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, this.locale);
        }
        this.dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        this.dateFormat.setLenient(true);
	}

	/**
         * Constructs a date using hh:mm and am_pm. Seconds assumed 00
	 * @param year : The year to set.
                 * @param month : The month to set.
                 * @param dayMonth : The day of month to set.
                 * @param hour : The hour to set in the style appropriate for the passed locale.
                 * @param minute : The minute to set in the style appropriate for the passed locale.
                 * @param amPm : Specify if the HOUR_OF_DAY field is AM o PM. If this field is <code>null</code>, it states that 
                 * the hour field has already been converted to a 24-hour style (required by Calendar class.)
                 * @param timeZoneID : The ID of the timeZone to set.
	 * @param localeInput : The Locale to set.
     * @param withTime : <code>true</code> if the DateFormat is completed with time.
	 */
	 public DateUtil(String year,
                             String month,
                             String dayMonth,
                             String hour,
                             String minute,
                             String amPm, // may be null: hour is already calculated for 24 hour style
                             String timeZoneID,
                             Locale localeInput,
                             boolean withTime)
     {
     	// Delegates with second "0", so the seconds are always zero for this form.
     	this(year, month, dayMonth, hour, minute, "0", amPm, timeZoneID, localeInput, withTime);
     }     
	public String format() throws CmnException {
		if (dateFormat != null) {
			return dateFormat.format(date);
		} else {
			throw new CmnException("CODIF1502E");
		}
	}

	public Date getDate() {
		return date;
	}
	
	/**
	 * The value is worked out only when no string was supplied, then cached. Later changes cannot
	 * happen anyway, because the calendar is never changed after construction.
	 */
	public final String getYear() throws CmnException {
        try {
            if ( this.year == null ) {
                this.year = (new Integer(calendar.get(Calendar.YEAR))).toString();
            }
        } catch (Exception e) {
        	throw new CmnException("CODIF1502E");
        }
		return this.year;    
	}
	
	public final String getMonth() throws CmnException {
        try {
            if ( this.month == null ) {
			    this.month = (new Integer(calendar.get(Calendar.MONTH) + 1)).toString();
            }
        } catch (Exception e) {
        	throw new CmnException("CODIF1502E");
        }
		return this.month;    
	}
	
	public final String getDayMonth() throws CmnException {
        try {
            if ( this.dayMonth == null ) {
                this.dayMonth = (new Integer(calendar.get(Calendar.DAY_OF_MONTH))).toString();
            }
        } catch (Exception e) {
        	throw new CmnException("CODIF1502E");
        }
		return this.dayMonth;    
	}
	
	public final String getHour() throws CmnException {
        try {
            if ( this.hour == null ) {
                int i = calendar.get(Calendar.HOUR_OF_DAY);
                
                // Locales that show AM/PM get a 12-hour value. Hour 0 becomes 12, hour 13 becomes
                // 1, and hour 12 stays 12. Other locales get 0-23.
                if ( requireAM_PM(this.locale)) {
                    if (i == 0) { // Converting from 24 hour style to 12 hour style
                        i = 12;
                    }
                    if (i != 12) {
                        i = i % 12;
                    }

                    this.hour = (new Integer(i)).toString();
                } else {
                    this.hour = (new Integer(i)).toString();
                }
            }
        } catch (Exception e) {
        	throw new CmnException("CODIF1502E");
        }
		return this.hour;    
	}

	public final String getMinute() throws CmnException {
        try {
            if ( this.minute == null ) {
                    this.minute = (new Integer(calendar.get(Calendar.MINUTE))).toString();
            }
        } catch (Exception e) {
        	throw new CmnException("CODIF1502E");
        }
		return this.minute;    
	}

	public final String getAM_PM() {
		// Always taken from the calendar, even when an amPm string was passed to the constructor.
		int iAmPm = calendar.get(Calendar.AM_PM);
		return (iAmPm == Calendar.AM) ? "AM" : "PM"; 
	}

	/**
	 * The end index of a field that is missing from the pattern stays 0, while a marker, even one
	 * at the start, has a positive end index.
	 */
	public final static boolean requireAM_PM(Locale locale) {
        DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG, locale);

        FieldPosition fp = new FieldPosition(DateFormat.AM_PM_FIELD);
        df.format(new Date(), new StringBuffer(), fp);

        return (fp.getEndIndex() > 0);
	}

	public final static String[] getMonthDisplayNames(Locale locale) {
        // Each name is cut out of a full LONG date-time string by using the position of the month
        // field. This gives the name as that locale writes it within a date.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
		String[] values = new String[12];
		
		Calendar cal = Calendar.getInstance(locale);
		
		for (int i = 0; i < values.length; i++) {
            // Day 14 exists in every month, so setting it never rolls over into the next month.
            // Index i is the zero-based month.
            cal.set(1973, i, 14);
            FieldPosition fp = new FieldPosition(DateFormat.MONTH_FIELD);
            values[i] = df.format(cal.getTime(), new StringBuffer(), fp).toString().substring(fp.getBeginIndex(), fp.getEndIndex());
        }
        
        return values;        
		
	}

    /**
     * Formats in GMT no matter what the default zone is. parseToGMT reads the same SHORT date-time
     * pattern back, but only when withTime is true.
     */
    public static final String formatToGMT(Date date, Locale locale, boolean withTime) {
        DateFormat _dateFormat = null;
        if ( withTime ) {
            _dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        } else {
            _dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        }
        _dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return _dateFormat.format(date);
    }

    public static final Date parseToGMT(String dateStr, Locale locale) throws CmnException {
        DateFormat _dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        _dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return _dateFormat.parse(dateStr);
        } catch (ParseException e) {
            // A text that does not match the locale's SHORT date-time pattern is reported as an
            // SlmException.
            throw new SlmException("CODWI7905E");
        }
    }
    
    /**
     * Returns the string mask corresponding to the format of
     * the datepicker format taking a locale as a parameter.
     * This is useful when a javascript function is called on a field
     * to convert that field's text into xd:date format 
     * (javascript date conversion functions do it on a specific order).  
     * @param locale
     */
    public final static String getDateMask(Locale locale) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		FieldPosition fp = new FieldPosition(DateFormat.MONTH_FIELD);
		FieldPosition fpy = new FieldPosition(DateFormat.YEAR_FIELD);
		FieldPosition fpd = new FieldPosition(DateFormat.DATE_FIELD);
		
        Date date = new Date();
		// each field is located in its own buffer so that the positions can be compared
		df.format(date, new StringBuffer(), fp);
		df.format(date, new StringBuffer(), fpy);
		df.format(date, new StringBuffer(), fpd);
		
		int pmonth = fp.getBeginIndex();
		int pyear = fpy.getBeginIndex();
		int pday = fpd.getBeginIndex();
		// Compares where the month, day and year fields start in the locale's SHORT pattern to
		// find their order.
		if ( pmonth < pday && pday < pyear ) {
			// US or Canadian style: m/d/y 
			return "mm_dd_yyyy";
		}
		else {
			if ( pday < pmonth && pmonth < pyear ) {
				// UK style: d/m/y
				return "dd_mm_yyyy";
			}
			else {
				if ( pyear < pmonth && pmonth < pday ) {
					// ISO 8601 style: y/m/d 
					return "yyyy_mm_dd";
				}
			}
		}
		// Orders that match none of the three known layouts fall back to month-day-year.
		return "mm_dd_yyyy";
    }
    
}
