/*
 * Holds the shared attributes of a catalog entry: name, version, operating system, visibility
 * level, vendor code, description, external id, tree depth and parent component id. Each concrete
 * subclass must supply setVersion with its own version check. Visibility and enablement share one
 * field, so a level of DELETED means disabled and setEnabled overwrites the level. equals compares
 * every attribute except id and traces both toString dumps, so two entries with different ids can
 * still be equal.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

public abstract class Component {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	
	// Trace Interface
	private TraceHandler.TraceFeeder trace = null;

// INSTANCE VARIABLES
	// VISIBILITY'S LEVELS
	public static final int LICENSABLE = 1;
	/**
	 * NOT_HIGH_COST is the starting level of every new component.
	 */
	public static final int NOT_HIGH_COST = 2;
	public static final int SHAREWARE = 3;
	public static final int NOT_LICENSABLE = 4;
	/**
	 * DELETED is the level that isEnabled treats as disabled and that setEnabled(false) writes;
	 * setLevel also accepts it like any other int.
	 */
	public static final int DELETED = 10;
	// FIELDS MAX LENGTH
	public static final int NAME_MAX_LEN = 254;
	/**
	 * The limits are only declared; no setter in this class checks a length against them.
	 */
	public static final int VERSION_MAX_LEN = 64;
	public static final int OS_NAME_MAX_LEN = 12;
	public static final int DESCRIPTION_MAX_LEN = 300;
	// VENDOR CODES
	public static final int PRODUCT = 1;
	/**
	 * vendorId starts as PRODUCT, and setVendorId stores any int without checking it against these
	 * codes.
	 */
	public static final int VERSION = 2;
	public static final int RELEASE = 3;

	// VERSION FIELDS CHARS
	public static final String VERSION_TOKEN = "*";
	public static final String VERSION_TOKENS_SEPARATOR = ".";
	
	// ATTRIBUTE FIELDS
	private long id = 0;
	private String name = "";
	/**
	 * Protected so that each subclass's setVersion can assign it after its check, while
	 * setVersionWithoutCheck writes it directly.
	 */
	protected String version = "";
	private String osName = "";
	private boolean isIbm = false;
	/**
	 * Because the level starts at NOT_HIGH_COST, a new component reports isEnabled true until
	 * setEnabled(false) or setLevel(DELETED) is called.
	 */
	private int level = NOT_HIGH_COST;
	private String description = "";
	private int vendorId = PRODUCT;

	// MANAGEMENT FIELDS
	private String extId = new String();
	/**
	 * Only subclasses and this package can change it, through the protected setTreeLevel.
	 */
	private int treeLevel;
	protected long componentId;    // Parent component ID

// METHODS

	// -------------------------------------------------------------
	public Component() {
		trace = new TraceHandler.TraceFeeder(this);
	}

	// -------------------------------------------------------------
	public boolean equals(Component obj) {
		boolean eq = false;
		
		// A null argument gives false before anything is traced.
		if (obj == null) {
			return false;
		}
		
		trace.data("Compare:" + this.toString() + "\n\t\t" + obj.toString());

		boolean eqName = this.name.equals(obj.name);
		boolean eqVersion = this.version.equals(obj.version);
		boolean eqLevel = (this.level == obj.level);
		boolean eqOsName = this.osName.equals(obj.osName);
		boolean eqVendor = (this.vendorId == obj.vendorId);
		// description is the one field allowed to be null on this side: if it is null, the result
		// is true only when the other description is null as well.
		boolean eqDescription = false;
		if (this.description == null)
			eqDescription = ((this.description == null) && (obj.description == null));
		else
			eqDescription = this.description.equals(obj.description);
		boolean eqExtId = this.extId.equals(obj.extId);
		boolean eqIsInternal = (this.isIbm == obj.isIbm);
		// Parent id and tree level count too, so the same entry placed under a different parent is
		// not equal.
		boolean eqParentCompId = (this.componentId == obj.componentId);
		boolean eqTreeLevel = (this.treeLevel == obj.treeLevel);
		
		eq = 	eqName 
				&& eqVersion 
				&& eqLevel
				&& eqOsName
				&& eqVendor
				&& eqDescription				
				&& eqExtId 
				&& eqIsInternal
				&& eqParentCompId
				&& eqTreeLevel
				;
		return eq;
	}
	
	
	// -------------------------------------------------------------
	public long getId() {
		return id;
	}

	// -------------------------------------------------------------
	public String getName() {
		return name;
	}
	
	// -------------------------------------------------------------
	public String getOsName() {
		return osName;
	}

	// -------------------------------------------------------------
	public int getLevel() {
		return level;
	}

	// -------------------------------------------------------------
	public boolean isEnabled() {
		// Only DELETED counts as disabled; LICENSABLE, NOT_HIGH_COST, SHAREWARE, NOT_LICENSABLE
		// and any other value count as enabled.
		return (level != DELETED);
	}
	
	// -------------------------------------------------------------
	public String getVersion() {
		return version;
	}

	// -------------------------------------------------------------
	public int getVendor() {
		return vendorId;
	}

	// -------------------------------------------------------------
	public String getDescription() {
		return description;
	}

	// -------------------------------------------------------------
	public String getExtId() {
		return extId;
	}

	// -------------------------------------------------------------
	public boolean isIbm() {
		return isIbm;
	}

	// -------------------------------------------------------------
	public int getTreeLevel() {
		return treeLevel;
	}
	
	// -------------------------------------------------------------
	public long getParentComponent() {
		return componentId;
	}
	
	// -------------------------------------------------------------
	public void setId(long id) {
		this.id = id;
	}

	// -------------------------------------------------------------
	public void setName(String name) {
		this.name = name;
	}

	// -------------------------------------------------------------
	public abstract boolean setVersion(String version); 

	// -------------------------------------------------------------
	public void setVersionWithoutCheck(String version) {
		// Stores the string as given, without the check that each subclass's setVersion applies.
		this.version = version;
	}
	
	// -------------------------------------------------------------
	public void setOsName(String osName) {
		this.osName = osName;
	}

	// -------------------------------------------------------------
	public void setLevel(int level) {
		this.level = level;
	}

	// -------------------------------------------------------------
	public void setEnabled(boolean enabled) {
		// Enabling always resets the level to LICENSABLE, so a SHAREWARE component that is
		// disabled and then re-enabled comes back as LICENSABLE, not SHAREWARE.
		if (enabled == true)
			level = LICENSABLE;
		else
			level = DELETED;	
	}
	
	// -------------------------------------------------------------
	public void setDescription(String description) {
		this.description = description;
	}

	// -------------------------------------------------------------
	public void setVendorId(int vendor) {
		vendorId = vendor;
	}

	// -------------------------------------------------------------
	public void setExtId(String extId) {
		this.extId = extId;
	}

	// -------------------------------------------------------------
	public void setIsIbm(boolean isIbm) {
		this.isIbm = isIbm;
	}

	// -------------------------------------------------------------
	protected void setTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
	}

	// -------------------------------------------------------------
	public void setParentComponent(long componentId) {
		this.componentId = componentId;
	}
	
	// -------------------------------------------------------------
	// Dumper
	// -------------------------------------------------------------
	public String toString() {
		// Writes each field as key:value followed by a comma, including after the last one. For
		// example, a new instance gives id:0,name:,version:,osName:,treeLevel:0,... and ends in
		// isIbm:false,.
		StringBuffer str = new StringBuffer();
		
		str.append("id:"); 
		str.append(id); 
		str.append(',');
		str.append("name:"); 
		str.append(name); 
		str.append(',');
		str.append("version:"); 
		str.append(version); 
		str.append(',');
		str.append("osName:"); 
		str.append(osName); 
		str.append(',');
		str.append("treeLevel:"); 
		str.append(treeLevel); 
		str.append(',');
		str.append("level:"); 
		str.append(level); 
		str.append(',');
		str.append("description:"); 
		str.append(description); 
		str.append(',');
		str.append("vendor:"); 
		str.append(vendorId); 
		str.append(',');
		str.append("extId:"); 
		str.append(extId); 
		str.append(',');
		str.append("ParentId:"); 
		str.append(componentId); 
		str.append(',');
		str.append("isIbm:"); 
		str.append(isIbm); 
		str.append(',');
		
		return str.toString();
	}

}
