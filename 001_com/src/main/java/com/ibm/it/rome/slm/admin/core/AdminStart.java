/*
 * Starts and stops the administration server's components as one singleton. initialize starts the
 * LogHandler, then, only if adminCoreEnabled reads "true", starts the AdminCore thread and the
 * batch report request server; shutdown stops them in reverse order. Both methods are synchronized
 * on the instance, and shutdown clears the singleton so a later getInstance builds a new one.
 * initialize must run before shutdown, because shutdown calls shutdown on the LogHandler that
 * initialize obtained.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.admin.report.export.BatchReportRequestServer;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

public class AdminStart {
    // static members
    private static AdminStart start = null;
    private AdminCore core;
    private Thread batchReportingComponent;
    private LogHandler log;
    private static final TraceHandler.TraceFeeder trace;
    /**
     * Set by initialize and read by shutdown, so a property change between the two calls does not
     * change what shutdown stops.
     */
    private boolean isCoreEnabled;

    /********************************************************************************/
    /* PUBLIC STATIC METHODS */
    /********************************************************************************/
    public static final synchronized AdminStart getInstance() {
        if (start == null) {
            System.out.println("Starting the Administration Server...");
            trace.log("Creating a new AdminStart...");
            start = new AdminStart();
        }

        return start;
    }

    /********************************************************************************/
    /* PUBLIC INSTANCE METHODS */
    /********************************************************************************/

    public final synchronized void initialize() throws SlmException {
        trace.entry("initialize");
        trace.log("Starting the Administration Server logger...");
        // The logger starts first whether or not the core is enabled, and shutdown always stops it
        // last.
        log = LogHandler.getInstance(); /** start the Log Handler */

        /** start the Admin Core */
        isCoreEnabled = (SlmSystem.getInstance().getProperty("adminCoreEnabled")).equalsIgnoreCase("true");
        if (isCoreEnabled) {
            trace.log("Starting the Administration Server core...");
            core = AdminCore.getInstance();
            // AdminCore.getInstance has already scheduled every task; start launches the thread,
            // which waits five seconds before its first pass.
            core.start();

            /** start the BatchReportRequestServer */
            trace.log("Starting the Administration Server batch reporting component...");
            // The returned thread is held in batchReportingComponent and dropped again on
            // shutdown.
            batchReportingComponent = BatchReportRequestServer.startInstance(1);
        }
        else {
            trace.log("Administration Server core and batch reporting component are disabled.");
        }

        trace.exit("initialize");
    }

    public final synchronized void shutdown() throws SlmException {
        System.out.println("Starting Administration Server shutdown procedure...");
        trace.entry("shutdown");

        if (isCoreEnabled) {
            // stop the Admin Core
            System.out.println("Shutting down the Administration Server core...");
            trace.log("Shutting down the Administration Server core...");
            // forceStop clears the core's loop flag and interrupts its sleep; join then waits up
            // to 3 × 60 × 1000 = 180000 ms, three minutes, for the thread to end.
            core.forceStop();
            try {
                // If the wait times out, join simply returns and shutdown goes on to stop the
                // other components while the core thread may still be mid-pass.
                core.join(3 * 60 * 1000);
            }
            catch (InterruptedException e1) {
                System.err.println("Administration Server core terminated abnormally.");
                trace.trace("Interrupted while joining the Administration Server core: {0}", e1.getMessage());
            }

            core = null;

            // stop the BatchReportRequestServer
            System.out.println("Shutting down the Administration Server batch reporting component...");
            trace.log("Shutting down the Administration Server batch reporting component...");
            BatchReportRequestServer.stopInstance();
            batchReportingComponent = null;
        }

        // stop the LogHandler
        System.out.println("Shutting down the Administration Server logger...");
        trace.trace("Shutting down the Administration Server logger...");
        log.shutdown();
        log = null;

        // After this, the next getInstance call creates a new object and prints the startup
        // message again, and initialize must be called on that new object.
        start = null;
        System.out.println("Administration Server shutdown procedure completed.");
        trace.exit("shutdown");
    }

    /************************************************************************************/
    /* PRIVATE CONSTRUCTOR */
    /************************************************************************************/
    private AdminStart() {
    }

    /*************************************************************************************/
    /* STATIC INITIALIZATION */
    /*************************************************************************************/
    static {
        trace = new TraceHandler.TraceFeeder(AdminStart.adminStartClass != null ? AdminStart.adminStartClass : (AdminStart.adminStartClass = classForName("com.ibm.it.rome.slm.admin.core.AdminStart")));
    }

    /********************************************************************************/
    /* EXCEPTION HANDLING FOR STATIC INITIALIZATION OF TRACE */
    /********************************************************************************/

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnfe) {
            // Rethrows a missing class as NoClassDefFoundError so the static initializer needs no
            // checked-exception handling.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static Class adminStartClass; /* should be initialized to "null" */

    
}
