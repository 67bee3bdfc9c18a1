/*
 * Supplies Korean message text for a fixed set of product-action keys through the standard
 * ListResourceBundle mechanism. A caller passes one of the public String constants to
 * ResourceBundle.getString. On first use the bundle reads the key/message rows that getContents
 * returns into a lookup table, then answers each request by key. Each message starts with a
 * message number whose last letter gives its severity, and several constants hold a key string
 * that differs from the constant's own name.
 */
package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * Korean strings for the product actions resource bundle.
 */
public class ProductNLSResource_ko extends ListResourceBundle {

    /********  ERRORS/MESSAGES  ***********/
    public static final String ERROR_string_resolve_fail           = "ERROR_string_resolve_fail";
    /**
     * The constant's value, not its name, is the key stored in contents and searched at run time;
     * renaming a constant is harmless, but changing its value breaks lookup in every locale bundle
     * that still lists the old key.
     */
    public static final String ERROR_cli_execute_fail               = "ERROR_cli_execute_fail";
    public static final String ERROR_command_failed                 = "ERROR_command_failed";
    public static final String Connection_test_failed               = "Connection_test_failed";
    /**
     * Its message is numbered CMW3222E although it sits between the CMW3203E and CMW3223W entries,
     * so message numbers follow no order by position in the class or in contents.
     */
    public static final String Property_SPB_Path_not_set            = "Property_SPB_Path_not_set";
    /**
     * Its message is tagged W, not E, and so is the one for None_RIM_working; the severity comes
     * from the letter in the message text, not from the group the constant is declared in.
     */
    public static final String Product_not_installed                = "Product_not_installed";
    public static final String None_RIM_working                    = "None_RIM_working";

    
    /** Database access messages */
    public static final String ERROR_db_admin_validation_fail        = "ERROR_db_admin_validation_fail";
    public static final String ERROR_db_script_access_fail           = "ERROR_db_script_access_fail";    
    /**
     * The table, view and trigger messages contain a {0} placeholder that getString returns
     * unfilled; the caller must format the text with the object name, for example
     * MessageFormat.format(text, "MYTABLE"), to get the name into the message.
     */
    public static final String ERROR_db_table_create_fail            = "ERROR_db_table_create_fail";
    public static final String ERROR_db_view_create_fail             = "ERROR_db_view_create_fail";    
    public static final String ERROR_db_trigger_create_fail          = "ERROR_db_trigger_create_fail";
    public static final String ERROR_db_access_not_installed         = "ERROR_db_access_not_installed";  
    public static final String ERROR_db_not_connected                = "ERROR_db_not_connected";
    public static final String ERROR_db_validation_script_failed     = "ERROR_db_validation_script_failed";
    public static final String ERROR_db_execution_script_failed      = "ERROR_db_execution_script_failed";
    /**
     * The service-exception and unexpected-exception messages have no placeholder, so passing an
     * exception's text as a format argument would not add it to the message.
     */
    public static final String ERROR_db_service_exception            = "ERROR_db_service_exception";
    public static final String ERROR_db_unexpected_exception         = "ERROR_db_unexpected_exception";
    
    /** wserver command messages; the keys carry the MESSAGE_ prefix */
    public static final String ERROR_wserverCmdFailed          = "MESSAGE_wserverCmdFailed";
    /**
     * Both wserver constants resolve to error messages, CMW3215E and CMW3216E, even though their
     * key strings carry the MESSAGE_ prefix; this one's message names wpreinst.sh.
     */
    public static final String ERROR_wserverPreInstFailed      = "MESSAGE_wserverPreInstFailed";
    
    /** Setup related messages */
    public static final String ERROR_setup_issfile_problem     = "ERROR_setup_issfile_problem";
    public static final String ERROR_setup_logfile_problem     = "ERROR_setup_logfile_problem";
    public static final String ERROR_setup_logfile_retcode     = "ERROR_setup_logfile_retcode";
    public static final String ERROR_setup_lcfdlog_problem     = "ERROR_setup_lcfdlog_problem";
    /**
     * Despite the ERROR_ prefix, its message is tagged CMW3221W, a warning, so severity cannot be
     * inferred from the constant name in this group either.
     */
    public static final String ERROR_setup_lcfgate_problem     = "ERROR_setup_lcfgate_problem";


    /********  Informational Keys  *********/

    public final static String TMR_already_installed            = "TMR_is_already_installed";
    /**
     * From here to the end of the table the messages are tagged I, numbered CMW3300I to CMW3310I;
     * the TMR_already_installed constant just above holds the key "TMR_is_already_installed", not
     * its own name.
     */
    public final static String Tivoli_Desktop_is_already_installed = "Tivoli_Desktop_is_already_installed";

    public final static String Package_already_Installed   = "Package_already_Installed";
    public final static String Package_is_not_Installed    = "Package_is_not_Installed";
    
    public final static String TMA_is_already_installed             = "TMA_is_already_installed";

    public final static String Rim_already_exists                      = "Rim_already_exists";
    /**
     * The key value is "RIM_doesnt_exist", spelled differently from the constant, so a locale
     * bundle that lists this message under "RIM_does_not_exist" would not be found through this
     * constant.
     */
    public final static String RIM_does_not_exist                      = "RIM_doesnt_exist";
    
    public final static String Gateway_already_exists               = "Gateway_already_exists";

    /**
     * As with the TMR constant, the key string inserts "is_" into the name; any other bundle must
     * use "Managed_node_is_already_installed" for the lookup to succeed.
     */
    public final static String Managed_node_already_installed        = "Managed_node_is_already_installed";

    /**
     * These two keys carry the MESSAGE_ prefix in both constant name and value, unlike the wserver
     * constants, whose names and values differ in prefix.
     */
    public final static String MESSAGE_command_complete             = "MESSAGE_command_complete";
    public final static String MESSAGE_setup_lcflogin_done          = "MESSAGE_setup_lcflogin_done";
    
    
    
    /**
     * The Resource Bundle contents are the String keys and their messages. The messages are tagged 
     * with the appropriate level of severity: CMW3200E, CMW3223W, CMW3300I etc.
     */
    public Object[][] getContents() {
        // Returns the one static contents array on every call; ListResourceBundle calls
        // getContents when it first builds its lookup table, and a row with a null key or null
        // message would make that load throw NullPointerException.
        return contents;
    }
    /**
     * Each row is a {key, message} pair, and row order has no effect on lookup. If two rows shared
     * a key, the later row's message would replace the earlier one in the lookup table, so each
     * key must stay unique. The doc-style comments inside the initializer are ordinary comments
     * and add no rows. The array is built during class initialization, before any instance can
     * call getContents.
     */
    private static final Object[][] contents = {
        { ERROR_string_resolve_fail ,                                  "CMW3200E \ubb38\uc790\uc5f4 \ubd84\uc11d\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
        { ERROR_cli_execute_fail ,                                     "CMW3201E \uba85\ub839\uc744 \uc2e4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},        
        { ERROR_command_failed ,                                       "CMW3202E \uba85\ub839\uc774 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
        { Connection_test_failed,                                      "CMW3203E \uc5f0\uacb0 \ud14c\uc2a4\ud2b8\uac00 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
        { Property_SPB_Path_not_set,                                   "CMW3222E \ud2b9\uc131 SoftwarePackageBlockPath\uac00 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4."},
        { Product_not_installed,                                       "CMW3223W \uc81c\ud488\uc774 \uc124\uce58\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4." },
        { None_RIM_working,                                            "CMW3224W RIM\uc774 \uc791\ub3d9\ub418\uace0 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },
             
        /** Database access messages */
        { ERROR_db_admin_validation_fail ,                             "CMW3204E admin \uc2a4\ud06c\ub9bd\ud2b8\uc758 \uc720\ud6a8\uc131 \uac80\uc99d\uc774 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. admin sql \uc2a4\ud06c\ub9bd\ud2b8\uac00 \uc608\uc0c1\ub300\ub85c \uc791\ub3d9\ud558\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc790\uc138\ud55c \uc815\ubcf4\ub294 \uba85\ub839 \uacb0\uacfc\ub97c \uc810\uac80\ud558\uc2ed\uc2dc\uc624. "},
        { ERROR_db_script_access_fail ,                                "CMW3205E SQL \uc2a4\ud06c\ub9bd\ud2b8 \ud30c\uc77c\uc5d0 \ub300\ud55c \uc561\uc138\uc2a4\uac00 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},    
        { ERROR_db_table_create_fail  ,                                "CMW3206E \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud14c\uc774\ube14 {0}\uc758 \uc791\uc131\uc774 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
        { ERROR_db_view_create_fail  ,                                 "CMW3207E \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ubdf0 {0}\uc758 \uc791\uc131\uc774 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},    
        { ERROR_db_trigger_create_fail  ,                              "CMW3208E \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud2b8\ub9ac\uac70 {0}\uc758 \uc791\uc131\uc774 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
        { ERROR_db_access_not_installed  ,                             "CMW3209E RDBMS \ud074\ub77c\uc774\uc5b8\ud2b8 \uc778\ud130\ud398\uc774\uc2a4\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
        { ERROR_db_not_connected  ,                                    "CMW3210E \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
        { ERROR_db_validation_script_failed  ,                         "CMW3211E \uc2a4\ud0a4\ub9c8 \uc2a4\ud06c\ub9bd\ud2b8\uc758 \uc720\ud6a8\uc131 \uac80\uc99d\uc774 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. \uc2a4\ud0a4\ub9c8 sql \uc2a4\ud06c\ub9bd\ud2b8\uac00 \uc608\uc0c1\ub300\ub85c \uc791\ub3d9\ud558\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc790\uc138\ud55c \uc815\ubcf4\ub294 \uba85\ub839 \uacb0\uacfc\ub97c \uc810\uac80\ud558\uc2ed\uc2dc\uc624. "},    
        { ERROR_db_execution_script_failed  ,                          "CMW3212E \uc2e4\ud589 SQL \uc2a4\ud06c\ub9bd\ud2b8\uac00 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
        { ERROR_db_service_exception  ,                                "CMW3213E DB \uc791\uc5c5\uc744 \uc218\ud589\ud558\ub294 \ub3d9\uc548 \uc11c\ube44\uc2a4 \uc608\uc678\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."},
        { ERROR_db_unexpected_exception  ,                             "CMW3214E \uc608\uae30\uce58 \uc54a\uc740 \uc608\uc678\uac00 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
        
        { ERROR_wserverCmdFailed,                                      "CMW3215E wserver \uba85\ub839\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4." },
        { ERROR_wserverPreInstFailed,                                  "CMW3216E wpreinst.sh \uba85\ub839\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4." },
        
        { ERROR_setup_issfile_problem,                                 "CMW3217E \uc751\ub2f5 \ud30c\uc77c \uc791\uc131\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4." },
        { ERROR_setup_logfile_problem,                                 "CMW3218E \uc790\ub3d9 setup.exe \uc2e4\ud589\uc5d0\uc11c \ub85c\uadf8 \ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },
        { ERROR_setup_logfile_retcode,                                 "CMW3219E \uc790\ub3d9 setup.exe \uc2e4\ud589\uc774 \ub85c\uadf8 \ud30c\uc77c\uc758 \uc624\ub958\ub85c \uc885\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4." },
        { ERROR_setup_lcfdlog_problem,                                 "CMW3220E \uc5d4\ub4dc\ud3ec\uc778\ud2b8 \uc124\uce58 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. lcfinst.log \ud30c\uc77c\uc744 \uc810\uac80\ud558\uc2ed\uc2dc\uc624." },
        { ERROR_setup_lcfgate_problem,                                 "CMW3221W \uac8c\uc774\ud2b8\uc6e8\uc774\ub85c\uc758 \uc5d4\ub4dc\ud3ec\uc778\ud2b8 \ub85c\uadf8\uc778\uc774 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4." },

        /** Informational Keys */

        { TMR_already_installed ,                                      "CMW3300I Tivoli \uc11c\ubc84\uac00 \uc774\ubbf8 \uc124\uce58 \ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
        { Tivoli_Desktop_is_already_installed,                        "CMW3301I Tivoli \ub370\uc2a4\ud06c\ud0d1\uc774 \uc774\ubbf8 \uc124\uce58\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},

        { Package_already_Installed,                                  "CMW3302I \ud328\ud0a4\uc9c0\uac00 \uc774\ubbf8 \uc124\uce58\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},        
        { Package_is_not_Installed,                                   "CMW3303I \ud328\ud0a4\uc9c0\uac00 \uc124\uce58\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4."},
        
        { TMA_is_already_installed,                                   "CMW3304I TMA\uac00 \uc774\ubbf8 \uc124\uce58\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},

        { Rim_already_exists,                                         "CMW3305I RIM\uc774 \uc774\ubbf8 \uc788\uc2b5\ub2c8\ub2e4." },
        
        { RIM_does_not_exist,                                         "CMW3306I RIM\uc774 \uc5c6\uc2b5\ub2c8\ub2e4." },

        { Gateway_already_exists,                                     "CMW3307I \uac8c\uc774\ud2b8\uc6e8\uc774\uac00 \uc774\ubbf8 \uc788\uc2b5\ub2c8\ub2e4." },

        { Managed_node_already_installed,                              "CMW3308I \uad00\ub9ac \ub178\ub4dc\uac00 \uc774\ubbf8 \uc124\uce58\ub418\uc5c8\uc2b5\ub2c8\ub2e4." },

        { MESSAGE_command_complete,                                   "CMW3309I \uba85\ub839\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
        { MESSAGE_setup_lcflogin_done,                                "CMW3310I \uac8c\uc774\ud2b8\uc6e8\uc774\ub85c\uc758 \uc5d4\ub4dc\ud3ec\uc778\ud2b8 \ub85c\uadf8\uc778\uc774 \uc131\uacf5\ud588\uc2b5\ub2c8\ub2e4."}
    };

    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    
}
