/*
 * Supplies Traditional Chinese (zh_TW) message texts, each tagged with a CMW code, for the product
 * action messages through the standard ResourceBundle mechanism. The public String constants are
 * the lookup keys that callers pass to getString. The contents table pairs each key with its
 * localized text, and getContents hands that table to ListResourceBundle, which indexes it on the
 * first lookup. Keys, table and accessor share only static final state, so lookups need no set-up
 * calls.
 */
package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the requested locale is zh_TW and the base name
 * matches the part of the class name before _zh_TW. Keys not found here fall through to the parent
 * bundle, if one exists, before MissingResourceException is thrown.
 */
public class ProductNLSResource_zh_TW extends ListResourceBundle
{

    /**
     * Lookups match on the string value, not the field name, so a bundle for another locale must
     * use identical value strings for the same message to resolve.
     */
    public final static String ERROR_string_resolve_fail = "ERROR_string_resolve_fail";
    public final static String ERROR_cli_execute_fail = "ERROR_cli_execute_fail";
    public final static String ERROR_command_failed = "ERROR_command_failed";
    /**
     * This key and the next three have no prefix marking them as errors or messages, and their
     * texts carry E or W codes.
     */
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
    public final static String ERROR_wserverPreInstFailed = "MESSAGE_wserverPreInstFailed";

    /* setup install errors */
    public final static String ERROR_setup_issfile_problem="ERROR_setup_issfile_problem";
    public final static String ERROR_setup_logfile_problem="ERROR_setup_logfile_problem";
    public final static String ERROR_setup_logfile_retcode="ERROR_setup_logfile_retcode";
    public final static String ERROR_setup_lcfdlog_problem="ERROR_setup_lcfdlog_problem";
    public final static String ERROR_setup_lcfgate_problem="ERROR_setup_lcfgate_problem";

    /**
     * Several keys below also differ from their field names: this one adds "is_".
     * RIM_does_not_exist maps to "RIM_doesnt_exist", and Managed_node_already_installed maps to
     * "Managed_node_is_already_installed".
     */
    public final static String TMR_already_installed = "TMR_is_already_installed";
    public final static String Tivoli_Desktop_is_already_installed="Tivoli_Desktop_is_already_installed";
    public final static String Package_already_Installed = "Package_already_Installed";
    public final static String Package_is_not_Installed = "Package_is_not_Installed";
    public final static String TMA_is_already_installed="TMA_is_already_installed";
    public final static String Rim_already_exists = "Rim_already_exists";
    public final static String RIM_does_not_exist = "RIM_doesnt_exist";
    public final static String Gateway_already_exists = "Gateway_already_exists";
    public final static String Managed_node_already_installed = "Managed_node_is_already_installed";
    public final static String MESSAGE_command_complete = "MESSAGE_command_complete";
    public final static String MESSAGE_setup_lcflogin_done = "MESSAGE_setup_lcflogin_done";

    /**
     * Each row is {key, text}. ListResourceBundle requires every key to be a non-null String and
     * every value to be non-null. Row order does not matter, because the rows are loaded into a
     * map. If a key appeared twice, the later row's text would replace the earlier one.
     */
    private static final Object[][] contents = {

        { ERROR_string_resolve_fail                 , "CMW3200E \u5b57\u4e32\u89e3\u6790\u5931\u6557\u3002"},
        { ERROR_cli_execute_fail                    , "CMW3201E \u6307\u4ee4\u7121\u6cd5\u57f7\u884c\u3002"},
        { ERROR_command_failed                      , "CMW3202E \u6307\u4ee4\u5931\u6557\u3002" },

        { Connection_test_failed, "CMW3203E \u9023\u7dda\u6e2c\u8a66\u5931\u6557\u3002"},
        { Property_SPB_Path_not_set, "CMW3222E \u6027\u8cea SoftwarePackageBlockPath \u672a\u8a2d\u5b9a\uff01"},
        { Product_not_installed, "CMW3223W \u7522\u54c1\u672a\u5b89\u88dd\u3002"},
        { None_RIM_working, "CMW3224W \u6c92\u6709\u4efb\u4f55 RIM \u6b63\u5728\u5de5\u4f5c\u3002"},

        /* setup */
         {ERROR_setup_issfile_problem, "CMW3217E \u5efa\u7acb\u56de\u61c9\u6a94\u5931\u6557\u3002" }, 
          {ERROR_setup_logfile_problem, "CMW3218E \u627e\u4e0d\u5230\u81ea\u52d5\u8a2d\u5b9a setup.exe \u555f\u52d5\u7684\u65e5\u8a8c\u6a94\u3002" }, 
          {ERROR_setup_logfile_retcode, "CMW3219E \u81ea\u52d5\u8a2d\u5b9a setup.exe \u555f\u52d5\u56e0\u65e5\u8a8c\u6a94\u4e2d\u7684\u932f\u8aa4\u800c\u7d50\u675f\u3002" }, 
          {ERROR_setup_lcfdlog_problem, "CMW3220E \u7aef\u9ede\u5b89\u88dd\u671f\u9593\u767c\u751f\u932f\u8aa4\u3002\u8acb\u6aa2\u67e5 lcfinst.log \u6a94\u3002" }, 
          {ERROR_setup_lcfgate_problem, "CMW3221W \u7aef\u9ede\u767b\u5165\u9598\u9053\u6642\u767c\u751f\u5931\u6557\u3002" }, 

        /* wserver errors */
          {ERROR_wserverCmdFailed, "CMW3215E wserver \u6307\u4ee4\u5931\u6557\u3002" }, 
          {ERROR_wserverPreInstFailed, "CMW3216E wpreinst.sh \u6307\u4ee4\u5931\u6557\u3002" }, 

        /* database */
        { ERROR_db_admin_validation_fail    ,   "CMW3204E admin script \u7684\u9a57\u8b49\u5931\u6557\u3002admin sql script \u672a\u5982\u9810\u671f\u904b\u4f5c\u3002\u8acb\u6aa2\u67e5\u6307\u4ee4\u8f38\u51fa\u4ee5\u53d6\u5f97\u9032\u4e00\u6b65\u8cc7\u8a0a\u3002" },
        { ERROR_db_script_access_fail       ,   "CMW3205E \u5b58\u53d6\u81f3 SQL Script \u6a94\u5931\u6557\u3002" },
        { ERROR_db_table_create_fail        ,   "CMW3206E \u5efa\u7acb\u8cc7\u6599\u5eab\u8868\u683c {0} \u5931\u6557\u3002" },
        { ERROR_db_view_create_fail         ,   "CMW3207E \u5efa\u7acb\u8cc7\u6599\u5eab\u6982\u7565\u8868 {0} \u5931\u6557\u3002" },
        { ERROR_db_trigger_create_fail      ,   "CMW3208E \u5efa\u7acb\u8cc7\u6599\u5eab\u89f8\u767c\u7a0b\u5f0f {0} \u5931\u6557\u3002" },
        { ERROR_db_access_not_installed     ,   "CMW3209E \u627e\u4e0d\u5230 RDBMS \u7528\u6236\u7aef\u4ecb\u9762\u3002" },
        { ERROR_db_not_connected            ,   "CMW3210E \u7121\u6cd5\u9023\u63a5\u8cc7\u6599\u5eab\u3002" },
        { ERROR_db_validation_script_failed ,   "CMW3211E \u7db1\u76ee script \u7684\u9a57\u8b49\u5931\u6557\u3002\u7db1\u76ee sql script \u672a\u5982\u9810\u671f\u904b\u4f5c\u3002\u8acb\u6aa2\u67e5\u6307\u4ee4\u8f38\u51fa\u4ee5\u53d6\u5f97\u9032\u4e00\u6b65\u8cc7\u8a0a\u3002" },
        { ERROR_db_execution_script_failed  ,   "CMW3212E \u57f7\u884c SQL script \u5931\u6557" },
        { ERROR_db_service_exception        ,   "CMW3213E \u57f7\u884c DB \u4f5c\u696d\u6642\u767c\u751f\u670d\u52d9\u7570\u5e38\u3002" },
        { ERROR_db_unexpected_exception     ,   "CMW3214E \u5075\u6e2c\u5230\u975e\u9810\u671f\u7684\u7570\u5e38\u3002" },

        { MESSAGE_command_complete ,"CMW3309I \u6307\u4ee4\u9806\u5229\u5b8c\u6210\u3002"},
        { MESSAGE_setup_lcflogin_done ,"CMW3310I \u7aef\u9ede\u9806\u5229\u767b\u5165\u9598\u9053\u3002"},

         { TMA_is_already_installed,"CMW3304I TMA \u5df2\u5b89\u88dd\u3002"},
         { Managed_node_already_installed,"CMW3308I \u53d7\u7ba1\u7406\u7bc0\u9ede\u5df2\u5b89\u88dd\u3002"},
         { Tivoli_Desktop_is_already_installed,"CMW3301I \u300cTivoli \u684c\u9762\u300d\u5df2\u5b89\u88dd\u3002"},
         { Package_already_Installed,"CMW3302I \u5957\u4ef6\u5df2\u5b89\u88dd\u3002"},
         { Package_is_not_Installed,"CMW3303I \u5957\u4ef6\u672a\u5b89\u88dd\u3002"},
         { TMR_already_installed,"CMW3300I \u5df2\u5b89\u88dd Tivoli \u4f3a\u670d\u5668\u3002"},
         { RIM_does_not_exist, "CMW3306I RIM \u4e0d\u5b58\u5728\u3002"},
         { Rim_already_exists,"CMW3305I RIM \u5df2\u5b58\u5728\u3002"},
         { Gateway_already_exists,"CMW3307I \u9598\u9053\u5df2\u5b58\u5728\u3002"}
    };

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
                     "5724-C06\n" +
                     "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
                     "US Government Users Restricted Rights - Use, duplication or\n" +
                     "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * ListResourceBundle calls this the first time it needs a lookup and caches the resulting
     * key-to-text map, so the array is read once per bundle instance.
     */
    public Object[][] getContents()
    {
        // The accessor returns the static array itself rather than a copy, so every instance
        // shares the same rows.
        return contents;
    }

}
