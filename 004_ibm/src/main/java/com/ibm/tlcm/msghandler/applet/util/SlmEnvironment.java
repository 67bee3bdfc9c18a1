package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * This class contains all the constants and methods which mutually vary between
 * UNIX and Windows.
 */
public class SlmEnvironment {
 
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;


    private static final String JAVA_VERSION = "java.version";
    private static final String USER_HOME = "user.home";
    private static final String FILE_SEPARATOR = "file.separator";

    

	private SlmLogger logger = new SlmLoggerImpl(SlmEnvironment.class.getName());

	/**
     * True when running as an applet, false otherwise.
     */
    private boolean isApplet = true;
    
    /**
     * The current operating system.
     */
    private String osName = null;
        
    /**
     * The os version.
     */
    private String osVersion = null;
    
    /**
     * The os architecture.
     */
    private String osArch  = null;

    /**
     * The file-system separator
     */
    private String fileSeparator = null;
    
    /**
     * The user home directory.
     */
    private String userHome = null;
    
    /**
     * Java version
     */
    private String jvmVersion = null;    
    
    /**
     * Never set by the constructors; null until setPrerequisiteCheckFileName is called.
     */
    private String prerequisiteCheckFileName = null;    
        
    
    /**
     * This is a convenience constant for the path which exists when running
     * the program on a UNIX environment.
     */
    public static final String UNIX_SEPARATOR = "/";
 
    
    
    /**
     * Creates the environment from the system properties.
     */
    public SlmEnvironment() {        
        // Only this constructor reads system properties; the other takes all values from its
        // arguments.
        init();        
    }
    
    /**
     * This constructor takes as arguments the operating system name,
     * the operating system's version and architecture,
     * and the file-system separator.  These arguments are used to set up  
     * the local members in this class.
     * 
     * @param osName               a String that contains the  name of the operating system on which the program is running.
     * @param osVersion            a String that contains the operating system version.
     * @param osArch		  	   a String that contains the operating system architecture.
     * @param fileSeparator		   a single character that is used to determine 
     * 								whether the application is going to be run
     * 								on a Windows or UNIX environment.
     */
    public SlmEnvironment(String osName, String osVersion, String osArch, String fileSeparator) {        
        //signed applet as a standalone application
        isApplet = false;
       this.osVersion = osVersion;
       this.osName = osName;
       this.osArch = osArch;
       this.fileSeparator = fileSeparator;
    }
        
       
    
    /**
     * This is the method which performs all the initialization.
     * It reads the file separator and the Java version and sets the
     * user home (/tmp on UNIX).
     */
    private void init() {
                
        logger.debug("[ENTRY]: init method");        
        checkOSType();
        
    	
    	
    	jvmVersion = System.getProperty(JAVA_VERSION);
        // On UNIX /tmp replaces the real home directory; anywhere else the user.home property is
        // used.
        if (isUnix()) {
              userHome = UNIX_SEPARATOR+"tmp";

        } else {
			userHome = System.getProperty(USER_HOME);
			logger.debug("userhome:" +userHome);
         }
        
        
        logger.debug("Is UNIX? "                        +  isUnix());
        logger.debug("File separator: " + getFileSeparator());
        logger.debug("Java Version: "                   + getJavaVersion());
    
        logger.debug("[EXIT]: init method");     
    }
    
    /**
     * This method retrieves the file separator from the system properties.
     */
    private void checkOSType( ) {
        // Only the separator is read, and osName, osVersion and osArch stay null until fillOsInfo
        // or their setters are called.
        fileSeparator = System.getProperty(FILE_SEPARATOR);
     } 
 
    
    /**
     * Checks whether the program is running on a UNIX environment.
     * 
     * @return	a boolean value specifying if the program is running on a 
     *          UNIX or Windows environment.
     */
    public final boolean isUnix() {
	     // The platform is decided only by the separator: "/" counts as UNIX and anything else as
	     // Windows. A null separator throws NullPointerException.
	     return fileSeparator.equals(UNIX_SEPARATOR);
    } 

     
    /**
     * @return boolean - true if running as an applet, 
     * 					 false if it is in Standalone mode.
     */
    public final boolean isApplet() {
        return isApplet;
    }

    
    
      
    
    
    /**
     * Getter for OSVersion 
     * @return String
     */
    public final String getOSVersion() {
        return osVersion;
    }
    
    /**
     * Setter for OSVersion
     * @param osVersion
     */
    public final void setOSVersion(final String osVersion) {
        this.osVersion = osVersion;
    }
    
    /**
     * Getter for OSName 
     * @return String
     */
    public final String getOSName() {
        return osName;
    }
    
    
    /**
     * Setter for OSName
     * @param osName
     */
    public final void setOSName(final String osName) {
        this.osName = osName;
    }
    
    /**
     * Getter for OSArch 
     * @return String
     */
    public final String getOSArch() {
        return osArch;
    }
    
    
    /**
     * Setter for OSArch
     * @param osArch
     */
    public final void setOSArch(final String osArch) {
        this.osArch = osArch;
    }
    
    
    /**
     * Getter for the Java Version
     * @return String
     */
    public final String getJavaVersion() {
        return jvmVersion;
    }
  
    /**
     * Getter for user.home
     * @return String
     */
    public final String getUserHome() {        
        return userHome;
    }
  
    
    /**
     * Getter for user.home --> enclosed in quotes
     * @return String
     */
    public final String getWinUserHome() {        
        // Quoting keeps a home path holding spaces together as one argument on a command line.
        return SlmExec.encloseInQuotes(userHome);
    }
  

    /**
     * setter for user.home
     * @param userHome
     */
    public final void setUserHome(final String userHome) {        
         this.userHome = userHome;
    }
    
    /**
     * Getter for file separator
     * @return String
     */
    public final String getFileSeparator() {        
          return fileSeparator;
    }
  
    /**
     * Sets the operating system name, version and architecture.
     */
    public final void fillOsInfo(final String osName, 
                                 final String osVersion, 
                                 final String osArch) {
    
        this.setOSName(osName);
        this.setOSArch(osArch);
        this.setOSVersion(osVersion);                                                                 
    }

    /**
     * @return the prerequisiteCheckFileName
     */
    public String getPrerequisiteCheckFileName() {
        return prerequisiteCheckFileName;
    }

    /**
     * @param prerequisiteCheckFileName1 the prerequisiteCheckFileName to set
     */
    public void setPrerequisiteCheckFileName(String prerequisiteCheckFileName1) {
        this.prerequisiteCheckFileName = prerequisiteCheckFileName1;
    } 


}
