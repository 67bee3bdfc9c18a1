package com.ibm.it.rome.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Holds one shared set of log properties backed by a file; all state is static, so the constructor
 * overwrites the shared fields and deleteInstance resets them.
 */
public class LogConfig {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	// Singleton implementation
	// + lazy loading
	// + thread safety

	private static final Object semaphore = new Object();
	private static LogConfig config = null;
	private static Properties  logProperties;
	private static String      logFileName;
	private static PropertiesTracker tracker;
	
	private static final String TLM_LOG_INFORMATION = "TLM log customization properties file";
	
	private static final String EVENT_FILE_SIZE_PROPERTY = "eventFileSize";
	private static final String EVENT_FILES_NUMBER_PROPERTY = "eventFilesNumber";
	
	public static boolean fileSizeDefaulted = false;
	public static boolean filesNumberDefaulted = false;

	/**
	 * Only the first call takes effect; later calls with another file name are ignored until
	 * deleteInstance clears the instance.
	 */
	public static void createInstance(String logFileName) {
		if (config == null) {
			synchronized (semaphore) {
				if (config == null)
					config = new LogConfig(logFileName);
			}
		}
	}

	/**
	 * After this, getInstance returns null until createInstance runs again.
	 */
	public static void deleteInstance(){
	    config = null;
	    logProperties = null;	    
	    tracker = null;
	}

	public static LogConfig getInstance()  {
		return config;
	}

	private LogConfig(String logFileName) {
		this.logFileName = logFileName;
		this.logProperties = new Properties();
		// A negative starting time is meant to make the first changed() check report a change, so
		// the first access reads the file.
		this.tracker= new PropertiesTracker(-10L);
	}

	// retrieve last persisted log information
	private void reloadProperties() throws FileNotFoundException, IOException {
    FileInputStream propStream = new FileInputStream(logFileName);
    logProperties.clear();
    logProperties.load(propStream);
    propStream.close();
    // Records the file time only after a successful load, so a failed read is retried on the next
    // access.
    tracker.setLastModified(new File(logFileName).lastModified());
  }

	/**
	 * Set a new property to the log information
	 *
	 * @param key   new property name
	 * @param value new property value
	 */
	public synchronized void setFileProperty(String key,String value) throws FileNotFoundException, IOException {
      
		File datafile = new File(logFileName);

		// Reloads first so that keys edited externally are kept when the whole set is written
		// back.
		if (tracker.changed(datafile)) {
			 // if file changed externally, load properties from file.
			 reloadProperties();    
		}
		
		logProperties.setProperty(key,value);
		// Rewrites the whole file with every property, not only the new key.
		FileOutputStream logFS=new FileOutputStream(logFileName);
		logProperties.store(logFS,TLM_LOG_INFORMATION);
		logFS.close();
	} 

	/**
	 * Return the log properties, reloaded from file if it changed.
	 */
	public synchronized Properties getUpdatedInformations() throws FileNotFoundException, IOException {
    
    File datafile = new File(logFileName);
    // A missing file also has length 0, so both cases raise FileNotFoundException.
    if (datafile.length() == 0) {
      throw new FileNotFoundException("event.log.properties");
    }
      if (tracker.changed(datafile)) {        
        reloadProperties();     
      }
		
		// Returns the shared instance itself, so later reloads change what the caller holds.
		return logProperties;
	}

  /**
   * Return  file size property, set to default dimension(30) if user-defined value is wrong.
   */
  public int getEventFileSize() {
    int size = 30; //defaulted property value;
    try{
      size = Integer.parseInt(logProperties.getProperty(EVENT_FILE_SIZE_PROPERTY));
      if (size < 1) {//log size property must be a positive number
        size = 30;
        // The flag is never reset here; once set it stays true for later calls.
        fileSizeDefaulted = true;
      }
    }
    catch(NumberFormatException e) {
      size = 30;
      fileSizeDefaulted = true;    
    }
    return size;
  }

  /**
   * Return  files number property, set to default dimension(10) if user-defined value is wrong.
   */
  public int getEventFilesNumber() {  
    int num = 10; //defaulted property value;
    try{
      num = Integer.parseInt(logProperties.getProperty(EVENT_FILES_NUMBER_PROPERTY));
      if (num < 1) {//log size property must be a positive number
        num = 10;
        filesNumberDefaulted = true;
      }
    }
    catch(NumberFormatException e) {
      num = 10;
      filesNumberDefaulted = true;    
    }
    return num;
  }

}
