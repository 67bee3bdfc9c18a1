package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.EntityNoDataloss;
import com.ibm.it.rome.slm.runtime.data.EntityNoDatalossHandler;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.scp.client.DataLossClientSkeleton;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This abstract class gives support for logic and methods that are common to the services
 * sending data packets to the admin server (MeasureUpdate, InventoryUpdate, RegistryScanUpdate
 * and MessageUpdate). 
 */
abstract public class ServiceNoDataLossUpdate  {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

	protected Collection packet;

	protected boolean readyToSend = false;

    protected int serviceID;

    protected ServiceStateControl ssc;

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ServiceNoDataLossUpdate.class);
    
    protected Transaction t = null;

    // this field is initialized by a subclass through
    // the super() constructor invoked on the first lines 
    // of subclasses code-block
    protected final EntityNoDatalossHandler handler;
    
	protected final CacheEntityNoDataLoss cache;
    
	protected final DataLossClientSkeleton  client;
    
    // return codes for the sendPacket method
	private static final int SEND_PACKET_OK = 0, SEND_PACKET_COMMUNICATION_ERROR = 1, SEND_PACKET_ADMIN_ERROR = 2;

    // maximum number of consecutive retries
    private static final short DEFAULT_MAX_RETRY = Short.parseShort(SlmSystem.getInstance().
				getProperty("maxPacketRetryNumber"));
    private short maxRetry;
    
	/**
	 * Constructor allocates the cache object, depending on the running service
	 */
	protected ServiceNoDataLossUpdate (EntityNoDatalossHandler handler, DataLossClientSkeleton client, 
        short packetSize, int serviceID) {
        this.handler = handler;
        this.client = client;
        this.serviceID = serviceID;
		trace.jstart(getClass().getName(), "starting the service");
        
		ssc = ServiceStateControl.getInstance();
		// The cache groups rows into packets of packetSize for this serviceID.
		cache = new CacheEntityNoDataLoss (packetSize, serviceID);
        
		packet = new ArrayList();
        
        maxRetry = DEFAULT_MAX_RETRY;
	}

    protected abstract void returnCodeHandler (int rc);
    
    
    protected void setMaxRetry (short n) {
        maxRetry = n;
    }
    
    
    /**
     * @return boolean true if the packet has been sent successfully
     */
	public boolean sendData()
	{
        trace.entry("sendData()");
		boolean maxRetryNumberReached = false;
        
        try
        {
			packet.clear();
		t = new Transaction(getClass().getName());
		handler.setTransaction(t);
        
			// read the service states
			short state = ssc.readState(serviceID);         
            trace.jtrace("sendData()","service state: " + state);
        
            // State 0 means the last packet was confirmed, so sent rows are purged and a new
            // packet is built; any other state resends the same packet.
            if(state == 0)
            {
                // create a new packet
				handler.removeSentData();
				trace.jtrace("sendData()", "creating new packet");
				readyToSend = createAndMarkPacket((short) 0);
			}
			else
			{
				trace.jtrace("sendData()", "creating old packet for a retry");
				readyToSend = createAndMarkPacket((short) 1);
			}
            
			if (readyToSend)
			{
                // mark the packet as sent
				ssc.setState(serviceID, (short) 1, t);
                // write updated states on database
				t.commit();
                
                // send the packet
				switch (sendPacket())
				{
					case SEND_PACKET_OK:
						ssc.setState(serviceID, (short) 0, t);
						// A success resets the retry counter in the database and later in the
						// cache.
						ssc.incrementRetryNum(serviceID, true, t);
						// commit changes to database
						t.commit();
						// commit changes to cache
						cache.commitCache();
						// update number of rows in cache
						ssc.updateRowsForService(-packet.size(), serviceID);
						// update retry num in the cache
						ssc.incrementRetryNumCache(serviceID, true);
                        
						maxRetryNumberReached = true;
						break;
					case SEND_PACKET_ADMIN_ERROR:
						// check retry number, and possibly erase packet
						if ((maxRetry > 0) && (ssc.getRetryNum(serviceID) >= maxRetry)) {
							forceAgentPlugin(packet, t);
							ssc.setState(serviceID, (short) 0, t);
							ssc.incrementRetryNum(serviceID, true, t);
                            
							// commit changes to database
							t.commit();
                            
							// update number of rows in cache
							ssc.updateRowsForService(-packet.size(), serviceID);
                            
							// update retry num in the cache
							ssc.incrementRetryNumCache(serviceID, true);

							// delete all packet objects (from primary table)
							handler.removeSentData();
							// delete all objects from cache table
							cache.commitCache();
                            
							// finally commit changes to db
							t.commit();
							trace.jlog("sendData()", "too many number of retry, packet dropped");
						} else {
							// The failed attempt is counted, and the state stays 1 so the same
							// packet is retried next time.
							ssc.incrementRetryNum(serviceID, false, t);
                            
							// commit changes to database
							t.commit();
							ssc.incrementRetryNumCache(serviceID, false);
						}
						break;
					// A communication error changes nothing, so the packet is retried without
					// counting it as a retry.
					default:
						break;
				}
            }
            else
            {
        	  	trace.jtrace("sendData()", "packet is empty");
                trace.exit("sendData()");
		        // Even an empty packet commits, since removeSentData may already have deleted rows
		        // in this transaction.
		        t.commit();
		        return maxRetryNumberReached;
		    }
        }
        catch(SlmException slme)
        {
            Transaction.rollbackTransaction(t);
            return maxRetryNumberReached;
        }
        finally
        {
            Transaction.endTransaction(t);
        }
        
        trace.exit("sendData()");
	return maxRetryNumberReached;
	}

	
    /**
     * Loads from the cache a new packet (type 0) or the previous packet for a retry
     * (type 1), adds it to this.packet and marks it as sent.
     */
	protected boolean createAndMarkPacket (short type) throws SlmException {
		Collection tmp;

		if (type == 0)
			trace.jtrace("createPacket()","creating new packet");
		else if (type == 1)
			trace.jtrace("createPacket()","retriving previous packet for retry action");

		tmp = cache.load(handler, type);

		// Rows are marked as sent in the same transaction that is committed together with state 1.
		packet.addAll(tmp);
		handler.setSendState(tmp);
		if(packet.size() == 0)
			return false;
		else
			return true;
	}
	
    /**
     * this method invokes the service to send the packet through the client.
     */
	protected int sendPacket () throws SlmException {
		int returnValue = SEND_PACKET_OK;
        
		long packetId = ssc.getPacketID(serviceID);
		trace.jtrace("sendPacket()","sent packet with ID: " + packetId);
        
        client.setPacket(packet);
		client.setPacketID(packetId);
        
		if (client.execute())
		{
			trace.jtrace("sendPacket()","Communication successful");
			int ret = client.getReturnCode();
			switch(ret)
			{
				case 0:
					trace.jtrace("sendPacket()","Return code is ok");
					// update packet ID
					ssc.updatePacketID(serviceID, t);
					trace.jtrace("sendPacket()", "packetID updated");
					returnValue = SEND_PACKET_OK;
					break;
         
				// The server already holds this packet ID, so it is treated as a success and the
				// ID is moved on.
				case -8:
					// update packet ID
					ssc.updatePacketID(serviceID, t);
					trace.jtrace("sendPacket()", "Packet already received");
					returnValue = SEND_PACKET_OK;
					break;
                
	         case -508:
					trace.jtrace("sendPacket()", "Service refused: invalid credentials");
					RuntimeCore.getInstance().forcePlugin();
					// Refusals count as communication errors, so they never use up the retry
					// limit.
					returnValue = SEND_PACKET_COMMUNICATION_ERROR;
					break;         
                
            case -501:
					trace.jtrace("sendPacket()", "Service refused: unknown server");
					RuntimeCore.getInstance().forcePlugin();
					returnValue = SEND_PACKET_COMMUNICATION_ERROR;
					break;         
                
				case -999:
					trace.trace("sendPacket()", "Internal error on admin server");
					returnValue = SEND_PACKET_ADMIN_ERROR;
					break;
                
				default:
					trace.jtrace("sendPacket()", "specific return code handling: value {0}", ret);
					returnCodeHandler (ret);
					// Unknown codes are passed to the subclass and then counted as admin errors
					// toward the retry limit.
					returnValue = SEND_PACKET_ADMIN_ERROR;
			 }
		}
		else
		{
			returnValue = SEND_PACKET_COMMUNICATION_ERROR;
			trace.jtrace("sendPacket()", "Communication error");
		}
		return returnValue;
	}
	
	private void forceAgentPlugin(Collection packet, Transaction t) throws SlmException {
		// Find the agent that the packet was related
		Iterator it = packet.iterator();
		// A set keeps each agent once, even when the packet holds many rows from the same agent.
		Set agentsST = new HashSet();
		while(it.hasNext()){
			EntityNoDataloss e = (EntityNoDataloss) it.next();
			agentsST.add(new Long(e.getAgentId()));
		}

		AgentHandler agentHandler = new AgentHandler(t);
		it = agentsST.iterator();
        
		trace.jlog("forceAgentPlugin", new StringBuffer("Packets dropped for agents: ").append(
					agentsST.toString()).append(" , force the plugins").toString());
		while(it.hasNext()) 
			agentHandler.forcePlugIn(((Long)it.next()).longValue());
	}
}
