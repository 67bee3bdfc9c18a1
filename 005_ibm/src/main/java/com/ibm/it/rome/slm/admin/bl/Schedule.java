package com.ibm.it.rome.slm.admin.bl;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A start time plus a repeat period, made of a rate type and a count of units. The default is
 * monthly with a count of 1. Both scan-time getters step from start using the local time zone.
 */
public class Schedule {

	///////////////////////////////////////////////////////////////////////////
	// Class fields
	///////////////////////////////////////////////////////////////////////////

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	private Date start = new Date();
	private short rateType = DEFAULT_RATE_TYPE;
	private int rateValue = DEFAULT_RATE_VALUE;

	///////////////////////////////////////////////////////////////////////////
	// Public constants
	///////////////////////////////////////////////////////////////////////////

	public static final short RATE_TYPE_ONCE = 0;
	public static final short RATE_TYPE_DAYLY = 1;
	public static final short RATE_TYPE_WEEKLY = 2;
	public static final short RATE_TYPE_MONTHLY = 3;

	public static final short DEFAULT_RATE_TYPE = RATE_TYPE_MONTHLY;
	public static final short DEFAULT_RATE_VALUE = 1; // once a month

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	public Schedule() {
	}

	public Schedule(Date start, short rateType, int rateValue) {
		this.start = start;
		this.rateType = rateType;
		this.rateValue = rateValue;
	}

	///////////////////////////////////////////////////////////////////////////
	// Getters
	///////////////////////////////////////////////////////////////////////////

	public short getRateType() {
		return rateType;
	}

	public int getRateValue() {
		return rateValue;
	}

	public Date getStart() {
		return start;
	}

	///////////////////////////////////////////////////////////////////////////
	// Setters
	///////////////////////////////////////////////////////////////////////////

	public void setRateType(short rateType) {
		this.rateType = rateType;
	}

	public void setRateValue(int rateValue) {
		this.rateValue = rateValue;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	///////////////////////////////////////////////////////////////////////////
	// Execution methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the last scheduled scan time.
	 * @return null if the schedule has not started yet.
	 */
	public Date getLastScheduledScanTime() {

		if (start == null) {
			return null;
		}

		Date now = new Date();

		// Schedule not already started
		if (start.after(now)) {
			// A start that is still in the future means no scan has happened yet.
			return null;
		}

		// Once mode or unconsistent
		if (rateType == RATE_TYPE_ONCE || rateValue <= 0) {
			// A rate value of zero or below would never move the date forward, so it is handled
			// like a once-only schedule and returns the start.
			return start;
		}

		// Calendar initialization
		GregorianCalendar date = new GregorianCalendar();
		date.setTime(start);
		Calendar today = new GregorianCalendar();
		today.setTime(now);

		// Calendar field to change
		int calRateType = getCalendarRateType();

		// Update temp date (in the past) until it is in the future
		int steps = 0;
		while (!date.after(today)) {
			// The step loop keeps adding one period until the date is strictly later than now, so
			// a start exactly equal to now still moves forward one step. For example, a start on
			// Jan 10, monthly rate 2, and now on Jun 1 gives Mar 10, May 10, Jul 10. Each step is
			// counted from the start, so a Jan 31 start with a monthly rate lands on Feb 28 or 29
			// and then again on Mar 31.
			date.setTime(start);
			date.add(calRateType, ++steps * rateValue);
		}
		// Reset date to the past
		date.setTime(start);
		date.add(calRateType, (steps - 1) * rateValue);

		// Return date
		return date.getTime();
	}

	/**
	 * Returns the next scheduled scan time.
	 * To get the last one: getLastScheduledScanTime().
	 * @return null if the schedule has already finished.
	 */
	public Date getNextScheduledScanTime() {

		if (start == null) {
			return null;
		}

		Date now = new Date();

		// Schedule not already started
		if (start.after(now)) {
			// Before the start time, the first scan is the start itself.
			return start;
		}

		// Once mode or unconsistent
		if (rateType == RATE_TYPE_ONCE || rateValue <= 0) {
			// A once-only schedule that has already started has no further scan. A rate value of
			// zero or below would loop forever, so it is handled the same way.
			return null;
		}

		// Calendar initialization
		GregorianCalendar date = new GregorianCalendar();
		date.setTime(start);
		Calendar today = new GregorianCalendar();
		today.setTime(now);

		// Calendar field to change
		int calRateType = getCalendarRateType();

		// Update temp date until it is in the future
		int steps = 0;
		while (!date.after(today)) {
			date.setTime(start);
			date.add(calRateType, ++steps * rateValue);
		}

		// Return date
		return date.getTime();
	}

	///////////////////////////////////////////////////////////////////////////
	// Private methods
	///////////////////////////////////////////////////////////////////////////

	// Converts the rateType into a Calendar one to use in Date manipulation
	private int getCalendarRateType() {

		// RATE_TYPE_ONCE and any unknown rate type both map to YEAR. The getters never call this
		// method for ONCE, because the ONCE case returns earlier.
		switch (rateType) {
			case RATE_TYPE_ONCE:
				return Calendar.YEAR;

			case RATE_TYPE_DAYLY:
				return Calendar.DAY_OF_YEAR;

			case RATE_TYPE_WEEKLY:
				return Calendar.WEEK_OF_YEAR;

			case RATE_TYPE_MONTHLY:
				return Calendar.MONTH;
		}

		return Calendar.YEAR;
	}
}
