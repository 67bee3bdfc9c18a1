/*
 * Supplies the German text for the import service's messages as a Java ResourceBundle. Public
 * String constants name each message key, and the private CONTENTS table pairs every key with its
 * German wording. getContents hands that table to ListResourceBundle, which builds its key lookup
 * from it when a message is first requested. Callers look a message up by one of the key constants
 * and fill the numbered braces in the text with their own arguments, so the order in which each
 * caller passes arguments must match the brace numbers written here. The class keeps no other
 * state and runs no logic of its own.
 */
package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

/**
 * Contains the German-language text for the messages in the Import Service. Keys are used when logging
 * the message, and values are used for screen or log file display.
 */
public class ImportMessages_de extends ListResourceBundle 
{
	/**
	 * Notice text kept as a plain constant; it is not a row of CONTENTS, so it can never be
	 * fetched through the bundle lookup, and nothing in this class reads it.
	 */
	public static final String COPYRIGHT = 
		"Lizenzmaterial - Eigentum der IBM " + 
		"IBM Tivoli Asset Compliance Center " +
		"5698-A86 " +
		"(C) Copyright IBM Corp. 2005, 2006. " +
		"Alle Rechte vorbehalten.";
	/**
	 * Fully qualified name of this class written as a literal; nothing ties it to the real name,
	 * so it has to be edited by hand if the class is renamed or moved to another package.
	 */
	public static final String CLASS_NAME = "com.ibm.itam.camt.common.importsvc.nls.ImportMessages_de";

	/**
	 * Each key constant holds a string equal to its own name, and the same constant is used as the
	 * first cell of its CONTENTS row, so a lookup with the constant always matches that row.
	 * Passing the constant instead of a literal lets the compiler catch a misspelt key, which
	 * would otherwise only surface at run time as a MissingResourceException from getString. This
	 * key's message uses a different code prefix from the others and takes three arguments:
	 * resource name, bundle name and error.
	 */
	public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR";
	/**
	 * Its text carries a code ending in I; only this key, IMPORT_MGR_STARTED and
	 * IMPORT_MGR_FINISHED have such codes, and every other row's code ends in E. It takes a single
	 * argument, the file name.
	 */
	public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED";
	/**
	 * The German text puts the list of errors in {1} after a line break, so a caller passes the
	 * file name first and the error text second.
	 */
	public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS";
	/**
	 * The queue-table messages from here to QUEUE_TBL_ERROR take at most one argument, the error;
	 * QUEUE_TBL_ADD_RETRY_ERROR and IMPORT_IN_PROGRESS take none, so any argument given to them is
	 * simply not shown.
	 */
	public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR";
	public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR";
	public static final String QUEUE_TBL_ADD_RETRY_ERROR = "QUEUE_TBL_ADD_RETRY_ERROR";
	public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR";
	public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";
	public static final String UNRECOGNIZED_FILETYPE_ERROR = "UNRECOGNIZED_FILETYPE_ERROR";
	/**
	 * INVALID_RESPONSE, INVALID_REQUEST and SERVER_ERROR each print their single argument on a new
	 * line after the fixed text, so a long server reply or request is kept apart from the
	 * sentence.
	 */
	public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
	public static final String INVALID_REQUEST = "INVALID_REQUEST";
	public static final String SERVER_ERROR = "SERVER_ERROR";
	public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR";
	public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
	public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
	public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG";
	public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE";
	/**
	 * The three not-found messages from here to CUSTOMSQL_FILE_NOT_FOUND_ERROR take one argument,
	 * the version whose resource was missing, not a file name.
	 */
	public static final String PROPERTIES_FILE_NOT_FOUND_ERROR = "PROPERTIES_FILE_NOT_FOUND_ERROR";
	public static final String XSD_FILE_NOT_FOUND_ERROR = "XSD_FILE_NOT_FOUND_ERROR";
	public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = "CUSTOMSQL_FILE_NOT_FOUND_ERROR";
	/**
	 * From LOGIN_ERROR to SERVER_UNREACHABLE_ERROR the file name is {0}; only SERVER_APP_ERROR
	 * adds a second argument, the exception text in {1}. APP_UNREACHABLE puts its single argument
	 * after a line break.
	 */
	public static final String LOGIN_ERROR = "LOGIN_ERROR";
	public static final String APP_UNREACHABLE = "APP_UNREACHABLE";
	public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR";
	public static final String SERVER_UNREACHABLE_ERROR = "SERVER_UNREACHABLE_ERROR";
	/**
	 * The distiller messages from here to DISTILLER_VERSION_ERROR mostly take the file name as
	 * {0}. The exceptions are DISTILLER_CREATE_XML_DOCUMENT_ERROR, whose only argument is the
	 * error, and DISTILLER_REQUIRED_FIELD_MISSING, which takes field, actual data and record data
	 * with no file name.
	 */
	public static final String DISTILLER_TRANSFORM_ERROR = "DISTILLER_TRANSFORM_ERROR";
	public static final String DISTILLER_READ_ERROR = "DISTILLER_READ_ERROR";
	/**
	 * The text takes the file name in {0} and the header record found in the file in {1}, so both
	 * must be supplied for the message to say which header was rejected.
	 */
	public static final String DISTILLER_UNIX_FILE_ERROR = "DISTILLER_UNIX_FILE_ERROR";
	public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = "DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR";
	public static final String DISTILLER_MISSING_RECORD_ERROR = "DISTILLER_MISSING_RECORD_ERROR";
	/**
	 * Takes four arguments in this order: file name, number of lines read, the count from the
	 * header record and the count from the trailer record, each printed on its own line.
	 */
	public static final String DISTILLER_RECORD_COUNT_ERROR = "DISTILLER_RECORD_COUNT_ERROR";
	/**
	 * Takes file name, field name, the data that failed to convert and the whole record, in that
	 * order; the last three each appear on a separate line.
	 */
	public static final String DISTILLER_NUMBER_FORMAT_ERROR = "DISTILLER_NUMBER_FORMAT_ERROR";
	public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = "DISTILLER_CREATE_XML_DOCUMENT_ERROR";
	public static final String DISTILLER_REQUIRED_FIELD_MISSING = "DISTILLER_REQUIRED_FIELD_MISSING";
	/**
	 * Takes the file name and then the two date values that could not be converted, as {1} and
	 * {2}.
	 */
	public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR";
	public static final String DISTILLER_ENCODED_FILE_ERROR = "DISTILLER_ENCODED_FILE_ERROR";
	/**
	 * The minimum supported version in this text is fixed wording rather than a parameter, so
	 * changing the version that the check accepts also means editing this text. The arguments are
	 * the file name and the version value read from the header.
	 */
	public static final String DISTILLER_VERSION_ERROR = "DISTILLER_VERSION_ERROR";
	public static final String XSLT_FILE_NOT_FOUND_ERROR = "XSLT_FILE_NOT_FOUND_ERROR";
	/**
	 * XSLT_CONVERT_ERROR takes only the error; BATCH_EXEC_ERROR takes the error and then the
	 * statements of the failed batch.
	 */
	public static final String XSLT_CONVERT_ERROR = "XSLT_CONVERT_ERROR";
	public static final String BATCH_EXEC_ERROR = "BATCH_EXEC_ERROR";
	public static final String DB_CONNECT_ERROR = "DB_CONNECT_ERROR";
	public static final String MISSING_FILEID_ERROR = "MISSING_FILEID_ERROR";
	/**
	 * Takes the file name as {0} and the file ID already recorded as {1}.
	 */
	public static final String FILE_ALREADY_IMPORTED = "FILE_ALREADY_IMPORTED";
	/**
	 * ERROR_READING_IMPORTTBL and DB_ERROR both take the file name and then the error; NO_CONTENT
	 * takes only the file name.
	 */
	public static final String ERROR_READING_IMPORTTBL = "ERROR_READING_IMPORTTBL";
	public static final String DB_ERROR = "DB_ERROR";
	public static final String NO_CONTENT = "NO_CONTENT";
	/**
	 * The keys from here to IMPORT_CLI_ERROR_PROPFILE_READ report problems with ImportCLI's
	 * command line or its properties file. The ones named MISSING take no argument and end in a
	 * line break; most others take the offending value in {0}.
	 */
	public static final String IMPORT_CLI_UNEXPECTED_ERROR = "IMPORT_CLI_UNEXPECTED_ERROR";
	public static final String IMPORT_CLI_MISSING_DASH = "IMPORT_CLI_MISSING_DASH";
	public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = "IMPORT_CLI_INVALID_CMDLINE_KEY";
	public static final String IMPORT_CLI_INVALID_CMD = "IMPORT_CLI_INVALID_CMD";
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
	 * The text states that a port must lie between 1 and 65535, so a value of 0 or 70000 would be
	 * reported with this key. The bundle only stores the wording; the range check is made by
	 * whatever code formats the message, and the two must be kept in step.
	 */
	public static final String IMPORT_CLI_PORT_RANGE = "IMPORT_CLI_PORT_RANGE";
	public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT = "IMPORT_CLI_MISSING_CONTEXT_ROOT";
	public static final String IMPORT_CLI_MISSING_ID = "IMPORT_CLI_MISSING_ID";
	public static final String IMPORT_CLI_MISSING_PW = "IMPORT_CLI_MISSING_PW";
	/**
	 * The text states the retry count may not be less than -1, so -1 itself is accepted and -2 is
	 * reported.
	 */
	public static final String IMPORT_CLI_RETRY_RANGE = "IMPORT_CLI_RETRY_RANGE";
	/**
	 * The text states the interval must be greater than 0, so 0 is reported as out of range.
	 */
	public static final String IMPORT_CLI_INTERVAL_RANGE = "IMPORT_CLI_INTERVAL_RANGE";
	/**
	 * Takes the properties file name and then the error; the client-creation message after it
	 * takes only the error.
	 */
	public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR = "IMPORT_CLI_CREATE_PROPFILE_ERROR";
	public static final String IMPORT_CLI_CREATE_CLIENT_ERROR = "IMPORT_CLI_CREATE_CLIENT_ERROR";
	/**
	 * The three property-value messages take the bad value as {0} and the properties file it came
	 * from as {1}.
	 */
	public static final String IMPORT_CLI_INVALID_PROP_PORT = "IMPORT_CLI_INVALID_PROP_PORT";
	public static final String IMPORT_CLI_INVALID_PROP_RETRY = "IMPORT_CLI_INVALID_PROP_RETRY";
	public static final String IMPORT_CLI_INVALID_PROP_INTERVAL = "IMPORT_CLI_INVALID_PROP_INTERVAL";
	/**
	 * The open and read messages take the properties file name and then the error text.
	 */
	public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN = "IMPORT_CLI_ERROR_PROPFILE_OPEN";
	public static final String IMPORT_CLI_ERROR_PROPFILE_READ = "IMPORT_CLI_ERROR_PROPFILE_READ";
	/**
	 * Takes the version as its only argument; the message says processing stops, but stopping is
	 * up to the caller.
	 */
	public static final String IMPORT_XSLT_MISSING_SCHEMA = "IMPORT_XSLT_MISSING_SCHEMA";
	/**
	 * Takes the user ID as its only argument.
	 */
	public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";
	/**
	 * Version is {0} and the manager name is {1}, although the German sentence names the manager
	 * first; brace numbers fix which argument goes where, so callers still pass version, manager
	 * name and error in that order.
	 */
	public static final String CDM_CREATE_ERROR = "CDM_CREATE_ERROR";
	/**
	 * CD_INSERT_ERROR to CD_MCSE_ERROR take file name, extension table and then a third value: the
	 * error for the insert and update messages, the setting name for the matching-column and
	 * duplicate messages. CD_GENERAL_ERROR takes only file name and error.
	 */
	public static final String CD_INSERT_ERROR = "CD_INSERT_ERROR";
	public static final String CD_UPDATE_ERROR = "CD_UPDATE_ERROR";
	public static final String CD_MCE_ERROR = "CD_MCE_ERROR";
	public static final String CD_MCSE_ERROR = "CD_MCSE_ERROR";
	public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR";
	/**
	 * This and IMPORT_MGR_FINISHED are the progress messages; each takes the file name alone.
	 */
	public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
	public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";
	/**
	 * Takes only the file name; the error itself is not included in the text.
	 */
	public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";

	private static final Object[][] CONTENTS = 
	{            
		{MSG_BUNDLE_ERROR, "IXUCM1000E Beim Abrufen der Nachrichtenressource {0} aus dem Paket {1} ist ein Fehler aufgetreten. Der Fehler lautete {2}."},
		{IMPORT_SUCCEEDED, "IXUIM1750I Die Datei {0} wurde erfolgreich importiert."},
		{XML_PARSE_ERRORS, "IXUIM1751E W\u00E4hrend der Pr\u00FCfung der Importdatei {0} ist mindestens ein Fehler aufgetreten. Folgende Fehler sind aufgetreten:\n {1}."},
		{QUEUE_TBL_INIT_ERROR, "IXUIM1752E Beim Initialisieren der Warteschlangentabelle ist ein Fehler aufgetreten. Die Ausnahmebedingung lautete:\n {0}."},
		{QUEUE_TBL_ADD_ERROR, "IXUIM1753E Bei dem Versuch, diese Importanforderung in die Warteschlange zu stellen, ist ein Fehler aufgetreten. Der Fehler lautete {0}."},
		{QUEUE_TBL_ADD_RETRY_ERROR, "IXUIM1754E Der Importmanager konnte die Importanforderung der Warteschlange nicht hinzuf\u00FCgen."},
		{QUEUE_TBL_ERROR, "IXUIM1755E Beim Zugriff auf die Importwarteschlange ist ein Fehler aufgetreten. Der Fehler lautete {0}."},
		{IMPORT_IN_PROGRESS, "IXUIM1756E Ein Import ist bereits in Bearbeitung."},
		{UNRECOGNIZED_FILETYPE_ERROR, "IXUIM1757E Die Datei {0} ist keine g\u00FCltige XML-Datei oder Distiller-Datei.\n"},
		{INVALID_RESPONSE, "IXUIM1758E Eine ung\u00FCltige Antwort vom Server wurde empfangen:\n {0} "},
		{INVALID_REQUEST, "IXUIM1759E Eine ung\u00FCltige Anforderung wurde vom Importservlet empfangen, das auf dem Server aktiv ist. Die Anforderung lautete\n {0} "},
		{SERVER_ERROR, "IXUIM1760E Auf dem Server wurde ein unerwarteter Fehler festgestellt:\n {0} "},
		{MISSING_VERSION_ERROR, "IXUIM1761E Die XML-Datei\n {0} enth\u00E4lt nicht das erforderliche Formatattribut."},
		{UNEXPECTED_ERROR, "IXUIM1762E W\u00E4hrend der Verarbeitung einer Importdatei hat der Importclient einen unerwarteten Fehler festgestellt. Der Fehler lautete\n {0} "},
		{FILE_DOES_NOT_EXIST, "IXUIM1763E Die Datei,\n {0}, ist nicht vorhanden."},
		{MISSING_IMPORT_TAG, "IXUIM1764E Die Datei\n {0} ist scheinbar eine XML-Datei. Es fehlt jedoch das Anfangselement 'AMImport', oder dieses Element wurde nicht ordnungsgem\u00E4\u00DF beendet."},
		{IO_ERROR_READING_FILE, "IXUIM1765E Der Importclient hat beim Lesen der Datei\n {0} einen E/A-Fehler festgestellt."},
		{PROPERTIES_FILE_NOT_FOUND_ERROR, "IXUIM1766E Der Importmanager kann keine Datei Import.properties finden, die Importressourcen f\u00FCr Version\n {0} enth\u00E4lt."},
		{XSD_FILE_NOT_FOUND_ERROR, "IXUIM1767E Der Importmanager konnte keine passende XML-Schemadefinitionsdatei f\u00FCr Version\n {0} finden."},
		{CUSTOMSQL_FILE_NOT_FOUND_ERROR, "IXUIM1768E Der Importmanager konnte keine passende benutzerdefinierte SQL-Datei f\u00FCr Version\n {0} finden."},
		{LOGIN_ERROR, "IXUIM1769E Beim Importieren der Datei\n {0} ist ein Authentifizierungsfehler aufgetreten."},
		{APP_UNREACHABLE, "IXUIM1770E Es konnte keine Verbindung zur Serveranwendung hergestellt werden.\n {0}."},
		{SERVER_APP_ERROR, "IXUIM1771E Beim Importieren der Datei\n {0} hat der Server einen unerwarteten Fehler festgestellt. Die erkannte Ausnahmebedingung lautete {1}."},
		{SERVER_UNREACHABLE_ERROR, "IXUIM1772E Es kann keine Verbindung zum Server hergestellt werden. Der Import der Datei\n {0} ist fehlgeschlagen."},
		{DISTILLER_TRANSFORM_ERROR, "IXUIM1774E W\u00E4hrend der Umwandlung der Distiller-Datei {0} in eine XML-Datei ist ein Fehler aufgetreten.\nDer Fehler lautete {1}."},
		{DISTILLER_READ_ERROR, "IXUIM1775E Beim Lesen der Distiller-Datei {0} ist ein Fehler aufgetreten.\nDer Fehler lautete {1}."},
		{DISTILLER_UNIX_FILE_ERROR, "IXUIM1776E Eine Distiller-Datei f\u00FCr verteilte Systeme wurde festgestellt. Nur das Importieren von z/OS-Distiller-Dateien wird unterst\u00FCtzt.\nDie Datei {0} enth\u00E4lt den folgenden Headersatz: {1}."},
		{DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR, "IXUIM1777E W\u00E4hrend der Verarbeitung der Distiller-Datei {0} wurden mehrere Datens\u00E4tze f\u00FCr Datensatztyp {1} festgestellt. Die Spezifikation besagt, dass nur ein Datensatz dieses Typs zul\u00E4ssig ist."},
		{DISTILLER_MISSING_RECORD_ERROR, "IXUIM1778E W\u00E4hrend der Verarbeitung der Distiller-Datei {0} wurden keine Datens\u00E4tze f\u00FCr Datensatztyp {1} festgestellt. Die Spezifikation gibt an, dass dieser Datensatztyp erforderlich ist, es wurde jedoch keiner gefunden."},
		{DISTILLER_RECORD_COUNT_ERROR, "IXUIM1779E W\u00E4hrend der Verarbeitung der Distiller-Datei {0} entspricht die Anzahl der aus der Datei gelesenen Datens\u00E4tze nicht dem Wert im Header- oder Trailersatz.\nGelesene Zeilen: {1} \nHeadersatz: {2} \nTrailersatz: {3} "},
		{DISTILLER_NUMBER_FORMAT_ERROR, "IXUIM1780E W\u00E4hrend der Verarbeitung der Distiller-Datei {0} ist beim Konvertieren eines Felds in eine Zahl ein Fehler aufgetreten.\nFeld : {1} \nTats\u00E4chliche Daten : {2} \nSatzdaten : {3} "},
		{DISTILLER_CREATE_XML_DOCUMENT_ERROR, "IXUIM1781E Bei dem Versuch, ein neues XML-Dokument zu erstellen, ist ein Fehler aufgetreten. Der Fehler lautete {0}."},
		{DISTILLER_REQUIRED_FIELD_MISSING, "IXUIM1782E Der Distiller-Satz verf\u00FCgt \u00FCber ein fehlendes Feld, bei dem es sich um ein erforderliches XML-Attribut handelt.\nFeld : {0} \nTats\u00E4chliche Daten : {1} \nSatzdaten : {2} "},
		{DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR, "IXUIM1783E W\u00E4hrend der Verarbeitung der Distiller-Datei {0} ist bei dem Versuch, ein Datumsfeld in eine Zahl zu konvertieren, ein Fehler aufgetreten.\nTats\u00E4chliche Daten 1: {1} \nTats\u00E4chliche Daten 2: {2} "},
		{DISTILLER_ENCODED_FILE_ERROR, "IXUIM1784E Verschl\u00FCsselte Distiller-Dateien werden nicht unterst\u00FCtzt. F\u00FCr das Feld EncodingFactor des Headersatzes in der Datei {0} ist {1} definiert."},
		{DISTILLER_VERSION_ERROR, "IXUIM1785E Distiller-Dateien vor Version 0202 werden nicht unterst\u00FCtzt. F\u00FCr das Feld DistillerVersion des Headersatzes in der Datei {0} ist {1} definiert."},
		{XSLT_FILE_NOT_FOUND_ERROR, "IXUIM1786E Der Importmanager konnte keine \u00FCbereinstimmende XSLT-Datei f\u00FCr Version\n {0} finden."},
		{XSLT_CONVERT_ERROR, "IXUIM1787E W\u00e4hrend der Umwandlung der der XML-Datei in Einf\u00fcgeanweisungen ist ein Fehler aufgetreten. Der Fehler lautete {0}."},
		{BATCH_EXEC_ERROR, "IXUIM1788E W\u00e4hrend der Ausf\u00fchrung eines JDBC-Anweisungsstapels ist ein Fehler aufgetreten. Der Fehler lautete {0}. Der Stapel bestand aus folgenden Anweisungen: {1}."},
		{DB_CONNECT_ERROR, "IXUIM1789E Beim Herstellen einer Verbindung zur Datenbank ist ein Fehler aufgetreten. Der Fehler lautete {0}."},
		{MISSING_FILEID_ERROR, "IXUIM1790E Die XML-Datei\n {0} enth\u00E4lt nicht die erforderlichen Datei-ID-Attribute."},
		{FILE_ALREADY_IMPORTED, "IXUIM1791E Die Datei {0} mit Datei-ID {1} wurde bereits importiert."},
		{ERROR_READING_IMPORTTBL, "IXUIM1792E Bei der \u00DCberpr\u00FCfung, ob die Datei\n {0} bereits importiert wurde, ist ein Fehler aufgetreten. Der aufgetretene Fehler lautet {1}."},
		{DB_ERROR, "IXUIM1793E W\u00E4hrend der Aktualisierung der Datenbank ist beim Versuch, die Datei {0} zu importieren, ein Fehler aufgetreten. Der Fehler lautete {1}."},
		{NO_CONTENT, "IXUIM1794E Die Datei {0} enth\u00E4lt keine Daten."},
		{IMPORT_CLI_UNEXPECTED_ERROR, "IXUIM1795E Ein unerwarteter Fehler wurde festgestellt:\n {0} "},
		{IMPORT_CLI_MISSING_DASH, "IXUIM1796E Ein ImportCLI-Syntaxfehler wurde festgestellt. Im Befehlsswitch\n {0} fehlt der vorangestellte Gedankenstrich."},
		{IMPORT_CLI_INVALID_CMDLINE_KEY, "IXUIM1797E Es wurde ein ImportCLI-Syntaxfehler festgestellt. Ung\u00FCltiges Schl\u00FCssel/Wert-Paar in der Befehlssyntax festgestellt:\n {0} "},
		{IMPORT_CLI_INVALID_CMD, "IXUIM1798E Ein ImportCLI-Syntaxfehler wurde festgestellt. Ein ung\u00FCltiger Befehl wurde \u00FCbergeben:\n {0} "},
		{IMPORT_CLI_INVALID_PORT, "IXUIM1799E Ein ImportCLI-Syntaxfehler wurde festgestellt. Ein ung\u00FCltiger Port wurde \u00FCbergeben:\n {0} "},
		{IMPORT_CLI_INVALID_RETRY, "IXUIM1800E Ein ImportCLI-Syntaxfehler wurde festgestellt. Ein ung\u00FCltiger Wiederholungswert wurde \u00FCbergeben:\n {0} "},
		{IMPORT_CLI_INVALID_INTERVAL, "IXUIM1801E Ein ImportCLI-Syntaxfehler wurde festgestellt. Ein ung\u00FCltiges Wiederholungsintervall wurde \u00FCbergeben:\n {0} "},
		{IMPORT_CLI_INVALID_KEY, "IXUIM1802E Ein ImportCLI-Syntaxfehler wurde festgestellt. Ein ung\u00FCltiger Befehlsswitch wurde \u00FCbergeben:\n {0} "},
		{IMPORT_CLI_INVALID_FILE, "IXUIM1803E ImportCLI hat ein Problem mit der zu importierenden Datei festgestellt. Die Datei\n {0} ist nicht vorhanden, oder der Name stellt keine Datei dar."},
		{IMPORT_CLI_MISSING_FILE, "IXUIM1804E In ImportCLI fehlt der erforderliche Parameter -filename.\n"},
		{IMPORT_CLI_INVALID_PROPFILE, "IXUIM1805E ImportCLI hat ein Problem mit der angegebenen Merkmaldatei festgestellt. Die Datei\n {0} ist nicht vorhanden, oder der Name stellt keine Datei dar."},
		{IMPORT_CLI_MISSING_CMD, "IXUIM1806E In ImportCLI fehlt der erforderliche Parameter -cmd.\n"},
		{IMPORT_CLI_MISSING_HOST, "IXUIM1807E In ImportCLI fehlt der erforderliche Parameter -host.\n"},
		{IMPORT_CLI_PORT_RANGE, "IXUIM1808E Eine ImportCLI hat festgestellt, dass der Portwert au\u00DFerhalb des g\u00FCltigen Bereichs liegt. Der Portwert\n {0} ist kleiner als 1 oder gr\u00F6\u00DFer als 65535."},
		{IMPORT_CLI_MISSING_CONTEXT_ROOT, "IXUIM1809E In ImportCLI fehlt der erforderliche Parameter -cr.\n"},
		{IMPORT_CLI_MISSING_ID, "IXUIM1810E In ImportCLI fehlt der erforderliche Parameter -id.\n"},
		{IMPORT_CLI_MISSING_PW, "IXUIM1811E In ImportCLI fehlt der erforderliche Parameter -pw.\n"},
		{IMPORT_CLI_RETRY_RANGE, "IXUIM1812E ImportCLI hat festgestellt, dass der Wert f\u00FCr die Anzahl Wiederholungen au\u00DFerhalb des g\u00FCltigen Bereichs liegt. Die Anzahl Wiederholungen\n {0} ist kleiner als -1."},
		{IMPORT_CLI_INTERVAL_RANGE, "IXUIM1813E ImportCLI hat einen ung\u00FCltigen Intervallwert festgestellt. Der Intervallwert\n {0} muss > 0 sein."},
		{IMPORT_CLI_CREATE_PROPFILE_ERROR, "IXUIM1814E ImportCLI hat bei dem Versuch, die angeforderte Merkmaldatei\n {0} zu erstellen, einen Fehler festgestellt. Der Fehler lautete\n {1}."},
		{IMPORT_CLI_CREATE_CLIENT_ERROR, "IXUIM1815E ImportCLI hat bei dem Versuch, eine Verbindung zum Server herzustellen, einen Fehler festgestellt. Der Fehler lautete\n {0}."},
		{IMPORT_CLI_INVALID_PROP_PORT, "IXUIM1816E ImportCLI hat einen ung\u00FCltigen Portwert\n {0} in der Merkmaldatei {1} festgestellt."},
		{IMPORT_CLI_INVALID_PROP_RETRY, "IXUIM1817E ImportCLI hat einen ung\u00FCltigen Wiederholungswert\n {0} in der Merkmaldatei {1} festgestellt."},
		{IMPORT_CLI_INVALID_PROP_INTERVAL, "IXUIM1818E ImportCLI hat ein ung\u00FCltiges Intervall\n {0} in der Merkmaldatei {1} festgestellt."},
		{IMPORT_CLI_ERROR_PROPFILE_OPEN, "IXUIM1819E ImportCLI hat beim \u00D6ffnen der Merkmaldatei\n {0} einen Fehler festgestellt.\nDer Fehler lautete {1}."},
		{IMPORT_CLI_ERROR_PROPFILE_READ, "IXUIM1820E ImportCLI hat beim Lesen der Merkmaldatei\n {0} einen Fehler festgestellt.\nDer Fehler lautete {1}."},
		{IMPORT_XSLT_MISSING_SCHEMA, "IXUIM1821E Die XSLT-Verarbeitung hat den Namen des f\u00FCr Version\n {0} zu verwendenden Datenbankschemas nicht korrekt festgelegt.\nDie Verarbeitung kann nicht fortgesetzt werden."},
		{NOT_AUTHORIZED, "IXUIM1822E Der Benutzer {0} hat keine Berechtigung zum Importieren von Daten."},
		{CDM_CREATE_ERROR, "IXUIM1823E Beim Erstellen einer Instanz des Managers f\u00FCr benutzerdefinierte Daten {1} f\u00FCr Version {0} ist ein Fehler aufgetreten. Der Fehler lautete {2}."},
		{CD_INSERT_ERROR, "IXUIM1824E W\u00E4hrend der Verarbeitung der Datei {0} ist beim Einf\u00FCgen von Daten in der Erweiterungstabelle {1} ein Fehler aufgetreten. Der Fehler lautete {2}."},
		{CD_UPDATE_ERROR, "IXUIM1825E W\u00E4hrend der Verarbeitung der Datei {0} ist beim Aktualisieren eines vorhandenen Datensatzes in der Erweiterungstabelle {1} ein Fehler aufgetreten. Der Fehler lautete {2}."},
		{CD_MCE_ERROR, "IXUIM1826E W\u00E4hrend der Verarbeitung der Datei {0} konnte der Importmanager keine \u00FCbereinstimmende Spalte in der Tabelle {1} f\u00FCr {2} finden."},
		{CD_MCSE_ERROR, "IXUIM1827E W\u00E4hrend der Verarbeitung der Datei {0} hat der Importmanager mehrere Einstellungen benutzerdefinierter Daten festgestellt mit demselben Namen f\u00FCr denselben Erweiterungstabellendatensatz. Die Zieltabelle war {1} und der Name {2} kam mehrfach vor."},
		{CD_GENERAL_ERROR, "IXUIM1828E W\u00E4hrend der Verarbeitung der Datei {0} hat der Importmanager einen Fehler festgestellt. Der Fehler lautete {1}."},
		{IMPORT_MGR_STARTED, "IXUIM1829I Der Importmanager hat die Verarbeitung einer Importanforderung f\u00FCr die Datei {0} gestartet."},
		{IMPORT_MGR_FINISHED, "IXUIM1830I Der Importmanager hat die Verarbeitung der Importanforderung f\u00FCr die Datei {0} ausgef\u00FChrt."},
		{OUT_OF_MEMORY_ERROR, "IXUIM1831E W\u00E4hrend der Verarbeitung der Datei {0} wurde eine Ausnahmebedingung 'OutOfMemoryError' festgestellt, und der Importmanager hat die Verarbeitung der Datei gestoppt."},
	};
        
	/**
	 * Called by ListResourceBundle when it builds its lookup, not normally by message callers, who
	 * go through getString or getObject. It returns the same static array on every call rather
	 * than building a new one.
	 */
	public Object[][] getContents() 
	{
		return CONTENTS;
	}
}
