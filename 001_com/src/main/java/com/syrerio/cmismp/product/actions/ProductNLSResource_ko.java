package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * Korean strings for the product actions resource bundle.
 */
public class ProductNLSResource_ko extends ListResourceBundle {

    /********  ERRORS/MESSAGES  ***********/
    public static final String ERROR_string_resolve_fail           = "ERROR_string_resolve_fail";
    /**
     * Each constant's value is the key used in contents below, and it is what callers pass to
     * getString.
     */
    public static final String ERROR_cli_execute_fail               = "ERROR_cli_execute_fail";
    public static final String ERROR_command_failed                 = "ERROR_command_failed";
    public static final String Connection_test_failed               = "Connection_test_failed";
    public static final String Property_SPB_Path_not_set            = "Property_SPB_Path_not_set";
    /**
     * The message ID for this key ends in W, so it is a warning even though it sits among the
     * errors.
     */
    public static final String Product_not_installed                = "Product_not_installed";
    /**
     * This is a warning-level message as well.
     */
    public static final String None_RIM_working                    = "None_RIM_working";

    
    /** Database access messages */
    public static final String ERROR_db_admin_validation_fail        = "ERROR_db_admin_validation_fail";
    public static final String ERROR_db_script_access_fail           = "ERROR_db_script_access_fail";    
    /**
     * The message for this key has a {0} placeholder, so callers should format it with the table
     * name, for example through MessageFormat.
     */
    public static final String ERROR_db_table_create_fail            = "ERROR_db_table_create_fail";
    /**
     * The message for this key has a {0} placeholder, which takes the view name.
     */
    public static final String ERROR_db_view_create_fail             = "ERROR_db_view_create_fail";    
    /**
     * The message for this key has a {0} placeholder, which takes the trigger name.
     */
    public static final String ERROR_db_trigger_create_fail          = "ERROR_db_trigger_create_fail";
    public static final String ERROR_db_access_not_installed         = "ERROR_db_access_not_installed";  
    public static final String ERROR_db_not_connected                = "ERROR_db_not_connected";
    public static final String ERROR_db_validation_script_failed     = "ERROR_db_validation_script_failed";
    public static final String ERROR_db_execution_script_failed      = "ERROR_db_execution_script_failed";
    public static final String ERROR_db_service_exception            = "ERROR_db_service_exception";
    public static final String ERROR_db_unexpected_exception         = "ERROR_db_unexpected_exception";
    
    /** wserver command messages; the keys carry the MESSAGE_ prefix */
    public static final String ERROR_wserverCmdFailed          = "MESSAGE_wserverCmdFailed";
    /**
     * Same as above: the key string "MESSAGE_wserverPreInstFailed" is what matches the contents
     * row.
     */
    public static final String ERROR_wserverPreInstFailed      = "MESSAGE_wserverPreInstFailed";
    
    /** Setup related messages */
    public static final String ERROR_setup_issfile_problem     = "ERROR_setup_issfile_problem";
    public static final String ERROR_setup_logfile_problem     = "ERROR_setup_logfile_problem";
    public static final String ERROR_setup_logfile_retcode     = "ERROR_setup_logfile_retcode";
    public static final String ERROR_setup_lcfdlog_problem     = "ERROR_setup_lcfdlog_problem";
    /**
     * The name says ERROR, but its message ID ends in W, so it is reported at warning level.
     */
    public static final String ERROR_setup_lcfgate_problem     = "ERROR_setup_lcfgate_problem";


    /********  Informational Keys  *********/

    public final static String TMR_already_installed            = "TMR_is_already_installed";
    public final static String Tivoli_Desktop_is_already_installed = "Tivoli_Desktop_is_already_installed";

    public final static String Package_already_Installed   = "Package_already_Installed";
    public final static String Package_is_not_Installed    = "Package_is_not_Installed";
    
    public final static String TMA_is_already_installed             = "TMA_is_already_installed";

    public final static String Rim_already_exists                      = "Rim_already_exists";
    /**
     * The key string is "RIM_doesnt_exist", not the constant name.
     */
    public final static String RIM_does_not_exist                      = "RIM_doesnt_exist";
    
    public final static String Gateway_already_exists               = "Gateway_already_exists";

    /**
     * The key string is "Managed_node_is_already_installed", not the constant name.
     */
    public final static String Managed_node_already_installed        = "Managed_node_is_already_installed";

    /**
     * These are informational messages, numbered CMW3309I and CMW3310I.
     */
    public final static String MESSAGE_command_complete             = "MESSAGE_command_complete";
    public final static String MESSAGE_setup_lcflogin_done          = "MESSAGE_setup_lcflogin_done";
    
    
    
    /**
     * The Resource Bundle contents are the String keys and their messages. The messages are tagged 
     * with the appropriate level of severity: CMW3200E, CMW3223W, CMW3300I etc.
     */
    public Object[][] getContents() {
        // This returns the shared static array itself. A caller that writes into it changes the
        // table for every user of this class.
        return contents;
    }
    private static final Object[][] contents = {
        { ERROR_string_resolve_fail ,                                  "CMW3200E \u00eb\u00ac\u00b8\u00ec\u017e\ufffd\u00ec\u2014\u00b4 \u00eb\u00b6\u201e\u00ec\u201e\ufffd\u00ec\u2014\ufffd \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { ERROR_cli_execute_fail ,                                     "CMW3201E \u00eb\u00aa\u2026\u00eb\u00a0\u00b9\u00ec\ufffd\u201e \u00ec\u2039\u00a4\u00ed\u2013\u2030\u00ed\u2022\u00a0 \u00ec\u02c6\u02dc \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},        
        { ERROR_command_failed ,                                       "CMW3202E \u00eb\u00aa\u2026\u00eb\u00a0\u00b9\u00ec\ufffd\u00b4 \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { Connection_test_failed,                                      "CMW3203E \u00ec\u2014\u00b0\u00ea\u00b2\u00b0 \u00ed\u2026\u0152\u00ec\u0160\u00a4\u00ed\u0160\u00b8\u00ea\u00b0\u20ac \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { Property_SPB_Path_not_set,                                   "CMW3222E \u00ed\u0160\u00b9\u00ec\u201e\u00b1 SoftwarePackageBlockPath\u00ea\u00b0\u20ac \u00ec\u201e\u00a4\u00ec\u00a0\u2022\u00eb\ufffd\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u2022\u02dc\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { Product_not_installed,                                       "CMW3223W \u00ec\u00a0\u0153\u00ed\u2019\u02c6\u00ec\ufffd\u00b4 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\ufffd\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u2022\u02dc\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },
        { None_RIM_working,                                            "CMW3224W RIM\u00ec\ufffd\u00b4 \u00ec\u017e\u2018\u00eb\ufffd\u2122\u00eb\ufffd\u02dc\u00ea\u00b3\u00a0 \u00ec\u017e\u02c6\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },
             
        /** Database access messages */
        { ERROR_db_admin_validation_fail ,                             "CMW3204E admin \u00ec\u0160\u00a4\u00ed\ufffd\u00ac\u00eb\u00a6\u00bd\u00ed\u0160\u00b8\u00ec\ufffd\u02dc \u00ec\u0153\u00a0\u00ed\u0161\u00a8\u00ec\u201e\u00b1 \u00ea\u00b2\u20ac\u00ec\u00a6\ufffd\u00ec\ufffd\u00b4 \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. admin sql \u00ec\u0160\u00a4\u00ed\ufffd\u00ac\u00eb\u00a6\u00bd\u00ed\u0160\u00b8\u00ea\u00b0\u20ac \u00ec\u02dc\u02c6\u00ec\u0192\ufffd\u00eb\u0152\u20ac\u00eb\u00a1\u0153 \u00ec\u017e\u2018\u00eb\ufffd\u2122\u00ed\u2022\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u2022\u02dc\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ec\u017e\ufffd\u00ec\u201e\u00b8\u00ed\u2022\u0153 \u00ec\u00a0\u2022\u00eb\u00b3\u00b4\u00eb\u0160\u201d \u00eb\u00aa\u2026\u00eb\u00a0\u00b9 \u00ea\u00b2\u00b0\u00ea\u00b3\u00bc\u00eb\u00a5\u00bc \u00ec\u00a0\ufffd\u00ea\u00b2\u20ac\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4. "},
        { ERROR_db_script_access_fail ,                                "CMW3205E SQL \u00ec\u0160\u00a4\u00ed\ufffd\u00ac\u00eb\u00a6\u00bd\u00ed\u0160\u00b8 \u00ed\u0152\u0152\u00ec\ufffd\u00bc\u00ec\u2014\ufffd \u00eb\u0152\u20ac\u00ed\u2022\u0153 \u00ec\u2022\u00a1\u00ec\u201e\u00b8\u00ec\u0160\u00a4\u00ea\u00b0\u20ac \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},    
        { ERROR_db_table_create_fail  ,                                "CMW3206E \u00eb\ufffd\u00b0\u00ec\ufffd\u00b4\u00ed\u201e\u00b0\u00eb\u00b2\u00a0\u00ec\ufffd\u00b4\u00ec\u0160\u00a4 \u00ed\u2026\u0152\u00ec\ufffd\u00b4\u00eb\u00b8\u201d {0}\u00ec\ufffd\u02dc \u00ec\u017e\u2018\u00ec\u201e\u00b1\u00ec\ufffd\u00b4 \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { ERROR_db_view_create_fail  ,                                 "CMW3207E \u00eb\ufffd\u00b0\u00ec\ufffd\u00b4\u00ed\u201e\u00b0\u00eb\u00b2\u00a0\u00ec\ufffd\u00b4\u00ec\u0160\u00a4 \u00eb\u00b7\u00b0 {0}\u00ec\ufffd\u02dc \u00ec\u017e\u2018\u00ec\u201e\u00b1\u00ec\ufffd\u00b4 \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},    
        { ERROR_db_trigger_create_fail  ,                              "CMW3208E \u00eb\ufffd\u00b0\u00ec\ufffd\u00b4\u00ed\u201e\u00b0\u00eb\u00b2\u00a0\u00ec\ufffd\u00b4\u00ec\u0160\u00a4 \u00ed\u0160\u00b8\u00eb\u00a6\u00ac\u00ea\u00b1\u00b0 {0}\u00ec\ufffd\u02dc \u00ec\u017e\u2018\u00ec\u201e\u00b1\u00ec\ufffd\u00b4 \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { ERROR_db_access_not_installed  ,                             "CMW3209E RDBMS \u00ed\ufffd\u00b4\u00eb\ufffd\u00bc\u00ec\ufffd\u00b4\u00ec\u2013\u00b8\u00ed\u0160\u00b8 \u00ec\ufffd\u00b8\u00ed\u201e\u00b0\u00ed\u017d\u02dc\u00ec\ufffd\u00b4\u00ec\u0160\u00a4\u00eb\u00a5\u00bc \u00ec\u00b0\u00be\u00ec\ufffd\u201e \u00ec\u02c6\u02dc \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { ERROR_db_not_connected  ,                                    "CMW3210E \u00eb\ufffd\u00b0\u00ec\ufffd\u00b4\u00ed\u201e\u00b0\u00eb\u00b2\u00a0\u00ec\ufffd\u00b4\u00ec\u0160\u00a4\u00ec\u2014\ufffd \u00ec\u2014\u00b0\u00ea\u00b2\u00b0\u00ed\u2022\u00a0 \u00ec\u02c6\u02dc \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { ERROR_db_validation_script_failed  ,                         "CMW3211E \u00ec\u0160\u00a4\u00ed\u201a\u00a4\u00eb\u00a7\u02c6 \u00ec\u0160\u00a4\u00ed\ufffd\u00ac\u00eb\u00a6\u00bd\u00ed\u0160\u00b8\u00ec\ufffd\u02dc \u00ec\u0153\u00a0\u00ed\u0161\u00a8\u00ec\u201e\u00b1 \u00ea\u00b2\u20ac\u00ec\u00a6\ufffd\u00ec\ufffd\u00b4 \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ec\u0160\u00a4\u00ed\u201a\u00a4\u00eb\u00a7\u02c6 sql \u00ec\u0160\u00a4\u00ed\ufffd\u00ac\u00eb\u00a6\u00bd\u00ed\u0160\u00b8\u00ea\u00b0\u20ac \u00ec\u02dc\u02c6\u00ec\u0192\ufffd\u00eb\u0152\u20ac\u00eb\u00a1\u0153 \u00ec\u017e\u2018\u00eb\ufffd\u2122\u00ed\u2022\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u2022\u02dc\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ec\u017e\ufffd\u00ec\u201e\u00b8\u00ed\u2022\u0153 \u00ec\u00a0\u2022\u00eb\u00b3\u00b4\u00eb\u0160\u201d \u00eb\u00aa\u2026\u00eb\u00a0\u00b9 \u00ea\u00b2\u00b0\u00ea\u00b3\u00bc\u00eb\u00a5\u00bc \u00ec\u00a0\ufffd\u00ea\u00b2\u20ac\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4. "},    
        { ERROR_db_execution_script_failed  ,                          "CMW3212E \u00ec\u2039\u00a4\u00ed\u2013\u2030 SQL \u00ec\u0160\u00a4\u00ed\ufffd\u00ac\u00eb\u00a6\u00bd\u00ed\u0160\u00b8\u00ea\u00b0\u20ac \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { ERROR_db_service_exception  ,                                "CMW3213E DB \u00ec\u017e\u2018\u00ec\u2014\u2026\u00ec\ufffd\u201e \u00ec\u02c6\u02dc\u00ed\u2013\u2030\u00ed\u2022\u02dc\u00eb\u0160\u201d \u00eb\ufffd\u2122\u00ec\u2022\u02c6 \u00ec\u201e\u0153\u00eb\u00b9\u201e\u00ec\u0160\u00a4 \u00ec\u02dc\u02c6\u00ec\u2122\u00b8\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { ERROR_db_unexpected_exception  ,                             "CMW3214E \u00ec\u02dc\u02c6\u00ea\u00b8\u00b0\u00ec\u00b9\u02dc \u00ec\u2022\u0160\u00ec\ufffd\u20ac \u00ec\u02dc\u02c6\u00ec\u2122\u00b8\u00ea\u00b0\u20ac \u00ea\u00b0\ufffd\u00ec\u00a7\u20ac\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        
        { ERROR_wserverCmdFailed,                                      "CMW3215E wserver \u00eb\u00aa\u2026\u00eb\u00a0\u00b9\u00ec\u2014\ufffd \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },
        { ERROR_wserverPreInstFailed,                                  "CMW3216E wpreinst.sh \u00eb\u00aa\u2026\u00eb\u00a0\u00b9\u00ec\u2014\ufffd \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },
        
        { ERROR_setup_issfile_problem,                                 "CMW3217E \u00ec\ufffd\u2018\u00eb\u2039\u00b5 \u00ed\u0152\u0152\u00ec\ufffd\u00bc \u00ec\u017e\u2018\u00ec\u201e\u00b1\u00ec\u2014\ufffd \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },
        { ERROR_setup_logfile_problem,                                 "CMW3218E \u00ec\u017e\ufffd\u00eb\ufffd\u2122 setup.exe \u00ec\u2039\u00a4\u00ed\u2013\u2030\u00ec\u2014\ufffd\u00ec\u201e\u0153 \u00eb\u00a1\u0153\u00ea\u00b7\u00b8 \u00ed\u0152\u0152\u00ec\ufffd\u00bc\u00ec\ufffd\u201e \u00ec\u00b0\u00be\u00ec\ufffd\u201e \u00ec\u02c6\u02dc \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },
        { ERROR_setup_logfile_retcode,                                 "CMW3219E \u00ec\u017e\ufffd\u00eb\ufffd\u2122 setup.exe \u00ec\u2039\u00a4\u00ed\u2013\u2030\u00ec\ufffd\u00b4 \u00eb\u00a1\u0153\u00ea\u00b7\u00b8 \u00ed\u0152\u0152\u00ec\ufffd\u00bc\u00ec\ufffd\u02dc \u00ec\u02dc\u00a4\u00eb\u00a5\u02dc\u00eb\u00a1\u0153 \u00ec\u00a2\u2026\u00eb\u00a3\u0152\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },
        { ERROR_setup_lcfdlog_problem,                                 "CMW3220E \u00ec\u2014\u201d\u00eb\u201c\u0153\u00ed\ufffd\u00ac\u00ec\ufffd\u00b8\u00ed\u0160\u00b8 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u00a4\u2018 \u00ec\u02dc\u00a4\u00eb\u00a5\u02dc\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. lcfinst.log \u00ed\u0152\u0152\u00ec\ufffd\u00bc\u00ec\ufffd\u201e \u00ec\u00a0\ufffd\u00ea\u00b2\u20ac\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4." },
        { ERROR_setup_lcfgate_problem,                                 "CMW3221W \u00ea\u00b2\u0152\u00ec\ufffd\u00b4\u00ed\u0160\u00b8\u00ec\u203a\u00a8\u00ec\ufffd\u00b4\u00eb\u00a1\u0153\u00ec\ufffd\u02dc \u00ec\u2014\u201d\u00eb\u201c\u0153\u00ed\ufffd\u00ac\u00ec\ufffd\u00b8\u00ed\u0160\u00b8 \u00eb\u00a1\u0153\u00ea\u00b7\u00b8\u00ec\ufffd\u00b8\u00ec\ufffd\u00b4 \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },

        /** Informational Keys */

        { TMR_already_installed ,                                      "CMW3300I Tivoli \u00ec\u201e\u0153\u00eb\u00b2\u201e\u00ea\u00b0\u20ac \u00ec\ufffd\u00b4\u00eb\u00af\u00b8 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { Tivoli_Desktop_is_already_installed,                        "CMW3301I Tivoli \u00eb\ufffd\u00b0\u00ec\u0160\u00a4\u00ed\ufffd\u00ac\u00ed\u0192\u2018\u00ec\ufffd\u00b4 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},

        { Package_already_Installed,                                  "CMW3302I \u00ed\u0152\u00a8\u00ed\u201a\u00a4\u00ec\u00a7\u20ac\u00ea\u00b0\u20ac \u00ec\ufffd\u00b4\u00eb\u00af\u00b8 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},        
        { Package_is_not_Installed,                                   "CMW3303I \u00ed\u0152\u00a8\u00ed\u201a\u00a4\u00ec\u00a7\u20ac\u00ea\u00b0\u20ac \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\ufffd\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u2022\u02dc\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        
        { TMA_is_already_installed,                                   "CMW3304I TMA\u00ea\u00b0\u20ac \u00ec\ufffd\u00b4\u00eb\u00af\u00b8 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},

        { Rim_already_exists,                                         "CMW3305I RIM\u00ec\ufffd\u00b4 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8 \u00ec\u017e\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },
        
        { RIM_does_not_exist,                                         "CMW3306I RIM\u00ec\ufffd\u00b4 \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },

        { Gateway_already_exists,                                     "CMW3307I \u00ea\u00b2\u0152\u00ec\ufffd\u00b4\u00ed\u0160\u00b8\u00ec\u203a\u00a8\u00ec\ufffd\u00b4\u00ea\u00b0\u20ac \u00ec\ufffd\u00b4\u00eb\u00af\u00b8 \u00ec\u017e\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },

        { Managed_node_already_installed,                              "CMW3308I \u00ea\u00b4\u20ac\u00eb\u00a6\u00ac \u00eb\u2026\u00b8\u00eb\u201c\u0153\u00ea\u00b0\u20ac \u00ec\ufffd\u00b4\u00eb\u00af\u00b8 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4." },

        { MESSAGE_command_complete,                                   "CMW3309I \u00eb\u00aa\u2026\u00eb\u00a0\u00b9\u00ec\ufffd\u00b4 \u00ec\u2122\u201e\u00eb\u00a3\u0152\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        { MESSAGE_setup_lcflogin_done,                                "CMW3310I \u00ea\u00b2\u0152\u00ec\ufffd\u00b4\u00ed\u0160\u00b8\u00ec\u203a\u00a8\u00ec\ufffd\u00b4\u00eb\u00a1\u0153\u00ec\ufffd\u02dc \u00ec\u2014\u201d\u00eb\u201c\u0153\u00ed\ufffd\u00ac\u00ec\ufffd\u00b8\u00ed\u0160\u00b8 \u00eb\u00a1\u0153\u00ea\u00b7\u00b8\u00ec\ufffd\u00b8\u00ec\ufffd\u00b4 \u00ec\u201e\u00b1\u00ea\u00b3\u00b5\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}
    };

    /**
     * This string is not a row in contents, so getString cannot return it.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    
}
