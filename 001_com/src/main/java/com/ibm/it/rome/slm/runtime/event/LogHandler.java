/*
 * Runs the event-logging subsystem as a single shared instance. Building it creates a queue group
 * and a bounded queue, then gets and starts the log writer. Producers use LogFeeder, which writes
 * events onto that queue or asks the writer to flush, and shutdown stops the writer, empties the
 * queue and clears the instance. getInstance must run before any LogFeeder or reloadRecipients
 * call; until then those calls fail with SlmException 4001. The static date format and resource
 * bundle are shared by every Event subclass.
 */
package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Event log manager
 */
public class LogHandler {

	/**
	 * Passed as the last argument to createQueue when the log queue is made.
	 */
	public static final int LOG_QUEUE_LENGTH = 10000;
	public static final int LOG_FILE_SIZE = 1024;
	public static final int NUMBER_OF_LOG_FILES = 10;
	public static final int MAX_SEND_BUFFER_SIZE = 200;
	public static final String LOG_GROUP = "LogGroup";
	public static final String LOG_QUEUE = "LogQueue";
	public static final String LOG_FILE_BASE_NAME = "event";
	public static final String LOG_FILE_EXTENSION = ".log";
	public static final String LOG_FILE_NAME_SEPARATOR = "#";
	public static final String LOG_RESOURCE_FILE = "runtimeEvents";
	private static LogHandler logHandler = null;
	private static DateFormat dateFormat;
	private static ResourceBundle logResource;
	static {
		try {
			dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, Locale.getDefault());
			logResource = ResourceBundle.getBundle(LOG_RESOURCE_FILE);
		} catch (MissingResourceException e) {
			logResource = null;
		}
	}
	private LogWriter logWriter; 
	private Queue logQueue; 
	private QueueGroup logGroup; 
	private QueueManager queueManager; 
	private TraceHandler.TraceFeeder trace;

	/**
	 * LogHandler constructor, initilize log subsystem
	 * @throws com.ibm.it.rome.slm.system.SlmException
	 */
	private LogHandler() throws SlmException {
		try {
			trace = new TraceHandler.TraceFeeder(this);
			queueManager = QueueManager.getInstance();
			logGroup = queueManager.createQueueGroup(LOG_GROUP);
			trace.trace("Creating log queue");
			// The queue is created before the writer is started.
			logQueue = logGroup.createQueue(LOG_QUEUE, 0, LOG_QUEUE_LENGTH);			
			trace.trace("Creating log writer");
			logWriter = LogWriter.getInstance();
			logWriter.start();
		} catch (QueueException e) {
			Object[] args = {getClass().getName()};
			throw new SlmException(4000, null, args);
		}
	}
	public static DateFormat getDateFormat() {
		return dateFormat;
	}
	/**
	 * Return the single instance of LogHandler
	 * @return The LogHandler object
	 * @throws com.ibm.it.rome.slm.system.SlmException
	 */
	public static synchronized LogHandler getInstance() throws SlmException {
		// Creation is lazy and guarded by the class lock. If the constructor throws, logHandler
		// stays null and the next call tries again.
		if (logHandler == null) {
			logHandler = new LogHandler();
		}
		return logHandler;
	}
	/**
	 * Returns one message from the resource file
	 * @param key The message ID
	 * @return The message for the ID
	 */
	public static String getResource(String key) {
		try {
			// Returns null both when the bundle never loaded and when the key is absent, so
			// callers never see MissingResourceException.
			return logResource != null ? logResource.getString(key) : null;
		} catch (MissingResourceException e) {
			return null;
		}
	}
	/**
	 * Reloads the event recipients
	 * @throws com.ibm.it.rome.slm.system.SlmException
	 */
	public static void reloadRecipients() throws SlmException {
		try {
			// Before getInstance, or after shutdown, logHandler is null; the NullPointerException
			// is caught and reported as SlmException 4001.
			logHandler.logWriter.reloadRecipients();
		} catch (NullPointerException e) {
			throw new SlmException(4001);
		}
	}
	/**
	 * Shutdown the log subsystem
	 * @throws com.ibm.it.rome.slm.system.SlmException
	 */
	public void shutdown() throws SlmException {
		logWriter.flush(true);
		trace.trace("Joining log writer");
		try {
			// join blocks until the writer thread ends; an interrupt is swallowed and shutdown
			// goes on to remove the queue anyway.
			logWriter.join();
		} catch (InterruptedException e) {
		}
		trace.trace("Removing log queue");
		logQueue.flush();
		queueManager.removeQueueGroup(LOG_GROUP);
		// Clearing both references lets a later getInstance build a new handler, while the
		// LogFeeder methods fail with 4001 in between.
		logWriter = null;
		logHandler = null;
	}

	/**
	 * Log an event
	 */
	public static class LogFeeder {

		public LogFeeder() {
		}
		/**
		 * Force log writer to write immediatly
		 * @throws com.ibm.it.rome.slm.system.SlmException
		 */
		public void flush() throws SlmException {
			try {
				// flush(false) is passed here, whereas shutdown passes true.
				logHandler.logWriter.flush(false);
			} catch (NullPointerException e) {
				throw new SlmException(4001);
			}
		}
		/**
		 * Enqueue an event for the log writer
		 * @param event The event to log
		 * @throws com.ibm.it.rome.slm.system.SlmException
		 */
		public void log(Event event) throws SlmException {
			try {
				// A QueueException from the write and a missing handler both end as SlmException
				// 4001, so a caller cannot tell the two apart by the code.
				logHandler.logQueue.write(event);
			} catch (QueueException e) {
				throw new SlmException(4001);
			} catch (NullPointerException e) {
				throw new SlmException(4001);
			}
		}
	}
}
