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

/**
 * Helper class that provides means to log messages from CLI clients.
 *
 */
public class CliLogger {
	
    /** Constant to reference the Administrative CLI component. */
    public static final int ADMIN_CLI_COMP = 0;
    /** Constant to reference the Runtime CLI component. */
    public static final int RUNTIME_CLI_COMP = 1;
    /** Constant to reference the Catalog Manager CLI component. */
    public static final int CATMAN_CLI_COMP = 2;
	
    /**
     * These three arrays are indexed by the component constants, so componentId must be 0, 1 or 2,
     * or it fails with ArrayIndexOutOfBoundsException.
     */
    private static String[] bundleName = { "adminCommands", "runtimeCommands", "catmanCommands" };
    
    private static String[] tcdCompId = {
            TivoliCommonDir.ADMIN_COMPONENT_ID,    // ADMIN_CLI_COMP
            TivoliCommonDir.RUNTIME_COMPONENT_ID,  // RUNTIME_CLI_COMP
            TivoliCommonDir.CATMAN_COMPONENT_ID    // CATMAN_CLI_COMP
    };
    
    private static String[] componentString = {
            "Admin CLI",    // ADMIN_CLI_COMP
            "Runtime CLI",  // RUNTIME_CLI_COMP
            "Catalog Manager CLI"    // CATMAN_CLI_COMP
    };

    private static final String LOCK_FILE_NAME = ".lock";
    /**
     * A lock file older than 1000 ms is considered left behind by a dead process and is removed.
     */
    private static final long LOCK_MAX_AGE = 1000;
    private static final long RETRY_TIMEOUT = 100;
    /**
     * There are at most 3 attempts, so a writer waits roughly 200 ms at most before giving up.
     */
    private static final int MAX_TRIES = 3;

    private static final int MAX_FILES_DEFAULT = 2;
    /**
     * These defaults apply when log.properties is absent or unreadable.
     */
    private static final int MAX_FILE_SIZE_DEFAULT = 1024;
    private static final String FILE_NAME_DEFAULT = "msg.log";
    private static String MESSAGE_LOG_DIR = "message" + File.separator + "cli";
    private static String CONF_DIR = File.separator + "WEB-INF" + File.separator + "conf" + File.separator;
    private static final String propFileName = "log.properties";
    private static final String MAX_FILES_KEY = "cli.maxFiles";
    private static final String MAX_FILE_SIZE_KEY = "cli.maxFileSize";
    private static final String ITLM_BASE_PATH = "itlm.basepath";
    private static final String CONF_FILE_CORRUPTED_WARNING = "logParameterError";
    private static final String MISSING_TCD_WARNING = "viewer.missingtcd";
    
    private int componentId;
	private PDLogger logger;
	private FileHandler fileHandler;
    private String loggingDir;
    private int maxFileSize;
    private int maxFiles;
    private String confDirPath;
	
	/**
	 * Helper method to issue a log message to the message log of the calling CLI component.
	 * <p>
	 * The specified message is looked up by its key in the message catalog of the calling CLI component.
	 * <p>
	 * Note that the component must be specified via one of the class's static ints to route to the appropriate
	 * log directory.
	 *
	 * @param level The Level of the message (FATAL, ERROR, WARN, INFO...)
	 * @param source Source Object to use.
	 * @param className The class name to use.
	 * @param messageKey The message key to use.
	 * @param params Array of message parameters.
	 * @param componentId The component id of the calling tool; this is essential for directing to the correct log directory!
	 * @return false if the message could not be logged
	 */
	public static boolean logMessage(Level level, Object source, String className,
            String messageKey, Object params[], int componentId) {
        // This variant passes a null confDir, which makes the constructor guess where the
        // configuration lives.
        return logMessage(level, source, className, messageKey, params, componentId, null);
	}

    /**
     * Helper method to issue a log message to the message log of the calling CLI component.
     * <p>
     * The specified message is looked up by its key in the message catalog of the calling CLI component.
     * <p>
     * Note that the component must be specified via one of the class's static ints to route to the appropriate
     * log directory.
     *
     * @param level The Level of the message (FATAL, ERROR, WARN, INFO...)
     * @param source Source Object to use.
     * @param className The class name to use.
     * @param messageKey The message key to use.
     * @param params Array of message parameters.
     * @param componentId The component id of the calling tool; this is essential for directing to the correct log directory!
     * @param confDir the configuration directory for this cli
     * @return false if the message could not be logged
     */
    public static boolean logMessage(Level level, Object source, String className,
                                     String messageKey, Object params[], int componentId, String confDir) {
        // Without a log directory, nothing is logged and the result is false.
        String loggingDir = getLoggingDir(componentId);
        if (loggingDir == null)
            return false;
        // Each call builds a fresh logger and handler and closes it afterwards, so no file stays
        // open between CLI messages.
        CliLogger logger = new CliLogger(componentId, loggingDir, confDir);
		try {
			logger.logMessage(level, source, className, messageKey, params);
		} catch (IOException e) {
            return false;
        } finally {
            // The handler is closed even when locking fails.
            logger.closeListeners();
        }

        return true;
    }
    
    /**
     * Constructor for the class CliLogger. Loads the configuration, initializes and opens the
     * file handler and creates the logger that writes to it.
     *
     * @param componentId The int directory of the Console CLI component; used to select the appropriate message bundle.
     * @param loggingDir the directory of the message log files
     * @param confDirPath the configuration directory, or null to guess it
     */
    protected CliLogger(int componentId, String loggingDir, String confDirPath) {
        this.componentId = componentId;
        this.loggingDir = loggingDir;
        maxFiles = MAX_FILES_DEFAULT;
        maxFileSize = MAX_FILE_SIZE_DEFAULT;
        this.confDirPath = confDirPath;
        
        // The configuration is loaded before the handler is built, so the limits it reads take
        // effect. A warning is emitted only once the logger exists.
        boolean paramsLoggedCorrectly = loadConfig();
        
        // Create a new PDXMLFormatter that writes component, product id, product instance
        // and server on each message.
        //
        PDXMLFormatter formatter = new PDXMLFormatter();
        formatter.setSingleComponent(false);
        formatter.setSingleProductId(false);
        formatter.setSingleProductInstance(false);
        formatter.setSingleServer(false);

        // Create a new FileHandler object and make sure it uses the PDXMLFormatter object
        // that we just created.
        //
        fileHandler = new FileHandler();
        fileHandler.setEncoding("UTF8");
        fileHandler.setAppending(true);
        fileHandler.setFormatter(formatter);
        fileHandler.setMaxFiles(maxFiles);
        fileHandler.setMaxFileSize(maxFileSize);
        // The file name is fixed here; FILE_NAME_DEFAULT is not consulted.
        fileHandler.setFileNameAndDir("msg.log", loggingDir);
        fileHandler.setFormatter(formatter);
        try {
            // Open failures are ignored; later writes through the handler may then fail.
            fileHandler.open();
        } catch (Exception ex) {}
        
		// Create a new PDLogger object off of which we can create and issue the
		// messages.
		//
        logger = new PDLogger();
        logger.setProduct("COD");
        logger.setComponent(componentString[componentId]);
        logger.setServerFormat("IP");
        logger.setMessageFile(bundleName[componentId]);

        // Make sure out PDLogger object uses the FileHandler object that we just
        // created.
        //
        logger.addLogEventListener(fileHandler);
        
        // This warning is written without taking the lock file.
        if (!paramsLoggedCorrectly)
            logger.message(Level.WARN, this, "CliLogger", CONF_FILE_CORRUPTED_WARNING);
    }

    private void logMessage(Level level, Object source, String className, String messageKey, Object[] params) throws IOException {
        // A lock file serializes the access of multiple client processes to the same message file.
        boolean locked = false;
        try {
            getLock();
            locked = true;
            logger.message(level, source, className, messageKey, params);
        } catch (IOException ex) {
            throw ex;
        } catch (InterruptedException ex) {
        } finally {
            // The lock file is deleted only when this process created it.
            if (locked)
                releaseLock();
        }
    }

    protected void closeListeners() {
        fileHandler.close();
    }

    private void getLock() throws IOException, InterruptedException {
        File lock = new File(loggingDir, LOCK_FILE_NAME);
        boolean locked;
        int tries = MAX_TRIES;
        
        do {
            // createNewFile is atomic, so only one process can create the lock at a time.
            locked = lock.createNewFile();
            if (!locked) {
                // A stale lock is deleted but not taken in the same attempt; the next iteration
                // retries creation.
                if (new Date().getTime() - lock.lastModified() > LOCK_MAX_AGE)
                    lock.delete();
                else
                    Thread.sleep(RETRY_TIMEOUT);
            }
        } while (!locked && --tries > 0);
        
        if (!locked)
            throw new IOException();
        
        // deleteOnExit covers a JVM exit between acquiring and releasing the lock.
        lock.deleteOnExit();
    }
    
    private void releaseLock() {
        File lock = new File(loggingDir, LOCK_FILE_NAME);
        lock.delete();
    }

    /**
     * Method used to load the log.properties file and read the maxFile and maxFileSize
     * configuration. If there is any exception the log is performed with default
     * values.
     * @return true if the configuration was read
     */
    private boolean loadConfig() {
        File confFile = guessConfFile();
        if (confFile == null)
            return false;
        Properties props = new Properties();
        try {
            // Both keys must parse. If the second fails, maxFiles keeps its new value and false is
            // still returned.
            props.load(new FileInputStream(confFile));
            maxFiles    = Integer.parseInt(props.getProperty(MAX_FILES_KEY));
            maxFileSize = Integer.parseInt(props.getProperty(MAX_FILE_SIZE_KEY));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Retrieves the Tivoli Common Directory log path based on the component id supplied and couples
     * it with the message log subpath.
     *
     * @param componentId The int directory of the Console CLI component; used to assist in finding the
     * base Tivoli Common Directory path.
     * @return String containing the message log path for the specified component id, or null
     * if the Tivoli Common Directory is not available.
     */
    private static String getLoggingDir(int componentId) {
        String logDir = null;
        try {
            TivoliCommonDir dir = TivoliCommonDir.getInstance();
            // The component id selects which component's log directory the shared instance
            // returns.
            dir.setComponent(tcdCompId[componentId]);
            logDir = dir.getLogDirectory();
        } catch (Exception ex) {
            // if here there is no TCD; write a warning to standard error
            MessageCatalog mc = new MessageCatalog(bundleName[componentId]);
            System.err.println(mc.getMessage(MISSING_TCD_WARNING));
        }
        if (logDir == null)
            return null;
        // For example, "/logdir" becomes "/logdir/message/cli" on Unix.
        return logDir + File.separator + MESSAGE_LOG_DIR;
    }

    private File guessConfFile() {
        // if the confDirPath is null we need to guess the confDir for this component otherwise
        // the confDirPath is the one that must be used
        String confFilePath = null;
        if (confDirPath == null) {
            // Admin and runtime read "<itlm.basepath>/WEB-INF/conf/log.properties", or nothing if
            // that property is unset. Other components read log.properties relative to the working
            // directory.
            if (componentId == ADMIN_CLI_COMP || componentId == RUNTIME_CLI_COMP) {
                String rootDir = System.getProperty(ITLM_BASE_PATH);
                if (rootDir != null)
                    confFilePath = rootDir + CONF_DIR + propFileName;
            } else
                confFilePath = propFileName;
        } else {
            confFilePath = confDirPath + File.separator + propFileName;
        }

        return confFilePath == null ? null : new File(confFilePath);
    }
}
