package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.util.StringResolver;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServicesDependentStringResolverMethod;
import com.installshield.wizard.service.WizardServices;

import java.io.File;

public class ITLMResolverImpl extends ServicesDependentStringResolverMethod {
	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

	private WizardServices services = null;

	// Comandi riconosciuti dal resolver
	private static final String TLM_JVM_TAG = "TLM_JVM";

	private static final String AS_TAG = "AS";

	private static final String DB_TAG = "DB";

	private static final String PWD_TAG = "PWD";

	private static final String EXT_TAG = "EXT";

	private static final String EXT_CLI_TAG = "EXT_CLI";

	private static final String N_TAG = "N";

	private static final String PLATFORM_TAG = "PLT";
	
	private static final String DB_UNIX_TAG = "DBU";

	private static final String OS_TAG = "OS";

	private static final String UNINS_AGENT_TAG = "UNINS_AGENT";

	private static final String DRIVE_TAG = "DRIVE";

	private static final String LOG_DB_FILE_TAG = "LOG_DB_FILE";
	
	private static final String LOG_DB_UNINST_FILE_TAG = "LOG_DB_UNINST_FILE";

	private static final String LOG_DB_UNINST_PATH_TAG = "LOG_DB_UNINST_PATH";
	
	private static final String JAVA_ERR_FILE_TAG = "JAVA_ERR_FILE";

	private static final String DEPLOY_ARG_TAG = "DEPLOY_ARG";

	private static final String AGTRECFILE_TAG = "AGTRECFILE";

	// Sotto-parametri dei comandi AS e DB
	private static final String NAME_TAG = "NAME";

	private static final String WAR_TAG = "WAR";
	
	private static final String CREATE_TAG = "CREATE";
	
	private static final String CATALOG_TAG = "CATALOG";

	private static final String HOST_NAME_TAG = "HOSTNAME";

	private static final String DB2USER_TAG = "DB2USER";

	private static final String NODE_TAG = "NODE";

	private static final String PORT_TAG = "PORT";

	// tipi di password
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

	private static final String ADMIN_DB_PORT = "$W(dbInstallAdmin.portNumber)";

	private static final String RUNTIME_DB_PORT = "$W(dbInstallRuntime.portNumber)";

	private static final String HOST_NAME_ADMIN = "$W(dbInstallAdmin.hostName)";

	private static final String HOST_NAME_RUNTIME = "$W(dbInstallRuntime.hostName)";

	private static final String DB2_USER_ADMIN = "$W(dbInstallAdmin.dbAdminUser)";

	private static final String DB2_USER_RUNTIME = "$W(dbInstallRuntime.dbAdminUser)";

	// Variabile di installazione per la parola chiave della password
	// della tlmsrv
	// criptata.
	private static final String ENCR_TLMSRV_PWD = "$W(baseConfig.encryptTlmsrvPwd)";

	// Variabile di installazione per la parola chiave della password
	// della tlmsrv
	// criptata con MD5.
	private static final String ENCR_TLMSRV_PWD_MD5 = "$W(baseConfig.encryptTlmsrvPwdMD5)";

	// Variabile di installazione per la parola chiave della password
	// della tlmsrv
	// in chiaro.
	private static final String TLMSRV_PWD = "$W(baseConfig.tlmsrvPwd)";
	
	// Variabile di installazione per la password per utenza amministrativa
	// del DB.
	
	private static final String DB2_ADMIN_PWD = "$W(db2InputPanel.db2_password)";

	// Nomi file di Log
	private static final String LOG_DB_FILE_NAME = "trace_db_servers.log";

	private static final String JAVA_ERR_FILE_NAME = "trace_migration_java_err.log";
	
	private static final String LOG_DB_UNINST_FILE_NAME = "trace_db_servers_uninstall.log";

	private final String LOOPBACK_ADDRESS = "127.0.0.1";

	private String resolved = null;

	public ITLMResolverImpl() {
		super();
	}

	/**
	 * Stores the wizard services used to resolve strings.
	 * 
	 * @param services
	 *            WizardServices
	 */
	public void initialize(WizardServices services) {
		this.services = services;
	}

	/**
	 * Returns a unique name associated with the string resolver method instance.
	 * The string method is accessed by other parts of the Wizard Beans API by
	 * this name.
	 * 
	 * @return java.lang.String A unique name associated with the string resolver
	 *         method instance.
	 */
	public String getName() {
		return "ITLM";
	}

	/**
	 * Invoke the string resolver method with parameter validation. If there are
	 * string resolution errors in the specified beans property, this is where
	 * those errors are reported.
	 * 
	 * @param params
	 *            Arguments of the method.
	 * @return java.lang.String Result of calling of the method.
	 * @exception com.installshield.util.StringResolverException
	 *                Invalid parameters.
	 */
	public String invokeWithValidation(String[] params)
			throws StringResolverException {

		if (params.length < 1)
			throw new IllegalArgumentException(
					"$ITLM expects at least one argument.");
		if (params.length > 3)
			throw new IllegalArgumentException(
					"$ITLM expects no more than three arguments.");

		String param1 = null;

		String param2 = null;

		// The command name is resolved like the other arguments, so it may itself be an expression
		// that yields one of the tags; matching ignores case.
		String unrechParam1 = new StringResolver().resolve(params[0]);

		// Only the counts 2 and 3 fill param1/param2; with a single argument both stay null, so a
		// sub-command handler that reads them throws NullPointerException.
		if (params.length == 2) // esiste un solo parametro
		{
			param1 = new StringResolver().resolve(params[1]);
		}

		if (params.length == 3) // esistono due parametri
		{
			param1 = new StringResolver().resolve(params[1]);

			param2 = new StringResolver().resolve(params[2]);
		}

		// COMANDO PER DETERMINARE I PARAMETRI DI LANCIO DELLA JVM PER LATO
		// Scan Server
		if (unrechParam1.equalsIgnoreCase(TLM_JVM_TAG))
			return getJVMProperties();

		// COMANDO CHE RESTITUISCE IL PERCORSO DEL WAR DELL'APPLICAZIONE
		// ES: $ITLM(AS,WAR,ADMIN) --> SLM_Admin_Application.ear/slm_admin.war
		if (unrechParam1.equalsIgnoreCase(AS_TAG))
			return getApplicationServerTag(param1, param2);

		// COMANDO CHE GENERA TUTTI I PARAMETRI PER LATO DB DI RUNTIME
		if (unrechParam1.equalsIgnoreCase(DB_TAG))
			return getDatabaseTag(param1, param2);

		// COMANDO PER DETERMINARE LA VARIABILE DELLA PWD DB2
		if (unrechParam1.equalsIgnoreCase(PWD_TAG))
			return getPasswordTag(param1);

		// COMANDO CHE GENERA L'ESTENSIONE .BAT O .SH A SECONDA DEL TIPO DI
		// PIATTAFORMA
		// Windows(.bat), GNU/Linux(.sh), Solaris(.sh)
		if (unrechParam1.equalsIgnoreCase(EXT_TAG))
			return getExtTag();

		// COMANDO CHE GENERA L'ESTENSIONE .BAT SE SIAMO SU WINDLOWS
		// Windows(.bat), GNU/Linux(no exstension), Solaris(no extension)
		if (unrechParam1.equalsIgnoreCase(EXT_CLI_TAG))
			return getExtCliTag();

		// COMANDO CHE NORMALIZZA GLI SLASH PER IL JET
		// esempio $ITLM(N,C:\dir\subdir) --> C:\\dir\\subdir
		if (unrechParam1.equalsIgnoreCase(N_TAG))
			return getNormalizeTag(param1);

		// COMANDO PER DETERMINARE IL NOME DEL TAG DA PRENDERE IN FUNZIONE DEL
		// TIPO DI PIATTAFORMA
		// DUE PARAMETRI, PARAM1 PREFISSO DEL BEAN, PARAM2 PROPRIETA'
		// ESEMPIO $ITLM(PLT,OPT,Interpreter) --> $W(OPTWin.Interpreter) su Windows
		// ESEMPIO $ITLM(PLT,OPT,Interpreter) --> $W(OPTUnix.Interpreter) su Unix
		if (unrechParam1.equalsIgnoreCase(PLATFORM_TAG))
			return getPlatformTag(param1, param2);

		// COMANDO CHE FA PRECEDERE OGNI SPAZIO DEL PATH DA DUE BACKSLASH
		// (PATH UNIX PER IL DB)
		if (unrechParam1.equalsIgnoreCase(DB_UNIX_TAG))
			return getDbUnixTag(param1);
		
		if (unrechParam1.equalsIgnoreCase(OS_TAG))
			return getOSTag();

		// COMANDO PER DETERMINARE IL COMANDO DA UTILIZZARE IN CASO DI UNINSTALL
		// DELL'AGENTE PER BONIFICARE IL SISTEMA
		// ESEMPI:
		// Windows --> $E(windir)\itlm\tlmunins.bat
		// Unix --> /var/itlm/tlmunins.sh
		if (unrechParam1.equalsIgnoreCase(UNINS_AGENT_TAG))
			return getUninsAgentCmdTag();

		// COMANDO PER DETERMINARE IL DRIVE DEL DIRECTORY DI INSTALL
		// (SOLO SU WINDOWS)
		if (unrechParam1.equalsIgnoreCase(DRIVE_TAG))
			return getDrive(param1);

		// COMANDO PER PASSARE IL NOME DEL FILE DI LOG DEL SERVER DEL DB
		if (unrechParam1.equalsIgnoreCase(LOG_DB_FILE_TAG))
			return getInstallLogFileName();

		// COMANDO PER PASSARE IL NOME FILE  DI LOG FILE PER ERRORI JAVA
		if (unrechParam1.equalsIgnoreCase(JAVA_ERR_FILE_TAG))
			return getJavaErrFileName();
	
		// COMANDO PER PASSARE IL NOME FILE DI LOG DI UNINSTALL DEL SERVER DEL
		// DB
		if (unrechParam1.equalsIgnoreCase(LOG_DB_UNINST_FILE_TAG))
			return getUninstallDBLogFileName();

		// COMANDO PER PASSARE IL PATH DEL FILE DI LOG DI UNINSTALL DEL SERVER DEL
		// DB
		if (unrechParam1.equalsIgnoreCase(LOG_DB_UNINST_PATH_TAG))
			return getUninstallDBLogPathName();

		// COMANDO PER PASSARE IL PARAMETRO -close (SOLO SU WINDOWS)
		if (unrechParam1.equalsIgnoreCase(DEPLOY_ARG_TAG))
			return getDeployArgTag();
		
		// COMANDO PER PASSARE IL NOME DEL FILE DI RECORD DELL'AGENTE
		if (unrechParam1.equalsIgnoreCase(AGTRECFILE_TAG))
			return getAgtRecFile();
		// An unrecognised command returns whatever the previous call left in the shared resolved
		// field, not an empty string, because that field is never reset here.
		return resolved;
	}

	/**
	 * Invokes the string resolver method with no parameter validation. This
	 * number and contents of the <tt>args</tt> array will be as they were
	 * specified in the original string. No checking or filtering is done the
	 * arguments before this method is called.
	 * 
	 * @param args
	 *            Arguments of the method.
	 * @return java.lang.String Result of calling of the method.
	 */
	public String invoke(String[] args) {
		// Only StringResolverException maps to an empty string; IllegalArgumentException for a
		// wrong argument count and UnsupportedOperationException from PWD still reach the caller.
		try {
			return invokeWithValidation(args);
		} catch (StringResolverException se) {
			// do nothing
		}
		return "";
	}

	private String getApplicationServerTag(String param1, String param2) {
		resolved = "";

		// Any second argument other than ADMIN, including RUNTIME or a typo, selects the runtime
		// war; a first argument other than WAR yields an empty string.
		if (param1.equalsIgnoreCase(WAR_TAG))
			if (param2.equalsIgnoreCase(ADMIN_TAG))
				resolved = "SLM_Admin_Application.ear/slm_admin.war";
			else
				resolved = "SLM_Runtime_Application.ear/slm_runtime.war";

		return resolved;
	}

	/**
	 * For every sub-parameter except CREATE, param2 must be non-null; any value other than ADMIN
	 * picks the runtime side. An unknown sub-parameter gives an empty string.
	 */
	private String getDatabaseTag(String param1, String param2) {
		resolved = "";

		if (param1.equalsIgnoreCase(HOST_NAME_TAG)) {
			if (param2.equalsIgnoreCase(ADMIN_TAG))
				resolved = HOST_NAME_ADMIN;
			else
				resolved = HOST_NAME_RUNTIME;
			
			if (services.resolveString(resolved).equalsIgnoreCase("localhost"))
				resolved = this.LOOPBACK_ADDRESS;
		} else if (param1.equalsIgnoreCase(DB2USER_TAG)) {
			if (param2.equalsIgnoreCase(ADMIN_TAG))
				resolved = DB2_USER_ADMIN;

			else
				resolved = DB2_USER_RUNTIME;
		} else if (param1.equalsIgnoreCase(NODE_TAG)) {
			if (param2.equalsIgnoreCase(ADMIN_TAG))
				resolved = ADMIN_NODE;
			else
				resolved = RUNTIME_NODE;
		} else if (param1.equalsIgnoreCase(PORT_TAG)) {
			if (param2.equalsIgnoreCase(ADMIN_TAG))
				resolved = ADMIN_DB_PORT;
			else
				resolved = RUNTIME_DB_PORT;
		} else if (param1.equalsIgnoreCase(NAME_TAG)) {
			if (param2.equalsIgnoreCase(ADMIN_TAG))
				resolved = DB_NAME_TLMADB;
			else
				resolved = DB_NAME_TLMRDB;
		} else if (param1.equalsIgnoreCase(CREATE_TAG)) {
			// Boolean.valueOf treats anything but "true" (any case), including an unset variable,
			// as false, so a fresh install creates the database unless upgrade is explicitly true.
			boolean isMigration=Boolean.valueOf(services.resolveString("$W(SLMRoot.upgrade)")).booleanValue();
			if (isMigration)
				resolved = FALSE;
			else
				resolved = TRUE;
		} else if (param1.equalsIgnoreCase(CATALOG_TAG)) {
			// Both flags are resolved even though only one is used; a missing property counts as
			// not active.
			boolean isAdmin=Boolean.valueOf(services.resolveString("$P(admin.active)")).booleanValue();
			boolean isRuntime=Boolean.valueOf(services.resolveString("$P(runtime.active)")).booleanValue();
			boolean active=param2.equalsIgnoreCase(ADMIN_TAG)?isAdmin:isRuntime;
			if (active)
				resolved = TRUE;
			else
				resolved = FALSE;
		}

		return resolved;
	}

	private String getPasswordTag(String param1) {
		resolved = "";

		// Only DB2 is accepted; any other password kind throws instead of returning a value.
		if (param1.equalsIgnoreCase(DB2_PWD_TAG)) {
			resolved=DB2_ADMIN_PWD;
		} else {
			throw new UnsupportedOperationException("$ITLM(PWD,xxx) Resolver no longer Supported.");
		}

		return resolved;
	}

	/**
	 * Interpreter types 0, 1 and 4 use the JRE subfolder and 2 and 3 the bin folder directly; any
	 * other type returns an empty path. The architecture test under type 4 picks the same value on
	 * both branches.
	 */
	private String getJVMProperties() {
		resolved = "";
		OSInfo os=OSInfo.getInstance();
		int osType = os.getInterpType();
		int osArch=os.getArchType();
		if (osType == 0) {
			resolved = "_jvm/jre/bin";
		}
		if (osType == 1) {
			resolved = "_jvm/jre/bin";
		}
		if (osType == 4) {
			if(osArch==1||osArch==2){
				resolved = "_jvm/jre/bin";	
			}else{
				resolved = "_jvm/jre/bin";				
			}
		}
		if (osType == 2) {
			resolved = "_jvm/bin";
		}
		if (osType == 3) {
			resolved = "_jvm/bin";
		}
		return resolved;
	}

	private String getExtTag() {
		resolved = "";
		// tipo interprete 0: Windows
		if (OSInfo.getInstance().getInterpType() == 0) {
			resolved = "bat";
		} else {
			resolved = "sh";
		}
		return resolved;
	}

	private String getExtCliTag() {
		resolved = "";
		// Unlike EXT, this includes the leading dot and is empty off Windows, so callers append it
		// directly to a command name.
		if (OSInfo.getInstance().getInterpType() == 0) {
			resolved = ".bat";
		}
		return resolved;
	}

	private String getOSTag() {
		resolved = "";
		if (OSInfo.getInstance().isWindows())
			resolved = PLT_WINDOWS;
		else
			resolved = PLT_UNIX;
		return resolved;
	}

	private String getNormalizeTag(String name) {
		StringBuffer bufRet = new StringBuffer();
		// esempio $ITLM(N,DIR) -->
		// $ITLMC:\\Documents and Settings\\......

		char[] c_array = name.toCharArray();
		// Each backslash is doubled and other characters copied, e.g. C:\a\b becomes C:\\a\\b. A
		// null argument throws NullPointerException.
		for (int k = 0; k < c_array.length; k++) {
			bufRet.append(c_array[k]);
			if (c_array[k] == '\\') {
				bufRet.append(c_array[k]);
			}
		}
		return bufRet.toString();
	}

	private String getPlatformTag(String param1, String param2) {
		String operatingSystem = "";
		String strRet = "";
		operatingSystem = PLT_UNIX;

		if (OSInfo.getInstance().getInterpType() == 0) {
			operatingSystem = PLT_WINDOWS;
		}

		// The bean name joins the prefix and platform suffix with no separator, e.g. OPT and
		// Interpreter on Unix give $W(OPTUnix.Interpreter).
		String strBuffReq = "$W(" + param1 + operatingSystem + "." + param2
				+ ")";
		strRet = new StringResolver().resolve(strBuffReq);

		return strRet;

	}

	private String getUninsAgentCmdTag() {
		OSInfo os=OSInfo.getInstance();
		char separator= File.separatorChar;
		String ret="";
		String strInsTag="/var";
		
		
		if (os.getInterpType() == 0) {
			strInsTag = "$E(windir)";			
		} 

		// The result keeps the $E and $ITLM(EXT) expressions unresolved for a later pass. The
		// separator comes from the JVM running the wizard, e.g. /var/itlm/tlmunins.$ITLM(EXT) on
		// Unix.
		ret = strInsTag+ separator+"itlm"+separator+"tlmunins" +"." + "$ITLM(" + EXT_TAG + ")";
		
		return ret;
	}
	
	private String getDrive(String name) {
		String ret = "";
		
		if (OSInfo.getInstance().getInterpType() == 0) {
			// Takes the first two characters, e.g. C:\Program Files gives C:; a path shorter than
			// two characters throws StringIndexOutOfBoundsException. Non-Windows always yields an
			// empty string.
			ret = name.substring(0,2);
		}
		
		return ret;			
	}
	
	private String getAgtRecFile() {
		String agtRecFile="agent_recordFile.txt";
		// Only interpreter type 4 with architecture 1 gets the 390 record file; all other
		// combinations use the default name.
		if(OSInfo.getInstance().getInterpType() == 4 && OSInfo.getInstance().getArchType()==1) {
			agtRecFile="agent_recordFile390.txt";			
		}
		return agtRecFile;		
	}

	public String getInstallLogFileName() {
		return LOG_DB_FILE_NAME;
	}
	
	public String getJavaErrFileName() {
		return JAVA_ERR_FILE_NAME;
	}

	public String getUninstallDBLogFileName() {
		return LOG_DB_UNINST_FILE_NAME;
	}

	public String getUninstallDBLogPathName() {
		// Returned as a $D expression so the wizard resolves it to the temp directory.
		return "$D(temp)";
	}
	
	private String getDeployArgTag() {
		resolved = "";
		if (OSInfo.getInstance().getInterpType() == 0) {
			resolved = "-close";
		} else {
			resolved = "";
		}
		return resolved;
	}
	
	private String getDbUnixTag(String name) {
		StringBuffer bufRet = new StringBuffer();
		
		char[] c_array = name.toCharArray();
		
		// Each space is preceded by two backslashes, e.g. "my dir" becomes "my\\ dir"; all other
		// characters, including existing backslashes, are copied unchanged.
		for (int k = 0; k < c_array.length; k++) {
			if(c_array[k]==' '){
				bufRet.append('\\');
				bufRet.append('\\');
			}
				bufRet.append(c_array[k]);
		}
		return bufRet.toString();
	}
}
