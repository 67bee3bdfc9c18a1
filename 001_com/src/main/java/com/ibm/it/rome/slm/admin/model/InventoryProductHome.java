package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Vector;

/**
 * This class do the boring part of the component search.
 */
public class InventoryProductHome {

	/** Manage trace process */
	private TraceHandler.TraceFeeder tracer = null;
	/** Singleton*/
	private static InventoryProductHome instance = null;
	/** Semaphore for SingleonTon*/
	private static Object semaphore = new Object();
	
	/** Private Constructor for {@link #getInstance() singleton}*/
	private InventoryProductHome() {
		// The tracer is created per instance, so the single shared instance owns one tracer for
		// all callers.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	/**
	 * Perform the inventory component search
	 * @param customerOid a long with the customer oid
	 * @param productNumbers a long array with search products oid
	 * @param productInitials a string with the product name
	 * @param vendorOids a long array with search vendor oids
	 * @param platforms a string array with search platforms
	 * @param agentNumbers a long array with search agent numbers
	 * @param agentInitials a string with the agent name
	 * @param divisionOids a long array with search division oids
	 * @param date a @link java.util.Date object with the date used to perform the search
	 * @return a vector containing searched product oids
	 * @throws SlmException if any error ocurr during the search
	 */
	public Vector find(long customerOid, long[] productNumbers, String productInitials, long[] vendorOids, String[] platforms, long[] agentNumbers, String agentInitials, long[] divisionOids, Date date) throws SlmException {
		tracer.trace("Entering <find>");
		
		Vector v = new Vector();
		tracer.trace("Making query to data base");		
		v = InventoryAgentHome.findInventory(false,customerOid,divisionOids,agentNumbers,agentInitials,vendorOids,platforms,productNumbers,productInitials,date);
		// Trims spare capacity since the result is kept by the caller as the search buffer.
		v.trimToSize();
		
		tracer.trace("Query done...leaving <find>");
		return v;
	}
	
	/**
	 * @return the singleton instance 
	 */
	public static final InventoryProductHome getInstance() {
		// First unsynchronized check avoids locking once the instance exists; the second check
		// inside the lock stops two threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized(semaphore) {
				//double check
				if (instance == null) {
					instance = new InventoryProductHome();
				}
			}
		}
		return instance;
	}
}
