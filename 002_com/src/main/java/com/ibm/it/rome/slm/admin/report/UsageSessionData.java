/*
 * Historical report entity for one usage session: which component and agent used a license, for
 * which logon and group, between which times, and how much capacity was granted. Fields are filled
 * either through the setters or, on the first load call, by UsageHandler.fillUsageSessionData,
 * which receives this object. getQuantityToShow turns the stored granted quantity into a display
 * value using the capacity type's factor. toString formats every date through SqlUtility.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public class UsageSessionData extends EntityHistoricalData {

	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2001-2005. All rights reserved.";
	
	private String componentName;
	private String agentHostname;
	private String logonName;
	private String groupName;
	/**
	 * Session start and end times, kept apart from the license grant and release times declared
	 * below.
	 */
	private Date startTime;
	private Date endTime;
	private String refCode;
	private long licenseId;
	/**
	 * Capacity type code paired with quantityGranted; set the two together, since
	 * getQuantityToShow uses this code to scale that quantity.
	 */
	private int capacityType;
	private int quantityGranted;
	private Date licenseGrantTime;
	private Date licenseReleaseTime;
	
	
	public UsageSessionData(long id) {
		super(id);
	}
	
	public UsageSessionData() {
		super();
	}
	
	public void setComponentName(String name){
		componentName = name;
	}
	public void setAgentHostname(String hostname){
		agentHostname = hostname;
	}
	public void setLogonName(String name){
		logonName = name;
	}
	public void setGroupName(String name){
		groupName = name;
	}
	public void setStartTime(Date date){
		startTime = date;
	}
	public void setEndTime(Date date){
		endTime = date;
	}
	public void setLicenseId(long id){
		licenseId = id;
	}
	public void setCapacityType(int type){
		capacityType = type;
	}
	public void setQuantityGranted(int q){
		quantityGranted = q;
	}
	public void setLicenseGrantTime(Date date){
		licenseGrantTime = date;
	}
	public void setLicenseReleaseTime(Date date){
		licenseReleaseTime = date;
	}
	public void setRefCode(String str){
		refCode = str;
	}

	/**
	 *
	 * e' il nome del componente a cui e' stata consegnata la licenza
	 */
	public String getComponentName(){
		return componentName;
	}
	public String getAgentHostname(){
		return agentHostname;
	}
	public String getLogonName(){
		return logonName;
	}
	public String getGroupName(){
		return groupName;
	}
	public Date getStartTime(){
		return startTime;
	}
	public Date getEndTime(){
		return endTime;
	}
	public long getLicenseId(){
		return licenseId;
	}
	public int getCapacityType(){
		return capacityType;
	}
	public int getQuantityGranted(){
		return quantityGranted;
	}
	public Date getLicenseGrantTime(){
		return licenseGrantTime;
	}
	public Date getLicenseReleaseTime(){
		return licenseReleaseTime;
	}
	public String getRefCode(){
		return refCode;
	}

	/**
	 * Display quantity: the raw granted amount divided by the factor CapacityType gives for
	 * capacityType, cast to float first so fractions survive. If the factor were 100, a grant of
	 * 250 would show as 2.5.
	 */
	public float getQuantityToShow(){
		return (float)quantityGranted/CapacityType.getFactorRatioToShow(capacityType);
	}

	/**
	 * The whole fill is delegated to UsageHandler on the first call only. After that isLoaded
	 * stops it, so setter changes made after the first load are kept.
	 */
	public void load() throws SlmException {
		if (!isLoaded) {
			UsageHandler handler = new UsageHandler();
			handler.fillUsageSessionData(this);
		}
		isLoaded = true;
	}

	/**
	 * The inherited historicalData date is printed first. All dates go through
	 * SqlUtility.formatDate, while the capacity type prints as its raw code.
	 */
	public String toString() {
			return new StringBuffer().append("[ id=").append(id).append(", ").append(
							"historicalDate=").append(SqlUtility.formatDate(historicalData)).append(", ").append(
							"agentHostname=").append(agentHostname).append(", ").append(
							"componentName=").append(componentName).append(", ").append(
							"logonName=").append(logonName).append(", ").append(
							"groupName=").append(groupName).append(", ").append(
							"startTime=").append(SqlUtility.formatDate(startTime)).append(", ").append(
							"endTime=").append(SqlUtility.formatDate(endTime)).append(", ").append(
							"licenseId=").append(licenseId).append(", ").append(
							"refCode=").append(refCode).append(", ").append(
							"capacityType=").append(capacityType).append(", ").append(
							"quantityGranted=").append(quantityGranted).append(", ").append(
							"licenseGrantTime=").append(SqlUtility.formatDate(licenseGrantTime)).append(", ").append(
							"licenseReleaseTime=").append(SqlUtility.formatDate(licenseReleaseTime)).append("]").toString();
	}
}
