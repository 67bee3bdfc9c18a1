package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * 
 * Contains platform specific information correlating the ITLM Agent's runtime platform with the distribution image.
 * 
 *
 */
public class SupportedPlatformInfo {
	
	/** The platform name and the agent's, GSKit's and scanner's directories */
	protected String name, exeDir, gskitDir, scannerDir;
	
	/** Contains the relative executable file name used as a prerequisite condition for the installation */
	protected String prerequisiteScriptName = null;
	
	public static final String RHEL21        = "rhel2.1";
	public static final String RHEL3         = "rhel3";
	public static final String SLES8         = "sles8";
	public static final String SLES9         = "sles9";
	public static final String OS_AIX51      = "aix5.1";	
	public static final String OS_AIX52      = "aix5.2";
	public static final String OS_AIX53      = "aix5.3";
	public static final String OS_AIX		 = "aix";
	public static final String OS_LINUX      = "linux";
	public static final String OS_LINUX21    = "linux_rel2.1";
	public static final String OS_LINUX_SLES8   = "linux_sles8";
	public static final String OS_LINUXPPC       = "linux_ppc";
	public static final String OS_LINUXPPC_SLES8 = "linux_ppc_sles8";
	public static final String OS_HPUX       = "hpux";
	public static final String OS_LINUX390        = "linux_s390";
	public static final String OS_LINUX390_SLES8     = "linux_s390_sles8";
	public static final String OS_SUN32      = "sun32";
	public static final String OS_SUN64      = "sun64";

	// each supported platform is paired with the label at the same index
	// AIX
	public static final String[] aixSupportedPlatforms = { OS_AIX51, OS_AIX52, OS_AIX53};
	/**
	 * Entries pair by index. Here aix5.3 maps to the label "aix", not to its own name.
	 */
	public static final String[] aixSupportedLabels    = { OS_AIX51, OS_AIX52, OS_AIX };
	// Linux/Intel
	public static final String[] linuxIntelSupportedPlatforms = { RHEL21, RHEL3, SLES8, SLES9};
	/**
	 * Both rhel3 and sles9 map to "linux". The two arrays must keep the same length and order.
	 */
	public static final String[] linuxIntelSupportedLabels    = { OS_LINUX21, OS_LINUX, OS_LINUX_SLES8, OS_LINUX};
	// Linux/PPC
	public static final String[] linuxPPCSupportedPlatforms = { RHEL3, "sles8", SLES9};
	public static final String[] linuxPPCSupportedLabels    = { OS_LINUXPPC, OS_LINUXPPC_SLES8, OS_LINUXPPC };
	// Linux/390
	public static final String[] linux390SupportedPlatforms = { RHEL3, "sles8", SLES9};
	public static final String[] linux390SupportedLabels    = { OS_LINUX390, OS_LINUX390_SLES8, OS_LINUX390};
	
	/** public constructor */
	public SupportedPlatformInfo(String name, String exeDir, String gskitDir, String scannerDir) {
		this.name = name;
		this.exeDir = exeDir;
		this.gskitDir = gskitDir;
		this.scannerDir = scannerDir;
	}
	
	/**
	 * A null prerequisite name, the default of the four-argument constructor, means no
	 * prerequisite script.
	 */
	public SupportedPlatformInfo(String name, String exeDir, String gskitDir, String scannerDir, String prereqScriptName) {
		this(name, exeDir, gskitDir, scannerDir);
		this.prerequisiteScriptName = prereqScriptName;
	}
	

	/** external interface - get exe directory */
	public String getExeDir() {
		return exeDir;
	}

	/** external interface - get gskit directory */
	public String getGskitDir() {
		return gskitDir;
	}
	
	/** Scanner directory getter */
	public String getScannerDir() {
		return scannerDir;
	}

	/** external interface - get name */
	public String getName() {
		return name;
	}

	/** external interface - get Prerequisite Script File Name */
	public String getPrerequisiteScriptName() {
		return prerequisiteScriptName;
	}

	/** external interface - set Prerequisite Script File Name */
	public void setPrerequisiteScriptName(String name1) {
		prerequisiteScriptName = name1;
	}

}
