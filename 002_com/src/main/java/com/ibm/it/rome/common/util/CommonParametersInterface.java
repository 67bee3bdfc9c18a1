package com.ibm.it.rome.common.util;

/** Defines common parameter names and values */
public interface CommonParametersInterface {

    public static final String OS_WIN = "win32";

    public static final String OS_SUN = "sun";

    public static final String OS_SUN_32 = "sun32";

    public static final String OS_SUN_64 = "sun64";

    public static final String OS_SUN_X86 = "sun_x86";

    public static final String OS_AIX = "aix";

    public static final String OS_LINUX = "linux";

    public static final String OS_HP = "hpux";

    public static final String OS_LINUX_PPC = "linuxppc";

    public static final String OS_LINUX_390 = "linux390";

    public static final String OS_LINUX_21 = "linux21";

    /**
     * This has the same value as OS_SUN_X86, so comparing strings cannot tell the two apart.
     */
    public static final String OS_SUN_OPTERON = "sun_x86";

    public static final String DIVISION = "divisionName";

    public static final String SERVER = "runtimeAddress";

    public static final String SSLPORT = "secure_port";

    public static final String PORT = "port";

    public static final String CUSTOMER = "organization";

    public static final String SECLEVEL = "security_level";

    public static final String NODE_CAPACITY = "systemActiveProcessors";

    /**
     * This parameter contains the number of shared processors used in the
     * server
     */

    public static final String SHARED_POOL_CAPACITY = "sharedPoolCapacity";

    /**
     * This parameter contains the type of processor: LPAR Dedicated node,
     * Shared node
     */

    public static final String PROCESSOR_TYPE = "processorType";

    public static final String CERTDIR = "certificatedir";

    public static final String CERTFILE = "certificate";

    public static final String OS_NAME = "osname";

    public static final String OS_ARCH = "osarch";

    public static final String OS_VERSION = "osversion";

    public static final String FORCE_OPTION = "force";

    public static final String USE_PROXY = "useProxy";

    public static final String PROXY_NAME = "proxyName";

    public static final String PROXY_PORT = "proxyPort";

    /* Server Capabilities parameter names */

    public static final String MAX_CACHE_SIZE = "max_cache_size";

    public static final String AGT_INSALL_PATH = "agt_install_path";

    public static final String AGT_TEMP_PATH = "agt_tmp_path";

    public static final String CIT_DESTINATION_DIRECTORY = "CIT_DestinationDirectory";

    /** Checkpath where is located the .checkpath */

    public static final String CHECK_PATH = "check_path";

    // //////////////////////////////////
    // NLS Parameters
    // //////////////////////////////////

    /**
     * The country reference for the current locale
     */
    public static final String LOCALE_COUNTRY = "locale_country";
    /**
     * The language reference for the current locale
     */
    public static final String LOCALE_LANGUAGE = "locale_language";

    // ///////////////////////////////////////////////////////////
    // SUPPORTED PLATFORM ARRAYS. THEY DEFINES PLATFORMS TYPES
    // AND PREREQUISITE CHECK SCRIPTS
    // ///////////////////////////////////////////////////////////

    public static final String[] SUPPORTED_PLATFORMS = { OS_AIX, OS_HP, OS_LINUX, OS_LINUX_390, OS_LINUX_PPC, OS_SUN_32, OS_SUN_64, OS_SUN_X86, OS_WIN };

    /**
     * This array lines up by index with SUPPORTED_PLATFORMS and NLS_ENCODING_SCRPTS, and all three
     * must keep the same length and order. For example, index 8 pairs win32 with WinDeploy.exe and
     * encoder.exe.
     */
    public static final String[] SUPPORTED_PREREQ_SCRPTS = { "aix.sh", "hp.sh", "linuxintel.sh", "linux390.sh", "linuxppc.sh", "sun.sh",
							    "sun.sh", "sun.sh", "WinDeploy.exe" };

    public static final String[] NLS_ENCODING_SCRPTS = { "encoder", "encoder", "encoder", "encoder", "encoder", "encoder", "encoder", 
							 "encoder", "encoder.exe" };


    public static final String URI_PATHS = "downloadUris";

    public static final String URI_VERSIONS = "downloadUriVersions";

    public static final String PARAMETERS = "parameters";

    public static final String INSTALL_URIS = "installUris";

    public static final String INSTALL_ACTIONS = "action";

    public static final String INSTALL_VERSIONS = "installVersions";

    public static final String UNDO_SEQUENCE = "undoSequence";

    /**
     * <pre>
     *    
     *     
     *      &lt;uri-description&gt; 
     *         &lt;uri&gt;uri to be executed&lt;/uri&gt; 
     *         &lt;uri-signed&gt;true to indicate a signed URI&lt;/uri-signed&gt; 
     *         &lt;uri-description/&gt; 
     *      
     *     
     *     
     * </pre>
     */
    public static final String URI_SIGNED = "uri-signed";

    /**
     * <pre>
     *    
     *     
     *     
     *          &lt;installUris&gt;
     *            &lt;operating-system versionIdentifier=&quot;1558&quot;&gt;aix&lt;/operating-system&gt;
     *            &lt;cm-names&gt;aix.adapter&lt;/cm-names&gt;
     *            &lt;uri is-executable=&quot;true&quot; is-transactional=&quot;true&quot; is-undoable=&quot;false&quot;&gt;ext/agt/aix/install_aix_adapter_from_patch.tlm&lt;/uri&gt;
     *            &lt;installVersions&gt;installedVersions&lt;/installVersions&gt;
     *            &lt;undoSequence&gt;1&lt;/undoSequence&gt;
     *          &lt;/installUris&gt;     
     *       
     *    
     * </pre>
     */
    public static final String OPERATING_SYSTEM = "operating-system";

    /**
     * <pre>
     *      &lt;installUris&gt;
     *           &lt;operating-system versionIdentifier=&quot;1558&quot;&gt;aix&lt;/operating-system&gt;
     *           &lt;cm-names&gt;aix.adapter&lt;/cm-names&gt;
     *           &lt;uri is-executable=&quot;true&quot; is-transactional=&quot;true&quot; is-undoable=&quot;false&quot;&gt;ext/agt/aix/install_aix_adapter_from_patch.tlm&lt;/uri&gt;
     *           &lt;installVersions&gt;installedVersions&lt;/installVersions&gt;
     *           &lt;undoSequence&gt;1&lt;/undoSequence&gt;
     *        &lt;/installUris&gt;    
     *     
     *    
     * </pre>
     */
    public static final String CM_NAME = "cm-names";

    /**
     * <pre>
     *     
     *       
     *      
     *        &lt;installUris&gt;
     *                &lt;operating-system versionIdentifier=&quot;1558&quot;&gt;aix&lt;/operating-system&gt;
     *                &lt;cm-names&gt;aix.adapter&lt;/cm-names&gt;
     *                &lt;uri is-executable=&quot;true&quot; is-transactional=&quot;true&quot; is-undoable=&quot;false&quot;&gt;ext/agt/aix/install_aix_adapter_from_patch.tlm&lt;/uri&gt;
     *                &lt;installVersions&gt;installedVersions&lt;/installVersions&gt;
     *                &lt;undoSequence&gt;1&lt;/undoSequence&gt;
     *        &lt;/installUris&gt;      
     *     
     *    
     * </pre>
     */
    public static final String IS_URI_EXEC = "is-executable";

    /**
     * <pre>
     *     
     *       
     *      
     *            &lt;installUris&gt;
     *                    &lt;operating-system versionIdentifier=&quot;1558&quot;&gt;aix&lt;/operating-system&gt;
     *                    &lt;cm-names&gt;aix.adapter&lt;/cm-names&gt;
     *                    &lt;uri is-executable=&quot;true&quot; is-transactional=&quot;true&quot; is-undoable=&quot;false&quot;&gt;ext/agt/aix/install_aix_adapter_from_patch.tlm&lt;/uri&gt;
     *                    &lt;installVersions&gt;installedVersions&lt;/installVersions&gt;
     *                    &lt;undoSequence&gt;1&lt;/undoSequence&gt;
     *            &lt;/installUris&gt;      
     *     
     *    
     * </pre>
     */
    public static final String IS_URI_TRANSACTIONAL = "is-transactional";

    /**
     * <pre>
     *     
     *      
     *           &lt;installUris&gt;
     *                   &lt;operating-system versionIdentifier=&quot;1558&quot;&gt;aix&lt;/operating-system&gt;
     *                   &lt;cm-names&gt;aix.adapter&lt;/cm-names&gt;
     *                   &lt;uri is-executable=&quot;true&quot; is-transactional=&quot;true&quot; is-undoable=&quot;false&quot;&gt;ext/agt/aix/install_aix_adapter_from_patch.tlm&lt;/uri&gt;
     *                   &lt;installVersions&gt;installedVersions&lt;/installVersions&gt;
     *                   &lt;undoSequence&gt;1&lt;/undoSequence&gt;
     *           &lt;/installUris&gt;        
     *     
     *    
     * </pre>
     */
    public static final String IS_URI_UNDOABLE = "is-undoable";
    
    public static final String CM_NAME_INSTALL = "cm-names-install";

    public static final String CM_NAME_COREQUISITES = "corequisites";

    public static final String NO_VERSION = "NO_VERSION";

    public static final String FAILURE_CODES = "failure-codes";

    public static final String ADDITIONAL_COMMANDS = "additional-exec-command";

    /**
     * The following represent the variable used to create the agent installer
     * package directory
     */

    /**
     * This parameter contain the value of the user packages directory
     */

    public final static String AGT_PKG_DIR = "agt_pkg_dir";

    /**
     * This parameter contain the value where all the temporary data shall be
     * copied
     */
    public final static String AGT_TEMP_DIR = "agt_temp_dir";

    public final static String BASE_DIR = "base_dir";

    public final static String APPLET_URI_PATH = "uri_path";

    /**
     * This parameter defines the path of the CLI to be invoked This path is
     * passed as PARAMETERS = at applet invocation is, Optionally, specified in
     * the TOPO catalog
     */
    public final static String CLI_PATH_PARAMETER = "CLI_PATH";

    /**
     * This parameter define the installation mode This string is used to
     * allocate the INSTALL_PACKAGE array and is used within .catalog files
     * 
     */
    public final static String INSTALLATION_MODE = "installMode";

    /**
     * This define the ordinal position of this type of intallation steps within
     * the XML file
     * 
     * 
     * <pre>
     *     
     *       
     *       
     *            &lt;installUris&gt;
     *                    &lt;operating-system versionIdentifier=&quot;1558&quot;&gt;aix&lt;/operating-system&gt;
     *                    &lt;cm-names&gt;aix.adapter&lt;/cm-names&gt;
     *                  &lt;uri is-executable=&quot;true&quot; is-transactional=&quot;true&quot; is-undoable=&quot;false&quot;&gt;ext/agt/aix/install_aix_adapter_from_patch.tlm&lt;/uri&gt;
     *                      &lt;installVersions&gt;installedVersions&lt;/installVersions&gt;
     *                     &lt;undoSequence&gt;1&lt;/undoSequence&gt;
     *            &lt;/installUris&gt;      
     *     
     *    
     * </pre>
     */
    public final static String AGENT_UPDATE = "update";

    /**
     * Despite its name, this holds "update21", not "upgrade".
     */
    public final static String AGENT_UPGRADE = "update21";

    /**
     * This define the label of the tag in the property file which identify the
     * uris to be exclude from the topology. The value of this tag is a list of
     * values which are, in TivoliCenter, the CM name. The list is specified by
     * using a comma separated set of values. For Example : excludeUri =aix.adapter,familyHub
     * 
     */

    public final static String EXCLUDE_URI = "excludeUri";

    /**
     * This field is declared in an interface, so it is implicitly public static final. The array
     * itself is still mutable, and its order differs from SUPPORTED_PLATFORMS.
     */
    public String[] installAgentFileDirs = new String[] { OS_WIN, OS_SUN_32, OS_SUN_64, OS_HP, OS_AIX, OS_LINUX, OS_LINUX_21,
							  OS_LINUX_PPC, OS_LINUX_390 };

    public final static String SUPPORTED_OS_PLUGINS = "supported.Os_Platforms";

    public final static String SUN_32_ARCH = "sparc";

    public final static String SUN_64_ARCH = "sparcv9";

    public final static String PPC_ARCH = "ppc";
    
    public final static String S390_ARCH = "s390";
    
    public final static String PREREQUISITE_NAME = "prerequisite_detect";
    
    public final static String FIPS_SETTINGS = "applet_fips";
    
    public final static String FIPS_15_SETTINGS = "applet_15_fips";
    
    
    public final static String RED_HAT_RELEASE_21 = "Red Hat release 2.1";
    
    /**
     * This tag indicate whether or not install certificate on agent HUB.
     */
    public static final String INSTALL_CERTIFICATE_FLAG = "installCertificate";
    
    public static final String INSTALL_AGENT_FLAG = "installAgent";
    /**
     * Set to TRUE if you want to create a private Certificate for the agent.
     */
    public static final String PRIVATE_CERTIFICATE = "privateCertificate";
    
    public static final String ITCM_XSL_RESULT_FILE_NAME = "_agent_config.txt";
}
