/*
 * Gathers shared string constants: platform identifiers, keys for installer settings such as
 * server, ports, security, proxy, paths and locale, keys for download and install descriptors, and
 * architecture strings. It holds no code beyond constant definitions. As interface fields, all of
 * them are implicitly public, static and final, so a class can read them qualified or implement
 * the interface to use them unqualified. Several arrays are written to be read together by
 * position.
 */
package com.ibm.it.rome.itam.utils.system;

/**
* File name: CommonParametersInterface<br>
* Class description: The constant definition for <code>Installer</code> properties' keys and values
*/
public interface CommonParametersInterface
{

	/** operative system windows */
	public static final String OS_WIN = "win32";
	public static final String OS_SUN = "sun";
	public static final String OS_SUN_32 = "sun32";
	public static final String OS_SUN_64 = "sun64";
	public static final String OS_SUN_X86 = "sun_x86";
	/**
	 * Holds the same string as OS_SUN_X86, so comparing a value against either constant gives the
	 * same result.
	 */
	public static final String OS_SUN_OPTERON = "sun_x86";
	public static final String OS_AIX = "aix";
	public static final String OS_LINUX = "linux";
	public static final String OS_HP = "hpux";
	public static final String OS_HP_IA64 = "hpux_ia64";
	public static final String OS_LINUX_PPC = "linuxppc";
	public static final String OS_LINUX_390 = "linux390";
	public final static String OS_LINUX_21 = "linux21";

	/**
	 * Each string below is the key text under which a setting is stored, not the setting's value.
	 */
	public static final String DIVISION = "scanGroup";
	public static final String SERVER = "serverAddress";
	public static final String SSLPORT = "secure_port";
	public static final String PORT = "port";
	public static final String CUSTOMER = "organization";
	public static final String SECLEVEL = "security_level";
	public static final String NODE_CAPACITY = "systemActiveProcessors";
	public static final String SHARED_POOL_CAPACITY = "sharedPoolCapacity";
	public static final String PROCESSOR_TYPE = "processorType";
	public static final String CERTDIR = "certificatedir";
	public static final String CERTFILE = "certificate";
	public static final String OS_NAME = "osname";
	public static final String OS_ARCH = "osarch";
	public static final String OS_VERSION = "osversion";
	public static final String FORCE_OPTION = "force";
	public static final String USE_PROXY = "useProxy";
	public static final String PROXY_NAME = "proxyName";
	public final static String PROXY_PORT = "proxyPort";
	public static final String MAX_CACHE_SIZE = "max_cache_size";
	public static final String AGT_INSALL_PATH = "agt_install_path";
	public static final String AGT_TEMP_PATH = "agt_tmp_path";
	public static final String CLIENT_AUTH_SECURE_PORT = "client_auth_secure_port";
	public static final String CIT_DESTINATION_DIRECTORY = "CIT_DestinationDirectory";
	public static final String INSTALL_ON_DD = "dsd";
	
	/**
	 * Lines up by position with PROCESSORS_BRAND_NAMES: "z9" at index 0 pairs with "System z9,
	 * z990, S/390", and "z10" at index 1 pairs with "System z10".
	 */
	public static final String[] PROCESSORS_BRAND_CODES = {"z9", "z10"};
	
	public static final String[] PROCESSORS_BRAND_NAMES = {"System z9, z990, S/390", "System z10"};
	
	public static final String LOCALE_COUNTRY = "locale_country";
	public static final String LOCALE_LANGUAGE = "locale_language";
	
	/**
	 * The three arrays here all have ten entries in matching order, so index i names a platform,
	 * its prerequisite script and its encoder. For example, index 0 gives OS_AIX, "aix.sh" and
	 * "encoder", and index 9 gives OS_WIN, "WinDeploy.exe" and "encoder.exe". Indexes 6 to 8 (both
	 * SPARC sizes and x86) share "sun.sh". Reordering or adding an entry in one array means doing
	 * the same in the other two.
	 */
	public static final String[] SUPPORTED_PLATFORMS = { OS_AIX, OS_HP, OS_HP_IA64, OS_LINUX, OS_LINUX_390, OS_LINUX_PPC, OS_SUN_32, OS_SUN_64, OS_SUN_X86, OS_WIN};
	public static final String[] SUPPORTED_PREREQ_SCRPTS = {"aix.sh", "hp.sh", "hp_ia64.sh", "linuxintel.sh", "linux390.sh", "linuxppc.sh", "sun.sh", "sun.sh", "sun.sh", "WinDeploy.exe"};
	public static final String[] NLS_ENCODING_SCRPTS = {"encoder","encoder","encoder","encoder","encoder","encoder","encoder","encoder","encoder","encoder.exe"};
	
	/**
	 * Keys for the lists of download and install URIs and their versions, parameters, actions and
	 * undo sequence.
	 */
	public final static String URI_PATHS = "downloadUris";
	public final static String URI_VERSIONS = "downloadUriVersions";
	public final static String PARAMETERS = "parameters";
	public final static String INSTALL_URIS = "installUris";
	public final static String INSTALL_ACTIONS = "action";
	public final static String INSTALL_VERSIONS = "installVersions";
	public final static String UNDO_SEQUENCE = "undoSequence";
	
	/**
	 * Key names for the attributes attached to a single URI entry, such as whether it is signed,
	 * executable, transactional or undoable.
	 */
	public static final String URI_SIGNED = "uri-signed";
	public static final String OPERATING_SYSTEM = "operating-system";
	public static final String CM_NAME = "cm-names";
	public static final String IS_URI_EXEC = "is-executable";
	public static final String IS_URI_TRANSACTIONAL = "is-transactional";
	public static final String IS_URI_UNDOABLE = "is-undoable";
	public static final String CM_NAME_INSTALL = "cm-names-install";
	public static final String CM_NAME_COREQUISITES = "corequisites";
	public static final String NO_VERSION = "NO_VERSION";
	public static final String FAILURE_CODES = "failure-codes";
	public static final String ADDITIONAL_COMMANDS = "additional-exec-command";

	public static final String AGT_PKG_DIR = "agt_pkg_dir";
	public static final String AGT_TEMP_DIR = "agt_temp_dir";
	public static final String BASE_DIR = "base_dir";
	public static final String APPLET_URI_PATH = "uri_path";
	public static final String CLI_PATH_PARAMETER = "CLI_PATH";

	public final static String INSTALLATION_MODE = "installMode";
	public final static String AGENT_UPDATE = "update";
	public final static String AGENT_UPGRADE = "update21";
	public final static String EXCLUDE_URI = "excludeUri";
	/**
	 * Nine platform strings, a different set from SUPPORTED_PLATFORMS: it includes OS_LINUX_21,
	 * leaves out the HP ia64 and Sun x86 entries, and puts OS_WIN first.
	 */
	public final static String[] installAgentFileDirs = { OS_WIN, OS_SUN_32, OS_SUN_64, OS_HP, OS_AIX, OS_LINUX, OS_LINUX_21, OS_LINUX_PPC, OS_LINUX_390 };
	public final static String SUPPORTED_OS_PLUGINS = "supported.Os_Platforms";
	/**
	 * Architecture strings; the two SPARC values tell the 32-bit and 64-bit Sun platforms apart.
	 */
	public final static String SUN_32_ARCH = "sparc";
	public final static String SUN_64_ARCH = "sparcv9";
	public final static String PPC_ARCH = "ppc";
	public final static String S390_ARCH = "s390";
	public final static String HP_IA64_ARCH = "ia64";

	public final static String PREREQUISITE_NAME = "prerequisite_detect";
	public final static String FIPS_SETTINGS = "applet_fips";
	public final static String FIPS_15_SETTINGS = "applet_15_fips";
	
	/**
	 * Any comparison against this constant needs the exact text, including spaces and case.
	 */
	public final static String RED_HAT_RELEASE_21 = "Red Hat release 2.1";
	public final static String INSTALL_CERTIFICATE_FLAG = "installCertificate";
	public final static String INSTALL_AGENT_FLAG = "installAgent";
	public final static String PRIVATE_CERTIFICATE = "privateCertificate";
	
	public final static String ITCM_XSL_RESULT_FILE_NAME = "_agent_config.txt";
}
