package com.syrerio.cmismp.util;

/**
 * Class to provide generic information about the current operating system.
 *
 */

public class OSInfo
{
	/**
	 * Names of the various operating systems we know about
	 */
	public static final String OS_AIX = "AIX";
	public static final String OS_HPUX = "HP-UX";
	public static final String OS_LINUX = "Linux";
	public static final String OS_OS400 = "OS/400";
	public static final String OS_SOLARIS = "Solaris";
	public static final String OS_SUN = "SunOS";
	public static final String OS_WIN = "Windows";

	public static final String SINTERP_AIX = "aix4-r1";
	public static final String SINTERP_HPUX = "hpux10";
	public static final String SINTERP_LINUX = "linux-ix86";
	public static final String SINTERP_OS400 = "os400";
	public static final String SINTERP_SOLARIS = "solaris2";
	public static final String SINTERP_WIN = "w32-ix86";
	public static final String SINTERP_UNKNOWN = "unknown";

	/**
	 * Various interpreters that we know about
	 */
	public static final int INTERP_UNKNOWN = -1;
	public static final int INTERP_WINDOWS = 0;
	public static final int INTERP_AIX = 1;
	public static final int INTERP_SOLARIS = 2;
	public static final int INTERP_HP = 3;
	public static final int INTERP_LINUX = 4;

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n" +
		"(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private int interp = INTERP_UNKNOWN;
	private String osName;
	private static OSInfo instance = null;

	/**
	 * get instance
	 *
	 * @return OSInfo
	 */
	 public static OSInfo getInstance() {
		 // Built on first call; the constructor is public, so separate instances can also exist.
		 if (instance==null)
			 instance = new OSInfo();
		 return instance;
	 }

	 /**
	  * default constructor
	  */
	 public OSInfo() {
		 // Read once, so later changes to the os.name property are not seen.
		 osName = System.getProperty("os.name");
	 }

	/**
	 * Method to determine if we're running in a Windows environment
	 *
	 * @return boolean -- True if Windows, False if not
	 */
	 public boolean isWindows() {
		 if (getInterpType() == INTERP_WINDOWS)
			 return(true);
		 else
			 return(false);
	 }

	/**
	 * Method to determine if we're running in a Linux environment
	 *
	 * @return boolean -- True if Linux, False if not
	 */
	 public boolean isLinux() {
		 if (getInterpType() == INTERP_LINUX) {
			 return(true);
		 } else {
			 return(false);
		 }

	 }

	/**
	 * Method to determine what the interpreter type is.  This should be
	 * one of the following:
	 *
	 *      OSInfo.INTERP_WINDOWS
	 *      OSInfo.INTERP_AIX
	 *      OSInfo.INTERP_SOLARIS
	 *      OSInfo.INTERP_HP
	 *      OSInfo.INTERP_LINUX
	 *      OSInfo.INTERP_UNKNOWN
	 *
	 * @return int -- interpreter type
	 */
	 public int getInterpType() {
		 // INTERP_UNKNOWN doubles as "not yet computed", so an os.name that matches nothing is
		 // scanned again on every call rather than cached.
		 if (interp == INTERP_UNKNOWN) {
			 // Case-sensitive substring tests where the first match wins; "SunOS" also maps to
			 // Solaris. A null os.name throws NullPointerException here.
			 if (osName.indexOf(OS_WIN)>=0)
				 interp = INTERP_WINDOWS;
			 else if (osName.indexOf(OS_AIX)>=0)
				 interp = INTERP_AIX;
			 else if((osName.indexOf(OS_SOLARIS)>=0) ||
				 (osName.indexOf(OS_SUN)>=0))
				 interp = INTERP_SOLARIS;
			 else if (osName.indexOf(OS_LINUX)>=0){
				 interp = INTERP_LINUX;
			 } else if (osName.indexOf(OS_HPUX)>=0)
				 interp = INTERP_HP;
		 }
		 return(interp);
	 }
	 
	 /**
	  * Method to return the local operating system.
	  *
	  * @return String -- The operating system name (os.name).
	  */
	  public String toString() {
	  	 return (osName);
	  } 
	  
	 public String getInterp() {
		 String interpStr = SINTERP_UNKNOWN;
		 if (interp == INTERP_UNKNOWN) {
		 	// The switch below reads the field, so it has to be filled first; for example "Windows
		 	// 10" gives INTERP_WINDOWS and then "w32-ix86".
		 	getInterpType();
		 }
	 	 switch (interp) {
		 	case INTERP_WINDOWS:
		 		interpStr = SINTERP_WIN;
		 		break;
		 	case INTERP_AIX:
		 		interpStr = SINTERP_AIX;
		 		break;
		 	case INTERP_SOLARIS:
		 		interpStr = SINTERP_SOLARIS;
		 		break;
		 	case INTERP_HP:
		 		interpStr = SINTERP_HPUX;
		 		break;
			case INTERP_LINUX:
				interpStr = SINTERP_LINUX;
				break;
			// Names that matched nothing stay INTERP_UNKNOWN and yield "unknown".
			default:
				break;		
		 }
		 return(interpStr);
	 }
	 

}
