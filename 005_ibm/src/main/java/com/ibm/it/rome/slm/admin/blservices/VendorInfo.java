package com.ibm.it.rome.slm.admin.blservices;

/**
 * This is the helper for transporting Vendor information between the
 * administration console servlet and the business logic layer.
 */
public class VendorInfo {
	/**
	 * Simple holder; the id and name are not checked, and a null name is kept as is.
	 */
	private long vendorId;
	private String name;
	
	/** 
	 * VendorInfo constructor.
	 * 
	 * @param vendorId Vendor ID.
	 * @param name Vendor name.
	 */
	public VendorInfo(long vendorId, String name) {
		this.vendorId = vendorId;
		this.name = name;
	}

	/** 
	 * Retrieves the vendor name from the current VendorInfo object.
	 * 
	 * @return A String containing the vendor name.
	 */
	public String getName() {
		return name;
	}

	/** 
	 * Retrieves the vendor ID from the current VendorInfo object.
	 * 
	 * @return A long containing the vendor ID.
	 */
	public long getVendorId() {
		return vendorId;
	}

	/** 
	 * Sets the vendor name for the current VendorInfo object.
	 * 
	 * @param name A string containing the vendor name.
	 */
	void setName(String name) {
		// Package-private, so code outside this package sees a read-only object.
		this.name = name;
	}

	/** 
	 * Sets the vendor ID for the current VendorInfo object.
	 * 
	 * @param vendorId A long containing the vendor ID.
	 */
	void setVendorId(long vendorId) {
		this.vendorId = vendorId;
	}

	/** 
	 * Returns the properties for the current VendorInfo object.
	 * 
	 * @return A String containing the VendorInfo object's properties.
	 */
	public String toString() {
		// A null name prints as "null" rather than failing.
		return new StringBuffer( "VendorInfo( " )
				.append( "vendorId=" ).append( vendorId )
				.append( "; name=" ).append( name )
				.append( " )" )
				.toString();
	}

}
