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
import com.ibm.it.rome.slm.mail.SlmSender;
import com.ibm.it.rome.slm.runtime.data.Administrator;
import com.ibm.it.rome.slm.runtime.data.AdministratorHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.update.EventUpdate;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * This class is a thread responsible for retrieving events from the queue and
 * writing the relative information to the log file.
 */
public class LogWriter extends Thread {

    /**
     * Falls back to CRLF only when the platform supplies no line separator; every event line and
     * mail body uses this value.
     */
    private static final String CRLF = System.getProperty("line.separator", "\r\n");
    private static final String BLANK = " ";
    /**
     * Singleton slot; run() resets it to null on exit so a later getInstance() builds a fresh
     * writer.
     */
    private static LogWriter logWriter = null;
    /**
     * Set by flush(true) and never cleared, so only one stop request is ever accepted per
     * instance.
     */
    private boolean ending;
    // Log file
    private CyclingPrintWriter logFile;
    // E-mail sending data
    private EmailAddress mailFrom;
    private EmailAddress[] mailTo;
    private String mailSender;
    private String mailStart;
    private String mailEnd;
    private String mailSignature;
    private String runtimeName;
    private SlmSender sender;
    private SlmSystem system;
    // Tracing objects
    private TraceHandler.TraceFeeder trace;
    // Objects used to read log elements
    private QueueManager queueManager;
    private QueueGroup logGroup;
    private Queue logQueue;
    /**
     * Events flagged for action 1, held until sendWaiting() passes them to EventUpdate in a batch.
     */
    private List waiting;

    /**
     * All checked failures during setup are rethrown as the same CODIF4000E carrying this class
     * name; the original cause is dropped.
     */
    private LogWriter() throws SlmException {
        super();
        // Try to initialize the queue
        try {
            // Get instance for the tracing interface
            trace = new TraceHandler.TraceFeeder(this);
            // Obtain data to log
            queueManager = QueueManager.getInstance();
            logGroup = queueManager.getQueueGroup("LogGroup");
            trace.trace("Connecting to log queue");
            logQueue = logGroup.getQueue("LogQueue");
            // Initialize log file
            trace.trace("Opening log file");
            String location = SlmRoot.getInstance().getLogFileLocation();
            // Rolling event log in the configured log directory, built with a base name of
            // "event", a ".log" suffix and the sizes 1024 and 10; setLogFileSize() can change the
            // maximum size later.
            logFile = new CyclingPrintWriter(
                            new CyclingFileOutputStream(location + "event",
                                                        "event",
                                                        ".log",
                                                        1024,
                                                        10,
                                                        false,
                                                        "-"));
            // Initialize resources
            trace.trace("Initializing resources");
            waiting = new ArrayList();
            system = SlmSystem.getInstance();
            ending = false;
            // Mail sender
            trace.trace("Initializing e-mail sender ...");
            // A failing SlmSender leaves sender null, which turns off mail and the recipient list
            // but leaves file logging running.
            try
            {
                sender = new SlmSender();
            }
            catch (SlmException e)
            {
                sender = null;            
            }
            if (sender == null)
            {
                trace.log("The e-mail notification system is NOT enabled");
                trace.log("SMTP server missing or does not identify a valid mail server");
            }
            // Mail template sections
            trace.trace("Getting mail start/end sections");
            mailSender = LogHandler.getResource("mail.sender");
            mailStart = LogHandler.getResource("mail.start");
            mailEnd = LogHandler.getResource("mail.end");
            mailSignature = LogHandler.getResource("mail.signature");
            runtimeName = InetAddress.getLocalHost().getHostName();
            // Mail addresses
            trace.trace("Loading e-mail sender and recipients");
            String address = system.getProperty("mailSender");
            // Display name of the sender, the "mail.sender" resource followed by this host's name.
            String description = mailSender + BLANK + runtimeName;
            if (isEmail(address))
                mailFrom = new EmailAddress(address, description);
            else
            {
                // Give warning for the missing e-mail sender
                mailFrom = null;
                trace.log("The e-mail notification system is NOT enabled");
                trace.log("e-mail sender address missing");
            }
            // Runs last because it reads sender and system, both assigned above.
            reloadRecipients();
        } catch (FileNotFoundException e) {
            // Launch an exception
            Object values[] = new Object[]
            {
                this.getClass().getName()
            };
            throw new SlmException("CODIF4000E",
                            null,
                            values);
        } catch (IOException e) {
            // Launch an exception
            Object values[] = new Object[]
            {
                this.getClass().getName()
            };
            throw new SlmException("CODIF4000E",
                            null,
                            values);
        } catch (SlmException e) {
            // Launch an exception
            Object values[] = new Object[]
            {
                this.getClass().getName()
            };
            throw new SlmException("CODIF4000E",
                            null,
                            values);
        }
    }

    /**
     * Lazily creates the single writer; synchronized so that concurrent first calls cannot build
     * two writers.
     */
    public static synchronized LogWriter getInstance() throws SlmException {
        if (logWriter == null)
            logWriter = new LogWriter();
        return logWriter;
    }

    /**
     * Sets the maximum size of the log file.
     *
     * @param length File maximum length
     */
    public void setLogFileSize(int length) {
        logFile.setMaxSize(length);
    }

    /**
     * Reloads log writer parameters.
     *
     * @param properties Configuration properties
     * @return <code>true</code> if reload operation was successful
     */
    public boolean reload(Properties properties) {
        // A missing eventFileSize still counts as success; only a non-numeric value returns false,
        // and the size stays unchanged.
        boolean result = true;
        String value = properties.getProperty("eventFileSize");
        if (value != null) {
            try {
                setLogFileSize(Integer.valueOf(value.trim()).intValue());
            } catch (NumberFormatException e) {
                result = false;
            }
        }
        return (result);
    }

    /**
     * Consumer loop. It writes ServerStart first, then handles queue items until a stop marker
     * arrives, and writes ServerStop before closing the file.
     */
    public void run() {
        setName("LogWriter");

        Event event;
        Marker marker;

        trace.start("Log thread is starting");
        trace.log("Start working");
        // Log server start event
        trace.trace("Logging a server start event");
        process(new ServerStart());
        // Always loop until a stop marker is received
        while (true) {
            try {
                // Wait until a log event is received
                Object temp = logQueue.readAndWait();
                if (temp instanceof Event) {
                    event = (Event) temp;
                    // Batches up to 200 waiting events before forwarding them, so the forwarder is
                    // not called once per event.
                    process(event);
                    // Check if log events can be sent
                    sendWaiting(200);
                } else if (temp instanceof Marker) {
                    // A flush marker has been found, so wake up the waiting flush
                    // thread and ask whether to stop the logging
                    marker = (Marker) temp;
                    // Before a flush marker, try to send waiting events
                    try {
                        sendWaiting(1);
                    } catch (RuntimeException e) {
                        trace.log("THIS IS AN UNEXPECTED EXCEPTION : " + e.getMessage());
                        trace.error(e);
                    }
                    // Closing and notifying under the marker's lock pairs with the wait loop in
                    // flush(), so the flushing thread cannot miss the wake-up.
                    synchronized (marker) {
                        marker.close();
                        marker.notify();
                    }
                    // This is the correct way to exit this infinite loop
                    if (marker.isStop())
                        break;
                }
            } catch (Exception e) {
                // Ordinary exceptions are traced and the loop continues, so one bad event does not
                // stop logging.
                trace.log("THIS IS AN UNEXPECTED EXCEPTION : " + e.getMessage());
                trace.error(e);
            } catch (Throwable e) {
                System.err.println("A JVM ERROR HAS OCCURRED: " + e.getMessage());
                trace.log("THIS IS AN UNEXPECTED ERROR : " + e.getMessage());
                trace.error(e);
                // Any other Throwable halts the system through SlmInit, and the loop keeps going
                // after the halt call returns.
                SlmInit.halt(this);
            }
        }
        // Log server stop event
        trace.trace("Logging a server stop event");
        process(new ServerStop());
        // Close log file
        trace.trace("Closing log file");
        logFile.close();
        trace.log("Stop working");
        trace.stop("Log thread is ending");

        // Cleared without the class lock, so a getInstance() call racing with shutdown may still
        // receive this ending writer.
        logWriter = null;
    }

    /**
     * This method is used to generate a marker for the log queue and
     * to wait until the thread has read this marker.
     *
     * @param stop Stop flag (<code>true</code> will stop the service)
     * @throws SlmException if a stop is already pending or the flush fails
     */
    public synchronized void flush(boolean stop) throws SlmException {
        // Synchronized so that only one flush is in flight at a time; a caller with stop=true
        // blocks until the writer has processed its marker.
        trace.entry("flush");

        try {
            // In order to avoid multiple attemps to exit the thread,
            // block the request when an exit is already pending
            if (ending)
                throw new SlmException("CODIF4001E");
            // Recorded before the marker is queued, so a second stop is rejected even while the
            // first is still waiting.
            ending = stop;
            // Create a marker object
            Marker marker = new Marker(stop);
            // Flush by inserting a marker object in the queue
            logQueue.writeAndWait(marker);
            // Lock the object for other threads
            synchronized (marker) {
                // Wait until the marker is closed
                while (!marker.isClosed())
                    marker.wait();
            }
        } // If some error occurs redirect the exception
        catch (QueueException e) {
            // Queue and interrupt failures both become CODIF4001E; after a failed stop, ending
            // stays true.
            throw new SlmException("CODIF4001E");
        } catch (InterruptedException e) {
            throw new SlmException("CODIF4001E");
        }

        trace.exit("flush");
    }

    /**
     * Action 0 writes to the log file, action 1 queues the event for batch forwarding, and action
     * 2 sends mail; an event may take any mix of the three.
     */
    private void process(Event event) {
        // Log event to log file
        if (event.hasAction(0)) {
            logFile.println(event.toString(0) + CRLF);
            // Flushed on every event so the file holds each record even if the process dies
            // abruptly.
            logFile.flush(); // Force output to the file
        }
        // Add the event to the waiting events array
        if (event.hasAction(1))
            waiting.add(event);
        // Send input to the Mail manager
        if (event.hasAction(2)) {
            try {
                String mailSubject = event.getName();
                String mailBody = mailStart + CRLF
                                + CRLF
                                + event.getMessage() + CRLF
                                + CRLF
                                + event.toString(2) + CRLF
                                + CRLF
                                + mailEnd + CRLF
                                + mailSignature + BLANK + runtimeName;
                // Mail goes out only when the sender, the from address and at least one recipient
                // all exist; otherwise it is dropped without a trace entry.
                if (sender != null) 
                {
                    // Locks on sender so the send cannot see mailTo half rebuilt by
                    // reloadRecipients().
                    synchronized (sender) 
                    {
                        if (mailFrom != null) 
                        {
                            if (mailTo != null) 
                            {
                                sender.engine(mailFrom, mailTo, null, null, mailSubject, mailBody);
                            }
                        }
                    }
                }
            } // CmnException is maintained for log writer utility
            catch (CmnException e) {
                // redirect this exception in a trace record
                trace.trace("Attempt to send e-mail failed");
            }
        }
    }

    /**
     * Rebuilds mailTo from the notified administrators plus the optional mailRecipient property.
     * Entries without a usable address are skipped, and an empty result sets mailTo to null.
     */
    public void reloadRecipients() throws SlmException {
        Transaction jdbcTransaction = new Transaction();
        List list = new ArrayList();
        ResultIterator results;
        Administrator administrator;
        String mail;
        String field;
        try {
            AdministratorHandler administratorHandler = new AdministratorHandler(jdbcTransaction);
            // Select active administrators to be selected as e-mail recipients
            results = administratorHandler.loadNotifiedAdministrators();
            while (results.hasNext()) {
                administrator = (Administrator) results.next();
                mail = administrator.getEmailAddress();
                field = administrator.getCompleteName();
                if (isEmail(mail))
                    list.add(new EmailAddress(mail, field));
            }
            results.close();
            jdbcTransaction.commit();

            // Add manager e-mail address to the array
            mail = system.getProperty("mailRecipient");
            if (isEmail(mail))
                list.add(new EmailAddress(mail));
            // Build the recipients array
            if (sender != null)
            {
            synchronized (sender) {
                int size = list.size();
                // If recipients have been found, build an array
                if (size > 0)
                    mailTo = new EmailAddress[size];
                else
                    mailTo = null;
                for (int i = 0; i < size; i++)
                    mailTo[i] = (EmailAddress) list.get(i);
                }
            }
        } catch (SlmException e) {
            // A database failure rolls back and keeps the previous recipient list; the exception
            // is not rethrown.
            jdbcTransaction.rollback();
        }
    }

    private boolean isEmail(String address) {
        return (address != null
                        && !address.trim().equals("")
                        && address.indexOf('@') > 0);
    }

    /**
     * This method checks whether there are enough unsent log events
     * in the array and sends them to the subscribers. If a flush is in
     * course, maxSize is 1.
     *
     * @param maxSize Maximum array accumulation
     */
    private void sendWaiting(int maxSize) {
        // With maxSize 1 any pending event is sent, which empties the batch before a flush marker
        // completes.
        if (waiting.size() >= maxSize) {
            // Log the size of the queue before extracting events
            trace.data("Size of log queue: {0}", new Integer(logQueue.getSize()));
            // Send events
            EventUpdate update = new EventUpdate();
            // The batch is cleared right after sendEvents returns, so events are not kept for a
            // retry.
            update.sendEvents(waiting, 0, false);
            // Really sent, so delete log events
            waiting.clear();
        }
    }

    /**
     * Queue token that lets a flush caller wait until the writer thread has handled everything
     * queued before it.
     */
    private class Marker {

        private boolean stop;
        private boolean closed;

        public Marker(boolean stop) {
            this.stop = stop;
            closed = false;
        }

        public boolean isStop() {
            return (stop);
        }

        public boolean isClosed() {
            return (closed);
        }

        public void close() {
            closed = true;
        }
    }
}
