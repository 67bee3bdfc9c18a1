/*
 * Keeps one shared set of agent installation properties and builds the paths of the agent's conf
 * files. loadAgentConfigurationProperties fills the cached set once. It takes it either from
 * ItlmPropertiesLoader or from a file that PropertiesWrapper re-reads whenever its modification
 * time changes. Both routes pass keys through parseInstallProperties, which drops the text up to
 * the first dot. getPlatformList reads that cached set, so it needs a prior load, and it fills the
 * static map that getSupportedOS and getSupportedPlatformInfo read.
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

public class ItlmAgentPropertiesRepository
{
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    public static final String  PROPERTIES_EXTENSION = ".properties";
    public static final String  XML_EXTENSION        = ".xml";
    public static final String  XSL_EXTENSION        = ".xsl";

    public static final String  CONF_FILE_LOCATION = "conf";

    public static final String  INSTALL_AGENT_FILE_NAME = "agent_install" + PROPERTIES_EXTENSION;
    public static final String  XML_FILE_NAME = "installer" + XML_EXTENSION;
    public static final String  XSL_FILE_NAME = "installer" + XSL_EXTENSION;

    private static final int    PROPERTIES_POSITION = 0;
    private static final int    XML_POSITION = 1;
    private static final int    XSL_POSITION = 2;
    /**
     * Indexed by the *_POSITION constants together with fileExtensions, so the entries at one
     * index in both arrays must describe the same file kind.
     */
    private static final String[] fileNames  = new String[] { INSTALL_AGENT_FILE_NAME,
                                                              XML_FILE_NAME,
                                                              XSL_FILE_NAME };
    private static final String[] fileExtensions = new String[] { PROPERTIES_EXTENSION,
                                                                  XML_EXTENSION,
                                                                  XSL_EXTENSION };

    private static final String PROPERTY_KEY_SEPARATOR = ".";

    private static ItlmAgentPropertiesRepository instance = null;
    private static Object semaphore = new Object();

    private Properties agentInstallationProperties = null;
    private PropertiesWrapper agentInstallationPropertiesWrapper = null;

    /**
     * Base directory that getAgentFileName uses when the caller passes no root directory; it stays
     * null until setInstallationPath is called.
     */
    private static String installationPath = null;

    /**
     * Filled once by getPlatformList; getSupportedOS and getSupportedPlatformInfo dereference it,
     * so getPlatformList must have run first.
     */
    private static Map supportedOS = null;

    /**
     * The second null test inside the lock stops two threads that both passed the first test from
     * each creating an instance.
     */
    public static ItlmAgentPropertiesRepository getInstance() {
        if (instance == null) {
            synchronized (semaphore) {
                if (instance == null) {
                    instance = new ItlmAgentPropertiesRepository();
                }
            }
        }
        return instance;
    }

    private ItlmAgentPropertiesRepository() {;}

    /**
     * Loads only on the first call; later calls return the same object whatever arguments are
     * passed. With a null identifier the loader's result is prefix-stripped here; otherwise the
     * stored object becomes the clone returned by getInstallationProperties.
     */
    public synchronized Properties loadAgentConfigurationProperties(String filesLocation, String agentIdentifier)
    throws UnableToParseException
    {
        if (agentInstallationProperties == null) {
            if (agentIdentifier == null) {
                agentInstallationProperties = parseInstallProperties(ItlmPropertiesLoader.loadProperties(filesLocation));
            }
            else {
                agentInstallationProperties = getInstallationProperties(filesLocation, agentIdentifier);
            }
        }
        return agentInstallationProperties;
    }

    /**
     * Both an absent file and a failed read surface as UnableToParseException. The stream reaches
     * FileUtils.closeStream in the finally block on either outcome.
     */
    private Properties loadInstallProperties(String propertiesFqn)
    throws UnableToParseException
    {
        File propertiesfile = new File(propertiesFqn);
        if (!propertiesfile.exists()) {
            throw new UnableToParseException("The properties file required for the agent installation does not exists or is in the wrong path " + propertiesFqn);
        }
        Properties props = new Properties();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(propertiesfile);
            props.load(inputStream);
        }
        catch (IOException ioe) {
            // Report the IO failure as a parse failure.
            throw new UnableToParseException(ioe.getMessage());
        }
        finally {
            FileUtils.closeStream(inputStream);
        }
        return props;
    }

    /**
     * For example, "port" and "port." are kept while "agent.port" is dropped; ".port" is dropped
     * too, since its dot is at index 0 and not last.
     */
    public final Properties modifyInstallProperties(Properties props) {
        // Keeps only the properties whose key has no separator,
        // or has it only as the last character.
        Properties out = new Properties();
        Enumeration en = props.keys();
        while (en.hasMoreElements()) {
            String key = (String)en.nextElement();
            String value = props.getProperty(key);
            int idx = key.indexOf(PROPERTY_KEY_SEPARATOR);
            if ((idx == -1) || (idx == (key.length()-1))) {
                out.setProperty(key, value);
            }
        }
        return out;
    }

    /**
     * Strips everything up to and including the first dot: "agent.port" becomes "port" and "a.b.c"
     * becomes "b.c". A key with no dot, a leading dot or a trailing dot throws, so one bad key
     * fails the whole load. Keys differing only in prefix collide, and the one enumerated later
     * wins.
     */
    private final Properties parseInstallProperties(Properties props)
    throws UnableToParseException
    {
        Properties out = new Properties();
        Enumeration en = props.keys();
        while(en.hasMoreElements()) {
            String key = (String)en.nextElement();
            String value = props.getProperty(key);
            int keyLength = key.length();
            int idx = key.indexOf(PROPERTY_KEY_SEPARATOR);
            if ((idx > 0) && (idx < keyLength-1)) {
                out.setProperty(key.substring(idx+1), value);
            }
            else {
                throw new UnableToParseException("Illegal key ["+key+"] in agent configuration file.");
            }
        }
        return out;
    }	
    
    /**
     * Joins the base, the "conf" directory, an optional subdirectory and the file name with
     * separators. For rootDirectory "/opt/agent" on a "/" system and name null at
     * PROPERTIES_POSITION, this gives "/opt/agent/conf/agent_install.properties". A name is used
     * only if it ends with that position's extension, so "my.properties" is kept and "my" falls
     * back to the default. With no root and no installationPath the path is relative.
     */
    private final static String getAgentFileName(String name, String rootDirectory, String subDirectory, int position) {
        String out = "";
        String base;

        if (rootDirectory != null) {
            base = rootDirectory;
        }
        else {
            base = installationPath;
        }

        if (base != null) {

            if (base.endsWith(File.separator))
                out = base.concat(ItlmAgentPropertiesRepository.CONF_FILE_LOCATION);
            else
                out = base.concat(File.separator).concat(ItlmAgentPropertiesRepository.CONF_FILE_LOCATION);

            if (out.endsWith(File.separator) == false)
                out = out + File.separator;
        }
        
        if (subDirectory != null) {
        	out = out + subDirectory;
            if (out.endsWith(File.separator) == false)
                out = out + File.separator;
        }

        if (name != null) {
            if (name.endsWith(fileExtensions[position])) {
                out = out.concat(name);
            }
            else {
                out = out.concat(fileNames[position]);
            }
        }
        else {
            out = out.concat(fileNames[position]);
        }

        return out;
    }
    
    public static String getAgentInstallPropertiesFileName(String name, String rootDirectory) {
        return getAgentFileName(name, rootDirectory, null, PROPERTIES_POSITION);
    }
    
    /**
     * Only this helper forwards a subdirectory; "x" gives ".../conf/x/installer.xml".
     */
    public static String getAgentInstallXmlFileName(String name, String rootDirectory, String subDirectory) {
        return getAgentFileName(name, rootDirectory, subDirectory, XML_POSITION);
    }    	

    public static String getAgentInstallXslFileName(String name, String rootDirectory) {
        return getAgentFileName(name, rootDirectory, null, XSL_POSITION);
    }
    
	/**
	 * Needs "supported.Os_Platforms" in the loaded properties. Tokens are trimmed, and "win32" in
	 * any case is skipped. For "aix, linux, Win32" the map holds aix and linux, each with its
	 * "prerequisite_detect.<name>" value, or null if that key is missing. Names are kept sorted,
	 * and a repeated name overwrites the earlier one. The map is built once and is not refreshed
	 * on reload.
	 */
	public Map getPlatformList() 
	{
		if (supportedOS == null) 
		{
			supportedOS = new TreeMap();
			String oslist = agentInstallationProperties.getProperty("supported.Os_Platforms");
			StringTokenizer st = new StringTokenizer(oslist, ",");
			String token;
			String referencedPrereqDetect = null;

			while (st.hasMoreTokens()) 
			{
				token = st.nextToken().trim();
				if (token.equalsIgnoreCase("win32")) {
					continue;
				}
				referencedPrereqDetect = agentInstallationProperties
						.getProperty("prerequisite_detect".concat(PROPERTY_KEY_SEPARATOR)
								.concat(token));
				supportedOS.put(token, new SupportedPlatformPrerequisiteDetectInfo(token, referencedPrereqDetect));
			}
		}

		return supportedOS;

	}
	
    /**
     * Reads the same "prerequisite_detect.<platform>" key as getPlatformList, from the cached
     * properties; returns null if absent.
     */
    public String getPrerequisiteFileName(String platformName) throws UnableToParseException {
    	return agentInstallationProperties
                        .getProperty("prerequisite_detect".concat(PROPERTY_KEY_SEPARATOR).concat(platformName));
    }
    
    public static Set getSupportedOS() {
        return supportedOS.keySet();
    }

    public static SupportedPlatformPrerequisiteDetectInfo getSupportedPlatformInfo(String platformName) {
        return (SupportedPlatformPrerequisiteDetectInfo) supportedOS.get(platformName);
    }  
    
    /**
     * A new wrapper is kept only after a successful load, so a failed read is retried on the next
     * call. The returned clone keeps changes made by the caller away from the cached table.
     */
    public final Properties getInstallationProperties(String filesLocation, String agentIdentifier)
    throws UnableToParseException
    {
        // Reload when the file on disk has changed since the last read.
        if ((agentInstallationPropertiesWrapper == null) || (agentInstallationPropertiesWrapper.isStale())) {
            // Here filesLocation is passed as the file name and agentIdentifier as the root
            // directory.
            PropertiesWrapper wrapper = new PropertiesWrapper(getAgentInstallPropertiesFileName(filesLocation, agentIdentifier));
            try {
                agentInstallationProperties =
                    wrapper.getUpdatedProperties();
            }
            catch(IOException ioe) {
                // Report the IO failure as a parse failure.
                throw new UnableToParseException(ioe.getMessage());
            }
            agentInstallationPropertiesWrapper = wrapper;
        }
        return (Properties)agentInstallationProperties.clone();
    }
    
    public static String getInstallationPath() {
		return installationPath;
	}

	public static void setInstallationPath(String installationPath) {
		ItlmAgentPropertiesRepository.installationPath = installationPath;
	}

	/**
	 * The modification time is taken before the file is read, so a change made during the read
	 * shows up as stale at the next check.
	 */
	class PropertiesWrapper {
        long timestamp;
        File propertiesFile;

        PropertiesWrapper(String fqn) {
            propertiesFile = new File(fqn);
            timestamp = propertiesFile.lastModified();
        }

        private boolean isStale() {
            if (propertiesFile.lastModified() != (timestamp))
                // The file has been modified.
                return true;
            else
                return false;
        }

        Properties getUpdatedProperties()
        throws UnableToParseException, IOException
        {
            Properties installationProperties=loadInstallProperties(propertiesFile.getCanonicalPath());
            return parseInstallProperties(installationProperties);
        }
    }
}
