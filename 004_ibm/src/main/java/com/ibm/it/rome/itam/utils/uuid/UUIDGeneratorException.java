package com.ibm.it.rome.itam.utils.uuid;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;

/**
 * Checked exception for UUID generation failures; every constructor hands its arguments straight
 * to ITAMException, so message lookup and wrapping behave exactly as there.
 */
public class UUIDGeneratorException extends ITAMException{
	
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	
	/**
	 * UuidException costructor. UuidException is created with an erro code and 
	 * some optional message parameters.
	 * @param errorCode String error code to be translated, there must be a message 
	 * translation with that code in the error message table.
	 * 
	 * @param msgParms Object[] message parameters, are string to be substituted 
	 * in a message with code <code>errorCode</code>
	 * 
	 * @see ITAMException
	 * 
	 */
	public UUIDGeneratorException(String errorCode,Object[] msgParms){
		super(errorCode,msgParms);
	}
	
	/**
	 * UuidException costructor. UuidException is created with an erro message.
	 * @param error String error message.
	 */
	public UUIDGeneratorException(String error){
		super(error);
	}
	
	/**
	 * UuidException costructor. UuidException is created with a big
	 * brother.
	 * @param error ITAMException exception.
	 */
	public UUIDGeneratorException(ITAMException error){
		// Wraps another ITAMException so a lower-level failure keeps its cause when raised as a
		// UUID error.
		super(error);
	}
}
