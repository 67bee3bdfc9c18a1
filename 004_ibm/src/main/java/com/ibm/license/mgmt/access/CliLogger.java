package com.ibm.license.mgmt.access;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.trace.TivoliCommonDir;
import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.PDXMLFormatter;
import com.ibm.log.util.MessageCatalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * Logs messages and exception in the file &lt;log_directory&gt;/message/cli/msg.log.<br>
 * This class uses the logging framework of the com.ibm.log classes.<br>
 * Two files are involved in the creation of this log: <ul> 
 * <li>the configuration file &lt;itlm.basepath&gt;/WEB-INF/conf/log.properties
 * that specifies the maximum number of log files and the max bytes for file.<br></li>
 * <li>The file that should contain the messages (one for each language).</li>
 * </ul>
 * <h4>Example of configurationFile</h4>
 * <code>
 * cli.maxFiles=2<br>
 * cli.maxFileBytes = 100
 * </code>
 * @see com.ibm.log
 */
public class CliLogger {
    /**
     * A new logger and file handler are built for every message, and the handler is closed
     * afterwards.
     */
    static final String COPYRIGHT = com.ibm.license.mgmt.copyright.Copyright.COPYRIGHT_2007;
    
    private static TraceHandler.TraceFeeder trace
        = new TraceHandler.TraceFeeder(CliLogger.class);
    
    /**
     * Name of the component registered with the TITCD and used by the TIDCD at
     * install-time to identify the path of the "log" directory for this
     * compoent.
     */
    private static String tcdCompId = TivoliCommonDir.ADMIN_COMPONENT_ID;
    
    /**
     * ComponentString that identify the component in translation files. 
     */
    private static String componentString = "Admin CLI";
    
    
    /**
     * The name of the ".lock" file used by the logger initialized by this CliLogger.
     * This file allows the synchronization between different Virtual Machines that use the same 
     * logger. Each logger (each VM) will attempt to acquire the lock 
     * before logging into the "msg.log" file. Then it will release the lock.
     */
    private static final String LOCK_FILE_NAME = ".lock";
    
    /**
     * The maximum age of the lock file. If the lock file last modified date is older then this value
     * in respect with the current time, the file is supposed to be old, declared invalid 
     * and removed. This workaround prevents deadlock conditions.
     */
    private static final long LOCK_MAX_AGE = 1000;
    
    /**
     * The time to wait for before trying to acquire the lock again.
     */
    private static final long RETRY_TIMEOUT = 100;
    
    /**
     * The maximum number of attmpts to acquire the lock.
     */
    private static final int MAX_TRIES = 3;
    
    /**
     * Default value for maximum number of files to be created by PDFileListener.
     * Used if there is no a valid value in the specified configuration file.
     */
    private static final int MAX_FILES_DEFAULT = 2;
    /**
     * Default value for maximum number of bytes to reach before to set the next file.
     * Used if there is no a valid value in the specified configuration file.
     */
    private static final int MAX_FILE_BYTES_DEFAULT = 1024;

    /**
     * This string is used as the second part of the log directory
     */
    private static String MESSAGE_LOG_DIR = "message" + File.separator + "cli";
    
    /**
     * Resolved against the itlm.basepath system property when no configuration folder is given.
     */
    private static String CONF_DIR
        = File.separator + "WEB-INF" + File.separator + "conf"
                    + File.separator;
    /**
     * The file that must contain all the messages logged by different VMs.
     */
    private static final String FILE_NAME_DEFAULT = "msg.log";
    
    /**
     * Name of the properties file related to this logger.
     */
    private static final String propFileName = "log.properties";
    /**
     * the name of the key for maximum number of files to be created by PDFileListener.
     * The value for this key is stored in the configuration file of this logger.
     */
    private static final String MAX_FILES_KEY = "cli.maxFiles";
    /**
     * the name of the key to get the maximum number of bytes and the file limit.
     * The value for this key is stored in the configuration file of this logger.
     */
    private static final String MAX_FILE_BYTES_KEY = "cli.maxFileBytes";
    
    /**
     * The key used to get the itlm.basepath from the properties. 
     */
    private static final String ITLM_BASE_PATH = "itlm.basepath";
    private static final String CONF_FILE_CORRUPTED_WARNING = "CODCL7004E";
    private static final String MISSING_TCD_WARNING = "CODCL7074E";
    
    private ItlmPDLogger logger;
    private FileHandler fileHandler;
    private String loggingDir;
    private int maxFileBytes;
    private int maxFiles;
    private String confDirPath;

    
    /**
     * Writes a message in CliLogger file.
     * @param loggingClass The name of the class that asks for the message 
     * logging.
     * @param loggingMethod The name of the method that asks for the message 
     * logging.
     * @param key The key to be loaded from the resource file.
     * @param inserts The value used to add variable information to the message
     * @return true if the message was actually logged; false otherwise
     */
    public static boolean logMessage(Object loggingClass, String loggingMethod,
                                     String key, Object[] inserts) {
        String loggingDir = getLoggingDir();
        if (loggingDir != null) {
          // A null configuration folder makes the config file come from the itlm.basepath system
          // property.
          CliLogger cliLogger = new CliLogger(loggingDir, null);
          try {
            cliLogger.logMessagePriv(
              loggingClass, loggingMethod, key, inserts);
          } catch (IOException exc) {
              trace.error(exc);
              return false;
          } finally {
            // Closed even when logging fails, so the log file is not left open.
            cliLogger.closeListeners();
          }
        } else {
            return false;
        }
        return true;
    }
    
    /**
     * Creates a new instance of CliLogger and initializes all the needed objects. The current CLI
     * logger uses <loggingDir>\msg.log file to write the logging messages to.
     * 
     * @param loggingDir This parameter specifies the full path of the directory where 
     * the "msg.log" file must be created. Can be null.
     * @param confDirPath Logger configuration directory
     */
    protected CliLogger(String loggingDir, String confDirPath) {
        this.loggingDir = loggingDir;
        this.maxFiles = MAX_FILES_DEFAULT;
        this.maxFileBytes = MAX_FILE_BYTES_DEFAULT;
        this.confDirPath = confDirPath;
        
        // When loading fails, the defaults set above remain in force, unless the first value was
        // parsed before the failure.
        boolean bLoadSuccess = loadConfig();
        
        PDXMLFormatter formatter = new PDXMLFormatter();
        formatter.setSingleComponent(false);
        formatter.setSingleProductId(false);
        formatter.setSingleProductInstance(false);
        formatter.setSingleServer(false);
        
        /* Create the FileHandler here */
        fileHandler = new FileHandler();
        fileHandler.setEncoding("UTF8");
        fileHandler.setAppending(true);
        fileHandler.setFormatter(formatter);
        fileHandler.setMaxFiles(maxFiles);
        fileHandler.setMaxFileBytes(maxFileBytes);
        // The handler is pointed at the folder taken from the common directory plus message/cli.
        fileHandler.setFileNameAndDir(FILE_NAME_DEFAULT, loggingDir);
        
        fileHandler.setFormatter(formatter);
        
        try {
          /* Try to open/create the output files */
          fileHandler.open();
        } catch (Exception exc) {
          // A failure to open is traced only; the logger is still built and later writes go to a
          // handler that is not open.
          trace.error(exc);
        }
        
        logger = new ItlmPDLogger();
        
        logger.setProduct("COD");
        logger.setComponent(componentString);
        logger.setServerFormat("IP");
        
        logger.addLogEventListener(fileHandler);
        
        // The warning is written after the listener is attached, so it lands in the same msg.log.
        if (!bLoadSuccess) {
          SlmMessage msg = new SlmMessage(CONF_FILE_CORRUPTED_WARNING, null);
          logger.setMessageFile(msg.getResource());
          logger.message(Level.WARN, this, "CliLogger", CONF_FILE_CORRUPTED_WARNING);
        }

    }
    
    /**
     * Locks and writes the message to the file msg.log
     * @param loggingClass The name of the class that asks for the message logging.
     * @param loggingMethod The name of the method that asks for the message logging.
     * @param key The key that allows to retrieve the message.
     * @param inserts The argument to substitute to the default message arguments.
     * @throws IOException if the lock cannot be acquired
     */
    private void logMessagePriv(Object loggingClass,
                   String loggingMethod, String key, Object[] inserts)
                                        throws IOException {
      try {
        SlmMessage msg = new SlmMessage(key, inserts);
        logger.setMessageFile(msg.getResource());
        // Every message source shares this lock file, so writes to msg.log are serialized.
        getLock();
        logger.message(getLevel(msg.getType()),
                   loggingClass, loggingMethod, key, inserts);
      } catch (IOException exc) {
        trace.error(exc);
        throw exc;
      } catch (InterruptedException exc) {
        trace.error(exc);
        //do not re-throw the exception
      } finally {
        // Runs even when the lock was never acquired, so it can delete a lock file held by another
        // VM.
        releaseLock();
      }
    }
    
    protected void closeListeners() {
        fileHandler.close();
    }
    
    /**
     * We need to synchronize here the writing to the log file for multiple VMs.
     */
    private void getLock() throws IOException, InterruptedException {
      File lockFile = new File(loggingDir, LOCK_FILE_NAME);
      int nTries = MAX_TRIES;
      boolean bGotLock;
      do {
        // createNewFile is atomic, so only one process can create the lock file.
        bGotLock = lockFile.createNewFile();
        if (!bGotLock) {
          Date now = new Date();
          // A lock file that has disappeared gives lastModified 0, so it counts as stale and the
          // next try can create it.
          if (now.getTime() - lockFile.lastModified() > LOCK_MAX_AGE) {
            // The lock file is stale: remove it
            lockFile.delete();
          } else {
            // The lock file is recent: wait before retrying
            Thread.sleep(RETRY_TIMEOUT);
          }
        }
      } while (!bGotLock && --nTries > 0);
      
      if (!bGotLock) {
        throw new IOException();
      } else {
        // Deletes the lock when the VM exits normally, in case releaseLock is not reached.
        lockFile.deleteOnExit();
      }
    }
    
    /**
     * Deletes the lock file.
     */
    private void releaseLock() {
      File lockFile = new File(loggingDir, LOCK_FILE_NAME);
      //if the file doesn't exists this execution has no effect
      lockFile.delete();
    }
    
    /**
     * Retrieves maximum number of files and maximum number of bytes to be stored in 
     * each file that the logging system can create 
     * through the configuration file defined within the <code>propFileName</code> variable. 
     */
    private boolean loadConfig() {
      File confFile = guessConfFile();
      if (confFile == null) return false;
      
      Properties props = new Properties();
      try {
        FileInputStream fis = new FileInputStream(confFile); 
        props.load(fis);
        fis.close();

        // A missing key gives parseInt(null), which throws; the method then returns false.
        maxFiles = Integer.parseInt(props.getProperty(MAX_FILES_KEY)); 
        maxFileBytes = Integer.parseInt(props.getProperty(MAX_FILE_BYTES_KEY));
      } catch (Exception exc) {
          trace.error(exc);
          return false;
      }
      return true;
    }
    
    /**
     * Obtains from the Tivoli common directory the path of the logs
     * directory.
     * @return the path of the logs directory, or null if it cannot be determined.
     */
    private static String getLoggingDir() {
      String messageLogDir =  null;
      try {
        TivoliCommonDir tcd = TivoliCommonDir.getInstance();
        tcd.setComponent(tcdCompId);
        messageLogDir = tcd.getLogDirectory();
      } catch (Exception exc) {
          // Using MessageCatalog here is OK, because this is CLI.
          trace.error(exc);
          MessageCatalog catalog = new MessageCatalog("errorMessages");
          System.out.println(catalog.getMessage(MISSING_TCD_WARNING));
          return null;
      }
      messageLogDir = messageLogDir + File.separator + MESSAGE_LOG_DIR;
      return messageLogDir;
    }
    
    private File guessConfFile() {
      String confFilePath = null;
      if (confDirPath == null) {
        String itlmBasePath = System.getProperty(ITLM_BASE_PATH);
        if (itlmBasePath != null) {
          confFilePath = itlmBasePath + CONF_DIR + propFileName; 
        }
      } else {
        // An explicit folder takes priority over the itlm.basepath property.
        confFilePath = confDirPath + File.separator + propFileName; 
      }
      if (confFilePath == null) {
          return null;
      }
      return new File(confFilePath);    	
    }
    
    private static Level getLevel(String messageLevel) {
      if ("I".equals(messageLevel)) {
        return Level.INFO;
      } else if ("W".equals(messageLevel)) {
        return Level.WARN;
      } else {
        // Any message type other than "I" or "W", including null, is logged as an error.
        return Level.ERROR;
      }
    }


}
