package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.common.io.CyclingFileOutputStream;
import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.mail.EmailAddress;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.slm.mail.SlmSender;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.util.LogConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

/**
 * LogWriter is the class that manages a logging process running in a thread.
 * Actually, log file and log mail notification are managed.
 * <p>
 * Implementation of this class is customized in order to manage
 * separately log file and log mail notification.
 */
public class LogWriter extends Thread {

	/**
	 * COPYRIGHT statement
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	//
	//  Constants
	//

	/**
	 * Line separator.
	 */
	private static final String CRLF = System.getProperty("line.separator", "\r\n");

	/**
	 * Blank separator.
	 */
	private static final String BLANK = " ";


	/**
	 * Class instance itself
	 */
	private static LogWriter logWriter = null;

	//
	//  Attributes
	//
	/**
	 * Thread running status.
	 */
	private boolean ending;

	/**
	 * Log file to which events have to be written.
	 */
	private CyclingPrintWriter logFile;

	/**
	 * Mail sender object.
	 */
	private SlmSender sender;

	/**
	 * Mail notification sender e-mail address.
	 */
	private EmailAddress mailFrom;

	/**
	 * Mail notification recipients e-mail addresses.
	 * Currently only one recipient is possible.
	 */
	private EmailAddress[] mailTo;

	/**
	 * Mail text sections and local host name.
	 */
	private String mailSender, mailStart, mailEnd, mailSignature, runtimeName;

	/**
	 * Running system
	 */
	private SlmSystem system;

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
	 * Private constructor
	 * @throws SlmException if the initialization fails.
	 */
	private LogWriter() throws SlmException {
		try {
			//
			// Basic initializations
			//
			trace        = new TraceHandler.TraceFeeder(this);
			queueManager = QueueManager.getInstance();
			// Attaches to the group and queue that LogHandler created; it does not create them.
			logGroup     = queueManager.getQueueGroup(LogHandler.LOG_GROUP);
			trace.jtrace("LogWriter()", "Connecting to log queue");
			logQueue = logGroup.getQueue(LogHandler.LOG_QUEUE);

			//
			// Log file initializations
			//
			trace.jtrace("LogWriter()", "Opening log file");
			String logFileLocation = SlmRoot.getInstance().getLogFileLocation();
			// The initial size and file count come from LogConfig; reload replaces them later.
			logFile = new CyclingPrintWriter( new CyclingFileOutputStream(
														logFileLocation + LogHandler.LOG_FILE_BASE_NAME,
														LogHandler.LOG_FILE_BASE_NAME,
														LogHandler.LOG_FILE_EXTENSION,
														LogConfig.getInstance().getEventFileSize(),
														LogConfig.getInstance().getEventFilesNumber(),
														false, LogHandler.LOG_FILE_NAME_SEPARATOR));

			//
			// Resources initializations
			//
			trace.jtrace("LogWriter()", "Initializing resources");
			system = SlmSystem.getInstance();
			ending = false;

			//
			// Mail notification initializations
			//
			trace.jtrace("LogWriter()", "Initializing e-mail sender ...");
			try
			{
				// If the mail sender cannot be created, only mail is disabled; file logging still
				// starts.
				sender = new SlmSender();
			} catch (SlmException e) {
				sender = null;
			}
			if (sender == null) {
				trace.jlog("LogWriter()", "The e-mail notification system is NOT enabled");
				trace.jlog("LogWriter()", "SMTP server missing or does not identify a valid mail server");
			}
			trace.jtrace("LogWriter()", "Getting mail start/end sections");
			mailSender    = LogHandler.getResource(MailFields.MAIL_SENDER);
			mailStart     = LogHandler.getResource(MailFields.MAIL_START);
			mailEnd       = LogHandler.getResource(MailFields.MAIL_END);
			mailSignature = LogHandler.getResource(MailFields.MAIL_SIGNATURE);
			// UnknownHostException is an IOException, so an unresolvable host name fails
			// construction with CODIF4000E.
			runtimeName   = InetAddress.getLocalHost().getHostName();

			//
			// Mail participants initializations
			//
			trace.jtrace("LogWriter()", "Loading e-mail sender and recipients");
			String  struct    = system.getProperty("mailSender");
			String  personal  = mailSender + BLANK + runtimeName;
			// Without a valid sender address, mailFrom stays null and process never sends mail.
			if (isEmail(struct)) {
				mailFrom = new EmailAddress(struct, personal);
			} else {
				mailFrom = null;
				trace.jlog("LogWriter()", "The e-mail notification system is NOT enabled");
				trace.jlog("LogWriter()", "e-mail sender address missing");
			}
			// Must run after sender is set. When sender is null, mailTo is never assigned and
			// stays null.
			reloadRecipients();

		} catch (FileNotFoundException e) {
			Object[] args = new Object[] { getClass().getName() };
			throw new SlmException("CODIF4000E", args);
		} catch (IOException e) {
			Object[] args = new Object[] { getClass().getName() };
			throw new SlmException("CODIF4000E", args);
		}

	}


	/**
	 * Get the unique instance of this class.
	 * @return Class instance itself.
	 * @throws SlmException if class instantiation fails.
	 */
	public static synchronized LogWriter getInstance() throws SlmException {
		if (logWriter == null) logWriter = new LogWriter();
		return logWriter;
	}


	/**
	 * Logfile size setter function.
	 * @param maxSize Maximum size of the logfile.
	 */
	public void setLogFileSize(int maxSize) {
		logFile.setMaxSize(maxSize);
	}

	/**
	 * Recycling files number setter function.
	 * @param maxFilesNumber Maximum number of the recycling logfiles.
	 */
	public void setLogFilesNumber(int maxFilesNumber) {
		logFile.setMaxFilesNumber(maxFilesNumber);
	}


	/**
	 * Applies the log file size and files number properties.
	 * @param properties Properties to read.
	 * @return 0 if no errors were encountered in file, 2 otherwise.
	 */
	public int reload(Properties properties) {

		int    status     = 0;
		// Defaults of 30 and 10 are used when a value is missing, unparsable or below 1, and any
		// of these sets status to 2. Example: eventFileSize=" 50 " gives 50; "0" gives 30 with
		// status 2; a missing eventFilesNumber gives 10 with status 2.
		int    fileSize   = 30;
		int    filesNum   = 10;
		String targetSize = properties.getProperty("eventFileSize");
		String targetNum  = properties.getProperty("eventFilesNumber");

		//
		// Coherence check
		//
		if ((targetSize == null) || (targetNum == null)) status = 2;

		//
		// Reads a log file size
		//
		if (targetSize != null) {
			try {
			   	fileSize = Integer.valueOf(targetSize.trim()).intValue();
			   	if (fileSize < 1) {
			   		fileSize = 30;
			   		status = 2;
			   	}
		   	} catch (NumberFormatException e) {
			   	fileSize = 30;
				status = 2;
		   	}
		}

		//
		// Reads a log files number
		//
		if (targetNum != null) {
			try {
			   	filesNum = Integer.valueOf(targetNum.trim()).intValue();
			   	if (filesNum < 1) {
			   		filesNum = 10;
			   		status = 2;
			   	}
		   	} catch (NumberFormatException e) {
			   	filesNum = 10;
			   	status = 2;
		   	}
		}

		//
		// Loads reloaded values to the logfilewriter
		//
		setLogFileSize(fileSize);
		setLogFilesNumber(filesNum);

		return status;
	}


	/**
	 * This inner class is used to accomplish the flush operation on the log queue.
	 * When a flush operation is called, this class instance is written to the log queue itself.
	 * A flush is used, for instance, to flush the log file or to send mail notifications.
	 * This class has tipically a pair of boolean flags used to implement a full queue flushing.
	 * This class can also be used to implement a safe logger closing.
	 */
	private class Marker {

		/**
		 * Marker attributes: <code>stop</code> to determine if the logger has to be closed,
		 * <code>closed</code> to determine if a flushing has taken place.
		 */
		private boolean stop, closed;


		/**
		 * Constructor:
		 * @param stop Determines if a logger closing is requested (<code>true</code>) or not (<code>false</code>).
		 */
		public Marker(boolean stop) {
			// closed starts false, so the waiter in flush blocks until the writer thread calls
			// close.
			this.stop   = stop;
			this.closed = false;
		}


		/**
		 * Stop checker.
		 * @return <code>true</code> if a logger closing is requested, <code>false</code> otherwise.
		 */
		public boolean isStop() {
			return stop;
		}


		/**
		 * Closing checker.
		 * @return <code>true</code> if a queue flushing has taken place, <code>false</code> otherwise.
		 */
		public boolean isClosed() {
			return closed;
		}


		/**
		 * Closing operation.
		 */
		public void close() {
			closed = true;
		}

	}


	/**
	 * Main logging process.
	 */
	public void run() {

		//
		// Local attributes
		//
		Marker marker;

		setName("LogWriter");
		trace.jstart("run()", "Log thread is starting");
		trace.jlog("run()", "Start working");

		//
		// Log initial ServerStart event
		//
		trace.jtrace("run()", "Logging a server start event");
		// Processed directly rather than through the queue, so the start event is always the first
		// entry.
		process(new ServerStart());

		//
		// Log event loop
		//
		while(true) {
			try {
				//
				// Reads messages from the queue
				//
				Object message = logQueue.readAndWait();
				if (message instanceof Event) {
					process((Event)message);
				} else if (message instanceof Marker) {
					marker = (Marker)message;
					// close and notify run under the marker lock, pairing with the wait loop in
					// flush. The closed flag covers a notify that arrives before the waiter starts
					// waiting.
					synchronized(marker) {
						marker.close();
						marker.notify();
					}
					// A stop marker ends the loop; anything queued after it is not read by this
					// thread.
					if (marker.isStop()) break;
				}

			//
			// Handles unexpected exceptions
			//
			} catch (Exception e) {
				// Exceptions are traced and the loop keeps running. Only other Throwables reach
				// the next handler, which halts the system.
				trace.jlog("run()", "THIS IS AN UNEXPECTED EXCEPTION : " + e.getMessage());
				trace.error(e);

			//
			// Handles unexpected errors
			//
			} catch (Throwable e) {
				// Sends to the STANDARD ERROR ...
				System.err.println("A JVM ERROR HAS OCCURRED: " + e.getMessage());
				// ... and log into the TRACE:
				trace.jlog("run()", "THIS IS AN UNEXPECTED ERROR : " + e.getMessage());
				trace.error(e);
				SlmInit.halt(this);
			}
		}

		//
		// Log ServerStop event
		//
		trace.jtrace("run()", "Logging a server stop event");
		// Written after the loop has ended, so it is the last entry before the file closes.
		process(new ServerStop());

		//
		// Close log file
		//
		trace.jtrace("run()", "Closing log file");
		logFile.close();
		trace.jlog("run()", "Stop working");
		trace.jstop("run()", "Log thread is ending");
		//
		// De-allocating itself
		//
		logWriter = null;
	}


	/**
	 * Send all the remaining queued log informations.
	 * Then exit the logging process if required.
	 * @param ending Determines if a process ended after the flush (<code>true</code>) or rather the process continues (<code>false</code>).
	 * @throws SlmException if the log thread could not be stopped, or if the log queue could not be flushed.
	 */
	public synchronized void flush(boolean ending) throws SlmException {

		//
		// Local attributes
		//
		Marker marker;
		trace.entry("flush");

		try {
			//
			// If thread is ending, it cannot be reflushed
			//
			if (this.ending) throw new SlmException("CODIF4001E");

			//
			// Generates endflush context
			//
			this.ending = ending;
			marker = new Marker(ending);
			// The marker is queued behind all pending events, so once it is closed, every earlier
			// event has been processed.
			logQueue.writeAndWait(marker);
			// The loop re-checks closed, which guards against spurious wakeups.
			synchronized(marker) {
				while (!marker.isClosed()) marker.wait();
			}
		} catch (QueueException e) {
			throw new SlmException("CODIF4001E");
		} catch (InterruptedException e) {
			throw new SlmException("CODIF4001E");
		}
		trace.exit("flush");
	}


	/**
	 * Write an <code>Event</code> object to the related logfile, and to the mail recipients if required.
	 * @param event <code>Event</code> object which represents the log to write.
	 */
	private void process(Event event) {
		//
		// Write to file
		//
		if (event.hasAction(EventActions.LOG_ACTION)) {
			// println followed by CRLF leaves a blank line after each entry. Flushing per event
			// keeps the file current if the process dies.
			logFile.println(event.toString(EventActions.LOG_ACTION) + CRLF);
			logFile.flush();
		}

		//
		// Write mail
		//
		if (event.hasAction(EventActions.MAIL_ACTION)) {
			try {
				String subject = event.getName();
				// Body layout: start text, event message, labelled fields, end text, then the
				// signature and host name. Null resources print as "null".
				String message = mailStart     + CRLF + CRLF
					           + event.getMessage() + CRLF + CRLF
				               + event.toString(EventActions.MAIL_ACTION) + CRLF + CRLF
				               + mailEnd       + CRLF
				               + mailSignature + BLANK + runtimeName;
				if (sender != null) {
					// Shares the sender lock with reloadRecipients, so mailTo cannot change
					// partway through a send.
					synchronized (sender) {
						if ((mailFrom != null) && (mailTo != null)) sender.engine(mailFrom, mailTo, null, null, subject, message);
					}
				}
			} catch (CmnException e) {
				trace.jtrace("process()", "Attempt to send e-mail failed");
			}
		}
	}


	/**
	 * Reload the list of the desired mail recipients.
	 */
	public void reloadRecipients() {
		//
		// Attributes
		//
		EmailAddress recipient = null;

		//
		// Puts properties mail recipient into a new email address object
		//
		String struct  = system.getProperty("mailRecipient");
		if (isEmail(struct)) recipient = new EmailAddress(struct);

		// Recipients are updated only when a mail sender exists.
		if (sender != null) {
			synchronized (sender) {
				if (recipient != null) {
					trace.jlog("reloadRecipients", "Loaded e-mail address " + recipient.getAddress() + ".");
					mailTo = new EmailAddress[1];
					mailTo[0] = recipient;
				} else {
					trace.jlog("reloadRecipients", "System properties file contains no e-mail address, or e-mail address is not valid.");
					mailTo = null;
				}
			}
		}
	}


	/**
	 * Checks if an e-mail address structure is correct
	 * @param address E-mail address to verify
	 * @return <code>true</code> if the formatting of the given input address makes it a valid e-mail address
	 */
	private boolean isEmail(String address) {
		// Accepts any non-blank text with '@' after the first character. For example, "a@b"
		// passes, "@b" fails.
		return (address != null) && !address.trim().equals("") && (address.indexOf('@') > 0);
	}

}
