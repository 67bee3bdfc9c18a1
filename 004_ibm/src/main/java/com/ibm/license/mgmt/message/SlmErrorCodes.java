/*
 * Holds the error-code strings that the message layer looks up, grouped under headed comment
 * blocks and added to those inherited from CmnErrorCodes. Each value here has ten characters:
 * "COD", a two-letter group, four digits and a final "E". Each value is also the start of bundle
 * keys: ErrorCategoryResolver adds ".cat", so AGENT_EXEC_ERROR is looked up as "CODIN0902E.cat" in
 * the bundle named by SlmErrorMessageManager.getBaseName(). If that key is absent or not an
 * integer, the resolver returns -1. Interface fields are implicitly public static final, and these
 * are compile-time constants, so classes that use them take the value in at compile time and must
 * be recompiled when a value changes.
 */
package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.common.message.CmnErrorCodes;

/**
 * Constants for error codes.
 */
public interface SlmErrorCodes extends CmnErrorCodes
{
    // Agent errors:

    String AGENT_DOWNLOAD_ERROR                              = "CODIN0901E";
    /**
     * The agent values are the consecutive run CODIN0901E to CODIN0909E, and no other block in
     * this interface uses the IN group.
     */
    String AGENT_EXEC_ERROR                                  = "CODIN0902E";
    String AGENT_EXEC_NO_RIGHTS_ERROR                        = "CODIN0903E";
    String AGENT_CORRUPTED_FILE_ERROR                        = "CODIN0904E";
    String AGENT_INTERNAL_ERROR                              = "CODIN0905E";
    String AGENT_OS_NOT_SUPPORTED_ERROR                      = "CODIN0906E";
    String AGENT_SYSTEM_PROPERTIES_ERROR                     = "CODIN0907E";
    String AGENT_INSTALLATION_FAILURE_ERROR                  = "CODIN0908E";
    String AGENT_HOSTNAME_NOT_SET_ERROR                      = "CODIN0909E";
    
    // Security and access management errors:

    String USER_PASSWORD_NOT_COMPLIANT_ERROR                 = "CODIF1104E";
    /**
     * Security codes are not in numeric order: 1104, 1109, 1114, then 1105 to 1107. CODIF1110E to
     * CODIF1112E appear further down, so find the next free number by scanning values, not by
     * taking the last line of the block.
     */
    String USER_PASSWORD_NOT_COMPLIANT_WITH_POLICY_ERROR     = "CODIF1109E";
    String USER_PASSWORD_NO_LONGER_COMPLIANT_WITH_POLICY_ERROR = "CODIF1114E";
    String USER_SESSION_ILLEGAL_STATE_ERROR 				 = "CODIF1105E";
    String XML_USER_PASSWORD_FILE_ERROR                      = "CODIF1106E";
    String XML_UNIQUE_ERROR                                  = "CODIF1107E";
    /**
     * This is the only value in the 5000 range of the IF group.
     */
    String INTERNAL_ERROR_PRODUCT_NOT_UPDATED                = "CODIF5071E";
    
    // SessionBeanBL errors:
    
	String INTERNAL_ERROR = "CODDB3013E";

    /**
     * BL codes 2001 to 2006 are consecutive. 2007 is not assigned here, 2008 appears later as
     * BL_COMPLEX_PRODUCT_DEPLOYMENT_CHANGED, and 2009 closes this block.
     */
    String BL_ERROR                                          = "CODDB2001E";
    String BL_OBJECT_NOT_FOUND                               = "CODDB2002E";
    String BL_UNIQUE_ERROR                                   = "CODDB2003E";
    String BL_LOCKING_ERROR                                  = "CODDB2004E";
    String BL_TRANSACTION_ERROR                              = "CODDB2005E";
    String BL_QUERY_TOO_COMPLEX                              = "CODDB2006E";
	String BL_QUERY_TIMEOUT                                  = "CODDB2009E";

    // Data access layer errors (Persistent base):
    
    String BL_OBJECT_NOT_PERSISTENT                          = "CODDB2101E";
    String BL_BUSINESS_ERROR                                 = "CODDB2102E";

    // Data access layer errors (ExportedEntitlement):

    String BL_TOO_LONG_ARGUMENT_PROVIDED                     = "CODDB3018E";
    /**
     * This block mixes two DB ranges: CODDB3018E opens it and CODDB3019E closes it, with 2113 to
     * 2118 and 2134 in between. 2116 is not assigned in this interface.
     */
    String BL_INVALID_EE_FIELDS                              = "CODDB2113E";
    String BL_INVALID_IMPORTED_EE_FILE                       = "CODDB2114E";
    String BL_UNKNOWN_PRODUCT_IN_EE_FILE                     = "CODDB2115E";        
    String BL_INVALID_VERSION_IN_EE_FILE                     = "CODDB2117E";
    String BL_EXPIRED_EE_FILE                                = "CODDB2118E";
    String BL_NEWER_VUT_IN_EE_FILE                           = "CODDB2134E"; 
    String BL_CANT_DELETE_LAST_INSTANCE_IN_BUNDLE_MANAGEMENT = "CODDB3019E";

	// Data access layer errors (general):
    String  BL_CONCURRENT_ACTIONS_ERROR                      = "CODDB3020E";
    String  BL_DEADLOCK_OR_TIMEOUT                           = "CODDB3021E";
    String  BL_XML_SIGNATURE_FAIL                            = "CODDB2135E";
	
	//Data access layer average errors (IBMReport)
	String	BL_IBM_REPORT_CREATION_ERROR                     = "CODDB2119E";
	/**
	 * 2119 and 2120 follow 2118 from the entitlement block, and CODDB2010E sits beside 2009 in the
	 * 2000s. The VUT codes 2130 to 2133 lead up to 2134 and 2135 declared above.
	 */
	String	BL_IBM_REPORT_COMMENT_ERROR                      = "CODDB2120E";
	String  BL_IBM_REPORT_DUPLICATE_NODE_ERROR				 = "CODDB2010E";
    String  BL_INVALID_IMPORTED_VUT_FILE                     = "CODDB2130E";
    String  BL_INVALID_VERSION_IN_VUT_FILE                   = "CODDB2131E"; 
    String  BL_OLD_TABLEVERSION_IN_VUT_FILE                  = "CODDB2132E";
    String  BL_INCONSISTENT_VUT_FILE                         = "CODDB2133E";
    
    /**
     * The catalog codes are the consecutive run CODDB2136E to CODDB2141E.
     */
    String  BL_INVALID_IMPORTED_CATALOG_FILE                 = "CODDB2136E";
    String  BL_INVALID_VERSION_IN_CATALOG_FILE               = "CODDB2137E";
    String  BL_OLD_VERSION_IN_CATALOG_FILE                   = "CODDB2138E";
    String  BL_CATALOG_IMPORT_FAILURE                        = "CODDB2139E";
    String  BL_UNABLE_TO_DOWNLOAD_CATALOG                    = "CODDB2140E";    
    String  BL_UNABLE_TO_READ_CATALOG_FILE                   = "CODDB2141E";
    /**
     * BL_MALFORMED_URL has no value of its own: it is the same string as
     * BL_UNABLE_TO_READ_CATALOG_FILE, CODDB2141E. Both names therefore resolve to the same message
     * keys and category, and a caller comparing codes cannot tell them apart.
     */
    String BL_MALFORMED_URL                                  = BL_UNABLE_TO_READ_CATALOG_FILE;

	//SODST service and authentication errors 
	String BL_SERVICE_AUTHENTICATION_FAILED_CUSTOMER_UNKNOWN = "CODCS6000E";
	/**
	 * The CS group uses 6000, 6001, 6003, 6004, 6006 and 6007 here, plus 2201 below; 6002 and 6005
	 * are not assigned in this interface.
	 */
	String BL_SERVICE_AUTHENTICATION_FAILED_SERVER_UNKNOWN = "CODCS6001E";
	String BL_SERVICE_AUTHENTICATION_FAILED_WRONG_PASSWORD = "CODCS6003E";
	String BL_SERVICE_AUTHENTICATION_FAILED_WRONG_SERVER_ID = "CODCS6004E";
	String BL_CUSTOMER_CANNOT_CHANGE = "CODCS6006E";
	String BL_SERVICE_AUTHENTICATION_FAILED_SERVER_ID_UNKNOWN = "CODCS6007E";

	//SODST internal errors 
	String BL_SERVICE_INTERNAL_ERROR = "CODCS2201E";

    // Data access layer errors (License):

    String BL_LICENSE_QUANTITY_EXCEEDED                      = "CODDB2110E";
    /**
     * License codes run from 2110 to 2112 and then 2121 and 2122. CODDB2123E, for an inconsistent
     * IPLA license, is declared below, after the connection block.
     */
    String BL_LICENSE_IPLA_NOT_VALID_COMPONENTS              = "CODDB2111E";
    String BL_LICENSE_TOO_MANY_LINKS                         = "CODDB2112E";
	String BL_PROCURED_LICENSE_QUANTITY_EXCEEDED		     = "CODDB2121E";
	String BL_PROCURED_LICENSE_INVALID_START_DATE		     = "CODDB2122E";

    // Connection management business layer errors:

    String BL_JDBC_DRIVER_NOT_FOUND                          = "CODIF6005E";
    /**
     * Most connection codes use CODIF6005E to CODIF6012E, but BL_POOLER_EMPTY and
     * DB2_POOLER_EXCEPTION use the 2800 range of the same group.
     */
    String BL_POOLER_FULL                                    = "CODIF6006E";
    String BL_CONNECTION_LOST                                = "CODIF6007E";
    String BL_POOLER_EMPTY                                   = "CODIF2805E";
    String INVALID_DATABASE_VERSION                          = "CODIF6008E";
    String INVALID_DB_TYPE                                   = "CODIF6009E";    
    String INVALID_JDBC_DRIVER_VERSION                       = "CODIF6010E";
    String DB2_POOLER_EXCEPTION                              = "CODIF2809E";
    String INVALID_POOLER_CONFIGURATION                      = "CODIF6011E";
    String INVALID_SMTP_SERVER                               = "CODIF6012E";
    
    /**
     * This value is in the DB group even though it follows the connection block. Headings do not
     * decide a code's group; only the string value does.
     */
    String BL_INCONSISTENT_IPLA_LICENSE                      = "CODDB2123E";
    
    // SDKImplementation
    String LOG_INIT_ERROR                                    = "CODIF4000E";
    /**
     * CODIF4000E and CODIF4001E are the only 4000-range values in the IF group here.
     */
    String LOG_OPERATION_ERROR                               = "CODIF4001E";
    
    // General errors:

    String DB_SERVER_TIME_MISALIGNEMENT                      = "CODIF6014E";

    // Web console errors:

    String NO_VALUES_MATCHING                                = "CODWI8700E";
    /**
     * Most values in this block are in the WI group. UNDEFINED_USER_OPERATION_CONTEXT,
     * USER_IS_NOT_ENTITLED and USER_HAS_NO_ENTITLEMENTS use the IF group instead, so the category
     * key for USER_IS_NOT_ENTITLED is "CODIF7953E.cat".
     */
    String SELECTION_REQUIRED                                = "CODWI8702E";
    String TREE_SELECTION_REQUIRED                           = "CODWI8703E";
    String WRONG_MODEL_OBJECT                                = "CODWI7900E";
    String GUI_MODEL_MANAGER_ERROR_MISSING_TARGET_MODEL      = "CODWI7909E";
    String DATE_ERROR                                        = "CODWI7905E";
    String MISSING_ATTRIBUTE_IN_USER_SESSION                 = "CODWI7914E";
    String MISSING_STORED_ACTION_ERROR                       = "CODWI7919E";
    String XSL_FILE_KEY_MISSING                              = "CODWI7944E";
    String NULL_ENTITLEMENT_ARGUMENT                         = "CODWI7950E";
    String UNDEFINED_USER_OPERATION_CONTEXT                  = "CODIF7951E";
    String USER_IS_NOT_ENTITLED                              = "CODIF7953E";
    String USER_HAS_NO_ENTITLEMENTS                          = "CODIF7954E";
    
    /**
     * The 7960s run is CODWI7960E, then CODWI7962E to CODWI7965E; 7961 is not assigned here.
     */
    String LICENSE_NOT_UPDATED_PRODUCT_ASSIGNMENT_NOT_ALLOWED= "CODWI7960E";
    String SERVER_REFERENCE_CODE_CORRUPTED                   = "CODWI7962E";
    String TOO_MANY_ELEMENTS_SELECTED						 = "CODWI7963E";
    String GRAPHICAL_ENVIROMENT_MISSING						 = "CODWI7964E";
	String PRODUCT_DISCOVERY_NOT_DISABLED					 ="CODWI7965E";

    // Initialization errors:

    String TRACE_INITIALIZATION_FAILED                       = "CODIF6004E";
    /**
     * Initialization codes use two ranges of the IF group. 6004, 6013, 6015 and 6017 sit among the
     * 6000s of the connection block, and 1514 to 1517 form a run of their own.
     */
    String DBCONNECTION_INITIALIZATION_FAILED                = "CODIF6013E";
    String CORE_INITIALIZATION_FAILED                        = "CODIF1514E";
    String MESSAGE_INITIALIZATION_FAILED                     = "CODIF1515E";
    String SERVERLOGIN_INITIALIZATION_FAILED                 = "CODIF1516E";
    String SERVERDEPLOY_INITIALIZATION_FAILED                = "CODIF1517E";
    String SECURITY_INITIALIZATION_FAILED                    = "CODIF6015E";
    String LOGIN_MODULES_INITIALIZATION_FAILED               = "CODIF6017E";

    /**
     * This block has no heading and mixes groups: WI values 8903 to 8909 and 8920 to 8921, IF
     * values 1110 to 1112, 1200, 6016 and 6018, and one DB value, CODDB2008E.
     */
    String NO_TECHNICAL_LICENSE_AVAILABLE                    = "CODWI8920E";
    String NO_CHART_BY_LICENSE_AVAILABLE                     = "CODWI8921E";
    String PASSWORD_NOT_UPDATED_WRONG_OLD_PASSWORD           = "CODWI8903E";
    String PASSWORD_NOT_UPDATED_CONFIRM_PASSWORD_DOES_NOT_MATCH = "CODWI8904E";
    String PASSWORD_NOT_UPDATED_PASSWORD_CONTAINS_BLANK_CHARS = "CODWI8905E";
    String USER_ROLE_SELECTION_REQUIRED                      = "CODWI8908E";
    String AGENT_ID_MAX_EXCEEDED                             = "CODIF1200E";
    String ACCESS_USER_PASSWORD_EXPIRED                      = "CODIF1110E";
    String ACCESS_PASSWORD_HISTORY_ERROR                     = "CODIF1111E";
    String ACCESS_RETRIES_EXCEEDED                           = "CODIF1112E";
    String BL_COMPLEX_PRODUCT_DEPLOYMENT_CHANGED             = "CODDB2008E";
    String PASSWORD_CANNOT_BE_DECRYPTED                      = "CODIF6016E";
    String DIVISION_NOT_DELETED_HAS_AGENTS                   = "CODWI8909E";
    String CATALOG_IMPORT_FAILURE                            = "CODIF6018E";

    // Transaction errors:

    String TRANSACTION_CREATE_ERROR                          = "CODDB3001E";
    /**
     * Transaction codes are the consecutive run CODDB3001E to CODDB3007E.
     */
    String TRANSACTION_BEGIN_ERROR                           = "CODDB3002E";
    String TRANSACTION_COMMIT_ERROR                          = "CODDB3003E";
    String TRANSACTION_ROLLBACK_ERROR                        = "CODDB3004E";
    String TRANSACTION_SUSPEND_ERROR                         = "CODDB3005E";
    String TRANSACTION_RESUME_ERROR                          = "CODDB3006E";
    String TRANSACTION_OTHER_ERROR                           = "CODDB3007E";

    // Periodic task and work errors:

    String PERIODIC_TASK_CANNOT_START                        = "CODIF8021E";
    /**
     * Periodic task codes use 8021 to 8025, and work codes use the parallel run 8081 to 8085, both
     * in the IF group.
     */
    String PERIODIC_TASK_EXECUTION_FAILED                    = "CODIF8022E";
    String PERIODIC_TASK_SCHEDULING_FAILED                   = "CODIF8023E";
    String PERIODIC_TASK_TIMER_MANAGER_FAILED                = "CODIF8024E";
    String PERIODIC_TASK_DOESNT_EXIST                        = "CODIF8025E";
    String WORK_MULTI_EXECUTION_NOT_ALLOWED                  = "CODIF8081E";
    String WORK_EXECUTION_FAILED                             = "CODIF8082E";
    String WORK_SCHEDULING_FAILED                            = "CODIF8083E";
    String WORK_TIMER_MANAGER_FAILED                         = "CODIF8084E";
    String WORK_DOESNT_EXIST                                 = "CODIF8085E";

    // Keystore errors:

    String KEYSTORE_ERROR                                    = "CODKS8026E";
    /**
     * Keystore codes use their own KS group, CODKS8026E to CODKS8032E. The same digits under the
     * IF group would give different keys, because the whole string is the start of the key.
     */
    String KEYSTORE_ALGORITHM                                = "CODKS8027E";
    String KEYSTORE_CERTIFICATE                              = "CODKS8028E";
    String KEYSTORE_LOADING                                  = "CODKS8029E";
    String KEYSTORE_KEY                                      = "CODKS8030E";
    String KEYSTORE_LABEL_INVALID                            = "CODKS8031E";
    String KEYSTORE_CHAIN_TOO_SHORT                          = "CODKS8032E";

    // JMX errors:

    String JMX_CANNOT_FIND_AUTH_OBJECT                       = "CODIF8040E";
    /**
     * JMX codes are CODIF8040E to CODIF8042E.
     */
    String JMX_INITIALIZATION_PROBLEM                        = "CODIF8041E";
    String JMX_CANNOT_SAVE_CHANGES                           = "CODIF8042E";

    // Reporting errors:

    String REPORTING_FREQUENCY_NULL                          = "CODIF8006E";
    /**
     * Reporting codes are spread through the IF 8000s out of order: 8006 to 8009, then 8016 to
     * 8020, then 8001. Before choosing a new number, check every CODIF8 value here, including the
     * purge block and the final block with no heading.
     */
    String REPORTING_START_DATE_NULL                         = "CODIF8007E";
    String REPORT_FINALIZATION_DELAY_INVALID                 = "CODIF8008E";
    String REPORT_FINALIZATION_GRACE_PERIOD_INVALID          = "CODIF8009E";
    String REPORTING_FREQUENCY_INVALID                       = "CODIF8016E";
    String START_DATE_NULL                                   = "CODIF8017E";
    String REPORTING_START_DATE_NOT_IN_RANGE                 = "CODIF8018E";
    String REPORTING_FREQUENCY_NEGATIVE                      = "CODIF8019E";
    String REPORTING_FREQUENCY_TOO_LARGE                     = "CODIF8020E";
    String REPORT_NULL_ARGUMENT_NOT_ALLOWED                  = "CODIF8001E";
    /**
     * This value is shared with NOT_EXISTING_CUSTOMER_PROVIDED in the validation block, so the two
     * names give the same message keys and category.
     */
    String NON_EXISTENT_CUSTOMER_PROVIDED                    = "CODIF8034E";
    String NUMBER_OF_IDS_EXCEEDED_RANGE                      = "CODIF8035E";
    String INCORRECT_CHUNK_SIZE                              = "CODIF8061E";
    String INVENTORY_BUILDER_ALREADY_RUNNING                 = "CODIF8048E";
    String CANNOT_RETRIEVE_SWCAT_VERSION                     = "CODIF8012E";
    String FILESYSTEM_ALREADY_SCANNED                        = "CODIF8056E";
    String SHARED_SYSTEM_NOT_FOUND                           = "CODIF8059E";
    String DISCOVERY_NOT_FOUND                               = "CODIF8064E";
    String ALREADY_SUBSCRIBED                                = "CODIF8069E";
    String NOT_SUBSCRIBED                                    = "CODIF8070E";
    String PVU_FILE_FORMAT_ERROR                             = "CODIF8091E";
    String INVALID_PVU_VERSION                               = "CODIF8097E";

    // CLI errors:

    String CLI_USER_LOGIN_NOT_AUTHORIZED                     = "CODCL7583E";
    /**
     * CLI codes use the CL group: CODCL7583E and CODCL7584E.
     */
    String CLI_USER_NOT_AUTHORIZED                           = "CODCL7584E";

    // Validation errors:

    String DIVISION_NAME_INVALID_FORMAT                      = "CODVS0001E";
    /**
     * CODVS0001E to CODVS0004E are the only VS values in this interface.
     */
    String DIVISION_DESCRIPTION_INVALID_FORMAT               = "CODVS0002E";
    String NOTIF_SUBSCR_EMAIL_INVALID_FORMAT                 = "CODVS0003E";
    String NOTIFICATION_INVALID_SUBSCRIPTION_TYPE            = "CODVS0004E";
    /**
     * Same string as NON_EXISTENT_CUSTOMER_PROVIDED above. This pair and the BL_MALFORMED_URL
     * alias are the only repeated values in this interface.
     */
    String NOT_EXISTING_CUSTOMER_PROVIDED                    = "CODIF8034E";

    // Database purge errors:

    String PURGE_DATABASE_TOO_LATE                           = "CODIF8058E";
    /**
     * Purge codes are not in numeric order: 8058, 8036, 8033, 8057, 8074 and 8126.
     */
    String PURGE_DATABASE_NO_SIGNED_REPORTS                  = "CODIF8036E";
    String PURGE_DATABASE_FAILED                             = "CODIF8033E";
    String PURGE_DATABASE_TOO_LATE_NOT_FORCED                = "CODIF8057E";
    String PURGE_DATABASE_NOT_COVERING                       = "CODIF8074E";
    String PURGE_DATABASE_AGGR_NOT_FORCED                    = "CODIF8126E";

    /**
     * The final block has no heading. Its values stay in the IF 8000s, from 8076 to 8129, mixed in
     * with numbers used by the reporting and purge blocks.
     */
    String WRONG_IP                                          = "CODIF8076E";
    String WRONG_RANGE                                       = "CODIF8098E";
    String INVALID_FILTERED_COLUMN_NAME                      = "CODIF8101E";
    String NOTIFICATION_NOT_EXISTS                           = "CODIF8105E";
    String NOTIFICATION_NOT_UNIQUE                           = "CODIF8124E";
    String REPORT_ALREADY_LOCKED                             = "CODIF8106E";
    String REPORT_UNZIPPING_IO_ERROR                         = "CODIF8115E";
    String REPORT_ZIPPING_ERROR                              = "CODIF8116E";
    String REPORT_DOESNT_EXIST                               = "CODIF8125E";
    String REPORT_DELTA_REGENERATION_FLAG_CONCURRENT_UPDATE  = "CODIF8109E";
    String INCORRECT_PVU_PATH                                = "CODIF8120E";
    String INCORRECT_PVU_ADDRESS                             = "CODIF8121E";
    String CONNECTION_ERROR                                  = "CODIF8122E";
    String NO_FILE_TO_BE_IMPORTED                            = "CODIF8127E";
    String CATALOG_LOCKED                                    = "CODIF8128E";
    /**
     * CODIF8129E is the highest IF value in this interface.
     */
    String COMPONENT_NOT_FOUND                               = "CODIF8129E";
}
