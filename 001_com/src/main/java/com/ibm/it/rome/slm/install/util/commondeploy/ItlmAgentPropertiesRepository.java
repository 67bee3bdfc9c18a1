/*
 * Loads the agent installation properties, strips the architecture prefix from every key and
 * caches the result, reloading it when the file's modification time changes. File paths are built
 * under the installation path's conf directory, and default names are used when a given name lacks
 * the expected extension. Once properties are loaded, getPlatformList builds a sorted map from
 * supported platforms to their prerequisite detect scripts, which the static getSupportedOS and
 * getSupportedPlatformInfo then read. The instance, the installation path and the platform map are
 * static and shared by all callers.
 */
package com.ibm.it.rome.slm.install.util.commondeploy;

import com.ibm.it.rome.common.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class ItlmAgentPropertiesRepository {
	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All "+
		"rights reserved.";
	public static final String PROPERTIES_EXTENSION = ".properties";
	public static final String XML_EXTENSION = ".xml";
	public static final String XSL_EXTENSION = ".xsl";
	public static final String CONF_FILE_LOCATION = "conf";
	public static final String INSTALL_AGENT_FILE_NAME = "agent_install.properties";
	public static final String XML_FILE_NAME = "installer.xml";
	public static final String XSL_FILE_NAME = "installer.xsl";
	private static final int PROPERTIES_POSITION = 0;
	private static final int XML_POSITION = 1;
	private static final int XSL_POSITION = 2;
	/**
	 * Parallel to fileExtensions and indexed by the *_POSITION constants, so both arrays must keep
	 * the same order.
	 */
	private static final String[] fileNames = {
		INSTALL_AGENT_FILE_NAME,
		XML_FILE_NAME,
		XSL_FILE_NAME
	};
	private static final String[] fileExtensions = {
		PROPERTIES_EXTENSION,
		XML_EXTENSION,
		XSL_EXTENSION
	};
	private static final String PROPERTY_KEY_SEPARATOR = ".";
	private static ItlmAgentPropertiesRepository instance = null;
	private static Object semaphore = new Object();

	/**
	 * Parsed (prefix-stripped) properties; filled by either load path and read by getPlatformList
	 * and getPrerequisiteFileName.
	 */
	private Properties agentInstallationProperties = null;
	/**
	 * Remembers the file and timestamp of the last load so getInstallationProperties can tell when
	 * the file changed.
	 */
	private PropertiesWrapper agentInstallationPropertiesWrapper = null;
	/**
	 * Used by getAgentFileName only when the caller passes a null install path.
	 */
	private static String installationPath = null;
	// List of the possible Operative systems the Agent can be installed on
	private static Map supportedOS = null;

	/**
	 * This function performs a lazy-load of the object reference for
	 * Singleton pattern.
	 * 
	 * @return ItlmAgentPropertiesRepository instance The ItlmAgentPropertiesRepository
	 *         instance
	 */
	public static ItlmAgentPropertiesRepository getInstance() {
		// The unlocked check skips locking once the instance exists; the second check inside the
		// lock stops a thread that waited on the lock from creating another instance.
		if (instance == null) {
			synchronized (semaphore) {
				if (instance == null) {
					instance = new ItlmAgentPropertiesRepository();
				}
			}
		}
		return instance;
	}

	/**
	 * Create a new ItlmAgentPropertiesRepository object
	 */
	private ItlmAgentPropertiesRepository() {
	}
	
	/**
	 * Load the Agent Configuration
	 * 
	 * @return Properties the properties object that contains the Agent
	 *         Configuration
	 * @throws UnableToParseException
	 */
	public synchronized Properties loadAgentConfigurationProperties(
		String name, String installPath
	) throws UnableToParseException {
		// After the first successful load this returns the cached object itself, not a copy, and
		// ignores later name and path arguments.
		if (agentInstallationProperties == null) {
			// Cache was not initialized
			
			if (installPath == null) {
				// With no install path the properties come from ItlmPropertiesLoader by name and
				// still pass through the prefix-stripping parse.
				agentInstallationProperties =
					parseInstallProperties (
						ItlmPropertiesLoader.loadProperties (name));
			}else{
				// Sets the cache through getInstallationProperties, which also stores a wrapper
				// for staleness checks.
				agentInstallationProperties =
					getInstallationProperties(
						name,
						installPath);
			}
		}
		return agentInstallationProperties;
	}

	/**
	 * Load from file
	 * 
	 * @param fileName
	 *            the name of the properties file
	 * @return Properties the properties object that contains the Agent
	 *         Installation Configuration
	 */
	private Properties loadInstallProperties(String fileName) throws UnableToParseException {
		File installPropertiesFile = new File(fileName);
		// A missing file is reported as a parse failure rather than an I/O error.
		if (!installPropertiesFile.exists()) {
			throw new UnableToParseException(
			"The properties file required for the agent installation does not exists or is in the wrong path "
			+ fileName);
		}
		Properties installProperties = new Properties();
		FileInputStream streamProps = null;
		try {
			streamProps = new FileInputStream(installPropertiesFile);
			installProperties.load(streamProps);
		} catch (IOException ioe) {
			throw new UnableToParseException(ioe.getMessage());
		} finally {
			// Runs on success and failure alike, so the stream opened above is handed back for
			// closing in every case.
			FileUtils.closeStream(streamProps);
		}
		return installProperties;
	}

	/**
	 * Keep only the keys that contain no separator or end with it.
	 * 
	 * @param properties
	 * @return properties
	 */
	public final Properties modifyInstallProperties(Properties properties) {

		Properties appletProperties = new Properties();

		Enumeration keys = properties.keys();
		String key;
		String value;
		int index;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			value = properties.getProperty(key);
			// Example: keys "a" (no separator) and "a." (first separator is the last character)
			// are kept, while "a.b" and "a.b." are dropped because their first separator sits
			// mid-key.
			if (((index = key.indexOf(PROPERTY_KEY_SEPARATOR)) == -1) || (index == (key.length() - 1))) {
				appletProperties.setProperty(key, value);
			}
		}
		return appletProperties;
	}

	/**
	 * Parse the install_file properties looking all defined architecture
	 * 
	 * @param properties
	 *            to be parsed to provide the architecture
	 * @return Properties parsed
	 */
	private final Properties parseInstallProperties(Properties properties)
	throws UnableToParseException {

		Properties appletProperties = new Properties();

		Enumeration keys = properties.keys();

		String key, newKey;
		String value;
		int firstIndex;

		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			// Example: "aix.path" has its first separator at index 3 and becomes "path"; "path",
			// ".x" and "aix." all throw. Only the first separator is removed, so
			// "aix.prerequisite_detect.linux" becomes "prerequisite_detect.linux".
			value = properties.getProperty(key);
			// Every key must start with an architecture prefix followed by the separator
			if (((firstIndex = key.indexOf(PROPERTY_KEY_SEPARATOR)) <= 0) || (firstIndex >= (key.length() - 1))) {
				throw new UnableToParseException(
					"Illegal key ["
					+ key
					+ "] in agent configuration file.");
			}
			// If is a defined architecture property I create a new key
			newKey = key.substring(firstIndex + 1);
			// When two prefixes share a suffix, the one enumerated last overwrites the other,
			// since Properties enumeration order is not defined.
			appletProperties.setProperty(newKey, value);
		}
		return appletProperties;
	}

	private static String getAgentFileName(String fileName, String instPath, String relativePath, int type) {

		//build the base path name
		String basePathName = "";
		// An explicit path wins; otherwise the static installation path is used, and if both are
		// null the base stays empty and the result is relative.
		String installPath = (instPath!=null)?instPath:installationPath;

		if(installPath!=null){
			// Example: "/opt/agent" or "/opt/agent/" both give "/opt/agent/conf/" on a "/"
			// separator system.
			basePathName = installPath.endsWith(File.separator)
				? installPath.concat(CONF_FILE_LOCATION)
				: installPath.concat(File.separator).concat(CONF_FILE_LOCATION);
			if (!basePathName.endsWith(File.separator))
				basePathName += File.separator;
		}
		
		
		if (relativePath != null){
			basePathName += relativePath;
			if (!basePathName.endsWith(File.separator)) basePathName += File.separator;
		}			
			
		// Example: base "/opt/agent/conf/", folder "x", type XML: "my.xml" gives
		// "/opt/agent/conf/x/my.xml", while null or "my.txt" gives
		// "/opt/agent/conf/x/installer.xml".
		return (fileName != null && fileName.endsWith(fileExtensions[type]))
			? basePathName.concat(fileName)
			: basePathName.concat(fileNames[type]);
		
	}

	public static String getAgentInstallPropertiesFileName(String fileName, String installPath) {
		return getAgentFileName(fileName,installPath, null, PROPERTIES_POSITION);
	}

	public static String getAgentInstallXmlFileName(String fileName, String installPath, String folder) {
		return getAgentFileName(fileName, installPath, folder, XML_POSITION);
	}

	public static String getAgentInstallXslFileName(String fileName, String installPath) {
		return getAgentFileName(fileName, installPath, null, XSL_POSITION);
	}

	/**
	 * Create a Map with the list of platform supported and the prerequisite detect file (+path) linked to that platform
	 */
	public Map getPlatformList() {
		// Built once and kept statically, so later property reloads do not change it;
		// agentInstallationProperties must already be loaded.
		if (supportedOS == null) {
			supportedOS = new TreeMap();
			String supportedPlatforms = agentInstallationProperties.getProperty("supported.Os_Platforms");
			// Example: "aix, linux ,WIN32" yields the trimmed tokens "aix", "linux" and "WIN32".
			StringTokenizer platformTokenizer = new StringTokenizer(supportedPlatforms, ",");
			while (platformTokenizer.hasMoreTokens()) {
				String supportedPlatform = platformTokenizer.nextToken().trim();
				// Win32 is skipped in any letter case, so the map never holds it.
				if (!supportedPlatform.equalsIgnoreCase("win32")){
					// The key has no architecture prefix because parseInstallProperties already
					// removed it; a missing key stores a null script name.
					String prerequisiteFileName = agentInstallationProperties.getProperty("prerequisite_detect" + PROPERTY_KEY_SEPARATOR + supportedPlatform);
					supportedOS.put(
						supportedPlatform,
						new SupportedPlatformPrerequisiteDetectInfo(
							supportedPlatform,
							prerequisiteFileName));
				}
			}
		}
		return supportedOS;
	}

	public String getPrerequisiteFileName(String supportedPlatform)
	throws UnableToParseException {
		String prerequisiteFileName =
			agentInstallationProperties.getProperty(
				"prerequisite_detect" + PROPERTY_KEY_SEPARATOR + supportedPlatform);
		return prerequisiteFileName;
	}

	/**
	 * Reads the map built by getPlatformList, so that method must run first; keys come back in
	 * sorted order from the TreeMap.
	 */
	public static Set getSupportedOS() {
		return supportedOS.keySet();
	}

	/**
	 * Returns null for a platform not in the map, including any spelling of win32.
	 */
	public static SupportedPlatformPrerequisiteDetectInfo getSupportedPlatformInfo(String soS) {
		return (SupportedPlatformPrerequisiteDetectInfo) supportedOS.get(soS);
	}

	public final Properties getInstallationProperties(String name, String installPath) throws UnableToParseException {
		// Reloads when nothing is cached yet or the file's last-modified time differs from the one
		// recorded at the previous load.
		if(agentInstallationPropertiesWrapper == null || agentInstallationPropertiesWrapper.isStale()){
		// Cache was not initialized or the properties file has changed
			PropertiesWrapper wrapper = new PropertiesWrapper(getAgentInstallPropertiesFileName(name, installPath));
		try{
				agentInstallationProperties = wrapper.getUpdatedProperties();
			}catch(IOException ioe){
				throw new UnableToParseException(ioe.getMessage());
			}
			// The wrapper is stored only after a successful load, so a failed load leaves the old
			// cache and is retried on the next call.
			agentInstallationPropertiesWrapper = wrapper;
		}
		// A copy is returned so callers can change their properties without touching the cache.
		return (Properties)agentInstallationProperties.clone();
	}
	
	/**
	 * Inner, non-static class so that getUpdatedProperties can call the enclosing instance's load
	 * and parse methods.
	 */
	class PropertiesWrapper{
		File propertiesFile;
		/**
		 * Taken at construction, before loading, so a change made during the load is detected on
		 * the next call.
		 */
		long timestamp;
		PropertiesWrapper(String propFileName){
			this.propertiesFile = new File(propFileName);
			this.timestamp = propertiesFile.lastModified();
		}
		private boolean isStale(){
			if(propertiesFile.lastModified() != timestamp)
				return true;
			return false;
		}
		Properties getUpdatedProperties() throws UnableToParseException, IOException{
			// The canonical path may throw IOException, which the caller turns into
			// UnableToParseException.
			return parseInstallProperties(loadInstallProperties(propertiesFile.getCanonicalPath()));	
		}
	}
	
	public static String getInstallationPath() {
		return installationPath;
	}
	public static void setInstallationPath(String aInstallationPath) {
		installationPath = aInstallationPath;
	}
}
