/*
 * Value view of a property and its nested children. It is built from a PropertyParameters by
 * copying the name, both values and both timestamps, while id, entity and parent fields are
 * dropped. Children start as an empty ArrayList and are linked with addChild; setChildren can swap
 * in another collection. equals compares content rather than identity, so two separately built
 * trees match when their values and child sets match.
 */
package com.ibm.it.rome.itam.properties.dto;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

public class ExtendedPropertyParameters {

	public final static String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";

	private Collection children;
	private String name;
	private Long intValue;
	private String stringValue;
	private Timestamp startTime;
	private Timestamp endTime;

	public Collection getChildren() {
		return children;
	}

	public void setChildren(Collection theChildren) {
		this.children = theChildren;
	}

	public String getName() {
		return name;
	}

	public void setName(String theName) {
		this.name = theName;
	}

	public Long getIntValue() {
		return intValue;
	}

	public void setIntValue(Long theIntValue) {
		this.intValue = theIntValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String theStringValue) {
		this.stringValue = theStringValue;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp theStartTime) {
		this.startTime = theStartTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp theEndTime) {
		this.endTime = theEndTime;
	}

	/**
	 * Throws NullPointerException if setChildren was given null.
	 */
	public void addChild(ExtendedPropertyParameters childProperty) {
	    this.children.add(childProperty);
	}

	/**
	 * Each instance gets its own empty list, so addChild works straight after construction. A null
	 * argument throws NullPointerException at the first getter.
	 */
	public ExtendedPropertyParameters(PropertyParameters propertyProperties) {
	    this.name = propertyProperties.getName();
		this.intValue = propertyProperties.getIntValue();
	    this.stringValue = propertyProperties.getStringValue();
	    this.startTime = propertyProperties.getStartTime();
	    this.endTime = propertyProperties.getEndTime();
	    this.children = new ArrayList();
	}

	/**
	 * Null-safe only for stringValue, intValue, startTime and endTime; a null name throws
	 * NullPointerException. Children are compared as sets both ways, so order and duplicate counts
	 * do not matter, e.g. [a,a,b] equals [b,a]. hashCode is not overridden.
	 */
	public boolean equals(Object obj) {
	    // instanceof is false for null, so equals(null) returns false before any field is read.
	    if (!(obj instanceof ExtendedPropertyParameters)) 
	        return false;
	    
	    ExtendedPropertyParameters otherObject = (ExtendedPropertyParameters) obj;

	    if ( 
	            this.name.equals(otherObject.name)
	         && (this.stringValue == null ? otherObject.stringValue == null : this.stringValue.equals(otherObject.stringValue))
		     && (this.intValue == null ? otherObject.intValue == null : this.intValue.equals(otherObject.intValue))
	         && (this.startTime == null ? otherObject.startTime == null : this.startTime.equals(otherObject.startTime))
	         && (this.endTime == null ? otherObject.endTime == null : this.endTime.equals(otherObject.endTime))
	         && this.children.containsAll(otherObject.children)
	         && otherObject.children.containsAll(this.children)
	        )  {
	        return true;
	    } else {
	        return false;
	    }

	}

	  /**
	   * override of java.lang.Object#toString method.
	   * @return String
	   */
	  public String toString() {
	  	StringBuffer b = new StringBuffer();
	  	b.append("[ExtendedPropertyParameters: ");
	  	b.append("name=");
	  	b.append(this.getName());
	  	b.append(";intValue=");
	  	b.append(this.getIntValue());
	  	b.append(";stringValue=");
	  	b.append(this.getStringValue());
	  	b.append(";startTime=");
	  	b.append(this.getStartTime());
	  	b.append(";endTime=");
	  	b.append(this.getEndTime());
	  	b.append(";children.size=");
	  	// Only the child count is printed, not the children, so the output stays on one line.
	  	b.append((this.children != null ? this.children.size() : 0));
	  	b.append("]");
	  	return b.toString();
	  }

}
