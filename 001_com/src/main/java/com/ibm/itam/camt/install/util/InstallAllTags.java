/*
 * Holds the property keys that InstallInputSummary looks up in its loaded properties file to label
 * each line of the installation summary. It also holds the HTML line break placed between those
 * lines. Keys are grouped by what they summarize: client, server database, application server,
 * deployment, security and plugin. If a key value here is changed, the properties file needs the
 * same key, otherwise getPropertyValue returns null and the text "null" appears in the summary.
 */
package com.ibm.itam.camt.install.util;

import com.ibm.itam.camt.common.CopyRight;

/**
 * Contains all tags used for panels in installation.
 * 
 *
 */
public class InstallAllTags {
	private static final String CLASS_NAME = "InstallAllTags";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	
	/**
	 * The summary is rendered as HTML, so entries are separated with a break tag rather than a
	 * newline character.
	 */
	public static final String ADD_NEW_LINE = "<br>";
	
	/*	Strings for InstallInputSummary */
	// For Client
	public static final String CLT_SUMM_HEAD = "CLIENT_SUMMARY_HEADING";
	public static final String CLT_SUMM_INST_LOC = "CLIENT_INSTALL_LOCATION";
 	public static final String CLT_SUMM_WASHOST = "CLIENT_WAS_HOSTNAME";
	public static final String CLT_SUMM_WASPORT = "CLIENT_WAS_PORTNUMBER";
	
	//For Server
	public static final String SRV_SUMM_HEAD = "SERVER_SUMMARY_HEADING";
	public static final String SRV_SUMM_INST_LOC = "SERVER_INSTALL_LOCATION";
	/**
	 * Only one of these two labels appears, chosen by whether the DB2 server option is set; no
	 * value follows either.
	 */
	public static final String SRV_SUMM_DB2 = "SERVER_DB2_NAME";
	public static final String SRV_SUMM_SQLSRV = "SERVER_SQLSERVER_NAME";
	
	//For Local Database
	public static final String SRV_SUMM_LOCAL = "SERVER_DATABASE_LOCAL";
	/**
	 * Shown instead of SRV_SUMM_LOCAL when the database is not local, and followed by host, port
	 * and alias lines.
	 */
	public static final String SRV_SUMM_REMOTE = "SERVER_DATABASE_REMOTE";
	public static final String SRV_SUMM_DB2_LOC = "SERVER_DB2_INSTALL_LOCATION";
	/**
	 * Used for the alias line in both the local and the remote database case.
	 */
	public static final String SRV_SUMM_DB2_NAME = "SERVER_DB2_ALIAS_NAME";
	public static final String SRV_SUMM_DB2_HOST = "SERVER_DB2_HOSTNAME";
	public static final String SRV_SUMM_DB2_PORT = "SERVER_DB2_PORTNUMBER";
	public static final String SRV_SUMM_RUN_USER = "SERVER_DB2_RUNTIMEUSER_ID";
	/**
	 * The create flag and admin user labels appear only when an admin user is required.
	 */
	public static final String SRV_SUMM_CRT_FLAG = "SERVER_DB2_CREATE_FLAG";
	public static final String SRV_SUMM_ADM_USER = "SERVER_DB2_ADMINUSER_ID";
	
	//For WAS Panel
	public static final String SRV_SUMM_WAS_LOC = "SERVER_WAS_INSTALL_LOCATION";
	public static final String SRV_SUMM_WAS_HOST = "SERVER_WAS_HOSTNAME";
	public static final String SRV_SUMM_WAS_PORT = "SERVER_WAS_REGISTRATION_PORT";
	public static final String SRV_SUMM_WAS_SSL = "SERVER_WAS_SECURE_PORT";
	public static final String SRV_SUMM_WAS_ADM = "SERVER_WAS_ADMIN_ID";
	
	//For DeployApplication
	public static final String SRV_SUMM_APP_SRV = "SERVER_WAS_APP_SRV_NAME";
	/**
	 * The start and restart labels are flag lines with no value appended, and each appears only
	 * when its option is set.
	 */
	public static final String SRV_SUMM_START = "SERVER_WAS_START_AFTER_INSTALL";
	public static final String SRV_SUMM_RESTART = "SERVER_WAS_RESTART_AFTER_REBOOT";
	public static final String SRV_SUMM_CNTX_ROOT = "SERVER_WAS_CONTEXT_ROOT_NAME";
	
	//For Security
	public static final String SRV_SUMM_SECURITY = "SERVER_SECURITY_FLAG";
	/**
	 * The security labels likewise carry no value and appear only when their option is set.
	 */
	public static final String SRV_SUMM_SEC_CERT = "SERVER_SECURITY_CERT_ENABLE";
	public static final String SRV_SUMM_SEC_DFLT = "SERVER_SECURITY_DEFULT";
	
	// For plugin 
	public static final String PLUG_SRV_SUMM_HEAD 	= "PLUGIN_SUMMARY_HEADING";
	public static final String PLUG_SRV_DIR_NAME 	= "PLUGIN_SERVER_DIR_NAME";
	public static final String PLUG_SRV_WAS_ADM 	= "PLUGIN_SERVER_WAS_ADMIN_ID";
	
}
