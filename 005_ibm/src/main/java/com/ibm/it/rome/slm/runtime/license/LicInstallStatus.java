/*
 * Immutable result of a license install attempt, holding a status code, the license ID involved
 * and a quantity. OK and GRANT share the value 0. Which fields get set depends on the constructor
 * used.
 */
package com.ibm.it.rome.slm.runtime.license;

public class LicInstallStatus {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003.  All rights reserved.";

	// VARIABLES FOR LICENSE STATUS
	public static final int OK = 0;
	public static final int GRANT = 0;
	public static final int GRANT_UNLICENSED = 2;

	public static final int BAD_LIC = -13;

	private int status;
	private long licenseID;
	private int quantity;

	// =========================================================================
	public LicInstallStatus(int status, long licenseID, int quantity) {

		this.status = status;
		this.licenseID = licenseID;
		this.quantity = quantity;
	}

	// =========================================================================
	public LicInstallStatus(int status, long licenseID) {

		this.status = status;
		// Quantity keeps its default of 0 here, while the status-only constructor sets it to 1.
		this.licenseID = licenseID;
	}

	// =========================================================================
	public LicInstallStatus(int status) {

		this.status = status;
		// The status-only form means no specific license, with a quantity of 1.
		this.licenseID = 0;
		this.quantity = 1;
	}

	// =========================================================================
	public int getStatus() {

		return this.status;
	}

	// =========================================================================
	public long getLicenseID() {

		return this.licenseID;
	}

	// =========================================================================
	public int getQuantity() {

		return this.quantity;
	}

}
