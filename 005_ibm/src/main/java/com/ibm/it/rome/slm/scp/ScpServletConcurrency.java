package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.slm.scp.service.AgentTryAgainService;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Concurrency management for scp servlets
 */

public class ScpServletConcurrency {
	
	//Number of living SCP services
	private static long concurrency = 0;
	
	//Singleton Classes - Instance creation synchronizer
	private static ScpServletConcurrency classInstance = null;
	private static final Object semaphore = new Object();
	private static AgentTryAgainService agentTryAgainService = new AgentTryAgainService();
	
	/**
	 * Read once at class load; a missing or non-numeric property fails class initialization with
	 * NumberFormatException.
	 */
	private static final long SERVICE_DENIAL_THRESHOLD = Long.parseLong(SlmSystem.getInstance().getProperty("serviceDenialThreshold"));

	/**
	 *  Create the instance of the object ...
	 */
	public static void createInstance() {
		// Double-checked creation: the second test stops two threads that both saw null from
		// creating two instances.
		if (classInstance == null) {
			synchronized (semaphore) {
				if (classInstance == null){
					classInstance = new ScpServletConcurrency();
				}
			}
		}
	}
	
	/**
	 * After this the counter restarts at zero and getAgentTryAgainService returns null.
	 */
	public static void deleteInstance() {
		classInstance = null;		
		concurrency = 0;
		agentTryAgainService = null;
	}

	/** 
	 * This method returns the class instance.
	 */
	public static ScpServletConcurrency getInstance() {
		return classInstance;
	}

	private ScpServletConcurrency() {}	
		
	
	/**
	 * This method should decide if the service provided in input
	 * can be executed, based on the current concurrency of the system.
	 */
    public final static synchronized boolean executeService(ScpRequest scpRequest, long concurrencyToken) {
        	    	    	    			
        // The license services are exceptions:
        // they are performed with a HIGH priority.
        String reqService = scpRequest.getService();
    	// License services bypass the threshold entirely.
    	if ( reqService.equals(ServiceNames.REQUESTLICENSE)||
    		 reqService.equals(ServiceNames.RELEASELICENSE)||
    		 reqService.equals(ServiceNames.CHECKLICENSE)||
    		 reqService.equals(ServiceNames.OFFLINEREQUESTLICENSE))
    	    return true;	
    	
    	// The count may have dropped since this request incremented it. With token 12, concurrency
    	// 9 and threshold 10, the token becomes 9 and the service runs.
    	if (concurrencyToken > concurrency) concurrencyToken = concurrency;
	    if (concurrencyToken < SERVICE_DENIAL_THRESHOLD) return true;
	    else return false;	    
	}//EOM
    
    
	/**
	 * Getter operation for number of living services
	 */
	public static  final synchronized long getConcurrency() {
 		return concurrency;
	}//EOM


    /**
     * Increment the concurrency
     */
    public static final synchronized long incrementConcurrency() {
        concurrency++;
        return concurrency;
    }//EOM


    /**
     * Decrement the concurrency 
     */
	public static final synchronized void decrementConcurrency() {
		concurrency--;
	}//EOM

	/**
	 * Obtain the instance of the AgentTryAgainService class
	 */
	public static final synchronized AgentTryAgainService getAgentTryAgainService() {
		return agentTryAgainService;
	}//EOM
	
}//End of the ScpServletConcurrency Class
