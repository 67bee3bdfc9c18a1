package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class is the launcher for the runtime server: it starts and shuts
 * down the runtime logger and the runtime core.
 */
public class RuntimeStart {
    /** The singleton instance of this class */
    private static RuntimeStart start = null;
    /** The application trace handler */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            RuntimeStart.class);
    /** The runtime core objects */
    private RuntimeCore core;
    /** The log handler */
    private LogHandler log;

    /**
     * Get the singleton instance of <code>RuntimeStart</code>;
     * creates the instance if it doesn't exist already.
     * 
     * @return the singleton <code>RuntimeStart</code>
     */
    public static synchronized RuntimeStart getInstance() {
        // Only the first call prints and traces the start message; later calls return the same
        // launcher.
        if (start == null) {
        	System.out.println("Starting Runtime Server");
        	trace.log("Create a new RuntimeStart");
            start = new RuntimeStart();
        }
        return start;
    }

    /**
     * Create the log and core handlers and start the runtime core thread
     * @throws SlmException in case of fatal errors 
     */
    public void initialize() throws SlmException {
        trace.entry("initialize");
        trace.log("Setting up the runtime logger ...");
        log = LogHandler.getInstance();
        trace.log("Setting up the runtime core ...");
        core = RuntimeCore.getInstance();
        // Thread.start() throws IllegalThreadStateException if this core thread was started
        // before, so initialize must run once per core instance.
        core.start();
        trace.exit("initialize");
    }

    /**
     * Shutdown the application environment by stopping the runtime core and
     * the runtime logger
     * @throws SlmException in case of fatal errors 
     */
    public void shutdown() throws SlmException {
    	System.out.println("Begin runtime server shutdown");
    	trace.entry("shutdown");
        System.out.println("Shutting down the runtime core ...");
    	trace.log("Shutting down the runtime core ...");
        // forceStop interrupts the core's sleep, but a task already running is left to finish on
        // its own.
        core.forceStop();
        // wait at most three minutes for the core thread to end
        try {
            // After three minutes shutdown goes on even if the core is still running, so the
            // logger can be shut down beneath an active core.
            core.join(3*60*1000);
        } catch (InterruptedException x) {
            System.err.println("Runtime core terminated abnormally");
            trace.trace("Interrupted while joining the runtime core");
        }
        System.out.println("Shutting down the runtime logger ...");
        trace.log("Shutting down the runtime logger ...");
        // The logger is stopped after the core so events logged by the core's last tasks are still
        // handled.
        log.shutdown();
        System.out.println("End runtime server shutdown");
        trace.exit("shutdown");
    }

    /** Empty constructor method */
    private RuntimeStart() {
    }
}
