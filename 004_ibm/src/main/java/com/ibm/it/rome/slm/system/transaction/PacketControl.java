/*
 * Holds one packet control row as a mutable triple of client, service and packet identifiers.
 * PacketControlHandler builds it from a query result, and reads it back field by field to bind the
 * UPDATE and INSERT parameters.
 */
package com.ibm.it.rome.slm.system.transaction;

import com.ibm.license.mgmt.copyright.Copyright;

public class PacketControl {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	private long clientID;
	private long serviceID;
	private long packetID;

	public PacketControl(
		long aClientID,
		long aServiceID,
		long aPacketID) {
		clientID = aClientID;
		serviceID = aServiceID;
		packetID = aPacketID;
	}

	public long getClientID() {
		return clientID;
	}

	public long getPacketID() {
		return packetID;
	}

	public long getServiceID() {
		return serviceID;
	}

	public void setClientID(long aClientID) {
		clientID = aClientID;
	}

	public void setPacketID(long aPacketID) {
		packetID = aPacketID;
	}

	public void setServiceID(long aServiceID) {
		serviceID = aServiceID;
	}

}
