/*
 * Supplies the French text of the import service's messages as a java.util.ListResourceBundle.
 * Each public String constant is a lookup key whose value equals its own field name, and CONTENTS
 * pairs every key with a French message pattern carrying numbered {n} placeholders.
 * ResourceBundle.getBundle loads this class for a French locale when asked for the same class name
 * without the _fr suffix. The base class then calls getContents on first lookup and builds its
 * key-to-value map from the returned rows. Callers fetch a pattern by key and fill its
 * placeholders with their own arguments; nothing here changes after class loading.
 */
package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

/**
 * Only getContents has to be supplied, because handleGetObject, getKeys and fallback to a parent
 * bundle come from ListResourceBundle. A key absent here is looked up in the parent chain set by
 * getBundle, if one exists, before getString throws MissingResourceException.
 */
public class ImportMessages_fr extends ListResourceBundle
{
    /**
     * A compile-time constant, so any class that refers to it gets the text inlined when that
     * class is compiled. It is not among the CONTENTS rows, so it cannot be fetched through
     * getString on this bundle.
     */
    public static final String COPYRIGHT =
        "Eléments sous licence - Propriété d'Exemplar Exemplar Asset Compliance Center" +
        " 5698-A86 (C) Copyright Exemplar Ltd. 2005, 2006." +
        " Tous droits réservés. US Government Users Restricted Rights" +
        " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
        " Contract with Exemplar Ltd." +
        "";
    /**
     * Holds this class's fully qualified name as a literal rather than deriving it from the class.
     * Moving or renaming the class leaves this value unchanged unless it is edited to match. Like
     * the other constants it is inlined wherever it is used.
     */
    public static final String CLASS_NAME       = "com.ibm.itam.camt.common.importsvc.nls.ImportMessages_fr";

    /**
     * For every key below, the lookup runs on the string value, not on the field name. Renaming a
     * field alone leaves lookups unchanged, but editing a value makes callers reach a different
     * row or none. This message takes three arguments: the resource key that could not be
     * obtained, the bundle it was sought in, and the error that occurred.
     */
    public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR";
    /**
     * Takes one argument, the imported file's name. Its message identifier ends in I, as do only
     * those of the manager started and finished messages; every other identifier in this bundle
     * ends in E and reports a failure.
     */
    public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED";
    /**
     * Takes two arguments: {0} is the file and {1} the collected validation errors. The errors
     * follow a line break, so a multi-line list starts on its own line.
     */
    public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS";
    /**
     * Its {0} receives the exception raised while setting up the queue table. Among the three
     * queue keys that follow, only QUEUE_TBL_ADD_RETRY_ERROR has no placeholder, so any argument
     * passed with it has nowhere to appear.
     */
    public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR";
    public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR";
    public static final String QUEUE_TBL_ADD_RETRY_ERROR = "QUEUE_TBL_ADD_RETRY_ERROR";
    public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR";
    /**
     * Has no placeholders; it reports that another import is already running.
     */
    public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";
    /**
     * {0} is the file that was recognised neither as valid XML nor as the record-based format that
     * the DISTILLER keys describe. The message ends with a newline.
     */
    public static final String UNRECOGNIZED_FILETYPE_ERROR = "UNRECOGNIZED_FILETYPE_ERROR";
    /**
     * These three messages each take one argument after a line break, followed by a trailing
     * space. It is the text of the response, the request, or the server error.
     */
    public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
    public static final String INVALID_REQUEST  = "INVALID_REQUEST";
    public static final String SERVER_ERROR = "SERVER_ERROR";
    /**
     * {0} is the XML file that lacks the required format attribute.
     */
    public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR";
    public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
    /**
     * {0} is the path that was not found; the text places it on its own line.
     */
    public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
    /**
     * {0} is the file that looked like XML. The required root element name is written literally in
     * the text rather than passed as a placeholder.
     */
    public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG";
    public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE";
    /**
     * These three messages take {0} as the format version for which no properties, schema
     * definition or custom SQL file was found.
     */
    public static final String PROPERTIES_FILE_NOT_FOUND_ERROR = "PROPERTIES_FILE_NOT_FOUND_ERROR";
    public static final String XSD_FILE_NOT_FOUND_ERROR = "XSD_FILE_NOT_FOUND_ERROR";
    public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = "CUSTOMSQL_FILE_NOT_FOUND_ERROR";
    /**
     * LOGIN_ERROR, APP_UNREACHABLE and SERVER_UNREACHABLE_ERROR take one argument each.
     * SERVER_APP_ERROR takes two: the file as {0} and the caught exception as {1}.
     */
    public static final String LOGIN_ERROR = "LOGIN_ERROR";
    public static final String APP_UNREACHABLE = "APP_UNREACHABLE";
    public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR";
    public static final String SERVER_UNREACHABLE_ERROR = "SERVER_UNREACHABLE_ERROR";
    /**
     * Keys with the DISTILLER prefix report problems while reading or converting record files. In
     * ten of these twelve messages {0} is the file. DISTILLER_CREATE_XML_DOCUMENT_ERROR takes only
     * the error, and DISTILLER_REQUIRED_FIELD_MISSING starts with the field name instead of the
     * file.
     */
    public static final String DISTILLER_TRANSFORM_ERROR = "DISTILLER_TRANSFORM_ERROR";
    public static final String DISTILLER_READ_ERROR = "DISTILLER_READ_ERROR";
    /**
     * {0} is the file and {1} the header record that was read. The text states that only files
     * from one platform family are accepted.
     */
    public static final String DISTILLER_UNIX_FILE_ERROR = "DISTILLER_UNIX_FILE_ERROR";
    /**
     * Both this message and the next take the file as {0} and the record type as {1}. One reports
     * that a type allowed once occurred several times; the other reports that a required type
     * never occurred.
     */
    public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = "DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR";
    public static final String DISTILLER_MISSING_RECORD_ERROR = "DISTILLER_MISSING_RECORD_ERROR";
    /**
     * Takes four arguments: the file, the lines read, the count from the header record, and the
     * count from the trailer record. For example, 118 lines read against 120 in both the header
     * and the trailer shows that two records were lost.
     */
    public static final String DISTILLER_RECORD_COUNT_ERROR = "DISTILLER_RECORD_COUNT_ERROR";
    /**
     * Takes four arguments: the file, the field being converted, the raw value that failed to
     * parse as a number, and the whole record it came from.
     */
    public static final String DISTILLER_NUMBER_FORMAT_ERROR = "DISTILLER_NUMBER_FORMAT_ERROR";
    public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = "DISTILLER_CREATE_XML_DOCUMENT_ERROR";
    /**
     * Takes three arguments: the field name, its actual data, and the record. No file name is
     * included, so a caller that wants one must log it separately.
     */
    public static final String DISTILLER_REQUIRED_FIELD_MISSING = "DISTILLER_REQUIRED_FIELD_MISSING";
    /**
     * Takes three arguments: the file and the two date values that could not be converted to
     * numbers for comparison.
     */
    public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR";
    /**
     * {1} is the value of the header's encoding field, which is reported when it marks the file as
     * encoded.
     */
    public static final String DISTILLER_ENCODED_FILE_ERROR = "DISTILLER_ENCODED_FILE_ERROR";
    /**
     * {1} is the header's version value. The text names the oldest accepted version as a literal,
     * so changing that limit means editing this wording too.
     */
    public static final String DISTILLER_VERSION_ERROR = "DISTILLER_VERSION_ERROR";
    /**
     * XSLT_FILE_NOT_FOUND_ERROR takes the version as {0}. XSLT_CONVERT_ERROR takes only the error
     * raised while turning XML into insert statements.
     */
    public static final String XSLT_FILE_NOT_FOUND_ERROR = "XSLT_FILE_NOT_FOUND_ERROR";
    public static final String XSLT_CONVERT_ERROR = "XSLT_CONVERT_ERROR";
    /**
     * Takes two arguments: the JDBC error as {0} and the statements that made up the batch as {1},
     * so the message grows with the batch size.
     */
    public static final String BATCH_EXEC_ERROR = "BATCH_EXEC_ERROR";
    /**
     * Takes one argument, the connection error.
     */
    public static final String DB_CONNECT_ERROR = "DB_CONNECT_ERROR";
    /**
     * {0} is the XML file missing its fileId attributes.
     */
    public static final String MISSING_FILEID_ERROR = "MISSING_FILEID_ERROR";
    /**
     * Takes two arguments: the file name as {0} and the file ID already recorded as imported as
     * {1}.
     */
    public static final String FILE_ALREADY_IMPORTED = "FILE_ALREADY_IMPORTED";
    /**
     * ERROR_READING_IMPORTTBL and DB_ERROR both take the file as {0} and the error as {1}.
     */
    public static final String ERROR_READING_IMPORTTBL = "ERROR_READING_IMPORTTBL";
    public static final String DB_ERROR = "DB_ERROR";
    /**
     * {0} is the file that contained no data.
     */
    public static final String NO_CONTENT = "NO_CONTENT";
    /**
     * Keys with the IMPORT_CLI prefix report command-line client problems. The MISSING_FILE,
     * MISSING_CMD, MISSING_HOST, MISSING_CONTEXT_ROOT, MISSING_ID and MISSING_PW messages have no
     * placeholders and name their switch literally in the text.
     */
    public static final String IMPORT_CLI_UNEXPECTED_ERROR = "IMPORT_CLI_UNEXPECTED_ERROR";
    /**
     * Each of these syntax messages takes one argument: the offending switch, key/value pair,
     * command or value, shown after a line break.
     */
    public static final String IMPORT_CLI_MISSING_DASH = "IMPORT_CLI_MISSING_DASH";
    public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = "IMPORT_CLI_INVALID_CMDLINE_KEY";
    public static final String IMPORT_CLI_INVALID_CMD = "IMPORT_CLI_INVALID_CMD";
    public static final String IMPORT_CLI_INVALID_PORT = "IMPORT_CLI_INVALID_PORT";
    public static final String IMPORT_CLI_INVALID_RETRY = "IMPORT_CLI_INVALID_RETRY";
    public static final String IMPORT_CLI_INVALID_INTERVAL = "IMPORT_CLI_INVALID_INTERVAL";
    public static final String IMPORT_CLI_INVALID_KEY = "IMPORT_CLI_INVALID_KEY";
    /**
     * IMPORT_CLI_INVALID_FILE and IMPORT_CLI_INVALID_PROPFILE take the path as {0}. They cover
     * both a path that does not exist and one that is not a file.
     */
    public static final String IMPORT_CLI_INVALID_FILE = "IMPORT_CLI_INVALID_FILE";
    public static final String IMPORT_CLI_MISSING_FILE = "IMPORT_CLI_MISSING_FILE";
    public static final String IMPORT_CLI_INVALID_PROPFILE = "IMPORT_CLI_INVALID_PROPFILE";
    public static final String IMPORT_CLI_MISSING_CMD = "IMPORT_CLI_MISSING_CMD";
    public static final String IMPORT_CLI_MISSING_HOST = "IMPORT_CLI_MISSING_HOST";
    /**
     * {0} is the rejected port. The text gives the accepted range as 1 to 65535, so for example 0
     * or 70000 would be reported here.
     */
    public static final String IMPORT_CLI_PORT_RANGE = "IMPORT_CLI_PORT_RANGE";
    public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT = "IMPORT_CLI_MISSING_CONTEXT_ROOT";
    public static final String IMPORT_CLI_MISSING_ID = "IMPORT_CLI_MISSING_ID";
    public static final String IMPORT_CLI_MISSING_PW = "IMPORT_CLI_MISSING_PW";
    /**
     * {0} is the rejected retry value. The wording rejects only values below -1, so -1 itself
     * falls within range while -2 does not.
     */
    public static final String IMPORT_CLI_RETRY_RANGE = "IMPORT_CLI_RETRY_RANGE";
    /**
     * {0} is the rejected interval. The text requires a value greater than zero, so 0 is reported
     * here.
     */
    public static final String IMPORT_CLI_INTERVAL_RANGE = "IMPORT_CLI_INTERVAL_RANGE";
    /**
     * Takes two arguments: the properties file that could not be created as {0} and the error as
     * {1}.
     */
    public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR = "IMPORT_CLI_CREATE_PROPFILE_ERROR";
    /**
     * Takes one argument, the error raised while setting up communication with the server.
     */
    public static final String IMPORT_CLI_CREATE_CLIENT_ERROR = "IMPORT_CLI_CREATE_CLIENT_ERROR";
    /**
     * These three messages take the bad value as {0} and the properties file as {1}. The open and
     * read messages that follow reverse that order, with the file first.
     */
    public static final String IMPORT_CLI_INVALID_PROP_PORT = "IMPORT_CLI_INVALID_PROP_PORT";
    public static final String IMPORT_CLI_INVALID_PROP_RETRY = "IMPORT_CLI_INVALID_PROP_RETRY";
    public static final String IMPORT_CLI_INVALID_PROP_INTERVAL = "IMPORT_CLI_INVALID_PROP_INTERVAL";
    /**
     * IMPORT_CLI_ERROR_PROPFILE_OPEN and IMPORT_CLI_ERROR_PROPFILE_READ take the properties file
     * as {0} and the error as {1}.
     */
    public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN = "IMPORT_CLI_ERROR_PROPFILE_OPEN";
    public static final String IMPORT_CLI_ERROR_PROPFILE_READ = "IMPORT_CLI_ERROR_PROPFILE_READ";
    /**
     * {0} is the version whose XSLT processing did not set a database schema name.
     */
    public static final String IMPORT_XSLT_MISSING_SCHEMA = "IMPORT_XSLT_MISSING_SCHEMA";
    /**
     * {0} is the user who lacks permission to import.
     */
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";
    /**
     * Takes three arguments: the version as {0}, the custom data manager as {1}, and the error as
     * {2}. The text mentions {1} before {0}, so callers must pass arguments by index rather than
     * by reading order.
     */
    public static final String CDM_CREATE_ERROR = "CDM_CREATE_ERROR";
    /**
     * In CD_INSERT_ERROR through CD_MCSE_ERROR, {0} is the file and {1} the extension table. {2}
     * is the error for insert and update, and the unmatched or repeated name for the two matching
     * messages.
     */
    public static final String CD_INSERT_ERROR = "CD_INSERT_ERROR";
    public static final String CD_UPDATE_ERROR = "CD_UPDATE_ERROR";
    public static final String CD_MCE_ERROR = "CD_MCE_ERROR";
    public static final String CD_MCSE_ERROR = "CD_MCSE_ERROR";
    /**
     * Takes two arguments: the file and the error.
     */
    public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR";
    /**
     * IMPORT_MGR_STARTED and IMPORT_MGR_FINISHED each take the file as {0} and bracket the
     * processing of one import request.
     */
    public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
    public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";
    /**
     * {0} is the file being processed when an OutOfMemoryError was caught.
     */
    public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";

    /**
     * Each row is a two-element array of key and message. The base class casts every key to String
     * and throws NullPointerException for a null key or value when it builds its map. Rows are put
     * into that map in order, so a key repeated in a later row replaces the earlier one.
     */
    private static final Object[][] CONTENTS =
    {
        { MSG_BUNDLE_ERROR,
          "IXUCM1000E Une erreur est survenue lors de l'obtention de la ressource de message, {0}," +
          " depuis le regroupement, {1}. L'erreur était une {2}." },
        { IMPORT_SUCCEEDED,
          "IXUIM1750I Le fichier {0} a été importé correctement." },
        { XML_PARSE_ERRORS,
          "IXUIM1751E Une ou plusieurs erreurs sont survenues lors de la validation de l'importation du fichier" +
          " {0}." +
          " Les erreurs étaient les suivante :\n {1}." },
        { QUEUE_TBL_INIT_ERROR,
          "IXUIM1752E Une erreur est survenue lors de l'initialisation de la table de file d'attente." +
          " L'exception était :\n {0}." },
        { QUEUE_TBL_ADD_ERROR,
          "IXUIM1753E Une erreur est survenue lors de la tentative de la mise en file d'attente de cette" +
          " requête d'importation." +
          " L'erreur était {0}." },
        { QUEUE_TBL_ADD_RETRY_ERROR,
          "IXUIM1754E Le gestionnaire d'importation n'a pas pu ajouter la requête d'importation à la file" +
          " d'attente." },
        { QUEUE_TBL_ERROR,
          "IXUIM1755E Une erreur est survenue lors de l'accès à la file d'attente d'importation. L'erreur était" +
          " {0}." },
        { IMPORT_IN_PROGRESS,
          "IXUIM1756E Une importation est déjà en cours." },
        { UNRECOGNIZED_FILETYPE_ERROR,
          "IXUIM1757E Le fichier, {0}, n'est pas un fichier XML valide ni un fichier Distiller.\n" },
        { INVALID_RESPONSE,
          "IXUIM1758E Une réponse non valide a été reçue du serveur :\n {0} " },
        { INVALID_REQUEST,
          "IXUIM1759E Une requête non valide a été reçue du servlet d'importation exécuté sur" +
          " le serveur. La requête était\n {0} " },
        { SERVER_ERROR,
          "IXUIM1760E Une erreur inattendue est survenue sur le serveur :\n {0} " },
        { MISSING_VERSION_ERROR,
          "IXUIM1761E Le fichier XML\n {0} n'a pas l'attribut de format requis." },
        { UNEXPECTED_ERROR,
          "IXUIM1762E Lors du traitement d'un fichier d'importation, le client d'importation a rencontré" +
          " une erreur inattendue. L'erreur était\n {0} " },
        { FILE_DOES_NOT_EXIST,
          "IXUIM1763E Le fichier\n {0}, n'existe pas." },
        { MISSING_IMPORT_TAG,
          "IXUIM1764E Le fichier,\n {0}, semble être un fichier XML, mais il lui manque l'élément de démarrage" +
          " 'AMImport', ou cet élément n'a pas été clos correctement." },
        { IO_ERROR_READING_FILE,
          "IXUIM1765E Le client d'importation a rencontré une erreur d'E/S lors de la lecture du fichier\n {0}." },
        { PROPERTIES_FILE_NOT_FOUND_ERROR,
          "IXUIM1766E Le gestionnaire d'importation ne trouve pas le fichier Import.properties contenant les" +
          " ressources d'importation pour la version\n {0}." },
        { XSD_FILE_NOT_FOUND_ERROR,
          "IXUIM1767E Le gestionnaire d'importation n'a pas pu trouver un fichier de définition de schéma" +
          " XML correspondant pour la version\n {0}." },
        { CUSTOMSQL_FILE_NOT_FOUND_ERROR,
          "IXUIM1768E Le gestionnaire d'importation n'a pas pu trouver un fichier SQL personnalisé" +
          " correspondant pour la version\n {0}." },
        { LOGIN_ERROR,
          "IXUIM1769E Une erreur d'authentification est survenue lors de l'importation du fichier\n {0}." },
        { APP_UNREACHABLE,
          "IXUIM1770E Impossible de se connecter à l'application serveur.\n {0}." },
        { SERVER_APP_ERROR,
          "IXUIM1771E Le serveur a détecté une erreur inattendue lors de l'importation du fichier\n {0}." +
          " L'exception interceptée était {1}." },
        { SERVER_UNREACHABLE_ERROR,
          "IXUIM1772E Impossible de se connecter au serveur." +
          " L'importation du fichier\n {0} a échoué." },
        { DISTILLER_TRANSFORM_ERROR,
          "IXUIM1774E Une erreur est survenue lors de la transformation du fichier Distiller {0} en fichier" +
          " XML.\nL'erreur était {1}." },
        { DISTILLER_READ_ERROR,
          "IXUIM1775E Une erreur est survenue lors de la lecture du fichier Distiller {0}.\nL'erreur était" +
          " {1}." },
        { DISTILLER_UNIX_FILE_ERROR,
          "IXUIM1776E Un fichier Distiller pour les systèmes distribués a été rencontré. Seule l'importation" +
          " de fichiers z/OS Distiller est prise en charge.\nLe fichier, {0}, contient l'enregistrement" +
          " d'en-tête suivant : {1}." },
        { DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR,
          "IXUIM1777E Pendant le traitement du fichier Distiller, {0}, plusieurs enregistrements pour le type" +
          " d'enregistrement {1} ont été rencontrés." +
          " La spécification indique qu'un seul enregistrement de ce type est autorisé." },
        { DISTILLER_MISSING_RECORD_ERROR,
          "IXUIM1778E Pendant le traitement du fichier Distiller, {0}, aucun enregistrement pour le type" +
          " d'enregistrement {1} n'a été rencontré." +
          " La spécification indique que ce type d'enregistrement est requis, mais il est introuvable." },
        { DISTILLER_RECORD_COUNT_ERROR,
          "IXUIM1779E Lors du traitement du fichier Distiller {0}, le nombre d'enregistrements lus depuis le" +
          " fichier ne correspond pas à la valeur dans l'en-tête ou l'enregistrement final.\nLignes lues :" +
          " {1} \nEnregistrement d'en-tête : {2} \nEnregistrement final : {3} " },
        { DISTILLER_NUMBER_FORMAT_ERROR,
          "IXUIM1780E Pendant le traitement du fichier Distiller {0}," +
          " une erreur est survenue lors de la conversion d'une zone en nombre.\nZone :" +
          " {1} \nDonnées réelles : {2} \nDonnées d'enregistrement : {3} " },
        { DISTILLER_CREATE_XML_DOCUMENT_ERROR,
          "IXUIM1781E Une erreur est survenue lors de la tentative de création d'un nouveau document XML." +
          " L'erreur était {0}." },
        { DISTILLER_REQUIRED_FIELD_MISSING,
          "IXUIM1782E L'enregistrement Distiller a une zone manquante qui s'avère être un attribut XML" +
          " requis.\nZone : {0} \nDonnées réelles : {1} \nDonnées d'enregistrement : {2} " },
        { DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR,
          "IXUIM1783E Pendant le traitement du fichier Distiller {0}," +
          " une erreur est survenue lors de la tentative de conversion d'une zone de date en" +
          " nombre.\nDonnées actuelles 1 : {1} \nDonnées actuelles 2 : {2} " },
        { DISTILLER_ENCODED_FILE_ERROR,
          "IXUIM1784E Les fichiers Distiller chiffrés ne sont pas pris en charge. La zone EncodingFactor" +
          " de l'enregistrement d'en-tête dans le fichier {0} est définie sur {1}." },
        { DISTILLER_VERSION_ERROR,
          "IXUIM1785E Les fichiers Distiller antérieurs à la version 0202 ne sont pas pris en charge." +
          " La zone DistillerVersion de l'enregistrement d'en-tête dans le fichier" +
          " {0} est définie sur {1}." },
        { XSLT_FILE_NOT_FOUND_ERROR,
          "IXUIM1786E Le gestionnaire d'importation n'a pas pu trouver un fichier XSLT correspondant" +
          " pour la version\n {0}." },
        { XSLT_CONVERT_ERROR,
          "IXUIM1787E Une erreur est survenue lors de la transformation du fichier XML en instructions" +
          " d'insertion. L'erreur était {0}." },
        { BATCH_EXEC_ERROR,
          "IXUIM1788E Une erreur est survenue lors de l'exécution d'un lot d'instructions JDBC. L'erreur était" +
          " {0}. Le lot est constitué des instructions suivantes : {1}." },
        { DB_CONNECT_ERROR,
          "IXUIM1789E Une erreur est survenue lors de la connexion à la base de données. L'erreur était" +
          " {0}." },
        { MISSING_FILEID_ERROR,
          "IXUIM1790E Le fichier XML,\n {0}, n'a pas les attributs fileId (ID fichier) requis." },
        { FILE_ALREADY_IMPORTED,
          "IXUIM1791E Le fichier {0} avec l'ID de fichier {1} a déjà été importé." },
        { ERROR_READING_IMPORTTBL,
          "IXUIM1792E Une erreur est survenue lors de la vérification\n" +
          "d'une éventuelle première importation du fichier {0}. L'erreur était {1}." },
        { DB_ERROR,
          "IXUIM1793E Une erreur est survenue lors de la mise à jour de la base de données durant" +
          " la tentative d'importation du fichier {0}. L'erreur était {1}." },
        { NO_CONTENT,
          "IXUIM1794E Le fichier, {0}, ne contient aucune donnée." },
        { IMPORT_CLI_UNEXPECTED_ERROR,
          "IXUIM1795E Une erreur inattendue est survenue :\n {0} " },
        { IMPORT_CLI_MISSING_DASH,
          "IXUIM1796E Une erreur de syntaxe ImportCLI a été détectée. Il manque le tiret du début au commutateur de commande\n {0}." },
        { IMPORT_CLI_INVALID_CMDLINE_KEY,
          "IXUIM1797E Une erreur de syntaxe ImportCLI a été détectée. Une paire clé/valeur de syntaxe de commande non valide a été détectée :\n {0} " },
        { IMPORT_CLI_INVALID_CMD,
          "IXUIM1798E Une erreur de syntaxe ImportCLI a été détectée. Une commande non valide a été transmise :\n {0} " },
        { IMPORT_CLI_INVALID_PORT,
          "IXUIM1799E Une erreur de syntaxe ImportCLI a été détectée. Un port non valide a été transmis :\n {0} " },
        { IMPORT_CLI_INVALID_RETRY,
          "IXUIM1800E Une erreur de syntaxe ImportCLI a été détectée. Une valeur de relance non valide a été transmise :\n {0} " },
        { IMPORT_CLI_INVALID_INTERVAL,
          "IXUIM1801E Une erreur de syntaxe ImportCLI a été détectée. Une valeur d'intervalle de relance non valide a été transmise :\n {0} " },
        { IMPORT_CLI_INVALID_KEY,
          "IXUIM1802E Une erreur de syntaxe ImportCLI a été détectée. Un commutateur de commande non valide a été transmis :\n {0} " },
        { IMPORT_CLI_INVALID_FILE,
          "IXUIM1803E ImportCLI a détecté un problème avec le fichier à importer." +
          " Le fichier\n {0} n'existe pas ou son nom ne représente aucun fichier." },
        { IMPORT_CLI_MISSING_FILE,
          "IXUIM1804E Il manque un paramètre nom de fichier -filename requis à ImportCLI\n" },
        { IMPORT_CLI_INVALID_PROPFILE,
          "IXUIM1805E ImportCLI a détecté un problème avec le fichier de propriétés fourni. Le fichier,\n {0}, n'existe pas ou son nom ne représente aucun fichier." },
        { IMPORT_CLI_MISSING_CMD,
          "IXUIM1806E Il manque le paramètre requis -cmd à ImportCLI.\n" },
        { IMPORT_CLI_MISSING_HOST,
          "IXUIM1807E Il manque le paramètre requis -host à ImportCLI\n" },
        { IMPORT_CLI_PORT_RANGE,
          "IXUIM1808E ImportCLI a détecté que la valeur de port ne fait pas partie de l'intervalle autorisé. La valeur de port,\n {0}, est soit inférieure à 1, soit supérieure à 65535." },
        { IMPORT_CLI_MISSING_CONTEXT_ROOT,
          "IXUIM1809E Il manque le paramètre requis -cr à ImportCLI.\n" },
        { IMPORT_CLI_MISSING_ID,
          "IXUIM1810E Il manque le paramètre requis -id à ImportCLI.\n" },
        { IMPORT_CLI_MISSING_PW,
          "IXUIM1811E Il manque le paramètre requis -pw à ImportCLI.\n" },
        { IMPORT_CLI_RETRY_RANGE,
          "IXUIM1812E ImportCLI a détecté que la valeur de relance ne fait pas partie de l'intervalle autorisé. La valeur de relance\n {0} est inférieure à -1." },
        { IMPORT_CLI_INTERVAL_RANGE,
          "IXUIM1813E ImportCLI a détecté une valeur d'intervalle incorrecte. La valeur d'intervalle\n {0} doit être > 0." },
        { IMPORT_CLI_CREATE_PROPFILE_ERROR,
          "IXUIM1814E ImportCLI a rencontré une erreur lors de la tentative de création du fichier de propriété requis," +
          "\n {0}. L'erreur était\n {1}." },
        { IMPORT_CLI_CREATE_CLIENT_ERROR,
          "IXUIM1815E ImportCLI a rencontré une erreur lors de la tentative d'établissement de communication avec le serveur." +
          " L'erreur était\n {0}." },
        { IMPORT_CLI_INVALID_PROP_PORT,
          "IXUIM1816E ImportCLI a détecté une valeur de port non valide\n {0} dans le fichier de propriétés {1}." },
        { IMPORT_CLI_INVALID_PROP_RETRY,
          "IXUIM1817E ImportCLI a détecté une valeur de relance non valide\n {0} dans le fichier de propriétés {1}." },
        { IMPORT_CLI_INVALID_PROP_INTERVAL,
          "IXUIM1818E ImportCLI a détecté un intervalle non valide\n {0} dans le fichier de propriétés {1}." },
        { IMPORT_CLI_ERROR_PROPFILE_OPEN,
          "IXUIM1819E ImportCLI a rencontré une erreur lors de l'ouverture du fichier de propriétés\n {0}.\nL'erreur était {1}." },
        { IMPORT_CLI_ERROR_PROPFILE_READ,
          "IXUIM1820E ImportCLI a rencontré une erreur lors de la lecture du fichier de propriétés\n {0}.\nL'erreur était {1}." },
        { IMPORT_XSLT_MISSING_SCHEMA,
          "IXUIM1821E Le traitement XSLT n'a pas correctement défini le nom du schéma de base de données à utiliser pour la version,\n {0}.\nLe traitement ne peut pas continuer." },
        { NOT_AUTHORIZED,
          "IXUIM1822E L'utilisateur {0} n'est pas autorisé à importer les données." },
        { CDM_CREATE_ERROR,
          "IXUIM1823E Une erreur est survenue lors de l'instanciation du gestionnaire de données personnalisées {1} pour la version {0}. L'erreur était {2}." },
        { CD_INSERT_ERROR,
          "IXUIM1824E Pendant le traitement du fichier {0}, une erreur est survenue lors de l'insertion de données dans la table d'extensions {1}. L'erreur était {2}." },
        { CD_UPDATE_ERROR,
          "IXUIM1825E Pendant le traitement du fichier {0}, une erreur est survenue lors de la mise à jour d'un enregistrement existant dans la table d'extensions {1}. L'erreur était {2}." },
        { CD_MCE_ERROR,
          "IXUIM1826E Pendant le traitement du fichier {0}, le gestionnaire d'importation n'a pas pu trouver de colonne correspondante dans la table {1} pour {2}." },
        { CD_MCSE_ERROR,
          "IXUIM1827E Pendant le traitement du fichier {0}, le gestionnaire d'importation a rencontré plusieurs paramètres de données personnalisées avec le même nom pour le même enregistrement de table d'extensions. La table cible était {1} et le nom {2} a été rencontré plusieurs fois." },
        { CD_GENERAL_ERROR,
          "IXUIM1828E Pendant le traitement du fichier {0}, le gestionnaire d'importation a rencontré une erreur. L'erreur était {1}." },
        { IMPORT_MGR_STARTED,
          "IXUIM1829I Le gestionnaire d'importation a commencé le traitement d'une requête d'importation pour le fichier {0}." },
        { IMPORT_MGR_FINISHED,
          "IXUIM1830I Le gestionnaire d'importation a terminé le traitement de la requête d'importation pour le fichier {0}." },
        { OUT_OF_MEMORY_ERROR,
          "IXUIM1831E Pendant le traitement du fichier {0}, une exception OutOfMemoryError a été interceptée et le gestionnaire d'importation a achevé le traitement du fichier." }
    };

    /**
     * Standard method to get the content of the resource bundle.
     * 
     * @return an array with each row being a key, value pair
     *         of a message resource
     */
    public Object[][] getContents()
    {
        // Returns the static array itself rather than a copy, so a caller that edits a row affects
        // every instance of this class. The base class reads the rows once per bundle instance, on
        // the first lookup, so edits made after that do not change lookups already built.
        return CONTENTS;
    }

} // end ImportMessages_fr
