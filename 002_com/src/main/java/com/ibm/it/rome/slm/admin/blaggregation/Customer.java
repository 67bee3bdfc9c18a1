/*
 * Holds a customer's id and unlicensed-feature flag, both fixed at construction, plus a separate
 * customer-level unlicensed flag.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

public class Customer {

	static final String COPYRIGTH = "(C) Copyright Example Software Co. 2010. All rights reserved.";

	private final Long id;
	private final boolean unlicensedFeature;
	/*
	 *  customer level unlicensed feature (customer with all divisions),
	 *  on by default
	 */
	private boolean unlicensedFeatureOnCutsomerLevel;

	
	Customer(Long id, boolean unlicensed) {
		this.id = id;
		this.unlicensedFeature = unlicensed;
		this.unlicensedFeatureOnCutsomerLevel = true; 
	}

	public Long getId() {
		return id;
	}
	public boolean isUnlicensedFeature() {
		return unlicensedFeature;
	}
	public boolean isUnlicensedFeatureOnCutsomerLevel() {
		return unlicensedFeatureOnCutsomerLevel;
	}
	/**
	 * The customer-level flag can change only through this setter after construction.
	 */
	public void setUnlicensedFeatureOnCutsomerLevel(
			boolean unlicensedFeatureOnCutsomerLevel) {
		this.unlicensedFeatureOnCutsomerLevel = unlicensedFeatureOnCutsomerLevel;
	}
	/**
	 * Prints the id and unlicensedFeature only; the customer-level flag is left out.
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		
		strbuf.append("Customer (" + id + "): ");
		strbuf.append("unlicensed_feature=" + unlicensedFeature);
		return strbuf.toString();
	}

	
}
