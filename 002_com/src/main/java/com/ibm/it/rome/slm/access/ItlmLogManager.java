package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.trace.TivoliCommonDir;
import com.ibm.log.Level;
import com.ibm.log.LogEventListener;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.util.LogException;
import com.ibm.tivoli.svc.commondir.CommonDirNotDefinedException;
import com.ibm.tivoli.svc.commondir.CommonDirUtil;
import com.ibm.tivoli.svc.commondir.MissingWin32libTCDException;
import com.ibm.tivoli.svc.commondir.UnableToCreateDirException;
import com.syrerio.log.FileCopyHandler;
import com.syrerio.log.JLogSnapHandler;
import com.syrerio.log.MsgIdFilter;
import com.syrerio.log.SnapMemoryHandler;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class takes care of the configuration of the logging system. 
 */

public class ItlmLogManager {

    static final String COPYRIGHT = "(C) Copyright Example Co. 2005. All rights reserved.";

    // String constants for retrieving the components
    // subdirectories to proceed with FFDC retrieval
    private static final String CATMAN_SUBDIR   = "catman";
    private static final String RUNTIME_SUBDIR  = "runtime";
    private static final String ADMIN_SUBDIR    = "admin";
    
    // String constants for the path to be filled before FFDC retrieval
    private static final String PRODUCT_ID    = "COD";
    private static final String FFDC_SUBDIR   = "ffdc";
    private static       String componentSubDir; // Set in relation with componentIdentifier
        
    // Running platform-specific constants
    static final  String SEP   = File.separator;
    static final  String DQUOTE = "\"";
    static final  String BLANK = " ";
    
    // Component identifier
    public  static       int    componentIdentifier;
    
    // The only ItlmLogManager instance
    private static ItlmLogManager itlmlogmanager     	= null;
    // TraceLogger instance
    private static PDLogger       traceLogger       	= null;
    // MessageLogger instance
    private static ItlmPDLogger   messageLogger      	= null;
    // log.properties file path
    private static String         logPropertiesFileName = null;
    // The LogManager instance    
    private static LogManager     logmanager   			= null;    

    // Log files directories
    private static String         traceFileDir;
    private static String         messageFileDir;
    private static String         baseLogDir;
    private static String         ffdcDir;
    
    // Additional files to retrieve
    private static String         listOfFiles;
    
    // Trace, Messages log files to copy     
    private static int          numOfTraceLogFilesToCopy    =  0;
    private static int          numOfMessageLogFilesToCopy  =  0;    
    private static int  defaultNumOfMessageLogFilesToCopy   = 15;
    private static int  defaultNumOfTraceLogFilesToCopy     = 20;
    
    //Identifiers for Loggers, Handlers, ...
    private static final String TRACE_LOGGER        = "itlm.tracelogger";
    private static final String MESSAGE_LOGGER      = "itlm.messagelogger";
    private static final String TRACE_FILE_HANDLER  = "itlm.tracefilehandler";
    private static final String MESSAGE_FILE_HANDLER = "itlm.messagefilehandler";
    
    // Property identifiers for logging
    private static final String FILEDIR_PROPERTY          = "fileDir";
    private static final String COMPONENT_PROPERTY        = "component";
    private static final String MAX_FILEBYTES_PROPERTY    = "maxFileBytes";
    private static final String MAX_FILES_PROPERTY        = "maxFiles";
    private static final String LEVEL_PROPERTY            = "level";
    
    // Values for logging out-of-range parameters
    private static final int MIN_FILE_BYTES     =   1024;
    private static final int MIN_FILES          =      0;
    private static final int DEFAULT_FILE_BYTES = 512000;
	private static final int DEFAULT_TRACELOG_FILES = 10; 
	private static final int DEFAULT_MSGLOG_FILES = 5;   
	private static final String DEFAULT_TRACE_LEVEL = "DEBUG_MID";
        
    public static boolean traceFileBytesDefaulted   = false;
    public static boolean messageFileBytesDefaulted = false;
    public static boolean traceMaxFilesDefaulted    = false;
    public static boolean messageMaxFilesDefaulted  = false;
    public static boolean traceLevelDefaulted       = false;

    // Constants used for recovering ffdc aspects
    public static final String TRACE_FILE_NAME        = "trace.log";
    public static final String MESSAGE_FILE_NAME      = "msg.log";
    public static final String LOG_PROPERTY_FILE_NAME = "log.properties";    

    // Component identifier
    public static final int ADMIN_SERVER_COMPONENT   = 0;
    public static final int RUNTIME_SERVER_COMPONENT = 1;
    public static final int CATALOG_MANAGER_COMPONENT = 2; 

    // Component identifier    
    public static final String ADMIN_COMPONENT_LABEL   = "Admin Server";
    public static final String RUNTIME_COMPONENT_LABEL = "Runtime Server";
    public static final String CATMAN_COMPONENT_LABEL  = "Catalog Manager";    
    
    // Objects for FFDC
    private static JLogSnapHandler     jlogsnaphandler     = null;
    private static SnapMemoryHandler   snapmemoryhandler   = null;
    private static FileCopyHandler     itlmfilecopyhandler = null;
    private static MsgIdFilter         messageidfilter     = null;
    
    private static String   msgTriggeringFFDC = null;
    
    // String constants for capturing ffdc resources
    private static final String JLOG_SNAP_HANDLER   = "itlm.jlogsnaphandler"; 
    private static final String SNAP_MEMORY_HANDLER = "itlm.snapmemoryhandler";
    private static final String FILE_COPY_HANDLER   = "itlm.filecopyhandler";
    private static final String MESSAGE_ID_FILTER   = "itlm.messageidfilter";    
    
    // Property identifiers for ffdc
    private static final String BASE_DIR_PROPERTY       = "baseDir";
    private static final String FILES_TO_COPY_PROPERTY  = "filesToCopy";
    private static final String MSGIDS_PROPERTY         = "msgIds";       
    
////////////////////////////////// PRIVATE IMPLEMENTAION //////////////////////////////////////

    /**
     * Private constructor
     * @param String traceFileDir
     * @param String messageFileDir
     * @param String configDir
     * @param int component (ADMIN_SERVER_COMPONENT | RUNTIME_SERVER_COMPONENT | CATALOG_MANAGER_COMPONENT)
     */
    private ItlmLogManager(String traceFileDir, String messageFileDir, String configDir, int component)
        throws InitializationException, IOException, LogException 
    {   
        ItlmLogManager.componentIdentifier = component;
        
        // Retrieve the log.properties absolute path  
        if(configDir!=null) {
            logPropertiesFileName = configDir+File.separator+LOG_PROPERTY_FILE_NAME;
        }
        else {
            throw new InitializationException("log.properties file was not found.");
        }

        // Assign ffdcSubdirectory name
        String componentName = "default";
        if(componentIdentifier==ADMIN_SERVER_COMPONENT) {
            componentName = ADMIN_COMPONENT_LABEL;
            ItlmLogManager.componentSubDir = ADMIN_SUBDIR;
        }
        else if(componentIdentifier==RUNTIME_SERVER_COMPONENT) {
            componentName = RUNTIME_COMPONENT_LABEL;
            ItlmLogManager.componentSubDir = RUNTIME_SUBDIR;
        }
        else if(componentIdentifier==CATALOG_MANAGER_COMPONENT) {
            componentName = CATMAN_COMPONENT_LABEL;
            ItlmLogManager.componentSubDir = CATMAN_SUBDIR;
        }
        else {
            throw new InitializationException("Component must be assigned (admin/runtime/catmanager).");
        }
        

        // Retrieve Trace dir
        if(traceFileDir!=null) {
               ItlmLogManager.traceFileDir = traceFileDir;
        }
        else {
            throw new InitializationException("Trace file directory cannot be null.");
        }

        // Retrieve Messages dir
        if(messageFileDir!=null) {
            ItlmLogManager.messageFileDir = messageFileDir;            
        }  
        else {
            throw new InitializationException("Message file directory cannot be null.");
        }
        
            //Verify log.properties file existence
            File f = new File(logPropertiesFileName);
            if(!f.exists()) {
                throw new InitializationException("The log.properties file does not exist.");
            }

            if(f.length()==0) {               
                throw new InitializationException("The log.properties file is empty.");
            }          
            // Create the logmanager instance that is retrieving parameters from log.properties
            // The only operation performed on the obtained logmanager is to verify the validity 
            // of the parameters
            JLogDataStore store = new JLogDataStore(logPropertiesFileName);
            // This first manager is used only to read and range-check the store; checkOutOfRanges
            // rewrites out-of-range values in the store before the manager is deleted and rebuilt
            // from it.
            logmanager = LogManager.getManager(store, false);

            // Log parameter are ordinarily checked (out of ranges)
            checkOutOfRanges(store);
            
            // Delete the previous manager
            LogManager.deleteManager();
            
            // Recreate the manager with the checked data store merged in
            logmanager = LogManager.getManagerWithMergedDataStore(store, false);

            
            //////////////////////////////////////
            // LOGGING PROPERTIES SECTION  
            //////////////////////////////////////
        
            // SET Trace fileDir property 
            setLogProperty(TRACE_FILE_HANDLER, FILEDIR_PROPERTY, traceFileDir);
            // SET Messages fileDir property 
            setLogProperty(MESSAGE_FILE_HANDLER, FILEDIR_PROPERTY, messageFileDir);
            
            // SET Trace component property
            setLogProperty(TRACE_LOGGER, COMPONENT_PROPERTY, componentName);
            // SET Messages component property
            setLogProperty(MESSAGE_LOGGER, COMPONENT_PROPERTY, componentName);
            
            
            //////////////////////////////////////////////////
            // TRACE LOGGER CREATION SECTION
            //////////////////////////////////////////////////
            
            // Retrieve Trace logger from the logger manager
            traceLogger = (PDLogger)logmanager.getLogger(TRACE_LOGGER);
            // Verify existence of the trace logger
            if(traceLogger==null) { throw new InitializationException("The trace logger, as retrieved by the logmanager, is null."); }

            // Trace level error (eventually) occurred
            if(traceLevelDefaulted)    traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "ItlmLogManager()", "Bad Trace Logging Parameter level. DEFAULTED.");                
            // Log Bytes files error occurred
            if(traceFileBytesDefaulted)    traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "ItlmLogManager()", "Bad Trace Logging Parameter maxFileBytes. DEFAULTED.");            
            // Max log files error occurred
            if(traceMaxFilesDefaulted) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "ItlmLogManager()", "Bad Trace Logging Parameter maxFiles. DEFAULTED.");           
            
            
            //////////////////////////////////////////////
            // MESSAGE LOGGER CREATION SECTION
            //////////////////////////////////////////////
            
            // Retrieve Message logger from the logger manager
            messageLogger = (ItlmPDLogger)logmanager.getLogger(MESSAGE_LOGGER);
            // Verify existence of the message logger
            if(messageLogger==null) { throw new InitializationException("The message logger, as retrieved by the logmanager, is null."); }
            
            // Message Log Bytes files error occurred
            if(messageFileBytesDefaulted)    traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "ItlmLogManager()", "Bad Message Logging Parameter maxFileBytes. DEFAULTED.");
            // Message Max log files error occurred
            if(messageMaxFilesDefaulted) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "ItlmLogManager()", "Bad Message Logging Parameter maxFiles. DEFAULTED.");
    } 

///////////////////////////// PUBLIC IMPLEMENTAION ///////////////////////////////////

    /**
     * Singleton pattern to instanciate the object
     * @param String trcFileDir
     * @param String msgFileDir
     * @param String confDirectory
     * @param int compID
     */
    public static void createInstance(String trcFileDir, String msgFileDir, String confDirectory, int compID) throws LogException, IOException, InitializationException {
        // Later calls are ignored while an instance exists, even with different arguments. Call
        // deleteInstance first to reconfigure from scratch.
        if (itlmlogmanager == null)  {
    
            // Create the ItlmLogManager object for trace and message handling
            itlmlogmanager = new ItlmLogManager(trcFileDir, msgFileDir, confDirectory, compID);
            
            // Prepare both trace handler and message generator objects 
            if (isTraceActive()) traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "ItlmLogManager() constructor", "Creating instance of the TraceHandler.");
            // The trace handler and message generator are created only after the log manager and
            // its loggers exist.
            TraceHandler.createInstance();          
            if (isTraceActive()) traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "ItlmLogManager() constructor", "Creating instance of the MessageGenerator.");
            MessageGenerator.createInstance(compID);
        }
    }

    /**
     * Singleton pattern to destroy the object
     */
    public static void deleteInstance() {

        // Only the singleton reference is cleared here. The static loggers, the LogManager and the
        // FFDC handlers stay set, so isTraceActive still returns true afterwards.
        MessageGenerator.deleteInstance();
        TraceHandler.deleteInstance();
        itlmlogmanager = null;
    }

    /**
     * Singleton pattern to get the object
     * @return ItlmLogManager
     */
    public final static ItlmLogManager getInstance() {
        return itlmlogmanager;
    }

    
    public ItlmPDLogger getMessageLogger() {
        return messageLogger;
    }
    
    public PDLogger getTraceLogger() {
        return traceLogger;
    }
    
    /**
     * Returns the traceLogger instance to the logger manager
     */
    public void disposeTraceLogger() {

        // Returning the logger does not clear the static field, so isTraceActive still reports
        // true after this call.
        traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "cleanTraceLogger()", "Returning traceLogger to the Log Manager.");
        logmanager.returnLogger(traceLogger);
    }

    /**
     * Returns the messageLogger instance to the logger manager
     */
    public void disposeMessageLogger() {

        traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "cleanMessageLogger()", "Returning messageLogger to the Log Manager.");
        logmanager.returnLogger(messageLogger);
    }

    /**
     * if something changed in slm.properties or in log.properties
     * then this method must be called and will reconfigure the log system.
     */
    private static void reInitLoggingSystem(JLogDataStore jLogDataStore, boolean withFfdc){
        if(isTraceActive()) traceLogger.entry(Level.DEBUG_MID, ItlmLogManager.class.getName(), "reInitLoggers()");
        if(isTraceActive()) traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "reInitLoggers()", "reload path");

//      Delete the previous logManager
        LogManager.deleteManager();

        // Recreate the manager with the given data store merged in
        logmanager = LogManager.getManagerWithMergedDataStore(jLogDataStore, false);

        Properties tracelogProps   = logmanager.getObject(TRACE_FILE_HANDLER).getConfig();
        Properties messagelogProps = logmanager.getObject(MESSAGE_FILE_HANDLER).getConfig();
        Properties ltracelogProps  = logmanager.getLogger(TRACE_LOGGER).getConfig();
        Properties lmessageProps   = logmanager.getLogger(MESSAGE_LOGGER).getConfig();  

        // Set the TraceLogger new configuration 
        // 1. Current configuration associated to the traceLogger is retrieved
        // 2. The first listener within the traceLogger is assigned the new configuration
        // 3. Then, the traceLogger is associated to the new configuration      
        LogEventListener[] listeners = traceLogger.getLogEventListeners();  
        // Listener order is assumed fixed: index 0 is the file handler and index 1 the snapshot
        // handler. Index 1 is touched only when withFfdc is true, so without FFDC the trace logger
        // may have just one listener.
        listeners[0].setConfig(tracelogProps);
        if(withFfdc){
            Properties snapmemhandlerProps = logmanager.getObject(SNAP_MEMORY_HANDLER).getConfig();
            listeners[1].setConfig(snapmemhandlerProps);
        }
        traceLogger.setConfig(ltracelogProps);

        // Set the MessageLogger new configuration
        // 1. Current configuration associated to the messageLogger is retrieved
        // 2. The first listener within the messageLogger is assigned the new configuration
        // 3. Then, the messageLogger is associated to the new configuration       
        listeners = messageLogger.getLogEventListeners(); 

        // Same ordering rule as for the trace logger: index 0 is the message file handler and
        // index 1 the snapshot handler. The copy handler is reached through the snapshot handler's
        // own first listener.
        listeners[0].setConfig(messagelogProps);
        if(withFfdc){
            // jlogsnaphandler is assigned only in initFFDC, so reloading with FFDC requires
            // initFFDC to have run first.
            LogEventListener[] snapListeners = jlogsnaphandler.getLogEventListeners(); 
            Properties filecopyProps = logmanager.getObject(FILE_COPY_HANDLER).getConfig();
            snapListeners[0].setConfig(filecopyProps);
            Properties jsnaphandlerProps = logmanager.getObject(JLOG_SNAP_HANDLER).getConfig();
            listeners[1].setConfig(jsnaphandlerProps);
        }
        messageLogger.setConfig(lmessageProps);
        
        if(isTraceActive()) traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(),
                                             "reInitLoggingSystem()", "work done");
        if(isTraceActive()) traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(),
                                             "reInitLoggingSystem()", "trace logger properties: " + traceLogger);
        if(isTraceActive()) traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(),
                                             "reInitLoggingSystem()", "message logger properties: " + messageLogger);
        if(isTraceActive()) traceLogger.exit(Level.DEBUG_MID, ItlmLogManager.class.getName(), "reInitLoggingSystem()");
    }

    /**
     * Returns the logmanager
     * @return LogManager 
     */
    public static LogManager getLogmanager() {
        return logmanager;
    }

    /**
     * Say if the trace logger is active or not
     * @return boolean true if the traceLogger is not null.
     */
    public static boolean isTraceActive() {
        return (traceLogger!=null);
    }
    
    /**
     * Say if the message logger is active or not
     * @return boolean true if the messageLogger is not null
     */
    public static boolean isMessagingActive() {
        return (messageLogger!=null);
    }

    /**
     * Reads the log properties again and implements the dynamic
     * re-configuration of the logs, using the same logger objects
     * @param boolean withFfdc
     * @throws InitializationException Thrown if a wrong parameter was set up
     */
    public static void reload(boolean withFfdc) throws InitializationException {
        try {
        JLogDataStore jLogDataStore = new JLogDataStore(logPropertiesFileName);
	
        // Perform the check on out-of-ranges parameters.
        String errorDetected[] = checkOutOfRanges(jLogDataStore);
        
        boolean isError=false;
        String message = null;
	// Every error entry is scanned, but only the last non-null message is kept for the exception.
	// Any single error still sets isError.
	for(int i=0; i<errorDetected.length;i++){
	    if(errorDetected[i]!=null) isError=true;
	    message=errorDetected[i];               
	}
	// Set the up path 
        DataStoreConfig ds;
        ds = jLogDataStore.getConfig(TRACE_FILE_HANDLER);
        // The directories come from the static fields set at construction, so a reload keeps the
        // original log locations whatever log.properties now says.
        ds.setProperty(FILEDIR_PROPERTY, traceFileDir);
        ds = jLogDataStore.getConfig(MESSAGE_FILE_HANDLER);
        ds.setProperty(FILEDIR_PROPERTY, messageFileDir);
        
        if(withFfdc) {           
            // Set the up path
            ds = jLogDataStore.getConfig(FILE_COPY_HANDLER);
            ds.setProperty(BASE_DIR_PROPERTY, ffdcDir);
            
            // Set the list of additional files to be copied in case 
            // of FFDC event
            listOfFiles = retrieveAdditionalFiles();           
            ds = jLogDataStore.getConfig(FILE_COPY_HANDLER);
            ds.setProperty(FILES_TO_COPY_PROPERTY, listOfFiles);       
	    
            // Set the base path for recovering Trace/Msg files
            ds = jLogDataStore.getConfig(JLOG_SNAP_HANDLER);
            ds.setProperty(BASE_DIR_PROPERTY, ffdcDir);
            
            // Set the message type triggering FFDC
            ds = jLogDataStore.getConfig(MESSAGE_ID_FILTER);
            ds.setProperty(MSGIDS_PROPERTY, msgTriggeringFFDC);          
            
            // Perform the dynamic update
            reInitLoggingSystem(jLogDataStore, true);
            
            // The exception is thrown only after the reconfiguration has been applied, so
            // defaulted values are already live when the caller sees the error.
            if(isError) throw new InitializationException(message,true);
        }
        else {          
           // Perform the dynamic update
            reInitLoggingSystem(jLogDataStore, false);
            
            if(isError) throw new InitializationException(message,true);
        }
        }catch(Throwable t) {
        	// An InitializationException is rebuilt with the true flag that marks a range error;
        	// any other failure, including runtime errors, is wrapped without that flag.
        	if(t instanceof InitializationException)
        		throw new InitializationException(t.getMessage(), true);
        	else
        		throw new InitializationException(t.getMessage());
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////
    // PRIVATE HANDLING FOR LOG parameter creation/checking
    /////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Set new values in logging parameters
     * @param String logName
     * @param String propertyName
     * @param String propertyValue
     */
    private static void setLogProperty(String logName, String propertyName, String propertyValue) {
        DataStoreConfig dsc = logmanager.getDataStore().getConfig(logName);
        dsc.setProperty(propertyName, propertyValue);
        logmanager.getDataStore().updateConfig(dsc);        
    }
    
    /**
     * Set new values in logging parameters  
     * @param String logName
     * @param String propertyName
     * @param String propertyValue
     * @param JLogDataStore jLogDataStore
     */
    private static void setLogPropertyDS(String logName, String propertyName, String propertyValue, JLogDataStore jLogDataStore) {
        DataStoreConfig dsc = jLogDataStore.getConfig(logName);
        dsc.setProperty(propertyName, propertyValue);
        jLogDataStore.updateConfig(dsc);        
    }    
    
    /**
     * Investigate for out-of-range parameters
     * @param JLogDataStore jLogDataStore
     * @return String[] list of out-of-range errors
     */
    private static String[] checkOutOfRanges(JLogDataStore jLogDataStore){
    	// One entry per checked parameter, null when the parameter is valid
    	String[] error = new String[5];

        for(int i=0;i<error.length;i++)
        	error[i]=null;
        
    	error[0] = checkTraceLoggerLevel(jLogDataStore);
	error[1] = checkTraceLoggerMaxFiles(jLogDataStore);
    	error[2] = checkMessageLoggerMaxFiles(jLogDataStore);
    	error[3] = checkTraceLoggerMaxFileBytes(jLogDataStore);
    	error[4] = checkMessageLoggerMaxFileBytes(jLogDataStore);
        return error;    
    }
    
    /**
     * Investigate for out-of-range parameters related to the 'level' property
     * @param JLogDataStore jLogDataStore
     * @return String logging message about any detected  out-of-range
     */
    private static String checkTraceLoggerLevel(JLogDataStore jLogDataStore) {
        String result = null;
        String level = null;
        
        try{
            level = jLogDataStore.getConfig(TRACE_LOGGER).getProperty(LEVEL_PROPERTY);
            
            // Levels are matched ignoring case, and only the three DEBUG levels are accepted. A
            // missing level is defaulted to DEBUG_MID as well.
            if(level==null || ( (level!=null) && ! ( level.equalsIgnoreCase("DEBUG_MIN") || level.equalsIgnoreCase("DEBUG_MID") || level.equalsIgnoreCase("DEBUG_MAX") ) ) ) {
                if (isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Trace Logging Parameter: level is invalid. DEFAULTED.");
                else                 traceLevelDefaulted = true;
                
                level = DEFAULT_TRACE_LEVEL;
                result = new String("The trace level has been defaulted.");
            }
        }catch(NumberFormatException nfe){
            if (isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Trace Logging Parameter: level is bad-formatted. DEFAULTED.");
            else                 traceLevelDefaulted = true;
            
            level = DEFAULT_TRACE_LEVEL;
            result = new String("The trace level has been defaulted to DEBUG_MID.");
        }
        
        // The value is always written back, even when it is valid, so the store always holds a
        // normalized value.
        ItlmLogManager.setLogPropertyDS(TRACE_LOGGER, LEVEL_PROPERTY, level, jLogDataStore);
        return result;
    }
    
    /**
     * Investigate for out-of-range parameters related to the 'maxFiles' property concerning the Tracelog file
     * @param JLogDataStore jLogDataStore
     * @return String logging message about any detected  out-of-range
     */
    private static String checkTraceLoggerMaxFiles(JLogDataStore jLogDataStore) {
    	String result = null;
    	int defaultValue = DEFAULT_TRACELOG_FILES;
        int maxFiles = -1;																			
    		
        try{		    
		    // A missing property makes parseInt receive null, which throws NumberFormatException,
		    // so an absent value is defaulted the same way as a malformed one.
		    maxFiles = Integer.parseInt(jLogDataStore.getConfig( TRACE_FILE_HANDLER ).getProperty( MAX_FILES_PROPERTY ));
		    
		    // MIN_FILES is 0, so only negative values are defaulted here; 0 passes and is stored
		    // as it is.
		    if(maxFiles< MIN_FILES){
                if (isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Trace Logging Parameter: maxFiles is less than "+MIN_FILES+". DEFAULTED.");
                else                 traceMaxFilesDefaulted = true;
                
		        maxFiles = defaultValue;
		        result = new String("The maximum number of trace log files has been defaulted.");
	        }		    
        }catch(NumberFormatException nfe){
            if (isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Trace Logging Parameter: maxFiles is bad-formatted. DEFAULTED.");
            else                 traceMaxFilesDefaulted = true;
            
        	maxFiles = defaultValue;
        	result = new String("The maximum number of trace log files has been defaulted.");
        }
        ItlmLogManager.setLogPropertyDS(TRACE_FILE_HANDLER, MAX_FILES_PROPERTY, Integer.toString(maxFiles), jLogDataStore);
        // The number of files retained also sets how many trace files an FFDC snapshot collects;
        // see retrieveAdditionalFiles.
        numOfTraceLogFilesToCopy = maxFiles;
        return result;
    }
    
    /**
     * Investigate for out-of-range parameters related to the 'maxFileBytes' property concerning the Tracelog file
     * @param JLogDataStore jLogDataStore
     * @return String logging message about any detected  out-of-range
     */
    private static String checkTraceLoggerMaxFileBytes(JLogDataStore jLogDataStore) {
    	String result = null;
    	int defaultValue = DEFAULT_FILE_BYTES;
        int maxFileBytes = -1;																	

    	// MAX BYTES FOR HANDLER:	
        try{		    
		    maxFileBytes = Integer.parseInt(jLogDataStore.getConfig( TRACE_FILE_HANDLER ).getProperty( MAX_FILEBYTES_PROPERTY ));
		    
		    // Any value below 1024 bytes, such as 500, is replaced with 512000.
		    if(maxFileBytes<MIN_FILE_BYTES){
                if (isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Trace Logging Parameter: maxFileBytes is less than "+MIN_FILE_BYTES+". DEFAULTED.");
                else                 traceFileBytesDefaulted = true;
                
		        maxFileBytes = defaultValue;
		        result = new String("The maximum size of trace log files has been defaulted.");
	        }		    
        }catch(NumberFormatException nfe){
            if(isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Trace Logging Parameter: maxFileBytes is bad-formatted. DEFAULTED.");
            else                traceFileBytesDefaulted = true;
            
            maxFileBytes = defaultValue;
            result = new String("The maximum size of trace log files has been defaulted.");
        }
        ItlmLogManager.setLogPropertyDS(TRACE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY, Integer.toString(maxFileBytes), jLogDataStore);
        return result;
    }
    
    /**
     * Investigate for out-of-range parameters related to the 'maxFiles' property concerning the Messagelog file
     * @param JLogDataStore jLogDataStore
     * @return String logging message about any detected  out-of-range
     */
    private static String checkMessageLoggerMaxFiles(JLogDataStore jLogDataStore) {
    	String result = null;
    	int defaultValue = DEFAULT_MSGLOG_FILES;															
        int maxFiles = -1;
        		
        try{		    
		    maxFiles = Integer.parseInt(jLogDataStore.getConfig( MESSAGE_FILE_HANDLER ).getProperty( MAX_FILES_PROPERTY ));
		    
		    if(maxFiles<MIN_FILES){
                if(isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Message Logging Parameter: maxFiles is less than "+MIN_FILES+". DEFAULTED.");
                else                messageMaxFilesDefaulted = true;
                
		        maxFiles = defaultValue;
		        result = new String("The minimum number of message log files has been defaulted.");
	        }		    
        }catch(NumberFormatException nfe){
            if(isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Message Logging Parameter: maxFiles is bad-formatted. DEFAULTED.");
            else                messageMaxFilesDefaulted = true;
            
        	maxFiles = defaultValue;
            result = new String("The minimum number of message log files has been defaulted.");
        }
        ItlmLogManager.setLogPropertyDS(MESSAGE_FILE_HANDLER, MAX_FILES_PROPERTY, Integer.toString(maxFiles), jLogDataStore);
	// This value, as checked, caps the number of message files collected by FFDC.
	numOfMessageLogFilesToCopy = maxFiles;
        return result;
    }
    
    /**
     * Investigate for out-of-range parameters related to the 'maxFileBytes' property concerning the Messagelog file
     * @param JLogDataStore jLogDataStore
     * @return String logging message about any detected  out-of-range
     */
    private static String checkMessageLoggerMaxFileBytes(JLogDataStore jLogDataStore) {
    	String result = null;
    	int maxFileBytes = -1;
    	int defaultValue = DEFAULT_FILE_BYTES;
        
		// MAX BYTES FOR HANDLER:	
        try{		    
		    maxFileBytes = Integer.parseInt(jLogDataStore.getConfig( MESSAGE_FILE_HANDLER ).getProperty( MAX_FILEBYTES_PROPERTY ));
		    
		    if(maxFileBytes<MIN_FILE_BYTES){
                if(isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Message Logging Parameter: maxFileBytes is less than "+MIN_FILE_BYTES+". DEFAULTED.");
                else                messageFileBytesDefaulted = true;
                
		        maxFileBytes = defaultValue;
		        result = new String("The maximum size of message log files has been defaulted.");
	        }		    
        }catch(NumberFormatException nfe){
            if(isTraceActive()) traceLogger.text(Level.DEBUG_MIN, ItlmLogManager.class.getName(), "checkOutOfRanges()", "Message Logging Parameter: maxFileBytes is bad-formatted. DEFAULTED.");
            else                messageFileBytesDefaulted = true;
            
            maxFileBytes = defaultValue;
            result = new String("The maximum size of message log files has been defaulted.");
        }
        ItlmLogManager.setLogPropertyDS(MESSAGE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY, Integer.toString(maxFileBytes), jLogDataStore);        
        return result;
    }
    
    ///////////////////////////////////////////////////////
    // METHODS TO RETRIEVE AGAINST FFDC PREVIOUS TO 
    // TRIGGERING ACTION
    ///////////////////////////////////////////////////////
    
    /**
     * Sets up the FFDC retrieval mechanism.
     * @param int componentIdentifier
     * @param String[] fileList
     * @throws InitializationException 
     */
    public static void initFFDC(int componentIdentifier, String[] fileList) throws InitializationException, IOException, CommonDirNotDefinedException, UnableToCreateDirException, MissingWin32libTCDException {

        // retrieve the log directory
        baseLogDir = TivoliCommonDir.getInstance().getLogDirectory();
            
        // Set dir property in addition to getting ffdcDir for future use
        ffdcDir = CommonDirUtil.getCommonDir().getAbsolutePath().concat(SEP+PRODUCT_ID+SEP+FFDC_SUBDIR+SEP+componentSubDir);

        File f = new File(ffdcDir);
        if(!f.exists()) { 
            f.mkdirs();
        }
        
        // Set the up path 
        setLogProperty(JLOG_SNAP_HANDLER, BASE_DIR_PROPERTY, ffdcDir);
        
        // Set the list of additional files to be copied in case 
        // of FFDC event
        listOfFiles = retrieveAdditionalFiles(fileList);           
        setLogProperty(FILE_COPY_HANDLER, FILES_TO_COPY_PROPERTY, listOfFiles);       
	    
        // Set the base path for recovering Tracelog/Msglog files
        setLogProperty(FILE_COPY_HANDLER, BASE_DIR_PROPERTY, ffdcDir);
        
        // Extract the required logger handlers
        itlmfilecopyhandler = (FileCopyHandler)logmanager.getObject(FILE_COPY_HANDLER);
        jlogsnaphandler     = (JLogSnapHandler)logmanager.getObject(JLOG_SNAP_HANDLER);
        snapmemoryhandler   = (SnapMemoryHandler)logmanager.getObject(SNAP_MEMORY_HANDLER);
        
        // Set the message type triggering FFDC
        setLogProperty(MESSAGE_ID_FILTER, MSGIDS_PROPERTY, msgTriggeringFFDC);
        // Extract the required logger filter
        messageidfilter = (MsgIdFilter)logmanager.getObject(MESSAGE_ID_FILTER); 
    }
    
    /**
     * Method to translate a path where all separators are set admitting that they are '\'
     * @param String sepPath path with separators
     * @return String slashPath path with separator '/'
     */
    public static String backSlashtoSlash(String sepPath) {
        // Consecutive backslashes collapse to one slash, and a leading backslash is dropped. For
        // example, "C:\a\b" becomes "C:/a/b". An input with no tokens makes nextToken throw
        // NoSuchElementException.
        StringTokenizer st = new StringTokenizer(sepPath, "\\");
        String path = st.nextToken();
        while(st.hasMoreTokens()) {
            path=path+"/";
            path=path+st.nextToken();
        }
        return path;
    }
    
    /**
     * Concatenate all file paths in a flat string. This string is 
     * used to get all files to be retrieved in the ffdc snapshot,
     * each path quoted and followed by a blank.
     */
    private static String retrieveAdditionalFiles(){
        String fileList = null;
        return fileList = retrieveAdditionalFiles(null);
    }    
    
    /**
     * Concatenate all file paths in a flat string. This string is 
     * used to get all files to be retrieved in the ffdc snapshot,
     * each path quoted and followed by a blank.
     * Besides, set the message Ids triggering FFDC.
     * The given additional files, if any, are appended at the end.
     */
    private static String retrieveAdditionalFiles(String[] fileList) {
        String logFileList  = null;
        
        String base      = null;
        String stdoutFile  = null;
        String stderrFile  = null;
                
        String confPath[]      = null;
        String confFiles[]     = null;
        String logPath1[]      = null;
        String logPath2[]      = null;
        
        // By default recovering 20 log files from trace and 15 from message logs
        logPath1 = new String[defaultNumOfTraceLogFilesToCopy];
        logPath2 = new String[defaultNumOfMessageLogFilesToCopy];

        // Assignments of trace/msg log file directories
        if(numOfTraceLogFilesToCopy>0 && numOfTraceLogFilesToCopy<defaultNumOfTraceLogFilesToCopy)
            logPath1 = new String[numOfTraceLogFilesToCopy];
        if(numOfMessageLogFilesToCopy>0 && numOfMessageLogFilesToCopy<defaultNumOfMessageLogFilesToCopy)
            logPath2 = new String[numOfMessageLogFilesToCopy];
        
        // Assign trace logs filenames
        logPath1[0] = baseLogDir + SEP + "trace" + SEP + TRACE_FILE_NAME ;
        for(int i=1;i<logPath1.length;i++){
            logPath1[i] = baseLogDir + SEP + "trace" + SEP + "trace" + i +".log" ;
        }
        
        // Assign message logs filenames
        logPath2[0] = baseLogDir + SEP + "message" + SEP + MESSAGE_FILE_NAME ;
        for(int i=1;i<logPath2.length;i++){
            logPath2[i] = baseLogDir + SEP + "message" + SEP + "msg" + i +".log" ;
        }	
        
        // On Windows the paths are converted to forward slashes before they are quoted into the
        // list.
        if(SEP.equals("\\")){
            for(int i=0;i<logPath1.length;i++)
                logPath1[i] = backSlashtoSlash(logPath1[i]);
            for(int i=0;i<logPath2.length;i++)
                logPath2[i] = backSlashtoSlash(logPath2[i]);		
        }
        
        // Assign file path to string to be returned finally
        logFileList = DQUOTE+logPath1[0]+DQUOTE + BLANK;
        for(int i=1;i<logPath1.length;i++)
            logFileList += DQUOTE+logPath1[i]+DQUOTE + BLANK ;
        for(int i=0;i<logPath2.length;i++)
            logFileList += DQUOTE+logPath2[i]+DQUOTE + BLANK ;		 
        
        // For a component id other than the three known ones, no trigger ids and no extra files
        // are set; only the log paths and caller files are returned.
        if ( !(componentIdentifier == RUNTIME_SERVER_COMPONENT || componentIdentifier==ADMIN_SERVER_COMPONENT) ){
            // CATALOG_MANAGER_COMPONENT => return specific list of message IDs triggering FFDC
            if(componentIdentifier==CATALOG_MANAGER_COMPONENT) {
                msgTriggeringFFDC = FfdcTriggeringMsgIds.catManagerTriggeringMsgIds[0] + BLANK;
                for(int i=1;i<FfdcTriggeringMsgIds.catManagerTriggeringMsgIds.length;i++){        
                    msgTriggeringFFDC+=FfdcTriggeringMsgIds.catManagerTriggeringMsgIds[i] + BLANK;
                }

                // Retrieve the list of xml files in the local directory
                String[] localDirList = null;
                try {
                    // The Catalog Manager collects every .xml file in the current working
                    // directory. If listing fails, this is traced and the step is skipped.
                    localDirList = dirList(".");
                } catch(IOException ioe) {
                    TraceHandler.TraceFeeder tr = new TraceHandler.TraceFeeder(ItlmLogManager.class);
                    tr.jerror("retrieveAdditionalFiles", ioe);
                }
                
                // Add the local xml files
                if(localDirList!=null) {
                    for(int i=0; i<localDirList.length; i++) {
                        logFileList += DQUOTE + localDirList[i] + DQUOTE + BLANK;                              
                    }                    
                }          
            }
        }
        else {
            // COMPONENT = RUNTIME or ADMIN
	
            // base and configuration paths
            base = SlmRoot.getInstance().getBasePath();
            String confBase = SlmRoot.getInstance().getConfFileLocation();      

            // List of global SLM messages triggering FFDC
            msgTriggeringFFDC = FfdcTriggeringMsgIds.adminTriggeringMsgIds[0] + BLANK;
            for(int i=1;i<FfdcTriggeringMsgIds.adminTriggeringMsgIds.length;i++){        
                msgTriggeringFFDC+=FfdcTriggeringMsgIds.adminTriggeringMsgIds[i] + BLANK;
            }	
                        
            // Runtime paths are the starting default, and Admin overrides them below.
            stdoutFile= base + SEP + "runtime" + SEP + "was" + SEP + "stdout.txt";
            stderrFile= base + SEP + "runtime" + SEP + "was" + SEP + "stderr.txt";

            if(componentIdentifier==ADMIN_SERVER_COMPONENT) {
                stdoutFile= base + SEP + "admin" + SEP + "was" + SEP + "stdout.txt";
                stderrFile= base + SEP + "admin" + SEP + "was" + SEP + "stderr.txt";
            }
	
            if(componentIdentifier==RUNTIME_SERVER_COMPONENT) 
                confFiles = FfdcAdditionalFiles.RUNTIME_CONFIG_FILES;
            else if(componentIdentifier==ADMIN_SERVER_COMPONENT) 
                confFiles = FfdcAdditionalFiles.ADMIN_CONFIG_FILES;

            // Only RUNTIME or ADMIN reach this point, so confFiles is always assigned here.
            confPath = new String[confFiles.length];

            for(int i=0; i<confPath.length; i++) {
                confPath[i] = confBase + SEP + confFiles[i];
            }	

            if(SEP.equals("\\")) {	
                for(int i=0; i<confPath.length; i++) {
                    confPath[i] = backSlashtoSlash(confPath[i]);
                }
                if(fileList!=null) {
                    for(int i=0; i<fileList.length; i++) {
                        // The caller's array is converted in place to forward slashes, but only on
                        // the Runtime/Admin path. For the Catalog Manager, caller paths are
                        // appended unchanged.
                        fileList[i] = backSlashtoSlash(fileList[i]);
                    }                
                }
                stdoutFile= backSlashtoSlash(stdoutFile);
                stderrFile= backSlashtoSlash(stderrFile);
            }		

            // files xml
            for(int i=0; i<confPath.length; i++) {
                logFileList += DQUOTE+confPath[i]+DQUOTE + BLANK ;
            }
        
            logFileList += DQUOTE+stdoutFile+DQUOTE + BLANK +
                           DQUOTE+stderrFile+DQUOTE + BLANK;
        }

        if(fileList!=null) {
            for(int i=0; i<fileList.length; i++) {
                logFileList += DQUOTE + fileList[i] + DQUOTE + BLANK;
            }
        }        
        return logFileList;
    }
    
    
    /**
     * Return the list of xml files in a local directory 
     * @param dirPath The path to the directory to be scanned
     * @return String[] list of file paths
     * @throws IOException if the directory does not exist
     */
    private static String[] dirList(String dirPath) throws IOException {

        File dir = new File(dirPath);
        try {
            if(!dir.exists()) throw new IOException("The given directory does not exist.");
            
            // Extract xml files only
            File[]        files    = dir.listFiles(new XmlFileFilter());
            String[]      filepath = null;       
                        
            // In case no file was found, return null
            if(files==null) 
                return filepath;
            else {
                filepath = new String[files.length];
                for(int i=0; i<files.length; i++) { 
                    filepath[i] = new String(files[i].getAbsolutePath());
                    if(File.separator.equals("\\")) {
                        filepath[i] = backSlashtoSlash(filepath[i]);
                    }
                }
            }
            return filepath;
        } catch(SecurityException se) {
            TraceHandler.TraceFeeder tr = new TraceHandler.TraceFeeder(ItlmLogManager.class);
            tr.jerror("dirList", se);
            return null;
        }
    }
    
    ///////////////////////////////////////////////////////
    // GETTERS
    ///////////////////////////////////////////////////////
    
    /**
     * Max Bytes per single log file
     * @return int default value
     */
    public static int getDefaultLogfileBytes() {
        return DEFAULT_FILE_BYTES;
    }
    
    /**
     * Number of Message log files
     * @return int default value
     */
    public static int getDefaultMsglogFilesNum(){
        return DEFAULT_MSGLOG_FILES;
    }
    
    /**
     * Number of Trace log files
     * @return int default value
     */
    public static int getDefaultTracelogFilesNum(){
        return DEFAULT_TRACELOG_FILES;
    }
    
    /**
     * Minimum Max Bytes per single log file
     * @return int default value
     */
    public static int getMinLogFileBytes() {
        return MIN_FILE_BYTES;
    }

    /**
     * Minimum Number of Log files
     * @return int default value
     */
      public static int getMinNumOfLogFiles() {
	  return MIN_FILES;
        }
    
    /**
     * Default trace level
     * @return String default value
     */
    public static String getDefaultTraceLevel(){
    	return DEFAULT_TRACE_LEVEL;
    }
    
    ////////////////////////////////////////
    // File filter
    ////////////////////////////////////////
    
    /**
     * Accepts only regular files whose name ends with ".xml".
     */
    private static class XmlFileFilter implements FileFilter {
        
        public boolean accept(File file) {
            // Only regular files are accepted, and the name check is case-sensitive: "a.XML" is
            // skipped.
            if(file.isFile() && file.getName().endsWith(".xml")) {
                return true;
            }
            return false;
        }
    }
}
