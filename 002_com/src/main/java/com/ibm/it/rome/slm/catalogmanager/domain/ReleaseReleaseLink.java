/*
 * Links a release to a nested release and holds the same managed and charged flags as the
 * component link. A managed link always reports being charged. Visiting goes down into the nested
 * release only when the visitor accepts the link first. Copies share the nested Release object.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.IHierarchicalVisitor;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;

/**
 * A link bewteen a Release and another nested Release.
 */
public class ReleaseReleaseLink implements
		IComposableElement,
		IDisplayableElement,
		Cloneable {
			
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	private boolean isCharged = true;
	private boolean isManaged = false;
	private Release nestedRelease;
	
	
	public ReleaseReleaseLink(Release nestedRelease)
	{
		this.nestedRelease = nestedRelease;
	}

	/**
	 * The managed state overrides the stored flag, so a managed link reports true.
	 */
	public boolean isCharged() {
		if (this.isManaged())
			return true;
		return isCharged;
	}
	public void setCharged(boolean isCharged) {
		this.isCharged = isCharged;
	}
	
	public boolean isManaged() {
		return isManaged;
	}
	
	/**
	 * Turning managed on also stores charged as true. Turning it off leaves the charged flag
	 * unchanged.
	 */
	public void setManaged(boolean isManaged) {

		if (isManaged) {
			this.isCharged = true;
		}
		this.isManaged = isManaged;
	}
	
	public Release getNestedRelease() {
		return nestedRelease;
	}
	public void accept(IDisplayableElementVisitor visitor) {
		visitor.visit(this);
	}
	
	public boolean accept(IHierarchicalVisitor visitor) {

		// The nested release is not visited when the visitor returns false for this link.
		return visitor.visit(this) && nestedRelease.accept(visitor);
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer
			.append(" ReleaseReleaseLink[")
			.append(nestedRelease.toString())
			.append(" isCharged=")
			.append(isCharged)
			.append(" isManaged=")
			.append(isManaged)
			.append(" ]");

		return buffer.toString();
	}
	
	public boolean equals(Object object) {
		
		if (object == null) return false;
		if ( this == object ) return true;
		if ( !(object instanceof ReleaseReleaseLink) ) return false;
		
		ReleaseReleaseLink other = (ReleaseReleaseLink)object;
		
		return 
			EqualsUtil.areEqual(isCharged, other.isCharged) && 
			EqualsUtil.areEqual(isManaged, other.isManaged) && 
			this.nestedRelease.equals(other.nestedRelease);
	}
	
	/**
	 * setManaged runs after setCharged, so when the link is managed the copy's stored charged flag
	 * ends up true.
	 */
	public Object clone() {
		
		Object clone = null;
		
		clone = new ReleaseReleaseLink(nestedRelease);
		((ReleaseReleaseLink)clone).setCharged(isCharged);
		((ReleaseReleaseLink)clone).setManaged(isManaged);
		
		return clone;
	}
}
