/*
 * Supplies the English texts of the logging toolkit as key and value pairs for ResourceBundle
 * lookup. getContents hands the static table to ListResourceBundle, which loads it into its lookup
 * map on first use and then answers getString or getObject by key. The keys fall into three
 * groups: coded messages about the logger, handlers, log manager and command server; the usage
 * text of logCmd; and short labels such as level names and field captions. Many texts carry
 * numbered markers such as {0} for their arguments. The table is built once when the class loads
 * and is shared by every instance.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * The base (English) message bundle of the Logging Toolkit. The Msgs_xx bundles beside it hold
 * the translations and fall back to this one for keys they do not have.
 */
public class Msgs extends ListResourceBundle {

  /**
   * ListResourceBundle calls this to fill its key map, and it gets the shared array itself rather
   * than a copy. If any key or value in the rows were null, that loading would throw
   * NullPointerException. If a key appeared twice, the later row would replace the earlier one in
   * the map.
   */
  public Object[][] getContents() {
    return contents_;
  }

  /**
   * Each row is a pair of Strings: key first, then text. The coded texts start with a CJL ID
   * numbered 0001 to 0044 in table order, ending in I, W or E. From THREAD_NAME on, the rows are
   * plain labels with no ID. Arguments are matched by index, not by place, so LOG_CMD_NO_KEY shows
   * {1} before {0}. HANDLER_OK_0, _1 and _2 split the dropped count into none, one and many, and
   * only _2 takes the count as {1}. The LOG_CMD texts end in a newline. LOG_CMD_HELP is one string
   * joined from many lines.
   */
  private static final Object[][] contents_ = {
    {"ERR_NO_LISTENERS", "CJL0001E No listeners are registered for the logger {0}."},
    {"ERR_MISSING_BUNDLE", "CJL0002E The message file {0} was not found. The message key is {1} "},
    {"ERR_MISSING_BUNDLE_NO_FILE", "CJL0003E No name was given for the message file. The message key is {0} "},
    {"ERR_MISSING_KEY", "CJL0004E The message key {0} was not found in the message file {1} "},
    {"ERR_MISSING_KEY_NO_FILE", "CJL0005E The message key {0} was not found in the message file"},
    {"ERR_WRITE_MSG", "CJL0006E The handler {0} can not write a log event."},
    {"ERR_READ_EVENTS", "CJL0007E The handler {0} can not read log events from the serial file {1}."},
    {"ERR_OBJ_CREATE", "CJL0008E The object {0} can not be created."},
    {"ERR_QUEUE_FULL", "CJL0009E The queue of the handler {0} is full. Log events are being dropped."},
    {"ERR_QUEUE_SIZE", "CJL0010E The minimum queue size is one. The requested size is {0}."},
    {"ERR_DATA_STORE", "CJL0011E The following invalid key names were found in the file {0}:"},
    {"HANDLER_OK_0", "CJL0012I The handler {0} is available again. No events were dropped."},
    {"HANDLER_OK_1", "CJL0013E The handler {0} is available again. One event was dropped."},
    {"HANDLER_OK_2", "CJL0014E The handler {0} is available again. {1} events were dropped."},
    {"ERR_OBJECT_NAME", "CJL0015E An object requested from the log manager must have a name."},
    {"ERR_NO_DATA_STORE", "CJL0016E The log manager can not create the requested object because there is no configuration data."},
    {"ERR_MISSING_CLASS_NAME", "CJL0017E The log manager can not create the object {0} without a class name."},
    {"ERR_LOG_CMD_PROTOCOL", "CJL0018E A protocol error occurred while sending a command to the log command server. The expected command is {0}. The received command is {1}."},
    {"ERR_NULL_PARM", "CJL0019E The null parameter passed to the method {0} was ignored."},
    {"ERR_BAD_PARM", "CJL0020E The invalid parameter {0} passed to the method {1} was ignored."},
    {"START_SERVER", "CJL0021I The socket server is starting on port {0}."},
    {"OUTPUT_TO_FILE", "CJL0022I Output is sent to the file {0}."},
    {"CONNECTION_OPENED", "CJL0023I A connection to {0} was opened at {1}."},
    {"CONNECTION_CLOSED", "CJL0024I The connection to {0} was closed at {1}."},
    {"LOG_CMD_EMPTY", "CJL0025I There is no configuration for the node {0}.\n"},
    {"LOG_CMD_INVALID", "CJL0026E The command {0} is not valid.\n"},
    {"LOG_CMD_NO_KIDS", "CJL0027I The configuration node {0} has no children.\n"},
    {"LOG_CMD_NO_CFG", "CJL0028I The configuration node {0} does not exist.\n"},
    {"LOG_CMD_NO_KEY", "CJL0029I The key {1} is not in the configuration node {0}.\n"},
    {"RETRY_ATTEMPT", "CJL0030W The handler {0} is retrying..."},
    {"RETRY_SUCCEEDED", "CJL0031I The retry succeeded."},
    {"RETRY_FAILED", "CJL0032E The retry failed. A log event was dropped."},
    {"BACKUP_ATTEMPT", "CJL0033W The handler {0} is making a backup copy..."},
    {"ERR_WRITE_BACKUP", "CJL0034E The backup file {0} of the handler {1} can not be written. Log events are being dropped."},
    {"ERR_READ_BACKUP", "CJL0035E The backup file {0} of the handler {1} can not be read. No log events were restored."},
    {"ERR_BACKUP_FULL", "CJL0036E The backup file {0} of the handler {1} is full. Log events are being dropped."},
    {"LOG_CMD_HELP", "CJL0037I       Usage:\n" +
                     "      logCmd - Shows this help text.\n" +
                     "      logCmd -h - Shows this help text.\n" +
                     "      logCmd help - Shows this help text.\n" +
                     "      logCmd list - Lists the names of all known log objects (nodes).\n" +
                     "      logCmd list name - Lists the names of the children of the node name.\n" +
                     "      logCmd config name - Lists the properties of the node name.\n" +
                     "      logCmd set name key=value - Sets the property key of the node name.\n" +
                     "      logCmd remove name - Removes the configuration node name.\n" +
                     "      logCmd remove name key - Removes the property key from the node name.\n" +
                     "      logCmd dump handler - Dumps the events buffered by a memory based handler.\n" +
                     "      logCmd save [all] - Saves the log configuration to permanent storage.\n" +
                     "      These options can be added to the command:\n" +
                     "         -o port - Sets the TCP port used to talk to the log manager.\n"},
    {"ERR_GETTING_HOSTNAME", "CJL0038E The PD logger {0} could not get the host name."},
    {"ERR_CMD_SERVER_PORT", "CJL0039E The TCP/IP port {0}, set with the \"jlog.logCmdPort\" property, is not a number. The log manager uses the default port number 9992 instead."},
    {"ERR_FILE_NOT_FOUND", "CJL0040E The log manager could not load the property file {0}."},
    {"ERR_HANDLER_NOT_FOUND", "CJL0041E There is no configuration node for the handler {0}. Only an existing memory handler can be dumped."},
    {"ERR_BAD_FILENAME", "CJL0042E The handler {0} can not use the file {1} in the directory {2}."},
    {"ERR_DELETE_FILE", "CJL0043E The file {0} can not be deleted."},
    {"ERR_INVALID_PERMISSION", "CJL0044E The log manager has no permission to configure the object {0}: {1}"},
    {"THREAD_NAME", "Thread name:"},
    {"LEVEL_ALL", "All"},
    {"LEVEL_DEBUG_MAX", "Debug (maximum)"},
    {"LEVEL_DEBUG_MID", "Debug (medium)"},
    {"LEVEL_DEBUG_MIN", "Debug (minimum)"},
    {"LEVEL_INFO", "Information"},
    {"LEVEL_WARNING", "Warning"},
    {"LEVEL_ERROR", "Error"},
    {"LEVEL_FATAL", "Fatal"},
    {"LEVEL_OFF", "Off"},
    {"DATE", "Date:"},
    {"TIME", "Time:"},
    {"ORGANIZATION", "Organization:"},
    {"PRODUCT", "Product:"},
    {"COMPONENT", "Component:"},
    {"CLIENT", "Client:"},
    {"SERVER", "Server:"},
    {"LOGGING_CLASS", "Class:"},
    {"METHOD_NAME", "Method:"},
    {"NULL_OBJECT", "(null)"},
    {"SV_USAGE", "Usage: java com.ibm.log.util.SerialViewer [input file] [output file]"},
    {"SS_USAGE", "Usage: java com.ibm.log.server.SocketServer [port] [file name]"},
  };
}
