/*
 * A catalog element holding a version string and a status, with an optional two-way link to a
 * Release and to a Product. setRelease and setProduct write this version into the partner's
 * package-visible version field, and the unlink methods clear that back reference before dropping
 * their own. Equality covers the version value, the release, the status and the inherited fields.
 * Cloning deep-copies the vendor and the release.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * This class represents a Version.
 */
public class Version extends AbstractElement {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * The status starts as STATUS_ACTIVE. setStatus does not check the value it is given.
	 */
	public static final short STATUS_ACTIVE = 1;
	public static final short STATUS_REPLACED = 2;
	private String versionValue;
	
	private short status = STATUS_ACTIVE;
	
	Release release = null;
	Product product = null;

	public Version() {
	
		if (product != null) {
			
			this.setName(product.getName());
			this.setDescription(product.getDescription());
			this.setVendor(product.getVendor());
		}
	}

	public Version(
		String externalOID,
		String name,
		String versionValue,
		Vendor vendor) {

		this(null, externalOID, name, versionValue, vendor);
	}

	public Version(
		Long localOID,
		String externalOID,
		String name,
		String versionValue,
		Vendor vendor) {

		super(localOID, externalOID, name, vendor);

		this.versionValue = versionValue;
	}

	public String getVersionValue() {
	
		return versionValue;
	}

	public void setVersionValue(String versionValue) {
	
		this.versionValue = versionValue;
	}

	public Release getRelease() {
	
		return release;
	}

	/**
	 * A non-null release is linked in both directions. Passing null runs unlinkRelease, which also
	 * clears the old release's back reference.
	 */
	public void setRelease(Release release) {
		
		if (release != null) {
		
			this.release = release;
		
			release.version = this;
		}
		else {
		
			unlinkRelease();
		}
	}

	public Product getProduct() {
	
		return product;
	}

	/**
	 * Passing null clears only this side. unlinkProduct also clears the product's pointer to this
	 * version.
	 */
	public void setProduct(Product product) {

		this.product = product;
	
		if (product != null) {
		
			product.version = this;
		}
	}
	
	public void unlinkProduct() {
	
		if (product != null) {
		
			product.version = null;
		}
		
		product = null;
	}

	public void unlinkRelease() {
	
		if (release != null) {
		
			release.version = null;
		}
		
		release = null;
	}

	public boolean hasRelease() {
		
		return release != null;
	}
	
	public short getStatus() {
		return status;
	}
	
	public void setStatus(short status) {
		this.status = status;
	}
	
	public void accept(IDisplayableElementVisitor visitor) {
		visitor.visit(this);
	}

	public boolean equals(Object object) {

		if (object == null)
			return false;

		if (this == object)
			return true;

		if (!(object instanceof Version))
			return false;

		Version other = (Version) object;

		// The release is compared through its equals. The product takes no part in equality.
		return EqualsUtil.areEqual(versionValue, other.versionValue) &&
			EqualsUtil.areEqual(release, other.release) &&
			EqualsUtil.areEqual(status, other.status) && 
			super.equals(object);
	}

	/**
	 * One constant hash is shared by every Version, so objects that are equal always hash alike.
	 */
	public int hashCode() {

		int typeID = 3048211;
		int H = 23;

		return HashCodeUtil.hash(H, typeID);
	}

	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append(" Version[").append(
			super.toString()).append(" versionValue=\"").append(
			versionValue).append("\"").append(
			new StringBuffer().append(" release={").append(
				release).append("}").toString()).append(" ]");

		return buffer.toString();
	}

	/**
	 * Calls vendor.clone(), so the vendor must not be null. The product is not copied.
	 */
	public Object clone() {
		
		Object clone = null;
		
		Version tempVersion =
			new Version(
				localOID,
				externalOID,
				name,
				versionValue,
				(Vendor) vendor.clone());
				
		// setRelease points the cloned release's version back at the new copy, not at this object.
		if (release != null) {
			tempVersion.setRelease((Release)release.clone());
		}
		
		tempVersion.setDeleted(isDeleted);
		tempVersion.setDescription(description);
		tempVersion.setIBM(isIBM);
		tempVersion.setStatus(status);
		
		clone = tempVersion;
		
		return clone;
	}
}
