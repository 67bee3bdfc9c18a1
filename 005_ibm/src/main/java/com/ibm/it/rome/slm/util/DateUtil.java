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
 * <b>Classname:</b> com.ibm.it.rome.slm.util.DateUtil<BR>
 * This class contains the method for creating and showing the date object.
 * The class can be used both for creating a date from standar string format or locale
 * specific (tipical used from JSP and common JavaBeans) and for the representation
 * of the date fromatted as well for specific locale.
 * To format and represent a Date Object the format method is used.
 *
 */
public class DateUtil {
    private final static String COPYRIGHT="(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    private Calendar	calendar = null;			    
    private Date	date = null;                        
    private DateFormat	dateFormat = null;         
    private Locale	locale = null;		    
    private String	year = null;
    private String	month = null;
    private String	dayMonth = null;
    private String	hour = null;
    private String	minute = null;
    private String	second = null;
    private boolean	isAm = false;   
    private TimeZone	timeZone = null;
    
    private TraceHandler.TraceFeeder tracer = null;

    
    /**
    * DateUtil contructor:
    * Creates this object on the basis of a Date object, the locale and the time zone.
    *
    * @param date Date date object
    * @param locale Locale for formatting the data
    * @param timeZone TimeZone (represent the timezone of the transmitted date time) <b>Notice that no transaltion is made </b>.
    * @param withTime boolean. If false it creates the DateFormat with only date else with date and time.
    *
    */
    public DateUtil(Date date, Locale locale, TimeZone timeZone, boolean withTime) {
       	
    	// The getters below rebuild the fields from the calendar, because this constructor leaves
    	// year, month and the other string fields null.
    	tracer = new TraceHandler.TraceFeeder(this.getClass());
        
        this.date = date;
        this.locale = locale;
	this.timeZone = timeZone;
	    
	//Create the simple date format object for transalting the data.
    	if (withTime) {
            this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                             DateFormat.SHORT,
                                                             locale);
	} else {
	    this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}
            
	// The format shows the date in the given zone with no conversion, so the same instant can
	// print differently for different zones.
	this.dateFormat.setTimeZone(timeZone);

    	//Create the calendar object for creating the data string.
        this.calendar = Calendar.getInstance(timeZone, locale);
        this.calendar.setTime(date);
	// Lenient, so parsing out-of-range values rolls over instead of failing.
	this.dateFormat.setLenient(true);
	
    }
    
    /**
    * Creates this object on the basis of a standar string representing a date
    * for a specific locale and time zone.
    *
    * @param year String year
    * @param month String month, in the standard way with January the 1 month, February the second ...
    * @param dayMonth String day of month (0-31)
    * @param hour String hour. This could be in the range 0-23 if there is no AM_PM to indicate the
    *	time passed is a 24 time representation and 0-12 if the representation is a 12 time representation.
    * @param minute String minute (0-59)
    * @param second String second (0-59)
    * @param amPm String "AM" or "PM" (Possible null. If null we assume the time passed is a 24 hours rapresentation)
    * @param timeZoneStr String the time zone correspondent to the local date represented
    * @param locale Locale of the standard representation
    * @param withTime boolean. If false it creates the DateFormat with only date else with date and time.
    *
    */
    public DateUtil(String year, String month, String dayMonth, String hour, String minute,
		    String second, String amPm, String timeZoneStr, Locale locale, boolean withTime) {
        
        tracer = new TraceHandler.TraceFeeder(this.getClass());
	    
        // Each field throws NumberFormatException on null or non-numeric text, before any state
        // past the tracer is set.
        int yearInt		= Integer.parseInt(year);
	// The strings are kept exactly as given, so the getters return, for example, "07" and not "7".
	this.year 	= year;

        int monthInt	= Integer.parseInt(month);
	this.month	= month;
	    
        int dayMonthInt	= Integer.parseInt(dayMonth);
	this.dayMonth	= dayMonth;
	    
        int hourInt		= Integer.parseInt(hour);
	this.hour		= hour;

   	int minuteInt	= Integer.parseInt(minute);
	this.minute 	= minute;
		
	int secondInt	= Integer.parseInt(second);
	this.second 	= second;
	    
        //Adjust the hour if the AM/PM is indicated 
	if (amPm != null){
		        
	tracer.debug("AM_PM is required by received date representation.");
		        
            if (amPm.equalsIgnoreCase("am")) {
			    
                isAm = true;
			    
                // Converts to 24-hour time: 12 AM becomes 0, and any other AM hour stays as it is.
                if (hourInt == 12) {
			    
			hourInt = 0;
                }
            } else {
		
		// Any value other than "am", ignoring case, counts as PM: 12 PM stays 12, and 3 PM becomes
		// 15.
		if (hourInt != 12) {
			    
                hourInt += 12;
		}
            }
        }
		
	this.locale = locale;
	// An unknown zone id gives GMT, as TimeZone.getTimeZone does for ids it does not recognize.
	this.timeZone = TimeZone.getTimeZone(timeZoneStr);

	// The calendar has to use the zone set on the line above; using the field before it is set
	// would give a calendar with no zone.
	calendar = Calendar.getInstance(timeZone, this.locale);
	// Calendar months start at 0, so month "1" is January. The calendar is lenient by default, so
	// values out of range roll over, for example day 32 of January becomes February 1. The
	// milliseconds of the current time are not cleared and carry over into the date.
	calendar.set(yearInt, monthInt-1, dayMonthInt, hourInt, minuteInt, secondInt);
	this.date = calendar.getTime();

	//Create the simple date format object for transalting the data.
     	if (withTime) {
            this.dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                             DateFormat.SHORT,
					                     this.locale);
	} else {
	    this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, this.locale);
	}

        this.dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneStr));
	this.dateFormat.setLenient(true);
	}

	/**
    	* Creates this object on the basis of a standar string representing a date
    	* for a specific locale and time zone.
	* In this case the second is not set and 0 is used as default value.
    	*
    	* @param year String year
    	* @param month String month, in the standard way with January the 1 month, February the second ...
    	* @param dayMonth String day of month (0-31)
    	* @param hour String hour. This could be in the range 0-23 if there is no AM_PM to indicate the
    	*	time passed is a 24 time representation and 0-12 if the representation is a 12 time representation.
    	* @param minute String minute (0-59)
    	* @param amPm String "AM" or "PM" (Possible null. If null we assume the time passed is a 24 hours rapresentation)
    	* @param timeZoneStr String the time zone correspondent to the local date represented
    	* @param locale Locale of the standard representation
  	* @param withTime boolean. If false it creates the DateFormat with only date else with date and time.
    	*
    	*/
	public DateUtil(String year, String month,String dayMonth, String hour, String minute,
                    String amPm, String timeZoneStr, Locale locale, boolean withTime) {
		
	// second not specified
 	this(year, month, dayMonth, hour, minute, "0", amPm, timeZoneStr, locale, withTime);
	}


    /**
     * Method for formatting the date in a representation on the basis of the
     * current locale.
     * 
     * @return String represent the date formatted without the Java meaning of No internationalizazion because
     * it contains strings not to be translated and then it generate an 
     * I18N warning
     */
    public String format() throws CmnException {

        if (this.dateFormat != null) {

            return (dateFormat.format(this.date));

        } else {

            // The constructors always set dateFormat, so this branch only guards against a null
            // format.
            throw new CmnException ("CODIF1502E", null, null);
        }
    }

    /**
     * Retrive the date object from this Class.
     *
     * @return Date date that represent the date replied from this class.
     */
    public Date getDate () {

        return this.date;

    }

    
    /**
     * Retrive the String that represents the year of this object
     *
     * @return String year
     */
    public final String getYear() throws CmnException{
	
	try {
		
		if (this.year == null) {
			// Set once and cached; any runtime failure, such as a null calendar, is reported as
			// CODIF1502E.
			this.year = new Integer(this.calendar.get(Calendar.YEAR)).toString();
		}
		return this.year;
	}
	catch (Exception e) {
	    
		throw new CmnException ("CODIF1502E", null, null) ;
	}
    }

    /**
     * Retrive the String that represents the month of this object in the standard.
     * January is represented by 1, February 2
     *
     * @return String month
     */
    public final String getMonth() throws CmnException{
	
	try {
	    if (this.month == null) {

		// Calendar.MONTH starts at 0, so the value is shifted to 1 to 12.
		this.month = new Integer(this.calendar.get(Calendar.MONTH) + 1).toString();
	    }
	    
	    return this.month;
	}
	catch (Exception e) {
	    
            throw new CmnException ("CODIF1502E", null, null) ;
	}
    }

    /**
     * Retrive the String that represents the day of the month.
     *
     * @return String day month
     */
    public final String getDayMonth() throws CmnException {
	
	try {
	    if (this.dayMonth == null) {

		this.dayMonth = new Integer(this.calendar.get(Calendar.DAY_OF_MONTH)).toString();
	    }
	    
	    return this.dayMonth;
	}
	catch (Exception e) {
	    
            throw new CmnException ("CODIF1502E", null, null) ;
	}
    }

    /**
     * Retrive the String that represents the hour of the day
     * If the locale requeries AM_PM this is a number in the range 1-12 else 0-23
     *
     * @return String hour
     */
    public final String getHour() throws CmnException {
        
	try {

	    if (this.hour == null) {
	    
	        //retrive the hour (Calendar.AM_PM feild onmit the value AM or PM)
		int intHour = this.calendar.get(Calendar.HOUR_OF_DAY);

		// In 12-hour locales hour 0 shows as 12 and hours 13 to 23 as 1 to 11, for example 15
		// gives "3".
		if (requireAM_PM(this.locale)) {
		    if (intHour == 0)
		        intHour = 12;

		    //If is 12 (12:00PM) the value is the same, else is the remainder with 12	
		    intHour = (intHour == 12)?12:intHour%12;
			
	        }
		this.hour = new Integer(intHour).toString();
	    }
	    
	    return this.hour;
	}
	catch (Exception e) {
	    
            throw new CmnException ("CODIF1502E", null, null) ;
	}
    }
    
    /**
     * Retrive the String that represents the minute of the hour (0-59)
     *
     * @return String minute
     */
    public final String getMinute() throws CmnException {
        
	try {

	    if (this.minute == null) {
	    
		this.minute = new Integer(this.calendar.get(Calendar.MINUTE)).toString();
	    }
	    
	    return this.minute;
	}
	catch (Exception e) {
	    
            throw new CmnException ("CODIF1502E", null, null) ;
	}
    }

    
    /**
     * Retrive the String that represents the AM or PM for the hour of the day.
     *
     * @return String AM or PM
     */
    public final String getAM_PM() {
        
	    // Taken from the calendar, so it holds even when the hour string came from the
	    // constructor.
	    return (this.calendar.get(Calendar.AM_PM) == Calendar.AM)?"AM":"PM";
    }

    /**
     * Returns a boolean if this locale need AM or PM by calling his hours.
     * true if the locale requeries AM_PM
     *
     * @return boolean (@see AM_PM)
     */
    public final static boolean requireAM_PM(Locale locale) {
        
        DateFormat	fmt = DateFormat.getTimeInstance(java.text.DateFormat.LONG, locale);
	    
        FieldPosition   fpos = new FieldPosition(DateFormat.AM_PM_FIELD);
        
	//Retrive a standard date, shall be good for all locale (is the hacker version!).
	fmt.format(new java.util.Date(), new StringBuffer(), fpos);
        // A format with no marker leaves the end index at 0; a marker at the start still has a
        // positive end index.
        if (fpos.getEndIndex() > 0)
            return true;
         else
            return false;

    }

    /**
     * Returns a String array (size 12 months) that represnets the
     * month's name for a specific locale. 
     * 
     * @param locale Locale for the name
     *
     * @return String[] array containin all month string.
     */
    public static final String[] getMonthDisplayNames(Locale locale) {
	    
	DateFormat	fmt = DateFormat.getDateTimeInstance(java.text.DateFormat.LONG,
							     java.text.DateFormat.LONG, 
							     locale);
	    
	// Holds exactly twelve names, January at index 0; a thirteenth month, where a calendar has
	// one, is not included.
	String[]	months = new String[12];
	Calendar	calendar = Calendar.getInstance(locale);

	//iterate for all months
        for (int i=0; i<12; i++) {
	    // A fixed mid-month day is used so that no month rolls over into the next, which can
	    // happen on the 29th to 31st.
	    calendar.set(1973, i, 14);
	    FieldPosition fpos = new FieldPosition(java.text.DateFormat.MONTH_FIELD);
	    StringBuffer sb = new StringBuffer();
	    // Only the month part of the formatted date and time is cut out, using the field position
	    // set during the format call.
	    months[i] = fmt.format(calendar.getTime(), sb, fpos).toString().substring(fpos.getBeginIndex(), fpos.getEndIndex());
        }
	    
        return months;
	    
    }

	

    /**
    * Returns a String that is the equivalent with respect to GMT of the date passed 
    * in the time zone of this string. This method uses locale as default (DateFormat.SHORT)
    *
    * @param Date date
    * @param Locale locale
    * @param boolean withTime (if true the method uses DateFormat with date and time else only date)
    * @return String that is the equivalent with respect to GMT
    */    
    public final static String formatToGMT(Date date, Locale locale, boolean withTime) {
	    
	//Create the simple date format object for transalting the data.
	DateFormat dateFormat = null;
    	if (withTime) {
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                        DateFormat.SHORT,
                                                        locale);
	} else {
	    dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}
		
	//Set GMT time zone to date format
	TimeZone timeZoneGMT = TimeZone.getTimeZone("GMT");
        dateFormat.setTimeZone(timeZoneGMT);

	return (dateFormat.format(date));

	}


    /**
    * Returns a Date that is the equivalent with respect to GMT of the date string passed 
    * in the time zone of this string. This method uses locale as default (DateFormat.SHORT)
	*
    * @param String dateStr
    * @param Locale locale       
	* @return Date that is the equivalent with respect to GMT recevied
	* @exception CmnException if the date passed cannot be parsed
	*/    
	public final static Date parseToGMT(String dateStr, Locale locale) throws CmnException{
	    
	//Create the simple date format object for transalting the data.
	DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
	                                                        DateFormat.SHORT,
	                                                        locale);
		
	//Set GMT time zone to date format
	TimeZone timeZoneGMT = TimeZone.getTimeZone("GMT");
	dateFormat.setTimeZone(timeZoneGMT);
        try {
	    // The text must match the locale's short date and time pattern; text with only a date
	    // fails and becomes CODWI7905E.
	    return dateFormat.parse(dateStr);
        }
        catch (ParseException e) {

	    throw new SlmException("CODWI7905E",
                                   null,
                                   new Object[] {DisplayNamesBundle.getStringFromBundle(locale,"undefined")});
        }

    }


    /**
    * Returns the order of day, month and year in the short date format of the
    * given locale ("mm_dd_yyyy", "dd_mm_yyyy" or "yyyy_mm_dd").
	*
    * @param Locale locale       
	* @return String the date mask, "mm_dd_yyyy" if no other order is recognized
	*/    
    final static public String getDateMask(Locale locale) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        FieldPosition monthFp = new FieldPosition(DateFormat.MONTH_FIELD);
        FieldPosition yearFp = new FieldPosition(DateFormat.YEAR_FIELD);
        FieldPosition dayFp = new FieldPosition(DateFormat.DATE_FIELD);
        Date date = new Date();
        // Each field is located in its own buffer so that the indexes are comparable
        df.format(date,new StringBuffer(),monthFp);
        df.format(date,new StringBuffer(),yearFp);
        df.format(date,new StringBuffer(),dayFp);
        final int dayIndex = dayFp.getBeginIndex();             
        final int monthIndex = monthFp.getBeginIndex();             
        final int yearIndex = yearFp.getBeginIndex(); 
        // Any order that is not listed, or a field that is not found and so has index 0, falls
        // through to the default.
        if (monthIndex<dayIndex && dayIndex<yearIndex)
            return "mm_dd_yyyy";
        if (dayIndex<monthIndex && monthIndex<yearIndex)
            return "dd_mm_yyyy";
        if (yearIndex<monthIndex && monthIndex<dayIndex)
            return "yyyy_mm_dd";
        //Default
        return "mm_dd_yyyy";
    }

}
