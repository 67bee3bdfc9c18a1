/*
 * Holds the shared constants for the client product panels: status codes, show flags,
 * configuration codes and default field values, several of them localized from the InstallMessage
 * bundle.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;

public class ITAMClientProductDefault {

	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	public static final int ERROR_CODE = 100;	
	/**
	 * Zero marks a base status that has not been computed yet; ITAMClientProduct reruns
	 * evalBaseStatus while its baseStatus equals this value.
	 */
	public static final int UNDEFINED_STATUS = 0;
	/* Base status */
	public static final int FRESH_STATUS = 1;
	public static final int MAIN_UI_STATUS = 2;
	public static final int ADMIN_TOOL_STATUS = 3;
	public static final int CUST_TOOL_STATUS = 4;
	public static final int IMPORT_CLI_STATUS = 5;
	public static final int ALL_STATUS = 6;
	
	public static final int PARAMETERS_SIZE = 10;
	
    /*Show variable*/
    public static final int NOT_SHOWN = 0;
    public static final int SHOWN = 1;
	
	public static final String DEFAULT_WAS_PORT = "9080";
	public static final String DEFAULT_HOST_NAME = "$W(localhost.fullHostname)";	
	/**
	 * Resolved once, when this class is initialized, so the text follows the locale in effect at
	 * that moment.
	 */
	public static final String DEFAULT_CUSTOMER_NAME = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","defaultOrganization");
	/**
	 * Joins the literal $W(...) prefix and the localized suffix into one string.
	 */
	public static final String DEFAULT_RUNTIME_NAME = "$W(localhost.name)" + 
	LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","defaultRuntime");
	
	/**
	 * The configuration codes run from 1 to 15, one per constant below, with no gaps.
	 */
	public static final int ALL_DEF_CONFIG = 1;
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
