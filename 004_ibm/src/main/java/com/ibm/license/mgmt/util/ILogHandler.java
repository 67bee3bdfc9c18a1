package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Common interface for both the runtime server and the admin server log managers
 */

public interface ILogHandler {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * Property keys for the event log; the same names are used by LogConfig.
	 */
	public static final String EVENT_FILE_SIZE = "eventFileSize";
	public static final String EVENT_FILES_NUMBER = "eventFilesNumber";
	
	// Type of event generated to relads properties.
	public static final int EVENT_RELOAD_OK = 0; // Event containing informations for properties reloading succed
	public static final int EVENT_RELOAD_ERROR = 1; // Event contains log that encountered an error in reading properties
	public static final int EVENT_RELOAD_WARNING = 2; // Event contains log that encountered a problem in reading properties
	
	// Default values used when the Log's properties can't be loaded
	public static final int EVENT_FILE_SIZE_DEFAULT = 30;
	public static final int EVENT_FILES_NUMBER_DEFAULT = 10;
	
	// Minimum allowed values for the Log's properties
	public static final int EVENT_MIN_FILE_SIZE = 1;
	public static final int EVENT_MIN_FILES_NUMBER = 1;
	
	/**
	 * This function checks the set of values contained in the properties file,
	 * adding default values for missing properties or resetting default values
	 * for wrong properties.
	 */
	public abstract int reloadInfoFilter();

}
