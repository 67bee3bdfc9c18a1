/*
 * Links a release to one component and records two flags: whether the component is managed and
 * whether it is charged. Being managed forces being charged: isCharged() reports true while
 * managed, and setManaged(true) also sets the stored charged flag. The link shares its Component
 * instance rather than owning a copy, both when it visits and when it is cloned.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.IHierarchicalVisitor;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;

/**
 * This class represents a link between a Release and a Component.
 */
public class ReleaseComponentLink implements
		IComposableElement,
		IDisplayableElement,
		Cloneable {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	private boolean isManaged = false;
	private boolean isCharged = true;
	private Component linkedComponent;

	public ReleaseComponentLink(Component aComponent) {
		linkedComponent = aComponent;
	}

	/**
	 * Returns the effective value, so a managed link always reports true whatever the stored flag
	 * holds.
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
	 * Setting managed also stores charged as true, so a later unmanage leaves the link charged
	 * until setCharged(false) is called.
	 */
	public void setManaged(boolean isManaged) {
		if (isManaged)
			this.isCharged = true;
		this.isManaged = isManaged;
	}

	public Component getLinkedComponent() {
		return linkedComponent;
	}

	public void setLinkedComponent(Component linkedComponent) {
		this.linkedComponent = linkedComponent;
	}

	public void accept(IDisplayableElementVisitor visitor) {

		visitor.visit(this);
	}

	/**
	 * The component is visited only when the visitor returns true for this link, because &&
	 * short-circuits.
	 */
	public boolean accept(IHierarchicalVisitor visitor) {

		return visitor.visit(this) && linkedComponent.accept(visitor);
	}

	/**
	 * Prints the stored charged flag, which can differ from isCharged() when the link is managed.
	 */
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer
			.append(" ReleaseComponentLink[")
			.append(linkedComponent.toString())
			.append(" isManaged=")
			.append(isManaged)
			.append(" isCharged=")
			.append(isCharged)
			.append(" ]");

		return buffer.toString();
	}

	public boolean equals(Object object) {
		
		if (object == null) return false;
		if ( this == object ) return true;
		if ( !(object instanceof ReleaseComponentLink) ) return false;
		
		ReleaseComponentLink other = (ReleaseComponentLink)object;
		
		return 
			EqualsUtil.areEqual(isManaged, other.isManaged) && 
			EqualsUtil.areEqual(isCharged, other.isCharged) && 
			this.linkedComponent.equals(other.linkedComponent); 
	}

	/**
	 * setManaged runs before setCharged, so the copy keeps the original's stored charged flag even
	 * when it is false. The component is shared, not cloned.
	 */
	public Object clone() {
		
		Object clone = null;
		
		clone = new ReleaseComponentLink(linkedComponent);
		((ReleaseComponentLink)clone).setManaged(isManaged);
		((ReleaseComponentLink)clone).setCharged(isCharged);
		
		return clone;
	}
}
