package com.ibm.it.rome.slm.cli.tshellextension.util;

import java.io.File;

/**
 * TLM Server CLI tools definitions
 */

public interface ITLMServerCLIDefs {

	public static final String IBMCOPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	// Server constants

    // WAS Service name for Admin server
    public static final String ADMIN_WASSERVICE = "IBM_TLCM_Administration_Server";

    // WAS Service name for Runtime server
    public static final String RUNTIME_WASSERVICE = "IBM_TLCM_Runtime_Server";

    /**
     * WAS service name used when the Admin and Runtime servers run together.
     */
    public static final String COLOCATED_WASSERVICE = "IBM_TLCM_Solution_Server";

    // Admin application name
    public static final String ADMIN_APPLICATION="SLM_Admin_Application";

    // Runtime application name
    public static final String RUNTIME_APPLICATION="SLM_Runtime_Application";

    // Windows command that returns the server status
    public static final String WASWindowsServerStatusCmd = "serverStatus.bat";

    // Windows command to start a WAS server
    public static final String WASWindowsServerStartCmd = "startServer.bat";

    // Windows command to stop a WAS server
    public static final String WASWindowsServerStopCmd = "stopServer.bat";

    // Unix command that returns the server status
    public static final String WASUnixServerStatusCmd = "serverStatus.sh";

    // Unix command to start a WAS server
    public static final String WASUnixServerStartCmd = "startServer.sh";

    // Unix command to stop a WAS server
    public static final String WASUnixServerStopCmd = "stopServer.sh";

    // ITLCM application name for the Admin server
    public static final String ADMIN_EXTENSION_NAME = "ITLCMAdminServer";

    // Prompt for the Admin structural extension
    public static final String ADMIN_EXTENSION_PROMPT = "ITLCM Admin Server";

    // ITLCM application name for the Runtime server
    public static final String RTM_EXTENSION_NAME = "ITLCMRuntimeServer";

    // Prompt for the Runtime structural extension
    public static final String RTM_EXTENSION_PROMPT = "ITLCM Runtime Server";

    // Server Product Code
    public static final String ITLM_PRODUCT_CODE = "COD";

    // Standard Java package for the Server CLIs
    public static final String ITLM_SERVER_CLI_PACKAGE = "com.ibm.it.rome.slm.cli";

    // Default database user name
    public static final String ITLM_DEFAULT_DB_USER_NAME = "tlmsrv";

    // Default database name
    public static final String ITLM_DEFAULT_DB_NAME = "tlma";

    /**
     * Platform path separator, "/" on Unix and "\" on Windows.
     */
    public static final String SEP = File.separator;
    public static final String BLANK = " ";
    /**
     * This constant is null, so it must not be concatenated or dereferenced without a check.
     */
    public static final String ffdcServerDir = null;

    public static final String sqlQueryScript = "dump_db.sql";

    // Command return codes
    public static final int ITLM_SERVER_CLI_OK = 0;
    /**
     * Process return codes. Values 8 to 12 are for database command results, and a caller must
     * keep them distinct from 0 to 7.
     */
    public static final int ITLM_SERVER_CLI_ERROR = 1;
    public static final int ITLM_SERVER_CLI_UNKNOWN_OS = 2;
    public static final int ITLM_SERVER_CLI_DIR_DOESNT_EXIST = 3;
    public static final int ITLM_SERVER_CLI_CANNOT_CREATE_DIR = 4;
    public static final int ITLM_SERVER_CLI_WARNING = 5;
    public static final int ITLM_SERVER_CLI_DIR_ALREADY_EXISTING = 6;
    public static final int ITLM_SERVER_CLI_WRONG_SYNTAX = 7;
    public static final int ITLM_SERVER_CLI_DB2_OK = 8;
    public static final int ITLM_SERVER_CLI_DB2_NO_ROWS_RETURNED = 9;
    public static final int ITLM_SERVER_CLI_DB2_WARNING = 10;
    public static final int ITLM_SERVER_CLI_DB2_ERROR = 11;
    public static final int ITLM_SERVER_CLI_DB2_CLP_SYS_ERROR = 12;

	// TLM Server standard directories

	public static final String TRACE_DIR = "trace";
	public static final String MSG_DIR = "message";
	public static final String CLI_DIR = "cli";

	// TLM server components
	public static final String ADMIN_COMP = "admin";
	public static final String RTM_COMP = "runtime";
	public static final String CAT_COMP = "catman";

	// Definitions of the CLIs

    // Name of the Admin resource file
   public static final String ADMIN_RESOURCE_FILE_NAME = "adminCommands";

    // Name of the Runtime resource file
    public static final String RTM_RESOURCE_FILE_NAME = "runtimeCommands";

    /**
     * Component indexes for the three CLI groups. They follow the same order as ADMIN_COMP,
     * RTM_COMP and CAT_COMP.
     */
    public static final int ADMIN_CLI_COMP = 0;
    public static final int RUNTIME_CLI_COMP = 1;
    public static final int CATMAN_CLI_COMP = 2;

	// Property keys

	public static final String DB2_PROFILE_DIR_KEY = "itlm.db2profiledir";
	/**
	 * Property keys read from configuration. Renaming any of them breaks existing property files.
	 */
	public static final String ITLM_BASEPATH_KEY = "itlm.basepath";
	public static final String ITLM_ROOTPATH_KEY = "itlm.rootpath";

	// Message identifiers

	public static final String ADMINISTRATOR_GROUP = "windowsAdminGroup";
	/**
	 * Message identifiers are keys into the message resource bundle, not the displayed text. Each
	 * value must match a key in that bundle.
	 */
	public static final String LOCKED = "locked";
	public static final String FILE_COPYING = "statusInfo";

    // Generic error message
    public static final String GENERIC_FAILURE = "someErr";

    // Error in backup
    public static final String BACKUP_FAILURE = "backupError";

    // Backup successfully completed
	public static final String BACKUP_SUCCESS = "backupSuccess";

    // It was not possible to create a required directory
    public static final String DIR_CREATION_FAILURE = "cannotCreateDir";

    // File permission error
    public static final String PERMISSIONS_ERROR = "permissionError";

    // Error in restore
	public static final String RESTORE_FAILURE = "restoreError";

    // Success in restoring
    public static final String RESTORE_SUCCESS = "restoreSuccess";

    // Collection successfully completed
    public static final String COLLECTION_SUCCESS = "successCollect";

    // Collection warning in source directory
    public static final String COLLECTION_SOURCE_WARN = "warnCollectSource";

    // Collection warning in destination
    public static final String COLLECTION_DEST_WARN = "warnCollectDest";

	// Server Start Failure
	public static final String START_FAILURE = "startFailed";

	// Runtime Server Start Failure
	public static final String RT_START_FAILURE = "rtstartFailed";

	// Server Start Success
	public static final String START_SUCCESS = "startSuccess";

	// Generic success 
	public static final String GENERIC_SUCCESS = "generic.success";

	// Runtime Server Start Success
	public static final String RT_START_SUCCESS = "rtstartSuccess";

	// Stop failure
	public static final String STOP_FAILURE = "cantstop";

	// Stop failure without security
	public static final String STOP_FAILURE_NO_SECURITY = "cantstopnosecure";

	// Server Stop Success
	public static final String STOP_SUCCESS = "stopped";

	// Runtime Server Stop Success
	public static final String RT_STOP_SUCCESS = "rtstopped";

	// Generic help message
	public static final String HELP = "help";

	// Help syntax message
	public static final String HELP_SYNTAX = "help.syntax";

	/**
	 * Shown when the help command names an unknown command.
	 */
	public static final String HELP_BADCOMMAND = "help.badcmd";

	public static final String RTHELP = "rthelp";

	/**
	 * Appended to a command name to build the resource key for its description, for example
	 * "backup.description".
	 */
	public static final String CMD_INFO_SUFFIX = ".description";

    /**
     * Appended to a command name to build the resource key for its usage syntax.
     */
    public static final String CMD_SYNTAX_SUFFIX = ".syntax";

	// TSHELL Message Identifiers
	public static final String CLICOPYRIGHT = "copyright";
	public static final String TRACEERR = "tshell.traceerr";
	/**
	 * This key has the same value as PURGEDATABASE_WRONG_PARAM_NUM, so both constants resolve to
	 * one message.
	 */
	public static final String WRONGNUMBEROFPARMS = "edi.WrongNumberOfArguments";

    public static final String POOLER_INIT_FAILURE = "dataexp.errorDbInitialization";

    public static final String PURGE_TABLE_FAILURE = "purgeTableFailure";
    public static final String PURGE_TABLE_START = "purgeTableStart";
    /**
     * Shares its key with WRONGNUMBEROFPARMS, so a change to either value affects both messages.
     */
    public static final String PURGEDATABASE_WRONG_PARAM_NUM = "edi.WrongNumberOfArguments";
    public static final String PURGE_DATABASE_INVALID_AGE = "purgeDatabaseInvalidAge";

    public static final String PURGE_DATABASE_SUCCESS = "purgeDatabaseSuccess";
    public static final String PURGE_DATABASE_FAILURE = "purgeDatabaseFailure";

    public static final String PURGE_DATABASE_USER_EXIT = "purgeDatabaseUserExit";

    /**
     * Same key as TRACEERR.
     */
    public static final String LOG_SYSTEM_ERR = "tshell.traceerr";

}
