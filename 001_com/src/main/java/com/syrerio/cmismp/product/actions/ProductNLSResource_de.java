package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * German bundle. getBundle chooses it for locales whose language is "de". Any key absent here is
 * looked up in the base ProductNLSResource. The constants are redeclared with values identical to
 * the base class, and they must stay identical, because lookup goes by value.
 */
public class ProductNLSResource_de extends ListResourceBundle {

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
/**
 * Key for CMW3223W. The German text keeps the same message ID, so logs can be matched across
 * languages.
 */
public static final String Product_not_installed         = "Product_not_installed";
/**
 * Key for CMW3224W. Each localized string starts with the same CMW ID and severity letter as the
 * base string.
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
 * "Tivoli_Desktop_is_already_installed" is used unchanged as the key for CMW3301I.
 */
public static final String Tivoli_Desktop_is_already_installed  = "Tivoli_Desktop_is_already_installed";

/**
 * Keys 3302I and 3303I must match the base class spelling, including the capital I.
 */
public static final String Package_already_Installed          = "Package_already_Installed";
/**
 * Same key as in the base bundle, Package_is_not_Installed.
 */
public static final String Package_is_not_Installed          = "Package_is_not_Installed";

/**
 * Key for CMW3304I.
 */
public static final String TMA_is_already_installed          = "TMA_is_already_installed";

/**
 * "Rim" and "RIM" keys differ in case. A lookup with the wrong case misses.
 */
public static final String Rim_already_exists          = "Rim_already_exists";
/**
 * The value is "RIM_doesnt_exist", the same as in the base class.
 */
public static final String RIM_does_not_exist          = "RIM_doesnt_exist";

/**
 * Key for CMW3307I.
 */
public static final String Gateway_already_exists          = "Gateway_already_exists";

/**
 * The value includes "is_", matching the base class.
 */
public static final String Managed_node_already_installed          = "Managed_node_is_already_installed";

/**
 * Success keys 3309I and 3310I close the contents table.
 */
public static final String MESSAGE_command_complete        = "MESSAGE_command_complete";
   // CMW3309I = "Command completed successfully."
public static final String MESSAGE_setup_lcflogin_done    = "MESSAGE_setup_lcflogin_done";
   // CMW3310I = "Endpoint login to gateway successful."




private static final Object[][] contents =
{

    // LOCALIZE THE TRANSLATABLE STRINGS BELOW

  { ERROR_string_resolve_fail,       "CMW3200E Aufl\u00f6sung der Zeichenfolge fehlgeschlagen."},
  { ERROR_cli_execute_fail,          "CMW3201E Der Befehl kann nicht ausgef\u00fchrt werden." },
  { ERROR_command_failed,            "CMW3202E Befehl fehlgeschlagen" },
  { Connection_test_failed,          "CMW3203E Verbindungstest fehlgeschlagen" },
  { Property_SPB_Path_not_set,       "CMW3222E Merkmal 'SoftwarePackageBlockPath' wurde nicht gesetzt!"},
  { Product_not_installed,           "CMW3223W Das Produkt ist nicht installiert."},
  { None_RIM_working,                "CMW3224W Kein RIM aktiv."},

// Schema validation error constants
  { ERROR_db_admin_validation_fail, "CMW3204E G\u00fcltigkeitspr\u00fcfung f\u00fcr das Administratorscript ist fehlgeschlagen. Die Ausf\u00fchrung des Administrator-SQL-Scripts verlief nicht wie erwartet. \u00dcberpr\u00fcfen Sie die Ausgabe des Befehls auf n\u00e4here Angaben." },
  { ERROR_db_script_access_fail,    "CMW3205E Zugriff auf die SQL-Scriptdatei fehlgeschlagen." },
  { ERROR_db_table_create_fail,     "CMW3206E Erstellung der Datenbanktabelle {0} fehlgeschlagen." },
  { ERROR_db_view_create_fail,      "CMW3207E Erstellung der Datenbankansicht {0} fehlgeschlagen." },
  { ERROR_db_trigger_create_fail,   "CMW3208E Erstellung des Datenbankausl\u00f6sers {0} fehlgeschlagen." },
  { ERROR_db_access_not_installed,  "CMW3209E Die RDBMS-Clientschnittstelle konnte nicht gefunden werden." },
  { ERROR_db_not_connected,         "CMW3210E Es kann keine Verbindung zur Datenbank hergestellt werden." },
  { ERROR_db_validation_script_failed,"CMW3211E Die \u00dcberpr\u00fcfung des Schemascripts ist fehlgeschlagen. Die Ausf\u00fchrung des Schema-SQL-Scripts verlief nicht wie erwartet. \u00dcberpr\u00fcfen Sie die Ausgabe des Befehls auf n\u00e4here Angaben." },
  { ERROR_db_execution_script_failed, "CMW3212E Das SQL-Script f\u00fcr die Ausf\u00fchrung ist fehlgeschlagen." },
  { ERROR_db_service_exception,     "CMW3213E Bei der Ausf\u00fchrung einer Datenbankoperation ist eine Service-Ausnahmebedingung aufgetreten." },
  { ERROR_db_unexpected_exception,  "CMW3214E Es wurde eine unerwartete Ausnahmebedingung festgestellt."},
  { ERROR_wserverCmdFailed,         "CMW3215E Der Befehl \'wserver\' ist fehlgeschlagen." },
  { ERROR_wserverPreInstFailed,     "CMW3216E Der Befehl \'wpreinst.sh\' ist fehlgeschlagen." },
  { ERROR_setup_issfile_problem,    "CMW3217E Die Erstellung der Antwortdatei ist fehlgeschlagen." },
  { ERROR_setup_logfile_problem,    "CMW3218E Die Protokolldatei f\u00fcr den automatischen Aufruf von \'setup.exe\' konnte nicht gefunden werden." },
  { ERROR_setup_logfile_retcode,    "CMW3219E Der automatische Aufruf der Datei \'setup.exe\' ist mit Fehlern in der Protokolldatei fehlgeschlagen." },
  { ERROR_setup_lcfdlog_problem,    "CMW3220E Fehler bei der Endpunktinstallation. \u00dcberpr\u00fcfen Sie die Datei \'lcfinst.log\'." },
  { ERROR_setup_lcfgate_problem,    "CMW3221W Endpunktanmeldung am Gateway fehlgeschlagen." },

   { TMR_already_installed, "CMW3300I Der Tivoli-Server ist bereits installiert."},
   { Tivoli_Desktop_is_already_installed, "CMW3301I Die Tivoli-Arbeitsoberfl\u00e4che ist bereits installiert."},

   { Package_already_Installed, "CMW3302I Das Paket ist bereits installiert."},
   { Package_is_not_Installed, "CMW3303I Das Paket ist noch nicht installiert."},

   { TMA_is_already_installed, "CMW3304I Der TMA ist bereits installiert."},

   { Rim_already_exists, "CMW3305I Das RIM ist bereits vorhanden."},
   { RIM_does_not_exist, "CMW3306I Das RIM ist nicht vorhanden."},

   { Gateway_already_exists,"CMW3307I Das Gateway ist bereits vorhanden."},
   { Managed_node_already_installed,"CMW3308I Der verwaltete Knoten ist bereits installiert."},


// Important messages constants
 { MESSAGE_command_complete,        "CMW3309I Der Befehl wurde erfolgreich ausgef\u00fchrt."},
 { MESSAGE_setup_lcflogin_done,     "CMW3310I Die Endpunktanmeldung am Gateway war erfolgreich."}
};

/**
 * Rows are {key, translated text}. Several German texts put command and file names in single
 * quotes. If a caller passes them through MessageFormat, those quotes act as escape characters and
 * would not print. The {0} entries (3206E to 3208E) contain no quotes.
 */
public Object[][] getContents()
{
    // Returns the static array directly. Every instance shares it.
    return contents;
}

/**
 * Same legal notice as the base class. It is not part of the bundle's contents.
 */
public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-C06\n" +
    "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
