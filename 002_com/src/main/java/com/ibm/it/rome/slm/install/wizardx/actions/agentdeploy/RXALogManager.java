package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.slm.access.InitializationException;
import com.ibm.it.rome.slm.trace.TivoliCommonDir;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.LogManager;

import java.io.File;

/**
 * This class contains the initialization code of the logger.
 */
public class RXALogManager {
    /**
     * The copyright notice
     */
    public static String COPYRIGHT_2006 = "(C) " + "Copyright IBM Corporation 2006. All rights reserved.";

    /**
     * File.separator is the platform's path separator, so the paths built here use '\' on Windows
     * and '/' elsewhere.
     */
    static final String SEP = File.separator;
    private static RXALogManager itlmlogmanager = null;
    private static String logPropertiesFileName = null;
    private static LogManager rxaLogMgr = null;

    /**
     * This is read once, when the class is loaded, so setting the system property after that point
     * has no effect on the log directory.
     */
    public static final String ITLM_RXA_AGENT_TCD = System.getProperty("itlm.rxa.configuration.tcd");

    /**
     * The logger component
     */
    private static final String ITLM_RXA_AGENT_COMPONENT = "install";

    /**
     * The ITLM trace files tracing logger
     */
    private static PDLogger traceLogger = null;

    /**
     * The relative name of the ITLM Agent trace directory
     */
    public static final String ITLM_RXA_AGENT_TRACE_DIR = "trace";

    /**
     * The relative name of the ITLM Agent message directory
     */
    public static final String ITLM_RXA_AGENT_MSG_DIR = "message";

    /**
     * The ITLM trace files handlers
     */
    private static final String RXA_TRACE_FILE_HANDLER = "handler.trace";

    /**
     * The ITLM message handlers
     */
    private static final String RXA_MSG_FILE_HANDLER = "handler.message";

    /**
     * The attribute name of the trace logger
     */
    public static final String TRACE_LOGGER = "remoteAccess.logger.className";

    /**
     * The fileDir property
     */
    private static final String FILEDIR_PROPERTY = "fileDir";

    /**
     * The maxFileBytes property
     */
    private static final String MAX_FILEBYTES_PROPERTY = "maxFileBytes";

    /**
     * The log property file name
     */
    public static final String LOG_PROPERTY_FILE_NAME = "rxa_log.properties";

    /**
     * The base configuration property
     */
    private static String BASE_CONF_PROPERTY = null;

    /**
     * The messages file location
     */
    private static String msgLocation = null;

    /**
     * The trace files location
     */
    private static String traceFilesLocation = null;

    /**
     * The class constructor
     */
    private RXALogManager(String baseDir) throws InitializationException {

        // If it is not possible to find the log properties file into the configuration directory
        // an InitializationException exception is thrown
        if (baseDir != null) {
            // Generates the log properties file name
            logPropertiesFileName = baseDir + File.separator + LOG_PROPERTY_FILE_NAME;

            // The trace files location cannot be null (previously retrieved)
            if (traceFilesLocation == null) {
                // getLogDir must have run first, because it is what fills traceFilesLocation;
                // getInstance calls it just before building the instance.
                throw new InitializationException("Trace file directory cannot be null.");
            }

            // Creates a File object for the log properties file name
            File propertyFile = new File(logPropertiesFileName);

            // Checks that the log properties file exists
            if (propertyFile.exists() == false) {
                throw new InitializationException("The log.properties file does not exist.");
            }

            // Checks that the log properties file is not empty
            if (propertyFile.length() == 0) {
                throw new InitializationException("The log.properties file is empty.");
            }


            RXAJLogDataStore dsProps = null;

            // Tries to open the log properties file from within the file system
            try {
                // Loads the file properties
                dsProps = new RXAJLogDataStore(logPropertiesFileName);
            }
            catch (java.io.IOException ioe) {
                throw new InitializationException(ioe.getMessage());
            }
            catch (com.ibm.log.util.LogException le) {
                throw new InitializationException(le.getMessage());
            }

            // Gets an instance of the log manager
            rxaLogMgr = LogManager.getManager(dsProps, false);
            // Re-initializes the log manager with the merged data store
            LogManager.deleteManager();
            // The first manager is built only so it can be deleted; the second call rebuilds it
            // with the merged data store, and rxaLogMgr keeps only that second manager.
            rxaLogMgr = LogManager.getManagerWithMergedDataStore(dsProps, false);


            // Retrieves the trace logger
            traceLogger = (PDLogger) rxaLogMgr.getLogger(TRACE_LOGGER);

            // Checks whether the trace logger is successfully retrieved
            if (traceLogger == null) {
                // The cast to PDLogger runs before this null check, so a logger of another type
                // fails with a ClassCastException rather than this message.
                throw new InitializationException("The trace logger, as retrieved by the logmanager, is null.");
            }

            // Copies into the properties the trace path
            setLogProperty(rxaLogMgr, RXA_TRACE_FILE_HANDLER, FILEDIR_PROPERTY, traceFilesLocation);
            // Copies into the properties the messages path
            setLogProperty(rxaLogMgr, RXA_MSG_FILE_HANDLER, FILEDIR_PROPERTY, msgLocation);


        }
        else {
            // A null baseDir always ends here, although getLogDir has already created the trace
            // and message directories by this point.
            throw new InitializationException("itlmlog.properties file was not found.");
        }
    }

    /**
     * Computes the trace and message directories and creates them.
     */
    public static void getLogDir() throws InitializationException {
        // Gets the TCD
        String tcd = null;
        try {

            TivoliCommonDir tcdir = TivoliCommonDir.getInstance();
            tcdir.setComponent(ITLM_RXA_AGENT_COMPONENT);
            // When itlm.rxa.configuration.tcd is set it replaces the common directory lookup. For
            // example, a value of /opt/x gives /opt/x, then the product id, then logs, then
            // install.
            tcd = (ITLM_RXA_AGENT_TCD == null) ? tcdir.getLogDirectory()
                    : ITLM_RXA_AGENT_TCD + File.separator + TivoliCommonDir.TIVOLI_PRODUCT_ID + File.separator + "logs" + File.separator + ITLM_RXA_AGENT_COMPONENT;

            // Computes the ITLM trace path
            traceFilesLocation = tcd + File.separator + ITLM_RXA_AGENT_TRACE_DIR;

            // Computes the ITLM message path
            msgLocation = tcd + File.separator + ITLM_RXA_AGENT_MSG_DIR;

            // Creates the trace directories
            (new File(msgLocation)).mkdirs();
            (new File(traceFilesLocation)).mkdirs();

        }
        catch (Throwable urne) {
            // Every failure, including Errors, is rethrown as an InitializationException that
            // carries only the message; the original stack trace is not kept.
            throw new InitializationException(urne.getMessage());
        }
    }


    /**
     * Gets the one and only instance of the log manager
     *
     * @param installPath
     * @return RXALogManager
     *         The RXALogManager singleton
     * @throws InitializationException
     */
    public static synchronized RXALogManager getInstance(String installPath) throws InitializationException {
        // The singleton is created only once, so later calls ignore their installPath argument and
        // return the first instance.
        if (itlmlogmanager == null) {

            // Retrieves the TCD
            getLogDir();

            // If the constructor throws, itlmlogmanager stays null and the next call tries the
            // whole setup again.
            itlmlogmanager = new RXALogManager(installPath);

        }
        return itlmlogmanager;
    }

    /**
     * This method updates a specific property-name property of a certain handlername handler, using the
     * rxa log manager.
     *
     * @param rxaLogMgr    The logmanager instance.
     * @param handlername  The logger handler name
     * @param propertyname The property name
     * @param propertyval  The property value
     */
    private static void setLogProperty(LogManager rxaLogMgr, String handlername, String propertyname, String propertyval) {

        // Creates a DataStoreConfig object from the selected data store
        DataStoreConfig dsc = rxaLogMgr.getDataStore().getConfig(handlername);

        // Sets the property into the data store
        dsc.setProperty(propertyname, propertyval);

        // Updates the data store properties
        rxaLogMgr.getDataStore().updateConfig(dsc);
    }

    /**
     * This method updates a specific property-name property of a certain handlername handler in the
     * given data store.
     *
     * @param handlername  The handler name
     * @param propertyname The property name
     * @param propertyval  The property value
     * @param dsProps      The data store
     */
    private static void setLogPropertyDS(String handlername, String propertyname, String propertyval, RXAJLogDataStore dsProps) {

        // Creates a DataStoreConfig object from the given RXAJLogDataStore dsProps
        DataStoreConfig dsc = dsProps.getConfig(handlername);

        // Sets the property into the data store
        dsc.setProperty(propertyname, propertyval);

        // Updates the data store properties
        dsProps.updateConfig(dsc);
    }

}
