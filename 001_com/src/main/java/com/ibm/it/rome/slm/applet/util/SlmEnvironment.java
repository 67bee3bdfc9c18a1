package com.ibm.it.rome.slm.applet.util;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.util.Hashtable;
import java.util.Properties;

import netscape.security.PrivilegeManager;

/**
 * SlmEnvironment collects operating system and Java properties, hiding the
 * differences between the browser security models.
 */

public class SlmEnvironment {

	/**
	 * This is a table that contains os name, os version, os architecture, java
	 * version, os tmp dir
	 */

	private Hashtable prop = new Hashtable();

	/* those are key for prop */
	private final static String OS_VERSION = "os.version";
	private final static String OS_NAME = "os.name";
	private final static String OS_ARCH = "os.arch";
	private final static String JAVA_VERSION = "java.version";
	private final static String USER_HOME = "user.home";
	private final static String FILE_SEPARATOR = "file.separator";

	private boolean isUnix = false;
	private boolean DEBUG = false;
	private boolean isApplet = true;

	/**
	 * Gets the operating system type (UNIX family or WINDOWS family)
	 * 
	 */
	private void checkOSType() {
		// Gets the file separator from the underlying OS. If the separator
		// value is /, then OS is UNIX family

		PrivilegeManager.enablePrivilege("UniversalPropertyRead");
		PolicyEngine.assertPermission(PermissionID.SYSTEM);

		String fileSeparator = System.getProperty(FILE_SEPARATOR);

		PrivilegeManager.revertPrivilege("UniversalPropertyRead");
		PolicyEngine.revertPermission(PermissionID.SYSTEM);

		prop.put(FILE_SEPARATOR, fileSeparator);

		// A "/" separator counts as UNIX; anything else counts as the Windows family.
		if (fileSeparator.equals("/"))
			isUnix = true;

	}

	/**
	 * works as a constructor for applet instantiation
	 */
	public SlmEnvironment() {

		init();
	}

	/**
	 * works as the default constructor, with the given debug flag
	 */

	public SlmEnvironment(boolean DEBUG) {

		this.DEBUG = DEBUG;
		init();
	}

	/**
	 * Builds the environment from the given properties instead of reading
	 * the system properties.
	 */

	public SlmEnvironment(Properties slmProperties) {

		DEBUG = false;
		isApplet = false;

		prop.put(OS_ARCH, slmProperties.getProperty("os.arch"));
		prop.put(OS_NAME, slmProperties.getProperty("os.name"));
		prop.put(OS_VERSION, slmProperties.getProperty("os.version"));
		prop.put(USER_HOME, slmProperties.getProperty("user.home"));

	}

	public boolean containsKey(Object key) {

		return prop.containsKey(key);
	}

	/**
	 * 
	 * Gets the Value for a key
	 * 
	 */

	public Object get(Object key) {
		return prop.get(key);
	}

	public final String getFileSeparator() {

		return (String) prop.get(FILE_SEPARATOR);
	}

	public final String getJavaVersion() {

		return (String) prop.get(JAVA_VERSION);
	}

	public final String getOSArch() {

		return (String) prop.get(OS_ARCH);
	}

	public final String getOSName() {

		return (String) prop.get(OS_NAME);
	}

	public final String getOSVersion() {

		return (String) prop.get(OS_VERSION);
	}

	/**
	 * Return: /tmp for unix, or the user.home for windoze family
	 */

	public final String getUserHome() {

		return (String) prop.get(USER_HOME);
	}

	/**
	 * checkOSType() must run first, because the user-home choice below depends on isUnix.
	 */
	private void init() {

		checkOSType();

		PrivilegeManager.enablePrivilege("UniversalPropertyRead");
		PolicyEngine.assertPermission(PermissionID.SYSTEM);

		prop.put(OS_ARCH, System.getProperty(OS_ARCH));
		prop.put(OS_NAME, System.getProperty(OS_NAME));
		prop.put(OS_VERSION, System.getProperty(OS_VERSION));
		prop.put(JAVA_VERSION, System.getProperty(JAVA_VERSION));

		// On UNIX, "user home" is always /tmp and not the real home directory.
		if (isUnix)
			// UNIX family
			prop.put(USER_HOME, "/tmp");
		else
			// WINDOWS family
			prop.put(USER_HOME, System.getProperty(USER_HOME));

		// Privileges are reverted only after every property has been read.
		PrivilegeManager.revertPrivilege("UniversalPropertyRead");
		PolicyEngine.revertPermission(PermissionID.SYSTEM);

		if (DEBUG) {
			System.err.println("OS name:" + getOSName());
			System.err.println("OS version:" + getOSVersion());
			System.err.println("OS arch:" + getOSArch());
			System.err.println("Is UNIX:" + isUnix());
			System.err.println("File separator:" + getFileSeparator());
			System.err.println("Java Version:" + getJavaVersion());
		}

	}

	/**
	 * Gets the SlmEnvirnoment is in UNIX
	 * 
	 */

	public final boolean isUnix() {
		return isUnix;

	}

	public void setDebug(boolean enabled) {

		this.DEBUG = enabled;
	}

}
