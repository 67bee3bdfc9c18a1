/*
 * Brings the administration or message-handler server up in a fixed order and shuts it down again,
 * keeping all state in static fields guarded by synchronized methods. initialize resolves the root
 * path, checks the event log properties file, then starts trace and message logging with FFDC, the
 * log handler, the database poolers, system properties, a clock check against the database, the
 * node tag template, encryption and the task managers. A failing step stores its code in
 * error_code and returns with initialized still false, so a later call runs the whole sequence
 * again. terminate undoes the setup only when initialized is true.
 */
package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResourceManager;
import com.ibm.it.rome.itam.utils.integration.dao.db2.IPoolerManager;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.pooler.DB2DefaultPoolerManager;
import com.ibm.it.rome.slm.pooler.DB2HWInfoPoolerManager;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.license.mgmt.access.FfdcAdditionalFiles;
import com.ibm.license.mgmt.access.ItlmLogManager;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.admin.bl.NodeBO;
import com.ibm.license.mgmt.common.message.CmnMessage;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.scheduler.CoreTasksManager;
import com.ibm.license.mgmt.scheduler.RecalcTasksManager;
import com.ibm.license.mgmt.scheduler.TaskScheduler;
import com.ibm.license.mgmt.scheduler.WorkScheduler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.trace.SlmTraceHandler;
import com.ibm.license.mgmt.util.LogConfig;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;

import java.io.File;

/**
 * This class initializes all the stuff necessary to the ITLM Administration
 * Server by initializing the trace and message logger facilities and
 * instantiating the database resources.
 */
public class SlmInit {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Set to true only at the end of a fully successful initialize and back to false by terminate;
	 * both methods check it first.
	 */
	private static boolean initialized = false;

	/**
	 * Created only after the log manager exists, so halt and checkEventLogDefaulted depend on
	 * initialize having passed that step.
	 */
	private static TraceHandler.TraceFeeder trace = null;
	
	/**
	 * Values stored in error_code, each naming the step that failed; for example,
	 * DB_CONNECTION_ERROR comes from the pooler setup, the HW pooler registration or the time
	 * check.
	 */
	public static final int NO_ERROR = 0;
	public static final int DB_CONNECTION_ERROR = 1;
	public static final int TRACE_INITIALIZATION_ERROR = 2;
	public static final int MESSAGER_INITIALIZATION_ERROR = 3;
	public static final int CORE_INITIALIZATION_ERROR = 4;
	public static final int JLOG_INITIALIZATION_ERROR = 5;
	public static final int SECURITY_INITIALIZATION_ERROR = 6;
	public static final int EVENT_LOG_INITIALIZATION_ERROR = 7;
	public static final int LOGIN_MODULES_INITIALIZATION_ERROR = 8;
        
	/**
	 * Keeps the code of the last failed step; it is reset to NO_ERROR when initialization is
	 * retried.
	 */
	private static int error_code = NO_ERROR;

	/**
	 * Holds the message logged by the last failing step that sets it, returned by getSlmMessage;
	 * it stays null until such a step runs.
	 */
	private static CmnMessage msg = null;

	private static MessageGenerator.MessageFeeder feeder =  null;

        private static Object[] messageParms = null;

	/**
	 * coreTasksMgr is set on every successful initialize, while recTasksMgr and workScheduler are
	 * set only when the server is not the message handler.
	 */
	private static CoreTasksManager coreTasksMgr = null;
	private static RecalcTasksManager recTasksMgr = null;
	private static WorkScheduler workScheduler = null;
    
    /**
     * Separator and quoting pieces used by retrieveAdditionalFiles to build the list of quoted
     * paths.
     */
    static final String SEP = File.separator;
    static final String DQUOTE = "\"";
    static final String BLANK = " "; 
    
    public static int checkError() {
        return error_code;
    }

	/**
	 * The class offers only static members, so it is never instantiated.
	 */
	private SlmInit() {}

	public static final synchronized void initialize(String basePath) {
		initialize(basePath, false);
	}

	/**
	 * Reads the base path from the itlm.basepath system property and passes false for the defaults
	 * flag.
	 */
	public static final synchronized void initialize() {
		initialize(System.getProperty("itlm.basepath"), false);
	}

	/**
	 * Runs under the class lock, so a second concurrent caller waits and then either sees
	 * initialized true and only prints a warning, or retries after a failure.
	 */
	public static final synchronized void initialize(String basePath, boolean defaultSystemProperties) {

		// Init SLM system constructs.
		if (!initialized) {
			// Clears the code left by an earlier failed attempt, so checkError reports only this
			// run.
			error_code = NO_ERROR;
			// Initializes the SLM root.
			SlmRoot.initialize(basePath);

			// Tries to retrieve the Event Log properties file and initializes
			// the relative singleton object.
			String eventLogFilePath = SlmRoot.getInstance().getConfFileLocation() + "event.log.properties";
			File eventLog = new File(eventLogFilePath);
			// Logging does not exist yet, so a missing or empty file can be reported only on
			// standard output.
			if (!eventLog.exists()) {
				System.out.println(eventLogFilePath + " cannot be found. Unable to start.");
				error_code = EVENT_LOG_INITIALIZATION_ERROR;
				return;
			}

			if (eventLog.length() == 0) {
				System.out.println(eventLogFilePath + " is empty. Unable to start.");
				error_code = EVENT_LOG_INITIALIZATION_ERROR;
				return;
			}

			// Creates the LogConfig singleton from this file; checkEventLogDefaulted later reads
			// its defaulted flags.
			LogConfig.createInstance(eventLogFilePath);

			// Initialize Trace and Message Logger facilities.
			int isMsgHandler = (SlmSystem.getInstance()).isMsgHandler() ? 1 : 0;

            try {
                // The FFDC file list is built first because the log manager takes it at creation
                // time as one string of quoted paths.
                String additionalFiles = retrieveAdditionalFiles(isMsgHandler);
			
                ItlmLogManager.createInstance(SlmRoot.getInstance().getLogFileLocation() + "trace",
                    SlmRoot.getInstance().getLogFileLocation() + "message", SlmRoot.getInstance().getConfFileLocation(),
                    isMsgHandler, additionalFiles);
            } catch (Exception e) {
                // If the log manager cannot be created there is no logger, so the failure goes to
                // the console and the run stops with JLOG_INITIALIZATION_ERROR.
                System.out.println(e.getMessage());
                e.printStackTrace();
                error_code = JLOG_INITIALIZATION_ERROR;
                return;
            } 

			// The feeders are created only now because they need the log manager that was just
			// built.
			trace = new TraceHandler.TraceFeeder(SlmInit.class);
			feeder = new MessageGenerator.MessageFeeder(SlmInit.class);
	
			trace.jtrace("createInstance", "Initializing the FFDC system.");
	
            try {
				// An FFDC failure is logged as CODIF4000E, but initialization continues and
				// error_code is left unchanged.
				ItlmLogManager.initFFDC (isMsgHandler, null);
			} catch (Exception e) {
	            MessageGenerator.MessageFeeder feeder =  new MessageGenerator.MessageFeeder(SlmInit.class);
	            Object[] parms = new Object[1];
	            parms[0] = e.getMessage();
	            feeder.log(new SlmMessage("CODIF4000E", parms), "initialize");
	            e.printStackTrace();
			} 
			
			// Initialize error log message facility.
			trace.log("Initializing log handler...");
			// Hands the same trace and message loggers to LoggingHandler, so both logging paths
			// write to one pair of files.
			LoggingHandler.getInstance().initExternal(ItlmLogManager.getInstance().getTraceLogger(),
					ItlmLogManager.getInstance().getMessageLogger());
			try {
				// Called for the side effect of creating the singleton; an SlmException stops
				// startup with EVENT_LOG_INITIALIZATION_ERROR.
				LogHandler.getInstance();
			} catch (SlmException e) {
				trace.jerror("initialize", e);
				error_code = EVENT_LOG_INITIALIZATION_ERROR;
				return;
			}

			// Initialize pooler manager.
			trace.log("Initializing Database resources...");
			try {
				SlmPoolerFactory.initialize();
			} catch (SlmException e) {
				trace.jtraceError(e,"initialize","Error during inizialization of Database resources..",true);
				error_code = DB_CONNECTION_ERROR;
                                // The factory supplies the message describing the database
                                // failure; it is kept in msg for getSlmMessage and also logged.
                                msg = SlmPoolerFactory.getErrorMessage();
                feeder.log(msg);
				return;
			}
            
			// Initialize pooler and DAO manager for the HW Info DB Update
			trace.log("Initializing TLMHW Database resources...");
			try {
			    // One DB2DefaultPoolerManager instance serves both the admin and confmgmt names,
			    // while hwinfo gets its own DB2HWInfoPoolerManager; any exception here ends the
			    // run with DB_CONNECTION_ERROR.
			    IPoolerManager pm = (IPoolerManager)DB2DefaultPoolerManager.class.newInstance();
			    DB2ResourceManager.getInstance().registerPooler("com.ibm.it.rome.slm.admin", pm);
	            DB2ResourceManager.getInstance().registerPooler("com.ibm.it.rome.itam.confmgmt", pm);
	            DB2ResourceManager.getInstance().registerPooler("com.ibm.it.rome.itam.hwinfo",
                      (IPoolerManager)DB2HWInfoPoolerManager.class.newInstance());
			} catch (Exception e) {
	            error_code = DB_CONNECTION_ERROR;
	            feeder.log(new SlmMessage("CODIF1514E", null));
	            return;
			}

			// Initialize system wide properties.
			SlmSystem.getInstance().loadProperties();

			// Check if time server is aligned with the TLM Database time
			trace.trace("Checking time alignment between server and TLM DB ...");
			try {
				SlmPoolerFactory.checkTimeAligned();
			} catch (SlmException e) {
				trace.jtraceError(e,"initialize","Error during inizialization of Database resources..",true);
				error_code = DB_CONNECTION_ERROR;
								msg = SlmPoolerFactory.getErrorMessage();
				feeder.log(msg);
				return;
			}
			
			// Store node tag template
			NodeBO.setNodeTagTemplate(((String)SlmSystem.getInstance().getProperty("nodeTag")).toUpperCase());
            
			// Initialize security algorithms and providers
			trace.log("Initializing security algorithms and providers...");
			try {
				// Boolean.valueOf returns true only for "true" in any letter case; null or any
				// other text turns FIPS mode off.
				EncryptionAlgorithm.init(Boolean.valueOf((String)SlmSystem.getInstance().getProperty("fipsEnabled")));
			} catch (Exception e) {
				trace.jtraceError(e,"initialize","Error during inizialization of security algorithms..",true);
				error_code = SECURITY_INITIALIZATION_ERROR;
								msg = new SlmMessage("CODIF6015E", messageParms);
				feeder.log(msg);
				return;
			}
			
			try {
				// Initialize threads.
				trace.jlog("initialize","Initializing TLM Administration Server threads...");
								
				// The core tasks start on every server, while the work scheduler and the
				// recalculation tasks start only on the administration server.
				coreTasksMgr = CoreTasksManager.getInstance();
				coreTasksMgr.initialize();
				
				if ( !SlmSystem.getInstance().isMsgHandler())
				{
					workScheduler = WorkScheduler.getInstance();
					workScheduler.initialize();
				
					recTasksMgr = RecalcTasksManager.getInstance();
					recTasksMgr.initialize();
				}
				
				checkEventLogDefaulted();
				
			} catch (SlmException e) {
				trace.jtraceError(e,"initialize","Error during inizialization of TLM Administration Server threads...",true);
				// Only a thread-start failure shuts down the database pooler before returning; the
				// earlier failure paths return without it.
				SlmPoolerFactory.terminate();
				error_code = CORE_INITIALIZATION_ERROR;
                                msg = new SlmMessage("CODIF1514E", null);
                		feeder.log(msg);
				return;
			}
			// Reached only when every step above returned normally.
			initialized = true;
			trace.jlog("initialize","Initialization phase completed.");
		} else
			System.err.println("WARNING: cannot invoke server initialization method again. Please check your code.");
	}

	/**
	 * Returns if the SLM Server is inizializated.
	 * 
	 * @return true if the server has been initialized
	 */
	public static synchronized boolean isInizialized() {
		return initialized;
	}

	/**
	 * Does nothing when the server is not initialized.
	 */
	public static final synchronized void terminate() throws Exception {
		if (initialized) {

			// Terminates the Database Manager.
			trace.jlog("terminate", "Shutting down Database resources...");
			// Database resources are released before the task threads are stopped.
			SlmPoolerFactory.terminate();

			trace.jlog("terminate", "Stopping user session cache updater thread...");

			// The message handler has only the core manager, so only that one is stopped; the
			// administration server also stops recalculation and releases LoggingHandler.
			if ((SlmSystem.getInstance()).isMsgHandler()) {
				try {
					trace.jtraceLog("terminate", "Stopping TLM Message Handler Server threads...", true);
					coreTasksMgr.terminate();
				} catch (SlmException e) {
					trace.jtraceError(e, "terminate", "Error stopping TLM Message Handler Server threads...", true);
				}

			} else {
				try {
					trace.jlog("terminate", "Stopping TLM Administration Server threads...");
					coreTasksMgr.terminate();
					recTasksMgr.terminate();
				} catch (SlmException e) {
					trace.jtraceError(e, "terminate", "Error stopping TLM Administration Server threads...", true);
				}

				LoggingHandler.getInstance().release();
			}
			trace.jlog("terminate", "Deleting message logger...");
			// The logging singletons are deleted last, so the trace calls above still have
			// somewhere to write.
			MessageGenerator.deleteInstance();

			trace.jlog("terminate", "Stopping trace handler...");
			SlmTraceHandler.deleteInstance();

			LogConfig.deleteInstance();

			// Clearing the flag lets initialize run the full sequence again.
			initialized = false;

			System.out.println("Termination phase completed.");
		}

	}
	
	/**
	 * Returns null only before the first successful initialize, since terminate does not clear
	 * coreTasksMgr.
	 */
	public static TaskScheduler getCoreTaskScheduler()
	{
		if ( coreTasksMgr != null )
			return coreTasksMgr.getTaskScheduler();
		return null;		
	}

	/**
	 * Does nothing while no core manager exists.
	 */
	public static void initializePeriodicTasks ( String[] tasks ) throws SlmException
	{
		if ( coreTasksMgr != null )
			coreTasksMgr.initializeTasks(tasks);		
	}

	/**
	 * Does nothing on the message handler, where recTasksMgr is never created.
	 */
	public static void initializePeriodicTasksForRecalculation ( String[] tasks ) throws SlmException
	{
		if ( recTasksMgr != null )
			recTasksMgr.initializeTasks(tasks);
	}

	/**
	 * Method that allows a non graceful halt in case of
	 * server hang.
	 *  
	 * @param requester Object requesting a halt
	 */
	public static final void halt(Object requester) {
		// Logs the requester's class name, then exits the JVM with status 1 without calling
		// terminate.
		String classReq = requester.getClass().getName();
		trace.jtraceError("halt", "Abnormal termination requested by " + classReq, true);
		trace.jtraceError("halt", "Halting TLM Server...", true);
		System.exit(1);
	}

        
    /**
    * Method that returns TLM current SlmMessage
    */
    public static final CmnMessage getSlmMessage() {
        return msg;
    }

    /**
    * checks whether eventlog parameters have been defaulted
    */
    public static void checkEventLogDefaulted() {
        
        // The numbers shown in these messages are fixed literals and are not read from LogConfig.
        if (LogConfig.fileSizeDefaulted) {
            trace.jtrace("initialize","parameter eventFileSize has been defaulted to {0}", 30);
        }
        
        if (LogConfig.filesNumberDefaulted) {
            trace.jtrace("initialize","parameter eventFilesNumber has been defaulted to {0}", 10);
        }
    }

    /**
    * returns the list of the current run additional files
    */
    private static String retrieveAdditionalFiles(int isMsgHandler) {
        // Builds one string of double-quoted paths separated by blanks: the configuration files
        // for this server kind, then its stdout and stderr files.
        String returnString = "";
        String workPath = SlmRoot.getInstance().getBasePath();
        String configPath = SlmRoot.getInstance().getConfFileLocation();
        String fileLocation = null;
        
        // A value of 1 selects the msghandler directory; any other value selects admin.
        if (isMsgHandler == 1) {
            fileLocation = workPath + SEP + "msghandler" + SEP + "was";
        } else {
            fileLocation = workPath + SEP + "admin" + SEP + "was";
        }
        
        String stdOutFileLocation = fileLocation + SEP + "stdout.txt"; 
        String stdErrFileLocation = fileLocation + SEP + "stderr.txt";
        
        //get configuration files
        String[] configFiles = null;
        String[] configPaths = null;
        if (isMsgHandler == 1) {
            configFiles = FfdcAdditionalFiles.MSG_HANDLER_CONFIG_FILES;
            configPaths = new String[configFiles.length];
        } else {
            configFiles = FfdcAdditionalFiles.ADMIN_CONFIG_FILES;
            configPaths = new String[configFiles.length];
        }    
        
        // configPaths follows configFiles index by index, so both arrays always have the same
        // length.
        for (int i=0; i<configPaths.length; i++) {
            configPaths[i] = configPath + SEP + configFiles[i];
        }

        //if we are on windows the backslashes are converted to slashes
        if (SEP.equals("\\")) {
            for (int i=0; i<configPaths.length; i++) {
                configPaths[i] = ItlmLogManager.backSlashtoSlash(configPaths[i]); 
            }
            stdOutFileLocation = ItlmLogManager.backSlashtoSlash(stdOutFileLocation);
            stdErrFileLocation = ItlmLogManager.backSlashtoSlash(stdErrFileLocation);
        }
        
        //returnString will be the concatenated list of all the paths with additional DQUOTE and BLANK
        for (int i=0; i<configPaths.length; i++) {
            returnString = returnString + DQUOTE + configPaths[i] + DQUOTE + BLANK; 
        }        
        
        // Example: on the administration server with config files {"a.xml"}, configPath "/conf"
        // and base path "/base", the result is "/conf/a.xml", "/base/admin/was/stdout.txt" and
        // "/base/admin/was/stderr.txt", each in double quotes and each followed by a blank,
        // including a trailing one.
        returnString = returnString + DQUOTE + stdOutFileLocation + DQUOTE + BLANK;        
        returnString = returnString + DQUOTE + stdErrFileLocation + DQUOTE + BLANK;
        return returnString;
    }
}
