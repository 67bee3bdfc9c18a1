package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.util.ILogHandler;
import com.ibm.license.mgmt.util.LogConfig;

import java.text.DateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Log events, send them to interested mail recipients.
 * <p>
 * This class represents the engine of logging operations.
 */
public class LogHandler implements ILogHandler {

	/**
	 * COPYRIGHT statement
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	//
	// Constants
	//
	/**
	 * Logging queue group name.
	 */
	public static final String LOG_GROUP = "LogGroup";

	/**
	 * Logging queue name.
	 */
	public static final String LOG_QUEUE = "LogQueue";

	/**
	 * Logging files subfolder; specifies where event log files are created.
	 */
	public static final String LOG_EVENT_SUBFOLDER    = "event";
	
	/**
	 * Base event log file name.
	 */
	public static final String LOG_FILE_BASE_NAME    = "event";

	/**
	 * Logging file extension.
	 */
	public static final String LOG_FILE_EXTENSION     = ".log";

	/**
	 * Separator between a logging file base name and log files cycling index.
	 */
	public static final String LOG_FILE_NAME_SEPARATOR = "-";

	/**
	 * Logging resource bundle.
	 */
	public static final String LOG_RESOURCE_FILE  = "runtimeEvents";

	/**
	 * Logging queue length.
	 */
	public static final int LOG_QUEUE_LENGTH = 10000;


	/**
	 * The only instance of the class, created by the class itself.
	 * It is created at startup and destroyed at shutdown.
	 * It is used by <code>LogFeeder</code> class, so that it can have
	 * direct access to <code>LogHandler</code> members.
	 */
	private static LogHandler logHandler = null;

	//
	// Log writer
	//
	/**
	 * Log writer thread used to write events to the destination(s).
	 */
	private LogWriter logWriter;

	//
	// Other attributes
	//
	/**
	 * Engine trace handler.
	 */
	private TraceHandler.TraceFeeder  trace;

	/**
	 * Queue group and queue associated to the engine.
	 */
	private QueueManager queueManager;
	private QueueGroup   logGroup;
	private Queue        logQueue;

	/**
	 * Configuration resources and properties.
	 */
	private static ResourceBundle logResource;
	private static Properties     logProperties;
	private static DateFormat     dateFormat;

	static {
		try {
			// The date format is assigned before the bundle lookup, so a missing bundle still
			// leaves a usable dateFormat.
			dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, Locale.getDefault());
			logResource = ResourceBundle.getBundle(LOG_RESOURCE_FILE);
		} catch (MissingResourceException e) {
			logResource = null;
		}
		try {
			// If loading the configuration fails for any reason, empty properties are used, so
			// reload applies its defaults and returns 2.
			logProperties = LogConfig.getInstance().getUpdatedInformations();
		} catch (Exception e) {
			logProperties = new Properties();
		}
	}


	/**
	 * Resource getter
	 * @param key Key name of the resource to get.
	 * @return Value of the resource for the given key.
	 */
	public static String getResource(String key) {
		try {
			// Returns null both when the bundle is absent and when the key is missing; callers
			// concatenate the result, so it prints as "null".
			return (logResource != null)? logResource.getString(key) : null;
		} catch (MissingResourceException e) {
			return null;
		}
	}


	/**
	 * Date format getter
	 * @return Date format of the logger.
	 */
	public static DateFormat getDateFormat() {
		return dateFormat;
	}

	
	/**
	 * Reload the list of mail recipients of the log messages.
	 */
	public static void reloadRecipients() {
		// Works only after getInstance has created the handler; otherwise this throws
		// NullPointerException.
		logHandler.logWriter.reloadRecipients();
	}

	/**
	 * Private constructor
	 * @throws SlmException if the initialization fails.
	 */
	private LogHandler() throws SlmException {
		try {
			//
			// Basic initializations
			//
			trace        = new TraceHandler.TraceFeeder(this);
			queueManager = QueueManager.getInstance();
			// The group and queue must exist before LogWriter.getInstance, because the writer
			// looks both up by name.
			logGroup     = queueManager.createQueueGroup(LOG_GROUP);

			//
			// Creating log queue
			//
			trace.jtrace("LogHandler()", "Creating log queue");
			// The queue holds at most LOG_QUEUE_LENGTH entries.
			logQueue = logGroup.createQueue(LOG_QUEUE, 0, LOG_QUEUE_LENGTH);

			//
			// Log file handler instance initializations
			//
			trace.jtrace("LogHandler()", "Creating log writer");
			logWriter = LogWriter.getInstance();
			// Started only after the queue exists. Its run method logs ServerStart before it reads
			// any queued event.
			logWriter.start();

			//
			// Loads information code filter
			//
			reloadInfoFilter();

		} catch (QueueException e) {
			Object[] args = new Object[] { getClass().getName() };
			throw new SlmException("CODIF4000E", args);
		}
	}


	/**
	 * Class instance getter
	 * @return This class instance.
	 * @throws SlmException if class instantiation fails.
	 */
	public static synchronized LogHandler getInstance() throws SlmException {
		// Lazy singleton under the class lock. If construction fails, the field stays null, so the
		// next call tries again.
		if (logHandler == null) logHandler = new LogHandler();
		return logHandler;
	}


	/**
	 * Applies the information file resource properties to the log writer.
	 * @return 0 if no errors were encountered in information file, 2 otherwise.
	 */
	public synchronized int reloadInfoFilter() {
		// Re-reads the configuration file; if it cannot be read, the last properties read are kept.
		try { logProperties = LogConfig.getInstance().getUpdatedInformations(); }
		catch (Exception e) { }
		return logWriter.reload(logProperties);
	}


	/**
	 * This method shutdowns the engine process and all its accessory objects.
	 * @throws SlmException if the shutdown fails.
	 */
	public void shutdown() throws SlmException {
		trace.entry("shutdown");

		//
		// Final flush
		//
		logWriter.flush(true);

		//
		// Waiting for the log thread
		//
		trace.jlog("shutdown()", "Joining log writer ...");
		try {
			// Joined after flush(true) has queued the stop marker. The thread then logs
			// ServerStop, closes the file and ends.
			logWriter.join();
		} catch (InterruptedException e) {
		}

		//
		// Disconnecting from the queue
		//
		trace.jtrace("shutdown()", "Removing log queue");
		// The queue is flushed and its group removed only after the writer thread has ended.
		logQueue.flush();
		queueManager.removeQueueGroup(LOG_GROUP);

		//
		// De-allocating main class instance
		//
		trace.exit("shutdown");
		logWriter = null;
		// Cleared so that a later getInstance builds a new handler. Feeders calling after this
		// point get CODIF4001E.
		logHandler = null;
	}


	/**
	 * LogFeeder is a static class which writes events to the log queue.
	 */
	public static class LogFeeder {

		/**
		 * Write an event to the log queue, from which it will be logged.
		 * @param event Event to log.
		 * @throws SlmException if there are problems in enqueing an event.
		 */
		public void log(Event event) throws SlmException {
			try {
				// A NullPointerException here means the handler was never created or was shut
				// down; it is reported with the same code as a queue failure.
				logHandler.logQueue.write(event);
			} catch (QueueException e) {
				throw new SlmException("CODIF4001E");
			} catch (NullPointerException e) {
				throw new SlmException("CODIF4001E");
			}
		}


		/**
		 * Flush the loggers.
		 * Write queued messages to the destinations.
		 * @throws SlmException if there are problems in flushing loggers.
		 */
		public void flush() throws SlmException {
			try {
				// Blocks until the writer has processed every event queued before the flush
				// marker.
				logHandler.logWriter.flush(false);
			} catch (NullPointerException e) {
				throw new SlmException("CODIF4001E");
			}
		}

	}

}
