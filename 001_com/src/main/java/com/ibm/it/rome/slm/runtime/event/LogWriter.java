package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.mail.EmailAddress;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.mail.SlmSender;
import com.ibm.it.rome.slm.runtime.data.Administrator;
import com.ibm.it.rome.slm.runtime.data.AdministratorHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.update.EventUpdate;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * LogWriter  provides a single log file  for all logged events,
 * and forwards them by e-mail or to the central server when requested.
 * <p>
 * <b>Notice</b>: This class is a singleton.
 *
 */
public class LogWriter extends Thread {

  /* --------------------------------------   CLASS ATTRIBUTES   -------------------------------------- */

  /** Line separator of the platform */
  private static final String CRLF = System.getProperty("line.separator", "\r\n");

  /** The one and only object for this class */
  private static LogWriter logWriter = null;

  /* --------------------------------------   INSTANCE ATTRIBUTES  -------------------------------------- */

  /** Whether usage events must be uploaded to central server */
  private boolean upload;
  
  /** Whether the server is going to shut down */
  private boolean ending;
  
  /** File used for logging events */
  private CyclingPrintWriter logFile;
  
  /** Sender address for e-mail notification */
  private EmailAddress mailFrom;
  
  /** Recipient address array for e-mail notification */
  private EmailAddress [] mailTo;
  
  /** Display name prefix of the e-mail sender */
  private String mailSender;
  
  /** email header, footer and signature */
  private String mailStart, mailEnd, mailSignature;
  
  /** Name of the runtime system */
  private String runtimeName;
  
  /** Object used for sending messages by e-mail */
  private SlmSender sender;
  
  /** Agent server system parameters */
  private SlmSystem system;
  
  /** Standard feeder for tracing */
  private TraceHandler.TraceFeeder trace;
  
  /** Queue manager */
  private QueueManager queueManager;
  
  /** Queue group */
  private QueueGroup logGroup;
  
  /** Queue used for gathering loggable events */
  private Queue logQueue;
  
  /** Usage events waiting to be uploaded */
  private List waiting;
  
  /**
   * Returns the unique instance of this class.
   * If it is not already created, just creates it
   *
   * @return the unique instance of this class
   * @exception SlmException if initialization fails
   */
  public static synchronized LogWriter getInstance() throws SlmException {
    // The check and the assignment sit under the class lock, so concurrent callers never build two
    // writers.
    if(logWriter == null)
      logWriter = new LogWriter();
    return logWriter;
  }

  /**
   * LogWriter constructor does internal initialization
   *
   * @exception SlmException if log file access error
   */
  private LogWriter() throws SlmException {

    // Initializes queue access
    try {
      // The trace feeder is created first because every later step traces its progress.
      trace = new TraceHandler.TraceFeeder(this);
      queueManager = QueueManager.getInstance();
      logGroup = queueManager.getQueueGroup("LogGroup");
      trace.trace("Connecting to log queue");
      logQueue = logGroup.getQueue("LogQueue");
      trace.trace("Opening log file");
      // Events go to a cycling file in the log directory; the size, count and comment arguments
      // are passed through to CyclingPrintWriter as they stand.
      logFile = new CyclingPrintWriter(SlmRoot.getInstance().getLogFileLocation(), "event", ".log", 1024, 10, false, "#");
      
      // Initializes server references
      trace.trace("Initializing resources");
      // Usage events queue here until sendWaiting hands them on; only the writer thread touches
      // this list.
      waiting = new ArrayList();
      system = SlmSystem.getInstance();
      sender = new SlmSender();
      ending = false;

      // Gets mail sections
      trace.trace("Getting mail start/end sections");
      mailSender = LogHandler.getResource("mail.sender");
      mailStart = LogHandler.getResource("mail.start");
      mailEnd = LogHandler.getResource("mail.end");
      mailSignature = LogHandler.getResource("mail.signature");
     
      // Gets host name of the runtime
      runtimeName = InetAddress.getLocalHost().getHostName();
      
      // Resolve e-mail sender and recipient addresses
      trace.trace("Loading e-mail sender and recipients");
      String address = system.getProperty("mailSender");
      String name = mailSender + " " + runtimeName;
      // A missing, blank or '@'-less sender address leaves mailFrom null, and process then sends
      // no mail at all.
      if(isEmail(address)) mailFrom = new EmailAddress(address, name);
      else mailFrom = null;
      // Recipients are loaded from the database here; they may be reloaded later from other
      // threads.
      reloadRecipients();
      
      // Other system parameters
      upload = (new Boolean(system.getProperty("uploadUsageEvents"))).booleanValue();
      
    // Handle errors
    } catch(FileNotFoundException e) {
      // Each failure is rethrown as the same error 4000 naming this class, so callers cannot tell
      // file, host and property failures apart.
      Object [] element = {getClass().getName()};
      throw new SlmException(4000, null, element);
    } catch(IOException e) {
      Object [] element = {getClass().getName()};
      throw new SlmException(4000, null, element);
    } catch(SlmException e) {
      Object [] element = {getClass().getName()};
      throw new SlmException(4000, null, element);
    } // try
  }
  
  /**
   * Causes the calling thread to wait until all events in the input queue have been processed and the log file has been flushed. 
   *
   * <p>The method builds a special object (called Marker) and put it in the queue.
   * When the log writer finds this object it closes it.
   * The requesting thread waits until all waiting objects are closed.
   *
   * Note: This method does not actually removes events nor even closes the queue.
   * Simply waits until all past events are processed and all usage information
   * have been sent to the central server.
   *
   * @param ending true is the server is going to shut down
   * @exception SlmException if the writer is already ending or the queue access fails
   */
  public synchronized void flush(boolean ending) throws SlmException {
    try {
      // Once a flush has asked for shutdown, every later flush is refused with 4001.
      if(this.ending)
        throw new SlmException(4001);
      // The flag is set before the marker is queued so no second shutdown request can slip in
      // while this one waits.
      this.ending = ending;
      Marker marker = new Marker(ending);
      // The marker goes behind every event already queued, so it is reached only after they have
      // all been processed.
      logQueue.writeAndWait(marker); // throws QueueException
      // The loop guards against spurious wakeups; close and notify happen under this same monitor
      // in run.
      synchronized(marker) {
        while(!marker.isClosed()) marker.wait();
      }
    } catch(QueueException e) {
      throw new SlmException(4001);
    } catch(InterruptedException e) {
      throw new SlmException(4001);

    // Note: do not close the queue !!! It must be open for subsequent events.
    }
  }

  /**
   * Returns true if a valid e-mail address
   *
   * @param address the address to process
   * @return true if a valid e-mail address
   */
  private boolean isEmail(String address) {
    // The '@' must appear after the first character; "@host" and an empty or blank string are
    // rejected.
    return(address != null && !address.trim().equals("") && address.indexOf('@') > 0);
  }

  /**
   * Processes next event for logging purposes
   *
   * @param event the event to be processed
   */
  private void process(Event event) {
    // Action 0 means write to the log file, flushed at once so a crash loses no logged line.
    if(event.hasAction(0)) {
      logFile.println(event.toString(0) + CRLF);
      logFile.flush();
    }
    // Action 1 events are kept for upload only when uploadUsageEvents is true; otherwise they are
    // dropped.
    if(event.hasAction(1) && upload)
      waiting.add(event);
    // Action 2 means e-mail; a sending failure is only traced so logging goes on.
    if(event.hasAction(2)) try {
      String subject = event.getName();
      // String.valueOf turns a missing start section into the text "null" instead of failing.
      StringBuffer body = new StringBuffer(String.valueOf(mailStart));
      body.append(CRLF).append(CRLF);
      body.append(event.getMessage()).append(CRLF).append(CRLF);
      body.append(event.toString(2)).append(CRLF).append(CRLF);
      body.append(mailEnd).append(CRLF).append(mailSignature).append(" ").append(runtimeName);
      // The sender lock keeps mailTo from being swapped by reloadRecipients in the middle of a
      // send.
      synchronized(sender) {
        // No mail goes out without both a sender and at least one recipient.
        if(mailFrom != null && mailTo != null)
          sender.engine(mailFrom, mailTo, null, null, subject, body.toString());
      }
    } catch(CmnException e) {
      trace.trace("Attempt to send e-mail failed");
    }
  }
  
  /**
   * Reloads e-mail recipients from users with notification flag set to TRUE.
   * Put also system administrator if e-mail set in server parameter.
   *
   * @exception SlmException if load error
   */
  public void reloadRecipients() throws SlmException {
    Transaction t = new Transaction();
    List list = new ArrayList();
    try {
      AdministratorHandler obj = new AdministratorHandler(t);
      // Only administrators flagged for notification with a valid-looking address are added.
      ResultIterator rs = obj.loadNotifiedAdministrators();
      while(rs.hasNext()) {
        Administrator administrator = (Administrator)rs.next();
        String address = administrator.getEmailAddress();
        String name = administrator.getCompleteName();
        if(isEmail(address)) list.add(new EmailAddress(address, name));
      } // while
      rs.close();
      t.commit();
      // The system recipient is added last, without a display name.
      String address = system.getProperty("mailRecipient");
      if(isEmail(address)) list.add(new EmailAddress(address));
      synchronized(sender) {
        int nbr = list.size();
        // An empty list leaves mailTo null rather than an empty array, which process treats as no
        // recipients.
        if(nbr > 0) mailTo = new EmailAddress[nbr];
        else mailTo = null;
        for(int i = 0; i < nbr; i++)
          mailTo[i] = (EmailAddress)list.get(i);
      }
      
    // Handle errors
    } catch(SlmException e) {
      // On a load failure the transaction is rolled back and the old recipient array is kept.
      t.rollback();
    }
  }

  /**
   * Logs events in the log queue.
   * Waits forever until events are present in the queue.
   *
   * <ul>
   * <li>Whenever an event is found in the queue, the method first processes it
   * (logging and/or e-mailing may happen) and then continues reading the
   * queue.
   * <li>Whenever a log writer marker object is found, the method sends waiting
   * usage events to the server using EventUpdate class and then closes it.
   * </ul>
   */
  public void run() {
    setName("LogWriter");
    Object element;
    Marker marker;
    trace.trace("Start working");
    trace.trace("Logging a server start event");
    // The start event is written before the queue is read, so it is the first line of each run.
    process(new ServerStart());
    while(true) try {
      element = logQueue.readAndWait();
      if(element instanceof Event) {
        process((Event)element);
        // Usage events are sent in batches of at least 200 during normal traffic.
        sendWaiting(200);
      } else if (element instanceof Marker) {
        // A marker tries to send every waiting event before the flush caller is released.
        marker = (Marker)element;
        try {
          sendWaiting(1);
        } catch(RuntimeException e) {
          trace.debug("UNEXPECTED ERROR IN LOG WRITER : " + e.getMessage());
          trace.error(e);
        }
        synchronized(marker) {
          // The marker is closed before notify so the waiting thread sees closed as true when it
          // wakes.
          marker.close();
          marker.notify();
        } // synchronized
        // Only a shutdown marker ends the loop; any other error is traced and reading goes on.
        if(marker.isStop()) break;
      } // if
    } catch(Throwable e) {
      trace.debug("UNEXPECTED ERROR IN LOG WRITER : " + e.getMessage());
      trace.error(e);
    } // while..try
    trace.trace("Logging a server stop event");
    process(new ServerStop());
    trace.trace("Closing log file");
    logFile.close();
    trace.trace("Stop working");
    // Clearing the singleton lets getInstance build a fresh writer after shutdown.
    logWriter = null;
 }

  /**
   * Sends waiting usage data entries to central server
   * 
   * @param limit the minimum number of waiting events required for sending
   */
  private void sendWaiting(int limit) {
    // With limit 1 an empty list is skipped, so no empty batch is ever sent.
    if(waiting.size() >= limit) {
      trace.trace("Size of log queue: {0}", logQueue.getSize());
      new EventUpdate().sendEvents(waiting, 0, false);
      waiting.clear();
    }  
  }

  /**
   * Nested class for building a special queue element in order to know
   * when all previous event have been processed
   */
  private class Marker {
    
    /** Whether the server is going to shut down */
    private boolean stop;
    
    /** Whether the waiting thread may be signaled */
    private boolean closed;
    
    /**
     * Constructor
     * @param stop whether the server is going to shut down
     */
    public Marker(boolean stop) {
      // A stop marker makes run leave its loop once the marker is closed.
      this.stop = stop;
      closed = false;
    }
    
    /** If blocked thread can be signaled */
    public void close() {
      closed = true;
    }
    
    /**
     * Returns true if blocked thread can be signaled
     * @return true if blocked thread can be signaled
     */
    public boolean isClosed() {
      return closed;
    } 
 
    /** 
     * Returns true is the server is going to shut down
     * @return true is the server is going to shut down
     */
    public boolean isStop() {
      return stop;
    }
 }
}
