/*
 * Holds one catalog component's id, name, version, OS, category, description and vendor id as
 * public fields set by the constructor, so the inherited toString prints them all.
 */
package com.ibm.it.rome.slm.admin.blservices;

public class ComponentInfo extends BlServiceInfo {
	private static final String COPYRIGHT =
		"(C) Copyright Example Software 2001-2002.  All rights reserved.";

	public long componentId;
	public String name;
	public String version;
	public String osName;
	public String category;
	public String description;
	public long vendorId;

	/**
	 * Constructor  
	 * @param componentId
	 * @param name
	 * @param version
	 * @param osName
	 * @param category
	 * @param description
	 * @param vendorId
	 */
	public ComponentInfo(
		long componentId,
		String name,
		String version,
		String osName,
		String category,
		String description,
		long vendorId) {
		super();

		this.componentId = componentId;
		this.name = name;
		this.version = version;
		this.osName = osName;
		this.category = category;
		this.description = description;

		// DownloadCatalog passes 0 here when the component has no vendor.
		this.vendorId = vendorId;
	}
};
