package com.ibm.wizard.platform.aix;

import com.installshield.util.LibraryLoader;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the base class which contains all of the common variables/services
 * used throughout the AIX PPK.
 * <p>
 * One of the most important methods in this class is the loadJNILibrary()
 * method which loads and initializes the native AIX support library.
 */
public class AixPlatformTools implements Serializable {
    
    /**
     * Two-digit months and other fields come from makeTwoDigit below; this string is only a notice
     * and is not read by the shown code.
     */
    private static final String copyright = "(C) Copyright Example Vendor 2003.";
    
    private static final String POWERPC = "POWER_PC";
    private static final String AIX = "AIX";
    
    /**
     * Set only by isCompatible(). Until it is true, aixDebugLog does not look up the debug level,
     * so nothing is printed.
     */
    private static boolean isCompatibleArchitecture = false;
    public static Hashtable itemsToInventory = new Hashtable();
    
    // JNI initialization and constants
    public static boolean AixJNILoaded = false;

    // Log directory of the installp packaging tool
    public static final String INSTALLP_LOG_DIR = "/var/adm/sw";
    
    // Cache flag and value of debug logging level
    private static boolean gotDebugLogLevel = false;
    /**
     * Bitmask of LOG_* types. The value 0 silences every aixDebugLog call, and it stays 0 until a
     * level is read successfully.
     */
    private static int debugLogLevelVal = 0;
    
    public static Hashtable toDoAtCleanup = new Hashtable();
    
    private static Vector postInstallComments = new Vector();
    private static Vector postUninstallComments = new Vector();
    
    // Constants for external commands/files used
    public static final String LS_CMD = "/usr/bin/ls";
    public static final String CHMOD_CMD = "/bin/chmod";
    public static final String CHGRP_CMD = "/bin/chgrp";
    public static final String CHOWN_CMD = "/bin/chown";
    public static final String INUTOC_CMD = "/usr/sbin/inutoc";
    /**
     * Ends with a space so that arguments can be appended directly, as in INSTALLP_CMD + flags.
     */
    public static final String INSTALLP_CMD = "/usr/sbin/installp ";
    public static final String SYSCK_CMD = "/usr/bin/sysck";
    public static final String MKITAB_CMD = "/usr/sbin/mkitab";
    public static final String LSITAB_CMD = "/usr/sbin/lsitab";
    public static final String CHITAB_CMD = "/usr/sbin/chitab";
    public static final String RMITAB_CMD = "/usr/sbin/rmitab";
    public static final String OSLEVEL_CMD = "/usr/bin/oslevel";
    public static final String MKUSER_CMD = "/usr/bin/mkuser";
    public static final String MKGROUP_CMD = "/usr/bin/mkgroup";
    public static final String RMUSER_CMD = "/usr/sbin/rmuser";
    public static final String RMGROUP_CMD = "/usr/sbin/rmgroup";
    public static final String VPDADD_CMD = "/usr/sbin/vpdadd";
    public static final String VPDDEL_CMD = "/usr/sbin/vpddel";
    public static final String DT_ACTION = "/usr/dt/bin/dtaction";
    public static final String DT_APP_INT = "/etc/dtappintegrate";
    public static final String CHFS_CMD = "/usr/sbin/chfs";
    public static final String CKPREREQ_CMD = "/usr/sbin/ckprereq";
    
    // Log types
    public static final int LOG_ERR    = 0x0001;
    public static final int LOG_WARN   = 0x0002;
    public static final int LOG_INFO   = 0x0004;
    public static final int LOG_FILE   = 0x0008;
    public static final int LOG_REG    = 0x0010;
    public static final int LOG_CMD    = 0x0020;
    public static final int LOG_MISC   = 0x0040;
    public static final int LOG_METH   = 0x0080;
    /**
     * Combined masks: 0x88 is LOG_FILE|LOG_METH and 0x90 is LOG_REG|LOG_METH. A message logged
     * with one of them prints if either bit is enabled.
     */
    public static final int LOG_FILE_METH   = 0x0088;
    public static final int LOG_REG_METH   = 0x0090;
    /**
     * Covers all eight type bits, so a message logged with LOG_ALL prints at any non-zero level.
     */
    public static final int LOG_ALL    = 0x00FF;
    
    // JVM verification jar
    public static final String JVM_VERIFY_CLASS_NAME = "aixppk/Verify.jar";
    /**
     * Resource paths inside the archive. addNativeSupportToArchive stores files under these names
     * and loadJNILibrary reads them back by the same names.
     */
    private static final String AIX_JNI_NAME = "aixppk/libaixppk.so";
    private static final String AIX_IA64_JNI_NAME = "aixppk/libaixia64ppk.so";
    
    // Launcher stub script
    public static final String AIX_LAUNCHERMAIN_NAME = "aixppk/scriptlauncherstub.sh";
    /**
     * Same script path as AIX_LAUNCHERMAIN_NAME.
     */
    public static final String AIX_IA64_LAUNCHERMAIN_NAME = "aixppk/scriptlauncherstub.sh";
    
    // Track whether the Common Desktop Environment is installed
    public static int desktopInstalled = 0;   
    
    // Cached class objects, looked up lazily by name
    static Class aixPlatformToolsClass, aixFileUtilsClass, aixRegistryUtilsClass, aixResourcesConstClass, aixExecCmdClass;
    
    public AixPlatformTools(){

        aixDebugLog(AixPlatformTools.LOG_MISC, "Constructor for AixPlatformTools");
    }

    public static boolean isCompatible(){

        aixDebugLog(AixPlatformTools.LOG_INFO, "isCompatible() in AixPlatformTools");
                
        String OSName = System.getProperty("os.name");
        
        // Exact, case-insensitive match on os.name, so a name that merely contains AIX is
        // rejected.
        if (OSName != null && OSName.length() == AIX.length() && OSName.equalsIgnoreCase(AIX)){
            
            // Never reset to false once set.
            isCompatibleArchitecture = true;
            return true;
        }
        
        return false;
    }
        
    /*
     * Load the library that contains the compiled JNI code for AIX, either from the
     * location given by the AIX_LIB_LOC environment variable or from the resources,
     * and initialize the native code.
     */
    public static void loadJNILibrary(WizardServices WS){
        
        aixDebugLog(AixPlatformTools.LOG_INFO, "Attempting to loaded JNI.");
        
        // AixJNILoaded becomes true only when initializeJNI succeeds, so a failed load is
        // attempted again on the next call.
        if (AixJNILoaded){
            return;
        }
        
        String fileName = "";
        try{
            /*
             * 1. check if a temp location is set to lib aix.so
             */
            String temporaryPath = ((SystemUtilService)WS.getService("systemUtilService")).getEnvironmentVariable("AIX_LIB_LOC");
            
            // AIX_LIB_LOC is honoured only when it names a readable file ending in libaixppk.so.
            // In every other case the bundled library is loaded.
            if( (temporaryPath != null) && (temporaryPath.trim().length() > 0) ){
                String tmpPath = temporaryPath.trim();
                if( tmpPath.endsWith("libaixppk.so") ){
                    File fileObj = new File(tmpPath);
                    if( fileObj.exists() && fileObj.canRead() ){
                        aixDebugLog(AixPlatformTools.LOG_INFO, "Using JNI library in tmp location: " + tmpPath);
                        LibraryLoader.loadLibrary(tmpPath);
                        fileName = tmpPath;
                    }
                }
            }
            
            /*
             *  2. if above nothing was found try to load from resources
             */
            if(fileName == null || fileName.length() == 0){
                URL urlObj = null;
                String osArch = System.getProperty("os.arch");
                // IA64 selects the separate library. Any other or missing os.arch gets
                // libaixppk.so.
                if(osArch != null && osArch.equalsIgnoreCase("IA64")){
                    urlObj = WS.getResource(AIX_IA64_JNI_NAME);
                    fileName = LibraryLoader.loadLibrary(urlObj,"libaixia64ppk.so");
                }else{
                    urlObj = WS.getResource(AIX_JNI_NAME);
                    fileName = LibraryLoader.loadLibrary(urlObj,"libaixppk.so");
                }
            }
            aixDebugLog(AixPlatformTools.LOG_INFO, "Loaded JNI: " + fileName);
            
            // Initialize the native code
            int result = AixFileServiceImpl.initializeJNI();
            // Only a return value of 1 counts as initialized. Any other value leaves AixJNILoaded
            // false.
            if (result == 1){
                
                AixJNILoaded = true;
            }
        } catch(Exception e){
            aixDebugLog(AixPlatformTools.LOG_ERR, "caught exception in initialized!: " + e.getMessage());
            AixJNILoaded = false;
        } catch(Error e){
            // A failed native load surfaces as an Error such as UnsatisfiedLinkError. The method
            // then returns normally with AixJNILoaded false.
            aixDebugLog(AixPlatformTools.LOG_ERR, "caught error in initialized!: " + e.getMessage());
            AixJNILoaded = false;
        }
    }
    
    /**
     * addNativeSupportToArchive()
     * <p>
     * Puts the JNI libraries, the JVM verification jar and optionally the
     * launcher stub scripts into the archive.
     *
     * @param sbs - the SBS Service
     * @param WS - the WizardServices Service
     * @param putShellLauncherInJar -- with this param set to true, the common launcher will be put in the
     * jar file.
     * @exception IOException
     */
    
    public static void addNativeSupportToArchive(ServiceBuilderSupport sbs, WizardServices WS, boolean putShellLauncherInJar)
        throws IOException {
        
        String fileName = null;
            
        String[] filesToPut;
        
        if (putShellLauncherInJar){
            
            String[] locaFilesToPut = {AIX_JNI_NAME, AIX_IA64_JNI_NAME, AIX_LAUNCHERMAIN_NAME, AIX_IA64_LAUNCHERMAIN_NAME, JVM_VERIFY_CLASS_NAME,};
            filesToPut = locaFilesToPut;
        } else{
            
            String[] locaFilesToPut = {AIX_JNI_NAME, AIX_IA64_JNI_NAME, JVM_VERIFY_CLASS_NAME,};
            filesToPut = locaFilesToPut;
        }
            
        try{
            String location;
            
            for(int i=0;i<filesToPut.length;i++){
                
                fileName = filesToPut[i];
                
                // Launcher scripts are optional. A missing file or any exception is logged as a
                // warning, and the loop continues.
                if (fileName.equals(AIX_LAUNCHERMAIN_NAME) || fileName.equals(AIX_IA64_LAUNCHERMAIN_NAME)){
                    
                    try{
                        URL url = WS.getResource(fileName);
                        
                        location = url.getFile();
                        // Keeps the resource path up to "+/" and appends the resource name. For
                        // example, /build/dir+/aixppk/x.sh becomes /build/dir/aixppk/x.sh. If "+/"
                        // is absent, substring throws and this launcher is skipped with a warning.
                        location = location.substring(0,location.indexOf("+/"));
                        location=location+File.separator+fileName;
                        aixDebugLog(AixPlatformTools.LOG_INFO," FileName: "+location);
                        File fileLoc = new File(location);
                        
                        // Only add the launcher if the file actually exists
                        if(fileLoc.exists()){
                            aixDebugLog(AixPlatformTools.LOG_INFO, "Attempting to add to archive: " + fileName);
                            sbs.putResource(url,fileName);
                        } else{
                            aixDebugLog(AixPlatformTools.LOG_ERR, "Unable to add to archive: " + fileName);
                            sbs.logEvent((aixPlatformToolsClass == null ?
                                    (aixPlatformToolsClass = classForName("com.ibm.wizard.platform.aix.AixPlatformTools")) : aixPlatformToolsClass), "wrn",
                                    "Unable to add file to archive: "+fileName+"file does not exist.\n");
                        }
                    } catch(Exception e){
                        sbs.logEvent((aixPlatformToolsClass == null ?
                                (aixPlatformToolsClass = classForName("com.ibm.wizard.platform.aix.AixPlatformTools")) : aixPlatformToolsClass), "wrn",
                                "Unable to add launcher to archive: "+fileName);
                        aixDebugLog(AixPlatformTools.LOG_ERR, "  - Failed to add " + fileName + " to archive\n" + e);
                    }

                } else{
                    
                    // Libraries and the verification jar have no per-file catch. A failure here
                    // jumps to the outer catch, so no later file in the list is added.
                    URL url = WS.getResource(fileName);
                    aixDebugLog(AixPlatformTools.LOG_INFO, "Attempting to add to archive: " + fileName);
                    sbs.putResource(url, fileName);
                }
            }
        } catch(Exception e){
            // Exceptions from the loop are logged as errors instead of being rethrown.
            sbs.logEvent((aixPlatformToolsClass == null ?
                    (aixPlatformToolsClass = classForName("com.ibm.wizard.platform.aix.AixPlatformTools")) : aixPlatformToolsClass), "err",
                    "Unable to add file to archive: "+fileName);
            aixDebugLog(AixPlatformTools.LOG_ERR, "  - Failed to add " + fileName + " to archive\n" + e);
        }
    }
    
    /*
     * Add the JNI lib to the archive, but not the shell launcher.
     */
    public static void addNativeSupportToArchive(ServiceBuilderSupport sbs, WizardServices WS)
        throws IOException {
        
        addNativeSupportToArchive(sbs, WS, false);
    }

    /*
     * Add the common class helpers used in the PPK.
     */
    public static void addHelperClassesToArchive(ServiceBuilderSupport sbs)
        throws IOException {
        
        // Each Class is looked up by name once and cached in its static field. classForName turns
        // a missing class into NoClassDefFoundError.
        sbs.putClass((aixPlatformToolsClass == null ?
                (aixPlatformToolsClass = classForName("com.ibm.wizard.platform.aix.AixPlatformTools")) : aixPlatformToolsClass).getName());
        
        sbs.putClass((aixFileUtilsClass == null ?
                (aixFileUtilsClass = classForName("com.ibm.wizard.platform.aix.AixFileUtils")) : aixFileUtilsClass).getName());
        
        sbs.putClass((aixRegistryUtilsClass == null ?
                (aixRegistryUtilsClass = classForName("com.ibm.wizard.platform.aix.AixRegistryUtils")) : aixRegistryUtilsClass).getName());
        
        sbs.putClass((aixResourcesConstClass == null ?
                (aixResourcesConstClass = classForName("com.ibm.wizard.platform.aix.i18n.AixResourcesConst")) : aixResourcesConstClass).getName());
        
        sbs.putClass((aixExecCmdClass == null ?
                (aixExecCmdClass = classForName("com.ibm.wizard.platform.aix.AixExecCmd")) : aixExecCmdClass).getName());
    }
    
    /*
     *  Add resource bundles to archive (the MRI files).
     */
    public static void addLocaleBundlesToArchive(ServiceBuilderSupport sbs)
        throws IOException {
        
        // Only the locales selected in the builder are packaged.
        sbs.putResourceBundles("com.ibm.wizard.platform.aix.i18n.AixResources",
        sbs.getSelectedLocales());
    }
    
    /*-----------------------------------------------------------------------------------
    ************************* Begin Utility Methods **********************************
    ***-----------------------------------------------------------------------------------*/
    
    /*
     * Convert a Vector into a String separated by the given parameter
     */
    public static String convertVectorToString(Vector v, String separator){
        
        String strLine = "";
        // Null or empty input yields "". Elements are cast to String, so any other type throws
        // ClassCastException. Example: {a,b,c} with ", " gives "a, b, c".
        if (v != null && v.size() > 0){
            
            for (int i = 0; i < v.size(); i++){
                
                strLine += (String) v.elementAt(i);
                if (i < (v.size() - 1)){
                
                    strLine += separator;
                }
            }
        }
        
        return strLine;
    }
    
    /*
     * Convert a String to a Vector separated by the colon character (:)
     * @param strLine
     */
    public static Vector convertStringToVector(String line){
        return convertStringToVector(line, ":");
    }
    
     /*
     * Convert a String to a Vector separated by the given separator
     * @param strLine
     * @param separator
     */
    public static Vector convertStringToVector(String line, String separator){
        return convertStringToVector(line, separator, false);
    }
    
    
    /*
     * Convert a String to a Vector separated by the given separator
     * @param strLine
     * @param separator 
     * @param returnTokens
     */ 
    public static Vector convertStringToVector(String line, String separator, boolean returnTokens){
    
        // Starts true so that a separator at the very start records an empty leading field.
        boolean previousIsToken = true;
        
        Vector vec = new Vector();
        aixDebugLog(AixPlatformTools.LOG_MISC, "convertStringToVector(" + line + ", " + separator + " )" );
        // StringTokenizer treats the separator as a set of single characters, and with
        // returnTokens it returns each one as a one-character token. The equals test below
        // therefore only works when the separator is a single character.
        StringTokenizer st = new StringTokenizer(line, separator, returnTokens);
    
        while(st.hasMoreTokens()){
            
            boolean skip = false;
            String token = st.nextToken();
            
            // With returnTokens, every empty field becomes a single space: "a::b" gives [a, " ",
            // b], ":a" gives [" ", a], and "a:" gives [a, " "]. Without returnTokens, empty fields
            // vanish and "a::b" gives [a, b].
            if (returnTokens){
                if (token.equals(separator)){
                    // Two separators in a row mean an empty field
                    if (previousIsToken){
                        
                        vec.addElement(" "); // We don't want to add any empty strings.
                    }
                    
                    previousIsToken = true; // Reset token
                    skip = true;            // skip this one
                } else{
                    
                    previousIsToken = false;
                }
            }
            
            if (!skip){
                if (token.length() > 0 && !token.equals("\n")){

                    // Need to preserve leading & trailing blanks in strline -- hence we do not trim() it.
              
                    vec.addElement(token);
                }
            }
        }
    
        // Check for trailing token
        if (returnTokens && previousIsToken ){
            // Added when the line ends with a separator, and also for an empty line, which gives
            // [" "].
            vec.addElement(" "); // We don't want to add any empty strings.
        }
    
        return vec;
    }
    
    /*
     * Extract the input field positions from a string where the fields are separated by
     * whitespace.
     * @param strLine
     * @param inputFieldPos
     */
    public static String getFieldFromString(String strLine, int inputFieldPos){
        
        return getFieldFromString(strLine, null, inputFieldPos);
    }
    
    
     /*
     * Extract the input field positions from a string where the fields are separated by
     * the given separator.
     * @param strLine
     * @param separator
     * @param inputFieldPos
     */ 
    public static String getFieldFromString(String strLine, String seperator, int inputFieldPos){
        
        // Positions are 1-based. A position below 1 or past the last token returns null.
        int currentFieldPos = 1;
        String field = null;
        StringTokenizer st;
        
        if (seperator == null){
            // A null separator means StringTokenizer's default whitespace set.
            st = new StringTokenizer(strLine);
        } else{
            
            st = new StringTokenizer(strLine, seperator);
        }
            
        // Stops once the wanted position is passed. Runs of separators count as one, so field 2 of
        // "a  b c" is "b".
        while(st.hasMoreTokens() && currentFieldPos <= inputFieldPos){
            
            String token = st.nextToken();
            if (currentFieldPos == inputFieldPos){
                
                if (token.length() > 0 && !token.equals("\n")){
                    
                    //Need to preserve leading & trailing blanks in strline -- hence we do not trim() it. 
                    field = new String(token);
                }
            }
            currentFieldPos++;
        }
        
        return field;
    }
    
    
    
    /**
     * Collapse a string of data delimited by delims into a
     * string array of all subtokens.
     *
     * @param dataStream the data string delimited by "delims"
     * (e.g. "i bet there are 3 delims in this string" for ' ')
     * @param delims string of one char delimiter(s)
     * (e.g. ' ', '|', '%C1'); whitespace if null
     * @return String[] of each delimited token (empty tokens are
     * skipped), or null if there are no tokens
     */
    public static String[] createStringArray(String dataStream, String delims) {
        
        Vector dataList = new Vector();
        StringTokenizer st;

        // Step through the data stream and remove all of the
        // delims seperating the tokens.
        if(delims != null) {
            st = new StringTokenizer(dataStream, delims);
        } else {
            st = new StringTokenizer(dataStream);
        }

        // Continually grab what is between the delims.
        while(st.hasMoreTokens()) {
            dataList.addElement(st.nextToken());
        }

        //convert output to string array
        String[] dataStr = null;
        // Returns null, not an empty array, when there are no tokens, for example "" or only
        // delimiters. "a||b" with "|" gives {"a","b"}.
        if(dataList.size() > 0) {
            dataStr = new String[dataList.size()];
            for(int i=0; i<dataList.size(); i++) {
                dataStr[i] = (String)dataList.elementAt(i);
            }
        }

        return dataStr;
    }
    
    
    /*
     * Convert the given time in milliseconds to an AIX date format (yyyymmddhhmm.SS).
     * @param timeInMillis
     * @param fullDate
     */
    public static String toAixDate(long timeInMillis, boolean fullDate) throws ServiceException {
        
        // Zero and negative times yield null.
        if (timeInMillis <= 0){
            return null;
        }
        
        // Fields use the default time zone, so the same instant formats differently on hosts with
        // different zones.
        GregorianCalendar gc = new GregorianCalendar();
        gc.clear();
        gc.setTime(new Date(timeInMillis));
        
        String dateStr = "";
        
        // For 4 Jul 2003 09:05:07, the full form is 200307040905.07 and the short form is
        // 0704090503, with the two-digit year at the end.
        if (fullDate){
            dateStr += gc.get(Calendar.YEAR);
        }

        // AIX date starts with January = 1, Dec = 12 so add 1 to offset the calendar
        dateStr += makeTwoDigit(gc.get(Calendar.MONTH) + 1);
        dateStr += makeTwoDigit(gc.get(Calendar.DATE));
        dateStr += makeTwoDigit(gc.get(Calendar.HOUR_OF_DAY));
        dateStr += makeTwoDigit(gc.get(Calendar.MINUTE));
        
        // Short version of the date/time is <mmddhhmmyy>.
        if (fullDate){
            dateStr += "." + makeTwoDigit(gc.get(Calendar.SECOND));
        } else{
            dateStr += makeTwoDigit(gc.get(Calendar.YEAR));
        }
        
        return dateStr;
    }
    
    /*
     * Convert the given int to a String of two digits.
     * @param val
     */
    private static String makeTwoDigit(int val){
        
        String temp = Integer.toString(val);
        int len = temp.length();
        
        // Integer.toString never returns an empty string. Three or more digits keep their last
        // two, so 2003 becomes "03".
        if (len == 0){
            temp = "00";
            
        } else if (len == 1){
            
            temp = "0" + temp;
        } else if (len > 2){
            
            // just return the last 2 digits.
            temp = temp.substring(temp.length() - 2);
        }
        
        return temp;
    }
    
    /*-----------------------------------------------------------------------------------
    *********************** End Utility Methods ************************************
    ***-----------------------------------------------------------------------------------*/
    
    
    /*
     * Log the message for all log types.
     * @param message
     */
    public static void aixDebugLog(String message){
        // Prints whenever any debug bit is enabled.
        aixDebugLog(AixPlatformTools.LOG_ALL, message);
    }
    
    /*
     * Print the message to stdout if the given log type is set in the debug level.
     * The level is read once from ISJELOG and may be any bitwise combination
     * of the log types above.
     *
     * @param logType
     * @param message
     */
    public static void aixDebugLog(int logType, String message){
        
        // The level is only looked up on a compatible system
        if (!gotDebugLogLevel){
            
            // Assume this won't change durring the installation, so do it only once.
            if (isCompatibleArchitecture){
                
                // The first line printed by the env ISJELOG process is parsed as a decimal
                // integer, so 9 enables LOG_ERR and LOG_FILE. No output, hex or other text, or a
                // failed exec leaves the level at 0.
                try{
                    
                    String[] cmd = {"env", "ISJELOG"};
                    
                    Process proc = Runtime.getRuntime().exec(cmd);
                    
                    String line;
                    BufferedReader b = new BufferedReader( new InputStreamReader( proc.getInputStream() ) );
                    line = b.readLine();
                    debugLogLevelVal = new Integer(line).intValue();
                } catch (Exception e){
                }
                
                // Set even when the lookup failed, so a failed read is never retried.
                gotDebugLogLevel = true;
            }
        }
        
        // No need to do anything further if the log for this particular category isn't set -- short circuit.
        if ((debugLogLevelVal & logType) != 0){
            
            // Prints when any bit of logType is enabled in the level.
            System.out.println("AIX: " + message);
        }
    }
    
    /*
     * This method loops through the array of input lines and returns a vector that
     * contains all of the lines containing the given string.
     * Returns an empty vector if no lines match.
     */
    public static Vector findLinesWithPattern(String[] inputVector, String retrievalValue) {
        
        Vector returnData = new Vector();
        for (int i = 0; i < inputVector.length; i++) {
            
            // Plain substring search, not a regular expression. An empty retrievalValue matches
            // every line.
            int offset = inputVector[i].indexOf(retrievalValue);
            if(offset!=-1){
                returnData.addElement(inputVector[i]);
            }
        }
        return returnData;
    }
    
    /*
     * Add a new post install comment unless it is already present
     */
    public static void addPostInstallComment(String comment){
        
        // Duplicates are detected with equals. The first occurrence keeps its position.
        if (!postInstallComments.contains(comment)){
        
            postInstallComments.addElement(comment);
        }
    }
    
    /*
     * Add a new post uninstall comment unless it is already present
     */
    public static void addPostUninstallComment(String comment){
        
        if (!postUninstallComments.contains(comment)){
        
            postUninstallComments.addElement(comment);
        }
    }
    
    /**
     * Returns the stored Vector itself, so changes made by the caller alter the pending comments.
     */
    public static Vector getPostInstallComments(){
        return postInstallComments;
    }
    
    public static Vector getPostUninstallComments(){
        return postUninstallComments;
    }
    
    /**
     * Wrapper for Class.forName that throws NoClassDefFoundError on ClassNotFoundException.
     * 
     * @param className The class to look up.  Must include the full package.
     */
    static Class classForName(String className){
    
        try{
            
            return(Class.forName(className));
        } catch (ClassNotFoundException e){
            
            // Converting to an Error lets the cached-class expressions call this without a try
            // block.
            throw(new NoClassDefFoundError(e.getMessage()));
        }
    }
}
