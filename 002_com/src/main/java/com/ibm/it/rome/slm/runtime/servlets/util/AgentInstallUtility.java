/*
 * Shared helper for the agent installation servlets. A lazily created single instance keeps the
 * client OS name in the user session, loads divisions and servers in short transactions, and reads
 * installation property files from the configuration directory. loadInstallProperties reads a raw
 * file, and parseInstallProperties then strips each key's prefix up to its first dot.
 * getInstallationProperties caches that parsed result and reloads it when the file's modification
 * time changes. formatInstallProperties expands the %key% placeholders of seekinstaller from those
 * same properties.
 */
package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmRuntimeNames;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The AgentInstallUtility class is the
 * class that contains all the common behaviour of the Agent Installation servlets. 
 */
public final class AgentInstallUtility implements SlmRuntimeNames {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private TraceHandler.TraceFeeder tracer = null;

	public static final String INSTALL_AGENT_FILE_NAME = "agent_install.properties";
	public static final String INSTALL_AGENT_XML_FILE_NAME = "agent_install.xml";
	public static final String PROPERTIES_EXTENSION = ".properties";
	public static final String XML_EXTENSION = ".xml";
	private static final String PROPERTY_KEY_SEPARATOR = ".";
	/**
	 * Created on the first call of getInstance and reused by every later call.
	 */
	private static AgentInstallUtility instance = null;
	
	/**
	 * Parsed properties from the last successful load in getInstallationProperties; callers only
	 * ever receive clones, so their edits never reach this cached copy.
	 */
	private Properties agentInstallationProperties = null;
	/**
	 * Records the file's modification time at load; it stays null until the first load.
	 */
	private PropertiesWrapper agentInstallationPropertiesWrapper = null;

	/**
	 * AgentInstallUtility constructor.
	 */
	private AgentInstallUtility() {
		this.tracer = new TraceHandler.TraceFeeder(AgentInstallUtility.class);
	}
	
	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static AgentInstallUtility getInstance(){
		if (instance == null)
		  instance = new AgentInstallUtility();
		return instance;  
	}
	
	// The name of the OS is stored here in the session.
	private static final String OS_NAME = "OsName";
	
	public void setOsName(String os, UserSession session) {
		// An OS that is not recognised (null) is not stored.
		if (os != null) session.setAttribute(OS_NAME, os);
	}
	
	public String getOsName(UserSession session) {
		return (String)session.getAttribute(OS_NAME);
	}
	
	public boolean isLinux390os(UserSession session) {
		// The constant is on the left, so an OS name that was never set (null) gives false instead
		// of throwing.
		return "linux390".equals(getOsName(session));
	}
	
	
	/**
	 * Loads the division with the given key.
	 * @param divisionKey java.lang.String
	 * @return com.ibm.it.rome.slm.runtime.data.Division
	 */
	public Division getDivision(String divisionKey) throws SlmException {
		Transaction t = null;
		Division div = null;
		tracer.entry("getDivision");

		// If the load fails with an SlmException, the transaction is rolled back and null is
		// returned instead of rethrowing; endTransaction in finally runs on both paths.
		try {
			t = new Transaction();
			div = (new DivisionHandler(t)).loadDivisionByKey(divisionKey);
			t.commit();
			tracer.exit("getDivision");
		}
		catch (SlmException exc) {
			tracer.debug("An exception occurred while executing transaction in <getDivision>.");
			Transaction.rollbackTransaction(t);
		}
		finally {
			Transaction.endTransaction(t);
		}
		tracer.exit("getDivision");
		return div;
	} // end getDivision method

	/**
	 * Loads the server with the given name.
	 * @param serverName java.lang.String
	 * @return com.ibm.it.rome.slm.runtime.data.Server
	 */
	public Server getServer(String serverName) throws SlmException {
		Transaction t = null;
		Server server = null;
		tracer.entry("getServer");		
		
		// Same pattern as getDivision: a failed load rolls back and returns null.
		try {
			t = new Transaction();
			server = (new ServerHandler(t)).loadServerByName(serverName);
			t.commit();
			tracer.exit("getServer");		
		}
		catch (SlmException exc) {
			tracer.debug("An exception occurred while executing transaction in <getServerMethod>.");
			Transaction.rollbackTransaction(t);
		}
		finally {
			Transaction.endTransaction(t);
		}
		tracer.exit("getServer");		
		return server;
	} // end getServer method

	/**
	 * @param fileName java.lang.String
	 * @return java.util.Properties
	 */
	public Properties loadInstallProperties(String fileName) throws CmnException, IOException {
		Properties properties = null;
		FileInputStream fis = null;
		File agentInstallPropertiesFile = null;
		String filePath = "";

		tracer.entry("loadInstallProperties");
		// A fileName that is null or does not end in .properties falls back to the default
		// agent_install.properties.
		filePath = getAgentInstallPropertiesFileName( fileName);

		tracer.trace("Loading agent installation properties from file " + filePath + " .");
		agentInstallPropertiesFile = new File(filePath);
		tracer.assertion(agentInstallPropertiesFile.exists(), "Checking the existence of the Agent installation properties file");

		// A missing file raises CODIF1500E with the path it tried, rather than letting
		// FileInputStream fail.
		if (!agentInstallPropertiesFile.exists()) {
			tracer.debug("File [{0}], required for the agent installation does not exists or is in the wrong path.", filePath);
			throw new SlmException("CODIF1500E", new Object[] {filePath});
		} else {
			properties = new Properties();
			fis = new FileInputStream(agentInstallPropertiesFile);
			properties.load(fis);
            FileUtils.closeStream(fis);
			tracer.exit("loadInstallProperties");
			return properties;
		}
	}
	
	/**
	 * @param properties Properties
	 * @return Properties
	 */
	public final Properties modifyInstallProperties(Properties properties) throws SlmException {
		Properties newProperties = new Properties();
		tracer.entry("modifyInstallProperties");
		
		// Keeps only keys without a prefix: "server" and "server." are copied unchanged, while
		// "win.server" and "a.b." are dropped because their first dot is not the last character.
		Enumeration keys = properties.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			String value = properties.getProperty(key);
		
			int pos = key.indexOf(PROPERTY_KEY_SEPARATOR);
			if ((pos == -1) || (pos == key.length()-1))
			  newProperties.setProperty(key, value);
				
		} // end while
		
		tracer.trace("Leaving the <modifyInstallProperties> method of " + this.getClass().getName() + " class.");
		return newProperties;
	}
	/**
	 * @param properties Properties
	 * @return Properties
	 */
	public final Properties parseInstallProperties(Properties properties) throws SlmException {
		Properties newProperties = new Properties();
		tracer.entry("parseInstallProperties");
		
		Enumeration keys = properties.keys();
		try {
			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				String value = properties.getProperty(key);
				int pos = key.indexOf(PROPERTY_KEY_SEPARATOR);
				// A key needs text on both sides of its first dot. "win.server.port" becomes
				// "server.port", while "x", ".x" and "x." raise CODIF1501E. If "a.port" and
				// "b.port" both exist, both map to "port", and whichever the Hashtable enumerates
				// last wins.
				if ((pos <= 0) || (pos >= key.length()-1) ) {
					tracer.error(new Exception("Illegal key [" + key + "] in agent configuration file."));
					throw new SlmException("CODIF1501E");
				}
				newProperties.setProperty(key.substring(pos+1), value);
			} // end while
		}
		catch (SlmException e) {
			throw e;
		}
		catch (Exception exc) {
			tracer.debug("An exception occurred while executing transaction in <parseInstallPropertiesMethod>.");
			throw new SlmException("CODIF1501E");
		}
		
		tracer.trace("Leaving the <parseInstallProperties> method of " + this.getClass().getName() + " class.");
		return newProperties;
	}

	public String getAgentInstallPropertiesFileName(String fileName ) {
		// For example, a conf location "/opt/conf" and the name "x.properties" give
		// "/opt/conf/x.properties"; the separator is added only when it is missing.
		String filePath = SlmRoot.getInstance().getConfFileLocation();
		
		if (!filePath.endsWith(File.separator))
		  filePath = filePath+File.separator;

		  if ((fileName != null) && (fileName.endsWith(PROPERTIES_EXTENSION)))
			 filePath = filePath.concat(fileName);
		  else
		  	 filePath = filePath.concat(AgentInstallUtility.INSTALL_AGENT_FILE_NAME);
							
		return filePath;	  			  				
	}

	/**
	 * @return java.lang.String
	 */
	public static String getCustomerName() {
		return ControlManager.getInstance().getControl("organizationName"); 
	} 

	public final Properties getInstallationProperties() throws CmnException {
		// Reloads on the first call or when the default file's lastModified differs from the time
		// recorded at the last load.
		if (agentInstallationPropertiesWrapper == null || agentInstallationPropertiesWrapper.isStale()) {
			// The wrapper is built before parsing, so its timestamp is taken before the file is
			// read.
			PropertiesWrapper wrapper = new PropertiesWrapper(getAgentInstallPropertiesFileName(null));
			try {
				agentInstallationProperties = wrapper.getUpdatedProperties();
			} catch (IOException ioex) {
				// Only IOException is mapped to CODIF1501E; the SlmExceptions from loading or
				// parsing propagate as they are.
				throw new SlmException("CODIF1501E");
			}
			// The wrapper is stored only after a successful load, so a failed load keeps the old
			// cache state and the next call tries again.
			agentInstallationPropertiesWrapper = wrapper;
		}
		return (Properties) agentInstallationProperties.clone();
	}
	
	
	/**
	 * Removes all spaces of a String.
	 * Used to parse string of operating systems.
	 * @return String without spaces
	 */
	public String removeSpaces(String os) {
		String newOs = os.trim();
			
		// Only space characters are removed: "Windows 2000 Server" becomes "Windows2000Server".
		// The initial trim also drops other leading and trailing whitespace.
		StringTokenizer st = new StringTokenizer(newOs, " ");
		StringBuffer buffer = new StringBuffer();
		while (st.hasMoreTokens()) {
		    buffer.append(st.nextToken());
		}
			
		newOs = buffer.toString().trim();
		return newOs;
	}
	
	/**
	 * Replaces each %key% of the seekinstaller property with the value of the property key;
	 * other text is kept.
	 */
	public void formatInstallProperties(Properties properties) throws SlmException {
		String format = properties.getProperty("seekinstaller");
		if (format == null) throw new SlmException("CODIF1502E");
		// StringTokenizer drops empty tokens, so "%%" and a lone '%' vanish. Every token is looked
		// up, not just those between percent signs. For example, "run %dir%/setup" with dir=/tmp
		// gives the tokens "run ", "dir" and "/setup", which produce "run /tmp/setup"; plain text
		// that happens to equal a key name is replaced too.
		StringTokenizer st = new StringTokenizer(format, "%");
		StringBuffer buffer = new StringBuffer();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			String value = properties.getProperty(token.trim());
			buffer.append(value != null ? value : token);
		}
		properties.setProperty("seekinstaller", buffer.toString());
	}

	/**
	 * Replaces the characters %$:., and parentheses of a serial number, which names a folder,
	 * with '_'.
	 */
	public String formatSerialNumber(String serialNumber) {
		// The argument is a regex character class, so "AB.12:3" becomes "AB_12_3"; every other
		// character is kept.
		return serialNumber.replaceAll("[%$:.,()]", "_");
	}

	/**
	 * Inner (non-static) class, so getUpdatedProperties uses the enclosing instance's load and
	 * parse methods.
	 */
	class PropertiesWrapper {
		File propertiesFile;
		long timestamp;
		
		PropertiesWrapper(String propertiesFilePath) {
			this.propertiesFile = new File(propertiesFilePath);
			// File.lastModified returns 0 for a missing file, so a file that appears later is seen
			// as stale and reloaded.
			this.timestamp = propertiesFile.lastModified();	
		}
		
		private boolean isStale() {
			boolean result = false;
			long newTimeStamp = propertiesFile.lastModified();
			if (newTimeStamp != timestamp)
				result = true;
			return result;	
		}
		
		Properties getUpdatedProperties() throws CmnException, IOException {
			// Always reads the default file name, because the null argument makes
			// getAgentInstallPropertiesFileName pick agent_install.properties.
			return parseInstallProperties(loadInstallProperties(null));
		}
	}
} // end AgentInstallUtility class
