package com.ibm.it.rome.slm.message;

/**
 *  Interface for defining messages resources in SlmApplication module
 *
 */
public interface SlmMessageResources {
	/**
	 * These names must match the bundle files, read as name plus .properties.
	 */
	final static String COPYRIGHT				=  "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	/**
	 * Used for messages whose type is error.
	 */
	String ERROR_RESOURCE						= "errorMessages";
	String WARNING_RESOURCE						= "warningMessages";
	/**
	 * Used for every type that is neither error nor warning.
	 */
	String INFORMATION_RESOURCE					= "informationMessages";
}
