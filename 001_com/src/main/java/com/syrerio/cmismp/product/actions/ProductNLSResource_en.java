/*
 * English message catalog for the product administration code, built on the standard
 * ListResourceBundle. Each public constant holds a key string, and the contents table pairs that
 * same constant with a display text that starts with a CMW number and a severity letter (E, W or
 * I). A caller passes a constant to the bundle's lookup, which reads the table that getContents
 * returns. Some texts carry a {0} slot that the caller fills with one argument, such as a table
 * name.
 */
package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * This is the NLS resource bundle for the product administration classes
 *
 */
public class ProductNLSResource_en extends ListResourceBundle
{
	// Message IDs
  public static final String ERROR_string_resolve_fail ="ERROR_string_resolve_fail";
  /**
   * The key's value, not the field name, is what the bundle matches. Each constant needs its own
   * distinct value and a row in contents, or its lookup finds no text.
   */
  public static final String ERROR_cli_execute_fail ="ERROR_cli_execute_fail";
  public static final String ERROR_command_failed ="ERROR_command_failed";
  public static final String Connection_test_failed ="Connection_test_failed";
  /**
   * Its text is a CMW3222E error, while the two keys after it carry W texts, so severity cannot be
   * read from the position of a key in this list.
   */
  public static final String Property_SPB_Path_not_set ="Property_SPB_Path_not_set";
  public static final String Product_not_installed ="Product_not_installed";
  public static final String None_RIM_working ="None_RIM_working";
	/**
	 * Database setup keys. The table, view and trigger texts (CMW3206E to CMW3208E) hold a {0}
	 * slot. For example, an argument of "ORDERS" gives "Creation of database table ORDERS failed."
	 */
	public static final String ERROR_db_admin_validation_fail = "ERROR_db_admin_validation_fail";
	public static final String ERROR_db_script_access_fail = "ERROR_db_script_access_fail";
	public static final String ERROR_db_table_create_fail = "ERROR_db_table_create_fail";
	public static final String ERROR_db_view_create_fail = "ERROR_db_view_create_fail";
	public static final String ERROR_db_trigger_create_fail = "ERROR_db_trigger_create_fail";
	public static final String ERROR_db_access_not_installed = "ERROR_db_access_not_installed";
	public static final String ERROR_db_not_connected = "ERROR_db_not_connected";
	public static final String ERROR_db_validation_script_failed = "ERROR_db_validation_script_failed";
	public static final String ERROR_db_execution_script_failed = "ERROR_db_execution_script_failed";
	public static final String ERROR_db_service_exception = "ERROR_db_service_exception";
	public static final String ERROR_db_unexpected_exception = "ERROR_db_unexpected_exception";

	/**
	 * The value starts with MESSAGE_ while the field starts with ERROR_. Lookups still work
	 * because the contents row uses the constant rather than a literal, so callers should always
	 * pass the constant.
	 */
	public static final String ERROR_wserverCmdFailed = "MESSAGE_wserverCmdFailed";
  public static final String ERROR_wserverPreInstFailed = "MESSAGE_wserverPreInstFailed";

  /**
   * Keys for the silent setup.exe install and the endpoint steps after it. The last key's text is
   * a W warning even though its name starts with ERROR_.
   */
  public static final String ERROR_setup_issfile_problem = "ERROR_setup_issfile_problem";
  public static final String ERROR_setup_logfile_problem = "ERROR_setup_logfile_problem";
  public static final String ERROR_setup_logfile_retcode = "ERROR_setup_logfile_retcode";
  public static final String ERROR_setup_lcfdlog_problem = "ERROR_setup_lcfdlog_problem";
  public static final String ERROR_setup_lcfgate_problem = "ERROR_setup_lcfgate_problem";

  /**
   * Informational "already present" keys, CMW3300I to CMW3308I. Several values differ from their
   * field names; TMR_already_installed maps to "TMR_is_already_installed", and RIM_does_not_exist
   * maps to "RIM_doesnt_exist".
   */
  public static final String TMR_already_installed ="TMR_is_already_installed";
	public static final String Tivoli_Desktop_is_already_installed ="Tivoli_Desktop_is_already_installed";
	public static final String Package_already_Installed ="Package_already_Installed";
	public static final String Package_is_not_Installed ="Package_is_not_Installed";
	public static final String TMA_is_already_installed ="TMA_is_already_installed";
	public static final String Rim_already_exists ="Rim_already_exists";
	public static final String RIM_does_not_exist ="RIM_doesnt_exist";
	public static final String Gateway_already_exists ="Gateway_already_exists";
	public static final String Managed_node_already_installed ="Managed_node_is_already_installed";

//provided messages
	public static final String MESSAGE_command_complete = "MESSAGE_command_complete";
	/**
	 * This key pairs with ERROR_setup_lcfgate_problem. CMW3310I reports a successful endpoint
	 * login, and CMW3221W reports a failed one.
	 */
	public static final String MESSAGE_setup_lcflogin_done = "MESSAGE_setup_lcflogin_done";

 /**
   * The string array containing the message catalog.
   */
	private static final Object contents[][] =
	{
	  // LOCALIZE THIS

		{ERROR_string_resolve_fail, "CMW3200E String resolution failure."},
		{ERROR_cli_execute_fail, "CMW3201E Command cannot be run."},
		{ERROR_command_failed, "CMW3202E Command failed."},
		{Connection_test_failed, "CMW3203E Connection test failed."},
		{Property_SPB_Path_not_set, "CMW3222E Property SoftwarePackageBlockPath not set!"},
		{Product_not_installed, "CMW3223W Product is not installed."},
		{None_RIM_working, "CMW3224W None of the RIM is working."},

		{ERROR_db_admin_validation_fail,
			"CMW3204E Validation of admin script failed. The admin sql script did not worked as expected. " +
			"Check the command output for further info." },
	  {ERROR_db_script_access_fail, "CMW3205E Access to SQL script file failed."},
	  {ERROR_db_table_create_fail, "CMW3206E Creation of database table {0} failed."},
	  {ERROR_db_view_create_fail, "CMW3207E Creation of database view {0} failed."},
	  {ERROR_db_trigger_create_fail, "CMW3208E Creation of database trigger {0} failed."},
	  {ERROR_db_access_not_installed, "CMW3209E RDBMS client interface could not be located."},
	  {ERROR_db_not_connected, "CMW3210E Unable to connect to database."},
	  {ERROR_db_validation_script_failed, "CMW3211E Validation of the schema script failed. The schema sql script did not " +
	  		"worked as expected. Check the command output for further info." },
	  {ERROR_db_execution_script_failed, "CMW3212E Execution SQL script failed"},
	  {ERROR_db_service_exception, "CMW3213E Service exception occurred while performing DB operation."},
	  {ERROR_db_unexpected_exception, "CMW3214E Unexpected exception was detected."},
	
	  {ERROR_wserverCmdFailed, "CMW3215E The wserver command failed."},
	  {ERROR_wserverPreInstFailed, "CMW3216E The wpreinst.sh command failed."},

	  {ERROR_setup_issfile_problem, "CMW3217E Creation of response file failed."},
	  {ERROR_setup_logfile_problem, "CMW3218E The log file from the silent setup.exe launch was not found."},
	  {ERROR_setup_logfile_retcode, "CMW3219E The silent setup.exe launch ended with errors in the log file."},
	  {ERROR_setup_lcfdlog_problem, "CMW3220E Error during endpoint installation. Check the lcfinst.log file."},
	  {ERROR_setup_lcfgate_problem, "CMW3221W Endpoint login to gateway failed."},
	  
	  {TMR_already_installed,"CMW3300I Tivoli Server is already installed."},
		{Tivoli_Desktop_is_already_installed,"CMW3301I Tivoli Desktop is already installed."},
		{Package_already_Installed,"CMW3302I Package already installed."},
		{Package_is_not_Installed,"CMW3303I Package is not installed."},
		{TMA_is_already_installed,"CMW3304I TMA is already installed."},
		{Rim_already_exists,"CMW3305I RIM already exists."},
		{RIM_does_not_exist,"CMW3306I RIM does not exist."},
		{Gateway_already_exists, "CMW3307I Gateway already exists."},
		{Managed_node_already_installed,"CMW3308I Managed node is already installed."},
		
		{MESSAGE_command_complete,"CMW3309I Command completed successfully."},
		{MESSAGE_setup_lcflogin_done, "CMW3310I Endpoint login to gateway successful."},

    };  // end contents

	/**
	 * Hands the bundle its key and text pairs. Each row holds exactly two entries: the key first,
	 * then the text.
	 */
	public Object[][] getContents()
	{
	  // Returns the static array itself, so every instance and every caller of this method share
	  // one table.
	  return contents;
	}

	/**
	 * Plain static text that is not in contents, so it cannot be fetched through the bundle's key
	 * lookup. It can be read only as a field.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-C06\n" +
	  "(C)Copyright Acme 2001, 2002. All Rights Reserved.\nUS Government Users " +
	  "Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP " +
	  "Schedule Contract with Acme." +
	  "\n\n";
} // end ProductNLSResource_en
