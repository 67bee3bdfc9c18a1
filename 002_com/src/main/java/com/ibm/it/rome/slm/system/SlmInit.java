package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.ItlmLogManager;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.core.AdminStart;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.runtime.core.RuntimeStart;
import com.ibm.it.rome.slm.trace.SlmTraceHandler;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.File;

/**
 * The <CODE>SlmInit</CODE> class provides common initialization and
 * termination methods for TLM Runtime Server or Administration server.
 * 
 * <p>
 * <b>Title:</b> <i>SlmInit</i>
 * </p>
 * 
 * <p>
 * A class which provides common initialization methods.
 * </p>
 * 
 */

public class SlmInit {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. "
			+ "All rights reserved.";

	/**
	 * Set only after every step of initialize has succeeded. terminate does nothing while it is
	 * false.
	 */
	private static boolean initialized = false;

	private static TraceHandler.TraceFeeder trace = null;

	/**
	 * Error code for no initialization error.
	 */
	public static final int NO_ERROR = 0;

	/**
	 * Error code for database connection problems.
	 */
	public static final int DB_CONNECTION_ERROR = 1;

	/**
	 * Error code when trace initialization is not done correctly
	 */
	public static final int TRACE_INITIALIZATION_ERROR = 2;

	/**
	 * Error code when messager initialization is not done correctly
	 */
	public static final int MESSAGER_INITIALIZATION_ERROR = 3;

	/**
	 * Error code when core initialization is not done correctly
	 */
	public static final int CORE_INITIALIZATION_ERROR = 4;

	/**
	 * Error code when TLM log initialization is not done correctly
	 */
	public static final int JLOG_INITIALIZATION_ERROR = 5;

	/**
	 * Error code when security modules initialization is not done correctly
	 */
	public static final int SECURITY_INITIALIZATION_ERROR = 6;

	/**
	 * Error code indicating that one of the EventLog files cannot be used.
	 */
	public static final int EVENT_LOG_INITIALIZATION_ERROR = 7;

	/**
	 * Records the step that failed. It is reset to NO_ERROR when initialization is retried.
	 */
	private static int error_code = NO_ERROR;

	private static CmnMessage msg;

	private static MessageGenerator.MessageFeeder feeder;

	/**
	 * Always null, so messages built with it have no parameters.
	 */
	private static Object[] messageParms = null;

	/**
	 * Method <CODE>checkError</CODE> returns initialization error code.
	 * 
	 * <dl>
	 * <dt> Code </dt>
	 * <dd>{@link #NO_ERROR}<br>
	 *     {@link #DB_CONNECTION_ERROR}<br>
	 *     {@link #TRACE_INITIALIZATION_ERROR}<br>
	 *     {@link #MESSAGER_INITIALIZATION_ERROR}<br>
	 *     {@link #CORE_INITIALIZATION_ERROR}<br>
	 *     {@link #JLOG_INITIALIZATION_ERROR}<br>
	 *     {@link #SECURITY_INITIALIZATION_ERROR}<br>
	 *     {@link #EVENT_LOG_INITIALIZATION_ERROR}</dd>
	 * </dl>
	 * 
	 * @return {@link #error_code}
	 */
	public static int checkError() {
		return error_code;
	}

	private SlmInit() {
	}

	/**
	 * This method initializes the Tivoli License Manager system.
	 * 
	 * This method prevents from a repeated invokation. This is done using a
	 * static variable that stores the current status of the system.
	 * 	<br>- if the check returns true this means that this method has been already invoked. During this case,
	 * this method doesn't perform other operations and "Warning" message is displayed;
	 *  <br>- if the check returns false this means that this method is invoked the first time, so its code is executed.
	 * 
	 * 
	 */
	public final synchronized static void initialize() {
		// A second call after success only prints a warning. After a failure initialized stays
		// false, so initialize can run again.
		if (!initialized) {
			error_code = NO_ERROR;
			String eventLogFile = SlmRoot.getInstance().getConfFileLocation()
					+ "event.log.properties";
			File evtlogFile = new File(eventLogFile);
			// A missing or zero-length event log properties file stops startup before any logger
			// exists, so the only report goes to System.out.
			if (!evtlogFile.exists()) {
				System.out.println(eventLogFile
						+ " cannot be found. Unable to start.");
				error_code = EVENT_LOG_INITIALIZATION_ERROR;
				return;
			} else {
				if (evtlogFile.length() == 0) {
					System.out.println(eventLogFile
							+ " is empty. Unable to start.");
					error_code = EVENT_LOG_INITIALIZATION_ERROR;
					return;
				}
			}
			// LogConfig has to be created before checkEventLogDefaulted reads its defaulted flags.
			LogConfig.createInstance(eventLogFile);

			// 1 in runtime mode, 0 otherwise
			int slmMode = 0;

			if (SlmSystem.getInstance().isRuntime())
				slmMode = 1;
            
            try {
                ItlmLogManager.createInstance(SlmRoot.getInstance()
                        .getLogFileLocation()
                        + "trace", SlmRoot.getInstance().getLogFileLocation()
                        + "message", SlmRoot.getInstance().getConfFileLocation(), slmMode);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
                error_code = JLOG_INITIALIZATION_ERROR;
                return;
			}

			// Properties must be loaded before fipsEnabled is read below.
			SlmSystem.getInstance().loadProperties();

			// trace and feeder are created only after the log manager, so earlier failures cannot
			// use them.
			trace = new TraceHandler.TraceFeeder(SlmInit.class);
			feeder = new MessageGenerator.MessageFeeder(SlmInit.class);

			try {
				trace.jtrace("createInstance",
						"Initializing the FFDC system.");
				// An FFDC failure is logged and then ignored; startup carries on.
				ItlmLogManager.initFFDC(slmMode, null);
			} catch (Exception fe) {
				MessageGenerator.MessageFeeder ffdcFeeder = new MessageGenerator.MessageFeeder(SlmInit.class);
				Object[] ffdcParms = new Object[] { fe.getMessage() };
				ffdcFeeder.log(new SlmMessage("CODIF4000E", ffdcParms), "initialize");
				fe.printStackTrace();
			}

			trace.log("Initializing security algorithms and providers...");
			try {
				// A missing fipsEnabled property gives Boolean.valueOf false.
				EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")));
			} catch (Exception e) {
				trace.jtraceError(e, "initialize",
						"Error during inizialization of security algorithms..",
						true);
				error_code = SECURITY_INITIALIZATION_ERROR;
				msg = new SlmMessage("CODIF6015E", messageParms);
				feeder.log(msg);
				return;
			}

			trace.log("Initializing Database resources...");
			try {
				SlmPoolerFactory.initialize();
			} catch (SlmException se) {
				trace.jtraceError(se, "initialize",
						"Error during inizialization of Database resources..",
						true);
				error_code = DB_CONNECTION_ERROR;
				// The message comes from the pooler factory instead of a fixed code.
				msg = SlmPoolerFactory.getErrorMessage();
				feeder.log(msg);
				return;
			}

			if (!SlmSystem.getInstance().isRuntime()) {
				try {
					trace.jlog("initialize",
							"Initializing TLM Administration Server threads...");
					AdminStart.getInstance().initialize();
					checkEventLogDefaulted();
				} catch (SlmException e) {
					trace.jtraceError(e, "initialize",
							"Error during inizialization of TLM Administration Server threads...",
							true);
					SlmPoolerFactory.terminate();
					error_code = CORE_INITIALIZATION_ERROR;
					msg = new SlmMessage("CODIF1514E", null);
					feeder.log(msg);
					return;
				}
				String tmpDir = SlmRoot.getInstance().getWebDocFileLocation();
				trace.jlog("initialize", "Initializing temporary directory...");
				trace.jdata("initialize", "The temporary directory is "
						+ tmpDir);
				try {
					// A temporary directory failure logs a warning, sets error_code and returns, so
					// checkError reports the failure and initialized stays false.
					IOManager.getInstance().initializeTmpDir(tmpDir);
				} catch (SlmException e) {
					trace.jtraceError(e, "initialize",
							"Error during inizialization of IO Manager", false);
					try {
						AdminStart.getInstance().shutdown();
					} catch (SlmException se) {
						trace.jtraceError(se, "initialize", "Error stopping TLM Administration Server threads...", true);
					}
					SlmPoolerFactory.terminate();
					error_code = CORE_INITIALIZATION_ERROR;
					msg = new SlmMessage("CODIF8000W", messageParms);
					feeder.log(msg);
					return;
				}

			} else {
				try {
					trace.jlog("initialize",
							"Initializing TLM Runtime Server threads...");
					RuntimeStart.getInstance().initialize();
					checkEventLogDefaulted();
				} catch (SlmException e) {
					trace.jtraceError(e, "initialize",
							"Error during inizialization of TLM Runtime Server threads...",
							true);
					SlmPoolerFactory.terminate();
					error_code = CORE_INITIALIZATION_ERROR;
					msg = new SlmMessage("CODIF1514E", null);
					feeder.log(msg);
					return;
				}
			}
			// Only reached after every step succeeded, so the warning branch fires only after a
			// complete initialization.
			initialized = true;
			trace.jlog("initialize", "Initialization phase completed.");
		} else {
			// inizialization has been already performed - output a warning
			System.err
					.println("WARNING: cannot invoke server initialization "
							+ "method again. Please check your code.");
		}
	}

	/**
	 * Returns the flag indicating if the TLM Server has been initialized and
	 * therefore it's ready to be used or not.
	 * 
	 * @return boolean.
	 */
	public synchronized static boolean isInizialized() {
		return initialized;
	}

	/**
	 * This method shuts down the Tivoli License Manager server.
	 * 
	 * @throws Exception
	 */
	public final synchronized static void terminate() throws Exception {

		// Does nothing unless initialize completed. The pool is shut down before the server
		// threads are stopped.
		if (initialized) {
			trace.jlog("terminate",
					"Shutting down Database resources...");
			SlmPoolerFactory.terminate();

			trace.jlog("terminate",
					"Stopping user session cache updater thread...");
			SlmAccessManager.getInstance().stopCacheUpdater();

			if (!SlmSystem.getInstance().isRuntime()) {
				try {
					trace.jlog("terminate",
							"Stopping TLM Administration Server threads...");
					AdminStart.getInstance().shutdown();
				} catch (SlmException e) {
					trace.jtraceError(e, "terminate",
							"Error stopping TLM Administration Server threads...",
							true);
				}
			} else {
				try {
					trace.jtraceLog("terminate",
							"Stopping TLM Runtime Server threads...", true);
					RuntimeStart.getInstance().shutdown();
				} catch (SlmException e) {
					trace.jtraceError(e, "terminate",
							"Error stopping TLM Runtime Server threads...",
							true);
				}
			}

			trace.jlog("terminate",
					"Deleting message logger...");
			MessageGenerator.deleteInstance();

			trace.jlog("terminate",
					"Stopping trace handler...");
			SlmTraceHandler.deleteInstance();

			// The logging singletons are removed last, after every step that writes to trace. Once
			// initialized is cleared, initialize can run again.
			LogConfig.deleteInstance();
			initialized = false;
			System.out.println("Termination phase completed.");
		}
	}

	/**
	 * Stops the whole system abnormally. It shouldn't be used in normal
	 * termination procedure because it stops the TLM Server in an unconditional
	 * way. It's only needed to shut down the TLM Server when an unrecoverable
	 * error situation (like database access fault) occurs and no other
	 * solutions are available.
	 */
	public final static void halt(Object caller) {
		// get the class name of the caller object
		String className = caller.getClass().getName();
		// trace is null until initialize has got past logger setup, so calling halt earlier throws
		// a NullPointerException.
		trace.jtraceError("halt",
				"Abnormal termination requested by " + className, true);
		trace.jtraceError("halt", "Halting TLM Server...", true);
		// Exits the JVM with status 1 and skips terminate.
		System.exit(1);
	}

	/**
	 * Returns the GENERIC <CODE>CmnMessage</CODE> related to the initialize
	 * problem occurred.
	 * 
	 * @return an <code>SlmMessage</code> object with data concerning the
	 *         encountered problem during the initialize phase.
	 */
	public final static CmnMessage getSlmMessage() {
		return msg;
	}

	/**
	 * The 30 and 10 here are only message text; this method does not read the values actually in
	 * use.
	 */
	public static void checkEventLogDefaulted() {
		if (LogConfig.fileSizeDefaulted) {
			trace.jtrace("initialize",
					"parameter eventFileSize has been defaulted to {0}",
					30);
		}
		if (LogConfig.filesNumberDefaulted) {
			trace.jtrace("initialize",
					"parameter eventFilesNumber has been defaulted to {0}",
					10);
		}
	}
}
