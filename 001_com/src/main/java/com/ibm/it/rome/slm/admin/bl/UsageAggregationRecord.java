package com.ibm.it.rome.slm.admin.bl;

import java.sql.Date;

/**
 * Aggregated usage for one license and customer over a period beginning at startDate and
 * startHour, holding high, average and low watermarks.
 */
public class UsageAggregationRecord {

	private static final String COPYRIGHT = "(C) Copyright Northwind Software 2001-2002.  All rights reserved.";
	private long oid;
	private long licenseOid;
	private long customerOid;
	private Date startDate;
	/**
	 * Stored as a byte, so hours fit the range of a signed byte.
	 */
	private byte startHour;
	private int hwm;
	private double awm;
	private int lwm;
/**
 * UsageAggregationRecord constructor comment.
 */
public UsageAggregationRecord() {
	super();
}
/**
 * UsageAggregationRecord constructor comment.
 */
public UsageAggregationRecord(UsageEventList usage, long oid, long license, long customer, Date startDate, byte startHour) {
	super();
	this.oid = oid;
	this.licenseOid = license;
	this.customerOid = customer;
	this.startDate = startDate;
	this.startHour = startHour;
	// Later changes to usage are not reflected here, since only the values are copied.
	this.hwm = usage.getHwm();
	this.awm = usage.getAwm();
	this.lwm = usage.getLwm();
}
/**
 * Method getAwm.
 * @return double
 */
public double getAwm() {
	return awm;
}
/**
 * Method getCustomerOid.
 * @return long
 */
public long getCustomerOid() {
	return customerOid;
}
/**
 * Method getHwm.
 * @return int
 */
public int getHwm() {
	return hwm;
}
/**
 * Method getLicenseOid.
 * @return long
 */
public long getLicenseOid() {
	return licenseOid;
}
/**
 * Method getLwm.
 * @return int
 */
public int getLwm() {
	return lwm;
}
/**
 * Method getOid.
 * @return long
 */
public long getOid() {
	return oid;
}
/**
 * Method getStartDate.
 * @return Date
 */
public Date getStartDate() {
	return startDate;
}
/**
 * Method getStartHour.
 * @return byte
 */
public byte getStartHour() {
	return startHour;
}
/**
 * Method setAwm.
 * @param awm
 */
public void setAwm(double awm) {
	this.awm = awm;
}
/**
 * Method setCustomerOid.
 * @param customerOid
 */
public void setCustomerOid(long customerOid) {
	this.customerOid = customerOid;
}
/**
 * Method setHwm.
 * @param hwm
 */
public void setHwm(int hwm) {
	this.hwm = hwm;
}
/**
 * Method setLicenseOid.
 * @param licenseOid
 */
public void setLicenseOid(long licenseOid) {
	this.licenseOid = licenseOid;
}
/**
 * Method setLwm.
 * @param lwm
 */
public void setLwm(int lwm) {
	this.lwm = lwm;
}
/**
 * Method setOid.
 * @param oid
 */
public void setOid(long oid) {
	this.oid = oid;
}
/**
 * Method setStartDate.
 * @param startDate
 */
public void setStartDate(Date startDate) {
	this.startDate = startDate;
}
/**
 * Method setStartHour.
 * @param startHour
 */
public void setStartHour(byte startHour) {
	this.startHour = startHour;
}
/**
 * toString method: creates a String representation of the object
 * @return the String representation
 */
public String toString() {
   StringBuffer buffer = new StringBuffer();
   buffer.append("["); buffer.append("oid"); buffer.append("=");
      buffer.append(oid);
   buffer.append(", "); buffer.append("licenseOid"); buffer.append("=");
      buffer.append(licenseOid);
   buffer.append(", "); buffer.append("customerOid"); buffer.append("=");
      buffer.append(customerOid);
   buffer.append(", "); buffer.append("startDate"); buffer.append("=");
      buffer.append(startDate);
   buffer.append(", "); buffer.append("startHour"); buffer.append("=");
      buffer.append(startHour);
   buffer.append(", "); buffer.append("hwm"); buffer.append("=");
      buffer.append(hwm);
   buffer.append(", "); buffer.append("awm"); buffer.append("=");
      buffer.append(awm);
   buffer.append(", "); buffer.append("lwm"); buffer.append("=");
      buffer.append(lwm);
   buffer.append("]");
   return buffer.toString();
}
}
