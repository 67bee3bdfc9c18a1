package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
 * A HWMFilter receives a list of gant/release events
 * and calculates the highest water mark of the quantity of
 * active granted events at any time since the last resetHwm()
 * call, and the average of the active grants over the elapsed time.<p>
 * Events have to be inserted in chronological order.<p>
 * Subclasses must implement insertEvent(byte, Date, Agent).<br>
 * <br>
 * The average calculated so far is: (sum of area of interval)/(total duration of the interval)<p>
 * (sum of area of interval) == sum(active quantity on subinterval(s) by the duration of subinterval (s)).
 */
 

public abstract class AbstractHWMFilter implements PropertyHandler {
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2008. All rights reserved.";

  public static final byte EVENT_TYPE_GRANT = 1;
  public static final byte EVENT_TYPE_RELEASE = 2;

  private int startQuantity;
  private long startDate;
  private int hwm;
  private long hwmDate;

  private int currentQuantity;
  private long currentDate;

  /**
   * The accumulated area: sum over the subintervals of the
   * subinterval duration multiplied by the active quantity
   * in that subinterval. Divided by the elapsed time it gives the average.
   */
  private long currentAverage;

  /**
   * Constructs a grant/release filter with zero granted licenses and
   * the specified current timestamp.<br>
   *
   * @param currentTime the current time to be considered
   */
  protected AbstractHWMFilter(Date currentTime) {
    // A null start time is stored as 0, which the getters below report as a null Date.
    currentDate = currentTime==null?0:currentTime.getTime();
    currentQuantity = 0;

    currentAverage = 0;

    resetHwm();
  }

  /**
   * Returns the quantity assigned at creation or the last time that
   * the resetHwm() method has been called.
   * @see #resetHwm
   * @return the base quantity for calculating the hwm.
   */
  public int getStartQuantity() {
    return startQuantity;
  }

  /**
   * Returns the first timestamp that has been considered or the time
   * of the last resetHwm() call.
   * @see #resetHwm
   * @return the timestamp of the first event.
   */
  public Date getStartDate() {
    return startDate==0?null:new Date(startDate);
  }

  /**
   * Return the number of maximum active grants since the last reset.
   * @return the maximum number of granted licenses since the last reset
   */
  public int getCurrentHwm() {
    return hwm;
  }

  /**
   * Return the timestamp of the hwm since the last reset.
   * @return the timestamp of the hwm event.
   */
  public Date getCurrentHwmDate() {
    return hwmDate==0?null:new Date(hwmDate);
  }

  public int getCurrentQuantity() {
    return currentQuantity;
  }

  /**
   * Return the timestamp of the last inserted grant/release event.
   *
   * @return the date of the last inserted event.
   */
  public Date getCurrentEventDate() {
    return currentDate==0?null:new Date(currentDate);
  }

  /**
   * Return the value of the calculated average since this current millisecond.
   * @return the average of the active grants on the interval.
   */
  public double getCurrentAverage() {
    long totalDuration = (currentDate-startDate);
    // With no elapsed time, the average falls back to the current quantity, avoiding a division by
    // zero.
    return totalDuration==0?currentQuantity:(double)currentAverage/totalDuration;
  }

  /**
   * All the counters are resetted.
   * Both the startDate and the hwmDate are set to the current date.
   * @see #getStartDate
   */
  public void resetHwm() {
    startDate = currentDate;
    startQuantity = currentQuantity;

    hwm = currentQuantity;
    hwmDate = startDate;
    // The area is seeded with currentQuantity rather than 0. For example, with quantity 3 the area
    // starts at 3 as if one millisecond had already been accounted for.
    currentAverage = currentQuantity;
  }

  public String toString() {
    return "["
      +"startQuantity="
      +startQuantity
      +", startDate="
      +SqlUtility.formatDate(new Date(startDate))
      +", hwm="
      +hwm
      +" at "
      +SqlUtility.formatDate(new Date(hwmDate))
      +", currentQuantity="
      +currentQuantity
      +" at "
      +SqlUtility.formatDate(new Date(currentDate))
      +", average="
      +getCurrentAverage()
      +"]";
  }

  /**
   * Adds an event to the collection and updates the highest water mark.
   * Events must be inserted in chronological order
   * @param eventType the type of event, one of EVENT_TYPE_{..}.
   * @param quantity the number of licenses in this event.
   * @param eventTime the timestamp of the event.
   * @see #EVENT_TYPE_GRANT
   * @see #EVENT_TYPE_RELEASE
   */
  public void addEvent(byte eventType, int quantity,
    long eventTime)
  {
    int incr = eventType==EVENT_TYPE_GRANT? quantity : -quantity;

    // Events older than the start of the current window only shift the baseline. No area is added,
    // and the hwm is shifted by the same increment.
    if (eventTime>0 && eventTime<startDate) {
      // if the event will be forgotten by the next reset.
      startQuantity+=incr;
      currentQuantity+=incr;
      hwm+=incr;
    }
    else {
      // if the event will be taken into account
      long lastInterval= Math.max(eventTime-currentDate, 0);
      currentAverage+=lastInterval*currentQuantity;

      currentDate=eventTime;
      currentQuantity+=incr;

      if (hwm<currentQuantity) {
        hwm=currentQuantity;
        hwmDate=currentDate;
      }
    }
  }

  /**
   * Changes the current time to the given time, adding the elapsed
   * interval to the accumulated area.
   * @param newTime the new current system time.
   */
  public void moveCurrentTime(Date newTime) {
    long newLongTime = newTime.getTime();
    long diffTime = newLongTime-currentDate;
    // Unlike addEvent, a time earlier than currentDate is not clamped here, so it subtracts area.
    currentAverage += diffTime*currentQuantity;
    currentDate = newLongTime;
  }

  /**
   * It adds an aggregation event.
   * 
   * @param eventType the type of event, one of EVENT_TYPE_{..}.
   * @param eventDate the timestamp of the event, given relatively to the
   *  GMT time zone
   * @param refAgent the final agent that will have the license amount.
   * @see #EVENT_TYPE_GRANT
   * @see #EVENT_TYPE_RELEASE
   */
  public abstract int insertEvent(byte eventType, Date eventDate, Agent refAgent);

  /**
   * It adds an aggregation event. <br>
   * Usually, it is a wrap of the insertEvent() method; <br>
   * some implementation of this class may wish to override the method.
   * 
   * @param eventType the type of event, one of EVENT_TYPE_{..}.
   * @param eventDate the timestamp of the event, given relatively to the
   *  GMT time zone
   * @param refAgent the final agent that will have the license amount.
   * @param product the inventory product of the event.
   * @see #EVENT_TYPE_GRANT
   * @see #EVENT_TYPE_RELEASE
   */
  public int insertInventoryEvent(byte eventType, Date eventDate, Agent refAgent, LicensedInventoryProduct product)
  {
    return insertEvent(eventType, eventDate, refAgent);
  }

  /**
   * Returns an array of the properties handled by the AbstractHWMFilter; <br>
   * since some implementations of this class may not need any 
   * special property for operation the default implementation 
   * returns a zero-Object array.
   * 
   * @return all the properties by this class, or an empty array
   */
  public AggregationProperty[] getProperties()
  {
    return new AggregationProperty[] { };
  }

}
