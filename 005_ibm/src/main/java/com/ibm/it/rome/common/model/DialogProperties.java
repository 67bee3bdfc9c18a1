/*
 * Names the keys under which Dialog stores string properties, and the value Dialog returns when a
 * key is absent.
 */
package com.ibm.it.rome.common.model;

/**
 * Interface DialogProperties represents all the valid properties
 * known to an Action Component class
 */
public interface DialogProperties {
	String COPYRIGHT = "(C) Copyright Northwind Software 2001-2002. All rights reserved.";
    /**
     * getDialogProperty returns this for a missing key, so callers compare against it, not null.
     */
    String PROPERTY_NOT_FOUND = "PROPERTY_NOT_FOUND";
    /* built-in identify Dialog properties */
    String SHOW_PORTFOLIO = "ShowPortfolio";
    String FIRST_ADMIN_SERVER_WEB_UI_ACCESS = "FirstAdminServerWebUIAccess";
    String FORM_ACTION = "FormAction";
	String SECURE_FORM_ACTION = "SecureFormAction";
	String LOGIN_FORM_ACTION = "LoginFormAction";
	String FIRST_CONNECTION_URL = "FirstConnectionURL";
    String ERROR_DIALOG_CATEGORY = "ErrorDialogCategory";
    String RELATIVE_URL_PATH = "RelativeURLPath";
    String FILE_DISPLAY_NAME = "FileDisplayName";
    String FILE_SIZE = "FileSize";
    String FILE_SIZE_DIMENSION = "FileSizeDimension";
    	/**
    	 * These three values are unit names, indented under FILE_SIZE_DIMENSION.
    	 */
    	String BYTES = "Bytes";
    	String KBYTES = "KBytes";
    	String MBYTES = "MBytes";
}
