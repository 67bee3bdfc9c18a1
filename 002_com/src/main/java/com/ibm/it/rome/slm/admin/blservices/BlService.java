package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Vector;

/**
 * This class is the super class of every business logic use case
 * offered by the application server.
 */
public abstract class BlService {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    protected int serviceCode;
    
    protected String description;
    
    // Current request return code
    private int returnCode = 0;
    protected static final int RUNTIME_NULL_PARAMETER = 0;
    
    protected long serverId = 0L;
    
    protected long customerId = 0L;
    
    protected Server authenticatedServer = null;
    
    protected TraceHandler.TraceFeeder trace = null;
    
    /**
     * BLservice service code constructor.
     * @param server The authenticated server
     * @param _serviceCode  The use case identifier
     * @param _description  The use case human description
     */
    protected BlService(Server server, int _serviceCode, String _description) {
        
        trace = new TraceHandler.TraceFeeder(this);
        
        serviceCode = _serviceCode;
        
		authenticatedServer = server;
		
        description = _description;
        
        serverId = server.getOid();
		
		customerId = server.getCustomerOid();
    }
    
    /**
     * Runs the steps in order: record the service call, check the runtime version, run
     * executeService, then update the service time. The first two steps and executeService stop
     * the sequence with false; a failure in the last step is only traced.
     */
    public boolean execute() {

		ServiceHandler serviceHandler = new ServiceHandler();

 		try {
 			serviceHandler.updateService(serviceCode, serverId, description);
 		}
 		catch(SlmException e){
			// In catch block an internal ERROR is set.
			setInternalErrorReturnCode("Internal error in service table updating", e);
			return false;
		}
		
		// Fail if the server has no runtime version yet
		if( authenticatedServer.getVersion() == null && serviceCode != RUNTIME_NULL_PARAMETER ) {
			trace.jlog("execute", "Runtime not plugged!");
			setReturnCode(-501);
			return false;
		}

        // Execute the exact service computation
        if (!executeService()) {
			// The return code has been setted inside executeService()
			return false;
		}

		// Try to update the server_service_time table (a failure is not
		// treated as a major problem).
		try {
			serviceHandler.updateServerServiceTime(serverId);
		}
		catch(SlmException e){
			trace.jtrace("execute", "Internal error in server_service_time table updating");
			trace.jerror("execute", e);
		}

		return true;
	}

    /**
     * Template method. It must be overridden to execute the real BL code.
     */
    protected abstract boolean executeService();
    
    protected void setReturnCode(int _returnCode) {
        returnCode = _returnCode;
        
		// Don't log the return code
    }
    
    public int getReturnCode() {
        return returnCode;
    }
    
    /**
     * Logs an error and sets the return code to the internal error code (-999).
     * 
     * @param error   The error message string
     * @param se      The SLM exception
     */
    protected void setInternalErrorReturnCode(String error, SlmException se){
        trace.log(error);
        if (se != null)
                trace.error(se);
        setReturnCode(-999);
        
		// Don't log the return code
    }
    
    /**
     * Update the result vector.
     *
     * @param l  The vector to update
     * @param r  The vector used to update <code>l</code>
     */
    protected static Vector merge(Vector l, Vector r) {
        Vector newRight = new Vector();

        // newRight = subtract(l, r)
        newRight.addAll(ServiceHandler.minus(l, r));

        // newRight = newRight + r
        newRight.addAll(r);

        return newRight;        
    }
    
    /**
     * Check if the two given set of objects are different or not.
     *
     * @param l  The vector used to update <code>r</code>
     * @param r  The vector of the database to update
     *
     * @return true if the two sets were different
     */
    protected static boolean differ(Vector l, Vector r) {
        return ServiceHandler.minus(l, r).size() != 0 || ServiceHandler.minus(r, l).size() != 0;        
    }
}
