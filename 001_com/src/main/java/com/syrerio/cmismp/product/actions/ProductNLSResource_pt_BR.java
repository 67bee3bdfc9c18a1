/*
 * Supplies Brazilian Portuguese message text for a resource bundle family by mapping string keys
 * to localized strings. The public constants hold the keys, and getContents returns the static
 * table that pairs each key with its text. ListResourceBundle reads that table on the first lookup
 * and indexes it for later getString calls. Callers should pass a constant rather than a literal,
 * because several constants hold a string that differs from their own name. Each message embeds
 * its own identifier code, and some entries carry a {0} placeholder to be filled by MessageFormat.
 */
package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;



 /**
  * The class stays public with its implicit no-argument constructor so that
  * ResourceBundle.getBundle can instantiate it. getBundle picks it by the _pt_BR suffix of the
  * class name when the requested locale resolves to pt_BR.
  */
 public class ProductNLSResource_pt_BR extends ListResourceBundle
  {
  // keys
  public static final String ERROR_string_resolve_fail="ERROR_string_resolve_fail";
  public static final String ERROR_cli_execute_fail="ERROR_cli_execute_fail";
  public static final String ERROR_command_failed="ERROR_command_failed";
  public static final String Connection_test_failed ="Connection_test_failed";

  public static final String Property_SPB_Path_not_set ="Property_SPB_Path_not_set";
  public static final String Product_not_installed ="Product_not_installed";
  public static final String None_RIM_working ="None_RIM_working";





  // error
  public static final String ERROR_db_admin_validation_fail="ERROR_db_admin_validation_fail";
  public static final String ERROR_db_script_access_fail="ERROR_db_script_access_fail";
  public static final String ERROR_db_table_create_fail="ERROR_db_table_create_fail";
  public static final String ERROR_db_view_create_fail="ERROR_db_view_create_fail";
  public static final String ERROR_db_trigger_create_fail="ERROR_db_trigger_create_fail";
  public static final String ERROR_db_access_not_installed="ERROR_db_access_not_installed";
  public static final String ERROR_db_not_connected="ERROR_db_not_connected";
  public static final String ERROR_db_validation_script_failed="ERROR_db_validation_script_failed";
  public static final String ERROR_db_execution_script_failed="ERROR_db_execution_script_failed";
  public static final String ERROR_db_service_exception="ERROR_db_service_exception";
  public static final String ERROR_db_unexpected_exception="ERROR_db_unexpected_exception";
  /**
   * The value begins with MESSAGE_ although the constant begins with ERROR_. A lookup with the
   * literal "ERROR_wserverCmdFailed" therefore finds no entry here and ends in
   * MissingResourceException if no parent supplies it. The next constant follows the same pattern.
   */
  public static final String ERROR_wserverCmdFailed="MESSAGE_wserverCmdFailed";
  public static final String ERROR_wserverPreInstFailed="MESSAGE_wserverPreInstFailed";
  public static final String ERROR_setup_issfile_problem="ERROR_setup_issfile_problem";
  public static final String ERROR_setup_logfile_problem="ERROR_setup_logfile_problem";
  public static final String ERROR_setup_logfile_retcode="ERROR_setup_logfile_retcode";
  public static final String ERROR_setup_lcfdlog_problem="ERROR_setup_lcfdlog_problem";
  public static final String ERROR_setup_lcfgate_problem="ERROR_setup_lcfgate_problem";

  // information
  public static final String TMR_already_installed="TMR_is_already_installed";
  public static final String Tivoli_Desktop_is_already_installed ="Tivoli_Desktop_is_already_installed";
  public static final String Package_already_Installed ="Package_already_Installed";
  public static final String Package_is_not_Installed ="Package_is_not_Installed";
  public static final String TMA_is_already_installed ="TMA_is_already_installed";
  public static final String Rim_already_exists ="Rim_already_exists";
  public static final String RIM_does_not_exist ="RIM_doesnt_exist";
  public static final String Gateway_already_exists ="Gateway_already_exists";
  public static final String Managed_node_already_installed ="Managed_node_is_already_installed";
  public static final String MESSAGE_command_complete="MESSAGE_command_complete";
  public static final String MESSAGE_setup_lcflogin_done="MESSAGE_setup_lcflogin_done";


  // Strings associated with keys
  public Object[][] getContents()
	   { return contents; }
  private static final Object[][] contents=
    {
      {ERROR_string_resolve_fail,"CMW3200E Falha na resolu\u00e7\u00e3o da cadeia."},
      {ERROR_cli_execute_fail,"CMW3201E O comando n\u00e3o pode ser executado. "},
      {ERROR_command_failed,"CMW3202E Falha no comando. "},
      {Connection_test_failed ,"CMW3203E Falha no teste da conex\u00e3o."},


      {Property_SPB_Path_not_set ,"CMW3222E Propriedade SoftwarePackageBlockPath n\u00e3o definida!"},
      {Product_not_installed ,"CMW3223W O produto n\u00e3o est\u00e1 instalado."},
      {None_RIM_working ,"CMW3224W Nenhum RIM est\u00e1 funcionando. "},

      // database
      {ERROR_db_admin_validation_fail,
       "CMW3204E Falha na valida\u00e7\u00e3o do script admin. O script sql admin n\u00e3o funcionou conforme esperado. Verifique a sa\u00edda do comando para obter informa\u00e7\u00f5es adicionais."},
      {ERROR_db_script_access_fail,"CMW3205E Falha no acesso ao arquivo script SQL. "},
      {ERROR_db_table_create_fail,"CMW3206E Falha na cria\u00e7\u00e3o da tabela do banco de dados {0}."},
      {ERROR_db_view_create_fail,"CMW3207E Falha na cria\u00e7\u00e3o da exibi\u00e7\u00e3o do banco de dados {0}."},
      {ERROR_db_trigger_create_fail,"CMW3208E Falha na cria\u00e7\u00e3o do acionador do banco de dados {0}."},
      {ERROR_db_access_not_installed,
       "CMW3209E A interface do cliente RDBMS n\u00e3o p\u00f4de ser localizada. "},
      {ERROR_db_not_connected,"CMW3210E Imposs\u00edvel conectar-se ao banco de dados. "},
      {ERROR_db_validation_script_failed,"CMW3211E Falha na valida\u00e7\u00e3o do script de esquema. O script sql do esquema n\u00e3o funcionou conforme esperado. Verifique a sa\u00edda do comando para obter informa\u00e7\u00f5es adicionais."},
      {ERROR_db_execution_script_failed,"CMW3212E Falha na execu\u00e7\u00e3o do script SQL."},
      {ERROR_db_service_exception,"CMW3213E Ocorreu uma exce\u00e7\u00e3o de servi\u00e7o durante execu\u00e7\u00e3o da opera\u00e7\u00e3o do BD."},
      {ERROR_db_unexpected_exception,"CMW3214E Detectada exce\u00e7\u00e3o inesperada. "},

      {ERROR_wserverCmdFailed ,"CMW3215E Falha no comando wserver. "},
      {ERROR_wserverPreInstFailed ,"CMW3216E Falha no comando wpreinst.sh."},

      {ERROR_setup_issfile_problem, "CMW3217E Falha na cria\u00e7\u00e3o do arquivo de resposta."},
      {ERROR_setup_logfile_problem, "CMW3218E O arquivo de log da ativa\u00e7\u00e3o silenciosa do setup.exe n\u00e3o foi localizado."},
      {ERROR_setup_logfile_retcode, "CMW3219E A ativa\u00e7\u00e3o silenciosa do setup.exe foi finalizada com erros no arquivo de log."},
      {ERROR_setup_lcfdlog_problem, "CMW3220E Erro durante a instala\u00e7\u00e3o do n\u00f3 de extremidade. Verifique o arquivo lcfinst.log."},
      {ERROR_setup_lcfgate_problem, "CMW3221W Falha no login do n\u00f3 de extremidade ao gateway. "},





      //information
      {TMR_already_installed ,
       "CMW3300I O Servidor Tivoli j\u00e1 est\u00e1 instalado."},
      {Tivoli_Desktop_is_already_installed ,
       "CMW3301I O Desktop Tivoli j\u00e1 est\u00e1 instalado."},
      {Package_already_Installed ,"CMW3302I Pacote j\u00e1 instalado."},
      {Package_is_not_Installed ,"CMW3303I Pacote n\u00e3o instalado."},
      {TMA_is_already_installed ,"CMW3304I O TMA j\u00e1 est\u00e1 instalado."},
      {Rim_already_exists ,"CMW3305I O RIM j\u00e1 existe."},
      {RIM_does_not_exist ,"CMW3306I O RIM n\u00e3o existe. "},
      {Gateway_already_exists ,"CMW3307I O gateway j\u00e1 existe. "},
      {Managed_node_already_installed ,"CMW3308I O n\u00f3 gerenciado j\u00e1 est\u00e1 instalado. "},

      {MESSAGE_command_complete ,"CMW3309I O comando foi conclu\u00eddo com \u00eaxito."},
      {MESSAGE_setup_lcflogin_done ,"CMW3310I Login do n\u00f3 de extremidade ao gateway bem-sucedido."},

    };
   /**
    * This constant is not placed in contents, so it is reachable only by field access and never
    * through getString.
    */
   public static final String COPYRIGHT =
   "Licensed Materials - Property of ExampleCo\n"+
   "5724-C06\n" +
   "(C)Copyright ExampleCo 2001, 2002. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

  }
