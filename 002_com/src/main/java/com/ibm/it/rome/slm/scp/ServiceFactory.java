/*
 * Keeps one prototype SlmService and hands each caller its own clone of it. The service id is
 * always read from the shared prototype.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.service.SlmService;

public class ServiceFactory {
    
    private SlmService service;
    private TraceHandler.TraceFeeder trace;
    
    public ServiceFactory(SlmService service) {
        this.service = service;
        trace = new TraceHandler.TraceFeeder(this);
    }
    
    public SlmService getService() {
        SlmService refObj = null;
        
        try {
            // When the clone fails, the error is traced and null is returned, so callers must be
            // ready for a null service.
            refObj = (SlmService) service.clone();
        } catch(Exception e)
        {
            trace.log("Sever error - It is not possible clone the service");
            trace.error(e);
            
            refObj = null;
        }
         
        return refObj;
    }
     
    public String getServiceId() {
        return service.getServiceId();
    }

}
