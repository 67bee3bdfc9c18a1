package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.RtmPacketControlHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.PacketControl;
import com.ibm.it.rome.slm.system.transaction.PacketControlHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;

public abstract class ServiceNoDataloss {
    static final String COPYRIGHT =
            "(C) Copyright Sample Software Ltd. 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ServiceNoDataloss.class);
    private long clientID;
    private long serviceID;
    private long packetID;
    private int returnCode = 0;

    /** Create an object to invoke a Runtime service with no data loss support.
     * This means that the constructed service will be executed if the
     * packet id sent by the client is different with regard to the last stored one.
     * This will allow the client to retransmit the last packet, if needed,
     * without processing it twice.
     * @param clientID Id of the client requesting the service.
     * @param serviceID Id of the service requested by the client.
     * @param packetID Id of the packet sent by the client.
     */
    protected ServiceNoDataloss(long clientID, long serviceID, long packetID) {
        super();
        this.clientID = clientID;
        this.serviceID = serviceID;
        this.packetID = packetID;
    }

    /**
     * The packet ID guard, the service and the stored packet ID all share one transaction, so the
     * last packet ID is recorded only if the service commits.
     */
    public boolean execute() {
        Transaction t = null;
        try {
            t = new Transaction(this.getClass().getName());
            PacketControlHandler pch = new RtmPacketControlHandler(t);
            // retrieve the last packet id
            PacketControl pkt = pch.loadPacket(clientID, serviceID);
            long lastpacketID = 0;
            if ( pkt != null ) {
                lastpacketID = pkt.getPacketID();
                trace.jdebug( "execute()", "last packet id " + lastpacketID );
                // A repeated packet is already processed: the read transaction is committed,
                // nothing is done, and -8 is returned.
                if (this.packetID == lastpacketID) {
                    trace.jdebug( "execute()", "Wrong packet id " + this.packetID );
                    t.commit();
                    this.returnCode = -8;
                    return false;
                }
            }

            // The service result is kept but not checked; the packet ID is recorded even when the
            // service returns false.
            boolean g = executeService(t);

            if (pkt != null) {
                // update the last packet id with the current one
                pkt.setPacketID(packetID);
                pch.updatePacket(pkt);
            } else {
                // insert the current packet id as the first one
                pkt = new PacketControl(clientID, serviceID, packetID);
                pch.insertPacket(pkt);
            }
            t.commit();

            // Called only after a successful commit, so follow-up work never sees uncommitted
            // service data.
            endService();
            return g;

        } catch (SlmException e) {
            Transaction.rollbackTransaction(t);
            this.returnCode = -999;
            return false;
        } finally {
            Transaction.endTransaction(t);
        }
    }

    /** This method has to be implemented to provide the service.*/
    protected abstract boolean executeService(Transaction t) throws SlmException;

    /**
     * This method has to be implemented to do the work that follows
     * the service.
     * This method is invoked when the transaction relative to the service
     * has been committed.
     */
    protected abstract void endService();

    public int getReturnCode() {
        return returnCode;
    }

}
