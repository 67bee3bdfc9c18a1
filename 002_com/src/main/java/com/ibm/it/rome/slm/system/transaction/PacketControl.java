/*
 * Holds one packet-control row as three longs: the client and service identifiers, which together
 * select the row in PacketControlHandler, and the packet number stored for that pair.
 */
package com.ibm.it.rome.slm.system.transaction;

/**
 * This entity class models a packet control.
 * 
 */
public class PacketControl
{

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. "
			+ "All rights reserved.";

	private long clientID;
	private long serviceID;
	/**
	 * Only this value changes in an update; the other two form the WHERE key.
	 */
	private long packetID;

	public PacketControl(long clientID, long serviceID, long packetID)
	{
		this.clientID = clientID;
		this.serviceID = serviceID;
		this.packetID = packetID;
	}

	public long getClientID()
	{
		return clientID;
	}

	public long getPacketID()
	{
		return packetID;
	}

	public long getServiceID()
	{
		return serviceID;
	}

	public void setClientID(long clientID)
	{
		this.clientID = clientID;
	}

	public void setPacketID(long packetID)
	{
		this.packetID = packetID;
	}

	public void setServiceID(long serviceID)
	{
		this.serviceID = serviceID;
	}

}
