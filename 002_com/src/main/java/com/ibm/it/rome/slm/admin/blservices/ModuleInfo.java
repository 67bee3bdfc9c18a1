package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.db.DbUtility;

/**
 * This is the main class for the business logic of catalog modules; it is used to store the most important
 * properties for an actual load from the database
 */
public class ModuleInfo {
	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2010. All rights reserved.";

	private long moduleId;
	private String name;
	private long size;
	private String platform;
	private long[] componentIds;
	private String value;
	private String body;
	private int scope;
	private int type;
	 
	/**
	 * componentIds is the last parameter and is stored by reference. null is kept and passed on to
	 * toString and getComponentIds.
	 */
	public ModuleInfo(long moduleId, String name, long size, String platform, 
			String value, String body, int scope, int type, long[] componentIds) {
		this.moduleId = moduleId;
		this.name = name;
		this.size = size;
		this.platform = platform;
		this.value = value;
		this.body = body;
		this.scope = scope;
		this.type = type;		
		this.componentIds = componentIds;		
	}
	/**
	 * @return Returns the componentIds of the requested Module.
	 */
	public long[] getComponentIds() {
		return componentIds;
	}
	
	/**
	 * @return Returns the moduleId of the requested Module.
	 */
	public long getModuleId() {
		return moduleId;
	}
	
	/**
	 * @return Returns the name of the requested Module.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return Returns the platform of the requested Module.
	 */
	public String getPlatform() {
		return platform;
	}
	
	/**
	 * @return Returns the size of the requested Module.
	 */
	public long getSize() {
		return size;
	}
	
	/**
	 * @return Returns the value of the requested Module.
	 */
	public String getValue() {
		return value;
	}
	
	public String getBody() {
		return body;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	/**
	 * @return Returns the scope of the requested Module.
	 */
	public int getScope() {
		return scope;
	}
	
	/**
	 * @return Returns the type of the requested Module.
	 */
	public int getType() {
		return type;
	}	
	/**
	 * @return Returns the checksum of the requested Module; always 0.
	 */
	public long getChecksum() {
		// No checksum is kept, so the result does not depend on body, size or value.
		return 0;
	}
	
	/**
	 * Package-private, so only blservices classes can replace the component list after the module
	 * is built.
	 */
	void setComponentIds(long[] componentIds) {
		this.componentIds = componentIds;
	}
	
	/**
	 * This function is essentially for debugging purpouses
	 */
	public String toString() {
		// body is printed in full, so the output grows with the module body. The component ids go
		// through DbUtility.arrayToString, because a long[] concatenated directly would not show
		// its contents.
		return "ModuleInfo( " +
			"moduleId=" +moduleId+
			"; name="+name+
			"; size="+size +
			"; platform="+platform+
			"; value="+value+
			"; body="+body+
			"; scope="+scope+
			"; type="+type+
			"; componentIds="+DbUtility.arrayToString(componentIds)+
			" )";
	}
}
