/*
 * Runs one SCP service for a request. It looks up the factory for the request's Service header in
 * a store shared by all handlers and gets a cloned service from it. The service receives the
 * request, the response and stream wrappers picked by content type, and its status is returned.
 * Return 1 means no factory was found and 2 means an exception was thrown; in both cases the
 * streams are closed. On success the streams stay open, and at most the output is flushed.
 */
package com.ibm.it.rome.slm.scp.old;

import com.ibm.it.rome.slm.scp.service.old.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.service.old.SlmService;
import com.ibm.it.rome.slm.scp.util.old.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.old.SlmStreamFactory;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Handle the coordination of the servlet with the services
 */
public class ServiceHandler {
    private ScpRequest scpRequest = null;
    private ScpResponse scpResponse = null;
    /**
     * Read once when the class loads, from the configuration singleton, and shared by every
     * handler.
     */
    private static ServiceFactoryStore serviceFactoryStore = ServiceConfiguration
            .getInstance().getServiceFactoryStore();
    private TraceHandler.TraceFeeder trace;

    /**
     * Without a response, the service gets a null response and doService never flushes the output
     * on success.
     */
    public ServiceHandler(ScpRequest scpRequest) {
        super();
        this.scpRequest = scpRequest;
        this.trace = new TraceHandler.TraceFeeder(this.getClass());
    }

    public ServiceHandler(ScpRequest scpRequest, ScpResponse scpResponse) {
        super();
        this.scpRequest = scpRequest;
        this.scpResponse = scpResponse;
        this.trace = new TraceHandler.TraceFeeder(this.getClass());
    }

    /**
     * Executes the requested service on the given streams, wrapped according to the
     * content type of the request.
     * 
     * @param inputStream
     * @param outputStream
     * @return int operation status
     */
    public int doService(InputStream inputStream, OutputStream outputStream) {
        try {
            ServiceFactory serviceFactory = serviceFactoryStore
                    .getServiceFactory(this.scpRequest.getService());
            if (serviceFactory == null) {
                trace.log("Services not inizialized");
                closeStream(inputStream, outputStream);
                return 1;
            }
            StringBuffer message = new StringBuffer(100);
            // getService returns null when cloning fails; the getServiceId call then throws, which
            // the catch below turns into return 2.
            SlmService slmService = serviceFactory.getService();
            message.append("Service ID = ");
            message.append(slmService.getServiceId());
            message.append(" from ");
            message.append(this.scpRequest.toString());
            // Marks the end of the request description: " terminated" is later inserted here, so
            // the stop trace reads as the start text with " terminated" placed before " started".
            int infoPos = message.toString().length();
            message.append(" started");
            if (trace.isTraceable(7)) {
                trace.start(message.toString());
            }

            slmService.setScpRequest(scpRequest);
            slmService.setScpResponse(scpResponse);
            
            // The request's content type selects the stream factory, and the first argument is
            // passed as null.
            SlmStreamFactory slmStreamFactory = SlmContentStreamFactory.getInstance().getStreamByContentPolicy(null,this.scpRequest.getContentType());
            slmService.setInStream(slmStreamFactory.getSlmInputStream(inputStream));
            slmService.setOutStream(slmStreamFactory.getSlmOutputStream(outputStream));
            System.out.println("service is to be executed for: " + this.scpRequest.getService());
            int ret = slmService.doService();

            message.insert(infoPos, " terminated");

            if (trace.isTraceable(7)) {
                trace.stop(message.toString());
            }

            // Flush the outputStream explicitly if there is a response
            if (scpResponse != null && !scpResponse.isTemporanyMoved()) {
                // Skipped when no response was given or when the response reports
                // isTemporanyMoved.
                outputStream.flush();
            }
            return ret;
        } catch (Exception e) {
            trace.error(e);
        }
        // Reached only after an exception, so on failure the streams are always closed.
        closeStream(inputStream, outputStream);
        return 2;
    }
    
    /**
     * Closes the streams used during service request operations
     * @param inputStream
     * @param outputStream
     */
    private void closeStream(InputStream inputStream,
            OutputStream outputStream) {
        // Each stream has its own catch, so a failing input close still lets the output be flushed
        // and closed.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e1) {
                trace.error(e1);
            }
        }
        if (outputStream != null) {
            try {
                outputStream.flush();
                outputStream.close();
            } catch (Exception e1) {
                trace.error(e1);
            }
        }
    }
}
