/*
 * A catalog component: an element with a version string, one supported platform, a simple flag and
 * a set of links to signatures. Links are held in a HashSet that callers may read or replace
 * directly, and the two lookup methods scan it for the first link that matches a signature, or a
 * signature's natural key, in a given enabled state. Display visitors and hierarchical visitors
 * both visit it, and in hierarchical traversals it is a leaf. Cloning copies the vendor, the
 * platform and each link, but the copied links still point at the same signature objects.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.IHierarchicalVisitor;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureNaturalKey;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Component extends AbstractElement implements IComposableElement {
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	// attributes
	private String versionValue = null;
	private Platform supportedPlatform = null;
	private boolean isSimple = false;
	/**
	 * Holds ComponentSignatureLink objects; two links to one signature can both be here only if
	 * they differ in enabled state or disabled scope, since link equality covers all three.
	 */
	private Set signatures = new HashSet();

	// constructors
	public Component() {
		super();
	}

	/**
	 * @param externalOID
	 * @param name
	 * @param versionValue
	 * @param vendor
	 * @param supportedPlatform
	 */
	public Component(
		String externalOID,
		String name,
		String versionValue,
		Vendor vendor,
		Platform supportedPlatform) {

		this(null, externalOID, name, versionValue, vendor, supportedPlatform);
	}

	protected Component(
		Long localOID,
		String externalOID,
		String name,
		String versionValue,
		Vendor vendor,
		Platform supportedPlatform) {

		super(localOID, externalOID, name, vendor);

		this.versionValue = versionValue;
		this.supportedPlatform = supportedPlatform;
	}

	/**
	 * Returns the live set, not a copy, so changes made through it affect this component.
	 */
	public Set getSignatureLinks() {
		return signatures;
	}

	/**
	 * Stores the given set itself; the lookups, toString and clone later iterate it and cast each
	 * member to ComponentSignatureLink.
	 */
	public void setSignatureLinks(Set signatureLinks) {
		this.signatures = signatureLinks;
	}

	public void addSignatureLink(ComponentSignatureLink link) {
		signatures.add(link);
	}

	public void removeSignatureLink(ComponentSignatureLink link) {
		signatures.remove(link);
	}

	/**
	 * Linear scan that returns the first link whose enabled state matches and whose signature
	 * equals the argument, or null. HashSet order is unspecified, so when two disabled links with
	 * different scopes both match, which one is returned is not fixed.
	 */
	public ComponentSignatureLink getSignatureLinkFromSignature(Signature signature, boolean enabled) {
		Iterator iter = signatures.iterator();
		while (iter.hasNext()) {
			ComponentSignatureLink link = (ComponentSignatureLink)iter.next();

			if (link.isEnabled() == enabled && link.getLinkedSignature().equals(signature))
				return link;
		}

		return null;
	}

	/**
	 * Same scan as above but compares natural keys, so a signature object other than the linked
	 * one still matches when its key is equal.
	 */
	public ComponentSignatureLink getSignatureLinkFromSignatureKey(SignatureNaturalKey snk, boolean enabled) {
		Iterator iter = signatures.iterator();
		while (iter.hasNext()) {
			ComponentSignatureLink link = (ComponentSignatureLink)iter.next();

			if (link.isEnabled() == enabled &&
                                link.getLinkedSignature().getNaturalKey().equals(snk))
				return link;
		}

		return null;
	}

	public Platform getSupportedPlatform() {
		return this.supportedPlatform;
	}

	public void setSupportedPlatform(Platform supportedPlatform) {
		this.supportedPlatform = supportedPlatform;
	}

	public String getVersionValue() {
		return this.versionValue;
	}

	public void setVersionValue(String versionValue) {
		this.versionValue = versionValue;
	}

	public boolean isSimple() {
		return this.isSimple;
	}

	public void setSimple(boolean isSimple) {
		this.isSimple = isSimple;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IComposableElement#accept(com.ibm.it.rome.slm.catalogmanager.domain.algorithms.IHierarchicalVisitor)
	 */
	public boolean accept(IHierarchicalVisitor visitor) {
		// As a leaf, hands back the visitor's visit result directly, with no enter or leave calls.
		return visitor.visit(this);
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElement#accept(com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor)
	 */
	public void accept(IDisplayableElementVisitor visitor) {
		visitor.visit(this);
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj == this)
			return true;

		if (!(obj instanceof Component)) {
			return false;
		}

		Component e = (Component) obj;

		// Compares its own fields first and leaves the inherited ones, including the conditional
		// local OID check, to AbstractElement.equals.
		return EqualsUtil.areEqual(this.versionValue, e.versionValue)
				&& EqualsUtil.areEqual(this.supportedPlatform, e.supportedPlatform)
				&& EqualsUtil.areEquals(this.signatures, e.signatures)
				&& super.equals(obj);
	}

	public int hashCode() {
		int result = 23;

		// Constant inputs, as in AbstractElement, so the hash ignores every field.
		result = HashCodeUtil.hash(result, 3048077);
		return result;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();

		ret.append(" Component[");

		ret.append(super.toString());

		ret.append(" versionValue=\"");
		ret.append(this.versionValue);
		ret.append("\"");

		ret.append(" supportedPlatform={");
		ret.append(this.supportedPlatform);
		ret.append("}");

		ret.append(" signatures={");
		Iterator iter = this.signatures.iterator();
		while (iter.hasNext())
			ret.append((iter.next()));
		ret.append("}");

		ret.append(" ]");
		return ret.toString();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Keeps both OIDs of the original; the vendor and platform are cloned, so neither may be
		// null here.
		Component ret = new Component(
			this.localOID,
			this.externalOID,
			this.name,
			this.versionValue,
			(Vendor) this.vendor.clone(),
			(Platform) this.supportedPlatform.clone());

		Iterator iter = this.signatures.iterator();
		while (iter.hasNext())
			ret.addSignatureLink((ComponentSignatureLink)((ComponentSignatureLink) iter.next()).clone());

		// Flags and description are set afterwards because the constructor only takes the OIDs,
		// name, version, vendor and platform.
		ret.setDeleted(isDeleted);
		ret.setDescription(description);
		ret.setIBM(isIBM);
		ret.setSimple(isSimple);

		return ret;
	}
}
