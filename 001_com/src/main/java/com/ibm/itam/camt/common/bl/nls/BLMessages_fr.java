package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * The Business Layer messages for the French language.
 *
 */
public class BLMessages_fr extends ListResourceBundle {


/**
 * Copyright notification.
 */
public static final String COPYRIGHT = "Eléments sous licence - Propriété d'Acme Acme Asset Compliance Center 5698-A86 (C) Copyright Acme Inc. 2005, 2006. Tous droits réservés. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";
    
/**
 * Class name for this resource bundle.
 */
public static final String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages_fr";

/////////////////////////////////////////////////////////////////////////////
// message keys
/////////////////////////////////////////////////////////////////////////////

///////////////////////////////////////
// Reporting Business Layer
/////////////////////////////////////// 

/**
 * The report request object received is not valid.
 */
public static final String REPORT_REQUEST_INVALID = "REPORT_REQUEST_INVALID";

/**
 * The report type id specified is invalid.
 */
public static final String INVALID_REPORT_TYPE_ID = "INVALID_REPORT_TYPE_ID";

/**
 * The report action type specified is not valid.
 */
public static final String INVALID_REPORT_ACTION_TYPE = "INVALID_REPORT_ACTION_TYPE";

/**
 * The reporting component failed to acquire the report plugin object.
 */
public static final String NULL_REPORT_PLUGIN_OBJECT = "NULL_REPORT_PLUGIN_OBJECT";

/**
 * The report parameters are null.
 */
public static final String NULL_REPORT_PARAMETERS = "NULL_REPORT_PARAMETERS";

/**
 * The Business Layer reporting component was unable to fetch report content from the remote reporting
 * engine.
 */
public static final String FETCH_ERROR = "FETCH_ERROR";

/**
 * A server exception occurred with the following message.
 * Parameter 0 = exception message
 */
public static final String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";

//////////////////////////////////
// ABOF Business Layer messages
//////////////////////////////////

/**
* The system has received an invalid request object.
*/
public static final String ABOF_REQUEST_INVALID = "ABOF_REQUEST_INVALID";

/**
* The plugin type specified is invalid.  Parameter 0 = type value
*/
public static final String INVALID_PLUGIN_TYPE = "INVALID_PLUGIN_TYPE";


/**
* The plugin action type specified is invalid.  Parameter 0 = action value
*/
public static final String INVALID_PLUGIN_ACTION_TYPE = "INVALID_PLUGIN_ACTION_TYPE";

/**
* The system failed to acquire a new plugin object instance.  Parameter 0 = plugin class name
*/
public static final String NULL_PLUGIN_OBJECT = "NULL_PLUGIN_OBJECT";

/**
 * A server exception occurred with the following message.
 */
public static final String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";


//////////////////////////////////
// Security Business Layer messages
//////////////////////////////////

/**
 * The system has received an invalid login request object.
 */
public static final String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";


/**
 * A server exception occurred with the following message.
 */
public static final String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";


/**
 * Permission was denied for the access.
 */
public static final String PERMISSION_DENIED = "PERMISSION_DENIED";


/**
 * No user ID was specified.
 */
public static final String NO_USERID = "NO_USERID";


/**
 * An error occurred while trying to get a security context for the user.
 */
public static final String ERROR_GETTING_SECURITY_CONTEXT = "ERROR_GETTING_SECURITY_CONTEXT";


/**
 * An unexpected internal error occurred while processing authorization for the user.
 */
public static final String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";


/**
 * a user was not found
 */
public static final String USER_NOT_FOUND = "USER_NOT_FOUND";


/**
 * Permission was denied to update an object.
 */
public static final String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";


///////////////////////////////////////
// Database Services
///////////////////////////////////////

/**
 * The data layer failed to acquire the database service.
 */
public static final String UNABLE_TO_GET_DB_SERVICE = "UNABLE_TO_GET_DB_SERVICE";

/**
 * The system was unable to acquire the database connection.
 */
public static final String UNABLE_TO_ACQUIRE_DB_CONN = "UNABLE_TO_ACQUIRE_DB_CONN";

/**
 * The system was unable to get data for the specified request.
 */
public static final String UNABLE_TO_GET_DATA = "UNABLE_TO_GET_DATA";

/**
 * The data layer was unable to update the data.
 */
public static final String UNABLE_TO_UPDATE_DATA = "UNABLE_TO_UPDATE_DATA";

/**
 * The data layer was unable to process the business object.
 */
public static final String UNABLE_TO_PROCESS_BO = "UNABLE_TO_PROCESS_BO";

/**
 * The data layer was unable to convert the meta-data to data for the
 * specified request.
 */
public static final String UNABLE_TO_CONVERT_METADATA_TO_DATASET = 
    "UNABLE_TO_CONVERT_METADATA_TO_DATASET";

/**
 * The data layer details that an attempt to delete data failed.
 */
public static final String UNABLE_TO_DELETE_DATA = "UNABLE_TO_DELETE_DATA";

/**
 * The data layer failed in an attempt to retrieve software use data.
 */
public static final String UNABLE_TO_GET_SW_USE_DATA = 
"UNABLE_TO_GET_SW_USE_DATA";

/**
 * The data layer failed to acquire the metadata manager.
 */
public static final String UNABLE_TO_ACQUIRE_METADATA_MGR = 
    "UNABLE_TO_ACQUIRE_METADATA_MGR";

/**
 * The data layer was unable to acquire global data for a specified request.
 */
public static final String UNABLE_TO_GET_GLOBAL_DATA = 
    "UNABLE_TO_GET_GLOBAL_DATA";

/**
 * The data layer was unable to derive db adapter type for a specified request.
 */
public static final String UNABLE_TO_DERIVE_DB_ADAPTER_TYPE = 
    "UNABLE_TO_DERIVE_DB_ADAPTER_TYPE";

/**
 * The data layer found the datasource in JNDI correctly but 
 * can not acquire connection.
 */
public static final String DATASOURCE_FOUND_BUT_CONNECTION_FAILED = 
    "DATASOURCE_FOUND_BUT_CONNECTION_FAILED";

/**
 * The data layer encountered unexpected error and could not process the request.
 */
public static final String DBS_UNEXPECTED_ERROR = 
    "DBS_UNEXPECTED_ERROR";

/**
 * The namespace lookup failed.
 */
public static final String DBS_NAMESPACE_LOOKUP_FAILURE = 
    "DBS_NAMESPACE_LOOKUP_FAILURE";
/**
 * A database operation caused a referential integrity violation.
 */
public static final String REFERRENTIAL_INTEGRITY_ERROR = 
    "REFERRENTIAL_INTEGRITY_ERROR";

/**
 * Optimistic save error occurred while attempting to modify the data.
 */
public static final String OPTIMISTIC_SAVE_ERROR = 
    "OPTIMISTIC_SAVE_ERROR";


///////////////////////////////////////
// Data Layer
///////////////////////////////////////

/**
 * An invalid parent domain was specified on update. The new parent 
 * must be at the same level as the existing parent.
 */
public static final String PARENT_DOMAIN_INVALID = "PARENT_DOMAIN_INVALID";


/**
 * An invalid parent location was indicated for update. 
 * The new parent must be at the same level as the existing parent.
 */
public static final String PARENT_LOCATION_INVALID = 
    "PARENT_LOCATION_INVALID";


/**
 * The data layer could not be initialized.  Please check the database 
 * connectivity, and attempt to initialize the data layer again.
 */
public static final String DL_INIT_ERROR = "DL_INIT_ERROR";


/**
 * An unexpected data layer exception was encountered.
 * Parameter 0 = exception message text
 */
public static final String DL_EXCEPTION = "DL_EXCEPTION";


/**
 * The requested object could not be found.
 */
public static final String OBJECT_NOT_FOUND = "OBJECT_NOT_FOUND";
 

/**
 * A validation failure has occurred due to a bad attribute value
 * Parameter 0 = attribute name
 * Parameter 1 = reason 
 */
public static final String VALIDATION_FAILED = "VALIDATION_FAILED";


/**
 * A non-specific business layer internal error has occurred.
 * Parameter 0 = reason 
 */
public static final String BL_INTERNAL_ERROR = "BL_INTERNAL_ERROR";

/**
 * The requested object can not be deleted because it is a built-in 
 * object created by the system.
 */
public static final String CANNOT_DELETE_BUILTIN_OBJECT = 
    "CANNOT_DELETE_BUILTIN_OBJECT";

/**
 * The customization XML can not be applied due to the GUID mismatched.
 */
public static final String CANNOT_APPLY_CUSTOMIZATION_OBJECT = 
    "CANNOT_APPLY_CUSTOMIZATION_OBJECT";



/////////////////////////////////////////////////////////////////////////////
// object contents
/////////////////////////////////////////////////////////////////////////////

/** 
 * The actual message contents.
 */
private static final Object[][] CONTENTS = {


  { REPORT_REQUEST_INVALID, 
    "IXURP2250E L'objet de requête reçu pour le rapport n'est pas valide." },

  { INVALID_REPORT_TYPE_ID, 
    "IXURP2251E L'ID de type de rapport spécifié {0} n'est pas valide." },

  { INVALID_REPORT_ACTION_TYPE, 
    "IXURP2252E Le type d'action de rapport spécifié {0} n'est pas valide." },

  { NULL_REPORT_PLUGIN_OBJECT, 
    "IXURP2253E Le système n'a pas pu acquérir une nouvelle instance d'objet de plug-in de rapport {0}." },


  { NULL_REPORT_PARAMETERS, 
    "IXURP2254E Les paramètres de rapport étaient nuls." },

  { FETCH_ERROR, 
    "IXURP2255E La couche de rapports n'a pas pu obtenir le contenu du rapport depuis le moteur de rapports d'extrémité." } ,

  { REPORT_SERVER_ERROR, 
    "IXURP2256E Une erreur inattendue est survenue sur le serveur :\n {0} " } ,

  { ABOF_REQUEST_INVALID, 
    "IXUSR3500E L'objet de requête reçu par la couche métier n'est pas valide." } ,

  { INVALID_PLUGIN_TYPE, 
    "IXUSR3501E Le type de plug-in spécifié {0} n'est pas valide." } ,

  { INVALID_PLUGIN_ACTION_TYPE, 
    "IXUSR3502E Le type d'action de plug-in spécifié {0} n'est pas valide." } ,

  { NULL_PLUGIN_OBJECT, 
    "IXUSR3503E Le système n'a pas pu acquérir une nouvelle instance d'objet de plug-in de rapport {0}." } ,

  { ABOF_SERVER_ERROR, 
    "IXUSR3504E Une erreur inattendue est survenue sur le serveur :\n {0} " } ,


  { LOGIN_REQUEST_INVALID,
      "IXUSC3000E L'objet de requête reçu n'est pas valide." } ,

  { LOGIN_SERVER_ERROR,
      "IXUSC3001E Une erreur inattendue est survenue sur le serveur :\n {0} " } ,

  { PERMISSION_DENIED,
    "IXUSC3002E Autorisation refusée pour l'accès {0} à {1} " } ,

   { NO_USERID,
    "IXUSC3003E Le système ne peut pas initialiser le contexte de sécurité car aucun ID utilisateur n'est spécifié." } ,


   { ERROR_GETTING_SECURITY_CONTEXT,
    "IXUSC3004E Une erreur est survenue lors d'une tentative d'obtention du contexte de sécurité pour l'utilisateur, {0} : {1} " } ,

  { INTERNAL_SECURITY_ERROR,
    "IXUSC3005E Une erreur interne inattendue est survenue lors du traitement de l'autorisation pour l'utilisateur, {0} : {1} " } ,

  { USER_NOT_FOUND,
    "IXUSC3006E Utilisateur {0} introuvable." } ,

  { UPDATE_ACCESS_DENIED,
    "IXUSC3007E Autorisation refusée pour la mise à jour de {0}." } ,


  { UNABLE_TO_GET_DB_SERVICE, 
    "IXUSR0250E La couche de données n'a pas pu acquérir le service de base de données." } ,

  { UNABLE_TO_ACQUIRE_DB_CONN, 
    "IXUSR0251E Le système n'a pas pu acquérir la connexion à la base de données." } ,

  { UNABLE_TO_GET_DATA, 
    "IXUSR0252E La couche de données n'a pas pu obtenir les données demandées." } ,

  { UNABLE_TO_UPDATE_DATA, 
    "IXUSR0253E La couche de données n'a pas pu mettre à jour les données." } ,

  { UNABLE_TO_PROCESS_BO, 
    "IXUSR0254E La couche de données n'a pas pu traiter l'objet métier." } ,

  { UNABLE_TO_CONVERT_METADATA_TO_DATASET, 
    "IXUSR0255E Les métadonnées n'ont pas pu être converties en fichier." } ,

  { UNABLE_TO_DELETE_DATA, 
    "IXUSR0256E Une tentative de suppression des données a échoué." } ,

  { UNABLE_TO_GET_SW_USE_DATA, 
    "IXUSR0257E Une tentative d'obtention des données d'utilisation logicielle a échoué." } ,

  { UNABLE_TO_ACQUIRE_METADATA_MGR, 
    "IXUSR0258E La couche de données n'a pas pu acquérir le gestionnaire de métadonnées." } ,

  { UNABLE_TO_GET_GLOBAL_DATA, 
    "IXUSR0259E La couche de données n'a pas pu acquérir les données globales pour la requête spécifiée." } ,


    { UNABLE_TO_DERIVE_DB_ADAPTER_TYPE, 
    "IXUSR0260E La couche de données n'a pas pu dériver le type d'adaptateur de base de données pour la requête spécifiée." } ,


    { DATASOURCE_FOUND_BUT_CONNECTION_FAILED, 
    "IXUSR0261E La couche de données a trouvé la source de données dans JNDI mais n'a pas pu acquérir la connexion." } ,


    { DBS_UNEXPECTED_ERROR, 
    "IXUSR0262E La couche de données a rencontré une erreur inattendue et n'a pas pu traiter cette requête." } ,

    { DBS_NAMESPACE_LOOKUP_FAILURE, 
    "IXUSR0263E La recherche d'espace de nom pour {0} a échoué." } ,

    { REFERRENTIAL_INTEGRITY_ERROR, 
    "IXUSR0264E Une erreur d'intégrité référentielle est survenue pendant l'exécution d'une tâche de base de données." } ,


    { OPTIMISTIC_SAVE_ERROR, 
    "IXUSR0265E Une erreur d'accès concurrentiel optimiste est survenue lors de la tentative de modification des données." } ,


  { PARENT_DOMAIN_INVALID, 
    "IXUSR0001E Un domaine parent non valide a été spécifié pour la mise à jour. Le nouveau parent doit être au même niveau hiérarchique que le parent existant." } ,

 { PARENT_LOCATION_INVALID, 
    "IXUSR0003E Un emplacement parent non valide a été indiqué pour la mise à jour. Le nouveau parent doit être au même niveau hiérarchique que le parent existant." } ,


 { DL_INIT_ERROR, 
    "IXUSR0002E La couche de données ne peut pas être initialisée. Contrôlez la connectivité de la base de données et tentez d'initialiser de nouveau la couche de données." } ,

 { DL_EXCEPTION, 
    "IXUSR004E Une exception de couche de données inattendue a été rencontrée :\n {0} " } ,

 { OBJECT_NOT_FOUND, 
    "IXUSR0005E L'objet demandé est introuvable." } ,

 { VALIDATION_FAILED, 
    "IXUSR0006E Echec de validation d'objet : l'attribut {0} n'est pas valide : {1} " } ,

 { BL_INTERNAL_ERROR, 
    "IXUSR0007E Une erreur de couche métier interne est survenue : {0} " } ,

 { CANNOT_DELETE_BUILTIN_OBJECT, 
    "IXUSR0008E L'objet demandé ne peut pas être supprimé car il est créé dans le système." } 

 ,

 { CANNOT_APPLY_CUSTOMIZATION_OBJECT, 
    "IXUSR0009E Impossible d'appliquer la personnalisation XML pour cause de GUID non concordant." } 



};



/////////////////////////////////////////////////////////////////////////////
// interface methods
/////////////////////////////////////////////////////////////////////////////


/**
 * For a locale, this method returns an array of key/value pairs.
 * The locale is based on the name of the implementing subclass.
 *
 * @return The array of message key/value pairs.
 */
public Object[][] getContents() {
    // ListResourceBundle calls this once, the first time a key is looked up, and copies every pair
    // into its own lookup table, so this array is the single source of the French texts. Each key
    // is the constant whose value equals its own name, so callers look messages up through the
    // constants and never through a literal. The class is found by its _fr suffix when a French
    // locale is requested, and any key missing here falls back to the parent bundle in the locale
    // chain. A null key or value makes the load throw NullPointerException. If a key appears
    // twice, the later pair silently replaces the earlier one. Placeholders such as {0} and {1}
    // are left unfilled here, so the caller must supply the parameters each key's Javadoc lists.
    return CONTENTS;
}


}
