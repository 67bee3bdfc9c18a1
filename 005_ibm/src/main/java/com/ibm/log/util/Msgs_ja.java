package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * Japanese bundle for the toolkit's message catalog. ResourceBundle lookup selects this class by
 * its base name plus the "_ja" suffix when the requested locale is Japanese. A key missing here
 * falls back to the parent bundle in the normal locale chain.
 */
public class Msgs_ja extends java.util.ListResourceBundle {

  /**
   * Notice text only. No code here reads this field, and it is not part of the message table.
   */
  private static final String COPYRIGHT = "Licensed Materials Property of Acme " + "Logging Toolkit for Java Copyright Acme Ltd. 2001. All Rights Reserved. " + "US Government Users Restricted Rights. Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * Fully qualified name of this class. It must stay equal to the package plus class name if
   * anything loads the bundle by this string, so update it with any rename or move.
   */
  public static final String CLASS_NAME = "com.ibm.log.util.Msgs_ja";

  /**
   * Message {CJL0001E}: The listener is not registered in logger {0}.
   */
  public static final String ERR_NO_LISTENERS = "ERR_NO_LISTENERS";

  /**
   * Message {CJL0002E}: Message file {0} not found. Message key is {1}.
   */
  public static final String ERR_MISSING_BUNDLE = "ERR_MISSING_BUNDLE";

  /**
   * Message {CJL0003E}: No name was specified for the message file. Message
   * key is {0}.
   */
  public static final String ERR_MISSING_BUNDLE_NO_FILE = "ERR_MISSING_BUNDLE_NO_FILE";

  /**
   * Message {CJL0004E}: Message key {0} not found in message file {1}.
   */
  public static final String ERR_MISSING_KEY = "ERR_MISSING_KEY";

  /**
   * Message {CJL0005E}: Message key {0} not found in message file.
   */
  public static final String ERR_MISSING_KEY_NO_FILE = "ERR_MISSING_KEY_NO_FILE";

  /**
   * Message {CJL0006E}: Handler {0} cannot write log events
   */
  public static final String ERR_WRITE_MSG = "ERR_WRITE_MSG";

  /**
   * Message {CJL0007E}: Handler {0} cannot read log events from file {1}
   */
  public static final String ERR_READ_EVENTS = "ERR_READ_EVENTS";

  /**
   * Message {CJL0008E}: Could not create object {0}
   */
  public static final String ERR_OBJ_CREATE = "ERR_OBJ_CREATE";

  /**
   * Message {CJL0009E}: Queue is full for Handler {0}. Discarding log events
   */
  public static final String ERR_QUEUE_FULL = "ERR_QUEUE_FULL";

  /**
   * Message {CJL0010E}: Minimum queue size is 1. Requested size is {0}.
   */
  public static final String ERR_QUEUE_SIZE = "ERR_QUEUE_SIZE";

  /**
   * Message {CJL0011E}: Invalid key names detected in {0}.
   */
  public static final String ERR_DATA_STORE = "ERR_DATA_STORE";

  /**
   * Message {CJL0012I}: Handler {0} is functioning again. No events have been
   * discarded.
   */
  public static final String HANDLER_OK_0 = "HANDLER_OK_0";

  /**
   * Message {CJL0013E}: Handler {0} is functioning again. 1 event has been
   * discarded.
   */
  public static final String HANDLER_OK_1 = "HANDLER_OK_1";

  /**
   * Message {CJL0014E}: Handler {0} is functioning again. {1} events have been
   * discarded.
   */
  public static final String HANDLER_OK_2 = "HANDLER_OK_2";

  /**
   * Message {CJL0015E}: Log Manager requested to create object but name is
   * required.
   */
  public static final String ERR_OBJECT_NAME = "ERR_OBJECT_NAME";

  /**
   * Message {CJL0016E}: Log Manager cannot create object requested, config
   * data store does not exist.
   */
  public static final String ERR_NO_DATA_STORE = "ERR_NO_DATA_STORE";

  /**
   * Message {CJL0017E}: Log Manager cannot create object {0} without a class
   * name.
   */
  public static final String ERR_MISSING_CLASS_NAME = "ERR_MISSING_CLASS_NAME";

  /**
   * Message {CJL0018E}: Protocol error while sending command to log command
   * server. Expected command was {0}. Received {1}.
   */
  public static final String ERR_LOG_CMD_PROTOCOL = "ERR_LOG_CMD_PROTOCOL";

  /**
   * Message {CJL0019E}: Null parameter passed to {0} ignored.
   */
  public static final String ERR_NULL_PARM = "ERR_NULL_PARM";

  /**
   * Message {CJL0020E}: Invalid parameter {0} passed to {1} ignored.
   */
  public static final String ERR_BAD_PARM = "ERR_BAD_PARM";

  /**
   * Message {CJL0021I}: Socket Server started on port {0}.
   */
  public static final String START_SERVER = "START_SERVER";

  /**
   * Message {CJL0022I}: Outputting to file {0}.
   */
  public static final String OUTPUT_TO_FILE = "OUTPUT_TO_FILE";

  /**
   * Message {CJL0023I}: Connection opened with {0} from {1}.
   */
  public static final String CONNECTION_OPENED = "CONNECTION_OPENED";

  /**
   * Message {CJL0024I}: Connection closed with {0} from {1}.
   */
  public static final String CONNECTION_CLOSED = "CONNECTION_CLOSED";

  /**
   * Message {CJL0025I}: Configuration for node {0} does not exist.\n
   */
  public static final String LOG_CMD_EMPTY = "LOG_CMD_EMPTY";

  /**
   * Message {CJL0026E}: Command {0} is invalid.\n
   */
  public static final String LOG_CMD_INVALID = "LOG_CMD_INVALID";

  /**
   * Message {CJL0027I}: Configuration node {0} has no children.\n
   */
  public static final String LOG_CMD_NO_KIDS = "LOG_CMD_NO_KIDS";

  /**
   * Message {CJL0028I}: Configuration node {0} does not exist.\n
   */
  public static final String LOG_CMD_NO_CFG = "LOG_CMD_NO_CFG";

  /**
   * Message {CJL0029I}: Configuration node {0} does not contain key {1}.\n
   */
  public static final String LOG_CMD_NO_KEY = "LOG_CMD_NO_KEY";

  /**
   * Message {CJL0030W}: Retry attempt for handler {0} ...
   */
  public static final String RETRY_ATTEMPT = "RETRY_ATTEMPT";

  /**
   * Message {CJL0031I}: Retry succeeded.
   */
  public static final String RETRY_SUCCEEDED = "RETRY_SUCCEEDED";

  /**
   * Message {CJL0032E}: Retry failed. 1 log event has been discarded.
   */
  public static final String RETRY_FAILED = "RETRY_FAILED";

  /**
   * Message {CJL0033W}: Backup attempt for handler {0} ...
   */
  public static final String BACKUP_ATTEMPT = "BACKUP_ATTEMPT";

  /**
   * Message {CJL0034E}: Cannot write to backup file for handler {1}, {0}.
   * Discarding log event.
   */
  public static final String ERR_WRITE_BACKUP = "ERR_WRITE_BACKUP";

  /**
   * Message {CJL0035E}: Cannot read backup file for handler {1}, {0}. Log
   * event not recovered.
   */
  public static final String ERR_READ_BACKUP = "ERR_READ_BACKUP";

  /**
   * Message {CJL0036E}: Backup file for handler {1}, {0} is full. Discarding
   * log event.
   */
  public static final String ERR_BACKUP_FULL = "ERR_BACKUP_FULL";

  /**
   * Message {CJL0037I}: Usage: \n      logCmd - Display this help text\n      
   * logCmd -h - Display this help text\n      logCmd help - Display this help
   * text\n      logCmd list - List name of all generic Log objects
   * (nodes)            logCmd list name - List name of children of node
   * <name>\n      logCmd config name - List properties of node <name>\n      
   * logCmd set name key=value -  Set property <key> of node <name>\n      
   * logCmd remove name - Remove configuration node\n      logCmd remove name
   * key - Remove property <key> from node <name>\n      logCmd dump handler -
   * Dump events contained in the buffer of memory based handler\n      
   * logCmd save [all] - Persist logging configuration to backing store\n      
   * The following options can be added to any command:\n         -o port -
   * Choose TCP Port to use for communication with Log Manager\n      \n
   */
  public static final String LOG_CMD_HELP = "LOG_CMD_HELP";

  /**
   * Message {CJL0038E}: PDLogger, {0} could not obtain a host name.
   */
  public static final String ERR_GETTING_HOSTNAME = "ERR_GETTING_HOSTNAME";

  /**
   * Message {CJL0039E}: The TCP/IP port, {0} specified by environment
   * variable "jlog.logCmdPort," is not a number. The Log Manager will
   * use default port 9992 instead.
   */
  public static final String ERR_CMD_SERVER_PORT = "ERR_CMD_SERVER_PORT";

  /**
   * Message {CJL0040E}: Log Manager could not load a properties file {0}.
   */
  public static final String ERR_FILE_NOT_FOUND = "ERR_FILE_NOT_FOUND";

  /**
   * Message {CJL0041E}: No configuration node found for Handler named {0}.
   * Dump can only be executed on existing handlers.
   */
  public static final String ERR_HANDLER_NOT_FOUND = "ERR_HANDLER_NOT_FOUND";

  /**
   * Message: Thread Name:
   */
  public static final String THREAD_NAME = "THREAD_NAME";

  /**
   * Message: Debug (min)
   */
  public static final String LEVEL_DEBUG_MIN = "LEVEL_DEBUG_MIN";

  /**
   * Message: Info
   */
  public static final String LEVEL_INFO = "LEVEL_INFO";

  /**
   * Message: Component:
   */
  public static final String COMPONENT = "COMPONENT";

  /**
   * Message: Error
   */
  public static final String LEVEL_ERROR = "LEVEL_ERROR";

  /**
   * Message: Server:
   */
  public static final String SERVER = "SERVER";

  /**
   * Message: Debug (mid)
   */
  public static final String LEVEL_DEBUG_MID = "LEVEL_DEBUG_MID";

  /**
   * Message: Time:
   */
  public static final String TIME = "TIME";

  /**
   * Message: All
   */
  public static final String LEVEL_ALL = "LEVEL_ALL";

  /**
   * Message: Date:
   */
  public static final String DATE = "DATE";

  /**
   * Message: Product:
   */
  public static final String PRODUCT = "PRODUCT";

  /**
   * Message: (null)
   */
  public static final String NULL_OBJECT = "NULL_OBJECT";

  /**
   * Message: Usage: java com.ibm.log.util.SerialViewer [inFile] [outFile]
   */
  public static final String SV_USAGE = "SV_USAGE";

  /**
   * Message: Warning
   */
  public static final String LEVEL_WARNING = "LEVEL_WARNING";

  /**
   * Message: Client:
   */
  public static final String CLIENT = "CLIENT";

  /**
   * Message: Method:
   */
  public static final String METHOD_NAME = "METHOD_NAME";

  /**
   * Message: Off
   */
  public static final String LEVEL_OFF = "LEVEL_OFF";

  /**
   * Message: Fatal
   */
  public static final String LEVEL_FATAL = "LEVEL_FATAL";

  /**
   * Message: Class:
   */
  public static final String LOGGING_CLASS = "LOGGING_CLASS";

  /**
   * Message: Debug (max)
   */
  public static final String LEVEL_DEBUG_MAX = "LEVEL_DEBUG_MAX";

  /**
   * Message: Organization:
   */
  public static final String ORGANIZATION = "ORGANIZATION";

  /**
   * Message: Usage: java com.ibm.log.server.SocketServer [port] [fileName]
   */
  public static final String SS_USAGE = "SS_USAGE";

  /**
   * Called by ListResourceBundle, which uses the rows to build its lookup table. Lookups then use
   * that table and do not call this method again.
   */
  public Object[][] getContents() {
    // Returns the shared static array, not a copy, so every caller gets the same rows.
    return contents_;
  }

  /**
   * Each row pairs a key constant with its Japanese text, and ListResourceBundle builds its lookup
   * map from these rows. Every key and every value must be non-null, or the first lookup fails
   * with a NullPointerException. Keys should appear only once, because a repeated key overwrites
   * an earlier row without any error. Row order does not affect lookup.
   */
  private static final Object[][] contents_ = { { Msgs_ja.ERR_NO_LISTENERS, "CJL0001E \u30ea\u30b9\u30ca\u30fc\u306f\u30ed\u30ac\u30fc {0}\u3067\u767b\u9332\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" }, { Msgs_ja.ERR_MISSING_BUNDLE, "CJL0002E \u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30d5\u30a1\u30a4\u30eb {0} \u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30ad\u30fc\u306f {1} \u3067\u3059" }, { Msgs_ja.ERR_MISSING_BUNDLE_NO_FILE, "CJL0003E \u540d\u524d\u304c\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30d5\u30a1\u30a4\u30eb\u306b\u6307\u5b9a\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30ad\u30fc\u306f {0} \u3067\u3059\u3002" }, { Msgs_ja.ERR_MISSING_KEY, "CJL0004E \u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30ad\u30fc {0} \u304c\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30d5\u30a1\u30a4\u30eb {1} \u306b\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f" }, { Msgs_ja.ERR_MISSING_KEY_NO_FILE, "CJL0005E \u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30ad\u30fc {0} \u304c\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30d5\u30a1\u30a4\u30eb\u306b\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f" }, { Msgs_ja.ERR_WRITE_MSG, "CJL0006E \u30cf\u30f3\u30c9\u30e9\u30fc {0} \u306f\u30ed\u30b0\u30fb\u30a4\u30d9\u30f3\u30c8\u3092\u66f8\u304d\u8fbc\u3080\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002" }, { Msgs_ja.ERR_READ_EVENTS, "CJL0007E \u30cf\u30f3\u30c9\u30e9\u30fc {0} \u306f\u30b7\u30ea\u30a2\u30eb\u30fb\u30d5\u30a1\u30a4\u30eb {1} \u304b\u3089\u30ed\u30b0\u30fb\u30a4\u30d9\u30f3\u30c8\u3092\u8aad\u307f\u53d6\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002" }, { Msgs_ja.ERR_OBJ_CREATE, "CJL0008E \u30aa\u30d6\u30b8\u30a7\u30af\u30c8 {0} \u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002" }, { Msgs_ja.ERR_QUEUE_FULL, "CJL0009E \u30cf\u30f3\u30c9\u30e9\u30fc {0} \u306e\u30ad\u30e5\u30fc\u304c\u6e80\u676f\u3067\u3059\u3002\u30ed\u30b0\u30fb\u30a4\u30d9\u30f3\u30c8\u3092\u7834\u68c4\u3057\u3066\u3044\u307e\u3059\u3002" }, { Msgs_ja.ERR_QUEUE_SIZE, "CJL0010E \u6700\u5c0f\u30ad\u30e5\u30fc\u30fb\u30b5\u30a4\u30ba\u306f 1 \u3067\u3059\u3002\u8981\u6c42\u3055\u308c\u305f\u30b5\u30a4\u30ba\u306f {0} \u3067\u3057\u305f\u3002" }, { Msgs_ja.ERR_DATA_STORE, "CJL0011E \u6b21\u306e\u7121\u52b9\u306a\u30ad\u30fc\u540d\u304c {0} \u3067\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002" }, { Msgs_ja.HANDLER_OK_0, "CJL0012I \u30cf\u30f3\u30c9\u30e9\u30fc {0} \u306f\u518d\u3073\u4f7f\u7528\u53ef\u80fd\u306b\u306a\u308a\u307e\u3059\u3002\u30a4\u30d9\u30f3\u30c8\u306f\u7834\u68c4\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f\u3002" }, { Msgs_ja.HANDLER_OK_1, "CJL0013E \u30cf\u30f3\u30c9\u30e9\u30fc {0} \u306f\u518d\u3073\u4f7f\u7528\u53ef\u80fd\u306b\u306a\u308a\u307e\u3059\u3002\uff11\u3064\u306e\u30a4\u30d9\u30f3\u30c8\u304c\u7834\u68c4\u3055\u308c\u307e\u3057\u305f\u3002" }, { Msgs_ja.HANDLER_OK_2, "CJL0014E \u30cf\u30f3\u30c9\u30e9\u30fc {0} \u306f\u518d\u3073\u4f7f\u7528\u53ef\u80fd\u306b\u306a\u308a\u307e\u3059\u3002 {1} \u30a4\u30d9\u30f3\u30c8\u306f\u5ec3\u68c4\u3055\u308c\u307e\u3057\u305f\u3002" }, { Msgs_ja.ERR_OBJECT_NAME, "CJL0015E \u30ed\u30ae\u30f3\u30b0\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc\u304b\u3089\u8981\u6c42\u3055\u308c\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306b\u306f\u540d\u524d\u304c\u5fc5\u8981\u3067\u3059\u3002" }, { Msgs_ja.ERR_NO_DATA_STORE, "CJL0016E \u69cb\u6210\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u30fb\u30c7\u30fc\u30bf\u304c\u5b58\u5728\u3057\u306a\u3044\u305f\u3081\u306b\u3001\u30ed\u30ae\u30f3\u30b0\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc\u306f\u8981\u6c42\u3055\u308c\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u4f5c\u6210\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002" }, { Msgs_ja.ERR_MISSING_CLASS_NAME, "CJL0017E \u30ed\u30ae\u30f3\u30b0\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc\u306f\u30af\u30e9\u30b9\u540d\u306a\u3057\u3067\u30aa\u30d6\u30b8\u30a7\u30af\u30c8 {0} \u3092\u4f5c\u6210\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002" }, { Msgs_ja.ERR_LOG_CMD_PROTOCOL, "CJL0018E \u30ed\u30b0\u30fb\u30b3\u30de\u30f3\u30c9\u30fb\u30b5\u30fc\u30d0\u30fc\u306b\u30b3\u30de\u30f3\u30c9\u3092\u9001\u4fe1\u4e2d\u306b\u3001\u30d7\u30ed\u30c8\u30b3\u30eb\u30fb\u30a8\u30e9\u30fc\u304c\u8d77\u3053\u308a\u307e\u3057\u305f\u3002 \u4e88\u6e2c\u3055\u308c\u305f\u30b3\u30de\u30f3\u30c9\u306f {0} \u3067\u3057\u305f\u3002 \u53d7\u4fe1\u3057\u305f\u30b3\u30de\u30f3\u30c9\u306f {1} \u3067\u3057\u305f\u3002" }, { Msgs_ja.ERR_NULL_PARM, "CJL0019E  {0} \u306b\u6e21\u3055\u308c\u305f\u30cc\u30eb\u30fb\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u306f\u7121\u8996\u3055\u308c\u307e\u3057\u305f\u3002" }, { Msgs_ja.ERR_BAD_PARM, "CJL0020E  {1} \u306b\u6e21\u3055\u308c\u305f\u7121\u52b9\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc {0} \u306f\u7121\u8996\u3055\u308c\u307e\u3059\u3002" }, { Msgs_ja.START_SERVER, "CJL0021I \u30dd\u30fc\u30c8 {0} \u3067\u3001\u30bd\u30b1\u30c3\u30c8\u30fb\u30b5\u30fc\u30d0\u30fc\u3092\u958b\u59cb\u4e2d\u3067\u3059\u3002" }, { Msgs_ja.OUTPUT_TO_FILE, "CJL0022I \u30d5\u30a1\u30a4\u30eb {0} \u306b\u51fa\u529b\u3092\u9001\u4fe1\u4e2d\u3067\u3059\u3002" }, { Msgs_ja.CONNECTION_OPENED, "CJL0023I  {1} \u306b {0} \u3068\u306e\u63a5\u7d9a\u3092\u78ba\u7acb\u3057\u307e\u3057\u305f\u3002" }, { Msgs_ja.CONNECTION_CLOSED, "CJL0024I  {1} \u306b {0} \u304b\u3089\u306e\u63a5\u7d9a\u3092\u30af\u30ed\u30fc\u30ba\u3057\u307e\u3057\u305f\u3002" }, { Msgs_ja.LOG_CMD_EMPTY, "CJL0025I \u30ce\u30fc\u30c9 {0} \u306e\u69cb\u6210\u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002\n" }, { Msgs_ja.LOG_CMD_INVALID, "CJL0026E \u30b3\u30de\u30f3\u30c9 {0} \u304c\u7121\u52b9\u3067\u3059\u3002\n" }, { Msgs_ja.LOG_CMD_NO_KIDS, "CJL0027I \u69cb\u6210\u30ce\u30fc\u30c9 {0} \u306b\u306f\u5b50\u304c\u3042\u308a\u307e\u305b\u3093\u3002\n" }, { Msgs_ja.LOG_CMD_NO_CFG, "CJL0028I \u69cb\u6210\u30ce\u30fc\u30c9 {0} \u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002\n" }, { Msgs_ja.LOG_CMD_NO_KEY, "CJL0029I \u69cb\u6210\u30ce\u30fc\u30c9 {0} \u306b\u30ad\u30fc {1} \u304c\u542b\u307e\u308c\u3066\u3044\u307e\u305b\u3093\u3002\n" }, { Msgs_ja.RETRY_ATTEMPT, "CJL0030W \u30cf\u30f3\u30c9\u30e9\u30fc {0} \u304c\u518d\u8a66\u884c\u4e2d..." }, { Msgs_ja.RETRY_SUCCEEDED, "CJL0031I \u518d\u8a66\u884c\u6b63\u5e38\u306b\u5b9f\u884c\u3055\u308c\u307e\u3057\u305f\u3002" }, { Msgs_ja.RETRY_FAILED, "CJL0032E \u518d\u8a66\u884c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\uff11\u3064\u306e\u30ed\u30b0\u30fb\u30a4\u30d9\u30f3\u30c8\u304c\u5ec3\u68c4\u3055\u308c\u307e\u3057\u305f\u3002" }, { Msgs_ja.BACKUP_ATTEMPT, "CJL0033W \u30cf\u30f3\u30c9\u30e9\u30fc {0} \u304c\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u3092\u5b9f\u884c\u4e2d..." }, { Msgs_ja.ERR_WRITE_BACKUP, "CJL0034E \u30cf\u30f3\u30c9\u30e9\u30fc {1} \u306e\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30fb\u30d5\u30a1\u30a4\u30eb\u3001 {0} \u3078\u306e\u66f8\u304d\u8fbc\u307f\u304c\u3067\u304d\u307e\u305b\u3093\u3002 \u30ed\u30b0\u30fb\u30a4\u30d9\u30f3\u30c8\u3092\u7834\u68c4\u3057\u3066\u3044\u307e\u3059\u3002" }, { Msgs_ja.ERR_READ_BACKUP, "CJL0035E \u30cf\u30f3\u30c9\u30e9\u30fc {1} \u306e\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30fb\u30d5\u30a1\u30a4\u30eb\u3001 {0} \u306e\u8aad\u307f\u53d6\u308a\u304c\u3067\u304d\u307e\u305b\u3093\u3002 \u30ed\u30b0\u30fb\u30a4\u30d9\u30f3\u30c8\u306f\u56de\u5fa9\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f\u3002" }, { Msgs_ja.ERR_BACKUP_FULL, "CJL0036E \u30cf\u30f3\u30c9\u30e9\u30fc {1} \u306e\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30fb\u30d5\u30a1\u30a4\u30eb\u3001 {0} \u304c\u6e80\u676f\u3067\u3059\u3002 \u30ed\u30b0\u30fb\u30a4\u30d9\u30f3\u30c8\u3092\u7834\u68c4\u3057\u3066\u3044\u307e\u3059\u3002" }, { Msgs_ja.LOG_CMD_HELP, "CJL0037I       \u4f7f\u7528\u6cd5:\n      logCmd - \u3053\u306e\u30d8\u30eb\u30d7\u30fb\u30c6\u30ad\u30b9\u30c8\u306e\u8868\u793a\n      logCmd -h - \u3053\u306e\u30d8\u30eb\u30d7\u30fb\u30c6\u30ad\u30b9\u30c8\u306e\u8868\u793a\n      logCmd help - \u3053\u306e\u30d8\u30eb\u30d7\u30fb\u30c6\u30ad\u30b9\u30c8\u306e\u8868\u793a\n      logCmd list - \u901a\u7528\u3059\u308b\u3059\u3079\u3066\u306e\u30ed\u30ae\u30f3\u30b0\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8 (\u30ce\u30fc\u30c9) \u306e\u540d\u524d\u306e\u30ea\u30b9\u30c8"
      + "            logCmd list name - \u30ce\u30fc\u30c9 name \u306e\u5b50\u306e\u540d\u524d\u306e\u30ea\u30b9\u30c8\n      logCmd config name - \u30ce\u30fc\u30c9 name \u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u306e\u30ea\u30b9\u30c8\n      logCmd set name key=value -  \u30ce\u30fc\u30c9 name \u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc key \u306e\u8a2d\u5b9a\n      logCmd remove name - \u69cb\u6210\u30ce\u30fc\u30c9 name \u306e\u9664\u53bb\n      logCmd remove name key - \u30ce\u30fc\u30c9 name \u304b\u3089\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc key \u306e\u9664\u53bb\n      logCmd dump handler - \u30e1\u30e2\u30ea\u30fc\u30fb\u30d9\u30fc\u30b9\u30fb\u30c8\u30cf\u30f3\u30c9\u30e9\u30fc\u306e\u30d0\u30c3\u30d5\u30a1\u30fc\u306b\u5165\u308c\u305f\u30a4\u30d9\u30f3\u30c8\u306e\u30c0\u30f3\u30d7\n      logCmd save [all] - \u6c38\u7d9a\u30b9\u30c8\u30a2\u3078\u306e\u30ed\u30ae\u30f3\u30b0\u69cb\u6210\u306e\u4fdd\u7ba1\n      \u6b21\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u30b3\u30de\u30f3\u30c9\u306b\u8ffd\u52a0\u3067\u304d\u307e\u3059\u3002\n         -o port - \u30ed\u30ae\u30f3\u30b0\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc\u3068\u306e\u901a\u4fe1\u306b\u4f7f\u7528\u3059\u308b TCP \u30dd\u30fc\u30c8\u306e\u9078\u629e\n      \n" }, { Msgs_ja.ERR_GETTING_HOSTNAME, "CJL0038E PDLogger\u3001{0} \u304c\u30db\u30b9\u30c8\u540d\u3092\u7372\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" }, { Msgs_ja.ERR_CMD_SERVER_PORT, "CJL0039E \u74b0\u5883\u5909\u6570 \"jlog.logCmdPort,\" \u306b\u3088\u3063\u3066\u6307\u5b9a\u3055\u308c\u305f TCP/IP \u30dd\u30fc\u30c8\u3001{0} \u304c\u6570\u5024\u306b\u306a\u3063\u3066\u3044\u307e\u305b\u3093\u3002\u30ed\u30ae\u30f3\u30b0\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc\u306f\u3001\u4ee3\u308f\u308a\u306b\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30dd\u30fc\u30c8\u756a\u53f7 9992 \u3092\u4f7f\u7528\u3057\u3088\u3046\u3068\u3057\u307e\u3059\u3002" }, { Msgs_ja.ERR_FILE_NOT_FOUND, "CJL0040E \u30ed\u30ae\u30f3\u30b0\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc\u306f\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u30fb\u30d5\u30a1\u30a4\u30eb {0} \u3092\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" }, { Msgs_ja.ERR_HANDLER_NOT_FOUND, "CJL0041E  {0} \u3068\u547c\u3070\u308c\u308b\u30cf\u30f3\u30c9\u30e9\u30fc\u306e\u69cb\u6210\u30ce\u30fc\u30c9\u304c\u3042\u308a\u307e\u305b\u3093\u3002\u30c0\u30f3\u30d7\u306e\u5b9f\u884c\u306f\u3001\u5b58\u5728\u3059\u308b\u30cf\u30f3\u30c9\u30e9\u30fc\u3067\u306e\u307f\u5b9f\u884c\u3067\u304d\u307e\u3059\u3002" }, { Msgs_ja.THREAD_NAME, "\u30b9\u30ec\u30c3\u30c9\u540d:" }, { Msgs_ja.LEVEL_DEBUG_MIN, "\u30c7\u30d0\u30c3\u30b0 (\u6700\u5c0f)" }, { Msgs_ja.LEVEL_INFO, "\u60c5\u5831" }, { Msgs_ja.COMPONENT, "\u69cb\u6210\u8981\u7d20:" }, { Msgs_ja.LEVEL_ERROR, "\u30a8\u30e9\u30fc" }, { Msgs_ja.SERVER, "\u30b5\u30fc\u30d0\u30fc:" }, { Msgs_ja.LEVEL_DEBUG_MID, "\u30c7\u30d0\u30c3\u30b0 (\u4e2d)" }, { Msgs_ja.TIME, "\u6642\u523b:" }, { Msgs_ja.LEVEL_ALL, "\u3059\u3079\u3066" }, { Msgs_ja.DATE, "\u65e5\u4ed8:" }, { Msgs_ja.PRODUCT, "\u88fd\u54c1:" }, { Msgs_ja.NULL_OBJECT, "(\u30cc\u30eb)" }, { Msgs_ja.SV_USAGE, "\u4f7f\u7528\u6cd5: java com.ibm.log.util.SerialViewer [inFile] [outFile]" }, { Msgs_ja.LEVEL_WARNING, "\u8b66\u544a" }, { Msgs_ja.CLIENT, "\u30af\u30e9\u30a4\u30a2\u30f3\u30c8:" }, { Msgs_ja.METHOD_NAME, "\u30e1\u30bd\u30c3\u30c9:" }, { Msgs_ja.LEVEL_OFF, "\u30aa\u30d5" }, { Msgs_ja.LEVEL_FATAL, "\u81f4\u547d\u7684" }, { Msgs_ja.LOGGING_CLASS, "\u30af\u30e9\u30b9:" }, { Msgs_ja.LEVEL_DEBUG_MAX, "\u30c7\u30d0\u30c3\u30b0 (\u6700\u5927)" }, { Msgs_ja.ORGANIZATION, "\u7de8\u6210:" }, { Msgs_ja.SS_USAGE, "\u4f7f\u7528\u6cd5: java com.ibm.log.server.SocketServer [port] [fileName]" } };

}
