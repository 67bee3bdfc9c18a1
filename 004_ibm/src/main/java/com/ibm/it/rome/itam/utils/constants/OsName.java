/*
 * Defines the accepted operating system names and converts them to a display form. Conversion
 * relies on OS_NAME and OS_NAME_SHOW being parallel arrays, so entries must be added at the same
 * index in both. Helpers also map OS/400 to i5/OS and test whether one name covers another, where
 * "Unix" covers the four UNIX_OS_NAMES entries.
 */
package com.ibm.it.rome.itam.utils.constants;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.Arrays;
import java.util.List;

public abstract class OsName {

	final static String COPYRIGHT																		= Copyright.COPYRIGHT_2001;
	public static final String UNIX 																				= "Unix";	
	public static final String WINDOWS 																				= "Windows";	
	public static final String OS_400 																			= "OS/400"; 
	public static final String I5OS 																        = "i5/OS";
	public static final String JVM 																				= "JVM"; 	
	
	public static final String LINUX 																							= "Linux";
	public static final String AIX 																				= "AIX";
	public static final String HPUX 																				= "HPUX";	
	public static final String SOLARIS 																				= "Solaris";		
	
	private static final String[] OS_NAME = {
		UNIX,
		WINDOWS,
		OS_400,
		JVM,
		LINUX,
		AIX,
		HPUX,
		SOLARIS,
		I5OS
	};
	public final static String[] UNIX_OS_NAMES = new String[]
	{  	LINUX
	   ,AIX
	   ,HPUX
	   ,SOLARIS
	};
	/**
	 * List view of UNIX_OS_NAMES, used by isASupersetOf for its membership test.
	 */
	private final static List UNIX_OS_NAMES_LIST = Arrays.asList(UNIX_OS_NAMES);
	
	/**
	 * Only Unix has a display form that differs from its name: "Unix" is shown as "UNIX".
	 */
	private final static String UNIX_SHOW = "UNIX";
	private final static String WINDOWS_SHOW = WINDOWS;    
	private final static String OS_400_SHOW = OS_400;       
	private final static String I5OS_SHOW = I5OS;      	
	private final static String JVM_SHOW = JVM;      

	private final static String LINUX_SHOW = LINUX;
	private final static String AIX_SHOW = AIX;     
	private final static String HPUX_SHOW = HPUX;             
	private final static String SOLARIS_SHOW = SOLARIS;               
          
 
	private static final String[] OS_NAME_SHOW = {
		UNIX_SHOW,
		WINDOWS_SHOW,
		OS_400_SHOW,
		JVM_SHOW,
		LINUX_SHOW,
		AIX_SHOW,
		HPUX_SHOW,
		SOLARIS_SHOW,
		I5OS_SHOW
	};
	
	/**
	 * Returns the display form of the given OS name.
	 */
	public static String toShow(final String osName) {
		
		// A null name gives null, and a blank name gives the trimmed empty string. Matching is
		// exact and case-sensitive, and untrimmed names such as " Linux" or "linux" throw
		// IllegalArgumentException.
		if (osName == null)
			return null;
        
        if (osName.trim().length() == 0)
            return osName.trim();
		
		for (int i = 0; i < OS_NAME.length; i++) {
			
			if (osName.equals(OS_NAME[i]))
				return OS_NAME_SHOW[i];
		}
		
		throw new IllegalArgumentException("osName "+osName+" not allowed");
	}
	
	/**
	 * replaceOS400 when OS400 return I5OS, otherwise the init value of the parameter
	 * @param osName other param requested, but OS400 returntype the I5OS param 
	 * @return String
	 */
	public static String replaceOS400(final String osName) {
		
		String ret = osName;
		
		// The name must not be null, because equals is called on it.
		if (osName.equals( OS_400 )) {
			
			ret = I5OS;
		}
		
	    return ret;
	}	
	
	/**
	 * True for equal names, or when the father is "Unix" and the child is Linux, AIX, HPUX or
	 * Solaris. For example, ("Unix","AIX") gives true, while ("AIX","Unix") and ("Unix","Windows")
	 * give false.
	 */
	public static boolean isASupersetOf(String osNameFather, String osNameChild)
	{
		if (osNameFather == null || osNameChild == null)
			return false;
		if (osNameFather.equals(osNameChild))
			return true;
		if (osNameFather.equals(UNIX))
			return UNIX_OS_NAMES_LIST.contains(osNameChild);
		return false;
	}
}
