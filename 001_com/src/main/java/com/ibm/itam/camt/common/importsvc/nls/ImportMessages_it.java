/*
 * Supplies the Italian texts for the import component's messages as a Java resource bundle, keyed
 * by string constants declared in this same class. Each key constant names one row of the CONTENTS
 * table, whose second cell holds the message text with numbered placeholders such as {0}.
 * ListResourceBundle drives the lookup: it calls getContents to obtain the table, builds its
 * key-to-text map from it, and then answers getString or getObject requests by key. Nothing
 * changes after class loading, and the table is a static final array shared by every instance.
 */
package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

/**
 * By the standard bundle naming rule, the _it suffix lets ResourceBundle.getBundle choose this
 * class for an Italian locale when asked for the ImportMessages base name in this package. A key
 * absent from CONTENTS falls through to any parent bundle; if none supplies it, the lookup ends in
 * MissingResourceException.
 */
public class ImportMessages_it extends ListResourceBundle {
    /**
     * Plain public text that is not a row of CONTENTS, so getString cannot return it; only code
     * that reads the field directly sees it.
     */
    public static final String COPYRIGHT = "Materiale su licenza - Propriet\u00e0 di Acme Software Acme Inventory Suite (C) Copyright Acme Software 2005, 2006. Tutti i diritti riservati. Limitazioni previste per gli utenti del Governo degli Stati Uniti - L'uso, la duplicazione o la divulgazione sono limitati dal GSA ADP Schedule Contract con Acme Software.";
    /**
     * Equals this class's fully qualified name. Because getBundle falls back to the base name
     * itself, passing this value as a base name resolves to this class whatever the default
     * locale, unless a more specific bundle with that name plus a locale suffix exists.
     */
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.importsvc.nls.ImportMessages_it";
    /**
     * Each key constant's value equals its own identifier, and lookups match on that string value,
     * not on the Java field. Every locale variant of the bundle must use the same strings, so
     * changing a value here breaks lookups for Italian users, while renaming a field and keeping
     * its value does not. This key's text uses the IXUCM prefix, unlike the IXUIM prefix of every
     * other row, and takes three arguments: resource key, bundle name and the error.
     */
    public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR";
    public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED";
    /**
     * The validation row puts the file name in {0} and the collected error list in {1}, after a
     * newline, so a multi-line list prints below the heading sentence.
     */
    public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS";
    /**
     * The queue keys up to QUEUE_TBL_ERROR cover the import queue. The initialisation, first add
     * and general access rows carry the exception or error in {0}, while the retry variant of the
     * add failure has no placeholder at all.
     */
    public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR";
    public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR";
    public static final String QUEUE_TBL_ADD_RETRY_ERROR = "QUEUE_TBL_ADD_RETRY_ERROR";
    public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR";
    /**
     * Its row has no placeholder and only states that an import is already being processed.
     */
    public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";
    /**
     * The file-type row names the file in {0} and says it is neither a valid XML nor a valid
     * Distiller file; unlike most rows, its text ends with a newline.
     */
    public static final String UNRECOGNIZED_FILETYPE_ERROR = "UNRECOGNIZED_FILETYPE_ERROR";
    /**
     * The response and request rows show raw content received over the connection in {0}, preceded
     * by a newline so that a long payload starts on its own line.
     */
    public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
    public static final String INVALID_REQUEST = "INVALID_REQUEST";
    /**
     * SERVER_ERROR and UNEXPECTED_ERROR both carry the error text in {0} after a newline; the
     * first speaks of the server, the second of the import client while it processes a file.
     */
    public static final String SERVER_ERROR = "SERVER_ERROR";
    /**
     * The version row reports that the XML file in {0} lacks the required format attribute;
     * MISSING_FILEID_ERROR further down has the same shape for the fileId attribute.
     */
    public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR";
    public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
    /**
     * File-access keys each put the file path in {0}. MISSING_IMPORT_TAG covers a file that looks
     * like XML but lacks an AMImport start element, or does not close it properly.
     */
    public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
    public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG";
    public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE";
    /**
     * The three not-found keys from here pass a version in {0}, not a file name: each reports that
     * no properties, XML schema or custom SQL file matches that version. XSLT_FILE_NOT_FOUND_ERROR
     * follows the same pattern.
     */
    public static final String PROPERTIES_FILE_NOT_FOUND_ERROR = "PROPERTIES_FILE_NOT_FOUND_ERROR";
    public static final String XSD_FILE_NOT_FOUND_ERROR = "XSD_FILE_NOT_FOUND_ERROR";
    public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = "CUSTOMSQL_FILE_NOT_FOUND_ERROR";
    /**
     * LOGIN_ERROR and SERVER_UNREACHABLE_ERROR name the file being imported in {0},
     * APP_UNREACHABLE passes its detail in {0}, and SERVER_APP_ERROR takes two arguments: the file
     * in {0} and the caught exception in {1}.
     */
    public static final String LOGIN_ERROR = "LOGIN_ERROR";
    public static final String APP_UNREACHABLE = "APP_UNREACHABLE";
    public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR";
    public static final String SERVER_UNREACHABLE_ERROR = "SERVER_UNREACHABLE_ERROR";
    /**
     * The DISTILLER keys describe failures while reading such a file or turning it into XML, and
     * most take the file name in {0}. The record-count row takes four arguments; with {0} a file
     * name, {1} 120 rows read, {2} 118 from the header record and {3} 118 from the trailer record,
     * it prints each count on its own line.
     */
    public static final String DISTILLER_TRANSFORM_ERROR = "DISTILLER_TRANSFORM_ERROR";
    public static final String DISTILLER_READ_ERROR = "DISTILLER_READ_ERROR";
    /**
     * The UNIX row rejects files meant for distributed systems, since its text states that only
     * z/OS files are supported, and echoes the offending header record in {1}.
     */
    public static final String DISTILLER_UNIX_FILE_ERROR = "DISTILLER_UNIX_FILE_ERROR";
    public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = "DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR";
    public static final String DISTILLER_MISSING_RECORD_ERROR = "DISTILLER_MISSING_RECORD_ERROR";
    public static final String DISTILLER_RECORD_COUNT_ERROR = "DISTILLER_RECORD_COUNT_ERROR";
    /**
     * The number-format row shows field name, actual data and the whole record in {1} to {3}.
     * DISTILLER_REQUIRED_FIELD_MISSING shifts the same three items down to {0} to {2} because it
     * carries no file name.
     */
    public static final String DISTILLER_NUMBER_FORMAT_ERROR = "DISTILLER_NUMBER_FORMAT_ERROR";
    public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = "DISTILLER_CREATE_XML_DOCUMENT_ERROR";
    public static final String DISTILLER_REQUIRED_FIELD_MISSING = "DISTILLER_REQUIRED_FIELD_MISSING";
    /**
     * The date comparison row gives the two date values that failed to convert in {1} and {2}. The
     * encoded-file and version rows give the header field's value in {1}, and the version row
     * states the minimum supported version in its own text.
     */
    public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR";
    public static final String DISTILLER_ENCODED_FILE_ERROR = "DISTILLER_ENCODED_FILE_ERROR";
    public static final String DISTILLER_VERSION_ERROR = "DISTILLER_VERSION_ERROR";
    /**
     * The XSLT not-found row takes a version in {0}, while the convert row takes the error raised
     * while turning the XML file into insert statements.
     */
    public static final String XSLT_FILE_NOT_FOUND_ERROR = "XSLT_FILE_NOT_FOUND_ERROR";
    public static final String XSLT_CONVERT_ERROR = "XSLT_CONVERT_ERROR";
    /**
     * The batch row takes the error in {0} and the statements of the failed JDBC batch in {1};
     * DB_ERROR and ERROR_READING_IMPORTTBL put the file in {0} and the error in {1}, and
     * DB_CONNECT_ERROR has only the error.
     */
    public static final String BATCH_EXEC_ERROR = "BATCH_EXEC_ERROR";
    public static final String DB_CONNECT_ERROR = "DB_CONNECT_ERROR";
    public static final String MISSING_FILEID_ERROR = "MISSING_FILEID_ERROR";
    /**
     * The duplicate-import row takes the file name in {0} and its fileId in {1}, reporting that
     * this fileId has already been imported.
     */
    public static final String FILE_ALREADY_IMPORTED = "FILE_ALREADY_IMPORTED";
    public static final String ERROR_READING_IMPORTTBL = "ERROR_READING_IMPORTTBL";
    public static final String DB_ERROR = "DB_ERROR";
    /**
     * NO_CONTENT reports that the file named in {0} holds no data.
     */
    public static final String NO_CONTENT = "NO_CONTENT";
    /**
     * The IMPORT_CLI keys report ImportCLI command-line problems. Most syntax rows share one
     * opening sentence and echo the offending option, key/value pair, command or value in {0}. The
     * rows for an absent required parameter, such as -filename or -host, name it in the text and
     * take no argument.
     */
    public static final String IMPORT_CLI_UNEXPECTED_ERROR = "IMPORT_CLI_UNEXPECTED_ERROR";
    public static final String IMPORT_CLI_MISSING_DASH = "IMPORT_CLI_MISSING_DASH";
    public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = "IMPORT_CLI_INVALID_CMDLINE_KEY";
    public static final String IMPORT_CLI_INVALID_CMD = "IMPORT_CLI_INVALID_CMD";
    /**
     * Port, retry and interval each have three keys: one for an invalid command-line value, one
     * for a value out of range, and one for an invalid value read from the properties file, which
     * adds that file's name in {1}.
     */
    public static final String IMPORT_CLI_INVALID_PORT = "IMPORT_CLI_INVALID_PORT";
    public static final String IMPORT_CLI_INVALID_RETRY = "IMPORT_CLI_INVALID_RETRY";
    public static final String IMPORT_CLI_INVALID_INTERVAL = "IMPORT_CLI_INVALID_INTERVAL";
    public static final String IMPORT_CLI_INVALID_KEY = "IMPORT_CLI_INVALID_KEY";
    public static final String IMPORT_CLI_INVALID_FILE = "IMPORT_CLI_INVALID_FILE";
    public static final String IMPORT_CLI_MISSING_FILE = "IMPORT_CLI_MISSING_FILE";
    public static final String IMPORT_CLI_INVALID_PROPFILE = "IMPORT_CLI_INVALID_PROPFILE";
    public static final String IMPORT_CLI_MISSING_CMD = "IMPORT_CLI_MISSING_CMD";
    public static final String IMPORT_CLI_MISSING_HOST = "IMPORT_CLI_MISSING_HOST";
    /**
     * The range rows state the accepted bounds in their text. A port below 1 or above 65535 is
     * reported, so 0 and 70000 both show up with {0} set to that value; a retry count below -1 is
     * reported, and an interval must be greater than 0.
     */
    public static final String IMPORT_CLI_PORT_RANGE = "IMPORT_CLI_PORT_RANGE";
    public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT = "IMPORT_CLI_MISSING_CONTEXT_ROOT";
    public static final String IMPORT_CLI_MISSING_ID = "IMPORT_CLI_MISSING_ID";
    public static final String IMPORT_CLI_MISSING_PW = "IMPORT_CLI_MISSING_PW";
    public static final String IMPORT_CLI_RETRY_RANGE = "IMPORT_CLI_RETRY_RANGE";
    public static final String IMPORT_CLI_INTERVAL_RANGE = "IMPORT_CLI_INTERVAL_RANGE";
    /**
     * The property-file rows put the file in {0} and the error in {1} for creation, opening and
     * reading failures, while the client creation row carries only the error met while reaching
     * the server.
     */
    public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR = "IMPORT_CLI_CREATE_PROPFILE_ERROR";
    public static final String IMPORT_CLI_CREATE_CLIENT_ERROR = "IMPORT_CLI_CREATE_CLIENT_ERROR";
    public static final String IMPORT_CLI_INVALID_PROP_PORT = "IMPORT_CLI_INVALID_PROP_PORT";
    public static final String IMPORT_CLI_INVALID_PROP_RETRY = "IMPORT_CLI_INVALID_PROP_RETRY";
    public static final String IMPORT_CLI_INVALID_PROP_INTERVAL = "IMPORT_CLI_INVALID_PROP_INTERVAL";
    public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN = "IMPORT_CLI_ERROR_PROPFILE_OPEN";
    public static final String IMPORT_CLI_ERROR_PROPFILE_READ = "IMPORT_CLI_ERROR_PROPFILE_READ";
    /**
     * Reports that XSLT processing did not set the database schema name for the version in {0},
     * and states that processing cannot continue.
     */
    public static final String IMPORT_XSLT_MISSING_SCHEMA = "IMPORT_XSLT_MISSING_SCHEMA";
    /**
     * The authorization row names the user in {0}.
     */
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";
    /**
     * CD_INSERT_ERROR, CD_UPDATE_ERROR, CD_MCE_ERROR and CD_MCSE_ERROR put the file in {0}, the
     * extension table in {1} and the error or column name in {2}; CD_GENERAL_ERROR has only file
     * and error. In CDM_CREATE_ERROR, {0} is the version, {1} the custom data manager and {2} the
     * error, so its text shows them in the order {1}, {0}, {2}.
     */
    public static final String CDM_CREATE_ERROR = "CDM_CREATE_ERROR";
    public static final String CD_INSERT_ERROR = "CD_INSERT_ERROR";
    public static final String CD_UPDATE_ERROR = "CD_UPDATE_ERROR";
    public static final String CD_MCE_ERROR = "CD_MCE_ERROR";
    public static final String CD_MCSE_ERROR = "CD_MCSE_ERROR";
    public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR";
    public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
    public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";
    /**
     * Reports that an OutOfMemoryError stopped the processing of the file in {0}.
     */
    public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";
     
    /**
     * Each row is a two-cell pair of key and text. The text is a concatenation of literals, so it
     * is one constant string: IMPORT_SUCCEEDED's two pieces join into a single sentence with one
     * {0} slot. Java unicode escapes stand for the accented letters, so the source stays ASCII.
     * Row order does not affect lookup, a duplicated key leaves only one of its texts reachable,
     * and a null key or text makes ListResourceBundle throw NullPointerException when it builds
     * its map.
     */
    private static final Object[][] CONTENTS = {
       
            { MSG_BUNDLE_ERROR, 
                    "IXUCM1000E Si \u00e8 verificato un errore nel tentativo di ottenere la " 
                    + "risorsa del messaggio, {0}, dal "  
                    + "raggruppamento {1}. L'errore \u00e8 {2}." },
            { IMPORT_SUCCEEDED, 
                    "IXUIM1750I Il file {0} " 
                    + "\u00e8 stato importato correttamente." },
            { XML_PARSE_ERRORS, 
                    "IXUIM1751E Si \u00e8 verificato "
                    + "uno o pi\u00f9 errori durante la convalida "
                    + "del file di importazione, {0}." 
                    + " Gli errori sono:\n {1}." },
            { QUEUE_TBL_INIT_ERROR, 
                    "IXUIM1752E Si \u00e8 verificato un errore "
                    + "durante l'inizializzazione della tabella "
                    + "code. L'eccezione \u00e8:\n {0}." },
            { QUEUE_TBL_ADD_ERROR, 
                    "IXUIM1753E Si \u00e8 verificato un errore "
                    + "durante il tentativo di accodamento di "
                    + "questa richiesta di importazione. L'errore \u00e8 {0}." },
            { QUEUE_TBL_ADD_RETRY_ERROR, 
                    "IXUIM1754E Il gestore importazioni "
                    + "non \u00e8 riuscito ad aggiungere la "
                    + "richiesta di importazione nella coda." },
            { QUEUE_TBL_ERROR, 
                    "IXUIM1755E Si \u00e8 verificato un "
                    + "errore durante l'accesso alla "
                    + "coda di importazione. L'errore \u00e8 {0}." },
            { IMPORT_IN_PROGRESS, 
                    "IXUIM1756E Una importazione"
                    + " \u00e8 gi\u00e0 in fase di elaborazione." },
            { UNRECOGNIZED_FILETYPE_ERROR, 
                    "IXUIM1757E Il file {0}"
                    + " non \u00e8 un file XML "
                    + "o Distiller valido.\n" },
            { INVALID_RESPONSE, 
                    "IXUIM1758E Risposta non valida "
                    + "ricevuta dal server:\n {0} " },
            { INVALID_REQUEST, 
                    "IXUIM1759E \u00c8 stata ricevuta una "
                    + "richiesta non valida dal servlet di "
                    + "importazione in esecuzione sul server. "
                    + "La richiesta \u00e8\n {0} " },
            { SERVER_ERROR, 
                    "IXUIM1760E Si \u00e8 verificato un "
                    + "errore imprevisto sul server:"
                    + "\n {0} " },
            { MISSING_VERSION_ERROR, 
                    "IXUIM1761E Il file XML\n {0} "
                    + "non ha l\'attributo formato "
                    + "richiesto." },
            { UNEXPECTED_ERROR, 
                    "IXUIM1762E Durante l\'elaborazione "
                    + "di un file di importazione, "
                    + "il client di importazione ha "
                    + "rilevato un errore imprevisto. "
                    + "L\'errore \u00e8\n {0} " },
            { FILE_DOES_NOT_EXIST, 
                    "IXUIM1763E Il file\n {0} "
                    + "non esiste." },
            { MISSING_IMPORT_TAG, 
                    "IXUIM1764E Il file\n {0}, "
                    + "sembra essere un file XML, "
                    + "ma manca l\'elemento iniziale "
                    + "\'AMImport\' o tale elemento "
                    + "non \u00e8 stato terminato "
                    + "correttamente." },
            { IO_ERROR_READING_FILE, 
                    "IXUIM1765E Il client di "
                    + "importazione ha rilevato un "
                    + "errore I/O durante la lettura "
                    + "del file\n {0}." },
            { PROPERTIES_FILE_NOT_FOUND_ERROR, 
                    "IXUIM1766E Il gestore importazioni "
                    + "non \u00e8 in grado di trovare un "
                    + "file Import.properties contenente le "
                    + "risorse di importazione per la "
                    + "versione\n {0}." },
            { XSD_FILE_NOT_FOUND_ERROR, 
                    "IXUIM1767E Il gestore importazioni "
                    + "non \u00e8 riuscito a trovare un file "
                    + "di definizione dello schema XML "
                    + "corrispondente per la "
                    + "versione\n {0}." },
            { CUSTOMSQL_FILE_NOT_FOUND_ERROR, 
                    "IXUIM1768E Il gestore importazioni "
                    + "non \u00e8 riuscito a trovare un file "
                    + "SQL personalizzato corrispondente "
                    + "per la versione\n {0}." },
            { LOGIN_ERROR, 
                    "IXUIM1769E Si \u00e8 verificato "
                    + "un errore di autenticazione "
                    + "durante l\'importazione del "
                    + "file\n {0}." },
            { APP_UNREACHABLE, 
                    "IXUIM1770E Impossibile "
                    + "connettersi all\'applicazione "
                    + "del server.\n {0}." },
            { SERVER_APP_ERROR, 
                    "IXUIM1771E Il server ha "
                    + "rilevato un errore durante "
                    + "l\'importazione del file"
                    + "\n {0}. L\'eccezione rilevata "
                    + "\u00e8 {1}." },
            { SERVER_UNREACHABLE_ERROR, 
                    "IXUIM1772E Impossibile "
                    + "connettersi con il server. "
                    + "Importazione del file\n {0} "
                    + "non eseguita correttamente." },        
            { DISTILLER_TRANSFORM_ERROR, 
                    "IXUIM1774E Si \u00e8 verificato "
                    + "un errore durante la "
                    + "trasformazione del file Distiller "
                    + "{0} in un file XML.\n"
                    + "L\'errore \u00e8 {1}." },
            { DISTILLER_READ_ERROR, 
                    "IXUIM1775E Si \u00e8 verificato "
                    + "un errore durante la lettura "
                    + "del file Distiller {0}.\n"
                    + "L\'errore \u00e8 {1}." },
            { DISTILLER_UNIX_FILE_ERROR, 
                    "IXUIM1776E \u00c8 stato individuato "
                    + "un file Distiller per i sistemi "
                    + "distribuiti. Sono supportati "
                    + "solo i file Distiller z/OS.\n"                    
                    + "Il file {0} contiene il seguente "
                    + "record intestazione: {1}." },
            { DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR, 
                    "IXUIM1777E Durante l\'elaborazione "
                    + "del file Distiller {0}, sono stati "
                    + "individuati molti record per il "
                    + "tipo di record {1}. La specifica "
                    + "indica che \u00e8 consentito soltanto "
                    + "un record di questo tipo." },
            { DISTILLER_MISSING_RECORD_ERROR, 
                    "IXUIM1778E Durante l\'elaborazione "
                    + "del file Distiller {0}, non \u00e8 stato "
                    + "individuato nessun record per il tipo "
                    + "di record {1}. La specifica indica "
                    + "che questo tipo di record \u00e8 obbligatorio, "
                    + "ma non ne \u00e8 stato individuato nessuno." },
            { DISTILLER_RECORD_COUNT_ERROR, 
                    "IXUIM1779E Durante l\'elaborazione del "
                    + "file Distiller {0}, il numero di record "
                    + "letti dal file non corrisponde al valore "
                    + "nel record intestazione o coda.\n"
                    + "Righe lette : {1} \n"
                    + "Record intestazione : {2} \n"
                    + "Record coda : {3} " },
            { DISTILLER_NUMBER_FORMAT_ERROR, 
                    "IXUIM1780E Durante l\'elaborazione del "
                    + "file Distiller {0}, si \u00e8 verificato "
                    + "un errore durante la conversione di "
                    + "un campo in un numero.\n"
                    + "Campo : {1} \n"
                    + "Dati reali : {2} \n"
                    + "Dati record : {3} " },
            { DISTILLER_CREATE_XML_DOCUMENT_ERROR, 
                    "IXUIM1781E Si \u00e8 verificato un errore "
                    + "durante il tentativo di creazione di "
                    + "un nuovo documento XML. L\'errore rilevato "
                    + "\u00e8 {0}." },
            { DISTILLER_REQUIRED_FIELD_MISSING, 
                    "IXUIM1782E Nel record Distiller manca un "
                    + "campo che \u00e8 un attributo XML richiesto.\n"
                    + "Campo : {0} \n"
                    + "Dati reali : {1} \n"
                    + "Dati record : {2} " },
            { DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR, 
                    "IXUIM1783E Durante l\'elaborazione del file "
                    + "Distiller {0}, si \u00e8 verificato un errore "
                    + "durante la conversione di un campo data "
                    + "in un numero.\n"
                    + "Dati reali 1 : {1} \n"
                    + "Dati reali 2 : {2} " },
            { DISTILLER_ENCODED_FILE_ERROR, 
                    "IXUIM1784E I file Distiller codificati "
                    + "non sono supportati "
                    + "Il campo EncodingFactor del record intestazione "
                    + "(Header) nel file {0} \u00e8 impostato su "
                    + "{1}." },
            { DISTILLER_VERSION_ERROR, 
                    "IXUIM1785E I file Distiller di versione "
                    + "inferiore a 0202 non sono supportati. "
                    + "Il campo DistillerVersion del record intestazione "
                    + "(Header) nel file {0} \u00e8 impostato su "
                    + "{1}." },
            { XSLT_FILE_NOT_FOUND_ERROR, 
                    "IXUIM1786E Il gestore importazioni "
                    + "non \u00e8 riuscito a trovare un file "
                    + "XSLT corrispondente per la versione"
                    + "\n {0}." },
            { XSLT_CONVERT_ERROR, 
                    "IXUIM1787E Si \u00e8 verificato un errore "
                    + "durante la trasformazione "
                    + "del file XML in istruzioni insert. "
                    + "L\'errore \u00e8 {0}." },
            { BATCH_EXEC_ERROR, 
                    "IXUIM1788E Si \u00e8 verificato un errore "
                    + "durante l\'esecuzione di un "
                    + "batch di istruzioni JDBC. "
                    + "L\'errore \u00e8 {0}. L\'operazione in batch "
                    + "comprendeva le seguenti istruzioni: {1}." },
            { DB_CONNECT_ERROR, 
                    "IXUIM1789E Si \u00e8 verificato un errore "
                    + "durante la connessione al "
                    + "database. L\'errore \u00e8 {0}." },
            { MISSING_FILEID_ERROR, 
                    "IXUIM1790E Il file XML\n {0} "
                    + "non ha l\'attributo fileId richiesto." },
            { FILE_ALREADY_IMPORTED, 
                    "IXUIM1791E Il file {0} con fileId {1} "
                    + "\u00e8 gi\u00e0 stato importato."},
            { ERROR_READING_IMPORTTBL, 
                    "IXUIM1792E Si \u00e8 verificato "
                    + "un errore nel verificare se\n {0} "
                    + "\u00e8 gi\u00e0 stato importato. L\'errore "
                    + "rilevato \u00e8 {1}." },
            { DB_ERROR, 
                    "IXUIM1793E Si \u00e8 verificato un errore "
                    + "durante l\'aggiornamento del database "
                    + "nel tentativo di importare il file {0}. "
                    + "L\'errore \u00e8 {1}." },
            { NO_CONTENT, 
                    "IXUIM1794E Il file {0} non contiene dati." },
            { IMPORT_CLI_UNEXPECTED_ERROR, 
                        "IXUIM1795E Si \u00e8 verificato un errore imprevisto:\n {0} "},
            { IMPORT_CLI_MISSING_DASH, 
                        "IXUIM1796E \u00c8 stato rilevato un errore di sintassi ImportCLI. "
                        + "Nell\'opzione del comando\n"
                        + " {0}"
                        + " manca il trattino iniziale." },
            { IMPORT_CLI_INVALID_CMDLINE_KEY,
                        "IXUIM1797E \u00c8 stato rilevato un errore di sintassi ImportCLI. "
                        + "\u00c8 stata rilevata una coppia chiave/valore "
                        + "non valida nella sintassi del comando:\n {0} "},
            { IMPORT_CLI_INVALID_CMD, 
                        "IXUIM1798E \u00c8 stato rilevato un errore di sintassi ImportCLI. "
                        + "\u00c8 stato inoltrato "
                        + "un comando non valido:\n {0} "},
            { IMPORT_CLI_INVALID_PORT, 
                        "IXUIM1799E \u00c8 stato rilevato un errore di sintassi ImportCLI. "
                        + "\u00c8 stata inoltrata "
                        + "una porta non valida:\n {0} "},
            { IMPORT_CLI_INVALID_RETRY, 
                        "IXUIM1800E \u00c8 stato rilevato un errore di sintassi ImportCLI. "
                        + "\u00c8 stato inoltrato "
                        + "un valore per il numero di tentativi non valido:\n {0} "},
            { IMPORT_CLI_INVALID_INTERVAL,
                        "IXUIM1801E \u00c8 stato rilevato un errore di sintassi ImportCLI. "
                        + "\u00c8 stato inoltrato "
                        + "un valore per l\'intervallo tra tentativi non valido:\n {0} "},
            { IMPORT_CLI_INVALID_KEY, 
                        "IXUIM1802E \u00c8 stato rilevato un errore di sintassi ImportCLI. "
                        + "\u00c8 stata inoltrata "
                        + "un\'opzione del comando non valida:\n {0} "},
            { IMPORT_CLI_INVALID_FILE, 
                        "IXUIM1803E ImportCLI ha rilevato un problema "
                        + "con il file da importare. Il file\n {0}"
                        + " non esiste o non rappresenta un file."},
            { IMPORT_CLI_MISSING_FILE, 
                        "IXUIM1804E In ImportCLI manca il parametro "
                        + "-filename necessario\n"},
            { IMPORT_CLI_INVALID_PROPFILE, 
                        "IXUIM1805E ImportCLI ha rilevato un problema "
                        + "con il file di propriet\u00e0 fornito. Il file\n {0} "
                        + "non esiste o non rappresenta un file."},
            { IMPORT_CLI_MISSING_CMD, 
                        "IXUIM1806E In ImportCLI manca il parametro "
                        + "-cmd necessario.\n"},
            { IMPORT_CLI_MISSING_HOST, 
                        "IXUIM1807E In ImportCLI manca il parametro "
                        + "-host obbligatorio\n"},
            { IMPORT_CLI_PORT_RANGE, 
                        "IXUIM1808E ImportCLI ha rilevato che il "
                        + "valore per la porta non "
                        + "\u00e8 compreso nell\'intervallo. Il valore per la porta\n {0}"
                        + " \u00e8 minore di 1 o maggiore di 65535." },
            { IMPORT_CLI_MISSING_CONTEXT_ROOT, 
                        "IXUIM1809E In ImportCLI manca il parametro "
                        + "-cr necessario.\n"},
            { IMPORT_CLI_MISSING_ID, 
                        "IXUIM1810E In ImportCLI manca il parametro "
                        + "-id necessario.\n"},
            { IMPORT_CLI_MISSING_PW, 
                        "IXUIM1811E In ImportCLI manca il parametro "
                        + "-pw necessario.\n"},
            { IMPORT_CLI_RETRY_RANGE, 
                        "IXUIM1812E ImportCLI ha rilevato che il valore per "
                        + "il numero di tentativi non "
                        + "\u00e8 compreso nell\'intervallo. Il valore per il numero di tentativi\n {0}"
                        + " \u00e8 inferiore a -1." },
            { IMPORT_CLI_INTERVAL_RANGE, 
                        "IXUIM1813E ImportCLI ha rilevato un valore di "
                        + "intervallo non valido. Il valore per "
                        + "l\'intervallo\n {0}"
                        + " deve essere > 0." },
            { IMPORT_CLI_CREATE_PROPFILE_ERROR, 
                        "IXUIM1814E ImportCLI ha rilevato un errore nel tentativo "
                        + "di creare il file di propriet\u00e0 richiesto\n {0}"
                        + ". L\'errore \u00e8\n {1}." },
            { IMPORT_CLI_CREATE_CLIENT_ERROR, 
                        "IXUIM1815E ImportCLI ha rilevato un errore nel tentativo "
                        + "di stabilire le comunicazioni con il server. "
                        + "L\'errore \u00e8\n {0}." },
            { IMPORT_CLI_INVALID_PROP_PORT, 
                        "IXUIM1816E ImportCLI ha rilevato un valore di porta non valido\n {0}"
                        + " nel file di propriet\u00e0 {1}."},
            { IMPORT_CLI_INVALID_PROP_RETRY, 
                        "IXUIM1817E ImportCLI ha rilevato un valore di tentativi "
                        + "non valido\n {0}"
                        + " nel file di propriet\u00e0 {1}."},
            { IMPORT_CLI_INVALID_PROP_INTERVAL,
                        "IXUIM1818E ImportCLI ha rilevato un intervallo "
                        + "non valido\n {0}"
                        + " nel file di propriet\u00e0 {1}."},
            { IMPORT_CLI_ERROR_PROPFILE_OPEN, 
                        "IXUIM1819E ImportCLI ha rilevato un errore durante "
                        + "l\'apertura del file di propriet\u00e0\n {0}"
                        + ".\nL\'errore \u00e8 {1}."},
            { IMPORT_CLI_ERROR_PROPFILE_READ, 
                        "IXUIM1820E ImportCLI ha rilevato un errore durante "
                        + "la lettura del file di propriet\u00e0\n {0}"
                        + ".\nL\'errore \u00e8 {1}."},
            { IMPORT_XSLT_MISSING_SCHEMA, 
                        "IXUIM1821E L\'elaborazione di XSLT non ha impostato "
                        + "correttamente il nome dello schema del database da "
                        + "utilizzare per la versione\n {0}"
                        + ".\nL\'elaborazione non pu\u00f2 continuare."},
            { NOT_AUTHORIZED, 
                        "IXUIM1822E L\'utente {0} non \u00e8 autorizzato ad "
                        + "importare i dati."},
            { CDM_CREATE_ERROR, 
                    "IXUIM1823E Si \u00e8 verificato un errore "
                    + "durante la creazione dell\'istanza del "
                    + "gestore di dati personalizzati {1} "
                    + "per la versione {0}. "
                    + "L\'errore \u00e8 {2}." },
            { CD_INSERT_ERROR, 
                    "IXUIM1824E Durante l\'elaborazione del file {0}, "
                    + "si \u00e8 verificato un errore durante "
                    + "l\'inserimento dei dati nella tabella di estensioni "
                    + "{1}. L\'errore \u00e8 {2}." },
            { CD_UPDATE_ERROR, 
                    "IXUIM1825E Durante l\'elaborazione del file {0}, "
                    + "si \u00e8 verificato un errore durante "
                    + "l\'aggiornamento di un record esistente nella tabella "
                    + "di estensioni {1}. L\'errore \u00e8 {2}." },
            { CD_MCE_ERROR, 
                    "IXUIM1826E Durante l\'elaborazione del file {0}, "
                    + "il gestore importazioni non \u00e8 riuscito "
                    + "a trovare una colonna corrispondente "
                    + "nella tabella {1} per {2}." },
            { CD_MCSE_ERROR, 
                    "IXUIM1827E Durante l\'elaborazione del file {0}, "
                    + "il gestore importazioni ha rilevato molte "
                    + "impostazioni di dati personalizzati con lo stesso nome "
                    + "per lo stesso record della tabella di estensioni. "
                    + "La tabella di destinazione \u00e8 {1} e {2} "
                    + "\u00e8 stato rilevato molte volte." },
            { CD_GENERAL_ERROR, 
                    "IXUIM1828E Durante l\'elaborazione del file {0}, "
                    + "il gestore importazioni ha rilevato un errore. "
                    + "L\'errore \u00e8 {1}." },
            { IMPORT_MGR_STARTED, 
                    "IXUIM1829I Il gestore importazioni ha avviato "
                    + "l\'elaborazione di una richiesta di importazione "
                    + "per il file {0}." },
            { IMPORT_MGR_FINISHED, 
                    "IXUIM1830I Il gestore importazioni ha completato "
                    + "l\'elaborazione di una richiesta di importazione "
                    + "per il file {0}." },
            { OUT_OF_MEMORY_ERROR, 
                    "IXUIM1831E Durante l\'elaborazione del file {0}, "
                    + "\u00e8 stata rilevata un\'eccezione OutOfMemoryError "
                    + "e il gestore importazioni ha arrestato "
                    + "l\'elaborazione del file." },
    };
    
    /**
     * ListResourceBundle calls this when it first needs its lookup table and turns the rows into a
     * map from key to text.
     */
    public Object[][] getContents()
    {
        // The shared static array itself is returned, not a copy, so a caller that edits a row
        // changes what every later call returns for all instances.
        return CONTENTS;
    }
}
