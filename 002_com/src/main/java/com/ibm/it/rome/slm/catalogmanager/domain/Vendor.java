/*
 * A named vendor with local and external OIDs inherited from PersistentObject. Names are stored
 * trimmed. Equality needs both the name and the inherited state to match. Instances never report
 * themselves as deleted.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * This class represents a Vendor.
 */
public class Vendor extends PersistentObject implements Cloneable {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	private String name = null;

	public Vendor() {
	}

	/**
	 * Delegates with a null local OID, for a vendor that has not been stored yet.
	 */
	public Vendor(String externalOID, String name) {
		this(null, externalOID, name);
	}

	public Vendor(Long localOID, String externalOID, String name) {

		super(localOID, externalOID);
		setName(name);
	}

	public String getName() {

		return name;
	}

	/**
	 * Trims on every set, so " Acme " is stored as "Acme". Null stays null.
	 */
	public void setName(String name) {

		this.name = name != null ? name.trim() : null;
	}

	public boolean equals(Object object) {

		if (object == null)
			return false;

		if (this == object)
			return true;

		if (!(object instanceof Vendor))
			return false;

		Vendor other = (Vendor) object;

		return EqualsUtil.areEqual(name, other.name) && super.equals(object);
	}

	/**
	 * Every vendor gets the same hash, which stays consistent with equals at the cost of
	 * spreading.
	 */
	public int hashCode() {

		int typeID = 3048197;
		int H = 23;

		return HashCodeUtil.hash(H, typeID);
	}

	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append(" Vendor[").append(
			super.toString()).append(" name=\"").append(name).append(
			"\"").append(" ]");

		return buffer.toString();
	}

	public Object clone() {
		
		Object clone = null;
		
		// Building the copy through the constructor sends the name through setName again.
		clone = new Vendor(localOID, externalOID, name);
		
		return clone;
	}
	
	@Override
	public boolean isDeleted() {
		return false;
	}
}
