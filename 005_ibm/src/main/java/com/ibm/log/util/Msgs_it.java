/*
 * Supplies the Italian text for the logging toolkit's messages as a ListResourceBundle whose class
 * name ends in _it, so ResourceBundle.getBundle picks it for an Italian locale under the standard
 * suffix naming rule. Public String constants name each key, and each constant's value is spelled
 * like its name, so a caller passes the constant and the bundle matches it against the first
 * column of contents_. getContents hands that two-column table to ListResourceBundle, which builds
 * its lookup from it on first use. Most error and status texts start with a code such as CJL0001E
 * and carry numbered placeholders like {0} that the caller must fill.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * Holds no instance state; every lookup goes through the inherited ResourceBundle methods, which
 * read the static table returned by getContents.
 */
public class Msgs_it extends ListResourceBundle
{
   /**
    * License text kept as a private constant; it is not a row of contents_, so no bundle lookup
    * ever returns it.
    */
   private final static String COPYRIGHT =
         "Materiale su licenza - Propriet\u00e0 dell'IBM Logging Toolkit per Java " +
         "Copyright IBM Corp. 2001. Tutti i diritti riservati. " +
         "Limitazioni previste per gli utenti del Governo degli Stati Uniti. " +
         "L'uso, la duplicazione o la divulgazione sono limitati dal GSA ADP Schedule " +
         "Contract con la IBM Corporation.";



   /**
    * Returns the static contents_ array itself rather than a copy, so every instance shares one
    * table; ListResourceBundle reads it to build its lookup map and throws if any row has a null
    * key or value.
    */
   public Object[][] getContents()
   {
        // Each row is {key, text}; the key must be a String, and if two rows shared a key the
        // later row would replace the earlier one in the lookup map.
        return contents_;
   }

   /**
    * Equals this class's fully qualified name as a literal, so moving or renaming the class leaves
    * this value stale unless it is edited too.
    */
   public static final String CLASS_NAME = "com.ibm.log.util.Msgs_it";


   /**
    * A lookup with a string that matches no row, after any parent bundles are tried, makes
    * getString throw MissingResourceException, so a key constant's value and its row in contents_
    * must change together.
    */
   public static final String ERR_NO_LISTENERS                         = "ERR_NO_LISTENERS";
   /**
    * ERR_MISSING_BUNDLE puts the message file name in {0} and the key in {1}; its _NO_FILE variant
    * drops the file and uses only {0} for the key.
    */
   public static final String ERR_MISSING_BUNDLE                       = "ERR_MISSING_BUNDLE";
   public static final String ERR_MISSING_BUNDLE_NO_FILE               = "ERR_MISSING_BUNDLE_NO_FILE";
   /**
    * ERR_MISSING_KEY uses the opposite order to ERR_MISSING_BUNDLE: the key goes in {0} and the
    * file name in {1}, while the _NO_FILE form takes only the key.
    */
   public static final String ERR_MISSING_KEY                          = "ERR_MISSING_KEY";
   public static final String ERR_MISSING_KEY_NO_FILE                  = "ERR_MISSING_KEY_NO_FILE";
   public static final String ERR_WRITE_MSG                            = "ERR_WRITE_MSG";
   /**
    * ERR_READ_EVENTS takes the handler in {0} and the serial file it failed to read in {1}.
    */
   public static final String ERR_READ_EVENTS                          = "ERR_READ_EVENTS";
   public static final String ERR_OBJ_CREATE                           = "ERR_OBJ_CREATE";
   public static final String ERR_QUEUE_FULL                           = "ERR_QUEUE_FULL";
   /**
    * ERR_QUEUE_SIZE states that the smallest queue size is one and puts the rejected size in {0};
    * a request of 0 would end the text with "era 0."
    */
   public static final String ERR_QUEUE_SIZE                           = "ERR_QUEUE_SIZE";
   public static final String ERR_DATA_STORE                           = "ERR_DATA_STORE";
   public static final String HANDLER_OK_0                             = "HANDLER_OK_0";
   public static final String HANDLER_OK_1                             = "HANDLER_OK_1";
   public static final String HANDLER_OK_2                             = "HANDLER_OK_2";
   public static final String ERR_OBJECT_NAME                          = "ERR_OBJECT_NAME";
   public static final String ERR_NO_DATA_STORE                        = "ERR_NO_DATA_STORE";
   public static final String ERR_MISSING_CLASS_NAME                   = "ERR_MISSING_CLASS_NAME";
   /**
    * Takes the command that was expected in {0} and the command actually received in {1}.
    */
   public static final String ERR_LOG_CMD_PROTOCOL                     = "ERR_LOG_CMD_PROTOCOL";
   /**
    * ERR_NULL_PARM names the target the parameter was passed to in {0}; ERR_BAD_PARM moves that
    * target to {1} and puts the rejected value in {0}.
    */
   public static final String ERR_NULL_PARM                            = "ERR_NULL_PARM";
   public static final String ERR_BAD_PARM                             = "ERR_BAD_PARM";
   /**
    * START_SERVER takes a port number in {0}; OUTPUT_TO_FILE takes a file name in {0}.
    */
   public static final String START_SERVER                             = "START_SERVER";
   public static final String OUTPUT_TO_FILE                           = "OUTPUT_TO_FILE";
   /**
    * Both connection texts take two arguments, {0} and {1}.
    */
   public static final String CONNECTION_OPENED                        = "CONNECTION_OPENED";
   public static final String CONNECTION_CLOSED                        = "CONNECTION_CLOSED";
   /**
    * The five LOG_CMD status texts each end in a newline, unlike the other messages; all take a
    * node name in {0}, and LOG_CMD_NO_KEY adds the missing key in {1}.
    */
   public static final String LOG_CMD_EMPTY                            = "LOG_CMD_EMPTY";
   public static final String LOG_CMD_INVALID                          = "LOG_CMD_INVALID";
   public static final String LOG_CMD_NO_KIDS                          = "LOG_CMD_NO_KIDS";
   public static final String LOG_CMD_NO_CFG                           = "LOG_CMD_NO_CFG";
   public static final String LOG_CMD_NO_KEY                           = "LOG_CMD_NO_KEY";
   /**
    * Only RETRY_ATTEMPT takes an argument, the handler in {0}; the success and failure texts are
    * fixed strings.
    */
   public static final String RETRY_ATTEMPT                            = "RETRY_ATTEMPT";
   public static final String RETRY_SUCCEEDED                          = "RETRY_SUCCEEDED";
   public static final String RETRY_FAILED                             = "RETRY_FAILED";
   /**
    * The backup failure texts put the backup file in {0} and the handler in {1}, while
    * BACKUP_ATTEMPT takes just the handler in {0}.
    */
   public static final String BACKUP_ATTEMPT                           = "BACKUP_ATTEMPT";
   public static final String ERR_WRITE_BACKUP                         = "ERR_WRITE_BACKUP";
   public static final String ERR_READ_BACKUP                          = "ERR_READ_BACKUP";
   public static final String ERR_BACKUP_FULL                          = "ERR_BACKUP_FULL";
   /**
    * Maps to one multi-line usage string joined with \n that lists each logCmd form and the -o
    * port option; it has no placeholders.
    */
   public static final String LOG_CMD_HELP                             = "LOG_CMD_HELP";


   public static final String ERR_GETTING_HOSTNAME                     = "ERR_GETTING_HOSTNAME";
   /**
    * The text says a non-numeric port value leads to the default port 9992, but that number is
    * only part of the message; nothing here reads it, so changing the text does not change any
    * behavior.
    */
   public static final String ERR_CMD_SERVER_PORT                      = "ERR_CMD_SERVER_PORT";
   public static final String ERR_FILE_NOT_FOUND                       = "ERR_FILE_NOT_FOUND";
   /**
    * ERR_HANDLER_NOT_FOUND names the handler in {0}, and ERR_FILE_NOT_FOUND names the properties
    * file in {0}.
    */
   public static final String ERR_HANDLER_NOT_FOUND                    = "ERR_HANDLER_NOT_FOUND";

   /**
    * The remaining keys map to short labels, level names and usage lines with no message code and
    * no placeholders; the label texts end in a colon, the level names do not.
    */
   public static final String THREAD_NAME                              = "THREAD_NAME";
   /**
    * Level keys appear in no fixed order here or in contents_; lookup is by key, so their order
    * has no effect.
    */
   public static final String LEVEL_DEBUG_MIN                          = "LEVEL_DEBUG_MIN";
   public static final String LEVEL_INFO                               = "LEVEL_INFO";
   public static final String COMPONENT                                = "COMPONENT";
   public static final String LEVEL_ERROR                              = "LEVEL_ERROR";
   public static final String SERVER                                   = "SERVER";
   public static final String LEVEL_DEBUG_MID                          = "LEVEL_DEBUG_MID";
   public static final String TIME                                     = "TIME";
   public static final String LEVEL_ALL                                = "LEVEL_ALL";
   public static final String DATE                                     = "DATE";
   public static final String PRODUCT                                  = "PRODUCT";
   public static final String NULL_OBJECT                              = "NULL_OBJECT";
   /**
    * SV_USAGE and SS_USAGE each give a one-line command-line usage for a named class, with its
    * optional arguments shown in square brackets, which are not placeholders.
    */
   public static final String SV_USAGE                                 = "SV_USAGE";
   public static final String LEVEL_WARNING                            = "LEVEL_WARNING";
   public static final String CLIENT                                   = "CLIENT";
   public static final String METHOD_NAME                              = "METHOD_NAME";
   public static final String LEVEL_OFF                                = "LEVEL_OFF";
   public static final String LEVEL_FATAL                              = "LEVEL_FATAL";
   public static final String LOGGING_CLASS                            = "LOGGING_CLASS";
   public static final String LEVEL_DEBUG_MAX                          = "LEVEL_DEBUG_MAX";
   public static final String ORGANIZATION                             = "ORGANIZATION";
   public static final String SS_USAGE                                 = "SS_USAGE";


/**
* The translatable strings are defined below.
*/
private static final Object[][] contents_ =
{
   {ERR_NO_LISTENERS,
      "CJL0001E Non sono registrati programmi di ascolto con il programma di registrazione {0}."},

   {ERR_MISSING_BUNDLE,
      "CJL0002E Non \u00e8 stato trovato il file messaggi {0}. La chiave messaggi \u00e8 {1} "},

   {ERR_MISSING_BUNDLE_NO_FILE,
      "CJL0003E Non \u00e8 stato specificato alcun nome per il file messaggi. La chiave messaggi \u00e8 {0} "},

   {ERR_MISSING_KEY,
      "CJL0004E Non \u00e8 stata trovata la chiave messaggi {0} nel file messaggi{1} "},

   {ERR_MISSING_KEY_NO_FILE,
      "CJL0005E La chiave messaggi {0} non \u00e8 stata trovata nel file messaggi"},

   {ERR_WRITE_MSG,
      "CJL0006E L'Handler {0} non pu\u00f2 scrivere l'evento di log."},

   {ERR_READ_EVENTS,
      "CJL0007E L'Handler {0} non pu\u00f2 leggere gli eventi di log dal file seriale {1}."},

   {ERR_OBJ_CREATE,
      "CJL0008E Impossibile creare l'oggetto {0} "},

   {ERR_QUEUE_FULL,
      "CJL0009E La coda dell'handler {0} \u00e8 piena. Si stanno annullando gli eventi di log."},

   {ERR_QUEUE_SIZE,
      "CJL0010E La dimensione minima della coda \u00e8 uno." +
      "La dimensione richiesta era {0}."},

   {ERR_DATA_STORE,
      "CJL0011E I seguenti nomi chiave non validi sono stati trovati in {0}:"},

   {HANDLER_OK_0,
      "CJL0012I L'handler{0} \u00e8 nuovamente disponibile. Nessun evento \u00e8 stato annullato."},

   {HANDLER_OK_1,
      "CJL0013E L'handler{0} \u00e8 nuovamente disponibile. Un evento \u00e8 stato annullato."},

   {HANDLER_OK_2,
      "CJL0014E L'handler{0} \u00e8 nuovamente disponibile. {1} eventi sono stati annullati."},

   {ERR_OBJECT_NAME,
     "CJL0015E Un oggetto richiesto dal Gestore di log deve avere un nome."},

   {ERR_NO_DATA_STORE,
     "CJL0016E Il Gestore di log non pu\u00f2 creare l'oggetto richiesto " +
     "poich\u00e8 non esiste la propriet\u00e0 dei dati di configurazione."},

   {ERR_MISSING_CLASS_NAME,
     "CJL0017E Il Gestore di log non pu\u00f2 creare l'oggetto {0} senza un " +
     "nome classe."},

   {ERR_LOG_CMD_PROTOCOL,
     "CJL0018E Si \u00e8 verificato un errore protocollo inviando un comando al " +
     "server Log Command. Il comando previsto era {0}. Il " +
     "comando ricevuto era {1}."},

   {ERR_NULL_PARM,
      "CJL0019E E' stato ignorato un parametro null inoltrato al {0}."},

   {ERR_BAD_PARM,
      "CJL0020E E' stato ignorato un parametro non valido {0} inoltrato al {1}."},

   {START_SERVER,
      "CJL0021I Avvio del server Socket sulla porta {0}."},

   {OUTPUT_TO_FILE,
      "CJL0022I Invio di output al file {0}."},

   {CONNECTION_OPENED,
      "CJL0023I Stabilito collegamento con {0} al {1}."},

   {CONNECTION_CLOSED,
      "CJL0024I Collegamento dal {0} interrotto al {1}."},

   {LOG_CMD_EMPTY,
      "CJL0025I Non esiste una configurazione per il nodo {0}.\n"},

   {LOG_CMD_INVALID,
      "CJL0026E Il comando {0} non \u00e8 valido.\n"},

   {LOG_CMD_NO_KIDS,
      "CJL0027I Il nodo di configurazione {0} non ha child.\n"},

   {LOG_CMD_NO_CFG,
      "CJL0028I Il nodo di configurazione {0} non esiste.\n"},

   {LOG_CMD_NO_KEY,
      "CJL0029I Il nodo di configurazione {0} non contiene la chiave {1}.\n"},

   {RETRY_ATTEMPT,
      "CJL0030W Handler {0} tentativo..."},

   {RETRY_SUCCEEDED,
      "CJL0031I Tentativo riuscito."},

   {RETRY_FAILED,
      "CJL0032E Tentativo fallito. E' stato annullato un evento di log."},

   {BACKUP_ATTEMPT,
      "CJL0033W L'handler {0} sta eseguendo il backup..."},

   {ERR_WRITE_BACKUP,
      "CJL0034E Impossibile scrivere il file di backup, {0} dell'handler {1}. " +
      "Si stanno annullando gli eventi di log."},

   {ERR_READ_BACKUP,
      "CJL0035E Impossibile leggere il file di backup, {0} dell'handler {1}. " +
      "Gli eventi di log non sono stati recuperati."},

   {ERR_BACKUP_FULL,
      "CJL0036E Il file di backup, {0} dell'handler {1} \u00e8 pieno. " +
      "Si stanno annullando gli eventi di log."},

   {LOG_CMD_HELP,
      "CJL0037I " +
      "      Utilizzo:\n" +
      "      logCmd - Visualizza il testo della guida\n" +
      "      logCmd -h - Visualizza il testo della guida\n" +
      "      logCmd help - Visualizza il testo della guida\n" +
      "      logCmd list - Elenca i nomi di tutti gli oggetti di registrazione conosciuti (nodi).\n" +
      "      logCmd list name - Elenca i nomi dei child di un nodo name\n" +
      "      logCmd config name - Elenca le propriet\u00e0 di un nodo name\n" +
      "      logCmd set name key=value - Imposta una propriet\u00e0key per il nodo name\n" +
      "      logCmd remove name - Rimuove il nodo di configurazione name\n" +
      "      logCmd remove name key - Rimuove la propriet\u00e0 key dal nodo name\n" +
      "      logCmd dump handler - Effettua il dump degli eventi memorizzati nel buffer di un handler basato sulla memoria\n" +
      "      logCmd save [all] - Salva la configurazione di registrazione sulla memoria permanente\n" +
      "      E' possibile aggiungere le seguenti opzioni al comando:\n" +
      "         -o port - Seleziona la porta TCP utilizzata per comunicare con il Gestore di log\n      \n"},

   {ERR_GETTING_HOSTNAME,
      "CJL0038E Il PDLogger, {0} non ha potuto ottenere il nome host."},

   {ERR_CMD_SERVER_PORT,
      "CJL0039E La porta TCP/IP, {0}, specificata dalla variabile " +
      "d'ambiente\"jlog.logCmdPort,\" " +
      "non \u00e8 un valore numerico. Tuttavia il Gestore di Log prover\u00e0 " +
      "ad utilizzare il numero default di porta 9992."},

   {ERR_FILE_NOT_FOUND,
      "CJL0040E Il Gestore di log non ha potuto caricare il file " +
      "di propriet\u00e0 {0}."},

   {ERR_HANDLER_NOT_FOUND,
      "CJL0041E Non vi sono nodi di configurazione per l'handler " +
      "chiamato {0}. Si pu\u00f2 effettuare un dump solo su un handler " +
      "gi\u00e0 esistente."},

   {THREAD_NAME,   "Nome thread:"},
   {LEVEL_DEBUG_MIN,  "Debug (Minimo)"},

   {LEVEL_INFO,
      "Informazioni"},

   {COMPONENT,
      "Componente:"},

   {LEVEL_ERROR,
      "Errore"},

   {SERVER,
      "Server:"},

   {LEVEL_DEBUG_MID, "Debug (Medio)"},

   {TIME,      "Ora:"},
   {LEVEL_ALL,   "Tutti"},
   {DATE,         "Data:"},
   {PRODUCT,      "Prodotto:"},
   {NULL_OBJECT,     "(null)"},

   {SV_USAGE,
      "Utilizzo: java com.ibm.log.util.SerialViewer" +
      " [inFile] [outFile]"},

   {LEVEL_WARNING,
     "Avvertenza"},

   {CLIENT,       "Client:"},
   {METHOD_NAME,     "Metodo:"},
   {LEVEL_OFF,     "Disattivo"},

   {LEVEL_FATAL,
      "Irreversibile"},

   {LOGGING_CLASS,
      "Classe:"},

   {LEVEL_DEBUG_MAX,
      "Debug (Massimo)"},

   {ORGANIZATION,      "Organizzazione:"},

   {SS_USAGE,
      "Utilizzo: java com.ibm.log.server.SocketServer" +
      " [port] [fileName]"}
   } ;
}
