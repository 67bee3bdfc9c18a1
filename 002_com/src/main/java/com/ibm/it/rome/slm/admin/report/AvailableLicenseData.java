/*
 * Holds one license row for report views and exports: load() resolves the reference code, license
 * type, capacity type and software name through the license business objects, then hands the
 * object to the root query's fillEntity. The getters derive availability, percentages and display
 * values from quantity and use, and ComparatorByUse orders rows by their use-to-quantity ratio.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

/**
 * Used to show license data, for both view and export.
 */
public class AvailableLicenseData extends EntityHistoricalData {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private boolean pLicense = false;
	private String referenceCode;
	private short licenseType;
	private String softwareName;
	private int capacityType;
	private Long serialId;
	private int quantity;
	private int use;

	/**
	 * Constructs a AvailableLicenseData instance with the given license Id.
	 * 
	 * @param id
	 *            the license Id.
	 */
	public AvailableLicenseData(long id, boolean planned) {
		super(id);
		// The planned flag decides whether load() treats id as a license or as a procured license,
		// so it must be set before load() runs.
		this.pLicense = planned;
	}

	/**
	 * Constructs a AvailableLicenseData instance.
	 */
	public AvailableLicenseData() {
		super();
	}

	//-----------------------------------------------------
	//setter methods
	//-----------------------------------------------------

	public void setPLicense(boolean pLicense) {
		this.pLicense = pLicense;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setReferenceCode(String refCode) {
		this.referenceCode = refCode;
	}

	public void setLicenseType(short type) {
		this.licenseType = type;
	}

	public void setCapacityType(int capacityType) {
		this.capacityType = capacityType;
	}

	public void setUse(int use) {
		this.use = use;
	}

	//-----------------------------------------------------
	//getter methods
	//-----------------------------------------------------

	public boolean isPLicense() {
		return pLicense;
	}

	public int getQuantity() {
		return quantity;
	}

	public short getLicenseType() {
		return licenseType;
	}

	public int getCapacityType() {
		return capacityType;
	}

	public Long getSerialId() {
		return serialId;
	}

	public String getSoftwareName() {
		return softwareName;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	/**
	 * quantity minus use; for quantity 10 and use 4 this gives 6.
	 */
	public int getAvailable() {
		return quantity - use;
	}

	/**
	 * For quantity 10 and use 4 this returns 60.0; it returns 0 whenever quantity equals use.
	 */
	public float getAvailablePercentage() {
		if (quantity - use == 0)
			return 0;
		return getAvailable() * 100.0F / quantity;
	}

	public int getUse() {
		return use;
	}

	public float getUseToShow() {
		// Float division keeps the fraction of the scaled use, unlike getQuantityToShow.
		float showValue = (float) use / (float) CapacityType.getFactorRatioToShow(capacityType);
		return showValue;
	}

	public int getQuantityToShow() {
		// Integer division drops any remainder; with a factor of 1000, a quantity of 2500 shows as
		// 2.
		return quantity / CapacityType.getFactorRatioToShow(capacityType);
	}

	/**
	 * Returns 100 when use equals quantity; for use 4 of 10 it returns 40.0.
	 */
	public float getUsedPercentage() {
		if (use - quantity == 0)
			return 100;
		return use * 100.0F / quantity;
	}

	/**
	 * This method populates the AvailableLicenseData object with the given id using Licenseor ProcuredLicense BL
	 * 
	 * @throws SlmException
	 */
	public void load() throws SlmException {
		// Repeated calls do nothing once isLoaded is set, so setPLicense after a load has no
		// effect.
		if (!isLoaded) {
			ProcuredLicense plBL = new ProcuredLicense();

			if (!isPLicense()) {
				// A non-planned license is loaded first, and its procured license is then loaded
				// through the oid it carries.
				License lBL = new License();
				lBL.load(id, historicalData);
				serialId = new Long(lBL.getSerialId());

				plBL.load(lBL.getProcuredLicenseOid(), historicalData);
				// The serial id is appended so that licenses sharing one procured reference code
				// still get distinct codes, as in refCode_serial.
				referenceCode = plBL.getRefCode() + "_" + serialId;
			} else {
				// For a planned license, id is the procured license oid itself, and there is no
				// serial id.
				plBL.load(id, historicalData);
				serialId = null;
				referenceCode = plBL.getRefCode();
			}

			licenseType = plBL.getLicType().getId();
			softwareName = plBL.getSoftwareName();
			capacityType = plBL.getLicType().getCapacityType();

			// Called after the fields above are set, so fillEntity sees the resolved license type
			// and capacity type.
			containerResult.getRoot().getQuery().fillEntity(this);
		}
		isLoaded = true;
	}

	/**
	 * @see java.lang.Object.toString
	 * 
	 * @return AvailableLicenseData string representation
	 */
	public String toString() {
		return "[ " + "id=" + id + ", " + "quantity=" + quantity + ", " + "use=" + use + ", " + "historicalData="
				+ historicalData + ", " + "plicense=" + pLicense + ", " + "licenseType=" + licenseType + ", "
				+ "capacityType=" + capacityType + ", " + "softwareName=" + softwareName + ", " + "referenceCode="
				+ referenceCode + "]";
	}

	/**
	 * Return a comparator by use
	 * 
	 * @return the comparator
	 */
	public static Comparator getComparatorByUse() {
		return COMPARATOR_BY_USE;
	}

	/**
	 * The comparator by Use
	 */
	private static final Comparator COMPARATOR_BY_USE = new ComparatorByUse();

	private static class ComparatorByUse implements Comparator {
		public int compare(Object obj1, Object obj2) {
			AvailableLicenseData al1 = (AvailableLicenseData) obj1;
			AvailableLicenseData al2 = (AvailableLicenseData) obj2;

			int use1 = al1.getUse();
			int use2 = al2.getUse();

			int quantity1 = al1.getQuantity();
			int quantity2 = al2.getQuantity();

			// Order by use/quantity ratio when both quantities are non-zero;
			// otherwise fall back to use and quantity differences.

			if ((quantity1 == 0) || (quantity2 == 0)) {
				// When both quantities are zero and exactly one use is zero, rows sort by use;
				// otherwise they tie-break by id.
				if (quantity1 == quantity2) {
					if ((use1 == 0) ^ (use2 == 0))
						return (use1 - use2);
					else
						return EntityData.compareById(al1, al2);
				} else if (((quantity1 == 0) && (use1 == 0)) || ((quantity2 == 0) && (use2 == 0))) {
					int diff1 = use1 - quantity1;
					int diff2 = use2 - quantity2;
					return (diff1 - diff2 != 0) ? diff1 - diff2 : EntityData.compareById(al1, al2);
				} else
					return -(quantity1 - quantity2);

			} else {
				// Both quantities are non-zero here, so the ratios are finite, and equal ratios
				// fall back to id order.
				float ratio1 = ((float) use1 / (float) quantity1);
				float ratio2 = ((float) use2 / (float) quantity2);
				return ((ratio1 > ratio2) ? 1 : ((ratio1 < ratio2) ? -1 : EntityData.compareById(al1, al2)));
			}
		}

	}

	/**
	 * Accepts the given visitor.
	 * 
	 * @param ev
	 * @throws SlmException
	 */
	public void accept(EntityVisitor ev) throws SlmException {
		ev.visit(this);
	}
}
