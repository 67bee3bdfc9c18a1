/*
 * Runs the event logging pipeline as a lazily created singleton. Static setup loads the date
 * format, the message bundle and the log configuration before any event is built. getInstance then
 * creates a queue group and queue, starts the LogWriter and hands it the configuration. Producers
 * call LogFeeder.log to put events on the queue and LogFeeder.flush to push the writer. Both, like
 * reloadRecipients, go through the static instance, so they fail with SlmException until
 * getInstance has run and again after shutdown clears it.
 */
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

public class LogHandler implements ILogHandler {

  public static final String LOG_GROUP = "LogGroup";
  public static final String LOG_QUEUE = "LogQueue";
  public static final String LOG_EVENT_SUBFOLDER = "event";
  public static final String LOG_FILE_BASE_NAME = "event";
  public static final String LOG_FILE_EXTENSION = ".log";
  public static final String LOG_FILE_NAME_SEPARATOR = "-";
  public static final String LOG_RESOURCE_FILE = "runtimeEvents";
  public static final int  LOG_QUEUE_LENGTH = 10000;
  public static final int  LOG_FILE_SIZE = 1024;
  public static final int  NUMBER_OF_LOG_FILES = 10;
  public static final int  MAX_SEND_BUFFER_SIZE = 200;

  static {
    try {
      dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM,
        Locale.getDefault());
      // If the bundle is missing, logResource stays null and every getResource call returns null,
      // so event texts print as null rather than failing.
      logResource = ResourceBundle.getBundle(LOG_RESOURCE_FILE);
    }
    catch (MissingResourceException e) {
      logResource = null;
    }
    try {
      logProperties = LogConfig.getInstance().getUpdatedInformations();
    }
    catch (Exception e) {
      // Falls back to empty properties so that a failure reading the configuration does not stop
      // class loading.
      logProperties = new Properties();
    }
  }

  public static String getResource(String key) {
    try {
      return (logResource != null)? logResource.getString(key) : null;
    }
    catch (MissingResourceException e) {
      return null;
    }
  }

  public static DateFormat getDateFormat() {
    return dateFormat;
  }

  /**
   * Delegates to the current writer; a missing handler surfaces as the null pointer caught below
   * and becomes SlmException.
   */
  public static void reloadRecipients() throws SlmException {
    try {
      logHandler.logWriter.reloadRecipients();
    }
    catch (NullPointerException e) {
      throw new SlmException("CODIF4001E");
    }
  }

  private static LogHandler logHandler = null;
  private static ResourceBundle logResource;
  private static Properties logProperties;
  private static DateFormat dateFormat;
  private LogWriter       logWriter;
  private TraceHandler.TraceFeeder trace;
  private QueueManager    queueManager;
  private QueueGroup      logGroup;
  private Queue           logQueue;

  private LogHandler() throws SlmException {
    try {
      trace = new TraceHandler.TraceFeeder(this);
      queueManager = QueueManager.getInstance();
      logGroup = queueManager.createQueueGroup(LOG_GROUP);
      trace.trace("Creating log queue");
      logQueue = logGroup.createQueue(LOG_QUEUE, 0, LOG_QUEUE_LENGTH);
      trace.trace("Creating log writer");
      logWriter = LogWriter.getInstance();
      logWriter.start();
      // Must come after the writer is obtained, since reloadInfoFilter passes the properties to
      // it.
      reloadInfoFilter();
    }
    catch (QueueException e) {
      Object[] args = { this.getClass().getName() };
      throw new SlmException("CODIF4000E", null, args);
    }
  }

  public static synchronized LogHandler getInstance() throws SlmException {
    if (logHandler == null)
      logHandler = new LogHandler();
    return logHandler;
  }

  public synchronized boolean reloadInfoFilter() {
    // Re-reads the configuration file; if it cannot be read, the last properties read are kept.
    try { logProperties = LogConfig.getInstance().getUpdatedInformations(); }
    catch (Exception e) { }
    return logWriter.reload(logProperties);
  }

  public void shutdown() throws SlmException {
    trace.entry("shutdown");
    // The writer is flushed and joined before the queue is emptied and its group removed; an
    // interrupted join is ignored and shutdown carries on.
    logWriter.flush(true);
    trace.log("Joining log writer ...");
    try { logWriter.join(); } catch (InterruptedException e) {}
    trace.trace("Removing log queue");
    logQueue.flush();
    queueManager.removeQueueGroup(LOG_GROUP);
    trace.exit("shutdown");
    logWriter = null;
    // Clearing the static reference lets a later getInstance build a new handler, and makes
    // LogFeeder calls fail until then.
    logHandler = null;
  }

  public static class LogFeeder {
    public void log(Event event) throws SlmException {
      try {
        // Events are queued rather than written here; a queue error and an absent handler both
        // raise the same SlmException.
        logHandler.logQueue.write(event);
      }
      catch (QueueException e) {
        throw new SlmException("CODIF4001E");
      }
      catch (NullPointerException e) {
        throw new SlmException("CODIF4001E");
      }
    }

    public void flush() throws SlmException {
      try {
        logHandler.logWriter.flush(false);
      }
      catch (NullPointerException e) {
        throw new SlmException("CODIF4001E");
      }
    }
  }
}
