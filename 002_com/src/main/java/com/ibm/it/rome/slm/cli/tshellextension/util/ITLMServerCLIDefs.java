/*
 * Holds only constants for the server command-line tooling: the two server service names, Windows
 * and Unix start, stop and status script names, shell extension names and prompts, numeric return
 * codes, directory and component names, property keys and message resource keys. Every field is
 * implicitly public, static and final because it is declared in an interface, and classes that
 * implement it, such as ITLMServerCLICheckArgs, can use the names unqualified. Most values are
 * compile-time constants that Java inlines into callers, so changing one needs those callers
 * recompiled. SEP and the null ffdcServerDir are not compile-time constants and are read at run
 * time instead.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

import java.io.File;

/**
 * Definitions used by CLI
 */
public interface ITLMServerCLIDefs {
    // Copyright
    static final String IBMCOPYRIGHT = 
        "(C) Copyright Sample Vendor 2010. All rights reserved.";

    /**
     * The administration and runtime servers each get a service name here, plus an extension name
     * and prompt below (ADMIN_EXTENSION_* and RTM_EXTENSION_*), so a change to one server's naming
     * usually touches the matching pair.
     */
    final static String ADMIN_WASSERVICE = "IBM_TLCM_Administration_Server";

    final static String RUNTIME_WASSERVICE = "IBM_TLCM_Runtime_Server";

    /**
     * Script names come as a Windows set ending in .bat and a Unix set ending in .sh, with the
     * same status, start and stop roles in each. ITLM_SERVER_CLI_UNKNOWN_OS is a separate return
     * code for a platform outside these two sets.
     */
    final static String WASWindowsServerStatusCmd = "serverStatus.bat";

    final static String WASWindowsServerStartCmd = "startServer.bat";

    final static String WASWindowsServerStopCmd = "stopServer.bat";

    final static String WASUnixServerStatusCmd = "serverStatus.sh";

    final static String WASUnixServerStartCmd = "startServer.sh";

    final static String WASUnixServerStopCmd = "stopServer.sh";

    /**
     * Each extension has an identifier without spaces and a separate prompt string with spaces, so
     * the two values cannot stand in for each other.
     */
    final static String ADMIN_EXTENSION_NAME = "ITLCMAdminServer";

    final static String ADMIN_EXTENSION_PROMPT = "ITLCM Admin Server";

    final static String RTM_EXTENSION_NAME = "ITLCMRuntimeServer";

    final static String RTM_EXTENSION_PROMPT = "ITLCM Runtime Server";

    // ITLM specific product code
    final static String ITLM_PRODUCT_CODE = "COD";

    /** The base package of the SLM server CLI directory tree */
    public final static String ITLM_SERVER_CLI_PACKAGE = "com.ibm.it.rome.slm.cli";

    /** Default db user name */
    final static String ITLM_DEFAULT_DB_USER_NAME = "tlmsrv";

    /** Default db name */
    final static String ITLM_DEFAULT_DB_NAME = "tlma";

    /** Platform file separator */
    final static String SEP = File.separator;

    /** Blank space */
    final static String BLANK = " ";
    
    /** FFDC server directory */
    final static String ffdcServerDir = null;
    
    /** Check database query script */
    final static String sqlQueryScript = "dump_db.sql";
    
    /** Global return value */
    /** OK */
    final static int ITLM_SERVER_CLI_OK = 0;

    /** ERROR */
    final static int ITLM_SERVER_CLI_ERROR = 1;

    /** UNKNOWN OS */
    final static int ITLM_SERVER_CLI_UNKNOWN_OS = 2;

    /** DIR DOESN'T EXIST */
    final static int ITLM_SERVER_CLI_DIR_DOESNT_EXIST = 3;

    /** CANNOT CREATE DIR */
    final static int ITLM_SERVER_CLI_CANNOT_CREATE_DIR = 4;

    /** WARNING */
    final static int ITLM_SERVER_CLI_WARNING = 5;

    /** DIR ALREADY EXISTING */
    final static int ITLM_SERVER_CLI_DIR_ALREADY_EXISTING = 6;

    /** WRONG SYNTAX */
    final static int ITLM_SERVER_CLI_WRONG_SYNTAX = 7;

    /** DB2 OK */
    final static int ITLM_SERVER_CLI_DB2_OK = 8;

    /** DB2 NO ROWS RETURNED */
    final static int ITLM_SERVER_CLI_DB2_NO_ROWS_RETURNED = 9;

    /** DB2 WARNING */
    final static int ITLM_SERVER_CLI_DB2_WARNING = 10;

    /** DB2 ERROR */
    final static int ITLM_SERVER_CLI_DB2_ERROR = 11;

    /** DB2 CLP SYSTEM ERROR */
    final static int ITLM_SERVER_CLI_DB2_CLP_SYS_ERROR = 12;

    /** Paths */
   
        /** Trace dir name */
        public final static String TRACE_DIR = "trace";

        /** Message dir name */
        public final static String MSG_DIR = "message";

        /** CLI dir name */
        public final static String CLI_DIR = "cli";

        /** Admin component name */
        public final static String ADMIN_COMP = "admin";

        /** Runtime component name */
        public final static String RTM_COMP = "runtime";

        /** Catman component name */
        public final static String CAT_COMP = "catman";


        /** Admin resource file name */
        public final static String ADMIN_RESOURCE_FILE_NAME = 
                                      "adminCommands";

        /** Runtime resource file name */
        public final static String RTM_RESOURCE_FILE_NAME = 
                                      "runtimeCommands";

        /** Admin component (0) */
        public final static int ADMIN_CLI_COMP = 0;
        
        /** Runtime component (1) */
        public final static int RUNTIME_CLI_COMP = 1;
        
        /** Catman component (2) */
        public final static int CATMAN_CLI_COMP = 2; 
    /** DB2 profile directory key */
    final static String DB2_PROFILE_DIR_KEY = "itlm.db2profiledir";

    /** Installation base path key */
    final static String ITLM_BASEPATH_KEY = "itlm.basepath";

    /** Installation root path key */
    final static String ITLM_ROOTPATH_KEY = "itlm.rootpath";

    public final static String ADMINISTRATOR_GROUP = "windowsAdminGroup";

    /** Message resource keys */
   
        public final static String LOCKED = "locked";

        /**
         * The constant names and their key values often differ, as FILE_COPYING maps to
         * "statusInfo" here. Search by the quoted value when matching a constant to its entry in a
         * message resource.
         */
        public final static String FILE_COPYING = "statusInfo";

        public final static String GENERIC_FAILURE = "someErr";

        public final static String BACKUP_FAILURE = "backupError";

        public final static String BACKUP_SUCCESS = "backupSuccess";

        public final static String DIR_CREATION_FAILURE = "cannotCreateDir";
        
        public final static String PERMISSIONS_ERROR = "permissionError";
        
        public final static String RESTORE_FAILURE = "restoreError";
        
        public final static String RESTORE_SUCCESS = "restoreSuccess";
        
        public final static String COLLECTION_SUCCESS = "successCollect";
        
        public final static String COLLECTION_SOURCE_WARN = "warnCollectSource";
        
        public final static String COLLECTION_DEST_WARN = "warnCollectDest";

    /** Admin server status key values */
    public final static String START_FAILURE = "startFailed";
    
    /**
     * The RT_ prefixed keys are separate entries from START_FAILURE, START_SUCCESS and
     * STOP_SUCCESS. Each outcome therefore has one key for the administration server and another
     * for the runtime server.
     */
    public final static String RT_START_FAILURE = "rtstartFailed";

    public final static String START_SUCCESS = "startSuccess";
    
    /**
     * Unlike its neighbours, this key has a dotted value, "generic.success".
     */
    public final static String GENERIC_SUCCESS = "generic.success";
    
    public final static String RT_START_SUCCESS = "rtstartSuccess";

    /**
     * A stop failure has two keys, "cantstop" and "cantstopnosecure", so the no-security case
     * reports its own message.
     */
    public final static String STOP_FAILURE = "cantstop";
    
    public final static String STOP_FAILURE_NO_SECURITY = "cantstopnosecure";

    public final static String STOP_SUCCESS = "stopped";
    
    public final static String RT_STOP_SUCCESS = "rtstopped";

    public final static String HELP = "help";
    
    public final static String HELP_SYNTAX = "help.syntax";
    
    public final static String HELP_BADCOMMAND = "help.badcmd";
    
    public final static String RTHELP = "rthelp";

    /**
     * Both suffixes start with a dot, so appending one to a key yields a dotted key. For example,
     * "help" + ".syntax" gives "help.syntax", the same value as HELP_SYNTAX.
     */
    public final static String CMD_INFO_SUFFIX = ".description";
    
    public final static String CMD_SYNTAX_SUFFIX = ".syntax";

    public final static String CLICOPYRIGHT = "copyright";
    
    /**
     * TRACEERR and LOG_SYSTEM_ERR share the value "tshell.traceerr", so both resolve to one
     * message entry.
     */
    public final static String TRACEERR = "tshell.traceerr";
    
    /**
     * PURGEDATABASE_WRONG_PARAM_NUM has this same value, "edi.WrongNumberOfArguments". Changing
     * either constant's value splits them onto different messages.
     */
    public final static String WRONGNUMBEROFPARMS = "edi.WrongNumberOfArguments";

    /** Pooler messages */
    public final static String POOLER_INIT_FAILURE = 
                                       "dataexp.errorDbInitialization";
    
    /** PurgeTable messages */
    public final static String PURGE_TABLE_FAILURE = "purgeTableFailure";
    
    public final static String PURGE_TABLE_START = "purgeTableStart";
    
    /** PurgeDatabase messages */
    public final static String PURGEDATABASE_WRONG_PARAM_NUM = 
                                                "edi.WrongNumberOfArguments";
    
    /**
     * Apart from PURGE_DATABASE_RESPONSE ("confirmResponse"), these purge keys share the
     * "purgeDatabase" value prefix. The two PurgeTable keys instead begin with "purgeTable".
     */
    public final static String PURGE_DATABASE_CONFIRMATION = "purgeDatabaseConfirmation";
    
    public final static String PURGE_DATABASE_INVALID_AGE = "purgeDatabaseInvalidAge";
    
    public final static String PURGE_DATABASE_RESPONSE = "confirmResponse";
    
    public final static String PURGE_DATABASE_SUCCESS = "purgeDatabaseSuccess";
    
    public final static String PURGE_DATABASE_FAILURE = "purgeDatabaseFailure";
    
    public final static String PURGE_DATABASE_USER_EXIT = "purgeDatabaseUserExit";
        
    /** Log system errors messages */
    public final static String LOG_SYSTEM_ERR = "tshell.traceerr";
}
