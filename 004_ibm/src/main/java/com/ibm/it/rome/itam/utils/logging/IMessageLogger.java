package com.ibm.it.rome.itam.utils.logging;

import com.ibm.it.rome.itam.utils.logging.msg.IMessage;

/**
 * Basic interface to a shared message logger.
 */
public interface IMessageLogger {

	/**
	 * Implementations receive the message object and one string to fill its format argument; the
	 * interface defines no other logging entry point.
	 */
	public static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001,2008. All rights reserved.";

	/**
	 * Perform component logging for the shared framework
	 * 
	 * (Issues component message text).
	 * 
	 * @param msg
	 *            Message to be logged.
	 * @param text
	 *            The message format argument.
	 **/
	public void log(IMessage msg, String text);

}
