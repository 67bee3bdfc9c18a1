/*
 * Sets up one process-wide logging configuration for the remote-access component. getInstance
 * first calls getLogDir, which resolves a log root and creates its trace and message
 * subdirectories. It then runs the private constructor, which loads rxa_log.properties from the
 * given directory through RXAJLogDataStore, fetches the trace logger and points the two file
 * handlers' fileDir at those subdirectories. All state is static, so once construction succeeds,
 * later getInstance calls return the same object and ignore their argument.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.license.mgmt.access.InitializationException;
import com.ibm.license.mgmt.trace.TivoliCommonDir;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.util.LogException;

import java.io.File;
import java.io.IOException;

/**
 * logging configuration manager class for ITLM agent, using the Ttlj logging facility.
 * 
 */
public class RXALogManager
{
	public static String COPYRIGHT_2006 = "(C) Copyright IBM Corporation 2006. All rights reserved.";
	
    /** File separator */
    final static String SEP = File.separator;
    
    /** the RXALogManager class instance */
    private static RXALogManager itlmlogmanager = null;
    /**
     * Full path of the properties file; it is set only once the constructor has a non-null
     * directory.
     */
    private static String logPropertiesFileName = null;
    private static LogManager rxaLogMgr = null;
    
    /**
     * Read once when the class loads, so setting the system property afterwards has no effect.
     */
    public static final String ITLM_RXA_AGENT_TCD    = System
            .getProperty("itlm.rxa.configuration.tcd");
    private static final String ITLM_RXA_AGENT_COMPONENT = "install";
    
    // Default Logger  
    private static PDLogger traceLogger = null;
    
    // Directory names
    public static final String ITLM_RXA_AGENT_TRACE_DIR = "trace";
    public static final String ITLM_RXA_AGENT_MSG_DIR   = "message";
    
    // XLM Log Manager handlers
    private static final String RXA_TRACE_FILE_HANDLER   = "handler.trace";
    private static final String RXA_MSG_FILE_HANDLER     = "handler.message";
    
    // Property names
    public static final String TRACE_LOGGER = "remoteAccess.logger.className";
    
    private static final String FILEDIR_PROPERTY = "fileDir";
    private static final String MAX_FILEBYTES_PROPERTY = "maxFileBytes";
    
    public static final String LOG_PROPERTY_FILE_NAME = "rxa_log.properties";
    
    private static String BASE_CONF_PROPERTY = null;
    
    private static String msgLocation=null;
    private static String traceFilesLocation=null;
    
    /**
     * Constructor: it builds the LogManager object.
     *
     */
    private RXALogManager(String propertiesDir) throws InitializationException
    {
        if (propertiesDir != null) {
        	logPropertiesFileName = propertiesDir + File.separator + LOG_PROPERTY_FILE_NAME;
            
            // traceFilesLocation is filled by getLogDir, which getInstance always calls before
            // this constructor.
            if (traceFilesLocation== null) {
                // trace file directory not yet retrieved.
                throw new InitializationException(
                        "Trace file directory cannot be null.");
            }

            File logFile = new File(logPropertiesFileName);
            // A missing file and a zero-length file are rejected separately, before any logging
            // object is built.
            if (!logFile.exists()) {
                throw new InitializationException(
                        "The log.properties file does not exist."
                        );
            }
            if (logFile.length() == 0) {
                throw new InitializationException(
                        "The log.properties file is empty."
                );
            }
            
            RXAJLogDataStore itlmPropertyFileDs = null;
            // IOException and LogException from loading the store are rethrown as
            // InitializationException with only the message kept.
            try {
           	    itlmPropertyFileDs = new RXAJLogDataStore(logPropertiesFileName);    	   
            } catch (IOException ioex) {
           	    throw new InitializationException(ioex.getMessage());
            } catch (LogException exLog) {
           	    throw new InitializationException(exLog.getMessage()); 
            }
            // rxaLogMgr is assigned twice: the manager obtained here is deleted, and the field
            // keeps the one built from the merged data store on the next call.
            rxaLogMgr = LogManager.getManager(itlmPropertyFileDs, false);
            LogManager.deleteManager();

            rxaLogMgr = LogManager.getManagerWithMergedDataStore(itlmPropertyFileDs, false); 
            // The logger is looked up by the TRACE_LOGGER name, so that name must be configured in
            // the properties file, or construction fails just below.
            traceLogger = (PDLogger) rxaLogMgr.getLogger(TRACE_LOGGER);
            
            if (traceLogger == null) {
            	    throw new InitializationException("The trace logger, as retrieved by the logmanager, is null.");
            }

            // Setting handlers properties fileDir set to null in the properties file.
            //
            setLogProperty(rxaLogMgr, RXA_TRACE_FILE_HANDLER, FILEDIR_PROPERTY, traceFilesLocation);
            // Each handler's fileDir is written at run time from getLogDir's results rather than
            // taken from the file.
            setLogProperty(rxaLogMgr, RXA_MSG_FILE_HANDLER, FILEDIR_PROPERTY, msgLocation);
        }
        else {
          throw new InitializationException( 
          		"itlmlog.properties file was not found." );
        }
    }   
 
    
    public static void getLogDir() throws InitializationException
    {
        String tcdPath;
        
        try {
            // If itlm.rxa.configuration.tcd was defined, use it, else select the platform default
        	TivoliCommonDir tvlComDir = TivoliCommonDir.getInstance();
        	tvlComDir.setComponent(ITLM_RXA_AGENT_COMPONENT);
        	
        	// Example: with the property "/opt/tcd", tcdPath is "/opt/tcd" + SEP +
        	// TIVOLI_PRODUCT_ID + SEP + "logs" + SEP + "install", and "trace" or "message" is
        	// appended to that.
        	if (ITLM_RXA_AGENT_TCD != null) {      
        		tcdPath = ITLM_RXA_AGENT_TCD + File.separator + TivoliCommonDir.TIVOLI_PRODUCT_ID + SEP 
        		          + "logs" + File.separator + "install";        		
        	}
        	else {
                tcdPath = TivoliCommonDir.getInstance().getLogDirectory();
        	}
        	traceFilesLocation = tcdPath + SEP + ITLM_RXA_AGENT_TRACE_DIR; 
        	msgLocation = tcdPath + File.separator + ITLM_RXA_AGENT_MSG_DIR;
        	// Creating the dirs
            new File(msgLocation).mkdirs();
            new File(traceFilesLocation).mkdirs();
        }
        catch (Throwable e) {
        	// Any Throwable, including runtime errors from TivoliCommonDir, becomes an
        	// InitializationException carrying only its message.
        	throw new InitializationException(e.getMessage()); 
        }
    }
    
    /**
     * Returns the single instance, creating it on first use.
     * @param propertiesDir directory containing the log properties file
     * @return the RXALogManager instance
     * @throws InitializationException
     */
    public static synchronized RXALogManager getInstance(String propertiesDir) throws InitializationException
    {
        // If getLogDir or the constructor throws, the instance stays null, so the next call tries
        // again from the start.
        if (itlmlogmanager == null) {
            getLogDir();
            itlmlogmanager = new RXALogManager(propertiesDir);        
        }
        return itlmlogmanager;
    }
    
    private static void setLogProperty(LogManager logManager, String name, String propertyName, String propertyValue)
    {
    	// The handler's config is fetched, changed and written back with updateConfig; without
    	// that write-back the new value would not reach the data store.
    	DataStoreConfig logMgrHdlrFileDir = logManager.getDataStore().getConfig(name);
        logMgrHdlrFileDir.setProperty(propertyName, propertyValue);
        logManager.getDataStore().updateConfig(logMgrHdlrFileDir);        
    }

    private static void setLogPropertyDS(String name, String propertyName, String propertyValue, RXAJLogDataStore dataStore)
    {
        // Same read, modify and update steps as setLogProperty, but applied directly to a given
        // data store instead of one taken from a manager.
        DataStoreConfig cfg = dataStore.getConfig(name);
        cfg.setProperty(propertyName, propertyValue);
        dataStore.updateConfig(cfg);  
    }    
}
