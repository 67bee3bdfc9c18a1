/*
 * Shared level names, configuration keys, file names and numeric limits for logging;
 * LogPropertyDataStore checks levels and file limits against them, and FFDCHandler builds handler
 * names and log file paths from them.
 */
package com.ibm.it.rome.itam.utils.logging.impl;

/**
 * Constants used by shared log management elements.
 */
public interface ILogConstants {
	public static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001,2008. All rights reserved.";

	/**
	 * Only these three strings pass LogPropertyDataStore.traceLoggerLevelIsValid, which compares
	 * them case-sensitively.
	 */
	public static final String DEBUG_MIN = "DEBUG_MIN";

	public static final String DEBUG_MID = "DEBUG_MID";

	public static final String DEBUG_MAX = "DEBUG_MAX";

	public static final String TRACE_LOGGER = "tracelogger";

	public static final String MESSAGE_LOGGER = "messagelogger";

	public static final String TRACE_FILE_HANDLER = "tracefilehandler";

	public static final String MESSAGE_FILE_HANDLER = "messagefilehandler";

	public static final String FILEDIR_PROPERTY = "fileDir";

	public static final String COMPONENT_PROPERTY = "component";

	public static final String MAX_FILEBYTES_PROPERTY = "maxFileBytes";

	public static final String MAX_FILES_PROPERTY = "maxFiles";

	public static final String LEVEL_PROPERTY = "level";

	public static final String LOGGING_PROPERTY = "logging";

	// Minimum size for trace/log files
	public static final int MIN_FILE_BYTES = 10240;

	// Minimum number of files
	public static final int MIN_FILES = 0;

	// Default values

	public static final String DEFAULT_FILE_BYTES = "1024000";

	/**
	 * Defaults are kept as strings because the validators take string input and parse it with
	 * Long.parseLong.
	 */
	public static final String DEFAULT_TRACELOG_FILES = "10";

	public static final String DEFAULT_MSGLOG_FILES = "5";

	public static final String DEFAULT_TRACE_LEVEL = DEBUG_MAX;

	/**
	 * FFDCHandler forms trace.log, then trace1.log through trace19.log, in the trace directory.
	 */
	public static final String TRACE_FILE_NAME = "trace";

	public static final String MESSAGE_FILE_NAME = "msg";

	public static final String LOG_FILE_EXT = ".log";

	/**
	 * Prefixed with the configuration prefix and a dot, as in p.jlogsnaphandler, to name a
	 * configured object in the data store.
	 */
	public static final String JLOG_SNAP_HANDLER = "jlogsnaphandler";

	public static final String SNAP_MEMORY_HANDLER = "snapmemoryhandler";

	public static final String FILE_COPY_HANDLER = "filecopyhandler";

	public static final String BASE_DIR_PROPERTY = "baseDir";

	public static final String FILES_TO_COPY_PROPERTY = "filesToCopy";

	public static final String MSGIDS_PROPERTY = "msgIds";

	// Number of trace and message log files that will be copied when a trace
	// or message log is snapped.
	public static final int NUM_OF_TRACE_FILES_TO_COPY = 20;

	public static final int NUM_OF_MESSAGE_LOG_FILES_TO_COPY = 15;

}
