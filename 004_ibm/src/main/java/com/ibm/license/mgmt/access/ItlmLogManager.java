package com.ibm.license.mgmt.access;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.trace.TivoliCommonDir;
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

public class ItlmLogManager {
	/**
	   *
	   * File filter accepting only XML files.
	   * 
	   */
		private static class XmlFileFilter implements FileFilter {
		
		  XmlFileFilter() { }
		
		  /* (non-Javadoc)
		   * @see java.io.FileFilter#accept(java.io.File)
		   */
		  public boolean accept(File pathname) {
		  	
		  	
		    // Accept only if it is a file and has XML as extension
		    if (pathname.isFile() && pathname.getName().endsWith(".xml")) {
		      return true;
		    }

		    return false;
		  }
		
		}
	
	// Source code file copyright
	final static String COPYRIGHT = Copyright.COPYRIGHT_2005;
	
	private final static String CATMAN_SUBDIR = "catman";
	private final static String RUNTIME_SUBDIR = "runtime";
	private final static String ADMIN_SUBDIR = "admin";
	private final static String PRODUCT_ID = "COD";
	private final static String FFDC_SUBDIR = "ffdc";
	
	private static String componentSubDir = null;
	
	final static String SEP = File.separator;
	final static String DQUOTE = "\"";
	final static String BLANK = " ";
	
	public static int componentIdentifier;
	
	private static ItlmLogManager itlmlogmanager = null;
	
	/*
	 * The remaining private static fields are used for logging. Because they are static,
	 * they will be available after instantiation of this (ItlmLogManager) class.
	 */
	private static PDLogger traceLogger = null;
	private static ItlmPDLogger messageLogger = null;
	private static String logPropertiesFileName = null;
	private static LogManager logmanager = null;
	
	private static String traceFileDir;
	private static String messageFileDir;
	private static String baseLogDir;
	private static String ffdcDir;
	private static String listOfFiles;
	private static int numOfTraceLogFilesToCopy;
	private static int numOfMessageLogFilesToCopy;
	private static int defaultNumOfMessageLogFilesToCopy = 15;
	private static int defaultNumOfTraceLogFilesToCopy = 20;
		
	private final static String TRACE_LOGGER = "itlm.tracelogger";
	private final static String MESSAGE_LOGGER = "itlm.messagelogger";
	private final static String TRACE_FILE_HANDLER = "itlm.tracefilehandler";
	private final static String MESSAGE_FILE_HANDLER = "itlm.messagefilehandler";
	private final static String FILEDIR_PROPERTY = "fileDir";
	private final static String COMPONENT_PROPERTY = "component";
	private final static String MAX_FILEBYTES_PROPERTY = "maxFileBytes";
	private final static String MAX_FILES_PROPERTY = "maxFiles";
	private final static String LEVEL_PROPERTY = "level";
	private final static int MIN_FILE_BYTES = 1024;
	private final static int MIN_FILES = 0;
	private final static int DEFAULT_FILE_BYTES = 512000;
	private final static int DEFAULT_TRACELOG_FILES = 10;
	private final static int DEFAULT_MSGLOG_FILES = 5;
	private final static String DEFAULT_TRACE_LEVEL = "DEBUG_MID";

	//to set in case a bad property will be detected in the log.properties file
	public static boolean traceFileBytesDefaulted = false;
	public static boolean messageFileBytesDefaulted = false;
	public static boolean traceMaxFilesDefaulted = false;
	public static boolean messageMaxFilesDefaulted = false; 
	public static boolean traceLevelDefaulted = false;
	 
	public final static String TRACE_FILE_NAME = "trace.log";
	public final static String MESSAGE_FILE_NAME = "msg.log";
	public final static String LOG_PROPERTY_FILE_NAME = "log.properties";
	
	public final static int ADMIN_SERVER_COMPONENT = 0;
	public final static int RUNTIME_SERVER_COMPONENT = 1;
	public final static int CATALOG_MANAGER_COMPONENT = 2;
	
	public final static String ADMIN_COMPONENT_LABEL = "Admin Server";
	public final static String RUNTIME_COMPONENT_LABEL = "Runtime Server";
	public final static String CATMAN_COMPONENT_LABEL = "Catalog Manager";
	
	private static JLogSnapHandler jlogsnaphandler=null;
	private static SnapMemoryHandler snapmemoryhandler=null;
	private static FileCopyHandler itlmfilecopyhandler = null;
	private static MsgIdFilter messageidfilter = null;
	private static String msgTriggeringFFDC = null;
	
	private final static String JLOG_SNAP_HANDLER = "itlm.jlogsnaphandler";
	private final static String SNAP_MEMORY_HANDLER = "itlm.snapmemoryhandler";
	private final static String FILE_COPY_HANDLER = "itlm.filecopyhandler";
	private final static String MESSAGE_ID_FILTER = "itlm.messageidfilter";
	private final static String BASE_DIR_PROPERTY = "baseDir";
	private final static String FILES_TO_COPY_PROPERTY = "filesToCopy";
	private final static String MSGIDS_PROPERTY = "msgIds";
	
	private static String additionalFilesForFFDC = "";
	
	
	/**
	  *
	  * Private constructor: validates the parameters, checks the values
	  * in the log.properties file and sets up the trace and message
	  * loggers for the given component.
	  * 
	  */
	private ItlmLogManager(String traceFileLocation, String messageFileLocation, String logPropertiesFileLocation, int componentType)
	throws InitializationException, IOException, LogException {
		
		componentIdentifier = componentType;
		String componentLabel = null;
		
		if (logPropertiesFileLocation != null) {
			logPropertiesFileName = logPropertiesFileLocation + File.separator + LOG_PROPERTY_FILE_NAME;
		} else throw new InitializationException("log.properties file was not found.");
		
		if (componentType == ADMIN_SERVER_COMPONENT) {
			componentLabel = ADMIN_COMPONENT_LABEL;
			componentSubDir = ADMIN_SUBDIR;
		} else if (componentType == RUNTIME_SERVER_COMPONENT) {
			componentLabel = RUNTIME_COMPONENT_LABEL;
			componentSubDir = RUNTIME_SUBDIR;
		} else if (componentType == CATALOG_MANAGER_COMPONENT) {
			componentLabel = CATMAN_COMPONENT_LABEL;
			componentSubDir = CATMAN_SUBDIR;
		} else {
			throw new InitializationException("Component must be assigned (admin/runtime/catmanager).");
		}
		
		if (traceFileLocation != null) {
			traceFileDir = traceFileLocation;
		} else throw new InitializationException("Trace file directory cannot be null.");
		
		if (messageFileLocation != null) {
			messageFileDir = messageFileLocation;
		} else throw new InitializationException("Message file directory cannot be null.");		
		
		File logPropFile = new File(logPropertiesFileName);
		if (logPropFile.exists() == false) {
			throw new InitializationException("The log.properties file does not exist.");
		}
		
		if (logPropFile.length() == 0) {
			throw new InitializationException("The log.properties file is empty.");
		}

		//instantiate a JLogDataStore object to use ad hoc methods
		JLogDataStore datastore = new JLogDataStore(logPropertiesFileName);
		
	    logmanager = LogManager.getManager(datastore,false);
	    
	    /*
	     * The values of the properties are checked on the datastore,
	     * not on the log manager; the checked datastore is then used
	     * to re-create the log manager with a merged datastore.
	     */
	    checkOutOfRanges(datastore);
	    // The manager built on the line above only exists so the values can be checked first; it
	    // is discarded here because the datastore was changed by checkOutOfRanges, and a manager
	    // rebuilt from the merged datastore is the one that picks up the defaulted values.
	    LogManager.deleteManager();
	    logmanager = LogManager.getManagerWithMergedDataStore(datastore, false);
	    
	    //here we set the appropriate trace and message dirs
	    setLogProperty(TRACE_FILE_HANDLER, FILEDIR_PROPERTY, traceFileLocation);
	    setLogProperty(MESSAGE_FILE_HANDLER, FILEDIR_PROPERTY, messageFileLocation);
	    
	    //here we set the appropriate sub-component
	    setLogProperty(TRACE_LOGGER, COMPONENT_PROPERTY, componentLabel);
	    setLogProperty(MESSAGE_LOGGER, COMPONENT_PROPERTY, componentLabel);
		
	    traceLogger = (PDLogger) logmanager.getLogger(TRACE_LOGGER);
	    if (traceLogger == null) {
	    	throw new InitializationException(
	    		"The trace logger, as retrieved by the logmanager, is null.");
	    }
	    
	    // The range checks ran before traceLogger existed, so isTraceActive() was false and they
	    // could only set the *Defaulted flags; those flags are reported here once the trace logger
	    // is available.
	    if (traceLevelDefaulted) 
	    	traceLogger.text(Level.DEBUG_MIN, 
	    			ItlmLogManager.class.getName(),"ItlmLogManager()","Bad Trace Logging Parameter level. DEFAULTED.");
	    if (traceFileBytesDefaulted) 
	    	traceLogger.text(Level.DEBUG_MIN, 
	    			ItlmLogManager.class.getName(),"ItlmLogManager()","Bad Trace Logging Parameter maxFileBytes. DEFAULTED.");
	    if (traceMaxFilesDefaulted) 
	    	traceLogger.text(Level.DEBUG_MIN, 
	    			ItlmLogManager.class.getName(),"ItlmLogManager()","Bad Trace Logging Parameter maxFiles. DEFAULTED.");
	    
	    messageLogger = (ItlmPDLogger) logmanager.getLogger(MESSAGE_LOGGER);
		
	    if (messageLogger == null) {
	    	throw new InitializationException(
				"The message logger, as retrieved by the logmanager, is null.");
	    }
	    
	    // Message-logger defaults are reported through the trace logger too, so this block depends
	    // on the trace logger having been obtained above.
	    if (messageFileBytesDefaulted) 
	    	traceLogger.text(Level.DEBUG_MIN, 
	    			ItlmLogManager.class.getName(),"ItlmLogManager()","Bad Message Logging Parameter maxFileBytes. DEFAULTED.");
	    if (messageMaxFilesDefaulted) 
	    	traceLogger.text(Level.DEBUG_MIN, 
	    			ItlmLogManager.class.getName(),"ItlmLogManager()","Bad Message Logging Parameter maxFiles. DEFAULTED.");
	
	}
	
	
	public static void createInstance(String traceFileLocation, String messageFileLocation,
			String logPropertiesFileLocation, int componentType, String additionalFiles) throws
			LogException, IOException, InitializationException {

		// Only the first call does anything; later calls are ignored without error even if they
		// pass a different component or directories, until deleteInstance() is called.
		if (itlmlogmanager == null)	{
			itlmlogmanager = new ItlmLogManager(traceFileLocation, messageFileLocation, logPropertiesFileLocation, componentType);
			//Instantiate TraceHandler and MessageGenerator
			if (isTraceActive()) {
				traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "ItlmLogManager() constructor", "Creating instance of the TraceHandler.");
			}
			TraceHandler.createInstance();
			if (isTraceActive()) {
				traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "ItlmLogManager() constructor", "Creating instance of the MessageGenerator.");
			}			
			MessageGenerator.createInstance(componentType);
			
			//build the additionalFilesForFFDC
			if (additionalFiles != null) {
				// Paths are turned to forward slashes on Windows because the file list is handed
				// to the JLog file-copy handler.
				if (SEP.equals("\\")) {
					additionalFiles = ItlmLogManager.backSlashtoSlash(additionalFiles);
				}
				// This appends to a static string that deleteInstance() does not reset, so a
				// delete/create cycle adds the same files again.
				additionalFilesForFFDC += additionalFiles;
			}
		}
	}
	
	/**
	 * Only the instance reference is cleared; the static loggers, manager and directories stay
	 * set, so isTraceActive() still returns true afterwards.
	 */
	public static void deleteInstance() {
		//Delete Instances of TraceHandler and MessageGenerator
		MessageGenerator.deleteInstance();
		TraceHandler.deleteInstance();
		itlmlogmanager = null;
	}
	
	public static final ItlmLogManager getInstance() {
		return(itlmlogmanager);
	}
	
	public ItlmPDLogger getMessageLogger()
	{
		return(messageLogger);
	}
	
	public PDLogger getTraceLogger() {
		return(traceLogger);
	}
	
	/**
	 * Assumes the trace logger exists; after it is returned the static reference still points to
	 * it.
	 */
	public void disposeTraceLogger() {
		traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "cleanTraceLogger()", "Returning traceLogger to the Log Manager.");
		logmanager.returnLogger(traceLogger);
	}
	
	public void disposeMessageLogger() {
		traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "cleanMessageLogger()", "Returning messageLogger to the Log Manager.");
		logmanager.returnLogger(messageLogger);
	}
	
	private static void reInitLoggingSystem(JLogDataStore newdatastore, boolean reloadFFDC) {
		
		if (isTraceActive())
			traceLogger.entry(Level.DEBUG_MID, ItlmLogManager.class.getName(), "reInitLoggers()");
		
		if (isTraceActive()) {
			traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "reInitLoggers()", "reload path");
		}
		
		/*
		 * destroy the logmanager object and re-instantiate it from the
		 * merged datastore: being it a singleton, it is re-instantiated
		 * here rather than in other parts of the application.
		 */
		LogManager.deleteManager();
		logmanager = LogManager.getManagerWithMergedDataStore(newdatastore,false);
		
		// save config for the following logging components
		Properties traceFileHandlerProps =
		  logmanager.getObject(TRACE_FILE_HANDLER).getConfig();
		Properties messageFileHandlerProps =
		  logmanager.getObject(MESSAGE_FILE_HANDLER).getConfig();
		Properties traceLoggerProps =
		  logmanager.getLogger(TRACE_LOGGER).getConfig();
		Properties messageLoggerProps =
		  logmanager.getLogger(MESSAGE_LOGGER).getConfig();
		
		//reload the props of the listeners attached to the logger
		LogEventListener[] traceloggerlisteners = traceLogger.getLogEventListeners();
		// Listener index 0 of the trace logger is expected to be the trace file handler and index
		// 1 the snap memory handler; the indexes are positional, so the order in which listeners
		// are attached in log.properties must match.
		traceloggerlisteners[0].setConfig(traceFileHandlerProps);
		
		//re-build the memorysnap handler
		if (reloadFFDC) {
			Properties snapMemoryHandlerProps;
			snapMemoryHandlerProps =
				  logmanager.getObject(SNAP_MEMORY_HANDLER).getConfig();
			traceloggerlisteners[1].setConfig(snapMemoryHandlerProps);
		}
		
		// now we have to restore the previous props to the logger and its listeners
		traceLogger.setConfig(traceLoggerProps);
		
		LogEventListener[] msglisteners = messageLogger.getLogEventListeners();
		// Same positional rule for the message logger: index 0 is the message file handler and,
		// when FFDC is reloaded, index 1 is the jlogsnap handler.
		msglisteners[0].setConfig(messageFileHandlerProps);
		
		//re-build the filecopy and jlogsnap handlers
		if (reloadFFDC) {
			// jlogsnaphandler is only assigned by initFFDC, so reload(true) before initFFDC has
			// run fails here on a null handler.
			LogEventListener[] jlogsnaphandlerlisteners = jlogsnaphandler.getLogEventListeners();
			
			Properties fileCopyHandlerProps =logmanager.getObject(FILE_COPY_HANDLER).getConfig();
			jlogsnaphandlerlisteners[0].setConfig(fileCopyHandlerProps);
			Properties jlogSnapHandlerProps =logmanager.getObject(JLOG_SNAP_HANDLER).getConfig();
			msglisteners[1].setConfig(jlogSnapHandlerProps);
		}
		
		messageLogger.setConfig(messageLoggerProps);
		
		if (isTraceActive()) {
			traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "reInitLoggingSystem()", "work done");	
			traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "reInitLoggingSystem()", "trace logger properties: " + traceLogger);
			traceLogger.text(Level.DEBUG_MAX, ItlmLogManager.class.getName(), "reInitLoggingSystem()", "message logger properties: " + messageLogger);
		}
		if (isTraceActive())
			traceLogger.exit(Level.DEBUG_MID, ItlmLogManager.class.getName(), "reInitLoggingSystem()");
	}
	
	
	public static LogManager getLogmanager() {
		return logmanager;
	}
	
	
	public static void reload (boolean reloadFFDC) throws InitializationException {
		
		/*
		 * Here some properties are modified on a new datastore,
		 * which is then used to re-configure the logging system.
		 */
		
		try {
			
			JLogDataStore newdatastore =  new JLogDataStore( logPropertiesFileName);
			String[] outOfranges = checkOutOfRanges(newdatastore);
			boolean outranges = false;
		    String message = null;
		    // Every slot is scanned, so when several values were defaulted only the last non-null
		    // message survives; for example, slots 1 and 4 both set means only the
		    // message-file-size text is reported.
		    for (int i=0; i < outOfranges.length; i++) {
		    	if (outOfranges[i]!= null) {
		    		outranges = true;
		    		message = outOfranges[i];
		    	}
		    }
		    
			//set the needed property inside the properties store using the method setProperty		
			DataStoreConfig cfg = newdatastore.getConfig(TRACE_FILE_HANDLER);
			// The file directories come from the values given at creation time, not from
			// log.properties, so a reload keeps logs where the component first put them.
			cfg.setProperty(FILEDIR_PROPERTY, traceFileDir);
			
			cfg = newdatastore.getConfig(MESSAGE_FILE_HANDLER);
			cfg.setProperty(FILEDIR_PROPERTY, messageFileDir);
			
			//check if we're re-loading also the ffdc
			if (reloadFFDC) {
				//Reloading the filecopyhandler
				cfg = newdatastore.getConfig(FILE_COPY_HANDLER);
				cfg.setProperty(BASE_DIR_PROPERTY, ffdcDir);
				// Passing null means only the trace and message log files are listed; the extra
				// files given to initFFDC are not included again on reload, only
				// additionalFilesForFFDC from createInstance is appended.
				listOfFiles = retrieveAdditionalFiles(null);
				//append the additional files to be copied for FFDC
				listOfFiles += additionalFilesForFFDC;
				cfg.setProperty(FILES_TO_COPY_PROPERTY,listOfFiles);
				
				//Reloading the jlogsnaphandler
				cfg = newdatastore.getConfig(JLOG_SNAP_HANDLER);
				cfg.setProperty(BASE_DIR_PROPERTY, ffdcDir);
				
				//Reloading the MessageIdFilter
				cfg = newdatastore.getConfig(MESSAGE_ID_FILTER);
				// msgTriggeringFFDC is recomputed as a side effect of retrieveAdditionalFiles a
				// few lines above, so that call has to come before this one.
				cfg.setProperty(MSGIDS_PROPERTY,msgTriggeringFFDC);
				
				//call to reinit for the objects that are related with the FFDC part
				reInitLoggingSystem(newdatastore,true);
				
				// The reload is applied in full before the out-of-range error is raised, so the
				// caller gets an exception even though logging already runs with the defaulted
				// values.
				if (outranges) {
			    	throw new InitializationException(message,true);
			    }
				
			} else {
				
				reInitLoggingSystem(newdatastore,false);
				
				if (outranges) {
			    	throw new InitializationException(message,true);
			    }
			}
			
		} catch (Throwable e) {
			if (e instanceof InitializationException) {
				// Any failure is rewrapped as InitializationException; one that was already an
				// InitializationException keeps the second constructor flag set to true, and every
				// other Throwable, including runtime errors, loses its type and stack and keeps
				// only its message.
				throw new InitializationException(e.getMessage(),true);
			}
			else {
				throw new InitializationException(e.getMessage());
			}
		}
		
	}
	
	
	private static void setLogProperty(String objName, String key, String value) {


		DataStoreConfig objConfig =  logmanager.getDataStore().getConfig(objName);
		
		//modify the needed props
		objConfig.setProperty(key,value);
		
		//update on data store
		logmanager.getDataStore().updateConfig(objConfig);	
	
	}
	
	private static void setLogPropertyDS(String objName, String key, String value, JLogDataStore ds) {


		DataStoreConfig objConfig =  ds.getConfig(objName);
		
		//modify the needed props
		objConfig.setProperty(key,value);
		
		//update on data store
		ds.updateConfig(objConfig);	
	
	}
	
	
	/**
     * The purpose of this method is to check the values of the different
     * parameters that are set inside the log property file: it is unwise
     * to trust the correctness of the values of these parameters without
     * running some sort of sanity checks. Out-of-range values are replaced
     * by their defaults in the given datastore.
     * INPUTS:
     * The datastore holding the log properties.
     * OUTPUTS:
     * An array of strings with the custom error messages (if any) signalling
     * that we got some out-of-ranges parameter
     */
	private static String[] checkOutOfRanges(JLogDataStore ds) {
		// Fixed slot order: 0 trace level, 1 trace maxFiles, 2 message maxFiles, 3 trace
		// maxFileBytes, 4 message maxFileBytes. A null slot means that value was accepted as is.
		String[] checkOnRangesResult = new String[5];
		
		//check if the trace logger level is ok...
		checkOnRangesResult[0] = checkTraceLoggerLevel(ds);
		//check if the # of trace log files is ok...
		checkOnRangesResult[1] = checkTraceLoggerMaxFiles(ds);
		//check if the # of message log files is ok...
		checkOnRangesResult[2] = checkMessageLoggerMaxFiles(ds);
		
		//check if the trace log file bytes is ok...
		checkOnRangesResult[3] = checkTraceLoggerMaxFileBytes(ds);
		//check if the message log file bytes is ok...
		checkOnRangesResult[4] = checkMessageLoggerMaxFileBytes(ds);
		
		return checkOnRangesResult;	
	}
			
	private static String checkTraceLoggerLevel(JLogDataStore ds) {
		String traceLevel = null;
		String checkOnRangesResult = null;
		try {
			traceLevel =
					  ds.getConfig(TRACE_LOGGER).getProperty(LEVEL_PROPERTY);
			// A missing level counts as invalid; the comparison ignores case, so "debug_max" is
			// kept exactly as written.
			if (traceLevel == null ||
				(	traceLevel!= null &&
					!traceLevel.equalsIgnoreCase("DEBUG_MIN") &&
					!traceLevel.equalsIgnoreCase("DEBUG_MID") &&
					!traceLevel.equalsIgnoreCase("DEBUG_MAX"))) {
				if (isTraceActive())
					traceLogger.text(Level.DEBUG_MIN, 
							ItlmLogManager.class.getName(), "checkOutOfRanges()", 
							"Trace Logging Parameter: level is invalid. DEFAULTED.");
				else traceLevelDefaulted = true;
				traceLevel = DEFAULT_TRACE_LEVEL;
				checkOnRangesResult 
					= new String("The trace level has been defaulted.");
			}
		} catch (NumberFormatException e) {
			if (isTraceActive())
				traceLogger.text(Level.DEBUG_MIN, 
						ItlmLogManager.class.getName(), "checkOutOfRanges()", 
						"Trace Logging Parameter: level is bad-formatted. DEFAULTED.");
			else traceLevelDefaulted = true;
			traceLevel = DEFAULT_TRACE_LEVEL;
			checkOnRangesResult 
				= new String("The trace level has been defaulted to DEBUG_MID.");
		}
		// The value is always written back, even when valid, so the datastore ends up with an
		// explicit level.
		setLogPropertyDS(TRACE_LOGGER, LEVEL_PROPERTY, traceLevel, ds);
		return checkOnRangesResult;
	}
	
	
	private static String checkTraceLoggerMaxFiles(JLogDataStore ds) {
		int traceMaxNumOfFiles = DEFAULT_TRACELOG_FILES;
		String checkOnRangesResult = null;
		try {
			// A missing property makes parseInt(null) throw NumberFormatException, so absent and
			// malformed values both take the catch branch and get the default.
			traceMaxNumOfFiles =
				Integer.parseInt(
					ds.getConfig(TRACE_FILE_HANDLER).getProperty(MAX_FILES_PROPERTY));
			// Zero passes because MIN_FILES is 0; only negative counts are replaced by 10.
			if (traceMaxNumOfFiles < MIN_FILES) {
				if (isTraceActive())
					traceLogger.text(Level.DEBUG_MIN, 
						ItlmLogManager.class.getName(), 
						"checkOutOfRanges()", 
						"Trace Logging Parameter: " 
						+ MAX_FILES_PROPERTY 
						+ " is less than 0. DEFAULTED.");
				else traceMaxFilesDefaulted = true;
				traceMaxNumOfFiles = DEFAULT_TRACELOG_FILES;
				checkOnRangesResult 
				= new String("The maximum number of trace log files has been defaulted.");
			}
		} catch (NumberFormatException e) {
			if (isTraceActive())
				traceLogger.text(Level.DEBUG_MIN, 
					ItlmLogManager.class.getName(), 
					"checkOutOfRanges()", 
					"Trace Logging Parameter: " 
					+ MAX_FILES_PROPERTY 
					+ " is bad-formatted. DEFAULTED.");
			else traceMaxFilesDefaulted = true;
			traceMaxNumOfFiles = DEFAULT_TRACELOG_FILES;
			checkOnRangesResult 
			= new String("The maximum number of trace log files has been defaulted.");
		}
		setLogPropertyDS(TRACE_FILE_HANDLER, MAX_FILES_PROPERTY, Integer.toString(traceMaxNumOfFiles), ds);
		// The accepted count is kept for retrieveAdditionalFiles, which decides how many rotated
		// trace files the FFDC copy lists.
		numOfTraceLogFilesToCopy = traceMaxNumOfFiles;
		return checkOnRangesResult;
	}
		
	
	private static String checkTraceLoggerMaxFileBytes(JLogDataStore ds) {
		int traceMaxFileBytes = DEFAULT_FILE_BYTES;
		String checkOnRangesResult = null;
		try {
			traceMaxFileBytes =
				Integer.parseInt(
					ds.getConfig(TRACE_FILE_HANDLER).getProperty(MAX_FILEBYTES_PROPERTY));
			// The minimum is 1024 bytes; anything smaller, including 0 or negatives, is replaced
			// by 512000.
			if (traceMaxFileBytes < MIN_FILE_BYTES) {
				if (isTraceActive())
					traceLogger.text(Level.DEBUG_MIN, 
						ItlmLogManager.class.getName(), 
						"checkOutOfRanges()", 
						"Trace Logging Parameter: " 
						+ MAX_FILEBYTES_PROPERTY 
						+ " is less than " 
						+ MIN_FILE_BYTES 
						+ ". DEFAULTED.");
				else traceFileBytesDefaulted = true;
				traceMaxFileBytes = DEFAULT_FILE_BYTES;
				checkOnRangesResult 
						= new String("The maximum size of trace log files has been defaulted.");
				
			}
		} catch (NumberFormatException e) {
			if (isTraceActive())
				traceLogger.text(Level.DEBUG_MIN, 
					ItlmLogManager.class.getName(), 
					"checkOutOfRanges()", 
					"Trace Logging Parameter: " 
					+ MAX_FILEBYTES_PROPERTY 
					+ " is bad-formatted. DEFAULTED.");
			else traceFileBytesDefaulted = true;
			traceMaxFileBytes = DEFAULT_FILE_BYTES;
			checkOnRangesResult 
			= new String("The maximum size of trace log files has been defaulted.");
		}
		setLogPropertyDS(TRACE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY, Integer.toString(traceMaxFileBytes), ds);
		return checkOnRangesResult;
	}
	
	
	private static String checkMessageLoggerMaxFiles(JLogDataStore ds) {
		int messageMaxNumOfFiles = DEFAULT_MSGLOG_FILES;
		String checkOnRangesResult = null;
		try {
			messageMaxNumOfFiles =
				Integer.parseInt(
					ds.getConfig(MESSAGE_FILE_HANDLER).getProperty(MAX_FILES_PROPERTY));
			if (messageMaxNumOfFiles < MIN_FILES) {
				if (isTraceActive())
					traceLogger.text(Level.DEBUG_MIN, 
						ItlmLogManager.class.getName(), 
						"checkOutOfRanges()", 
						"Message Logging Parameter: " 
						+ MAX_FILES_PROPERTY 
						+ " is less than 0. DEFAULTED.");
				else messageMaxFilesDefaulted = true;
				messageMaxNumOfFiles = DEFAULT_MSGLOG_FILES;
				checkOnRangesResult 
				= new String("The minimum number of message log files has been defaulted.");
			}
		} catch (NumberFormatException e) {
			if (isTraceActive())
				traceLogger.text(Level.DEBUG_MIN, 
					ItlmLogManager.class.getName(), 
					"checkOutOfRanges()", 
					"Message Logging Parameter: " 
					+ MAX_FILES_PROPERTY 
					+ " is bad-formatted. DEFAULTED.");
			else messageMaxFilesDefaulted = true;
			messageMaxNumOfFiles = DEFAULT_MSGLOG_FILES;
			checkOnRangesResult 
				= new String("The minimum number of message log files has been defaulted.");
		}
		setLogPropertyDS(MESSAGE_FILE_HANDLER, MAX_FILES_PROPERTY, Integer.toString(messageMaxNumOfFiles), ds);
		// Kept for retrieveAdditionalFiles, like the trace count.
		numOfMessageLogFilesToCopy = messageMaxNumOfFiles;
		return checkOnRangesResult;
	}
	
	
	private static String checkMessageLoggerMaxFileBytes(JLogDataStore ds) {
		int messageMaxFileBytes = DEFAULT_FILE_BYTES;
		String checkOnRangesResult = null;
		try {
			messageMaxFileBytes =
				Integer.parseInt(
					ds.getConfig(MESSAGE_FILE_HANDLER).getProperty(MAX_FILEBYTES_PROPERTY));
			if (messageMaxFileBytes < MIN_FILE_BYTES) {
				if (isTraceActive())
					traceLogger.text(Level.DEBUG_MIN, 
						ItlmLogManager.class.getName(), 
						"checkOutOfRanges()", 
						"Message Logging Parameter: " 
						+ MAX_FILEBYTES_PROPERTY 
						+ " is less than " 
						+ MIN_FILE_BYTES 
						+ ". DEFAULTED.");
				else messageFileBytesDefaulted = true;
				messageMaxFileBytes = DEFAULT_FILE_BYTES;
				checkOnRangesResult 
					= new String("The maximum size of message log files has been defaulted.");
			}
		} catch (NumberFormatException e) {
			if (isTraceActive())
				traceLogger.text(Level.DEBUG_MIN, 
					ItlmLogManager.class.getName(), 
					"checkOutOfRanges()", 
					"Message Logging Parameter: " 
					+ MAX_FILEBYTES_PROPERTY 
					+ " is bad-formatted. DEFAULTED.");
			else messageFileBytesDefaulted = true;
			messageMaxFileBytes = DEFAULT_FILE_BYTES;
			checkOnRangesResult 
				= new String("The maximum size of message log files has been defaulted.");
		}
		setLogPropertyDS(MESSAGE_FILE_HANDLER, MAX_FILEBYTES_PROPERTY, Integer.toString(messageMaxFileBytes), ds);
		return checkOnRangesResult;
	}
	
	/**
	 * Trace is "active" as soon as the logger object exists; this says nothing about the
	 * configured level.
	 */
	public static boolean isTraceActive() {
		if (traceLogger != null) return true;
		else return false;
	}
	
	public static boolean isMessagingActive() {
		if (messageLogger != null) return true;
		else return false;
	}

	
	/**
     * Initializes the FFDC features and prepare it for being able to
     * trigger by certain messages. This method could be called at
     * any stage of the execution of the server.
     * INPUTS:
     * The component type and further files to be copied on FFDC (may be null).
     * OUTPUTS:
     * None.
     */    
	public static void initFFDC (int compType, String[] moreFilesToBeCopied)
	throws InitializationException, IOException, CommonDirNotDefinedException,
			UnableToCreateDirException, MissingWin32libTCDException {
		
		baseLogDir = TivoliCommonDir.getInstance().getLogDirectory();
		
		String ffdcBaseDir = CommonDirUtil.getCommonDir().getAbsolutePath();
		
		// componentSubDir is set only by the constructor, so initFFDC must run after
		// createInstance or the path ends in "null".
		ffdcDir = ffdcBaseDir.concat(SEP + PRODUCT_ID + SEP + FFDC_SUBDIR + SEP + componentSubDir);
		File ffdcDirFile = new File(ffdcDir);
		if(!ffdcDirFile.exists()) {
			// The result of mkdirs() is not checked; a directory that cannot be created shows up
			// only when the handlers try to write there.
			ffdcDirFile.mkdirs();
		}
		
		/* We are now re-building the entire trio file-copy, jlogsnap,
		 *memory-snap handlers.
		 */
		setLogProperty(JLOG_SNAP_HANDLER,BASE_DIR_PROPERTY, ffdcDir);
		
		listOfFiles = additionalFilesForFFDC; //we initialize that var with the result
		                            //of the computation performed at start-up
		//append the log files and the further files to be copied
		listOfFiles += retrieveAdditionalFiles(moreFilesToBeCopied);
		setLogProperty(FILE_COPY_HANDLER,FILES_TO_COPY_PROPERTY, listOfFiles);
		
		//we also need to set the base dir for the FFDC retrieval
		setLogProperty(FILE_COPY_HANDLER, BASE_DIR_PROPERTY, ffdcDir);
		
		//now recreate the objects for the msgs logger trio
		itlmfilecopyhandler=(FileCopyHandler)logmanager.getObject(FILE_COPY_HANDLER);
		jlogsnaphandler=(JLogSnapHandler)logmanager.getObject(JLOG_SNAP_HANDLER);
		snapmemoryhandler=(SnapMemoryHandler)logmanager.getObject(SNAP_MEMORY_HANDLER);
		
		//Set the trigger messages for FFDC
		setLogProperty(MESSAGE_ID_FILTER, MSGIDS_PROPERTY, msgTriggeringFFDC);
		messageidfilter = (MsgIdFilter)logmanager.getObject(MESSAGE_ID_FILTER);
		
	}
	
	
	/**
	 * Splitting on backslashes drops empty tokens, so repeated or leading backslashes collapse:
	 * "C:\\a\\\\b" becomes "C:/a/b", and a UNC prefix loses its leading slashes. An input with no
	 * backslash is returned as is; an empty string makes nextToken() throw.
	 */
	public static String backSlashtoSlash(String inString) {
	//This method is needed for windows platform where the "\" needs to be changed to a "/" for
	//compatability with JLOG.
		
		StringTokenizer st = new StringTokenizer(inString,"\\");
		
		//There is at least the first token.
		String outString = st.nextToken();
		
		//There may be more...
		while(st.hasMoreTokens()){
			outString=outString +"/";
			outString=outString +st.nextToken();
		}
		
		return outString;
		
	}
	
	
	//The message ids for the trigger message are defined in the FfdcTriggeringMsgIds java class...
	private static String retrieveAdditionalFiles(String[] moreFilesToBeCopied) {
		
		String[] tracefiles = (String[])null;
		// Counts from 1 up to one below the default of 20 are used as given; 0 and anything of 20
		// or more fall back to 20 names. For example maxFiles 5 lists trace.log, trace1.log to
		// trace4.log.
		if (numOfTraceLogFilesToCopy > 0 && numOfTraceLogFilesToCopy < defaultNumOfTraceLogFilesToCopy) {
			tracefiles = new String[numOfTraceLogFilesToCopy];
		}
		else {
			tracefiles = new String[defaultNumOfTraceLogFilesToCopy];
		}
		
		String[] messagefiles = (String[])null;
		// Same rule for message files with a limit of 15: maxFiles 5 lists msg.log and msg1.log to
		// msg4.log, while 0 or 15 and above list 15 names.
		if (numOfMessageLogFilesToCopy > 0 && numOfMessageLogFilesToCopy < defaultNumOfMessageLogFilesToCopy) {
			messagefiles = new String[numOfMessageLogFilesToCopy];
		}
		else {
			messagefiles = new String[defaultNumOfMessageLogFilesToCopy];
		}
		
		
		tracefiles[0] = baseLogDir + SEP + "trace" + SEP + TRACE_FILE_NAME;
		for (int i=1; i<tracefiles.length; i++) {
			tracefiles[i] = baseLogDir + SEP + "trace" + SEP + "trace"+ i + ".log";
		}
		
		messagefiles[0] = baseLogDir + SEP + "message" + SEP + MESSAGE_FILE_NAME;
		for (int i=1; i<messagefiles.length; i++) {
			messagefiles[i] = baseLogDir + SEP + "message" + SEP + "msg" + i + ".log";
		}
		
		if (SEP.equals("\\")) {
			for (int i=0; i<tracefiles.length; i++) {
				tracefiles[i] = backSlashtoSlash(tracefiles[i]);
			}
			for (int i=0; i<messagefiles.length; i++) {
				messagefiles[i] = backSlashtoSlash(messagefiles[i]);
			}
		}
		
		//creation and population of the string to return
		String additionalFiles = DQUOTE + tracefiles[0] + DQUOTE + BLANK;
		for (int i=1; i<tracefiles.length; i++) {
			additionalFiles += DQUOTE + tracefiles[i] + DQUOTE + BLANK;
		}
		for (int i=0; i<messagefiles.length; i++) {
			additionalFiles += DQUOTE + messagefiles[i] + DQUOTE + BLANK;
		}

		//the msg ids below trigger FFDC...
		if (componentIdentifier == RUNTIME_SERVER_COMPONENT ||
			componentIdentifier == ADMIN_SERVER_COMPONENT) {

			msgTriggeringFFDC = FfdcTriggeringMsgIds.adminTriggeringMsgIds[0] + " ";
			for (int i=1; i<FfdcTriggeringMsgIds.adminTriggeringMsgIds.length; i++) {
				msgTriggeringFFDC += FfdcTriggeringMsgIds.adminTriggeringMsgIds[i] + " ";
			}
		} else if (componentIdentifier == CATALOG_MANAGER_COMPONENT) {
			msgTriggeringFFDC = FfdcTriggeringMsgIds.catManagerTriggeringMsgIds[0] + " ";
			for (int i=1; i<FfdcTriggeringMsgIds.catManagerTriggeringMsgIds.length; i++) {
				msgTriggeringFFDC += FfdcTriggeringMsgIds.catManagerTriggeringMsgIds[i] + " ";
			}
		}
		
		//Here we add the further files passed by the caller,
		//in order to return as output the list of all the additional files
		//for FFDC.
		if (moreFilesToBeCopied != null) {
			for (int i=0; i< moreFilesToBeCopied.length; i++) {
				if (SEP.equals("\\")) {
					// The caller's array is changed in place, so after this call it holds the
					// forward-slash paths.
					moreFilesToBeCopied[i] = backSlashtoSlash(moreFilesToBeCopied[i]);
				}
				additionalFiles += DQUOTE + moreFilesToBeCopied[i] + DQUOTE + BLANK;
			}
			return additionalFiles;
		} else return additionalFiles;

	}
	
	/**
	 * dirList retrieves the name of the XML files in a given directory
	 * 
	 */	    
	public static String[] dirList(String path) 
	throws IOException {
		
		//get the directory
		File pathFile = new File(path);
	
		try {
			//check whether the directory exist, if not throw IOException
			if (!pathFile.exists()) {
				IOException ex = 
					new IOException("The given directory does not exist.");
				throw ex;
			}
			
			//list the XML files in the directory
			File[] listOfFiles = pathFile.listFiles(new XmlFileFilter());
			
			// listFiles returns null when the path is not a directory or cannot be read, so that
			// case and a SecurityException both end in a null return rather than an empty array.
			if (listOfFiles != null) {
				String[] listOfFileStrings = new String[listOfFiles.length];
				for (int i=0; i < listOfFiles.length; i++) {
					listOfFileStrings[i] = new String(listOfFiles[i].getAbsolutePath());
					//here we need to do some dirty trick in order to correctly retrieve
					//the files under windows
					if (File.separator.equals("\\")) {
						listOfFileStrings[i] = backSlashtoSlash(listOfFileStrings[i]);
					}
				}
				return listOfFileStrings;
			}
		} catch (SecurityException e) {
			TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ItlmLogManager.class);
			tracer.jerror("dirList", e);
		}
		return null;
	}
	
	/**
	 * @return the default maximum size in bytes of a log file
	 */
	public static int getDefaultLogfileBytes() {
		return DEFAULT_FILE_BYTES;
	}

	/**
	 * @return the default number of message log files
	 */
	public static int getDefaultMsglogFilesNum() {
		return DEFAULT_MSGLOG_FILES;
	}

	/**
	 * @return the default number of trace log files
	 */
	public static int getDefaultTracelogFilesNum() {
		return DEFAULT_TRACELOG_FILES;
	}

	/**
	 * @return the minimum size in bytes of a log file
	 */
	public static int getMinLogFileBytes() {
		return MIN_FILE_BYTES;
	}

	/**
	 * @return the minimum number of log files
	 */
	public static int getMinNumOfLogFiles() {
		return MIN_FILES;
	}

	/**
	 * @return the default trace level
	 */
	public static String getDefaultTraceLevel() {
		return DEFAULT_TRACE_LEVEL;
	}

}
