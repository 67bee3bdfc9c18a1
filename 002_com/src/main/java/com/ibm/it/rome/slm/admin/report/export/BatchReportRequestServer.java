/*
 * Runs one background worker thread that takes batch report requests from a queue one at a time,
 * builds each as an XML file, and records the outcome back in the queue. startInstance creates the
 * instance and its thread once; stopInstance clears the run flag and interrupts the thread so a
 * pending sleep ends early. The run loop first obtains a queue, retrying every minute, and resets
 * abandoned requests. It then repeatedly takes the next request, runs the report type's queries
 * through that type's XML visitor, and completes the request. Failures are classified by
 * getInternalErrorType, and manageErrorCondition either rolls the request back or marks it failed.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.StreamingQuery;
import com.ibm.it.rome.slm.report.export.StreamingEntityVisitor;
import com.ibm.it.rome.slm.report.export.XmlEntityStreamer;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.TimeManager;

import java.util.Date;
import java.util.StringTokenizer;

/*
 * Simple Singleton server listening for enqueued batch reports requests and producing them.
 * It processes only one report at the time.
 */

public class BatchReportRequestServer implements Runnable
{
	static final String	   COPYRIGHT		     = "(C) Copyright Example Vendor 2005. All rights reserved.";

	/**
	 * Non-null from startInstance until stopInstance, which both hold the class lock; isActive
	 * reads it.
	 */
	private static BatchReportRequestServer	instance	             = null;
	/**
	 * Not cleared by stopInstance, so stopInstance can still return the thread it just stopped.
	 */
	private static Thread 	                serverThread             = null;
	/**
	 * Checked once per loop iteration in run; quit clears it, so a request already in progress
	 * finishes before the loop exits.
	 */
	private boolean	                run			              = true;
	/**
	 * Set by createExportMap while the header is prepared and later passed to queue.complete, so
	 * the queue stores the same generation time that the XML export map carries.
	 */
	private Date                            generationTime           = null;

    public static final String THREAD_NAME		              = "BatchReportRequestServer";
    
    
    /**
     * Internal error categories returned by getInternalErrorType, each one more than the last (0
     * to 5); manageErrorCondition switches on them.
     */
    private static final short CONNECTION_ERROR_CODE          = 0;
    private static final short BUSINESS_ERROR_CODE            = CONNECTION_ERROR_CODE + 1;
    private static final short IO_ERROR_CODE	              = BUSINESS_ERROR_CODE + 1;
    private static final short UNEXPECTED_ERROR_CODE          = IO_ERROR_CODE + 1;
    private static final short CRITICAL_ERROR_CODE            = UNEXPECTED_ERROR_CODE + 1;
    private static final short TOO_COMPLEX_ERROR_CODE         = CRITICAL_ERROR_CODE + 1;
	
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(BatchReportRequestServer.class);
	
    
    /**
     * Private so the only instance comes from startInstance.
     */
    private BatchReportRequestServer()
    {}
    
    
    /**
     * Synchronized on the class so two callers cannot create two servers; later calls while an
     * instance exists only trace and return the running thread.
     */
    public static final synchronized Thread startInstance(int priority)
    {
        tracer.entry("startInstance");
    
    	if (instance == null){
    		instance = new BatchReportRequestServer();
    		serverThread = new Thread(instance, THREAD_NAME);
    		serverThread.setPriority(priority);
    		serverThread.start();
    	}
    	else
    		tracer.jdebug("startInstance", "Batch Report Request Server already started!");
    	
        tracer.exit("startInstance");
    	return serverThread;
    }
    
    
    public static final synchronized Thread stopInstance()
    {
        tracer.entry("stopInstance");
        
        if (instance != null){
        	instance.quit();
    		// Clearing the reference makes isActive false at once and lets a later startInstance
    		// create a new server and thread.
    		instance = null;
    		// quit alone would only take effect after the current sleep; the interrupt ends sleep
    		// early, since sleep swallows InterruptedException and the loop then re-checks the
    		// flag.
    		serverThread.interrupt();
    	}
    	else
    		tracer.jdebug("stopInstance", "No instance of Batch Report Request Server running!");

        tracer.exit("stopInstance");
    	// Returns the last started thread, or null if no server was ever started.
    	return serverThread;
    }
    
    
    
    //NOTE getFirstToComplete(requestId) and setStatusToRunning(requestId) are not executed atomically.
    public void run()
    {
        tracer.entry("run");
        
        // Maps a stored request type to the target holding its query set and XML visitor.
        BatchReportManager manager = BatchReportManager.getInstance();
        
        BatchReportQueue queue = null;
        
        /* Attempt to get the queue every minute until one is found. */
        while (queue == null){
	        try {
	            queue = AbstractBatchReportQueueFactory.createFactory().createBatchReportQueue();
                //Reset to "queued" all the requests still at "running" status.
                //As this thread started now, they are to be considered just abandoned/stopped.
                queue.resetRunningRequests();
	        } catch (SlmException e) {
                // If resetRunningRequests throws after the queue was obtained, queue is already
                // non-null, so the loop ends without retrying the reset.
                tracer.jlog("run", "Could not get the instance of BatchReportQueue: " + e.getMessage());
                tracer.error(e);
            }
	        if (queue == null)
	            sleep(60000);
        }
    
        Long requestId        = null;
        XmlEntityStreamer      xmlVisitor = null;
        BatchReportManager.BatchReportTarget target    = null;
        Query[] 		       querySet      = null;
        boolean                partialStreamingEnabled;
        
        // Read once before the loop, so a later change to the property only takes effect when the
        // thread is started again.
        partialStreamingEnabled = isPartialStreamingEnabled();
        
        // Each iteration handles at most one request; with none available it sleeps a minute
        // before polling again.
        while (run) {
            requestId = null;
            try {
                // Kept outside the try block so that the catch clauses can roll back or mark the
                // failing request. It is cleared at the start of each iteration, so a failure
                // that occurs before a new id is assigned refers to no request.
                requestId = queue.getFirstToComplete();
                if (requestId != null) {
                    // Used only for the duration in the completion trace, in whole seconds: e.g.
                    // 125400 ms is traced as 125 secs.
                    long startTime = System.currentTimeMillis();
                    // The request is marked running before any work, so resetRunningRequests on a
                    // later start, or attemptRequestRollBack, can find it.
                    queue.setStatusToRunning(requestId);  
                    tracer.jtrace("run", "Request with Id {0} is running...", requestId);
                    
                    String batchReportType = queue.getType(requestId);
                    // The stored type string selects the target whose query set and visitor build
                    // this report.
                    target = manager.getBatchReportTarget(batchReportType);
                    querySet = target.getQuerySet();
                    
                    // A target whose visitor is not an XmlEntityStreamer fails here with
                    // ClassCastException, which the Exception handler classifies as critical, so
                    // the request is marked failed.
                    xmlVisitor = (XmlEntityStreamer)target.getXmlVisitor();
                    
                    QueryParameterMap params = queue.getParams(requestId);
                    
                    // The visitor comes from the target rather than being created per request;
                    // initialize runs first, and the export map, built by createExportMap (which
                    // also sets generationTime), is supplied before createHeader.
                    xmlVisitor.initialize();
                    xmlVisitor.setExportMap(createExportMap(params, queue.getUser(requestId), queue.getRequestTime(requestId)));
                    xmlVisitor.createHeader();

                    // Every query in the set receives the same request parameters.
                    for (int i=0; i<querySet.length; i++) {
                        querySet[i].setQueryParameter( params );
                        
                        // Streaming is used only when all three hold: a StreamingQuery, a
                        // StreamingEntityVisitor, and the property enabled; the finally detaches
                        // the visitor so the query does not keep it after an error.
                        if ( querySet[i] instanceof StreamingQuery && xmlVisitor instanceof StreamingEntityVisitor
                        	&& partialStreamingEnabled){
                            StreamingQuery streamedQuery = (StreamingQuery) querySet[i];
                            streamedQuery.setVisitor( xmlVisitor );
                            try {
                                querySet[i].execute();
                            } finally {
                                streamedQuery.setVisitor( null );
                            }      
                        }
                        else
                            xmlVisitor.doVisit(querySet[i].execute());
                    }

                    xmlVisitor.shutDown();
                    
                    // Passes the generationTime set in createExportMap, so the queue and the
                    // export map hold the same value.
                    queue.complete(requestId, xmlVisitor.getXmlFile(), generationTime);
                    
                    tracer.jtrace("run", "Produced batch report file {0} of request with Id {1} and type {2} in {3} secs.",
                                            new Object[]{xmlVisitor.getXmlFile().getName(), requestId, batchReportType, new Long((System.currentTimeMillis() - startTime) / 1000)});
                }
                else{
                    tracer.jtrace("run", "No requests to complete at the moment...");
                    sleep(60000);
                }
            }
            catch (SlmException se){
                // SlmException: its error code decides between rollback and failure marking, and
                // the loop keeps running.
                tracer.jlog("run", "Failure while processing requests for batch reports: "+se.getMessage());
                
                manageErrorCondition(se, queue, requestId);
                
            }
            catch (Exception e){
                // Non-SlmException exceptions are classified critical by getInternalErrorType, so
                // the request is marked failed; the loop still continues with the next request.
                tracer.error(e);
                tracer.jlog("run", "Unexpected failure while processing requests for batch reports: "+e.getMessage()+". Stopping thread...");
                
                manageErrorCondition(e, queue, requestId);
                
            }
            catch (Throwable critical){
                // Errors that are not Exceptions mark the request failed, stop the loop and pass
                // this server to SlmInit.halt.
                tracer.error(critical);
                tracer.jlog("run", "Critical failure while processing requests for batch reports: "+critical.getMessage()+". Stopping thread...");
                
                manageErrorCondition(critical, queue, requestId);
                
                quit();
                SlmInit.halt(this);
                
            }
        }
        
        tracer.exit("run");
	  }
    
    
    /**
     * Only the exact string "true" enables streaming; null, "TRUE" or any other value disables it,
     * and the value read is traced.
     */
    private boolean isPartialStreamingEnabled()
    {
        String partialStreamingEnabledString;
        partialStreamingEnabledString = SlmSystem.getInstance().getProperty("partialStreamingEnabled");
        if( null != partialStreamingEnabledString && partialStreamingEnabledString.equals("true") ){
            tracer.log( "Partial streaming is enabled." );
            return true;
        }
        else{
            tracer.log( "Partial streaming is disabled due to partialStreamingEnabled property set to: " 
                        + partialStreamingEnabledString );
            return false;
        }
    }
	  
    /**
     * True from startInstance until stopInstance; quit after a critical failure does not clear
     * instance, so this can remain true after the loop has ended.
     */
    public static final boolean isActive()
    {
    	return instance != null;
    }

    
    /**
     * Moves a request at REPORT_STATUS[1] or [2] back to REPORT_STATUS[0], which the trace calls
     * queued, so it is taken again later; returns true only if forceStatus succeeded. A null queue
     * or id means no request was taken, and a failure to read or force the status is only logged.
     */
    private final boolean attemptRequestRollBack(BatchReportQueue queue, Long requestId)
    {
        tracer.entry("attemptRequestRollBack");
    
        boolean rolledBack = false;
        
        if (queue != null && requestId != null){
            try {
                String status = queue.getStatus(requestId);
                if (status.equals(BatchReportQueue.REPORT_STATUS[1]) 
                    || status.equals(BatchReportQueue.REPORT_STATUS[2]))
                {
                    queue.forceStatus(requestId, BatchReportQueue.REPORT_STATUS[0]);
                    rolledBack = true;
                    tracer.jtrace("attemptRequestRollBack", "Request with id {0} rolled back.", requestId);
                }
                else
                    tracer.jtrace("attemptRequestRollBack", "No rollback needed for request with id {0} since it was already in 'queued' status.", requestId);
            } 
            catch (SlmException se) {
                tracer.jlog("attemptRequestRollBack", "Could not roll back request with id "+requestId+": "+se.getMessage());            
            }
        }
        else
            tracer.jtrace("attemptRequestRollBack", "No need for rolling back request, since its processing was not been yet started.");

        tracer.exit("attemptRequestRollBack");
        return rolledBack;
    }
    
    /**
     * Chooses REPORT_STATUS[4] when error is TOO_COMPLEX_ERROR_CODE and REPORT_STATUS[3] for any
     * other code, then forces it; returns true only if forceStatus succeeded, and leaves things
     * untouched when queue or id is null.
     */
    private final boolean attemptRequestForceErrorStatus(BatchReportQueue queue, Long requestId, int error)
    {
        tracer.entry("attemptRequestForceErrorStatus");
        
        String status = null;
        boolean marked = false;
        
        if (error == TOO_COMPLEX_ERROR_CODE)
            status = BatchReportQueue.REPORT_STATUS[4];
        else
            status = BatchReportQueue.REPORT_STATUS[3];
        
        if (queue != null && requestId != null){
            try {
                queue.forceStatus(requestId, status);
                marked = true;
                tracer.jtrace("attemptRequestForceErrorStatus", "Request with id {0} marked failed or too complex.", requestId);
            } 
            catch (SlmException se) 
            {
                tracer.jlog("attemptRequestForceErrorStatus", "Could not mark failed request with id "+requestId+": "+se.getMessage());            
            }
        }
        else
            tracer.jtrace("attemptRequestForceErrorStatus", "No need for marking failed the request, since its processing was not been yet started.");

        tracer.exit("attemptRequestForceErrorStatus");
    
        return marked;
    }
    
    
    /**
     * Any non-SlmException is CRITICAL; an SlmException is mapped by exact match of its error code
     * to connection, business, IO or too-complex, and any other code is UNEXPECTED. E.g. code
     * CODDB2006E gives TOO_COMPLEX_ERROR_CODE, value 5.
     */
    private final short getInternalErrorType(Throwable t)
    {
        if (t instanceof SlmException){
            //connection error:
            String errorCode = ((SlmException)t).getErrorCode();
            if (errorCode.equals("CODIF2805E"))
                return CONNECTION_ERROR_CODE;
            else if (errorCode.equals("CODIF6006E"))
                return CONNECTION_ERROR_CODE;
            else if (errorCode.equals("CODIF6007E"))
                return CONNECTION_ERROR_CODE;
                
            //business error:
            else if (errorCode.equals("CODDB2001E"))
                return BUSINESS_ERROR_CODE;
            else if (errorCode.equals("CODDB2002E"))
                return BUSINESS_ERROR_CODE;
                
            //IO error:
            else if (errorCode.equals("CODIF1501E"))
                return IO_ERROR_CODE;
                
            //request too complex:
            else if (errorCode.equals("CODDB2006E"))
                return TOO_COMPLEX_ERROR_CODE;
            else
                return UNEXPECTED_ERROR_CODE;
        } 
        else
            return CRITICAL_ERROR_CODE;
    }
    
    
    /**
     * Connection and IO errors roll the request back for a later retry; every other category goes
     * to attemptRequestForceErrorStatus, which marks the request failed or too complex.
     */
    private final void manageErrorCondition(Throwable error, BatchReportQueue queue, Long requestId)
    {
        switch(getInternalErrorType(error)){
            //in case of connection problem attempt a rollback of the request
            case(CONNECTION_ERROR_CODE): attemptRequestRollBack(queue, requestId); break;
                
            case(BUSINESS_ERROR_CODE): attemptRequestForceErrorStatus(queue, requestId, getInternalErrorType(error)); break;
            
            case(IO_ERROR_CODE): attemptRequestRollBack(queue, requestId); break;
            
            case(UNEXPECTED_ERROR_CODE): attemptRequestForceErrorStatus(queue, requestId, getInternalErrorType(error)); break;
            
            case(CRITICAL_ERROR_CODE): attemptRequestForceErrorStatus(queue, requestId, getInternalErrorType(error)); break;
            
            case(TOO_COMPLEX_ERROR_CODE): attemptRequestForceErrorStatus(queue, requestId, getInternalErrorType(error));
                
            //in all other cases leave the concerned request marked failed:
            default: attemptRequestForceErrorStatus(queue, requestId, getInternalErrorType(error));
        }
    }
	  
	  
	/**
	 * Only ends the loop after the current iteration; it neither interrupts the thread nor clears
	 * instance.
	 */
	private final void quit()
	{
    	tracer.jlog("quit", "Quiting Batch Report Request Server...");
    	run = false;
	  }
	  
	
	/**
	 * An interrupt just ends the wait early; the caller's loop then re-checks its own condition.
	 */
	private static final void sleep(long millis)
	{
	    try{
	        Thread.sleep(millis);
	    }
	    catch(InterruptedException ie){}
	  }
	
	
	/**
	 * Loads the customer given by CUSTOMER_ID in params and keeps only the first
	 * whitespace-separated token of the CATALOG_UPDATE control value, e.g. "X Y" stores "X"; an
	 * empty or blank value makes nextToken throw NoSuchElementException.
	 */
	private final XmlExportMap createExportMap(QueryParameterMap params, String userName, Date requestTime) throws SlmException
    {
        generationTime = TimeManager.getDate();
        XmlExportMap xmlExportMap = new XmlExportMap(); 

        Customer myCustomer = new Customer();
        myCustomer.load((Long) params.get(QueryParameterType.CUSTOMER_ID));

        ControlHandler handler = new ControlHandler();
        
        xmlExportMap.put(XmlExportMap.TOOL_VERSION_KEY, SlmSystem.getInstance().getProperty("tlmVersion"));
        xmlExportMap.put(XmlExportMap.CATALOG_VERSION_KEY, new StringTokenizer(handler.getValue("CATALOG_UPDATE")).nextToken());
        xmlExportMap.put(XmlExportMap.REPORT_START_DATE_KEY, params.get(QueryParameterType.START_TIME));
        xmlExportMap.put(XmlExportMap.REPORT_END_DATE_KEY, params.get(QueryParameterType.END_TIME));
        xmlExportMap.put(XmlExportMap.REPORT_TIME_KEY, params.get(QueryParameterType.TIME));
        xmlExportMap.put(XmlExportMap.REPORT_REQUEST_TIME_KEY, requestTime);
        xmlExportMap.put(XmlExportMap.REPORT_GENERATION_TIME_KEY, generationTime);
        xmlExportMap.put(XmlExportMap.USER_NAME_KEY, userName);
        xmlExportMap.put(XmlExportMap.CUSTOMER_NAME_KEY, myCustomer.getName());
        xmlExportMap.put(XmlExportMap.COMPONENT_TREE_LEVEL_KEY, params.get(QueryParameterType.COMPONENT_TREE_LEVEL));
        return xmlExportMap;
    }

}
