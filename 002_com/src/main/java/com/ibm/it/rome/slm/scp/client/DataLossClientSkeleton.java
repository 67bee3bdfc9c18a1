package com.ibm.it.rome.slm.scp.client;

import java.io.IOException;
import java.util.Collection;

/**
 * Base for clients that send a packet tagged with a packet id; the id is sent as the extra common
 * parameter after the base ones.
 */
public abstract class DataLossClientSkeleton extends ClientSkeleton {
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";
	
    /**
     * The List to be sent
     */
    protected Collection packet;

    /**
     * The packet id
     */
    protected long packetID = 0;

    /**
     * Protected constructor
     *
     * @param service SCP service ID
     */
    protected DataLossClientSkeleton(String service) {
        // Uses the default SCP version of the base class.
        super(service);
    }


    /**
     * Sets the packet to be sent to the server. This method MUST be
     * called before the execute method is called.
     *
     * @param p the packet of data to be sent
     */
    public void setPacket(Collection p) {
        // Subclasses call packet.size() without a null check, so execute() without a packet fails
        // with code 2.
        this.packet = p;
    }


    /**
     * Sets the packet id to be sent to the server. This method MUST be
     * called before the execute method is called.
     *
     * @param id The id to be set
     */
    public void setPacketID(long id) {
        this.packetID = id;
    }


    /**
     * Clone method
     *
     * @return Object
     */
    public Object clone() {
        return super.clone();
    }


    /**
     * Sends the common parameters to the server.
     *
     * @throws IOException if error occurs writing to the stream
     */
    protected void sendCommonParameters() throws IOException {
        super.sendCommonParameters();

        this.trace.entry("DataLossClientSkeleton::sendCommonParameters");

        // send the packet ID
        this.putLine(this.packetID);
        // The packet id goes out right after the password slot, so it is the last common parameter
        // the server reads.
        this.trace.jdata("sendCommonParameters()", "Client Service Skeleton - send common parameters packet id={0}", new Object[] {Long.toString(this.packetID)});
        this.trace.exit("DataLossClientSkeleton::sendCommonParameters");
    }
}
