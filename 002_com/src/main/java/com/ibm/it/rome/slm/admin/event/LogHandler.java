package com.ibm.it.rome.slm.admin.event;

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
import java.util.TimeZone;

/**
 * Singleton front end of the event log: it owns the "LogGroup" queue group and its "LogQueue"
 * queue, and drives the LogWriter thread that drains that queue into the event log file.
 */
public class LogHandler implements ILogHandler {
    
    // Logging constants used to create the queue group and the queue names
    public static final String LOG_GROUP = "LogGroup";
    public static final String LOG_QUEUE = "LogQueue";
    
    // Logging constants used by the log writer to build the log file 
    public static final String LOG_FILE_SUBFOLDER = "event";
    public static final String LOG_FILE_BASE_NAME = "event";
    public static final String LOG_FILE_EXTENSION = ".log";
    public static final String LOG_FILE_NAME_SEPARATOR = "-";
    public static final String LOG_RESOURCE_FILE = "adminEvents";
    
    // Logging constants used for the log manager
    public static final int LOG_QUEUE_LENGTH = 200;
    /**
     * Timeout passed to writeAndWait when an event is queued; a full queue of LOG_QUEUE_LENGTH
     * entries makes the caller wait at most this long before a QueueException.
     */
    public static final int LOG_TIMEOUT = 500;
    
    private static LogHandler logHandler = null;
    private static ResourceBundle logResource = null;
    private static Properties logProperties = null;
    private static DateFormat gmtTimeFormat = null;
    private static DateFormat gmtDateFormat = null;
    private static DateFormat dateFormat = null;
    
    private LogWriter logWriter;
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    private QueueManager queueManager;
    private QueueGroup logGroup;
    private Queue logQueue;
    
    
    static {
        
        // Builds the date formats and locates the resource bundle 
        try {
            // Local-time formatter; the GMT date and time formatters below are kept separate
            // because setTimeZone changes a shared DateFormat for every caller.
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL, Locale.getDefault());
            gmtDateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
            gmtTimeFormat = DateFormat.getTimeInstance(DateFormat.FULL, Locale.getDefault());
            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            gmtTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            logResource = ResourceBundle.getBundle(LOG_RESOURCE_FILE);
        } 
        catch (MissingResourceException e) {
            // A missing bundle is tolerated, and getResource then returns null for every key.
            logResource = null;
        }
        
        // Gets information read from the configuration properties file
        try { logProperties = LogConfig.getInstance().getUpdatedInformations(); }
        catch (Exception e) { logProperties = new Properties(); }
    }
    
    
    /**
     * Return the requested string
     */
    public static String getResource(String key) {
        try {
            // Returns null both when the bundle is absent and when the key is missing, so callers
            // must handle null.
            return logResource != null ? logResource.getString(key) : null;
        }
        catch (MissingResourceException e) {
            return null;
        }
    }
    
    
    /**
     * Return the DateFormat object used by log actions to display the date and time.
     */
    public static DateFormat getDateFormat() {
        return dateFormat;
    }
    
    
    /**
     * Return the DateFormat object used by log actions to display the GMT date.
     */
    public static DateFormat getGmtDateFormat() {
        return gmtDateFormat;
    }
    
    
    /**
     * Return the DateFormat object used by log actions to display the GMT time.
     */
    public static DateFormat getGmtTimeFormat() {
        return gmtTimeFormat;
    }
    
    
    /**
     * Singleton class constructor, the log manager connects to the queue 
     * manager and creates its queues, then creates and start a log writer.
     */
    private LogHandler() throws SlmException {
        // The queue group and queue must exist before LogWriter.getInstance, because the writer's
        // constructor looks them up by LOG_GROUP and LOG_QUEUE.
        trace.entry("LogHandler constructor");
        try {
            trace.trace("Connecting to queue manager");
            queueManager = QueueManager.getInstance();
            trace.trace("Creating queue group");
            logGroup = queueManager.createQueueGroup(LOG_GROUP);
            trace.trace("Creating log queue");
            // Bounded to LOG_QUEUE_LENGTH (200) entries.
            logQueue = logGroup.createQueue(LOG_QUEUE, 0, LOG_QUEUE_LENGTH);
            trace.trace("Creating log writer");
            logWriter = LogWriter.getInstance();
            logWriter.start();
            // Applies the file size and count limits read from the configuration; a status of 2
            // means defaults were used and is ignored here.
            reloadInfoFilter();
        }
        catch (QueueException e) { throw new SlmException("CODIF4000E", new Object[] {getClass().getName()}); }
        trace.exit("LogHandler constructor");
    }


    /**
     * Return the unique instance of the LogHandler, if needed it creates the instance.
     */
    public synchronized static LogHandler getInstance() throws SlmException {
        // Synchronized so that two first callers cannot both build the queues and start two writer
        // threads.
        if (logHandler == null) 
            logHandler = new LogHandler();
        return logHandler;
    }


    /**
     * Reload configuration properties.
     */
    public synchronized int reloadInfoFilter() {
        // Re-reads the configuration file; if it cannot be read, the last properties read are kept.
        try { logProperties = LogConfig.getInstance().getUpdatedInformations(); }
        catch (Exception e) { }
        return logWriter.reload(logProperties);
    }


    /**
     * Stop the LogHandler service.
     */
    public synchronized void shutdown() throws SlmException {
        trace.trace("Flushing and stopping the log writer");
        // The true flag queues a stopping marker and blocks until the writer has handled
        // everything queued before it.
        logWriter.flush(true);
        trace.trace("Waiting for the log writer to stop");
        // An interruption is swallowed, so teardown continues even if the writer thread may still
        // be running.
        try { logWriter.join(); } catch (InterruptedException ie) {}
        trace.trace("Removing log queue");
        logQueue.flush();
        trace.trace("Removing log group");
        // The group is removed only after the writer has exited, so it never reads from a removed
        // queue.
        queueManager.removeQueueGroup(LOG_GROUP);    
        // Clearing the singleton lets getInstance build a new handler; LogFeeder calls made
        // meanwhile see null and fail with CODIF4001E.
        logHandler = null;
        logWriter = null;
    }


    /**
     * Nested class used to feed events to the log handler
     */
    public static class LogFeeder {

        /**
         * Needs getInstance to have run first; a null handler surfaces as a NullPointerException,
         * which is turned into CODIF4001E.
         */
        public void log(Event event) throws SlmException {
            try {
                logHandler.logQueue.writeAndWait(event, LOG_TIMEOUT);
            }
            catch (QueueException qe) { throw new SlmException("CODIF4001E");
            } catch (NullPointerException npe) { throw new SlmException("CODIF4001E"); }
        }


        public void flush() throws SlmException {
            // The false flag flushes the file without stopping the writer.
            try { logHandler.logWriter.flush(false); }
            catch (NullPointerException npe) { throw new SlmException("CODIF4001E"); }
        }


        /**
         * Re-load root e-mail address.
         */
        public void reloadRootAddress() throws SlmException {
            // Unlike log and flush, a NullPointerException from a missing handler is not
            // translated here.
            logHandler.logWriter.reloadRootAddress();
        }

    }


}
