/*
 * Supplies the error message table for the reporting, plugin, security and data layers as a
 * java.util.ListResourceBundle. Each public String constant is a lookup key whose value equals its
 * own name, and the private CONTENTS array pairs each key with its message text. getContents hands
 * that array to ListResourceBundle, which builds the key-to-message map that
 * ResourceBundle.getString or getObject reads. Callers pass these constants rather than literals,
 * so a key is spelled the same way at every lookup.
 */
package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * Business Layer Message Repository
 * 
 */
public class BLMessages extends ListResourceBundle
{   
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. Asset Compliance Center 5698-A86 (C) Copyright Example Corp. 2005, 2006. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   /**
    * Fully qualified name of this class, the same as the base name a caller would pass to
    * ResourceBundle.getBundle to load this bundle for the default locale.
    */
   public static final String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages";
   
   /**
    * Keys for report request failures. ResourceBundle matches on a key's value, so each value must
    * equal the first element of a CONTENTS row; a key with no row makes getString throw
    * MissingResourceException.
    */
   public static final String REPORT_REQUEST_INVALID = "REPORT_REQUEST_INVALID";
   /**
    * The message takes one argument, {0}, which is the rejected report type ID.
    */
   public static final String INVALID_REPORT_TYPE_ID = "INVALID_REPORT_TYPE_ID";
   public static final String INVALID_REPORT_ACTION_TYPE = "INVALID_REPORT_ACTION_TYPE";
   public static final String NULL_REPORT_PLUGIN_OBJECT = "NULL_REPORT_PLUGIN_OBJECT";
   public static final String NULL_REPORT_PARAMETERS = "NULL_REPORT_PARAMETERS";
   /**
    * Fixed text with no placeholder, unlike the server-error key below it, which takes the error
    * detail as {0}.
    */
   public static final String FETCH_ERROR = "FETCH_ERROR";
   public static final String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";
   
   /**
    * Keys for plugin requests; the plugin type and plugin action type messages each take one
    * argument, {0}, and the null-plugin message takes the plugin name as {0}.
    */
   public static final String ABOF_REQUEST_INVALID = "ABOF_REQUEST_INVALID";
   public static final String INVALID_PLUGIN_TYPE = "INVALID_PLUGIN_TYPE";
   public static final String INVALID_PLUGIN_ACTION_TYPE = "INVALID_PLUGIN_ACTION_TYPE";
   public static final String NULL_PLUGIN_OBJECT = "NULL_PLUGIN_OBJECT";
   public static final String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";
   
   /**
    * Security keys. PERMISSION_DENIED, ERROR_GETTING_SECURITY_CONTEXT and INTERNAL_SECURITY_ERROR
    * take two arguments, {0} and {1}; LOGIN_SERVER_ERROR and USER_NOT_FOUND take one; the rest
    * take none.
    */
   public static final String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";
   public static final String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";
   public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
   public static final String NO_USERID = "NO_USERID";
   public static final String ERROR_GETTING_SECURITY_CONTEXT = "ERROR_GETTING_SECURITY_CONTEXT";
   public static final String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";
   public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
   
   /**
    * Its row sits with the security messages in CONTENTS and takes the name of the object being
    * updated as {0}.
    */
   public static final String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";

   
   /**
    * Data layer keys. Of these, only DBS_NAMESPACE_LOOKUP_FAILURE has a placeholder, {0}, the name
    * that failed to resolve; every other message in this group is fixed text.
    */
   public static final String UNABLE_TO_GET_DB_SERVICE = "UNABLE_TO_GET_DB_SERVICE";
   public static final String UNABLE_TO_ACQUIRE_DB_CONN = "UNABLE_TO_ACQUIRE_DB_CONN";
   public static final String UNABLE_TO_GET_DATA = "UNABLE_TO_GET_DATA";
   public static final String UNABLE_TO_UPDATE_DATA = "UNABLE_TO_UPDATE_DATA";
   public static final String UNABLE_TO_PROCESS_BO = "UNABLE_TO_PROCESS_BO";
   public static final String UNABLE_TO_CONVERT_METADATA_TO_DATASET = "UNABLE_TO_CONVERT_METADATA_TO_DATASET";
   public static final String UNABLE_TO_DELETE_DATA = "UNABLE_TO_DELETE_DATA";
   public static final String UNABLE_TO_GET_SW_USE_DATA = "UNABLE_TO_GET_SW_USE_DATA";
   public static final String UNABLE_TO_ACQUIRE_METADATA_MGR = "UNABLE_TO_ACQUIRE_METADATA_MGR";
   public static final String UNABLE_TO_GET_GLOBAL_DATA = "UNABLE_TO_GET_GLOBAL_DATA";
   public static final String UNABLE_TO_DERIVE_DB_ADAPTER_TYPE = "UNABLE_TO_DERIVE_DB_ADAPTER_TYPE";
   public static final String DATASOURCE_FOUND_BUT_CONNECTION_FAILED = "DATASOURCE_FOUND_BUT_CONNECTION_FAILED";
   public static final String DBS_UNEXPECTED_ERROR = "DBS_UNEXPECTED_ERROR";
   public static final String DBS_NAMESPACE_LOOKUP_FAILURE = "DBS_NAMESPACE_LOOKUP_FAILURE";
   /**
    * The constant name and its key keep the spelling REFERRENTIAL; the key is matched as written,
    * so correcting only one side would break the lookup.
    */
   public static final String REFERRENTIAL_INTEGRITY_ERROR = "REFERRENTIAL_INTEGRITY_ERROR";
   public static final String OPTIMISTIC_SAVE_ERROR = "OPTIMISTIC_SAVE_ERROR";
   
   /**
    * Hierarchy update keys; both messages state the rule that a new parent must be on the same
    * hierarchical level as the existing parent.
    */
   public static final String PARENT_DOMAIN_INVALID = "PARENT_DOMAIN_INVALID"; 
   public static final String PARENT_LOCATION_INVALID = "PARENT_LOCATION_INVALID";
   
   /**
    * DL_INIT_ERROR is fixed text, while DL_EXCEPTION carries the underlying error text as {0} on a
    * new line.
    */
   public static final String DL_INIT_ERROR = "DL_INIT_ERROR"; 
   public static final String DL_EXCEPTION = "DL_EXCEPTION";
   
   /**
    * General business layer keys; VALIDATION_FAILED takes the attribute as {0} and the reason as
    * {1}, BL_INTERNAL_ERROR takes one detail as {0}, and the other three take none.
    */
   public static final String OBJECT_NOT_FOUND = "OBJECT_NOT_FOUND";
   public static final String VALIDATION_FAILED = "VALIDATION_FAILED";
   public static final String BL_INTERNAL_ERROR = "BL_INTERNAL_ERROR";
   public static final String CANNOT_DELETE_BUILTIN_OBJECT = "CANNOT_DELETE_BUILTIN_OBJECT";
   public static final String CANNOT_APPLY_CUSTOMIZATION_OBJECT = "CANNOT_APPLY_CUSTOMIZATION_OBJECT";
   
   
   /**
    * Rows of {key, message}. Row order does not affect lookup as long as every key is distinct.
    * Messages with {n} tokens use java.text.MessageFormat pattern syntax, so if a row is formatted
    * that way, a literal apostrophe must be written as two single quotes or it will hide the
    * placeholders after it. The server-error rows put {0} after a newline so the nested error text
    * starts on its own line.
    */
   private static final Object[][] CONTENTS =
   {
      { REPORT_REQUEST_INVALID, "IXURP2250E The request object that was received for the report is not valid." },
      { INVALID_REPORT_TYPE_ID, "IXURP2251E The specified Report Type ID, {0}, is not valid." },
      { INVALID_REPORT_ACTION_TYPE, "IXURP2252E The specified Report Action Type, {0}, is not valid." },
      { NULL_REPORT_PLUGIN_OBJECT, "IXURP2253E The system was unable to acquire a new instance of the {0} report plugin object." },
      { NULL_REPORT_PARAMETERS, "IXURP2254E The report parameters were null." },
      { FETCH_ERROR, "IXURP2255E The reporting layer was unable to obtain the report contents from the backend reporting engine." },
      { REPORT_SERVER_ERROR, "IXURP2256E An unexpected error was encountered on the server:\n {0} " },
      
      { ABOF_REQUEST_INVALID, "IXUSR3500E The request object received by the business layer is not valid." },
      { INVALID_PLUGIN_TYPE, "IXUSR3501E The specified plugin type, {0}, is not valid." },
      { INVALID_PLUGIN_ACTION_TYPE, "IXUSR3502E The specified plugin action type, {0}, is not valid." },
      { NULL_PLUGIN_OBJECT, "IXUSR3503E The system was unable to acquire a new instance of the {0} plugin object." },
      { ABOF_SERVER_ERROR, "IXUSR3504E An unexpected error was encountered on the server:\n {0} " },
      
      { LOGIN_REQUEST_INVALID, "IXUSC3000E The request object that was received is not valid." },
      { LOGIN_SERVER_ERROR, "IXUSC3001E An unexpected error was encountered on the server:\n {0} " },
      { PERMISSION_DENIED, "IXUSC3002E Permission was denied for {0} access to {1} " },
      { NO_USERID, "IXUSC3003E The system cannot initialize the security context because no user ID is specified." },
      { ERROR_GETTING_SECURITY_CONTEXT, "IXUSC3004E An error occurred during an attempt to get the security context for user, {0} : {1} " },
      { INTERNAL_SECURITY_ERROR, "IXUSC3005E An unexpected internal error occurred while processing authorization for user, {0} : {1} " },
      { USER_NOT_FOUND, "IXUSC3006E User, {0}, was not found." },
      { UPDATE_ACCESS_DENIED, "IXUSC3007E Permission denied for update of {0}." },
      
      // Data layer errors
      { UNABLE_TO_GET_DB_SERVICE, "IXUSR0250E The data layer was unable to acquire the database service." },
      { UNABLE_TO_ACQUIRE_DB_CONN, "IXUSR0251E The system was unable to acquire a connection to the database." },
      { UNABLE_TO_GET_DATA, "IXUSR0252E The data layer was unable to get the requested data." },
      { UNABLE_TO_UPDATE_DATA, "IXUSR0253E The data layer was unable to update the data." },
      { UNABLE_TO_PROCESS_BO, "IXUSR0254E The data layer was unable to process the business object." },
      { UNABLE_TO_CONVERT_METADATA_TO_DATASET, "IXUSR0255E The metadata could not be converted to the data set." },
      { UNABLE_TO_DELETE_DATA, "IXUSR0256E An attempt to delete the data failed." },
      { UNABLE_TO_GET_SW_USE_DATA, "IXUSR0257E An attempt to obtain the software usage data failed." },
      { UNABLE_TO_ACQUIRE_METADATA_MGR, "IXUSR0258E The data layer was unable to acquire the metadata manager." },
      { UNABLE_TO_GET_GLOBAL_DATA, "IXUSR0259E The data layer was unable to acquire the global data for the specified request." },
      { UNABLE_TO_DERIVE_DB_ADAPTER_TYPE, "IXUSR0260E The data layer was unable to derive the database adapter type for the specified request." },
      { DATASOURCE_FOUND_BUT_CONNECTION_FAILED, "IXUSR0261E The data layer successfully found the data source in JNDI, but it was unable to acquire a connection." },
      { DBS_UNEXPECTED_ERROR, "IXUSR0262E The data layer encountered an unexpected error and was unable to process this request."},
      { DBS_NAMESPACE_LOOKUP_FAILURE, "IXUSR0263E The namespace lookup for {0}, failed."},
      { REFERRENTIAL_INTEGRITY_ERROR, "IXUSR0264E A referential integrity error has occurred while performing database work."},
      { OPTIMISTIC_SAVE_ERROR, "IXUSR0265E An optimistic concurrency error has occurred while attempting to modify data."},
      
      { PARENT_DOMAIN_INVALID, "IXUSR0001E A parent domain that is not valid was specified for the update. The new parent must be on the same hierarchical level as the existing parent." },
      { PARENT_LOCATION_INVALID, "IXUSR0003E A parent location that is not valid was specified for the update. The new parent must be on the same hierarchical level as the existing parent." },
      { DL_INIT_ERROR, "IXUSR0002E The data layer cannot be initialized. Check the database connectivity and attempt to initialize the data layer again." },
      { DL_EXCEPTION, "IXUSR004E An unexpected data layer exception encountered:\n {0} " },

      { OBJECT_NOT_FOUND, "IXUSR0005E The requested object not found." },
      { VALIDATION_FAILED, "IXUSR0006E The object validation failed: attribute {0} is not valid: {1} " },
      { BL_INTERNAL_ERROR, "IXUSR0007E Internal Business Layer error has occurred : {0} " },
      { CANNOT_DELETE_BUILTIN_OBJECT, "IXUSR0008E Requested object cannot be deleted because it is built into the system."},
      { CANNOT_APPLY_CUSTOMIZATION_OBJECT, "IXUSR0009E Cannot Apply Customization XML because of mismatch GUID."}
      
   };
   
   /* (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
   public Object[][] getContents()
   {
      // Returns the CONTENTS array itself; ListResourceBundle calls this when it first needs a key
      // and builds its lookup map from these rows.
      return CONTENTS;
   }
}
