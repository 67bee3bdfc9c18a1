package com.ibm.license.mgmt.util;

import com.ibm.license.mgmt.copyright.Copyright;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * This class contains attributes and methods useful
 * for the InfoConfiguration
 */
public class LogConfig {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private static final Object semaphore = new Object();
	private static LogConfig config = null;
	
	// Log properties
    private static Properties logProperties;
	// Filename
	private static String logFileName;
	// Properties File Tracker
	private static PropertiesTracker tracker;
	private static final String TLM_LOG_INFORMATION =
		"TLM log customization properties file";
	private static final String EVENT_FILE_SIZE_PROPERTY = "eventFileSize";
	private static final String EVENT_FILES_NUMBER_PROPERTY = "eventFilesNumber";
	
	// TRUE: Used default values for file options (eventFileSize, eventFilesNumber).
	// FALSE: Used values read from Properties fil
	public static boolean fileSizeDefaulted;
	public static boolean filesNumberDefaulted;
	
	static {
		fileSizeDefaulted = false;
		filesNumberDefaulted = false;
	}
	
	// Create an instance for the active server configuration. If an instance already exists,
	// this method has no effects.
	public static void createInstance(String propertiesFile) {
		if (config == null)
			synchronized (semaphore) {
				if (config == null) {
					// The filename, properties and tracker are static, so each new instance
					// replaces them for every caller.
					config = new LogConfig(propertiesFile);
				}
			}
	}
	
	// Delete an instance for the active server configuration. If an instance doesn't exist,
	// this method has no effects.
	public static void deleteInstance() {
		config = null;
		logProperties = null;
		tracker = null;
	}
	
	public static LogConfig getInstance() {
		return config;
	}
	
	private LogConfig(String filename) {
		logFileName = filename;
		logProperties = new Properties();
		// The initial timestamp -10 is taken to differ from any real lastModified value, so the
		// first check always reloads.
		tracker = new PropertiesTracker(-10);
	}
	
	private void reloadProperties() throws FileNotFoundException, IOException {
		FileInputStream logInputStream = null;
		
		logInputStream = new FileInputStream(logFileName);
		
		logProperties.clear();
		logProperties.load(logInputStream);
		logInputStream.close();
		
		// The timestamp is recorded after loading, so a change made during loading is not seen as
		// new.
		tracker.setLastModified((new File(logFileName)).lastModified());
	}
	
	public synchronized void setFileProperty(
			String property, String value)
	throws FileNotFoundException, IOException {
		
		// Reloading before setting merges the new value into the current file contents instead of
		// overwriting it with a stale copy.
		File f = new File(logFileName);
		
		// If the properties file has changed
		// then reload all properties
		if (tracker.changed(f))
			reloadProperties();
		
		logProperties.setProperty(property, value);
		
		// The whole property set is rewritten, and the file's new timestamp is not recorded, so
		// the next check reloads it.
		FileOutputStream out = new FileOutputStream(logFileName);
		logProperties.store(out, TLM_LOG_INFORMATION);
		out.close();
	}
	
	public synchronized Properties getUpdatedInformations()
	throws FileNotFoundException, IOException {
		
		File f = new File(logFileName);
		// A missing file also has length 0, so both missing and empty files raise
		// FileNotFoundException.
		if(f.length()==0) {
			throw new FileNotFoundException(
					"event.log.properties");
		}
		
		// If the properties file has changed
		// then reload all properties
		if (tracker.changed(f)) {
			reloadProperties();
		}
		return logProperties;
	}
	
	/**
	 * Reads the cached properties without checking the file. A value below 1 or one that does not
	 * parse falls back to the default of 30.
	 */
	public int getEventFileSize() {

		int fileSize = ILogHandler.EVENT_FILE_SIZE_DEFAULT;
		
		// A missing property gives null, which parseInt rejects with NumberFormatException, so it
		// is also defaulted.
		try {
			fileSize = Integer.parseInt(logProperties.getProperty(EVENT_FILE_SIZE_PROPERTY));
			if (fileSize < ILogHandler.EVENT_MIN_FILE_SIZE) {
				fileSize = ILogHandler.EVENT_FILE_SIZE_DEFAULT;
				fileSizeDefaulted = true;
			}
		}
		catch (NumberFormatException e) {
			fileSize = ILogHandler.EVENT_FILE_SIZE_DEFAULT;
			fileSizeDefaulted = true;
		}
		
		return fileSize;
	}
	
	/**
	 * Same rules as getEventFileSize, with a minimum of 1 and a default of 10.
	 */
	public int getEventFilesNumber() {
		
		int filesNumber = ILogHandler.EVENT_FILES_NUMBER_DEFAULT;
		
		try {
			filesNumber = Integer.parseInt(logProperties.getProperty(EVENT_FILES_NUMBER_PROPERTY));
			if (filesNumber < ILogHandler.EVENT_MIN_FILES_NUMBER) {
				filesNumber = ILogHandler.EVENT_FILES_NUMBER_DEFAULT;
				filesNumberDefaulted = true;
			}
		}
		catch (NumberFormatException e) {
			filesNumber = ILogHandler.EVENT_FILES_NUMBER_DEFAULT;
			filesNumberDefaulted = true;
		}
		
		return filesNumber;
	}
	
}
