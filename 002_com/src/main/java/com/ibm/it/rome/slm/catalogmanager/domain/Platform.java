/*
 * A persisted platform made of its OIDs and a name, used as a component's platform and in a
 * release's platform list. Equality adds the name to the inherited comparison, and the hash
 * depends on no field.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

public class Platform extends PersistentObject implements Cloneable {
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

// attributes
	private String name = null;

//constructors
	public Platform() {
		super();
	}

	/**
   * @param externalOID
   * @param name
   */
	public Platform(String externalOID, String name) {
		this(null, externalOID, name);
	}

	/**
	 * @param localOID
	 * @param externalOID
	 * @param name
	 */
	public Platform(Long localOID, String externalOID, String name) {
		super(localOID, externalOID);

		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;

		if ( !(obj instanceof Platform) ) {
			return false;
		}

		Platform p = (Platform)(obj);

		// Release.addPlatform relies on this through List.contains to skip duplicate platforms.
		return EqualsUtil.areEqual(this.name, p.name) && super.equals(obj);
	}

	public int hashCode() {
		int result = 23;

		result = HashCodeUtil.hash(result, 3048107);
		return result;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append(" Platform[");
		ret.append(super.toString());

		ret.append(" name=\"");
		ret.append(this.name);
		ret.append("\"");

		ret.append(" ]");
		return ret.toString();
	}

	public boolean isDeleted() {
		// Always false: a platform has no deletion flag of its own, unlike AbstractElement.
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Copies the OIDs and the name, all the state this class declares or reads.
		return new Platform(this.localOID, this.externalOID, this.name);
	}
}
