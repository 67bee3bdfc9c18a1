package com.ibm.it.rome.itam.utils.logging.impl;

import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.ibm.log.util.LogException;

import java.io.IOException;
import java.security.AccessControlException;

/**
 * Extension of the PropertyFileDataStore for the BaseLoggingTracing logging
 * infrastructure.
 */
public class LogPropertyDataStore extends PropertyFileDataStore implements
		ILogConstants {

	public static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001,2008. All rights reserved.";
	/**
	 * The configuration identifier used to construct all configuration
	 * identifiers for this object.
	 **/
	private String loggingConfigurationPrefix = null;

	/**
	 * Creates the data store.
	 * 
	 * @param filename
	 *            The complete path to the properties file.
	 * @param loggingConfigurationPrefix
	 *            The logging configuration identifier.
	 * @exception IOException
	 *                An error occurred while reading the data from the stream
	 *                associated with the file.
	 * @exception LogException
	 *                This data store already exists.
	 * @exception AccessControlException
	 *                The user did not have permission for the requested access.
	 **/
	public LogPropertyDataStore(String filename, String loggingConfigurationPrefix)
			throws IOException, LogException,
			AccessControlException {
		super(filename);
		this.loggingConfigurationPrefix = loggingConfigurationPrefix;
	}

	/**
	 * Set a configuration property value.
	 * 
	 * @param observableClass
	 *            The name of the configured object
	 * @param propName
	 *            The property name
	 * @param propValue
	 *            The property value
	 */
	public void setConfigProperty(String observableClass, String propName,
			String propValue) {
		// Read-modify-write: the property is changed on a fetched config and only takes effect
		// once it is passed back to updateConfig.
		DataStoreConfig objConfig = getConfig(observableClass);
		objConfig.setProperty(propName, propValue);
		updateConfig(objConfig);
	}

	/**
	 * Get a configuration property value.
	 * 
	 * @param observableClass
	 *            The name of the configured object
	 * @param propName
	 *            The property name
	 */
	public String getConfigProperty(String observableClass, String propName) {
		DataStoreConfig objConfig = getConfig(observableClass);
		return objConfig.getProperty(propName);
	}

	/**
	 * Validate tracelogger level.
	 * 
	 * @param traceLevel
	 *            one of DEBUG_MIN, DEBUG_MID, DEBUG_MAX
	 * @return true if valid traceLevel
	 */
	public boolean traceLoggerLevelIsValid(String traceLevel) {

		// A null level is invalid rather than raising an exception.
		if (traceLevel == null) {
			return false;
		}

		// Only the exact strings DEBUG_MIN, DEBUG_MID and DEBUG_MAX pass; for example, "debug_max"
		// fails.
		if (traceLevel != null && (traceLevel.equals(DEBUG_MIN)
				|| traceLevel.equals(DEBUG_MID) || traceLevel.equals(DEBUG_MAX))) {
			return true;
		}

		return false;
	}

	/**
	 * Validate tracelogger maxFiles.
	 * 
	 * @param traceMaxNumOfFilesStr
	 *            The number of files as a string.
	 * @return true if constraint satisfied.
	 */
	public boolean traceLoggerMaxFilesIsValid(String traceMaxNumOfFilesStr) {
		boolean retVal = true;
		try {
			// Null, empty, non-numeric or out-of-range text throws NumberFormatException and
			// yields false.
			long traceMaxNumOfFiles = Long
					.parseLong(traceMaxNumOfFilesStr);
			// Zero passes; for example, "0" is valid and "-1" is not.
			if (traceMaxNumOfFiles < MIN_FILES) {
				retVal = false;
			}
		} catch (NumberFormatException ex) {
			retVal = false;
		}
		
		return retVal;
	}

	/**
	 * Validate tracelogger maxFileBytes.
	 * 
	 * @param traceMaxFileBytesStr
	 *            The file size in bytes as a string.
	 * @return true if constraint satisfied.
	 */
	public boolean traceLoggerMaxFileBytesIsValid(String traceMaxFileBytesStr) {

		boolean retVal = true;
		try {
			long traceMaxFileBytes = Long.parseLong(traceMaxFileBytesStr);
			// For example, "10240" passes and "10239" fails; the default of 1024000 satisfies the
			// bound.
			if (traceMaxFileBytes < MIN_FILE_BYTES) {
				retVal = false;
			}
		} catch (NumberFormatException ex) {
			retVal = false;
		}
		return retVal;
	}

	
	/**
	 * Validate messageLogger maxFiles.
	 * 
	 * @param messageMaxNumOfFilesStr
	 *            The number of files as a string.
	 * @return true if constraint satisfied.
	 */
	public boolean messageLoggerMaxFilesIsValid(String messageMaxNumOfFilesStr) {
	
		boolean retVal = true;
		try {
			// Same rules as the trace maxFiles check: must parse as a long and be at least
			// MIN_FILES.
			long messageMaxNumOfFiles = Long
					.parseLong(messageMaxNumOfFilesStr);
			if (messageMaxNumOfFiles < MIN_FILES) {
				retVal = false;
			}
		} catch (NumberFormatException ex) {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Validate messagelogger maxFileBytes.
	 * 
	 * @param messageMaxFileBytesStr
	 *            The file size in bytes as a string.
	 * @return true if constraint satisfied.
	 */
	public boolean messageLoggerMaxFileBytesIsValid(String messageMaxFileBytesStr) {
		boolean retVal = true;
		try {
			// Same rules as the trace check: must parse as a long and be at least MIN_FILE_BYTES.
			long messageMaxFileBytes = Long.parseLong(messageMaxFileBytesStr);

			if (messageMaxFileBytes < MIN_FILE_BYTES) {
				retVal = false;
			}
		} catch (NumberFormatException ex) {
			retVal = false;
		}
		return retVal;
	}
	

}
