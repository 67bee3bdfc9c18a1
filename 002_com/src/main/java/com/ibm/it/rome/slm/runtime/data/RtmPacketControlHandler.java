/*
 * Packet control handler bound to the RTM.PACKET_CONTROL table, using the transaction the caller
 * passes in.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.transaction.PacketControlHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;

public class RtmPacketControlHandler extends PacketControlHandler {
	public RtmPacketControlHandler(Transaction transaction) {
		super("RTM.PACKET_CONTROL", transaction);
	}
}
