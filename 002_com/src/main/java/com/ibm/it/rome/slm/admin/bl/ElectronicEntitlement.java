package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.LicenseType;

import java.util.Date;

/**
 * This entity extends ProcuredLicense. It has 4 booleans to keep information
 * about which field of the electronic entitlement is defined or not.
 */
public class ElectronicEntitlement extends ProcuredLicense
{
	static final String COPYRIGHT = "(C) Copyright Sample Software Ltd 2005. All rights reserved.";

	private boolean softwareNameDefined=false;
	private boolean quantityDefined=false;
	private boolean startDateDefined=false;
	private boolean expirationDateDefined=false;

	/**
	 * Values passed here do not mark any field as defined; callers must set the flags separately.
	 */
	public ElectronicEntitlement(String softwareName, LicenseType licenseType,	int quantity, Date expirationDate, long customerOid) {
		super(softwareName, licenseType, quantity, expirationDate, customerOid);
	}

	/**
	 * No-argument form leaves all ProcuredLicense fields to the superclass defaults.
	 */
	public ElectronicEntitlement() {
		super();
	}

	/**
	 * @param softwareNameDefined The softwareNameDefined to set.
	 */
	public void setSoftwareNameDefined(boolean softwareNameDefined) {
		this.softwareNameDefined = softwareNameDefined;
	}
	/**
	 * @param quantityDefined The quantityDefined to set.
	 */
	public void setQuantityDefined(boolean quantityDefined) {
		this.quantityDefined = quantityDefined;
	}
	/**
	 * @param startDateDefined The startDateDefined to set.
	 */
	public void setStartDateDefined(boolean startDateDefined) {
		this.startDateDefined = startDateDefined;
	}
	/**
	 * @param expirationDateDefined The expirationDateDefined to set.
	 */
	public void setExpirationDateDefined(boolean expirationDateDefined) {
		this.expirationDateDefined = expirationDateDefined;
	}

/* API di accesso */
// --------------------------------------------------------------------------
	/**
	 * Method isSoftwareNameDefined.
	 * @return boolean
	 */
	public boolean isSoftwareNameDefined() {
		return softwareNameDefined;
	}

	/**
	 * Method isQuantityDefined.
	 * @return boolean
	 */
	public boolean isQuantityDefined() {
		return quantityDefined;
	}

	/**
	 * Method isStartDateDefined.
	 * @return boolean
	 */
	public boolean isStartDateDefined() {
		return startDateDefined;
	}

	/**
	 * Method isExpirationDateDefined.
	 * @return boolean
	 */
	public boolean isExpirationDateDefined() {
		return expirationDateDefined;
	}

}
