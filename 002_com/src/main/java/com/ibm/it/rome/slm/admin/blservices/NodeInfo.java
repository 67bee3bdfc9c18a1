package com.ibm.it.rome.slm.admin.blservices;

/**
 * This is the main class for the business logic of computers; it is used to store the most important
 * properties for an actual load from the database
 */
public class NodeInfo {
	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2010. All rights reserved.";

	private long nodeId;
	private String name;
	private String platform;
	private String tag;

	
	/**
	 * Values are stored without checks. A null name, platform or tag is kept and printed as "null"
	 * by toString.
	 */
	public NodeInfo(long nodeId, String name, String platform, String tag) {
		this.nodeId = nodeId;
		this.name = name;
		this.platform = platform;
		this.tag = tag;
	}
	/**
	 * @return Returns the nodeId of the requested NodeInfo.
	 */
	public long getNodeId() {
		return nodeId;
	}
	/**
	 * @return Returns the name of the requested NodeInfo.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return Returns the platform of the requested NodeInfo.
	 */
	public String getPlatform() {
		return platform;
	}
	/**
	 * @return Returns the tag of the requested NodeInfo.
	 */
	public String getTag() {
		return tag;
	}
	/**
	 * @return Returns the serialNumber of the requested NodeInfo; always empty.
	 */
	public String getSerialNumber() {
		// No serial number is stored. Returning "" instead of null lets callers compare or
		// concatenate without a null check.
		return "";
	}
	
	/* The following methods are for internal use only */

	/**
	 * @param nodeId The nodeId to set.
	 */
	void setNodeId(long nodeId) {
		// Setters are package-private, so only blservices classes can change a node after it is
		// built.
		this.nodeId = nodeId;
	}
	/**
	 * @param name The name to set.
	 */
	void setName(String name) {
		this.name = name;
	}
	/**
	 * @param platform The platform to set.
	 */
	void setPlatform(String platform) {
		this.platform = platform;
	}	
	/**
	 * @param tag The tag to set.
	 */
	void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * This function is essentially for debugging purpouses
	 */
	public String toString() {
		return "NodeInfo( " +
			"nodeId=" +nodeId+
			"; name="+name+
			"; platform="+platform+
			"; tag="+tag+
			" )";
	}
}
