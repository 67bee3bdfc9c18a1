package com.ibm.it.rome.itam.properties.exceptions;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;

/**
 * Exception type for the properties layer; every constructor only forwards to ITAMException, so
 * message lookup and formatting follow that class.
 */
public class PropertiesManagerException extends ITAMException {
	public static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001,2008. All rights reserved.";

	public PropertiesManagerException(ITAMException iTAMException) {
		// Wraps an existing ITAMException so a lower-layer failure reaches callers as a properties
		// error.
		super(iTAMException);
	}

	/**
	 * Constructor for subclasses that use resource bundles
	 * 
	 * @param symbolicName
	 *            of the message
	 */
	public PropertiesManagerException(String symbolicName) {
		super(symbolicName);
	}

	/**
	 * Constructor for subclasses that use resource bundles
	 * 
	 * @param symbolicName
	 *            of the message
	 * @param params
	 *            array to format the message with
	 */
	public PropertiesManagerException(String symbolicName, Object[] params) {
		super(symbolicName, params);
	}

}
