package com.ibm.it.rome.slm.admin.bl;

/**
 * Pairs a transaction id with the time its usage ended.
 */
public class UsageRelease {
	
	private static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2002.  All rights reserved.";
	
	private long transactionId;
	
	private java.util.Date endTime;

/**
 * UsageRelease constructor comment.
 */
public UsageRelease() {
	super();
}
/**
 * UsageRelease constructor comment.
 */
public UsageRelease(long transactionId, java.util.Date endTime) {
	super();
	this.transactionId = transactionId;
	// The Date is stored by reference, so a caller changing it later also changes this record.
	this.endTime = endTime;
	
}
/**
 * Gets the endTime
 * @return The endTime 
 */
public java.util.Date getEndTime() {
	return endTime;
}
/**
 * Gets the transactionId
 * @return The transactionId 
 */
public long getTransactionId() {
	return transactionId;
}
/**
 * Sets the endTime
 * @param endTime The endTime that we want set
 */
public void setEndTime(java.util.Date endTime) {
	this.endTime = endTime;
}
/**
 * Sets the transactionId
 * @param transactionId The transactionId that we want set
 */
public void setTransactionId(long transactionId) {
	this.transactionId = transactionId;
}
/**
 * toString method: creates a String representation of the object
 * @return the String representation
 */
public String toString() {
   StringBuffer buffer = new StringBuffer();
   buffer.append("["); 
   
   buffer.append("transactionId="); 
   buffer.append(transactionId);
   
   buffer.append(", "); 
   buffer.append("endTime="); 
   buffer.append(endTime);
   
   buffer.append("]");
   return buffer.toString();
}
}
