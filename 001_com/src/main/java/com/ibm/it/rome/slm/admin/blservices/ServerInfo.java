package com.ibm.it.rome.slm.admin.blservices;

/** This class contains information about a server.
 * It describes the basic server attributes. */
public class ServerInfo extends BlServiceInfo {

	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	public long serverId;
	public String name;
	public String address;
	/**
	 * The default 80 applies only before the constructor runs; the constructor always overwrites
	 * it.
	 */
	public int portNumber = 80; // default value

	public ServerInfo(long serverId, String name, String address, int portNumber) {
		this.serverId = serverId;
		this.name = name;
		this.address = address;
		this.portNumber = portNumber;
	}

}
