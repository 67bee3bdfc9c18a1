/*
 * Runs one SCP request. It looks up the ServiceFactory for the request's service in a store shared
 * by all handlers, gets a fresh service from that factory, and runs it on the given streams. It
 * returns the service's code, 1 when no factory is found, or 2 on any exception. Start and stop
 * traces are written only when level 7 is traceable. On either failure path both streams are
 * closed here; on success they stay open and only the output may be flushed.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.service.SlmService;

import java.io.InputStream;
import java.io.OutputStream;

public class ServiceHandler 
{
  
    private ScpRequest scpRequest = null;
    private ScpResponse scpResponse = null;
    /**
     * Fetched once, when the class is initialized, so every handler instance uses the same store
     * taken from ServiceConfiguration.
     */
    private static ServiceFactoryStore serviceFactoryStore = ServiceConfiguration.getInstance().getServiceFactoryStore();
    private TraceHandler.TraceFeeder trace;
    
    /**
     * @param scpRequest scp request
     * @param scpResponse scp response
     */
    public ServiceHandler(ScpRequest scpRequest, ScpResponse scpResponse) 
    {
        this.scpRequest = scpRequest;
        this.scpResponse = scpResponse;
        trace = new TraceHandler.TraceFeeder(this.getClass());
    }
    
    /**
     * @param scpRequest scp request
     */
    public ServiceHandler(ScpRequest scpRequest) 
    {
        // This constructor leaves scpResponse null, which skips the final output flush in
        // doService.
        this.scpRequest = scpRequest;
        trace = new TraceHandler.TraceFeeder(this.getClass());
    }

    public int doService(InputStream in, OutputStream out) 
    {
        int retcode = 0;  
         
        try 
        {
            ServiceFactory serviceFactory = serviceFactoryStore.getServiceFactory(scpRequest.getService());
            if(serviceFactory == null) 
            {
                retcode = 1;
              
                trace.log("Services not inizialized");
                closeStream(in, out);
                return retcode;
            }
            else 
            {
                
                StringBuffer serviceTrace = new StringBuffer(100); 
                /* Get the slmService implementation */
                SlmService service = serviceFactory.getService();
      
                /* service trace preparation */
                serviceTrace.append("Service ID = "); 
                serviceTrace.append(service.getServiceId());
                serviceTrace.append(" from ");
                serviceTrace.append(scpRequest.toString());
                // insertPos marks the end of the "from <request>" text, so " terminated" is
                // inserted just before " started". Example: "Service ID = X from R started"
                // becomes "Service ID = X from R terminated started".
                int insertPos = serviceTrace.toString().length();
                serviceTrace.append(" started");
                if(trace.isTraceable(7))
                {
                    trace.start(serviceTrace.toString());
                }
                
                /* slmService execution */
                // doProcess wraps the streams by the request's content type and runs the service.
                retcode = service.doProcess(scpRequest, scpResponse, in, out);

                /* service trace execution */
                serviceTrace.insert(insertPos, " terminated");
                if(trace.isTraceable(7))
                {
                    trace.stop(serviceTrace.toString());
                }

                /* SLM FLUSH*/
                if ((scpResponse != null) && (! scpResponse.isTemporanyMoved()))
                	out.flush();
            }
        } 
        catch (Exception e) 
        {
            trace.error(e);
            retcode = 2;  
            closeStream(in, out);     
        }
       
        return retcode;
    }
    
    /**
     * Each close has its own try block, so a failure closing the input still lets the output be
     * flushed and closed. Errors are only traced, never thrown.
     */
    private void closeStream(InputStream in, OutputStream out) {
        
        try {
            if(in != null) in.close();
        } catch (Exception e) 
        {
            trace.error(e);
        } 
                    
        try 
        {
            if(out!= null) out.flush();
            if(out!= null) out.close();
        } catch (Exception e) 
        {
           trace.error(e);
        } 
    }

}
