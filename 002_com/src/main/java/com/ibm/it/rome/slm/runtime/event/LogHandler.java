package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.event.ILogHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Handles the sending of event to the log queue.
 * It creates the log queue and asks an instance of class
 * LogWriter to read it, in order to log event and do 
 * notifications. See LogWriter and ILogHandler documents
 * for information about event processing.
 * 
 * @see com.ibm.it.rome.slm.event.ILogHandler
  * LogWriter, Event
 */
 
public class LogHandler implements ILogHandler 
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved."; 

	/** Name of the log group */
	public static final String LOG_GROUP= "LogGroup";
	/** Name of the log queue */
	public static final String LOG_QUEUE= "LogQueue";

	/** Subdirectory name for the event log file */
	public static final String LOG_EVENT_SUBFOLDER = "event";
	/** Base file name for the event log file */
	public static final String LOG_FILE_BASE_NAME = "event";
	/** Extension for the event log file */
	public static final String LOG_FILE_EXTENSION = ".log";
	/** File name separator for files in a cycling group */
	public static final String LOG_FILE_NAME_SEPARATOR = "-";
	/** Name of the resource file for runtime events */
	public static final String LOG_RESOURCE_FILE= "runtimeEvents";

	/** Maximum number of events in the log queue */
	public static final int LOG_QUEUE_LENGTH = 10000;

	/**
	 * A singleton that shutdown sets back to null; LogFeeder reaches the queue through it.
	 */
	private static LogHandler logHandler = null;
	private static ResourceBundle logResource = null;
	private static Properties logProperties = null;
	private static DateFormat dateFormat = null;

	private LogWriter logWriter;
	private TraceHandler.TraceFeeder trace;
	private QueueManager queueManager;
	private QueueGroup logGroup;
	private Queue logQueue;
	
	/**
	 * The date format is created before the bundle is loaded, so a missing bundle still leaves a
	 * usable format; only the bundle becomes null.
	 */
	static 
	{
		try 
		{	
			dateFormat = DateFormat.getDateTimeInstance(
				DateFormat.LONG,
				DateFormat.MEDIUM,
				Locale.getDefault() );			
			logResource = ResourceBundle.getBundle( LOG_RESOURCE_FILE );
		}
		catch ( MissingResourceException e )
		{
			logResource = null;
		}
		try
		{
			// Any failure falls back to empty properties, and reloadInfoFilter then applies the
			// defaults of 30 and 10.
			logProperties = LogConfig.getInstance().getUpdatedInformations();
		}
		catch ( Exception e )
		{
			//Ignoring chances of exceptions, considering default values
			logProperties = new Properties();
		}
	}
	
	/**
	 * Retrieves a specified resource string from the log resource bundle.
	 * 
	 * @param key The identification key for the resource.
	 * @return The requested string.
	 */
	public static String getResource( String key )
	{
		try
		{
			// Returns null when either the bundle or the key is missing, so callers receive null
			// text instead of an exception.
			return logResource != null ? logResource.getString( key ) : null;
		}
		catch ( MissingResourceException e )
		{
			return null;
		}
	}

	/**
	 * Retrieves the default date format used for log files.
	 * 
	 * @return The default date format.
	 */
	public static DateFormat getDateFormat()
	{
		return dateFormat;
	}
	
	public static void reloadRecipients()
	{		
		// This throws NullPointerException if getInstance has not run yet or shutdown has already
		// run.
		logHandler.logWriter.reloadRecipients();
	}
	
	/**
	 * Instantiates a new handler, creates the queue and starts
	 * the log writer reading it.
	 * 
	 * @throws SlmException Any error creating the queue.
	 */
	private LogHandler() throws SlmException
	{
		try
		{
			trace = new TraceHandler.TraceFeeder( this );
			queueManager = QueueManager.getInstance();
			// The queue group must exist before LogWriter is created, because its constructor
			// looks the group up by name.
			logGroup = queueManager.createQueueGroup( LOG_GROUP );
			
			trace.jtrace(
				"LogHandler()", "Creating log queue" );
			logQueue =
				logGroup.createQueue( LOG_QUEUE, 0, 
				LOG_QUEUE_LENGTH );
			trace.jtrace(
				"LogHandler()", "Creating log writer" );
			// Started only after the queue exists; the writer's run loop blocks reading that
			// queue.
			logWriter = LogWriter.getInstance();
			logWriter.start();
			
			// logWriter must already be assigned here, since reloadInfoFilter calls straight into
			// it.
			reloadInfoFilter();
		}
		catch ( QueueException e )
		{
			Object[] params = { getClass().getName() };
			// A queue failure is reported as CODIF4000E with this class name as the parameter.
			throw new SlmException( "CODIF4000E", params );
		}
	}

	/**
	 * Returns the instance of the log handler.
	 * Creates it if not already present.
	 * 
	 * @return The instance of the event handler.
	 * @throws SlmException Any error creating the handler.
	 */
	public static synchronized LogHandler getInstance() throws SlmException
	{
		if ( logHandler == null )
		{
			logHandler = new LogHandler();
		}
		return logHandler;
	}
	
	/**
	 * Reloads from properties the needed informations for filtering information rows in log file. 
	 * @return calls LogWriter.reload() returning the returnCode 
	 */
	public synchronized int reloadInfoFilter()
	{		
		// Re-reads the configuration file; if it cannot be read, the last properties read are kept.
		try { logProperties = LogConfig.getInstance().getUpdatedInformations(); }
		catch ( Exception e ) { }
		return logWriter.reload(logProperties);		
	}
	
	/**
	 * Stops the log writer thread in order to shutdown.
	 * 
	 * @throws SlmException On any queue related exception
	 */
	public void shutdown() throws SlmException
	{
		trace.entry( "shutdown" );
		// A stop marker makes the writer drain every queued event, log the stop event and end its
		// thread before the join.
		logWriter.flush( true );
		trace.jlog(
			"shutdown()",
			"Joining log writer ..." );
		try
		{
			logWriter.join();
		}
		catch ( InterruptedException e )
		{
		}
		trace.jtrace(
			"shutdown()", "Removing log queue" );
		logQueue.flush();
		queueManager.removeQueueGroup( LOG_GROUP );
		trace.exit( "shutdown" );
		// Clearing the singleton lets a later getInstance build a new handler and queue.
		logWriter = null;
		logHandler = null;
	}

	/**
	 * LogFeeder is a simple interface to the logQueue, which enables event
	 * logging. The SlmException thrown is due to a queue exception.
	 * 
	 * @see com.ibm.it.rome.common.queue.Queue 
	 */
	 
	public static class LogFeeder 
	{

		/**
		 * Sends an event to the logging queue.
		 * 
		 * @param event The event to be logged.
		 * @throws SlmException In case of an exception issued by the queue.
		 */
		public void log( Event event ) throws SlmException
		{
			try 
			{
				// A NullPointerException here means the handler has not been created yet or has
				// been shut down, and both cases are reported as CODIF4001E.
				logHandler.logQueue.write( event );
			} catch ( QueueException e ) 
			{
				throw new SlmException( "CODIF4001E" );
			} catch ( NullPointerException e )
			{
				throw new SlmException( "CODIF4001E" );
			}
		}
		
		/**
		 * Marks all buffers to be flushed now.
		 *
		 * @throws SlmException In case of an exception on the queue.
		 */
		public void flush() throws SlmException
		{
			try 
			{
				// This flush is not an ending one: it waits until all queued events have been
				// written, and the writer keeps running.
				logHandler.logWriter.flush( false );
			}
			catch ( NullPointerException e )
			{
				throw new SlmException( "CODIF4001E" );
			}
		}
		
	}
	
}
