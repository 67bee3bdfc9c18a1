/*
 * Loads and caches the agent installation properties and builds the paths of the agent's
 * properties, XML and XSL files under a conf directory. A lazily created single instance holds the
 * parsed properties. With an install path, they come from agent_install.properties, or from a
 * named .properties file, and are reloaded when that file's modification time changes. Each key is
 * stripped up to its first dot. The platform map is built from the loaded properties and kept in a
 * static field, so properties must be loaded before getPlatformList, and getPlatformList must run
 * before the static platform lookups.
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

/**
 * ItlmAgentPropertiesRepository to set up all the agent Properties File. It has to be intialised with installation directory parameter
 *
 */
public class ItlmAgentPropertiesRepository
{
	public final static String COPYRIGHT_2005 = "(C) Copyright Example Corp 2005. All rights reserved.";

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
	 * Indexed by the *_POSITION constants, so the name and extension at each index belong to the
	 * same file kind.
	 */
	private static final String fileNames[] = { INSTALL_AGENT_FILE_NAME, XML_FILE_NAME, XSL_FILE_NAME };
	private static final String fileExtensions[] = { PROPERTIES_EXTENSION, XML_EXTENSION, XSL_EXTENSION };
	private static final String PROPERTY_KEY_SEPARATOR = ".";

	private static ItlmAgentPropertiesRepository instance = null;
	private static Object semaphore = new Object();
	private Properties agentInstallationProperties = null;
	private PropertiesWrapper agentInstallationPropertiesWrapper = null;
	private static String installationPath = null;

	/**
	 * Static and filled once by getPlatformList; getSupportedOS and getSupportedPlatformInfo read
	 * it directly.
	 */
	private static Map supportedOS = null;

	public static ItlmAgentPropertiesRepository getInstance()
	{
		if (instance == null)
		{
			synchronized (semaphore)
			{
				// Checked again under the lock so two threads that both saw null do not build two
				// instances.
				if (instance == null)
				{
					instance = new ItlmAgentPropertiesRepository();
				}
			}
		}
		return instance;
	}

	private ItlmAgentPropertiesRepository()
	{
	}

	/**
	 * @throws UnableToParseException
	 */
	public synchronized Properties loadAgentConfigurationProperties(String installerVersion, String installPath) throws UnableToParseException
	{

		// Once set, later calls return the cached object and ignore their arguments; no staleness
		// check happens here.
		if (agentInstallationProperties == null)
		{
			if (installPath == null)
			{
				// Without an install path the properties are loaded through ItlmPropertiesLoader
				agentInstallationProperties = parseInstallProperties(ItlmPropertiesLoader.loadProperties(installerVersion));
			}
			else
			{
				agentInstallationProperties = getInstallationProperties(installerVersion, installPath);
			}
		}

		return agentInstallationProperties;
	}

	/**
	 * @param path
	 * @throws UnableToParseException
	 */
	private Properties loadInstallProperties(String path) throws UnableToParseException
	{
		// The path is used as given; a missing file fails at once instead of loading an empty set.
		File prop = new File(path);

		if (!prop.exists())
		{
			throw new UnableToParseException("The properties file required for the agent " + "installation does not exists or is in the wrong path " + path);
		}

		Properties fileProperties = new Properties();
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(prop);
			fileProperties.load(fis);
		}
		catch (IOException ioEx)
		{
			throw new UnableToParseException(ioEx.getMessage());
		}
		finally
		{
			// Runs on success and failure, so the stream is closed even when load throws.
			FileUtils.closeStream(fis);
		}
		return fileProperties;
	}

	/**
	 * Keeps only the properties whose key has no separator or ends with it.
	 * @param fileProperties
	 */
	public final Properties modifyInstallProperties(Properties fileProperties)
	{

		Properties retProperties = new Properties();

		for (Enumeration e = fileProperties.keys(); e.hasMoreElements();)
		{
			String key = (String) e.nextElement();
			String value = fileProperties.getProperty(key);

			// Only the first dot counts: "a" and "a." are kept, while "a.b" and "a.b." are
			// dropped, because their first dot is not the last character.
			int separatorIndex = key.indexOf(PROPERTY_KEY_SEPARATOR);

			if ((separatorIndex == -1) || (separatorIndex == (key.length() - 1)))
			{
				retProperties.setProperty(key, value);
			}

		}

		return retProperties;
	}

	/**
	 * @throws UnableToParseException
	 */
	private final Properties parseInstallProperties(Properties fileProperties) throws UnableToParseException
	{

		Properties retProperties = new Properties();

		for (Enumeration e = fileProperties.keys(); e.hasMoreElements();)
		{
			String key = (String) e.nextElement();
			String value = fileProperties.getProperty(key);

			int separatorIndex = key.indexOf(PROPERTY_KEY_SEPARATOR);

			// The first dot must be neither the first nor the last character, so ".x" and "x." are
			// rejected and abort the whole load.
			if ((separatorIndex <= 0) || (separatorIndex >= (key.length() - 1)))
			{
				throw new UnableToParseException("Illegal key [" + key + "] in agent configuration file.");
			}

			// Keeps the text after the first dot, so "agent.port" becomes "port" and "a.b.c"
			// becomes "b.c". Two keys with the same suffix overwrite each other, and the
			// enumeration order decides which survives.
			retProperties.setProperty(key.substring(separatorIndex + 1), value);

		}

		return retProperties;
	}

	/**
	 * Builds the path of an agent file under the conf directory.
	 * @param installerVersion
	 * @param installPath
	 * @param retroCompatibilityPath
	 * @param extensionPosition
	 */
	private static String getAgentFileName(String installerVersion, String installPath, String retroCompatibilityPath, int extensionPosition)
	{
		String retStr = "";

		// Falls back to the static installationPath. If both are null, the result has no directory
		// part and is a bare relative file name.
		String path = installPath != null ? installPath : installationPath;

		if (path != null)
		{
			retStr = (path.endsWith(File.separator)) ? path.concat(CONF_FILE_LOCATION) : path.concat(File.separator).concat(CONF_FILE_LOCATION);
			if (!retStr.endsWith(File.separator))
			{
				retStr += File.separator;
			}
		}

		if (retroCompatibilityPath != null)
		{
			retStr += retroCompatibilityPath;
			if (!retStr.endsWith(File.separator))
			{
				retStr += File.separator;
			}
		}

		// A version ending in the wanted extension is taken as the file name. For example,
		// "/opt/x" with "v2.properties" gives "/opt/x/conf/v2.properties", while "5.1" gives
		// "/opt/x/conf/agent_install.properties".
		if ((installerVersion != null) && (installerVersion.endsWith(fileExtensions[extensionPosition])))
		{

			return retStr.concat(installerVersion);
		}
		else
		{
			return retStr.concat(fileNames[extensionPosition]);
		}
	}

	public static String getAgentInstallPropertiesFileName(String installerVersion, String installPath)
	{
		return getAgentFileName(installerVersion, installPath, null, PROPERTIES_POSITION);
	}

	public static String getAgentInstallXmlFileName(String installerVersion, String installPath, String retroCompatibilityPath)
	{
		return getAgentFileName(installerVersion, installPath, retroCompatibilityPath, XML_POSITION);
	}

	public static String getAgentInstallXslFileName(String installerVersion, String installPath)
	{
		return getAgentFileName(installerVersion, installPath, null, XSL_POSITION);
	}

	public Map getPlatformList()
	{
		if (supportedOS != null) { return supportedOS; }

		supportedOS = new TreeMap();
		String platformList;

		// Needs properties already loaded. A missing key yields null, and StringTokenizer then
		// throws NullPointerException.
		platformList = agentInstallationProperties.getProperty("supported.Os_Platforms");
		StringTokenizer st = new StringTokenizer(platformList, ",");

		String token;
		String prerequisiteFileName;
		while (st.hasMoreTokens())
		{
			// Tokens are trimmed, so "a, b" yields "a" and "b". The TreeMap keeps platforms sorted
			// by name, and a repeated name replaces the earlier entry.
			token = st.nextToken().trim();
			prerequisiteFileName = agentInstallationProperties.getProperty("prerequisite_detect" + PROPERTY_KEY_SEPARATOR + token);

			supportedOS.put(token, new SupportedPlatformPrerequisiteDetectInfo(token, prerequisiteFileName));
		}

		return supportedOS;
	}

	public String getPrerequisiteFileName(String platform) throws UnableToParseException
	{
		// Returns null when the platform has no prerequisite_detect entry.
		return agentInstallationProperties.getProperty("prerequisite_detect" + PROPERTY_KEY_SEPARATOR + platform);
	}

	public static Set getSupportedOS()
	{
		return supportedOS.keySet();
	}

	public static SupportedPlatformPrerequisiteDetectInfo getSupportedPlatformInfo(String platform)
	{
		return (SupportedPlatformPrerequisiteDetectInfo) supportedOS.get(platform);
	}

	class PropertiesWrapper
	{
		File propertiesFile;
		long timestamp;

		/**
		 * Records the modification time at creation. File.lastModified gives 0 for a missing file,
		 * so a file that appears later reads as stale.
		 */
		PropertiesWrapper(String propertiesPath)
		{
			propertiesFile = new File(propertiesPath);
			timestamp = propertiesFile.lastModified();
		}

		private boolean isStale()
		{
			return propertiesFile.lastModified() != timestamp;
		}

		Properties getUpdatedProperties() throws UnableToParseException, IOException
		{
			// Rereads the file and applies the same key stripping as the no-path load.
			return parseInstallProperties(loadInstallProperties(propertiesFile.getCanonicalPath()));
		}
	}

	public final Properties getInstallationProperties(String installerVersion, String installPath) throws UnableToParseException
	{
		// Staleness is judged on the file held by the stored wrapper, so the arguments only matter
		// when a reload happens.
		if ((agentInstallationPropertiesWrapper == null) || agentInstallationPropertiesWrapper.isStale())
		{
			PropertiesWrapper wrapper = new PropertiesWrapper(getAgentInstallPropertiesFileName(installerVersion, installPath));

			try
			{
				agentInstallationProperties = wrapper.getUpdatedProperties();
			}
			catch (IOException e)
			{
				throw new UnableToParseException(e.getMessage());
			}
			// Stored only after a successful parse, so a failed reload leaves the old wrapper and
			// retries on the next call.
			agentInstallationPropertiesWrapper = wrapper;
		}

		// Returns a copy so callers can change their result without altering the cached
		// properties.
		return (Properties) agentInstallationProperties.clone();
	}

	/**
	 * @return Returns the installationPath.
	 */
	public static String getInstallationPath()
	{
		return installationPath;
	}

	/**
	 * @param installationPath
	 *            The installationPath to set.
	 */
	public static void setInstallationPath(String installationPath)
	{
		// Static, so every path built without an explicit install path uses this value.
		ItlmAgentPropertiesRepository.installationPath = installationPath;
	}
}
