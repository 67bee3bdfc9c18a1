package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.admin.report.export.BatchReportRequestServer;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Start the Administration Server allowing it to properly shutdown.
 * 
 * The Administration Server is started by {@link #initialize()}.
 * 
 * The Administration Server is stopped by {@link #shutdown()}.
 * @see #shutdown()
 */
public class AdminStart {
	
	/**
	 * Unique instance
	 */
	private static AdminStart start = null;
	/**
	 * Core thread reference
	 */
	private AdminCore core;
	/**
	 * Batch reporting component thread reference
	 */
	private Thread batchReportingComponent;
	/**
	 * Proper logger at admin level
	 */
	private LogHandler log;
	
	/**
	 * Trace facility
	 */
	private final static TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(AdminStart.class);
	
	/**
	 * Whether the AdminCore is enabled or not.
	 * If the core is not enabled both components (core and report request server) are not started
	 */
	private boolean isCoreEnabled;
	
	/**
	 * Creates a new AdminStart if it does not exist yet.
	 * 
	 * @return unique instance of AdminStart.
	 */
	public final static synchronized AdminStart getInstance(){
		if(start == null)
		{
			System.out.println("Starting the Administration Server...");
			trace.log("Creating a new AdminStart...");
			start = new AdminStart();
		}
		return start;
	}
	
	/**
	 * Starts components of the administration servers.
	 * 
	 * Start the logger and, if enabled, {@link AdminCore} and
	 * the {@link BatchReportRequestServer}.
	 * 
	 * @throws SlmException when administration server cannot initialize
	 */
	public final synchronized void initialize() throws SlmException {
		
		trace.entry("initialize");
		
		// start the manager of logs.
		trace.log("Starting the Administration Server logger...");
		log = LogHandler.getInstance();
		
		// checks if we need to start the core and the batch report component or not
		isCoreEnabled = SlmSystem.getInstance().getProperty("adminCoreEnabled").equalsIgnoreCase("true");
		
		if (isCoreEnabled) {
			// start the core thread
			trace.log("Starting the Administration Server core...");
			core = AdminCore.getInstance();
			core.start();
			
			// start the batch report request server thread
			trace.log("Starting the Administration Server batch reporting component...");
			// The handle is kept but shutdown stops the server through stopInstance, not through
			// this reference.
			batchReportingComponent = BatchReportRequestServer.startInstance(1);
			
		} else {
			// trace an indication that the components are disabled
			trace.log("Administration Server core and batch reporting component are disabled.");
		}
		
		trace.exit("initialize");
	}

	/**
	 * Stops Administration Server components.
	 * 
	 * Stop {@link AdminCore} by signalling it. Wait for its end, then
	 * performs data cleanup.
	 * 
	 * @throws SlmException when the administration server cannot shut down
	 */
	public final synchronized void shutdown() throws SlmException {
		
		System.out.println("Starting Administration Server shutdown procedure...");
		trace.entry("shutdown");
		
		// This uses the flag saved by initialize. Calling shutdown before initialize has run
		// leaves log null, so log.shutdown fails.
		if (isCoreEnabled) {		
			// shutdown core thread
			System.out.println("Shutting down the Administration Server core...");
			trace.log("Shutting down the Administration Server core...");
			// forceStop sets running to false and interrupts the core's sleep, so join can
			// normally return well before its limit.
			core.forceStop();
			try {
				// The wait is capped at three minutes. After that, shutdown goes on even if the
				// core thread is still running.
				core.join(180000);
			} catch (InterruptedException e) {
				// The shutdown goes on anyway.
				System.err.println("Administration Server core terminated abnormally.");
				trace.trace("Interrupted while joining the Administration Server core: {0}", e.getMessage());
			}
			core = null;
			
			// shutdown batch report request server thread
			System.out.println("Shutting down the Administration Server batch reporting component...");
			trace.log("Shutting down the Administration Server batch reporting component...");
			BatchReportRequestServer.stopInstance();
			batchReportingComponent = null;
		}
		
		// clear the logger
		System.out.println("Shutting down the Administration Server logger...");
		trace.trace("Shutting down the Administration Server logger...");
		log.shutdown();
		log = null;
		// Clearing the singleton makes the next getInstance build a new AdminStart.
		start = null;
		
		System.out.println("Administration Server shutdown procedure completed.");
		trace.exit("shutdown");
	}

	/**
	 * Constructor forced to private for singleton
	 */
	private AdminStart() {}
}
