package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.CyclingFileOutputStream;
import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.mail.EmailAddress;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.mail.SlmSender;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/** 
 * Writes log file and send e-mail with system events
 * 
 */

public class LogWriter extends Thread {

  // Lookup the platform name to construct the CRLF constant
	private static final String CRLF;
	static {
		// Falls back to CRLF when the property is absent or a SecurityManager refuses to read it,
		// so CRLF is never null.
		String tmpCrlf = null;
		try {
			tmpCrlf = System.getProperty("line.separator", "\r\n");
		} catch( SecurityException securExc ) { }
		// ignore
		if( tmpCrlf == null ) tmpCrlf = "\r\n";
		CRLF = tmpCrlf;
	}
  
  /** Singleton instance of LogWriter */
  private static LogWriter logWriter = null;
  
  /** The manager of all queues */
  private QueueManager queueManager;
  
  /** The group where these queues live */
  private QueueGroup logGroup;
  
  /** The queue that queues all the events */
  private Queue logQueue;
  
  /** The file stream of the log file */
  private CyclingPrintWriter logFile;
  
  /** Flag that enables the e-mail notification */
  private boolean mailNotificationEnabled = false;
  
  /** Flag that defines the end of the log writer job 
   * (for synchronization) */
  private boolean ending;
  
  /** Root e-mail address */
  private EmailAddress rootEmailAddress = null;
  
  /** Sender mail address */
  private EmailAddress senderEmailAddress = null;
  
  /** Recipient mail address */
  private EmailAddress recipientEmailAddress = null;
  
  /** Object used to send e-mail messages */
  private SlmSender mailSender = null;
  
  /** Trace handler */
  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
  
  /** Marker that is used to closing events */
  private class Marker {
    /**
     * True only for the final marker, queued by flush(true); it makes run() leave its loop after
     * waking the caller.
     */
    private boolean stop;
    /**
     * Set by the writer thread under the marker's monitor; the waiting caller loops on it, so a
     * spurious wakeup does not release it early.
     */
    private boolean closed;
    public Marker(boolean stop) {
      this.stop = stop;
      closed = false;
    }
    public boolean isStop() {
      return stop;
    }
    public boolean isClosed() {
      return closed;
    }
    /** Marks the marker closed and wakes the caller waiting on it. */
    public synchronized void close() {
      closed = true;
      notify();
    }
  }
  
  /** Constructor of this class.<br>
   * Initialize queue system and log file. */
  private LogWriter() throws SlmException {
    // Building this opens the event log file and looks up mail settings; only getInstance() should
    // call it, so there is one writer per process.
    trace.entry("LogWriter constructor");
    
    try {
      queueManager = QueueManager.getInstance();
      trace.trace("Connecting to log group");
      logGroup = queueManager.getQueueGroup("LogGroup");
      trace.trace("Connecting to log queue");
      logQueue = logGroup.getQueue("LogQueue");
      trace.trace("Opening log file");
      // Rolls over at 1024 with up to 10 files named event*.log under the configured log location.
      logFile = new CyclingPrintWriter(
          new CyclingFileOutputStream(
              SlmRoot.getInstance().getLogFileLocation()+"event",
              "event", ".log", 1024, 10, false, "-"));
      
      // create the object that sends e-mails
      trace.trace("Initializing e-mail sender...");
      try {
        // An SlmException here only turns mail off; the log file still works and the constructor
        // still succeeds.
        mailSender = new SlmSender();
      } catch(SlmException exc) {
        trace.trace("Could not initialize the e-mail sender...");
      }  
      
      ending = false;
      
      if( mailSender != null ) {
        // check the sender address
        trace.trace("Getting the sender e-mail address");
        // Mail notification is enabled only when both a sender object and a valid sender address
        // exist; the recipient and root address are optional.
        senderEmailAddress = getSenderEmailAddress();
        // if valid sender address, continue
        if( senderEmailAddress != null ) {
          mailNotificationEnabled = true;
          trace.log("The e-mail notification system is enabled");
          trace.trace("Getting the recipient e-mail address");
          recipientEmailAddress = getRecipientEmailAddress();
          // Root address is always read and written under the mailSender lock, so a
          // reloadRootAddress() on another thread is seen in full.
          synchronized(mailSender) {
            rootEmailAddress = loadRootEmailAddress();
          }
        } else {
          trace.log("The e-mail notification system is NOT enabled");
          trace.log("e-mail sender address missing");
        }
      } else {
        trace.log("The e-mail notification system is NOT enabled");
        trace.log("SMTP server missing or does not identify a valid mail server");
      }
    } catch(FileNotFoundException exc) {
      trace.log("FileNotFoundException during LogWriter start");
      Object args[] = {getClass().getName()};
      throw new SlmException("CODIF4000E", null, args);
    } catch(IOException exc) {
      trace.log("IOException during LogWriter start");
      Object args[] = {getClass().getName()};
      throw new SlmException("CODIF4000E", null, args);
    }
    
    trace.exit("LogWriter constructor");
  }
  
  /** Get the unique instance of the LogWriter and open system event file.<br>
   * @return Instance of LogWriter
   * @exception SlmException Can not open system event file */
  public static synchronized LogWriter getInstance() throws SlmException {
    // The instance is cleared again at the end of run(), so after a stop a later call builds a
    // fresh writer and reopens the file.
    if( logWriter == null ) logWriter = new LogWriter();
    return logWriter;
  }
  
  /** System event file max size setter */
  public void setLogFileSize(int size) {
    logFile.setMaxSize(size);
  }
  
  /** Log writer re-initialization method
   * @param prop properties from which to read parameters
   * @return true if initialization went fine, false otherwise */
  public boolean reload(Properties prop) {
    // A missing eventFileSize keeps the current size and still returns true; only a non-numeric
    // value returns false.
    boolean restart = true;
    
    String str = prop.getProperty("eventFileSize");
    if( str != null ) {
      try {
        setLogFileSize(Integer.valueOf(str.trim()).intValue());
      } catch(NumberFormatException exc) {
        restart = false;
      }
    }
    return restart;
  }
  
  /** Serves the incoming events while they are coming. */
  public void run() {
    setName("LogWriter");
    trace.start("Log Writer thread is starting...");
    
    trace.log("Start working");
    trace.trace("Logging a server start event");
    // The start event is written on the writer thread before any queued event, so it is always the
    // first entry.
    process(new ServerStart());
    
    Marker stopMarker = null;
    while( true ) {
      Object queueEntry = null;
      
      try {
        queueEntry = logQueue.readAndWait();
        
        // A Marker only forces a flush; other object types are read and dropped.
        if( queueEntry instanceof Event ) process((Event) queueEntry);
        else if( queueEntry instanceof Marker ) logFile.flush();
      } 
      catch(Exception exc) {
        trace.log("UNEXPECTED ERROR IN LOG WRITER : " + exc.getMessage());
        trace.error(exc);
      }
      catch(Throwable exc) {
        System.err.println("UNEXPECTED ERROR IN LOG WRITER : " + exc.getMessage());
        trace.log("UNEXPECTED ERROR IN LOG WRITER : " + exc.getMessage());
        trace.error(exc);
        SlmInit.halt(this);
      }
      finally {
        // The waiting caller is released in finally, so flush() returns even if processing this
        // entry threw.
        if( queueEntry instanceof Marker ) {
          Marker marker = (Marker) queueEntry;
          // Only a stop marker ends the loop; anything queued behind it is never read.
          // Its caller is woken after the writer has closed down.
          if( marker.isStop() ) {
            stopMarker = marker;
            trace.trace("Exit from while true cycle");
            break;
          }
          trace.trace("Notifying waiting thread");
          marker.close();
        }
      }
    }
    
    try {
      trace.trace("Logging a server stop event");
      // Stop event and file close run on this thread after the loop, so they follow every event
      // queued before the stop marker.
      process(new ServerStop());
      trace.trace("Closing log file");
      logFile.close();
      trace.log("Log Writer stop working");
      trace.stop("Log Writer thread is stopping...");
    } finally {
      // Cleared under the class lock that getInstance() uses, before the stop caller is woken.
      synchronized(LogWriter.class) {
        logWriter = null;
      }
      trace.trace("Notifying waiting thread");
      stopMarker.close();
    }
  }
  
  /** Allows the waiting for threads to be blocked and woken up
   * while the closure of this writer happens.
   * @param stop If true, this is the final flush and the writer should close. 
   * @exception SlmException if log writer was already closed */
  public synchronized void flush(boolean stop) throws SlmException {
    // Blocks the caller until the writer thread has reached this marker, so every event queued
    // earlier has been processed.
    trace.entry("flush()");
    try {
      // Once a stop flush has been requested, every later flush fails, since no thread remains to
      // wake its caller.
      if( ending ) throw new SlmException("CODIF4001E");
      else ending = stop;
      
      Marker marker = new Marker(stop);
      // Synchronized on this, so concurrent flush calls are serialized and only one marker is
      // pending at a time.
      logQueue.writeAndWait(marker);
      
      trace.trace("Waiting for marker notification");
      synchronized(marker) {
        while( !marker.isClosed() ) marker.wait();
      }
      trace.trace("Marker notification received");
    } catch(QueueException exc) {
      throw new SlmException("CODIF4001E");
    } catch(InterruptedException exc) {
      throw new SlmException("CODIF4001E");
    }
    
    trace.exit("flush()");
  }
  
  /** Processes the arrived event.
   * Can write the event to the system event file and/or
   * send an e-mail containing the event. */
  private void process(Event event) {
    trace.trace("Processing next event...");
    // action 0: write to the log file
    if( event.hasAction(0) ) {
      trace.trace("Processing log action...");
      // Flushed after every write so entries reach the file even if the process dies before close.
      logFile.println(event.toString() + CRLF);
      logFile.flush();
    }
    // action 1: send an e-mail
    if( event.hasAction(1) && mailNotificationEnabled ) {
      trace.trace("Processing mail action...");
      // get all receivers of this event
      List receiverList = getMailReceiversByEvent(event);
      
      if( recipientEmailAddress != null ) receiverList.add(recipientEmailAddress);
      
      EmailAddress[] mailTo = new EmailAddress[receiverList.size()];
      receiverList.toArray(mailTo);
      
      // if some receivers
      if( mailTo.length > 0 ) {
        String subject = event.getMailSubject();
        StringBuffer mailText = new StringBuffer();
        mailText.append(event.getMailStart());
        mailText.append(event.getMailBody());
        mailText.append(Event.getMailEnd());
        
        try {
          trace.trace("Sending e-mail for event notification...");
          trace.data("Sender address={0}, receiver addresses={1}", new Object[] {senderEmailAddress, receiverList});
          mailSender.engine(senderEmailAddress, mailTo, null, null, subject, mailText.toString());
        } catch(CmnException e) {
          trace.log("Common exception during the sending of the mail - error code = " + e.getErrorCode());
        }
      }
    }
  }
  
  /** Return the sender e-mail address
   * @return sender e-mail address
   * @see com.ibm.it.rome.common.mail.EmailAddress */
  private EmailAddress getSenderEmailAddress() {
    trace.entry("getSenderEmailAddress()");
    EmailAddress eAdd = null;
    
    // get e-mail from the correct property 
    String sender = (SlmSystem.getInstance()).getProperty("mailSender");
    if (isValidEmailAddres(sender)) {
    	
    	String hostName = null;
    	try {
    		hostName = InetAddress.getLocalHost().getHostName();
    	} catch(UnknownHostException exc) { } // ignore
    	
    	String senderText = LogHandler.getResource("mail.sender");
    	
    	// Without a resolvable local host the display name is just the resource text.
    	if( hostName != null ) senderText += " " + hostName;   	
    	
    	// Returns null when the mailSender property fails the simple check, which disables mail
    	// for the whole run.
    	eAdd = new EmailAddress(sender, senderText);
        trace.data("Loaded sender e-mail address={0}", eAdd);
        trace.exit("getSenderEmailAddress()");
    } else {
        trace.debug("Invalid sender e-mail address");
        trace.data("Invalid sender=" + sender);
    }
    return eAdd;
  }
  
  /** Return the recipient e-mail address
   * @return recipient e-mail address
   * @see com.ibm.it.rome.common.mail.EmailAddress */
  private EmailAddress getRecipientEmailAddress() {
    trace.entry("getRecipientEmailAddress()");
    EmailAddress eAdd = null;
    
    // get e-mail from the correct property 
    String recipient = (SlmSystem.getInstance()).getProperty("mailRecipient");
    if (isValidEmailAddres(recipient)) {
    	eAdd = new EmailAddress(recipient, "");
        trace.data("Loaded recipient e-mail address={0}", eAdd);
        trace.exit("getRecipientEmailAddress()");
    }  else {
        trace.debug("Invalid recipient e-mail address");
        trace.data("Invalid recipient =" + recipient);
    }
    return eAdd;
  }
  
  /** Return the root e-mail address 
   * @return root e-mail address
   * @see com.ibm.it.rome.common.mail.EmailAddress */
  private EmailAddress loadRootEmailAddress() {
    trace.entry("loadRootEmailAddress()");
    trace.trace("Retrieving from database the root e-mail address");
    EmailAddress eAdd = null;
    String rMail = null;
    String esb = null;
    String semail = null;
    Administrator a1;
    try {
      a1 = new Administrator();
      // Administrator with id 1 is treated as root; any load failure gives a null root address
      // rather than failing.
      a1.load(1L);
    } catch (SlmException e) {
      trace.log("Slm Exception during getRootMail method: cannot retrieve root email address");
      e.formatMessages(Locale.US);
      return null;
    }
    rMail = a1.getEmailAddress();
    
    // get the e-mail sender
    if (a1.getMiddleName() !=null)
      esb = a1.getFirstName() + " " + a1.getMiddleName() + " " + a1.getLastName();
    else
      esb = a1.getFirstName() + " " + a1.getLastName();
    
    if (isValidEmailAddres(rMail)) {
      // The display name comes from the administrator's names even if some are null, since
      // concatenation turns null into "null".
      semail = esb;
      eAdd = new EmailAddress(rMail, semail);
      trace.data("Loaded root e-mail address={0}", eAdd);
      trace.exit("loadRootEmailAddress()");
    } else {
      trace.debug("Invalid e-mail root address");
      trace.data("Invalid root address="+rMail);
    }
    return eAdd;
  }
  
  /** Re-load from database the root e-mail address */
  public void reloadRootAddress() {
    trace.entry("reloadRootAddress()");
    // doesn't re-load if there is no mail sender
    trace.trace("Re-loading root e-mail address...");
    if( mailSender != null ) {
      synchronized(mailSender) {
        rootEmailAddress = loadRootEmailAddress();
      }
    }
    trace.exit("reloadRootAddress()");
  }
  
  /** Return the root e-mail address 
   * @return root e-mail address
   * @see com.ibm.it.rome.common.mail.EmailAddress */
  private EmailAddress getRootEmailAddress() {
    trace.entry("getRootEmailAddress()");
    EmailAddress eAdd = null;
    // doesn't return root e-mail address if there is no mail sender
    if( mailSender != null ) {
      synchronized(mailSender) {
        eAdd = rootEmailAddress;
      }
    }
    trace.exit("getRootEmailAddress()");
    return eAdd;
  }
  
  /** Return a list of EmailAddress for the specified customer
   * @return List of EmailAddress for the specified customer */
  private List getMailReceiversByCustomer(long ciId) {
    trace.entry("getMailReceiversByCustomer()");
    trace.trace("Getting list of e-mail receivers by customer ...");
    trace.data("Customer id=" + ciId);
    
    List customerMailReceivers = new ArrayList();
    AdministratorHome a2Home = new AdministratorHome();
    List cistmp = new ArrayList();
    String esb, aemail;
    EmailAddress eAdd;
    
    try {
      Administrator a1 = new Administrator();
      // Ids are copied out first so the enumeration is drained before the loads below run.
      Enumeration custiens = a2Home.findNotificatedByCustomer(ciId);
      while( custiens.hasMoreElements() ) {
        cistmp.add(custiens.nextElement());
      }
      
      // get all administrators for this customer
      for( int i=0; i<cistmp.size(); i++ ) {
        // One Administrator object is reused; each load replaces its fields, and each address is
        // built before the next load.
        a1.load(((Long) cistmp.get(i)).longValue());
        aemail = a1.getEmailAddress();
        if (isValidEmailAddres(aemail)) {
          if (a1.getMiddleName() != null)
            esb = a1.getFirstName() + " " + a1.getMiddleName() + " " + a1.getLastName();
          else
            esb = a1.getFirstName() + " " + a1.getLastName();
          // build the e-mail and add to the list
          eAdd = new EmailAddress(aemail, esb);
          customerMailReceivers.add(eAdd);
        }
      }
    } catch (SlmException e) {
      trace.log("Slm Exception during getMailReceiversByCustomer method");
      // On failure the addresses gathered so far are still returned, so partial notification goes
      // out.
      e.formatMessages(Locale.US);
      return customerMailReceivers;
    }
    
    trace.exit("getMailReceiversByCustomer()");
    return customerMailReceivers;
  }
  
  /** Return a list of EmailAddress for an event.
   * (Include all customer's administrators and root) 
   * @return List of EmailAddress for an event */
  private List getMailReceiversByEvent(Event event) {
    if( event instanceof EventCustomer )
      return getMailReceiversByCustomer(((EventCustomer) event).getCustomerOid());
    else {
      List mailReceivers = new ArrayList();
      EmailAddress rAdd = getRootEmailAddress();
      // if the root mail is valid, add it
      if( rAdd != null ) mailReceivers.add(rAdd);
      return mailReceivers;
    }
  }
  
  /** Simple email address validator.<br>
   * @param addr e-mail address to validate
   * @return true if e-mail address is valid, false otherwise */
  static boolean isValidEmailAddres(String addr) {
    // Requires a non-blank string with '@' after the first character; e.g. "a@b" passes, "@b" and
    // "ab" fail.
    if (addr !=null && !addr.trim().equals("") && addr.indexOf('@')>0) {
      return true;
    } else {
      return false;
    }
  }
  
}
