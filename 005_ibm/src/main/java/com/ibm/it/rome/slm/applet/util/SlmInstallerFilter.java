package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;
import com.ibm.it.rome.slm.system.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Determines the list of downloadable files using the list retrieved from the installation 
 * server and the execution environment where the Applet runs.
 */
public class SlmInstallerFilter {
    /** logger */
    private SlmLogger logger = new SlmLoggerImpl(SlmInstallerFilter.class.getName());
    
    /** execution environment description */
    private SlmEnvironment  environment;
    
    /**
     * Collection of all entries of the downloadable 
     * file list */
    private SlmEntriesCollection mapping = new SlmEntriesCollection();
    
    /**
     * Flag to id if during the filter phase a suitable downloadable file
     * has been founded */
    private boolean foundInstallation = false;
    
    /** Stores the OS name and the command used to detect the kernel bit mode */
    private static final Hashtable kernelBitMode = new Hashtable(1);
    
    /** Cache for the local user home directory */
    private String userHome;
    
    /** Cache for the file separator of the current operating system */
    private String fileSep;
    
    /** Agent parameter string representing the agent version */
    private String agentVersion;

    /** Version of the agent already installed */
    private String oldAgentVersion = null;
    
    /** Whether the agent installation is forced */
    private boolean forceAgentInstallation = false;
    /**
     * Only this exact, case-sensitive token in the second field forces installation. Any other
     * value means not forced.
     */
    private static final String FORCE = "force";
    
    /** Agent parameter string representing GSKit version */
    private String gskVersion = null;
    
    /** Agent parameter string representing the scan version */
    private String scanVersion = null;

    /** parameter for only upgrading gskit */
    private boolean isGskitUriAdded = false;
    
    /** parameter for only upgrading scan */
    private boolean isScanUriAdded = false;
    
    /** Supported HP-UX PA-RISC CPU_VERSION values */
    private static final int PA_RISC_10                 = 0x20B;
    private static final int PA_RISC_11                 = 0x210;
    private static final int PA_RISC_12                 = 0x211;
    private static final int PA_RISC_20                 = 0x214;
    private static final String PA_RISC_STRING          = "PA-RISC";
    
    /** Array value of PA RISC */
    private static int[] HP_CPU_VALUES = new int[]
    {
        PA_RISC_10,
        PA_RISC_11,
        PA_RISC_12,
        PA_RISC_20
    };
    
    public static final String RED_HAT_TYPE     = "Red Hat ";
    public static final String RED_HAT_3        = "release 3";
    public static final String RED_HAT_21       = "release 2.1";
    public static final String SLES_8           = "SuSE SLES-8";
    public static final String SLES_9           = "SUSE LINUX Enterprise Server 9";
    
    private static final String UNSUPPORTED_DISTRIBUTION = "Unsupported";
    
    private static String[] RED_HAT_DISTR_VALUES = new String[] 
        {
              RED_HAT_3
             ,RED_HAT_21
        };
    
    private static String[] SUSE_DISTR_VALUES = new String[]
        {
             SLES_8
            ,SLES_9
        };
    
    private String[] linuxFileNames = {
            "/etc/redhat-release", // Red Hat
            "/etc/SuSE-release"    // Suse
    };


    private String LINUX_INTEL_ARCH = "i686"; // linux compatible intel architecture
    
    /**
     * This is passed for the GSKit, scan and installed agent versions when the caller gives none.
     */
    private static final String NO_VERSION = "0";
    
    /** Installer file name */
    private static final String WIN_INSTALL_COMMAND = "installagent.exe";
    private static final String UNIX_INSTALL_COMMAND = "installagent";
    
    /** Name of the Operating System architecture */
    private String osArch = null;
    
    /** Arch Linux on Power */
    private static final String LINUX_PPC = "ppc64";
    /** Arch Linux on 390 */
    private static final String LINUX_390 = "s390";
    /**
     * Ctor
     * 
     * @param environment execution environment
     */
    public SlmInstallerFilter(SlmEnvironment environment) {
        // The home directory and separator are cached here. Later changes to the environment are
        // not seen by most of the command builders.
        this.environment = environment;
        
        // cache some environment data
        setUserHome(environment.getUserHome());
        setFileSep(environment.getFileSeparator());
    }
    
    /**
     * Returns true if gskit or scan have been added
     * 
     * @return true if the gskit or the scan uri has been added
     */
    public boolean isSomeUriAdded() {
        return isGskitUriAdded || isScanUriAdded;
        
        
    }

    /**
     * Given the parameter string in the format ((OS,OSVers,OSArch,GPId))
     * and the logged group policy it will decode the parameter string
     * searching for a row to download.
     * 
     * @param  seekInstallation string to decode.
     */
    public final void filtering(String seekInstallation) {
        filtering(seekInstallation, NO_VERSION, NO_VERSION, NO_VERSION);
    }            
    public final void filtering(
            String seekInstallation
           ,String gskitVers
           ,String scanVers
           ,String oldAgentVers) {
        
        logger.debug("[ENTRY]: filtering method");
        logger.debug("In this phase the Applet is looking for the correct files to download");
        
        String os   = environment.getOSName();
        String osVers  = environment.getOSVersion();
        osArch = environment.getOSArch();
        this.gskVersion = gskitVers;
        this.scanVersion = scanVers;
        this.oldAgentVersion = oldAgentVers;

        // The group policy field is always "*", so only entries whose fourth field is literally
        // "*" can match.
        String gpId = "*";

        // These informations have to be retrieved only in the Applet case
        if (environment.isApplet()) {
            try {
                // On Linux, AIX, HP-UX and SunOS this probes the real version and architecture,
                // which replace the values from the environment. A null field in Prop keeps the
                // environment value. SunOS, for example, returns a null version.
                Prop prop = innerFilter(os, osVers, osArch); 
                if (prop != null) {
                    if (null != prop.getArch()) {
                        osArch = prop.getArch();
                    }
                    if (null != prop.getVersion()) {
                        osVers = prop.getVersion();
                    }
                }
            } catch (Exception e) {
                // no need any kind of log, it was already made
                return;
            }
        }
        
        // Check the seekInstallation parameter is well formed and not null
        if (seekInstallation != null) {
            // Entries are wrapped as "((...):(...))", so splitting on '(', ')' and ':' leaves one
            // comma-separated entry per token, and empty pieces are dropped.
            StringTokenizer st = new StringTokenizer(seekInstallation,"():");
            StringBuffer installation = null;
            String       searchingHas = new String(
                        os + "," +
                        osVers + "," +
                        osArch + "," +
                        gpId   + ",");
            
            logger.debug("The data to find is: " + searchingHas);
            
            while (st.hasMoreTokens()) {
                
                String element = st.nextToken();
                
                try {
                    logger.debug("Examining the token: " + element);
                    
                    StringTokenizer innerSt = new StringTokenizer(element, ",");
                    // The buffer is rebuilt for each entry from its first four fields, trimmed and
                    // each followed by a comma. For example, "Linux , 2.6 ,i686, * ,4.2,..."
                    // becomes "Linux,2.6,i686,*,". Because searchingHas also ends with a comma,
                    // startsWith acts as an exact, case-sensitive match on all four fields.
                    installation = new StringBuffer();
                    
                    int i=0;
                    while (i < 4) {
                        try {
                            installation.append(innerSt.nextToken().trim() + ",");
                        } catch (NoSuchElementException e){
                        	logger.debug("An argument in the seekInstallation parameter is not well formed\n"+ e.getMessage());
                            // An entry with fewer than four fields throws here. The outer catch
                            // then skips it, and the next entry is tried.
                            throw new Exception("Error loading the string to filter...");
                        }
                        
                        i++;
                    }
                    
                    logger.debug("Is the applet looking for? " + installation);
                    // Comparing the installation with the knwon element
                    if (installation.toString().startsWith(searchingHas)) {
                        
                        // fillData reads the rest of this entry's tokens. If it throws, the catch
                        // below swallows it and the loop goes on with later entries, while
                        // foundInstallation stays true.
                        logger.debug("Yes! It has found the matching!");
                        
                        // Marking the installation as found
                        foundInstallation = true;
                        
                        // Setting the global flags and values the Applet needs
                        // to complete its work
                        fillData(innerSt);
                        
                        // An Element has been matched and analyzed!
                        // There is no way to do more on the provided string
                        break;
                    }
                } catch(Exception e) {
                    // This string is not decisional...we are not
                    // interested to know what throws the exception
                }
            }
        }
        
        // The "not found" message is set only when no entry matched. A match whose fillData failed
        // still counts as found.
        if (!foundInstallation) {
            SlmAppletMsgFactory.setMsgCode("CODIN0906E", null);
        }
        
        logger.debug("[EXIT]: filtering method");
    }
    
    /** 
     * Check if force or the parameter of the old version are valid
     * 
     * @return true in the Applet case, when the installation is forced
     * or when the agent version is newer than the installed one
     * */
    private boolean checkCompleteInstall() {
        // for the applet always true
        return environment.isApplet() || 
               // for the standalone, only when force or the version is upper
               forceAgentInstallation || Version.compareVersion(agentVersion, oldAgentVersion) > 0;
    }

    /** Add Gskit if not installed or older version is installed.
     * 
     * @param gskitVersion version installed in the file system
     * @return true if the gskit is added
     */
    private boolean addGskit(String gskitVersion) {
        // In the Applet case, checkCompleteInstall is always true, so GSKit is always added.
        // Otherwise it is added when the installation is forced, when the agent is newer than the
        // installed one, or when the offered GSKit version compares greater than the installed
        // one.
        isGskitUriAdded = checkCompleteInstall() || Version.compareVersion(gskitVersion, gskVersion) > 0;
        return isGskitUriAdded;
    }

    /** Add Scan if not installed or older version is installed.
     * 
     * @param scanVersion version installed in the file system
     * @return true if the scan is added
     */
    private boolean addScan(String scanVersion) {
        // The same rule as addGskit applies, using the scan versions. The parameter shadows the
        // field, hence the explicit this.
        isScanUriAdded = checkCompleteInstall() || Version.compareVersion(scanVersion, this.scanVersion) > 0;
        return isScanUriAdded;
    }
    
    /**
     * Sets all data needed by the Applet starting by a parameter.
     * 
     * @param  params  remaining tokens of the matched installation entry
     */
    private void fillData(StringTokenizer params) throws Exception {
        // Token to store the current element retrieved from the 
        // tokenArray
        StringTokenizer innerParamTokenizer = null;
        // Parameters associated to the downloadable file
        String innerParamString = "";
        String scanUri = null;
        String gskitUri = null;
        boolean isExec = false;
        
        // Agent Version
        agentVersion = params.nextToken();
        // Force Boolean
        forceAgentInstallation = params.nextToken().equals(FORCE);
        /// Token for GSKit version
        String currGskitVers = params.nextToken();
        /// Token for Scan version
        String currScanVers = params.nextToken();
        
        /// to be executed after the Agent file
            if (addGskit(currGskitVers)) {
                // Both URI tokens are consumed whether or not they are added, so that the agent
                // URIs that follow stay in position.
                gskitUri = params.nextToken();
            }
            else
                params.nextToken();
            
            if (addScan(currScanVers)) {
                scanUri = params.nextToken();
            }
            else
                params.nextToken();

        // Retrieving agent URI
        if (params.hasMoreTokens()) {
            // Each remaining token is an agent file, given as "path", "path[]" or "path[p1$p2]".
            while (params.hasMoreTokens()) {
                isExec = false;
                innerParamString = "";
                String entryToken = params.nextToken();
                
                // A string ending with [] marks the file as an executable
                if (entryToken.endsWith("[]")) {
                    logger.debug("The file to download is an executable");
                    isExec = true;
                }
                
                logger.debug("InnerParameter:" + entryToken);
                
                // Parsing the string looking for the path of the file to download
                //   /path/to/client.exe [param1$param2]
                // or
                //   /path/to/client.exe 
                innerParamTokenizer = new StringTokenizer(entryToken, "[]");
                // With "[]" as delimiters, "/a/setup.exe[]" gives only "/a/setup.exe", and isExec
                // comes from the endsWith check above. "/a/setup.exe[X$-y]" gives the path and
                // then "X$-y".
                if (innerParamTokenizer.hasMoreTokens()) {
                    // The path without square brackets
                    String path = (String) innerParamTokenizer.nextElement();
                    // The path associated to the parameters including [] chars
                    logger.debug("The file to download has the following URI: " + path);
                    
                    // Any bracketed parameter text marks the file as executable. innerParamString
                    // is reset for each file and is only given parameters here.
                    if (innerParamTokenizer.hasMoreTokens()) {
                        // Retrieving the parameter with iternal [?]
                        String tmpParam = (String) innerParamTokenizer.nextElement();
                        logger.debug("The unfiltered parameters associated to the downloadable file are: " + tmpParam);
                        logger.debug("The file to download is an executable");
                        isExec = true;
                        innerParamString = parseParameters(tmpParam);
                        logger.debug("The filtered parameters associated to the downloadable file are: " + innerParamString);
                    }
                    
                    // Retrieving the name of the file
                    String targetFile = path.substring(path.lastIndexOf('/') + 1, path.length());
                    logger.debug("The filename is: " + targetFile);
                    // Persisting all informations related to the downloadable file
                    putEntry(path, 
                             isExec, 
                             innerParamString,
                             targetFile            
                             , true);
                    
                } else {
                    // A token made only of brackets yields no path and aborts fillData.
                    throw new Exception("Error parsing inner parameters...");
                }
            }

            // add other uris
            if (null != gskitUri)
                putEntry(gskitUri, false, "", true);
            // GSKit and scan are appended after all agent files. Index 0 therefore always holds
            // the first agent URI, which is then flagged executable even without brackets.
            if (null != scanUri)
                putEntry(scanUri, false, "", true);
            
            /// Flag the first file as executable
            mapping.firstElement().setIsExec(true);
        } else {
            // No agent URI after the six leading tokens is treated as an error. The GSKit and scan
            // URIs have already been consumed at this point.
            throw new Exception("The tokens doesn't contain any uri..");
        }
    }
    
    /**
     * Add a downloadable file representation to a collection.
     */
    private void putEntry(String uri
                         ,boolean isExec
                         ,String parameter
                         ,String fileName
                         ,boolean isSigned) {
        mapping.addElement(
            new SlmEntry
            (uri
            ,isExec
            ,parameter
            ,fileName
            ,isSigned));
    }
     
    /**
     * To use this method it is required to append server name or workstation file system root 
     * to the parameter
     * @param uri
     * @param isExec
     * @param parameter
     * @param isSigned
     */
    public void putEntry(String uri
                   ,boolean isExec
                   ,String parameter
                   ,boolean isSigned) {
        putEntry(uri, isExec, parameter, uri.substring(uri.lastIndexOf('/') + 1, uri.length()), isSigned);        
    }
    
    /**
     * Parses the parameters and substitutes the valuated parameters with the corresponding
     * values.
     * 
     * @param  params execution parameters
     * @return  a string containing parameters evaluation for filtering
     */
    private String parseParameters(String params) {
        
        logger.debug("[ENTRY]: parseParameters method");
        
        // Tokens are split on '$'. Each token that is an environment key is replaced by its value,
        // and the others are copied as they are. The tokens are joined with no separator, so any
        // spacing must come from the tokens themselves. For example, "-d $H" with H = "C:\My Dir"
        // becomes "-d \"C:\My Dir\"".
        StringTokenizer st = new StringTokenizer(params, "$");
        StringBuffer exportParam = new StringBuffer();
        while (st.hasMoreTokens()) {
            String param = (String) st.nextElement();

            if (environment.containsKey(param)) {
                param = (String) environment.get(param);
                // Putting the entire parameter inside a " block
                if (param.indexOf(' ') != -1) {
                    StringBuffer spaceTrue = new StringBuffer("\"");
                    spaceTrue.append(param);
                    spaceTrue.append("\"");
                    exportParam.append(spaceTrue.toString());
                } else {
                    exportParam.append(param);
                }
            } else {
                // Appending the original value as it is
                exportParam.append(param);
            }
        }
        
        logger.debug("[EXIT]: parseParameters method");
        
        return exportParam.toString();
    }        
    
    // ********* LIST o GETTERS/SETTERS METHODS ******************* //
    
    /**
     * Has a matching installation been found?
     * @return true if a matching installation has been found
     */
    public final boolean hasParameters() {
        return foundInstallation;
    }
    
    /**
     * Gets the number of the downloadable files.
     * @return Size of the collection
     */
    public final int length() {
        return mapping.size();
    }
    
    /**
     * Gets the uri associated to the downloadable file
     * @param  index  position of the downloadable file in the collection
     * @return uri of the file
     */
    public final String getUri(int index) {
        return ((SlmEntry) mapping.elementAt(index)).getUri();
    }
    
    /**
     * Knows informations about the downloadable file, if it has to
     * be signed or not.
     * @param  index  position of the file in the collection
     * @return  true if the file must be signed, else false
     */
    public final boolean isSigned(int index) {
        return ((SlmEntry) mapping.elementAt(index)).isSigned();
    }
    /**
     * Knows if the downloadable file is an executable program
     * @param  index  position of the file in the collection
     * @return the information if the file is an executable
     */
    public final boolean isAnExecutable(int index) {
        return ((SlmEntry) mapping.elementAt(index)).isExec();
    }
    
    /**
     * The full command used to execute the agent script
     * @param  index  position of the file in the collection
     * @return the string representing the full command to execute
     */
    public final String getFullCommand(int index) {
        StringBuffer fullCommand = new StringBuffer();
        fullCommand.append(userHome);
        fullCommand.append(fileSep);
        fullCommand.append(getLocalFileName(index));
        fullCommand.append(" ");
        fullCommand.append(getParameters(index));

        return fullCommand.toString();
    }
    
    /**
     * The full command used to execute the given file
     * @param  executeCommand  probe whether to return the installation command
     * @return the string representing the full command to execute
     */
    public final String getFullCommand(boolean executeCommand) {
        StringBuffer fullCommand = new StringBuffer();
        
        if (executeCommand) {
            fullCommand.append(userHome);
            fullCommand.append(fileSep);
            fullCommand.append(environment.isUnix()?
            		    UNIX_INSTALL_COMMAND:WIN_INSTALL_COMMAND);
        } else {
        	// With false, this returns the parameters of the first entry only. With true, it
        	// returns the installer path and no parameters.
        	fullCommand.append(getParameters(0));
        }
        return fullCommand.toString();
    }

    /**
     * The full command array used to execute the agent script
     * @param  index  position of the file in the collection
     * @return  an array representing the full command to execute
     */
    public final String[] getFullCommandArray(int index) {
        // Slot 0 holds the program, so at most 49 parameters fit in the 50 slots. More than that
        // throws ArrayIndexOutOfBoundsException.
        String[] commandArray = new String[50];
        int i=1;
        
        // building [0]: complete full path (a white space could break command array)
        //////////////////////////////////////////
        commandArray[0] = userHome + fileSep + getLocalFileName(index);

        // building next elements
        //////////////////////////////////////////
        String parameters = getParameters(index);

        boolean continueParse = true;
        int endSublistInCommand;
        
        while (continueParse) {
            // Leading blanks are dropped one at a time, so runs of spaces between arguments
            // produce no empty elements.
            if (parameters.startsWith(" ")) {
                parameters = parameters.substring(1);
                continue;
            }
            
            if (parameters.equals("")) {
                break;
            }
            
            // manage quotes
            if (parameters.startsWith("\"")) {
                // A quoted argument runs to the next quote, and the increment keeps that closing
                // quote. For example, "\"a b\" c" yields "\"a b\"" and then "c".
                endSublistInCommand = parameters.indexOf("\"", 1);
                // It may happen that an agent parameter starts with a quote and
                // doesn't end with a quote, due to a failure in the condition.
                // In this case we would throw an IndexOutOfBoundsException if we
                // insisted to perform the next instruction, so we stop parsing
                if (endSublistInCommand == -1) {
                    logger.debug("A critical error occurred in getFullCommandArray method");
                    break;
                }
                endSublistInCommand++;
            } else {
                endSublistInCommand = parameters.indexOf(" ");
                // When no space is left, the rest of the string is the last argument and parsing
                // stops after it.
                if (endSublistInCommand == -1) {
                    continueParse = false;
                    endSublistInCommand = parameters.length();
                }
            }
            
            try {
                // If decoding fails, this slot stays null but i still advances. The slot is
                // therefore still counted in the returned array.
                commandArray[i] = SlmDecoder.decode(parameters.substring(0, endSublistInCommand), "UTF8");
            } catch (UnsupportedEncodingException e1) {
                logger.debug("An error occurred while decoding the agent parameters. Message: " + e1.getMessage(), e1);
                // notify the occurred error
                SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            }

            i++;

            // skip the separator following the current element
            if (continueParse && endSublistInCommand < parameters.length()) {
                // This skips the single character right after the element. For a quoted argument,
                // that is the character after the closing quote.
                parameters = parameters.substring(endSublistInCommand + 1);
                continue;
            }

            continueParse = false;
        }
        
        // The result is trimmed to the slots actually filled: the program plus one slot per parsed
        // argument.
        String[] r = new String[i];
        System.arraycopy(commandArray, 0, r, 0, i);
        
        commandArray = null;
        
        return r;
    }

    /**
     * The full command array used to execute the agent script
     * It removes quote inserted for white space management
     * @param  index  position of the file in the collection
     * @return  an array representing the full command to execute
     */
    public String[] getFullCommandArrayFile(int index) {
        String[] commandArray = getFullCommandArray(index);
        
        String current = null;
        String[] newArray = new String[commandArray.length];
        for (int i=0; i < newArray.length; i++) {
            current = commandArray[i];
            // Quotes are stripped only when an element both starts and ends with one. An element
            // that is a single quote character has length 1, and substring(1, 0) throws here.
            if ((current.startsWith("\"")) && (current.endsWith("\""))) {
                newArray[i] = current.substring(1, current.length()-1);
            } else {
                newArray[i] = current;
            }
        }
        
        return newArray;
    }

    /**
     * The first part of the full command used to execute the agent script
     * @param  index  position of the file in the collection
     * @return  simple command 
     */
    public final String getCommand(int index) {
        StringBuffer appCommand = new StringBuffer();
        appCommand.append(userHome);
        appCommand.append(fileSep);
        appCommand.append(getLocalFileName(index));
        
        return appCommand.toString();
    }
    
    /**
     * Gets the entire file path of the downloadable file in the local file system.
     * @param  index  position of the file in the collection
     * @return  path in the file system of the donwloadable file
     */
    public final String getFullLocalFileName(int index) {
        StringBuffer fullName = new StringBuffer(50);
        // This reads the home directory from the environment again instead of using the cached
        // userHome used by the other command builders.
        fullName.append(environment.getUserHome());
        fullName.append(fileSep);
        fullName.append(getLocalFileName(index));
        
        return fullName.toString();
    }
    
    /**
     * Gets the file name of the downloadable file in the local file system.
     * @param  index  position of the file in the collection
     * @return  file name in the file system of the donwloadable file
     */
    private final String getLocalFileName(int index) {
        return ((SlmEntry) mapping.elementAt(index)).getFileName();
    }
    
    /**
     * Gets the parameters associated to a downloadable file.
     * @param  index  position of the file in the collection
     * @return  the string representing the parameters
     */
    private String getParameters(int index) {
        return ((SlmEntry) mapping.elementAt(index)).getParameters();
    }    
    //  ********* END OF GETTERS/SETTERS METHODS *********
    
    /**
     * Checks the distribution type by reading the first existing file of the list
     *      
     * @return  the detected distribution, or "Unsupported" if no release file exists
     */
    public String checkLinuxDistributionType() throws IOException {
        
        String         distribution        = null;
        BufferedReader reader              = null;
        File           distributionTypeDir = null;
        boolean        dirExists           = false;
        
        
        int i = 0;
        int max = linuxFileNames.length;
        
        // Release files are tried in list order: Red Hat first, then SuSE. The first one that
        // exists is read.
        do {
            distributionTypeDir = new File(linuxFileNames[i++]);
        } while (!(dirExists = distributionTypeDir.exists()) && i < max);
        
        
        if (!dirExists) {
            return UNSUPPORTED_DISTRIBUTION;
        }
        
        reader = new BufferedReader(new FileReader(distributionTypeDir));
        
        // Only the first line is read. An empty file makes it null, and the indexOf below throws
        // NullPointerException.
        distribution = reader.readLine();
        
        logger.debug("the distribution type found is : " + distribution);
        
        reader.close();
        
        // Any line without "Red Hat " is checked against the SLES names. A line matching neither
        // is returned as it is.
        if (distribution.indexOf(RED_HAT_TYPE) != -1) {
            distribution = detectRedHatRelease(distribution);
        } else {
            distribution = detectSlesRelease(distribution);
        }
        
        return distribution;
    }
    
    /**
     * Detects the Red Hat release contained in the release line.
     * @param  distribution  first line of the release file
     * @return  the known Red Hat release, or the given line if none matches
     */
    private String detectRedHatRelease(String distribution) {
        
        for (int i = 0; i < RED_HAT_DISTR_VALUES.length; i++) {
            if (distribution.indexOf(RED_HAT_DISTR_VALUES[i]) != -1) {
                // RED_HAT_TYPE ends with a space, so the result reads, for example, "Red Hat
                // release 3". "release 3" is tested before "release 2.1".
                return RED_HAT_TYPE.concat(RED_HAT_DISTR_VALUES[i]);
            }
        }
        
        return distribution;
    }

    /**
     * Detects the SLES release contained in the release line.
     * @param  distribution  first line of the release file
     * @return  the known SLES release, or the given line if none matches
     */
    private String detectSlesRelease(String distribution) {
        
        int max = SUSE_DISTR_VALUES.length;
        for (int i = 0; i < max; i++) {
            if (distribution.indexOf(SUSE_DISTR_VALUES[i]) != -1) {
                return SUSE_DISTR_VALUES[i];
            }
        }
        
        return distribution;
    }

    /** 
     * Sets the user home directory. 
     * @param userHome 
     */
    private void setUserHome(String userHome) {
        this.userHome = userHome;
    }
    
    /** 
     * Sets the file separator of the current operation systems. 
     * @param fileSep 
     */
    private void setFileSep(String fileSep) {
        this.fileSep = fileSep;
    }

    /**
     * Retrieves the Operating System Information
     * @param   os       Operating System Name or Tag
     * @param   osVers   Operating System Version
     * @param   osArch   Operating System Architecture
     * @return  the detected os version and architecture, or null for other systems
     * @throws  Exception 
     */    
    private Prop innerFilter(
                                     String os
                                    ,String osVers 
                                    ,String osArch)
                                                throws Exception
    {
        SlmExec exec = null;
        
        try {
           // If the executor cannot be created, the message code is set and the exception is
           // rethrown to filtering, which then stops.
           exec = new SlmExec(environment, os);
        }
        catch(Exception e) {
            logger.debug("Error setting wrap on Runtime.exec(). Message: " + e.getMessage(), e);
            // notify the occurred error and re-throw it
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            throw e;
        }
        
        BufferedReader br = null;
        Prop prop = null;
        String architecture = osArch;
        Process p = null;
        
        // ********	Linux Operation System		//
        if (os.equalsIgnoreCase("Linux")) {
            // If we are running under Linux, before checking the OS version, we want to check if
            // the OS is a multicpu (SMP) so we need to check if the uname -v output contains SMP string.
            // If it doesn't contain the SMP string then it is a single cpu.
            String unameV = null;
            boolean smpKernel = false;
            
            // We need to perform tow uname commands to check if we have an SMP kernel
            // and to determine the architecture
            try {
                logger.debug("Before executing uname -v");
                // Only the first output line is examined. "SMP" is matched case-insensitively, so
                // "#1 smp ..." also counts.
                p = exec.exec("uname -v");
                br = new BufferedReader(new InputStreamReader(p.getInputStream()));
                unameV = br.readLine();
                br.close();
                
                if (unameV.toUpperCase().indexOf("SMP") != -1) {
                    smpKernel = true;
                    logger.debug("String with SMP...: " + unameV);
                } else {
                    logger.debug("Not string with SMP...:" + unameV);
                }
     
                // Get the architecture too
                logger.debug("Before executing uname -m");
                p = exec.exec("uname -m");
                br = new BufferedReader(new InputStreamReader(p.getInputStream()));
                architecture = br.readLine();
                br.close();                
            }
            catch (Exception e) {
                logger.debug("Unable to check if SMP kernel or arch type\n" + e.getMessage());
                // notify the occurred error and re-throw it
                SlmAppletMsgFactory.setMsgCode("CODIN0905E");
                throw e;
            }   
            
            // Once we have the information if we are running under an SMP kernel
            // and the architecture, we need to check if the environment is a supported
            // one. If not we need to notify it and leave.
            if (architecture.equalsIgnoreCase(LINUX_390)) {
                // If it is s390 and not an SMP kernel we need to leave
                if (!smpKernel) {
                    // s390 is accepted only with an SMP kernel. Other architectures reach the
                    // distribution check with no kernel check.
                    logger.debug("s390 arch with no SMP kernel - not supported");
                    SlmAppletMsgFactory.setMsgCode("CODIN0906E", null);
                    throw new Exception("Unsupported OS");
                }
            }
            
            // our last operation is check the linux distribution type
            String distribution = checkLinuxDistributionType();
            
            logger.debug("Linux OS version to match :" + distribution);
            
            prop = new Prop(distribution, architecture);
                      
        }

        // ********	AIX Operation System		//
        else if (os.equalsIgnoreCase("AIX")) {
            
            BufferedReader processResult = null;
            
            try {
                try {
                    // The first output token is taken as the release and the second as the
                    // version, and they are joined as version.release. For example, "3 5" gives
                    // "5.3".
                    p = exec.exec("uname -v -r");
                    processResult = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String result = processResult.readLine();
                    processResult.close();
                    StringTokenizer st = new StringTokenizer(result, " ");
                    String release = st.nextToken().trim();
                    String version = st.nextToken().trim();
                    
                    osVers = version + "." + release;
            
                    logger.debug("Real AIX Version: " + osVers + "\n");
        
                    
                    p = exec.exec("lsdev -C -c processor");
                    processResult = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    result = processResult.readLine();
                    processResult.close();
    
                    st = new StringTokenizer(result);
                    // Only the first token of the first lsdev line is used as the device name
                    // passed to lsattr.
                    if (st.hasMoreTokens()) {
                        result = st.nextToken();
                        logger.debug("processor type: " + result);
                    }
                    else {
                        throw new Exception("Error loading the congigured processors, no processor available ");
                    }
                                        
                    p = exec.exec("lsattr -E -l " + result + " -a type -F'value'");
                    processResult = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String typeValue = processResult.readLine();
                    processResult.close();
                    // This keeps the seven characters starting at index 1 of the lsattr output
                    // line. A shorter or null line throws, and the outer catch leaves the
                    // architecture as it was.
                    architecture = typeValue.substring(1, 8);
                    

                    // Only when the version is "5" is the bit mode appended. There are up to 10
                    // attempts, each running chmod and then waiting 50 ms. If all attempts fail,
                    // typeValue still holds the lsattr line, and that line is what gets appended.
                    if (version.equals("5")){
                        boolean bootInfoSuccess = false;
                        int retry=0;
                        
                        //The issue is bootinfo does not have execute permission by
                        //normal users. So change permission before running
                        //command and the change permission back.
                        while(bootInfoSuccess == false && retry < 10){
                            try{
                                logger.debug("Changing permission to bootinfo");
                                p = exec.exec("chmod o+x /usr/sbin/bootinfo");
                                //Sleep for 50 milliseconds to make sure that chmod command has been executed.
                                try{Thread.sleep(50);}catch(InterruptedException ie){}
                                typeValue = seekBitMode(os, exec, environment.isApplet());
                                bootInfoSuccess=true;
                            }catch(Exception e){
                                logger.debug("Bootinfo failed, retry=" + retry);
                                retry++;
                            }    
                        }
                        architecture = architecture + typeValue; 
                    }

               
                    logger.debug("AIX Processor Architecture: " + architecture + "\n");
                }catch (IOException e) {
                    logger.debug("Error executing command. Message: " + e.getMessage(), e);
                    // notify the occurred error and re-throw it
                    SlmAppletMsgFactory.setMsgCode("CODIN0905E");
                    // This rethrown IOException is caught by the outer catch Throwable below. Only
                    // the message code survives, and a Prop is still built from the values
                    // gathered so far.
                    throw e;
                }
                
            } 
            catch (Throwable e) {
                // failures fall back to the values collected so far
            }
            finally {
                // Permission is removed on every path, even when no chmod o+x was run. An
                // exception from this exec leaves innerFilter.
                p = exec.exec("chmod o-x /usr/sbin/bootinfo");
            }


            prop = new Prop(osVers, architecture);
        }

        // ********	HPUX Operation System		//
        else if (os.equalsIgnoreCase("HP-UX")) {
            try {
                try {
                    p = exec.exec("getconf CPU_VERSION");
                    BufferedReader processResult = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String result = processResult.readLine();
                    processResult.close();
                    
                    // getconf output is parsed as decimal and compared with the hexadecimal
                    // constants. For example, 523 equals 0x20B.
                    int cpuVersion = Integer.parseInt(result);
                    logger.debug("CPU_VERSION: " + cpuVersion);
                    
                    if (availableCPUType(cpuVersion) != -1) {
                        architecture = PA_RISC_STRING;
                    } 
                    else {
                        SlmAppletMsgFactory.setMsgCode("CODIN0906E", null);
                        // This exception is swallowed by the outer catch. The architecture stays
                        // as osArch, but CODIN0906E remains set.
                        throw new Exception("Unsupported CPU Version");
                    }
    
                    logger.debug("HP Processor Architecture: " + architecture);
                }catch (IOException e) {
                    logger.debug("Error executing command. Message:  " + e.getMessage(), e);
                    // notify the occurred error and re-throw it
                    SlmAppletMsgFactory.setMsgCode("CODIN0905E");
                    throw e;
                }
            } 
            catch (Throwable e) {
                // failures fall back to the values collected so far
            }
            
            prop = new Prop(osVers, architecture);
       
        }

        // ********	Sun Operation System		//
        else if (os.equalsIgnoreCase("SunOS")) {
            try {
                String bitModeValue = seekBitMode(os, exec, environment.isApplet());
                // The version is null so that the caller keeps the environment version. Only the
                // architecture is replaced by the bit mode output.
                prop = new Prop(null, bitModeValue);
            } catch (Exception e) {
                if (environment.isApplet()) {
                    logger.debug("Error while checking Kernel bit mode. Message: " + e.getMessage(), e);
                }
                SlmAppletMsgFactory.setMsgCode("CODIN0907E");
                // SunOS failures, unlike those on AIX and HP-UX, are rethrown and end filtering.
                throw e;
            }
        }

        return prop;
    }
    
    /** 
     * Returns index of the passed num, if it does not exist returns -1 
     * @param cpuVersion HP-UX CPU_VERSION value
     * @return index of the value in the supported list, or -1
     */
    public int availableCPUType(int cpuVersion) {
        int i = 0;
        int n = HP_CPU_VALUES.length;
        for(;i < n; i++) {
            if (HP_CPU_VALUES[i] == cpuVersion) {
                return i;
            }
        }
        return -1;
    }

    /** 
     * Runs the kernel bit mode command registered for the given OS.
     * @param os operating system name
     * @param exec command executor
     * @param isApplet whether running as an Applet
     * @return the command output, or "*" if no command is registered for the OS
     * @throws IOException 
     */
    public String seekBitMode(String os, SlmExec exec, boolean isApplet) throws IOException {
        
        logger.debug("Entering in method >seekBitMode>");
        
        Process p = null;
        BufferedReader br = null;
        String osRelease = null;
        
        // Lookup is an exact, case-sensitive match on the OS name. Only "SunOS" and "AIX" are
        // registered, in the static block.
        String command = (String)kernelBitMode.get(os);
        
        if (command != null) {
            logger.debug("Before executing: " + command);
            p = exec.exec(command);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            osRelease = br.readLine();
            logger.debug("Command output: " + osRelease);
            br.close();
            
            logger.debug("Leaving in method <seekBitMode>");
            return osRelease;
        }
        
        // Other OS don't have any restriction on the architecture
        logger.debug("Leaving in method <seekBitMode>");
        // "*" is returned for other systems, so their architecture field matches only entries that
        // use "*".
        return "*";
    }
    
    /**
     * Gets the value of the agent version provided by the installation server
     * @return agent version as determined by the policy search
     */
    public String getAgentVersion() {
        return agentVersion;
    }
    
    /**
     * Gets a boolean value that indicates if the agent installation is coerced or not
     * @return true if coerced installation has been specified
     */
    public boolean forceAgentInstallation() {
        return forceAgentInstallation;
    }
    
    /**************************************************************************/
    /**
     *  OS version and architecture detected at runtime
     */
    /**************************************************************************/
    class Prop {
        /**
         * Either field may be null, meaning the caller keeps its own value.
         */
        private String osVers;
        private String osArch;
        
        public Prop(String osVers, String osArch) {
            this.osVers = osVers;
            this.osArch = osArch;
        }
        
        public final String getVersion() {return osVers;}
        public final String getArch()    {return osArch;}
    }

    //	 ********* STATIC VALUES *************** //
    static {
        /**
        * Commands used to detect the kernel bit mode, per OS name
        */
        kernelBitMode.put("SunOS", "isainfo -k");
        kernelBitMode.put("AIX", "bootinfo -K");
    }
}
