/*
 * Supplies the Korean texts for the logging toolkit's messages as a java.util.ListResourceBundle,
 * which ResourceBundle lookups reach for the base name com.ibm.log.util.Msgs and a Korean locale.
 * Each public String constant is a key whose value equals its own name. The static contents_ table
 * pairs every such key with a Korean string. getContents hands that table to the
 * ListResourceBundle machinery, which builds its key lookup from it, and callers then fetch text
 * by key and fill the numbered placeholders themselves.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the _ko suffix to the base name, so if it is
 * renamed or moved, Korean lookups fall back to another locale's bundle or fail.
 */
public class Msgs_ko extends ListResourceBundle {
    private static final String COPYRIGHT = "Licensed Materials " +
        "Property of IBM Logging Toolkit for Java Copyright IBM Corp. 2001." +
        " All Rights Reserved.";

    /**
     * ListResourceBundle calls this to load the pairs into its lookup; it returns the static array
     * itself, not a copy, so every call sees the same rows.
     */
    public Object[][] getContents() {
        return contents_;
    }

    /**
     * Holds this class's fully qualified name as text; it has to be kept equal to the package and
     * class name above if either changes.
     */
    public static final String CLASS_NAME = "com.ibm.log.util.Msgs_ko";

    // Message keys that are used by the Logging Toolkit product code:

    public static final String ERR_NO_LISTENERS =
            "ERR_NO_LISTENERS"; // 0

    /**
     * Takes two arguments: {0} is the missing message file and {1} the key being looked up; the
     * _NO_FILE variant below drops the file and moves the key to {0}.
     */
    public static final String ERR_MISSING_BUNDLE =
            "ERR_MISSING_BUNDLE"; // 1

    public static final String ERR_MISSING_BUNDLE_NO_FILE =
            "ERR_MISSING_BUNDLE_NO_FILE"; // 2

    /**
     * Here the order is reversed from ERR_MISSING_BUNDLE: {0} is the key and {1} the message file
     * that lacks it.
     */
    public static final String ERR_MISSING_KEY =
            "ERR_MISSING_KEY"; // 3

    public static final String ERR_MISSING_KEY_NO_FILE =
            "ERR_MISSING_KEY_NO_FILE"; // 4

    /**
     * The trailing numbers count keys from 0, and the id inside each text is that number plus one,
     * so ERR_WRITE_MSG, numbered 5, reads CJL0006E.
     */
    public static final String ERR_WRITE_MSG =
            "ERR_WRITE_MSG"; // 5

    public static final String ERR_READ_EVENTS =
            "ERR_READ_EVENTS"; // 6

    public static final String ERR_OBJ_CREATE =
            "ERR_OBJ_CREATE"; // 7

    public static final String ERR_QUEUE_FULL =
            "ERR_QUEUE_FULL"; // 8

    /**
     * {0} is the requested queue size; the minimum of 1 named in the text is literal wording, not
     * an argument.
     */
    public static final String ERR_QUEUE_SIZE =
            "ERR_QUEUE_SIZE"; // 9

    public static final String ERR_DATA_STORE =
            "ERR_DATA_STORE"; // 10

    /**
     * The three HANDLER_OK keys differ by how many events were dropped while the handler was
     * unavailable: none, exactly one, or a count passed as {1}, with the handler name always in
     * {0}; for example {1}=5 yields "5개의 이벤트를 버렸습니다".
     */
    public static final String HANDLER_OK_0 =
            "HANDLER_OK_0"; // 11

    public static final String HANDLER_OK_1 =
            "HANDLER_OK_1"; // 12

    public static final String HANDLER_OK_2 =
            "HANDLER_OK_2"; // 13

    public static final String ERR_OBJECT_NAME =
            "ERR_OBJECT_NAME"; // 14

    public static final String ERR_NO_DATA_STORE =
            "ERR_NO_DATA_STORE"; // 15

    public static final String ERR_MISSING_CLASS_NAME =
            "ERR_MISSING_CLASS_NAME"; // 16

    public static final String ERR_LOG_CMD_PROTOCOL =
            "ERR_LOG_CMD_PROTOCOL"; // 17

    public static final String ERR_NULL_PARM =
            "ERR_NULL_PARM"; // 18

    /**
     * The text places {1} before {0} to suit Korean word order, but placeholders are filled by
     * index, not position, so {0} is still the bad value and {1} the receiver.
     */
    public static final String ERR_BAD_PARM =
            "ERR_BAD_PARM"; // 19

    public static final String START_SERVER =
            "START_SERVER"; // 20

    public static final String OUTPUT_TO_FILE =
            "OUTPUT_TO_FILE"; // 21

    public static final String CONNECTION_OPENED =
            "CONNECTION_OPENED"; // 22

    public static final String CONNECTION_CLOSED =
            "CONNECTION_CLOSED"; // 23

    /**
     * The LOG_CMD_ texts end in a newline, unlike the other messages, so output built from them is
     * already line-terminated.
     */
    public static final String LOG_CMD_EMPTY =
            "LOG_CMD_EMPTY"; // 24

    public static final String LOG_CMD_INVALID =
            "LOG_CMD_INVALID"; // 25

    public static final String LOG_CMD_NO_KIDS =
            "LOG_CMD_NO_KIDS"; // 26

    public static final String LOG_CMD_NO_CFG =
            "LOG_CMD_NO_CFG"; // 27

    public static final String LOG_CMD_NO_KEY =
            "LOG_CMD_NO_KEY"; // 28

    public static final String RETRY_ATTEMPT =
            "RETRY_ATTEMPT"; // 29

    public static final String RETRY_SUCCEEDED =
            "RETRY_SUCCEEDED"; // 30

    public static final String RETRY_FAILED =
            "RETRY_FAILED"; // 31

    public static final String BACKUP_ATTEMPT =
            "BACKUP_ATTEMPT"; // 32

    /**
     * In the three backup messages {0} is the backup file and {1} the handler, the reverse of most
     * handler messages, where {0} names the handler.
     */
    public static final String ERR_WRITE_BACKUP =
            "ERR_WRITE_BACKUP"; // 33

    public static final String ERR_READ_BACKUP =
            "ERR_READ_BACKUP"; // 34

    public static final String ERR_BACKUP_FULL =
            "ERR_BACKUP_FULL"; // 35

    /**
     * One value spanning many lines through embedded newlines; it takes no arguments, so none of
     * the usage text is substituted.
     */
    public static final String LOG_CMD_HELP =
            "LOG_CMD_HELP"; // 36

    public static final String ERR_GETTING_HOSTNAME =
            "ERR_GETTING_HOSTNAME"; // 37

    /**
     * The variable name jlog.logCmdPort and the port 9992 are literal words in the text, not
     * placeholders; only {0}, the rejected value, is filled in.
     */
    public static final String ERR_CMD_SERVER_PORT =
            "ERR_CMD_SERVER_PORT";  //38

    public static final String ERR_FILE_NOT_FOUND =
            "ERR_FILE_NOT_FOUND"; // 39

    /**
     * This is the last numbered key: 40, carrying CJL0041E.
     */
    public static final String ERR_HANDLER_NOT_FOUND =
            "ERR_HANDLER_NOT_FOUND"; // 40

    // Message keys for labels and level names

    public static final String THREAD_NAME =
            "THREAD_NAME";

    /**
     * Keys from here on have no running number, and their texts carry no CJL id; they are short
     * labels and level names, not messages, and their scattered order does not matter because
     * lookup goes by key.
     */
    public static final String LEVEL_DEBUG_MIN =
            "LEVEL_DEBUG_MIN";

    /**
     * Level names such as this are plain words with no placeholders, so they can be used directly
     * as display text.
     */
    public static final String LEVEL_INFO =
            "LEVEL_INFO";

    public static final String COMPONENT =
            "COMPONENT";

    public static final String LEVEL_ERROR =
            "LEVEL_ERROR";

    public static final String SERVER =
            "SERVER";

    public static final String LEVEL_DEBUG_MID =
            "LEVEL_DEBUG_MID";

    /**
     * Label texts like this one end with a colon, so a caller appends the value after it.
     */
    public static final String TIME =
            "TIME";

    public static final String LEVEL_ALL =
            "LEVEL_ALL";

    public static final String DATE =
            "DATE";

    public static final String PRODUCT =
            "PRODUCT";

    public static final String NULL_OBJECT =
            "NULL_OBJECT";

    public static final String SV_USAGE =
            "SV_USAGE";

    public static final String LEVEL_WARNING =
            "LEVEL_WARNING";

    public static final String CLIENT =
            "CLIENT";

    public static final String METHOD_NAME =
            "METHOD_NAME";

    public static final String LEVEL_OFF =
            "LEVEL_OFF";

    public static final String LEVEL_FATAL =
            "LEVEL_FATAL";

    public static final String LOGGING_CLASS =
            "LOGGING_CLASS";

    public static final String LEVEL_DEBUG_MAX =
            "LEVEL_DEBUG_MAX";

    public static final String ORGANIZATION =
            "ORGANIZATION";

    public static final String SS_USAGE =
            "SS_USAGE";

    /**
     * Each row is a two-element {key, value} pair, and ListResourceBundle needs both to be
     * non-null. Adding a message means a new constant above and a new row here. A key with no row
     * makes a lookup throw MissingResourceException unless a parent bundle has it, and a key
     * listed twice leaves only one of its values reachable.
     */
    private static final Object[][] contents_ = {

      {ERR_NO_LISTENERS, "CJL0001E 인식자가 {0} 로거로 등록되지 않았습니다."
      },
      {ERR_MISSING_BUNDLE, "CJL0002E  {0} 메시지 파일이 없습니다. 메시지 키는 {1}입니다."
      },
      {ERR_MISSING_BUNDLE_NO_FILE, "CJL0003E 메시지 파일에 대한 이름을 지정하지 않았습니다. 메시지 키는 {0}입니다."
      },
      {ERR_MISSING_KEY, "CJL0004E  {0} 메시지 키가 {1} 메시지 파일에 없습니다."
      },
      {ERR_MISSING_KEY_NO_FILE, "CJL0005E  {0} 메시지 키가 메시지 파일에 없습니다."
      },
      {ERR_WRITE_MSG, "CJL0006E  {0} 핸들러가 로그 이벤트를 기록할 수 없습니다."
      },
      {ERR_READ_EVENTS, "CJL0007E  {0} 핸들러가 {1} 직렬 파일에서 로그 이벤트를 읽을 수 없습니다."
      },
      {ERR_OBJ_CREATE, "CJL0008E  {0} 오브젝트를 작성할 수 없습니다."
      },
      {ERR_QUEUE_FULL, "CJL0009E  {0} 핸들러의 큐가 꽉 찼습니다. 로그 이벤트를 버리는 중입니다."
      },
      {ERR_QUEUE_SIZE, "CJL0010E 최소 큐 크기는 1입니다. 요청된 크기는 {0}입니다."
      },
      {ERR_DATA_STORE, "CJL0011E 다음과 같은 유효하지 않은 키 이름이 {0}에서 발견되었습니다."
      },
      {HANDLER_OK_0, "CJL0012I  {0} 핸들러를 다시 사용할 수 있습니다. 이벤트를 버리지 않습니다."
      },
      {HANDLER_OK_1, "CJL0013E  {0} 핸들러를 다시 사용할 수 있습니다. 하나의 이벤트를 버립니다."
      },
      {HANDLER_OK_2, "CJL0014E  {0} 핸들러를 다시 사용할 수 있습니다. {1}개의 이벤트를 버렸습니다."
      },
      {ERR_OBJECT_NAME, "CJL0015E 로그 매니저에서 요청된 오브젝트는 이름을 가져야 합니다."
      },
      {ERR_NO_DATA_STORE, "CJL0016E 구성 특성 데이터가 없기 때문에 로그 매니저는 요청된 오브젝트를 작성할 수 없습니다."
      },
      {ERR_MISSING_CLASS_NAME, "CJL0017E 로그 매니저가 클래스 이름없이 {0} 오브젝트를 작성할 수 없습니다."
      },
      {ERR_LOG_CMD_PROTOCOL, "CJL0018E 로그 명령 서버로 명령 송신 중 프로토콜 오류가 발생했습니다. 원하는 명령은 {0}인데 받은 명령은 {1}입니다."
      },
      {ERR_NULL_PARM, "CJL0019E  {0}(으)로 전달된 널 매개변수는 무시됩니다."
      },
      {ERR_BAD_PARM, "CJL0020E  {1}로 전달된 유효하지 않은 매개변수 {0}(이)가 무시되었습니다."
      },
      {START_SERVER, "CJL0021I  {0} 포트에서 소켓 서버를 시작 중입니다."
      },
      {OUTPUT_TO_FILE, "CJL0022I  {0} 파일로 출력을 보내는 중입니다."
      },
      {CONNECTION_OPENED, "CJL0023I  {0}(과)와의 연결을 {1}에 확립했습니다."
      },
      {CONNECTION_CLOSED, "CJL0024I  {0}(으)로부터의 연결이 {1}에 닫혔습니다."
      },
      {LOG_CMD_EMPTY, "CJL0025I  {0} 노드에 대한 구성이 없습니다.\n"
      },
      {LOG_CMD_INVALID, "CJL0026E  {0} 명령이 유효하지 않습니다.\n"
      },
      {LOG_CMD_NO_KIDS, "CJL0027I  {0} 구성노드는 하위가 없습니다.\n"
      },
      {LOG_CMD_NO_CFG, "CJL0028I  {0} 수성 노드가 없습니다.\n"
      },
      {LOG_CMD_NO_KEY, "CJL0029I  {0} 구성 노드가 {1} 키를 포함하지 않습니다.\n"
      },
      {RETRY_ATTEMPT, "CJL0030W  {0} 핸들러 재시도 중..."
      },
      {RETRY_SUCCEEDED, "CJL0031I 재시도에 성공했습니다."
      },
      {RETRY_FAILED, "CJL0032E 재시도에 실패했습니다. 하나의 로그 이벤트를 버렸습니다."
      },
      {BACKUP_ATTEMPT, "CJL0033W  {0} 핸들러가 백업을 실행 중입니다..."
      },
      {ERR_WRITE_BACKUP, "CJL0034E  {1} 핸들러의 백업 파일 {0} 백업 파일에 쓸 수 없습니다. 로그 이벤트를 버리는 중입니다."
      },
      {ERR_READ_BACKUP, "CJL0035E  {1} 핸들러의 {0} 백업 파일을 읽을 수 없습니다. 로그 이벤트가 복구되지 않았습니다."
      },
      {ERR_BACKUP_FULL, "CJL0036E  {1} 핸들러의 {0} 백업 파일이 꽉 찼습니다. 로그 이벤트를 버리는 중입니다."
      },
      {LOG_CMD_HELP, "CJL0037I       Usage:\n"
                     + "      logCmd - 이 도움말 텍스트 표시\n"
                     + "      logCmd -h - 이 도움말 텍스트 표시\n"
                     + "      logCmd help - 이 도움말 텍스트 표시\n"
                     + "      logCmd list - 알려진 모든 로깅 오브젝트(노드)의 이름 나열\n"
                     + "      logCmd list name - name 노드의 하위 이름 나열\n"
                     + "      logCmd config name - name 노드에 대한 특성 나열\n"
                     + "      logCmd set name key=value - name 노드에 대한 key 특성 설정\n"
                     + "      logCmd remove name - 구성 노드 name 제거\n"
                     + "      logCmd remove name key - name 노드에서 key 특성 제거\n"
                     + "      logCmd dump handler - 메모리 기본 핸들러의 버퍼링된 이벤트 덤프\n"
                     + "      logCmd save [all] - 지속적 스토어에 로깅 구성 저장\n"
                     + "      다음 옵션을 명령에 추가할 수 있습니다.\n"
                     + "         -o port - 로그 매니저와 통신하는 데 사용되는 TCP 포트 선택\n      \n"
      },
      {ERR_GETTING_HOSTNAME, "CJL0038E  {0} PDLogger가 호스트 이름을 받을 수 없습니다."
      },
      {ERR_CMD_SERVER_PORT, "CJL0039E  \"jlog.logCmdPort\" 환경 변수로 지정된 {0}TCP/IP 포트가 숫자 값이 아닙니다. 로그 매니저는 대신 기본 포트 번호 9992를 사용하려 합니다."
      },
      {ERR_FILE_NOT_FOUND, "CJL0040E 로그 매니저가 {0} 특성 파일을 로드할 수 없습니다."
      },
      {ERR_HANDLER_NOT_FOUND, "CJL0041E  {0} 핸들러에 대한 구성 노드가 없습니다. 덤프는 기존 핸들러에서만 발생할 수 있습니다."
      },
      {THREAD_NAME, "스레드 이름:"
      },
      {LEVEL_DEBUG_MIN, "디버그(최소)"
      },
      {LEVEL_INFO, "정보"
      },
      {COMPONENT, "구성요소:"
      },
      {LEVEL_ERROR, "오류"
      },
      {SERVER, "서버:"
      },
      {LEVEL_DEBUG_MID, "디버그(보통)"
      },
      {TIME, "시간:"
      },
      {LEVEL_ALL, "모두"
      },
      {DATE, "날짜:"
      },
      {PRODUCT, "제품:"
      },
      {NULL_OBJECT, "(널)" // generic, not an error
      },
      {SV_USAGE, "사용법: java com.ibm.log.util.SerialViewer [inFile] [outFile]" // generic, not an error
      },
      {LEVEL_WARNING, "경고"
      },
      {CLIENT, "클라이언트:"
      },
      {METHOD_NAME, "메소드:"
      },
      {LEVEL_OFF, "오프"
      },
      {LEVEL_FATAL, "치명적"
      },
      {LOGGING_CLASS, "클래스:"
      },
      {LEVEL_DEBUG_MAX, "디버그(최대)"
      },
      {ORGANIZATION, "조직:" // organization that created logging event source
      },
      {SS_USAGE, "사용법: java com.ibm.log.server.SocketServer [port] [fileName]" // generic, not an error
      },
    };

}
