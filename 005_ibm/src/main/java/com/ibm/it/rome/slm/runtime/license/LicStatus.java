/*
 * Result of a license request: a status code with an optional reason code and message, plus
 * transaction, component and license IDs and flags that the caller fills in through setters after
 * construction. Negative status codes are denials of different kinds, 0 is a plain grant, and
 * positive codes are grants with conditions. The predicate methods read only the status field. The
 * ITLM-prefixed constants are a separate set of int codes, not status values.
 */
package com.ibm.it.rome.slm.runtime.license;

public class LicStatus {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003.  All rights reserved.";

    // VARIABLES FOR LICENSE STATUS	
	public static final int DENY = -11;
	public static final int PRODUCT_DISABLED = -12;
	public static final int BAD_TRANS = -13;
	public static final int PRODUCT_NOTFOUND = -14;
	public static final int LICENSE_NOTFOUND = -15;
	
	/**
	 * OK and GRANT are the same value, so isOK is true for any plain grant.
	 */
	public static final int OK = 0;
	public static final int GRANT = 0;
	public static final int GRANT_OVERUSE = 1;
	public static final int GRANT_UNLICENSED = 2;
	
	// ITLM compliant status codes
	public static final int ITLM_STATUS_OK = 0;							// License approved
	public static final int ITLM_MONITORING_DISABLED = 0x10004;			// Monitoring disabled
	public static final int ITLM_ENFORCEMENT_UNLICENSED = 0x10006;		// License denied
	public static final int ITLM_UNKNOWN_PRODUCT = 0x10007;				// Unknown Product
	public static final int ITLM_NO_VALID_LICENSE = 0x10008;			// No license found
	public static final int ITLM_NOT_ENOUGH_CAPACITY = 0x10009;			// Not enough capacity	

	/**
	 * Unset fields keep Java defaults: 0, false or null, depending on type.
	 */
	private String errMsg;
	private int multiInstance;
	private int status;
	private long transactionID;
	private long componentID;
	private boolean spanFlag;
	private int reasonCode;
	private long licenseID;

	// =========================================================================
	public LicStatus(int status, String errMsg) {

		// This constructor leaves reasonCode at 0, the same value as ITLM_STATUS_OK.
		this.errMsg = errMsg;
		this.status = status;
	}
	
	// =========================================================================
	public LicStatus(int status, int reasonCode, String errMsg) {

		this.errMsg = errMsg;
		this.reasonCode = reasonCode;
		this.status = status;
	}

	// =========================================================================
	public String getErrMsg() {

		return this.errMsg;
	}

	// =========================================================================
	public int getStatus() {

		return this.status;
	}

	// =========================================================================
	public void setMultiInstance(int multiInstance) {

		this.multiInstance = multiInstance;
	}

	// =========================================================================
	public int getMultiInstance() {

		return this.multiInstance;
	}
	
	// =========================================================================
	public void setReasonCode(int reasonCode) {

		this.reasonCode = reasonCode;
	}

	// =========================================================================
	public int getReasonCode() {

		return this.reasonCode;
	}	
	

	// =========================================================================
	public void setSpanFlag(boolean spanFlag) {

		this.spanFlag = spanFlag;
	}

	// =========================================================================
	public boolean getSpanFlag() {

		return this.spanFlag;
	}

	// =========================================================================
	public void setTransactionID(long transactionID) {

		this.transactionID = transactionID;
	}

	// =========================================================================
	public long getTransactionID() {

		return this.transactionID;
	}

	// =========================================================================
	public void setComponentID(long componentID) {

		this.componentID = componentID;
	}

	// =========================================================================
	public long getComponentID() {

		return this.componentID;
	}

	// =========================================================================
	public void setLicenseID(long licenseID) {

		this.licenseID = licenseID;
	}

	// =========================================================================
	public long getLicenseID() {

		return this.licenseID;
	}

	// =========================================================================
	public boolean isGranted() {

		// True for every status of 0 or above. Example: GRANT_OVERUSE 1 and GRANT_UNLICENSED 2
		// count as granted, while DENY -11 and PRODUCT_NOTFOUND -14 do not.
		return (this.status >= 0);
	}

	// =========================================================================
	public boolean isDenied() {

		// Matches DENY only, so other negative codes such as LICENSE_NOTFOUND are neither granted
		// nor denied by this test.
		return (this.status == DENY);
	}

	// =========================================================================
	public boolean isOK() {

		return (this.status == OK);
	}

	// =========================================================================
	public boolean isOveruse() {

		// Only status 1. A GRANT_UNLICENSED result is granted but not overuse.
		return (this.status == GRANT_OVERUSE);
	}

	// =========================================================================
	public boolean isBadTrans() {

		// Matches -13 only.
		return (this.status == BAD_TRANS);
	}

}
