package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.common.io.CyclingFileOutputStream;
import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.mail.EmailAddress;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.ArrayToString;
import com.ibm.it.rome.slm.mail.SlmSender;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.util.LogConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * LogWriter logs events in a log file.
 */
public class LogWriter extends Thread
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
	
    /**
     * Falls back to CRLF when the line.separator property is unset or a security manager forbids
     * reading it, so the constant is never null.
     */
    private final static String CRLF = getCRLF();
	static private String getCRLF() {
		String crlf = null;		
		try {
			crlf = System.getProperty("line.separator", "\r\n");
		}
		catch (SecurityException e) { }
		if (crlf == null) return "\r\n";
		else return crlf;		
	}
    
    /**
     * Singleton slot; getInstance fills it and run() clears it on exit, so a later getInstance
     * builds a fresh writer.
     */
    private static LogWriter logWriter = null;
    private QueueManager queueManager;
    private QueueGroup logGroup;
    private Queue logQueue;
    private boolean ending;
    private CyclingPrintWriter logFile;

    //root e-mail address
    private EmailAddress rootEmailAddress = null; 
    //root e-mail address number 2
    private EmailAddress rootEmailAddress2 = null;
    
    //System Resource Manager e-mail address 
    private List systemResourceManagerEmailAddress = null; 
    
    //sender e-mail address
    private EmailAddress senderEmailAddress = null; 
    
    private EmailAddress recipientEmailAddress = null; 
    
    //sender
    private SlmSender mailSender = null; 
    
    private boolean mailNotificationEnabled = false;
    
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

    /**
     * Constructor.
     */
    private LogWriter() throws SlmException
    {
        trace.entry("LogWriter constructor");

        try
        {
            queueManager = QueueManager.getInstance();

            trace.trace("Connecting to log group");
            logGroup = queueManager.getQueueGroup("LogGroup");

            trace.trace("Connecting to log queue");
            logQueue = logGroup.getQueue("LogQueue");

            trace.trace("Opening log file");
            
            // Rolling event log: files are named from "event" and ".log" under the log directory,
            // with size and count taken from LogConfig at start; reload() can change both later.
            logFile = new CyclingPrintWriter
	            ( new CyclingFileOutputStream
	            	( SlmRoot.getInstance().getLogFileLocation() + "event"
	            	, "event"
	            	, ".log"
	            	, LogConfig.getInstance().getEventFileSize()
	            	, LogConfig.getInstance().getEventFilesNumber()
	            	, false
	            	, "-"
	            	)
	            );
            
            trace.trace("Initializing e-mail sender...");
            // A failing mail sender does not stop logging; mailSender stays null, and the root and
            // SRM address lists are then never loaded.
            try
            {
            	mailSender = new SlmSender();
            }
            catch (SlmException e1)
            {
            	trace.trace("Could not initialize the e-mail sender...");
            }            
            // Only reached when the log file opened; the catch blocks below turn any open failure
            // into CODIF4000E.
            ending = false;
        }
        catch (FileNotFoundException e)
        {
            trace.log("FileNotFoundException during LogWriter start");
            Object[] args = { getClass().getName() };
            throw new SlmException("CODIF4000E", args);
        }
        catch (IOException e1)
        {
            trace.log("IOException during LogWriter start");
            Object[] args = { getClass().getName() };
            throw new SlmException("CODIF4000E", args);
        }
        trace.exit("LogWriter constructor");
    }

    /**
     * Returns the only instance.
     * Creates it if it is the first invocation
     */
    public static synchronized LogWriter getInstance() throws SlmException
    {
        // Synchronized so two first callers cannot each build a writer and open the same log files
        // twice.
        if (logWriter == null) logWriter = new LogWriter();
        return logWriter;
    }
    
    /**
     * Set the log file size
     * @param fileSize
     */
    public void setLogFileSize(int fileSize)
    {
    	logFile.setMaxSize(fileSize);
    }

    /**
     * Set the number of log files
     * @param filesNumber
     */
    public void setLogFilesNumber(int filesNumber)
    {
    	logFile.setMaxFilesNumber(filesNumber);
    }
    
    /**
     * Reloads this module
     */
    public int reload(Properties properties)
    {
    	// Returns 0 when both values were read and valid, 2 when either was missing, unparsable or
    	// below 1.
    	int result = 0;
    	
		String stringEventFileSize = properties.getProperty("eventFileSize");
		String stringEventFilesNumber = properties.getProperty("eventFilesNumber");
		
		// Defaults used for a missing or rejected value; e.g. eventFileSize "0" or "abc" becomes
		// 30 and result becomes 2.
		int eventFileSize = 30;
		int eventFilesNumber = 10;
		
		if ((stringEventFileSize == null) || (stringEventFilesNumber == null))
		{
			result = 2; //Warning
		}
		
		if (stringEventFileSize != null)
		{
			try
			{
				eventFileSize = Integer.valueOf(stringEventFileSize.trim()).intValue();
				if (eventFileSize < 1)
				{
					eventFileSize = 30;
					result = 2; //Warning
				}
			}
			catch (NumberFormatException e)
			{
				eventFileSize = 30;
				result = 2; //Warning
			}
		}
		
		if (stringEventFilesNumber != null)
		{
			try
			{
				eventFilesNumber = Integer.valueOf(stringEventFilesNumber.trim()).intValue();
				if (eventFilesNumber < 1)
				{
					eventFilesNumber = 10;
					result = 2; //Warning
				}
			}
			catch (NumberFormatException e)
			{
				eventFilesNumber = 10;
				result = 2; //Warning
			}
		}
		
		// Applied even on warnings, so a bad value resets that setting to its default rather than
		// keeping the current one.
		setLogFileSize(eventFileSize);
		setLogFilesNumber(eventFilesNumber);

        return result;
    }

    /**
     * Main cycle of the log thread:
     * it waits for events to log in the log file
     */
    public void run()
    {
        setName("LogWriter");
        trace.start("Log Writer thread is starting...");
        trace.log("Start working");

        trace.trace("Logging a server start event");
        // The start event is written before the first queue read, so it is always the first entry
        // of a run.
        process(new ServerStart());

        while (true)
        {
            Object object = null;
            try
            {
                // Blocks until something is queued; events and markers come through the same queue
                // in write order, so a marker is seen only after every earlier event.
                object = logQueue.readAndWait(); 
                if (object instanceof Event) process((Event) object);
                else if (object instanceof Marker)
                {
                	//Flush the logged events to the file
                	logFile.flush();
                }
            }
            catch (Exception e)
            {
                // Ordinary exceptions are logged and the loop goes on with the next queued object.
                trace.log("UNEXPECTED ERROR IN LOG WRITER : " + e.getMessage());

                // Trace the error message for debugging purposes
                trace.error(e);
            }
            catch (Throwable t)
            {
            	System.err.println("UNEXPECTED ERROR IN LOG WRITER : " + t.getMessage());
                trace.log("UNEXPECTED ERROR IN LOG WRITER : " + t.getMessage());

                // Trace the error message for debugging purposes
                trace.error(t);

                // Errors that are not Exceptions halt the server; the finally block below still
                // releases a marker being handled.
                SlmInit.halt(this);

            }
            finally 
            {
            	// The object is a marker. Flush operation has completed;
                // the new marker can be accepted
                if (object instanceof Marker)
                {
                    // Runs even when the flush failed, so the thread blocked in flush() is always
                    // woken.
                    trace.trace("Notifying waiting thread");
                    Marker marker = (Marker) object;
                    synchronized (marker)
                    {
                        // Closed is set under the marker lock before notify, matching the while
                        // loop in flush() so a notify that comes before wait() is not lost.
                        marker.close();
                        marker.notify();
                    }
                    if (marker.isStop())
                    {
                        trace.trace("Exit from while true cycle");
                        // Only a marker built with stop=true ends the loop; the stop event is
                        // logged and the file closed after it.
                        break;
                    }
                }
            }
        }

        trace.trace("Logging a server stop event");
        process(new ServerStop());

        trace.trace("Closing log file");
        logFile.close();

        trace.log("Log Writer stop working");
        trace.stop("Log Writer thread is stopping...");
        // Cleared so getInstance creates a new writer after this one has stopped.
        logWriter = null;
    }

    /**
     * Flushes all events produced up to this point
     */
    public synchronized void flush(boolean stop) throws SlmException
    {
        trace.entry("flush()");
        try
        {
            // Once a stopping flush was accepted, every later flush fails with CODIF4001E, as the
            // thread will not read further markers.
            if (ending) throw new SlmException("CODIF4001E");
            // Set before queueing, so a second stop request while the first is still pending is
            // refused too.
            ending = stop;
            Marker marker = new Marker(stop);
            logQueue.writeAndWait(marker);
            trace.trace("Waiting for marker notification");
            synchronized (marker)
            {
                while (!marker.isClosed()) marker.wait();
            }
            trace.trace("Marker notification received");
        }
        catch (QueueException e)
        {
            throw new SlmException("CODIF4001E");
        }
        catch (InterruptedException e1)
        {
            throw new SlmException("CODIF4001E");
        }
        trace.exit("flush()");
    }

    /**
     * Logs an event
     */
    private void process(Event event)
    {
        trace.trace("Processing next event...");

        // Action 0 writes to the log file, flushing each event at once; action 1 sends mail.
        if (event.hasAction(0))
        {
            trace.trace("Processing log action...");
            logFile.println(event.toString() + CRLF);
            logFile.flush();
        }

        // mailNotificationEnabled is never set to true in this class, so mail is sent only if it
        // is changed.
        if (event.hasAction(1) && mailNotificationEnabled)
        {
            trace.trace("Processing mail action...");
            List receiversAddress = getMailReceiversByEvent(event);
            
            // The configured recipient is added to every mailed event, on top of the event's own
            // receivers.
            if (recipientEmailAddress != null)
            	receiversAddress.add(recipientEmailAddress);
            
            EmailAddress[] receivers = new EmailAddress[receiversAddress.size()];
            
            receiversAddress.toArray(receivers);
            
            // we send an event mail only if there is at least
            // one recipient
            
            if (receivers.length > 0)
            {
            	String mailSubject = event.getMailSubject();

            	//the mail body content is wrapped with mail header and footer
            	StringBuffer mailBody = new StringBuffer();
            	mailBody.append(event.getMailStart());
            	mailBody.append(event.getMailBody());
            	mailBody.append(event.getMailEnd());
            	
            	try { 
            		trace.trace("Sending e-mail for event notification...");
            		trace.data("Sender address={0}, receiver addresses={1}", new Object[] {senderEmailAddress, receiversAddress});
            		// Send failures are only logged; the event is already in the log file and is
            		// not retried.
            		mailSender.engine(senderEmailAddress, receivers, null, null, mailSubject, mailBody.toString());
            	} catch (CmnException e)
            	{
            		trace.log("Common exception during the sending of the mail - error code = " + e.getErrorCode());
            	}
            }
        }
    }

    /**
     * Retrieves sender mail address from the system properties
     *
     * @return mailSender, or null if the configured address is not valid
     */
    
    private EmailAddress getSenderEmailAddress()
    {
    	trace.entry("getSenderEmailAddress()");
    	EmailAddress mailSender = null;
    	
        String sSender = SlmSystem.getInstance().getProperty("mailSender");
        
        // On an invalid address this returns null and skips trace.exit, so the trace entry is left
        // unmatched.
        if (isValidEmailAddres(sSender))
        {
        	String host = null;
        	
        	try
        	{        	
        		// The local host name is appended to the display name so mail shows which server
        		// sent it; without it the plain resource text is used.
        		host = InetAddress.getLocalHost().getHostName();
        	}
        	catch (UnknownHostException e)
        	{
        		host = null;
        	}
        	
        	String displayName = LogHandler.getResource("mail.sender");
        	
        	if (host != null)
        		displayName += " " + host;
        		
        	mailSender = new EmailAddress(sSender, displayName);
        	
        	trace.data("Loaded sender e-mail address={0}", mailSender);
        	trace.exit("getSenderEmailAddress()");
        }
        else
        {
        	trace.debug("Invalid sender e-mail address");
	        trace.data("Invalid sender=" + sSender);
        }
        
    	return mailSender;
    }
    
    private EmailAddress getRecipientEmailAddress()
    {
    	trace.entry("getRecipientEmailAddress()");
    	EmailAddress mailRecipient = null;
    	
        String sRecipient = SlmSystem.getInstance().getProperty("mailRecipient");
        
        if (isValidEmailAddres(sRecipient))
        {        	
        	mailRecipient = new EmailAddress(sRecipient, "");
        	
        	trace.data("Loaded recipient e-mail address={0}", mailRecipient);
        	trace.exit("getRecipientEmailAddress()");
        }
        else
        {
        	trace.debug("Invalid recipient e-mail address");
	        trace.data("Invalid recipient =" + sRecipient);
        }
        
    	return mailRecipient;
    }
    
    /**
    * Re-load root e-mail address list
    */
    public void reloadRootAddress()
    {
    	trace.entry("reloadRootAddress()");
    	trace.trace("Re-loading root e-mail address...");
    	
    	if (mailSender != null)
    	{
			// Locks on the sender so getMailReceiversByEvent never sees the root and SRM addresses
			// half updated.
			synchronized (mailSender)
			{
				// set root e-mail address
				List rootEmailAddressTmp = getMailReceivers(null, new int[]{1}, null);
				// A third address beyond index 1 is ignored; an empty or null result keeps the
				// previous root addresses.
				if (rootEmailAddressTmp != null && !rootEmailAddressTmp.isEmpty())
        		{
	                rootEmailAddress = (EmailAddress) rootEmailAddressTmp.get(0);
	                if (rootEmailAddressTmp.size() == 2) 
	                	rootEmailAddress2 = (EmailAddress) rootEmailAddressTmp.get(1);
        		}
		        // set SRM emails addresses
        		systemResourceManagerEmailAddress = getMailReceivers(null
						, new int[]{2, 6}, null);
			}
    	}
    	
    	trace.exit("reloadRootAddress()");
    }

    
    private List getMailReceivers(String customerName, int[] profileIds, Event event)
    {
    	trace.entry("getMailReceivers()");

    	if (trace.isTraceable(8))        
        {
        	trace.jdata("getMailReceivers", "customerName=" + customerName);
        	trace.jdata("getMailReceivers", "profileIds=" + ArrayToString.arrayToString(profileIds));
        }

    	// Always returns a new, empty, modifiable list, whatever the arguments; callers may add to
    	// it.
    	List mailReceiversByCustomerName = new ArrayList();
    	
        trace.exit("getMailReceiversByCustomer()");
        return mailReceiversByCustomerName;
    }
    
    //method used to define the appropriate e-mail receivers on the basis 
    //of the type of event which received 
    private List getMailReceiversByEvent(Event event)
    {
    	List receiversAddress = new ArrayList();
    	
    	//if the event is of the EventCustomer type it is sent to the e-mail addresses defined for the 
    	//particular customer to whom the event is correlated
    	if (event instanceof EventCustomer)
    	{
    		// Customer events use only the customer lookup and never get the SRM or root
    		// addresses.
    		return getMailReceivers(((EventCustomer)event).getCustomerName(), event.getProfileNotification(), event);
    	}
    	
    	//for all the other types of events we send the same email to all the defined receivers
    	if (mailSender != null)
    	{
			synchronized (mailSender)
			{
				//add System Resource Manager e-mail address. These will receive all server's emails
				if (systemResourceManagerEmailAddress != null)
					receiversAddress.addAll(systemResourceManagerEmailAddress);

				if (rootEmailAddress != null)
					receiversAddress.add(rootEmailAddress);
				//root e-mail address number 2
				if (rootEmailAddress2 != null)
					receiversAddress.add(rootEmailAddress2);
			}
    	}
    	
    	return receiversAddress;
    }
    
    /**
     * Checks whether a string looks like a mail address
     * 
     * @param address - the mail address to verify
     * @return true if the string is a mail address false otherwise
     */
    static boolean isValidEmailAddres(String address)
    {
    	// Only checks that the text is not blank and has '@' after the first character; "a@"
    	// passes, "@a" does not.
    	if (address == null || address.trim().equals("") || address.indexOf('@') <= 0)
    		return false;
    	return true;
    }

    /**
     * Queued by flush(); the log thread notifies it once the
     * events written before it have been processed
     */
    private class Marker
    {
        private boolean stop;
        private boolean closed;

        public Marker(boolean stop)
        {
            this.stop = stop;
            closed = false;
        }

        public boolean isStop()
        {
            return stop;
        }

        public boolean isClosed()
        {
            return closed;
        }

        public void close()
        {
            closed = true;
        }
    }
}
