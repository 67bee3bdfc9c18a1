/*
 * Declares the SLM error codes as String constants on an interface that extends CmnErrorCodes.
 * SlmFileBasedErrorList reads every public field of this interface by reflection, including fields
 * inherited from CmnErrorCodes. It uses each value as the stem of four bundle keys (the value plus
 * ".txt", ".exp", ".act" and ".cat") and builds one message template per code. A code whose four
 * entries are not all in the bundle gets no template, so lookups of it fall back to the default
 * message.
 */
package com.ibm.it.rome.slm.admin.message;

import com.ibm.it.rome.common.message.CmnErrorCodes;

/**
 * Define la lista dei messaggi di errore per Slm, 
 */

public interface SlmErrorCodes extends CmnErrorCodes {
	  //Agent downloader errors
  	String AGENT_DOWNLOAD_ERROR 		 = "CODIN0901E"; 
  	/**
  	 * The reflective scan picks up any constant added here with no other code change, but the
  	 * constant still needs all four bundle entries, e.g. CODIN0902E.txt, CODIN0902E.exp,
  	 * CODIN0902E.act and CODIN0902E.cat.
  	 */
  	String AGENT_EXEC_ERROR 		     = "CODIN0902E"; 
  	String AGENT_EXEC_NO_RIGHTS_ERROR 	 = "CODIN0903E"; 
  	String AGENT_CORRUPTED_FILE_ERROR 	 = "CODIN0904E"; 
  	String AGENT_INTERNAL_ERROR 		 = "CODIN0905E"; 
  	String AGENT_OS_NOT_SUPPORTED_ERROR  = "CODIN0906E"; 
  	String AGENT_SYSTEM_PROPERTIES_ERROR = "CODIN0907E"; 
	String AGENT_INSTALLATION_FAILURE_ERROR	= "CODIN0908E";

	// Authentication <group>
	String USER_PASSWORD_NOT_COMPLIANT_ERROR = "CODIF1104E";
	String USER_PROFILE_NOT_FOUND = "CODIF1099E";
	String USER_SESSION_ERROR = "CODIF1102E";
	String USER_ID_ALREADY_EXISTS = "CODIF1103E";
	String USER_SESSION_ILLEGAL_STATE_ERROR = "CODIF1105E";
	String XML_USER_PASSWORD_FILE_ERROR = "CODIF1106E";
	String XML_UNIQUE_ERROR = "CODIF1107E";
		
  	// Web <group>
	String IMAGE_ERROR = "CODWI7004E";
	String CHART_ERROR = "CODWI7005E";
  	  	
  	// Database errors <group>
	String BL_ERROR    = "CODDB2001E";
   	String BL_OBJECT_NOT_FOUND = "CODDB2002E"; 
   	String BL_UNIQUE_ERROR     = "CODDB2003E"; 
   	String BL_LOCKING_ERROR    = "CODDB2004E"; 
   	String BL_TRANSACTION_ERROR = "CODDB2005E"; 
   	String BL_QUERY_TOO_COMPLEX = "CODDB2006E"; 
   	String BL_WRONG_BACKUP_SERVER = "CODDB2007E"; 
   	String BL_OBJECT_NOT_PERSISTENT = "CODDB2101E"; 
   	String BL_BUSINESS_ERROR   = "CODDB2102E"; 
	/**
	 * These values carry a different prefix from the database codes above them. The group comments
	 * only arrange the source, since the lookup uses nothing but the value.
	 */
	String BL_SERVICE_PLUGIN_FAILED_CUSTOMER_UNKNOWN = "CODCS6000E";
	String BL_SERVICE_PLUGIN_FAILED_SERVER_UNKNOWN = "CODCS6001E";
	String BL_SERVICE_PLUGIN_FAILED_SERVER_CUSTOMER_MISMATCH = "CODCS6002E";
	String BL_SERVICE_PLUGIN_FAILED_WRONG_PASSWORD = "CODCS6003E";
	String BL_SERVICE_PLUGIN_FAILED_WRONG_SERVER_ID = "CODCS6004E";
	String BL_SERVICE_PLUGIN_FAILED_VERSION_NOT_SUPPORTED = "CODCS6005E";
	String BL_CUSTOMER_CANNOT_CHANGE = "CODCS6006E";
	//Errori licensing
	String BL_LICENSE_QUANTITY_EXCEEDED = "CODDB2110E";
	String BL_LICENSE_IPLA_NOT_VALID_COMPONENTS = "CODDB2111E";
	String BL_LICENSE_TOO_MANY_LINKS = "CODDB2112E";
	
	String BL_SERVICE_PLUGIN_INTERNAL_ERROR = "CODCS2201E";
	
	// Database connectivity errors
	String BL_JDBC_DRIVER_NOT_FOUND = "CODIF6005E";
	String BL_POOLER_FULL = "CODIF6006E";
	String BL_CONNECTION_LOST = "CODIF6007E";
	/**
	 * Values need not follow the numbering of their neighbours, as CODIF2805E here shows. They
	 * should stay distinct, though: the templates are kept in a map keyed by value, so two
	 * constants with one value share one entry.
	 */
	String BL_POOLER_EMPTY = "CODIF2805E";
	String INVALID_DATABASE_VERSION = "CODIF6008E";
	String INVALID_DB_TYPE = "CODIF6009E";
	String INVALID_JDBC_DRIVER_VERSION = "CODIF6010E";
	String DB2_POOLER_EXCEPTION    = "CODIF2809E";
	String INVALID_POOLER_CONFIGURATION = "CODIF6011E";
	
	//	SMTP errors
	String INVALID_SMTP_SERVER = "CODIF6012E";
    
    
  	// Log <group>
	String LOG_INIT_ERROR = "CODIF4000E";
	String LOG_OPERATION_ERROR = "CODIF4001E";
	
 	// Ricerche e Scorrimento Liste <group>
	String NO_VALUES_MATCHING = "CODWI8700E";
	String SELECTION_REQUIRED = "CODWI8702E";

	String WRONG_MODEL_OBJECT = "CODWI7900E";

  	// Controller <group>
	String GUI_MODEL_MANAGER_ERROR_MISSING_TARGET_MODEL = "CODWI7909E";
	String DATE_NOT_HISTORICAL_ERROR = "CODWI7903E"; 
	String DATE_ERROR = "CODWI7905E";
	String MODEL_OBJECT_OUT_OF_DATE = "CODWI7906E";

	String MISSING_ATTRIBUTE_IN_USER_SESSION = "CODWI7914E";

	String MISSING_REPORT_IN_USER_SESSION = "CODWI7917E";
	String ITEM_NOT_AVAILABLE = "CODWI7918E";

	String MISSING_STORED_ACTION_ERROR = "CODWI7919E";

	String XSL_FILE_KEY_MISSING = "CODWI7944E";

	// Entitlement & ContextEntitlement
	String NULL_ENTITLEMENT_ARGUMENT 	= "CODWI7950E";
	/**
	 * The prefix is part of the bundle key, so changing CODWI to CODIF here, or back, means
	 * renaming that code's bundle entries too.
	 */
	String UNDEFINED_USER_OPERATION_CONTEXT 	= "CODIF7951E";
	String CONTEXT_NOT_ALLOWED_ERROR	= "CODWI7955E";
	String OPERATION_NOT_FOUND_ERROR	= "CODWI7952E";

	String USER_IS_NOT_ENTITLED = "CODIF7953E";
	String USER_HAS_NO_ENTITLEMENTS = "CODIF7954E";

	String LICENSE_NOT_UPDATED_PRODUCT_ASSIGNMENT_NOT_ALLOWED = "CODWI7960E";	
	String SERVER_REFERENCE_CODE_CORRUPTED = "CODWI7962E";
	String TOO_MANY_ELEMENTS_SELECTED = "CODWI7963E";
	
	String GRAPHICAL_ENVIROMENT_MISSING = "CODWI7964E";
	
	// Errori di Inizializzazione	
	String TRACE_INITIALIZATION_FAILED = "CODIF6004E";
	/**
	 * Every value here is a String literal. The scan casts each field value to String, and a field
	 * of any other type would stop the whole scan at that field.
	 */
	String DBCONNECTION_INITIALIZATION_FAILED = "CODIF6013E";
	String CORE_INITIALIZATION_FAILED = "CODIF1514E";
	String MESSAGE_INITIALIZATION_FAILED = "CODIF1515E";
	String SERVERLOGIN_INITIALIZATION_FAILED = "CODIF1516E";
	String SERVERDEPLOY_INITIALIZATION_FAILED = "CODIF1517E";
	
	// Altri codici di errore relativi a casistiche proprie dei requisiti di SLM
	String NO_TECHNICAL_LICENSE_AVAILABLE = "CODWI8920E";
	String NO_CHART_BY_LICENSE_AVAILABLE = "CODWI8921E";
	
	//user management
	String PASSWORD_NOT_UPDATED_WRONG_OLD_PASSWORD = "CODWI8903E";
	/**
	 * Removing a constant drops its template from the list, so lookups of that code return the
	 * default message even if the bundle still holds its entries.
	 */
	String PASSWORD_NOT_UPDATED_CONFIRM_PASSWORD_DOES_NOT_MATCH = "CODWI8904E";
	String PASSWORD_NOT_UPDATED_PASSWORD_CONTAINS_BLANK_CHARS = "CODWI8905E";
}
