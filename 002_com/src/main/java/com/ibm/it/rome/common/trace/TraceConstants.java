/*
 * Numeric trace levels, their display names and the separators used to build trace lines. The
 * numeric levels double as indexes into traceStringTypes.
 */
package com.ibm.it.rome.common.trace;

public interface TraceConstants {

    /* Trace level */
    public static final int ERROR = 0;

    public static final int DEBUG = 0x7;

    public static final int TRACE = 0x5;

    public static final int ASSERT = 0x6;

    public static final int DATA = 0x8;

    public static final int LOG = 4;

    public static final int TIME = 3;

    /**
     * START equals ERROR and STOP equals ENTRY, so these values cannot be told apart by number
     * alone.
     */
    public static final int START = 0;

    public static final int STOP = 1;

    public static final int ENTRY = 1;

    public static final int EXIT = 2;

    public static final String ERROR_STRING = "ERROR";

    public static final String DEBUG_STRING = "DEBUG";

    public static final String TRACE_STRING = "TRACE";

    public static final String ASSERT_STRING = "ASSERT";

    public static final String DATA_STRING = "DATA";

    public static final String TIME_STRING = "TIME";

    public static final String START_STRING = "START";

    public static final String STOP_STRING = "STOP";

    public static final String ENTRY_STRING = "ENTRY";

    public static final String EXIT_STRING = "EXIT";

    public static final String LOG_STRING = "LOG";

    public static final String COLUMNS_SEPARATOR = ":";

    /**
     * Each entry sits at the index equal to its level's value: ERROR 0, ENTRY 1, EXIT 2, TIME 3,
     * LOG 4, TRACE 5, ASSERT 6, DEBUG 7, DATA 8. For example, traceStringTypes[TRACE] is "TRACE".
     * Reordering the array breaks that lookup.
     */
    public static final String traceStringTypes[] = { ERROR_STRING, ENTRY_STRING, EXIT_STRING, TIME_STRING, LOG_STRING, TRACE_STRING, ASSERT_STRING, DEBUG_STRING, DATA_STRING };

    public static final String TRACE_SEPARATOR = "-";

    public static final String DOT_SEPARATOR = ".";

    public static final String TRACE_ENTRY_SEPARATOR = " ";

    public static final String ASSERTION_NOT_VALID = "Assertion failed when verifying condition";

    public static final String MSG_FORMAT = "msg";

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
}
