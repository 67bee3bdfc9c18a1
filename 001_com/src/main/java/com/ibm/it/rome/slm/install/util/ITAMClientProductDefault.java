/*
 * Only constants, no methods: status codes 0 to 6, error code 100, the shown and hidden flags,
 * default field values and configuration set ids 1 to 15.
 */
package com.ibm.it.rome.slm.install.util;

import com.installshield.util.LocalizedStringResolver;

public class ITAMClientProductDefault {
	
	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. " +
									"All rights reserved.";
	//error indication
	public static final int ERROR_CODE = 100;
	//installation status
	public static final int UNDEFINED_STATUS	= 0;
	public static final int FRESH_STATUS 		= 1;
	public static final int MAIN_UI_STATUS		= 2;
	public static final int ADMIN_TOOL_STATUS	= 3;
	public static final int CUST_TOOL_STATUS	= 4;
	public static final int IMPORT_CLI_STATUS	= 5;
	public static final int ALL_STATUS			= 6;
	//parameters
	public static final int PARAMETERS_SIZE = 10;
	/**
	 * In this class 0 means hidden and 1 means shown, which is the reverse of the SHOWN and
	 * NOT_SHOWN values in DBInstallDefault.
	 */
	public static final int NOT_SHOWN = 0;
	public static final int SHOWN = 1;
	//values default
	public static final String DEFAULT_WAS_PORT = "9080";
	/**
	 * The host name default is stored as a placeholder string and is not resolved here.
	 */
	public static final String DEFAULT_HOST_NAME = "$W(localhost.fullHostname)";
	/**
	 * The name is resolved from the resource bundle with LocalizedStringResolver once, when the
	 * class is initialized, and is not read again afterward.
	 */
	public static final String DEFAULT_CUSTOMER_NAME = 
		LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
								   		"defaultOrganization");
	/**
	 * Builds the runtime name as the "$W(localhost.name)" placeholder followed directly by the
	 * resolved "defaultRuntime" text, with no separator between them.
	 */
	public static final String DEFAULT_RUNTIME_NAME  = 
		new StringBuffer("$W(localhost.name)").append(
		LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
								   		"defaultRuntime")).toString();
	
	// configurations set
	public static final int ALL_DEF_CONFIG = 1;
	
	/**
	 * Ids 2 to 15 each name one subset of the tools. Every id is distinct, so a single int can
	 * identify the set.
	 */
	public static final int UI_ADM_CUST_DEF_CONFIG = 2;
	public static final int UI_CUST_IMP_DEF_CONFIG = 3;
	public static final int UI_ADM_DEF_CONFIG = 4;
	public static final int UI_CUST_DEF_CONFIG = 5;
	public static final int UI_IMP_DEF_CONFIG = 6;
	public static final int UI_ADM_IMP_DEF_CONFIG = 7;
	
	public static final int ADM_CUST_IMP_DEF_CONFIG = 8;
	public static final int ADM_CUST_DEF_CONFIG = 9;
	public static final int ADM_IMP_DEF_CONFIG = 10;
	
	public static final int CUST_IMP_DEF_CONFIG = 11;
	public static final int UI_DEF_CONFIG = 12;
	public static final int ADM_DEF_CONFIG = 13;
	public static final int CUST_DEF_CONFIG = 14;
	public static final int IMP_DEF_CONFIG = 15;

}
