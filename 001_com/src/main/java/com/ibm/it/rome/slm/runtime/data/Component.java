/*
 * Holds one component record: name, version, OS name, vendor and parent links, descriptive text,
 * several flags and a cache time. ComponentHandler fills it column by column from RTM.COMPONENT
 * and reads it back to build its insert and update SQL. copy produces an independent instance with
 * the same ID and field values.
 */
package com.ibm.it.rome.slm.runtime.data;

public class Component extends Entity {
    /**
     * Stores the parent component's ID. It is reached only through getParentID and setParentID and
     * maps to the COMPONENT_ID column, so ID identifies this component and componentID identifies
     * its parent.
     */
    private long componentID;
    private String name;
    private String version;
    private long vendorID;
    private String osName;
    private String category;
    private String description;
    private boolean active;
    private boolean runtime;
    /**
     * ComponentHandler.loadRuntimeComponents selects rows whose CACHE_TIME is greater than a given
     * value, and storeComponent writes this field as a plain number.
     */
    private long cacheTime;
    private boolean licenseControl;
    private boolean needResponse;
    private boolean runOffline;

    public Component(long newID) {
        super(newID);
    }

    /**
     * Every field is a String or a primitive, so this field-by-field copy already gives an
     * instance whose setter calls leave the original unchanged.
     */
    public Component copy() {
        Component newComponent = new Component(ID);
        newComponent.componentID = componentID;
        newComponent.name = name;
        newComponent.version = version;
        newComponent.vendorID = vendorID;
        newComponent.osName = osName;
        newComponent.category = category;
        newComponent.description = description;
        newComponent.active = active;
        newComponent.runtime = runtime;
        newComponent.cacheTime = cacheTime;
        newComponent.licenseControl = licenseControl;
        newComponent.needResponse = needResponse;
        newComponent.runOffline = runOffline;
        return newComponent;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    /**
     * licenseControl, needResponse and runOffline use get-prefixed accessors, while active and
     * runtime use is-prefixed ones. ComponentHandler calls each accessor by these exact names.
     */
    public boolean getLicenseControl() {
        return licenseControl;
    }

    public String getName() {
        return name;
    }

    public boolean getNeedResponse() {
        return needResponse;
    }

    public String getOsName() {
        return osName;
    }

    public long getParentID() {
        return componentID;
    }

    public boolean getRunOffline() {
        return runOffline;
    }

    public long getVendorID() {
        return vendorID;
    }

    public String getVersion() {
        return version;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRuntime() {
        return runtime;
    }

    public void setActive(boolean newActive) {
        this.active = newActive;
    }

    public void setCacheTime(long newCacheTime) {
        this.cacheTime = newCacheTime;
    }

    public void setCategory(String newCategory) {
        this.category = newCategory;
    }

    public void setDescription(String newDescription) {
        this.description = newDescription;
    }

    public void setLicenseControl(boolean newLicenseControl) {
        this.licenseControl = newLicenseControl;
    }

    public void setName(String newName) {
        this.name = newName;
    }

    public void setNeedResponse(boolean newNeedResponse) {
        this.needResponse = newNeedResponse;
    }

    public void setOsName(String newOsName) {
        this.osName = newOsName;
    }

    public void setParentID(long newComponentID) {
        this.componentID = newComponentID;
    }

    public void setRunOffline(boolean newRunOffline) {
        this.runOffline = newRunOffline;
    }

    public void setRuntime(boolean newRuntime) {
        this.runtime = newRuntime;
    }

    public void setVendorID(long newVendorID) {
        this.vendorID = newVendorID;
    }

    public void setVersion(String newVersion) {
        this.version = newVersion;
    }

    /**
     * Prints the parent link under the name componentID, not parentID, and prints null for any
     * string that was never set.
     */
    public String toString() {
        String result = "COMPONENT { ";
        result += "ID=" + ID + ", ";
        result += "componentID=" + componentID + ", ";
        result += "name=" + name + ", ";
        result += "version=" + version + ", ";
        result += "vendorID=" + vendorID + ", ";
        result += "osName=" + osName + ", ";
        result += "category=" + category + ", ";
        result += "description=" + description + ", ";
        result += "active=" + active + ", ";
        result += "runtime=" + runtime + ", ";
        result += "cacheTime=" + cacheTime + ", ";
        result += "licenseControl=" + licenseControl + ", ";
        result += "needResponse=" + needResponse + ", ";
        result += "runOffline=" + runOffline + " }";
        return result;
    }
}
