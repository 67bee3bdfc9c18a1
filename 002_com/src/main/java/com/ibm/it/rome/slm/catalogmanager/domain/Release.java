/*
 * A catalog release: an element with a version string, a status, a list of supported platforms and
 * a list of composed child elements, which may themselves be releases. In hierarchical traversals
 * it is the composite node and hands the visitor to each child between the enter and leave calls.
 * The link to its owning Version runs both ways through setVersion and the package-private fields
 * on each side. The platform and element lists are exposed live. Cloning copies the vendor, the
 * platforms and the children but leaves the version unset.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.IHierarchicalVisitor;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Release extends AbstractElement
	implements IComposableElement, Cloneable {
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	//attributes
	private String versionValue = null;
	private short status = STATUS_ACTIVE;

	//the version this release belongs to
	Version version = null;

	/**
	 * addPlatform keeps this free of null and duplicate entries, though setSupportedPlatforms can
	 * install any list.
	 */
	private List supportedPlatforms = new ArrayList();

	//composed elements of this release
	private List elements = new ArrayList();

	public final static short STATUS_ACTIVE = 1;
	public final static short STATUS_REPLACED = 2;

	// constructors
	public Release() {
		super();
		if (version != null) {
			this.setName(version.getName());
			this.setDescription(version.getDescription());
			this.setVendor(version.getVendor());
		}
	}

	/**
	 * @param externalOID
	 * @param name
	 * @param versionValue
	 * @param vendor
	 */
	public Release(
		String externalOID,
		String name,
		String versionValue,
		Vendor vendor) {

		this(null, externalOID, name, versionValue, vendor);
	}

	/**
	 * @param localOID
	 * @param externalOID
	 * @param name
	 * @param versionValue
	 * @param vendor
	 */
	public Release(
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

	public Version getVersion() {
		return version;
	}

          /**
   * @param version
   */
	public void setVersion(Version version) {
        // Unlike Product.setVersion, no previous version is unlinked first, so an older version
        // keeps its release field pointing here; a null argument clears only this side.
        this.version = version;
        if (version != null) {
            version.release = this;
        }
	}

          /**
           * Clears both sides of the link.
           */
          public void unlinkVersion() {
             if(version != null) version.release = null;
             version = null;
          }

        /**
         * Returns the live list, so changes made through it bypass addElement's checks.
         */
        public List getElements() {
		return elements;
	}

          /**
   * @param elements
   */
	public void setElements(List elements) {
		this.elements = elements;
	}

	public List getSupportedPlatforms() {
		return supportedPlatforms;
	}

          /**
   * @param supportedPlatforms
   */
	public void setSupportedPlatforms(List supportedPlatforms) {
		this.supportedPlatforms = supportedPlatforms;
	}

	/**
	 * Ignores null and any platform already present by equals, and returns this so calls can be
	 * chained.
	 */
	public Release addPlatform(Platform supportedPlatform) {
		if (supportedPlatform != null) {
			if (!supportedPlatforms.contains(supportedPlatform)) {
				(supportedPlatforms).add(supportedPlatform);
			}
		}
		return this;
	}

	/**
	 * Removes the first equal platform; null or an absent platform changes nothing.
	 */
	public Release removePlatform(Platform supportedPlatform) {
		if (supportedPlatform != null) {
			if (supportedPlatforms.contains(supportedPlatform)) {
				(supportedPlatforms).remove(supportedPlatform);
			}
		}
		return this;
	}

	/**
	 * Skips null and this release itself, but allows equal elements to be added more than once.
	 */
	public Release addElement(IComposableElement element) {
		if (element != null) {
			if (element != this)			
				(elements).add(element);
		}
		return this;
	}

	/**
	 * Removes only the first equal entry, so an earlier duplicate stays in the list.
	 */
	public Release removeElement(IComposableElement element) {
		if (element != null) {
			if (elements.contains(element)) {
				(elements).remove(element);
			}
		}
		return this;
	}

        /**
         * Returns the stored instance that equals the argument, which may be a different object
         * from the one passed; returns null when it is absent or the argument is null.
         */
        public IComposableElement getElement(IComposableElement element) {
            IComposableElement ret = null;
            if(element != null) {
                if(elements.contains(element))
                    ret = (IComposableElement)(elements.get(elements.indexOf(element)));
            }
            return ret;
        }

        /* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElement#accept(com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElementVisitor)
	 */
	public void accept(IDisplayableElementVisitor visitor) {
		// Visits only this release; the children in elements are not passed to the display
		// visitor.
		visitor.visit(this);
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

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;

		if (!(obj instanceof Release)) {
			return false;
		}

		Release r = (Release) obj;

		// Compares both lists through EqualsUtil, then the status, and leaves the inherited fields
		// to AbstractElement.equals.
		return EqualsUtil.areEqual(this.versionValue, r.versionValue)
				&& EqualsUtil.areEquals(this.supportedPlatforms, r.supportedPlatforms)
				&& EqualsUtil.areEquals(this.elements, r.elements)
				&& EqualsUtil.areEqual(this.status, r.status)
				&& super.equals(obj);
	}

	public int hashCode() {
		int result = 23;

		result = HashCodeUtil.hash(result, 3048139);
		return result;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append(" Release[");
		ret.append(super.toString());

		ret.append(" versionValue=\"");
		ret.append(this.versionValue);
		ret.append("\"");

		ret.append(" supportedPlatforms={");
		Iterator iter = this.supportedPlatforms.iterator();
		while (iter.hasNext())
			ret.append(iter.next().toString());
		ret.append(" }");

		ret.append(" elements={");
		iter = this.elements.iterator();
		while (iter.hasNext())
			ret.append(iter.next().toString());
		ret.append(" }");

		ret.append("]");

		return ret.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.domain.IComposableElement#accept(com.ibm.it.rome.slm.catalogmanager.domain.algorithms.IHierarchicalVisitor)
	 */
	public boolean accept(IHierarchicalVisitor visitor) {

		// Children are walked only when visitEnter returns true, and their own results are
		// ignored; visitLeave runs in either case and its result is returned. Example: if
		// visitEnter returns false for a release with two components, visitLeave is called at once
		// and neither component is visited.
		if (visitor.visitEnter(this))
			for (Iterator iter = elements.iterator(); iter.hasNext();)
				((IComposableElement) iter.next()).accept(visitor);
		return visitor.visitLeave(this);

	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// The clone gets no version because setVersion is never called on it; the OIDs are kept
		// and the vendor is cloned, so it may not be null.
		Release ret = new Release(
			this.localOID,
			this.externalOID,
			this.name,
			this.versionValue,
			(Vendor) this.vendor.clone());

		// Each platform and child is cloned and added through addPlatform and addElement, so their
		// null and duplicate checks run again.
		Iterator iter = this.supportedPlatforms.iterator();
		while (iter.hasNext())
			ret.addPlatform((Platform) ((Platform) iter.next()).clone());

		iter = this.elements.iterator();
		while (iter.hasNext())
			ret.addElement((IComposableElement) ((IComposableElement) iter.next()).clone());

		ret.setDeleted(isDeleted);
		ret.setDescription(description);
		ret.setIBM(isIBM);
                ret.setStatus(status);

		return ret;
	}

}
