package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * Chinese (zh_CN) resource bundle for this package's messages. ResourceBundle picks it when the
 * requested locale is zh_CN; any key missing here is looked up in the parent bundle for the less
 * specific locale. The key constants are public so callers can name a message without repeating
 * the literal key string.
 */
public class ProductNLSResource_zh_CN extends ListResourceBundle
{

	/**
	 * Notice text kept as a constant in the class. It is not an entry in contents, so getString
	 * never returns it.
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
   	 * Each DB key string is the same as its constant name, so the name used in code and the key in
   	 * the table line up. Several keys further down do not follow this (for example
   	 * TMR_already_installed maps to "TMR_is_already_installed"), so always look up by the
   	 * constant, not by guessing the key from the name.
   	 */
   	public static final String ERROR_db_script_access_fail   ="ERROR_db_script_access_fail";
   	/**
   	 * The create-failure messages for tables, views and triggers hold a {0} placeholder. Callers
   	 * must fill it, typically through java.text.MessageFormat with the object name. Read through
   	 * plain getString, the braces show up as literal text.
   	 */
   	public static final String ERROR_db_table_create_fail    ="ERROR_db_table_create_fail";
   	public static final String ERROR_db_view_create_fail     ="ERROR_db_view_create_fail";
   	public static final String ERROR_db_trigger_create_fail  ="ERROR_db_trigger_create_fail";
   	/**
   	 * The DB keys do not map to message numbers in order. ERROR_db_admin_validation_fail takes
   	 * CMW3204E because CMW3222E to CMW3224W went to the three keys above that were added later.
   	 * Check for an unused number before adding a message.
   	 */
   	public static final String ERROR_db_access_not_installed ="ERROR_db_access_not_installed";
   	public static final String ERROR_db_not_connected        ="ERROR_db_not_connected";
    	/**
    	 * Validation failures and execution failures use separate keys, CMW3211E and CMW3212E, so
    	 * the two cases can be reported apart.
    	 */
    	public static final String ERROR_db_validation_script_failed="ERROR_db_validation_script_failed";
     	public static final String ERROR_db_execution_script_failed="ERROR_db_execution_script_failed";
       /**
        * A service exception and an unexpected exception have separate keys, so the caller decides
        * which of the two messages to show.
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
	 * ListResourceBundle calls this method to build its lookup map the first time the bundle is
	 * used. It hands back the shared static array itself, not a copy. A caller that changes the
	 * array could therefore change what every later lookup returns, so it must be treated as
	 * read-only.
	 */
	public Object[][] getContents(){
		return contents;
	}

	private static final Object contents[][] = {
		{ERROR_string_resolve_fail, "CMW3200E \u00e5\u00ad\u2014\u00e7\u00ac\u00a6\u00e4\u00b8\u00b2\u00e8\u00a7\u00a3\u00e6\u017e\ufffd\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{ERROR_cli_execute_fail, "CMW3201E \u00e5\u2018\u00bd\u00e4\u00bb\u00a4\u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e8\u00bf\ufffd\u00e8\u00a1\u0152\u00e3\u20ac\u201a"},
		{ERROR_command_failed,"CMW3202E \u00e5\u2018\u00bd\u00e4\u00bb\u00a4\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{Connection_test_failed,"CMW3203E \u00e8\u00bf\u017e\u00e6\u017d\u00a5\u00e6\u00b5\u2039\u00e8\u00af\u2022\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{Property_SPB_Path_not_set, "CMW3222E \u00e6\u0153\u00aa\u00e8\u00ae\u00be\u00e7\u00bd\u00ae\u00e5\u00b1\u017e\u00e6\u20ac\u00a7 SoftwarePackageBlockPath\u00ef\u00bc\ufffd"},
		{Product_not_installed, "CMW3223W \u00e4\u00ba\u00a7\u00e5\u201c\ufffd\u00e6\u0153\u00aa\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a"},
		{None_RIM_working, "CMW3224W \u00e6\u00b2\u00a1\u00e6\u0153\u2030\u00e4\u00b8\u20ac\u00e4\u00b8\u00aa RIM \u00e5\u0153\u00a8\u00e5\u00b7\u00a5\u00e4\u00bd\u0153\u00e3\u20ac\u201a"},
		{ERROR_db_admin_validation_fail,"CMW3204E \u00e7\u00ae\u00a1\u00e7\ufffd\u2020\u00e8\u201e\u0161\u00e6\u0153\u00ac\u00e7\u0161\u201e\u00e9\u00aa\u0152\u00e8\u00af\ufffd\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a\u00e7\u00ae\u00a1\u00e7\ufffd\u2020 sql \u00e8\u201e\u0161\u00e6\u0153\u00ac\u00e4\u00b8\ufffd\u00e6\u0152\u2030\u00e9\u00a2\u201e\u00e6\u0153\u0178\u00e6\u2013\u00b9\u00e5\u00bc\ufffd\u00e5\u00b7\u00a5\u00e4\u00bd\u0153\u00e3\u20ac\u201a\u00e8\u00af\u00b7\u00e6\u00a3\u20ac\u00e6\u0178\u00a5\u00e5\u2018\u00bd\u00e4\u00bb\u00a4\u00e8\u00be\u201c\u00e5\u2021\u00ba\u00e8\u017d\u00b7\u00e5\ufffd\u2013\u00e8\u00bf\u203a\u00e4\u00b8\u20ac\u00e6\u00ad\u00a5\u00e7\u0161\u201e\u00e4\u00bf\u00a1\u00e6\ufffd\u00af\u00e3\u20ac\u201a"},
		{ERROR_db_script_access_fail,"CMW3205E \u00e8\u00ae\u00bf\u00e9\u2014\u00ae SQL \u00e8\u201e\u0161\u00e6\u0153\u00ac\u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{ERROR_db_table_create_fail,"CMW3206E \u00e6\u2022\u00b0\u00e6\ufffd\u00ae\u00e5\u00ba\u201c\u00e8\u00a1\u00a8 {0} \u00e7\u0161\u201e\u00e5\u02c6\u203a\u00e5\u00bb\u00ba\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{ERROR_db_view_create_fail,"CMW3207E \u00e6\u2022\u00b0\u00e6\ufffd\u00ae\u00e5\u00ba\u201c\u00e8\u00a7\u2020\u00e5\u203a\u00be {0} \u00e7\u0161\u201e\u00e5\u02c6\u203a\u00e5\u00bb\u00ba\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{ERROR_db_trigger_create_fail,"CMW3208E \u00e6\u2022\u00b0\u00e6\ufffd\u00ae\u00e5\u00ba\u201c\u00e8\u00a7\u00a6\u00e5\ufffd\u2018\u00e5\u2122\u00a8 {0} \u00e7\u0161\u201e\u00e5\u02c6\u203a\u00e5\u00bb\u00ba\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{ERROR_db_access_not_installed,"CMW3209E \u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e5\u00ae\u0161\u00e4\u00bd\ufffd RDBMS \u00e5\u00ae\u00a2\u00e6\u02c6\u00b7\u00e6\u0153\u00ba\u00e6\u017d\u00a5\u00e5\ufffd\u00a3\u00e3\u20ac\u201a"},
		{ERROR_db_not_connected,"CMW3210E \u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e8\u00bf\u017e\u00e6\u017d\u00a5\u00e5\u02c6\u00b0\u00e6\u2022\u00b0\u00e6\ufffd\u00ae\u00e5\u00ba\u201c\u00e3\u20ac\u201a"},
		{ERROR_db_validation_script_failed,"CMW3211E \u00e6\u00a8\u00a1\u00e5\u00bc\ufffd\u00e8\u201e\u0161\u00e6\u0153\u00ac\u00e7\u0161\u201e\u00e9\u00aa\u0152\u00e8\u00af\ufffd\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a\u00e6\u00a8\u00a1\u00e5\u00bc\ufffd sql \u00e8\u201e\u0161\u00e6\u0153\u00ac\u00e6\u0153\u00aa\u00e6\u0152\u2030\u00e9\u00a2\u201e\u00e6\u0153\u0178\u00e6\u2013\u00b9\u00e5\u00bc\ufffd\u00e5\u00b7\u00a5\u00e4\u00bd\u0153\u00e3\u20ac\u201a\u00e8\u00af\u00b7\u00e6\u00a3\u20ac\u00e6\u0178\u00a5\u00e5\u2018\u00bd\u00e4\u00bb\u00a4\u00e8\u00be\u201c\u00e5\u2021\u00ba\u00e8\u017d\u00b7\u00e5\ufffd\u2013\u00e8\u00bf\u203a\u00e4\u00b8\u20ac\u00e6\u00ad\u00a5\u00e7\u0161\u201e\u00e4\u00bf\u00a1\u00e6\ufffd\u00af\u00e3\u20ac\u201a"},
		{ERROR_db_execution_script_failed,"CMW3212E \u00e6\u2030\u00a7\u00e8\u00a1\u0152 SQL \u00e8\u201e\u0161\u00e6\u0153\u00ac\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5"},
		{ERROR_db_service_exception,"CMW3213E \u00e6\u2030\u00a7\u00e8\u00a1\u0152 DB \u00e6\u201c\ufffd\u00e4\u00bd\u0153\u00e6\u2014\u00b6\u00e5\ufffd\u2018\u00e7\u201d\u0178\u00e6\u0153\ufffd\u00e5\u0160\u00a1\u00e5\u00bc\u201a\u00e5\u00b8\u00b8\u00e3\u20ac\u201a"},
		{ERROR_db_unexpected_exception,"CMW3214E \u00e6\u00a3\u20ac\u00e6\u00b5\u2039\u00e5\u02c6\u00b0\u00e6\u201e\ufffd\u00e5\u00a4\u2013\u00e7\u0161\u201e\u00e5\u00bc\u201a\u00e5\u00b8\u00b8\u00e3\u20ac\u201a"},
		{ERROR_wserverCmdFailed,"CMW3215E wserver \u00e5\u2018\u00bd\u00e4\u00bb\u00a4\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{ERROR_wserverPreInstFailed,"CMW3216E wpreinst.sh \u00e5\u2018\u00bd\u00e4\u00bb\u00a4\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{ERROR_setup_issfile_problem,"CMW3217E \u00e5\u201c\ufffd\u00e5\u00ba\u201d\u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e7\u0161\u201e\u00e5\u02c6\u203a\u00e5\u00bb\u00ba\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{ERROR_setup_logfile_problem,"CMW3218E \u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e6\u2030\u00be\u00e5\u02c6\u00b0\u00e9\ufffd\u2122\u00e9\u00bb\u02dc setup.exe \u00e5\ufffd\u00af\u00e5\u0160\u00a8\u00e6\u2030\u20ac\u00e7\u201d\u0178\u00e6\u02c6\ufffd\u00e7\u0161\u201e\u00e6\u2014\u00a5\u00e5\u00bf\u2014\u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e3\u20ac\u201a"},
		{ERROR_setup_logfile_retcode,"CMW3219E \u00e9\ufffd\u2122\u00e9\u00bb\u02dc setup.exe \u00e5\ufffd\u00af\u00e5\u0160\u00a8\u00e7\u00bb\u201c\u00e6\ufffd\u0178\u00ef\u00bc\u0152\u00e4\u00bd\u2020\u00e6\u2014\u00a5\u00e5\u00bf\u2014\u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e4\u00b8\u00ad\u00e6\u0153\u2030\u00e9\u201d\u2122\u00e3\u20ac\u201a"},
		{ERROR_setup_lcfdlog_problem,"CMW3220E \u00e7\u00ab\u00af\u00e7\u201a\u00b9\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e6\u0153\u0178\u00e9\u2014\u00b4\u00e5\u2021\u00ba\u00e9\u201d\u2122\u00e3\u20ac\u201a\u00e8\u00af\u00b7\u00e6\u00a3\u20ac\u00e6\u0178\u00a5 lcfinst.log \u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e3\u20ac\u201a"},
		{ERROR_setup_lcfgate_problem,"CMW3221W \u00e7\u00ab\u00af\u00e7\u201a\u00b9\u00e7\u2122\u00bb\u00e5\u00bd\u2022\u00e5\u02c6\u00b0\u00e7\u00bd\u2018\u00e5\u2026\u00b3\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a"},
		{TMR_already_installed,"CMW3300I Tivoli \u00e6\u0153\ufffd\u00e5\u0160\u00a1\u00e5\u2122\u00a8\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a"},
		{Tivoli_Desktop_is_already_installed,"CMW3301I Tivoli \u00e6\u00a1\u0152\u00e9\ufffd\u00a2\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a"},
		{Package_already_Installed,"CMW3302I \u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a"},
		{Package_is_not_Installed,"CMW3303I \u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026\u00e6\u0153\u00aa\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a"},
		{TMA_is_already_installed,"CMW3304I TMA \u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a"},
		{Rim_already_exists,"CMW3305I RIM \u00e5\u00b7\u00b2\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a"},
		{RIM_does_not_exist,"CMW3306I RIM \u00e4\u00b8\ufffd\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a"},
		{Gateway_already_exists,"CMW3307I \u00e7\u00bd\u2018\u00e5\u2026\u00b3\u00e5\u00b7\u00b2\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a"},
		{Managed_node_already_installed,"CMW3308I \u00e5\ufffd\u2014\u00e7\u00ae\u00a1\u00e8\u0160\u201a\u00e7\u201a\u00b9\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a"},
		{MESSAGE_command_complete,"CMW3309I \u00e5\u2018\u00bd\u00e4\u00bb\u00a4\u00e5\u00b7\u00b2\u00e6\u02c6\ufffd\u00e5\u0160\u0178\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00e3\u20ac\u201a"},
		{MESSAGE_setup_lcflogin_done,"CMW3310I \u00e7\u00ab\u00af\u00e7\u201a\u00b9\u00e7\u2122\u00bb\u00e5\u00bd\u2022\u00e5\u02c6\u00b0\u00e7\u00bd\u2018\u00e5\u2026\u00b3\u00e6\u02c6\ufffd\u00e5\u0160\u0178\u00e3\u20ac\u201a"}


	};

}
