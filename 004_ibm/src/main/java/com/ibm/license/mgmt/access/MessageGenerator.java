package com.ibm.license.mgmt.access;

import com.ibm.license.mgmt.common.message.CmnMessage;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.util.MessageBundle;
import com.ibm.log.Level;

import java.util.List;

/**
 * Utility class used to get data to the messages logging. 
 */
public class MessageGenerator {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/** identifier of a service or a component */
	public static final int ADMIN_SERVER_COMPONENT = 0;	
	public static final int MSG_HANDLER_SERVER_COMPONENT = 1;
	public static final int CATALOG_MANAGER_COMPONENT = 2;

	private static int componentType;

	/** Declaration of a list of messages to log */
	List messagesToLog;

	//ITLM additions for Tracing
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(MessageGenerator.class);
	
	// monitoring error definition constant
	public static final int NO_ERROR = 0;
	// 0 - message generator operates fluently 
	public static final int PROPERTIES_NOT_FOUND_ERROR = 1;	
	public static final int MESSAGE_GENERATOR_KEY_NOT_FOUND_ERROR = 2;	
	public static final int MESSAGE_GENERATOR_LOAD_ERROR = 3;
	public static final int NOT_WELL_FORMED_LOG_FILE_ERROR = 4;
	public static final int MESSAGE_BUNDLES_MISSING = 7;	
	private static int error = NO_ERROR;

	private MessageBundle messageBundle = null; 
	private static MessageGenerator messageGenerator;		
	private static ItlmPDLogger logger = null ;

	/**
	 * Method that create the unique instance of MessageGenerator
	 */
	public static void createInstance(int componentType){		
		tracer.entry("createInstance");		
		// Repeated calls keep the first instance and ignore a different componentType, but the
		// error code is still reset to NO_ERROR.
		if(messageGenerator == null){
			tracer.debug("createInstance", "Creating the unique instance of MessageGenerator.");
			messageGenerator = new MessageGenerator(componentType);
		}
		tracer.exit("createInstance");
		error = NO_ERROR;
	}	

	/**
	 * Method that delete the unique instance of MessageGenerator
	 */
	public static void deleteInstance(){		
		tracer.entry("deleteInstance");		
		if(messageGenerator != null){
			tracer.debug("deleteInstance", "Deleting the unique instance of MessageGenerator.");			
			// The message logger is disposed before the reference is cleared; the static logger
			// field still points at the disposed logger afterwards.
			ItlmLogManager.getInstance().disposeMessageLogger();				
			messageGenerator = null;					
			error = NO_ERROR;
		}
		// error is only ever set to NO_ERROR in the shown code, so this branch always runs,
		// including when no instance existed.
		if (error == NO_ERROR) {				
			tracer.exit("deleteInstance");
			//			 tell Java to run the garbage collector        
			System.gc();
		}
	}

	/**
	 * Method that access to the unique instance of MessageGenerator
	 * @return the unique instance of MessageGenerator
	 */
	public static final MessageGenerator getInstance() {
		tracer.debug("getInstance", "Getting the unique instance of MessageGenerator.");
		// Returns null before createInstance or after deleteInstance.
		return messageGenerator;
	}

	/**
	 * Constructor that initializes MessageGenerator Objects
	 */
	private MessageGenerator(int compType){
		// The component type is static, so each new instance built after deleteInstance overwrites
		// it for every feeder.
		componentType = compType;
		ItlmLogManager refToManager = ItlmLogManager.getInstance();
		logger = refToManager.getMessageLogger();		
	}

	/**
	 * Method that check if an error blocks the message generator.
	 * @return boolean that indicates if an error blocks the message generator
	 */
	public static boolean checkBlockingProblem() {
		// Always reports no blocking problem.
		boolean isProblem = false;
		return isProblem;		
	}

	/**
	 * Method that check if an error happen during MessageGenerator lifecycle.
	 * @return the error code, always NO_ERROR
	 */
	public static int checkError() {
		return NO_ERROR;
	}

	/**
	 * Method that returns MessageBundle
	 * @return message bundle
	 */
	public MessageBundle getMessageBundle(){
		// Nothing shown assigns messageBundle, so this returns null.
		return messageBundle;
	}


	/**
	 * Nested class that logs messages on behalf of a source object
	 */	
	public static class MessageFeeder {
		private Object messageSource;

		/**
		 * A Class argument is stored by its own name, any other object by the name of its runtime
		 * class; a null argument throws NullPointerException on getClass.
		 */
		public MessageFeeder(Object messageSource) {
			if (messageSource instanceof Class) {
				this.messageSource = ((Class) messageSource).getName();
			} else {
				this.messageSource = messageSource.getClass().getName();
			}
		}

		/**
		 * Logs a message.
		 * 
		 * @param message the message to be logged.
		 */
		public final void log(CmnMessage message) {
			// set the message's source
			message.setMessageSource(messageSource);

			// map the message type to a log level
			String sev = message.getType();
			Level level = null;

			// Only the first three entries of SlmMessage.types are mapped here; any other type
			// leaves level null and it is passed to isLoggable as is.
			if (SlmMessage.types[2].equals(sev)) {
				level = Level.INFO;
			} else if (SlmMessage.types[1].equals(sev)) {
				level = Level.WARN;
			} else if (SlmMessage.types[0].equals(sev)) {
				level = Level.ERROR;
			}

			//call the logger only if the logging is enabled
			if (logger.isLoggable(level)) {
				Object loggingClass = getMessageSourceClass();
				String loggingMethod = new String("N/A");
				String key = message.getTMSID();
				// The bundle is chosen from the message key and the componentType captured when
				// the singleton was built, so a feeder logs against whichever component created
				// the instance.
				String file = MessageBundle.getBundleName(key, componentType);
				Object[] inserts = message.getTextParameters();
				logger.msg(level, loggingClass, loggingMethod, key, file, inserts);
			}
		}
		
		/**
		 * Logs a message.
		 * 
		 * @param message the message to be logged.
		 * @param callingMethod The method calling the logging 
		 */
		public final void log(CmnMessage message, String callingMethod) {
			// set the message's source
			message.setMessageSource(messageSource);

			// map the message type to a log level
			String sev = message.getType();
			Level level = null;

			if (SlmMessage.types[2].equals(sev)) {
				level = Level.INFO;
			} else if (SlmMessage.types[1].equals(sev)) {
				level = Level.WARN;
			} else if (SlmMessage.types[0].equals(sev)) {
				level = Level.ERROR;
			}

			//call the logger only if the logging is enabled
			if (logger.isLoggable(level)) {
				Object loggingClass = getMessageSourceClass();
				String loggingMethod = callingMethod;
				String key = message.getTMSID();
				String file = MessageBundle.getBundleName(key, componentType);
				Object[] inserts = message.getTextParameters();
				logger.msg(level, loggingClass, loggingMethod, key, file, inserts);
			}
		}

		/**
		 * Returns the class name string stored by the constructor, not a Class object.
		 */
		private Object getMessageSourceClass() {
			return messageSource;
		}		
	}
}
