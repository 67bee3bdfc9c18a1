/*
 * Holds a vendor's id and name. The getters are public, and the setters are package-private so
 * only this package can change a record.
 */
package com.ibm.it.rome.slm.admin.blservices;

public class VendorInfo {


   static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2005. All rights reserved.";
   
   private long vendorId;
   private String name;

   /**
    * Stores both values as given, and name may be null.
    */
   public VendorInfo(
   	long vendorId,
   	String name) {
   	
   	this.vendorId = vendorId;
   	this.name = name;
   }


   public String getName() {
   	return name;
   }
   
   public long getVendorId() {
   	return vendorId;
   }
   
   void setName(String name) {
   	this.name = name;
   }
   
   void setVendorId(long vendorId) {
   	this.vendorId = vendorId;
   }

   	/**
	* @see java.lang.Object#toString()
	*/
   public String toString() {
		// A null name prints as "null".
		return "VendorInfo( vendorId="+this.vendorId +
		                   "; name="+this.name +
		                   " )" ;
	
   }

}
