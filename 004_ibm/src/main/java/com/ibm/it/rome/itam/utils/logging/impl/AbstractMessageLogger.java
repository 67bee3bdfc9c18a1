package com.ibm.it.rome.itam.utils.logging.impl;

import com.ibm.it.rome.itam.utils.logging.IMessageLogger;
import com.ibm.it.rome.itam.utils.logging.msg.IMessage;

/**
 * @see com.ibm.it.rome.itam.utils.logging.IMessageLogger
 */
public abstract class AbstractMessageLogger implements IMessageLogger {

	/**
	 * Subclasses must implement log; this class adds no behaviour to the interface contract.
	 */
	public static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001,2008. All rights reserved.";

    /**
     * @see com.ibm.it.rome.itam.utils.logging.IMessageLogger#log(com.ibm.it.rome.itam.utils.logging.msg.IMessage, java.lang.String)
     */
    public abstract void log(IMessage msg, String text);
	
}
