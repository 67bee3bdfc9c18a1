package com.ibm.it.rome.itam.utils.dto;

/**
 * Class whose instances can be inserted in trees, the key of which is the time interval fields.
 *
 * This is the base component for classes representing information about an entity with times.
 */
public class TimedEntity implements Comparable
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	private TimeInterval timeInterval;
	
	/**
	 * The entity associated with the time interval.
	 */
	protected Object entity;

	/**
	 * These objects are considered immutable, and therefore
	 * no other methods exist to change any attributes.
	 */
	protected TimedEntity(Object entity, TimeInterval timeInterval){
		this.entity = entity;
		this.timeInterval = timeInterval;
	}

	public TimeInterval getTimeInterval(){ return timeInterval; }

	public Object getEntity(){ return entity; }

	/**
	 * Compares this object with the specified object for order.  Returns a
	 * negative integer, zero, or a positive integer as this object is less
	 * than, equal to, or greater than the specified object.

	 * @param o the Object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object
	 *		   is less than, equal to, or greater than the specified object.
	 *
	 * @throws ClassCastException if the specified object's type prevents it
	 * 		 from being compared to this Object.
	 */
	public int compareTo(Object o){
		// Only the interval is compared, so two entities with the same interval count as the same
		// key in a sorted set.
		return (timeInterval.compareTo(((TimedEntity)o).timeInterval));
	}
    
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TimedEntity: ");		
		buffer.append("entity=");
		buffer.append(getEntity());		
		buffer.append(";timeInterval=");
		buffer.append(getTimeInterval());
		buffer.append("]");
		return buffer.toString();
	}
}
