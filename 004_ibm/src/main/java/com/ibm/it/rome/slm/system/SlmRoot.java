package com.ibm.it.rome.slm.system;

import com.ibm.license.mgmt.trace.TivoliCommonDir;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * SlmRoot is a singleton class that holds all the system predefined path
 * that will be accessible by every module in SLM.
 */

public final class SlmRoot {

	// Static constants
	private static final String FILE_SEPARATOR = File.separator;
	// Resource bundle
	private static final String INIT_FILE = "init";
	// Internal base path key
	private static final String BASE_PATH_KEY = "basePath";
	// SLM configuration file base path key
	private static final String BASE_CONF_PATH_KEY = "baseConfPath";
	// SLM installation base path key
	private static final String INSTALL_PATH_KEY = "installPath";
	// SLM WebDoc base path key
	private static final String BASE_WEBDOC_PATH_KEY = "baseWebDocPath";
	// SLM TMP files dir path
	private static final String TEMP_FILES_DIR_PATH_KEY = "tempFilesDirPath";
	//WebDoc Directory
	private static final String WDDIR = "webdoc";
	//Configuration Directory
	private static final String CONFDIR = "conf";
	//Temp directory
	private static final String TEMP = "WEB-INF" +FILE_SEPARATOR+"temp";

	// Instance attributes
	private String webDocLocation; 
	/**
	 * Every path field below ends with the platform file separator and is prefixed by
	 * externalBasePath, except logFileLocation, which comes from the common directory.
	 */
	private String confFileLocation;
	private String logFileLocation;
	private String basePath;
	private String installPath;
	private String tempPath;
	
	// unique instance
	private static SlmRoot uniqueInstance = null;
	/**
	 * Lock object for the double-checked creation in initialize.
	 */
	private static Object semaphore = new Object();
	
	// Prefix prepended to every resolved path
	private String externalBasePath;

	/**
	 * Gets the unique SlmRoot instance.
	 * @return the SlmRoot singleton instance
	 */
	public static final SlmRoot getInstance() 
	{
		// Returns null until initialize has been called; callers must initialize first. The field
		// is not volatile, so another thread's creation may not be seen here.
		return uniqueInstance;
	}
	
	
	/**
	 * Initializes a singleton instance of SlmRoot.
	 */
	public static void initialize(String externalBasePath) 
	{
		// Only the first call takes effect; later calls with a different externalBasePath are
		// ignored.
		if (uniqueInstance == null) {
			synchronized (semaphore) {
				if (uniqueInstance == null) {
					uniqueInstance = new SlmRoot(externalBasePath);
				}
			}
		}
	}

	/**
	 * Private constructor to prevent manual instantiation.
	 */
	private SlmRoot(String externalBasePath) 
	{
		// Stored before any getPath call because getPath prefixes it to every returned path.
		this.externalBasePath = externalBasePath;
		try {
			// take the bundle and the path to the path file
			ResourceBundle rb = ResourceBundle.getBundle(INIT_FILE);
			// A missing basePath key throws MissingResourceException here, leaving every path
			// field null.
			// Unprefixed base used to build defaults, since getPath adds externalBasePath itself;
			// the separator is appended only when the bundle value lacked one.
			String relBasePath = getFileSeparator(rb.getString(BASE_PATH_KEY));
			if (!relBasePath.endsWith(FILE_SEPARATOR))
				relBasePath += FILE_SEPARATOR;
			this.basePath = externalBasePath + relBasePath;

			// The default is built from the unprefixed base, so getPath applies the prefix once.
			this.confFileLocation = getPath(rb, BASE_CONF_PATH_KEY, 
					relBasePath+CONFDIR+FILE_SEPARATOR);  
			this.tempPath = getPath(rb, TEMP_FILES_DIR_PATH_KEY, 
					TEMP+FILE_SEPARATOR);  
			
			// Created eagerly so later temp-file writes do not fail on a missing directory; a
			// failed mkdirs is ignored.
			File tempDir = new File(this.tempPath);
			if(!tempDir.exists()) {
				tempDir.mkdirs();
			}
			
			//Get the component
			if(basePath.toLowerCase().indexOf(TivoliCommonDir.ADMIN_COMPONENT_ID) != -1)
				TivoliCommonDir.getInstance().setComponent(TivoliCommonDir.ADMIN_COMPONENT_ID);	
			else if(basePath.toLowerCase().indexOf(com.ibm.it.rome.slm.trace.TivoliCommonDir.RUNTIME_COMPONENT_ID) != -1)
				TivoliCommonDir.getInstance().setComponent(com.ibm.it.rome.slm.trace.TivoliCommonDir.RUNTIME_COMPONENT_ID);
			else
				TivoliCommonDir.getInstance().setComponent(TivoliCommonDir.MSG_HANDLER_ID);
			
			// Depends on the component chosen just above, so it must follow setComponent.
			this.logFileLocation = TivoliCommonDir.getInstance().getLogDirectory() + FILE_SEPARATOR;
			
			// Default is the unprefixed base itself, prefixed once by getPath when the key is
			// missing.
			this.installPath = getPath(rb, INSTALL_PATH_KEY, relBasePath);  
			this.webDocLocation = getPath(rb, BASE_WEBDOC_PATH_KEY, 
					relBasePath+WDDIR+FILE_SEPARATOR);   

		} catch ( MissingResourceException mre ) {
			// Errors are only printed; the instance is still created with whatever fields were
			// set, so getters may return null.
			System.err.println("SLM Error - Failed reading the resource bundle: SlmRoot cannot instantiate the base path");
		} catch (Exception e) {
			System.err.println("SLM Error - Cannot get Tivoli Common Directory");
			e.printStackTrace();
		}
	}

	
	/**
	 * Replaces the file separator with the system specific one
	 * @param inputPath
	 * @return The file separator is replaced with the system specific one
	 */
	public final String getFileSeparator(String inputPath) 
	{
		// java.io.File normalizes separators to the platform one, for example "a/b" becomes "a\b"
		// on Windows, and drops a trailing separator.
		File file =  new File(inputPath);
		return file.getPath(); 
	}
	
	
	/**
	 * Gets system configuration file location.
	 * @return the configuration file location
	 */
	public final String getConfFileLocation() 
	{ 
		return confFileLocation;
	}


	/**
	 * Retrieves the system predefined temporary directory path.
	 * @return the temporary directory path
	 */
	public final String getTempDirectory() {
		return tempPath;
	}	


	/**
	 * Retrieves the "base path" for file locations.
	 * @return the parameter Base Path
	 */
	public final String getBasePath() { 
		return basePath;
	}

	/**
	 * Retrieves the folder whose cli folder holds the command-line tools' relative files: the
	 * folder before SLM_Admin_Application.ear in the base path (the installation's layout), else
	 * the base path itself (a server folder outside that layout).
	 * @return the folder, ending with the file separator
	 */
	public final String getCliRoot() {
		int earIndex = basePath.indexOf("SLM_Admin_Application.ear");
		return earIndex != -1 ? basePath.substring(0, earIndex) : basePath;
	}

	/**
	 * Retrieves the installation path.
	 * @return the installation path
	 */
	public final String getInstallPath() { 
		
		return installPath;
	}


	/**
	 * Gets the current SLM log file location.
	 * @return the SLM current log file location.
	 */
	public final String getLogFileLocation() {
		return logFileLocation;
	}


	
	/**
	 * Retrieves the path of a property file in the application directory.
	 * @param rb the Resource Bundle
	 * @param propertyName The property name
	 * @param value The default value
	 * @return the (modified) path
	 */
	private String getPath(ResourceBundle rb, String propertyName, String value)
	{
		String propPath = value;
		try {     	
			// A missing key throws and skips the separator step, so the default is returned as
			// given with only the prefix added.
			propPath = rb.getString(propertyName);
			
			// An empty value falls back to the default
			if (propPath == null || propPath.trim().equals("") || propPath.length()== 0) { 
				// The default is used unnormalized; callers pass defaults that already end with
				// the separator.
				propPath = value;			
			} else {
				propPath = getFileSeparator(propPath);
			}
			if (!propPath.endsWith(FILE_SEPARATOR)) 
				propPath += FILE_SEPARATOR;
			
		} catch (MissingResourceException mre) { }
		
		// With a null externalBasePath, string concatenation yields a path starting with "null".
		return externalBasePath + propPath;
	}


	/**
	 * Retrieves the path of the Web Documentation directory.
	 * @return the Web Doc File Location
	 */
	public final String getWebDocFileLocation() 
	{
		return webDocLocation;
	}
}
