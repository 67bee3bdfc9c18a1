package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Vector;

/**
 * This class do the boring part of agent search.
 */
public class InventoryAgentHome {
	
	/** Manage trace process */
	private TraceHandler.TraceFeeder tracer = null;
	
	/** Singleton*/
	private static InventoryAgentHome instance = null;
	/** Semaphore for SingleonTon*/
	private static Object semaphore = new Object();
	
	/** Private Constructor for {@link #getInstance() singleton}*/
	private InventoryAgentHome() {
		// The tracer is created per instance, so the single shared instance owns one tracer for
		// all callers.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	/**
	 * Perform the inventory agent search
	 * @param customerOid a long with the customer oid
	 * @param divisionOids a long array with search divisions oid
	 * @param agentNumbers a long array with agent number
	 * @param agentInitials a string with the agent name
	 * @param vendorOids a long array with search vendor oids
	 * @param platforms a string array with search platforms
	 * @param productNumbers a long array with search products numbers
	 * @param productInitials a string with the product name
	 * @return a vector containing searched agent oids
	 * @throws SlmException if any error occur during the search
	 */
	public Vector find(long customerOid, long[] divisionOids, long[] agentNumbers, String agentInitials, long[] vendorOids, String[] platforms, long[] productNumbers, String productInitials, Date date) throws SlmException {
		tracer.trace("Entering <find>");
		
		Vector v = new Vector();
		tracer.trace("Instanciating InventoryHandler");
		InventoryHandler handler = new InventoryHandler();
		
		tracer.trace("Making query to data base");
		// The new Vector built just above is discarded here; the handler's vector replaces it.
		// Argument order differs from the product search, so keep it matched to
		// getAgentsInventory.
		v = handler.getAgentsInventory(new Long(customerOid),divisionOids,agentNumbers,agentInitials,vendorOids,platforms,productNumbers,productInitials,date);
		// Trims spare capacity since the result is kept by the caller as the search buffer.
		v.trimToSize();
		
		tracer.trace("Query done...leaving <find>");
		return v;
	}
	
	/**
	 * @return the singleton instance 
	 */
	public static final InventoryAgentHome getInstance() {
		// First unsynchronized check avoids locking once the instance exists; the second check
		// inside the lock stops two threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized(semaphore) {
				//double check
				if (instance == null) {
					instance = new InventoryAgentHome();
				}
			}
		}
		return instance;
	}
}
