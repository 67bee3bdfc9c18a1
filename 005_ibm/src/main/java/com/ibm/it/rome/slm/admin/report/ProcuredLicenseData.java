/*
 * Report entity for one procured license, identified by id. Its license fields stay empty until
 * the first load call, which reads a ProcuredLicense either as it is now or at the first valid
 * time for the entity's historical data. Load copies those values and then lets the root query of
 * the containing result fill the entity further. Peaks are set separately through setPeaks, and
 * visitors reach the entity through accept.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.report.EntityVisitor;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.List;

public class ProcuredLicenseData extends EntityHistoricalData {
	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";
    private String refCode;
    private String softwareName;
    private String owner;
    private int licenseType;
    private int quantity;
    private int capacityType; //Use a capacity type constant
    private String contractRef;

	/**
	 * Stays null until setPeaks is called; load never touches it, and toString prints it as it
	 * stands.
	 */
	private List peaks = null;

	/**
	 * Construct a ProcuredLicenseData with the given id
	 */
	public ProcuredLicenseData(long id) {
		super(id);
	}

	/**
	 * Construct an empty ProcuredLicenseData
	 */
	public ProcuredLicenseData() {
		super();
	}

	public void setRefCode(String code) {
		refCode = code;
	}

	public void setSoftwareName(String name) {
		softwareName = name;
	}

	public void setQuantity(int theQua) {
		quantity = theQua;
	}

	public void setCapacityType(int type) {
		capacityType = type;
	}

	public void setLicenseType(int theType) {
	    licenseType = theType;
	}

	public void setOwner(String theOwn) {
	    owner = theOwn;
	}

	public void setContractRef(String theContractRef) {
	    contractRef = theContractRef;
	}

	public String getRefCode() {
		return refCode;
	}

	public String getSoftwareName() {
		return softwareName;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getCapacityType() {
		return capacityType;
	}

	public int getLicenseType() {
	    return licenseType;
	}

	public String getOwner() {
	    return owner;
	}

	public String getContractRef() {
	    return contractRef;
	}

	public List getPeaks() {
		return peaks;
	}

	public int getQuantityToShow() {
		// Divides by the factor for this entity's own capacity type with integer division, so any
		// remainder is dropped; for example 1050 with a factor of 100 shows as 10.
		return quantity / CapacityType.getFactorRatioToShow(capacityType);
	}

	/**
	 * Load a procured license
	 */
	public void load() throws SlmException {
		// Guards against repeated work: once the flag is set, a later call skips the database
		// reads and the query fill entirely.
		if (isLoaded == false) {

			//Load the procured license from administrator components
			ProcuredLicense procuredLicense = new ProcuredLicense();
			// Without historical data the license is loaded with its current values; otherwise
			// ProcuredLicenseHome computes the first valid time for this id from the historical
			// data, and the license is loaded as of that date.
			if (historicalData == null) {
				procuredLicense.load(id);
			} else {
				ProcuredLicenseHome plHome = new ProcuredLicenseHome();
				Date procuredDate = plHome.getFirstValidTime(id, historicalData);
				procuredLicense.load(id, procuredDate);
			}

			//Import needed values
			refCode = procuredLicense.getRefCode();
			softwareName = procuredLicense.getSoftwareName();
			owner = procuredLicense.getOwner();
			licenseType = procuredLicense.getLicenseType();
			quantity = procuredLicense.getQuantity();
			capacityType = procuredLicense.getCapacityType();
			// All license fields are copied before the query fill below, so fillEntity receives an
			// entity whose license values are already set.
			contractRef = procuredLicense.getContractRef();

			//load the value into specified query results
			containerResult.getRoot().getQuery().fillEntity(this);
		}

		// Set outside the guard, so it also holds after a repeated call; if any load step throws,
		// this line is not reached and the next call tries again.
		isLoaded = true;
	}

	public void setPeaks(java.util.List newPeaks) {
		peaks = newPeaks;
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("ProcuredLicenseData ("+id+"): ");
		s.append("refCode=" + refCode + ", ");
		s.append("softwareName=" + softwareName + ", ");
		s.append("owner=" + owner + ", ");
		s.append("licenseType=" + licenseType + ", ");
		s.append("quantity=" + quantity + ", ");
		s.append("capacityType=" + capacityType + ", ");
		s.append("contractRef=" + contractRef + ", ");
		s.append("peaks="+peaks);

		return s.toString();
	}

	/**
	 * Double dispatch: passing this typed as ProcuredLicenseData selects the visitor's overload
	 * for this class.
	 */
	public void accept(EntityVisitor theVisitor) throws SlmException {
		theVisitor.visit(this);
	}
}
