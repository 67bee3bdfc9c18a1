package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * Portuguese (Brazil) bundle for the business-layer messages. ResourceBundle picks it for the
 * pt_BR locale by the _pt_BR suffix on the class name, so renaming the class or moving it out of
 * this package stops it from loading. Each key constant below has to match a key in the base
 * bundle and in every other locale bundle. Otherwise a lookup for that key falls back to a parent
 * bundle or throws MissingResourceException.
 */
public class BLMessages_pt_BR extends ListResourceBundle
{

   /**
    * ListResourceBundle calls this to build its key lookup table, and it caches that table after
    * the first call. The shared array is returned as it is, not copied, so no caller may change
    * its rows. If two rows had the same key, the later row would replace the earlier one during
    * loading, so each key must appear only once.
    */
   public Object[][] getContents() 
   {
      // CONTENTS is declared further down the class but is set during static initialization, so it
      // is already filled in before any instance can call this method.
      return CONTENTS;
   }

   //Copyright strings.
    public static final String COPYRIGHT = (
         "" +
         "Materiais Licenciados - Propriedade da IBM IBM Tivoli Asset Compliance Center 5698-A86 " +
         "(C) Copyright IBM Corp. 2005, 2006. Todos os Direitos Reservados. Direitos Restritos para " +
         "Usu\u00e1rios do Governo dos Estados Unidos - Uso, duplica\u00e7\u00e3o ou divulga\u00e7\u00e3o restritos " +
         "pelo documento GSA ADP Schedule Contract com a IBM Corp."
         ); 

   /**
    * Fully qualified name of this bundle class. It has to match the package and class name
    * exactly, or any code that loads the bundle through this string will not find it.
    */
   public static final String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages_pt_BR";
   
   /** Report request is invalid. */
   public static final String REPORT_REQUEST_INVALID    = "REPORT_REQUEST_INVALID";
      
   /** Report type id, {0}, is invalid. */
   public static final String INVALID_REPORT_TYPE_ID    = "INVALID_REPORT_TYPE_ID";
   
   /** Report action type, {0}, is invalid. */
   public static final String INVALID_REPORT_ACTION_TYPE    = "INVALID_REPORT_ACTION_TYPE";
   
   /** The system could not acquire a new instance of report plugin object, {0}. */
   public static final String NULL_REPORT_PLUGIN_OBJECT = "NULL_REPORT_PLUGIN_OBJECT";
   
   /** Report parameters were null. */
   public static final String NULL_REPORT_PARAMETERS    = "NULL_REPORT_PARAMETERS";
   
   /** Report layer could not fetch the report content from the backend report engine. */
   public static final String FETCH_ERROR = "FETCH_ERROR";
   
   /** An unexpected error occurred on the server:\n {0} */
   public static final String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";

   /** The request object received by the business layer is invalid. */
   public static final String ABOF_REQUEST_INVALID = "ABOF_REQUEST_INVALID";
   
   /** The plugin type specified, {0}, is invalid. */
   public static final String INVALID_PLUGIN_TYPE = "INVALID_PLUGIN_TYPE";
   
   /** The plugin action type specified, {0}, is invalid. */
   public static final String INVALID_PLUGIN_ACTION_TYPE = "INVALID_PLUGIN_ACTION_TYPE";
   
   /** The system could not acquire a new instance of plugin object, {0}. */
   public static final String NULL_PLUGIN_OBJECT = "NULL_PLUGIN_OBJECT";
   
   /** An unexpected error occurred on the server:\n {0} */
   public static final String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";
   
    /** The request received by the login process is invalid */
    public static final String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";
   
    /** An unexpected error occurred on the server:\n{0} */
    public static final String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";
   
    /** Permission denied for access {0} to {1} */
    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
   
    /** The security context could not be created because no user id was specified */
    public static final String NO_USERID = "NO_USERID";
   
    /** Error getting security context for user, {0} : {1} */
    public static final String ERROR_GETTING_SECURITY_CONTEXT = "ERROR_GETTING_SECURITY_CONTEXT";
   
    /** Internal security error processing authorization for user, {0} : {1} */
    public static final String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";
       
    /** User, {0}, not found. */
    public static final String USER_NOT_FOUND = "USER_NOT_FOUND"; 

    /** Permission denied for update on {0}. */
    public static final String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";
    
    /** The data layer could not acquire the database service. */
    public static final String UNABLE_TO_GET_DB_SERVICE = "UNABLE_TO_GET_DB_SERVICE";
   
    /** The system could not acquire a connection to the database. */
    public static final String UNABLE_TO_ACQUIRE_DB_CONN = "UNABLE_TO_ACQUIRE_DB_CONN";
   
    /** The data layer could not get the requested data. */
    public static final String UNABLE_TO_GET_DATA = "UNABLE_TO_GET_DATA";
     
    /** The data layer could not update the data. */
    public static final String UNABLE_TO_UPDATE_DATA = "UNABLE_TO_UPDATE_DATA";
   
    /** The data layer could not process the business object. */
    public static final String UNABLE_TO_PROCESS_BO = "UNABLE_TO_PROCESS_BO";   

    /** The metadata could not be converted into the dataset. */
    public static final String UNABLE_TO_CONVERT_METADATA_TO_DATASET = "UNABLE_TO_CONVERT_METADATA_TO_DATASET";
   
    /** Attempts to delete data failed. */
    public static final String UNABLE_TO_DELETE_DATA = "UNABLE_TO_DELETE_DATA";

    /** Attempts to get software use data failed. */
    public static final String UNABLE_TO_GET_SW_USE_DATA = "UNABLE_TO_GET_SW_USE_DATA";

    /** The data layer could not acquire the metadata manager. */
    public static final String UNABLE_TO_ACQUIRE_METADATA_MGR = "UNABLE_TO_ACQUIRE_METADATA_MGR";
    
    /** The data layer could not acquire the global data for the specified request. */
    public static final String UNABLE_TO_GET_GLOBAL_DATA = "UNABLE_TO_GET_GLOBAL_DATA";
    
    /** The data layer could not derive the database adapter type for the specified request. */
    public static final String UNABLE_TO_DERIVE_DB_ADAPTER_TYPE = "UNABLE_TO_DERIVE_DB_ADAPTER_TYPE";
    
    /** The data layer located the datasource in JNDI successfully, but could not acquire a connection. */    
    public static final String DATASOURCE_FOUND_BUT_CONNECTION_FAILED = "DATASOURCE_FOUND_BUT_CONNECTION_FAILED";
    
    /** The data layer encountered an unexpected error and could not process this request. */    
    public static final String DBS_UNEXPECTED_ERROR = "DBS_UNEXPECTED_ERROR";
    
    /** Namespace lookup failure for {0}. */
    public static final String DBS_NAMESPACE_LOOKUP_FAILURE = "DBS_NAMESPACE_LOOKUP_FAILURE";
    
    /** A referential integrity error occurred while performing database work. */
    public static final String REFERRENTIAL_INTEGRITY_ERROR = "REFERRENTIAL_INTEGRITY_ERROR";
    
    /** An optimistic concurrency error occurred while attempting to modify data. */
    public static final String OPTIMISTIC_SAVE_ERROR = "OPTIMISTIC_SAVE_ERROR";
        
    /** An invalid parent domain was specified for the update.  The new parent must reside in the same hierarchy level as the existing parent. */
    public static final String PARENT_DOMAIN_INVALID = "PARENT_DOMAIN_INVALID";
        
    /** An invalid parent location was specified for the update.  The new parent must reside in the same hierarchy level as the existing parent. */
    public static final String PARENT_LOCATION_INVALID = "PARENT_LOCATION_INVALID";                                                            

    /** The data layer could not be initialized.  Verify the database connectivity and attempt to initialize the data layer again. */
    public static final String DL_INIT_ERROR = "DL_INIT_ERROR";
    
    /** An unexpected data layer exception was encountered:\n {0} */
    public static final String DL_EXCEPTION = "DL_EXCEPTION";   
    
    /** The requested object could not be located. */
    public static final String OBJECT_NOT_FOUND = "OBJECT_NOT_FOUND";
    
    /** Validation of the object failed.  The attribute, {0}, is invalid: {0} */
    public static final String VALIDATION_FAILED = "VALIDATION_FAILED";
    
    /** An internal BL Layer error occurred: {0} */
    public static final String BL_INTERNAL_ERROR = "BL_INTERNAL_ERROR";
    
    /** The requested object could not be deleted because it is built in to the system*/
    public static final String CANNOT_DELETE_BUILTIN_OBJECT = "CANNOT_DELETE_BUILTIN_OBJECT";
    
    /** The customization XML cannot be applied because of a mismatched GUID. */
    public static final String CANNOT_APPLY_CUSTOMIZATION_OBJECT = "CANNOT_APPLY_CUSTOMIZATION_OBJECT";    
    
   private static final Object[][] CONTENTS = 
   {
      { REPORT_REQUEST_INVALID, 
         "IXURP2250E O objeto do pedido recebido para o relat\u00f3rio n\u00e3o \u00e9 v\u00e1lido." },  
      
      { INVALID_REPORT_TYPE_ID, 
         "IXURP2251E O ID de Tipo de Relat\u00f3rio especificado, {0}, n\u00e3o \u00e9 v\u00e1lido." },  

         { INVALID_REPORT_ACTION_TYPE, 
           "IXURP2252E O Tipo de A\u00e7\u00e3o de Relat\u00f3rio Especificado, {0}, n\u00e3o \u00e9 v\u00e1lido." }, 
         
         { NULL_REPORT_PLUGIN_OBJECT, 
           "IXURP2253E O sistema n\u00e3o p\u00f4de adquirir uma nova inst\u00e2ncia do objeto do " +
           "plug-in de relat\u00f3rio {0}." },
         
     { NULL_REPORT_PARAMETERS, 
         "IXURP2254E Os par\u00e2metros do relat\u00f3rio eram nulos." },
     { FETCH_ERROR, 
         "IXURP2255E A camada de relat\u00f3rio n\u00e3o p\u00f4de obter o conte\u00fado do relat\u00f3rio " +
         "do mecanismo do relat\u00f3rio de backend." },  
         { REPORT_SERVER_ERROR, 
           "IXURP2256E Um erro inesperado foi encontrado no servidor:\n {0} " }, 
           
           { ABOF_REQUEST_INVALID, 
           "IXUSR3500E O objeto do pedido recebido pela camada de neg\u00f3cios n\u00e3o \u00e9 v\u00e1lido." },   
           
           { INVALID_PLUGIN_TYPE, 
           "IXUSR3501E O tipo de plug-in especificado, {0}, n\u00e3o \u00e9 v\u00e1lido." }, 
           
           { INVALID_PLUGIN_ACTION_TYPE, 
           "IXUSR3502E O tipo de a\u00e7\u00e3o de plug-in especificado, {0}, n\u00e3o \u00e9 v\u00e1lido." }, 
           
           { NULL_PLUGIN_OBJECT, 
           "IXUSR3503E O sistema n\u00e3o p\u00f4de adquirir uma nova inst\u00e2ncia do objeto " +
           "de plug-in {0}." },

           { ABOF_SERVER_ERROR, 
               "IXUSR3504E Um erro inesperado foi encontrado no servidor:\n {0} " }, 
               
         { LOGIN_REQUEST_INVALID, 
	           "IXUSC3000E O objeto do pedido recebido n\u00e3o \u00e9 v\u00e1lido." },  
               
         { LOGIN_SERVER_ERROR, 
	           "IXUSC3001E Um erro inesperado foi encontrado no servidor:\n {0} " }, 
               
         { PERMISSION_DENIED, 
                "IXUSC3002E A permiss\u00e3o foi negada para acesso {0} a {1} " },   
                
         { NO_USERID, 
               "IXUSC3003E O sistema n\u00e3o pode inicializar o contexto de seguran\u00e7a porque n\u00e3o foi especificado " +
               "nenhum ID do usu\u00e1rio." },     
               
         { ERROR_GETTING_SECURITY_CONTEXT, 
               "IXUSC3004E Ocorreu um erro ao tentar obter o contexto de seguran\u00e7a para o usu\u00e1rio, {0} : {1} " },   

         { INTERNAL_SECURITY_ERROR, 
                 "IXUSC3005E Ocorreu um erro interno inesperado ao processar a autoriza\u00e7\u00e3o " +
                 "para o usu\u00e1rio, {0} : {1} " },   
                 
         { USER_NOT_FOUND, 
                "IXUSC3006E O usu\u00e1rio, {0}, n\u00e3o foi localizado." }, 
                
         { UPDATE_ACCESS_DENIED, 
                "IXUSC3007E Permiss\u00e3o negada para atualiza\u00e7\u00e3o de {0}." },
                
         { UNABLE_TO_GET_DB_SERVICE, 
                "IXUSR0250E A camada de dados n\u00e3o p\u00f4de adquirir o servi\u00e7o de banco de dados." },
         
         { UNABLE_TO_ACQUIRE_DB_CONN, 
                "IXUSR0251E O sistema n\u00e3o p\u00f4de adquirir uma conex\u00e3o com o banco de dados." },

         { UNABLE_TO_GET_DATA, 
                "IXUSR0252E A camada de dados n\u00e3o p\u00f4de obter os dados solicitados." },

         { UNABLE_TO_UPDATE_DATA, 
                "IXUSR0253E A camada de dados n\u00e3o p\u00f4de atualizar os dados." },

         { UNABLE_TO_PROCESS_BO, 
                "IXUSR0254E A camada de dados n\u00e3o p\u00f4de processar o objeto de neg\u00f3cios." },                
                
         { UNABLE_TO_CONVERT_METADATA_TO_DATASET, 
                "IXUSR0255E Os metadados n\u00e3o puderam ser convertidos no conjunto de dados." }, 

         { UNABLE_TO_DELETE_DATA, 
                "IXUSR0256E Falha na tentativa de excluir os dados." },         

         { UNABLE_TO_GET_SW_USE_DATA, 
                "IXUSR0257E Falha na tentativa de obter os dados de uso do software." },
                
         { UNABLE_TO_ACQUIRE_METADATA_MGR, 
                "IXUSR0258E A camada de dados n\u00e3o p\u00f4de adquirir o gerenciador de metadados." },
                

     	   { UNABLE_TO_GET_GLOBAL_DATA, 
     	        "IXUSR0259E A camada de dados n\u00e3o p\u00f4de adquirir os dados globais para o pedido especificado." },
     	        

     	   { UNABLE_TO_DERIVE_DB_ADAPTER_TYPE, 
     	        "IXUSR0260E A camada de dados n\u00e3o p\u00f4de derivar o tipo de adaptador de banco de dados para o pedido especificado." },
     	        

    	   { DATASOURCE_FOUND_BUT_CONNECTION_FAILED, 
    	        "IXUSR0261E A camada de dados localizou com \u00eaxito a origem de dados na JNDI, mas n\u00e3o p\u00f4de adquirir uma conex\u00e3o." },
     	        

    	   { DBS_UNEXPECTED_ERROR, 
    	        "IXUSR0262E A camada de dados encontrou um erro inesperado e " +
    	        "n\u00e3o p\u00f4de processar este pedido." },

    	   { DBS_NAMESPACE_LOOKUP_FAILURE, 
    	   		"IXUSR0263E Falha na consulta de espa\u00e7o de nomes para {0}." },   
    	   		

    	   { REFERRENTIAL_INTEGRITY_ERROR, 
    	        "IXUSR0264E Ocorreu um erro de integridade referencial ao desempenhar " +
    	        "o trabalho do banco de dados." },
    	        

    	   { OPTIMISTIC_SAVE_ERROR, 
    	        "IXUSR0265E Ocorreu um erro de simultaneidade otimista ao tentar modificar dados." },                
    	        

    	   { PARENT_DOMAIN_INVALID, 
    	        "IXUSR0001E Foi especificado um dom\u00ednio pai que n\u00e3o \u00e9 v\u00e1lido para a " +
    	        "atualiza\u00e7\u00e3o. O novo pai deve estar no mesmo n\u00edvel hier\u00e1rquico que o pai existente." }, 
    	               
    	   { PARENT_LOCATION_INVALID, 
    	        "IXUSR0003E Um local pai inv\u00e1lido foi especificado para a atualiza\u00e7\u00e3o. " +
    	        "O novo pai deve estar no mesmo n\u00edvel hier\u00e1rquico que o pai existente." },     	        
    	        
 	   { DL_INIT_ERROR, 
 	        "IXUSR0002E A camada de dados n\u00e3o pode ser inicializada. Verifique a " +
 	        "conectividade do banco de dados e tente inicializar a camada de dados novamente." }, 
 	               
	   { DL_EXCEPTION, 
	        "IXUSR004E Foi encontrada uma exce\u00e7\u00e3o da camada de dados inesperada:\n {0} " },         	               
	               
	   { OBJECT_NOT_FOUND, 
	                 "IXUSR0005E O objeto solicitado n\u00e3o foi localizado." },

	   { VALIDATION_FAILED, 
		                 "IXUSR0006E Falha na valida\u00e7\u00e3o do objeto: o atributo {0} n\u00e3o \u00e9 " +
		                 "v\u00e1lido: {1} " },

	   
	   { BL_INTERNAL_ERROR, 
		                 "IXUSR0007E Ocorreu um erro na Camada de Neg\u00f3cios Interna: {0} " },

	   
	   { CANNOT_DELETE_BUILTIN_OBJECT, 
		                 "IXUSR0008E O objeto solicitado n\u00e3o pode ser exclu\u00eddo porque est\u00e1 integrado ao " +
		                 "sistema." },

	   
	   { CANNOT_APPLY_CUSTOMIZATION_OBJECT, 
		                 "IXUSR0009E N\u00e3o \u00e9 poss\u00edvel aplicar o XML de Customiza\u00e7\u00e3o devido a um GUID de incompatibilidade." },
			               
   }; 
}
