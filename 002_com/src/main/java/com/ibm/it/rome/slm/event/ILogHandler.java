package com.ibm.it.rome.slm.event;

/**
 * Contract for the runtime and admin event log handlers picked by LogContext.
 */
public interface ILogHandler {
	
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	// Result codes for the Info Filter reload
	public static final int EVENT_RELOAD_OK = 0;
	/**
	 * reloadInfoFilter returns one of these three codes.
	 */
	public static final int EVENT_RELOAD_ERROR = 1;
	public static final int EVENT_RELOAD_WARNING = 2;

	/**
	 * EVENT_FILE_SIZE and EVENT_FILES_NUMBER are setting names; the *_DEFAULT constants apply when
	 * unset, and the *_MIN constants are the lowest accepted values, 1 for each.
	 */
	public static final String EVENT_FILE_SIZE = "eventFileSize";
	public static final String EVENT_FILES_NUMBER = "eventFilesNumber";
	
	public static final int EVENT_FILE_SIZE_DEFAULT = 30; // Default file size
	public static final int EVENT_FILES_NUMBER_DEFAULT = 10; // Default files number 10
	public static final int EVENT_MIN_FILE_SIZE = 1; // Minimum file size
	public static final int EVENT_MIN_FILES_NUMBER = 1; // Minimum files number 1
	
	public int reloadInfoFilter(); 

}
