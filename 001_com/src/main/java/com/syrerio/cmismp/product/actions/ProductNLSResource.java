package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * Base bundle for this package's messages, used when no locale-specific class matches.
 * ResourceBundle.getBundle picks ProductNLSResource_de or ProductNLSResource_es by locale and
 * falls back to this class. Lookups use the string value of each constant as the key, not the
 * field name. So every key here must be spelled exactly the same in each locale file.
 */
public class ProductNLSResource extends ListResourceBundle {

    // general errors
public static final String ERROR_string_resolve_fail    = "ERROR_string_resolve_fail";               
   // "String resolution failure";
public static final String ERROR_cli_execute_fail        = "ERROR_cli_execute_fail";               
   // "Command cannot be run";
public static final String ERROR_command_failed          = "ERROR_command_failed";                 
   // "Command failed" ;
public static final String Connection_test_failed        = "Connection_test_failed";               
   // "Connection test failed";

public static final String Property_SPB_Path_not_set     = "Property_SPB_Path_not_set";
public static final String Product_not_installed         = "Product_not_installed";
/**
 * Key for CMW3224W. Message IDs are not in numeric order in contents; 3222 to 3224 sit among the
 * 3200 to 3203 entries.
 */
public static final String None_RIM_working              = "None_RIM_working";
    // schema validation errors
public static final String ERROR_db_admin_validation_fail  = "ERROR_db_admin_validation_fail";     
   // 3204E = "Validation of admin script failed. The admin sql script did not worked as expected. Check the command output for further info.";
public static final String ERROR_db_script_access_fail     = "ERROR_db_script_access_fail";
   // 3205E = "Access to SQL script file failed.";
public static final String ERROR_db_table_create_fail      = "ERROR_db_table_create_fail";
   // 3206E = "Creation of database table {0} failed.";
public static final String ERROR_db_view_create_fail       = "ERROR_db_view_create_fail";
   // CMW3207E = "Creation of database view {0} failed."
public static final String ERROR_db_trigger_create_fail    = "ERROR_db_trigger_create_fail";
   // CMW3208E = "Creation of database trigger {0} failed."
public static final String ERROR_db_access_not_installed   = "ERROR_db_access_not_installed";
   // CMW3209E = "RDBMS client interface could not be located."
public static final String ERROR_db_not_connected          = "ERROR_db_not_connected";
   // CMW3210E = "Unable to connect to database."
public static final String ERROR_db_validation_script_failed = "ERROR_db_validation_script_failed";
   // CMW3211E= "Validation of the schema script failed. The schema sql script did not worked as expected. Check the command output for further info."
public static final String ERROR_db_execution_script_failed  = "ERROR_db_execution_script_failed";
   // CMW3212E= "Execution SQL script failed"
public static final String ERROR_db_service_exception      = "ERROR_db_service_exception";
   // CMW3213E = "Service exception occurred while performing DB operation."
public static final String ERROR_db_unexpected_exception   = "ERROR_db_unexpected_exception";
   // CMW3214E = "Unexpected exception was detected"
public static final String ERROR_wserverCmdFailed          = "MESSAGE_wserverCmdFailed";
   // CMW3215E = "The wserver command failed"
public static final String ERROR_wserverPreInstFailed      = "MESSAGE_wserverPreInstFailed";
   // CMW3216E = "The wpreinst.sh command failed."
public static final String ERROR_setup_issfile_problem     = "ERROR_setup_issfile_problem";
   // CMW3217E = "Creation of response file failed."
public static final String ERROR_setup_logfile_problem     = "ERROR_setup_logfile_problem";
   // CMW3218E = "The log file from the silent setup.exe launch was not found."
public static final String ERROR_setup_logfile_retcode     = "ERROR_setup_logfile_retcode";
   // CMW3219E = "The silent setup.exe launch ended with errors in the log file"
public static final String ERROR_setup_lcfdlog_problem     = "ERROR_setup_lcfdlog_problem";
   // CMW3220E = "Error during endpoint installation. Check the lcfinst.log file."
public static final String ERROR_setup_lcfgate_problem     = "ERROR_setup_lcfgate_problem";
   // CMW3221W = "Endpoint login to gateway failed."

public static final String TMR_already_installed          = "TMR_is_already_installed";
/**
 * The key strings may differ from the field names; for example, TMR_already_installed maps to
 * "TMR_is_already_installed". Renaming a field is harmless, but changing a value breaks lookups
 * unless every locale file changes with it.
 */
public static final String Tivoli_Desktop_is_already_installed  = "Tivoli_Desktop_is_already_installed";

/**
 * Informational keys 3302I and 3303I report package state.
 */
public static final String Package_already_Installed          = "Package_already_Installed";
public static final String Package_is_not_Installed          = "Package_is_not_Installed";

/**
 * Informational key for CMW3304I.
 */
public static final String TMA_is_already_installed          = "TMA_is_already_installed";

/**
 * The key begins with "Rim" while the next one begins with "RIM". Keys are case-sensitive.
 */
public static final String Rim_already_exists          = "Rim_already_exists";
/**
 * The value is "RIM_doesnt_exist", not the field name.
 */
public static final String RIM_does_not_exist          = "RIM_doesnt_exist";

/**
 * Informational key for CMW3307I.
 */
public static final String Gateway_already_exists          = "Gateway_already_exists";

/**
 * The value adds "is_" compared with the field name.
 */
public static final String Managed_node_already_installed          = "Managed_node_is_already_installed";

/**
 * Informational success keys, 3309I and 3310I. They are the last two rows of contents.
 */
public static final String MESSAGE_command_complete        = "MESSAGE_command_complete";
   // CMW3309I = "Command completed successfully."
public static final String MESSAGE_setup_lcflogin_done    = "MESSAGE_setup_lcflogin_done";
   // CMW3310I = "Endpoint login to gateway successful."




private static final Object[][] contents =
{

    // LOCALIZE THE TRANSLATABLE STRINGS BELOW

  { ERROR_string_resolve_fail,       "CMW3200E String resolution failure."},
  { ERROR_cli_execute_fail,          "CMW3201E Command cannot be run." },
  { ERROR_command_failed,            "CMW3202E Command failed." },
  { Connection_test_failed,          "CMW3203E Connection test failed." },
  { Property_SPB_Path_not_set,       "CMW3222E Property SoftwarePackageBlockPath not set!"},
  { Product_not_installed,           "CMW3223W Product is not installed."},
  { None_RIM_working,                "CMW3224W None of the RIM is working."},

// Schema validation error constants
  { ERROR_db_admin_validation_fail, "CMW3204E Validation of admin script failed. The admin sql script did not worked as expected. Check the command output for further info." },
  { ERROR_db_script_access_fail,    "CMW3205E Access to SQL script file failed." },
  { ERROR_db_table_create_fail,     "CMW3206E Creation of database table {0} failed." },
  { ERROR_db_view_create_fail,      "CMW3207E Creation of database view {0} failed." },
  { ERROR_db_trigger_create_fail,   "CMW3208E Creation of database trigger {0} failed." },
  { ERROR_db_access_not_installed,  "CMW3209E RDBMS client interface could not be located." },
  { ERROR_db_not_connected,         "CMW3210E Unable to connect to database." },
  { ERROR_db_validation_script_failed,"CMW3211E Validation of the schema script failed. The schema sql script did not worked as expected. Check the command output for further info." },
  { ERROR_db_execution_script_failed, "CMW3212E Execution SQL script failed" },
  { ERROR_db_service_exception,     "CMW3213E Service exception occurred while performing DB operation." },
  { ERROR_db_unexpected_exception,  "CMW3214E Unexpected exception was detected." },
  { ERROR_wserverCmdFailed,         "CMW3215E The wserver command failed." },
  { ERROR_wserverPreInstFailed,     "CMW3216E The wpreinst.sh command failed." },
  { ERROR_setup_issfile_problem,    "CMW3217E Creation of response file failed." },
  { ERROR_setup_logfile_problem,    "CMW3218E The log file from the silent setup.exe launch was not found." },
  { ERROR_setup_logfile_retcode,    "CMW3219E The silent setup.exe launch ended with errors in the log file." },
  { ERROR_setup_lcfdlog_problem,    "CMW3220E Error during endpoint installation. Check the lcfinst.log file." },
  { ERROR_setup_lcfgate_problem,    "CMW3221W Endpoint login to gateway failed." },

   { TMR_already_installed, "CMW3300I Tivoli Server is already installed." },
   { Tivoli_Desktop_is_already_installed, "CMW3301I Tivoli Desktop is already installed." },

   { Package_already_Installed, "CMW3302I Package already installed." },
   { Package_is_not_Installed, "CMW3303I Package is not installed." },

   { TMA_is_already_installed, "CMW3304I TMA is already installed." },

   { Rim_already_exists, "CMW3305I RIM already exists." },
   { RIM_does_not_exist, "CMW3306I RIM does not exist." },

   { Gateway_already_exists,"CMW3307I Gateway already exists." },
   { Managed_node_already_installed,"CMW3308I Managed node is already installed." },


// Important messages constants
 { MESSAGE_command_complete,        "CMW3309I Command completed successfully."},
 { MESSAGE_setup_lcflogin_done,     "CMW3310I Endpoint login to gateway successful."}
};

/**
 * ListResourceBundle reads these key/value pairs to build its lookup table. Each row is {String
 * key, Object value}. Keys must be non-null Strings. A key missing here makes getString throw
 * MissingResourceException.
 */
public Object[][] getContents()
{
    // Returns the shared static array itself, not a copy.
    return contents;
}

/**
 * Legal notice string. No entry in contents refers to it.
 */
public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-C06\n" +
    "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
