package com.ibm.it.rome.common.serviceability;

/**
 * 
 * MT root exception.
 * 
 * The message arguments (in form of Object[]) are replaced in the Resource Bundle
 * in {0},{1}.  
 * 
 * @see java.text.MessageFormat
 */


public class ServToolsException extends Exception {

 	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

	/**
	 * Key into a client resource bundle; args fill the {0}, {1} placeholders through
	 * MessageFormat.
	 */
	private String messageKey=null;
	private Object[] args=null;


	public ServToolsException(String key){
		super();
		messageKey=key;
	}

	/**
	 * Wraps a single argument as a one-element array, so it becomes {0}.
	 */
	public ServToolsException(String key, String arg){
		super();
		messageKey=key;
		args = new Object[1];
		args[0]=arg;
	}

	public ServToolsException(String key, Object[] args){
		super();
		messageKey=key;
		this.args=args;
	}

	/**
	 *Gets the property key of a message in a resource bundle (see client application)
	 * @return java.lang.String
	 */
	public String getMessageKey() {
		return messageKey;
	}
	/**
	 * Gets the arguments passed to the MT exception.
	 * To be used into ResourceBundle.
	 * @return java.lang.Object[]
	 */
	public Object[] getArguments() {
		return args;
	}
}
