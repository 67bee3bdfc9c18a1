package com.ibm.it.rome.slm.system;

/**
 * Class that manages all values for the OS name fields inside the server.
 *
 */
public abstract class OsName  {
  
    // Copyright
    private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2003. All rights reserved.";

    /**
     * Constant for OS name "<b>UNIX</b>".
     */
    public final static String UNIX = "Unix"; 

    /**
     * Constant for OS name "<b>WINDOWS</b>".
     */
    public final static String WINDOWS = "Windows";

    /**
     * Constant for OS name "<b>OS/400</b>".
     */
    public final static String OS_400 = "OS/400";

    /**
     * Constant for OS name "<b>JVM</b>".
     */
    public final static String JVM = "JVM";

    /**
     * Array of values for all allowed OS names.
     */
    public static final String[] OS_NAME = {
    	UNIX,  
        WINDOWS,
        OS_400,
        JVM
    };
    
    /**
     * Literal for OS name "<b>UNIX</b>". This constant should be localized.
     */
    private static final String UNIX_SHOW = "UNIX";
    
    /**
     * Literal for OS name "<b>WINDOWS</b>". This constant should be localized.
     */
    private static final String WINDOWS_SHOW = "Windows";

    /**
     * Literal for OS name "<b>OS/400</b>".  This constant should be localized.
     */
    private static final String OS_400_SHOW = "OS/400";

    /**
     * Literal for OS name "<b>JVM</b>".  This constant should be localized.
     */
    private static final String JVM_SHOW = "JVM";

    /**
     * Array of values for all allowed values to be seen on GUI.
     */
    private static final String[] OS_NAME_SHOW = {
    	UNIX_SHOW,  
        WINDOWS_SHOW,
        OS_400_SHOW,
        JVM_SHOW
    };

    /**
     * Returns the form to show of a specific OS name.
     * @param osName one of the given <code>String</code> constants
     * @return the User Readable form of the OS name (<code>null</code> if <code>osName</code> is <code>null</code>)
     * @exception IllegalArgumentException if the specified OS name is not allowed
     */    
    public static String toShow(String osName ) {
    	// Null passes through as null; any other value must exactly equal one of OS_NAME, since
    	// matching is case sensitive.
    	if  (osName == null) {
    		return null;
    	} else {
        	for (int i = 0; i < OS_NAME.length; i++) {
        		if (osName.equals(OS_NAME[i])) {
        			// OS_NAME and OS_NAME_SHOW are parallel arrays, so their order and length must
        			// stay matched.
        			return OS_NAME_SHOW[i];
        		}
    		} 
        	throw new IllegalArgumentException("osName " 
                    + osName + " not allowed"); 		
    	}
    }
    
}
