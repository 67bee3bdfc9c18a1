package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.CyclingFileOutputStream;
import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.mail.EmailAddress;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.mail.SlmSender;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

/**
* Logs and does the notification of a raised event.
* It creates a cycling file writer for the event logs and a mail sender,
* and watches the log queue for an event in order to process it.
* 
* @see com.ibm.it.rome.slm.event.ILogHandler
* LogHandler, Event
*/

public class LogWriter extends Thread
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved."; 

	/** A space separator */
	private static final String BLANK = " ";
	/** Separator for line ends in the log file */
	private static final String CRLF = System.getProperty( "line.separator", "\r\n" );

	/**
	 * Cleared at the end of run, so a later getInstance builds a new writer thread.
	 */
	private static LogWriter logWriter = null;

	private boolean ending;
	private CyclingPrintWriter logFile;
	private EmailAddress mailFrom;
	private EmailAddress[] mailTo;
	private String mailSender;	
	private String mailStart;
	private String mailEnd;
	private String mailSignature;
	private String runtimeName;
	private SlmSender sender;
	private SlmSystem system;
	private TraceHandler.TraceFeeder trace;
	private QueueManager queueManager;
	private QueueGroup logGroup;
	private Queue logQueue;

	/**
	* Instances a new writer connected to the log queue, opening the
	* event log file and loading the e-mail settings.
	*
	* @throws   SlmException  Any error instancing the writer.
	*/
	private LogWriter() throws SlmException
	{
		try
		{
			trace = new TraceHandler.TraceFeeder( this ); 
			queueManager = QueueManager.getInstance();
			// The group and queue must already have been created by LogHandler, because here they
			// are only looked up.
			logGroup = queueManager.getQueueGroup( LogHandler.LOG_GROUP );
			trace.jtrace(
				"LogWriter()", "Connecting to log queue" ); 
			logQueue = logGroup.getQueue( LogHandler.LOG_QUEUE );
			trace.jtrace(
				"LogWriter()", "Opening log file" );
			String logFileLocation = SlmRoot.getInstance().getLogFileLocation();
			logFile = new CyclingPrintWriter(
				new CyclingFileOutputStream(
					logFileLocation + LogHandler.LOG_EVENT_SUBFOLDER,
					LogHandler.LOG_FILE_BASE_NAME,
					LogHandler.LOG_FILE_EXTENSION,
					LogConfig.getInstance().getEventFileSize(),
					LogConfig.getInstance().getEventFilesNumber(),
					false,
					LogHandler.LOG_FILE_NAME_SEPARATOR ) );
			trace.jtrace(
				"LogWriter()", "Initializing resources" );
			system = SlmSystem.getInstance();
			ending = false;
			trace.jtrace(
				"LogWriter()", "Initializing e-mail sender ..." );
			try
			{
				// A failing mail sender does not stop construction; e-mail is simply disabled and
				// events are still logged to the file.
				sender = new SlmSender();
			}
			catch ( SlmException e )
			{
				sender = null;
			}
			if ( sender == null )
			{
				trace.jlog(
					"LogWriter()", "The e-mail notification system is NOT enabled" );
				trace.jlog(
					"LogWriter()", "SMTP server missing or does not identify a valid mail server" );
			}
			trace.jtrace(
				"LogWriter()", "Getting mail start/end sections" );
			mailSender = LogHandler.getResource( "mail.sender" );
			mailStart = LogHandler.getResource( "mail.start" );
			mailEnd = LogHandler.getResource( "mail.end" );
			mailSignature = LogHandler.getResource( "mail.signature" );
			// The local host name is appended to the sender name and to the mail signature.
			runtimeName = InetAddress.getLocalHost().getHostName();
			trace.jtrace(
				"LogWriter()", "Loading e-mail sender and recipients" );
			String property = system.getProperty( "mailSender" );
			// If the "mail.sender" resource is missing, the display name begins with "null".
			String fromName = mailSender + " " + runtimeName;
			if ( isEmail( property ) )
			{
				mailFrom = new EmailAddress(
					property, fromName );
			}
			else
			{
				mailFrom = null;
				trace.jlog(
					"LogWriter()", "The e-mail notification system is NOT enabled" );
				trace.jlog(
					"LogWriter()", "e-mail sender address missing" );
			}
			// system must already be set, because reloadRecipients reads the mailRecipient
			// property from it.
			reloadRecipients();
		}
		catch ( FileNotFoundException e )
		{
			Object[] params = { getClass().getName() };
			throw new SlmException( "CODIF4000E", params );
		}
		catch ( IOException e )
		{
			Object[] params = { getClass().getName() };
			throw new SlmException( "CODIF4000E", params );
		}
	}
	
	/**
	 * Returns the instance of the log writer.
	 * Creates it if not already present.
	 * 
	 * @return The instance of the event writer.
	 * @throws   SlmException  Any error creating the writer.
	 */
	public static synchronized LogWriter getInstance() throws SlmException
	{
		if ( logWriter == null )
		{
			logWriter = new LogWriter();
		}
		return logWriter;
	}

	/**
	 * @param size New size for each log file.
	 */
	public void setLogFileSize( int size )
	{
		logFile.setMaxSize( size );
	}
	
	/**
	 * @param number New maximum number of log files.
	 */
	public void setLogFilesNumber( int number )
	{
		logFile.setMaxFilesNumber( number );
	}	
	
	/** Reloads from properties the needed informations for filtering information rows in log file. 
	 * @param properties 
	 * @return error code
	 */
	public int reload(Properties properties)
	{
		int retCode = 0;		
		// Both values must be present, parse as integers and be at least 1. Otherwise 30 and 10
		// are used and 2 is returned, while any valid value is still applied. Example: with "40"
		// and "abc", the size becomes 40, the count becomes 10, and 2 is returned.
		String sEventFileSize = properties.getProperty("eventFileSize");
		String sEventFilesNumber = properties.getProperty("eventFilesNumber");		
		int eventFileSize = 30;
		int eventFilesNumber = 10;
		if(sEventFileSize == null || sEventFilesNumber == null)
		{
			retCode = 2;
		}
		if(sEventFileSize != null)
		{
			try
			{
				eventFileSize = Integer.valueOf(sEventFileSize.trim()).intValue();
				if(eventFileSize < 1)
				{	
					eventFileSize = 30;
					retCode = 2;
				}
			}
			catch(NumberFormatException e)
			{
				eventFileSize = 30;
				retCode = 2;
			}
		}
		if(sEventFilesNumber != null)
		{
			try
			{
				eventFilesNumber = Integer.valueOf(sEventFilesNumber.trim()).intValue();
				if(eventFilesNumber < 1)
				{
					eventFilesNumber = 10;
					retCode = 2;
				}
			}
			catch(NumberFormatException e)
			{			
				eventFilesNumber = 10;
				retCode = 2;
			}
		}
		// The limits are always applied, even when the result is 2.
		setLogFileSize(eventFileSize);
		setLogFilesNumber(eventFilesNumber);
		return retCode;			
	}	
	
	/**
	 * Runs the writer in a thread context: reads the log queue and
	 * processes events until a stop marker is received.
	 * 
	 * @see java.lang.Thread#run()
	 */
	public void run()
	{
		this.setName( "LogWriter" ); 
		trace.jstart(
			"run()",
			"Log thread is starting" );
		trace.jlog(
			"run()",
			"Start working" );
		trace.jtrace(
			"run()",
			"Logging a server start event" );
		// Logged before the first read, so the start event always heads the file.
		process( new ServerStart() );
		while ( true )
		{
			try
			{
				// Blocks until an entry arrives; entries that are neither an Event nor a Marker
				// are ignored.
				Object object = logQueue.readAndWait();
				if ( object instanceof Event )
				{
					process( ( Event )object );
				}
				else if ( object instanceof Marker )
				{
					Marker marker = ( Marker )object;
					// Closing and notifying under the marker's lock wakes the thread waiting in
					// flush.
					synchronized ( marker )
					{
						marker.close();
						marker.notify();
					}
					if ( marker.isStop() )
					{
						break;
					}
				}
			}
			catch ( Exception e )
			{
				// Ordinary exceptions are traced and the loop goes on, so one bad event does not
				// stop logging.
				trace.jlog(
					"run()", "THIS IS AN UNEXPECTED EXCEPTION" + " : " +
					e.getMessage() );
				trace.error( e );
			}
			catch ( Throwable e )
			{
				System.err.println( "A JVM ERROR HAS OCCURRED" + ": " + e.getMessage() );
				trace.jlog( "run()", "THIS IS AN UNEXPECTED ERROR" + " : " + e.getMessage() );
				trace.error( e );
				// Errors that are not exceptions halt the system instead of continuing.
				SlmInit.halt( this );
			}
		}
		trace.jtrace(
			"run()",
			"Logging a server stop event" );
		process( new ServerStop() );
		trace.jtrace(
			"run()", "Closing log file" );
		logFile.close();
		trace.jlog(
			"run()",
			"Stop working" );
		trace.jstop(
			"run()",
			"Log thread is ending" );
		// The stop event is written before the file is closed, and the singleton is cleared only
		// after that.
		logWriter = null;
	}

	/**
	 * Marks all buffers to be flushed now.
	 * Writes a Marker to the log queue which is
	 * propagated until the end so to ensure that all
	 * Events precedent are written to the file.
	 * 
	 * @param ending true if there is no more the need of sending events.
	 * @throws   SlmException  Any error encountered on the queue.
	 */
	public synchronized void flush( boolean ending ) throws SlmException
	{
		trace.entry( "flush" );
		try
		{
			// Once an ending flush has been issued, any further flush is rejected.
			if ( this.ending )
			{
				throw new SlmException( "CODIF4001E" );
			}
			this.ending = ending;
			Marker marker = new Marker( ending );
			// Every event queued earlier is processed before this marker, so the wait below
			// returns only after those events have been handled.
			logQueue.writeAndWait( marker );
			synchronized ( marker )
			{
				// The loop guards against spurious wakeups and against the writer closing the
				// marker before this thread starts waiting.
				while ( !marker.isClosed() )
				{
					marker.wait();
				}
			}
		}
		catch ( QueueException e )
		{
			throw new SlmException( "CODIF4001E" );
		}
		catch ( InterruptedException e )
		{
			throw new SlmException( "CODIF4001E" );
		}
		trace.exit( "flush" );
	}

	/**
	 * Processes an event by logging it and notifying it.
	 *
	 * @param event The event to be processed.
	 */
	private void process( Event event )
	{
		if ( event.hasAction( EventActions.LOG_ACTION ) )
		{	
			// The file is flushed after each event so entries survive a crash; the extra CRLF
			// leaves a blank line between records.
			logFile.println( event.toString( 0 ) + CRLF );
			logFile.flush();
		}
		if ( event.hasAction( EventActions.MAIL_ACTION ) )
		{
			try
			{
				String name = event.getName();
				String s = mailStart + CRLF + CRLF + event.getMessage() + CRLF + CRLF +
					event.toString( 1 ) + CRLF + CRLF + mailEnd + 
					CRLF + mailSignature + BLANK + runtimeName;
				if ( sender != null )
				{
					// This lock is shared with reloadRecipients, so a mail is never sent while
					// mailTo is being replaced.
					synchronized ( sender )
					{
						if ( ( mailFrom != null ) && ( mailTo != null ) )
						{
							// The event name is used as the subject.
							sender.engine( mailFrom, mailTo, null, null, name, s );
						}
					}
				}
			}
			catch ( CmnException e )
			{
				trace.jtrace(
					"process()","Attempt to send e-mail failed" );								
			}
		}
	}
	
	public void reloadRecipients()
	{
		// Only one recipient is supported; an invalid or missing address clears mailTo, which
		// turns off sending.
		EmailAddress newRecipient = null;
		String property = system.getProperty( "mailRecipient" );
		if ( isEmail( property ) )
		{
			newRecipient = new EmailAddress( property );
		}
		// Without a sender, mailTo is left unchanged.
		if ( sender != null )
		{
			synchronized ( sender )
			{
				if ( newRecipient != null )
				{
					 trace.jlog(
						"reloadRecipients", "Loaded e-mail address " + 
						newRecipient.getAddress() + "." );					
					mailTo = new EmailAddress[1];
					mailTo[0] = newRecipient;
				}
				else 
				{
					trace.jlog(
						"reloadRecipients","System properties file contains no e-mail address, or e-mail address is not valid.");						
					mailTo = null;					
				}				
			}
		}		
	}
	
	private boolean isEmail( String emailAddress )
	{
		// Requires at least one character before '@'; the address is not checked any further.
		return emailAddress != null && !emailAddress.trim().equals("") && emailAddress.indexOf( '@' ) > 0; 
	}

	/**
	 * Marks a point in the queue so flush can wait until the writer has reached it; when stop is
	 * set, the writer's loop also ends.
	 */
	private class Marker
	{
		private boolean stop;
		private boolean closed;

		/**
		 * @param stop if the log thread has to be stopped.	
		 */
		public Marker( boolean stop )
		{
			this.stop = stop;
			closed = false;
		}

		/**
		 * @return true if log writer must stop.		
		 */		
		public boolean isStop()
		{
			return stop;
		}

		/**
		 * @return true if marker was closed		
		 */		
		public boolean isClosed()
		{
			return closed;
		}

		/**
		 * Close the marker.
		 */
		public void close()
		{
			closed = true;
		}
	}


}
