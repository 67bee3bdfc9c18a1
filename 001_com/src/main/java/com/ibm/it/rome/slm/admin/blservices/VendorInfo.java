/*
 * Pairs a vendor's numeric id with its name in public fields set by the constructor.
 */
package com.ibm.it.rome.slm.admin.blservices;

public class VendorInfo extends BlServiceInfo {
	
	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
  	public long vendorId;
  	public String name;
  	
  	public VendorInfo(long vendorId, String name) {
    	this.vendorId = vendorId;
    	this.name = name;
    	}
	}
