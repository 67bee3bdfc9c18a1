/*
 * Holds the data for one component: id, name, version, platform, vendor id and the active,
 * miStatus and deleted flags. Most values are fixed at construction. The setters have package
 * access, so only classes in this package can change an instance afterwards. Several accessors
 * return fixed values rather than stored data, and getLevel is derived from the deleted flag.
 */
package com.ibm.it.rome.itam.utils.admin;

import com.ibm.it.rome.itam.copyright.Copyright;

public class ComponentInfo {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
    private long componentId;
    private String name;
    private String version;
    private String platform;
    private boolean active;
    private boolean miStatus;
    private boolean deleted;
    private Long vendorId;

    /**
     * The two values getLevel can return: 10 for a deleted component and 1 otherwise.
     */
    public static final int LEVEL_DELETED = 10;
    public static final int LEVEL_NORMAL = 1;
    /**
     * Constructor
     */
    public ComponentInfo(long componentId, String name, String version, String platform, Boolean active,
	                     Boolean miStatus, boolean deleted, Long vendorId) {
        this.componentId = componentId;
        this.name = name;
        this.version = version;
        this.platform = platform;
        // A null Boolean for active or miStatus is stored as false, so the getters never see a
        // missing value.
        this.active = (active != null ? active.booleanValue() : false);
        this.miStatus = (miStatus != null ? miStatus.booleanValue() : false);
        this.deleted = deleted;
        this.vendorId = vendorId;
    }

    public long getComponentId() {
        return this.componentId;
    }

	public String getName() {
		return this.name;
    }

    public String getVersion() {
        return this.version;
    }

    public String getPlatform() {
        return this.platform;
    }

    public boolean getActive() {
        return this.active;
    }

    public boolean getMiStatus() {
        return this.miStatus;
    }

    public boolean getDeleted() {
        return this.deleted;
    }

    public Long getVendorId() {
        return this.vendorId;
    }

    /**
     * Always returns null, whatever the instance holds.
     */
    public Long getParentId() {
    	return null;
    }

	/**
	 * Always returns 3, independent of the instance's fields.
	 */
	public int getTreeLevel() {
		return 3;
	}

    /**
     * A component built with deleted = true reports 10. It reports 1 once setDeleted(false) is
     * called.
     */
    public int getLevel() {
    	return deleted ? LEVEL_DELETED : LEVEL_NORMAL;
    }

    /**
     * These setters have no access modifier, so only classes in this package can change a
     * component after construction.
     */
    void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    void setName(String name) {
        this.name = name;
    }

    void setVersion(String version) {
        this.version = version;
    }

    void setPlatform(String platform) {
        this.platform = platform;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    void setMiStatus(boolean miStatus) {
        this.miStatus = miStatus;
    }

    void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    void setVendorId(Long vendorId) {
        this.vendorId = vendorId;
    }
    
    /**
     * Returns the same fixed placeholder text as getDescription for every instance.
     */
    public String getCategory() {
    	return "no information available";
    	}

	public String getDescription() {
		return "no information available";
	}

    /**
     * Prints every stored field, including a null vendorId, in the form "ComponentInfo(
     * componentId=...; name=...; ... vendorId=... )".
     */
    public String toString() {
    	return (new StringBuffer("ComponentInfo( componentId=").
    	        append(componentId).
    	        append("; name=").
    	        append(name).
    	        append("; version=").
    	        append(version).
    	        append("; platform=").
    	        append(platform).
    	        append("; active=").
    	        append(active).
    	        append("; miStatus=").
    	        append(miStatus).
    	        append("; deleted=").
    	        append(deleted).
    	        append("; vendorId=").
    	        append(vendorId).
    	        append(" )")).toString();
    }
}
