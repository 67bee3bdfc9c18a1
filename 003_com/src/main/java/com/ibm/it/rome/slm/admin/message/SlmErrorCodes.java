/*
 * Defines message codes as string constants that callers in the admin layer can pass when raising
 * or reporting a failure. Codes sit in rough groups by area: agent install, users and passwords,
 * the business layer, the database pool and startup, the GUI and batch reports. Each value is five
 * capital letters, four digits and a trailing E. The interface adds to the common codes it
 * extends, so one reference reaches both sets. Nothing here holds state or needs calls in any
 * order.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorCodes;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written on each
 * constant change nothing. Because every value is a compile-time constant string, Java copies it
 * into each class that refers to it, so after changing a value those classes must be recompiled or
 * they keep the old text.
 */
public interface SlmErrorCodes extends CmnErrorCodes
{
    /**
     * The agent codes run in one unbroken series from 0901 to 0908 under the same five-letter
     * prefix, so a new agent failure would take 0909 to keep the series intact.
     */
    public final static String AGENT_DOWNLOAD_ERROR = "CODIN0901E";
    public final static String AGENT_EXEC_ERROR="CODIN0902E";
    public final static String AGENT_EXEC_NO_RIGHTS_ERROR="CODIN0903E";
    public final static String AGENT_CORRUPTED_FILE_ERROR="CODIN0904E";
    public final static String AGENT_INTERNAL_ERROR="CODIN0905E";
    public final static String AGENT_OS_NOT_SUPPORTED_ERROR="CODIN0906E";
    public final static String AGENT_SYSTEM_PROPERTIES_ERROR="CODIN0907E";
    public final static String AGENT_INSTALLATION_FAILURE_ERROR="CODIN0908E";
    
    /**
     * These user codes are not declared in numeric order; 1109 comes second, between 1104 and
     * 1105, so the next free number must be found by reading the values, not the position.
     */
    public final static String USER_PASSWORD_NOT_COMPLIANT_ERROR="CODIF1104E";
    public final static String USER_PASSWORD_NOT_COMPLIANT_WITH_POLICY_ERROR="CODIF1109E";
    public final static String USER_SESSION_ILLEGAL_STATE_ERROR="CODIF1105E";
    public final static String XML_USER_PASSWORD_FILE_ERROR="CODIF1106E";
    public final static String XML_UNIQUE_ERROR="CODIF1107E";
    
    /**
     * Stands alone between the user group and the business-layer group and shares its five-letter
     * prefix with the user codes.
     */
    public final static String INTERNAL_ERROR_PRODUCT_NOT_UPDATED="CODIF5071E";
    
    /* Business Layer */
    public final static String BL_ERROR="CODDB2001E";
    /**
     * The business-layer codes use two series: 20xx for general persistence and query failures and
     * 21xx for license, entitlement-file and report failures.
     */
    public final static String BL_OBJECT_NOT_FOUND="CODDB2002E";
    public static final String BL_UNIQUE_ERROR="CODDB2003E";
    public static final String BL_LOCKING_ERROR="CODDB2004E";
    public static final String BL_TRANSACTION_ERROR="CODDB2005E";
    public static final String BL_QUERY_TOO_COMPLEX="CODDB2006E";
    public static final String BL_QUERY_TIMEOUT= "CODDB2009E";
    public static final String BL_OBJECT_NOT_PERSISTENT = "CODDB2101E";
    public static final String BL_BUSINESS_ERROR = "CODDB2102E";
    public static final String BL_INVALID_EE_FIELDS = "CODDB2113E";
    public static final String BL_INVALID_IMPORTED_EE_FILE = "CODDB2114E";
    public static final String BL_UNKNOWN_PRODUCT_IN_EE_FILE = "CODDB2115E";
    public static final String BL_INVALID_VERSION_IN_EE_FILE = "CODDB2117E";
    public static final String BL_EXPIRED_EE_FILE = "CODDB2118E";
    public static final String BL_IBM_REPORT_CREATION_ERROR = "CODDB2119E";
    public static final String BL_IBM_REPORT_COMMENT_ERROR = "CODDB2120E";
    /**
     * Takes 2010 from the 20xx series although it is declared among the 21xx report codes, so 2010
     * is already used when a new 20xx code is picked.
     */
    public static final String BL_IBM_REPORT_DUPLICATE_NODE_ERROR="CODDB2010E";


    /**
     * These service-authentication codes use their own prefix and the 6000 range; 6002 and 6005
     * are not assigned in this interface.
     */
    public final static String BL_SERVICE_AUTHENTICATION_FAILED_CUSTOMER_UNKNOWN = "CODCS6000E";
    public final static String BL_SERVICE_AUTHENTICATION_FAILED_SERVER_UNKNOWN = "CODCS6001E";
    public final static String BL_SERVICE_AUTHENTICATION_FAILED_WRONG_PASSWORD = "CODCS6003E";
    public final static String BL_SERVICE_AUTHENTICATION_FAILED_WRONG_SERVER_ID = "CODCS6004E";
    public final static String BL_CUSTOMER_CANNOT_CHANGE = "CODCS6006E";
    public static final String BL_SERVICE_AUTHENTICATION_FAILED_SERVER_ID_UNKNOWN = "CODCS6007E";
    /**
     * The license checks go back to the business-layer prefix, and the two procured-license codes
     * carry on the 21xx series at 2121 and 2122.
     */
    public final static String BL_LICENSE_QUANTITY_EXCEEDED = "CODDB2110E";
    public final static String BL_LICENSE_IPLA_NOT_VALID_COMPONENTS = "CODDB2111E";
    public final static String BL_LICENSE_TOO_MANY_LINKS = "CODDB2112E";
    public final static String BL_PROCURED_LICENSE_QUANTITY_EXCEEDED = "CODDB2121E";
    public final static String BL_PROCURED_LICENSE_INVALID_START_DATE = "CODDB2122E";

    /*Thrown when a request is cancelled or restarted, having a wrong status */
    public final static String BL_ILLEGAL_BATCH_REPORT_REQUEST_STATUS = "CODDB2116E";

    /* thrown when an error occurred while notifying new information to IBM Services
     * the cause could be for example a connection problem
     */
    public static final String BL_SERVICE_INTERNAL_ERROR="CODCS2201E";


    /**
     * Database-pool and startup codes share one prefix but mix the 28xx, 40xx and 60xx ranges, so
     * a new code must be checked against all of them.
     */
    public final static String BL_JDBC_DRIVER_NOT_FOUND = "CODIF6005E";
    public final static String BL_POOLER_FULL = "CODIF6006E";
    public final static String BL_CONNECTION_LOST = "CODIF6007E";
    public final static String BL_POOLER_EMPTY = "CODIF2805E";
    public final static String INVALID_DATABASE_VERSION = "CODIF6008E";
    public final static String INVALID_DB_TYPE = "CODIF6009E";
    public final static String INVALID_JDBC_DRIVER_VERSION = "CODIF6010E";
    public final static String DB2_POOLER_EXCEPTION= "CODIF2809E";
    public final static String INVALID_POOLER_CONFIGURATION = "CODIF6011E";
    public final static String INVALID_SMTP_SERVER = "CODIF6012E";
    public final static String LOG_INIT_ERROR = "CODIF4000E";
    public final static String LOG_OPERATION_ERROR = "CODIF4001E";
    public final static String DB_SERVER_TIME_MISALIGNEMENT = "CODIF6014E";

    /* GUI */
    public final static String NO_VALUES_MATCHING="CODWI8700E";
    /* GUI */
    public final static String SELECTION_REQUIRED="CODWI8702E";
    /**
     * Sits under the GUI comment above it and follows 8702 as 8703.
     */
    public final static String TREE_SELECTION_REQUIRED="CODWI8703E";
    /* GUI */
    public final static String WRONG_MODEL_OBJECT = "CODWI7900E";
    /* GUI */
    public final static String GUI_MODEL_MANAGER_ERROR_MISSING_TARGET_MODEL = "CODWI7909E";
    /* GUI */
    public final static String DATE_ERROR="CODWI7905E";
    /* GUI */
    public final static String MISSING_ATTRIBUTE_IN_USER_SESSION = "CODWI7914E";
    /* GUI */
    public final static String MISSING_STORED_ACTION_ERROR = "CODWI7919E";
    /* GUI */
    public final static String XSL_FILE_KEY_MISSING = "CODWI7944E";
    /* GENERIC SERVICE */
    public final static String NULL_ENTITLEMENT_ARGUMENT = "CODWI7950E";
    /* GENERIC SERVICE */
    public final static String UNDEFINED_USER_OPERATION_CONTEXT = "CODIF7951E";
    /**
     * Follows the generic-service code just above it in the 795x range with the same prefix; 7952
     * is not used here.
     */
    public final static String USER_IS_NOT_ENTITLED = "CODIF7953E";
    public final static String USER_HAS_NO_ENTITLEMENTS = "CODIF7954E";
    /* GUI */
    public final static String LICENSE_NOT_UPDATED_PRODUCT_ASSIGNMENT_NOT_ALLOWED = "CODWI7960E";
    /**
     * Declared without a group comment; it carries the GUI prefix and continues the 796x series
     * after 7960.
     */
    public final static String SERVER_REFERENCE_CODE_CORRUPTED = "CODWI7962E";
    public final static String TOO_MANY_ELEMENTS_SELECTED = "CODWI7963E";
    public final static String GRAPHICAL_ENVIROMENT_MISSING = "CODWI7964E";

    /**
     * Ends the 796x series at 7965.
     */
    public final static String PRODUCT_DISCOVERY_NOT_DISABLED = "CODWI7965E";
    /* DAP */

    public final static String BATCH_REPORT_FILE_NOT_AVAILABLE_REQUEST_NOT_YET_COMPLETED = "CODWI8910E";
    /**
     * The batch-report codes form the series 8910 to 8912, and the constant names describe a
     * request that is not yet finished, still running or failed.
     */
    public final static String BATCH_REPORT_NOT_DELETED_REQUEST_RUNNING = "CODWI8911E";
    public final static String BATCH_REPORT_REQUEST_FAILED = "CODWI8912E";

    /**
     * Codes used when the LBC is not initialized correctly
     */
    public static final String TRACE_INITIALIZATION_FAILED = "CODIF6004E";
    /**
     * The startup-failure codes are split between the 6004 to 6015 range and 1514 to 1517, all
     * under one prefix.
     */
    public static final String DBCONNECTION_INITIALIZATION_FAILED ="CODIF6013E";
    public static final String CORE_INITIALIZATION_FAILED = "CODIF1514E";
    public static final String MESSAGE_INITIALIZATION_FAILED = "CODIF1515E";
    public static final String SERVERLOGIN_INITIALIZATION_FAILED = "CODIF1516E";
    public static final String SERVERDEPLOY_INITIALIZATION_FAILED = "CODIF1517E";
    public static final String SECURITY_INITIALIZATION_FAILED = "CODIF6015E";

    /* GUI */
    public static final String NO_TECHNICAL_LICENSE_AVAILABLE = "CODWI8920E";

    /* GUI */
    public static final String NO_CHART_BY_LICENSE_AVAILABLE = "CODWI8921E";

    /* GUI */
    public static final String PASSWORD_NOT_UPDATED_WRONG_OLD_PASSWORD = "CODWI8903E";

    /* GUI */
    public static final String PASSWORD_NOT_UPDATED_CONFIRM_PASSWORD_DOES_NOT_MATCH = "CODWI8904E";

    /* GUI */
    public static final String PASSWORD_NOT_UPDATED_PASSWORD_CONTAINS_BLANK_CHARS = "CODWI8905E";

    /* GUI */
    public static final String AGENT_ID_MAX_EXCEEDED = "CODIF1200E";

    /* BL */
    public static final String BL_COMPLEX_PRODUCT_DEPLOYMENT_CHANGED = "CODDB2008E";

    /**
     * Takes 6016, the next number after the highest 60xx code declared above it.
     */
    public final static String PASSWORD_CANNOT_BE_DECRYPTED = "CODIF6016E";
}
