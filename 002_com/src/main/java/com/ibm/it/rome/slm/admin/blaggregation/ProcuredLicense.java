/*
 * Holds one procured license: its type, quantity, tree level and customer, the components and
 * distributed licenses attached to it, and a release counter. Only IPLA license types get a
 * LicenseVUT, so getVUT returns null for other types and addProcessorValue ignores them.
 * LicenseVUT stores processor values keyed by themselves and looks them up with a probe built from
 * architecture, family, type and model, with fewer fields filled in each fallback.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.ProcessorValue;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProcuredLicense {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	private final Long id;
	private final LicenseType licenseType;
	private final int quantity;
	private final short treeLevel;
	private final Customer customer;
	private Set targetComponentSet = new HashSet(); // Component
	private Set distributedLicenseSet = new HashSet(); // DistributedLicense
	private int numberOfReleases;
	private LicenseVUT vut;

	
	public ProcuredLicense(Long id, LicenseType licenseType, int quantity,
			short treeLevel, Customer customer) {
		this.id = id;
		this.licenseType = licenseType;
		this.quantity = quantity;
		this.treeLevel = treeLevel;
		this.customer = customer;
		this.numberOfReleases = 0;
		if (licenseType.isIPLA()) {
			this.vut = new LicenseVUT();
		}
	}

	public Long getId() {
		return this.id;
	}

	/**
	 * 
	 * @return Collection of DistributedLicense
	 */
	public Collection getDistributedLicenses() {
		// Returns the internal set itself, so callers' additions change this license; duplicates
		// are collapsed by the elements' own equality.
		return this.distributedLicenseSet;
	}

	/**
	 * 
	 * @return Collection of Component
	 */
	public Collection getTargetComponents() {
		return this.targetComponentSet;
	}

	public LicenseType getLicenseType() {
		return this.licenseType;
	}

	public Customer getCustomer() {
		return this.customer;
	}

	public void addTargetComponent(Component tc) {
		this.targetComponentSet.add(tc);
	}

	public void addTargetDistribution(DistributedLicense td) {
		this.distributedLicenseSet.add(td);
	}

	public int getQuantity() {
		return this.quantity;
	}

	public short getTreeLevel() {
		return this.treeLevel;
	}

	public int getNumberOfReleases() {
		return this.numberOfReleases;
	}

	public LicenseVUT getVUT() {
		return this.vut;
	}

	/*
	 * Add the processor value to the IPLA structure.
	 */
	void addProcessorValue(ProcessorValue procValue) {
		// Non-IPLA licenses have no vut, and this early return keeps them from touching it.
		if (!this.licenseType.isIPLA())
			return;
		else
			this.vut.addValue(procValue);
	}

	public void incrementNumberOfReleases() {
		this.numberOfReleases++;
	}

	public String toString() {
		return new StringBuffer()
				.append("ProcuredLicense (").append(this.id).append(")")
				.append(": licenseType=").append(this.licenseType)
				.append(", quantity=").append(this.quantity)
				.append(", treeLevel=").append(this.treeLevel)
				.append(", customer(ID)=").append(this.customer.getId())
		.toString();
	}
	
	
	class LicenseVUT {
		
		Map processorValues = new HashMap(); 
		
		private void addValue(ProcessorValue procValue) {
			this.processorValues.put(procValue, procValue);
		}
		
		ProcessorValue getExactMatchValue(String arch, String family, String type, String model) {	
			// The probe carries id -1; a stored value is found only when ProcessorValue's equals
			// and hashCode treat the probe as matching it.
			ProcessorValue temp = new ProcessorValue(arch, family, type, model, new Long(-1));
			return (ProcessorValue)this.processorValues.get(temp);
		}
		
		ProcessorValue getNoModelMatchValue(String arch, String family, String type) {
			return getExactMatchValue(arch, family, type, null);
		}
		
		ProcessorValue getNoModelNoTypeMatchValue(String arch, String family) { // type will be null
			return getExactMatchValue(arch, family, null, null);
		}
		
	}
}
