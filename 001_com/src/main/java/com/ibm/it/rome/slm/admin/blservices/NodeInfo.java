/*
 * Holds one node's id, serial number, platform and tag; the topology download builds one for each
 * node it loads and adds it to the node packet it returns.
 */
package com.ibm.it.rome.slm.admin.blservices;

/** Information about a node. */
public class NodeInfo extends BlServiceInfo {

	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	public long nodeId;
	public String serialNumber;
	public String platform;
	public String tag;

	public NodeInfo(long nodeId, String serialNumber, String platform, String tag) {
		
		this.nodeId = nodeId;
		this.serialNumber = serialNumber;		
		this.platform = platform;
		this.tag = tag;
	
	}

}
