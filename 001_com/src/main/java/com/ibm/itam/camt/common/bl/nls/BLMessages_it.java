/*
 * Supplies the Italian texts for the business layer's error and security messages as a
 * java.util.ListResourceBundle. Each public String constant is a lookup key whose value equals its
 * own name. The private CONTENTS table pairs each of those keys with an Italian message text.
 * ResourceBundle reads that table through getContents the first time a key is requested, so
 * callers get a message by passing one of the constants to getString or getObject. Many texts hold
 * numbered placeholders such as {0} and {1}, which callers are expected to fill with arguments
 * before showing the message.
 */
package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle's locale lookup picks this class through the _it suffix on its name when the
 * requested locale is Italian. A key not found in this table is sought in the parent bundle that
 * the lookup chain provides, and getString throws MissingResourceException if no bundle in the
 * chain has it.
 */
public class BLMessages_it extends ListResourceBundle {

	/**
	 * Fully qualified name of this class.
	 */
	public static final String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages_it";
    /**
     * Legal notice kept as a plain constant; it is not a key in CONTENTS, so the bundle's lookup
     * methods cannot return it.
     */
    public static final String COPYRIGHT = "Materiale su licenza - Proprietà di Exemplar "
            + "Exemplar Tivoli Asset Compliance Center 5698-A86 (C) Copyright Exemplar Corp. 2005, 2006. "
            + "Tutti i diritti riservati. "
            + "Limitazioni previste per gli utenti del Governo degli Stati Uniti - "
            + "L'uso, la duplicazione o la divulgazione sono limitati dal GSA ADP Schedule "
            + "Contract con Exemplar Corp.";
    
    /**
     * Report plugin exception messages.
     */
    public static final String REPORT_REQUEST_INVALID = "REPORT_REQUEST_INVALID";
    /**
     * INVALID_REPORT_TYPE_ID and INVALID_REPORT_ACTION_TYPE map to texts with a single {0} slot
     * for the rejected value. NULL_REPORT_PLUGIN_OBJECT also takes one argument, while
     * NULL_REPORT_PARAMETERS and FETCH_ERROR take none.
     */
    public static final String INVALID_REPORT_TYPE_ID = "INVALID_REPORT_TYPE_ID";
    public static final String INVALID_REPORT_ACTION_TYPE = "INVALID_REPORT_ACTION_TYPE";
    public static final String NULL_REPORT_PLUGIN_OBJECT = "NULL_REPORT_PLUGIN_OBJECT";
    public static final String NULL_REPORT_PARAMETERS = "NULL_REPORT_PARAMETERS";
    public static final String FETCH_ERROR = "FETCH_ERROR";
    /**
     * REPORT_SERVER_ERROR's text puts {0} after a line break, so the argument starts on its own
     * line; ABOF_SERVER_ERROR and LOGIN_SERVER_ERROR share that layout.
     */
    public static final String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";

    /**
     * ABOF plugin exception messages.
     */
    public static final String ABOF_REQUEST_INVALID = "ABOF_REQUEST_INVALID";
    /**
     * INVALID_PLUGIN_TYPE and INVALID_PLUGIN_ACTION_TYPE take the rejected value as {0}, and
     * NULL_PLUGIN_OBJECT places its {0} directly after the word for plug-in. ABOF_REQUEST_INVALID
     * needs no argument.
     */
    public static final String INVALID_PLUGIN_TYPE = "INVALID_PLUGIN_TYPE";
    public static final String INVALID_PLUGIN_ACTION_TYPE = "INVALID_PLUGIN_ACTION_TYPE";
    public static final String NULL_PLUGIN_OBJECT = "NULL_PLUGIN_OBJECT";
    public static final String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";
 
    /**
     * Login plugin exception messages.
     */
    public static final String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";
    /**
     * LOGIN_REQUEST_INVALID takes no argument; LOGIN_SERVER_ERROR takes one, shown after a line
     * break.
     */
    public static final String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";


    /**
     * Login plugin security messages.
     */
    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    /**
     * PERMISSION_DENIED, ERROR_GETTING_SECURITY_CONTEXT and INTERNAL_SECURITY_ERROR each expect
     * two arguments. NO_USERID expects none, and USER_NOT_FOUND and UPDATE_ACCESS_DENIED each
     * expect one.
     */
    public static final String NO_USERID = "NO_USERID";
    public static final String ERROR_GETTING_SECURITY_CONTEXT = "ERROR_GETTING_SECURITY_CONTEXT";
    public static final String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";
    public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
    public static final String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";
    
    /**
     * Data Layer exception messages
     */
    public static final String UNABLE_TO_GET_DB_SERVICE   = "UNABLE_TO_GET_DB_SERVICE";
    /**
     * In the data layer group, only DBS_NAMESPACE_LOOKUP_FAILURE has a placeholder, {0} for the
     * namespace searched; every other key here maps to a complete text that needs no arguments.
     */
    public static final String UNABLE_TO_ACQUIRE_DB_CONN  = "UNABLE_TO_ACQUIRE_DB_CONN";
    public static final String UNABLE_TO_GET_DATA         = "UNABLE_TO_GET_DATA";
    public static final String UNABLE_TO_UPDATE_DATA      = "UNABLE_TO_UPDATE_DATA";
    public static final String UNABLE_TO_PROCESS_BO       = "UNABLE_TO_PROCESS_BO";
    public static final String UNABLE_TO_CONVERT_METADATA_TO_DATASET = 
                                                            "UNABLE_TO_CONVERT_METADATA_TO_DATASET";
    public static final String UNABLE_TO_DELETE_DATA      = "UNABLE_TO_DELETE_DATA";
    public static final String UNABLE_TO_GET_SW_USE_DATA  = "UNABLE_TO_GET_SW_USE_DATA";
    public static final String UNABLE_TO_ACQUIRE_METADATA_MGR 
                                                          = "UNABLE_TO_ACQUIRE_METADATA_MGR";
    public static final String UNABLE_TO_GET_GLOBAL_DATA  = "UNABLE_TO_GET_GLOBAL_DATA";
    public static final String UNABLE_TO_DERIVE_DB_ADAPTER_TYPE = 
                                                            "UNABLE_TO_DERIVE_DB_ADAPTER_TYPE";
    public static final String DATASOURCE_FOUND_BUT_CONNECTION_FAILED = 
                                                            "DATASOURCE_FOUND_BUT_CONNECTION_FAILED";
    public static final String DBS_UNEXPECTED_ERROR       = "DBS_UNEXPECTED_ERROR";
    public static final String DBS_NAMESPACE_LOOKUP_FAILURE  = 
                                                            "DBS_NAMESPACE_LOOKUP_FAILURE";
    /**
     * The key string keeps exactly this spelling, and a lookup with any other spelling would not
     * find the entry.
     */
    public static final String REFERRENTIAL_INTEGRITY_ERROR  = 
                                                            "REFERRENTIAL_INTEGRITY_ERROR";
    
    /**
     * OPTIMISTIC_SAVE_ERROR maps to a fixed text about a failed optimistic save while modifying
     * data; it takes no arguments.
     */
    public static final String OPTIMISTIC_SAVE_ERROR      = 
                                                            "OPTIMISTIC_SAVE_ERROR";

    /** Business object messages. **/
    
    public static final String PARENT_DOMAIN_INVALID        = "PARENT_DOMAIN_INVALID";
    /**
     * The PARENT_DOMAIN_INVALID and PARENT_LOCATION_INVALID texts both tell the user that the new
     * parent must sit at the same hierarchy level as the existing parent domain.
     */
    public static final String PARENT_LOCATION_INVALID      = "PARENT_LOCATION_INVALID";   
    public static final String DL_INIT_ERROR                = "DL_INIT_ERROR"; 
    /**
     * DL_EXCEPTION maps to a text that places its one {0} after a line break.
     */
    public static final String DL_EXCEPTION                 = "DL_EXCEPTION";
    /**
     * VALIDATION_FAILED below is the key whose argument order is fixed by its own comment;
     * OBJECT_NOT_FOUND takes no arguments.
     */
    public static final String OBJECT_NOT_FOUND             = "OBJECT_NOT_FOUND";
    /**
     * This message takes two arguments: {0} is the attribute and {1} is the reason it is not
     * valid.
     */
    public static final String VALIDATION_FAILED            = "VALIDATION_FAILED";
    /**
     * BL_INTERNAL_ERROR takes one argument, appended after a colon. CANNOT_DELETE_BUILTIN_OBJECT
     * takes none.
     */
    public static final String BL_INTERNAL_ERROR            = "BL_INTERNAL_ERROR";           
    public static final String CANNOT_DELETE_BUILTIN_OBJECT = "CANNOT_DELETE_BUILTIN_OBJECT";   
    /**
     * The text reports that an XML customization could not be applied because a GUID did not
     * match; it needs no arguments.
     */
    public static final String CANNOT_APPLY_CUSTOMIZATION_OBJECT = "CANNOT_APPLY_CUSTOMIZATION_OBJECT";    
    
    /**
     * Each row is a {key, text} pair, and ListResourceBundle treats element 0 as the key and
     * element 1 as the value. It builds its lookup table from every row the first time any message
     * is requested, and throws NullPointerException if either element of a row is null. A key
     * listed twice would leave only one of its texts reachable, while the order of rows has no
     * effect on lookup. Each text already begins with its own identifier, so callers should not
     * add one. Example: getString(USER_NOT_FOUND) returns the text with {0} still present, and
     * filling {0} with "admin" yields the sentence naming that user.
     */
    private static final Object[][] CONTENTS = 
        {
            { REPORT_REQUEST_INVALID, 
                "IXURP2250E L'oggetto richiesta ricevuto per il prospetto non è valido." },
            { INVALID_REPORT_TYPE_ID,
                "IXURP2251E L'ID tipo di prospetto specificato, {0}, non è valido." },
            { INVALID_REPORT_ACTION_TYPE,
                "IXURP2252E Il tipo di azione del prospetto specificato, {0}, non è valido." },
            { NULL_REPORT_PLUGIN_OBJECT, 
                "IXURP2253E Il sistema non è riuscito ad acquisire una nuova istanza "
                    + "dell'oggetto plug-in del prospetto. {0}." },
            { NULL_REPORT_PARAMETERS, 
                "IXURP2254E I parametri del prospetto sono nulli." },
            { FETCH_ERROR,
                "IXURP2255E Il livello di generazione dei prospetti non è riuscito ad "
                    + "ottenere il contenuto del prospetto specificato dal motore di generazione "
                    + "dei prospetti di backend." },
            { REPORT_SERVER_ERROR,
                "IXURP2256E Si è verificato un errore imprevisto sul server:\n {0} " },
            { ABOF_REQUEST_INVALID,
                "IXUSR3500E L'oggetto richiesta ricevuto dal livello business "
                    + "non è valido." },
            { INVALID_PLUGIN_TYPE,
                "IXUSR3501E Il tipo di plug-in specificato, {0}, non è valido." },
            { INVALID_PLUGIN_ACTION_TYPE,
                "IXUSR3502E Il tipo di azione del plug-in specificato, {0}, non è valido." },
            { NULL_PLUGIN_OBJECT, 
                "IXUSR3503E Il sistema non è riuscito ad acquisire una nuova istanza "
                    + "dell'oggetto plug-in {0}." },
            { ABOF_SERVER_ERROR,
                "IXUSR3504E Si è verificato un errore imprevisto sul server:\n {0} " },
            { LOGIN_REQUEST_INVALID,
                "IXUSC3000E L'oggetto richiesta ricevuto non è valido." },
            { LOGIN_SERVER_ERROR,
                "IXUSC3001E Si è verificato un errore imprevisto sul server:\n {0} " },
            { PERMISSION_DENIED,
                "IXUSC3002E Autorizzazione negata per l'accesso {0} a {1} " },
            { NO_USERID, 
                "IXUSC3003E Il sistema non è in grado di inizializzare il contesto di sicurezza "
                    + "perché non è stato specificato alcun ID utente." },
            { ERROR_GETTING_SECURITY_CONTEXT,
                "IXUSC3004E Si è verificato un errore nel tentativo di ottenere il contesto di "
                    + "sicurezza per l'utente, {0}: {1} " },
            { INTERNAL_SECURITY_ERROR,
                "IXUSC3005E Si è verificato un errore interno durante l'elaborazione "
                    + "dell'autorizzazione per l'utente, {0}: {1} " },
            { USER_NOT_FOUND,
                "IXUSC3006E L'utente, {0}, non è stato trovato." },
            { UPDATE_ACCESS_DENIED,
                "IXUSC3007E Autorizzazione negata per l'aggiornamento di {0}." },
            { UNABLE_TO_GET_DB_SERVICE,
                "IXUSR0250E Il livello di dati non è riuscito ad acquisire il servizio del "
                    + "database." },
            { UNABLE_TO_ACQUIRE_DB_CONN,
                "IXUSR0251E Il sistema non è riuscito ad acquisire una connessione al database." },
            { UNABLE_TO_GET_DATA,
                "IXUSR0252E Il livello di dati non è riuscito ad ottenere i dati richiesti." },
            { UNABLE_TO_UPDATE_DATA,
                "IXUSR0253E Il livello di dati non è riuscito ad aggiornare i dati." },
            { UNABLE_TO_PROCESS_BO,
                "IXUSR0254E Il livello di dati non è riuscito ad elaborare l'oggetto business." },
            { UNABLE_TO_CONVERT_METADATA_TO_DATASET,
                "IXUSR0255E Impossibile convertire i metadati in un dataset." },
            { UNABLE_TO_DELETE_DATA,
                "IXUSR0256E Tentativo di eliminazione dei dati non riuscito." },
            { UNABLE_TO_GET_SW_USE_DATA,
                "IXUSR0257E Tentativo di ottenere i dati di utilizzo del software non riuscito." },
            { UNABLE_TO_ACQUIRE_METADATA_MGR,
                "IXUSR0258E Il livello di dati non è riuscito ad acquisire il gestore di metadati." },
            { UNABLE_TO_GET_GLOBAL_DATA,
                "IXUSR0259E Il livello di dati non è riuscito ad acquisire i dati globali per la "
                    + "richiesta specificata." },
            { UNABLE_TO_DERIVE_DB_ADAPTER_TYPE,
                "IXUSR0260E Il livello di dati non è riuscito a derivare il tipo di adattatore "
                    + "del database per la richiesta specificata." },
            { DATASOURCE_FOUND_BUT_CONNECTION_FAILED,
                "IXUSR0261E Il livello di dati ha trovato l'origine dati in JNDI, ma non è "
                    + "riuscito a stabilire una connessione." },
            { DBS_UNEXPECTED_ERROR,
                "IXUSR0262E Il livello dei dati ha rilevato un errore non previsto e non è "
                    + "stato in grado di elaborare tale richiesta." },
            { DBS_NAMESPACE_LOOKUP_FAILURE,
                "IXUSR0263E Ricerca namespace {0}, non riuscita." },
            { REFERRENTIAL_INTEGRITY_ERROR,
                "IXUSR0264E Si è verificato un errore di integrità di riferimento durante "
                    + "l'esecuzione delle operazioni del database." }, 
            { OPTIMISTIC_SAVE_ERROR,
                "IXUSR0265E Si è verificato un errore di convergenza ottimistico nel "
                    + "tentativo di modificare i dati." },
            { PARENT_DOMAIN_INVALID,
                "IXUSR0001E Per l'aggiornamento è stato specificato un dominio principale " 
                + "non valido. Il nuovo elemento principale deve essere sullo stesso libello " 
                + "gerarchico del dominio principale esistente." },
            { PARENT_LOCATION_INVALID,
                "IXUSR0003E Un'ubicazione principale che non è valida è stata specificata " 
                + "per l'aggiornamento. Il nuovo elemento principale deve essere sullo " 
                + "stesso libello gerarchico del dominio principale esistente." },
            { DL_INIT_ERROR,
                "IXUSR0002E Impossibile inizializzare il livello di dati. Verificare la "      
                + "connettività del database e tentare di inizializzare nuovamente "     
                + "il livello di dati." },
            { DL_EXCEPTION,
                "IXUSR004E Si è verificata un'eccezione del livello di dati:\n {0} "     },
            { OBJECT_NOT_FOUND,
                "IXUSR0005E Oggetto richiesto non trovato." },
            { VALIDATION_FAILED,
                 "IXUSR0006E Impossibile eseguire la convalida dell'oggetto: l'attributo {0} "
                 + "non è valido: {1} "     },
            { BL_INTERNAL_ERROR,
                 "IXUSR0007E Si è verificato un errore interno del livello di business: {0} "     }, 
            { CANNOT_DELETE_BUILTIN_OBJECT,
                 "IXUSR0008E L'oggetto richiesto non può essere eliminato perché è integrato "
                 + "nel sistema."  },
            { CANNOT_APPLY_CUSTOMIZATION_OBJECT,
                  "IXUSR0009E Impossibile applicare la personalizzazione XML a causa della "
                  + "mancata corrispondenza del GUID."}                
                
        };
    

    
    
    /**
     * Returns the CONTENTS array itself rather than a copy. ListResourceBundle calls this once,
     * when it builds its lookup table, and then answers later requests from that table.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
    
}
