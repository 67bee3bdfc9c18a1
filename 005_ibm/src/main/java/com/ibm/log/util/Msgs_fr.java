/*
 * Supplies the French text for a logging library's numbered error, status and help messages, and
 * for the field labels and level names shown when log events are displayed. Public string
 * constants act as lookup keys, and a static two-column table pairs each key with its translated
 * text. The standard ResourceBundle machinery reads that table through getContents when this
 * French variant is loaded, after which callers fetch text by key. Patterns containing {0} or {1}
 * are stored unformatted, so the caller supplies the arguments in the order each pattern expects.
 */
package com.ibm.log.util;

/**
 * Extending ListResourceBundle means getContents is the only method needed here; lookup by key,
 * key enumeration and fallback to a parent bundle for absent keys come from the superclass. The
 * _fr suffix is what ResourceBundle.getBundle matches for a French locale when given the base name
 * without that suffix.
 */
public class Msgs_fr extends java.util.ListResourceBundle
{
    private static final java.lang.String COPYRIGHT =
    "El\u00E9ments sous licence - Propri\u00E9t\u00E9 d'IBM "
    + "Logging Toolkit for Java Copyright IBM Corp. 2001. "
    + "All Rights Reserved. US Government Users Restricted "
    + "Rights. Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Holds this class's fully qualified name as a string, which matches the text a caller would
     * pass where a class or bundle name is expected.
     */
    public static final java.lang.String CLASS_NAME = "com.ibm.log.util.Msgs_fr";
    
    /**
     * The rows of contents_ use these constants rather than literal strings, so changing a value
     * changes the stored key as well; any code that spells the key as a literal would then miss
     * it, and getString throws MissingResourceException unless a parent bundle holds that key.
     */
    public static final java.lang.String ERR_NO_LISTENERS = "ERR_NO_LISTENERS";
    /**
     * The _NO_FILE variants cover the case where no message-file name is known, so they drop the
     * file argument: ERR_MISSING_BUNDLE takes the file as {0} and the key as {1}, while
     * ERR_MISSING_BUNDLE_NO_FILE takes only the key, as {0}.
     */
    public static final java.lang.String ERR_MISSING_BUNDLE = "ERR_MISSING_BUNDLE";
    public static final java.lang.String ERR_MISSING_BUNDLE_NO_FILE = "ERR_MISSING_BUNDLE_NO_FILE";
    /**
     * The argument order is the reverse of ERR_MISSING_BUNDLE: here the missing key fills {0} and
     * the message file fills {1}, so reusing the same argument array for both would swap them in
     * the output.
     */
    public static final java.lang.String ERR_MISSING_KEY = "ERR_MISSING_KEY";
    public static final java.lang.String ERR_MISSING_KEY_NO_FILE = "ERR_MISSING_KEY_NO_FILE";
    public static final java.lang.String ERR_WRITE_MSG = "ERR_WRITE_MSG";
    public static final java.lang.String ERR_READ_EVENTS = "ERR_READ_EVENTS";
    public static final java.lang.String ERR_OBJ_CREATE = "ERR_OBJ_CREATE";
    public static final java.lang.String ERR_QUEUE_FULL = "ERR_QUEUE_FULL";
    /**
     * The text states one as the smallest allowed queue size and reports the rejected size in {0};
     * a requested size of 0, for example, would appear as 0 in that slot.
     */
    public static final java.lang.String ERR_QUEUE_SIZE = "ERR_QUEUE_SIZE";
    public static final java.lang.String ERR_DATA_STORE = "ERR_DATA_STORE";
    /**
     * HANDLER_OK_0, _1 and _2 are alternative texts for a handler becoming available again after
     * dropping no events, exactly one event, or several events. Only the last has a {1} slot, so a
     * handler that dropped 7 events would pass its name as {0} and 7 as {1}.
     */
    public static final java.lang.String HANDLER_OK_0 = "HANDLER_OK_0";
    public static final java.lang.String HANDLER_OK_1 = "HANDLER_OK_1";
    public static final java.lang.String HANDLER_OK_2 = "HANDLER_OK_2";
    public static final java.lang.String ERR_OBJECT_NAME = "ERR_OBJECT_NAME";
    public static final java.lang.String ERR_NO_DATA_STORE = "ERR_NO_DATA_STORE";
    public static final java.lang.String ERR_MISSING_CLASS_NAME = "ERR_MISSING_CLASS_NAME";
    /**
     * The pattern takes the expected command as {0} and the command actually received as {1}.
     */
    public static final java.lang.String ERR_LOG_CMD_PROTOCOL = "ERR_LOG_CMD_PROTOCOL";
    public static final java.lang.String ERR_NULL_PARM = "ERR_NULL_PARM";
    public static final java.lang.String ERR_BAD_PARM = "ERR_BAD_PARM";
    public static final java.lang.String START_SERVER = "START_SERVER";
    public static final java.lang.String OUTPUT_TO_FILE = "OUTPUT_TO_FILE";
    public static final java.lang.String CONNECTION_OPENED = "CONNECTION_OPENED";
    public static final java.lang.String CONNECTION_CLOSED = "CONNECTION_CLOSED";
    /**
     * The LOG_CMD_ result texts, like LOG_CMD_HELP, end with a newline inside the pattern itself,
     * so printing code that adds its own line break will produce a blank line after each.
     */
    public static final java.lang.String LOG_CMD_EMPTY = "LOG_CMD_EMPTY";
    public static final java.lang.String LOG_CMD_INVALID = "LOG_CMD_INVALID";
    public static final java.lang.String LOG_CMD_NO_KIDS = "LOG_CMD_NO_KIDS";
    public static final java.lang.String LOG_CMD_NO_CFG = "LOG_CMD_NO_CFG";
    public static final java.lang.String LOG_CMD_NO_KEY = "LOG_CMD_NO_KEY";
    /**
     * RETRY_ATTEMPT names the handler in {0} and ends with an ellipsis. The follow-up texts
     * RETRY_SUCCEEDED and RETRY_FAILED have no placeholders and do not name the handler.
     */
    public static final java.lang.String RETRY_ATTEMPT = "RETRY_ATTEMPT";
    public static final java.lang.String RETRY_SUCCEEDED = "RETRY_SUCCEEDED";
    public static final java.lang.String RETRY_FAILED = "RETRY_FAILED";
    /**
     * The backup messages put the backup file name in {0} and the handler name in {1}, the reverse
     * of the handler messages above, where {0} is the handler.
     */
    public static final java.lang.String BACKUP_ATTEMPT = "BACKUP_ATTEMPT";
    public static final java.lang.String ERR_WRITE_BACKUP = "ERR_WRITE_BACKUP";
    public static final java.lang.String ERR_READ_BACKUP = "ERR_READ_BACKUP";
    public static final java.lang.String ERR_BACKUP_FULL = "ERR_BACKUP_FULL";
    /**
     * The value is one long pattern assembled by compile-time string concatenation, one line per
     * logCmd subcommand plus the -o port option, each ending in a newline. It contains no
     * placeholders.
     */
    public static final java.lang.String LOG_CMD_HELP = "LOG_CMD_HELP";
    public static final java.lang.String ERR_GETTING_HOSTNAME = "ERR_GETTING_HOSTNAME";
    /**
     * The fallback port number exists only as literal text inside this pattern rather than as a
     * constant, so this text has to be edited by hand to stay in step with whatever port is
     * actually used.
     */
    public static final java.lang.String ERR_CMD_SERVER_PORT = "ERR_CMD_SERVER_PORT";
    public static final java.lang.String ERR_FILE_NOT_FOUND = "ERR_FILE_NOT_FOUND";
    public static final java.lang.String ERR_HANDLER_NOT_FOUND = "ERR_HANDLER_NOT_FOUND";
    
    /**
     * From here on the keys map to short labels and level names rather than numbered messages.
     * These texts carry no CJL identifier and no placeholders, and labels such as Date : keep the
     * French space before the colon.
     */
    public static final java.lang.String THREAD_NAME = "THREAD_NAME";
    
    /**
     * The LEVEL_ keys give display names for severities, from Tout through Hors fonction,
     * including three debug detail levels. Their order of declaration in this class carries no
     * ranking.
     */
    public static final java.lang.String LEVEL_DEBUG_MIN = "LEVEL_DEBUG_MIN";
    public static final java.lang.String LEVEL_INFO = "LEVEL_INFO";
    
    public static final java.lang.String COMPONENT = "COMPONENT";
    
    public static final java.lang.String LEVEL_ERROR = "LEVEL_ERROR";
    
    public static final java.lang.String SERVER = "SERVER";
    
    public static final java.lang.String LEVEL_DEBUG_MID = "LEVEL_DEBUG_MID";
    
    public static final java.lang.String TIME = "TIME";
    
    public static final java.lang.String LEVEL_ALL = "LEVEL_ALL";
    
    public static final java.lang.String DATE = "DATE";
    public static final java.lang.String PRODUCT = "PRODUCT";
    /**
     * Maps to the literal text (null), available for display where an object is absent.
     */
    public static final java.lang.String NULL_OBJECT = "NULL_OBJECT";
    
    /**
     * A usage line for a command-line viewer whose two optional bracketed arguments are an input
     * file and an output file.
     */
    public static final java.lang.String SV_USAGE = "SV_USAGE";
    
    public static final java.lang.String LEVEL_WARNING = "LEVEL_WARNING";
    
    public static final java.lang.String CLIENT = "CLIENT";
    public static final java.lang.String METHOD_NAME = "METHOD_NAME";
    
    public static final java.lang.String LEVEL_OFF = "LEVEL_OFF";
    public static final java.lang.String LEVEL_FATAL = "LEVEL_FATAL";
    
    public static final java.lang.String LOGGING_CLASS = "LOGGING_CLASS";
    
    public static final java.lang.String LEVEL_DEBUG_MAX = "LEVEL_DEBUG_MAX";
    
    public static final java.lang.String ORGANIZATION = "ORGANIZATION";
    
    /**
     * A usage line for a socket server whose optional arguments are a port and a file name.
     */
    public static final java.lang.String SS_USAGE = "SS_USAGE";
    
    /**
     * Each row is a two-element array of key then value, the shape ListResourceBundle requires; a
     * null key or value in any row makes loading the bundle fail with NullPointerException.
     * Accented letters are written as backslash-u escapes, so the source compiles to the same text
     * under any file encoding. Numbered messages begin with CJL, four digits and a trailing letter
     * E, W or I, and the rows follow that numeric order.
     */
    private static final java.lang.Object[][] contents_ = {
        {
                ERR_NO_LISTENERS,"CJL0001E Aucun module d'\u00E9coute n'est connect\u00E9 au consignateur {0}."
        },
        {
                ERR_MISSING_BUNDLE,
                "CJL0002E Le fichier de messages {0} est introuvable. La cl\u00E9 de message est {1} "
        },
        {
                ERR_MISSING_BUNDLE_NO_FILE,
                "CJL0003E Aucun nom n'a \u00E9t\u00E9 indiqu\u00E9 pour le fichier de messages. La cl\u00E9 de message est {0} "
        },
        {
                ERR_MISSING_KEY,
                "CJL0004E La cl\u00E9 de message {0} est introuvable dans le fichier de messages {1} "
        },
        {
                ERR_MISSING_KEY_NO_FILE,
                "CJL0005E La cl\u00E9 de message {0} est introuvable dans le fichier de messages"
        },
        {
                ERR_WRITE_MSG,
                "CJL0006E Le gestionnaire {0} ne peut pas \u00E9crire un \u00E9v\u00E9nement de journalisation."
        },
        {
                ERR_READ_EVENTS,
                "CJL0007E Le gestionnaire {0} ne peut pas lire des \u00E9v\u00E9nements de journalisation \u00E0 partir du fichier en s\u00E9rie {1}."
        },
        {
                ERR_OBJ_CREATE,
                "CJL0008E Impossible de cr\u00E9er l'objet {0} "
        },
        {
                ERR_QUEUE_FULL,
                "CJL0009E La file d'attente du gestionnaire {0} est satur\u00E9e. Des \u00E9v\u00E9nements de consignation sont en cours de suppression."
        },
        {
                ERR_QUEUE_SIZE,
                "CJL0010E La taille minimale de la file d'attente est un. La taille requise \u00E9tait {0}."
        },
        {
                ERR_DATA_STORE,
                "CJL0011E Les noms de cl\u00E9 incorrects suivants ont \u00E9t\u00E9 trouv\u00E9s dans {0} :"
        },
        {
                HANDLER_OK_0,
                "CJL0012I Le gestionnaire {0} est de nouveau disponible. Aucun \u00E9v\u00E9nement n'a \u00E9t\u00E9 supprim\u00E9."
        },
        {
                HANDLER_OK_1,
                "CJL0013E Le gestionnaire {0} est de nouveau disponible. Un seul \u00E9v\u00E9nement a \u00E9t\u00E9 supprim\u00E9."
        },
        {
                HANDLER_OK_2,
                "CJL0014E Le gestionnaire {0} est de nouveau disponible. {1} \u00E9v\u00E9nements ont \u00E9t\u00E9 supprim\u00E9s."
        },
        {
                ERR_OBJECT_NAME,
                "CJL0015E Un objet requis par le Gestionnaire de journaux doit avoir un nom."
        },
        {
                ERR_NO_DATA_STORE,
                "CJL0016E Le gestionnaire de journaux ne peut pas cr\u00E9er l'objet demand\u00E9 car aucune donn\u00E9e de propri\u00E9t\u00E9 de configuration n'existe."
        },
        {
                ERR_MISSING_CLASS_NAME,
                "CJL0017E Le gestionnaire de journaux ne peut pas cr\u00E9er l'objet {0} sans nom de classe."
        },
        {
                ERR_LOG_CMD_PROTOCOL,
                "CJL0018E Une erreur de protocole s'est produite lors de l'envoi d'une commande serveur de commandes de journalisation. La commande {0} \u00E9tait pr\u00E9vue. La commande {1} a \u00E9t\u00E9 re\u00E7ue."
        },
        {
                ERR_NULL_PARM,
                "CJL0019E Un param\u00E8tre NULL transmis \u00E0 {0} a \u00E9t\u00E9 ignor\u00E9."
        },
        {
                ERR_BAD_PARM,
                "CJL0020E Un param\u00E8tre incorrect {0} transmis \u00E0 {1} a \u00E9t\u00E9 ignor\u00E9."
        },
        {
                START_SERVER,"CJL0021I D\u00E9marrage du serveur sockets sur le port {0}."
        },
        {
                OUTPUT_TO_FILE,
                "CJL0022I Envoi de la sortie au fichier {0}."
        },
        {
                CONNECTION_OPENED,
                "CJL0023I Connexion \u00E9tablie avec {0} \u00E0 {1}."
        },
        {
                CONNECTION_CLOSED,
                "CJL0024I Connexion \u00E0 partir de {0} ferm\u00E9e \u00E0 {1}."
        },
        {
                LOG_CMD_EMPTY,
                "CJL0025I Aucune configuration n'existe pour le noeud {0}.\n"
        },
        {
                LOG_CMD_INVALID,
                "CJL0026E la commande {0} est incorrecte.\n"
        },
        {
                LOG_CMD_NO_KIDS,
                "CJL0027I Le noeud de configuration {0} ne poss\u00E8de pas d'enfants.\n"
        },
        {
                LOG_CMD_NO_CFG,
                "CJL0028I Le noeud de configuration {0} n'existe pas.\n"
        },
        {
                LOG_CMD_NO_KEY,
                "CJL0029I Le noeud de configuration {0} ne contient pas la cl\u00E9 {1}.\n"
        },
        {
                RETRY_ATTEMPT,
                "CJL0030W Nouvelle tentative du gestionnaire {0}..."
        },
        {
                RETRY_SUCCEEDED,
                "CJL0031I La nouvelle tentative a abouti."
        },
        {
                RETRY_FAILED,
                "CJL0032E La nouvelle tentative a \u00E9chou\u00E9. Un seul \u00E9v\u00E9nement de journalisation a \u00E9t\u00E9 supprim\u00E9."
        },
        {
                BACKUP_ATTEMPT,
                "CJL0033W Le gestionnaire {0} ex\u00E9cute une sauvegarde..."
        },
        {
                ERR_WRITE_BACKUP,
                "CJL0034E Impossible d'\u00E9crire dans le fichier de sauvegarde {0} du gestionnaire {1}. Des \u00E9v\u00E9nements de consignation sont en cours de suppression."
        },
        {
                ERR_READ_BACKUP,
                "CJL0035E Impossible de lire le fichier de sauvegarde {0} du gestionnaire {1}. Des \u00E9v\u00E9nements de consignation n'ont pas pu \u00EAtre r\u00E9cup\u00E9r\u00E9s."
        },
        {
                ERR_BACKUP_FULL,
                "CJL0036E Le fichier de sauvegarde {0} du gestionnaire {1} est satur\u00E9. Des \u00E9v\u00E9nements de consignation sont en cours de suppression."
        },
        {
                LOG_CMD_HELP,
                "CJL0037I " +
                                "      Syntaxe :\n" +
                                "      logCmd - Affiche cette aide\n" +
                                "      logCmd -h - Affiche cette aide\n" +
                                "      logCmd help - Affiche cette aide\n" +
                                "      logCmd list - Affiche la liste des noms de tous les objets de consignation connus (noeuds)\n" +
                                "      logCmd list name - Affiche les noms des enfants du noeud nom\n" +
                                "      logCmd config name - Affiche la liste des propri\u00E9t\u00E9s du noeud nom\n" +
                                "      logCmd set name cl\u00E9=valeur - D\u00E9finit une cl\u00E9 de propri\u00E9t\u00E9 pour le noeud nom\n" +
                                "      logCmd remove name - Supprime le noeud de configuration nom\n" +
                                "      logCmd remove name key - Supprime la cl\u00E9 de propri\u00E9t\u00E9 du noeud nom\n" +
                                "      logCmd dump handler - Vide les \u00E9v\u00E9nements en m\u00E9moire tampon d'un gestionnaire de m\u00E9moire\n" +
                                "      logCmd save [all] - Sauvegarde la configuration de consignation dans un magasin persistant\n" +
                                "      Les options suivantes peuvent \u00EAtre ajout\u00E9es \u00E0 la commande :\n" +
                                "         -o port - S\u00E9lectionne le port TCP qui permet de communiquer avec le gestionnaire de journaux\n" +
                                "      \n"
        },
        {
                ERR_GETTING_HOSTNAME,
                "CJL0038E Le PDLogger, {0} n'a pas pu extraire le nom d'h\u00F4te."
        },
        {
                ERR_CMD_SERVER_PORT,
                "CJL0039E Le port TCP/IP, {0}, indiqu\u00E9 par la variable d'environnement \"jlog.logCmdPort,\" ne correspond pas \u00E0 une valeur num\u00E9rique. Le gestionnaire de journaux va plut\u00F4t utiliser le num\u00E9ro de port par d\u00E9faut 9992."
        },
        {
                ERR_FILE_NOT_FOUND,
                "CJL0040E Le gestionnaire de journaux n'a pas pu charger le fichier de propri\u00E9t\u00E9s {0}."
        },
        {
                ERR_HANDLER_NOT_FOUND,
                "CJL0041E Il n'existe aucun noeud de configuration pour le gestionnaire intitul\u00E9 {0}. Un vidage ne peut se produire que sur un gestionnaire existant."
        },
        {
                THREAD_NAME,"Nom de l'unit\u00E9 d'ex\u00E9cution :"
        },
        {
                LEVEL_DEBUG_MIN,"D\u00E9bogage (Minimal)"
        },
        {
                LEVEL_INFO,"Informations"
        },
        {
                COMPONENT,"Composant :"
        },
        {
                LEVEL_ERROR,"Erreur"
        },
        {
                SERVER,"Serveur :"
        },
        {
                LEVEL_DEBUG_MID,"D\u00E9bogage (Moyen)"
        },
        {
                TIME,"Heure :"
        },
        {
                LEVEL_ALL,"Tout"
        },
        {
                DATE,"Date :"
        },
        {
                PRODUCT,"Produit :"
        },
        {
                NULL_OBJECT,"(null)"
        },
        {
                SV_USAGE,"Syntaxe : java com.ibm.log.util.SerialViewer [fichier_entr\u00E9e] [fichier_sortie]"
        },
        {
                LEVEL_WARNING,"Avertissement"
        },
        {
                CLIENT,"Client :"
        },
        {
                METHOD_NAME,"M\u00E9thode :"
        },
        {
                LEVEL_OFF,"Hors fonction"
        },
        {
                LEVEL_FATAL,"Erreur fatale"
        },
        {
                LOGGING_CLASS,"Classe :"
        },
        {
                LEVEL_DEBUG_MAX,"D\u00E9bogage (Maximal)"
        },
        {
                ORGANIZATION,"Organisation :"
        },
        {
                SS_USAGE,"Syntaxe : java com.ibm.log.server.SocketServer [port] [nom_fichier]"
        }
    };
    
    /**
     * ListResourceBundle calls this when it first builds its lookup table, not on every getString
     * call. It returns the static array itself rather than a copy, so a caller that changes an
     * element would see that change on every later call.
     */
    public java.lang.Object[][] getContents()
    {
        return contents_;
    }
}
