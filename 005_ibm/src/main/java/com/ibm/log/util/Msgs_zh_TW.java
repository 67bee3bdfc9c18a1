/*
 * Supplies the Traditional Chinese (zh_TW) texts of the logging messages as a ListResourceBundle,
 * which ResourceBundle.getBundle finds by the _zh_TW suffix of the class name. Each public String
 * constant holds a lookup key whose value equals its own name. Each key has one row in contents_,
 * pairing it with its text, and getContents hands that table to the ListResourceBundle machinery.
 * Numbered messages begin with an identifier such as CJL0001E and may hold placeholders {0} and
 * {1}, which are numbered by argument position. The label and level texts after them carry no
 * identifier.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * Logging Messages for zh_TW.
 */

public class Msgs_zh_TW extends ListResourceBundle {

  /**
   * Notice text held in the class only; it has no row in contents_, so no key lookup on the bundle
   * can return it.
   */
  private static final String COPYRIGHT =
    "Licensed Materials Property of Acme Logging Toolkit for Java " +
    "Copyright Acme Ltd. 2001. All Rights Reserved. US Government Users " +
    "Restricted Rights. Use, duplication or disclosure restricted by GSA " +
    "ADP Schedule Contract with Acme Ltd.";
    
    /**
     * A plain string constant, not a key, with no row in contents_.
     */
    public static final String CLASS_NAME = "com.ibm.log.util.Msgs_zh-TW";

    /**
     * Every key constant from here to SS_USAGE has the same value as its name and a matching first
     * column in contents_. Callers can then write Msgs_zh_TW.ERR_QUEUE_FULL instead of a literal.
     * Changing a value without changing its row makes getString fail with MissingResourceException
     * for that key.
     */
    public static final String ERR_NO_LISTENERS = "ERR_NO_LISTENERS";
    public static final String ERR_MISSING_BUNDLE = "ERR_MISSING_BUNDLE";
    public static final String ERR_MISSING_BUNDLE_NO_FILE = "ERR_MISSING_BUNDLE_NO_FILE";
    /**
     * Placeholders go by argument number, not by position in the sentence: this text shows file
     * {1} before key {0}, so arguments (key, file) still land correctly even though the file is
     * printed first.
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
     * Three keys for one event, chosen by how many log events were dropped: _0 means none, _1
     * means exactly one, and _2 takes the count as {1}, for example ("h1", 5) for five dropped
     * events.
     */
    public static final String HANDLER_OK_0 = "HANDLER_OK_0";
    public static final String HANDLER_OK_1 = "HANDLER_OK_1";
    public static final String HANDLER_OK_2 = "HANDLER_OK_2";
    public static final String ERR_OBJECT_NAME = "ERR_OBJECT_NAME";
    public static final String ERR_NO_DATA_STORE = "ERR_NO_DATA_STORE";
    public static final String ERR_MISSING_CLASS_NAME = "ERR_MISSING_CLASS_NAME";
    public static final String ERR_LOG_CMD_PROTOCOL = "ERR_LOG_CMD_PROTOCOL";
    public static final String ERR_NULL_PARM = "ERR_NULL_PARM";
    /**
     * Here {1} names the receiver and {0} the bad value, so the argument order is (value,
     * receiver), the reverse of the printed order.
     */
    public static final String ERR_BAD_PARM = "ERR_BAD_PARM";
    public static final String START_SERVER = "START_SERVER";
    public static final String OUTPUT_TO_FILE = "OUTPUT_TO_FILE";
    public static final String CONNECTION_OPENED = "CONNECTION_OPENED";
    public static final String CONNECTION_CLOSED = "CONNECTION_CLOSED";
    /**
     * The five LOG_CMD_ texts from here through LOG_CMD_NO_KEY end in \n, unlike the other
     * numbered messages, so printing one ends its own line.
     */
    public static final String LOG_CMD_EMPTY = "LOG_CMD_EMPTY";
    public static final String LOG_CMD_INVALID = "LOG_CMD_INVALID";
    public static final String LOG_CMD_NO_KIDS = "LOG_CMD_NO_KIDS";
    public static final String LOG_CMD_NO_CFG = "LOG_CMD_NO_CFG";
    public static final String LOG_CMD_NO_KEY = "LOG_CMD_NO_KEY";
    public static final String RETRY_ATTEMPT = "RETRY_ATTEMPT";
    public static final String RETRY_SUCCEEDED = "RETRY_SUCCEEDED";
    public static final String RETRY_FAILED = "RETRY_FAILED";
    public static final String BACKUP_ATTEMPT = "BACKUP_ATTEMPT";
    public static final String ERR_WRITE_BACKUP = "ERR_WRITE_BACKUP";
    public static final String ERR_READ_BACKUP = "ERR_READ_BACKUP";
    public static final String ERR_BACKUP_FULL = "ERR_BACKUP_FULL";
    /**
     * The help text is a single value built from concatenated literals with embedded \n breaks and
     * no placeholders, so it is returned whole.
     */
    public static final String LOG_CMD_HELP = "LOG_CMD_HELP";
    public static final String ERR_GETTING_HOSTNAME = "ERR_GETTING_HOSTNAME";
    /**
     * The environment variable name and port 9992 are literal text inside this message; only {0},
     * the rejected port value, varies.
     */
    public static final String ERR_CMD_SERVER_PORT = "ERR_CMD_SERVER_PORT";
    public static final String ERR_FILE_NOT_FOUND = "ERR_FILE_NOT_FOUND";
    public static final String ERR_HANDLER_NOT_FOUND = "ERR_HANDLER_NOT_FOUND";

    /**
     * Keys from here on map to short labels and level names without an identifier prefix. Most
     * labels end in a full-width colon so that a value can follow directly.
     */
    public static final String THREAD_NAME       = "THREAD_NAME";
    public static final String LEVEL_DEBUG_MIN   = "LEVEL_DEBUG_MIN";
    public static final String LEVEL_INFO        = "LEVEL_INFO";
    public static final String COMPONENT         = "COMPONENT";
    public static final String LEVEL_ERROR       = "LEVEL_ERROR";
    public static final String SERVER            = "SERVER";
    public static final String LEVEL_DEBUG_MID   = "LEVEL_DEBUG_MID";
    public static final String TIME              = "TIME";
    public static final String LEVEL_ALL         = "LEVEL_ALL";
    public static final String DATE              = "DATE";
    public static final String PRODUCT           = "PRODUCT";
    /**
     * Text shown in place of a null object, for example a missing argument.
     */
    public static final String NULL_OBJECT       = "NULL_OBJECT";
    public static final String SV_USAGE          = "SV_USAGE";
    public static final String LEVEL_WARNING     = "LEVEL_WARNING";
    public static final String CLIENT            = "CLIENT";
    public static final String METHOD_NAME       = "METHOD_NAME";
    public static final String LEVEL_OFF         = "LEVEL_OFF";
    public static final String LEVEL_FATAL       = "LEVEL_FATAL";
    public static final String LOGGING_CLASS     = "LOGGING_CLASS";
    public static final String LEVEL_DEBUG_MAX   = "LEVEL_DEBUG_MAX";
    public static final String ORGANIZATION      = "ORGANIZATION";
    public static final String SS_USAGE          = "SS_USAGE";

    /**
     * Returns the shared static array itself on every call, not a copy, so changing an element
     * would change the text that any bundle later built from it sees. ListResourceBundle rejects a
     * null key or value with NullPointerException.
     */
    public Object [][] getContents() {
      return contents_;
    }

    /**
     * Each row is a {key, text} pair, and lookup goes by key, so row order does not matter. The
     * identifiers run from CJL0001 through CJL0041 in row order, and a new message needs both a
     * row here and a key constant above.
     */
    private static final Object [][] contents_ =
    {
      { "ERR_NO_LISTENERS", "CJL0001E 沒有以日誌程式 {0} 登記的接收程式。" },
      { "ERR_MISSING_BUNDLE", "CJL0002E 找不到訊息檔 {0}。訊息鍵值為 {1}" },
      { "ERR_MISSING_BUNDLE_NO_FILE", "CJL0003E 沒有為訊息檔所指定的名稱。訊息鍵值為 {0}" },
      { "ERR_MISSING_KEY", "CJL0004E 訊息檔 {1} 中找不到鍵值 {0}。" },
      { "ERR_MISSING_KEY_NO_FILE", "CJL0005E 找不到訊息檔中的訊息鍵值 {0}" },
      { "ERR_WRITE_MSG", "CJL0006E 處理程式 {0} 無法寫入日誌事件。" },
      { "ERR_READ_EVENTS", "CJL0007E 處理程式 {0} 無法從序列檔 {1} 讀取日誌事件。" },
      { "ERR_OBJ_CREATE", "CJL0008E 無法建立物件 {0} " },
      { "ERR_QUEUE_FULL", "CJL0009E 處理程式 {0} 的佇列已滿。日誌事件會被捨棄。" },
      { "ERR_QUEUE_SIZE", "CJL0010E 最小的佇列大小是 1。所要求的大小為 {0}。" },
      { "ERR_DATA_STORE", "CJL0011E 在 {0} 中找到下列無效的鍵值名稱：" },
      { "HANDLER_OK_0", "CJL0012I 處理程式 {0} 可重新使用。不會捨棄任何事件。" },
      { "HANDLER_OK_1", "CJL0013E 處理程式 {0} 可重新使用。捨棄一則事件。" },
      { "HANDLER_OK_2", "CJL0014E 處理程式 {0} 可重新使用。捨棄 {1} 則事件。" },
      { "ERR_OBJECT_NAME", "CJL0015E 從「日誌管理程式」要求的物件必須具有名稱。" },
      { "ERR_NO_DATA_STORE", "CJL0016E 「日誌管理程式」無法建立所要求的物件，因為沒有配置內容資料。" },	
      { "ERR_MISSING_CLASS_NAME", "CJL0017E 「日誌管理程式」無法建立沒有類別名稱的物件 {0}。" },
      { "ERR_LOG_CMD_PROTOCOL", "CJL0018E 傳送指令到「日誌指令伺服器」時發生通信協定錯誤。 預期的指令是 {0}。 已接收的指令是 {1}。"},
      { "ERR_NULL_PARM", "CJL0019E 系統不處理傳送到 {0} 的空值參數。"},
      { "ERR_BAD_PARM", "CJL0020E 系統不處理傳送到 {1} 的無效參數 {0}。"},
      { "START_SERVER", "CJL0021I 在埠 {0} 上啟動「Socket 伺服器」。"},
      { "OUTPUT_TO_FILE", "CJL0022I 傳送輸出到檔案 {0}。"},
      { "CONNECTION_OPENED", "CJL0023I 在 {1} 建立與 {0} 的連線。"},
      { "CONNECTION_CLOSED", "CJL0024I 在 {1} 關閉來自 {0} 的連線。"},
      { "LOG_CMD_EMPTY", "CJL0025I 沒有節點 {0} 的配置。\n"},
      { "LOG_CMD_INVALID", "CJL0026E 指令 {0} 無效。\n"},
      { "LOG_CMD_NO_KIDS", "CJL0027I 配置節點 {0} 沒有子項。\n"},
      { "LOG_CMD_NO_CFG", "CJL0028I 配置節點 {0} 不存在。\n"},
      { "LOG_CMD_NO_KEY", "CJL0029I 配置節點 {0} 不包含鍵值 {1}。\n"},
      { "RETRY_ATTEMPT", "CJL0030W 處理程式 {0} 正在重試..."},
      { "RETRY_SUCCEEDED", "CJL0031I 重試順利完成。"},
      { "RETRY_FAILED", "CJL0032E 重試失敗。捨棄一則日誌事件。"},
      { "BACKUP_ATTEMPT", "CJL0033W 處理程式 {0} 正在執行備份..."},
      { "ERR_WRITE_BACKUP", "CJL0034E 無法寫入處理程式 {1} 的備份檔 {0}。日誌事件會被捨棄。"},
      { "ERR_READ_BACKUP", "CJL0035E 無法讀取處理程式 {1} 的備份檔 {0}。不會回復日誌事件。"},
      { "ERR_BACKUP_FULL", "CJL0036E 處理程式 {1} 的備份檔 {0} 已滿。日誌事件會被捨棄。"},
      { "LOG_CMD_HELP",
        "CJL0037I       用法：\n" +
        "      logCmd - 顯示此說明本文\n" +
        "      logCmd -h - 顯示此說明本文\n" +
        "      logCmd help - 顯示此說明本文\n" +
        "      logCmd list - 列出所有已知記載物件 (節點) 的名稱。\n" +
        "      logCmd list name - 列出節點 name 的子項名稱\n" +
        "      logCmd config name - 列出節點 name 的內容\n" +
        "      logCmd set name key=value - 設定節點 name 的內容 key\n" +
        "      logCmd remove name - 移除配置節點 name\n" +
        "      logCmd remove name key - 從節點 name 移除內容 key\n" +
        "      logCmd dump handler - 傾出以處理程式為基礎的記憶體緩衝事件\n" +
        "      logCmd save [all] - 將記載配置儲存到永久的儲存區\n" +
        "可將下列選項新增至指令：\n" +
        "         -o port - 選取用來與「日誌管理程式」通信的 TCP 埠\n"
      },
      { "ERR_GETTING_HOSTNAME", "CJL0038E PDLogger {0} 無法取得主機名稱。" },
      { "ERR_CMD_SERVER_PORT", "CJL0039E 由環境變數 \"jlog.logCmdPort\" 所指定的 TCP/IP 埠 {0} 不是數值。「日誌管理程式」將嘗試使用預設埠號 9992 來代替。" },
      { "ERR_FILE_NOT_FOUND", "CJL0040E 「日誌管理程式」無法載入性質檔 {0}。"},
      { "ERR_HANDLER_NOT_FOUND", "CJL0041E 沒有名為 {0} 之處理程式的配置節點。只能在現存的處理程式上傾出。"},
      { "THREAD_NAME", "執行緒名稱："},
      { "LEVEL_DEBUG_MIN", "除錯 (最小)" },
      { "LEVEL_INFO", "資訊" },
      { "COMPONENT", "元件：" },
      { "LEVEL_ERROR", "錯誤" },
      { "SERVER", "伺服器：" },
      { "LEVEL_DEBUG_MID", "除錯 (中)" },
      { "TIME", "時間：" },
      { "LEVEL_ALL", "全部" },
      { "DATE", "日期：" },
      { "PRODUCT", "產品：" },
      { "NULL_OBJECT", "(空值)" },
      { "SV_USAGE", "用法： java com.ibm.log.util.SerialViewer [inFile] [outFile]" },
      { "LEVEL_WARNING", "警告" },
      { "CLIENT", "從屬站：" },
      { "METHOD_NAME", "方法：" },
      { "LEVEL_OFF", "關閉" },
      { "LEVEL_FATAL", "嚴重錯誤" },
      { "LOGGING_CLASS", "類別：" },
      { "LEVEL_DEBUG_MAX", "除錯 (最大)" },
      { "ORGANIZATION", "組織：" },
      { "SS_USAGE", "用法： java com.ibm.log.server.SocketServer [port] [fileName]" }
    };
}
