/*
 * Reads unknownFiles.properties from the configuration folder once, when the class is initialized,
 * and splits its two ';'-separated properties into lists of Windows and Unix paths to skip.
 * Windows entries are upper-cased and Unix entries are kept as typed. If the file cannot be read,
 * both lists stay empty. The getters hand out the same static list objects every time.
 */
package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class UnknownFilesUtility {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/**
	 * The tracer for this class
	 */
	private static TraceHandler.TraceFeeder tracer = 
        new TraceHandler.TraceFeeder(UnknownFilesUtility.class);

	/**
	 * Starts empty and stays empty unless the static block replaces it with the parsed property.
	 */
	private static List windowsPathToSkip = new ArrayList();

	private static List unixPathToSkip = new ArrayList();
	
	private static String UNKNOWNFILES_PROPERTIES_FILE = "unknownFiles.properties";
	private static String WINDOWS_PROPERTY_NAME = "windowsPathToSkip";
	private static String UNIX_PROPERTY_NAME = "unixPathToSkip";
	private static String FORMAT_DELIMITER = ";";

	static {
        
		// Returns null on any load failure, and then neither list is replaced.
		Properties properties = loadProperty();

		if (properties != null) {
        	windowsPathToSkip = splitWindowsProperty(properties.getProperty(WINDOWS_PROPERTY_NAME));
        	unixPathToSkip = splitUnixProperty(properties.getProperty(UNIX_PROPERTY_NAME));
		}
	}

	private UnknownFilesUtility(){
	}
	
	/**
	 * Method getWindowsPathToSkip. 
	 */
	public static List getWindowsPathToSkip() {
		return windowsPathToSkip;
	}

	/**
	 * Method getUnixPathToSkip. 
	 */
	public static List getUnixPathToSkip() {
		return unixPathToSkip;
	}

	/**
	 * Load the property file for unknown files
	 * @return the loaded properties, or null if the file cannot be loaded
	 */
	private static Properties loadProperty() {

		Properties properties = new Properties();
		String fileName = SlmRoot.getInstance().getConfFileLocation() + 
						  UNKNOWNFILES_PROPERTIES_FILE;
		// Try-with-resources closes the stream. Any exception, a missing file included, is only
		// traced and gives null.
		try (FileInputStream in = new FileInputStream(fileName)) {
			properties.load(in);
		} catch (Exception e) {
			tracer.jdebug("loadProperty()", "Error on loading {0}", fileName);
			return null;
		}
		tracer.jdebug("loadProperty()", "File {0} successfully loaded", fileName);
		return properties;
	}

	/**
	 * Splits a delimited list of Windows paths, dropping trailing separators
	 * and empty entries.
	 */
	private static List splitWindowsProperty(String str) {
		List vect = new ArrayList();

		if (str != null) {
			// StringTokenizer skips empty runs between ';'. For example, "C:\Temp\ ; ;d:\x" yields
			// "C:\TEMP" and "D:\X", because the blank token trims to "" and is dropped.
			StringTokenizer st = new StringTokenizer(str, FORMAT_DELIMITER);
			while (st.hasMoreElements()) {
				String path = st.nextToken().trim();
				path = WindowsFilesPaths.removeEndSeparator(path);
				// Drops entries that were blank or only a separator, since removeEndSeparator
				// turns both into "".
				if (path.compareTo("") != 0) {
					path = WindowsFilesPaths.format(path);
					vect.add(path);
				}	
			}
		}

		return vect;
		
	}

	/**
	 * Splits a delimited list of Unix paths, dropping trailing separators
	 * and empty entries.
	 */
	private static List splitUnixProperty(String str) {

		List vect = new ArrayList();

		if (str != null) {
			StringTokenizer st = new StringTokenizer(str, FORMAT_DELIMITER);
			while (st.hasMoreElements()) {
				String path = st.nextToken().trim();
				// For example, " /opt/app/ ;/" yields only "/opt/app": the lone "/" becomes "" and
				// is skipped.
				path = UnixFilesPaths.removeEndSeparator(path);
				if (path.compareTo("") != 0) {
					path = UnixFilesPaths.format(path);
					vect.add(path);
				}
			}
		}
		return vect;
	}
	
}
