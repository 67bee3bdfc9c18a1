/*
 * Holds the values of one usage request: transaction, license, an optional division and agent,
 * start time, granted quantity, logon name and group name. It is a mutable bean with no checks on
 * its values.
 */
package com.ibm.it.rome.slm.admin.bl;

import java.util.Date;

public class UsageRequest {


	//class member variables
	private long transactionId;
	private long licenseOid;
	/**
	 * Boxed Long, unlike licenseOid, so it can be null; the no-arg constructor leaves it and
	 * agentOid null while the primitive ids start at 0.
	 */
	private Long divisionOid;
	private Long agentOid;
	private Date startTime;
	private long quantityGranted;
	private String logonName;
	private String groupName;



	/**
	 * Leaves every field at its Java default, so callers fill the object through the setters.
	 */
	public UsageRequest() {
	}


	/**
	 * Stores each argument as given, with no null or range checks; the Date is kept by reference,
	 * so later changes to that Date object show through getStartTime.
	 */
	public UsageRequest(
		long transactionId,
		long licenseOid,
		Long divisionOid,
		Long agentOid,
		Date startTime,
		long quantityGranted,
		String logonName,
		String groupName) {

		this.transactionId = transactionId;
		this.licenseOid = licenseOid;
		this.agentOid = agentOid;
		this.divisionOid = divisionOid;
		this.startTime = startTime;
		this.quantityGranted = quantityGranted;
		this.logonName = logonName;
		this.groupName = groupName;
	}


	public Long getAgentOid() {
		return agentOid;
	}

	public Long getDivisionOid() {
		return divisionOid;
	}

	public String getGroupName() {
		return groupName;
	}

	public long getLicenseOid() {
		return licenseOid;
	}

	public String getLogonName() {
		return logonName;
	}

	public long getQuantityGranted() {
		return quantityGranted;
	}

	public Date getStartTime() {
		return startTime;
	}

	public long getTransactionId() {
		return transactionId;
	}

	public void setAgentOid(Long agentOid) {
		this.agentOid = agentOid;
	}

	public void setDivisionOid(Long divisionOid) {
		this.divisionOid = divisionOid;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setLicenseOid(long licenseOid) {
		this.licenseOid = licenseOid;
	}

	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}

	public void setQuantityGranted(long quantityGranted) {
		this.quantityGranted = quantityGranted;
	}

	public void setStartTime(java.util.Date startTime) {
		this.startTime = startTime;
	}

	public void setTransactionId(long transactionId) {
		this.transactionId = transactionId;
	}


	/**
	 * Builds one bracketed line with all eight fields, for example [transactionId=7, licenseOid=3,
	 * divisionOid=null, ...]; a null id or string is written as null and the Date uses its own
	 * toString.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("[transactionId=");
		sb.append(transactionId);

		sb.append(", licenseOid=");
		sb.append(licenseOid);

		sb.append(", divisionOid=");
		sb.append(divisionOid);

		sb.append(", agentOid=");
		sb.append(agentOid);

		sb.append(", startTime=");
		sb.append(startTime);

		sb.append(", quantityGranted=");
		sb.append(quantityGranted);

		sb.append(", logonName=");
		sb.append(logonName);

		sb.append(", groupName=");
		sb.append(groupName);

		sb.append("]");

		return sb.toString();
	}
	
}
