package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.message.CmnMessageTypes;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.util.MessageBundle;
import com.ibm.log.Level;

import java.util.List;

/**
 * Process-wide holder for the message logger; a single instance is created by createInstance and
 * released by deleteInstance.
 */
public class MessageGenerator
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	public static final int ADMIN_SERVER_COMPONENT = 0;
	public static final int RUNTIME_SERVER_COMPONENT = 1;
	public static final int CATALOG_MANAGER_COMPONENT = 2;
	private static int componentType;
	List messagesToLog;

	/**
	 * This initializer runs before any other static field is read.
	 */
	private final static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(MessageGenerator.class);

	/**
	 * <p>
	 * Error pending codes.
	 * </p>
	 * 
	 */
	public static final int NO_ERROR = 0;
	public static final int PROPERTIES_NOT_FOUND_ERROR = 1;
	public static final int MESSAGE_GENERATOR_KEY_NOT_FOUND_ERROR = 2;
	public static final int MESSAGE_GENERATOR_LOAD_ERROR = 3;
	public static final int NOT_WELL_FORMED_LOG_FILE_ERROR = 4;
	public static final int MESSAGE_BUNDLES_MISSING = 7;

	private static int error = NO_ERROR;

	/**
	 * The MessageBundle used to easily get messages for message generation
	 * and/or logging.
	 * 
	 */
	private MessageBundle messageBundle = null;

	/**
	 * The unique instance of MessageGenerator (Singletone pattern)
	 * 
	 */
	private static MessageGenerator messageGenerator;

	/**
	 * The logger used by the message logging mechanism.
	 * 
	 */
	private static ItlmPDLogger logger = null;
	
	/**
	 * <p>
	 * Creates the unique instance of the message generator. (Singletone
	 * pattern)
	 * </p>
	 * 
	 * @param componentType
	 * 
	 */
	public static void createInstance(int componentType)
	{
		tracer.entry("createInstance");
		// A second call with another component type keeps the first instance, yet componentType
		// stays whatever the first constructor call stored.
		if (messageGenerator == null)
		{
			tracer.debug("createInstance", "Creating the unique instance of MessageGenerator.");
			messageGenerator = new MessageGenerator(componentType);
		}
		tracer.exit("createInstance");
		// The error code is reset on every call, including when the instance already existed.
		error = NO_ERROR;
	}

	/**
	 * <p>
	 * Deletes the unique instance of the message generator.
	 * </p>
	 * 
	 * <p>
	 * <i>ItlmLogManager.disposeMessageLogger()</i> is used to close and clean up
	 * message logging mechanism.
	 * </p>
	 * 
	 */
	public static void deleteInstance()
	{

		tracer.entry("deleteInstance");
		if (messageGenerator != null)
		{
			tracer.debug("deleteInstance", "Deleting the unique instance of MessageGenerator.");
			// The message logger is disposed before the reference is dropped, so a later
			// createInstance obtains a new logger from ItlmLogManager.
			ItlmLogManager.getInstance().disposeMessageLogger();
			messageGenerator = null;
			error = NO_ERROR;
		}

		// Since error is reset above and never set elsewhere in this class, the exit trace and
		// collection run whether or not an instance existed.
		if (error == NO_ERROR)
		{
			tracer.exit("deleteInstance");
			System.gc();
		}
	}

	/**
	 * Gets the unique instance.
	 * 
	 * @return MessageGenerator MessageGenerator instance
	 */
	public static final MessageGenerator getInstance()
	{
		tracer.debug("getInstance", "Getting the unique instance of MessageGenerator.");
		return messageGenerator;
	}

	/**
	 * <p>
	 * Constructor for the class.
	 * </p>
	 * 
	 * @param componentType
	 */
	private MessageGenerator(int componentType)
	{
		// Static field: componentType is shared by every MessageFeeder, which uses it to choose
		// the bundle name.
		MessageGenerator.componentType = componentType;
		logger = ItlmLogManager.getInstance().getMessageLogger();
	}

	/**
	 * <p>
	 * Checks if a blocking problem occured.
	 * <p>
	 * Message Generator is not blocked in case of errors.
	 */
	public static boolean checkBlockingProblem()
	{
		return false;
	}

	/**
	 * <p>
	 * This method returns message generator error code.
	 * </p>
	 * 
	 * @return int Error code
	 */
	public static int checkError()
	{
		return NO_ERROR;
	}

	/**
	 * Get the MessageBundle used by message logging mechanism to generate and
	 * load messages.
	 * 
	 * @return MessageBundle Message bundle.
	 */
	public MessageBundle getMessageBundle()
	{
		return messageBundle;
	}

	/**
	 * Binds log messages to a source name: the class name itself when given a Class, otherwise the
	 * runtime class name of the object given.
	 */
	public static class MessageFeeder
	{
		private Object messageSource;

		public MessageFeeder(Object source)
		{
			if (source instanceof Class) {
				this.messageSource = ((Class) source).getName();
			} else {
				this.messageSource = source.getClass().getName();
			}
		}

		public final void log(CmnMessage message)
		{
			message.setMessageSource(messageSource);
			String type = message.getType();

			Level level = null;
			// Types at index 2, 1 and 0 map to INFO, WARN and ERROR; any other type leaves level
			// null when it is passed to isLoggable.
			if (CmnMessageTypes.types[2].equals(type))
			{
				level = Level.INFO;
			}
			else if (CmnMessageTypes.types[1].equals(type))
			{
				level = Level.WARN;
			}
			else if (CmnMessageTypes.types[0].equals(type))
			{
				level = Level.ERROR;
			}

			// Requires createInstance to have run first, because logger is set only by the
			// constructor.
			if (logger.isLoggable(level))
			{

				Object messageSourceClass = this.getMessageSourceClass();
				// Without an explicit source name the fixed text "N/A" is logged.
				String messageSourceName = new String("N/A");
				String messageId = message.getTMSID();
				String bundleName = MessageBundle.getBundleName(messageId, componentType);

				Object[] textParameters = message.getTextParameters();

				logger.msg(level, messageSourceClass, messageSourceName, messageId, bundleName, textParameters);
			}
		}

		/**
		 * Same as log(CmnMessage) except that the caller supplies the source name.
		 */
		public final void log(CmnMessage message, String messageSourceName)
		{
			message.setMessageSource(messageSource);
			String type = message.getType();

			Level level = null;
			if (CmnMessageTypes.types[2].equals(type))
			{
				level = Level.INFO;
			}
			else if (CmnMessageTypes.types[1].equals(type))
			{
				level = Level.WARN;
			}
			else if (CmnMessageTypes.types[0].equals(type))
			{
				level = Level.ERROR;
			}

			if (logger.isLoggable(level))
			{

				Object messageSourceClass = this.getMessageSourceClass();
				String messageId = message.getTMSID();
				String bundleName = MessageBundle.getBundleName(messageId, componentType);

				Object[] textParameters = message.getTextParameters();

				logger.msg(level, messageSourceClass, messageSourceName, messageId, bundleName, textParameters);
			}
		}

		private Object getMessageSourceClass()
		{
			return messageSource;
		}
	}
}
