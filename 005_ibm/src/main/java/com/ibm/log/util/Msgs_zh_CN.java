/*
 * Supplies the zh_CN-locale text for a logging library's messages as a list resource bundle.
 * Public String constants name every key, and each constant's value equals its own name. The
 * static table pairs each key with its text. getContents hands that table to ListResourceBundle,
 * which answers getString and getObject lookups from it. Error and status texts begin with a
 * message ID from CJL0001 through CJL0041 and may hold numbered placeholders such as {0} and {1};
 * the labels near the end carry neither.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class for the base name com.ibm.log.util.Msgs under locale
 * zh_CN because of its _zh_CN suffix. Any key this class lacks is looked up in the parent bundles
 * of the fallback chain. ListResourceBundle builds its lookup table from getContents the first
 * time a key is requested.
 */
public class Msgs_zh_CN extends ListResourceBundle {

    private static final String COPYRIGHT =
        "Licensed Materials Property of Sample Vendor " +
        "Logging Toolkit for Java " +
        "Copyright Sample Vendor 2001. All Rights Reserved. " +
        "US Government Users Restricted Rights. " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Sample Vendor.";

    public static final String CLASS_NAME= "com.ibm.log.util.Msgs_zh-CN";

    /**
     * Callers pass these constants to getString as keys. Because each value equals its name,
     * getString(ERR_QUEUE_FULL) and getString("ERR_QUEUE_FULL") find the same entry. A constant
     * with no row in contents_ makes getString throw MissingResourceException unless a parent
     * bundle has the key. Renaming a constant's value without changing its row breaks the lookup.
     */
    public static final String ERR_NO_LISTENERS = "ERR_NO_LISTENERS";
    public static final String ERR_MISSING_BUNDLE = "ERR_MISSING_BUNDLE";
    public static final String ERR_MISSING_BUNDLE_NO_FILE = "ERR_MISSING_BUNDLE_NO_FILE";
    /**
     * In the ERR_MISSING_KEY text, {1} appears before {0}. Arguments bind by index, not by where
     * they sit in the text, so the second argument is printed first.
     */
    public static final String ERR_MISSING_KEY = "ERR_MISSING_KEY";
    public static final String ERR_MISSING_KEY_NO_FILE = "ERR_MISSING_KEY_NO_FILE";
    public static final String ERR_WRITE_MSG = "ERR_WRITE_MSG";
    public static final String ERR_READ_EVENTS = "ERR_READ_EVENTS";
    public static final String ERR_OBJ_CREATE = "ERR_OBJ_CREATE";
    public static final String ERR_QUEUE_FULL = "ERR_QUEUE_FULL";
    public static final String ERR_QUEUE_SIZE = "ERR_QUEUE_SIZE";
    public static final String ERR_DATA_STORE = "ERR_DATA_STORE";
    /**
     * HANDLER_OK_0 and HANDLER_OK_1 texts use only {0}, while HANDLER_OK_2 also uses {1}. A caller
     * that fills {1} must use the _2 key, or the extra argument is simply not shown.
     */
    public static final String HANDLER_OK_0 = "HANDLER_OK_0";
    public static final String HANDLER_OK_1 = "HANDLER_OK_1";
    public static final String HANDLER_OK_2 = "HANDLER_OK_2";
    public static final String ERR_OBJECT_NAME = "ERR_OBJECT_NAME";
    public static final String ERR_NO_DATA_STORE = "ERR_NO_DATA_STORE";
    public static final String ERR_MISSING_CLASS_NAME = "ERR_MISSING_CLASS_NAME";
    public static final String ERR_LOG_CMD_PROTOCOL = "ERR_LOG_CMD_PROTOCOL";
    /**
     * ERR_NULL_PARM takes one argument, {0}. ERR_BAD_PARM's text puts {1} before {0}, so
     * formatting it with arguments ("x", "m") prints m first and x second.
     */
    public static final String ERR_NULL_PARM = "ERR_NULL_PARM";
    public static final String ERR_BAD_PARM = "ERR_BAD_PARM";
    public static final String START_SERVER = "START_SERVER";
    public static final String OUTPUT_TO_FILE = "OUTPUT_TO_FILE";
    /**
     * In both the CONNECTION_OPENED and CONNECTION_CLOSED texts, {1} comes before {0}. Swapping
     * the arguments at a call site changes which value appears first.
     */
    public static final String CONNECTION_OPENED = "CONNECTION_OPENED";
    public static final String CONNECTION_CLOSED = "CONNECTION_CLOSED";


    /**
     * The five LOG_CMD_* entries below, unlike the other messages, end with "\n". Their output is
     * already line-terminated, so a caller that prints them with println produces a blank line
     * after each.
     */
    public static final String LOG_CMD_EMPTY = "LOG_CMD_EMPTY";
    public static final String LOG_CMD_INVALID = "LOG_CMD_INVALID";
    public static final String LOG_CMD_NO_KIDS = "LOG_CMD_NO_KIDS";
    public static final String LOG_CMD_NO_CFG = "LOG_CMD_NO_CFG";
    public static final String LOG_CMD_NO_KEY = "LOG_CMD_NO_KEY";
    /**
     * RETRY_SUCCEEDED and RETRY_FAILED texts hold no placeholders, so any arguments supplied for
     * them are not shown. RETRY_ATTEMPT uses only {0}.
     */
    public static final String RETRY_ATTEMPT = "RETRY_ATTEMPT";
    public static final String RETRY_SUCCEEDED = "RETRY_SUCCEEDED";
    public static final String RETRY_FAILED = "RETRY_FAILED";
    /**
     * ERR_WRITE_BACKUP, ERR_READ_BACKUP and ERR_BACKUP_FULL all place {1} before {0}. A consistent
     * argument order across the three keeps their output aligned.
     */
    public static final String BACKUP_ATTEMPT = "BACKUP_ATTEMPT";
    public static final String ERR_WRITE_BACKUP = "ERR_WRITE_BACKUP";
    public static final String ERR_READ_BACKUP = "ERR_READ_BACKUP";
    public static final String ERR_BACKUP_FULL = "ERR_BACKUP_FULL";

    /**
     * The LOG_CMD_HELP text spans many lines joined with "\n". It lists the logCmd forms help, -h,
     * list, list name, config name, set name key=value, remove name, remove name key, dump handler
     * and save [all], plus the -o port option. It ends with an indented blank line.
     */
    public static final String LOG_CMD_HELP = "LOG_CMD_HELP";
    public static final String ERR_GETTING_HOSTNAME = "ERR_GETTING_HOSTNAME";
    /**
     * The ERR_CMD_SERVER_PORT text quotes the property name jlog.logCmdPort and contains a fixed
     * port number as literal text. Changing the name or default used elsewhere means editing this
     * text by hand.
     */
    public static final String ERR_CMD_SERVER_PORT = "ERR_CMD_SERVER_PORT";
    public static final String ERR_FILE_NOT_FOUND = "ERR_FILE_NOT_FOUND";
    public static final String ERR_HANDLER_NOT_FOUND = "ERR_HANDLER_NOT_FOUND";

    /**
     * From here on the keys name short labels and level names, not numbered messages. Their texts
     * carry no CJL ID and no placeholders. Several labels end in a full-width colon, so callers
     * append the value directly after the label.
     */
    public static final String THREAD_NAME = "THREAD_NAME";
    public static final String LEVEL_DEBUG_MIN = "LEVEL_DEBUG_MIN";
    public static final String LEVEL_INFO = "LEVEL_INFO";
    public static final String COMPONENT = "COMPONENT";
    public static final String LEVEL_ERROR = "LEVEL_ERROR";
    public static final String SERVER = "SERVER";
    public static final String LEVEL_DEBUG_MID = "LEVEL_DEBUG_MID";
    public static final String TIME = "TIME";
    public static final String LEVEL_ALL = "LEVEL_ALL";
    public static final String DATE = "DATE";
    public static final String PRODUCT = "PRODUCT";
    public static final String NULL_OBJECT = "NULL_OBJECT";
    /**
     * SV_USAGE and SS_USAGE embed the fully qualified class names com.ibm.log.util.SerialViewer
     * and com.ibm.log.server.SocketServer, with their optional arguments in brackets. If either
     * class moves, the text must be updated by hand.
     */
    public static final String SV_USAGE = "SV_USAGE";
    public static final String LEVEL_WARNING = "LEVEL_WARNING";
    public static final String CLIENT = "CLIENT";
    public static final String METHOD_NAME = "METHOD_NAME";
    public static final String LEVEL_OFF = "LEVEL_OFF";
    public static final String LEVEL_FATAL = "LEVEL_FATAL";
    public static final String LOGGING_CLASS = "LOGGING_CLASS";
    public static final String LEVEL_DEBUG_MAX = "LEVEL_DEBUG_MAX";
    public static final String ORGANIZATION = "ORGANIZATION";
    public static final String SS_USAGE = "SS_USAGE";

    /**
     * Each row is a two-element {key, text} pair, and rows may appear in any order.
     * ListResourceBundle throws NullPointerException while loading if a key or text is null. If
     * two rows share a key, the later one wins. The texts contain no single quotes, which matters
     * if they are run through MessageFormat, where a lone quote starts literal text and would hide
     * the placeholders after it.
     */
    private static final Object[][] contents_ = {

        { ERR_NO_LISTENERS,
          "CJL0001E \u65e0\u4fa6\u542c\u5668\u6ce8\u518c\u5230\u8bb0\u5f55\u5668\u201c{0}\u201d\u3002" },

        { ERR_MISSING_BUNDLE,
          "CJL0002E \u627e\u4e0d\u5230\u6d88\u606f\u6587\u4ef6\u201c{0}\u201d\u3002" +
          "\u6d88\u606f\u952e\u4e3a\u201c{1}\u201d" },

        { ERR_MISSING_BUNDLE_NO_FILE,
          "CJL0003E \u672a\u5bf9\u6d88\u606f\u6587\u4ef6\u6307\u5b9a\u540d\u79f0\u3002" +
          "\u6d88\u606f\u952e\u4e3a\u201c{0}\u201d" },

        { ERR_MISSING_KEY,
          "CJL0004E \u6d88\u606f\u6587\u4ef6\u201c{1}\u201d\u4e2d\u627e\u4e0d\u5230\u6d88\u606f\u952e\u201c{0}\u201d" },

        { ERR_MISSING_KEY_NO_FILE,
          "CJL0005E \u6d88\u606f\u6587\u4ef6\u4e2d\u627e\u4e0d\u5230\u6d88\u606f\u952e\u201c{0}\u201d" },

        { ERR_WRITE_MSG,
          "CJL0006E \u5904\u7406\u7a0b\u5e8f\u201c{0}\u201d" +
          "\u65e0\u6cd5\u5199\u65e5\u5fd7\u4e8b\u4ef6\u3002" },

        { ERR_READ_EVENTS,
          "CJL0007E \u5904\u7406\u7a0b\u5e8f\u201c{0}\u201d\u65e0\u6cd5\u4ece\u4e32\u884c\u6587\u4ef6" +
          "\u201c{1}\u201d\u4e2d\u8bfb\u53d6\u65e5\u5fd7\u4e8b\u4ef6\u3002" },

        { ERR_OBJ_CREATE,
          "CJL0008E \u65e0\u6cd5\u521b\u5efa\u5bf9\u8c61\u201c{0}\u201d" },

        { ERR_QUEUE_FULL,
          "CJL0009E \u5904\u7406\u7a0b\u5e8f\u201c{0}\u201d\u7684\u961f\u5217\u5df2\u6ee1\u3002" +
          "\u65e5\u5fd7\u4e8b\u4ef6\u6b63\u88ab\u5e9f\u5f03\u3002" },

        { ERR_QUEUE_SIZE,
          "CJL0010E \u6700\u5c0f\u961f\u5217\u5927\u5c0f\u4e3a 1\u3002" +
          "\u8bf7\u6c42\u7684\u5927\u5c0f\u4e3a\u201c{0}\u201d\u3002" },

        { ERR_DATA_STORE,
          "CJL0011E \u201c{0}\u201d\u4e2d\u627e\u5230\u4e0b\u5217\u65e0\u6548\u952e\u540d\uff1a" },

        { HANDLER_OK_0,
          "CJL0012I \u5904\u7406\u7a0b\u5e8f\u201c{0}\u201d\u518d\u6b21\u53ef\u7528\u3002" +
          "\u672a\u5e9f\u5f03\u4efb\u4f55\u4e8b\u4ef6\u3002" },

        { HANDLER_OK_1,
          "CJL0013E \u5904\u7406\u7a0b\u5e8f\u201c{0}\u201d\u518d\u6b21\u53ef\u7528\u3002" +
          "\u5e9f\u5f03\u4e86\u4e00\u4e2a\u4e8b\u4ef6\u3002" },

        { HANDLER_OK_2,
          "CJL0014E \u5904\u7406\u7a0b\u5e8f\u201c{0}\u201d\u518d\u6b21\u53ef\u7528\u3002" +
          "\u5e9f\u5f03\u4e86 {1} \u4e2a\u4e8b\u4ef6\u3002" },

        { ERR_OBJECT_NAME,
          "CJL0015E \u4ece\u65e5\u5fd7\u7ba1\u7406\u5668\u8bf7\u6c42\u7684\u5bf9\u8c61\u5fc5\u987b\u5177\u6709\u540d\u79f0\u3002" },

        { ERR_NO_DATA_STORE,
          "CJL0016E \u65e5\u5fd7\u7ba1\u7406\u5668\u65e0\u6cd5\u521b\u5efa\u6240\u8bf7\u6c42\u7684\u5bf9\u8c61\uff0c" +
          "\u56e0\u4e3a\u65e0\u914d\u7f6e\u5c5e\u6027\u6570\u636e\u5b58\u5728\u3002" },

        { ERR_MISSING_CLASS_NAME,
          "CJL0017E \u65e5\u5fd7\u7ba1\u7406\u5668\u65e0\u6cd5\u521b\u5efa\u6ca1\u6709\u7c7b\u540d\u7684\u5bf9\u8c61\u201c{0}\u201d\u3002" },

        { ERR_LOG_CMD_PROTOCOL,
          "CJL0018E \u5411\u65e5\u5fd7\u547d\u4ee4\u670d\u52a1\u5668\u53d1\u9001\u547d\u4ee4\u65f6\u51fa\u73b0\u534f\u8bae\u9519\u8bef\u3002" +
          "\u671f\u671b\u7684\u547d\u4ee4\u662f\u201c{0}\u201d\u3002\u63a5\u6536\u5230\u7684\u547d\u4ee4\u662f\u201c{1}\u201d\u3002" },

        { ERR_NULL_PARM,
          "CJL0019E \u5df2\u5ffd\u7565\u4f20\u9012\u5230\u201c{0}\u201d\u7684\u7a7a\u53c2\u6570\u3002" },

        { ERR_BAD_PARM,
          "CJL0020E \u5df2\u5ffd\u7565\u4f20\u9012\u5230\u201c{1}\u201d\u7684\u65e0\u6548\u53c2\u6570\u201c{0}\u201d\u3002" },

        { START_SERVER,
          "CJL0021I \u6b63\u5728\u7aef\u53e3\u201c{0}\u201d\u4e0a\u542f\u52a8\u5957\u63a5\u5b57\u670d\u52a1\u5668\u3002" },

        { OUTPUT_TO_FILE,
          "CJL0022I \u5411\u6587\u4ef6\u201c{0}\u201d\u53d1\u9001\u8f93\u51fa\u3002" },

        { CONNECTION_OPENED,
          "CJL0023I \u5df2\u4e8e\u201c{1}\u201d\u4e0e\u201c{0}\u201d\u5efa\u7acb\u8fde\u63a5\u3002" },

        { CONNECTION_CLOSED,
          "CJL0024I \u5df2\u4e8e\u201c{1}\u201d\u5173\u95ed\u4e0e\u201c{0}\u201d\u7684\u8fde\u63a5\u3002" },


        { LOG_CMD_EMPTY, "CJL0025I \u4e0d\u5b58\u5728\u8282\u70b9\u201c{0}\u201d\u7684\u4efb\u4f55\u914d\u7f6e\u3002\n" },

        { LOG_CMD_INVALID, "CJL0026E \u547d\u4ee4\u201c{0}\u201d\u65e0\u6548\u3002\n" },

        { LOG_CMD_NO_KIDS, "CJL0027I \u914d\u7f6e\u8282\u70b9\u201c{0}\u201d\u65e0\u5b50\u8282\u70b9\u3002\n" },

        { LOG_CMD_NO_CFG, "CJL0028I \u914d\u7f6e\u8282\u70b9\u201c{0}\u201d\u4e0d\u5b58\u5728\u3002\n" },

        { LOG_CMD_NO_KEY, "CJL0029I \u914d\u7f6e\u8282\u70b9\u201c{0}\u201d\u4e0d\u5305\u542b\u952e\u201c{1}\u201d\u3002\n" },

        { RETRY_ATTEMPT, "CJL0030W \u5904\u7406\u7a0b\u5e8f\u201c{0}\u201d\u6b63\u5728\u91cd\u8bd5..." },

        { RETRY_SUCCEEDED, "CJL0031I \u91cd\u8bd5\u6210\u529f\u3002" },

        { RETRY_FAILED, "CJL0032E \u91cd\u8bd5\u5931\u8d25\u3002\u5e9f\u5f03\u4e86\u4e00\u4e2a\u65e5\u5fd7\u4e8b\u4ef6\u3002" },

        { BACKUP_ATTEMPT, "CJL0033W \u5904\u7406\u7a0b\u5e8f\u201c{0}\u201d\u6b63\u5728\u6267\u884c\u5907\u4efd..." },

        { ERR_WRITE_BACKUP,
          "CJL0034E \u65e0\u6cd5\u5199\u5165\u5904\u7406\u7a0b\u5e8f\u201c{1}\u201d\u7684\u5907\u4efd\u6587\u4ef6" +
          "\u201c{0}\u201d\u3002\u65e5\u5fd7\u4e8b\u4ef6\u6b63\u88ab\u5e9f\u5f03\u3002" },

        { ERR_READ_BACKUP,
          "CJL0035E \u65e0\u6cd5\u8bfb\u53d6\u5904\u7406\u7a0b\u5e8f\u201c{1}\u201d\u7684\u5907\u4efd\u6587\u4ef6" +
          "\u201c{0}\u201d\u3002\u672a\u6062\u590d\u65e5\u5fd7\u4e8b\u4ef6\u3002" },

        { ERR_BACKUP_FULL,
          "CJL0036E \u5904\u7406\u7a0b\u5e8f\u201c{1}\u201d" +
          "\u7684\u5907\u4efd\u6587\u4ef6\u201c{0}\u201d\u5df2\u6ee1\u3002\u65e5\u5fd7\u4e8b\u4ef6\u6b63\u88ab\u5e9f\u5f03\u3002" },

        { LOG_CMD_HELP,
          "CJL0037I " +
          "      \u7528\u6cd5\uff1a\n" +
          "      logCmd \u2015 \u663e\u793a\u6b64\u5e2e\u52a9\u6587\u672c\n" +
          "      logCmd -h \u2015 \u663e\u793a\u6b64\u5e2e\u52a9\u6587\u672c\n" +
          "      logCmd help \u2015 \u663e\u793a\u6b64\u5e2e\u52a9\u6587\u672c\n" +
          "      logCmd list \u2015 \u5217\u51fa\u6240\u6709\u5df2\u77e5\u8bb0\u5f55\u65e5\u5fd7\u5bf9\u8c61\uff08\u8282\u70b9\uff09\u7684\u540d\u79f0\n" +
          "      logCmd list name \u2015 \u5217\u51fa\u8282\u70b9 name \u7684\u5b50\u8282\u70b9\u7684\u540d\u79f0\n" +
          "      logCmd config name \u2015 \u5217\u51fa\u8282\u70b9 name \u7684\u5c5e\u6027\n" +
          "      logCmd set name key=value \u2015 \u4e3a\u8282\u70b9 name \u8bbe\u7f6e\u5c5e\u6027 key\n" +
          "      logCmd remove name \u2015 \u9664\u53bb\u914d\u7f6e\u8282\u70b9 name\n" +
          "      logCmd remove name key \u2015  \u4ece\u8282\u70b9 name \u4e2d\u9664\u53bb\u5c5e\u6027 key\n" +
          "      logCmd dump handler \u2015 \u8f6c\u50a8\u57fa\u4e8e\u5185\u5b58\u7684\u5904\u7406\u7a0b\u5e8f\u7684\u5df2\u7f13\u51b2\u4e8b\u4ef6\n" +
          "      logCmd save [all] \u2015 \u5c06\u8bb0\u5f55\u65e5\u5fd7\u914d\u7f6e\u4fdd\u5b58\u4e3a\u6c38\u4e45\u5b58\u50a8\n" +
          "      \u4e0b\u5217\u9009\u9879\u53ef\u4ee5\u6dfb\u52a0\u5230\u547d\u4ee4\u4e2d\uff1a\n" +
          "         -o port \u2015 \u9009\u62e9\u7528\u4e8e\u4e0e\u65e5\u5fd7\u7ba1\u7406\u5668\u901a\u4fe1\u7684 TCP \u7aef\u53e3\n" +
          "      \n" },

        { ERR_GETTING_HOSTNAME,
          "CJL0038E PDLogger\u201c{0}\u201d\u65e0\u6cd5\u83b7\u53d6\u4e3b\u673a\u540d\u3002" },

        { ERR_CMD_SERVER_PORT,
          "CJL0039E \u73af\u5883\u53d8\u91cf \"jlog.logCmdPort\" \u6307\u5b9a\u7684 TCP/IP \u7aef\u53e3\u201c{0}\u201d" +
          "\u4e0d\u662f\u6570\u5b57\u503c\u3002\u65e5\u5fd7\u7ba1\u7406\u5668\u5c06\u5c1d\u8bd5\u4f7f\u7528\u7f3a\u7701\u7aef\u53e3\u53f7 9992\u3002" },

        { ERR_FILE_NOT_FOUND,
          "CJL0040E \u65e5\u5fd7\u7ba1\u7406\u5668\u65e0\u6cd5\u88c5\u5165\u5c5e\u6027\u6587\u4ef6\u201c{0}\u201d\u3002" },

        { ERR_HANDLER_NOT_FOUND,
          "CJL0041E \u540d\u4e3a\u201c{0}\u201d\u7684\u5904\u7406\u7a0b\u5e8f\u65e0\u914d\u7f6e\u8282\u70b9\u3002" +
          "\u8f6c\u50a8\u4ec5\u53ef\u5728\u73b0\u6709\u5904\u7406\u7a0b\u5e8f\u4e0a\u6267\u884c\u3002" },

        { THREAD_NAME,
          "\u7ebf\u7a0b\u540d\u79f0\uff1a" },

        { LEVEL_DEBUG_MIN,
          "\u8c03\u8bd5\uff08\u6700\u4f4e\uff09" },

        { LEVEL_INFO,
          "\u4fe1\u606f" },

        { COMPONENT,
          "\u7ec4\u4ef6\uff1a" },

        { LEVEL_ERROR,
          "\u9519\u8bef" },

        { SERVER,
          "\u670d\u52a1\u5668\uff1a" },

        { LEVEL_DEBUG_MID,
          "\u8c03\u8bd5\uff08\u4e2d\uff09" },

        { TIME,
          "\u65f6\u95f4\uff1a" },

        { LEVEL_ALL,
          "\u5168\u90e8" },

        { DATE,
          "\u65e5\u671f\uff1a" },

        { PRODUCT,
          "\u4ea7\u54c1\uff1a" },

        { NULL_OBJECT,
          "\uff08\u7a7a\uff09" },

        { SV_USAGE,
          "\u7528\u6cd5\uff1ajava com.ibm.log.util.SerialViewer [inFile] [outFile]" },

        { LEVEL_WARNING,
          "\u8b66\u544a" },

        { CLIENT,
          "\u5ba2\u6237\u673a\uff1a" },

        { METHOD_NAME,
          "\u65b9\u6cd5\uff1a" },

        { LEVEL_OFF,
          "\u5173" },

        { LEVEL_FATAL,
          "\u81f4\u547d" },

        { LOGGING_CLASS,
          "\u7c7b\uff1a" },

        { LEVEL_DEBUG_MAX,
          "\u8c03\u8bd5\uff08\u6700\u9ad8\uff09" },

        { ORGANIZATION,
          "\u7ec4\u7ec7\uff1a" },

        { SS_USAGE,
          "\u7528\u6cd5\uff1ajava com.ibm.log.server.SocketServer [port] [fileName]" }

    };


    /**
     * Returns the shared static array itself, not a copy. The superclass reads it once to build
     * its lookup table, so later edits to the array would not reach lookups already served.
     */
    public Object[][] getContents() {
        return contents_;
    }

}
