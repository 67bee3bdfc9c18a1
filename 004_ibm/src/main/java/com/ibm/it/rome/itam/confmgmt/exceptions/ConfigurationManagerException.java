package com.ibm.it.rome.itam.confmgmt.exceptions;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;

/**
 * A failure of the configuration manager; the error code tells which, such as
 * "unknownproperty.E" or "propertyvaluenotfound.E".
 */
public class ConfigurationManagerException extends ITAMException {

	private static final long serialVersionUID = 1L;

	/**
	 * Without parameters, getParameters returns null rather than an empty array.
	 */
	public ConfigurationManagerException(String errorCode) {
		super(errorCode);
	}

	public ConfigurationManagerException(String errorCode, Object[] parameters) {
		super(errorCode, parameters);
	}
}
