package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.core.AdminStart;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.runtime.core.RuntimeStart;
import com.ibm.it.rome.slm.trace.SlmTraceHandler;
import com.ibm.it.rome.slm.util.IOManager;

/**
 * This class is responsible of initializing and terminating services needed by the TLM Server
 * implementation.
 * 
 * @see TraceHandler
 * @see MessageGenerator
 */
public class SlmInit {

    /**
     * Set to true only after every step of initialize() succeeds. Any early return leaves it
     * false, so initialize() can run again, and terminate() does nothing until then.
     */
    private static boolean initialized = false;
    /**
     * Stays null when the trace handler reports a blocking problem. The trace helpers below check
     * TraceHandler.checkBlockingProblem() before they touch it.
     */
    private static TraceHandler.TraceFeeder trace = null;

    // error codes returned by checkError()
    public static final int NO_ERROR = 0;
    public static final int DB_CONNECTION_ERROR = 1;
    public static final int TRACE_INITIALIZATION_ERROR = 2;
    public static final int MESSAGER_INITIALIZATION_ERROR = 3;
    public static final int CORE_INITIALIZATION_ERROR = 4;

    /**
     * Holds the code of the failure that stopped startup. It is reset to NO_ERROR when startup is
     * retried.
     */
    private static int error_code = NO_ERROR;
    private static SlmMessage msg;
    private static MessageGenerator.MessageFeeder feeder;
    /**
     * Always null here, so every SlmMessage built in this class carries no parameters.
     */
    private static Object[] messageParms = null;

    /**
     * Callers read this after initialize() returns to find out why startup stopped. NO_ERROR means
     * no step failed.
     */
    public static int checkError() {
        return error_code;
    }

    //private constructor
    private SlmInit() {
        super();
    }

    /**
     * This method is responsible of the initialization of standard service objects
     * used by the TLM Server.
     */
    public static final synchronized void initialize() {
        
        // The whole sequence runs once per successful start. A second call after success only
        // prints a warning. A call after a failed start runs the sequence from the beginning
        // again.
        if (!initialized) {
            error_code = NO_ERROR;

            //create log configuration
            LogConfig.createInstance(SlmRoot.getInstance().getConfFileLocation() + "log.properties");

            // create trace instance
            SlmTraceHandler.createInstance(SlmRoot.getInstance().getLogFileLocation() + "trace", SlmRoot.getInstance().getLogFileLocation() + "trace", SlmRoot.getInstance().getLogFileLocation() + "trace", 1024, 10, 1024, 10, 1024, 10);
            // The error code is read before the blocking check so it can be printed if the trace
            // cannot be used.
            int ecode = TraceHandler.checkError();
            
            // A trace failure does not stop startup at once. Startup goes on until the message
            // logger exists, so the failure can then be reported as a message.
            if (TraceHandler.checkBlockingProblem()) {
                System.out.println("Error initializing trace... Error code: " + ecode);
                error_code = TRACE_INITIALIZATION_ERROR;
            }
            else
                trace = new TraceHandler.TraceFeeder(SlmInit.class);

            // traceLog falls back to the console when the trace is blocked, so this call is valid
            // even when trace is null.
            traceLog("Loading system configuration...", false);
            
            //load system configuration
            SlmSystem.getInstance();

            // The message logger needs the role from the system configuration, so SlmSystem must
            // already be loaded by this point.
            traceLog("Creating message logger...", false);
            //create message logger: 1 for runtime, 0 for administration
            int role = 0;
            // Role 1 selects the runtime logger and role 0 the administration logger.
            if (SlmSystem.getInstance().isRuntime())
                role = 1;
            MessageGenerator.createInstance(SlmRoot.getInstance().getLogFileLocation(), role);
            ecode = MessageGenerator.checkError();
            // The message logger cannot report its own failure, so only the trace or console
            // records it, and startup stops here.
            if (MessageGenerator.checkBlockingProblem()) {
                traceError("Error initializing message... Error code: " + ecode, true);
                error_code = MESSAGER_INITIALIZATION_ERROR;
                return;
            }

            // This is the delayed trace failure from above. It is now reported through the message
            // logger, and startup stops before the database pools are created.
            if (error_code == TRACE_INITIALIZATION_ERROR) {
                //error to report
                msg = new SlmMessage("CODIF6004E", messageParms);
                feeder = new MessageGenerator.MessageFeeder(SlmInit.class);
                feeder.log(msg);
                return;
            }
            //creates pool connections
            trace.log("Initializing Database resources...");
            // Database pools must exist before the runtime or administration threads start.
            try {
                SlmPoolerFactory.initialize();
            } catch (SlmException e) {
                // A pool failure is reported on the console as well as the trace, because the last
                // argument is true.
                traceError(e, "Error during inizialization of Database resources..", true);
                error_code = DB_CONNECTION_ERROR;
                msg = new SlmMessage("CODIF6013E", messageParms);
                feeder = new MessageGenerator.MessageFeeder(SlmInit.class);
                feeder.log(msg);
                return;
            }

            //starts runtime or administration server threads
            if (SlmSystem.getInstance().isRuntime()) {
                try {
                    traceLog("Initializing TLM Runtime Server threads...", false);
                    RuntimeStart.getInstance().initialize();
                } catch (SlmException e) {
                    traceError(e, "Error during inizialization of TLM Runtime Server threads...", true);
                    SlmPoolerFactory.terminate();
                    error_code = CORE_INITIALIZATION_ERROR;
                    msg = new SlmMessage("CODIF1514E", messageParms);
                    feeder = new MessageGenerator.MessageFeeder(SlmInit.class);
                    feeder.log(msg);
                    return;
                }
            }
            else {
                try {
                    traceLog("Initializing TLM Administration Server threads...", false);
                    AdminStart.getInstance().initialize();
                } catch (SlmException e) {
                    traceError(e, "Error during inizialization of TLM Administration Server threads...", true);
                    SlmPoolerFactory.terminate();
                    error_code = CORE_INITIALIZATION_ERROR;
                    msg = new SlmMessage("CODIF1514E", messageParms);
                    feeder = new MessageGenerator.MessageFeeder(SlmInit.class);
                    feeder.log(msg);
                    return;
                }
                // Initialize IOManager
                String tmpDirPath = SlmRoot.getInstance().getWebDocFileLocation();
                traceLog("Initializing temporary directory...", false);
                traceData("The temporary directory is " + tmpDirPath);
                try {
                    IOManager.getInstance().initializeTmpDir(tmpDirPath);
                } catch (SlmException e) {
                    // Passing false sends this to the console only when the trace is blocked. It
                    // is logged with a warning code, sets error_code, and startup stops with
                    // initialized false.
                    traceError(e, "Error during inizialization of IO Manager", false);
                    try {
                        AdminStart.getInstance().shutdown();
                    } catch (SlmException ex) {
                        traceError(ex, "Error stopping TLM Administration Server threads...", true);
                    }
                    SlmPoolerFactory.terminate();
                    error_code = CORE_INITIALIZATION_ERROR;
					msg = new SlmMessage ("CODIF8000W", messageParms);
					feeder = new MessageGenerator.MessageFeeder ( SlmInit.class );
					feeder.log(msg);
                    return;
                }
            }

            // This line is reached only when no step above returned early.
            initialized = true;
            traceLog("Initialization phase completed.", false);
        }
        else {
            // This warning goes only to stderr, and the call has no other effect.
            System.err.println("WARNING: cannot invoke server initialization method again. Please check your code.");
        }

    }

    /**
     * This method is responsible of the destruction of standard service objects
     * used by the TLM Server.
     * @exception Exception
     */
    public static final synchronized void terminate()  throws Exception{
        // terminate() does nothing unless initialize() ran all the way through.
        if (initialized) {
            traceLog("Shutting down Database resources...", true);
            // Pools are shut down before the server threads stop.
            SlmPoolerFactory.terminate();
            
            traceLog("Stopping user session cache updater thread...", true);
            SlmAccessManager.getInstance().stopCacheUpdater();
            
            // The shutdown of the server threads is logged, but a failure does not stop the
            // remaining teardown steps.
            if (SlmSystem.getInstance().isRuntime()) {
                try {
                    traceLog("Stopping TLM Runtime Server threads...", true);
                    RuntimeStart.getInstance().shutdown();
                } catch (SlmException e) {
                    traceError(e, "Error stopping TLM Runtime Server threads...", true);
                }
            }
            else {
                try {
                    traceLog("Stopping TLM Administration Server threads...", true);
                    AdminStart.getInstance().shutdown();
                } catch (SlmException e) {
                    traceError(e, "Error stopping TLM Administration Server threads...", true);
                }
            }
            traceLog("Deleting message logger...", true);
            // The loggers are torn down last, so the steps above can still log. The order is
            // message logger, then trace handler, then log configuration, the reverse of how they
            // were created.
            MessageGenerator.deleteInstance();

            traceLog("Stopping trace handler...", true);
            TraceHandler.deleteInstance();
            
            LogConfig.deleteInstance();

            // Resetting the flag lets initialize() run again after termination.
            initialized = false;
            // This goes only to the console, because the trace handler no longer exists at this
            // point.
            System.out.println("Termination phase completed.");

        }
    }

    /**
     * This method is responsible of interrupting the execution of the TLM Server.
     * @param requester The object that requests TLM Server halting
     */
    public static final void halt(Object requester) {
        // requester must not be null, since getClass() is called on it.
        String className = requester.getClass().getName();
        traceError("Abnormal termination requested by " + className, true);
        traceError("Halting TLM Server...", true);
        // Exits the JVM with status 1 without calling terminate(), so pools and threads are not
        // shut down in an orderly way.
        System.exit(1);
    }

    /**
     * Writes the entry to the trace, or to the console if the trace is not available.
     * @param entry java.lang.String
     */
    private static void traceLog(String entry, boolean onlyConsole) {
        // When the trace is blocked, the entry goes only to the console. Otherwise it goes to the
        // trace, and also to the console when the flag is true.
        if (TraceHandler.checkBlockingProblem()) {
            System.out.println(entry);
        }
        else {
            trace.log(entry);
            if (onlyConsole)
                System.out.println(entry);
        }
    }

    /**
     * Writes an error entry with its exception to the trace and/or the console.
     * @param e java.lang.Throwable
     * @param entry java.lang.String
     */
    private static void traceError(Throwable e, String entry, boolean onlyConsole) {
        // The flag is true when the trace can be written to.
        boolean traceblocking = !TraceHandler.checkBlockingProblem();
        if (traceblocking)
            trace.log(entry);
        // The entry reaches the console when the trace cannot be used, or when the caller asks for
        // console output too. It is printed to both stdout and stderr, followed by the exception
        // and its stack trace.
        if (!traceblocking || onlyConsole) {
            System.out.println(entry);
            System.out.println("ERROR: " + e.toString());
            System.err.println(entry);
            e.printStackTrace();
        }
    }

    /**
     * Writes an error entry to the trace and/or the console.
     * @param entry java.lang.String
     */
    private static void traceError(String entry, boolean onlyConsole) {
        // Same rule as the Throwable overload, but without printing an exception.
        boolean traceblocking = !TraceHandler.checkBlockingProblem();
        if (traceblocking)
            trace.log(entry);
        if (!traceblocking || onlyConsole) {
            System.out.println(entry);
            System.err.println(entry);
        }
    }

    /**
     * Writes a data entry to the trace, or to the console if the trace is not available.
     * @param entry java.lang.String
     */
    private static void traceData(String entry) {
        // Data entries never go to the console while the trace works.
        if (TraceHandler.checkBlockingProblem()) {
            System.out.println(entry);
        }
        else {
            trace.data(entry);
        }
    }

}
