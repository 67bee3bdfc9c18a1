package com.ibm.it.rome.slm.runtime.data;

/**
 * The {@code Component} class contains information regarding
 * components.
 */
public class Component extends Entity {

	/**
	 * Holds the parent component's ID, not this component's own ID, which is kept in ID.
	 */
	private long componentID;
	private String name, version;
	private long vendorID;
	private int treeLevel;
	private String osName;
	private int level;
	private boolean runtime;
	private long cacheTime;
	private long updateTime;

	private boolean active;
	private boolean licenseControl;
	private boolean needResponse;

	private boolean runOffline;

	private String platform;
	private boolean MIstatus;
	private boolean deleted;

	/** 
	 * Constructs a <tt>Component</tt> instance having the
	 * specified identifier.
	 */
	public Component(long ID) {
		super(ID);
	}
	
	/** Returns the identifier of the parent component. */
	public long getParentID() {
		return componentID;
	}
	
	/** Sets the identifier of the parent component. */
	public void setParentID(long componentID) {
		this.componentID = componentID;
	}
	
	/** Sets the identifier of the parent component. */
	public void setParentID(Long componentID) {
		// A null parent becomes 0, the same value an unset long field holds.
		if (componentID != null)
			this.componentID = componentID.longValue();
		else
			this.componentID = 0;
	}
	
	/** Returns the name of the component. */
	public String getName() {
		return name;
	}
	
	/** Sets the name of the component. */
	public void setName(String name) {
		this.name = name;
	}

	/** Returns the version of the component. */
	public String getVersion() {
		return version;
	}
	
	/** Sets the version of the component. */
	public void setVersion(String version) {
		this.version = version;
	}
	
	/** Returns the identifier of the component's vendor. */
	public long getVendorID() {
		return vendorID;
	}
	
	/** Sets the identifier of the component's vendor. */
	public void setVendorID(long vendorID) {
		this.vendorID = vendorID;
	}
	
	/** Returns the tree level of the component. */
	public int getTreeLevel() {
		return treeLevel;
	}

	/** Sets the tree level of the component. */
	public void setTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
	}
	
	/** Returns true if the component is a release component. */
	public boolean isRelease() {
		// Tree levels 1, 2 and 3 stand for product, version and release; any other value makes all
		// three checks false.
		return treeLevel == 3;
	}
	
	/** Returns true if the component is a version component. */
	public boolean isVersion() {
		return treeLevel == 2;
	}
	
	/** Returns true if the component is a product component. */
	public boolean isProduct() {
		return treeLevel == 1;
	}
	
	/** Returns the operating system of the component. */
	public String getOsName() {
		return osName;
	}
	
	/** Sets the operating system of the component. */
	public void setOsName(String osName) {
		this.osName = osName;
	}
	
	/** Returns the level of the component. */
	public int getLevel() {
		return level;
	}
	
	/** Sets the level of the component. */
	public void setLevel(int level) {
		this.level = level;
	}
	
	/** Returns true if the component is a runtime component. */
	public boolean isRuntime() {
		return runtime;
	}
	
	/** Sets the runtime flag. */
	public void setRuntime(boolean runtime) {
		this.runtime = runtime;
	}
	
	/** Returns the cache time of the component. */
	public long getCacheTime() {
		return cacheTime;
	}
	
	/** Sets the cache time of the component. */
	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	/** Returns the update time of the component. */
	public long getUpdateTime() {
		return updateTime;
	}
	
	/** Sets the update time of the component. */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
	/** Returns the active flag. */
	public boolean isActive() {
		return active;
	}
	
	/** Sets the active flag. */
	public void setActive(boolean active) {
		this.active = active;
	}

	/** Returns true if the component is active and its level is not 10. */
	public boolean isEnabled() {
		// A component counts as enabled only when it is active and its level is not 10, so an
		// active component at level 10 is disabled.
		return active && (level != 10);
	}
	
	/** Returns the license control flag of the component. */
	public boolean getLicenseControl() {
		return licenseControl;
	}

	/** Sets the license control flag of the component. */
	public void setLicenseControl(boolean licenseControl) {
		this.licenseControl = licenseControl;
	}

	/** Returns the need-response flag of the component. */
	public boolean getNeedResponse() {
		return needResponse;
	}

	/** Sets the need-response flag of the component. */
	public void setNeedResponse(boolean needResponse) {
		this.needResponse = needResponse;
	}

	/** Returns <tt>true</tt> if the component can run in offline mode. */
	public boolean getRunOffline() {
		return runOffline;
	}
	
	/** Sets the flag saying if the component can run in offline mode. */
	public void setRunOffline(boolean runOffline) {
		this.runOffline = runOffline;
	}

	/** Returns the platform of the catalog component. */
	public String getPlatform() {
		return platform;
	}

	/** Sets the platform of the catalog component. */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** Returns true if the inventory monitors the component. */
	public boolean getMIstatus() {
		return MIstatus;
	}

	/** Sets the inventory-monitored flag. */
	public void setMIstatus(boolean status) {
		this.MIstatus = status;
	}

	/** Returns true if the component is deleted from the catalog. */
	public boolean isDeleted() {
		return deleted;
	}

	/** Sets the deleted flag. */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Copies all values of the component to another
	 * instance of the same type.
	 */
	public Component copy() {
		// Every field, including the ID, is copied, and the strings are shared with the source
		// since they are immutable.
		Component dest = new Component(this.ID);
		
		dest.componentID	= this.componentID;
		dest.name			= this.name;
		dest.version		= this.version;
		dest.vendorID		= this.vendorID;
		dest.treeLevel		= this.treeLevel;
		dest.osName			= this.osName;
		dest.level			= this.level;
		dest.runtime		= this.runtime;
		dest.cacheTime		= this.cacheTime;
		dest.updateTime		= this.updateTime;
		dest.active			= this.active;
		dest.licenseControl	= this.licenseControl;
		dest.needResponse	= this.needResponse;
		dest.runOffline		= this.runOffline;
		dest.platform		= this.platform;
		dest.MIstatus		= this.MIstatus;
		dest.deleted		= this.deleted;

		return dest;
	}
	
	/**
	 * Returns a {@code String} representation
	 * for this component.
	 */
	public String toString() {
		// The parent ID is printed under the label parentID, since the componentID field holds the
		// parent's identifier.
		return "COMPONENT {"
			+ " ID=" + ID + ", "
			+ "parentID=" + componentID + ", "
			+ "name=" + name + ", "
			+ "version=" + version + ", "
			+ "vendorID=" + vendorID + ", "
			+ "treeLevel=" + treeLevel + ", "
			+ "osName=" + osName + ", "
			+ "level=" + level + ", "
			+ "runtime=" + runtime + ", "
			+ "cacheTime=" + cacheTime + ", "
			+ "updateTime=" + updateTime + ", "
			+ "active=" + active + ", "
			+ "licenseControl=" + licenseControl + ", "
			+ "needResponse=" + needResponse + ", "
			+ "runOffline=" + runOffline + " }";
	}
}
