package com.ibm.it.rome.common.model;

/**
*  This interface defines properties that can be needed
*  in the presentation management of the dialogs
*
*/




public interface DialogProperties {

    /**
     * The values are property keys used when presenting dialogs. The comment above each key says
     * what it holds.
     */
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    // Tag used for undefined property
    static final String PROPERTY_NOT_FOUND = "PROPERTY_NOT_FOUND";
    
    static final String SHOW_PORTFOLIO = "ShowPortfolio";
    
    static final String FIRST_ADMIN_SERVER_WEB_UI_ACCESS = "FirstAdminServerWebUIAccess";
    
    // Tag used to specify the form action
    static final String FORM_ACTION = "FormAction";

    // Tag used to specify the secure form action
    static final String SECURE_FORM_ACTION = "SecureFormAction";

    // Tag used to specify the login form action
    static final String LOGIN_FORM_ACTION = "LoginFormAction";
    
    // Tag used to specify the first page URL to be shown after sign on has been successful
    static final String FIRST_CONNECTION_URL = "FirstConnectionURL";

    // Tag used to specify the error dialog category
    static final String ERROR_DIALOG_CATEGORY = "ErrorDialogCategory";
    
    // Relative URL Path of the application
    static final String RELATIVE_URL_PATH = "RelativeURLPath";
    
   // File name to be shown in report saving dialog 
    static final String FILE_DISPLAY_NAME = "FileDisplayName";
    
    // File size to be shown in report saving dialog
    static final String FILE_SIZE = "FileSize";
    
    // File size dimension (Bytes/Kbytes/Mbytes) to be shown in report saving dialog
    static final String FILE_SIZE_DIMENSION = "FileSizeDimension";
    
    /**
     * These three are the allowed values for the FILE_SIZE_DIMENSION property, not property keys
     * themselves.
     */
    static final String BYTES = "Bytes";
    static final String KBYTES = "KBytes";
    static final String MBYTES = "MBytes";   
    
    static final String REPORTING_TASK = "ReportingTask";
    
    static final String REPORT_TARGET_ID = "ReportTargetId";
}
