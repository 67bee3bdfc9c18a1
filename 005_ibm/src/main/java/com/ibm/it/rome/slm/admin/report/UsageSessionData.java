/*
 * Holds one usage session for reports: the component, agent host, logon and group, the session
 * times, and the license granted with its capacity type, quantity and grant and release times.
 * Fields are filled by the setters or, on the first load call, by a UsageHandler that receives
 * this object and fills it. The loaded flag then keeps later calls from going back to the handler.
 * getQuantityToShow and toString only read the fields, so they show whatever has been set or
 * loaded so far.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

/**
*
*  Usage session data
*/
public class UsageSessionData extends EntityHistoricalData {

	// copyright string
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";

	// Component name
	private String componentName;

	// AgentHostname
	private String agentHostname;

	// Logon name
	private String logonName;

	// Group name
	private String groupName;

	// Start time
	private Date startTime;

	// End time
	private Date endTime;

	// Reference code
	private String refCode;

	// License id
	private long licenseId;

	// Capacity type
	private int capacityType;

	// Quantity granted
	private int quantityGranted;

	// License grant time
	private Date licenseGrantTime;

	// License release time
	private Date licenseReleaseTime;

	/** Constructor */
	public UsageSessionData(long aId) {
		// The id is kept by the superclass and is printed first by toString.
		super(aId);
	}

	/** Constructor */
	public UsageSessionData() {
		// Leaves the id to the superclass default, so the setters must supply the data.
		super();
	}

	public void setComponentName(String aComponentName) {
		componentName = aComponentName;
	}

	public void setAgentHostname(String aAgentHostname) {
		agentHostname = aAgentHostname;
	}

	public void setLogonName(String aLogonName) {
		logonName = aLogonName;
	}

	public void setGroupName(String aGroupName) {
		groupName = aGroupName;
	}

	public void setStartTime(Date aStartTime) {
		startTime = aStartTime;
	}

	public void setEndTime(Date aEndTime) {
		endTime = aEndTime;
	}

	public void setLicenseId(long newLicenseId) {
		licenseId = newLicenseId;
	}

	public void setCapacityType(int newCapacityType) {
		capacityType = newCapacityType;
	}

	public void setQuantityGranted(int newQuantityGranted) {
		quantityGranted = newQuantityGranted;
	}

	public void setLicenseGrantTime(Date newLicenseGrantTime) {
		licenseGrantTime = newLicenseGrantTime;
	}

	public void setLicenseReleaseTime(Date newLicenseReleaseTime) {
		licenseReleaseTime = newLicenseReleaseTime;
	}
	
	public void setRefCode(String newRefCode) {
		refCode = newRefCode;
	}

	public String getComponentName() {
		return componentName;
	}

	public String getAgentHostname() {
		return agentHostname;
	}

	public String getLogonName() {
		return logonName;
	}

	public String getGroupName() {
		return groupName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public long getLicenseId() {
		return licenseId;
	}

	public int getCapacityType() {
		return capacityType;
	}

	public int getQuantityGranted() {
		return quantityGranted;
	}

	public Date getLicenseGrantTime() {
		return licenseGrantTime;
	}

	public Date getLicenseReleaseTime() {
		return licenseReleaseTime;
	}
	
	public String getRefCode() {
		return refCode;
	}

	public float getQuantityToShow() {
		// Casting to float before dividing keeps the fraction: 5 granted with a ratio of 2 gives
		// 2.5, where int division would give 2.
		return ((float) quantityGranted) / CapacityType.getFactorRatioToShow(capacityType);
	}

	public void load() throws SlmException {

		// The handler is used only on the first call; later calls skip the fill and keep any
		// values set since.
		if (!isLoaded) {
			UsageHandler handler = new UsageHandler();
			// The handler writes straight into this object's fields; if it throws, the exception
			// skips the flag below, so a later call retries the fill.
			handler.fillUsageSessionData(this);
		}
		// Setting the flag after the fill means a successful load happens once per object.
		isLoaded = true;
	}

	/**
	 * Creates a string that stores content of the object
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		// Dates, including the inherited historical date, go through SqlUtility.formatDate, while
		// ids, codes and numbers are appended raw; the output is labelled "historicalDate"
		// although the field is historicalData.
		result.append("[ ").append("id=").append(id).append(", ").append("historicalDate=").append(SqlUtility.formatDate(historicalData)).append(", ").append("agentHostname=").append(
				agentHostname).append(", ").append("componentName=").append(componentName).append(", ").append("logonName=").append(logonName).append(", ").append("groupName=").append(
				groupName).append(", ").append("startTime=").append(SqlUtility.formatDate(startTime)).append(", ").append("endTime=").append(SqlUtility.formatDate(endTime)).append(", ").append(
				"licenseId=").append(licenseId).append(", ").append("refCode=").append(refCode).append(", ").append("capacityType=").append(capacityType).append(", ").append("quantityGranted=").append(
				quantityGranted).append(", ").append("licenseGrantTime=").append(SqlUtility.formatDate(licenseGrantTime)).append(", ").append("licenseReleaseTime=").append(
				SqlUtility.formatDate(licenseReleaseTime)).append("]");

		return result.toString();
	}

}
