/*
 * Writes one localized CLI message per call to a rolling XML log file. The static logMessage finds
 * the component's log directory and builds a fresh CliLogger. That logger reads file limits from
 * log.properties, opens a UTF-8 appending file handler and attaches it to a PDLogger. The message
 * is then written while holding a lock file in the log directory, and afterwards the lock is
 * removed and the handler closed. A component id from 0 to 2 indexes the three parallel arrays of
 * bundle name, common-directory component and description.
 */
package com.ibm.it.rome.common.util;

import com.ibm.it.rome.slm.trace.TivoliCommonDir;
import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.PDXMLFormatter;
import com.ibm.log.util.MessageCatalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

public class CliLogger {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

      /**
       * Any other id makes the array lookups in getLoggingDir throw.
       */
      public static final int ADMIN_CLI_COMP = 0;
      public static final int RUNTIME_CLI_COMP = 1;
      public static final int CATMAN_CLI_COMP = 2;

      // this array contain the name of the bundle corresponding to each CLI

      private static String[] bundleName = {
          "adminCommands",             // Admin
          "runtimeCommands",           // Runtime
          "catmanCommands"             // Catalog Manager
      };

      // this array contain the id of the component corresponding to each CLI

      private static String[] tcdCompId = {
          TivoliCommonDir.ADMIN_COMPONENT_ID,             // Admin
          TivoliCommonDir.RUNTIME_COMPONENT_ID,           // Runtime
          TivoliCommonDir.CATMAN_COMPONENT_ID             // Catalog Manager
      };

      // this array contain the strings describing each component

      private static String[] componentString = {
         "Admin CLI",             // Admin
         "Runtime CLI",           // Runtime
         "Catalog Manager CLI"    // Catalog Manager
      };

      /**
       * A lock file older than 1000 ms counts as stale and is deleted. Otherwise a failed attempt
       * sleeps 100 ms, for at most 3 attempts in all.
       */
      private static final String LOCK_FILE_NAME = ".lock";
      private static final long LOCK_MAX_AGE = 1000;
      private static final long RETRY_TIMEOUT = 100;
      private static final int MAX_TRIES = 3;

      /**
       * These limits stay in force when log.properties cannot be found or parsed: 2 files of 1024
       * bytes each.
       */
      private static final int MAX_FILES_DEFAULT = 2;
      private static final int MAX_FILE_BYTES_DEFAULT = 1024;
      private static final String FILE_NAME_DEFAULT = "msg.log";

      /**
       * Log files go to the common log directory plus message/cli.
       */
      private static String MESSAGE_LOG_DIR = "message" + File.separator + "cli";
      /**
       * The separators on both sides let the base path, this part and propFileName join into
       * base/WEB-INF/conf/log.properties.
       */
      private static String CONF_DIR = File.separator + "WEB-INF" + File.separator + "conf" + File.separator;
      private static final String propFileName = "log.properties";
      private static final String MAX_FILES_KEY = "cli.maxFiles";
      private static final String MAX_FILE_BYTES_KEY = "cli.maxFileBytes";
      private static final String ITLM_BASE_PATH = "itlm.basepath";
      private static final String CONF_FILE_CORRUPTED_WARNING = "logParameterError";
      private static final String MISSING_TCD_WARNING = "viewer.missingtcd";

      private String confDirPath;
      private String loggingDir;
      private PDLogger logger;
      private FileHandler fileHandler;
      private int componentId;
      private int maxFiles;
      private int maxFileBytes;


      /**
       * Passing a null configuration directory lets guessConfFile choose where log.properties is
       * looked up.
       */
      public static boolean logMessage(Level levelLog, Object obj, String method, String messageID, Object[] params, int progID) {
         return logMessage( levelLog, obj, method, messageID,  params,  progID, null);
      }

      /**
       * Returns false when no logging directory is found or the lock cannot be taken. Otherwise it
       * returns true, including when an interruption stopped the write.
       */
      public static boolean logMessage(Level levelLog, Object obj, String method, String messageID, Object[] params, int progID, String conf_dir_path) {

    	  
          String ldir = null; 
              ldir = getLoggingDir(progID);
          
          if(ldir != null) {
              // Every call builds its own logger and handler, so the configuration is read again
              // for each message.
              CliLogger cLogger = new CliLogger(progID, ldir, conf_dir_path);
              try {
                  cLogger.logMessage(levelLog, obj, method, messageID, params);
              } catch (IOException e) {
                  return false;
              } finally {
                  // The handler is closed on both the success path and the failure path.
                  cLogger.closeListeners();
              }
          } else {
              return false;
          }
          return true;
      }

      /**
       * The defaults must be set before loadConfig, which may overwrite them, and loadConfig must
       * run before the handler receives maxFiles and maxFileBytes.
       */
      protected CliLogger(int progID, String login_dir, String conf_dir_path) {
    	  
          this.componentId = progID;
          this.loggingDir = login_dir;
          this.maxFiles = MAX_FILES_DEFAULT;
          this.maxFileBytes = MAX_FILE_BYTES_DEFAULT;
          this.confDirPath = conf_dir_path;

          // This can be partly applied: if cli.maxFiles parses and cli.maxFileBytes does not,
          // maxFiles comes from the file, maxFileBytes stays 1024, and the result is false.
          boolean confFileLoaded = loadConfig();

          PDXMLFormatter formatter = new PDXMLFormatter();
          formatter.setSingleComponent(false);
          formatter.setSingleProductId(false);
          formatter.setSingleProductInstance(false);
          formatter.setSingleServer(false);
          fileHandler = new FileHandler();
          fileHandler.setEncoding("UTF8");
          fileHandler.setAppending(true);
          fileHandler.setFormatter(formatter);
          fileHandler.setMaxFiles(maxFiles);
          fileHandler.setMaxFileBytes(maxFileBytes);
          fileHandler.setFileNameAndDir(FILE_NAME_DEFAULT, login_dir);
          fileHandler.setFormatter(formatter);

          // A failure to open is ignored, and the logger is still built around the handler.
          try {
              fileHandler.open();
          } catch (Exception e) {
              // An error has occured in opening the log file;
              // it is impossible today to handle the it
          }

          logger = new PDLogger();
          logger.setProduct("COD");
          logger.setComponent(componentString[progID]);
          logger.setServerFormat("IP");
          // The messageID values given to message() are looked up in the component's own bundle.
          logger.setMessageFile(bundleName[progID]);
          logger.addLogEventListener(fileHandler);

          // The warning is emitted after the handler is attached, so it lands in the same log
          // file.
          if(!confFileLoaded) {
              logger.message(Level.WARN, this, "CliLogger", CONF_FILE_CORRUPTED_WARNING);
          }
      }

      /**
       * The lock is taken before writing. An IOException from getLock is rethrown, while an
       * InterruptedException is swallowed, leaving the message unwritten with no error reported.
       */
      private void logMessage(Level levelLog, Object obj, String method, String messageID, Object[] params) throws IOException {

          boolean locked = false;
          try {
              getLock();
              locked = true;
              logger.message(levelLog, obj, method, messageID, params);
          } catch (IOException e) {
              // Can't create log file because another process is
              // locking it.
              throw e;
              // It is impossible to handle this error today.
          } catch (InterruptedException e) {
              // Can't create log file because another process is
              // locking it.
              // It is impossible to handle this error today.
          } finally {
              // The lock file is deleted only when this process took it.
              if (locked) {
                  // locked is set only after getLock succeeds, so a lock held by another process
                  // is never deleted here.
                  releaseLock();
              }
          }
      }

      protected void closeListeners() {
          fileHandler.close();
      }

      /**
       * createNewFile creates the file only if it does not exist, which makes it the acquisition
       * step. A stale file is deleted and the next attempt follows at once; a fresh one causes a
       * 100 ms sleep. With MAX_TRIES 3, three failures against a fresh lock take about 300 ms
       * before the IOException.
       */
      private void getLock() throws IOException, InterruptedException {
          File lock_file = new File(loggingDir, LOCK_FILE_NAME);
          boolean cond = false;

          int tries = MAX_TRIES;
          do {
              cond = lock_file.createNewFile();
              if (!cond) {
                  Date now                = new Date();
                  long lastModifiedTime   = lock_file.lastModified();
                  long timediff           = now.getTime() - lastModifiedTime;
                  if (timediff > LOCK_MAX_AGE) {
                      lock_file.delete();
                  } else {
                      Thread.sleep(RETRY_TIMEOUT);
                  }
              }
          } while (!cond && --tries > 0);

          if (!cond) {
              throw new IOException();
          }

          // If the JVM exits before releaseLock runs, the lock file is still removed.
          lock_file.deleteOnExit();
      }

      private void releaseLock() {
          new File(loggingDir, LOCK_FILE_NAME).delete();
      }

      /**
       * Returns false when no path is known or reading fails. A missing key reaches parseInt as
       * null, and the resulting NumberFormatException also ends up here.
       */
      private boolean loadConfig() {
          File file = guessConfFile();

          if (file == null) {
              return false;
          }

          Properties props = new Properties();
          try {
              FileInputStream fis = new FileInputStream(file);
              props.load(fis);
              fis.close();
              maxFiles = Integer.parseInt(props.getProperty(MAX_FILES_KEY));
              maxFileBytes = Integer.parseInt(props.getProperty(MAX_FILE_BYTES_KEY));
          } catch (Exception exc) {
              return false;
          }
          return true;
      }

      /**
       * Returns null after printing the bundle's missing-directory warning to stderr when the
       * common directory lookup throws. That null makes the static logMessage return false.
       */
      private static String getLoggingDir(int progID) {
          String msgLogDir = null;
          

          try {

              TivoliCommonDir tcd = TivoliCommonDir.getInstance();
              tcd.setComponent(tcdCompId[progID]);

              String tcdLogDir = tcd.getLogDirectory();              
              msgLogDir = tcdLogDir + File.separator + MESSAGE_LOG_DIR;

              
          } catch (Exception exc) {

              MessageCatalog messages = new MessageCatalog(bundleName[progID]);
              System.err.println(messages.getMessage(MISSING_TCD_WARNING));

          }

          return msgLogDir;
      }

      /**
       * An explicit directory wins. Otherwise the admin and runtime CLIs use the itlm.basepath
       * system property and return null when it is unset. The catalog manager uses a bare file
       * name, which resolves against the working directory.
       */
      private File guessConfFile() {
          String confFilePath = null;
          if (this.confDirPath == null) {
              if ((componentId == ADMIN_CLI_COMP) || (componentId == RUNTIME_CLI_COMP)){
                  // Commands conf files in ITLM installation
                  String itlmBaseDir = System.getProperty(ITLM_BASE_PATH);
                  if (itlmBaseDir != null) {
                      confFilePath = itlmBaseDir + CONF_DIR + propFileName;
                  }
              } else {
                  confFilePath = propFileName;
              }
          }
          else
              confFilePath = this.confDirPath + File.separator + propFileName;

          return confFilePath == null ? null : new File(confFilePath);
      }
}
