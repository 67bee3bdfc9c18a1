/*
 * Builds a packet control handler named "ADM.PACKET_CONTROL" for the given transaction; everything
 * else it does comes from PacketControlHandler.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.transaction.PacketControlHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;

public class AdmPacketControlHandler extends PacketControlHandler
{
	public AdmPacketControlHandler(Transaction transaction)
	{
		super("ADM.PACKET_CONTROL", transaction);
	}
}
