package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AdmPacketControlHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.PacketControl;
import com.ibm.it.rome.slm.system.transaction.PacketControlHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;

/**
 * Base class for services executed when new or update messages are sent,
 * guarding against duplicated execution.
 * The last executed packetID is stored for each client and service.
 * In case of a failed ack delivery, the client retransmits the message, but the admin
 * checks the last packetID; if it matches ( the last one executed successfully is the same as
 * the current) the message is ignored; otherwise it is executed and the
 * current packetID is saved as the last executed one.
 * 
 */

public abstract class ServiceNoDataloss extends BlService {

	static  final String COPYRIGHT            = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private long clientID;
	private long serviceID;	
	private long packetID;			

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ServiceNoDataloss.class);

	//////////////////////////////////////////////////////////////////////////////
	//// CONSTRUCTOR
	//////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Class constructor
	 * 
	 */
	
	protected ServiceNoDataloss(Server authenticatedServer, int serviceCode, String serviceName, long packetID) {
		super(authenticatedServer, serviceCode, serviceName);
		this.clientID = authenticatedServer.getOid();
		this.serviceID = serviceCode;
		this.packetID = packetID;
	}

	//////////////////////////////////////////////////////////////////////////////
	//// PROTECTED METHODS
	//////////////////////////////////////////////////////////////////////////////

	protected boolean executeService(){

		Transaction transaction = null;
		PacketControl packetControl = null;

		boolean ret;

		try {
			transaction = new Transaction(getClass().getName());
			PacketControlHandler packetControlHandler = new AdmPacketControlHandler(transaction);
			// There is one packet control row per client and service; null means this service has
			// never run for this client.
			packetControl = packetControlHandler.loadPacket(clientID,serviceID);
			
			if(packetControl != null) {
				long lastPacketId = packetControl.getPacketID();
				trace.jdebug("execute()", "last packet id "+lastPacketId);
				//no dataloss check
				if (this.packetID == lastPacketId) {
					trace.jdebug("execute()", "Wrong packet id "+this.packetID);
					// Committed even on a skip, so the transaction ends cleanly in finally.
					transaction.commit();
					setReturnCode(-8);
					return false;
				}
			}
			
			//execute the no dataloss service
			ret=executeNoDatalossService(transaction);
			
			//save the packet id
			if(packetControl != null) {
				// The packet id is saved in the same transaction as the service work, so a
				// rollback also leaves the id unchanged and the retry runs again.
				packetControl.setPacketID(this.packetID); // save the current packetID				
				packetControlHandler.updatePacket(packetControl);
			}
			else {
				/* ***
				 * First service execution
				 */
				packetControlHandler.insertPacket(new PacketControl(clientID,serviceID,this.packetID));
			}
			
			//commit the transaction		
			transaction.commit();
		
		} 
		catch (SlmException e) {			
			// On any failure the work and the packet id are both rolled back, and -999 is
			// returned.
			Transaction.rollbackTransaction(transaction);
			setReturnCode(-999);
			return false;
		} 
		catch (RuntimeException e) {			
			Transaction.rollbackTransaction(transaction);			
			trace.error(e);
			setReturnCode(-999);
			return false;
		} finally {
			Transaction.endTransaction(transaction);
		}
		return ret;
	}	
	
	/**
	 * Runs the service inside a transaction the caller owns, with no duplicate check and no packet
	 * id saved.
	 */
	public boolean executeService(Transaction  transaction) throws SlmException{
		return executeNoDatalossService(transaction);
	}

	protected abstract boolean executeNoDatalossService(Transaction  transaction) throws SlmException;	
	
	//////////////////////////////////////////////////////////////////////////////
	//// PRIVATE HELPERS
	//////////////////////////////////////////////////////////////////////////////

}
