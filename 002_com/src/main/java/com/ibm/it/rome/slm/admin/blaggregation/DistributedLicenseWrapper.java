/*
 * Pairs a DistributedLicense, which may be null, with two independent flags, unlicensedUser and
 * wrongLicenseDistribution, both false until set. The no-argument constructor leaves the license
 * null until setLicense is called, so callers must check getLicense before using it.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

public class DistributedLicenseWrapper {
	static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2010. All rights reserved.";
	
	private DistributedLicense license;
	private boolean unlicensedUser = false;
	private boolean wrongLicenseDistribution = false;
	
	public DistributedLicenseWrapper() {
		super();
		this.license = null;
	}

	public DistributedLicenseWrapper(DistributedLicense source) {
		super();
		this.license = source;
	}

	public void setLicense(DistributedLicense license) {
		this.license = license;
	}

	public DistributedLicense getLicense() {
		return license;
	}

	public boolean isUnlicensedUser() {
		return unlicensedUser;
	}

	public void setUnlicensedUser(boolean unlicensedUser) {
		this.unlicensedUser = unlicensedUser;
	}

	public boolean isWrongLicenseDistribution() {
		return wrongLicenseDistribution;
	}

	public void setWrongLicenseDistribution(boolean wrongLicenseDistribution) {
		this.wrongLicenseDistribution = wrongLicenseDistribution;
	}
	
}
