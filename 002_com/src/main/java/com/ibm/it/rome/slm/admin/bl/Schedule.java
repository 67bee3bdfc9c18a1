/*
 * Models a recurring scan schedule as a start date, a rate type (once, daily, weekly or monthly)
 * and a rate value that multiplies the interval. The last and next scan times are computed against
 * the current clock by stepping from start in whole multiples of the interval with
 * GregorianCalendar.
 */
package com.ibm.it.rome.slm.admin.bl;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Schedule {

  static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

  private Date start = new Date();
  private short rateType = RATE_TYPE_MONTHLY;
  private int rateValue = 1;

  public static final short RATE_TYPE_ONCE = 0;
  public static final short RATE_TYPE_DAYLY = 1;
  public static final short RATE_TYPE_WEEKLY = 2;
  public static final short RATE_TYPE_MONTHLY = 3;
  
  public static final short DEFAULT_RATE_TYPE = RATE_TYPE_MONTHLY;
  public static final short DEFAULT_RATE_VALUE = 1;

  // ------------------------------------------------
  //  FUNCTIONS
  // ------------------------------------------------

  /**
   * Constructor.
   */
  public Schedule() {
  }

  public Schedule(Date start, short rateType, int rateValue) {
    this.start = start;
    this.rateType = rateType;
    this.rateValue = rateValue;
  }

  //Getters
  public short getRateType() {
    return rateType;
  }

  public int getRateValue() {
    return rateValue;
  }

  public Date getStart() {
    return start;
  }

  //Setters
  public void setRateType(short rateType) {
    this.rateType = rateType;
  }

  public void setRateValue(int rateValue) {
    this.rateValue = rateValue;
  }

  public void setStart(Date start) {
    this.start = start;
  }

  /**
   * Returns null when there is no start or the start is in the future. It returns start itself for
   * a one-time schedule or a non-positive rate value. For example, with start Jan 10, monthly,
   * rateValue 2 and now Jun 1, the loop tries Mar 10, then May 10, then Jul 10, stopping with
   * steps=3, so the result is start plus 4 months, which is May 10.
   */
  public Date getLastScheduledScanTime() {
    if(this.start == null)
        return null;

    Date now = new Date();
    if ( this.start.after(now) )
        return null;

    if ( rateType == RATE_TYPE_ONCE
         || rateValue <= 0 ) {
        return start;
    }
    GregorianCalendar next = new GregorianCalendar();
    next.setTime( start );
    GregorianCalendar nowTime = new GregorianCalendar();
    nowTime.setTime( now );
    int type = getCalendarRateType();
    int steps = 0;
    // Each candidate is rebuilt from start rather than added to the previous one, so a month-end
    // day is clamped from the original date. Jan 31 plus 2 months gives Mar 31, not Mar 28. The
    // loop runs at least once because start is not after now.
    while ( ! next.after(nowTime) ) {
        next.setTime( start );
        next.add( type, ++steps * rateValue );
    }

    next.setTime( start );
    // steps is at least 1, so steps-1 is the last occurrence not after now, and step 0 gives
    // start.
    next.add( type, (steps - 1) * rateValue );
    return next.getTime();
  }

  /**
   * An occurrence exactly equal to now counts as past, so the result is always strictly after now.
   */
  public Date getNextScheduledScanTime() {
    if(this.start == null)
        return null;
    Date now = new Date();
    if ( this.start.after(now) )
        return start;
    if ( rateType == RATE_TYPE_ONCE
         || rateValue <= 0 ) {
        return null;
    }
    GregorianCalendar next = new GregorianCalendar();
    next.setTime( start );
    GregorianCalendar nowTime = new GregorianCalendar();
    nowTime.setTime( now );
    int type = getCalendarRateType();
    int steps = 0;
    while ( ! next.after(nowTime) ) {
        next.setTime( start );
        next.add( type, ++steps * rateValue );
    }

    return next.getTime();
  }

  private int getCalendarRateType() {
    switch( rateType ) {
    case RATE_TYPE_DAYLY: return Calendar.DAY_OF_YEAR;
    case RATE_TYPE_WEEKLY: return Calendar.WEEK_OF_YEAR;
    case RATE_TYPE_MONTHLY: return Calendar.MONTH;
    }
    // Rate types not listed above fall back to a yearly interval.
    return Calendar.YEAR;
  }
}
