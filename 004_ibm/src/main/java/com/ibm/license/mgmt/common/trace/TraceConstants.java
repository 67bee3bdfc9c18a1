package com.ibm.license.mgmt.common.trace;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This interface lists the constants that classes use for the trace machinery.
 */
public interface TraceConstants {
    
    /**
     * The copyright string.
     */
    public static final String COPYRIGHT = 
        Copyright.COPYRIGHT_2001;

    /**
     * A value of <code>0</code> corresponds to the trace level
     * of error messages:
     * this level is used for internal JLOG execution errors.
     */
    public static final int ERROR = 0;

    /**
     * A value of <code>7</code> corresponds to the trace level
     * of debug messages.
     */
    public static final int DEBUG = 7;

    /**
     * A value of <code>5</code> corresponds to the trace level
     * of trace messages.
     */
    public static final int TRACE = 5;

    /**
     * A value of <code>6</code> corresponds to the trace level
     * of assert messages.
     */
    public static final int ASSERT = 6;

    /**
     * A value of <code>8</code> corresponds to the trace level
     * of data messages.
     */
    public static final int DATA = 8;

    /**
     * A value of <code>4</code> corresponds to the trace level
     * of log messages.
     */
    public static final int LOG = 4;

    /**
     * A value of <code>3</code> corresponds to the trace level
     * of time messages.
     */
    public static final int TIME = 3;

    /**
     * Trace constant for start method trace.
     */
    public static final int START = 0;

    /**
     * Trace constant for stop method trace.
     */
    public static final int STOP = 1;

    /**
     * Trace constant for entry method trace.
     */
    public static final int ENTRY = 1;

    /**
     * Trace constant for exit method trace.
     */
    public static final int EXIT = 2;

    /**
     * The string used as trace token for error messages.
     */
    public static final String ERROR_STRING = "ERROR";

    /**
     * The string used as trace token for debug messages.
     */
    public static final String DEBUG_STRING = "DEBUG";

    /**
     * The string used as trace token for trace messages.
     */
    public static final String TRACE_STRING = "TRACE";

    /**
     * The string used as trace token for assert messages.
     */
    public static final String ASSERT_STRING = "ASSERT";

    /**
     * The string used as trace token for data messages.
     */
    public static final String DATA_STRING = "DATA";

    /**
     * The string used as trace token for time messages.
     */
    public static final String TIME_STRING = "TIME";

    /**
     * The string used as trace token for start/stop messages.
     */
    public static final String START_STRING = "START";
    
    /**
     * The string used as trace token for stop messages.
     */
    public static final String STOP_STRING = "STOP";

    /**
     * The string used as trace token for entry messages.
     */
    public static final String ENTRY_STRING = "ENTRY";

    /**
     * The string used as trace token for exit messages.
     */
    public static final String EXIT_STRING = "EXIT";

    /**
     * The string used as trace token for log messages.
     */
    public static final String LOG_STRING = "LOG";

    /**
     * The string used to separate columns in trace entries.
     */
    public static final String COLUMNS_SEPARATOR = ":";

    /**
     * An array storing message labels.
     */
    public static final String[] traceStringTypes = {
            ERROR_STRING,
            ENTRY_STRING,
            EXIT_STRING,
            TIME_STRING,
            LOG_STRING,
            TRACE_STRING,
            ASSERT_STRING,
            DEBUG_STRING,
            DATA_STRING
    };
    
    /**
     * The string used as separator between classes, method or messages text
     * parts.
     */
    public static final String TRACE_SEPARATOR = "-";

    /**
     * The string used as separator between method and class when building a
     * filter as a string. ie: com.ibm.license.mgmt-ENTRY
     */
    public static final String DOT_SEPARATOR = ".";

    /**
     * The string used as separator between trace token and trace message:
     * i.e. TRACE text.
     * NLS_ENCODE=UTF-8
     */
    static final String TRACE_ENTRY_SEPARATOR = " ";
    
    /**
     * This string has the text "Assertion failed when verifying condition".
     */
    public static final String ASSERTION_NOT_VALID =
        "Assertion failed when verifying condition";

    /**
     * The key used to load message text from resource bundles.
     * NLS_ENCODE=UTF-8
     */
    public static final String MSG_FORMAT = "msg";


}
