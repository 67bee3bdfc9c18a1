/*
 * A catalog product that may own one version and carries an active or replaced status. Product and
 * version point at each other, and setVersion and unlinkVersion keep the version's product field
 * in step with this side. A product counts as complete only when it has a version that in turn has
 * a release.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

public class Product extends AbstractElement implements Cloneable {
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	// attributes
	Version version = null;

	public final static short STATUS_ACTIVE = 1;
	public final static short STATUS_REPLACED = 2;

	/**
	 * setStatus accepts any short; only the two constants above are named.
	 */
	private short status = STATUS_ACTIVE;

	// constructors
	public Product() {
		super();
	}

	/**
	 * @param externalOID
	 * @param name
	 * @param vendor
	 */
	public Product(String externalOID, String name, Vendor vendor) {
		this(null, externalOID, name, vendor);
	}

	/**
	 * @param localOID
	 * @param externalOID
	 * @param name
	 * @param vendor
	 */
	public Product(Long localOID, String externalOID, String name, Vendor vendor) {
		super( localOID, externalOID, name, vendor );
	}

	public Version getVersion() {
		return this.version;
	}

	public void setVersion(Version version) {
            // Unlinks first, so with old version v1 and new v2, v1.product becomes null before
            // v2.product is set to this product; a null argument only unlinks. Any product that v2
            // pointed at before is not touched and keeps its own reference to v2.
            unlinkVersion();
            if(version != null) {
                this.version = version;
                version.product = this;
            }
	}

        public void unlinkVersion() {
            if(this.version != null) this.version.product = null;
            this.version = null;
        }

	/**
	 * Example: a product whose version has no release gives false, as does a product with no
	 * version.
	 */
	public boolean isComplete() {
		if (hasVersion())
			return getVersion().hasRelease();

		return false;
	}

	public boolean hasVersion() {
		return (version != null);
	}

	public short getStatus() {
		return status;
	}

	/**
	 * @param status
	 */
	public void setStatus(short status) {
		this.status = status;
	}

	public void accept(IDisplayableElementVisitor visitor) {
		visitor.visit(this);
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;

		if (!(obj instanceof Product)) {
			return false;
		}

		Product p = (Product) obj;

		return EqualsUtil.areEqual(this.version, p.version)
				&& EqualsUtil.areEqual(this.status, p.status)
				&& super.equals(obj);
	}

	public int hashCode() {
		int result = 23;

		// The same constant as Platform's hash, and independent of every field.
		result = HashCodeUtil.hash(result, 3048107);
		return result;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();

		ret.append(" Product[");

		ret.append(super.toString());

		ret.append(" version={");
		ret.append(this.version);
		ret.append("}");

		ret.append(" ]");
		return ret.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		Product ret = new Product(this.localOID, this.externalOID, this.name,
							(Vendor) this.vendor.clone());

		// setVersion on the clone links the cloned version back to the clone, not to this product.
		if (this.version != null)
			ret.setVersion((Version) this.version.clone());

		ret.setDeleted(isDeleted);
		ret.setDescription(description);
		ret.setIBM(isIBM);
		ret.setStatus(status);

		return ret;
	}

}
