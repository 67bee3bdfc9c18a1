/*
 * Names each error as a constant whose string value is the key prefix under which the message
 * bundle stores that error's texts and category. SlmFileBasedErrorList reads these by reflection.
 * For every public field, including those inherited from CmnErrorCodes, it casts the value to
 * String and reads "<code>.txt", ".exp", ".act" and ".cat" in turn, storing one
 * SlmErrorMessageTemplate per code. ErrorCategoryResolver separately reads "<code>.cat" from the
 * "errorMessages" bundle. A code that is not declared here gets no template, so a lookup for it
 * returns the default message.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorCodes;

public interface SlmErrorCodes extends CmnErrorCodes {

	// ==== Agent messages  ====
	public static final String AGENT_DOWNLOAD_ERROR = "CODIN0901E";
	/**
	 * Every field must hold a String: the loader casts each value, and a ClassCastException lands
	 * in its outer catch, which ends the loop and leaves the remaining codes without templates.
	 */
	public static final String AGENT_EXEC_ERROR = "CODIN0902E";
	public static final String AGENT_EXEC_NO_RIGHTS_ERROR = "CODIN0903E";
	public static final String AGENT_CORRUPTED_FILE_ERROR = "CODIN0904E";
	public static final String AGENT_INTERNAL_ERROR = "CODIN0905E";
	public static final String AGENT_OS_NOT_SUPPORTED_ERROR = "CODIN0906E";
	public static final String AGENT_SYSTEM_PROPERTIES_ERROR = "CODIN0907E";
	public static final String AGENT_INSTALLATION_FAILURE_ERROR = "CODIN0908E";


	// ==== System manager messages  ====
	public final static String USER_PASSWORD_NOT_COMPLIANT_ERROR = "CODIF1104E";
	/**
	 * Declaration order does not matter, because getFields returns fields in no set order and each
	 * template is stored under its value, so 1109 and 1114 can sit before 1105.
	 */
	public final static String USER_PASSWORD_NOT_COMPLIANT_WITH_POLICY_ERROR = "CODIF1109E";
	public final static String USER_PASSWORD_NO_LONGER_COMPLIANT_WITH_POLICY_ERROR = "CODIF1114E";
	public final static String USER_SESSION_ILLEGAL_STATE_ERROR = "CODIF1105E";
	public final static String XML_USER_PASSWORD_FILE_ERROR = "CODIF1106E";
	public final static String XML_UNIQUE_ERROR = "CODIF1107E"; 
	/**
	 * The four bundle reads stop at the first missing key. If "CODIF5071E.txt" is absent, the
	 * internal, action and category entries are skipped too, and the template gets "null" for both
	 * messages, a null action pattern and category 0.
	 */
	public final static String INTERNAL_ERROR_PRODUCT_NOT_UPDATED = "CODIF5071E"; //Product not updated due to an internal error
	
	
	// ==== Business logic error messages ====
	public final static String BL_ERROR = "CODDB2001E";
	public final static String BL_OBJECT_NOT_FOUND = "CODDB2002E";
	public final static String BL_UNIQUE_ERROR = "CODDB2003E";
	public final static String BL_LOCKING_ERROR = "CODDB2004E";
	public final static String BL_TRANSACTION_ERROR = "CODDB2005E";
	public final static String BL_QUERY_TOO_COMPLEX = "CODDB2006E";
	public final static String BL_QUERY_TIMEOUT = "CODDB2009E";
	public final static String BL_OBJECT_NOT_PERSISTENT = "CODDB2101E";
	public final static String BL_BUSINESS_ERROR = "CODDB2102E";
	public final static String BL_INVALID_EE_FIELDS = "CODDB2113E";
	public final static String BL_INVALID_IMPORTED_EE_FILE = "CODDB2114E";
	public final static String BL_UNKNOWN_PRODUCT_IN_EE_FILE = "CODDB2115E";
	public final static String BL_INVALID_VERSION_IN_EE_FILE = "CODDB2117E";
	public final static String BL_EXPIRED_EE_FILE = "CODDB2118E";
	public final static String BL_NEWER_VUT_IN_EE_FILE = "CODDB2134E";
	public final static String BL_XML_SIGNATURE_FAIL = "CODDB2135E";
	public final static String BL_IBM_REPORT_CREATION_ERROR = "CODDB2119E";
	public final static String BL_IBM_REPORT_COMMENT_ERROR = "CODDB2120E";
	/**
	 * No two values in this interface are equal. A new constant that repeats one would build the
	 * same bundle keys and overwrite that code's template with an identical one.
	 */
	public final static String	BL_IBM_REPORT_DUPLICATE_NODE_ERROR = "CODDB2010E";			
	public final static String BL_INVALID_IMPORTED_VUT_FILE = "CODDB2130E";
	public final static String BL_INVALID_VERSION_IN_VUT_FILE = "CODDB2131E";
	public final static String BL_OLD_TABLEVERSION_IN_VUT_FILE = "CODDB2132E";
	public final static String BL_INCONSISTENT_VUT_FILE = "CODDB2133E";


	/**
	 * Section comments and value prefixes mean nothing to the loader, which uses only the exact
	 * string value. Renaming a constant leaves lookups unchanged, while changing its value needs
	 * matching bundle entries.
	 */
	public final static String BL_SERVICE_AUTHENTICATION_FAILED_CUSTOMER_UNKNOWN = "CODCS6000E";
	public final static String BL_SERVICE_AUTHENTICATION_FAILED_SERVER_UNKNOWN = "CODCS6001E";
	public final static String BL_SERVICE_AUTHENTICATION_FAILED_WRONG_PASSWORD = "CODCS6003E";
	public final static String BL_SERVICE_AUTHENTICATION_FAILED_WRONG_SERVER_ID = "CODCS6004E";
	public final static String BL_CUSTOMER_CANNOT_CHANGE = "CODCS6006E";
	public final static String BL_SERVICE_AUTHENTICATION_FAILED_SERVER_ID_UNKNOWN = "CODCS6007E";
	public final static String BL_LICENSE_QUANTITY_EXCEEDED = "CODDB2110E";
	public final static String BL_LICENSE_IPLA_NOT_VALID_COMPONENTS = "CODDB2111E";
	public final static String BL_LICENSE_TOO_MANY_LINKS = "CODDB2112E";
	public final static String BL_PROCURED_LICENSE_QUANTITY_EXCEEDED = "CODDB2121E"; 
	public final static String BL_PROCURED_LICENSE_INVALID_START_DATE = "CODDB2122E";
	public final static String BL_ILLEGAL_BATCH_REPORT_REQUEST_STATUS = "CODDB2116E";
   	/**
   	 * The category comes from "CODCS2201E.cat". A non-numeric value is reported on System.err and
   	 * leaves category 0 for this code alone.
   	 */
   	public final static String BL_SERVICE_INTERNAL_ERROR = "CODCS2201E";
	
	
	public final static String BL_JDBC_DRIVER_NOT_FOUND = "CODIF6005E";
	public final static String BL_POOLER_FULL = "CODIF6006E";
	
	public final static String BL_CONNECTION_LOST = "CODIF6007E";
	public final static String BL_POOLER_EMPTY = "CODIF2805E";
	public final static String INVALID_DATABASE_VERSION = "CODIF6008E";
	public final static String INVALID_DB_TYPE = "CODIF6009E";
	public final static String INVALID_JDBC_DRIVER_VERSION = "CODIF6010E";

	
   	public final static String DB2_POOLER_EXCEPTION = "CODIF2809E";
	public final static String INVALID_POOLER_CONFIGURATION = "CODIF6011E";
	public final static String INVALID_SMTP_SERVER = "CODIF6012E";
	public final static String BL_INCONSISTENT_IPLA_LICENSE = "CODDB2123E";

	/**
	 * ErrorCategoryResolver caches a category per code on first lookup. A code with no parsable
	 * "cat" entry is never cached, so each call for it reads the bundle again and returns -1.
	 */
	public final static String LOG_INIT_ERROR = "CODIF4000E";
	public final static String LOG_OPERATION_ERROR = "CODIF4001E";
	
	public final static String DB_SERVER_TIME_MISALIGNEMENT = "CODIF6014E";

    // ==== GUI Transformation error messages ====
	public final static String NO_VALUES_MATCHING = "CODWI8700E";
	public final static String SELECTION_REQUIRED = "CODWI8702E";	
	public final static String TREE_SELECTION_REQUIRED = "CODWI8703E";	

	// ==== GUI model manager errors ====
	public final static String WRONG_MODEL_OBJECT = "CODWI7900E";
	public final static String GUI_MODEL_MANAGER_ERROR_MISSING_TARGET_MODEL = "CODWI7909E";
	public final static String DATE_ERROR = "CODWI7905E";
	
	// ==== GUI user profile management errors ====
	public final static String MISSING_ATTRIBUTE_IN_USER_SESSION = "CODWI7914E";  

	// PUBLISH FILE
	public final static String MISSING_STORED_ACTION_ERROR = "CODWI7919E";
	public final static String XSL_FILE_KEY_MISSING= "CODWI7944E";

	// ==== Use cases Entitlement errors ====
	public final static String NULL_ENTITLEMENT_ARGUMENT = "CODWI7950E";
	public final static String UNDEFINED_USER_OPERATION_CONTEXT = "CODIF7951E";
	public static final String USER_IS_NOT_ENTITLED = "CODIF7953E";
	public static final String USER_HAS_NO_ENTITLEMENTS = "CODIF7954E";
		
	public static final String LICENSE_NOT_UPDATED_PRODUCT_ASSIGNMENT_NOT_ALLOWED = "CODWI7960E";

	// SERVER REFERENCE CODE	
	public final static String SERVER_REFERENCE_CODE_CORRUPTED = "CODWI7962E";
	
	//Too many elements selected
	public final static String TOO_MANY_ELEMENTS_SELECTED = "CODWI7963E";
	
	//headless env
	public final static String GRAPHICAL_ENVIROMENT_MISSING = "CODWI7964E";
	
	public final static String PRODUCT_DISCOVERY_NOT_DISABLED = "CODWI7965E";
	
	//Batch Reports
	public final static String BATCH_REPORT_FILE_NOT_AVAILABLE_REQUEST_NOT_YET_COMPLETED = "CODWI8910E";
	public final static String BATCH_REPORT_NOT_DELETED_REQUEST_RUNNING = "CODWI8911E";
	public final static String BATCH_REPORT_REQUEST_FAILED = "CODWI8912E";
	
	//TRACE, DBCONNECTION
	public final static String TRACE_INITIALIZATION_FAILED = "CODIF6004E";
	/**
	 * SlmErrorMessageManager builds the templates for these codes the first time a locale's list
	 * is requested, then returns that cached list for the same locale on every later request.
	 */
	public final static String DBCONNECTION_INITIALIZATION_FAILED = "CODIF6013E";
	
	//INIT manager
	public final static  String CORE_INITIALIZATION_FAILED = "CODIF1514E";
	public final static  String MESSAGE_INITIALIZATION_FAILED = "CODIF1515E";
	public final static  String SERVERLOGIN_INITIALIZATION_FAILED = "CODIF1516E";
	public final static  String SERVERDEPLOY_INITIALIZATION_FAILED = "CODIF1517E";
	public final static  String SECURITY_INITIALIZATION_FAILED = "CODIF6015E";
	public final static  String LOGIN_MODULES_INITIALIZATION_FAILED = "CODIF6017E";
	
	public final static  String NO_TECHNICAL_LICENSE_AVAILABLE = "CODWI8920E";
	public final static  String NO_CHART_BY_LICENSE_AVAILABLE = "CODWI8921E";
	
	//password not update
	public final static  String PASSWORD_NOT_UPDATED_WRONG_OLD_PASSWORD = "CODWI8903E";
	public final static  String PASSWORD_NOT_UPDATED_CONFIRM_PASSWORD_DOES_NOT_MATCH = "CODWI8904E";
	public final static  String PASSWORD_NOT_UPDATED_PASSWORD_CONTAINS_BLANK_CHARS = "CODWI8905E";
	
	public final static  String USER_ROLE_SELECTION_REQUIRED = "CODWI8908E";
	/**
	 * The default list, built from SlmErrorMessagesBundle, walks these same codes. That bundle
	 * defines only CODIF1100E and 1099 entries, so every code here gets "null" texts and category
	 * 0 in the default list.
	 */
	public final static String AGENT_ID_MAX_EXCEEDED = "CODIF1200E";
	
	//password
	public final static String ACCESS_USER_PASSWORD_EXPIRED = "CODIF1110E";
	public final static String ACCESS_PASSWORD_HISTORY_ERROR = "CODIF1111E";
	public final static String ACCESS_RETRIES_EXCEEDED = "CODIF1112E";
	
	//part of distributed management discovery
	public static final String BL_COMPLEX_PRODUCT_DEPLOYMENT_CHANGED = "CODDB2008E";
	
	public static final String PASSWORD_CANNOT_BE_DECRYPTED = "CODIF6016E";
	
	//delete division
	public static final String DIVISION_NOT_DELETED_HAS_AGENTS = "CODWI8909E";
	
	/**
	 * A code appended here is loaded on the next list build without further registration, provided
	 * the bundle defines its txt, exp, act and cat keys.
	 */
	public static final String CATALOG_IMPORT_FAILURE ="CODIF6018E";
}
