package com.ibm.it.rome.slm.admin.bl;

/**
 * This class stores a single sample of an inventory request.
 *
 */
public class InventoryRequest implements Comparable
{
	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";

	/// component reference
	private long componentId;
	/// license id
	private long licenseId;
	/// license quantity
	private int quantity;

	/// creates an InventoryRequest instance.
	public InventoryRequest (
		long componentId,
		long licenseId,
		int quantity ) {
		this.componentId = componentId;
		this.licenseId = licenseId;
		this.quantity = quantity;
	}

	/** 
	 * getComponentId()
	 * <br>gets the component id field
	 * @return long value
	 */
	public long getComponentId() {
		return componentId;
	}
	
	/**
	 * getLicenseId()
	 * <br>gets the license id field
	 * @return long value
	 */
	public long getLicenseId() {
		return licenseId;
	}

	/**
	 * getQuantity()
	 * <br>gets the quantity field
	 * @return int value
	 */
	public int getQuantity() {
		return quantity;
	}

	/**
	 * toString()
	 * <br>gets the string representation of the InventoryRequest object
	 */
	public String toString() {
		return new StringBuffer().append( "(componentId=" ).append( componentId )
			.append( ", licenseId=" ).append( licenseId )
			.append( ", quantity=" ).append( quantity )
			.append( ")" ).toString();
	}

	/**
	 * <b>compareTo</b>
	 * <br>Implements the Comparable interface.
	 * Compares two <code>InventoryRequest</code> Objects in order
	 * to include the elemnts in designated ordered set.
	 * @param o InventoryRequest instance
	 * @return int values (1, 0, -1)
	 */
	public int compareTo (Object o) {

		// A non-InventoryRequest argument throws ClassCastException.
		InventoryRequest ls = (InventoryRequest) o;

		// Ordering is by component id, then license id, then quantity. For example, (5, 2, 1)
		// sorts before (5, 3, 0).
		if ( this.componentId > ls.componentId ) return 1;
		if ( this.componentId < ls.componentId ) return -1;

		if ( this.licenseId > ls.licenseId ) return 1;
		if ( this.licenseId < ls.licenseId ) 
			return -1;
  
		if ( this.quantity > ls.quantity ) return 1;
		if ( this.quantity < ls.quantity ) 
			return -1;

		// Zero only when all three fields are equal. equals relies on this.
		return 0;
	}

	/**
	 * <b>equals</b>
	 * <br>Compares two <code>InventoryRequest</code> Objects.
	 * @param o InventoryRequest instance
	 * @return true if the objects are equal
	 */
	public final boolean equals (Object o) {

		if (o == this) return true;
		if (!(o instanceof InventoryRequest)) return false;

		// Equality agrees with compareTo, so two requests are equal exactly when all three fields
		// match.
		return 0 == compareTo( o );
	}
}
