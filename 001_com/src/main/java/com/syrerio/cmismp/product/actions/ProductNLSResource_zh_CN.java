/*
 * Supplies Simplified Chinese (zh_CN) text for a set of message keys through Java's
 * ListResourceBundle mechanism. Public String constants give callers the keys. The private
 * contents table pairs each key with a localized message that starts with a CMW message ID.
 * getContents hands that table to the ResourceBundle machinery, which builds its lookup map from
 * it. A caller gets this class from ResourceBundle.getBundle when the requested locale resolves to
 * zh_CN, then calls getString with one of the constants.
 */
package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix on the class name is what lets ResourceBundle.getBundle choose this class for
 * that locale; callers pass the base name without the suffix. A key this class does not hold falls
 * through to a parent bundle if one is set, otherwise getString throws MissingResourceException.
 */
public class ProductNLSResource_zh_CN extends ListResourceBundle
{

	/**
	 * Kept as a constant outside contents, so getString can never return it; it is reachable only
	 * through this field.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/** NLS Message for unable to resolve string  */
	public static final String ERROR_string_resolve_fail     = "ERROR_string_resolve_fail";
	/** NLS Message when the command failed  */
	public static final String ERROR_cli_execute_fail       =  "ERROR_cli_execute_fail";
	/** NLS Message key for command error   */
	public static final String ERROR_command_failed          = "ERROR_command_failed";
	/** Connection test failed message   */
	public static final String Connection_test_failed        ="Connection_test_failed";
	/** property not set  */
	public static final String Property_SPB_Path_not_set	 ="Property_SPB_Path_not_set";
	/** Product not installed message   */
	public static final String Product_not_installed		 ="Product_not_installed";
	/** No RIM working message   */
	public static final String None_RIM_working		         ="None_RIM_working";

        /*----------------------------------------------------
          DB messages
        -----------------------------------------------------*/

        public static final String ERROR_db_admin_validation_fail="ERROR_db_admin_validation_fail";
   	/**
   	 * These DB keys have no Javadoc. As with every key here, the field's value is the lookup key,
   	 * and each constant appears exactly once in contents.
   	 */
   	public static final String ERROR_db_script_access_fail   ="ERROR_db_script_access_fail";
   	/**
   	 * This key and the next two map to messages holding a {0} placeholder. getString returns the
   	 * braces literally, so a caller must pass the text through a formatter such as
   	 * java.text.MessageFormat; for example, format(text, "ORDERS") replaces {0} with ORDERS.
   	 */
   	public static final String ERROR_db_table_create_fail    ="ERROR_db_table_create_fail";
   	public static final String ERROR_db_view_create_fail     ="ERROR_db_view_create_fail";
   	public static final String ERROR_db_trigger_create_fail  ="ERROR_db_trigger_create_fail";
   	public static final String ERROR_db_access_not_installed ="ERROR_db_access_not_installed";
   	public static final String ERROR_db_not_connected        ="ERROR_db_not_connected";
    	/**
    	 * Script validation and script execution failures map to separate message IDs, CMW3211E
    	 * and CMW3212E, so the two cases can be told apart in output.
    	 */
    	public static final String ERROR_db_validation_script_failed="ERROR_db_validation_script_failed";
     	public static final String ERROR_db_execution_script_failed="ERROR_db_execution_script_failed";
       /**
        * The service-exception and unexpected-exception keys map to CMW3213E and CMW3214E, the
        * last two of the DB group.
        */
       public static final String ERROR_db_service_exception="ERROR_db_service_exception";
       public static final String ERROR_db_unexpected_exception="ERROR_db_unexpected_exception";


        /*----------------------------------------------------
          WSERVER message keys
        -----------------------------------------------------*/

        /**  message key for wserver failed  */
   	public static final String ERROR_wserverCmdFailed 	   = "MESSAGE_wserverCmdFailed";
   	/** message key for wserver preinstall failed  */
   	public static final String ERROR_wserverPreInstFailed ="MESSAGE_wserverPreInstFailed";
   	/** message key for setup response file creation failed */
   	public static final String ERROR_setup_issfile_problem ="ERROR_setup_issfile_problem";
   	/** messages key for missing silent setup log file   */
   	public static final String ERROR_setup_logfile_problem ="ERROR_setup_logfile_problem";
   	 /** messages key for setup install failed due to log file errors  */
	public static final String ERROR_setup_logfile_retcode ="ERROR_setup_logfile_retcode";
   	/**  messages key for endpoint install failure  */
	public static final String ERROR_setup_lcfdlog_problem ="ERROR_setup_lcfdlog_problem";
        /**  messages key for lcfd gateway login failed  */
	public static final String ERROR_setup_lcfgate_problem ="ERROR_setup_lcfgate_problem";

	/** TMR already installed  */
	public static final String TMR_already_installed              ="TMR_is_already_installed";
	/** Tivoli Desktop already installed Message key */
	public static final String Tivoli_Desktop_is_already_installed="Tivoli_Desktop_is_already_installed";
	/** Package already Installed message key     */
	public static final String Package_already_Installed          ="Package_already_Installed";
	/** Package not installed messages Key   */
	public static final String Package_is_not_Installed           ="Package_is_not_Installed";
	/** TMA installed message key    */ 
	public static final String TMA_is_already_installed           ="TMA_is_already_installed";
	/** Rim already exists     */
	public static final String Rim_already_exists                 ="Rim_already_exists";
	/** RIM does not Exist Key    */
	public static final String RIM_does_not_exist                 ="RIM_doesnt_exist";
	/**  Gateway already exist key   */
	public static final String Gateway_already_exists             ="Gateway_already_exists";
    /**   Managed Node already installed  key */
	public static final String Managed_node_already_installed     ="Managed_node_is_already_installed";


	/** Command has completed successfully.     */
	public static final String MESSAGE_command_complete = "MESSAGE_command_complete";
	/** Endpoint login to gateway successful.   */
	public static final String MESSAGE_setup_lcflogin_done  ="MESSAGE_setup_lcflogin_done";

	/**
	 * ListResourceBundle reads this array on the first key lookup and builds its hash map from the
	 * pairs. A null key or value in the table makes that load throw NullPointerException, and a
	 * repeated key would keep only its later value.
	 */
	public Object[][] getContents(){
		return contents;
	}

	private static final Object contents[][] = {
		{ERROR_string_resolve_fail, "CMW3200E \u5b57\u7b26\u4e32\u89e3\u6790\u5931\u8d25\u3002"},
		{ERROR_cli_execute_fail, "CMW3201E \u547d\u4ee4\u65e0\u6cd5\u8fd0\u884c\u3002"},
		{ERROR_command_failed,"CMW3202E \u547d\u4ee4\u5931\u8d25\u3002"},
		{Connection_test_failed,"CMW3203E \u8fde\u63a5\u6d4b\u8bd5\u5931\u8d25\u3002"},
		{Property_SPB_Path_not_set, "CMW3222E \u672a\u8bbe\u7f6e\u5c5e\u6027 SoftwarePackageBlockPath\uff01"},
		{Product_not_installed, "CMW3223W \u4ea7\u54c1\u672a\u5b89\u88c5\u3002"},
		{None_RIM_working, "CMW3224W \u6ca1\u6709\u4e00\u4e2a RIM \u5728\u5de5\u4f5c\u3002"},
		{ERROR_db_admin_validation_fail,"CMW3204E \u7ba1\u7406\u811a\u672c\u7684\u9a8c\u8bc1\u5931\u8d25\u3002\u7ba1\u7406 sql \u811a\u672c\u4e0d\u6309\u9884\u671f\u65b9\u5f0f\u5de5\u4f5c\u3002\u8bf7\u68c0\u67e5\u547d\u4ee4\u8f93\u51fa\u83b7\u53d6\u8fdb\u4e00\u6b65\u7684\u4fe1\u606f\u3002"},
		{ERROR_db_script_access_fail,"CMW3205E \u8bbf\u95ee SQL \u811a\u672c\u6587\u4ef6\u5931\u8d25\u3002"},
		{ERROR_db_table_create_fail,"CMW3206E \u6570\u636e\u5e93\u8868 {0} \u7684\u521b\u5efa\u5931\u8d25\u3002"},
		{ERROR_db_view_create_fail,"CMW3207E \u6570\u636e\u5e93\u89c6\u56fe {0} \u7684\u521b\u5efa\u5931\u8d25\u3002"},
		{ERROR_db_trigger_create_fail,"CMW3208E \u6570\u636e\u5e93\u89e6\u53d1\u5668 {0} \u7684\u521b\u5efa\u5931\u8d25\u3002"},
		{ERROR_db_access_not_installed,"CMW3209E \u65e0\u6cd5\u5b9a\u4f4d RDBMS \u5ba2\u6237\u673a\u63a5\u53e3\u3002"},
		{ERROR_db_not_connected,"CMW3210E \u65e0\u6cd5\u8fde\u63a5\u5230\u6570\u636e\u5e93\u3002"},
		{ERROR_db_validation_script_failed,"CMW3211E \u6a21\u5f0f\u811a\u672c\u7684\u9a8c\u8bc1\u5931\u8d25\u3002\u6a21\u5f0f sql \u811a\u672c\u672a\u6309\u9884\u671f\u65b9\u5f0f\u5de5\u4f5c\u3002\u8bf7\u68c0\u67e5\u547d\u4ee4\u8f93\u51fa\u83b7\u53d6\u8fdb\u4e00\u6b65\u7684\u4fe1\u606f\u3002"},
		{ERROR_db_execution_script_failed,"CMW3212E \u6267\u884c SQL \u811a\u672c\u5931\u8d25"},
		{ERROR_db_service_exception,"CMW3213E \u6267\u884c DB \u64cd\u4f5c\u65f6\u53d1\u751f\u670d\u52a1\u5f02\u5e38\u3002"},
		{ERROR_db_unexpected_exception,"CMW3214E \u68c0\u6d4b\u5230\u610f\u5916\u7684\u5f02\u5e38\u3002"},
		{ERROR_wserverCmdFailed,"CMW3215E wserver \u547d\u4ee4\u5931\u8d25\u3002"},
		{ERROR_wserverPreInstFailed,"CMW3216E wpreinst.sh \u547d\u4ee4\u5931\u8d25\u3002"},
		{ERROR_setup_issfile_problem,"CMW3217E \u54cd\u5e94\u6587\u4ef6\u7684\u521b\u5efa\u5931\u8d25\u3002"},
		{ERROR_setup_logfile_problem,"CMW3218E \u65e0\u6cd5\u627e\u5230\u9759\u9ed8 setup.exe \u542f\u52a8\u6240\u751f\u6210\u7684\u65e5\u5fd7\u6587\u4ef6\u3002"},
		{ERROR_setup_logfile_retcode,"CMW3219E \u9759\u9ed8 setup.exe \u542f\u52a8\u7ed3\u675f\uff0c\u4f46\u65e5\u5fd7\u6587\u4ef6\u4e2d\u6709\u9519\u3002"},
		{ERROR_setup_lcfdlog_problem,"CMW3220E \u7aef\u70b9\u5b89\u88c5\u671f\u95f4\u51fa\u9519\u3002\u8bf7\u68c0\u67e5 lcfinst.log \u6587\u4ef6\u3002"},
		{ERROR_setup_lcfgate_problem,"CMW3221W \u7aef\u70b9\u767b\u5f55\u5230\u7f51\u5173\u5931\u8d25\u3002"},
		{TMR_already_installed,"CMW3300I Tivoli \u670d\u52a1\u5668\u5df2\u5b89\u88c5\u3002"},
		{Tivoli_Desktop_is_already_installed,"CMW3301I Tivoli \u684c\u9762\u5df2\u5b89\u88c5\u3002"},
		{Package_already_Installed,"CMW3302I \u8f6f\u4ef6\u5305\u5df2\u5b89\u88c5\u3002"},
		{Package_is_not_Installed,"CMW3303I \u8f6f\u4ef6\u5305\u672a\u5b89\u88c5\u3002"},
		{TMA_is_already_installed,"CMW3304I TMA \u5df2\u5b89\u88c5\u3002"},
		{Rim_already_exists,"CMW3305I RIM \u5df2\u5b58\u5728\u3002"},
		{RIM_does_not_exist,"CMW3306I RIM \u4e0d\u5b58\u5728\u3002"},
		{Gateway_already_exists,"CMW3307I \u7f51\u5173\u5df2\u5b58\u5728\u3002"},
		{Managed_node_already_installed,"CMW3308I \u53d7\u7ba1\u8282\u70b9\u5df2\u5b89\u88c5\u3002"},
		{MESSAGE_command_complete,"CMW3309I \u547d\u4ee4\u5df2\u6210\u529f\u5b8c\u6210\u3002"},
		{MESSAGE_setup_lcflogin_done,"CMW3310I \u7aef\u70b9\u767b\u5f55\u5230\u7f51\u5173\u6210\u529f\u3002"}


	};

}
