/*
 * Supplies the current instant as epoch milliseconds or as a Date, and a new Calendar set to the
 * UTC time zone, each read afresh on every call.
 */
package com.ibm.it.rome.itam.utils.date;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeManager
{

	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	public static final long ONE_MINUTE_MS = 60000;

	/**
	 * @return number of millis since 1970
	 */
	public static long getTime(){
		return System.currentTimeMillis();
	}

	public static Date getDate(){
		return new Date();
	}

	public static Calendar getGmtCalendar(){
		return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	}

}
