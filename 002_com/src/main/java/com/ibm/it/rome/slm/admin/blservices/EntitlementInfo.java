package com.ibm.it.rome.slm.admin.blservices;

/**
 * Component entitlement data sent to the runtime.
 */
public class EntitlementInfo {
	/**
	 * Class Copyright declaration.  
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private long componentId;
	private boolean active;
/**
 * Plain holder; the setters are package-private, so only classes in this package can change an
 * instance.
 */
public EntitlementInfo(long componentId, boolean active) {
	this.componentId = componentId;
	this.active = active;
}
/**
 * @return boolean
 */
public boolean isActive() {
	return active;
}
/**
 * @return long
 */
public long getComponentId() {
	return componentId;
}
/**
 * @param newActive boolean
 */
void setActive(boolean newActive) {
	active = newActive;
}
/**
 * @param newComponentId long
 */
void setComponentId(long newComponentId) {
	componentId = newComponentId;
}
/**
 * String descriptor.
 */
public String toString() {

	return new String("EntitlementInfo( componentId=" + componentId + "; active=" + active + ")");
	
}
/**
 * Override.
 */
public boolean equals(Object other) {

	if (!(other instanceof EntitlementInfo ))
		return false;
	
	EntitlementInfo libInfo = (EntitlementInfo)other;
	
	// Two entries are equal when both the component and the flag match. hashCode is not
	// overridden, so instances used in hash-based collections are not matched this way.
	return	this.componentId == libInfo.componentId
			&& this.active == libInfo.active;	
}
}
