/*
 * Supplies the Japanese texts for the product's error, warning and status messages as a Java
 * ListResourceBundle. Public String constants name the lookup keys, and the private contents table
 * pairs each key with its text. ResourceBundle.getBundle picks this class by its _ja suffix for a
 * Japanese locale and reads the pairs through getContents. Callers pass a constant's value to
 * getString, so the constants and the table must stay in step.
 */
package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

public class ProductNLSResource_ja extends ListResourceBundle {
	/**
	 * Each constant's value, not its field name, is the lookup key stored in the table, so
	 * renaming a field is harmless but changing its value changes the key that callers and
	 * other-language bundles must match.
	 */
	public static final String ERROR_string_resolve_fail = "ERROR_string_resolve_fail";

	public static final String ERROR_cli_execute_fail = "ERROR_cli_execute_fail";

	public static final String ERROR_command_failed = "ERROR_command_failed";

	public static final String Connection_test_failed = "Connection_test_failed";

	public static final String Property_SPB_Path_not_set = "Property_SPB_Path_not_set";

	public static final String Product_not_installed = "Product_not_installed";

	public static final String None_RIM_working = "None_RIM_working";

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
	 * The key value here starts with MESSAGE_ even though the field starts with ERROR_, so a
	 * lookup by the literal text "ERROR_wserverCmdFailed" would find no entry and getString would
	 * throw MissingResourceException.
	 */
	public static final String ERROR_wserverCmdFailed = "MESSAGE_wserverCmdFailed";

	public static final String ERROR_wserverPreInstFailed = "MESSAGE_wserverPreInstFailed";

	public static final String ERROR_setup_issfile_problem = "ERROR_setup_issfile_problem";

	public static final String ERROR_setup_logfile_problem = "ERROR_setup_logfile_problem";

	public static final String ERROR_setup_logfile_retcode = "ERROR_setup_logfile_retcode";

	public static final String ERROR_setup_lcfdlog_problem = "ERROR_setup_lcfdlog_problem";

	public static final String ERROR_setup_lcfgate_problem = "ERROR_setup_lcfgate_problem";
	
	/**
	 * The key value adds "is" to the field name; code that looks up by this constant is
	 * unaffected, but a hand-typed key must use the value.
	 */
	public static final String TMR_already_installed = "TMR_is_already_installed";
	
	public static final String Tivoli_Desktop_is_already_installed = "Tivoli_Desktop_is_already_installed";

	public static final String Package_already_Installed = "Package_already_Installed";
	
	public static final String Package_is_not_Installed = "Package_is_not_Installed";
	
	public static final String TMA_is_already_installed = "TMA_is_already_installed";
	
	public static final String Rim_already_exists = "Rim_already_exists";
	
	/**
	 * The key value is shortened to "doesnt", so it differs from the field name in the same way.
	 */
	public static final String RIM_does_not_exist = "RIM_doesnt_exist";
	
	public static final String Gateway_already_exists = "Gateway_already_exists";
	
	/**
	 * The key value again inserts "is" between the words of the field name.
	 */
	public static final String Managed_node_already_installed = "Managed_node_is_already_installed";
	
	public static final String MESSAGE_command_complete = "MESSAGE_command_complete";

	public static final String MESSAGE_setup_lcflogin_done = "MESSAGE_setup_lcflogin_done";

	/**
	 * Returns the shared static array itself; ListResourceBundle reads it once to build its key
	 * map, so entries should not be changed after loading.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is a {key, text} pair; a null key or text makes ListResourceBundle throw
	 * NullPointerException while loading, and a repeated key leaves only its last text. Texts for
	 * the table, view and trigger failures hold a {0} placeholder in MessageFormat pattern syntax,
	 * which a caller fills with the object name before showing the message. Every text begins with
	 * a message identifier that should stay unique across bundles. Trailing commas inside rows are
	 * allowed by Java array initialisers and add no element. Rows need not follow the order of the
	 * constants, because lookup goes by key.
	 */
	private static final Object[][] contents = {

			// LOCALIZE THIS
			{
				ERROR_string_resolve_fail,
				"CMW3200E ストリング解決に失敗しました。"},
		{
			ERROR_cli_execute_fail,
				"CMW3201E コマンドを実行できません。"},
		{
				ERROR_command_failed,
				"CMW3202E コマンドは失敗しました。"},
		{
				Connection_test_failed,
				"CMW3203E 接続テストは失敗しました。"},
		{
				Property_SPB_Path_not_set, "CMW3222E SoftwarePackageBlockPath プロパティーは設定されません!",},
		{
				Product_not_installed, "CMW3223W プロダクトはインストールされません。",},
		{ None_RIM_working, "CMW3224W RIM のいずれも作動していません。",

		},

		{
				ERROR_db_admin_validation_fail,
				"CMW3204E admin スクリプトの検証に失敗しました。 admin SQL スクリプトは期待通りに処理されませんでした。 詳しくは、コマンド出力を検査してください。",
		},
		{
				ERROR_db_script_access_fail,
				"CMW3205E SQL スクリプト・ファイルへのアクセスに失敗しました。",
		},
		{
				ERROR_db_table_create_fail,
				"CMW3206E データベース・テーブル {0} の作成に失敗しました。",
		},
		{
				ERROR_db_view_create_fail,
				"CMW3207E データベース・ビュー {0} の作成に失敗しました。",
		},
		{
				ERROR_db_trigger_create_fail,
				"CMW3208E データベース・トリガー {0} の作成に失敗しました。",
		},
		{
				ERROR_db_access_not_installed,
				"CMW3209E RDBMS クライアント・インターフェースを見付けることができませんでした。"},
		{
				ERROR_db_not_connected,
				"CMW3210E データベースに接続できません。",
		},
		{
				ERROR_db_validation_script_failed,
				"CMW3211E スキーマ・スクリプトの検証は失敗しました。 スキーマ SQL スクリプトは期待通りに処理されませんでした。 詳しくは、コマンド出力を検査してください。",
		},
		{
				ERROR_db_execution_script_failed,
				"CMW3212E SQL スクリプトの実行に失敗しました。",
		},
		{
				ERROR_db_service_exception,
				"CMW3213E DB 操作を実行中にサービス例外が発生しました。",
		},
		{
				ERROR_db_unexpected_exception,
				"CMW3214E 予期しない例外が検出されました。",
		},
		{
				ERROR_wserverCmdFailed,
				"CMW3215E wserver コマンドは失敗しました。",
		},
		{
				ERROR_wserverPreInstFailed,
				"CMW3216E wpreinst.sh コマンドは失敗しました。",
		},
		{
				ERROR_setup_issfile_problem,
				"CMW3217E 応答ファイルの作成に失敗しました。",
		},
		{
				ERROR_setup_logfile_problem,
				"CMW3218E サイレント setup.exe 起動からのログ・ファイルを見つけることができません。",
		},
		{
				ERROR_setup_logfile_retcode,
				"CMW3219E サイレント setup.exe 起動は、ログ・ファイルではエラーで終了しています。",
		},
		{
				ERROR_setup_lcfdlog_problem,
				"CMW3220E エンドポイント・インストール中のエラーです。 lcfinst.log ファイルを検査してください。",
		},
		{
				ERROR_setup_lcfgate_problem,
				"CMW3221W ゲートウェイへのエンドポイント・ログインは失敗しました。",
		},
		{
				TMR_already_installed,
				"CMW3300I Tivoli サーバーは既にインストールされています。",
		},
		{
				Tivoli_Desktop_is_already_installed,
				"CMW3301I Tivoli デスクトップは既にインストールされています。",
		},
		{
				Package_already_Installed,
				"CMW3302I パッケージは既にインストールされています。",
		},
		{
				Package_is_not_Installed,
				"CMW3303I パッケージはインストールされていません。",
		},
		{
				TMA_is_already_installed,
				"CMW3304I TMA は既にインストールされています。",
		},
		{
				Rim_already_exists,
				"CMW3305I RIM は既に存在しています。",
		},				
		{
				RIM_does_not_exist,
				"CMW3306I RIM は存在していません。",
		},
		{
				Gateway_already_exists,
				"CMW3307I ゲートウェイは既に存在しています。",
		},				
		{
				Managed_node_already_installed,
				"CMW3308I 管理対象ノードは既にインストールされています。",
		},				

		{
				MESSAGE_command_complete,
				"CMW3309I コマンドは正常に完了しました。",
		},
		{
				MESSAGE_setup_lcflogin_done,
				"CMW3310I ゲートウェイへのエンドポイント・ログインは成功しました。",
		}
	};
	
	/**
	 * Held as a plain constant of the class and not placed in contents, so getString and getKeys
	 * never return it.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"
			+ "5724-C06\n"
			+ "(C)Copyright ExampleCo 2001, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

}
