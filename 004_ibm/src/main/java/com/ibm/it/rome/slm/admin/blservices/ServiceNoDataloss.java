package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AdmPacketControlHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.transaction.PacketControl;
import com.ibm.it.rome.slm.system.transaction.PacketControlHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * The Class ServiceNoDataloss.
 * 
 * This service gets and sets the last received packet identifier with the service modality.
 * 
 * Use this class for implements a service that doesn't lose a packet of a specific agent 
 */
public abstract class ServiceNoDataloss extends BlService{
    /**
     * Base for services that must process each packet from a server exactly once per service,
     * keyed by server oid and service ID.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    /** The Constant trace. */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            ServiceNoDataloss.class);

    /** The client id. */
    private long clientID;
    
    /** The service id. */
    private long serviceID;
    
    /** The packet id. */
    private long packetID;

    /**
     * Instantiates a new service without losing packets.
     * 
     * @param server	The current server which manager the agent
     * @param serviceID	The service identifier
     * @param description	The service description
     * @param packetID	The packet Identifier with this service
     */
    protected ServiceNoDataloss(Server server, int serviceID,
            String description, long packetID) {
        super(server, serviceID, description);
        this.clientID = server.getOid();
        this.serviceID = serviceID;
        this.packetID = packetID;
    }

    /**
     * Execute this service:
     * 
     * 1.	Check if the packet was processed.
     * 2.	Execute this service logic.
     * 3.	Update or insert the new packet id in the table.
     */
    protected boolean executeService() {

        // The packet check, the service work and the packet ID update share one transaction, so a
        // failure rolls all of them back together.
        Transaction trans = null;
        boolean result = true;
        PacketControl lastPacket = null;
        PacketControlHandler packetHandler = null;
        long lastPacketID = 0;

        try {

            trans = new Transaction(this.getClass().getName());

            packetHandler = new AdmPacketControlHandler(trans);

            // Load the last packet used with this service
            lastPacket = packetHandler.loadPacket(clientID, serviceID);

            // IF the current packet refers to another previously seen
            // return false with the wrong packet id error code

            if (lastPacket != null) {
                lastPacketID = lastPacket.getPacketID();

                trace.jdebug("execute()", "last packet id " + lastPacketID);

                // Only a repeat of the last stored packet ID is rejected with -8; any other value,
                // higher or lower, is accepted. The read-only transaction is committed before
                // returning.
                if (packetID == lastPacketID) {
                	trace.jdebug("execute()", "Wrong packet id " + packetID);

                    trans.commit();

                    setReturnCode(-8);

                    return false;
                }
            }
            
            //execute the service
            result = this.executeNoDatalossService(trans);

            // Store the new packetID
            if (lastPacket != null) {
                // The packet ID is stored even when the service returns false; only exceptions
                // prevent it from being recorded.
                lastPacket.setPacketID(packetID);
                packetHandler.updatePacket(lastPacket);
            } else {
                lastPacket = new PacketControl(clientID, serviceID, packetID);
                packetHandler.insertPacket(lastPacket);
            }
            trans.commit();
        } catch (SlmException e) {
            // Both checked and runtime failures roll back and return -999; the finally block
            // always ends the transaction.
            Transaction.rollbackTransaction(trans);
            setReturnCode(-999);
            return false;
        } catch (RuntimeException e) {
            Transaction.rollbackTransaction(trans);
            trace.error(e);
            setReturnCode(-999);
            return false;

        } finally {

            Transaction.endTransaction(trans);

        }

        return result;

    }

    /**
     * Use this method as external caller for executing the service
     * within the given transaction.
     * 
     * @param trans	The transaction identifier
     * @return true, if successful
     * @throws SlmException the slm exception
     */
    public boolean executeService(Transaction trans) throws SlmException {
        // Skips the packet duplicate check and leaves commit and rollback to the caller's
        // transaction.
        return this.executeNoDatalossService(trans);
    }

    /**
     * Use this method to implements your no data loss service.
     * 
     * @param trans
     * @return true, if execute no dataloss service internal
     * @throws SlmException
     */
    protected abstract boolean executeNoDatalossService(Transaction trans)
            throws SlmException;
}
