package com.ibm.it.rome.slm.scp.old;

import com.ibm.it.rome.slm.scp.service.old.SlmService;
import com.ibm.license.mgmt.common.trace.TraceHandler;

/**
 * The factory of services
 */
public class ServiceFactory {
	private SlmService service;
	private TraceHandler.TraceFeeder trace;
	
	/**
	 * Standard constructor
	 * @param service: prototyp of service
	 */
	public ServiceFactory(SlmService service) {
		super();
		this.service = service;
		this.trace = new TraceHandler.TraceFeeder(this);
	}

    /**
     * The factory of services: each service will be generated cloning the prototype
     * @return the requested Service
     */
    public SlmService getService(){
        // Each call gets a clone of the prototype, so per-request state set on the service does
        // not leak between requests. If cloning fails, null is returned, and callers must handle
        // it.
        SlmService clone = null;
        try {
            clone = (SlmService)service.clone();
        } catch (Exception e) {
            trace.log("Sever error - It is not possible clone the service");
        	trace.error(e);
         }
        return clone;
    }
    
    /**
     * Accessor
     * @return Service ID
     */
    public String getServiceId() {
    	return this.service.getServiceId();
    }
}
