package com.ibm.it.rome.itam.utils.logging.impl;

import com.ibm.it.rome.itam.utils.logging.msg.IMessage;
import com.ibm.it.rome.itam.utils.logging.msg.IMessageTypes;
import com.ibm.it.rome.itam.utils.logging.msg.MessageBundle;
import com.ibm.log.Level;
import com.ibm.log.LogEvent;
import com.ibm.log.PDLogger;

/**
 * <p>Class: MessageLoggerImpl</p>
 */


public class MessageLoggerImpl extends AbstractMessageLogger
{
	public static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001,2008. All rights reserved.";
	private static final String EXPLANATION = "Explanation";
	private static final String ACTION = "Action";
	/** String name of the class calling the IMessageLogger */
	private String loggingClassName = null;

	/** Reference to the resource bundle used for this IMessageLogger */
	private MessageBundle bundle = null;

	/** Reference to the com.ibm.log.PDLogger used by this IMessageLogger */
	private PDLogger logger = null;

	/**
   * Constructs a new MessageLoggerImpl with the supplied parameters.
   */
   public MessageLoggerImpl(Class callingClass,  PDLogger inLogger, MessageBundle messageBundle)
   {
       this.loggingClassName = callingClass.getName();
	   this.logger = inLogger;
       this.bundle = messageBundle;
  }


   /**
   * Logs the message at the level matching its type, if that level is loggable.
   */

   public void log( IMessage inmessage, String callingMethod)
   {
      // This sets the source on the caller's message object itself, so the same message reused by
      // another logger gets overwritten.
      inmessage.setMessageSource(this.loggingClassName);

	  String type = inmessage.getType();
	  Level level = null;

	  // Index 0 is an error, 1 a warning and 2 information, matching the order of the bundle names
	  // in LoggingHandler.setBundleNames.
	  if (IMessageTypes.types[2].equals(type))
	  {
		 level = Level.INFO;
	  }
	  else if (IMessageTypes.types[1].equals(type))
	  {
		 level = Level.WARN;
	  }
	  else if (IMessageTypes.types[0].equals(type))
	  {
		 level = Level.ERROR;
	  }

	  // An unrecognized type leaves level null, and that null is passed straight to isLoggable.
	  if (this.logger.isLoggable(level))
	  {
		  msg(level, loggingClassName, callingMethod, inmessage.getTMSID(), inmessage.getTextParameters());
	  }
   }

   	/**
	 * This method logs the message with the input Level
	 *
	 * @param level of type com.ibm.log.Level
	 * @param loggingClassName name of the logging class
	 * @param loggingMethod name of the logging method
	 * @param key message id looked up in the bundle
	 * @param inserts text parameters of the message
	 */
   protected void msg (Level level, String loggingClassName, String loggingMethod, String key, Object[] inserts)
   {
	  // The text is resolved through the bundle using the message id as the key. The raw inserts
	  // are also attached to the event.
	  String mesg= bundle.getText(key, inserts);
      LogEvent event = new LogEvent(level, loggingClassName, loggingMethod, mesg, inserts , this.logger.getOrganization(), this.logger.getProduct(), this.logger.getComponent(), this.logger.getClient(), this.logger.getServer());
	  // The id is stored separately so the event keeps its key alongside the formatted text.
	  event.setMessageId(key);
	  this.logger.log(event);
   }

}
