package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * zh_TW resource bundle for the product actions; ListResourceBundle looks each key up in the
 * contents table, and a key missing here falls back to the parent bundle for a less specific
 * locale, if one is loaded.
 */
public class ProductNLSResource_zh_TW extends ListResourceBundle
{

    public final static String ERROR_string_resolve_fail = "ERROR_string_resolve_fail";
    public final static String ERROR_cli_execute_fail = "ERROR_cli_execute_fail";
    public final static String ERROR_command_failed = "ERROR_command_failed";
    public final static String Connection_test_failed="Connection_test_failed";
    public final static String Property_SPB_Path_not_set = "Property_SPB_Path_not_set";
    public final static String Product_not_installed = "Product_not_installed";
    public final static String None_RIM_working = "None_RIM_working";

    /* database preparation */
    public final static String ERROR_db_admin_validation_fail="ERROR_db_admin_validation_fail";
    public final static String ERROR_db_script_access_fail="ERROR_db_script_access_fail";
    public final static String ERROR_db_table_create_fail="ERROR_db_table_create_fail";
    public final static String ERROR_db_view_create_fail="ERROR_db_view_create_fail";
    public final static String ERROR_db_trigger_create_fail="ERROR_db_trigger_create_fail";
    public final static String ERROR_db_access_not_installed="ERROR_db_access_not_installed";
    public final static String ERROR_db_not_connected="ERROR_db_not_connected";
    public final static String ERROR_db_validation_script_failed="ERROR_db_validation_script_failed";
    public final static String ERROR_db_execution_script_failed="ERROR_db_execution_script_failed";
    public final static String ERROR_db_service_exception="ERROR_db_service_exception";
    public final static String ERROR_db_unexpected_exception="ERROR_db_unexpected_exception";

    /* wserver errors */
    public final static String ERROR_wserverCmdFailed = "MESSAGE_wserverCmdFailed";
    /**
     * Same pattern as above: the key string starts with MESSAGE_ although the constant starts with
     * ERROR_.
     */
    public final static String ERROR_wserverPreInstFailed = "MESSAGE_wserverPreInstFailed";

    /* setup install errors */
    public final static String ERROR_setup_issfile_problem="ERROR_setup_issfile_problem";
    public final static String ERROR_setup_logfile_problem="ERROR_setup_logfile_problem";
    public final static String ERROR_setup_logfile_retcode="ERROR_setup_logfile_retcode";
    public final static String ERROR_setup_lcfdlog_problem="ERROR_setup_lcfdlog_problem";
    public final static String ERROR_setup_lcfgate_problem="ERROR_setup_lcfgate_problem";

    /**
     * Key text differs from the constant name ("TMR_is_already_installed"); any sibling locale
     * bundle must use this exact key string for the lookup to match.
     */
    public final static String TMR_already_installed = "TMR_is_already_installed";
    public final static String Tivoli_Desktop_is_already_installed="Tivoli_Desktop_is_already_installed";
    public final static String Package_already_Installed = "Package_already_Installed";
    public final static String Package_is_not_Installed = "Package_is_not_Installed";
    public final static String TMA_is_already_installed="TMA_is_already_installed";
    public final static String Rim_already_exists = "Rim_already_exists";
    /**
     * Key is "RIM_doesnt_exist", not the constant name; keep it identical across all locale
     * bundles.
     */
    public final static String RIM_does_not_exist = "RIM_doesnt_exist";
    public final static String Gateway_already_exists = "Gateway_already_exists";
    /**
     * Key is "Managed_node_is_already_installed", with "is" that the constant name lacks.
     */
    public final static String Managed_node_already_installed = "Managed_node_is_already_installed";
    public final static String MESSAGE_command_complete = "MESSAGE_command_complete";
    public final static String MESSAGE_setup_lcflogin_done = "MESSAGE_setup_lcflogin_done";

    private static final Object[][] contents = {

        { ERROR_string_resolve_fail                 , "CMW3200E \u00e5\u00ad\u2014\u00e4\u00b8\u00b2\u00e8\u00a7\u00a3\u00e6\u017e\ufffd\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a"},
        { ERROR_cli_execute_fail                    , "CMW3201E \u00e6\u0152\u2021\u00e4\u00bb\u00a4\u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e3\u20ac\u201a"},
        { ERROR_command_failed                      , "CMW3202E \u00e6\u0152\u2021\u00e4\u00bb\u00a4\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" },

        { Connection_test_failed, "CMW3203E \u00e9\u20ac\u00a3\u00e7\u00b7\u0161\u00e6\u00b8\u00ac\u00e8\u00a9\u00a6\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a"},
        { Property_SPB_Path_not_set, "CMW3222E \u00e6\u20ac\u00a7\u00e8\u00b3\u00aa SoftwarePackageBlockPath \u00e6\u0153\u00aa\u00e8\u00a8\u00ad\u00e5\u00ae\u0161\u00ef\u00bc\ufffd"},
        { Product_not_installed, "CMW3223W \u00e7\u201d\u00a2\u00e5\u201c\ufffd\u00e6\u0153\u00aa\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a"},
        { None_RIM_working, "CMW3224W \u00e6\u00b2\u2019\u00e6\u0153\u2030\u00e4\u00bb\u00bb\u00e4\u00bd\u2022 RIM \u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u00b7\u00a5\u00e4\u00bd\u0153\u00e3\u20ac\u201a"},

        /* setup */
         {ERROR_setup_issfile_problem, "CMW3217E \u00e5\u00bb\u00ba\u00e7\u00ab\u2039\u00e5\u203a\u017e\u00e6\u2021\u2030\u00e6\u00aa\u201d\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" }, 
          {ERROR_setup_logfile_problem, "CMW3218E \u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0\u00e8\u2021\u00aa\u00e5\u2039\u2022\u00e8\u00a8\u00ad\u00e5\u00ae\u0161 setup.exe \u00e5\u2022\u0178\u00e5\u2039\u2022\u00e7\u0161\u201e\u00e6\u2014\u00a5\u00e8\u00aa\u0152\u00e6\u00aa\u201d\u00e3\u20ac\u201a" }, 
          {ERROR_setup_logfile_retcode, "CMW3219E \u00e8\u2021\u00aa\u00e5\u2039\u2022\u00e8\u00a8\u00ad\u00e5\u00ae\u0161 setup.exe \u00e5\u2022\u0178\u00e5\u2039\u2022\u00e5\u203a\u00a0\u00e6\u2014\u00a5\u00e8\u00aa\u0152\u00e6\u00aa\u201d\u00e4\u00b8\u00ad\u00e7\u0161\u201e\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e8\u20ac\u0152\u00e7\u00b5\ufffd\u00e6\ufffd\u0178\u00e3\u20ac\u201a" }, 
          {ERROR_setup_lcfdlog_problem, "CMW3220E \u00e7\u00ab\u00af\u00e9\u00bb\u017e\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e6\u0153\u0178\u00e9\u2013\u201c\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a\u00e8\u00ab\u2039\u00e6\u00aa\u00a2\u00e6\u0178\u00a5 lcfinst.log \u00e6\u00aa\u201d\u00e3\u20ac\u201a" }, 
          {ERROR_setup_lcfgate_problem, "CMW3221W \u00e7\u00ab\u00af\u00e9\u00bb\u017e\u00e7\u2122\u00bb\u00e5\u2026\u00a5\u00e9\u2013\u02dc\u00e9\ufffd\u201c\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" }, 

        /* wserver errors */
          {ERROR_wserverCmdFailed, "CMW3215E wserver \u00e6\u0152\u2021\u00e4\u00bb\u00a4\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" }, 
          {ERROR_wserverPreInstFailed, "CMW3216E wpreinst.sh \u00e6\u0152\u2021\u00e4\u00bb\u00a4\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" }, 

        /* database */
        { ERROR_db_admin_validation_fail    ,   "CMW3204E admin script \u00e7\u0161\u201e\u00e9\u00a9\u2014\u00e8\u00ad\u2030\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201aadmin sql script \u00e6\u0153\u00aa\u00e5\u00a6\u201a\u00e9\u00a0\ufffd\u00e6\u0153\u0178\u00e9\ufffd\u2039\u00e4\u00bd\u0153\u00e3\u20ac\u201a\u00e8\u00ab\u2039\u00e6\u00aa\u00a2\u00e6\u0178\u00a5\u00e6\u0152\u2021\u00e4\u00bb\u00a4\u00e8\u00bc\u00b8\u00e5\u2021\u00ba\u00e4\u00bb\u00a5\u00e5\ufffd\u2013\u00e5\u00be\u2014\u00e9\u20ac\u00b2\u00e4\u00b8\u20ac\u00e6\u00ad\u00a5\u00e8\u00b3\u2021\u00e8\u00a8\u0160\u00e3\u20ac\u201a" },
        { ERROR_db_script_access_fail       ,   "CMW3205E \u00e5\u00ad\u02dc\u00e5\ufffd\u2013\u00e8\u2021\u00b3 SQL Script \u00e6\u00aa\u201d\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" },
        { ERROR_db_table_create_fail        ,   "CMW3206E \u00e5\u00bb\u00ba\u00e7\u00ab\u2039\u00e8\u00b3\u2021\u00e6\u2013\u2122\u00e5\u00ba\u00ab\u00e8\u00a1\u00a8\u00e6\u00a0\u00bc {0} \u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" },
        { ERROR_db_view_create_fail         ,   "CMW3207E \u00e5\u00bb\u00ba\u00e7\u00ab\u2039\u00e8\u00b3\u2021\u00e6\u2013\u2122\u00e5\u00ba\u00ab\u00e6\u00a6\u201a\u00e7\u2022\u00a5\u00e8\u00a1\u00a8 {0} \u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" },
        { ERROR_db_trigger_create_fail      ,   "CMW3208E \u00e5\u00bb\u00ba\u00e7\u00ab\u2039\u00e8\u00b3\u2021\u00e6\u2013\u2122\u00e5\u00ba\u00ab\u00e8\u00a7\u00b8\u00e7\u2122\u00bc\u00e7\u00a8\u2039\u00e5\u00bc\ufffd {0} \u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a" },
        { ERROR_db_access_not_installed     ,   "CMW3209E \u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0 RDBMS \u00e7\u201d\u00a8\u00e6\u02c6\u00b6\u00e7\u00ab\u00af\u00e4\u00bb\u2039\u00e9\ufffd\u00a2\u00e3\u20ac\u201a" },
        { ERROR_db_not_connected            ,   "CMW3210E \u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e9\u20ac\u00a3\u00e6\u017d\u00a5\u00e8\u00b3\u2021\u00e6\u2013\u2122\u00e5\u00ba\u00ab\u00e3\u20ac\u201a" },
        { ERROR_db_validation_script_failed ,   "CMW3211E \u00e7\u00b6\u00b1\u00e7\u203a\u00ae script \u00e7\u0161\u201e\u00e9\u00a9\u2014\u00e8\u00ad\u2030\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a\u00e7\u00b6\u00b1\u00e7\u203a\u00ae sql script \u00e6\u0153\u00aa\u00e5\u00a6\u201a\u00e9\u00a0\ufffd\u00e6\u0153\u0178\u00e9\ufffd\u2039\u00e4\u00bd\u0153\u00e3\u20ac\u201a\u00e8\u00ab\u2039\u00e6\u00aa\u00a2\u00e6\u0178\u00a5\u00e6\u0152\u2021\u00e4\u00bb\u00a4\u00e8\u00bc\u00b8\u00e5\u2021\u00ba\u00e4\u00bb\u00a5\u00e5\ufffd\u2013\u00e5\u00be\u2014\u00e9\u20ac\u00b2\u00e4\u00b8\u20ac\u00e6\u00ad\u00a5\u00e8\u00b3\u2021\u00e8\u00a8\u0160\u00e3\u20ac\u201a" },
        { ERROR_db_execution_script_failed  ,   "CMW3212E \u00e5\u0178\u00b7\u00e8\u00a1\u0152 SQL script \u00e5\u00a4\u00b1\u00e6\u2022\u2014" },
        { ERROR_db_service_exception        ,   "CMW3213E \u00e5\u0178\u00b7\u00e8\u00a1\u0152 DB \u00e4\u00bd\u0153\u00e6\u00a5\u00ad\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e6\u0153\ufffd\u00e5\u2039\u2122\u00e7\u2022\u00b0\u00e5\u00b8\u00b8\u00e3\u20ac\u201a" },
        { ERROR_db_unexpected_exception     ,   "CMW3214E \u00e5\ufffd\u00b5\u00e6\u00b8\u00ac\u00e5\u02c6\u00b0\u00e9\ufffd\u017e\u00e9\u00a0\ufffd\u00e6\u0153\u0178\u00e7\u0161\u201e\u00e7\u2022\u00b0\u00e5\u00b8\u00b8\u00e3\u20ac\u201a" },

        { MESSAGE_command_complete ,"CMW3309I \u00e6\u0152\u2021\u00e4\u00bb\u00a4\u00e9\u00a0\u2020\u00e5\u02c6\u00a9\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00e3\u20ac\u201a"},
        { MESSAGE_setup_lcflogin_done ,"CMW3310I \u00e7\u00ab\u00af\u00e9\u00bb\u017e\u00e9\u00a0\u2020\u00e5\u02c6\u00a9\u00e7\u2122\u00bb\u00e5\u2026\u00a5\u00e9\u2013\u02dc\u00e9\ufffd\u201c\u00e3\u20ac\u201a"},

         { TMA_is_already_installed,"CMW3304I TMA \u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a"},
         { Managed_node_already_installed,"CMW3308I \u00e5\ufffd\u2014\u00e7\u00ae\u00a1\u00e7\ufffd\u2020\u00e7\u00af\u20ac\u00e9\u00bb\u017e\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a"},
         { Tivoli_Desktop_is_already_installed,"CMW3301I \u00e3\u20ac\u0152Tivoli \u00e6\u00a1\u0152\u00e9\ufffd\u00a2\u00e3\u20ac\ufffd\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a"},
         { Package_already_Installed,"CMW3302I \u00e5\u00a5\u2014\u00e4\u00bb\u00b6\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a"},
         { Package_is_not_Installed,"CMW3303I \u00e5\u00a5\u2014\u00e4\u00bb\u00b6\u00e6\u0153\u00aa\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a"},
         { TMR_already_installed,"CMW3300I \u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\ufffd Tivoli \u00e4\u00bc\u00ba\u00e6\u0153\ufffd\u00e5\u2122\u00a8\u00e3\u20ac\u201a"},
         { RIM_does_not_exist, "CMW3306I RIM \u00e4\u00b8\ufffd\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a"},
         { Rim_already_exists,"CMW3305I RIM \u00e5\u00b7\u00b2\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a"},
         { Gateway_already_exists,"CMW3307I \u00e9\u2013\u02dc\u00e9\ufffd\u201c\u00e5\u00b7\u00b2\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a"}
    };

    /**
     * Not a bundle entry: it is a plain constant and is never returned by getContents, so lookups
     * cannot reach it.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
                     "5724-C06\n" +
                     "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
                     "US Government Users Restricted Rights - Use, duplication or\n" +
                     "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Returns the shared static array itself rather than a copy; the base class reads it once to
     * build its lookup map, so callers must not modify it.
     */
    public Object[][] getContents()
    {
        return contents;
    }

}
