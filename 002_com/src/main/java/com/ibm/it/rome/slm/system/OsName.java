package com.ibm.it.rome.slm.system;

import java.util.Arrays;
import java.util.List;

/**
 * Defines some constants for operating system names.
 */
public abstract class OsName {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	/**
	 * OSName code for Unix operating system.
	 */
	public final static String UNIX = "Unix";

	/**
	 * OSName code for Windows operating system.
	 */
	public final static String WINDOWS = "Windows";

	/**
	 * OSName code for OS/400 operating system.
	 */
	public final static String OS_400 = "OS/400";

	/**
	 * OSName code for i5/OS operating system.
	 */
	public final static String I5OS = "i5/OS";

	/**
	 * OSName code for JVM for serialization of PLS platform.
	 */
	public final static String JVM = "JVM";
	
	/**
	 * OSName code for Linux operating system.
	 */
	public final static String LINUX = "Linux";
	
	/**
	 * OSName code for IBM AIX operating system.
	 */
	public final static String AIX = "AIX";
	
	/**
	 * OSName code for HP-UX operating system.
	 */
	public final static String HPUX = "HPUX";
	
	/**
	 * OSName code for Sun Solaris operating system.
	 */
	public final static String SOLARIS = "Solaris";
	
	/** List of allowed operating system names */
	private final static String[] OS_NAME = 
		{UNIX, WINDOWS, OS_400, JVM, LINUX, AIX, HPUX, SOLARIS, I5OS};
	
	/**
	 * OSName code for generic operating systems that support UNIX system interface
	 * (in UNIX98). 
	 * Members of this family: OsName.UNIX_OS_NAMES_LIST.
	 */
	public final static String[] UNIX_OS_NAMES =
		{LINUX, AIX, HPUX, SOLARIS};
	
	/**
	 * List equals to OsName.UNIX_OS_NAMES.
	 */
	private final static List UNIX_OS_NAMES_LIST = Arrays.asList(UNIX_OS_NAMES);
	
	/**
	 * Display names match the codes except UNIX, shown in capitals.
	 */
	private final static String UNIX_SHOW = "UNIX";
	private final static String WINDOWS_SHOW = "Windows";
	private final static String OS_400_SHOW = "OS/400";
	private final static String I5OS_SHOW = "i5/OS";
	private final static String JVM_SHOW = "JVM";
	private final static String LINUX_SHOW = "Linux";
	private final static String AIX_SHOW = "AIX";
	private final static String HPUX_SHOW = "HPUX";
	private final static String SOLARIS_SHOW = "Solaris";

	/**
	 * Must stay index-aligned with OS_NAME: toShow returns the entry at the same position as the
	 * match.
	 */
	private final static String[] OS_NAME_SHOW = 
		{UNIX_SHOW, WINDOWS_SHOW, OS_400_SHOW, JVM_SHOW, LINUX_SHOW, AIX_SHOW, HPUX_SHOW, SOLARIS_SHOW, 
				I5OS_SHOW};
	
	public static String toShow(String osName)
	{
		// Null passes through as null, and a blank name comes back trimmed, for example "  "
		// becomes "", instead of being rejected.
		if(osName == null)
			return null;

		if(osName.trim().length() == 0)
    		return osName.trim();

		// Matching is exact and case-sensitive, so "unix" or "Linux " throws
		// IllegalArgumentException.
		for(int i=0; i<OS_NAME.length;i++)
		{
			if(osName.equals(OS_NAME[i]))
				return OS_NAME_SHOW[i];
		}
		throw new IllegalArgumentException("osName " + osName + " not allowed");
	}
	
	/**
	 * Convert OS/400 to i5/OS name. Use this method to allow users to use i5/OS name
	 * for OS/400 operating system.
	 * @param osName the name of the operating system.
	 * @return if osName is equals to OS/400, return i5/OS otherwise osName.
	 */
	public static String replaceOS400(String osName)
	{
		// osName must be non-null; any value other than "OS/400" is returned unchanged.
		if (osName.equals(OS_400))
		{
			osName = I5OS;
		}
		return osName;
	}

	/**
	 * Check if osName is the same or it's a superset of otherName.
	 * @param osName the name of the operating system to compare with otherName.
	 * @param otherName the name of the operating system to compare with
	 * osName.
	 * @return <code>true</code> if osName is the same of otherName or it's
	 * a superset of otherName, <code>false</code> otherwise.
	 */
	public static boolean isASupersetOf(String osName, String otherName)
	{
		if (osName == null || otherName == null)
		{
			return false;
		}
		if (osName.equals(otherName))
		{
			return true;
		}
		// Only the generic Unix name covers other names; Unix is not a superset of itself through
		// the list, only through the equality check above.
		if (osName.equals(UNIX))
		{
			return UNIX_OS_NAMES_LIST.contains(otherName);
		}
		return false;
	}
}
