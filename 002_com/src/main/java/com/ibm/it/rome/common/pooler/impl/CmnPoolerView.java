package com.ibm.it.rome.common.pooler.impl;

import java.util.Date;

/**
 Class which presents a short read-only "view" of some parameters of an object saved in a pool.
 */

public class CmnPoolerView implements Comparable {
    
static final String COPYRIGHT = "(C) Copyright Example Software Group 2001-2005. All rights reserved.";
    

private Date    creationTime = null;
private int     timesUsed    = 0;
private int     state        = 0;
private int     handle       = 0;
private String  holdingClass = null;

/**
 * The setters are package-private, so outside the pool package a view can only be read.
 */
void setCreationTime(Date cTime) {
    creationTime = cTime;
}

void setTimesUsed(int tUsed) {
    timesUsed = tUsed;
}

void setState(int st) {
    state = st;
}

void setHandle(int h) {
    handle = h;
}

void setHoldingClass(String hClass) {
    holdingClass = hClass;
}

/**
 Getter method. Defines the creation moment of the object kept in the pool.  
 @return the creation date 
 */
public Date getCreationTime() {
    return creationTime;
}

/**
 Getter method. Defines how many times the object was used.
 @return the amount of previous uses of the object 
 */
public int getTimesUsed() {
    return timesUsed;
}

/**
 Getter method.
 @return the state of the object 
 */
public int getState() {
    return state;
}

/**
 Getter method. It is the handle that identifies the object in the pool. 
 @return the handle of the object saved in the pool
 */
public int getHandle() {
    return handle;
}

/**
 Getter method. The class of the object held by the pool.
 @return the class of the object 
 */
public String getHoldingClass() {
    return holdingClass;
}

/**
 Orders views by their handle.
 @param o the object with which this instance is compared 
 @return a negative, zero or positive integer as this handle is less than, equal to or greater than the other one
*/
public int compareTo(Object o) {
    // Throws ClassCastException when the argument is not a CmnPoolerView, and NullPointerException
    // when it is null.
    CmnPoolerView tmp = (CmnPoolerView) o;
    // Comparing boxed Integers rather than subtracting the handles avoids int overflow with
    // handles of opposite sign and large magnitude.
    return (new Integer(handle).compareTo(new Integer(tmp.getHandle())));
}

public String toString() {
    return "[" + 
           "creationTime="     + creationTime +  ", " + 
           "timesUsed="        + timesUsed    +  ", " + 
           "state="            + state        +  ", " + 
           "handle="           + handle       +  ", " + 
           "holdingClass="     + holdingClass + "]";
}

}
