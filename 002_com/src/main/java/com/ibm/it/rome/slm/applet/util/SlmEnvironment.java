package com.ibm.it.rome.slm.applet.util;

/**
 * Bean containing environment parameters
 * 
 */

public class SlmEnvironment {
   private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";   

   private static final String jvm_version = "java.version";
   private static final String USER_HOME = "user.home";
   private static final String FILE_SEPARATOR = "file.separator";

   private SlmLogger logger = new SlmLoggerImpl(SlmEnvironment.class.getName());

   /**
    * Only the field-based constructor sets this to false.
    */
   private boolean isApplet = true;
   private String osName = null;
   private String osVersion = null;
   private String osArch = null;
   private String fileSeparator = null;
   private String userHome = null;
   private String jvmVersion = null;
   private String prerequisiteCheckFileName = null;
   
   public static final String UNIX_SEPARATOR = "/";
   
   /** creates a new environment related to the execution environment
    *  file.separator, java.version and the user home are filled
    * */

   public SlmEnvironment() {
      init();
   }

   /** creates an environment with the specified fields
    * */

   public SlmEnvironment(String osName, 
         String osVersion, 
         String osArch, 
         String fileSep) {
      this.isApplet = false;
      this.osVersion = osVersion;
      this.osName = osName;
      this.osArch = osArch;
      this.fileSeparator = fileSep;
   }

   private void init() {                    
      logger.debug("[ENTRY]: init method");

      checkOSType();
      this.jvmVersion = System.getProperty(jvm_version);
      // on Unix the temporary directory is used instead of user.home
      if (isUnix()) {
         // Temporary command scripts are created under this directory, so on Unix they go to /tmp.
         this.userHome = "/tmp";
      } else {
         this.userHome = System.getProperty(USER_HOME);
         logger.debug("userhome:" + this.userHome);
      }

      
      logger.debug("Is UNIX? " + isUnix());
      logger.debug("File separator: " + getFileSeparator());

      logger.debug("Java Version: " + getJavaVersion());

      logger.debug("[EXIT]: init method");
   }

   /**
    * The OS is classified only by its file separator, not by os.name.
    */
   private void checkOSType(){      
      fileSeparator = System.getProperty(FILE_SEPARATOR);
   }
   
   /**
    * Method isUnix.
    * @return boolean
    */
   public final boolean isUnix(){
      // Any platform whose separator is "/" counts as Unix. This includes Mac OS X.
      return fileSeparator.equals(UNIX_SEPARATOR);
   }

   /**
    * Method isApplet.
    * @return boolean
    */
   public final boolean isApplet() {
      return isApplet;
   }

   /**
    * Method getOSVersion.
    * @return String
    */
   public final String getOSVersion() {
      return osVersion;
   }

   /**
    * Method setOSVersion.
    * @param osVersion String
    */
   public final void setOSVersion(String osVersion) {
      this.osVersion = osVersion;
   }

   /**
    * Method getOSName.
    * @return String
    */
   public final String getOSName() {
      return osName;
   }

   /**
    * Method setOSName.
    * @param osName String
    */
   public final void setOSName(String osName) {
      this.osName = osName;
   }

   /**
    * Method getOSArch.
    * @return String
    */
   public final String getOSArch() {
      return osArch;
   }

   /**
    * Method setOSArch.
    * @param osArch String
    */
   public final void setOSArch(String osArch) {
      this.osArch = osArch;
   }

   /**
    * Method getJavaVersion.
    * @return String
    */
   public final String getJavaVersion() {
      return jvmVersion;
   }

   /**
    * Method getUserHome.
    * @return String
    */
   public final String getUserHome() {
      return userHome;
   }

   /**
    * Returns the user home enclosed in quotes, to handle blanks in the path
    * @return String
    */
   public final String getWinUserHome() {
      // Quoting keeps a path with blanks as a single argument, e.g. C:\My Home becomes "C:\My
      // Home".
      return SlmExec.encloseInQuotes(userHome);	      
   }   

   /**
    * Method setUserHome.
    * @param userHome String
    */
   public final void setUserHome(String userHome) {
      this.userHome = userHome;
   }

   /**
    * Method getFileSeparator.
    * @return String
    */
   public final String getFileSeparator() {
      return fileSeparator;
   }   

   public final void fillOsInfo(String osName, String osVersion, String osArch){
      setOSName(osName);
      setOSArch(osArch);
      setOSVersion(osVersion);
   }

   /**
    * @return Returns the prerequisiteCheckFileName.
    */
   public String getPrerequisiteCheckFileName() {
      return prerequisiteCheckFileName;
   }
   
   /**
    * @param prerequisiteCheckFileName The prerequisiteCheckFileName to set.
    */
   public void setPrerequisiteCheckFileName(String prerequisiteCheckFileName) {
      this.prerequisiteCheckFileName = prerequisiteCheckFileName;
   }
   
}
