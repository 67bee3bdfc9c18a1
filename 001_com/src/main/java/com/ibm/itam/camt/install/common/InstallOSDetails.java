/*
 * Captures the JVM's os.name and os.arch properties when constructed and answers platform
 * questions by case-sensitive substring tests on the name. getInstance builds one shared instance
 * on its first call and returns that same instance afterward, and AbstractPreReq uses it to choose
 * between cmd and ksh.
 */
package com.ibm.itam.camt.install.common;

import com.ibm.itam.camt.common.CopyRight;

/**
 * Details required by the install - OS name, architecture, etc.
 */
public class InstallOSDetails {

	/** The class name. */
	private static final String CLASS_NAME = InstallOSDetails.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;

	/**
	 * ID of Operating Systems supported
	 */
	public final String	OS_AIX			= "AIX";
	public final String	OS_LINUX		= "Linux";
	public final String	OS_SOLARIS		= "Solaris";
	public final String	OS_WINDOW		= "Windows";
	

	private String	osName;
	private String	osArchitecture;

	/**
	 * Backslash for any os.name containing "Windows", forward slash otherwise.
	 */
	public String getFileSeperator() {
		if (isWindows()) {
			return "\\";
		} else {
			return "/";
		}
	}	

	public InstallOSDetails() {
		osName = System.getProperty("os.name");
		osArchitecture = System.getProperty("os.arch");

	}

	public static InstallOSDetails getInstance() {
		if (osDetails == null) {
			osDetails = new InstallOSDetails();
		}

		return osDetails;
	}

	public boolean isWindows() {
		// Substring match, so a name with "Windows" anywhere in it counts, while a lowercase
		// "windows" would not.
		if (osName.indexOf(OS_WINDOW) >= 0) {
			return true;
		}
		return false;
	}

	public boolean isAIX() {
		if (osName.indexOf(OS_AIX) >= 0) {
			return true;
		}
		return false;
	}

	public boolean isLinux() {
		if (osName.indexOf(OS_LINUX) >= 0) {
			return true;
		}
		return false;
	}

	public boolean isSolaris() {
		if (osName.indexOf(OS_SOLARIS) >= 0) {
			return true;
		}
		return false;
	}

	public String getOsArchitecture() {
		return osArchitecture;
	}

	public String getOsName() {
		return osName;
	}

	public String toString() {
		return(osName + " ," + osArchitecture);
	}

	/**
	 * Holds the instance shared by getInstance; it stays null until the first call.
	 */
	private static InstallOSDetails	osDetails	= null;

}
