package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

/**
 * Used to show license data, for both view and export.
 */
public class AvailableLicenseDetailData extends EntityData {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AvailableLicenseDetailData.class);

	private String name = null;
	private String vendor = null;
	/**
	 * -1 marks "not yet set"; load() or the query overwrites it.
	 */
	private short type = -1;
	private int use = -1;
	private int capacityType = -1;

	private int unlicensedUsageHwm = -1;
	private int unlicensedInstalls = -1;
	private int totalUsageHwm = -1;
	private int totalInstalls = -1;

	/**
	 * Constructs a AvailableLicenseDetailData instance with the given component Id.
	 * 
	 * @param id
	 *            the component Id.
	 */
	public AvailableLicenseDetailData(long id) {
		super(id);
	}

	/**
	 * Constructs a AvailableLicenseDetailData instance.
	 */
	public AvailableLicenseDetailData() {
		super();
	}

	//-----------------------------------------------------
	//getter methods
	//-----------------------------------------------------

	public String getName() {
		return name;
	}

	public String getVendor() {
		return vendor;
	}

	public short getType() {
		return type;
	}

	/**
	 * This data has no OS, and an empty string is always returned.
	 */
	public String getOs() {
		return "";
	}

	public int getUse() {
		return use;
	}

	/**
	 * The name has no "get" prefix, so bean-style access does not see this as a property.
	 */
	public int capacityType() {
		return capacityType;
	}

	public float getUseToShow() {
		return (float) use / (float) CapacityType.getFactorRatioToShow(capacityType);
	}

	public int getUnlicensedUsageHwm() {
		return unlicensedUsageHwm;
	}

	public int getUnlicensedInstalls() {
		return unlicensedInstalls;
	}

	/**
	 * Compute ratio of unlicensed usages and installs to total usages and installs of this license. Used for
	 * ordering.
	 * 
	 * @return the unlicensed ratio, 0 when there are no usages and installs
	 */
	public float getUnlicensedRatio() {
		// All four counters start at -1, so before they are filled total is -2 and the ratio is 1,
		// not 0.
		int total = totalUsageHwm + totalInstalls;
		// A zero total returns 0 instead of dividing by zero, e.g. 3 unlicensed out of 12 gives
		// 0.25.
		return (total == 0) ? 0 : ((float) (unlicensedUsageHwm + unlicensedInstalls)) / total;
	}

	public float getUnlicensedRatioPercentage() {
		return getUnlicensedRatio() * 100;
	}

	//-----------------------------------------------------
	//setter methods
	//-----------------------------------------------------

	public void setName(String name) {
		this.name = name;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public void setType(short type) {
		this.type = type;
	}

	public void setUse(int use) {
		this.use = use;
	}

	public void setCapacityType(int capacityType) {
		this.capacityType = capacityType;
	}

	public void setUnlicensedUsageHwm(int unlicensedUsageHwm) {
		this.unlicensedUsageHwm = unlicensedUsageHwm;
	}

	public void setUnlicensedInstalls(int unlicensedInstalls) {
		this.unlicensedInstalls = unlicensedInstalls;
	}

	public void setTotalUsageHwm(int totalUsageHwm) {
		this.totalUsageHwm = totalUsageHwm;
	}

	public void setTotalInstalls(int totalInstalls) {
		this.totalInstalls = totalInstalls;
	}

	/**
	 * This method populates the AvailableLicenseDetailData object with the given component id using Component and
	 * Vendor BL
	 * 
	 * @throws SlmException
	 */
	public void load() throws SlmException {
		trace.debug("Loading AvailableLicenseDetailData");
		if (!isLoaded) {
			Component cBL = new Component();
			cBL.load(id);
			// Name and version are joined with one space, e.g. "Foo 2.1".
			name = cBL.getName() + " " + cBL.getVersion();
			type = cBL.getType();

			Vendor vBL = new Vendor();
			vBL.load(cBL.getVendorOid());
			this.vendor = vBL.getName();

			// The query fills use, capacity type and the usage and install counters.
			containerResult.getRoot().getQuery().fillEntity(this);
		}
		isLoaded = true;

		trace.debug("AvailableLicenseDetailData loaded");
	}

	/**
	 * @see java.lang.Object.toString
	 * 
	 * @return AvailableLicenseDetailData string representation
	 */
	public String toString() {
		return "[ " + "id=" + id + ", " + "name=" + name + ", " + "vendor=" + vendor + ", " + "type=" + type + ", "
				+ "use=" + use + ", " + "capacityType=" + capacityType + ", " + "usageUnlicensed=" + unlicensedUsageHwm
				+ "/" + totalUsageHwm + ", " + "invUnlicensed=" + unlicensedInstalls + "/" + totalInstalls + ", "
				+ "unlicensedRatio=" + getUnlicensedRatio() + "]";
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
			int use1 = ((AvailableLicenseDetailData) obj1).getUse();
			int use2 = ((AvailableLicenseDetailData) obj2).getUse();

			// Equal use returns 0 with no id tie-break, so the caller must accept ties.
			return (use1 > use2) ? 1 : ((use1 == use2) ? 0 : -1);
		}

	}

	/**
	 * Return a comparator by unlicensed ratio
	 * 
	 * @return the comparator
	 */
	public static Comparator getComparatorByUnlicensed() {
		return COMPARATOR_BY_UNLICENSED;
	}

	/**
	 * The comparator by unlicensed ratio
	 */
	private static final Comparator COMPARATOR_BY_UNLICENSED = new ComparatorByUnlicensed();

	private static class ComparatorByUnlicensed implements Comparator {
		public int compare(Object obj1, Object obj2) {
			AvailableLicenseDetailData al1 = (AvailableLicenseDetailData) obj1;
			AvailableLicenseDetailData al2 = (AvailableLicenseDetailData) obj2;

			float unlicRatio1 = al1.getUnlicensedRatio();
			float unlicRatio2 = al2.getUnlicensedRatio();

			// Equal ratios fall back to the unlicensed install count, then to 0.
			return (unlicRatio1 > unlicRatio2) ? 1 : ((unlicRatio1 < unlicRatio2) ? -1
					: (al1.getUnlicensedInstalls() > al2.getUnlicensedInstalls()) ? 1
							: (al1.getUnlicensedInstalls() < al2.getUnlicensedInstalls()) ? -1 : 0);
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
