package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Includes data manipulation functions (such as date arithmetic) that are
 * not included in Java standard library
 * 
 *
 */
public class DateUtilities {

	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	// Reference to the trace
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			DateUtilities.class);

	/**
	 * Returns the date instance in GMT without changing the time 
	 * For example: 3-May-1979 in IST => 3-May-1979 in GMT
	 * 
	 * @param date the date in the current locale
	 * @return <code>Date</code> the date in GMT that has the same time as @param date
	 */
	public static Date treatAsGMT(Date date) {
		trace.entry("treatAsGMT");
		if (date == null) {
			trace.exit("treatAsGMT");
			return null;
		} else {
			// Shifts the instant by the local offset so the same wall-clock time reads in GMT.
			// Example: 10:00 at UTC+5:30 has getTimezoneOffset -330, so 330 minutes are added and
			// the result shows 10:00 GMT.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			cal.setTimeInMillis(date.getTime());
			// getTimezoneOffset is positive west of GMT, hence the negation.
			cal.add(Calendar.MINUTE, -date.getTimezoneOffset());
			date = cal.getTime();
			trace.exit("treatAsGMT");
			return date;
		}
	}


}
