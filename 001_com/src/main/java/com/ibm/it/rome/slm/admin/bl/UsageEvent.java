package com.ibm.it.rome.slm.admin.bl;

/**
 * A change in granted quantity at one instant: START adds quantity, END removes it.
 */
public class UsageEvent implements Comparable {
	
	private static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2002.  All rights reserved.";
	public static final byte END_TYPE = 1;
	public static final byte START_TYPE = 2;
	private byte type;
	// time as ms
	private long time;
	private int quantity;
/**
 * UsageEvent constructor comment.
 */
protected UsageEvent() {
	super();
}
/**
 * UsageEvent constructor comment.
 */
public UsageEvent(byte type, long time, int quantity) {
	super();
	this.type = type;
	this.time = time;
	this.quantity = quantity;
}
/**
 * The method orders the events in ascending order of time;
 * at the same time an end event comes before a start event.
 */
public int compareTo(Object o) {
	// Throws ClassCastException for any argument that is not a UsageEvent.
	UsageEvent obj = (UsageEvent) o;
	if (this.time > obj.time)
		return 1;
	if (this.time < obj.time)
		return -1;
	if (this.type == obj.type)
		return 0;
	// At equal times END sorts before START, so a release and a grant at the same instant never
	// count both at once; the high watermark is not inflated.
	return (this.type == START_TYPE) ? 1 : -1;
}
/**
 * Gets the quantity
 * @return The quantity 
 */
public int getQuantity() {
	return quantity;
}
/**
 * Gets the quantity referred to the type(START = positive, END = negative)
 * @return The quantity 
 */
public int getRelativeQuantity() {
	// Signed delta, e.g. START of 3 gives +3 and END of 3 gives -3.
	return (this.type == START_TYPE) ? this.quantity : -this.quantity;
}
/**
 * Gets the time
 * @return The time 
 */
public long getTime() {
	return time;
}
/**
 * Gets the type
 * @return The type 
 */
public byte getType() {
	return type;
}
/**
 * Sets the quantity
 * @param quantity The quantity that we want set
 */
public void setQuantity(int quantity) {
	this.quantity = quantity;
}
/**
 * Sets the time
 * @param time The time that we want set
 */
public void setTime(long time) {
	this.time = time;
}
/**
 * Sets the type.
 * It must be UsageEvent.START_TYPE or UsageEvent.END_TYPE
 * @param type The type that we want set
 */
public void setType(byte type) {
	this.type = type;
}
/**
 * toString method: creates a String representation of the object
 * @return the String representation
 */
public String toString() {
   StringBuffer buffer = new StringBuffer();
   buffer.append("["); buffer.append("type"); buffer.append("=");
      buffer.append(type);
   buffer.append(", "); buffer.append("time"); buffer.append("=");
      buffer.append(new java.util.Date(time));
   buffer.append(", "); buffer.append("quantity"); buffer.append("=");
      buffer.append(quantity);
   // The closing bracket is not appended, unlike the other toString methods.
   return buffer.toString();
}
}
