/*
 * Supplies German texts for the logging toolkit's messages and display labels as a Java resource
 * bundle. Each public String constant holds its own name, and that name is the key paired with a
 * German text in contents_. getContents hands the table to ListResourceBundle, which builds its
 * lookup map from it when a key is first requested. Entries marked as messages start with a code
 * such as CJL0010E and carry numbered placeholders; entries marked as text are bare labels and
 * level names with no placeholders. A constant added here but left out of contents_ makes
 * getString search the parent bundles and then throw MissingResourceException.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle needs each row to be a non-null String key with a non-null value; a null in
 * either throws NullPointerException when the lookup map is built, not when the class loads. The
 * _de suffix is the name ResourceBundle.getBundle matches for a German locale under the base name
 * without it, and keys missing here fall through to the parent bundle. The key fields are
 * compile-time constants, so callers compile their values in, and changing one without recompiling
 * those callers leaves them asking for the old key.
 */
public class Msgs_de
   extends ListResourceBundle
{
  /** @type message
  */
  static public final String ERR_NO_LISTENERS = "ERR_NO_LISTENERS";
  /** @type message
  */
  static public final String ERR_MISSING_BUNDLE = "ERR_MISSING_BUNDLE";
  /** @type message
  */
  static public final String ERR_MISSING_BUNDLE_NO_FILE = "ERR_MISSING_BUNDLE_NO_FILE";
  /** @type message
  */
  static public final String ERR_MISSING_KEY = "ERR_MISSING_KEY";
  /** @type message
  */
  static public final String ERR_MISSING_KEY_NO_FILE = "ERR_MISSING_KEY_NO_FILE";
  /** @type message
  */
  static public final String ERR_WRITE_MSG = "ERR_WRITE_MSG";
  /** @type message
  */
  static public final String ERR_READ_EVENTS = "ERR_READ_EVENTS";
  /** @type message
  */
  static public final String ERR_OBJ_CREATE = "ERR_OBJ_CREATE";
  /** @type message
  */
  static public final String ERR_QUEUE_FULL = "ERR_QUEUE_FULL";
  /** @type message
  */
  static public final String ERR_QUEUE_SIZE = "ERR_QUEUE_SIZE";
  /** @type message
  */
  static public final String ERR_DATA_STORE = "ERR_DATA_STORE";
  /** @type message
  */
  static public final String HANDLER_OK_0 = "HANDLER_OK_0";
  /** @type message
  */
  static public final String HANDLER_OK_1 = "HANDLER_OK_1";
  /** @type message
  */
  static public final String HANDLER_OK_2 = "HANDLER_OK_2";
  /** @type message
  */
  static public final String ERR_OBJECT_NAME = "ERR_OBJECT_NAME";
  /** @type message
  */
  static public final String ERR_NO_DATA_STORE = "ERR_NO_DATA_STORE";
  /** @type message
  */
  static public final String ERR_MISSING_CLASS_NAME = "ERR_MISSING_CLASS_NAME";
  /** @type message
  */
  static public final String ERR_LOG_CMD_PROTOCOL = "ERR_LOG_CMD_PROTOCOL";
  /** @type message
  */
  static public final String ERR_NULL_PARM = "ERR_NULL_PARM";
  /** @type message
  */
  static public final String ERR_BAD_PARM = "ERR_BAD_PARM";
  /** @type message
  */
  static public final String START_SERVER = "START_SERVER";
  /** @type message
  */
  static public final String OUTPUT_TO_FILE = "OUTPUT_TO_FILE";
  /** @type message
  */
  static public final String CONNECTION_OPENED = "CONNECTION_OPENED";
  /** @type message
  */
  static public final String CONNECTION_CLOSED = "CONNECTION_CLOSED";
  /** @type message
  */
  static public final String LOG_CMD_EMPTY = "LOG_CMD_EMPTY";
  /** @type message
  */
  static public final String LOG_CMD_INVALID = "LOG_CMD_INVALID";
  /** @type message
  */
  static public final String LOG_CMD_NO_KIDS = "LOG_CMD_NO_KIDS" ;
  /** @type message
  */
  static public final String LOG_CMD_NO_CFG = "LOG_CMD_NO_CFG";
  /** @type message
  */
  static public final String LOG_CMD_NO_KEY = "LOG_CMD_NO_KEY";
  /** @type message
  */
  static public final String RETRY_ATTEMPT = "RETRY_ATTEMPT";
  /** @type message
  */
  static public final String RETRY_SUCCEEDED = "RETRY_SUCCEEDED";
  /** @type message
  */
  static public final String RETRY_FAILED = "RETRY_FAILED";
  /** @type message
  */
  static public final String BACKUP_ATTEMPT = "BACKUP_ATTEMPT";
  /** @type message
  */
  static public final String ERR_WRITE_BACKUP = "ERR_WRITE_BACKUP";
  /** @type message
  */
  static public final String ERR_READ_BACKUP = "ERR_READ_BACKUP";
  /** @type message
  */
  static public final String ERR_BACKUP_FULL = "ERR_BACKUP_FULL";
  /** @type message
  */
  static public final String LOG_CMD_HELP = "LOG_CMD_HELP";
  /** @type message
  */
  static public final String ERR_GETTING_HOSTNAME = "ERR_GETTING_HOSTNAME";
  /** @type message
  */
  static public final String ERR_CMD_SERVER_PORT = "ERR_CMD_SERVER_PORT";
  /** @type message
  */
  static public final String ERR_FILE_NOT_FOUND = "ERR_FILE_NOT_FOUND";
  /** @type message
  */
  static public final String ERR_HANDLER_NOT_FOUND = "ERR_HANDLER_NOT_FOUND";
  /** @type text
  */
  static public final String THREAD_NAME = "THREAD_NAME";
  /** @type text
  */
  static public final String LEVEL_DEBUG_MIN = "LEVEL_DEBUG_MIN";
  /** @type text
  */
  static public final String LEVEL_INFO = "LEVEL_INFO";
  /** @type text
  */
  static public final String COMPONENT = "COMPONENT";
  /** @type text
  */
  static public final String LEVEL_ERROR = "LEVEL_ERROR";
  /** @type text
  */
  static public final String SERVER = "SERVER";
  /** @type text
  */
  static public final String LEVEL_DEBUG_MID = "LEVEL_DEBUG_MID";
  /** @type text
  */
  static public final String TIME = "TIME";
  /** @type text
  */
  static public final String LEVEL_ALL = "LEVEL_ALL";
  /** @type text
  */
  static public final String DATE = "DATE";
  /** @type text
  */
  static public final String PRODUCT = "PRODUCT";
  /** @type text
  */
  static public final String NULL_OBJECT = "NULL_OBJECT";
  /** @type text
  */
  static public final String SV_USAGE = "SV_USAGE";
  /** @type text
  */
  static public final String LEVEL_WARNING = "LEVEL_WARNING";
  /** @type text
  */
  static public final String CLIENT = "CLIENT";
  /** @type text
  */
  static public final String METHOD_NAME = "METHOD_NAME";
  /** @type text
  */
  static public final String LEVEL_OFF = "LEVEL_OFF";
  /** @type text
  */
  static public final String LEVEL_FATAL = "LEVEL_FATAL";
  /** @type text
  */
  static public final String LOGGING_CLASS = "LOGGING_CLASS";
  /** @type text
  */
  static public final String LEVEL_DEBUG_MAX = "LEVEL_DEBUG_MAX";
  /** @type text
  */
  static public final String ORGANIZATION = "ORGANIZATION";
  /** @type text
  */
  static public final String SS_USAGE = "SS_USAGE";
  /**
   * German notice text kept as a private constant. It is not a row of contents_, so no bundle
   * lookup returns it, and no getter exposes it outside this class.
   */
  private static final String COPYRIGHT
    = "Lizenziertes Material - Eigentum der IBM " +
      "Logging Toolkit for Java " +
      "Copyright IBM Corp. 2001. Alle Rechte vorbehalten.";
  /**
   * Literal copy of this class's fully qualified name. It is written out by hand rather than taken
   * from the class object, so renaming the class or moving its package leaves this string
   * unchanged until it is edited to match.
   */
  public static final String CLASS_NAME = "com.ibm.log.util.Msgs_de";
  /**
   * Returns the shared static table itself rather than a copy, so every instance reports the same
   * pairs. ListResourceBundle reads this table when it first needs a key and answers later lookups
   * from its own map, so changes to the array after that first lookup are not seen by that
   * instance.
   */
  public Object[][] getContents() { return contents_; }
  /**
   * Rows are {key, text} pairs whose order does not affect lookup. Placeholders go by argument
   * index, not by position in the sentence: ERR_BAD_PARM shows {1} (the method) after {0} (the
   * parameter), and LOG_CMD_NO_KEY shows the key {1} before the node {0}. So LOG_CMD_NO_KEY takes
   * the node first and the key second. For example, with {0} set to 0, ERR_QUEUE_SIZE ends in
   * "beträgt 0.". HANDLER_OK_0, _1 and _2 cover none, one, or {1} events deleted. Umlauts are
   * written as Unicode escapes, the LOG_CMD_* texts end in a newline, and port 9992 is fixed text
   * rather than a placeholder.
   */
  static private final Object[][] contents_ =
  {
    {ERR_NO_LISTENERS, "CJL0001E F\u00fcr die Protokollfunktion {0} sind keine Empfangsprogramme registriert."},
    {ERR_MISSING_BUNDLE, "CJL0002E Die Nachrichtendatei {0} wurde nicht gefunden. Der Nachrichtenschl\u00fcssel lautet {1} "},
    {ERR_MISSING_BUNDLE_NO_FILE, "CJL0003E F\u00fcr die Nachrichtendatei wurde kein Name angegeben. Der Nachrichtenschl\u00fcssel lautet {0} "},
    {ERR_MISSING_KEY, "CJL0004E Der Nachrichtenschl\u00fcssel {0} wurde nicht gefunden in der Nachrichtendatei {1} "},
    {ERR_MISSING_KEY_NO_FILE, "CJL0005E Der Nachrichtenschl\u00fcssel {0} wurde nicht gefunden in der Nachrichtendatei"},
    {ERR_WRITE_MSG, "CJL0006E Die Steuerroutine {0} kann kein Protokollereignis schreiben."},
    {ERR_READ_EVENTS, "CJL0007E Die Steuerroutine {0} kann keine Protokollereignisse aus der seriellen Datei {1} lesen."},
    {ERR_OBJ_CREATE, "CJL0008E Das Objekt {0} kann nicht erstellt werden."},
    {ERR_QUEUE_FULL, "CJL0009E Die Warteschlange der Steuerroutine {0} ist voll. Es werden Protokollereignisse gel\u00f6scht."},
    {ERR_QUEUE_SIZE, "CJL0010E Die Mindestwarteschlangengr\u00f6\u00dfe betr\u00e4gt eins. Die angeforderte Gr\u00f6\u00dfe betr\u00e4gt {0}."},
    {ERR_DATA_STORE, "CJL0011E In der Datei {0} wurden folgende ung\u00fcltigen Schl\u00fcsselnamen gefunden:"},
    {HANDLER_OK_0, "CJL0012I Die Steuerroutine {0} ist wieder verf\u00fcgbar. Es wurden keine Ereignisse gel\u00f6scht."},
    {HANDLER_OK_1, "CJL0013E Die Steuerroutine {0} ist wieder verf\u00fcgbar. Ein Ereignis wurde gel\u00f6scht."},
    {HANDLER_OK_2, "CJL0014E Die Steuerroutine {0} ist wieder verf\u00fcgbar. Es wurden {1} gel\u00f6scht."},
    {ERR_OBJECT_NAME, "CJL0015E Ein vom Protokollmanager angefordertes Objekt muss einen Namen haben."},
    {ERR_NO_DATA_STORE, "CJL0016E Der Protokollmanager kann das angeforderte Objekt nicht erstellen, weil keine Konfigurationsmerkmaldaten vorhanden sind."},
    {ERR_MISSING_CLASS_NAME, "CJL0017E Der Protokollmanager kann das Objekt {0} ohne einen Klassennamen nicht erstellen."},
    {ERR_LOG_CMD_PROTOCOL, "CJL0018E Beim Senden eines Befehls an den Protokollbefehlsserver ist ein Protokollfehler aufgetreten. Der erwartete Befehl lautet {0}. Der empfangene Befehl lautet {1}."},
    {ERR_NULL_PARM, "CJL0019E Der an die Methode {0} \u00fcbergebene Null-Parameter wurde ignoriert."},
    {ERR_BAD_PARM, "CJL0020E Der an die Methode {1} \u00fcbergebene ung\u00fcltige Parameter {0} wurde ignoriert."},
    {START_SERVER, "CJL0021I Der Socket-Server wird am Port {0} gestartet."},
    {OUTPUT_TO_FILE, "CJL0022I Der Datei {0} wird eine Ausgabe gesendet."},
    {CONNECTION_OPENED, "CJL0023I Eine Verbindung zu {0} wurde um {1} erstellt."},
    {CONNECTION_CLOSED, "CJL0024I Die Verbindung zu {0} wurde um {1} beendet."},
    {LOG_CMD_EMPTY, "CJL0025I F\u00fcr den Knoten {0} ist keine Konfiguration vorhanden.\n"},
    {LOG_CMD_INVALID, "CJL0026E Der Befehl {0} ist nicht g\u00fcltig.\n"},
    {LOG_CMD_NO_KIDS, "CJL0027I Der Konfigurationsknoten {0} hat keine untergeordneten Elemente.\n"},
    {LOG_CMD_NO_CFG, "CJL0028I Der Konfigurationsknoten {0} ist nicht vorhanden.\n"},
    {LOG_CMD_NO_KEY, "CJL0029I Der Schl\u00fcssel {1} ist auf dem Konfigurationsknoten {0} nicht enthalten.\n"},
    {RETRY_ATTEMPT, "CJL0030W Die Steuerroutine {0} wiederholt den Vorgang..."},
    {RETRY_SUCCEEDED, "CJL0031I Wiederholung war erfolgreich."},
    {RETRY_FAILED, "CJL0032E Wiederholung ist fehlgeschlagen. Ein Protokollereignis wurde gel\u00f6scht."},
    {BACKUP_ATTEMPT, "CJL0033W Die Steuerroutine {0} erstellt eine Sicherungskopie..."},
    {ERR_WRITE_BACKUP, "CJL0034E In die Sicherungsdatei {0} der Steuerroutine {1} kann nicht geschrieben werden. Es werden Protokollereignisse gel\u00f6scht."},
    {ERR_READ_BACKUP, "CJL0035E Die Sicherungsdatei {0} der Steuerroutine {1} kann nicht gelesen werden. Es wurden keine Protokollereignisse wiederhergestellt."},
    {ERR_BACKUP_FULL, "CJL0036E Die Sicherungsdatei {0} der Steuerroutine {1} ist voll. Es werden Protokollereignisse gel\u00f6scht."},
    {LOG_CMD_HELP, "CJL0037I       Syntax:\n" +
                   "      logCmd - Zeigt diesen Hilfetext an.\n" +
                   "      logCmd -h - Zeigt diesen Hilfetext an.\n" +
                   "      logCmd help - Zeigt diesen Hilfetext an.\n" +
                   "      logCmd list - Listet die Namen aller bekannten Protokollobjekte (Knoten) auf.\n" +
                   "      logCmd list Name - Listet die Namen der untergeordneten Elemente des Knotens Name auf.\n" +
                   "      logCmd config Name - Listet die Merkmale f\u00fcr Knoten Name auf.\n" +
                   "      logCmd set Name Schl\u00fcssel=Wert - Legt das Merkmal Schl\u00fcssel f\u00fcr den Knoten Name fest.\n" +
                   "      logCmd remove Name - Entfernt den Konfigurationsknoten Name.\n" +
                   "      logCmd remove Name Schl\u00fcssel - Entfernt das Merkmal Schl\u00fcssel aus dem Knoten Name.\n" +
                   "      logCmd dump Handler - Erstellt einen Speicherauszug der in einem Puffer gespeicherten Ereignisse einer speicherbasierten Steuerroutine.\n" +
                   "      logCmd save [all] - Speichert die Protokollkonfiguration in einen permanenten Speicher.\n" +
                   "      Folgende Optionen k\u00f6nnen dem Befehl hinzugef\u00fcgt werden:\n" +
                   "         -o Port - Legt den TCP-Port fest, der f\u00fcr die Kommunikation mit dem Protokollmanager verwendet wird.\n"},
    {ERR_GETTING_HOSTNAME, "CJL0038E Die PD-Protokollfunktion {0} konnte den Hostnamen nicht abrufen."},
    {ERR_CMD_SERVER_PORT, "CJL0039E Der TCP/IP-Port {0}, der mit der Umgebungsvariablen \"jlog.logCmdPort\" festgelegt wurde, ist kein numerischer Wert. Deshalb verwendet der Protokollmanager stattdessen die Standardportnummer 9992."},
    {ERR_FILE_NOT_FOUND, "CJL0040E Der Protokollmanager konnte die Merkmaldatei {0} nicht laden."},
    {ERR_HANDLER_NOT_FOUND, "CJL0041E F\u00fcr die Steuerroutine {0} ist kein Konfigurationsknoten vorhanden. Ein Speicherauszug kann sich nur auf einer vorhandenen Speicherroutine befinden."},
    {THREAD_NAME, "Thread-Name:"},
    {LEVEL_DEBUG_MIN, "Debug (Minimal)"},
    {LEVEL_INFO, "Informationen"},
    {COMPONENT, "Komponente:"},
    {LEVEL_ERROR, "Fehler"},
    {SERVER, "Server:"},
    {LEVEL_DEBUG_MID, "Debug (Mittel)"},
    {TIME, "Zeit:"},
    {LEVEL_ALL, "Alle"},
    {DATE, "Datum:"},
    {PRODUCT, "Produkt:"},
    {NULL_OBJECT, "(null)"},
    {SV_USAGE, "Syntax: java com.ibm.log.util.SerialViewer [Eingabedatei] [Ausgabedatei]"},
    {LEVEL_WARNING, "Warnung"},
    {CLIENT, "Client:"},
    {METHOD_NAME, "Methode:"},
    {LEVEL_OFF, "Aus"},
    {LEVEL_FATAL, "Schwerwiegender Fehler"},
    {LOGGING_CLASS, "Klasse:"},
    {LEVEL_DEBUG_MAX, "Debug (Maximal)"},
    {ORGANIZATION, "Unternehmen:"},
    {SS_USAGE, "Syntax: java com.ibm.log.server.SocketServer [Port] [Dateiname]"}
  };
}
