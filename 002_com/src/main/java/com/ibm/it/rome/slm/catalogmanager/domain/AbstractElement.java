/*
 * Base state for catalog elements that are persisted and shown through visitors: a name, vendor,
 * description and two flags on top of the OIDs inherited from PersistentObject. A class-wide set
 * of vendor names, filled through setRDNLYVendors, decides together with the external OID prefix
 * whether isIbmPrivate holds. Equality compares the external OID and every field declared here,
 * and the local OID only when both sides have one. The hash ignores all fields. The subclasses
 * shown compare their own fields and then call super.equals.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractElement extends PersistentObject
												implements IDisplayableElement {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	//attributes
	protected String name = null;
	protected Vendor vendor = null;
	protected String description = null;
	protected boolean isIBM = false;
	protected boolean isDeleted = false;

        /**
         * Shared by all instances; setRDNLYVendors replaces its contents as a whole and
         * isIbmPrivate reads it.
         */
        private static Set rdnly_vendors = new HashSet();

	//constructors
	public AbstractElement() {
		super();
	}
	
	public AbstractElement(String externalOID, String name, Vendor vendor) {
		this(null, externalOID, name, vendor);
	}
	
	public AbstractElement(Long localOID, String externalOID, String name, Vendor vendor) {
		super(localOID, externalOID);

		this.name = name;
		this.vendor = vendor;
	}

        /**
         * True only for a non-null external OID with the "IBM_" prefix, so "IBM_X1" gives true and
         * null gives false; the stored isIBM flag is separate and not consulted here.
         */
        public boolean isIbmSource() {
            return externalOID != null && externalOID.startsWith("IBM_");
        }

        /**
         * Adds to the isIbmSource test that the vendor's name is in rdnly_vendors; while that set
         * is empty the result is false for every element.
         */
        public boolean isIbmPrivate() {
            return externalOID != null && externalOID.startsWith("IBM_") && vendor.getName() != null && rdnly_vendors.contains(vendor.getName());
        }
	
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Vendor getVendor() {
		return this.vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean isIBM() {
		return isIBM;
	}

	public void setIBM(boolean isIBM) {
		this.isIBM = isIBM;
	}

        /**
         * Clears and then refills under the set's own lock, so two calls to this method never
         * interleave their contents; a null argument throws from addAll after the set has already
         * been emptied.
         */
        public static void setRDNLYVendors(Set host_vend_pattern) {
            synchronized (rdnly_vendors) {
                rdnly_vendors.clear();
                rdnly_vendors.addAll(host_vend_pattern);
            }
        }

	public abstract void accept(IDisplayableElementVisitor visitor);

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj == this)
			return true;

		if ( !(obj instanceof AbstractElement) ) {
			return false;
		}

		AbstractElement e = (AbstractElement)(obj);

		// Example: with all these fields equal, this.localOID null and e.localOID 42 still give
		// true, because the local OID step below is skipped.
		boolean eq = EqualsUtil.areEqual(this.externalOID, e.externalOID)
				&& EqualsUtil.areEqual(this.name, e.name)
				&& EqualsUtil.areEqual(this.vendor, e.vendor)
				&& EqualsUtil.areEqual(this.description, e.description)
				&& EqualsUtil.areEqual(this.isIBM, e.isIBM)
				&& EqualsUtil.areEqual(this.isDeleted, e.isDeleted);

		//local OIDs are compared only if both objects have one
		if ( (e.localOID != null) && (this.localOID != null) ) {
            eq &= EqualsUtil.areEqual(this.localOID, e.localOID);
		}

		return eq;
	}

	public int hashCode() {
		int result = 23;

		// The inputs are constants, so every element hashes alike whatever its fields, and
		// elements that equals treats as equal despite differing local OIDs still share a hash.
		result = HashCodeUtil.hash(result, 3048053);
		return result;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append(super.toString());
		ret.append(" name=\"");
		ret.append(this.name);
		ret.append("\"");
		ret.append(" vendor={");
		// The vendor is appended through its toString directly, while the description and the two
		// flags appear only when set.
		ret.append(this.vendor.toString());
		ret.append("}");
		if (description != null) {
			ret.append(" description=\"");
			ret.append(this.description);
			ret.append("\"");
		}
		if (this.isDeleted)
			ret.append(" isDeleted=").append(Boolean.TRUE);
		if (this.isIBM)
			ret.append(" isIBM=").append(Boolean.TRUE);
		return ret.toString();
	}

}
