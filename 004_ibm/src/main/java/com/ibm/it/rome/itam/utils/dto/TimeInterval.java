package com.ibm.it.rome.itam.utils.dto;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Data-transfer object to represent a time interval.
 *
 */
public class TimeInterval implements Comparable
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	private Timestamp startTime, endTime;

	/**
	 * Bounds of the universal interval, from the epoch up to the largest millisecond value, used
	 * as the open ends in subtract.
	 */
	static private Timestamp earliestTime = new Timestamp(0), latestTime = new Timestamp(Long.MAX_VALUE);

	public Timestamp getStartTime(){
		return startTime;
	}

	public Timestamp getEndTime(){
		return endTime;
	}

	/**
	 * Calculates the intersection of this time interval and the one passed into it by constructing a new one.
	 * Note that neither of the TimeInterval objects involved are actually modified,
	 * and the interval returned is a new one.
	 *
	 * <p>
	 * In case of all empty intersection, the result is a TimeInterval with higher start time than
	 * end time, for instance [later, earlier], where starttime = later > earlier = endtime.
	 */
	public static TimeInterval intersection(TimeInterval left, TimeInterval right){
		Timestamp startTime = left.startTime;
		Timestamp endTime = left.endTime;
		// Takes the later start and the earlier end; if they cross, the result is empty as defined
		// by isEmpty.
		if (right.startTime.after(startTime)) startTime = right.startTime;
		if (right.endTime.before(endTime)) endTime = right.endTime;
		return new TimeInterval(startTime, endTime);
	} // end intersection

	/**
	 * Calculates the union of the two time intervals by constructing a new one, from the
	 * smaller start time to the greater end time.
	 * Note that neither of the TimeInterval objects involved are actually modified,
	 * and the interval returned is a new one.
	 */
	public static TimeInterval union(TimeInterval left, TimeInterval right)
	{
		Timestamp newStartTime = left.startTime, newEndTime = left.endTime;
		// Each branch picks the earlier start and the later end, the bounding range even when the
		// two intervals do not touch.
		if(right.startTime.before(newStartTime))
		{
			newStartTime = right.startTime;
			if(right.endTime.after(newEndTime))
			{
				// the interval left is a subinterval in right
				newEndTime = right.endTime;
			}
			else
			{
				// right starts earlier and ends no later than left
				newStartTime = right.startTime;
			}
		}
		else
		{
			if(right.endTime.after(newEndTime))
			{
				// the new interval is left dominated 
				newStartTime = left.startTime;
				newEndTime = right.endTime;
			}
			else
			{
				//the interval right is a subinterval in left
				newStartTime = left.startTime;
				newEndTime = left.endTime;
			}
 		}
		return new TimeInterval(newStartTime, newEndTime);
	} // end union

	/**
	 * @return true if the interval represented by this object is empty (that is, if the start time
	 * is greater than the end time).
	 */
	public boolean isEmpty(){
		// An interval with equal start and end is one instant and counts as not empty.
		return startTime.after(endTime);
	}

	/**
	 * @return the non-empty parts of left not covered by right, in ascending order (zero, one or two intervals).
	 */
	public static TimeInterval[] subtract(TimeInterval left, TimeInterval right) {
		// The right interval is subsituted with the following two:

		TimeInterval leftComplement = new TimeInterval(earliestTime, computePreviousTime(right.startTime));
		TimeInterval rightComplement = new TimeInterval(computeNextTime(right.endTime), latestTime);
		// so that the right interval is replaced by the following two intervals, the left one being smaller
		// than the right one.

		TimeInterval leftDifference = intersection(left, leftComplement);
		TimeInterval rightDifference = intersection(left, rightComplement);

		// Now leftDifference has smaller timestamps than rightDifference

		TimeInterval[] result;

		int numberOfIntervals = 0;
		int currentIndex = 0;
		// Example: left [1,10], right [4,6] gives [1,4) and (6,10] as two intervals; if right
		// covers left, the array is empty.
		numberOfIntervals = (leftDifference.isEmpty() ? 0 : 1) + (rightDifference.isEmpty() ? 0 : 1);
		result = new TimeInterval[numberOfIntervals];
		if (!leftDifference.isEmpty()) result[currentIndex++] = leftDifference;
		if (!rightDifference.isEmpty()) result[currentIndex++] = rightDifference;
		return result;
	}// end subtract

	public TimeInterval(Timestamp startTime, Timestamp endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public static TimeInterval getUniversalTimeInterval() {
		return new TimeInterval(earliestTime, latestTime);
	}

	public static Timestamp computePreviousTime(Timestamp time) {
		Timestamp result = null;
		int nanos = time.getNanos();
		
		// steps back by one microsecond
		if (nanos<1000) {
			long t = time.getTime();
			if (t>=1000) {
				result = new Timestamp(t-1000);
				result.setNanos(999999000);
			}
			else{
				// Times within the first second after the epoch clamp to the epoch and do not go
				// negative.
				result = new Timestamp(0);
			}
			
		}
		else{
			result = new Timestamp(time.getTime());
			result.setNanos(nanos-1000);
		}

		return result;
	}

	public static Timestamp computeNextTime(Timestamp time) {
		Timestamp result = null;
		int nanos = time.getNanos();
		
		// steps forward by one microsecond
		if (nanos>999998999) {
		
			long t = time.getTime();
			// Checked so that adding 1000 ms cannot overflow a long; above this bound the result
			// clamps to the largest value.
			if (t<9223372036854774807L) {

				result = new Timestamp(time.getTime()+1000);
				result.setNanos(0);
			}
			else {
				result = new Timestamp(Long.MAX_VALUE);
			}
		}
		else {
			result = new Timestamp(time.getTime());
			result.setNanos(nanos+1000);
		}
		
		return result;
	}
	
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TimeInterval: ");
		buffer.append("startTime=");
		buffer.append(getStartTime());
		buffer.append(";endTime=");
		buffer.append(getEndTime());
		buffer.append("]");
		return buffer.toString();

	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		// Orders by start time, then by end time, so intervals with equal starts sort shorter
		// first.
		int retval = startTime.compareTo(((TimeInterval)o).getStartTime());
		if (retval==0) { /* the startTime are equals */
			return endTime.compareTo(((TimeInterval)o).getEndTime());
		}
		return retval;		
	}
	
	/*
	 * Returns the given time moved one day later, keeping its nanoseconds.
	 */
	public static Timestamp getNextNormalizeTime(Timestamp time){
		
		int nanos = time.getNanos();
		
		// Uses the host's default zone, not UTC, so the day step follows local days and local
		// daylight-saving shifts.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time.getTime());
		// A day of the month past the month's end rolls into the next month on a lenient calendar,
		// e.g. 31 + 1 gives the 1st.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+1);	
		time = new Timestamp(cal.getTimeInMillis());
		// The step through millis keeps only milliseconds, so the original nanos are put back.
		time.setNanos(nanos);
		
		return time;
	}
	
	public static Timestamp getNextTime(Timestamp time){
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time.getTime());
		// Unlike getNextNormalizeTime, sub-millisecond nanos are lost here.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+1);	
		time = new Timestamp(cal.getTimeInMillis());
		return time;
	}
	
	public static Timestamp getDelayTime(Timestamp time, int aggregationDelayDays){
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time.getTime());
		// Negative days roll back into earlier months; a negative delay moves the time forward
		// instead.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)-aggregationDelayDays);	
		time = new Timestamp(cal.getTimeInMillis());
		return time;
	}
	
	public static Timestamp getPreviousNormalizeEndTime(Timestamp endTime){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(endTime.getTime());
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)-1);
		// Yields the last microsecond of the previous local day, 23:59:59.999999.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		endTime = new Timestamp(cal.getTimeInMillis());
		endTime.setNanos(999999000);
		
		return endTime;
	}
	
	/**
	 * Returns true only if t1 falls on a later day of the same month and year as t2.
	 *
	 * @param t1
	 * @param t2
	 * @return true if only the day of t1 is greater than the day of t2
	 */
	public static boolean isOnlyDayGreater(Timestamp t1, Timestamp t2){
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(t1.getTime());
		int year1 = cal1.get(Calendar.YEAR);
		int month1 = cal1.get(Calendar.MONTH);
		int day1 = cal1.get(Calendar.DAY_OF_MONTH);
		
		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(t2.getTime());
		int year2 = cal2.get(Calendar.YEAR);
		int month2 = cal2.get(Calendar.MONTH);
		int day2 = cal2.get(Calendar.DAY_OF_MONTH);
		
		// Dates in different months or years always give false, even when t1 is later.
		if (year1 == year2 && month1 == month2 && day1 > day2)
			return true;
		
		return false;
	}
}
