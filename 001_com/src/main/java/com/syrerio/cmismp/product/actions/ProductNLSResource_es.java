package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * Spanish bundle. getBundle chooses it for locales whose language is "es", and falls back to the
 * base ProductNLSResource for any key not listed here. The constants repeat the base class values,
 * and lookups depend on those values matching exactly.
 */
public class ProductNLSResource_es extends ListResourceBundle {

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
 * Key for CMW3223W. Several Spanish texts end with a trailing space, for example 3204E, 3211E,
 * 3220E and 3300I. The text is returned exactly as written.
 */
public static final String Product_not_installed         = "Product_not_installed";
/**
 * Key for CMW3224W. The CMW prefix and ID are kept so messages can be matched to their English
 * equivalents.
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
 * Key for CMW3301I, shared verbatim with the other locale bundles.
 */
public static final String Tivoli_Desktop_is_already_installed  = "Tivoli_Desktop_is_already_installed";

/**
 * Keys 3302I and 3303I; case must match the base class.
 */
public static final String Package_already_Installed          = "Package_already_Installed";
/**
 * Same key as in the base bundle.
 */
public static final String Package_is_not_Installed          = "Package_is_not_Installed";

/**
 * Key for CMW3304I.
 */
public static final String TMA_is_already_installed          = "TMA_is_already_installed";

/**
 * "Rim" in this key versus "RIM" in the next one. Keys are case-sensitive.
 */
public static final String Rim_already_exists          = "Rim_already_exists";
/**
 * The value is "RIM_doesnt_exist", not the field name.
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
 * Success keys 3309I and 3310I are the final rows of contents.
 */
public static final String MESSAGE_command_complete        = "MESSAGE_command_complete";
   // CMW3309I = "Command completed successfully."
public static final String MESSAGE_setup_lcflogin_done    = "MESSAGE_setup_lcflogin_done";
   // CMW3310I = "Endpoint login to gateway successful."




private static final Object[][] contents =
{

    // LOCALIZE THE TRANSLATABLE STRINGS BELOW

  { ERROR_string_resolve_fail,       "CMW3200E Error en la resoluci\u00f3n de la cadena."},
  { ERROR_cli_execute_fail,          "CMW3201E El comando no puede ejecutarse." },
  { ERROR_command_failed,            "CMW3202E El comando ha fallado." },
  { Connection_test_failed,          "CMW3203E La prueba de conexi\u00f3n ha fallado." },
  { Property_SPB_Path_not_set,       "CMW3222E Propiedad SoftwarePackageBlockPath no establecida."},
  { Product_not_installed,           "CMW3223W El producto no est\u00e1 instalado."},
  { None_RIM_working,                "CMW3224W No hay ning\u00fan RIM en ejecuci\u00f3n."},

// Schema validation error constants
  { ERROR_db_admin_validation_fail, "CMW3204E La validaci\u00f3n del script admin ha fallado. El script sql admin no ha funcionado como se esperaba. Compruebe la salida del comando para obtener m\u00e1s informaci\u00f3n. " },
  { ERROR_db_script_access_fail,    "CMW3205E No se ha podido acceder al archivo de script SQL." },
  { ERROR_db_table_create_fail,     "CMW3206E No ha podido crearse la tabla de la base de datos {0}." },
  { ERROR_db_view_create_fail,      "CMW3207E No ha podido crearse una vista de la base de datos {0}." },
  { ERROR_db_trigger_create_fail,   "CMW3208E No ha podido crearse el desencadenante de la base de datos {0}." },
  { ERROR_db_access_not_installed,  "CMW3209E No se ha localizado la interfaz de cliente RDBMS." },
  { ERROR_db_not_connected,         "CMW3210E No se puede conectar con la base de datos." },
  { ERROR_db_validation_script_failed,"CMW3211E La validaci\u00f3n del script de esquema ha fallado. El script sql schema no ha funcionado como se esperaba. Compruebe la salida del comando para obtener m\u00e1s informaci\u00f3n. " },
  { ERROR_db_execution_script_failed, "CMW3212E El script SQL de ejecuci\u00f3n ha fallado." },
  { ERROR_db_service_exception,     "CMW3213E Se ha producido una excepci\u00f3n de servicio al efectuar la operaci\u00f3n de la base de datos." },
  { ERROR_db_unexpected_exception,  "CMW3214E Se ha detectado una excepci\u00f3n imprevista." },
  { ERROR_wserverCmdFailed,         "CMW3215E El comando wserver ha fallado." },
  { ERROR_wserverPreInstFailed,     "CMW3216E El comando wpreinst.sh ha fallado." },
  { ERROR_setup_issfile_problem,    "CMW3217E La creaci\u00f3n del archivo de respuestas ha fallado." },
  { ERROR_setup_logfile_problem,    "CMW3218E No se ha encontrado el archivo de registro del inicio silencioso de setup.exe." },
  { ERROR_setup_logfile_retcode,    "CMW3219E El inicio silencioso de setup.exe ha finalizado con errores en el archivo de registro." },
  { ERROR_setup_lcfdlog_problem,    "CMW3220E Error durante la instalaci\u00f3n del punto final. Compruebe el archivo lcfinst.log. " },
  { ERROR_setup_lcfgate_problem,    "CMW3221W El inicio de sesi\u00f3n del punto final en el gateway ha fallado." },

   { TMR_already_installed, "CMW3300I El servidor de Tivoli ya est\u00e1 instalado. "},
   { Tivoli_Desktop_is_already_installed, "CMW3301I El escritorio de Tivoli ya est\u00e1 instalado."},

   { Package_already_Installed, "CMW3302I El paquete ya est\u00e1 instalado."},
   { Package_is_not_Installed, "CMW3303I El paquete no est\u00e1 instalado."},

   { TMA_is_already_installed, "CMW3304I El TMA ya est\u00e1 instalado."},

   { Rim_already_exists, "CMW3305I El RIM ya existe."},
   { RIM_does_not_exist, "CMW3306I El RIM no existe."},

   { Gateway_already_exists,"CMW3307I El gateway ya existe."},
   { Managed_node_already_installed,"CMW3308I El nodo gestionado ya est\u00e1 instalado."},


// Important messages constants
 { MESSAGE_command_complete,        "CMW3309I El comando ha finalizado correctamente."},
 { MESSAGE_setup_lcflogin_done,     "CMW3310I Inicio de sesi\u00f3n del punto final en el gateway satisfactorio."}
};

/**
 * Rows are {key, Spanish text}. Entries 3206E to 3208E keep the {0} placeholder, which is filled
 * only if the caller formats the string.
 */
public Object[][] getContents()
{
    // Returns the shared static array, not a copy.
    return contents;
}

/**
 * Legal notice identical to the base class. It is not included in contents.
 */
public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-C06\n" +
    "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
