package com.ibm.it.rome.itam.utils.logging.impl;

import com.ibm.it.rome.itam.utils.exceptions.LogInitializationException;

import java.io.File;

/**
 * Handler for Tivoli LogService Snapshot FFDC handlers.
 */
public abstract class FFDCHandler implements ILogConstants {

	/**
	 * Subclasses supply the data store. init writes FFDC settings into it under keys built from
	 * the configuration prefix.
	 */
	public static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001,2008. All rights reserved.";

	/**
	 * Abstract method to return the LogPropertyDataStore object.
	 * 
	 * @return LogPropertyDataStore object that this object controls.
	 */
	protected abstract LogPropertyDataStore getDataStore();

	/**
	 * Initialize the system properties and FFDC handlers.
	 * 
	 * @param loggingConfigurationPrefix
	 *            The logging configuration identifier.
	 * @param traceFileLocation
	 *            The base directory for the trace log files.
	 * @param messageFileLocation
	 *            The base directory for the message log files.
	 * @param ffdcFileLocation
	 *            The directory where FFDC files are generated.
	 * @param logPropertiesFileLocation
	 *            The directory of the log properties file.
	 * @throws LogInitializationException
	 *             If one of the handlers could not initialize.
	 **/
	protected void init(String loggingConfigurationPrefix,
			String traceFileLocation, String messageFileLocation,
			String ffdcFileLocation, String logPropertiesFileLocation)
			throws LogInitializationException {

		// Creates the FFDC directory and any missing parents before handlers are pointed at it;
		// the boolean result is not checked.
		File ffdcDir = new File(ffdcFileLocation);
		ffdcDir.mkdirs();

		//
		// Initialize handler properties
		//
		LogPropertyDataStore datastore = getDataStore();
		// Keys are "<prefix>.<handler>"; for example, prefix "app" gives "app.jlogsnaphandler".
		datastore.setConfigProperty(loggingConfigurationPrefix + "." + JLOG_SNAP_HANDLER,
				"baseDir", ffdcFileLocation);

		// The file copy handler uses the same FFDC base directory as the snapshot handler.
		datastore.setConfigProperty(loggingConfigurationPrefix + "." + FILE_COPY_HANDLER,
                "baseDir", ffdcFileLocation);
		// Set up the list of files to copy -- all trace and message logfiles.
		datastore.setConfigProperty(loggingConfigurationPrefix + "." + FILE_COPY_HANDLER,
				FILES_TO_COPY_PROPERTY,
				makeListOfFilesToBeCopied(traceFileLocation,
						messageFileLocation));

	}

	/**
	 * Create the complete list of trace and message log files to be copied on a
	 * snapshot.
	 * 
	 * @param traceFileLocation
	 *            The base directory for the trace log files.
	 * @param messageFileLocation
	 *            The base directory for the message log files.
	 * 
	 * @return The list of quoted file names as a string separated by spaces.
	 **/
	private String makeListOfFilesToBeCopied(String traceFileLocation,
			String messageFileLocation) {

		// The result stays empty if none of the candidate files exist.
		String listOfFiles = "";

		// Add the initial file explicitly, if it exists, so that the
		// separator character is omitted.
		String filename = traceFileLocation + File.separatorChar + TRACE_FILE_NAME
				+ LOG_FILE_EXT;
		// Only files present at init time are listed; logs created later are not added.
		File stat = new File(filename);
		if (stat.exists()) {
			// Backslashes become forward slashes and each name is double-quoted, so paths
			// containing spaces stay one entry. For example, trace directory "/var/log" gives
			// "\"/var/log/trace.log\"".
			listOfFiles = "\"" + filename.replace('\\', '/') + "\"";
		}

		// Add all the rest
		for (int ix = 1; ix < NUM_OF_TRACE_FILES_TO_COPY; ix++) {
			filename = traceFileLocation + File.separatorChar + TRACE_FILE_NAME + ix
					+ LOG_FILE_EXT;
			stat = new File(filename);
			if (stat.exists()) {
				// Later entries are prefixed with a space. If trace.log was absent, the list
				// begins with a space.
				listOfFiles += " \"" + filename.replace('\\', '/') + "\"";
			}
		}

		// Add the initial message log file, if it exists.
		filename = messageFileLocation + File.separatorChar + MESSAGE_FILE_NAME
				+ LOG_FILE_EXT;
		stat = new File(filename);
		if (stat.exists()) {
			listOfFiles += " \"" + filename.replace('\\', '/') + "\"";
		}

		// Add all the rest
		for (int ix = 1; ix < NUM_OF_TRACE_FILES_TO_COPY; ix++) {
			filename = messageFileLocation + File.separatorChar + MESSAGE_FILE_NAME
					+ ix + LOG_FILE_EXT;
			stat = new File(filename);
			if (stat.exists()) {
				listOfFiles += " \"" + filename.replace('\\', '/') + "\"";
			}
		}

		// Example with trace.log, trace1.log and msg.log present in "/l": "\"/l/trace.log\"
		// \"/l/trace1.log\" \"/l/msg.log\"".
		return listOfFiles;
	}

}
