/*
 * Holds the string IDs of catalog manager messages, grouped by numeric range: 1xxx and 15xx end in
 * "I", 2xxx end in "W", and the 3xxx and 6xxx groups end in "E". AlertDialog.displayMessage reads
 * only the final letter to choose the box type, the severity bundle and the returnCode change.
 * Each ID is also a key prefix: getMessage looks up the ID plus ".txt", ".exp" and ".act" in the
 * chosen bundle, so every constant needs matching entries there.
 */
package com.ibm.it.rome.slm.catalogmanager.alertdialogs;

/**
 * Constants only. Classes that implement this interface can use the names without qualifying them.
 */
public interface MsgCodes {
  // =========================================================================
  // INFO_MESSAGE
  // =========================================================================
  public static final String LOAD_CATALOG_FILE_INFO          = "CODCT1001I";
  /**
   * Ending in "I" routes these to infoBundle, where only the ".txt" entry is read and no
   * explanation or action appears.
   */
  public static final String DELETE_SIGNATURE_INFO           = "CODCT1002I";
  public static final String CREATE_PRODUCT_INFO             = "CODCT1003I";
  public static final String UPDATE_PRODUCT_INFO             = "CODCT1004I";
  public static final String UPDATE_MODULE_INFO              = "CODCT1005I";
  public static final String IBM_IMPORT_REPORT_INFO          = "CODCT1009I";
  public static final String CREATE_MODULE_INFO              = "CODCT1010I";
  public static final String COMPONENTS_LIST_INFO            = "CODCT1011I";
  public static final String REGISTRATION_UNKNOWN_MODULE_INFO= "CODCT1012I";
  public static final String CHANGE_RADIO_BUTTON_INFO        = "CODCT1013I";
  /**
   * Info IDs leave returnCode unchanged when shown through displayMessage.
   */
  public static final String FONT_NOT_RUNTIME_INFO           = "CODCT1014I";
  public static final String TRACE_RELOAD_INFO               = "CODCT1015I";

  // =========================================================================
  // INFO_MESSAGE for command line interface
  // =========================================================================
  public static final String CLI_LOG2XML_SUCCESS_INFO        = "CODCT1501I";
  /**
   * These share the "I" suffix with the 1xxx group and get the same text-only handling, whether
   * they are printed in CLI mode or shown in a box.
   */
  public static final String CLI_LOG2XML_LOGDIR_EMPTY_INFO   = "CODCT1502I";
  /**
   * The constant is spelled with "XLM"; callers must use that exact name. The value still ends in
   * "I", so it is treated as information.
   */
  public static final String CLI_LOG2XLM_HELP_INFO           = "CODCT1503I";

  // =========================================================================
  // WARNING_MESSAGE
  // =========================================================================
  public static final String EXIT_WARNING                    = "CODCT2000W";
  /**
   * Shown through displayMessage, each "W" ID raises returnCode to at least 4 and looks up its
   * patterns in warningBundle.
   */
  public static final String DELETE_SIGNATURE_WARNING        = "CODCT2004W";
  public static final String DELETE_COMPONENT_WARNING        = "CODCT2005W";
  public static final String LOG_INITIALIZATION_WARNING      = "CODCT2006W";
  /**
   * optionDialog also formats from warningBundle, so any ID passed to it, not just a "W" one,
   * needs its ".txt" entry in that bundle.
   */
  public static final String CHANGE_OS_WARNING               = "CODCT2007W";	
  
  // =========================================================================
  // ERROR and EXCEPTION_MESSAGE:
  //   general errors
  // =========================================================================
  public static final String IO_ERROR                        = "CODCT6001E";
  /**
   * Any ID not ending in "I" or "W" is an error to displayMessage, which sets returnCode to 8.
   * These 6xxx IDs follow that rule.
   */
  public static final String MISSING_RESOURCEBUNDLE_ERROR    = "CODCT6002E";
  public static final String FILE_NOT_FOUND_ERROR            = "CODCT6003E";
  public static final String MISSING_RESOURCE_IN_BUNDLE_ERROR= "CODCT6004E";
  public static final String LOAD_DB_CONF_FILE_ERROR         = "CODCT6005E";
  public static final String CONN_SERVER_ERROR               = "CODCT6006E";
  public static final String JDBC_DRIVER_ERROR               = "CODCT6007E";
  public static final String DB_VERSION_ERROR                = "CODCT6008E";
  /**
   * getErrorMessage reads these from errorBundle without showing or logging anything, so it can
   * build text for other uses.
   */
  public static final String DB_NO_VERSION_AVAILABLE_ERROR   = "CODCT6009E";

  // =========================================================================
  // InvalidDataException:
  //   general errors
  // =========================================================================
  public static final String INTERNAL_TECHNICAL_ERROR        = "CODCT3008E";
  /**
   * The 3xxx error IDs are split into sub-ranges: 300x general, 31xx wizard, 32xx catalog, 35xx
   * and 36xx command line.
   */
  public static final String WRONG_DB_ERROR                  = "CODCT3009E";
  
  // =========================================================================
  //   module wizard errors
  // =========================================================================
  public static final String PROD_NAME_TOO_LONG_ERROR        = "CODCT3101E";
  /**
   * Each of these ends in "E", so displaying one always sets returnCode to 8, whatever was shown
   * before.
   */
  public static final String PROD_VERSION_TOO_LONG_ERROR     = "CODCT3102E";
  public static final String PROD_DESCR_TOO_LONG_ERROR       = "CODCT3103E";
  public static final String FILE_NAME_LENGTH_ERROR          = "CODCT3107E";
  public static final String INSTREG_VALUE_LENGTH_ERROR      = "CODCT3108E";
  public static final String INSTREG_PROD_ID_LENGTH_ERROR    = "CODCT3109E";
  public static final String J2EE_MODULE_NAME_LENGTH_ERROR   = "CODCT3110E";
  public static final String WRONG_VERSION_ERROR             = "CODCT3112E";
  public static final String WRONG_PUBLISHER_FIELD           = "CODCT3113E";
  public static final String WRONG_PRODUCT_FIELD             = "CODCT3114E";
  public static final String WRONG_VERSION_FIELD             = "CODCT3115E";
  public static final String WRONG_FEATURE_FIELD             = "CODCT3116E";
  public static final String KEY_PATH_TOO_LONG_ERROR         = "CODCT3117E";
  public static final String KEY_VALUE_TOO_LONG_ERROR        = "CODCT3118E";
  public static final String DB_NAME_TOO_LONG_ERROR          = "CODCT3119E";
  /**
   * The name does not follow the "_ERROR" pattern, but the suffix of the value, not the constant
   * name, decides the handling.
   */
  public static final String NOT_NUMERICAL_SIZE              = "CODCT3120E";
  public static final String WRONG_FONT_ERROR                = "CODCT3121E";
  public static final String TRACE_RELOAD_ERROR              = "CODCT3122E";
  
  // =========================================================================
  //   catalog manager errors
  // =========================================================================
  public static final String CATALOG_VERSION_ERROR           = "CODCT3201E";
  /**
   * The 32xx numbers are not consecutive. New IDs must be unique strings, since the bundle keys
   * are built from them.
   */
  public static final String DB_CLOSE_CONN_ERROR             = "CODCT3202E";
  public static final String PARSE_IBM_UPDATE_ERROR          = "CODCT3203E";
  public static final String NOT_VALID_HIERARCHY_ERROR       = "CODCT3204E";
  public static final String CONNECTION_ERROR                = "CODCT3205E";
  public static final String LOAD_COUNT_ERROR                = "CODCT3206E";
  public static final String UPDATE_MODULE_ERROR             = "CODCT3208E";
  public static final String INSERT_MODULE_ERROR             = "CODCT3209E";
  public static final String FIND_ID_NAME_SIZE_OS_ERROR      = "CODCT3210E";
  public static final String REMOVE_MODULE_ERROR             = "CODCT3211E";
  public static final String READ_PRODUCTS_ERROR             = "CODCT3212E";
  public static final String UPDATE_PRODUCT_ERROR            = "CODCT3214E";
  public static final String INSERT_PRODUCT_ERROR            = "CODCT3215E";
  public static final String FIND_PROD_BY_ID_ERROR           = "CODCT3216E";
  public static final String FIND_PROD_BY_EXTID_ERROR        = "CODCT3217E";
  public static final String FIND_PROD_BY_NAME_VERSION_OS_ERROR = "CODCT3218E";
  public static final String READ_VENDORS_ERROR              = "CODCT3222E";
  public static final String GET_VENDOR_ID_ERROR             = "CODCT3224E";
  public static final String STORE_VENDOR_ERROR              = "CODCT3226E";
  public static final String READ_ADMIN_ID_ERROR             = "CODCT3227E";
  public static final String READ_LINKED_FILES_ERROR         = "CODCT3228E";
  public static final String DELETE_COMPONENT_LINKS_ERROR    = "CODCT3229E";
  public static final String STORE_LINKS_ERROR               = "CODCT3230E";
  public static final String READ_COMPONENT_SIGNATURES_ERROR = "CODCT3234E";
  public static final String COMMIT_ERROR                    = "CODCT3242E";
  public static final String ROLLBACK_ERROR                  = "CODCT3243E";
  /**
   * Explanation and action sections appear only if errorBundle holds the ".exp" or ".act" key and
   * its formatted text is not empty.
   */
  public static final String PRODUCT_NOT_CORRECTLY_LINKED_ERROR = "CODCT3245E";
  public static final String PRODUCT_DUPLICATION_ERROR       = "CODCT3247E";
  public static final String MODULE_DUPLICATION_ERROR        = "CODCT3248E";
  public static final String UPDATE_UNKNOWN_MODULE_ERROR     = "CODCT3249E";
  public static final String DELETE_UNKNOWN_MODULE_ERROR     = "CODCT3250E";
  public static final String READ_UNKNOWN_ERROR              = "CODCT3251E";
  public static final String REMOVE_COMPONENT_ERROR          = "CODCT3252E";
  public static final String IUO_FLAG_MISMATCH_ERROR         = "CODCT3253E";
  public static final String CATALOG_DATE_ERROR              = "CODCT3254E";
  /**
   * Severity is taken only from the final letter, so keeping the "E" suffix is what makes these
   * errors.
   */
  public static final String CONCURRENCY_ERROR               = "CODCT3255E";
  public static final String IBM_CATALOG_CONCURRENCY_ERROR   = "CODCT3256E";
  public static final String DEADLOCK_ERROR                  = "CODCT3257E";
  
  // =========================================================================
  //   command line connector errors
  // =========================================================================
  public static final String CLI_INTERNAL_ERROR              = "CODCT3501E";
  
  // =========================================================================
  //   command line log2xml errors
  // =========================================================================
  public static final String CLI_LOG2XML_BAD_LOCALE_ERROR        = "CODCT3600E";
  /**
   * The constant is spelled with "XLM"; callers must use that name. Its value ends in "E" and is
   * handled as an error.
   */
  public static final String CLI_LOG2XLM_BAD_PARAM_ERROR         = "CODCT3601E";
  public static final String CLI_LOG2XML_CONVERTER_ERROR         = "CODCT3602E";
  /**
   * An ID added to this block must also be added, as ".txt", ".exp" and ".act" keys, to
   * errorBundle.
   */
  public static final String CLI_LOG2XML_LOGDIR_NOT_FOUND_ERROR  = "CODCT3603E";
}
