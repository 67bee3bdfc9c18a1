package com.ibm.it.rome.itam.utils.logging.impl;

import com.ibm.it.rome.itam.utils.exceptions.LogInitializationException;
import com.ibm.it.rome.itam.utils.exceptions.LoggerException;
import com.ibm.it.rome.itam.utils.logging.IMessageLogger;
import com.ibm.it.rome.itam.utils.logging.ITracer;
import com.ibm.it.rome.itam.utils.logging.msg.IErrorCodes;
import com.ibm.it.rome.itam.utils.logging.msg.MessageBundle;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;

import java.io.File;
import java.util.Locale;

/**
 * <p>Class: LoggingHandler</p>
 * <p>Description: utility to handle logging facilities.
 */

public class LoggingHandler extends FFDCHandler implements ILogConstants, IErrorCodes
{
	public static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001,2008. All rights reserved.";
   private LogManager logmanager = null;
   private PDLogger tracePDLogger = null;
   private PDLogger messagePDLogger = null;
   private String loggingConfigurationPrefix = null;
   private static LoggingHandler singleInstance = null;
   private MessageBundle bundle = null;

   /** Cached class used to obtain the tracer that logs configuration changes */
   private static Class loggingHandlerClass = null;

   /**
   * Return the singleton instance of LoggingHandler.
   */
   public static LoggingHandler getInstance()
   {
       // The null check and assignment are not synchronized, so two threads calling this for the
       // first time at once can each create an instance.
       if(singleInstance == null)
           singleInstance = new LoggingHandler();
       return singleInstance;
   }


   /**
   * Protect the constructor to prevent explicit instantiation.
   */
   protected LoggingHandler()
   {
   }


	/**
	* Validates all the necessary parameters to init the Logging Handler
	*/
	private static void validateInitializationParameters(String traceFileLocation, String messageFileLocation, String ffdcFilesLocation, String logConfigurationFile) throws LogInitializationException
	{
		// The configuration file is checked first, so a null file is reported even when the
		// directories are also null. The FFDC location is accepted as null here; init only passes
		// it on when it is set.
		if(logConfigurationFile==null)
			throw new LogInitializationException(logConfigurationFile + " file not found");
		if (traceFileLocation==null)
			throw new LogInitializationException("Trace file directory is null");
		if (messageFileLocation==null)
			throw new LogInitializationException("Message file directory is null");

		// The file must exist and be non-empty before the data store is built from it.
		File logPropFile = new File(logConfigurationFile);
		if (!logPropFile.exists())
			throw new LogInitializationException(logConfigurationFile + " does not exist");
		if (logPropFile.length()==0)
			throw new LogInitializationException(logConfigurationFile + " is empty");
	}
   /**
    * This flag is set during the initialization in order to throw exceptions if
    * the service does not have enough information to operate
    */
   private boolean managesLoggersConfiguration;


   /**
    * Sets to true the property logging to enable the object LoggingHandler to generate the logging files
    */
   public void enableLogging() throws LoggerException
   {
       // This is false after initExternal or before init, so external loggers cannot be
       // reconfigured through this handler.
       if(!managesLoggersConfiguration)
           throw new LoggerException("CODDB3013E");

	  // Both the trace and the message logger are switched together, so they are always enabled or
	  // disabled as a pair.
	  if(logmanager != null)
	  {
		 ((LogPropertyDataStore)logmanager.getDataStore()).setConfigProperty(loggingConfigurationPrefix + "." + "tracelogger", "logging", "true");
		 ((LogPropertyDataStore)logmanager.getDataStore()).setConfigProperty(loggingConfigurationPrefix + "." + "messagelogger", "logging", "true");
	  }
	  else
		 throw new LoggerException("CODDB3013E");
   }

   /**
    * Sets to false the property logging to stop the logging handler from generating the logging files
    */

   public void disableLogging() throws LoggerException
   {
       if(!managesLoggersConfiguration)
           throw new LoggerException("CODDB3013E");

	  if(logmanager != null)
	  {
		 ((LogPropertyDataStore)logmanager.getDataStore()).setConfigProperty(loggingConfigurationPrefix + "." + "tracelogger", "logging", "false");
		 ((LogPropertyDataStore)logmanager.getDataStore()).setConfigProperty(loggingConfigurationPrefix + "." + "messagelogger", "logging", "false");
	  }
	  else
		 throw new LoggerException("CODDB3013E");
   }

   /**
    * Initializes the properties that are manageable by the service, this methods puts a
    * default value in case it has not been set before
    *
    * @param dataStore    the LogPropertyDataStore that holds the definitions for the
    *                     logging utility
    */

   private void configurablePropertiesInitialization(LogPropertyDataStore dataStore)
   {
       // Defaults are written only when this handler owns the configuration, and only for keys the
       // file left unset. A value present in the file is never overwritten.
       if(managesLoggersConfiguration)
       {
           // Every key is the prefix plus a fixed logger or handler name. For example, prefix
           // "MERCAS" gives "MERCAS.tracelogger".
           if(dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "tracelogger", "level") == null)
               dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "tracelogger", "level", "DEBUG_MAX");

           if(dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "tracefilehandler", "maxFiles") == null)
              dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "tracefilehandler", "maxFiles", "10");

           if(dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "tracefilehandler", "maxFileBytes") == null)
               dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "tracefilehandler", "maxFileBytes", "1024000");

           if(dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "messagefilehandler", "maxFiles") == null)
               dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "messagefilehandler", "maxFiles", "5");

           if(dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "messagefilehandler", "maxFileBytes") == null)
               dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "messagefilehandler", "maxFileBytes", "1024000");
       }
   }


   /**
    * Init method for the logging manager.
    * @param confPrefix is the prefix to be used for trace and message configuration properties
    * e.g. DEBUGSERVER or MERCAS etc.
    */
   public void init( String confPrefix, String componentLabel, String traceFileLocation, String messageFileLocation, String ffdcFilesLocation, String logConfigurationFile) throws LogInitializationException
   {

	   // The prefix is stored before validation, so it is kept even when init then throws.
	   loggingConfigurationPrefix = confPrefix;

	   validateInitializationParameters(traceFileLocation, messageFileLocation, ffdcFilesLocation, logConfigurationFile);

       try
       {
		   //init the logger manager
		   LogPropertyDataStore dataStore = new LogPropertyDataStore(logConfigurationFile, loggingConfigurationPrefix);

		   // The directories and component label passed in always override the same keys in the
		   // configuration file. These writes must precede getManager, so the loggers are created
		   // with them.
		   String propKey = loggingConfigurationPrefix + "." + "tracefilehandler";
		   dataStore.setConfigProperty(propKey, "fileDir", traceFileLocation);
		   propKey = loggingConfigurationPrefix + "." + "messagefilehandler";
		   dataStore.setConfigProperty(propKey, "fileDir", messageFileLocation);
		   propKey = loggingConfigurationPrefix + "." + "tracelogger";
		   dataStore.setConfigProperty(propKey, "component", componentLabel);
		   propKey = loggingConfigurationPrefix + "." + "messagelogger";
		   dataStore.setConfigProperty(propKey, "component", componentLabel);

           // Defaults are filled in only after the explicit overrides above, and before the
           // manager reads the store.
           configurablePropertiesInitialization(dataStore);

		   this.logmanager = LogManager.getManager(dataStore, false);
       }

       catch(Exception e)
       {
    	  // Any failure while building the store or manager is rethrown under one code, and the
    	  // cause is not kept.
    	  throw new LogInitializationException("CODDB3013E");
       }


		// The loggers are looked up by the same prefixed names used for their configuration keys.
		// A missing logger aborts init with the ownership flag still false.
		this.tracePDLogger =(PDLogger)logmanager.getLogger( loggingConfigurationPrefix + "." + "tracelogger");
		if (this.tracePDLogger==null)
			throw new LogInitializationException("Trace logger unavailable");
		this.messagePDLogger =(PDLogger)logmanager.getLogger(loggingConfigurationPrefix + "." + "messagelogger");
		if (this.messagePDLogger==null)
			throw new LogInitializationException("Message logger unavailable");
		// FFDC handling is set up only when a location is given; otherwise it stays uninitialized.
		if (ffdcFilesLocation != null)
		{
			super.init(loggingConfigurationPrefix, traceFileLocation, messageFileLocation, ffdcFilesLocation, logConfigurationFile);
		}
       // This is set last, so the configuration accessors work only after init has fully
       // succeeded.
       this.managesLoggersConfiguration = true;
   }

   /**
    * Init method for the logging manager using externally provided loggers.
    */
   public void initExternal( PDLogger tracePDLogger, PDLogger messagePDLogger)
   {
	   // Null loggers are accepted here. getTracer and getMessageLogger then return null.
	   this.tracePDLogger = tracePDLogger;
	   this.messagePDLogger = messagePDLogger;
       this.managesLoggersConfiguration = false;
   }

   /**
   * Releases the logmanager.
   */
   public void release()
   {
	  // Loggers obtained from initExternal are never returned to a manager, because this handler
	  // does not own them.
	  if(this.managesLoggersConfiguration && this.logmanager != null)
	  {
		 if(this.tracePDLogger != null)
		 {
			logmanager.returnLogger(this.tracePDLogger);
		 }
		 if(this.messagePDLogger != null)
		 {
		    logmanager.returnLogger(this.messagePDLogger);
		 }
	  }
   }


   /**
   * Sets the error, warning and information bundles used for messages.
   */
   public void setBundleNames( String errorsBundle, String warningsBundle,String informationBundle, Locale locale) throws LoggerException
   {
	   // The order is fixed as errors, warnings, information. MessageLoggerImpl maps message types
	   // by the same index order.
	   String[] bundleNames = new String[3];
	   bundleNames[0] = errorsBundle;
	   bundleNames[1] = warningsBundle;
	   bundleNames[2] = informationBundle;

       this.bundle = new MessageBundle(bundleNames, locale);
   }


   /**
   * Returns an ITracer.
   */
   public ITracer getTracer(Class callingClass)
   {
	  ITracer aTracer = null;

	  // This returns null until a trace logger has been set by init or initExternal.
	  if (this.tracePDLogger!=null)
	  {
		  aTracer = new TracerImpl(callingClass, this.tracePDLogger);
	  }

	  return aTracer;
   }


   /**
   * Returns an IMessageLogger.
   */
   public IMessageLogger getMessageLogger(Class callingClass)
   {
   	  IMessageLogger msgLogger = null;

   	  if  (this.messagePDLogger!=null)
   	  {
		 // The bundle is shared by reference, so setBundleNames must be called before this for
		 // messages to resolve. Later calls do not affect loggers already created.
		 msgLogger = new MessageLoggerImpl(callingClass, this.messagePDLogger, this.bundle);
      }

      return msgLogger;
   }

   /**
    * Returns this Manager's DataStore.
    */
   protected LogPropertyDataStore getDataStore()
   {
   		// This throws NullPointerException if init has not built a manager.
   		return (LogPropertyDataStore)this.logmanager.getDataStore();
   }

   /**
    * This methods returns the trace level currently set for the logging utility
    */

   public String getTraceLevel() throws LoggerException
   {
       if(managesLoggersConfiguration)
       {
       		LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();
       		return dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "tracelogger", "level");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }

   /**
    * This methods sets the trace level desired for the logging utility. The parameter must
    * be a valid value in order to be accepted
    */

   public void setTraceLevel(String level) throws LoggerException
   {
       if(managesLoggersConfiguration)
       {
           LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();

           // An invalid level leaves the stored value unchanged and raises invalidparamvalue.E.
           if(dataStore.traceLoggerLevelIsValid(level))
		   {
          	  dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "tracelogger", "level", level);
			  // The class is resolved once and cached, so later configuration changes reuse it to
			  // obtain the tracer. The change is traced only after it has been stored.
			  if (loggingHandlerClass==null)
			  	try
			  	{
					loggingHandlerClass = Class.forName("com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler");
				}
				catch (ClassNotFoundException e)
				{
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}

			  // The ownership flag guarantees init succeeded, so the trace logger is non-null and
			  // this tracer is never null.
			  ITracer tracer = getTracer(loggingHandlerClass);
			  tracer.log("setTraceLevel", "Trace level was set to {0}", level);
		   }
           else
               throw new LoggerException("invalidparamvalue.E");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }


   /**
    * This method returns the trace max files currently set for the logging utility.
    */

   public String getTraceMaxFiles() throws LoggerException
   {
	   if(managesLoggersConfiguration)
       {
       		LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();
       		return dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "tracefilehandler", "maxFiles");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }

   /**
    * This method sets the trace max files desired for the logging utility. The parameter must
    * be a valid value in order to be accepted
    */

   public void setTraceMaxFiles(String trace_max_files) throws LoggerException
   {
       if(managesLoggersConfiguration)
       {
           LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();

           // The value is kept as a string. Only the data store's validator decides what range is
           // accepted.
           if(dataStore.traceLoggerMaxFilesIsValid(trace_max_files))
		   {
          	  dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "tracefilehandler", "maxFiles", trace_max_files);
			  if (loggingHandlerClass==null)
				try
			  	{
					loggingHandlerClass = Class.forName("com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler");
				}
				catch (ClassNotFoundException e)
				{
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}

			  ITracer tracer = getTracer(loggingHandlerClass);
			  tracer.log("setTraceMaxFiles", "Trace max files was set to {0}", trace_max_files);
		   }
           else
               throw new LoggerException("invalidparamvalue.E");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }

   /**
    * This methods returns the trace max file bytes currently set for the logging utility
    */

   public String getTraceMaxFileBytes() throws LoggerException
   {
	   if(managesLoggersConfiguration)
       {
       		LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();
       		return dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "tracefilehandler", "maxFileBytes");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }

   /**
    * This methods sets the trace max file bytes desired for the logging utility. The parameter
    * must be a valid value in order to be accepted
    */

   public void setTraceMaxFileBytes(String trace_max_file_bytes) throws LoggerException
   {
       if(managesLoggersConfiguration)
       {
           LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();

           if(dataStore.traceLoggerMaxFileBytesIsValid(trace_max_file_bytes))
		   {
          	  dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "tracefilehandler", "maxFileBytes", trace_max_file_bytes);
			  if (loggingHandlerClass==null)
				try
			  	{
					loggingHandlerClass = Class.forName("com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler");
				}
				catch (ClassNotFoundException e)
				{
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}

			  ITracer tracer = getTracer(loggingHandlerClass);
			  tracer.log("setTraceMaxFileBytes", "Trace max file bytes was set to {0}", trace_max_file_bytes);
		   }
           else
               throw new LoggerException("invalidparamvalue.E");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }

   }

   /**
    * This methods returns the message max files currently set for the logging utility.
    */

   public String getMessageMaxFiles() throws LoggerException
   {
	   if(managesLoggersConfiguration)
       {
       		LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();
       		return dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "messagefilehandler", "maxFiles");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }

   /**
    * This method sets the message max files desired for the logging utility. The parameter must
    * be a valid value in order to be accepted
    */

   public void setMessageMaxFiles(String message_max_files) throws LoggerException
   {
       if(managesLoggersConfiguration)
       {
           LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();

           if(dataStore.messageLoggerMaxFilesIsValid(message_max_files))
		   {
          	  dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "messagefilehandler", "maxFiles", message_max_files);
			  if (loggingHandlerClass==null)
				try
			  	{
					loggingHandlerClass = Class.forName("com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler");
				}
				catch (ClassNotFoundException e)
				{
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}

			  ITracer tracer = getTracer(loggingHandlerClass);
			  tracer.log("setMessageMaxFiles", "Message max files was set to {0}", message_max_files);
		   }
           else
               throw new LoggerException("invalidparamvalue.E");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }

   /**
    * This methods returns the message max file bytes currently set for the logging utility
    */

   public String getMessageMaxFileBytes() throws LoggerException
   {
	   if(managesLoggersConfiguration)
       {
       		LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();
       		return dataStore.getConfigProperty(loggingConfigurationPrefix + "." + "messagefilehandler", "maxFileBytes");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }

   /**
    * This methods sets the message max file bytes desired for the logging utility. The parameter
    * must be a valid value in order to be accepted
    */

   public void setMessageMaxFileBytes(String message_max_file_bytes) throws LoggerException
   {
       if(managesLoggersConfiguration)
       {
           LogPropertyDataStore dataStore = (LogPropertyDataStore)this.logmanager.getDataStore();

           if(dataStore.messageLoggerMaxFileBytesIsValid(message_max_file_bytes))
		   {
          	  dataStore.setConfigProperty(loggingConfigurationPrefix + "." + "messagefilehandler", "maxFileBytes", message_max_file_bytes);
			  if (loggingHandlerClass==null)
				try
			  	{
					loggingHandlerClass = Class.forName("com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler");
				}
				catch (ClassNotFoundException e)
				{
					throw new java.lang.NoClassDefFoundError(e.getMessage());
				}

			  ITracer tracer = getTracer(loggingHandlerClass);
			  tracer.log("setMessageMaxFileBytes", "Message max files was set to {0}", message_max_file_bytes);
		   }
           else
               throw new LoggerException("invalidparamvalue.E");
       }
       else
       {
           throw new LoggerException("CODDB3013E");
       }
   }
}
