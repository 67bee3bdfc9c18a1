/*
 * Answers the installer's $ITLM string-resolver calls. invokeWithValidation expands the first
 * argument into a tag, optionally expands a target and a qualifier from the second and third, and
 * hands them to one private helper per tag. Helpers return either literal values chosen from the
 * platform that OSInfo reports, or $W, $P, $E or $D expressions left unexpanded in the returned
 * text. initialize must run before the PWD and LOG_PATCH_DB_FILE tags and the DB tag with CREATE
 * or CATALOG, since those call services.resolveString and services starts null. Many helpers also
 * write their answer into the shared resolved field before returning it.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.util.StringResolver;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServicesDependentStringResolverMethod;
import com.installshield.wizard.service.WizardServices;

import java.io.File;

public class ITLMResolverImpl extends
		ServicesDependentStringResolverMethod {

	private WizardServices services = null;

	/**
	 * First-argument tags, compared ignoring case in invokeWithValidation.
	 */
	private static final String TLM_JVM_TAG = "TLM_JVM";
	private static final String AS_TAG = "AS";
	private static final String DB_TAG = "DB";
	private static final String PWD_TAG = "PWD";
	private static final String EXT_TAG = "EXT";
	private static final String EXT_CLI_TAG = "EXT_CLI";
	private static final String N_TAG = "N";
	private static final String PLATFORM_TAG = "PLT";
	private static final String OS_TAG = "OS";
	private static final String UNINS_AGENT_TAG = "UNINS_AGENT";
	private static final String DRIVE_TAG = "DRIVE";
	
	private static final String LOG_DB_FILE_TAG 			= "LOG_DB_FILE";
	private static final String LOG_PATCH_DB_FILE_TAG 		= "LOG_PATCH_DB_FILE";
	private static final String LOG_DB_UNINST_FILE_TAG 		= "LOG_DB_UNINST_FILE";
	private static final String LOG_DB_UNINST_PATH_TAG 		= "LOG_DB_UNINST_PATH";
	private static final String GSKIT_TAG                   = "GSKIT";
	private static final String DEPLOY_ARG_TAG				= "DEPLOY_ARG";
	private static final String AGTRECFILE_TAG				= "AGTRECFILE";
	
	
	/**
	 * Second-argument selectors: WAR for the AS tag; NAME, CREATE and CATALOG for the DB tag.
	 */
	private static final String NAME_TAG = "NAME";
	private static final String WAR_TAG = "WAR";
	private static final String CREATE_TAG = "CREATE";
	private static final String CATALOG_TAG = "CATALOG";

	/**
	 * Second-argument selectors for DB (HOSTNAME to PORT) and PWD (RUNTIME, RTM_MD5, DB2). ADMIN
	 * is compared with the third argument, and any other third argument selects the runtime side.
	 */
	private static final String HOST_NAME_TAG = "HOSTNAME";
	private static final String DB2USER_TAG = "DB2USER";
	private static final String NODE_TAG = "NODE";
	private static final String PORT_TAG = "PORT";
	private static final String RTM_PWD_TAG = "RUNTIME";
	private static final String RTM_PWD_MD5_TAG = "RTM_MD5";
	private static final String DB2_PWD_TAG = "DB2";
	private static final String ADMIN_TAG = "ADMIN";

	private static final String DB_NAME_TLMADB = "TLMADB";
	private static final String DB_NAME_TLMRDB = "TLMRDB";

	private static final String PLT_UNIX = "Unix";
	private static final String PLT_WINDOWS = "Win";

	private static final String TRUE = "true";
	private static final String FALSE = "false";

	private static final String ADMIN_NODE = "tlmnodea";
	private static final String RUNTIME_NODE = "tlmnoder";

	/**
	 * These expressions are returned as written, with the $W reference unexpanded.
	 */
	private static final String ADMIN_DB_PORT = "$W(dbInstallAdmin.portNumber)";
	private static final String RUNTIME_DB_PORT = "$W(dbInstallRuntime.portNumber)";

	private static final String HOST_NAME_ADMIN = "$W(dbInstallAdmin.hostName)";
	private static final String HOST_NAME_RUNTIME = "$W(dbInstallRuntime.hostName)";

	private static final String DB2_USER_ADMIN = "$W(dbInstallAdmin.dbAdminUser)";
	private static final String DB2_USER_RUNTIME = "$W(dbInstallRuntime.dbAdminUser)";

	private static final String ENCR_TLMSRV_PWD = "$W(baseConfig.encryptTlmsrvPwd)";
	private static final String ENCR_TLMSRV_PWD_MD5 = "$W(baseConfig.encryptTlmsrvPwdMD5)";
	private static final String TLMSRV_PWD = "$W(baseConfig.tlmsrvPwd)";
	private static final String ENCR_RTM_PWD = "$W(otherPasswords.encryptR2aPwd)";
	private static final String ENCR_RTM_PWD_MD5 = "$W(otherPasswords.encryptR2aPwdMD5)";

	private static final String DB2_ADMIN_PWD = "$W(db2InputPanel.db2_password)";
	
	private static final String LOG_DB_FILE_NAME		  = "trace_db_servers.log";
	private static final String LOG_DB_UNINST_FILE_NAME	  = "trace_db_servers_uninstall.log";
	/**
	 * Only this log name holds an expression; getInstallLogPacthFileName expands it through
	 * services, while the other two names are returned as written.
	 */
	private static final String LOG_PATCH_DB_FILE_NAME	  = "trace_$W(patchProperties.patchName)_db_servers.log";
	

	// ************************************************************************
	// Attributes
	// ************************************************************************

	private String resolved = null;

	// ************************************************************************
	// Public methods
	// ************************************************************************

	public void initialize(WizardServices services) {
		this.services = services;
	}

	public String getName() {
		return "ITLM";
	}

	/**
	 * Takes one to three arguments and otherwise throws IllegalArgumentException, which invoke
	 * does not catch. Each argument is expanded by a new StringResolver; with one argument target
	 * and tmp stay null, and with two only target is set. Example: DB, PORT, ADMIN gives tag DB,
	 * target PORT and tmp ADMIN, and returns the admin port expression.
	 */
	public String invokeWithValidation(String[] args)
			throws StringResolverException {

		String target = null;
		String tmp = null;

		if (args.length < 1) {
			throw new IllegalArgumentException(
					"$ITLM expects at least one argument.");
		}

		if (args.length > 3) {
			throw new IllegalArgumentException(
					"$ITLM expects no more than three arguments.");
		}

		String tag = (new StringResolver()).resolve(args[0]);

		// al primo argomento [0] si controlla il tag, che definisce il tipo di
		// risultato da restituire

		if (args.length == 2) {
		// al secondo argomento [1] si controlla che cosa viene elaborato
			target = (new StringResolver()).resolve(args[1]);
		}

		if (args.length == 3) {
			// che cosa si elabora
			target = (new StringResolver()).resolve(args[1]);
			// Dove si va a cercare l'info
			tmp = (new StringResolver()).resolve(args[2]);
		}

		if (tag.equalsIgnoreCase(TLM_JVM_TAG)) {
			return getJVMProperties();
		} else if (tag.equalsIgnoreCase(AS_TAG)) {
			return getApplicationServerTag(target, tmp);
		} else if (tag.equalsIgnoreCase(DB_TAG)) {
			return getDatabaseTag(target, tmp);
		} else if (tag.equalsIgnoreCase(PWD_TAG)) {
			return getPasswordTag(target);
		} else if (tag.equalsIgnoreCase(EXT_TAG)) {
			return getExtTag();
		} else if (tag.equalsIgnoreCase(EXT_CLI_TAG)) {
			return getExtCliTag();
		} else if (tag.equalsIgnoreCase(N_TAG)) {
			return getNormalizeTag(target);
		} else if (tag.equalsIgnoreCase(PLATFORM_TAG)) {
			return getPlatformTag(target, tmp);
		} else if (tag.equalsIgnoreCase(OS_TAG)) {
			return getOSTag();
		} else if (tag.equalsIgnoreCase(UNINS_AGENT_TAG)) {
			return getUninsAgentCmdTag();
		} else if (tag.equalsIgnoreCase(DRIVE_TAG)) {
			return getDrive(target);
		} else if (tag.equalsIgnoreCase(LOG_DB_FILE_TAG)) {
			return getInstallLogFileName();			
		}else if (tag.equalsIgnoreCase(LOG_PATCH_DB_FILE_TAG)) {
			return getInstallLogPacthFileName();	
		} else if (tag.equalsIgnoreCase(LOG_DB_UNINST_FILE_TAG)) {
			return getUninstallDBLogFileName();
		} else if (tag.equalsIgnoreCase(LOG_DB_UNINST_PATH_TAG)) {
			return getUninstallDBLogPathName();			
		} else if (tag.equalsIgnoreCase(GSKIT_TAG)) {
			return getGskit();	
		} else if (tag.equalsIgnoreCase(DEPLOY_ARG_TAG)) {
			return getDeployArgTag();
		} else if (tag.equalsIgnoreCase(AGTRECFILE_TAG)) {
			return getAgtRecFile();
		} 

		// Reached only when no tag matched; resolved then holds whatever the last helper that sets
		// it left there, or null if none has run.
		return resolved;
	}
	

	/**
	 * Expanding through services fills in the patch name, so a patch named P gives
	 * trace_P_db_servers.log.
	 */
	private String getInstallLogPacthFileName(){
		return services.resolveString(LOG_PATCH_DB_FILE_NAME);
	}
	

	/**
	 * Only StringResolverException becomes an empty string; IllegalArgumentException from the
	 * argument checks and runtime errors from helpers still propagate.
	 */
	public String invoke(String[] args) {
		try {
			return invokeWithValidation(args);
		} catch (StringResolverException e) {
			// not displaying the exception
			return "";
		}
	}

	/*
	 * fileName: SLM_Admin_Application.ear/slm_admin.war SLM_Runtime_Application.
	 * ear/slm_runtime.war
	 */
	private String getApplicationServerTag(String tl, String s_tag) {

		// tl must not be null. s_tag is read only when tl is WAR, and any value other than ADMIN
		// picks the runtime archive; every other tl gives an empty string.
		resolved = "";

		if (tl.equalsIgnoreCase(WAR_TAG)) {
			// return the name of the applicationServer
			if (s_tag.equalsIgnoreCase(ADMIN_TAG)) {
				resolved = "SLM_Admin_Application.ear/slm_admin.war";
			} else {
				resolved = "SLM_Runtime_Application.ear/slm_runtime.war";
			}
		}

		return resolved;
	}

	// Returns the database setting selected by tl for the admin or the
	// runtime database, depending on s_tag
	private String getDatabaseTag(String tl, String s_tag) {

		// Every branch except CREATE compares s_tag with ADMIN, so s_tag must be set, and any
		// other value selects runtime. HOSTNAME, DB2USER and PORT return unexpanded expressions,
		// NODE and NAME return literals, and an unknown tl returns empty.
		resolved = "";
		boolean runtime = false;

		if (tl.equalsIgnoreCase(HOST_NAME_TAG)) {
			// return the host name of; runtime or adminDB server
			if (s_tag.equalsIgnoreCase(ADMIN_TAG)) {
				resolved = HOST_NAME_ADMIN;
			} else {
				resolved = HOST_NAME_RUNTIME;
			}
		} else if (tl.equalsIgnoreCase(DB2USER_TAG)) {
			// return the DB2 administrator user
			if (s_tag.equalsIgnoreCase(ADMIN_TAG)) {
				resolved = DB2_USER_ADMIN;
			} else {
				resolved = DB2_USER_RUNTIME;
			}
		} else if (tl.equalsIgnoreCase(NODE_TAG)) {
			// return the name of the DB2 node
			if (s_tag.equalsIgnoreCase(ADMIN_TAG)) {
				s_tag = ADMIN_NODE;
				resolved = s_tag;
			} else {
				s_tag = RUNTIME_NODE;
				resolved = s_tag;
			}
		} else if (tl.equalsIgnoreCase(PORT_TAG)) {
			// return the port number of the DB server
			if (s_tag.equalsIgnoreCase(ADMIN_TAG)) {
				resolved = ADMIN_DB_PORT;
			} else {
				resolved = RUNTIME_DB_PORT;
			}
		} else if (tl.equalsIgnoreCase(NAME_TAG)) {
			// return the name of the database
			if (s_tag.equalsIgnoreCase(ADMIN_TAG)) {
				s_tag = DB_NAME_TLMADB;
				resolved = s_tag;
			} else {
				s_tag = DB_NAME_TLMRDB;
				resolved = s_tag;
			}
		} else if (tl.equalsIgnoreCase(CREATE_TAG)) {
			// Boolean.valueOf is true only for the text true in any case, so only that value gives
			// false here and any other resolved text gives true.
			Boolean upgrade = Boolean.valueOf(services
					.resolveString("$W(SLMRoot.upgrade)"));

			if (upgrade) {
				s_tag = FALSE;
				resolved = s_tag;
			} else {
				s_tag = TRUE;
				resolved = s_tag;
			}
		} else if (tl.equalsIgnoreCase(CATALOG_TAG)) {
			// Both product properties are read whatever s_tag is; the selected one decides, e.g.
			// s_tag ADMIN with admin.active true returns true.
			Boolean adminActive = Boolean.valueOf(services
					.resolveString("$P(admin.active)"));
			Boolean runtimeActive = Boolean.valueOf(services
					.resolveString("$P(runtime.active)"));

			if (s_tag.equalsIgnoreCase(ADMIN_TAG)) {
				runtime = adminActive;
			} else {
				runtime = runtimeActive;
			}

			if (runtime) {
				s_tag = TRUE;
				resolved = s_tag;
			} else {
				s_tag = FALSE;
				resolved = s_tag;
			}
		}

		return resolved;
	}
	
	// Return the password to access the remote database
	private String getPasswordTag(String tl) {

		// The useSamePwds flag is read before tl is checked, so services must be initialized. For
		// RUNTIME and RTM_MD5 it picks the shared server password expression or the separate
		// runtime one; DB2 ignores it, and any other tl returns empty.
		resolved = "";

		Boolean useSamePasswords = Boolean.valueOf(services
				.resolveString("$W(baseConfig.useSamePwds)"));

		if (tl.equalsIgnoreCase(RTM_PWD_TAG)) { // "RUNTIME"
			if (useSamePasswords) {
				resolved = ENCR_TLMSRV_PWD;
			} else {
				resolved = ENCR_RTM_PWD;
			}
		} else if (tl.equalsIgnoreCase(DB2_PWD_TAG)) {
			resolved = DB2_ADMIN_PWD;
		} else if (tl.equalsIgnoreCase(RTM_PWD_MD5_TAG)) {
			if (useSamePasswords) {
				resolved = ENCR_TLMSRV_PWD_MD5;
			} else {
				resolved = ENCR_RTM_PWD_MD5;
			}
		}

		return resolved;
	}

	/**
	 * Returns _jvm/jre/bin for Windows, AIX and Linux, _jvm/bin for Solaris and HP, and an empty
	 * string for any other interpreter type.
	 */
	private String getJVMProperties() {

		resolved = "";
		OSInfo osi = OSInfo.getInstance();
		int invoker_plt = osi.getInterpType();
		int arch_type= osi.getArchType();

		if (invoker_plt == OSInfo.INTERP_WINDOWS) {
			resolved = "_jvm/jre/bin";
		}

		if (invoker_plt == OSInfo.INTERP_AIX) {
			resolved = "_jvm/jre/bin";
		}

		if(invoker_plt == OSInfo.INTERP_LINUX ){
			if (arch_type == OSInfo.ARCH_s390 
				|| arch_type == OSInfo.ARCH_PPC)
				resolved = "_jvm/jre/bin";
			else 
				resolved = "_jvm/jre/bin";
		}

		if(invoker_plt == OSInfo.INTERP_SOLARIS){
			resolved = "_jvm/bin";
		}

		if(invoker_plt == OSInfo.INTERP_HP){
			resolved = "_jvm/bin";			
		}

		return resolved;
	}

	// Script extension: interpreter type 0 is Windows
	private String getExtTag() {
		// Gives the extension without a dot, bat on Windows and sh elsewhere; getExtCliTag instead
		// includes the dot and gives an empty string off Windows.
		resolved = "";
		OSInfo osi = OSInfo.getInstance();
		if (osi.getInterpType() == OSInfo.INTERP_WINDOWS)
			resolved = "bat";
		else
			resolved = "sh";

		return resolved;
	}

	private String getExtCliTag() {
		resolved = "";
		OSInfo osi = OSInfo.getInstance();
		if (osi.getInterpType() == OSInfo.INTERP_WINDOWS)
			resolved = ".bat";
		return resolved;
	}

	private String getOSTag() {
		// Uses OSInfo.isWindows rather than the interpreter type the other helpers test.
		resolved = "";
		OSInfo osi = OSInfo.getInstance();
		if (osi.isWindows())
			resolved = "Win";
		else
			resolved = "Unix";
		return resolved;
	}

	// Doubles every backslash in the input
	private String getNormalizeTag(String input) {
		// input must not be null. Example: C:\a\b, with two backslashes, comes back as C:\\a\\b,
		// with four; other characters are copied unchanged.
		StringBuffer outBuf = new StringBuffer();
		char[] inp = input.toCharArray();
		for (int i = 0; i < inp.length; i++) {
			outBuf.append(inp[i]);
			if (inp[i] == '\\')
				outBuf.append(inp[i]);
		}
		return outBuf.toString();
	}

	private String getPlatformTag(String in, String upg) {
		// Builds a variable name from in plus the suffix Win or Unix, with upg as its property,
		// and expands it with a new StringResolver; e.g. in=panel and upg=value on Windows resolve
		// $W(panelWin.value).
		String tmp = "Unix";
		OSInfo osi = OSInfo.getInstance();
		if (osi.getInterpType() == OSInfo.INTERP_WINDOWS)
			tmp = "Win";
		tmp = (new StringResolver()).resolve("$W(" + in + tmp + "." + upg +
		")");

		return tmp;
	}

	private String getUninsAgentCmdTag() {
		String unins = "";
		OSInfo osi = OSInfo.getInstance();
		char separator = File.separatorChar;

		// On Unix this yields /var/itlm/tlmunins.$ITLM(EXT); on Windows the $E(windir) part also
		// stays unexpanded. The separator is that of the JVM running the wizard.
		String baseDir = "/var";

		if (osi.getInterpType() == OSInfo.INTERP_WINDOWS) {
			baseDir = "$E(windir)"; // Windows directory
		}

		unins = baseDir + separator + "itlm" + separator + "tlmunins." +
		"$ITLM(EXT)";

		return unins;
	}

	private String getDrive(String installLoc) {
		String drive = "";

		OSInfo osi = OSInfo.getInstance();
		// On Windows installLoc needs at least two characters, e.g. C:\Program Files gives C:.
		// Elsewhere the result is empty and installLoc is not read.
		if (osi.getInterpType() == OSInfo.INTERP_WINDOWS)
			drive = installLoc.substring(0, 2);

		return drive;
	}

	// restituisce il file da cui devono essere prese le
	// RecordIDs dei path
	private String getAgtRecFile() {
		// Only Linux on the s390 architecture switches files; Linux on any other architecture
		// keeps this default.
		String tmp = "agent_recordFile.txt";
		OSInfo osi = OSInfo.getInstance();
		if (osi.getInterpType() == OSInfo.INTERP_LINUX)
			if (osi.getArchType() == OSInfo.ARCH_s390)
				tmp = "agent_recordFile390.txt";
		return tmp;
	}

	// Name of the database servers install log file
	public String getInstallLogFileName() {
		return LOG_DB_FILE_NAME;
	}

	// Name of the database servers uninstall log file
	public String getUninstallDBLogFileName() {
		return LOG_DB_UNINST_FILE_NAME;
	}

	// Directory of the database servers uninstall log file
	public String getUninstallDBLogPathName() {
		resolved = "";
		OSInfo osi = OSInfo.getInstance();
		if (osi.getInterpType() == OSInfo.INTERP_WINDOWS)
			resolved = "$P(SLMRoot.installLocation)";
		else
			resolved = "$D(temp)";
		return resolved;
	}

	private String getGskit(){
		// retrievePlatIndex must return a row inside AgentSetup.platValues, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		AgentSetup as = new AgentSetup();
		int index = as.retrievePlatIndex();
		// column 4 holds the GSKit value
		return AgentSetup.platValues[index][4];
	}
	
	private String getDeployArgTag() {
		resolved = "";
		OSInfo osi = OSInfo.getInstance();
		if (osi.getInterpType() == OSInfo.INTERP_WINDOWS)
			resolved = "-close";
		else
			resolved = "";
		return resolved;
	}
}
