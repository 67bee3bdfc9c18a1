package com.ibm.it.rome.slm.admin.blservices;

/** A lightweight object holding the information relevant to a module,
 * to be provided to complete the download function. */
public class ModuleInfo extends BlServiceInfo {

	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	/**
	 * Public data holder for a module; componentIds is kept as the array passed in.
	 */
	public long moduleId;
	public String name;
	public long size;
	public long checksum;
	/** The os/platform name of the module. */
	public String osName;
	/** The ids of the components to which the module refers.
	 */
	public long[] componentIds;

	/**
	 * The constructor method - constructs a module with all the parameters provided.
	 * @param moduleId A long referencing this module.[It's the oid]
	 * @param name The name of the module [ readable ascii name ].
	 * @param size  The size in bytes of the module byte array 
	 * @param checksum The module checksum
	 * @param osName The os/platform name of the module.
	 * @param componentIds The components to which the module refers.
	 */
	public ModuleInfo(
		long moduleId,
		String name,
		long size,
		long checksum,
		String osName,
		long[] componentIds){

		this.moduleId = moduleId;
		this.name = name;
		this.size = size;
		this.checksum = checksum;
		this.osName = osName;
		this.componentIds = componentIds;
	};

}
