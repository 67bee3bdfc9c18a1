/*
 * Supplies the Italian texts for the same installation, endpoint and database messages as the
 * French bundle, using the same key strings and CMW codes. The constants name the keys and the
 * contents table maps each key to its Italian message. ListResourceBundle fetches that table once
 * through getContents and answers every later getString call from its cached map.
 * ResourceBundle.getBundle picks this class when the requested locale's language is Italian.
 */
package com.syrerio.cmismp.product.actions;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds the class from the _it suffix on the base name ProductNLSResource
 * and builds it through the implicit public no-argument constructor.
 */
public class ProductNLSResource_it extends ListResourceBundle
{
   /**
    * Lookups match on the constant's string value. If a value here is changed, it must change the
    * same way in every other locale bundle, or that language silently falls back to a parent
    * bundle or throws MissingResourceException.
    */
   public static final String ERROR_string_resolve_fail = "ERROR_string_resolve_fail";
   public static final String ERROR_cli_execute_fail = "ERROR_cli_execute_fail";
   public static final String ERROR_command_failed = "ERROR_command_failed";
   public static final String Connection_test_failed = "Connection_test_failed";
   public static final String Property_SPB_Path_not_set = "Property_SPB_Path_not_set";
   public static final String Product_not_installed = "Product_not_installed";
   public static final String None_RIM_working = "None_RIM_working";

   /**
    * Three of these database messages hold a {0} slot for an object name that ResourceBundle
    * leaves untouched. For example, MessageFormat.format(text, "T1") yields "...Creazione della
    * tabella di database T1 non riuscita." The apostrophes in some messages also matter to
    * MessageFormat, which treats a single quote as an escape and drops it.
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
    * The key strings start with MESSAGE_ although the fields start with ERROR_. Only the constant,
    * not a string built from the field name, finds these entries.
    */
   public static final String ERROR_wserverCmdFailed = "MESSAGE_wserverCmdFailed";
   public static final String ERROR_wserverPreInstFailed = "MESSAGE_wserverPreInstFailed";

   public static final String ERROR_setup_issfile_problem = "ERROR_setup_issfile_problem";
   public static final String ERROR_setup_logfile_problem = "ERROR_setup_logfile_problem";
   public static final String ERROR_setup_logfile_retcode = "ERROR_setup_logfile_retcode";
   public static final String ERROR_setup_lcfdlog_problem = "ERROR_setup_lcfdlog_problem";
   public static final String ERROR_setup_lcfgate_problem = "ERROR_setup_lcfgate_problem";

   /**
    * TMR_is_already_installed is the real key, and the same holds for RIM_doesnt_exist and
    * Managed_node_is_already_installed below. Each key must stay identical to the French bundle's
    * value.
    */
   public static final String TMR_already_installed = "TMR_is_already_installed";
   public static final String Tivoli_Desktop_is_already_installed = "Tivoli_Desktop_is_already_installed";
   public static final String Package_already_Installed = "Package_already_Installed";
   public static final String Package_is_not_Installed = "Package_is_not_Installed";
   public static final String TMA_is_already_installed = "TMA_is_already_installed";

   public static final String Rim_already_exists = "Rim_already_exists";
   public static final String RIM_does_not_exist = "RIM_doesnt_exist";
   public static final String Gateway_already_exists = "Gateway_already_exists";
   public static final String Managed_node_already_installed = "Managed_node_is_already_installed";
   public static final String MESSAGE_command_complete = "MESSAGE_command_complete";
   public static final String MESSAGE_setup_lcflogin_done = "MESSAGE_setup_lcflogin_done";


	/**
	 * Hands back the shared static array unchanged. ListResourceBundle reads it on the first
	 * lookup and keeps its own map, so any later change to the array is not seen by getString.
	 */
	public Object[][] getContents() {
			return contents;
	}	

	private static final Object [][] contents =  
	{

      { ERROR_string_resolve_fail    
					, "CMW3200E Errore di risoluzione stringa." },
      { ERROR_cli_execute_fail
					, "CMW3201E Impossibile eseguire il comando." },
      { ERROR_command_failed
					, "CMW3202E Comando non riuscito." },
      { Connection_test_failed
					, "CMW3203E Prova della connessione non riuscita." },
      { Property_SPB_Path_not_set
				  , "CMW3222E Propriet\u00e0 SoftwarePackageBlockPath non impostata." },
      { Product_not_installed
					, "CMW3223W Prodotto non installato." },
      { None_RIM_working
					, "CMW3224W Nessun RIM funzionante." },

      { ERROR_db_admin_validation_fail
					, "CMW3204E Convalida dello script admin non riuscita. Lo script sql admin non ha funzionato. Controllare l'output del comando per ulteriori informazioni." },
      { ERROR_db_script_access_fail
					, "CMW3205E Accesso al file di script SQL non riuscito." },
      { ERROR_db_table_create_fail
					, "CMW3206E Creazione della tabella di database {0} non riuscita." },
      { ERROR_db_view_create_fail
					, "CMW3207E Creazione della vista del database {0} non riuscita." },
      { ERROR_db_trigger_create_fail
					, "CMW3208E Creazione del trigger del database {0} non riuscita." },
      { ERROR_db_access_not_installed
					, "CMW3209E Impossibile individuare l'interfaccia client RDBMS." },
      { ERROR_db_not_connected
					, "CMW3210E Impossibile collegarsi al database." },
      { ERROR_db_validation_script_failed
					, "CMW3211E Convalida dello script dello schema non riuscita. Lo script sql dello schema non ha funzionato. Controllare l'output del comando per ulteriori informazioni." },
      { ERROR_db_execution_script_failed
					, "CMW3212E Esecuzione dello script SQL non riuscita." },
      { ERROR_db_service_exception
					, "CMW3213E Si \u00e8 verificata un'eccezione del servizio durante l'elaborazione dell'operazione DB." },
      { ERROR_db_unexpected_exception
					, "CMW3214E E' stata rilevata un'eccezione non prevista." },
      { ERROR_wserverCmdFailed
					, "CMW3215E Comando wserver non riuscito." },
      { ERROR_wserverPreInstFailed
					, "CMW3216E Comando wpreinst.sh non riuscito." },

      { ERROR_setup_issfile_problem
					, "CMW3217E Creazione del file di risposte non riuscita." },
      { ERROR_setup_logfile_problem
					, "CMW3218E Il file di log dell'avvio di setup.exe non presidiato non \u00e8 stato trovato." },
      { ERROR_setup_logfile_retcode
					, "CMW3219E L'avvio di setup.exe non presidiato \u00e8 terminato con errori nel file di log." },
      { ERROR_setup_lcfdlog_problem
					, "CMW3220E Errore durante l'installazione dell'endpoint. Controllare il file lcfinst.log." },
      { ERROR_setup_lcfgate_problem
					, "CMW3221W Login dell'endpoint sul gateway non riuscito." },
      
      { TMR_already_installed					    
																   , "CMW3300I Tivoli Server gi\u00e0 installato." },
      { Tivoli_Desktop_is_already_installed
																   , "CMW3301I Tivoli Desktop gi\u00e0 installato." },
      { Package_already_Installed					       
																   , "CMW3302I Pacchetto gi\u00e0 installato." },
      { Package_is_not_Installed
																   , "CMW3303I Pacchetto non installato." },
      { TMA_is_already_installed
																   , "CMW3304I TMA gi\u00e0 installato." },
      { Rim_already_exists
																   , "CMW3305I RIM gi\u00e0 esistente." },
      { RIM_does_not_exist
																   , "CMW3306I RIM non esistente." },
      { Gateway_already_exists
																   , "CMW3307I Gateway gi\u00e0 esistente." },
      { Managed_node_already_installed
																   , "CMW3308I Nodo gestito gi\u00e0 installato." },
      { MESSAGE_command_complete
																   , "CMW3309I Comando completato con esito positivo." },
      { MESSAGE_setup_lcflogin_done
																   , "CMW3310I Login dell'endpoint sul gateway eseguito correttamente." }
	};

	/**
	 * Kept outside contents, so the bundle never serves this text as a message.
	 */
	public static final String COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" +
	  "5724-C06\n" +
	  "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" + 
	  "US Government Users Restricted Rights - Use, duplication or\n" + 
	  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
