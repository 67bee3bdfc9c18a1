/*
 * Holds report data for one license, read by load from the license record and its procured
 * license, either current or as of the snapshot in historicalData. load copies the quantity,
 * target type, user and target counts, a reference code and the license type, then passes the
 * object to the root query's fillEntity. The show getters scale raw values by the capacity type of
 * licenseType, so load must run before them. Usage statistics arrive only through the setter.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * 
 * Class to provide report data for a license.
 * 
 */

public class LicenseData extends EntityHistoricalData {

	static final String COPYRIGHT = "(C) Copyright Example Co 2010. All rights reserved.";
    
	private int quantity;
	
	private int targetType;
	
	private String referenceCode;
	
	private boolean allUsers;
	
	private int numTargets;
	
	private int numUsers;

	private LicenseType licenseType;

	private String softwareName;

	/**
	 * Set only through setUsageStatistics, never by load; while it is null, both usage show
	 * getters return -1.
	 */
	private UsageStatistics usageStatistics;

	public LicenseData(long id) {
		super(id);
	}

	/**
	 * Default constructor
	 */
	public LicenseData() {
		super();
	}

	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setAllUsers(boolean allUsers) {
		this.allUsers = allUsers;
	}
		
	
	public void setNumTargets(int numTargets) {
		this.numTargets = numTargets;
	}


	public void setNumUsers(int numUsers) {
		this.numUsers = numUsers;
	}

	public void setUsageStatistics(UsageStatistics usageStatistics) {
		this.usageStatistics = usageStatistics;
	}
	
	
	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	
	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public int getQuantity() {
		return quantity;
	}

	public boolean isAllUsers() {
		return allUsers;
	}

	public int getNumTargets() {
		return numTargets;
	}

	public int getNumUsers() {
		return numUsers;
	}
	
	public int getCapacityType() {
		return 1;
	}

	/**
	 * licenseType is assigned only in load, so calling this before load finds it null.
	 */
	public int getLicenseType() {
		return licenseType.getId();
	}

	/**
	 * @return targetType
	 */
	public int getTargetType() {
		return targetType;
	}


	public String getSoftwareName() {
		return softwareName;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	
	/**
	 * Returns the usage statistics
	 * @return the usage statistics
	 */
	public UsageStatistics getUsageStatistics() {
		return usageStatistics;
	}

	/**
	 * Gets the high water mark to show. If no usage statistics exist returns -1
	 * @return the high water mark to show
	 */
	public float getHwmToShow() {
		if (usageStatistics == null) return -1;
		else return CapacityType.getQuantityToShow(licenseType.getCapacityType(), usageStatistics.getHwm());
	}
	
	/**
	 * Gets the used quantity to show. If no usage statistics exist returns -1
	 * @return the used quantity to show
	 */
	public float getUsedQuantityToShow() {
		if (usageStatistics == null) return -1;
		else return CapacityType.getQuantityToShow(licenseType.getCapacityType(), usageStatistics.getSessionCount());
	}

	/**
	 * Gets the quantity scaled by the license type capacity factor.
	 * @return the quantity to show
	 */
	public int getQuantityToShow() {
		// Integer division drops the remainder: if the factor were 100, a quantity of 250 would
		// show as 2.
		return (this.quantity / CapacityType.getFactorRatioToShow(licenseType.getCapacityType()));
	}

	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 *
	 */
	public void load() throws SlmException {
		
		// The isLoaded guard makes repeated calls reuse the fields already read.
		if (!isLoaded) {
			License licObject = new License();
			ProcuredLicense procObject = new ProcuredLicense();
			
			// With no snapshot, both records load at their current state; otherwise both load
			// against the same historicalData so they match in time. The procured license oid
			// comes from the license, so the license must load first.
			if (this.historicalData == null) {
				licObject.load(this.id);
				procObject.load(licObject.getProcuredLicenseOid());
			} else {
				licObject.load(this.id, this.historicalData);
				procObject.load(licObject.getProcuredLicenseOid(), this.historicalData);
			} 
			this.quantity = licObject.getQuantity();
			this.targetType = licObject.getTargetType();
			// Joins the procured reference code and the license serial id with an underscore, e.g.
			// code ABC with serial 7 gives ABC_7.
			this.referenceCode = procObject.getRefCode() + "_" + licObject.getSerialId();
			this.allUsers = licObject.getAllUsers();
			// A null users or targets array counts as zero.
			this.numUsers = (licObject.getUsers() != null) ? 
							licObject.getUsers().length : 0;
			this.numTargets = licObject.getTargets() != null ? licObject.getTargets().length : 0;
	
			this.licenseType = procObject.getLicType();
			this.softwareName = procObject.getSoftwareName();
	
			// fillEntity runs after every field above is set, so the query sees those values, and
			// anything it writes is not replaced here.
			containerResult.getRoot().getQuery().fillEntity(this);
		}

		// Only reached when no step threw, so a failed load leaves isLoaded false and the next
		// call tries again.
		this.isLoaded = true;        
	}

	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#toString()
	 */
	public String toString() {
		return "[ " +
			"id=" + this.id + ", " +
			"historicalData=" + this.historicalData + ", " +
			"quantity=" + this.quantity + ", " +
			"allUsers=" + this.allUsers + ", " +
			"numTargets=" + this.numTargets + ", " +
			"numUsers=" + this.numUsers + ", " +
			"licenseType=" + this.licenseType + ", " +
			"softwareName=" + this.softwareName + ", " +
			"usageStatistics=" + this.usageStatistics + ", " +
			"targetType=" + this.targetType + ", " +
			"referenceCode=" + this.referenceCode + "]"; 

	}

}
