package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Time-ordered usage events over the interval [startTimestamp, endTimestamp] with the quantity
 * already in use at the start.
 */
public class UsageEventList {
	private static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2002.  All rights reserved.";
	
	private long startTimestamp;
	private long endTimestamp;
	
	private int startQuantity;
	
	private java.util.List eventList;
	// The following fields are meaningfull only after the 
	//call of the method "calculateStatisticalData()"
	// hwm = higher watermark
	private int hwm = -1;
	private long hwmTimestamp = -1;
	
	// lwm = lower watermark
	private int lwm = -1;
	private long lwmTimestamp = -1;
	
	// Average watermwark
	private double awm = -1;
	
	// Quantity at the end of the interval
	private int endQuantity = -1;

/**
 * UsageEventList constructor comment.
 */
public UsageEventList() {
	super();
	eventList = new java.util.ArrayList();
}
/**
 * UsageEventList constructor comment.
 */
public UsageEventList(long start, long end) {
	this();
	startTimestamp = start;
	endTimestamp = end;
}
/**
 * Adds an event
 * @param newEvent the new event
 */
public void addUsageEvent(UsageEvent newEvent) {
	this.eventList.add(newEvent);
}
/**
 * Returns a new UsageEventList built reading from a "resultSet".
 * @param resultSet The ResultSet containing the result
 * @param start The beginning of the time interval
 * @param end The ending of the time interval
 * @return The new UsageEventList built
 */
public static UsageEventList buildUsageEventList(ResultSet resultSet, long start, long end) throws SQLException {
	// Each row can contribute both a START and an END event.
	UsageEventList list = new UsageEventList(start, end);
	
	int startQuantity = 0;
	while (resultSet.next())
	{
		Timestamp startTS = resultSet.getTimestamp("start_time");
		Timestamp endTS = resultSet.getTimestamp("end_time");
		int quantity = resultSet.getInt("quantity_granted");

		if (startTS != null)
		{
			long time = DbUtility.getDbDate(startTS).getTime();
			// Check if current event time is before the beginning of the 
			//requested interval
			if (time <= start)
			{
				startQuantity += quantity;
			}
			else
				list.addUsageEvent(new UsageEvent(UsageEvent.START_TYPE, time, quantity));
		}
		if (endTS != null)
		{
			long time = DbUtility.getDbDate(endTS).getTime();
			// Check if current event time is after the ending of the 
			//requested interval or before the beginning
			if (time > end || time < start)
				continue;	// next iteration
			
			list.addUsageEvent(new UsageEvent(UsageEvent.END_TYPE, time, quantity));
		}
	}
	list.setStartQuantity(startQuantity);
	// Sorting is required: calculateStatisticalData and the binary search in
	// getIndexFirstEventAfterTimestamp assume time order.
	list.orderUsageEvents();
	return list;
}
/**
 * The following method scans the event list and calculates
 * statistical data: high watermark, average watermark and low watermark.
 */
public void calculateStatisticalData()
{
	// Starts from the quantity at startTimestamp; watermarks are taken only at event times and the
	// interval start.
	int lastQuantity = startQuantity;
	int maxQuantity = lastQuantity;
	int minQuantity = lastQuantity;
	long lastTimestamp = startTimestamp;
	
	long hwmTime = lastTimestamp;
	long lwmTime = lastTimestamp;
	
	// Sum of quantity * elapsed time
	long average = 0;
	
	for (int i = 0; i < this.eventList.size(); i++)
	{
		UsageEvent event = (UsageEvent) eventList.get(i);
		
		// Area under the step curve: e.g. quantity 2 held for 1000 ms adds 2000 before the event
		// changes it.
		average += (event.getTime() - lastTimestamp) * lastQuantity;
		// Update "quantity"
		lastQuantity += event.getRelativeQuantity();
		// Updates "lastTimestamp"
		lastTimestamp = event.getTime();
		// Check if "quantity" is lower than 0
		if (lastQuantity < 0) lastQuantity = 0;
		
		// Compute higher watermark
		if (maxQuantity < lastQuantity)
		{
			maxQuantity = lastQuantity;
			hwmTime = lastTimestamp;
		}
		
		// Compute lower watermark
		if (minQuantity > lastQuantity)
		{
			minQuantity = lastQuantity;
			lwmTime = lastTimestamp;
		}
	}
	// The last quantity is held until the interval end; an empty list gives awm equal to
	// startQuantity.
	average += (endTimestamp - lastTimestamp) * lastQuantity;
	// If endTimestamp equals startTimestamp the divisor is zero and the result is NaN or infinite
	// in double arithmetic.
	double averageQuantity = (double) average / (double) (endTimestamp - startTimestamp);

	this.hwm = maxQuantity;
	this.lwm = minQuantity;
	this.awm = averageQuantity;
	this.hwmTimestamp = hwmTime;
	this.lwmTimestamp = lwmTime;
	this.endQuantity = lastQuantity;
}
/**
 * Gets the awm
 * @return The awm 
 */
public double getAwm() {
	return awm;
}
/**
 * Gets the endTimestamp
 * @return The endTimestamp 
 */
public long getEndTimestamp() {
	return endTimestamp;
}
/**
 * Gets the eventList
 * @return The eventList 
 */
public java.util.List getEventList() {
	return eventList;
}
/**
 * Gets the hwm
 * @return The hwm 
 */
public int getHwm() {
	return hwm;
}
/**
 * Gets the hwmTimestamp
 * @return The hwmTimestamp 
 */
public long getHwmTimestamp() {
	return hwmTimestamp;
}
/**
 * Finds the index of the first Event after the passed time.
 * The first Event after the time it is with the lowest time 
 * that is greater than current time
 * @param time The time from which we want to find firstEventafter 
 * (in millisec).
 * @return The index of the first Event after the the time
 */
private int getIndexFirstEventAfterTimestamp(long time)
{
	if (time >= endTimestamp)
		return this.eventList.size();
	
	// A START at time+1 sorts after every event at time, including START events, so the insertion
	// point lies after every event at time; stepping back over later events gives the first event
	// strictly later than time.
	UsageEvent findingEvent = new UsageEvent(UsageEvent.START_TYPE, time + 1, 0);
	
	int ret = java.util.Collections.binarySearch(this.eventList, findingEvent);
	if (ret < 0)
		ret = -ret - 1;
	while (ret > 0 && ((UsageEvent) this.eventList.get(ret - 1)).getTime() > time)
		ret--;
	
	return ret;
}
/**
 * Gets the lwm
 * @return The lwm 
 */
public int getLwm() {
	return lwm;
}
/**
 * Gets the lwmTimestamp
 * @return The lwmTimestamp 
 */
public long getLwmTimestamp() {
	return lwmTimestamp;
}
/**
 * Gets the startQuantity
 * @return The startQuantity 
 */
public int getStartQuantity() {
	return startQuantity;
}
/**
 * Gets the startTimestamp
 * @return The startTimestamp 
 */
public long getStartTimestamp() {
	return startTimestamp;
}
/**
 * It creates a UsageEventList with the passed interval and
 * it initializes the startQuantity and the eventList.
 * The method doesn't copy all the events between startTimestamp and endTimestamp:
 * it creates a new UsageEventList just keeping a reference to the original one through the list.
 * @param start The start of the interval
 * @param end The end of the interval
 * @return The UsageEventList with the new criteria 
 */
public UsageEventList getSubUsageEventList(long start, long end){
	// The new list shares event objects with this one; no events are copied.
	UsageEventList ret = new UsageEventList(start, end);
	
	int startIndex = 0;

	int newStartQuantity = this.startQuantity;
	
	// Construct the startQuantity for subList
	  
	// At the begin: i events has a timestamp lower than start
	while (startIndex < this.eventList.size() && 
		((UsageEvent) eventList.get(startIndex)).getTime() < start)
	{
		newStartQuantity += ((UsageEvent) eventList.get(startIndex)).getRelativeQuantity(); 
		
		// If the quantity is minor of zero set it to zero
		if (newStartQuantity < 0) newStartQuantity = 0;
		
		startIndex++;
	}
				

	if (startIndex >= this.eventList.size()) // all the events are before the start
	{
		// The new list keeps its own empty ArrayList from the constructor.
		ret.startQuantity = newStartQuantity; // Note that the event list is zero sized

		return ret;
	}

	// End index is exclusive: events at exactly end are included, later ones are not.
	int endIndex = this.getIndexFirstEventAfterTimestamp(end);

	ret.startQuantity = newStartQuantity;
	// subList is a view of this list, so structural changes to either list invalidate the other.
	ret.eventList = eventList.subList(startIndex, endIndex);
	
	return ret;
}
/**
 * The method orders the eventList referred to its internal timestamp (see UsageEvent.compareTo method)
 */
public void orderUsageEvents() {
	// Sorts in place using UsageEvent.compareTo; every element must be a UsageEvent.
	java.util.Collections.sort(eventList);
}
/**
 * Sets the endTimestamp
 * @param endTimestamp The endTimestamp that we want set
 */
public void setEndTimestamp(long endTimestamp) {
	this.endTimestamp = endTimestamp;
}
/**
 * Sets the eventList
 * @param eventList The eventList that we want set
 */
public void setEventList(java.util.List eventList) {
	this.eventList = eventList;
}
/**
 * Sets the startQuantity
 * @param startQuantity The startQuantity that we want set
 */
public void setStartQuantity(int startQuantity) {
	this.startQuantity = startQuantity;
}
/**
 * Sets the startTimestamp
 * @param startTimestamp The startTimestamp that we want set
 */
public void setStartTimestamp(long startTimestamp) {
	this.startTimestamp = startTimestamp;
}
/**
 * toString method: creates a String representation of the object
 * @return the String representation
 */
public String toString() {
   StringBuffer buffer = new StringBuffer();
   buffer.append("["); buffer.append("startTimestamp"); buffer.append("=");
      buffer.append((new java.util.Date(startTimestamp)));
	buffer.append(", "); buffer.append("endTimestamp"); buffer.append("=");
      buffer.append(new java.util.Date(endTimestamp));
	buffer.append(", "); buffer.append("startQuantity"); buffer.append("=");
      buffer.append(startQuantity);
	buffer.append(", "); buffer.append("endQuantity"); buffer.append("=");
      buffer.append(endQuantity);
	buffer.append(", "); buffer.append("hwm"); buffer.append("=");
      buffer.append(hwm);
	buffer.append(" at "); buffer.append(new java.util.Date(hwmTimestamp)); 
	buffer.append(", "); buffer.append("lwm"); buffer.append("=");
      buffer.append(lwm);
	buffer.append(" at "); buffer.append(new java.util.Date(lwmTimestamp)); 
	buffer.append(", "); buffer.append("awm"); buffer.append("=");
      buffer.append(awm);
   buffer.append(", "); buffer.append("eventList"); buffer.append("=");
      buffer.append(eventList.toString());
   buffer.append("]");
   return buffer.toString();
}

/**
 * toString method: creates a String representation of the object without the event list
 * @return the String representation
 */
public String toStringReduced() {
   StringBuffer buffer = new StringBuffer();
   buffer.append("["); buffer.append("startTimestamp"); buffer.append("=");
      buffer.append((new java.util.Date(startTimestamp)));
	buffer.append(", "); buffer.append("endTimestamp"); buffer.append("=");
      buffer.append(new java.util.Date(endTimestamp));
	buffer.append(", "); buffer.append("startQuantity"); buffer.append("=");
      buffer.append(startQuantity);
	buffer.append(", "); buffer.append("endQuantity"); buffer.append("=");
      buffer.append(endQuantity);
	buffer.append(", "); buffer.append("hwm"); buffer.append("=");
      buffer.append(hwm);
	buffer.append(" at "); buffer.append(new java.util.Date(hwmTimestamp)); 
	buffer.append(", "); buffer.append("lwm"); buffer.append("=");
      buffer.append(lwm);
	buffer.append(" at "); buffer.append(new java.util.Date(lwmTimestamp)); 
	buffer.append(", "); buffer.append("awm"); buffer.append("=");
      buffer.append(awm);
  buffer.append("]");
   return buffer.toString();
}
}
