/*
 * Static setters that each write one JVM system property. Any code in the same JVM that later
 * calls System.getProperty sees the value.
 */
package com.ibm.it.rome.slm.install.util;

public class JVMProperties {
	
	public static void setLocalHostname(String localHostname) {
		// System.setProperty throws NullPointerException on a null value, so every setter here
		// rejects null.
		System.setProperty("localhost.name", localHostname);
	}
	
	public static void setASPath(String path) {
		System.setProperty("webSphere.path", path);
	}
	
	public static void setASDrive(String drive) {
		System.setProperty("webSphere.drive", drive);
	}
	
	public static void setASVersion(String version) {
		System.setProperty("webSphere.version", version);
	}	
	
	public static void setASMajorVersion(String mVersion) {
		System.setProperty("webSphere.major_version", mVersion);
	}		
	
	public static void setDBPath(String path) {
		System.setProperty("db2.path", path);
	}
	
	public static void setDBVersion(String version) {
		System.setProperty("db2.version", version);
	}	
	
	public static void setDBMajorVersion(String mVersion) {
		System.setProperty("db2.major_version", mVersion);
	}	
	
	public static void setDBPort(String port) {
		System.setProperty("db2.port", port);
	}	
	
	public static void setDBUser(String user) {
		// The user name goes under the key "db2instance.name", not a key starting with "db2.".
		System.setProperty("db2instance.name", user);
	}						

}
