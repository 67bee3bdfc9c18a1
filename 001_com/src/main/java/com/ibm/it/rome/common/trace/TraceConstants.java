package com.ibm.it.rome.common.trace;

/**
 * Defines all calues used for tracing information. These values are
 * the default in the normal trace process.
 *
 */
public interface TraceConstants {
    // Values that turn a trace filter entry on or off
    public static final String TRACE_ON = "1";
    /**
     * The filter constructors in TraceHandler are given TRACE_ON, so only entries equal to "1" are
     * treated as enabled.
     */
    public static final String TRACE_OFF = "0";

    /**
     * Key of the trace level setting
     */
    static final String TRACE_LEVEL = "traceLevel";

    /* TRACE FILTER - Trace Group Name key  */
    /**
     *  Error logging flag.
     */
    public static final String ERROR_PROPERTY = "error";

    /**
     * Debug logging flag
     */
    public static final String DEBUG_PROPERTY = "debug";

    /**
     * Trace logging flag
     */
    public static final String TRACE_PROPERTY = "trace";

    /**
     * Data dump logging flag
     */
    public static final String DATA_PROPERTY = "data";

    /**
     * Timed execution logging flag
     */
    public static final String TIME_PROPERTY = "time";

    // Five types of messages: Error, Debug, Trace, Data and Time
    static final int NUMBER_OF_TRACE_TYPES = 5;

    /**
     * Error log entry type.
     */
    static final int ERROR = 0;
    /**
     * Debug log entry type.
     */
    static final int DEBUG = 1;
    /**
     * Trace log entry type.
     */
    static final int TRACE = 2;
    /**
     * Data dump log entry type.
     */
    static final int DATA = 3;
    /**
     * Timed execution log entry type.
     */
    static final int TIME = 4;

    /**
     * Used in Time log entries to begin a timing
     */
    static final int START = 0;
    /**
     * Used in Time log entries to stop a timing
     */
    static final int STOP = 1;

    /**
     * String row for Error log entries.
     */
    static final String ERROR_STRING = "ERROR";
    /**
     * String row for Debug log entries.
     */
    static final String DEBUG_STRING = "DEBUG";
    /**
     * String row for Trace log entries.
     */
    static final String TRACE_STRING = "TRACE";
    /**
     * String row for Data dump log entries.
     */
    static final String DATA_STRING = "DATA";
    /**
     * String row for Timed execution log entries
     */
    static final String TIME_STRING = "TIME";

    /**
     * String row for the <b>START</b> status indication in a timed log entry. 
     */
    static final String START_STRING = "START";
    /**
     * String row for the <b>STOP</b> status indication in a timed log entry. 
     */
    static final String STOP_STRING = "STOP";


    /**
     * Mapping String array for the integer value of the five types.
     */
    final String[] traceStringTypes = { ERROR_STRING, DEBUG_STRING,
            TRACE_STRING, DATA_STRING, TIME_STRING};

	/**
	 * Separator used for times and label information.
	 */            
    final String TRACE_SEPARATOR = "-";

    /**
     * Names of the queue group and queue shared by the handler, which writes, and TraceWriter,
     * which reads.
     */
    final String TRACE_GROUP = "TraceGroup";
    final String TRACE_QUEUE = "TraceQueue";

    /**
     * Time passed to writeAndWait when queueing each trace message.
     */
    final int TRACE_TIMEOUT = 500;
    /**
     * Capacity passed to createQueue for the trace queue.
     */
    final int TRACE_QUEUE_LENGTH = 50;
    
    final String THREAD_DELIMITER_START = "{";
    final String THREAD_DELIMITER_END = "}";
    
    final String TRACE_TYPE_DELIMITER_START = "[";
    final String TRACE_TYPE_DELIMITER_END = "]";
    
    /**
     * Separates the date, thread, class, type and body fields of each trace line.
     */
    final String TRACE_ENTRY_SEPARATOR = " ";
    
}
