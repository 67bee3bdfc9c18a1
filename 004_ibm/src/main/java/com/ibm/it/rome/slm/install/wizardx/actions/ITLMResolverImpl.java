/*
 * Resolves the $ITLM(key[,name[,subName]]) expression for the installer wizard.
 * invokeWithValidation resolves each argument, reads the selected setup type, then matches the key
 * case-insensitively against a fixed set of tags and hands off to one private helper per tag.
 * Helpers return one of three things: a literal value, a platform-dependent value chosen from
 * OSInfo's interpreter type, or another $W/$P/$E/$D expression that the wizard expands afterwards.
 * The helpers share the services handle set by initialize and the setupType read at the start of
 * each call. Most helpers also write their answer into the resolved field, whose last value is
 * what an unmatched key gets back.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.util.StringResolver;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServicesDependentStringResolverMethod;
import com.installshield.wizard.service.WizardServices;

import java.io.File;

/**
 * Registered under the name returned by getName, so wizard text written as $ITLM(...) reaches
 * invoke. initialize must run first, because invokeWithValidation calls services before any tag is
 * checked.
 */
public class ITLMResolverImpl extends ServicesDependentStringResolverMethod {

    public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

    /**
     * Wizard services handed over by initialize. The field stays null until then, and every call
     * to invokeWithValidation dereferences it to read the setup type.
     */
    private WizardServices services = null;

    /**
     * Key tags are compared with equalsIgnoreCase against the first argument, so $ITLM(ext) and
     * $ITLM(EXT) are the same request.
     */
    private static final String TLM_JVM_TAG = "TLM_JVM";

    private static final String AS_TAG = "AS";
    private static final String DB_TAG = "DB";
    private static final String PWD_TAG = "PWD";

    private static final String EXT_TAG = "EXT";
    private static final String EXT_CLI_TAG = "EXT_CLI";
    private static final String N_TAG="N";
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
    
  	private static final String TESTENV_TAG = "TEST_ENV_ENABLED";
  	private static final String DB_QUEUE_FLUSH_TIME_TAG = "DBQUEUE_FLUSH_TIME";

    /**
     * Values for the second and third arguments, which pick the entry inside the AS, DB and PWD
     * tags; these comparisons are also case-insensitive.
     */
    private static final String NAME_TAG = "NAME";
    private static final String WAR_TAG = "WAR";
    private static final String CREATE_TAG = "CREATE";
	private static final String CATALOG_TAG = "CATALOG";
    private static final String HOST_NAME_TAG = "HOSTNAME";
    private static final String DB2USER_TAG = "DB2USER";
    private static final String NODE_TAG = "NODE";
    private static final String PORT_TAG = "PORT";
    private static final String RTM_PWD_TAG= "RUNTIME";
    private static final String RTM_PWD_MD5_TAG= "RTM_MD5";
    private static final String DB2_PWD_TAG = "DB2";
    private static final String ADMIN_TAG = "ADMIN";
    private static final String DB_NAME_TLMADB = "TLMADB";
    private static final String DB_NAME_TLMRDB = "TLMRDB";
    /**
     * Platform suffixes that getPlatformTag appends to bean names and that getOSTag returns as
     * they are.
     */
    private static final String PLT_UNIX = "Unix";
    private static final String PLT_WINDOWS = "Win";
    private static final String TRUE = "true";
    private static final String FALSE = "false";
    
    //Internal configuration tags
  	private static final String ADM_BASE_TIME_TAG = "ADM_BASE_TIME";
    /**
     * Keys for the server and agent timing values, whose defaults depend on the selected setup
     * type.
     */
    private static final String ADM_PROD_INV_BUILD_PERIOD_TAG = "PRODINV_BUILD_PERIOD";
    private static final String ADM_MAX_AGG_USAGE_AGE_TAG = "MAX_AGG_USAGE_AGE";
    private static final String ADM_INV_SCAN_GRACE_PERIOD = "INV_SCAN_GRACE_PERIOD";
    private static final String ADM_REPORT_FINALIZATION_DELAY = "REPORT_FINALIZATION_DELAY";
    private static final String ADM_AGG_USAGE_PERIOD = "AGG_USAGE_PERIOD";  	
  	private static final String RTM_BASE_TIME_TAG = "RTM_BASE_TIME";
  	private static final String RTM_DOWNLOAD_PERIOD_TAG = "RTM_DOWN_PERIOD";
  	private static final String RTM_UPLOAD_PERIOD_TAG = "RTM_UPLOAD_PERIOD";
  	private static final String RTM_MAX_AGT_INACTIVITY_TAG = "MAX_AGT_INACTIVITY";
  	private static final String AGT_PING_PERIOD_TAG = "AGT_PING_PERIOD";
    private static final String AGT_DOWN_PARAM_PERIOD_TAG = "AGT_DOWN_PARAM";
    private static final String AGT_OFFLINE_USAGE_PERIOD_TAG = "AGT_OFFLINE_USAGE_PERIOD";
    private static final String AGT_UPLOAD_MIN_TIME_TAG = "AGT_UPLOAD_MIN_TIME";
    private static final String AGT_DEFAULT_SCAN_PERIOD = "DEFAULT_SCAN_PERIOD";
  	
    /**
     * Literal node names returned for DB,NODE; unlike the port, host and user entries below, they
     * need no further resolution.
     */
    private static final String ADMIN_NODE = "tlmnodea";
    private static final String RUNTIME_NODE = "tlmnoder";
    /**
     * Wizard expressions that getDatabaseTag returns unresolved, so the wizard expands them again
     * into the bean property value.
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
    private static final String DB2_ADMIN_PWD = "$W(db2InputPanel.db2_password)";
    
    /**
     * Fixed log file names returned by the public getters near the end of the class.
     */
    private static final String LOG_DB_FILE_NAME = "trace_db_servers.log";
    private static final String JAVA_ERR_FILE_NAME = "trace_migration_java_err.log";
    private static final String LOG_DB_UNINST_FILE_NAME = "trace_db_servers_uninstall.log";
    /**
     * Returned by getDatabaseTag in place of the host-name expression when that expression
     * resolves to localhost.
     */
    private final String LOOPBACK_ADDRESS = "127.0.0.1";
    
    /**
     * Holds the last result written by a helper. It persists across calls, so a key that matches
     * no tag returns whatever an earlier call stored, or null if none did.
     */
    private String resolved = null;
    /**
     * Selected setup type id, refreshed at the start of each invokeWithValidation; helpers compare
     * it case-sensitively with Test or Small.
     */
    private String setupType = null;
    
    public void initialize(WizardServices ws) {
        services = ws;
    }

    public String getName() {
        return "ITLM";
    }

    public String invokeWithValidation(String[] args) throws StringResolverException {
        // Accepts one to three arguments: the key, then an optional component name and sub-name.
        // invoke does not catch these IllegalArgumentExceptions.
        if (args.length < 1) {
            throw new IllegalArgumentException("$ITLM expects at least one argument.");
        }
        if (args.length > 3) {
            throw new IllegalArgumentException("$ITLM expects no more than three arguments.");
        }

        String key = null;
        String nomeComponente = null;
        String subNomeComponente = null;
        // Each argument goes through a fresh StringResolver first, so an argument can itself be an
        // expression. With one argument both names stay null, and the AS, DB, PWD, N, DBU and
        // DRIVE helpers then throw NullPointerException when they call methods on them.
        key = new StringResolver().resolve(args[0]);
        if (args.length == 2) {
            nomeComponente = new StringResolver().resolve(args[1]);
        }
        if (args.length == 3) {
            nomeComponente = new StringResolver().resolve(args[1]);
            subNomeComponente = new StringResolver().resolve(args[2]);
        }
        
		// Get setup type
		setupType=services.resolveString("$W(setupType.selectedSetupTypeId)");

        // The first matching tag wins, and each branch returns at once.
        if (key.equalsIgnoreCase(TLM_JVM_TAG)) {
            return getJVMProperties();
        }

        if (key.equalsIgnoreCase(AS_TAG)) {
            return getApplicationServerTag(nomeComponente, subNomeComponente);
        }

        if (key.equalsIgnoreCase(DB_TAG)) {
            return getDatabaseTag(nomeComponente,subNomeComponente);
        }

        if (key.equalsIgnoreCase(PWD_TAG)) {
            return getPasswordTag(nomeComponente);
        }

        if (key.equalsIgnoreCase(EXT_TAG)) {
            return getExtTag();
        }

        if (key.equalsIgnoreCase(EXT_CLI_TAG)) {
            return getExtCliTag();
        }

        if (key.equalsIgnoreCase(N_TAG)) {
            return getNormalizeTag(nomeComponente);
        }

        if (key.equalsIgnoreCase(PLATFORM_TAG)) {
            return getPlatformTag(nomeComponente,subNomeComponente);
        }
        
        if (key.equalsIgnoreCase(DB_UNIX_TAG)) {
            return getDbUnixTag(nomeComponente);
        }

        if (key.equalsIgnoreCase(OS_TAG)) {
            return getOSTag();
        }
        
        if (key.equalsIgnoreCase(UNINS_AGENT_TAG)) {
            return getUninsAgentCmdTag();
        }
        
        if (key.equalsIgnoreCase(DRIVE_TAG)) {
            return getDrive(nomeComponente);
        }
        
        if (key.equalsIgnoreCase(LOG_DB_FILE_TAG)) {
            return getInstallLogFileName();
        }
        
        if (key.equalsIgnoreCase(JAVA_ERR_FILE_TAG)) {
            return getJavaErrFileName();
        }
        
        if (key.equalsIgnoreCase(LOG_DB_UNINST_FILE_TAG)) {
            return getUninstallDBLogFileName();
        }

        if (key.equalsIgnoreCase(LOG_DB_UNINST_PATH_TAG)) {
            return getUninstallDBLogPathName();
        }
        
        if (key.equalsIgnoreCase(DEPLOY_ARG_TAG)) {
            return getDeployArgTag();
        }
        
        if (key.equalsIgnoreCase(AGTRECFILE_TAG)) {
            return getAgtRecFile();
        }
        
        if(key.equalsIgnoreCase(TESTENV_TAG)){
        	return getTestEnv();
        }
        
        if(key.equalsIgnoreCase(DB_QUEUE_FLUSH_TIME_TAG)){
        	return getFlushTime();
        }
        
        if(key.equalsIgnoreCase(ADM_BASE_TIME_TAG)){
        	return getAdmBaseTime();
        }
        
        if(key.equalsIgnoreCase(ADM_PROD_INV_BUILD_PERIOD_TAG)){
        	return getAdmInvBuildPeriod();
        }
        
        if(key.equalsIgnoreCase(ADM_MAX_AGG_USAGE_AGE_TAG)){
        	return getAdmMaxUsageAge();
        }
        
        if(key.equalsIgnoreCase(RTM_BASE_TIME_TAG)){
        	return getRtmBaseTime();
        }
        
        if(key.equalsIgnoreCase(RTM_DOWNLOAD_PERIOD_TAG)){
        	return getRtmDownPeriod();
        }
        
        if(key.equalsIgnoreCase(RTM_UPLOAD_PERIOD_TAG)){
        	return getRtmUploadPeriod();
        }
        
        if(key.equalsIgnoreCase(RTM_MAX_AGT_INACTIVITY_TAG)){
        	return getRtmAgtInactivity();
        }
        
        if(key.equalsIgnoreCase(AGT_PING_PERIOD_TAG)){
        	return getAgtPingPeriod();
        }
        
        if(key.equalsIgnoreCase(AGT_DOWN_PARAM_PERIOD_TAG)){
        	return getAgtDownParamPeriod();
        }
        
        if(key.equalsIgnoreCase(AGT_OFFLINE_USAGE_PERIOD_TAG)){
        	return getAgtOfflineUsagePeriod();
        }
        
        if(key.equalsIgnoreCase(AGT_UPLOAD_MIN_TIME_TAG)){
        	return getAgtUploadMinTime();
        }
        
        if(key.equalsIgnoreCase(ADM_INV_SCAN_GRACE_PERIOD)){
        	return getinventoryScanGracePeriod();
        }
        
        if(key.equalsIgnoreCase(ADM_AGG_USAGE_PERIOD)){
        	return getAggregationUsagePeriod();
        }
        
        if(key.equalsIgnoreCase(ADM_REPORT_FINALIZATION_DELAY)){
        	return getReportFinalizationDelay();
        }

        if(key.equalsIgnoreCase(AGT_DEFAULT_SCAN_PERIOD)){
        	return getDefaultScanPeriod();
        }
        
        // Reached when no tag matches: returns the shared field unchanged.
        return resolved;
    }

    /**
     * Maps StringResolverException to an empty string. Runtime exceptions, such as the
     * argument-count errors or the unsupported password tag, still propagate to the caller.
     */
    public String invoke(String[] args) {
        try {
            return invokeWithValidation(args);
        }
        catch (StringResolverException ex) {
            return "";
        }
    }

    /**
     * This method returns the admin or runtime war path.
     */
    private String getApplicationServerTag(String nomeComponente,String subNomeComponente) {
        // Only AS,WAR yields a path: sub-name ADMIN picks the admin archive and any other sub-name
        // the runtime one. Any other component name gives an empty string.
        resolved = "";
        
        if (nomeComponente.equalsIgnoreCase(WAR_TAG)){
            if (subNomeComponente.equalsIgnoreCase(ADMIN_TAG)) {
                resolved = "SLM_Admin_Application.ear/slm_admin.war";
            }
            else {
                resolved = "SLM_Runtime_Application.ear/slm_runtime.war";
            }
        }
        
        return resolved;
    }

    /**
     * This method returns the database tag for the installer database panel.
     */
    private String getDatabaseTag(String nomeComponente,String subNomeComponente){
        // Each branch chooses between an admin and a runtime value by comparing the sub-name with
        // ADMIN, so any other sub-name, not only RUNTIME, gets the runtime value. An unknown
        // component name leaves the empty string.
        resolved = "";
        if (nomeComponente.equalsIgnoreCase(HOST_NAME_TAG)){
            if (subNomeComponente.equalsIgnoreCase(ADMIN_TAG)) {
                resolved = HOST_NAME_ADMIN;            
            }
            else {
                resolved = HOST_NAME_RUNTIME;            
            }
            
        	String value = services.resolveString(resolved);
        	if(value.equalsIgnoreCase("localhost")){
        		resolved = LOOPBACK_ADDRESS;
        	}
        }
        else if (nomeComponente.equalsIgnoreCase(DB2USER_TAG)){
            if (subNomeComponente.equalsIgnoreCase(ADMIN_TAG)) {
                resolved = DB2_USER_ADMIN;            
            }
            else {
                resolved = DB2_USER_RUNTIME;            
            }
        }
        else if (nomeComponente.equalsIgnoreCase(NODE_TAG)){
            if (subNomeComponente.equalsIgnoreCase(ADMIN_TAG)) {
                resolved = ADMIN_NODE;
            }
            else {
                resolved = RUNTIME_NODE;
            }
        }
        else if (nomeComponente.equalsIgnoreCase(PORT_TAG)){
            if (subNomeComponente.equalsIgnoreCase(ADMIN_TAG)) {
                resolved = ADMIN_DB_PORT;
            }
            else {
                resolved = RUNTIME_DB_PORT;
            }
        }
        else if (nomeComponente.equalsIgnoreCase(NAME_TAG)){
            if (subNomeComponente.equalsIgnoreCase(ADMIN_TAG)) {
                resolved = DB_NAME_TLMADB;
            }
            else {
                resolved = DB_NAME_TLMRDB;
            }
        }
        else if (nomeComponente.equalsIgnoreCase(CREATE_TAG)){
            // On an upgrade, where SLMRoot.upgrade resolves to true in any letter case, CREATE
            // yields false. Any other value, including an empty one, yields true.
            String isUpgrade = services.resolveString("$W(SLMRoot.upgrade)");
            if (Boolean.valueOf(isUpgrade).booleanValue()) {
                resolved = FALSE;
            }
            else {
                resolved = TRUE;
            }
        }
        else if (nomeComponente.equalsIgnoreCase(CATALOG_TAG)){

        	// Reads the product bean active flags. Boolean.valueOf treats only a case-insensitive
        	// true as true, so a missing or malformed value gives false for the chosen side.
        	String resolvAdmin = services.resolveString("$P(admin.active)");
        	String resolvRuntime = services.resolveString("$P(runtime.active)");

        	boolean isRuntimeActive = Boolean.valueOf(resolvRuntime).booleanValue();
        	boolean isAdminActive = Boolean.valueOf(resolvAdmin).booleanValue();
            if (subNomeComponente.equalsIgnoreCase(ADMIN_TAG)){ 
                if(isAdminActive){
                	resolved = TRUE;
                }else
                	resolved = FALSE;
            }
            else {
                if(isRuntimeActive){
                	resolved = TRUE;
                }else
                	resolved = FALSE;
            }
        }
        return resolved;
    }

    /**
     * This method returns the wizard expression of the DB2 password.
     * Any other password tag is no longer supported.
     */
    private String getPasswordTag(String nomeComponente) {
        resolved = "";
        
        // Returns the wizard expression, not the password itself, so the wizard's own resolution
        // reads the DB2 panel field.
        if (nomeComponente.equalsIgnoreCase(DB2_PWD_TAG)) {
            resolved = DB2_ADMIN_PWD;
        }
        else {
        	String errtx="$ITLM("+PWD_TAG+",xxx) Resolver no longer Supported.";
            throw new UnsupportedOperationException(errtx);
        }
        
        return resolved;
    }

    /**
     * This method returns the relative JVM binary directory for the current platform.
     */
    private String getJVMProperties() {
        resolved = "";

        // Interpreter types 0, 1 and 4 give the jre subfolder, types 2 and 3 give the bin folder
        // directly under _jvm, and any other type gives an empty string; the separate ifs never
        // overlap.
        OSInfo osi = OSInfo.getInstance();
        int interpType = osi.getInterpType();
        int archType = osi.getArchType();
        
        if (interpType==0)
            resolved = "_jvm/jre/bin";
        if (interpType==1)
            resolved = "_jvm/jre/bin";
        if (interpType==4) {
        	if (archType == 1 || archType == 2) {
            	resolved = "_jvm/jre/bin";
        	}
        	else {
        		resolved = "_jvm/jre/bin";
        	}
        }
        if (interpType==2)
            resolved = "_jvm/bin";
        if (interpType==3)
            resolved = "_jvm/bin";
        
        return resolved;
    }

    /**
     * This method returns the extension for scripts or batch files.
     */
    private String getExtTag() {
        resolved = "";

        OSInfo osi = OSInfo.getInstance();
        int interpType = osi.getInterpType();
        // Any interpreter type other than 0 gets sh, so $ITLM(EXT) is never empty; the uninstall
        // command path built by getUninsAgentCmdTag embeds this tag.
        if (interpType==0) //Windows
            resolved="bat";
        else
            resolved="sh";
        
        return resolved;
    }
    
    /**
     * This method returns the extension for the command line batch script file.
     */
    private String getExtCliTag() {
        resolved = "";
        OSInfo osi = OSInfo.getInstance();
        // Unlike getExtTag, the dot is included here and non-Windows systems get an empty string.
        // A base name cmd therefore becomes cmd.bat or stays cmd.
        if (osi.getInterpType()==0) { //Windows
        	resolved = ".bat";
        }
        return resolved;
    }
    
    /**
     * Return OS "flag" string
     */
    private String getOSTag() {
        resolved = "";
        OSInfo osi = OSInfo.getInstance();
        // Uses OSInfo.isWindows rather than the interpreter type that the other helpers check.
        if (osi.isWindows()) {
        	resolved = PLT_WINDOWS;
        } else {
        	resolved = PLT_UNIX;
        }
        return resolved;
    }

    /**
     * This method doubles each backslash, for paths and jdbc urls.
     */
    private String getNormalizeTag(String nomeComponente) {
        // Example: C:\dir\sub becomes C:\\dir\\sub. Each character is copied and each backslash is
        // copied twice, so a string without backslashes comes back unchanged and an empty string
        // gives an empty result.
        StringBuffer binPath = new StringBuffer();
        
        char[] aBuf = nomeComponente.toCharArray();
        
        for (int i=0; i < aBuf.length; i++) {
            binPath.append(aBuf[i]);
            if (aBuf[i] == '\\'){
            	binPath.append(aBuf[i]);
            }
        }

        return binPath.toString();
    }
    
    /**
     * This method resolves the wizard property whose bean name is suffixed
     * with Win or Unix according to the current platform.
     */
    private String getPlatformTag(String nomeComponente, String subNomeComponente) {
    	// Example: on Windows the names dbPanel and path build $W(dbPanelWin.path), elsewhere
    	// $W(dbPanelUnix.path). The built expression is resolved here, unlike most helpers, which
    	// return expressions for the wizard to expand.
    	String plt = PLT_UNIX;
    	OSInfo osi = OSInfo.getInstance();
        if (osi.getInterpType()==0) { //Windows
        	plt = PLT_WINDOWS;
        } 
        
        StringResolver sRes = new StringResolver();
        String val = sRes.resolve("$W(" + nomeComponente + plt + "." + subNomeComponente + ")");
        
        return val;
    }
    
    /**
     * This method returns the path of the agent uninstall command.
     */
    private String getUninsAgentCmdTag() {
    	String ret = "";
    	OSInfo osi = OSInfo.getInstance();
        // The separator comes from the JVM running the installer, while the root folder is chosen
        // by interpreter type. On Windows the result is $E(windir)\itlm\tlmunins.$ITLM(EXT), which
        // the wizard expands later, with the nested EXT tag giving bat.
        char fileSeparator = File.separatorChar;
        String fsExe = "/var";
        
        if (osi.getInterpType()==0) { //Windows
        	fsExe = "$E(windir)";
        } 
        
    	ret = fsExe + fileSeparator +"itlm"+fileSeparator+"tlmunins.$ITLM(EXT)";
    	return ret;
    }
    
    /**
     * This method returns the drive char for windows environments
     */
    private String getDrive(String drvAndPath) {
    	String ret = "";
    	OSInfo osi = OSInfo.getInstance();
        
        // Keeps the first two characters, so C:\tlm yields C:. A value shorter than two characters
        // throws StringIndexOutOfBoundsException, and on other platforms the result is empty.
        if (osi.getInterpType()==0) { //Windows
        	ret = drvAndPath.substring(0,2);
        } 
        
    	return ret;
    }
    
    
    /**
     * This method returns the recordfile to use
     */
    private String getAgtRecFile() {
    	String ret = "agent_recordFile.txt";
    	OSInfo osi = OSInfo.getInstance();
        
        // Any other combination, including interpreter type 4 with another architecture, uses the
        // default record file.
        if (osi.getInterpType()==4 && osi.getArchType()==1) { // z/OS
        	ret = "agent_recordFile390.txt";
        } 
        
    	return ret;
    }
    
    
    /**
     * This method returns the DB install log file name
     */
    public String getInstallLogFileName() {
    	// These getters return constant names and, unlike the other helpers, are public and leave
    	// the resolved field untouched.
    	String ret = LOG_DB_FILE_NAME;    	
    	return ret;
    }
    
    /**
     * This method returns the Java Error file name for generic migration
     */
    public String getJavaErrFileName() {
    	String ret = JAVA_ERR_FILE_NAME;    	
    	return ret;
    }
    
    /**
     * This method returns the DB Uninstall log file name
     */
    public String getUninstallDBLogFileName() {
    	String ret = LOG_DB_UNINST_FILE_NAME;    	
    	return ret;
    }
    
    /**
     * This method returns the DB Uninstall log path name
     */
    public String getUninstallDBLogPathName() {
    	// Returns a $D expression for the temporary directory rather than a resolved path.
    	String ret = "$D(temp)";    	
    	return ret;
    }
    
    
    /**
     * This method returns the -close deploy argument on Windows
     */
    private String getDeployArgTag() {
        resolved = "";
        
        OSInfo osi = OSInfo.getInstance();
        if (osi.getInterpType()==0) { //Windows
        	resolved = "-close";
        }
        else {
        	resolved = "";
        }
        
        return resolved;
    }
    
    /**
     * This method returns the escaped string, prefixing each
     * blank char with two backslashes.
     */
    private String getDbUnixTag(String value) {
        // Example: /opt/my db becomes /opt/my\\ db. Two backslash characters are inserted before
        // each blank and then the blank itself is copied; all other characters, tabs included,
        // pass through unchanged.
        StringBuffer binPath = new StringBuffer();
        
        char[] aBuf = value.toCharArray();
        
        for (int i=0; i < aBuf.length; i++) {
            if (aBuf[i] == ' ') {
            	binPath.append('\\');
            	binPath.append('\\');
            }
            	
            binPath.append(aBuf[i]);
        }

        return binPath.toString();
    }
    
    /**
     * Returns String true or false for test environment
     */
    private String getTestEnv(){
    	resolved = FALSE;
		// The comparison is case-sensitive, so only the exact id Test enables the flag.
		if(setupType.equals("Test")){
			resolved = TRUE;
		}
		return resolved;
    }

    /**
     * Returns the db queue flush time setting for test environment, empty otherwise
     */
    private String getFlushTime(){
    	resolved = "";
		if(setupType.equals("Test")){
			// Non-Test setups return an empty string, which adds nothing where the wizard inserts
			// this value.
			resolved = "nodatalossDbqueueFlushTime=15";
		}
		return resolved;
    }
    
    
    ///////////////////////////////////
    //Internal configuration tag
    /**
     * Return Admin Base time
     */
    private String getAdmBaseTime(){
    	//Default values
    	resolved = "23";
		// Numbers are returned as strings: a Test setup uses 1 in place of 23, and every other
		// setup keeps the default.
		if(setupType.equals("Test")){
			resolved = "1";
		}
		return resolved;
    }
    
    /**
     * Return Runtime Base time
     */
    private String getRtmBaseTime(){
    	//Default values
    	resolved = "22";
		// Same pattern as the admin base time: Test gives 0, and every other setup gives 22.
		if(setupType.equals("Test")){
			resolved = "0";
		}
		return resolved;
    }
    
    
    /**
     * Return inv. build period
     */
    private String getAdmInvBuildPeriod(){
    	//Default values
    	resolved = "300";
		// Only Test changes the result here, giving 60 instead of 300; Small and every other type
		// yield 300.
		if(setupType.equals("Test")){
			resolved = "60";  // 1h
		}else
			if(setupType.equals("Small")){
				resolved = "300";
			}
		return resolved;
    }
    
    /**
     * Return max aggr usage age
     * now valued 2 (2 days)
     */
    private String getAdmMaxUsageAge(){
    	//Default values
    	resolved = "2";
		// A Test setup shortens the age from 2 to 1, and every other setup keeps 2.
		if(setupType.equals("Test")){
			resolved = "1";  // 1 day
		}
		return resolved;
    }    
    
    /**
     * Return rtm download period
     * now valued 180 (3h)
     */
    private String getRtmDownPeriod(){
    	//Default values
    	resolved = "180"; //3 h
		// Three-way choice: Test gives 10, Small gives 60, and any other setup type keeps 180.
		if(setupType.equals("Test")){
			resolved = "10";  // 10min
		}else
			if(setupType.equals("Small")){
				resolved = "60"; // 1h
			}
		return resolved;
    }

    /**
     * Return rtm upload period
     * now valued 1440 (1day)
     */
    private String getRtmUploadPeriod(){
    	//Default values
    	resolved = "1440";
		// Test gives 10 and Small gives 60 against a default of 1440, the same Test and Small
		// values as the download period.
		if(setupType.equals("Test")){
			resolved = "10";  // 10min
		}else
			if(setupType.equals("Small")){
				resolved = "60"; // 1h
			}
		return resolved;
    }
    
    /**
     * Return rtm agent inactivity
     * now valued 10080 (7 days)
     */
    private String getRtmAgtInactivity(){
    	//Default values
    	resolved = "10080";
		// Small gives 1440, one fifth of nothing in particular but exactly one day against the
		// seven-day default of 10080; Test drops the value to 30.
		if(setupType.equals("Test")){
			resolved = "30";  // 30min
		}else
			if(setupType.equals("Small")){
				resolved = "1440"; // 1d
			}		
		return resolved;
    }
    
    /**
     * Return agent ping period
	 * now valued 60min
     */
    private String getAgtPingPeriod(){
    	//Default values
    	resolved = "60";
		// Only Test overrides the value, giving 2; Small uses the default of 60.
		if(setupType.equals("Test")){
			resolved = "2";  // 2min
		}
		return resolved;
    }    
    
    /**
     * Return agent down. parameter period
	 * now valued 6 h (360min)
     */
    private String getAgtDownParamPeriod(){
    	//Default values
    	resolved = "360";
		// Test gives 7 and Small gives 180, half of the 360 default.
		if(setupType.equals("Test")){
			resolved = "7";  // 7min
		}else
			if(setupType.equals("Small")){
				resolved = "180"; // 3h
			}
		return resolved;
    }    

    /**
     * Return agent offline usage period
	 * now valued 6 h (360min)
     */
    private String getAgtOfflineUsagePeriod(){
    	//Default values
    	resolved = "360";
		// Test gives 5 and Small gives 180; every other setup keeps 360.
		if(setupType.equals("Test")){
			resolved = "5";  // 5min
		}else
			if(setupType.equals("Small")){
				resolved = "180"; // 3h
			}
		return resolved;
    }
    
    /**
     * Return agent upload min. time
	 * now valued 3 h (180min)
     */
    private String getAgtUploadMinTime(){
    	//Default values
    	resolved = "180";
		// Only Test overrides the value, giving 10 in place of 180.
		if(setupType.equals("Test")){
			resolved = "10";  // 10min
		}
		return resolved;
    }    
    
    /**
     * Return inventory service grace period
	 * now valued 10 min
     */
    private String getinventoryScanGracePeriod(){
    	//Default values
    	resolved = "10";
		// Only Test overrides the value, giving 1 in place of 10.
		if(setupType.equals("Test")){
			resolved = "1";  // 1min
		}
		return resolved;
    }    
    
    /**
     * Return aggregation service period
	 * now valued 1 day
     */
    private String getAggregationUsagePeriod(){
    	//Default values
    	resolved = "1440";
		// Only Test overrides the value, giving 60 in place of 1440.
		if(setupType.equals("Test")){
			resolved = "60";  // 1h
		}
		return resolved;
    }    
    
    /**
     * Return Report Finalization delay
	 * now valued 7 days
     */
    private String getReportFinalizationDelay(){
    	//Default values
    	resolved = "7";
		// Only Test overrides the value, giving 1 in place of 7.
		if(setupType.equals("Test")){
			resolved = "1";  // 1d
		}
		return resolved;
    }
    
    /**
     * Return Agent Default Scan Period
     * now valued 7 days
     */
    private String getDefaultScanPeriod(){
    	//Default values
    	resolved = "7";
    	
		// Same rule as the report delay: Test gives 1, and every other setup gives 7.
		if(setupType.equals("Test")){
			resolved = "1";
		}
		return resolved;
    }    
}
